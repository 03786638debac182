// Stand-in for Minecraft's SlimeOuterLayer: the untinted translucent outer slime cube, queued after the body.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class SlimeOuterLayer extends RenderLayer<SlimeRenderState, SlimeModel> {
    private final SlimeModel model;

    public SlimeOuterLayer(RenderLayerParent<SlimeRenderState, SlimeModel> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.model = new SlimeModel(modelSet.bakeLayer(ModelLayers.SLIME_OUTER));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, SlimeRenderState state, float yRot, float xRot) {
        // An invisible slime submits nothing here; Minecraft's layer still submits an outline-only
        // shell when the invisible slime is glowing.
        if (!state.isInvisible) {
            collector.order(1).submitModel(model, state, poseStack, RenderTypes.entityTranslucent(SlimeRenderer.SLIME_LOCATION), packedLight,
                    OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor, null);
        }
    }
}
