// Stand-in for Minecraft's BundleItem.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.BundleContents;

public class BundleItem extends Item {
    public BundleItem() {
        super("bundle");
    }

    public static int getSelectedItem(ItemStack stack) {
        return stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY).getSelectedItem();
    }
}
