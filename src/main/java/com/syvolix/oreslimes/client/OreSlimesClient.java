/*
 * Client-side setup for the mod. registerClientEvents must be called with the mod event bus, or
 * none of the other handlers run. Once registered, the handlers supply entity renderers, two menu
 * screens, a mana HUD layer and an armor-shell layer for player and mannequin renderers. Apart
 * from the logger, the handlers share no state; each one acts only on the event it is given.
 */
package com.syvolix.oreslimes.client;

import com.syvolix.oreslimes.client.gui.ManaHudLayer;
import com.syvolix.oreslimes.client.render.SlimeArmorShellLayer;
import com.syvolix.oreslimes.client.screen.BigSlimeChestScreen;
import com.syvolix.oreslimes.entity.OreSlimeType;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraft.client.entity.ClientMannequin;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.slf4j.Logger;

public final class OreSlimesClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    static {
        // Logs once, when the JVM first initializes this class.
        LOGGER.info("[Ore Slimes] OreSlimesClient class loaded");
    }

    /**
     * Static-only holder, so it is never instantiated.
     */
    private OreSlimesClient() {
    }

    /**
     * Each listener's event type is taken from its method's parameter type, so these four lines
     * subscribe to four different mod-bus events.
     */
    public static void registerClientEvents(IEventBus modEventBus) {
        LOGGER.info("[Ore Slimes] Registering client listeners on the mod event bus");
        modEventBus.addListener(OreSlimesClient::onRegisterRenderers);
        modEventBus.addListener(OreSlimesClient::onRegisterMenuScreens);
        modEventBus.addListener(OreSlimesClient::onRegisterGuiLayers);
        modEventBus.addListener(OreSlimesClient::onAddPlayerArmorShellLayers);
    }

    /**
     * Each ore slime entity gets a factory that builds an OreSlimeRenderer bound to its matching
     * OreSlimeType. A mismatched pairing here would give an entity another variant's texture and
     * shell color.
     */
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.STONE_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.STONE));
        event.registerEntityRenderer(ModEntities.COAL_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.COAL));
        event.registerEntityRenderer(ModEntities.COPPER_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.COPPER));
        event.registerEntityRenderer(ModEntities.IRON_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.IRON));
        event.registerEntityRenderer(ModEntities.REDSTONE_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.REDSTONE));
        event.registerEntityRenderer(ModEntities.LAPIS_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.LAPIS));
        event.registerEntityRenderer(ModEntities.GOLD_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.GOLD));
        event.registerEntityRenderer(ModEntities.EMERALD_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.EMERALD));
        event.registerEntityRenderer(ModEntities.DIAMOND_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.DIAMOND));
        event.registerEntityRenderer(ModEntities.MAGIC_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.MAGIC));
        event.registerEntityRenderer(ModEntities.PLANT_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.PLANT));
        event.registerEntityRenderer(ModEntities.MUSHROOM_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.MUSHROOM));
        event.registerEntityRenderer(ModEntities.BEE_SLIME.get(), context -> new OreSlimeRenderer(context, OreSlimeType.BEE));
        // The magic projectile entities get NoopRenderer, so the entity itself draws no model.
        event.registerEntityRenderer(ModEntities.MAGIC_WATER_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_LIGHT_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_STORM_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_ICE_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_FIRE_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_EARTH_PROJECTILE.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_HEALTH_PROJECTILE.get(), NoopRenderer::new);
    }

    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The slime crafting menu reuses the vanilla CraftingScreen. This compiles only because
        // that menu type yields a CraftingMenu.
        event.register(ModMenus.SLIME_CRAFTING.get(), (menu, inventory, title) -> new CraftingScreen(menu, inventory, title));
        event.register(ModMenus.BIG_SLIME_CHEST.get(), (menu, inventory, title) -> new BigSlimeChestScreen(menu, inventory, title));
    }

    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // The mana HUD is registered under the oreslimes namespace, directly above the vanilla
        // food level layer. ManaHudLayer.render decides each frame whether anything is drawn.
        event.registerAbove(VanillaGuiLayers.FOOD_LEVEL, Identifier.fromNamespaceAndPath("oreslimes", "mana_hud"), ManaHudLayer::render);
    }

    /**
     * For each skin type, one shell model set is baked and shared by the player renderer and the
     * mannequin renderer of that skin.
     */
    public static void onAddPlayerArmorShellLayers(EntityRenderersEvent.AddLayers event) {
        LOGGER.info("[Ore Slimes] EntityRenderersEvent.AddLayers fired");
        for (PlayerModelType skinType : event.getSkins()) {
            ArmorModelSet<HumanoidModel<AvatarRenderState>> shellModels = createPlayerShellModels(event, skinType);

            AvatarRenderer<AbstractClientPlayer> playerRenderer = event.getPlayerRenderer(skinType);
            // The event can return no renderer for a skin type; such types are skipped without
            // adding a layer.
            if (playerRenderer != null) {
                LOGGER.info("[Ore Slimes] Registering SlimeArmorShellLayer for player skin {}", skinType);
                playerRenderer.addLayer(new SlimeArmorShellLayer<>(playerRenderer, shellModels));
            }

            AvatarRenderer<ClientMannequin> mannequinRenderer = event.getMannequinRenderer(skinType);
            if (mannequinRenderer != null) {
                LOGGER.info("[Ore Slimes] Registering SlimeArmorShellLayer for mannequin skin {}", skinType);
                mannequinRenderer.addLayer(new SlimeArmorShellLayer<>(mannequinRenderer, shellModels));
            }
        }
    }

    /**
     * Slim skins take the slim armor layers so the shell fits the thinner arms.
     */
    private static ArmorModelSet<HumanoidModel<AvatarRenderState>> createPlayerShellModels(EntityRenderersEvent.AddLayers event, PlayerModelType skinType) {
        // For example, PlayerModelType.SLIM picks PLAYER_SLIM_ARMOR, and any other skin type picks
        // PLAYER_ARMOR.
        ArmorModelSet<ModelLayerLocation> layerSet = skinType == PlayerModelType.SLIM ? ModelLayers.PLAYER_SLIM_ARMOR : ModelLayers.PLAYER_ARMOR;
        // Each armor layer location in the set is baked from the event's entity model set, and
        // each baked part is wrapped in a HumanoidModel.
        return ArmorModelSet.bake(layerSet, event.getEntityModels(), model -> new HumanoidModel<>(model));
    }
}
