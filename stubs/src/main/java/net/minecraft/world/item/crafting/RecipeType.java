// Stand-in for Minecraft's RecipeType: a named kind of recipe (minecraft:smelting etc.).
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
    public static final RecipeType<Object> SMELTING = new RecipeType<>("minecraft:smelting");
    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
