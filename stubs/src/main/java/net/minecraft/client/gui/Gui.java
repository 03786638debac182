// Stand-in for Minecraft's Gui: the ordered HUD layers (vanilla ones draw nothing here), each called on render.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Gui {
    public final List<Map.Entry<Identifier, GuiLayer>> layers = new ArrayList<>();

    public Gui() {
        for (Identifier id : VanillaGuiLayers.ORDER) {
            // Each vanilla layer is an empty lambda here, unlike the game, where these layers draw
            // the HUD.
            layers.add(Map.entry(id, (graphics, delta) -> {
            }));
        }
    }

    public List<Identifier> layerIds() {
        return layers.stream().map(Map.Entry::getKey).toList();
    }

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Map.Entry<Identifier, GuiLayer> layer : layers) {
            layer.getValue().render(graphics, deltaTracker);
        }
    }
}
