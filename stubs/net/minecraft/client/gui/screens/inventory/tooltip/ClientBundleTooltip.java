// Stand-in for Minecraft's ClientBundleTooltip: shows getNumberOfItemsToShow() stacks and "+N" for the rest.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public class ClientBundleTooltip {
    private final BundleContents contents;

    public ClientBundleTooltip(BundleContents contents) {
        this.contents = contents;
    }

    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        List<ItemStack> shownItems = contents.items().subList(0, Math.min(contents.size(), contents.getNumberOfItemsToShow()));
        int hiddenItems = contents.size() - shownItems.size();
        int rows = (slotCount() + 3) / 4;
        int slotNumber = 1;
        for (int row = 1; row <= rows; row++) {
            for (int column = 1; column <= 4; column++) {
                int slotX = x + 96 - column * 24;
                int slotY = y + rows * 24 - row * 24;
                if (shouldRenderSurplusText(hiddenItems > 0, column, row)) {
                    graphics.drawCenteredString(font, Component.literal("+" + hiddenItems), slotX + 12, slotY + 10, -1);
                } else if (shownItems.size() >= slotNumber) {
                    renderSlot(slotNumber, slotX, slotY, shownItems, slotNumber, font, graphics);
                    slotNumber++;
                }
            }
        }
    }

    private int slotCount() {
        return Math.min(12, contents.size());
    }

    private static boolean shouldRenderSurplusText(boolean hasMoreItems, int column, int row) {
        return hasMoreItems && column * row == 1;
    }

    private void renderSlot(int slotNumber, int x, int y, List<ItemStack> shownItems, int seed, Font font, GuiGraphics graphics) {
        // Writes the stack as text instead of drawing its item icon, count and selection
        // highlight, and the seed argument goes unused.
        graphics.drawString(font, shownItems.get(shownItems.size() - slotNumber).toString(), x + 4, y + 4, -1);
    }
}
