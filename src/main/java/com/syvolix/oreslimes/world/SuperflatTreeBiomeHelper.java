/*
 * Guesses a biome for superflat chunks from the trees standing in them. Every 200 ticks, in each
 * level whose generator is a FlatLevelSource, it scans the 3 by 3 chunks around each non-spectator
 * player. It counts logs and leaves per tree type, and stores the best type with enough of both
 * under a dimension-and-chunk key. Other code reads the result through getCandidateBiome.
 */
package com.syvolix.oreslimes.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class SuperflatTreeBiomeHelper {
    private static final int SCAN_INTERVAL_TICKS = 200;
    /**
     * A radius of 1 covers the player's chunk plus the eight chunks around it.
     */
    private static final int MAX_PLAYER_CHUNK_RADIUS = 1;
    /**
     * A tree type qualifies only with at least 8 logs and 16 leaves in the chunk, so a few stray
     * blocks cannot set a biome.
     */
    private static final int MIN_LOGS = 8;
    private static final int MIN_LEAVES = 16;

    /**
     * Keyed by dimension and chunk coordinates. An entry is removed only when a rescan finds no
     * qualifying trees or the server stops, so the map keeps chunks players have left.
     */
    private static final Map<String, CandidateChunkBiome> CANDIDATE_BIOMES = new HashMap<>();
    /**
     * Counts handler calls since class load, and only every 200th call scans.
     */
    private static int tickCounter = 0;

    private SuperflatTreeBiomeHelper() {
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        tickCounter++;
        if (tickCounter % SCAN_INTERVAL_TICKS != 0) {
            return;
        }

        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Only flat-generated levels are scanned, so other levels never get entries here.
            if (!(level.getChunkSource().getGenerator() instanceof FlatLevelSource)) {
                continue;
            }

            for (ServerPlayer player : level.players()) {
                if (player.isSpectator()) {
                    continue;
                }

                ChunkPos center = player.chunkPosition();
                for (int chunkX = center.x() - MAX_PLAYER_CHUNK_RADIUS; chunkX <= center.x() + MAX_PLAYER_CHUNK_RADIUS; chunkX++) {
                    for (int chunkZ = center.z() - MAX_PLAYER_CHUNK_RADIUS; chunkZ <= center.z() + MAX_PLAYER_CHUNK_RADIUS; chunkZ++) {
                        ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
                        // Players near each other rescan the same chunks, and the later result
                        // overwrites the earlier one.
                        CandidateChunkBiome candidate = scanChunk(level, chunkPos);
                        String key = chunkKey(level, chunkPos);
                        // A rescan that no longer finds enough trees, for example after they were
                        // cut down, removes the chunk's entry.
                        if (candidate == null) {
                            CANDIDATE_BIOMES.remove(key);
                        } else {
                            CANDIDATE_BIOMES.put(key, candidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * The entries belong to the stopped server's levels, so none is left for the next world
     * opened in the same game.
     */
    public static void onServerStopped(ServerStoppedEvent event) {
        CANDIDATE_BIOMES.clear();
    }

    /**
     * Returns null for chunks that were never scanned or have no qualifying trees.
     */
    public static CandidateChunkBiome getCandidateBiome(ServerLevel level, ChunkPos chunkPos) {
        return CANDIDATE_BIOMES.get(chunkKey(level, chunkPos));
    }

    private static CandidateChunkBiome scanChunk(ServerLevel level, ChunkPos chunkPos) {
        Map<TreeTheme, Integer> logCounts = new HashMap<>();
        Map<TreeTheme, Integer> leafCounts = new HashMap<>();

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int minBlockX = chunkPos.getMinBlockX();
        int minBlockZ = chunkPos.getMinBlockZ();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int worldX = minBlockX + localX;
                int worldZ = minBlockZ + localZ;
                // The heightmap ignores leaves, so surfaceY sits just above the highest log or
                // ground block. Scanning from 8 below to 20 above, clamped to the build range,
                // covers trunks and the canopy over them, up to 29 blocks in each of 256 columns.
                int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);
                int minY = Math.max(level.getMinY(), surfaceY - 8);
                int maxY = Math.min(level.getMaxY() - 1, surfaceY + 20);

                for (int y = minY; y <= maxY; y++) {
                    cursor.set(worldX, y, worldZ);
                    BlockState state = level.getBlockState(cursor);
                    TreeTheme theme = classifyTreeBlock(state);
                    if (theme == null) {
                        continue;
                    }

                    // A block in both tags is counted as a log only.
                    if (state.is(BlockTags.LOGS)) {
                        logCounts.merge(theme, 1, Integer::sum);
                    } else if (state.is(BlockTags.LEAVES)) {
                        leafCounts.merge(theme, 1, Integer::sum);
                    }
                }
            }
        }

        TreeTheme bestTheme = null;
        int bestScore = 0;
        for (TreeTheme theme : TreeTheme.values()) {
            int logs = logCounts.getOrDefault(theme, 0);
            int leaves = leafCounts.getOrDefault(theme, 0);
            if (logs < MIN_LOGS || leaves < MIN_LEAVES) {
                continue;
            }

            // Logs count triple. For example, oak with 10 logs and 20 leaves scores 50, and birch
            // with 8 logs and 40 leaves scores 64, so birch wins. Because the comparison is
            // strict, a tie keeps the type that comes first in enum order.
            int score = logs * 3 + leaves;
            if (score > bestScore) {
                bestScore = score;
                bestTheme = theme;
            }
        }

        if (bestTheme == null) {
            return null;
        }

        // The returned counts belong to the winning type only.
        return new CandidateChunkBiome(
                bestTheme.biome(),
                logCounts.getOrDefault(bestTheme, 0),
                leafCounts.getOrDefault(bestTheme, 0)
        );
    }

    private static TreeTheme classifyTreeBlock(BlockState state) {
        if (!state.is(BlockTags.LOGS) && !state.is(BlockTags.LEAVES)) {
            return null;
        }

        // Matches on the description id. It checks dark_oak before oak because an id such as
        // block.minecraft.dark_oak_log also contains oak.
        String path = state.getBlock().getDescriptionId();
        if (path.contains("dark_oak")) {
            return TreeTheme.DARK_OAK;
        }
        if (path.contains("mangrove")) {
            return TreeTheme.MANGROVE;
        }
        if (path.contains("cherry")) {
            return TreeTheme.CHERRY;
        }
        if (path.contains("jungle")) {
            return TreeTheme.JUNGLE;
        }
        if (path.contains("spruce")) {
            return TreeTheme.SPRUCE;
        }
        if (path.contains("birch")) {
            return TreeTheme.BIRCH;
        }
        if (path.contains("acacia")) {
            return TreeTheme.ACACIA;
        }
        if (path.contains("oak")) {
            return TreeTheme.OAK;
        }
        // Logs or leaves whose id names none of these types are ignored by the scan.
        return null;
    }

    private static String chunkKey(ServerLevel level, ChunkPos chunkPos) {
        // For example, chunk (3, -7) becomes the dimension key's text followed by :3:-7, so equal
        // chunk coordinates in different dimensions do not collide.
        return level.dimension().toString() + ":" + chunkPos.x() + ":" + chunkPos.z();
    }

    /**
     * Maps each recognised tree type to the biome reported for chunks it dominates, and its
     * declaration order breaks score ties.
     */
    private enum TreeTheme {
        OAK(Biomes.FOREST),
        BIRCH(Biomes.BIRCH_FOREST),
        SPRUCE(Biomes.TAIGA),
        JUNGLE(Biomes.JUNGLE),
        ACACIA(Biomes.SAVANNA),
        DARK_OAK(Biomes.DARK_FOREST),
        CHERRY(Biomes.CHERRY_GROVE),
        MANGROVE(Biomes.MANGROVE_SWAMP);

        private final ResourceKey<Biome> biome;

        TreeTheme(ResourceKey<Biome> biome) {
            this.biome = biome;
        }

        public ResourceKey<Biome> biome() {
            return biome;
        }
    }

    /**
     * Holds the chosen biome together with the winning type's log and leaf counts from the latest
     * scan.
     */
    public record CandidateChunkBiome(ResourceKey<Biome> biome, int logCount, int leafCount) {
    }
}
