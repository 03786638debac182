/*
 * Tests slime armor on a shared server level through the SlimeWeaponTest helpers: the damage cut
 * of refined pieces, full-set effects before and after a condition, magic-set particles,
 * single-piece fallbacks and the magic diamond boots' water freezing. check drives the
 * table-driven cases, putting each on a fresh wearer three blocks further along z so the blocks
 * meet places for one case do not reach the next. It returns its last wearer so a test can add
 * checks on that set afterwards.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeWeaponTest.level;
import static com.syvolix.oreslimes.SlimeWeaponTest.player;
import static com.syvolix.oreslimes.SlimeWeaponTest.set;
import static com.syvolix.oreslimes.SlimeWeaponTest.state;
import static com.syvolix.oreslimes.SlimeWeaponTest.tick;
import static com.syvolix.oreslimes.SlimeWeaponTest.wear;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ArmorTest {
    /**
     * The empty string means no condition, and any name not listed is parsed as a health value, so
     * "5" leaves the wearer at 5 health; rain sets a level-wide flag that check clears afterwards.
     */
    private static void meet(ServerPlayer player, String condition) {
        ServerLevel level = player.level();
        switch (condition) {
            case "rain" -> level.raining = true;
            case "hurt" -> player.hurtServer(level, player.damageSources().fall(), 1);
            case "fire" -> player.igniteForSeconds(5);
            case "frozen" -> player.setTicksFrozen(60);
            case "water" -> level.setBlock(player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
            case "lava" -> level.setBlock(player.blockPosition(), Blocks.LAVA.defaultBlockState(), 3);
            case "stone" -> level.setBlock(player.blockPosition().below(), Blocks.STONE.defaultBlockState(), 3);
            case "" -> { }
            default -> player.setHealth(Float.parseFloat(condition));
        }
    }

    /**
     * Keeps only particle entries sent since index from whose x and z equal the wearer's exact
     * coordinates, so particles spawned off the wearer's position are not counted.
     */
    private static String particlesAt(ServerPlayer player, int from) {
        return String.join(" ", level().sent.subList(from, level().sent.size()).stream()
                .filter(sent -> sent.kind().equals("particle") && sent.pos().x == player.getX() && sent.pos().z == player.getZ())
                .map(SlimeWeaponTest::particleName).toList());
    }

    // Case: pieces (item names or a set's prefix), particles at the wearer on its next tick count divisible
    // by 12 (none in the 11 before), its state, a condition (see meet), its state a tick later.
    private static ServerPlayer check(int z, String[][] cases) throws Exception {
        ServerPlayer player = null;
        try {
            for (String[] c : cases) {
                // The name takes z before the increment and the position after it, so check(210,
                // ...) puts its first wearer at z 213 and the next at 216.
                player = player("Wearer" + z, z += 3);
                wear(player, c[0].contains("_slime_") ? c[0].split(" ") : set(c[0]));
                // After this loop the tick count is a multiple of 12, so the next 11 ticks stop
                // one short of the next multiple and the twelfth tick reaches it.
                while (player.tickCount % 12 != 0) {
                    tick(1);
                }
                // Recorded before the quiet ticks, so the second particle check sees everything
                // sent over all 12 ticks.
                int sent = level().sent.size();
                tick(11);
                assertEquals("", particlesAt(player, sent), c[0]);
                tick(1);
                assertEquals(c[1], particlesAt(player, sent), c[0]);
                assertEquals(c[2], state(player), c[0]);
                meet(player, c[3]);
                tick(1);
                assertEquals(c[4], state(player), c[0] + " under its condition");
            }
        } finally {
            // The rain flag belongs to the shared level, so it is cleared even when an assertion
            // fails.
            level().raining = false;
        }
        return player;
    }

    // Each refined piece, of any material, takes 4% off incoming damage; magic pieces do not count.
    @Test
    void eachRefinedPieceCutsDamageByFourPercent() {
        ServerPlayer player = player("Refined", 200);
        wear(player, "refined_stone_slime_helmet", "refined_iron_slime_chestplate", "magic_refined_gold_slime_leggings", "refined_slime_boots");
        player.hurtServer(player.level(), player.damageSources().fall(), 10);
        // Helmet, chestplate and boots are refined (three times 4% is 12%) and the magic leggings
        // do not count, so 10 fall damage becomes 8.8 and health falls from 20 to 11.2.
        assertEquals(20 - 10 * 0.88, player.getHealth(), 1e-5);
    }

    @Test
    void fullRefinedSetsGiveTheirEffectsUnderTheirConditions() throws Exception {
        // The diamond case is last, so the returned wearer is the diamond one used for the ice
        // check below.
        ServerPlayer diamond = check(210, new String[][] {
                {"refined", "", "jump_boost/0/50", "", "jump_boost/0/50"},
                {"refined_stone", "", "invisibility/0/50", "stone", "resistance/0/40 invisibility/0/50"},
                {"refined_copper", "", "", "rain", "speed/0/50"},
                {"refined_iron", "", "", "hurt", "resistance/0/40"},
                {"refined_redstone", "", "speed/0/40", "fire", "speed/0/40 fire_resistance/0/40 fire"},
                {"refined_lapis", "", "water_breathing/0/50", "water", "water_breathing/0/50 dolphins_grace/0/40"},
                {"refined_gold", "", "night_vision/0/220 luck/0/60", "", "night_vision/0/220 luck/0/60"},
                {"refined_emerald", "", "", "5", "regeneration/0/50"},
                // The host thaws 2 frozen ticks a tick, the set 6 more.
                {"refined_diamond", "", "", "frozen", "resistance/0/40 frozen/52"},
        });
        // On ice, the diamond set damps slow drift by 40%.
        diamond.level().setBlock(diamond.blockPosition().below(), Blocks.ICE.defaultBlockState(), 3);
        diamond.setDeltaMovement(0.05, 0, 0);
        tick(1);
        // The 0.6 is the 40% cut, so 0.05 times 0.546 times 0.6 gives an expected drift of
        // 0.01638.
        assertEquals(0.05 * 0.546 * 0.6, diamond.getDeltaMovement().x, 1e-9);
    }

    @Test
    void fullMagicSetsGiveTheirEffectsAndParticles() throws Exception {
        // The redstone case is last, so its wearer, left standing in lava by meet, is the one
        // returned.
        ServerPlayer redstone = check(250, new String[][] {
                {"magic_refined_stone", "poof/5", "resistance/1/80 invisibility/0/80", "", "resistance/1/80 invisibility/0/80"},
                {"magic_refined_copper", "crit/5", "", "rain", "speed/1/60 jump_boost/0/60"},
                {"magic_refined_iron", "crit/4", "resistance/1/60 absorption/1/80", "", "resistance/1/60 absorption/1/80"},
                {"magic_refined_lapis", "bubble/6", "water_breathing/0/80", "water", "water_breathing/0/80 dolphins_grace/0/60"},
                {"magic_refined_gold", "end_rod/4", "speed/0/50 night_vision/0/220 luck/1/80", "", "speed/0/50 night_vision/0/220 luck/1/80"},
                {"magic_refined_emerald", "happy_villager/5", "", "10", "regeneration/1/80"},
                {"magic_refined_diamond", "snowflake/6", "resistance/1/60", "frozen", "resistance/1/60 frozen/48"},
                {"magic_refined_redstone", "flame/5", "speed/1/60 fire_resistance/0/80", "lava", "speed/1/60 fire_resistance/0/80 fire"},
        });
        // In lava the redstone set keeps its wearer rising.
        assertEquals(0.035, redstone.getDeltaMovement().y, 1e-9);
    }

    @Test
    void singleMagicPiecesGiveTheirFallbacks() throws Exception {
        // Single pieces send no particles, so every case expects an empty particle string.
        check(300, new String[][] {
                {"magic_refined_redstone_slime_leggings", "", "fire_resistance/0/40", "", "fire_resistance/0/40"},
                {"magic_refined_lapis_slime_helmet", "", "water_breathing/0/80", "", "water_breathing/0/80"},
                {"magic_refined_gold_slime_helmet", "", "night_vision/0/220", "", "night_vision/0/220"},
                {"magic_refined_emerald_slime_chestplate", "", "", "6", "regeneration/0/60"},
        });
    }

    // In the 3x3 layer under the wearer, water with air above turns into frosted ice.
    @Test
    void magicDiamondBootsFreezeWaterWithAirAbove() {
        ServerPlayer player = player("FrostWalker", 330);
        ServerLevel level = player.level();
        BlockPos under = player.blockPosition().below();
        // The box runs from x -2 to +1 and z -1 to +1 around the block below, 12 positions, one
        // column wider than the 3x3 layer; the block below itself is left as it is.
        for (BlockPos pos : BlockPos.betweenClosed(under.offset(-2, 0, -1), under.offset(1, 0, 1))) {
            if (!pos.equals(under)) {
                level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
            }
        }
        level.setBlock(under.offset(1, 1, 1), Blocks.STONE.defaultBlockState(), 3);
        wear(player, "magic_refined_diamond_slime_boots");
        tick(1);
        String layer = "";
        for (BlockPos pos : BlockPos.betweenClosed(under.offset(-2, 0, -1), under.offset(1, 0, 1))) {
            layer += level.getBlockState(pos).is(Blocks.FROSTED_ICE) ? "#" : level.getBlockState(pos).is(Blocks.WATER) ? "~" : "o";
        }
        // betweenClosed walks x fastest, so each group of four is one z row: the outer x -2 column
        // stays water, the block under the wearer is neither ice nor water, and the water at (+1,
        // +1) stays because the stone above it leaves no air.
        assertEquals("~###~#o#~##~", layer);
    }
}
