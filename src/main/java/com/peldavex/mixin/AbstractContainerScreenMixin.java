/*
 * Hooks container screens so that the selected stack in a hovered bundle follows the mouse wheel.
 * Both render and mouseScrolled first sync the hovered slot into BundleScrollState. Scrolling over
 * a bundle steps the selection, sends the new index to the server and consumes the event. The last
 * bundle stack and its slot index are kept in unique fields for the packet send, and require = 0
 * lets the game run if an injection target is absent.
 */
package com.peldavex.mixin;

import com.peldavex.BundleScrollState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ServerboundSelectBundleItemPacket;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    @Shadow
    private Slot hoveredSlot;

    /**
     * Holds the last hovered bundle stack and its slot index, reset to EMPTY and -1 when the
     * pointer leaves a bundle.
     */
    @Unique
    private ItemStack peldavex$hoveredBundleStack = ItemStack.EMPTY;

    @Unique
    private int peldavex$hoveredBundleSlotId = -1;

    @Shadow
    abstract Slot getHoveredSlot(double mouseX, double mouseY);

    /**
     * Runs each frame before drawing, keeping the bound bundle current even without scrolling.
     */
    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void peldavex$captureHoveredBundle(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!peldavex$syncHoveredBundle(mouseX, mouseY)) {
            return;
        }

        BundleScrollState.activateExpandedMode();
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$scrollSelectedBundleItem(double mouseX, double mouseY, double horizontalAmount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
        if (!peldavex$syncHoveredBundle(mouseX, mouseY)) {
            return;
        }

        BundleScrollState.activateExpandedMode();
        // Vertical scroll wins. Otherwise the horizontal amount is negated, so scrolling right
        // moves forward through the stacks, like wheel down.
        double delta = verticalAmount != 0.0D ? verticalAmount : -horizontalAmount;
        if (BundleScrollState.scroll(peldavex$hoveredBundleStack, delta)) {
            peldavex$sendSelectedBundleItem();
            // Setting a return value cancels the vanilla handler. This happens only when the
            // selection moved; otherwise the screen handles the scroll as usual.
            cir.setReturnValue(true);
        }
    }

    @Unique
    private boolean peldavex$syncHoveredBundle(double mouseX, double mouseY) {
        // Looks up the slot at the given coordinates first, falling back to the screen's tracked
        // hovered slot.
        Slot slot = getHoveredSlot(mouseX, mouseY);
        if (slot == null) {
            slot = this.hoveredSlot;
        }

        ItemStack stack = slot == null ? ItemStack.EMPTY : slot.getItem();
        if (stack.getItem() instanceof BundleItem) {
            peldavex$hoveredBundleStack = stack;
            peldavex$hoveredBundleSlotId = slot.index;
            // Binds the state to this bundle. Returns false for an empty bundle, which also clears
            // the state.
            return BundleScrollState.captureHoveredBundle(stack, slot.index);
        }

        // Anything other than a bundle unbinds the state, so a stale selection is neither drawn
        // nor sent.
        BundleScrollState.clear();
        peldavex$hoveredBundleStack = ItemStack.EMPTY;
        peldavex$hoveredBundleSlotId = -1;
        return false;
    }

    @Unique
    private void peldavex$sendSelectedBundleItem() {
        var contents = peldavex$hoveredBundleStack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        int selectedIndex = BundleScrollState.getSelectedIndex(contents.size());
        // Skips sending when there is no selection, no known slot or no server connection.
        if (selectedIndex < 0 || peldavex$hoveredBundleSlotId < 0 || Minecraft.getInstance().getConnection() == null) {
            return;
        }

        // Sends the slot and index to the server so its selection matches the client.
        Minecraft.getInstance().getConnection().send(new ServerboundSelectBundleItemPacket(peldavex$hoveredBundleSlotId, selectedIndex));
    }
}
