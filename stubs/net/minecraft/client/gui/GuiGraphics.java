// Stand-in for Minecraft's GuiGraphics: records what is drawn as text lines; a centred string at its centre.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    /**
     * The gradient becomes a plain fill in the start colour, and the end colour is dropped.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fill(x1, y1, x2, y2, colorFrom);
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        lines.add("text " + x + " " + y + " " + Integer.toHexString(color) + " " + text);
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawString(font, text.text(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }
}
