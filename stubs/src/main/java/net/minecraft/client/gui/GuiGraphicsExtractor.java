// Stand-in for Minecraft's GuiGraphicsExtractor: records each GUI draw (kind, texture, text, position, size, colour) in order; draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public class GuiGraphicsExtractor {
    public record Draw(String kind, @Nullable Identifier texture, @Nullable String text, int x, int y, int width, int height,
            int color, float u, float v, @Nullable ItemStack item) {
    }

    public final List<Draw> draws = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", null, null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color, 0, 0, null));
    }

    public void outline(int x, int y, int width, int height, int color) {
        draws.add(new Draw("outline", null, null, x, y, width, height, color, 0, 0, null));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The pipeline and texture size are ignored, and the colour is recorded as -1 (opaque
        // white).
        draws.add(new Draw("blit", texture, null, x, y, width, height, -1, u, v, null));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour whose alpha byte is 0 is fully transparent and draws nothing.
        if ((color >>> 24) != 0) {
            draws.add(new Draw("text", null, text, x, y, font.width(text), font.lineHeight, color, 0, 0, null));
        }
    }

    public void item(ItemStack stack, int x, int y) {
        draws.add(new Draw("item", null, null, x, y, 16, 16, -1, 0, 0, stack));
    }
}
