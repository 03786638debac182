/*
 * Tests how the mod tracks player mana, which is stored as the `PLAYER_MANA` attachment and read
 * and changed through `ManaManager`. The shared boot, player factory and tick helper come from
 * WandTest. Each test makes its own named player at its own z. The tests cover creation at login
 * and respawn, regeneration over server ticks, all-or-nothing spending with a creative exemption,
 * clamping to 0 through 30, and when the mana display should show.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.WandTest.player;
import static com.syvolix.oreslimes.WandTest.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.mana.ManaManager;
import com.syvolix.oreslimes.registry.ModAttachments;
import com.syvolix.oreslimes.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ManaTest {
    @BeforeAll
    static void boot() {
        // Reuses WandTest's boot, so these tests run in the same booted server as WandTest's
        // helpers `player` and `tick`.
        WandTest.boot();
    }

    @Test
    void manaIsCreatedFullAtLoginAndAtRespawn() {
        ServerPlayer joining = player("ManaLogin", 5000, 2000);
        // A new player has no mana attachment until the login event is posted; posting it creates
        // the attachment at `MAX_MANA`.
        assertFalse(joining.hasData(ModAttachments.PLAYER_MANA.get()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        assertTrue(joining.hasData(ModAttachments.PLAYER_MANA.get()));
        assertEquals(ManaManager.MAX_MANA, joining.getData(ModAttachments.PLAYER_MANA.get()));

        ServerPlayer respawning = player("ManaRespawn", 5000, 2010);
        ManaManager.setMana(respawning, 4);
        // Mana is set to 4 first, so a full value after respawn proves the respawn refills it
        // rather than keeping the old value.
        joining.getServer().getPlayerList().respawn(respawning);
        assertTrue(respawning.hasData(ModAttachments.PLAYER_MANA.get()));
        assertEquals(ManaManager.MAX_MANA, respawning.getData(ModAttachments.PLAYER_MANA.get()));
    }

    @Test
    void manaRegeneratesOneEvery80PlayerTicksUpToFull() {
        ServerPlayer player = player("ManaRegen", 5000, 2020);
        // 79 ticks leave 28 and the 80th tick gives 29; the next 160 ticks would add 2 more,
        // making 31, but mana stops at 30.
        ManaManager.setMana(player, 28);
        tick(79);
        assertEquals(28, ManaManager.getMana(player));
        tick(1);
        assertEquals(29, ManaManager.getMana(player));
        tick(160);
        assertEquals(30, ManaManager.getMana(player));
    }

    @Test
    void consumingTakesAllOrNothingNeverFromCreativeAndValuesStayIn0To30() {
        ServerPlayer player = player("ManaSpender", 5000, 2030);
        ManaManager.setMana(player, 3);
        // Asking for 5 with only 3 fails and takes nothing; asking for exactly 3 succeeds and
        // leaves 0.
        assertFalse(ManaManager.tryConsumeMana(player, 5));
        assertEquals(3, ManaManager.getMana(player));
        assertTrue(ManaManager.tryConsumeMana(player, 3));
        assertEquals(0, ManaManager.getMana(player));

        // In creative mode spending reports success while mana stays at 0.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        assertTrue(ManaManager.tryConsumeMana(player, 5));
        assertEquals(0, ManaManager.getMana(player));

        // `setMana` clamps -4 to 0 and 99 to 30; a raw -7 written straight into the attachment is
        // clamped to 0 when read through `getMana`.
        ManaManager.setMana(player, -4);
        assertEquals(0, player.getData(ModAttachments.PLAYER_MANA.get()));
        ManaManager.setMana(player, 99);
        assertEquals(30, player.getData(ModAttachments.PLAYER_MANA.get()));
        player.setData(ModAttachments.PLAYER_MANA.get(), -7);
        assertEquals(0, ManaManager.getMana(player));
    }

    @Test
    void manaShowsBelowFullWithAWandInTheMainHandOrAMagicRefinedPieceWorn() {
        ServerPlayer player = player("ManaViewer", 5000, 2040);
        // At full mana with no wand or magic armour the display stays hidden; any amount below
        // full shows it.
        assertFalse(ManaManager.shouldShowMana(player));
        ManaManager.setMana(player, 29);
        assertTrue(ManaManager.shouldShowMana(player));
        ManaManager.setMana(player, 30);

        // A wand in the off hand does not show full mana; only the main hand counts.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.MAGIC_STORM_WAND.get()));
        assertFalse(ManaManager.shouldShowMana(player));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MAGIC_STORM_WAND.get()));
        assertTrue(ManaManager.shouldShowMana(player));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

        // Plain refined boots do not show it, while the magic refined variant in the same slot
        // does.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.REFINED_STONE_SLIME_BOOTS.get()));
        assertFalse(ManaManager.shouldShowMana(player));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.MAGIC_REFINED_STONE_SLIME_BOOTS.get()));
        assertTrue(ManaManager.shouldShowMana(player));
    }
}
