/*
 * Renders the whole client HUD into a recording `GuiGraphicsExtractor` and compares every draw
 * with expected text. A fresh player is installed as `Minecraft.getInstance().player` before each
 * test, and the shared player and `hideGui` are restored afterwards because the Minecraft instance
 * is shared with other test classes. One test pins the mana layer right after the food layer and
 * the exact draws at half mana. The other shows that a hidden GUI or an absent player draws
 * nothing.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syvolix.oreslimes.mana.ManaManager;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ManaHudTest {
    /**
     * One Minecraft instance shared by all tests; its player and options are changed here and put
     * back after each test.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void freshPlayer() {
        // A new player each test starts with no mana set, and it stands at x 8000.5, away from
        // positions the other test classes use.
        player = new ServerPlayer(Launcher.server, Launcher.server.overworld(), "HudPlayer");
        player.setPos(8000.5, -60, 0.5);
        // The HUD reads `MC.player`, so pointing it at this player makes the drawn mana this
        // player's.
        MC.player = player;
    }

    @AfterEach
    void restore() {
        // Runs even when a test fails, so a test that stops with `hideGui` true or `MC.player`
        // null does not affect later tests.
        MC.player = Launcher.player;
        MC.options.hideGui = false;
    }

    // Draws of the whole HUD, as the game draws every registered layer in order.
    private static List<String> hud() {
        // A new recorder each call, so the returned list holds only this render's draws.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        MC.gui.render(graphics, DeltaTracker.ONE);
        // Each draw becomes one string (kind, text, x,y, width x height, colour as eight hex
        // digits), so one list comparison checks every property; fills and outlines have no text
        // and print null.
        return graphics.draws.stream().map(d -> String.format("%s %s %d,%d %dx%d %08X", d.kind(), d.text(), d.x(), d.y(),
                d.width(), d.height(), d.color())).toList();
    }

    @Test
    void hudAboveFoodShowsLabelFrameFillAndCountBelowFullMana() {
        List<Identifier> layers = MC.gui.layerIds();
        // The mana layer must come right after the food layer in the game's layer order.
        assertEquals(layers.indexOf(VanillaGuiLayers.FOOD_LEVEL) + 1, layers.indexOf(Identifier.fromNamespaceAndPath("oreslimes", "mana_hud")));

        // At 15 of 30 mana five draws are expected in order: the label, the dark bar background, a
        // fill 38 wide inset one pixel inside the 80-wide frame, the frame outline drawn over it,
        // then the "15/30" count to the right.
        ManaManager.setMana(player, 15);
        assertEquals(List.of(
                "text Mana 10,10 24x9 FFB884FF",
                "fill null 10,21 80x8 AA1C102A",
                "fill null 11,22 38x6 CCB84DFF",
                "outline null 10,21 80x8 FFD9BEFF",
                "text 15/30 96,19 30x9 FFFFFFFF"), hud());
    }

    @Test
    void hiddenGuiOrNoPlayerDrawsNothing() {
        ManaManager.setMana(player, 3);
        // Mana below full would normally show, so an empty list here comes from `hideGui` alone.
        MC.options.hideGui = true;
        assertEquals(List.of(), hud());
        // `hideGui` is turned back off first, so the second empty result comes only from
        // `MC.player` being null.
        MC.options.hideGui = false;
        MC.player = null;
        assertEquals(List.of(), hud());
    }
}
