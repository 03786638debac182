/*
 * Fuel item whose burn time is fixed at BURN_TICKS (200) for every recipe type, ignoring the fuel
 * values passed in; that is one eighth of vanilla coal's 1600.
 */
package com.syvolix.oreslimes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.FuelValues;

import org.jspecify.annotations.Nullable;

public class CoalNuggetItem extends Item {
    public static final int BURN_TICKS = 200;

    public CoalNuggetItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType, FuelValues fuelValues) {
        return BURN_TICKS;
    }
}
