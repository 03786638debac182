// Stand-in for Minecraft's TagValueInput: reads what TagValueOutput stored in memory.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagValueInput implements ValueInput {
    private final Map<String, Object> data;

    private TagValueInput(Map<String, Object> data) {
        this.data = data;
    }

    public static ValueInput create(Map<String, Object> data) {
        return new TagValueInput(data);
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return data.get(key) instanceof Integer value ? value : fallback;
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        return data.get(key) instanceof Boolean value ? value : fallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ValueInput childOrEmpty(String key) {
        return new TagValueInput(data.get(key) instanceof Map<?, ?> child ? (Map<String, Object>) child : Map.of());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        // The codec is ignored and stored elements are cast as they are; Minecraft decodes each
        // entry with it.
        List<T> values = data.get(key) instanceof List<?> list ? (List<T>) list : List.of();
        return new TypedInputList<>() {
            @Override
            public boolean isEmpty() {
                return values.isEmpty();
            }

            @Override
            public Iterator<T> iterator() {
                return values.iterator();
            }
        };
    }
}
