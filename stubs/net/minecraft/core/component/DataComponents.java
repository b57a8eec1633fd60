// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public final class DataComponents {
    /**
     * Only this component exists here.
     */
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>();
}
