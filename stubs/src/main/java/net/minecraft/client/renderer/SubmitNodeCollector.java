// Stand-in for Minecraft's SubmitNodeCollector: records each submitted model (texture, tint, order, pose scale, visible parts) instead of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class SubmitNodeCollector {
    public record Submission(Model<?> model, Object state, RenderType renderType, int light, int overlay, int color, int outlineColor,
            int order, PoseStack.Pose pose, List<String> visibleParts) {
        public Identifier texture() {
            return renderType.texture();
        }
    }

    public final List<Submission> submissions;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<Submission> submissions, int order) {
        this.submissions = submissions;
        this.order = order;
    }

    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(submissions, order);
    }

    /**
     * The sprite and crumbling overlay arguments are ignored here, while Minecraft uses them when
     * it draws the model.
     */
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color,
            @Nullable Object sprite, int outlineColor, @Nullable Object crumblingOverlay) {
        List<String> visible = new ArrayList<>();
        collectVisible("root", model.root(), visible);
        submissions.add(new Submission(model, state, renderType, light, overlay, color, outlineColor, order, poseStack.last(), visible));
    }

    // Lower orders are drawn first; equal orders keep submission order.
    public List<Submission> inDrawOrder() {
        return submissions.stream().sorted(Comparator.comparingInt(Submission::order)).toList();
    }

    private static void collectVisible(String name, ModelPart part, List<String> out) {
        if (part.visible) {
            out.add(name);
            for (Map.Entry<String, ModelPart> child : part.children.entrySet()) {
                collectVisible(child.getKey(), child.getValue(), out);
            }
        }
    }
}
