// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod and the host play, registered under minecraft: ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Each sound here holds only its id; Minecraft's SoundEvent also stores an optional fixed range.
 */
public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT,
            Identifier.withDefaultNamespace("item.armor.equip_generic"), new SoundEvent(Identifier.withDefaultNamespace("item.armor.equip_generic")));
    public static final SoundEvent BLAZE_SHOOT = register("entity.blaze.shoot");
    public static final SoundEvent DISPENSER_FAIL = register("block.dispenser.fail");
    public static final SoundEvent ITEM_BREAK = register("entity.item.break");

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, new SoundEvent(id));
    }
}
