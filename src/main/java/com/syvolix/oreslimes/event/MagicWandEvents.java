/*
 * Emits ambient particles around players who hold magic wands. The post-tick handler returns early
 * when not on the server, then checks the main hand and offhand independently, so a wand in each
 * hand produces two bursts. getParticle maps the held item to a particle type.
 * spawnHeldWandParticles throttles by the player's tick count and sends the burst through
 * ServerLevel so that clients receive it.
 */
package com.syvolix.oreslimes.event;

import com.syvolix.oreslimes.registry.ModItems;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class MagicWandEvents {
    private MagicWandEvents() {
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        spawnHeldWandParticles(level, player, player.getMainHandItem());
        spawnHeldWandParticles(level, player, player.getOffhandItem());
    }

    /**
     * Non-wand stacks get null from getParticle and stop here. The health wand fires every 20
     * ticks with one slower, tighter particle, and the other wands fire every 15 ticks with two. A
     * tickCount of 60 divides by both, so a player holding the health wand and another wand gets
     * both bursts on that tick.
     */
    private static void spawnHeldWandParticles(ServerLevel level, Player player, ItemStack stack) {
        ParticleOptions particle = getParticle(stack);

        if (particle == null) {
            return;
        }

        boolean isHealthWand = stack.is(ModItems.MAGIC_HEALTH_WAND.get());

        int tickInterval = isHealthWand ? 20 : 15;

        if (player.tickCount % tickInterval != 0) {
            return;
        }

        // The origin is the player's position raised 1.15 blocks. The same horizontal spread is
        // passed for both x and z.
        double x = player.getX();
        double y = player.getY() + 1.15D;
        double z = player.getZ();

        int count = isHealthWand ? 1 : 2;
        double horizontalSpread = isHealthWand ? 0.08D : 0.12D;
        double verticalSpread = isHealthWand ? 0.10D : 0.14D;
        double speed = isHealthWand ? 0.002D : 0.004D;

        level.sendParticles(
                particle,
                x,
                y,
                z,
                count,
                horizontalSpread,
                verticalSpread,
                horizontalSpread,
                speed
        );
    }

    /**
     * Checks run in order and the first matching wand wins; any other stack, including an empty
     * one, returns null.
     */
    private static ParticleOptions getParticle(ItemStack stack) {
        if (stack.is(ModItems.MAGIC_FIRE_WAND.get())) {
            return ParticleTypes.FLAME;
        }

        if (stack.is(ModItems.MAGIC_WATER_WAND.get())) {
            return ParticleTypes.BUBBLE;
        }

        if (stack.is(ModItems.MAGIC_LIGHT_WAND.get())) {
            return ParticleTypes.END_ROD;
        }

        if (stack.is(ModItems.MAGIC_STORM_WAND.get())) {
            return ParticleTypes.CRIT;
        }

        if (stack.is(ModItems.MAGIC_ICE_WAND.get())) {
            return ParticleTypes.CLOUD;
        }

        if (stack.is(ModItems.MAGIC_EARTH_WAND.get())) {
            return ParticleTypes.HAPPY_VILLAGER;
        }

        if (stack.is(ModItems.MAGIC_HEALTH_WAND.get())) {
            return ParticleTypes.HEART;
        }

        return null;
    }
}
