/*
 * Lists the seven elements a magic projectile can carry, each with a string id and a power value,
 * and maps every element to a trail particle and an impact particle. The projectile's damaging
 * branches pass power() as the damage amount; the HEALTH branch heals by a fixed amount and does
 * not read its negative power.
 */
package com.syvolix.oreslimes.entity;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.Blocks;

public enum MagicElement {
    WATER("water", 3.0F),
    LIGHT("light", 4.0F),
    STORM("storm", 4.0F),
    ICE("ice", 6.0F),
    FIRE("fire", 5.0F),
    EARTH("earth", 4.0F),
    HEALTH("health", -4.0F);

    private final String id;
    private final float power;

    MagicElement(String id, float power) {
        this.id = id;
        this.power = power;
    }

    public String id() {
        return this.id;
    }

    public float power() {
        return this.power;
    }

    /**
     * The two particle switches differ only for WATER, with bubbles in flight and a splash on
     * impact; EARTH builds a new dirt block particle on each call.
     */
    public ParticleOptions trailParticle() {
        return switch (this) {
            case WATER -> ParticleTypes.BUBBLE;
            case LIGHT -> ParticleTypes.END_ROD;
            case STORM -> ParticleTypes.CRIT;
            case ICE -> ParticleTypes.CLOUD;
            case FIRE -> ParticleTypes.FLAME;
            case EARTH -> new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState());
            case HEALTH -> ParticleTypes.HEART;
        };
    }

    public ParticleOptions impactParticle() {
        return switch (this) {
            case WATER -> ParticleTypes.SPLASH;
            case LIGHT -> ParticleTypes.END_ROD;
            case STORM -> ParticleTypes.CRIT;
            case ICE -> ParticleTypes.CLOUD;
            case FIRE -> ParticleTypes.FLAME;
            case EARTH -> new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState());
            case HEALTH -> ParticleTypes.HEART;
        };
    }
}
