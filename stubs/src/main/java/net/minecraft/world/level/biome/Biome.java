// Stand-in for Minecraft's Biome: only referred to through its ResourceKey.
package net.minecraft.world.level.biome;

public class Biome {
}
