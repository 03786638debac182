/*
 * Draws the player's mana as a labelled bar fixed near the top-left of the screen. It is
 * registered as a GUI layer and called each frame. It reads the current mana and the cap from
 * ManaManager and draws a label, a dark frame, a purple fill, an outline and a numeric readout.
 */
package com.syvolix.oreslimes.client.gui;

import com.syvolix.oreslimes.mana.ManaManager;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class ManaHudLayer {
    private static final Component LABEL = Component.literal("Mana");
    private static final int BAR_WIDTH = 80;
    private static final int BAR_HEIGHT = 8;

    private ManaHudLayer() {
    }

    public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn when there is no local player, when the GUI is hidden, or when
        // ManaManager says mana should not be shown for this player.
        if (minecraft.player == null || minecraft.options.hideGui || !ManaManager.shouldShowMana(minecraft.player)) {
            return;
        }

        int mana = ManaManager.getMana(minecraft.player);
        // The fill assumes mana stays within 0 to MAX_MANA (30); for example, 15 mana fills
        // round(15/30 × 80) = 40 px.
        int x = 10;
        int y = 10;
        int fillWidth = Math.round(mana / (float) ManaManager.MAX_MANA * BAR_WIDTH);
        Font font = minecraft.font;

        guiGraphics.text(font, LABEL, x, y, 0xFFB884FF, true);
        // The background spans y+11 to y+19, just under the label line.
        guiGraphics.fill(x, y + 11, x + BAR_WIDTH, y + 11 + BAR_HEIGHT, 0xAA1C102A);
        // The fill sits 1 px inside the frame on every side. For 15 mana, fillWidth is 40, so the
        // fill runs from x+1 to x+39. At 0 mana the clamp keeps the right edge from falling left
        // of the start.
        guiGraphics.fill(x + 1, y + 12, x + 1 + Math.max(0, fillWidth - 2), y + 11 + BAR_HEIGHT - 1, 0xCCB84DFF);
        guiGraphics.outline(x, y + 11, BAR_WIDTH, BAR_HEIGHT, 0xFFD9BEFF);
        // The readout, such as "15/30", goes 6 px to the right of the bar and is drawn without a
        // shadow.
        guiGraphics.text(font, mana + "/" + ManaManager.MAX_MANA, x + BAR_WIDTH + 6, y + 9, 0xFFFFFFFF, false);
    }
}
