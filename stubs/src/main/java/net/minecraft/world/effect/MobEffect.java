// Stand-in for Minecraft's MobEffect: a status effect kind, identified by its registry entry.
package net.minecraft.world.effect;

public class MobEffect {
}
