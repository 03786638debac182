// Stand-in for Minecraft's EntityModelSet: bakes a fresh part tree for a layer (slime cube and face, or the humanoid parts); no geometry.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntityModelSet {
    // The layer each player-shaped root was baked from (stands in for the layer's geometry, e.g. slim arms).
    public final Map<ModelPart, ModelLayerLocation> baked = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        String model = location.model().getPath();
        if (model.equals("slime")) {
            return location.layer().equals("outer") ? tree("cube") : tree("cube", "right_eye", "left_eye", "mouth");
        }
        if (model.startsWith("player")) {
            ModelPart root = tree("head", "body", "right_arm", "left_arm", "right_leg", "left_leg");
            root.getChild("head").children.put("hat", tree());
            baked.put(root, location);
            return root;
        }
        throw new IllegalArgumentException("No model for layer " + location);
    }

    private static ModelPart tree(String... children) {
        ModelPart root = new ModelPart(new LinkedHashMap<>());
        for (String name : children) {
            root.children.put(name, new ModelPart(new LinkedHashMap<>()));
        }
        return root;
    }
}
