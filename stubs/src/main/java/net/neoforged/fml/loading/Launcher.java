// Stand-in for the NeoForge loader and the game's main classes: boots the mod in one process and runs console commands.
package net.neoforged.fml.loading;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.syvolix.oreslimes.OreSlimes;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public static IEventBus modBus;
    public static MinecraftServer server;
    public static ServerPlayer player;

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        boot(Arrays.asList(args).contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                run(line);
            }
            server.tickServer();
        }
        server.stopServer();
    }

    // Runs one console line as the operator player; feedback goes to the player, which prints it.
    public static void run(String line) {
        try {
            server.getCommands().getDispatcher().execute(line.strip().replaceFirst("^/", ""), player.createCommandSourceStack());
        } catch (CommandSyntaxException exception) {
            player.sendSystemMessage(Component.literal(exception.getMessage()));
        }
    }

    // Boots once per JVM, in the dist of the first call.
    public static synchronized void boot(Dist dist) {
        if (server != null) {
            return;
        }
        FMLEnvironment.dist = dist;
        modBus = BusBuilder.builder().build();
        // Vanilla content registers first, as the game's bootstrap does before mods load.
        List.of(Blocks.AIR, Items.AIR);
        new OreSlimes(modBus, new ModContainer(OreSlimes.MOD_ID));
        // Only these seven registries get a RegisterEvent here, in this fixed order, while
        // NeoForge posts one for every registry.
        List<ResourceKey<? extends Registry<?>>> order = List.of(Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        for (ResourceKey<? extends Registry<?>> key : order) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.registry(key)));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterGuiLayersEvent());
            modBus.post(new EntityRenderersEvent.AddLayers());
        }
        server = new MinecraftServer(0L);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        player = new ServerPlayer(server, server.overworld(), "Player");
        player.permissionLevel = 2;
        server.addPlayer(player);
        if (dist == Dist.CLIENT) {
            // On the client the server's player object also becomes the client's player, whereas
            // the game keeps a separate LocalPlayer on the client side.
            Minecraft.getInstance().player = player;
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
