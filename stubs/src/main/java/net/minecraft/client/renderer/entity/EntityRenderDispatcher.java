// Stand-in for Minecraft's EntityRenderDispatcher: renderers by entity type plus player and mannequin renderers per skin model; submits an entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.entity.ClientMannequin;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public class EntityRenderDispatcher {
    public final EntityModelSet modelSet = new EntityModelSet();
    public final EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet);
    /**
     * Starts empty, so getRenderer gives null for any other entity type until an entry is put here
     * by hand; Minecraft's dispatcher builds a renderer for each registered entity type when
     * resources reload.
     */
    public final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    public final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers = new LinkedHashMap<>();
    public final Map<PlayerModelType, AvatarRenderer<ClientMannequin>> mannequinRenderers = new LinkedHashMap<>();

    public EntityRenderDispatcher() {
        for (PlayerModelType type : PlayerModelType.values()) {
            playerRenderers.put(type, new AvatarRenderer<>(context, type == PlayerModelType.SLIM));
            mannequinRenderers.put(type, new AvatarRenderer<>(context, type == PlayerModelType.SLIM));
        }
    }

    // Players and mannequins use the wide skin model here.
    public EntityRenderer<?, ?> getRenderer(Entity entity) {
        if (entity instanceof Player) {
            return playerRenderers.get(PlayerModelType.WIDE);
        }
        if (entity instanceof Mannequin) {
            return mannequinRenderers.get(PlayerModelType.WIDE);
        }
        return renderers.get(entity.getType());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(Entity entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer renderer = getRenderer(entity);
        renderer.submit(renderer.createRenderState(entity, partialTick), poseStack, collector);
    }
}
