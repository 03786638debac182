// Stand-in for Minecraft's Model: a root part tree posed from a render state.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    public final List<ModelPart> allParts() {
        return root.getAllParts();
    }

    public final void resetPose() {
        allParts().forEach(ModelPart::resetPose);
    }

    public void setupAnim(S state) {
        resetPose();
    }
}
