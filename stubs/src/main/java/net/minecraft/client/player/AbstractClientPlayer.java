// Stand-in for Minecraft's AbstractClientPlayer: the client-side player type; in this one-process host the rendered player is the server's.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, String name) {
        super(level, name);
    }
}
