/*
 * Runs a standard furnace under this mod's block entity type, using the vanilla smelting recipes
 * and the vanilla furnace menu. Fuel, cooking progress and saving are handled by
 * AbstractFurnaceBlockEntity.
 */
package com.syvolix.oreslimes.block.entity;

import com.syvolix.oreslimes.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SlimyFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public SlimyFurnaceBlockEntity(BlockPos pos, BlockState state) {
        // RecipeType.SMELTING makes the furnace accept the same recipes as a vanilla furnace.
        super(ModBlockEntities.SLIMY_FURNACE.get(), pos, state, RecipeType.SMELTING);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.oreslimes.slimy_furnace");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory playerInventory) {
        // dataAccess passes burn time and cooking progress to the menu, which the furnace screen
        // uses to draw its flame and arrow.
        return new FurnaceMenu(containerId, playerInventory, this, this.dataAccess);
    }
}
