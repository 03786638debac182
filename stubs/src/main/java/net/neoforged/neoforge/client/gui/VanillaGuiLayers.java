// Stand-in for NeoForge's VanillaGuiLayers: ids of the vanilla HUD layers around the food bar, in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier PLAYER_HEALTH = Identifier.withDefaultNamespace("player_health");
    public static final Identifier ARMOR_LEVEL = Identifier.withDefaultNamespace("armor_level");
    public static final Identifier FOOD_LEVEL = Identifier.withDefaultNamespace("food_level");
    public static final Identifier AIR_LEVEL = Identifier.withDefaultNamespace("air_level");
    public static final List<Identifier> ORDER = List.of(PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL, AIR_LEVEL);
}
