// Stand-in for Minecraft's BundleContents.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record BundleContents(List<ItemStack> items, int selectedItem) {
    public static final BundleContents EMPTY = new BundleContents(List.of());

    public BundleContents(List<ItemStack> items) {
        this(items, -1);
    }

    public int size() {
        return items.size();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public int getNumberOfItemsToShow() {
        return size() > 12 ? 11 : size();
    }

    public static final class Mutable {
        private final List<ItemStack> items;
        private int selectedItem;

        public Mutable(BundleContents contents) {
            // Shares the record's list instead of copying it, as vanilla's Mutable does.
            this.items = contents.items;
            this.selectedItem = contents.selectedItem;
        }

        public void toggleSelectedItem(int selectedItem) {
            this.selectedItem = this.selectedItem == selectedItem ? -1 : selectedItem;
        }

        public BundleContents toImmutable() {
            return new BundleContents(items, selectedItem);
        }
    }
}
