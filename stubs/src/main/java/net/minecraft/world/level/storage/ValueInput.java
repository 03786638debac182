// Stand-in for Minecraft's ValueInput: reads named values, children and lists with fallbacks.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    boolean getBooleanOr(String key, boolean fallback);

    ValueInput childOrEmpty(String key);

    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    interface TypedInputList<T> extends Iterable<T> {
        boolean isEmpty();
    }
}
