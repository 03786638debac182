/*
 * Registers this mod's blocks, block entities, attachments, items, entities and menus on the mod
 * event bus, then wires its event handlers onto the two buses NeoForge provides. Setup events such
 * as attributes, spawn placements and capabilities go on the mod bus. In-game events go on the
 * global NeoForge bus: server ticks, combat, falls, targeting, player ticks, login, respawn and
 * command registration. Client-side handlers are attached only on the physical client.
 */
package com.syvolix.oreslimes;

import com.syvolix.oreslimes.client.OreSlimesClient;
import com.syvolix.oreslimes.event.MagicWandEvents;
import com.syvolix.oreslimes.event.PlayerManaEvents;
import com.syvolix.oreslimes.event.SlimeEquipmentEvents;
import com.syvolix.oreslimes.registry.ModAttachments;
import com.syvolix.oreslimes.registry.ModBlockEntities;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModItems;
import com.syvolix.oreslimes.registry.ModMenus;
import com.syvolix.oreslimes.world.OreSlimeWorldSpawner;
import com.syvolix.oreslimes.world.SuperflatTreeBiomeHelper;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(OreSlimes.MOD_ID)
public final class OreSlimes {
	public static final String MOD_ID = "oreslimes";

	public OreSlimes(IEventBus modBus, ModContainer modContainer) {
		// Register blocks, block entities, attachments, items, entities, and menus.
		ModBlocks.register(modBus);
		ModBlockEntities.register(modBus);
		ModAttachments.register(modBus);
		ModItems.register(modBus);
		ModEntities.register(modBus);
		ModMenus.register(modBus);

		// These three are mod-bus events fired during loading, so they are registered here next to
		// the deferred registries rather than on the game bus.
		modBus.addListener(ModEntities::registerEntityAttributes);
		modBus.addListener(ModEntities::registerSpawnPlacements);
		modBus.addListener(ModBlockEntities::registerCapabilities);

		// The check keeps OreSlimesClient and the client-only classes it refers to out of the
		// dedicated-server code path.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			OreSlimesClient.registerClientEvents(modBus);
		}

		// Every listener from here down is a game-time event on the global bus, so the handlers
		// run while worlds are loaded and not during mod setup.
		NeoForge.EVENT_BUS.addListener(OreSlimeWorldSpawner::onServerTick);
		NeoForge.EVENT_BUS.addListener(SuperflatTreeBiomeHelper::onServerTick);
		NeoForge.EVENT_BUS.addListener(SuperflatTreeBiomeHelper::onServerStopped);
		NeoForge.EVENT_BUS.addListener(SlimeEquipmentEvents::onAttackEntity);
		NeoForge.EVENT_BUS.addListener(SlimeEquipmentEvents::onLivingDamagePre);
		NeoForge.EVENT_BUS.addListener(SlimeEquipmentEvents::onLivingFall);
		NeoForge.EVENT_BUS.addListener(SlimeEquipmentEvents::onPlayerTick);
		NeoForge.EVENT_BUS.addListener(SlimeEquipmentEvents::onLivingChangeTarget);
		NeoForge.EVENT_BUS.addListener(MagicWandEvents::onPlayerTick);
		NeoForge.EVENT_BUS.addListener(PlayerManaEvents::onPlayerTick);
		NeoForge.EVENT_BUS.addListener(PlayerManaEvents::onPlayerLoggedIn);
		NeoForge.EVENT_BUS.addListener(PlayerManaEvents::onPlayerRespawn);
		NeoForge.EVENT_BUS.addListener(this::registerCommands);
	}

	private void registerCommands(RegisterCommandsEvent event) {
		OreSlimesTestCommands.register(event);
	}
}
