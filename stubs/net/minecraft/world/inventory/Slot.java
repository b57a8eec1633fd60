// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int index;
    public final int x;
    public final int y;
    private ItemStack item = ItemStack.EMPTY;

    public Slot(int index) {
        this.index = index;
        // This stub fixes a 9-column grid, whereas Minecraft passes positions in.
        this.x = 8 + index % 9 * 18;
        this.y = 18 + index / 9 * 18;
    }

    public ItemStack getItem() {
        return item;
    }

    public void set(ItemStack item) {
        this.item = item;
    }
}
