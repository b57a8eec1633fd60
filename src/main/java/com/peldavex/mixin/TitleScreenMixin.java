/*
 * Switches the title screen to an update alert at the end of each title-screen tick, once a newer
 * release is known. It reads the result the background checker stored, asks UpdateAlertState
 * whether the alert may still show, and records that it was shown. Only then does it replace the
 * screen with ModUpdateAlertScreen, passing it the title screen and the update.
 */
package com.peldavex.mixin;

import com.peldavex.UpdateAlertState;
import com.peldavex.gui.ModUpdateAlertScreen;
import com.peldavex.update.GitHubUpdateChecker;
import com.peldavex.update.UpdateInfo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void peldavex$showUpdateAlert(CallbackInfo ci) {
        UpdateInfo updateInfo = GitHubUpdateChecker.getAvailableUpdate();
        // The update stays null until the background check has finished and found a newer version,
        // so early ticks return here without doing anything.
        if (updateInfo == null || !UpdateAlertState.shouldShowOnTitle()) {
            return;
        }

        UpdateAlertState.markShown();
        Minecraft.getInstance().setScreen(new ModUpdateAlertScreen((TitleScreen) (Object) this, updateInfo));
    }
}
