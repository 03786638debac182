// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs name, registered under minecraft: ids.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Air and most blocks below are plain Block objects here; in Minecraft air, grass, farmland,
     * logs, leaves, ice, the crafting table, chest, furnace and honey block each have their own
     * subclass.
     */
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    public static final Block STONE = register("stone", Block::new, Properties.of());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, Properties.of());
    public static final Block DIRT = register("dirt", Block::new, Properties.of());
    public static final Block PODZOL = register("podzol", Block::new, Properties.of());
    public static final Block MYCELIUM = register("mycelium", Block::new, Properties.of());
    public static final Block FARMLAND = register("farmland", Block::new, Properties.of());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, Properties.of());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", Block::new, Properties.of());
    public static final Block DEEPSLATE = register("deepslate", Block::new, Properties.of());
    public static final Block BEDROCK = register("bedrock", Block::new, Properties.of());
    public static final Block SAND = register("sand", Block::new, Properties.of());
    public static final Block RED_SAND = register("red_sand", Block::new, Properties.of());
    public static final Block OAK_LOG = register("oak_log", Block::new, Properties.of());
    public static final Block SPRUCE_LOG = register("spruce_log", Block::new, Properties.of());
    public static final Block BIRCH_LOG = register("birch_log", Block::new, Properties.of());
    public static final Block DARK_OAK_LOG = register("dark_oak_log", Block::new, Properties.of());
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, Properties.of());
    public static final Block BIRCH_LEAVES = register("birch_leaves", Block::new, Properties.of());
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", Block::new, Properties.of());
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", Block::new, Properties.of());
    public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block", Block::new, Properties.of());
    public static final Block MUSHROOM_STEM = register("mushroom_stem", Block::new, Properties.of());
    public static final Block ICE = register("ice", Block::new, Properties.of());
    public static final Block PACKED_ICE = register("packed_ice", Block::new, Properties.of());
    public static final Block BLUE_ICE = register("blue_ice", Block::new, Properties.of());
    public static final Block FROSTED_ICE = register("frosted_ice", Block::new, Properties.of());
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, Properties.of());
    public static final Block CHEST = register("chest", Block::new, Properties.of());
    public static final Block FURNACE = register("furnace", Block::new, Properties.of());
    public static final Block HONEY_BLOCK = register("honey_block", Block::new, Properties.of());
    /**
     * Water and lava are plain blocks without collision here; Minecraft's are liquid blocks backed
     * by fluids.
     */
    public static final Block WATER = register("water", Block::new, Properties.of().noCollision());
    public static final Block LAVA = register("lava", Block::new, Properties.of().noCollision());
    public static final Block FIRE = register("fire", Block::new, Properties.of().noCollision());
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, Properties.of().noCollision());
    public static final Block TORCH = register("torch", TorchBlock::new, Properties.of());
    public static final Block OAK_SAPLING = register("oak_sapling", properties -> new SaplingBlock(OAK_LOG, properties), Properties.of());
    public static final Block SPRUCE_SAPLING = register("spruce_sapling", properties -> new SaplingBlock(SPRUCE_LOG, properties), Properties.of());
    public static final Block BIRCH_SAPLING = register("birch_sapling", properties -> new SaplingBlock(BIRCH_LOG, properties), Properties.of());
    /**
     * Flowers are BushBlocks here; Minecraft makes them FlowerBlocks.
     */
    public static final Block DANDELION = register("dandelion", BushBlock::new, Properties.of());
    public static final Block POPPY = register("poppy", BushBlock::new, Properties.of());
    public static final Block AZURE_BLUET = register("azure_bluet", BushBlock::new, Properties.of());
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", properties -> new MushroomBlock(BROWN_MUSHROOM_BLOCK, properties), Properties.of());
    public static final Block RED_MUSHROOM = register("red_mushroom", properties -> new MushroomBlock(RED_MUSHROOM_BLOCK, properties), Properties.of());
    public static final Block WHEAT = register("wheat", CropBlock::new, Properties.of());
    public static final Block CARROTS = register("carrots", CropBlock::new, Properties.of());
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, Properties.of());
    public static final Block BEE_NEST = register("bee_nest", BeehiveBlock::new, Properties.of());

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
