/*
 * Registers the block entity types for the furnace and both chest blocks, and gives the big chest
 * item access. Nothing is built until register hands the deferred register to the mod bus. Each
 * supplier then looks up its ModBlocks holder, which relies on blocks being registered before
 * block entity types. registerCapabilities needs BIG_SLIME_CHEST already registered.
 */
package com.syvolix.oreslimes.registry;

import com.syvolix.oreslimes.block.entity.BigSlimeChestBlockEntity;
import com.syvolix.oreslimes.block.entity.SlimeChestBlockEntity;
import com.syvolix.oreslimes.block.entity.SlimyFurnaceBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "oreslimes");

    /**
     * Each type lists exactly one valid block, so it only belongs at positions holding that
     * ModBlocks block. ModBlocks.…get() runs only when the supplier does, not when this class
     * loads.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SlimyFurnaceBlockEntity>> SLIMY_FURNACE =
            BLOCK_ENTITY_TYPES.register("slimy_furnace", () -> new BlockEntityType<>(
                    SlimyFurnaceBlockEntity::new, false, ModBlocks.SLIMY_FURNACE.get()));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SlimeChestBlockEntity>> SLIME_CHEST =
            BLOCK_ENTITY_TYPES.register("slime_chest", () -> new BlockEntityType<>(
                    SlimeChestBlockEntity::new, false, ModBlocks.SLIME_CHEST.get()));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BigSlimeChestBlockEntity>> BIG_SLIME_CHEST =
            BLOCK_ENTITY_TYPES.register("big_slime_chest", () -> new BlockEntityType<>(
                    BigSlimeChestBlockEntity::new, false, ModBlocks.BIG_SLIME_CHEST.get()));

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Only the big chest exposes an item handler. A fresh wrapper is made for every lookup
        // with the queried side, so the block entity's per-side slot rules apply to whoever asks.
        event.registerBlockEntity(Capabilities.Item.BLOCK, BIG_SLIME_CHEST.get(),
                (blockEntity, direction) -> new WorldlyContainerWrapper(blockEntity, direction));
    }

    public static void register(IEventBus modBus) {
        BLOCK_ENTITY_TYPES.register(modBus);
    }
}
