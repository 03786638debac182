// Stand-in for Minecraft's ParticleOptions: a particle to send, naming its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
