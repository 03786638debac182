// Stand-in for Minecraft's FlatLevelSource: the same layers everywhere from the bottom of the level up.
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
    private final int minY;
    private final List<BlockState> layers;

    public FlatLevelSource(int minY, List<BlockState> layers) {
        this.minY = minY;
        this.layers = layers;
    }

    @Override
    public BlockState getBaseBlock(int y) {
        int i = y - minY;
        return i >= 0 && i < layers.size() ? layers.get(i) : Blocks.AIR.defaultBlockState();
    }

    @Override
    public int getBaseHeight() {
        return minY + layers.size();
    }
}
