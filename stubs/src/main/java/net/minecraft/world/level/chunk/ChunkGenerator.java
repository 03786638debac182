// Stand-in for Minecraft's ChunkGenerator: gives the block of a position no one has set.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkGenerator {
    public abstract BlockState getBaseBlock(int y);

    public abstract int getBaseHeight();
}
