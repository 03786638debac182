// Stand-in for Minecraft's LivingEntityRenderState: adds the view angles.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
}
