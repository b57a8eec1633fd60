/*
 * Hooks the head of class_5537's setSelectedStackIndex and returns its first int argument
 * unchanged, so the index stays as passed; require = 0 lets loading go on if the target is not
 * found.
 */
package com.peldavex.mixin;

import net.minecraft.class_5537;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_5537.class)
public abstract class BundleItemMixin {
    @ModifyVariable(method = "setSelectedStackIndex", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 0)
    private static int peldavex$keepSelectedIndex(int selectedIndex) {
        // Keep vanilla behavior; PeldaVex uses paged tooltip view for display.
        return selectedIndex;
    }
}
