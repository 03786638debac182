// Stand-in for Minecraft's EntityRenderer: builds a render state from an entity; submits nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    protected void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        // Glowing entities get a white outline (no teams here).
        state.outlineColor = entity.hasGlowingTag() ? 0xFFFFFF : EntityRenderState.NO_OUTLINE;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
    }
}
