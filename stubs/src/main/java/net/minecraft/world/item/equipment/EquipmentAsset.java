// Stand-in for Minecraft's EquipmentAsset: the registry type naming worn-armor assets.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
