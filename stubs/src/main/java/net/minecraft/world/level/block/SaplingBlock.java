// Stand-in for Minecraft's SaplingBlock: bone meal (45% a try) turns it into its tree's log.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends BushBlock implements BonemealableBlock {
    private final Block log;

    public SaplingBlock(Block log, Properties properties) {
        super(properties);
        this.log = log;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return random.nextFloat() < 0.45F;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // One log replaces the sapling here; Minecraft first advances the sapling's stage and then
        // grows a whole tree.
        level.setBlock(pos, log.defaultBlockState(), 3);
    }
}
