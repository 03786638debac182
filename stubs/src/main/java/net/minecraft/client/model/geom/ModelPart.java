// Stand-in for Minecraft's ModelPart: a named tree of parts with visibility and rotation; no cubes or vertices.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public boolean visible = true;
    public float xRot;
    public float yRot;
    public float zRot;
    public final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : children.values()) {
            parts.addAll(child.getAllParts());
        }
        return parts;
    }

    public void resetPose() {
        // Rotations go to zero here, whereas the game's resetPose restores the part's baked
        // initial pose, which may be nonzero.
        xRot = 0.0F;
        yRot = 0.0F;
        zRot = 0.0F;
    }
}
