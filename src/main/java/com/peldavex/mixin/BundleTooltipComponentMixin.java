/*
 * Swaps the tooltip's slot count and stack list for a window driven by BundleScrollState while
 * expanded mode is on, and turns off the extra-items counter in every case. Both paging hooks read
 * the shadowed field_49537 contents. getNumVisibleSlots yields the window size and
 * firstStacksInContents yields the stacks from the current row offset. When not expanded, those
 * two hooks return early and the original code runs.
 */
package com.peldavex.mixin;

import com.peldavex.BundleScrollState;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5682;
import net.minecraft.class_9276;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_5682.class)
public abstract class BundleTooltipComponentMixin {
    @Shadow
    @Final
    private class_9276 field_49537;

    @Inject(method = "getNumVisibleSlots", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$limitVisibleSlots(CallbackInfoReturnable<Integer> cir) {
        // Returning without setting a value leaves the original slot count in place.
        if (!BundleScrollState.isExpanded()) {
            return;
        }

        cir.setReturnValue(BundleScrollState.getVisibleSlots(this.field_49537.method_57426()));
    }

    @Inject(method = "firstStacksInContents", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$pageVisibleStacks(int numberOfStacksShown, CallbackInfoReturnable<List<class_1799>> cir) {
        if (!BundleScrollState.isExpanded()) {
            return;
        }

        List<class_1799> allStacks = this.field_49537.method_59707().toList();
        // An empty list goes back as-is, so the window arithmetic below never runs on zero stacks.
        if (allStacks.isEmpty()) {
            cir.setReturnValue(allStacks);
            return;
        }

        // At least one stack is requested even if getVisibleSlots gives zero or less.
        int requested = Math.max(1, BundleScrollState.getVisibleSlots(allStacks.size()));
        // The row offset is counted in rows of four stacks, clamped so the window ends at the last
        // stack; e.g. 10 stacks, 8 requested, offset 2 gives min(8, 2) = 2 and end 10.
        int start = Math.min(BundleScrollState.getRowOffset() * 4, Math.max(0, allStacks.size() - requested));
        int end = Math.min(allStacks.size(), start + requested);
        cir.setReturnValue(allStacks.subList(start, end));
    }

    /**
     * The counter is blocked at this call site, in the predicate and in the draw method; with
     * require = 0 on each, any hook that fails to match is skipped while the others still apply.
     */
    @Redirect(
        method = "drawNonEmptyTooltip",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/tooltip/BundleTooltipComponent;shouldDrawExtraItemsCount(ZII)Z"
        ),
        require = 0
    )
    private boolean peldavex$disableExtraItemsCounter(boolean hasMoreThanVisibleSlots, int column, int row) {
        return false;
    }

    @Inject(method = "shouldDrawExtraItemsCount", at = @At("HEAD"), cancellable = true, require = 0)
    private static void peldavex$neverDrawExtraItemsCount(
        boolean hasMoreThanVisibleSlots,
        int column,
        int row,
        CallbackInfoReturnable<Boolean> cir
    ) {
        cir.setReturnValue(false);
    }

    @Inject(method = "drawExtraItemsCount", at = @At("HEAD"), cancellable = true, require = 0)
    private static void peldavex$cancelExtraItemsCounterDraw(
        int x,
        int y,
        int count,
        class_327 textRenderer,
        class_332 context,
        CallbackInfo ci
    ) {
        ci.cancel();
    }
}
