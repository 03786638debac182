package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeWeaponTest.level;
import static com.syvolix.oreslimes.SlimeWeaponTest.player;
import static com.syvolix.oreslimes.SlimeWeaponTest.set;
import static com.syvolix.oreslimes.SlimeWeaponTest.slime;
import static com.syvolix.oreslimes.SlimeWeaponTest.tick;
import static com.syvolix.oreslimes.SlimeWeaponTest.wear;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.registry.ModEntities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.monster.Slime;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import org.junit.jupiter.api.Test;

// Slimes follow players within 16 blocks, so each test sits 50 blocks from the next.
class StealthTest {
    // A vanilla slime of size 3, which takes any player as target, dx blocks east of the player.
    private static Slime hunter(ServerPlayer player, double dx) {
        return slime(3, player.getX() + dx, player.getZ());
    }

    @Test
    void aFullMagicStoneSetHidesThePlayerFromMobsMoreThanTwoBlocksAway() {
        ServerPlayer player = player("Statue", 400);
        wear(player, set("magic_refined_stone"));
        Slime atTwo = hunter(player, 2.0);
        Slime beyondTwo = hunter(player, -2.05);
        Slime far = hunter(player, 6);
        tick(1);
        assertEquals(player, atTwo.getTarget());
        assertNull(beyondTwo.getTarget());
        assertNull(far.getTarget());

        // A mob the player has hurt is not fooled.
        player.attack(far);
        tick(1);
        assertEquals(player, far.getTarget());
    }

    @Test
    void aFullRefinedStoneSetHidesOnlyAStillPlayer() {
        ServerPlayer player = player("Pillar", 450);
        wear(player, set("refined_stone"));
        Slime slime = hunter(player, 6);
        tick(3);
        assertNull(slime.getTarget());
        player.setDeltaMovement(0.1, 0, 0);
        tick(1);
        assertEquals(player, slime.getTarget());
    }

    // A vanilla slime of size 1 never takes a target; one of size 2 only the one that hurt it.
    @Test
    void smallVanillaSlimesOnlyFightBack() {
        ServerPlayer player = player("SlimeKeeper", 550);
        Slime tiny = slime(1, player.getX() + 1.5, player.getZ());
        Slime small = slime(2, player.getX() - 1.5, player.getZ());
        tick(3);
        assertNull(tiny.getTarget());
        assertNull(small.getTarget());
        player.attack(small);
        tick(1);
        assertNull(tiny.getTarget());
        assertEquals(player, small.getTarget());
    }

    // Ore slimes keep their own rules: the limits apply to the vanilla slime type only.
    @Test
    void oreSlimesAreNotLimitedAsVanillaSlimes() {
        ServerPlayer player = player("OreKeeper", 600);
        OreSlimeEntity ore = ModEntities.IRON_SLIME.get().create(level(), EntitySpawnReason.TRIGGERED);
        ore.setSize(1, true);
        Slime tiny = slime(1, player.getX() + 3, player.getZ());
        assertEquals(false, NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(ore, player)).isCanceled());
        assertEquals(true, NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(tiny, player)).isCanceled());
    }
}
