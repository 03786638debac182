/*
 * Declares the mod's five blocks in a deferred block register; no block exists until register
 * attaches BLOCKS to the mod bus and the registry event runs each supplier. Every supplier builds
 * a resource key and sets it on the properties before constructing its block. Four of the blocks
 * share instant-break strength, slime sounds and no occlusion. ModBlockEntities resolves the
 * furnace and chest holders to tie its block entity types to these blocks.
 */
package com.syvolix.oreslimes.registry;

import com.syvolix.oreslimes.block.BigSlimeChestBlock;
import com.syvolix.oreslimes.block.SlimeChestBlock;
import com.syvolix.oreslimes.block.SlimeTableBlock;
import com.syvolix.oreslimes.block.SlimyFurnaceBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("oreslimes");

    public static final DeferredBlock<Block> SLIME_TABLE = BLOCKS.register("slime_table", () -> {
        // The key repeats the registry name passed to register, and setId must put it on the
        // properties before the block constructor runs, so a new block has to keep both names in
        // step.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("oreslimes", "slime_table"));
        return new SlimeTableBlock(BlockBehaviour.Properties.of()
                .setId(key)
                .strength(0.0F)
                .sound(SoundType.SLIME_BLOCK)
                .noOcclusion());
    });

    public static final DeferredBlock<Block> SLIMY_FURNACE = BLOCKS.register("slimy_furnace", () -> {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("oreslimes", "slimy_furnace"));
        // ofFullCopy takes every vanilla furnace property first and the calls below override only
        // id, strength, sound and occlusion, so all other furnace properties carry over unchanged.
        return new SlimyFurnaceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE)
                .setId(key)
                .strength(0.0F)
                .sound(SoundType.SLIME_BLOCK)
                .noOcclusion());
    });

    public static final DeferredBlock<Block> SLIME_CHEST = BLOCKS.register("slime_chest", () -> {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("oreslimes", "slime_chest"));
        // Both chests copy the vanilla chest properties and differ only in block class and id.
        return new SlimeChestBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST)
                .setId(key)
                .strength(0.0F)
                .sound(SoundType.SLIME_BLOCK)
                .noOcclusion());
    });

    public static final DeferredBlock<Block> BIG_SLIME_CHEST = BLOCKS.register("big_slime_chest", () -> {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("oreslimes", "big_slime_chest"));
        return new BigSlimeChestBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST)
                .setId(key)
                .strength(0.0F)
                .sound(SoundType.SLIME_BLOCK)
                .noOcclusion());
    });

    public static final DeferredBlock<Block> SLIME_WALL = BLOCKS.register("slime_wall", () -> {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("oreslimes", "slime_wall"));
        // The wall starts from default properties rather than a copy. It is the one block here
        // with nonzero strength, 0.8F, so it takes time to break.
        return new WallBlock(BlockBehaviour.Properties.of()
                .setId(key)
                .strength(0.8F)
                .sound(SoundType.SLIME_BLOCK)
                .noOcclusion());
    });

    /**
     * Must run on the mod event bus before any holder here, or any ModBlockEntities supplier that
     * reads one, is resolved.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
