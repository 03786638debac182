// Stand-in for Minecraft's DamageSources: factory of the damage sources the host and the mod use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource fall() {
        return new DamageSource("fall", null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob_attack", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player_attack", player);
    }

    public DamageSource indirectMagic(Entity direct, Entity cause) {
        return new DamageSource("indirect_magic", cause);
    }
}
