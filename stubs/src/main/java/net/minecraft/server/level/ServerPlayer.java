// Stand-in for Minecraft's ServerPlayer: a player on the server; command source, received messages, menus, game mode.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /**
     * This is a plain field here; in the game the level comes from the server's operator list.
     */
    public int permissionLevel;
    public final List<Component> messages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        moveToSpawn();
    }

    public void moveToSpawn() {
        // Always column 0,0 here; the game uses the level's spawn point and spawn radius.
        setPos(0.5, level().getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), level(), permissionLevel, getName().getString(), getDisplayName(), server, this);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Stored and printed here instead of sent to a client.
        messages.add(message);
        System.out.println(message.getString());
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            openClientMenu(menu, provider.getDisplayName(), extraData);
        }
        return OptionalInt.of(containerCounter);
    }

    // One process: the client copy is built from the extra data, kept in step by the server menu's
    // synchronizer, and shown in the screen registered for the menu type.
    private void openClientMenu(AbstractContainerMenu menu, Component title, Consumer<RegistryFriendlyByteBuf> extraData) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        if (extraData != null) {
            extraData.accept(buf);
        }
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, getInventory(), buf);
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu source, int slot, ItemStack stack) {
                clientMenu.setItem(slot, 0, stack);
            }

            @Override
            public void sendDataChange(AbstractContainerMenu source, int id, int value) {
                clientMenu.setData(id, value);
            }
        });
        MenuScreens.open(menu.getType(), clientMenu, title);
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) {
            if (containerMenu.stillValid(this)) {
                containerMenu.broadcastChanges();
            } else {
                closeContainer();
            }
        }
    }

    // The client moves a player; the server sees one standing on the ground at rest vertically.
    @Override
    protected void travel() {
        super.travel();
        if (onGround() && getDeltaMovement().y < 0) {
            setDeltaMovement(getDeltaMovement().x, 0, getDeltaMovement().z);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            // Null here, unlike the game, where containerMenu falls back to the inventory menu and
            // is never null.
            containerMenu = null;
        }
    }
}
