// Stand-in for Minecraft's EnumProperty: an enum-valued block state property.
package net.minecraft.world.level.block.state.properties;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, T defaultValue) {
        super(name, defaultValue);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T defaultValue) {
        return new EnumProperty<>(name, defaultValue);
    }
}
