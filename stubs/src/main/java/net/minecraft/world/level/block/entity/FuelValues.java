// Stand-in for Minecraft's FuelValues: burn ticks of the vanilla fuels the stand-in knows (coal, sticks, logs).
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class FuelValues {
    private static FuelValues vanilla;
    private final Map<Item, Integer> values = new HashMap<>();

    public static FuelValues vanillaBurnTimes() {
        // Cached once here; Minecraft's version takes registries and feature flags and builds a
        // new table on each call.
        if (vanilla == null) {
            vanilla = new FuelValues();
            vanilla.values.put(Items.COAL, 1600);
            vanilla.values.put(Items.STICK, 100);
            for (Block log : new Block[] {Blocks.OAK_LOG, Blocks.SPRUCE_LOG, Blocks.BIRCH_LOG, Blocks.DARK_OAK_LOG}) {
                vanilla.values.put(log.asItem(), 300);
            }
        }
        return vanilla;
    }

    public int burnDuration(ItemStack stack) {
        return values.getOrDefault(stack.getItem(), 0);
    }
}
