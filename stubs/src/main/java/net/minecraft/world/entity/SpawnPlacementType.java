// Stand-in for Minecraft's SpawnPlacementType: the kind of spot a spawn needs (only named here).
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
