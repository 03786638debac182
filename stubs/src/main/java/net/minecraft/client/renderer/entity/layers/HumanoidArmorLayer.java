// Stand-in for Minecraft's HumanoidArmorLayer: only the check whether a stack is armor worn in the given slot.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.ArmorType;

public class HumanoidArmorLayer {
    public static boolean shouldRender(ItemStack stack, EquipmentSlot slot) {
        if (stack.isEmpty()) {
            return false;
        }
        ArmorType type = stack.getItem().armorType;
        EquipmentSlot worn = type == ArmorType.HELMET ? EquipmentSlot.HEAD : type == ArmorType.CHESTPLATE ? EquipmentSlot.CHEST
                : type == ArmorType.LEGGINGS ? EquipmentSlot.LEGS : type == ArmorType.BOOTS ? EquipmentSlot.FEET : null;
        return worn == slot;
    }
}
