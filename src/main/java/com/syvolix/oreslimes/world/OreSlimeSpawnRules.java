/*
 * Decides whether an ore slime may appear at a position. Spawns for any reason other than natural
 * or chunk generation pass without checks. Natural spawns and the backup spawner both need an
 * allowed block directly below and a slime chunk derived from the world seed.
 */
package com.syvolix.oreslimes.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public final class OreSlimeSpawnRules {
    /**
     * Mixed with the world seed and chunk coordinates, so changing it moves every slime chunk in
     * existing worlds.
     */
    private static final long SLIME_CHUNK_SALT = 987234911L;

    private OreSlimeSpawnRules() {
    }

    public static boolean canNaturallySpawn(ServerLevelAccessor level, EntitySpawnReason spawnReason, BlockPos worldPosition, RandomSource random) {
        // Spawn eggs, spawners, commands and every reason besides NATURAL and CHUNK_GENERATION
        // return true here, skipping the floor and chunk tests.
        if (!isNaturalSpawnReason(spawnReason)) {
            return true;
        }

        if (!hasValidSpawnFloor(level, worldPosition)) {
            return false;
        }

        return isInSlimeChunk(level, worldPosition);
    }

    public static boolean isInSlimeChunk(ServerLevelAccessor level, BlockPos worldPosition) {
        // Only a WorldGenLevel exposes the seed, so any other accessor counts as outside a slime
        // chunk and blocks natural spawns.
        if (level instanceof WorldGenLevel worldGenLevel) {
            ChunkPos chunkPos = ChunkPos.containing(worldPosition);
            // The random is reseeded from the chunk on every call, so a chunk's answer is fixed
            // for a given world seed; nextInt(10) == 0 selects about one chunk in ten.
            return WorldgenRandom.seedSlimeChunk(chunkPos.x(), chunkPos.z(), worldGenLevel.getSeed(), SLIME_CHUNK_SALT).nextInt(10) == 0;
        }

        return false;
    }

    public static boolean canSpawnFromBackupSpawner(ServerLevelAccessor level, BlockPos worldPosition) {
        return hasValidSpawnFloor(level, worldPosition) && isInSlimeChunk(level, worldPosition);
    }

    private static boolean isNaturalSpawnReason(EntitySpawnReason spawnReason) {
        return spawnReason == EntitySpawnReason.NATURAL
                || spawnReason == EntitySpawnReason.CHUNK_GENERATION;
    }

    private static boolean hasValidSpawnFloor(ServerLevelAccessor level, BlockPos worldPosition) {
        Block below = level.getBlockState(worldPosition.below()).getBlock();
        return below == Blocks.GRASS_BLOCK
                || below == Blocks.DIRT
                || below == Blocks.STONE
                || below == Blocks.DEEPSLATE
                || below == Blocks.SAND
                || below == Blocks.RED_SAND
                || below == Blocks.FARMLAND
                || below == Blocks.MYCELIUM
                || below == Blocks.PODZOL;
    }
}
