// Stand-in for Minecraft's WorldGenLevel: a server level accessor that knows the world seed.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
