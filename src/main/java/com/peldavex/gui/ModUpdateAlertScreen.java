/*
 * Full-screen popup shown over the title screen, telling the player that a newer mod version
 * exists and showing the current and latest versions from the given UpdateInfo. init lays out a
 * fixed 308 by 182 box centred on the screen and places two buttons along its bottom. render
 * paints an opaque backdrop, the pulsing box, a logo square and wrapped text, then lets Screen
 * draw the buttons on top. One button opens the download page in the system browser and stops the
 * game; the other, like Esc, returns to the parent title screen.
 */
package com.peldavex.gui;

import com.peldavex.update.UpdateInfo;

import java.net.URI;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Util;

public final class ModUpdateAlertScreen extends Screen {
    private static final String UPDATE_DOWNLOAD_URL = "https://modrinth.com/mod/peldavex";

    private final TitleScreen parent;
    private final UpdateInfo updateInfo;

    /**
     * Box geometry is recomputed in init each time the screen is sized, so render and the buttons
     * share the same frame.
     */
    private int boxX;
    private int boxY;
    private int boxW;
    private int boxH;

    public ModUpdateAlertScreen(TitleScreen parent, UpdateInfo updateInfo) {
        super(Component.translatable("screen.peldavex.update_alert.title"));
        this.parent = parent;
        this.updateInfo = updateInfo;
    }

    @Override
    protected void init() {
        this.boxW = 308;
        this.boxH = 182;
        // On a 428-wide screen, boxX is (428-308)/2 = 60; integer division drops an odd half
        // pixel.
        this.boxX = (this.width - this.boxW) / 2;
        this.boxY = (this.height - this.boxH) / 2;

        // Buttons sit 36 px above the box bottom. The right one starts 132 px from the right edge,
        // so at 118 px wide it keeps the same 14 px margin as the left one.
        int buttonY = this.boxY + this.boxH - 36;
        int leftButtonX = this.boxX + 14;
        int rightButtonX = this.boxX + this.boxW - 132;

        addRenderableWidget(Button.builder(Component.translatable("screen.peldavex.update_alert.button.update"), button -> openUpdateAndCloseGame())
            .bounds(leftButtonX, buttonY, 118, 20)
            .build());

        addRenderableWidget(Button.builder(Component.translatable("screen.peldavex.update_alert.button.later"), button -> closePopup())
            .bounds(rightButtonX, buttonY, 118, 20)
            .build());
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float deltaTicks) {
        // Opaque black over the whole screen, since renderBackground draws nothing.
        context.fill(0, 0, this.width, this.height, argb(255, 0, 0, 0));

        long now = Util.getMillis();
        // sin+1 ranges over 0..2, so pulse ranges over 0..32 and repeats about every 880 ms
        // (2π×140). It shifts the border's red and blue and the glow's green.
        int pulse = (int) ((Math.sin(now / 140.0) + 1.0) * 16.0);
        int outer = argb(220, 18 + pulse / 4, 8, 28 + pulse / 3);
        int inner = argb(215, 38, 18, 53);
        int glow = argb(180, 168, 84 + pulse, 220);
        int accent = argb(255, 181, 90, 235);

        context.fill(this.boxX - 2, this.boxY - 2, this.boxX + this.boxW + 2, this.boxY + this.boxH + 2, outer);
        context.fill(this.boxX, this.boxY, this.boxX + this.boxW, this.boxY + this.boxH, inner);
        // A header band fades from glow to a faint accent, with a one-pixel accent rule beneath it
        // at boxY+35.
        context.fillGradient(this.boxX + 1, this.boxY + 1, this.boxX + this.boxW - 1, this.boxY + 34, glow, argb(20, 181, 90, 235));
        context.fill(this.boxX + 1, this.boxY + 35, this.boxX + this.boxW - 1, this.boxY + 36, accent);

        int portraitX = this.boxX + 14;
        int portraitY = this.boxY + 48;
        int portraitW = 82;
        int portraitH = 82;

        context.fill(portraitX - 1, portraitY - 1, portraitX + portraitW + 1, portraitY + portraitH + 1, argb(240, 132, 64, 176));
        context.fill(portraitX, portraitY, portraitX + portraitW, portraitY + portraitH, argb(245, 30, 22, 40));
        context.fillGradient(portraitX + 2, portraitY + 2, portraitX + portraitW - 2, portraitY + portraitH - 2,
            argb(220, 100, 50, 138), argb(110, 45, 28, 62));

        drawLogoFallback(context, portraitX, portraitY);

        context.drawCenteredString(this.font, Component.translatable("screen.peldavex.update_alert.mod_name"), this.boxX + this.boxW / 2,
            this.boxY + 10, 0xFFFFFFFF);
        context.drawCenteredString(this.font, Component.translatable("screen.peldavex.update_alert.title"), this.boxX + this.boxW / 2,
            this.boxY + 22, 0xFFD9D9D9);

        // The text column starts right of the 82 px portrait, and maxWidth is 308-14-110 = 184 px.
        int textX = this.boxX + 110;
        int textMaxWidth = (this.boxX + this.boxW - 14) - textX;
        int textY = this.boxY + 56;

        textY = drawWrappedText(context, Component.translatable("screen.peldavex.update_alert.line1"), textX, textY, textMaxWidth, 0xFFFFFFFF);
        textY = drawWrappedText(context, Component.translatable("screen.peldavex.update_alert.line2", updateInfo.currentVersion(), updateInfo.latestVersion()), textX, textY, textMaxWidth, 0xFFE6D7FF);
        textY = drawWrappedText(context, Component.translatable("screen.peldavex.update_alert.line3"), textX, textY, textMaxWidth, 0xFFD9D9D9);
        drawWrappedText(context, Component.translatable("screen.peldavex.update_alert.line4"), textX, textY + 2, textMaxWidth, 0xFFB3B3B3);

        // Called last so the buttons draw over the box.
        super.render(context, mouseX, mouseY, deltaTicks);
    }

