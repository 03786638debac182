// Stand-in for Minecraft's Items: the vanilla items the mod names, plus a BlockItem for each vanilla block that has one.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item OAK_SAPLING = registerBlock(Blocks.OAK_SAPLING);
    public static final Item SPRUCE_SAPLING = registerBlock(Blocks.SPRUCE_SAPLING);
    public static final Item BIRCH_SAPLING = registerBlock(Blocks.BIRCH_SAPLING);
    public static final Item DANDELION = registerBlock(Blocks.DANDELION);
    public static final Item POPPY = registerBlock(Blocks.POPPY);
    public static final Item AZURE_BLUET = registerBlock(Blocks.AZURE_BLUET);
    public static final Item BROWN_MUSHROOM = registerBlock(Blocks.BROWN_MUSHROOM);
    public static final Item RED_MUSHROOM = registerBlock(Blocks.RED_MUSHROOM);
    public static final Item BEE_NEST = registerBlock(Blocks.BEE_NEST);
    public static final Item HONEY_BLOCK = registerBlock(Blocks.HONEY_BLOCK);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", properties -> new BlockItem(Blocks.WHEAT, properties));
    /**
     * Unlike the game's carrot, this item has no food component, so it cannot be eaten here.
     */
    public static final Item CARROT = register("carrot", properties -> new BlockItem(Blocks.CARROTS, properties));
    /**
     * A plain Item here, so using bone meal on a crop or sapling does nothing, unlike the game's
     * bone meal item.
     */
    public static final Item BONE_MEAL = register("bone_meal", Item::new);
    public static final Item COAL = register("coal", Item::new);
    public static final Item COPPER_INGOT = register("copper_ingot", Item::new);
    public static final Item IRON_INGOT = register("iron_ingot", Item::new);
    public static final Item IRON_NUGGET = register("iron_nugget", Item::new);
    /**
     * A plain Item here; in the game redstone is the block item that places redstone wire.
     */
    public static final Item REDSTONE = register("redstone", Item::new);
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", Item::new);
    public static final Item GOLD_INGOT = register("gold_ingot", Item::new);
    public static final Item GOLD_NUGGET = register("gold_nugget", Item::new);
    public static final Item EMERALD = register("emerald", Item::new);
    public static final Item DIAMOND = register("diamond", Item::new);
    public static final Item HONEYCOMB = register("honeycomb", Item::new);
    public static final Item SLIME_BALL = register("slime_ball", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item LEATHER_HELMET = register("leather_helmet", properties -> new Item(properties.humanoidArmor(ArmorMaterials.LEATHER, ArmorType.HELMET)));

    static {
        // Blocks that the game gives no item, or an item under another name, still get a BlockItem
        // named after the block here unless they are in this list.
        List<Block> withoutItem = List.of(Blocks.AIR, Blocks.WATER, Blocks.LAVA, Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.FROSTED_ICE, Blocks.WHEAT, Blocks.CARROTS);
        for (Block block : List.copyOf(BuiltInRegistries.BLOCK.stream().toList())) {
            if ("minecraft".equals(BuiltInRegistries.BLOCK.getKey(block).getNamespace()) && !withoutItem.contains(block) && !Item.BY_BLOCK.containsKey(block)) {
                registerBlock(block);
            }
        }
    }

    private static Item registerBlock(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), properties -> new BlockItem(block, properties));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
