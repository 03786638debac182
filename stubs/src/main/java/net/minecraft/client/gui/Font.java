// Stand-in for Minecraft's Font: fixed 9 px lines and 6 px per character; no glyphs.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
