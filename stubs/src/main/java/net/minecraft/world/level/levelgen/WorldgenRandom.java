// Stand-in for Minecraft's WorldgenRandom: the seeded random that decides slime chunks.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public final class WorldgenRandom {
    private WorldgenRandom() {
    }

    // The same seed, chunk and salt always give the same sequence.
    public static RandomSource seedSlimeChunk(int chunkX, int chunkZ, long seed, long salt) {
        return RandomSource.create(seed + chunkX * 0x5DEECE66DL * chunkX + chunkX * 0x9E3779B97F4A7C15L
                + chunkZ * 0x2545F4914F6CDD1DL * chunkZ + chunkZ * 0xBF58476D1CE4E5B9L ^ salt);
    }
}
