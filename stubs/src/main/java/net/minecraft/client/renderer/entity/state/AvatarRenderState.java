// Stand-in for Minecraft's AvatarRenderState: a player-shaped humanoid state (players and mannequins).
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
}
