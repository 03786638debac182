// Stand-in for NeoForge's RegisterGuiLayersEvent: inserts mod layers into the client Gui's ordered layer list.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
    private final List<Map.Entry<Identifier, GuiLayer>> layers = Minecraft.getInstance().gui.layers;

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        int index = 0;
        while (!layers.get(index).getKey().equals(other)) {
            index++;
        }
        // Duplicate ids are added again here; NeoForge throws for them instead.
        layers.add(index + 1, Map.entry(id, layer));
    }
}
