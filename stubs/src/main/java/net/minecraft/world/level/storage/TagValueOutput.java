// Stand-in for Minecraft's TagValueOutput: saves into an in-memory map instead of NBT.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TagValueOutput implements ValueOutput {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public static TagValueOutput createWithoutContext() {
        return new TagValueOutput();
    }

    public Map<String, Object> buildResult() {
        return data;
    }

    @Override
    public void putInt(String key, int value) {
        data.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        data.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        data.put(key, value);
    }

    @Override
    public ValueOutput child(String key) {
        TagValueOutput child = new TagValueOutput();
        data.put(key, child.data);
        return child;
    }

    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        // The codec is ignored and values are kept as the objects given; Minecraft encodes each
        // one to NBT with it.
        List<T> values = new ArrayList<>();
        data.put(key, values);
        return new TypedOutputList<>() {
            @Override
            public void add(T value) {
                values.add(value);
            }

            @Override
            public boolean isEmpty() {
                return values.isEmpty();
            }
        };
    }
}
