/*
 * Gives a block a SlimeChestBlockEntity and, when a player uses it with an empty hand, opens a
 * three-row chest menu over that entity on the server. getMenuProvider looks up the entity at the
 * position and wraps it in a menu factory. useWithoutItem asks for that provider and opens it for
 * the server player. The comparator output reads the same entity's fill level.
 */
package com.syvolix.oreslimes.block;

import com.syvolix.oreslimes.block.entity.SlimeChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SlimeChestBlock extends Block implements EntityBlock {
    /**
     * Every menu this block opens shares this one title component.
     */
    private static final Component CONTAINER_TITLE = Component.translatable("container.oreslimes.slime_chest");

    public SlimeChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SlimeChestBlockEntity(pos, state);
    }

    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // The menu is built only if the position holds a SlimeChestBlockEntity; a missing or
        // different entity gives null, which useWithoutItem treats as nothing to open.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof SlimeChestBlockEntity slimeChest) {
            return new SimpleMenuProvider(
                    (containerId, inventory, player) -> ChestMenu.threeRows(containerId, inventory, slimeChest),
                    CONTAINER_TITLE
            );
        }
        return null;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client reports success at once without opening anything, because only the server
        // side opens the menu below.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        MenuProvider provider = getMenuProvider(state, level, pos);
        // Without a provider, or for a player that is not a ServerPlayer, nothing opens and PASS
        // lets the interaction fall through.
        if (provider != null && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(provider);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean skipRendering(BlockState state, BlockState adjacentState, Direction direction) {
        // Returning false culls no face of this block against any neighbour, even another of the
        // same kind.
        return false;
    }

    @Override
    public boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    public int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // A missing or different block entity gives a comparator signal of 0; otherwise strength
        // follows the vanilla fill-level formula for the container.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof SlimeChestBlockEntity slimeChest) {
            return AbstractContainerMenu.getRedstoneSignalFromContainer(slimeChest);
        }
        return 0;
    }
}
