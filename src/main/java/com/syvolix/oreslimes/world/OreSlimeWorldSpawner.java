/*
 * Runs a tick-driven spawner that places ore slimes, and now and then vanilla slimes, around
 * players, and stops small vanilla slimes from chasing them. One static counter shared by all
 * levels gates the work: every 10th tick calms nearby vanilla slimes, and every 200th tick makes
 * spawn attempts for each non-spectator player. Positions come from a random surface point 18 to
 * 52 blocks out. Ore slimes must also pass the floor and slime-chunk rules, and their variant is
 * drawn from a weighted table.
 */
package com.syvolix.oreslimes.world;

import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.entity.OreSlimeType;
import com.syvolix.oreslimes.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class OreSlimeWorldSpawner {
    /**
     * Counts handler calls since class load, and the same value gates both the calming interval
     * and the spawning interval.
     */
    private static int tickCounter = 0;
    private static final int TICK_INTERVAL = 200;
    private static final int VANILLA_SLIME_TEMPERAMENT_INTERVAL = 10;
    private static final int MAX_NEARBY_ORE_SLIMES = 8;
    private static final double NEARBY_CHECK_RANGE = 72.0;
    private static final int MIN_SPAWN_DISTANCE = 18;
    private static final int SPAWN_DISTANCE_SPREAD = 34;

    private record OreSpawnEntry(
            DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> entity,
            OreSlimeType type,
            int weight) {
    }

    /**
     * The weights total 8990, so stone slimes get about 22 percent of ore spawns and magic slimes
     * under 1 percent.
     */
    private static final List<OreSpawnEntry> ORE_ENTRIES = List.of(
            new OreSpawnEntry(ModEntities.PLANT_SLIME,        OreSlimeType.PLANT,    1200),
            new OreSpawnEntry(ModEntities.MUSHROOM_SLIME,     OreSlimeType.MUSHROOM,  240),
            new OreSpawnEntry(ModEntities.BEE_SLIME,          OreSlimeType.BEE,       220),
            new OreSpawnEntry(ModEntities.STONE_SLIME,        OreSlimeType.STONE,    2000),
            new OreSpawnEntry(ModEntities.COAL_SLIME,         OreSlimeType.COAL,     1300),
            new OreSpawnEntry(ModEntities.COPPER_SLIME,       OreSlimeType.COPPER,   1200),
            new OreSpawnEntry(ModEntities.IRON_SLIME,         OreSlimeType.IRON,      840),
            new OreSpawnEntry(ModEntities.REDSTONE_SLIME,     OreSlimeType.REDSTONE,  640),
            new OreSpawnEntry(ModEntities.LAPIS_SLIME,        OreSlimeType.LAPIS,     560),
            new OreSpawnEntry(ModEntities.GOLD_SLIME,         OreSlimeType.GOLD,      440),
            new OreSpawnEntry(ModEntities.EMERALD_SLIME,      OreSlimeType.EMERALD,   140),
            new OreSpawnEntry(ModEntities.DIAMOND_SLIME,      OreSlimeType.DIAMOND,   140),
            new OreSpawnEntry(ModEntities.MAGIC_SLIME,        OreSlimeType.MAGIC,      70)
    );

    private OreSlimeWorldSpawner() {
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        boolean shouldCalmVanillaSlimes = tickCounter % VANILLA_SLIME_TEMPERAMENT_INTERVAL == 0;
        boolean shouldSpawn = tickCounter % TICK_INTERVAL == 0;
        // Most ticks fall on neither interval and return before touching any level.
        if (!shouldCalmVanillaSlimes && !shouldSpawn) {
            return;
        }

        for (ServerLevel level : event.getServer().getAllLevels()) {
            // A fresh random is made for each level on each firing and is shared by all players in
            // that level.
            RandomSource random = RandomSource.create();

            for (ServerPlayer player : level.players()) {
                if (player.isSpectator()) {
                    continue;
                }

                if (shouldCalmVanillaSlimes) {
                    calmNearbyVanillaSlimes(level, player);
                }

                if (!shouldSpawn) {
                    continue;
                }

                // Counts ore slimes in the player's box grown 72 blocks each way. At 8 or more the
                // player gets no spawns this round, and that includes the vanilla slime chance
                // below.
                int nearbyOreSlimes = level.getEntitiesOfClass(
                        OreSlimeEntity.class,
                        player.getBoundingBox().inflate(NEARBY_CHECK_RANGE)
                ).size();
                if (nearbyOreSlimes >= MAX_NEARBY_ORE_SLIMES) {
                    continue;
                }

                // Passes about three rounds in four.
                if (random.nextFloat() > 0.75F) {
                    continue;
                }

                // Tries up to 8 positions and stops at the first slime actually added, so a player
                // gets at most one ore slime per round.
                for (int attempt = 0; attempt < 8; attempt++) {
                    if (trySpawnOreSlimeNearPlayer(level, player, random)) {
                        break;
                    }
                }

                // Difficulty id 0 is peaceful and skips this. Otherwise about one round in seven
                // also tries a vanilla slime, whether or not an ore slime spawned.
                if (level.getDifficulty().getId() > 0 && random.nextFloat() < 0.14F) {
                    trySpawnVanillaSlimeNearPlayer(level, player, random);
                }
            }
        }
    }

    // Tiny vanilla slimes drop any target; medium ones only keep a target that hurt them.
    private static void calmNearbyVanillaSlimes(ServerLevel level, ServerPlayer player) {
        for (Slime slime : level.getEntitiesOfClass(Slime.class, player.getBoundingBox().inflate(NEARBY_CHECK_RANGE))) {
            // The Slime query also returns ore slimes, and those are left alone.
            if (slime instanceof OreSlimeEntity) {
                continue;
            }

            LivingEntity target = slime.getTarget();
            LivingEntity attacker = slime.getLastHurtByMob();
            // Slimes of size 3 or more fail both checks below and keep their target.
            int size = slime.getSize();

            if (size <= 1 && target != null) {
                slime.setTarget(null);
                continue;
            }

            if (size == 2 && target != null && target != attacker) {
                slime.setTarget(null);
            }
        }
    }

    private static boolean trySpawnOreSlimeNearPlayer(ServerLevel level, ServerPlayer player, RandomSource random) {
        BlockPos spawnPos = findSurfaceSpawnPos(level, player, random);
        // Unlike the vanilla path, this requires the slime-chunk test as well as the block below.
        if (spawnPos == null || !OreSlimeSpawnRules.canSpawnFromBackupSpawner(level, spawnPos)) {
            return false;
        }

        OreSpawnEntry entry = pickOreEntry(random);
        OreSlimeEntity slime = new OreSlimeEntity(entry.entity().get(), level, entry.type());
        // Sizing happens before the collision check so that the check sees the finished entity.
        slime.randomizeSpawnSize(random);
        slime.setPos(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);

        // A blocked spot fails this attempt, and the caller's loop then tries another position.
        if (!level.noCollision(slime)) {
            return false;
        }

        level.addFreshEntity(slime);
        return true;
    }

    private static void trySpawnVanillaSlimeNearPlayer(ServerLevel level, ServerPlayer player, RandomSource random) {
        BlockPos spawnPos = findSurfaceSpawnPos(level, player, random);
        // Checks only the block below, against a shorter list than the ore-slime floor rule, with
        // no slime-chunk test.
        if (spawnPos == null || !isGoodSpawnBlock(level, spawnPos.below())) {
            return;
        }

        Slime slime = new Slime(EntityType.SLIME, level);
        // Picks size 1 to 3 and resets health to match that size.
        slime.setSize(1 + random.nextInt(3), true);
        slime.setPos(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
        if (level.noCollision(slime)) {
            level.addFreshEntity(slime);
        }
    }

    private static BlockPos findSurfaceSpawnPos(ServerLevel level, ServerPlayer player, RandomSource random) {
        // One axis gets 18 to 52 blocks and the other gets 0 to 34, each with a random sign, and
        // the random swap picks which axis carries the far offset. For example, distance 30 and a
        // second offset of -12 give (30, -12), or (-12, 30) after a swap.
        int distance = MIN_SPAWN_DISTANCE + random.nextInt(SPAWN_DISTANCE_SPREAD + 1);
        int dx = random.nextBoolean() ? distance : -distance;
        int dz = random.nextBoolean() ? random.nextInt(SPAWN_DISTANCE_SPREAD + 1) : -random.nextInt(SPAWN_DISTANCE_SPREAD + 1);
        if (random.nextBoolean()) {
            int temp = dx;
            dx = dz;
            dz = temp;
        }

        int x = player.blockPosition().getX() + dx;
        int z = player.blockPosition().getZ() + dz;
        // The heightmap ignores leaves, so y is the air block on top of the highest solid non-leaf
        // block, under any canopy. A column at the bottom or top of the build range returns null.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        if (y <= level.getMinY() || y >= level.getMaxY()) {
            return null;
        }

        return new BlockPos(x, y, z);
    }

    private static boolean isGoodSpawnBlock(ServerLevel level, BlockPos blockPos) {
        Block block = level.getBlockState(blockPos).getBlock();
        return block == Blocks.GRASS_BLOCK
                || block == Blocks.DIRT
                || block == Blocks.STONE
                || block == Blocks.DEEPSLATE
                || block == Blocks.SAND
                || block == Blocks.RED_SAND;
    }

    /**
     * Walks the cumulative weights. With a total of 8990, a roll of 1500 passes plant (1200) and
     * mushroom (240), then drops below zero at bee, because 1500-1200-240-220 is -160.
     */
    private static OreSpawnEntry pickOreEntry(RandomSource random) {
        int totalWeight = 0;
        for (OreSpawnEntry entry : ORE_ENTRIES) {
            totalWeight += entry.weight();
        }

        int roll = random.nextInt(totalWeight);
        for (OreSpawnEntry entry : ORE_ENTRIES) {
            roll -= entry.weight();
            if (roll < 0) {
                return entry;
            }
        }
        // Reached only if the loop returns nothing, which the positive weights and a roll below
        // the total rule out.
        return ORE_ENTRIES.get(0);
    }
}
