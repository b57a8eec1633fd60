// Stand-in for Minecraft's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.component.BundleContents;

public abstract class AbstractContainerScreen extends Screen {
    private final List<Slot> slots;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(Component title, List<Slot> slots) {
        super(title);
        this.slots = slots;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = getHoveredSlot(mouseX, mouseY);
        // Draws only the hovered bundle's preview, with none of the slots, items or other tooltips
        // that the real screen renders.
        if (hoveredSlot != null && hoveredSlot.getItem().getItem() instanceof BundleItem) {
            new ClientBundleTooltip(hoveredSlot.getItem().getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY))
                .renderImage(font, mouseX + 12, mouseY + 12, graphics);
        }
    }

    private Slot getHoveredSlot(double mouseX, double mouseY) {
        return slots.stream().filter(slot -> mouseX >= slot.x && mouseY >= slot.y && mouseX < slot.x + 16 && mouseY < slot.y + 16)
            .findFirst().orElse(null);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
