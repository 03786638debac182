package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeWeaponTest.player;
import static com.syvolix.oreslimes.SlimeWeaponTest.tick;
import static com.syvolix.oreslimes.SlimeWeaponTest.wear;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syvolix.oreslimes.event.SlimeEquipmentEvents;
import com.syvolix.oreslimes.registry.ModBlocks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class SlimeBootsTest {
    // The player comes down onto the ground after falling the given distance; returns its vertical
    // speed at the end of the landing tick.
    private static double land(ServerPlayer player, double fallDistance) {
        player.setPos(player.getX(), Math.floor(player.getY()) + 0.05, player.getZ());
        player.setDeltaMovement(0, -0.1, 0);
        player.fallDistance = fallDistance;
        tick(1);
        return player.getDeltaMovement().y;
    }

    private static ServerPlayer booted(String name, int z) {
        ServerPlayer player = player(name, z);
        wear(player, "slime_boots");
        return player;
    }

    private static ServerPlayer onBlock(String name, int z, Block block) {
        ServerPlayer player = player(name, z);
        player.level().setBlock(player.blockPosition().below(), block.defaultBlockState(), 3);
        return player;
    }

    // Slime boots cancel the fall and bounce at fall x 0.12 clamped to 0.30..0.90; a fall under 1.1 lands
    // flat without using a bounce; three bounces, then flat landings until the player has stood more
    // than 10 ticks on the ground.
    @Test
    void slimeBootsCancelTheFallAndBounceUpToThreeTimes() {
        ServerPlayer player = booted("Chain", 110);
        assertEquals(0.90 + 0.012, land(player, 10), 1e-9);
        assertEquals(0, land(player, 1.0));
        assertEquals(0.30 + 0.012, land(player, 2), 1e-9);
        assertEquals(0.6 + 0.012, land(player, 5), 1e-9);
        assertEquals(0, land(player, 5));
        tick(9);
        assertEquals(0, land(player, 5), "ten ground ticks do not reset the chain");
        assertEquals(0.6 + 0.012, land(player, 5), 1e-9);
        assertEquals(20, player.getHealth());
    }

    // Sneaking lands flat, takes no fall damage and clears the bounce chain.
    @Test
    void sneakingLandsFlatAndClearsTheBounceChain() {
        ServerPlayer player = booted("Sneaker", 120);
        land(player, 5);
        land(player, 5);
        player.setShiftKeyDown(true);
        assertEquals(0, land(player, 5));
        assertEquals(20, player.getHealth());
        player.setShiftKeyDown(false);
        for (int bounce = 0; bounce < 3; bounce++) {
            assertEquals(0.6 + 0.012, land(player, 5), 1e-9);
        }
    }

    // A landing too short for the fall event still bounces at half the fastest fall speed seen in the air.
    @Test
    void aFastLandingRecordedInTheAirBouncesOnTheNextTick() {
        ServerPlayer player = booted("Diver", 130);
        player.setPos(player.getX(), player.getY() + 1, player.getZ());
        player.setDeltaMovement(0, -0.5, 0);
        tick(1);
        double fastest = -player.getDeltaMovement().y;
        assertEquals(false, player.onGround());
        tick(1);
        assertEquals(true, player.onGround());
        assertEquals(fastest * 0.5 + 0.012, player.getDeltaMovement().y, 1e-9);
    }

    // Bounce = fall x 0.16 clamped to 0.35..0.95, with no cap on the chain.
    @Test
    void slimeTableAndSlimyFurnaceCancelFallsAndBounce() {
        ServerPlayer onTable = onBlock("TableJumper", 140, ModBlocks.SLIME_TABLE.get());
        assertEquals(0.8 + 0.012, land(onTable, 5), 1e-9);
        ServerPlayer onFurnace = onBlock("FurnaceJumper", 150, ModBlocks.SLIMY_FURNACE.get());
        for (double fall : new double[] {5, 8, 1, 2}) {
            assertEquals(Math.max(0.35, Math.min(0.95, fall * 0.16)) + 0.012, land(onFurnace, fall), 1e-9);
        }
        assertEquals(20, onFurnace.getHealth());
    }

    @Test
    void walkingOnASlimyFurnaceHops() {
        ServerPlayer player = onBlock("FurnaceWalker", 160, ModBlocks.SLIMY_FURNACE.get());
        player.setDeltaMovement(0.2, 0, 0);
        tick(1);
        assertEquals(0.2 * 0.546 * 0.82, player.getDeltaMovement().x, 1e-9);
        assertEquals(0.105, player.getDeltaMovement().y, 1e-9);
    }

    // Bounce = fall x 0.17 clamped to 0.35..1.05, on the player's next tick.
    @Test
    void queuedBlockBounceFiresOnTheNextTick() {
        ServerPlayer player = player("Queued", 170);
        SlimeEquipmentEvents.queueBouncyBlockBounce(player, 4);
        assertEquals(0, player.getDeltaMovement().y);
        tick(1);
        assertEquals(0.68 + 0.012, player.getDeltaMovement().y, 1e-9);
    }

    @Test
    void magicStoneIronAndDiamondBootsCancelEveryFallWithoutBouncing() {
        int z = 180;
        for (String boots : new String[] {"magic_refined_stone_slime_boots", "magic_refined_iron_slime_boots", "magic_refined_diamond_slime_boots"}) {
            ServerPlayer player = player(boots, z += 3);
            wear(player, boots);
            assertEquals(0, land(player, 10), boots);
            assertEquals(20, player.getHealth(), boots);
        }
    }
}
