// Stand-in for Minecraft's SlimeRenderState: adds the slime size.
package net.minecraft.client.renderer.entity.state;

public class SlimeRenderState extends LivingEntityRenderState {
    public float size = 1.0F;
}
