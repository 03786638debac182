/*
 * Makes sure each server player carries the mana attachment and regenerates mana each tick.
 * Calling getData on a NeoForge attachment type creates the default value when it is absent. The
 * login and respawn handlers call it only for that side effect, and the tick handler does the same
 * before ManaManager.regenerateMana runs.
 */
package com.syvolix.oreslimes.event;

import com.syvolix.oreslimes.mana.ManaManager;
import com.syvolix.oreslimes.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class PlayerManaEvents {
    private PlayerManaEvents() {
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        player.getData(ModAttachments.PLAYER_MANA.get());
        ManaManager.regenerateMana(player);
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        player.getData(ModAttachments.PLAYER_MANA.get());
    }

    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        player.getData(ModAttachments.PLAYER_MANA.get());
    }
}
