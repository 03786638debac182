// Stand-in for Minecraft's PlayerList: the players on the server, and respawning them.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    // Restores the same player object at the spawn point with full health, no effects and, as the
    // game's new player object, no attachments (none is copied on death).
    public ServerPlayer respawn(ServerPlayer player) {
        player.attachments.clear();
        player.removeAllEffects();
        player.setHealth(player.getMaxHealth());
        player.fallDistance = 0;
        player.moveToSpawn();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
