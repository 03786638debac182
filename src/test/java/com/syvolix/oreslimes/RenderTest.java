/*
 * Checks what the client renderers submit for the mod's ore slimes, projectiles and slime armor.
 * The client is booted once, entities are created in the server overworld, and each render pass is
 * collected into a fresh SubmitNodeCollector whose submissions are read back in draw order.
 * Helpers build and place entities and a player, and shellsWearing equips armor pieces and turns
 * every submission after the body into one comparable string. Tests compare counts, textures,
 * tints, draw order, scale and visible model parts. One test swaps the client's resource manager
 * for a filtering one and restores it in a finally block.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.syvolix.oreslimes.client.render.SlimeArmorShellLayer;
import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * Shared by every test; the dispatcher's renderer maps and baked model set are also read
     * directly by some tests.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    private static final EntityRenderDispatcher DISPATCHER = MC.getEntityRenderDispatcher();
    /**
     * Path prefix for humanoid shell textures; expected strings append the armor set folder and
     * file, as in iron_slime/outer_flat.png.
     */
    private static final String SHELL = "textures/entity/equipment/humanoid/";

    @BeforeAll
    static void boot() {
        // Runs once before any test in the class, so Launcher.server and its overworld exist for
        // entity and player construction.
        Launcher.boot(Dist.CLIENT);
    }

    /**
     * Spawns with the COMMAND reason and places the entity at x 8000.5, y -60 and the given z;
     * each test passes its own z.
     */
    private static <T extends Entity> T create(EntityType<T> type, double z) {
        T entity = type.create(Launcher.server.overworld(), EntitySpawnReason.COMMAND);
        entity.setPos(8000.5, -60, z);
        return entity;
    }

    /**
     * A new pose stack and collector per call mean the returned list holds only this entity's
     * submissions, drawn with partial tick 1.0.
     */
    private static List<Submission> render(Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        DISPATCHER.submit(entity, 1.0F, new PoseStack(), collector);
        return collector.inDrawOrder();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("oreslimes", path);
    }

    /**
     * A fresh, unequipped server player at z 130.5 in the overworld.
     */
    private static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(Launcher.server, Launcher.server.overworld(), "ShellPlayer");
        player.setPos(8000.5, -60, 130.5);
        return player;
    }

    // Puts the pieces on, renders the entity and lists its shells: render type, texture path, tint, scale and visible parts.
    @SafeVarargs
    private static List<String> shellsWearing(LivingEntity entity, DeferredHolder<Item, Item>... pieces) {
        // Each piece goes into the slot its registry path suffix names, through slotOf.
        for (DeferredHolder<Item, Item> piece : pieces) {
            entity.setItemSlot(slotOf(piece.getId().getPath()), new ItemStack(piece.get()));
        }
        List<Submission> submissions = render(entity);
        List<String> out = new ArrayList<>();
        // The first submission is the wearer's own body and is skipped, so with nothing worn the
        // result is empty. Each shell then becomes, for example, "entity_translucent
        // …/outer_flat.png 80C6CDD4 1.06 [root, head, hat]": the colour as eight hex digits and
        // the pose's x scale to two decimals.
        for (Submission s : submissions.subList(1, submissions.size())) {
            out.add(String.format("%s %s %08X %.2f %s", s.renderType().name(), s.texture().getPath(), s.color(), s.pose().scaleX(), s.visibleParts()));
        }
        return out;
    }

    private static EquipmentSlot slotOf(String path) {
        // Suffix chain: _helmet to HEAD, _chestplate to CHEST, _leggings to LEGS, and anything
        // else, such as iron_slime_boots or slimy_iron, to FEET.
        return path.endsWith("_helmet") ? EquipmentSlot.HEAD : path.endsWith("_chestplate") ? EquipmentSlot.CHEST
                : path.endsWith("_leggings") ? EquipmentSlot.LEGS : EquipmentSlot.FEET;
    }

    @Test
    void eachOreSlimeRendersItsTextureThenItsTintedShell() {
        // The one outer shell texture shared by every ore slime; it must exist as a client
        // resource.
        Identifier shell = id("textures/entity/ore_slime_outer_shell.png");
        assertTrue(MC.getResourceManager().getResource(shell).isPresent());
        // Every registered ore slime submits exactly two things: first its body texture, named
        // after its registry path, then the shell at order 1, tinted with its ore type's
        // outerShellColor and showing only the root and cube parts.
        for (DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> holder : ModEntities.ALL) {
            OreSlimeEntity slime = create(holder.get(), 100.5);
            List<Submission> submitted = render(slime);
            Identifier body = id("textures/entity/" + holder.getId().getPath() + ".png");
            assertEquals(2, submitted.size(), holder.getId().toString());
            assertEquals(body, submitted.get(0).texture());
            assertTrue(MC.getResourceManager().getResource(body).isPresent(), body.toString());
            assertEquals(shell, submitted.get(1).texture());
            assertEquals(1, submitted.get(1).order());
            assertEquals(slime.getOreType().outerShellColor(), submitted.get(1).color());
            assertEquals(List.of("root", "cube"), submitted.get(1).visibleParts());
        }
    }

    @Test
    void invisibleSlimeAndProjectilesSubmitNothing() {
        OreSlimeEntity slime = create(ModEntities.MAGIC_SLIME.get(), 110.5);
        // With invisibility active for 100 ticks the slime submits nothing at all, shell included.
        slime.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 100, 0));
        assertEquals(List.of(), render(slime));
        for (var projectile : List.of(ModEntities.MAGIC_WATER_PROJECTILE, ModEntities.MAGIC_LIGHT_PROJECTILE, ModEntities.MAGIC_STORM_PROJECTILE,
                ModEntities.MAGIC_ICE_PROJECTILE, ModEntities.MAGIC_FIRE_PROJECTILE, ModEntities.MAGIC_EARTH_PROJECTILE, ModEntities.MAGIC_HEALTH_PROJECTILE)) {
            // Each projectile has a registered renderer, so its empty submission list comes from
            // that renderer and not from an absent one.
            assertTrue(DISPATCHER.renderers.containsKey(projectile.get()));
            assertEquals(List.of(), render(create(projectile.get(), 110.5)));
        }
    }

    @Test
    void wornOreSlimeArmorGetsOneScaledTintedShellPerSlot() {
        // Each skin type's player renderer and mannequin renderer carries exactly one shell layer.
        for (PlayerModelType skin : PlayerModelType.values()) {
            for (LivingEntityRenderer<?, ?, ?> renderer : List.of(DISPATCHER.playerRenderers.get(skin), DISPATCHER.mannequinRenderers.get(skin))) {
                assertEquals(1, renderer.getLayers().stream().filter(SlimeArmorShellLayer.class::isInstance).count(), skin.toString());
            }
        }
        // Pieces from two different sets each get their own shell. Leggings use the
        // humanoid_leggings folder and leggings_flat, both at alpha 0x80 and scale 1.06.
        assertEquals(List.of(
                "entity_translucent " + SHELL + "iron_slime/outer_flat.png 80C6CDD4 1.06 [root, head, hat]",
                "entity_translucent textures/entity/equipment/humanoid_leggings/refined_slime/leggings_flat.png 8057F57A 1.06 [root, right_leg, left_leg]"),
                shellsWearing(player(), ModItems.IRON_SLIME_HELMET, ModItems.REFINED_SLIME_LEGGINGS));

        // A mannequin gets shells as well. A chestplate shows the body and both arms, and boots
        // show both legs.
        assertEquals(List.of(
                "entity_translucent " + SHELL + "magic_refined_gold_slime/outer_flat.png 80FFE8A6 1.06 [root, body, right_arm, left_arm]",
                "entity_translucent " + SHELL + "diamond_slime/outer_flat.png 8054EDFF 1.06 [root, right_leg, left_leg]"),
                shellsWearing(create(EntityType.MANNEQUIN, 120.5), ModItems.MAGIC_REFINED_GOLD_SLIME_CHESTPLATE, ModItems.DIAMOND_SLIME_BOOTS));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void slimSkinsUseSlimArmorModels() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.COPPER_SLIME_CHESTPLATE.get()));
        for (PlayerModelType skin : PlayerModelType.values()) {
            AvatarRenderer renderer = DISPATCHER.playerRenderers.get(skin);
            SubmitNodeCollector collector = new SubmitNodeCollector();
            // Submits through each skin's renderer directly with a render state built from the
            // same player, so every skin type is exercised.
            renderer.submit(renderer.createRenderState(player, 1.0F), new PoseStack(), collector);
            var armor = skin == PlayerModelType.SLIM ? ModelLayers.PLAYER_SLIM_ARMOR : ModelLayers.PLAYER_ARMOR;
            // Submission 1 is the chestplate model. Its root is mapped back through the baked
            // model set to a layer, which must be the slim armor chest layer for SLIM and the
            // standard armor chest layer for the others.
            assertEquals(armor.chest(), DISPATCHER.modelSet.baked.get(collector.submissions.get(1).model().root()), skin.toString());
        }
    }

    @Test
    void missingShellTextureFallsBackToSlimeShell() {
        ResourceManager assets = MC.resourceManager;
        // Hides every resource whose path contains /lapis_slime/, so the lapis shell textures look
        // absent.
        MC.resourceManager = new ResourceManager("assets") {
            @Override
            public Optional<Resource> getResource(Identifier id) {
                return id.getPath().contains("/lapis_slime/") ? Optional.empty() : super.getResource(id);
            }
        };
        try {
            // Both lapis pieces fall back to the slime folder's textures but keep the lapis tint
            // 80385DFF.
            assertEquals(List.of(
                    "entity_translucent " + SHELL + "slime/outer_flat.png 80385DFF 1.06 [root, head, hat]",
                    "entity_translucent textures/entity/equipment/humanoid_leggings/slime/leggings_flat.png 80385DFF 1.06 [root, right_leg, left_leg]"),
                    shellsWearing(player(), ModItems.LAPIS_SLIME_HELMET, ModItems.LAPIS_SLIME_LEGGINGS));
        } finally {
            // Restored even when an assertion fails, so later tests see the real assets.
            MC.resourceManager = assets;
        }
    }

    @Test
    void noShellForOtherNamespacesEmptySlotsOrPiecesInAnotherSlot() {
        ServerPlayer player = player();
        // No armor worn gives no shells.
        assertEquals(List.of(), shellsWearing(player));
        // A helmet from another namespace, slime boots placed in the chest slot and a non-armor
        // mod item in the legs slot also give no shells.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_SLIME_BOOTS.get()));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SLIMY_IRON.get()));
        assertEquals(List.of(), shellsWearing(player));
    }
}
