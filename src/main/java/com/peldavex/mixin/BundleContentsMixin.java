/*
 * Replaces the number of bundle stacks the game shows with the full stack count, so every stack
 * counts as shown.
 */
package com.peldavex.mixin;

import net.minecraft.world.item.component.BundleContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BundleContents.class)
public abstract class BundleContentsMixin {
    @Inject(method = "getNumberOfItemsToShow", at = @At("HEAD"), cancellable = true, require = 0)
    private void peldavex$showAllStacks(CallbackInfoReturnable<Integer> cir) {
        // The cast through Object reaches the target instance from inside the mixin.
        cir.setReturnValue(((BundleContents) (Object) this).size());
    }
}
