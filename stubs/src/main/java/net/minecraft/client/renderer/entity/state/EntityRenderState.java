// Stand-in for Minecraft's EntityRenderState: what a renderer reads from an entity (type, invisibility, outline, light).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;
    public EntityType<?> entityType;
    public boolean isInvisible;
    public int outlineColor = NO_OUTLINE;
    public int lightCoords = 0xF000F0;
}
