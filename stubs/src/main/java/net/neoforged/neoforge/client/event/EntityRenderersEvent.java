// Stand-in for NeoForge's EntityRenderersEvent: renderer registration and layer addition on the client's EntityRenderDispatcher.
package net.neoforged.neoforge.client.event;

import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientMannequin;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.Event;
import org.jspecify.annotations.Nullable;

public abstract class EntityRenderersEvent extends Event {
    protected final EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            // The renderer is built at once from the dispatcher's context, whereas NeoForge only
            // stores the provider and the game builds renderers on each resource reload.
            dispatcher.renderers.put(entityType, provider.create(dispatcher.context));
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        public Set<PlayerModelType> getSkins() {
            return dispatcher.playerRenderers.keySet();
        }

        public @Nullable AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(PlayerModelType type) {
            return dispatcher.playerRenderers.get(type);
        }

        public @Nullable AvatarRenderer<ClientMannequin> getMannequinRenderer(PlayerModelType type) {
            return dispatcher.mannequinRenderers.get(type);
        }

        public EntityModelSet getEntityModels() {
            return dispatcher.modelSet;
        }
    }
}
