/*
 * Draws a translucent second slime body over each ore slime, using the vanilla outer-shell
 * geometry with a given texture and one fixed tint color per layer instance. The renderer that
 * owns it supplies the texture and color once at construction. Each frame, submit hands the shell
 * model to the collector with the frame's render state.
 */
package com.syvolix.oreslimes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class OreSlimeOuterLayer extends RenderLayer<SlimeRenderState, SlimeModel> {
    private final SlimeModel model;
    private final Identifier texture;
    private final int color;

    public OreSlimeOuterLayer(RenderLayerParent<SlimeRenderState, SlimeModel> parent, EntityModelSet modelSet, Identifier texture, int color) {
        super(parent);
        // The layer bakes its own outer-shell model from the entity model set, so it draws the
        // shell geometry whatever model the parent renderer uses for the body.
        this.model = new SlimeModel(modelSet.bakeLayer(ModelLayers.SLIME_OUTER));
        this.texture = texture;
        this.color = color;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, SlimeRenderState renderState, float limbSwing, float limbSwingAmount) {
        // An invisible slime submits nothing from this layer.
        if (!renderState.isInvisible) {
            // The shell goes into order group 1 rather than the collector's default. It uses the
            // translucent entity render type so the texture's alpha shows through. The fixed color
            // tints the texture, NO_OVERLAY leaves out the hurt and death overlay, and the state's
            // outline color is passed along for glowing outlines.
            collector.order(1).submitModel(this.model, renderState, poseStack, RenderTypes.entityTranslucent(this.texture), packedLight, OverlayTexture.NO_OVERLAY, this.color, null, renderState.outlineColor, null);
        }
    }
}
