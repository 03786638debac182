/*
 * Renders one ore slime variant with the vanilla slime renderer. It swaps in the variant's body
 * texture and replaces the vanilla outer layer with OreSlimeOuterLayer, which draws a shared shell
 * texture tinted by the variant's color.
 */
package com.syvolix.oreslimes.client;

import com.syvolix.oreslimes.entity.OreSlimeType;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.client.renderer.entity.layers.SlimeOuterLayer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;

public class OreSlimeRenderer extends SlimeRenderer {
    private final Identifier texture;

    public OreSlimeRenderer(EntityRendererProvider.Context context, OreSlimeType oreType) {
        super(context);
        // The inherited vanilla outer layer is removed first so the slime is not drawn with two
        // shells.
        this.layers.removeIf(layer -> layer instanceof SlimeOuterLayer);
        this.addLayer(new OreSlimeOuterLayer(this, context.getModelSet(), Identifier.fromNamespaceAndPath("oreslimes", "textures/entity/ore_slime_outer_shell.png"), oreType.outerShellColor()));
        this.texture = oreType.texture();
    }

    @Override
    public Identifier getTextureLocation(SlimeRenderState renderState) {
        // Every slime drawn by this renderer gets the same texture, whatever its render state.
        return this.texture;
    }
}
