/*
 * Tests the ore slime spawn rules, the mod's backup spawner and the biome the mod records for tree
 * chunks on flat levels. It uses the server and helpers from OreSlimeTest: players placed around x
 * 4000, slimes made by its slime helper, and passes of the spawner driven by tickThroughNextPass.
 * chunkSpot walks chunks along z to find slime or non-slime chunks for the spawn-gate checks. Tree
 * tests build log columns and leaf patches with tree, run a pass and read
 * SuperflatTreeBiomeHelper's record for the chunk.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.OreSlimeTest.near;
import static com.syvolix.oreslimes.OreSlimeTest.player;
import static com.syvolix.oreslimes.OreSlimeTest.slime;
import static com.syvolix.oreslimes.OreSlimeTest.tickThroughNextPass;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.world.OreSlimeSpawnRules;
import com.syvolix.oreslimes.world.SuperflatTreeBiomeHelper;
import com.syvolix.oreslimes.world.SuperflatTreeBiomeHelper.CandidateChunkBiome;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Spawn gate, backup spawner and superflat tree biomes: x around 4000, z from 3000 up.
class SpawningTest {
    /**
     * Copied from OreSlimeTest after it boots, so every test here uses the same overworld.
     */
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        OreSlimeTest.boot();
        level = OreSlimeTest.level;
    }

    // The middle of the first chunk from (x, z) northwards that is (or is not) a slime chunk.
    static BlockPos chunkSpot(int x, int z, boolean slimeChunk) {
        // z >> 4 is the chunk index, rounded down, so z 3000 starts at chunk 187 with its middle
        // at z 3000. The loop has no upper bound and relies on both kinds of chunk turning up
        // along z.
        for (int chunkZ = z >> 4; ; chunkZ++) {
            BlockPos pos = new BlockPos(x, -60, chunkZ * 16 + 8);
            if (OreSlimeSpawnRules.isInSlimeChunk(level, pos) == slimeChunk) {
                return pos;
            }
        }
    }

    static boolean mayNaturallySpawn(EntitySpawnReason reason, BlockPos pos) {
        // The coal slime stands in for every ore slime type, and the level's own random source is
        // passed to the rules.
        return SpawnPlacements.checkSpawnRules(ModEntities.COAL_SLIME.get(), level, reason, pos, level.random);
    }

    @Test
    void naturalSpawnsNeedASlimeChunk() {
        assertTrue(mayNaturallySpawn(EntitySpawnReason.NATURAL, chunkSpot(4008, 3000, true)));
        assertFalse(mayNaturallySpawn(EntitySpawnReason.NATURAL, chunkSpot(4008, 3000, false)));
    }

    @Test
    void onlyNaturalAndChunkGenerationSpawnsNeedAListedFloor() {
        BlockPos pos = chunkSpot(4040, 3000, true);
        // Bedrock under the spot is a floor the natural and chunk generation checks reject, while
        // a spawn egg and a spawner are accepted.
        level.setBlock(pos.below(), Blocks.BEDROCK.defaultBlockState(), 3);
        assertFalse(mayNaturallySpawn(EntitySpawnReason.NATURAL, pos));
        assertFalse(mayNaturallySpawn(EntitySpawnReason.CHUNK_GENERATION, pos));
        assertTrue(mayNaturallySpawn(EntitySpawnReason.SPAWN_ITEM_USE, pos));
        // A spawner passes even in a chunk that is not a slime chunk.
        assertTrue(mayNaturallySpawn(EntitySpawnReason.SPAWNER, chunkSpot(4040, 3000, false)));
    }

    @Test
    void spawnerPlacesOreSlimesInSlimeChunksAroundPlayersAndSomeVanillaSlimes() {
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Players are 200 blocks apart along z, so their 72-block search areas do not overlap.
            players.add(player(4000.5, 3500.5 + i * 200));
        }
        Set<Slime> seen = new HashSet<>();
        int ore = 0, vanilla = 0;
        for (int pass = 0; pass < 12; pass++) {
            tickThroughNextPass();
            for (ServerPlayer player : players) {
                for (Slime slime : near(Slime.class, player, 72)) {
                    // A slime already seen in an earlier pass is skipped, so it is checked and
                    // counted only once.
                    if (!seen.add(slime)) {
                        continue;
                    }
                    BlockPos pos = slime.blockPosition(), from = player.blockPosition();
                    // Horizontal distance along the larger axis: a slime 20 blocks along x and 30
                    // along z from the player counts as 30.
                    int distance = Math.max(Math.abs(pos.getX() - from.getX()), Math.abs(pos.getZ() - from.getZ()));
                    assertTrue(distance >= 18 && distance <= 52, "distance " + distance);
                    assertEquals(-60, pos.getY());
                    if (slime instanceof OreSlimeEntity) {
                        ore++;
                        assertTrue(OreSlimeSpawnRules.isInSlimeChunk(level, pos));
                    } else {
                        vanilla++;
                        assertSame(EntityType.SLIME, slime.getType());
                    }
                }
            }
        }
        assertTrue(ore > 0);
        assertTrue(vanilla > 0);
        seen.forEach(Entity::discard);
        players.forEach(Entity::discard);
    }

    @Test
    void spawnerStopsAtEightOreSlimesNearAPlayer() {
        ServerPlayer full = player(4000.5, 5000.5), seven = player(4000.5, 5400.5);
        for (int i = 0; i < 15; i++) {
            // Eight stone slimes go near the first player and seven near the second, at 3-block
            // steps along z, since i % 8 restarts at 0 for i = 8.
            slime(ModEntities.STONE_SLIME, 4030.5, (i < 8 ? 5000.5 : 5400.5) + i % 8 * 3, 0);
        }
        for (int pass = 0; pass < 20; pass++) {
            tickThroughNextPass();
        }
        for (ServerPlayer player : List.of(full, seven)) {
            List<OreSlimeEntity> slimes = near(OreSlimeEntity.class, player, 72);
            // Both end at exactly eight: the full player got none added and the other got one
            // more, so the spawner stops once eight are near.
            assertEquals(8, slimes.size());
            slimes.forEach(Entity::discard);
            player.discard();
        }
    }

    // A column of logs on the ground and a block of leaves at y -56, two blocks into the chunk.
    static void tree(ServerLevel level, ChunkPos chunk, Block log, Block leaves, int logs, int leafCount) {
        // The logs rise from y -60, and i % 8 and i / 8 lay 16 leaves as an 8 by 2 patch next to
        // the column.
        int x = chunk.getMinBlockX() + 2, z = chunk.getMinBlockZ() + 2;
        for (int i = 0; i < logs; i++) {
            level.setBlock(new BlockPos(x, -60 + i, z), log.defaultBlockState(), 3);
        }
        for (int i = 0; i < leafCount; i++) {
            level.setBlock(new BlockPos(x + 1 + i % 8, -56, z + i / 8), leaves.defaultBlockState(), 3);
        }
    }

    @Test
    void treeChunksNearPlayersGetTheirBiomeAndLoseItWhenClearedOrWhenTheServerStops() {
        ServerPlayer player = player(4008.5, 6408.5);
        // The player is in chunk (250, 400), and this tree chunk is the next one along z.
        ChunkPos chunk = new ChunkPos(250, 401);
        tree(level, chunk, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 8, 16);
        tickThroughNextPass();
        // The record holds the biome together with the log and leaf counts it found, 8 and 16.
        assertEquals(new CandidateChunkBiome(Biomes.FOREST, 8, 16), SuperflatTreeBiomeHelper.getCandidateBiome(level, chunk));
        // A stopped server's entries are gone; the next pass of a running server finds the tree again.
        Launcher.server.stopServer();
        assertNull(SuperflatTreeBiomeHelper.getCandidateBiome(level, chunk));
        tickThroughNextPass();
        assertEquals(Biomes.FOREST, SuperflatTreeBiomeHelper.getCandidateBiome(level, chunk).biome());
        // Placing air over the same positions clears the tree, and the next pass drops the entry.
        tree(level, chunk, Blocks.AIR, Blocks.AIR, 8, 16);
        tickThroughNextPass();
        assertNull(SuperflatTreeBiomeHelper.getCandidateBiome(level, chunk));
        player.discard();
    }

    @Test
    void treeBiomeNeedsEightLogsAndSixteenLeavesAndTellsDarkOakFromOak() {
        ServerPlayer player = player(4008.5, 6808.5);
        // The three chunks sit next to the player's chunk (250, 425): one tree is a log short, one
        // is a leaf short, and the dark oak tree is complete.
        tree(level, new ChunkPos(249, 425), Blocks.OAK_LOG, Blocks.OAK_LEAVES, 7, 16);
        tree(level, new ChunkPos(251, 425), Blocks.OAK_LOG, Blocks.OAK_LEAVES, 8, 15);
        tree(level, new ChunkPos(250, 426), Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_LEAVES, 8, 16);
        tickThroughNextPass();
        assertNull(SuperflatTreeBiomeHelper.getCandidateBiome(level, new ChunkPos(249, 425)));
        assertNull(SuperflatTreeBiomeHelper.getCandidateBiome(level, new ChunkPos(251, 425)));
        assertEquals(Biomes.DARK_FOREST, SuperflatTreeBiomeHelper.getCandidateBiome(level, new ChunkPos(250, 426)).biome());
        player.discard();
    }

    @Test
    void treeBiomesAreNotRecordedOnLevelsThatAreNotFlat() {
        ServerLevel hills = new ServerLevel(Launcher.server, ResourceKey.create(ResourceKey.createRegistryKey(
                Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("hills")), new ChunkGenerator() {
            @Override
            public BlockState getBaseBlock(int y) {
                return (y < -60 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
            }

            @Override
            public int getBaseHeight() {
                return -60;
            }
        });
        // Added to the server's level list for the pass and removed at the end, so later tests see
        // only the usual levels.
        Launcher.server.levels.add(hills);
        ServerPlayer player = new ServerPlayer(Launcher.server, hills, "Hills");
        // The point (4008.5, 7208.5) lies in chunk (250, 450), the chunk where the tree is built.
        player.setPos(4008.5, -60, 7208.5);
        Launcher.server.addPlayer(player);
        ChunkPos chunk = new ChunkPos(250, 450);
        tree(hills, chunk, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 8, 16);
        tickThroughNextPass();
        assertNull(SuperflatTreeBiomeHelper.getCandidateBiome(hills, chunk));
        Launcher.server.levels.remove(hills);
    }
}
