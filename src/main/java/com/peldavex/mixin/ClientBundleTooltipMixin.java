/*
 * Changes the bundle tooltip to lay out a slot for every stack, drop the surplus-count text and
 * frame the stack chosen in BundleScrollState. Two injections replace the tooltip's own results at
 * HEAD, and one draws after each slot. require = 0 keeps the game running if a target is missing.
 */
package com.peldavex.mixin;

import com.peldavex.BundleScrollState;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientBundleTooltip.class)
public abstract class ClientBundleTooltipMixin {
    @Shadow
    @Final
    private BundleContents contents;

    @Inject(method = "slotCount", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$showAllVisibleSlots(CallbackInfoReturnable<Integer> cir) {
        // Sizes the slot grid by the component's stack count, matching the item count from
        // BundleContentsMixin.
        cir.setReturnValue(this.contents.size());
    }

    @Inject(method = "shouldRenderSurplusText", at = @At("HEAD"), cancellable = true, require = 0)
    private static void peldavex$neverDrawSurplusText(boolean hasMoreThanVisibleSlots, int column, int row, CallbackInfoReturnable<Boolean> cir) {
        // Every slot now holds a real stack, so the surplus text is always suppressed.
        cir.setReturnValue(false);
    }

    @Inject(method = "renderSlot", at = @At("TAIL"), require = 0)
    private void peldavex$drawSelectedSlotOverlay(int slotNumber, int x, int y, List<ItemStack> shownItems, int seed, Font font, GuiGraphics context, CallbackInfo ci) {
        // Maps the slot number to a contents index: with 5 shown items, slot number 1 maps to
        // index 4 and slot number 5 to index 0.
        int itemIndex = shownItems.size() - slotNumber;
        if (itemIndex != BundleScrollState.getSelectedIndex(this.contents.size())) {
            return;
        }

        // Four 2 px bars form a 24 px opaque white frame around the slot (-1 is 0xFFFFFFFF), drawn
        // over the slot's own rendering.
        context.fill(x, y, x + 24, y + 2, -1);
        context.fill(x, y + 22, x + 24, y + 24, -1);
        context.fill(x, y, x + 2, y + 24, -1);
        context.fill(x + 22, y, x + 24, y + 24, -1);
    }
}
