/*
 * Reuses the vanilla chest block entity under this mod's own block entity type, with its own
 * default name. It opens a three-row chest menu over itself. Storage and saving come from
 * ChestBlockEntity.
 */
package com.syvolix.oreslimes.block.entity;

import com.syvolix.oreslimes.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SlimeChestBlockEntity extends ChestBlockEntity {
    public SlimeChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SLIME_CHEST.get(), pos, state);
    }

    @Override
    protected Component getDefaultName() {
        // Used as the menu title unless the chest has a custom name.
        return Component.translatable("container.oreslimes.slime_chest");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Three rows of nine cover the 27 slots the chest holds.
        return ChestMenu.threeRows(containerId, inventory, this);
    }
}
