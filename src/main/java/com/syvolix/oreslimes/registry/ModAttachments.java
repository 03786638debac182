/*
 * Registers the mod's data attachment types in the "oreslimes" namespace. register must be handed
 * the mod event bus during setup; until then the PLAYER_MANA holder has nothing to resolve.
 */
package com.syvolix.oreslimes.registry;

import com.mojang.serialization.Codec;
import com.syvolix.oreslimes.mana.ManaManager;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    private ModAttachments() {}

    /**
     * Entries added here are only created once this register is attached to the mod bus by
     * register.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "oreslimes");

    /**
     * Starts full, is saved with the player and is synced to that player's client for the HUD.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> PLAYER_MANA =
            ATTACHMENT_TYPES.register("player_mana", () -> AttachmentType.builder(() -> ManaManager.MAX_MANA)
                    .serialize(Codec.INT)
                    .sync(ByteBufCodecs.VAR_INT)
                    .build());

    /**
     * Call once with the mod bus; registering the same DeferredRegister twice is not supported.
     */
    public static void register(IEventBus modBus) {
        ATTACHMENT_TYPES.register(modBus);
    }
}
