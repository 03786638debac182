package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeWeaponTest.effects;
import static com.syvolix.oreslimes.SlimeWeaponTest.level;
import static com.syvolix.oreslimes.SlimeWeaponTest.player;
import static com.syvolix.oreslimes.SlimeWeaponTest.set;
import static com.syvolix.oreslimes.SlimeWeaponTest.tick;
import static com.syvolix.oreslimes.SlimeWeaponTest.wear;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArmorTest {
    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    private static final Consumer<ServerPlayer> NOTHING = player -> { };
    private static final Consumer<ServerPlayer> RAIN = player -> player.level().raining = true;
    private static final Consumer<ServerPlayer> HURT = player -> player.hurtServer(player.level(), player.damageSources().fall(), 1);
    private static final Consumer<ServerPlayer> ON_FIRE = player -> player.igniteForSeconds(5);
    private static final Consumer<ServerPlayer> IN_WATER = player -> player.level().setBlock(player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
    private static final Consumer<ServerPlayer> FROZEN = player -> player.setTicksFrozen(60);

    private static Consumer<ServerPlayer> health(float health) {
        return player -> player.setHealth(health);
    }

    private static String particlesAt(ServerPlayer player, int from) {
        return String.join(" ", level().sent.subList(from, level().sent.size()).stream()
                .filter(sent -> sent.kind().equals("particle") && sent.pos().x == player.getX() && sent.pos().z == player.getZ())
                .map(SlimeWeaponTest::particleName).toList());
    }

    // Each case: pieces worn, particles sent at the wearer on its next tick count divisible by 12 (none
    // in the 11 ticks before), effects then, the condition, effects one tick after it, and optionally a
    // further check. Every player gets its own z from 'z' on.
    @SuppressWarnings("unchecked")
    private static void check(int z, Object[][] cases) throws Exception {
        try {
            for (Object[] c : cases) {
                String[] pieces = (String[]) c[0];
                ServerPlayer player = player("Wearer" + z, z += 3);
                wear(player, pieces);
                while (player.tickCount % 12 != 0) {
                    tick(1);
                }
                int sent = level().sent.size();
                tick(11);
                assertEquals("", particlesAt(player, sent), pieces[0]);
                tick(1);
                assertEquals(c[1], particlesAt(player, sent), pieces[0]);
                assertEquals(c[2], effects(player), pieces[0]);
                ((Consumer<ServerPlayer>) c[3]).accept(player);
                tick(1);
                assertEquals(c[4], effects(player), pieces[0] + " under its condition");
                if (c.length > 5) {
                    ((Consumer<ServerPlayer>) c[5]).accept(player);
                }
            }
        } finally {
            level().raining = false;
        }
    }

    // Each refined piece, of any material, takes 4% off incoming damage; magic pieces do not count.
    @Test
    void eachRefinedPieceCutsDamageByFourPercent() {
        ServerPlayer player = player("Refined", 200);
        wear(player, "refined_stone_slime_helmet", "refined_iron_slime_chestplate", "magic_refined_gold_slime_leggings", "refined_slime_boots");
        player.hurtServer(player.level(), player.damageSources().fall(), 10);
        assertEquals(20 - 10 * 0.88, player.getHealth(), 1e-5);
    }

    @Test
    void fullRefinedSetsGiveTheirEffectsUnderTheirConditions() throws Exception {
        check(210, new Object[][] {
                {set("refined"), "", "jump_boost/0/50", NOTHING, "jump_boost/0/50"},
                {set("refined_stone"), "", "invisibility/0/50", (Consumer<ServerPlayer>) player -> player.level()
                        .setBlock(player.blockPosition().below(), Blocks.STONE.defaultBlockState(), 3), "resistance/0/40 invisibility/0/50"},
                {set("refined_copper"), "", "", RAIN, "speed/0/50"},
                {set("refined_iron"), "", "", HURT, "resistance/0/40"},
                {set("refined_redstone"), "", "speed/0/40", ON_FIRE, "speed/0/40 fire_resistance/0/40"},
                {set("refined_lapis"), "", "water_breathing/0/50", IN_WATER, "water_breathing/0/50 dolphins_grace/0/40"},
                {set("refined_gold"), "", "night_vision/0/220 luck/0/60", NOTHING, "night_vision/0/220 luck/0/60"},
                {set("refined_emerald"), "", "", health(5), "regeneration/0/50"},
                {set("refined_diamond"), "", "", FROZEN, "resistance/0/40", (Consumer<ServerPlayer>) player -> {
                    // The host thaws 2 ticks a tick, the set 6 more; on ice, slow drift is damped by 40%.
                    assertEquals(60 - 2 - 6, player.getTicksFrozen());
                    player.level().setBlock(player.blockPosition().below(), Blocks.ICE.defaultBlockState(), 3);
                    player.setDeltaMovement(0.05, 0, 0);
                    tick(1);
                    assertEquals(0.05 * 0.546 * 0.6, player.getDeltaMovement().x, 1e-9);
                }},
        });
    }

    @Test
    void fullMagicSetsGiveTheirEffectsAndParticles() throws Exception {
        check(250, new Object[][] {
                {set("magic_refined_stone"), "poof/5", "resistance/1/80 invisibility/0/80", NOTHING, "resistance/1/80 invisibility/0/80"},
                {set("magic_refined_copper"), "crit/5", "", RAIN, "speed/1/60 jump_boost/0/60"},
                {set("magic_refined_iron"), "crit/4", "resistance/1/60 absorption/1/80", NOTHING, "resistance/1/60 absorption/1/80"},
                {set("magic_refined_redstone"), "flame/5", "speed/1/60 fire_resistance/0/80", (Consumer<ServerPlayer>) player -> player.level()
                        .setBlock(player.blockPosition(), Blocks.LAVA.defaultBlockState(), 3), "speed/1/60 fire_resistance/0/80",
                        (Consumer<ServerPlayer>) player -> assertEquals(0.035, player.getDeltaMovement().y, 1e-9)},
                {set("magic_refined_lapis"), "bubble/6", "water_breathing/0/80", IN_WATER, "water_breathing/0/80 dolphins_grace/0/60"},
                {set("magic_refined_gold"), "end_rod/4", "speed/0/50 night_vision/0/220 luck/1/80", NOTHING, "speed/0/50 night_vision/0/220 luck/1/80"},
                {set("magic_refined_emerald"), "happy_villager/5", "", health(10), "regeneration/1/80"},
                {set("magic_refined_diamond"), "snowflake/6", "resistance/1/60", FROZEN, "resistance/1/60",
                        (Consumer<ServerPlayer>) player -> assertEquals(60 - 2 - 10, player.getTicksFrozen())},
        });
    }

    @Test
    void singleMagicPiecesGiveTheirFallbacks() throws Exception {
        check(300, new Object[][] {
                {new String[] {"magic_refined_redstone_slime_leggings"}, "", "fire_resistance/0/40", NOTHING, "fire_resistance/0/40"},
                {new String[] {"magic_refined_lapis_slime_helmet"}, "", "water_breathing/0/80", NOTHING, "water_breathing/0/80"},
                {new String[] {"magic_refined_gold_slime_helmet"}, "", "night_vision/0/220", NOTHING, "night_vision/0/220"},
                {new String[] {"magic_refined_emerald_slime_chestplate"}, "", "", health(6), "regeneration/0/60"},
        });
    }

    // In the 3x3 layer under the wearer, water with air above turns into frosted ice.
    @Test
    void magicDiamondBootsFreezeWaterWithAirAbove() {
        ServerPlayer player = player("FrostWalker", 330);
        ServerLevel level = player.level();
        BlockPos under = player.blockPosition().below();
        for (BlockPos pos : BlockPos.betweenClosed(under.offset(-2, 0, -1), under.offset(1, 0, 1))) {
            if (!pos.equals(under)) {
                level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
            }
        }
        level.setBlock(under.offset(1, 1, 1), Blocks.STONE.defaultBlockState(), 3);
        wear(player, "magic_refined_diamond_slime_boots");
        tick(1);
        String layer = "";
        for (int dz = -1; dz <= 1; dz++) {
            for (int dx = -2; dx <= 1; dx++) {
                layer += level.getBlockState(under.offset(dx, 0, dz)).is(Blocks.FROSTED_ICE) ? "#" : level.getBlockState(under.offset(dx, 0, dz)).is(Blocks.WATER) ? "~" : "o";
            }
            layer += "/";
        }
        assertEquals("~###/~#o#/~##~/", layer);
    }
}
