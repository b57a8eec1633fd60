/*
 * Ties the handled screen to BundleScrollState: each render and each scroll first looks at the
 * slot under the mouse, capturing a hovered class_5537 stack or clearing the state otherwise.
 * Scrolling over such a stack with contents steps its selected index by one with wrap-around and
 * consumes the event. Other scrolls over it are offered to BundleScrollState for row paging, and
 * if that declines, the original handler runs.
 */
package com.peldavex.mixin;

import com.peldavex.BundleScrollState;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_5537;
import net.minecraft.class_9276;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class HandledScreenMixin {
    @Shadow
    protected abstract class_1735 method_64240(double mouseX, double mouseY);

    @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;IIF)V", at = @At("HEAD"), require = 0)
    private void peldavex$captureHoveredBundle(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Expanded mode is switched on only when the capture reports success.
        if (!this.peldavex$syncHoveredBundle(mouseX, mouseY)) {
            return;
        }

        BundleScrollState.activateExpandedMode();
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$scrollSelectedBundleItem(
        double mouseX,
        double mouseY,
        double horizontalAmount,
        double verticalAmount,
        CallbackInfoReturnable<Boolean> cir
    ) {
        if (!this.peldavex$syncHoveredBundle(mouseX, mouseY)) {
            return;
        }

        BundleScrollState.activateExpandedMode();

        // Falls back to the horizontal axis when there is no vertical scroll.
        double delta = verticalAmount != 0.0 ? verticalAmount : -horizontalAmount;

        class_1735 slot = this.method_64240(mouseX, mouseY);
        if (slot != null) {
            class_1799 bundleStack = slot.method_7677();
            if (bundleStack.method_7909() instanceof class_5537) {
                class_9276 contents = bundleStack.method_58695(class_9334.field_49650, class_9276.field_49289);
                int total = contents.method_57426();
                if (total > 0 && delta != 0.0) {
                    int current = class_5537.method_61643(bundleStack);
                    // An out-of-range stored index is reset to 0 so stepping starts from the first
                    // stack.
                    if (current < 0 || current >= total) {
                        current = 0;
                    }

                    // Wheel down = next slot, wheel up = previous slot (wrapping).
                    int direction = delta < 0.0 ? 1 : -1;
                    // floorMod keeps the result in 0..total-1; e.g. total 5, current 0, wheel up
                    // gives direction -1 and floorMod(-1, 5) = 4, and current 4 with wheel down
                    // gives 0.
                    int next = Math.floorMod(current + direction, total);
                    class_5537.method_61637(bundleStack, next);
                    cir.setReturnValue(true);
                    return;
                }
            }
        }

        // Reached when the slot holds no class_5537 stack, the contents are empty or delta is
        // zero; the event is consumed only if scroll returns true.
        if (BundleScrollState.scroll(delta)) {
            cir.setReturnValue(true);
        }
    }

    @Unique
    private boolean peldavex$syncHoveredBundle(double mouseX, double mouseY) {
        class_1735 slot = this.method_64240(mouseX, mouseY);
        // A null slot is swapped for class_1799.field_8037 so method_7909 is called on a stack
        // rather than on null.
        class_1799 stack = slot == null ? class_1799.field_8037 : slot.method_7677();
        if (stack.method_7909() instanceof class_5537) {
            return BundleScrollState.captureHoveredBundle(stack, slot.field_7874);
        }

        // Clearing whenever no class_5537 stack is hovered drops the captured state as soon as the
        // mouse leaves such a slot.
        BundleScrollState.clear();
        return false;
    }
}
