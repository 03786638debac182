/*
 * Furnace block whose items and smelting state live in a SlimyFurnaceBlockEntity. The block type
 * is serialized through CODEC, which rebuilds it from its properties alone. getTicker attaches the
 * shared furnace ticker only on the server, and right-clicks reach openContainer, which opens the
 * block entity itself as the menu.
 */
package com.syvolix.oreslimes.block;

import com.mojang.serialization.MapCodec;
import com.syvolix.oreslimes.block.entity.SlimyFurnaceBlockEntity;
import com.syvolix.oreslimes.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Furnace that keeps its items in a SlimyFurnaceBlockEntity. Its bounce comes from
 * SlimeEquipmentEvents, not from this block.
 */
public class SlimyFurnaceBlock extends AbstractFurnaceBlock {
    /**
     * simpleCodec wraps the properties-only constructor, so this block carries no codec fields
     * beyond its properties.
     */
    public static final MapCodec<SlimyFurnaceBlock> CODEC = simpleCodec(SlimyFurnaceBlock::new);

    public SlimyFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<SlimyFurnaceBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SlimyFurnaceBlockEntity(pos, state);
    }

    /**
     * Only the server ticks the furnace; the client reads progress through the menu's data slots.
     */
    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createFurnaceTicker only returns a ticker when the requested type is the registered
        // slimy furnace type, and null for any other type.
        return level instanceof ServerLevel serverLevel
                ? createFurnaceTicker(serverLevel, type, ModBlockEntities.SLIMY_FURNACE.get())
                : null;
    }

    @Override
    protected void openContainer(Level level, BlockPos pos, Player player) {
        // If the entity at pos is missing or of another type, no menu opens and the click does
        // nothing.
        if (level.getBlockEntity(pos) instanceof SlimyFurnaceBlockEntity furnace) {
            player.openMenu(furnace);
        }
    }
}
