// Stand-in for Minecraft's Font: text is not wrapped.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        return List.of(new FormattedCharSequence(text.getString()));
    }
}
