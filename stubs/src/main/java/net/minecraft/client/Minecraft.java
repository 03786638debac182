// Stand-in for Minecraft's client: one instance whose player is the server's player (one process); options, font, HUD, screen, renderers and an assets/ resource manager.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public @Nullable Player player;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public @Nullable MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public @Nullable Screen screen;
    // GUI-scaled size of the default 854x480 window at GUI scale 2.
    public int guiWidth = 427;
    public int guiHeight = 240;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    // Replaceable, as a resource reload with other packs would replace it.
    public ResourceManager resourceManager = new ResourceManager("assets");

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(guiWidth, guiHeight);
        }
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }
}
