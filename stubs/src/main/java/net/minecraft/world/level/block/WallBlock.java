// Stand-in for Minecraft's WallBlock: a plain solid block; no connection properties.
package net.minecraft.world.level.block;

public class WallBlock extends Block {
    public WallBlock(Properties properties) {
        super(properties);
    }
}
