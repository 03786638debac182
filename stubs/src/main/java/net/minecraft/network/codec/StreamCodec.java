// Stand-in for Minecraft's StreamCodec: a marker naming how a value is synced; sync is a no-op in one process.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
