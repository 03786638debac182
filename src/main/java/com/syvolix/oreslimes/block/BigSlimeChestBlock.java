package com.syvolix.oreslimes.block;

import com.syvolix.oreslimes.block.entity.BigSlimeChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Chest block whose BigSlimeChestBlockEntity merges with seven others into a 2×2×2 cube. Placing
 * or removing one re-checks every cube around it.
 */
public class BigSlimeChestBlock extends Block implements EntityBlock {
    public BigSlimeChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BigSlimeChestBlockEntity(pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        if (level.getBlockEntity(pos) instanceof BigSlimeChestBlockEntity bigChest) {
            bigChest.validateStructure();
        }
    }

    /**
     * The block entity has dropped only this block's 27 stacks; splits the cube so the other
     * members go back to standalone chests that keep their own items.
     */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        BigSlimeChestBlockEntity.recalculateAround(level, pos);
    }

    /**
     * The client builds its menu from the extra data, written in the order
     * BigSlimeChestMenu.readClientData reads it: the position, then the total row count.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (level.getBlockEntity(pos) instanceof BigSlimeChestBlockEntity bigChest && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(bigChest, buffer -> {
                buffer.writeBlockPos(pos);
                buffer.writeVarInt(bigChest.getTotalRows());
            });
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