    /**
     * Left empty so Screen's default background is not drawn; render supplies its own black fill
     * instead.
     */
    @Override
    public void renderBackground(GuiGraphics context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        // Esc and any other close request go back to the parent title screen instead of leaving an
        // empty screen.
        closePopup();
    }

    private void closePopup() {
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    /**
     * Opens the download page through the platform, then stops the client; if minecraft is null,
     * only the page opens.
     */
    private void openUpdateAndCloseGame() {
        Util.getPlatform().openUri(URI.create(UPDATE_DOWNLOAD_URL));
        if (minecraft != null) {
            minecraft.stop();
        }
    }

    /**
     * Splits text into lines no narrower than 10 px and draws each one lineHeight+1 below the
     * previous. Returns the y for the next block, with 2 extra pixels of gap.
     */
    private int drawWrappedText(GuiGraphics context, Component text, int x, int y, int maxWidth, int color) {
        for (FormattedCharSequence orderedText : this.font.split(text, Math.max(10, maxWidth))) {
            context.drawString(this.font, orderedText, x, y, color);
            y += this.font.lineHeight + 1;
        }
        return y + 2;
    }

    /**
     * Draws a 34 px light square with a 22 px dark square inset 6 px inside it, horizontally
     * centred in the 82 px portrait.
     */
    private void drawLogoFallback(GuiGraphics context, int portraitX, int portraitY) {
        context.fill(portraitX + 24, portraitY + 22, portraitX + 58, portraitY + 56, argb(220, 214, 162, 255));
        context.fill(portraitX + 30, portraitY + 28, portraitX + 52, portraitY + 50, argb(255, 89, 44, 123));
    }

    /**
     * Packs the channels as 0xAARRGGBB, masking each to 8 bits, so argb(255,0,0,0) is 0xFF000000.
     */
    private static int argb(int a, int r, int g, int b) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }
}
