// Stand-in for Minecraft's MushroomBlock: stands on a solid block; bone meal (40% a try) grows a stem under a cap.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class MushroomBlock extends BushBlock implements BonemealableBlock {
    private final Block cap;

    public MushroomBlock(Block cap, Properties properties) {
        super(properties);
        this.cap = cap;
    }

    @Override
    protected boolean mayPlaceOn(BlockState below) {
        return below.blocksMotion();
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.4F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.setBlock(pos, Blocks.MUSHROOM_STEM.defaultBlockState(), 3);
        // A single stem with one cap block above replaces the mushroom here; Minecraft grows a
        // whole huge-mushroom feature.
        level.setBlock(pos.above(), cap.defaultBlockState(), 3);
    }
}
