// Stand-in for Minecraft's EntitySpawnReason: why an entity is being spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, CHUNK_GENERATION, SPAWNER, TRIGGERED, SPAWN_ITEM_USE, COMMAND, EVENT, LOAD
}
