/*
 * Tests the mod's magic wands through the server's item-use path: a use costs one mana, one
 * durability point and a 12-tick cooldown, and it fires a projectile of the wand's element along
 * the player's look. Each test makes its own player at x 5000 with a separate z and reads the
 * outcome from three places: ManaManager, the projectiles owned by that player, and the level's
 * sent log of sounds and particles. Further tests cover the cooldown, breaking on the hundredth
 * use, creative mode, a use with no mana, and the particles shown while a wand is held.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.entity.MagicElement;
import com.syvolix.oreslimes.entity.MagicProjectileEntity;
import com.syvolix.oreslimes.mana.ManaManager;
import com.syvolix.oreslimes.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WandTest {
    /**
     * Set once in the BeforeAll method and shared by every test and helper.
     */
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
        level = Launcher.server.overworld();
    }

    // A fresh player on the flat ground at (x, z) looking straight up, with its own mana and inventory.
    static ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(Launcher.server, Launcher.server.overworld(), name);
        Launcher.server.addPlayer(player);
        player.setPos(x + 0.5, -60, z + 0.5);
        player.setXRot(-90);
        return player;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Launcher.server.tickServer();
        }
    }

    static List<MagicProjectileEntity> projectiles(ServerPlayer owner) {
        // Only projectiles within 3 blocks of the owner and owned by it count, so shots by other
        // test players are ignored.
        return level.getEntitiesOfClass(MagicProjectileEntity.class, owner.getBoundingBox().inflate(3), p -> p.getOwner() == owner);
    }

    static long sent(Level level, Object what, Vec3 near) {
        // A squared distance under 16 means within 4 blocks of near.
        return level.sent.stream().filter(s -> s.what().equals(what) && s.pos().distanceToSqr(near) < 16).count();
    }

    private static InteractionResult use(ServerPlayer player) {
        // Goes through the game mode, as a real click does, so the cooldown check applies here,
        // unlike a direct call to the stack's use.
        return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private static ItemStack hold(ServerPlayer player, DeferredItem<Item> wand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(wand.get()));
        return player.getMainHandItem();
    }

    @Test
    void eachWandSpendsManaAndFiresItsElementAlongTheLook() {
        ServerPlayer player = player("WandCaster", 5000, 0);
        // A yaw of -90 faces +x and a pitch of -20 looks 20 degrees up, which gives the look (cos
        // 20, sin 20, 0) on the next line.
        player.setYRot(-90);
        player.setXRot(-20);
        Vec3 look = new Vec3(Math.cos(Math.toRadians(20)), Math.sin(Math.toRadians(20)), 0);
        Map<DeferredItem<Item>, MagicElement> wands = Map.of(ModItems.MAGIC_WATER_WAND, MagicElement.WATER,
                ModItems.MAGIC_LIGHT_WAND, MagicElement.LIGHT, ModItems.MAGIC_STORM_WAND, MagicElement.STORM,
                ModItems.MAGIC_ICE_WAND, MagicElement.ICE, ModItems.MAGIC_FIRE_WAND, MagicElement.FIRE,
                ModItems.MAGIC_EARTH_WAND, MagicElement.EARTH, ModItems.MAGIC_HEALTH_WAND, MagicElement.HEALTH);
        // Counts down from MAX_MANA, and the prefix decrement means each wand is expected to leave
        // one less mana than the one before.
        int mana = ManaManager.MAX_MANA;
        for (var wand : wands.entrySet()) {
            ItemStack stack = hold(player, wand.getKey());
            // Counted before the use, so only this shot's sound is added.
            long shots = sent(level, SoundEvents.BLAZE_SHOOT, player.position());
            assertTrue(use(player).consumesAction());
            assertEquals(--mana, ManaManager.getMana(player));
            List<MagicProjectileEntity> fired = projectiles(player);
            assertEquals(1, fired.size());
            MagicProjectileEntity projectile = fired.get(0);
            assertEquals(wand.getValue(), projectile.element());
            assertEquals("magic_" + wand.getValue().id() + "_projectile", BuiltInRegistries.ENTITY_TYPE.getKey(projectile.getType()).getPath());
            // The projectile starts 0.1 below the player's eyes, at the player's x.
            assertEquals(player.getEyeY() - 0.1, projectile.getY(), 1e-9);
            assertEquals(player.getX(), projectile.getX(), 1e-9);
            assertEquals(3.0, projectile.getDeltaMovement().length(), 0.1);
            assertTrue(projectile.getDeltaMovement().normalize().subtract(look).length() < 0.1);
            assertTrue(player.getCooldowns().isOnCooldown(stack));
            // Each wand is a fresh stack, so one use leaves a damage value of 1.
            assertEquals(1, stack.getDamageValue());
            assertEquals(shots + 1, sent(level, SoundEvents.BLAZE_SHOOT, player.position()));
            assertTrue(stack.getItem().isFoil(stack));
            projectile.discard();
        }
    }

    @Test
    void aUseDuringThe12TickCooldownSucceedsWithoutSpendingOrFiring() {
        ServerPlayer player = player("WandCooldown", 5000, 20);
        ItemStack stack = hold(player, ModItems.MAGIC_FIRE_WAND);
        use(player);
        projectiles(player).forEach(MagicProjectileEntity::discard);
        assertEquals(InteractionResult.PASS, use(player));
        // Calling the stack's use directly skips the game mode's cooldown check and still reports
        // a consumed action, yet the asserts below show it spent no mana, durability or
        // projectile.
        assertTrue(stack.use(level, player, InteractionHand.MAIN_HAND).consumesAction());
        // After 11 ticks the cooldown still holds, and the 12th tick ends it.
        tick(11);
        assertEquals(InteractionResult.PASS, use(player));
        assertEquals(ManaManager.MAX_MANA - 1, ManaManager.getMana(player));
        assertEquals(1, stack.getDamageValue());
        assertTrue(projectiles(player).isEmpty());
        tick(1);
        assertTrue(use(player).consumesAction());
        assertEquals(ManaManager.MAX_MANA - 2, ManaManager.getMana(player));
        assertEquals(1, projectiles(player).size());
    }

    @Test
    void theHundredthUseBreaksTheWand() {
        ServerPlayer player = player("WandBreaker", 5000, 40);
        ItemStack stack = hold(player, ModItems.MAGIC_ICE_WAND);
        // At damage 98 the first use brings the wand to 99, and the second reaches the maximum and
        // breaks it, which makes it the hundredth use.
        stack.setDamageValue(98);
        use(player);
        assertEquals(99, player.getMainHandItem().getDamageValue());
        assertEquals(0, sent(level, SoundEvents.ITEM_BREAK, player.position()));
        tick(12);
        use(player);
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(1, sent(level, SoundEvents.ITEM_BREAK, player.position()));
        // The first projectile has flown far beyond the 3-block search after 12 ticks at a speed
        // near 3, so this is the shot of the breaking use.
        assertEquals(1, projectiles(player).size());
    }

    @Test
    void creativePlayersSpendNoManaAndKeepDurability() {
        ServerPlayer player = player("WandCreative", 5000, 60);
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        // With no mana a survival use would fail, so this checks that creative mode skips the
        // cost.
        ManaManager.setMana(player, 0);
        ItemStack stack = hold(player, ModItems.MAGIC_EARTH_WAND);
        assertTrue(use(player).consumesAction());
        assertEquals(0, ManaManager.getMana(player));
        assertEquals(0, stack.getDamageValue());
        assertEquals(1, projectiles(player).size());
    }

    @Test
    void withoutManaTheUseFailsWithSoundAndMessage() {
        ServerPlayer player = player("WandEmpty", 5000, 80);
        ManaManager.setMana(player, 0);
        ItemStack stack = hold(player, ModItems.MAGIC_LIGHT_WAND);
        assertEquals(InteractionResult.FAIL, use(player));
        assertEquals(1, sent(level, SoundEvents.DISPENSER_FAIL, player.position()));
        assertEquals("Not enough Mana", player.overlayMessages.get(0).getString());
        assertTrue(projectiles(player).isEmpty());
        // A failed use starts no cooldown and costs no durability.
        assertFalse(player.getCooldowns().isOnCooldown(stack));
        assertEquals(0, stack.getDamageValue());
    }

    @Test
    void heldWandsSendTheirParticleEvery15TicksAndTheHealthWandEvery20() {
        ServerPlayer player = player("WandHolder", 5000, 100);
        hold(player, ModItems.MAGIC_FIRE_WAND);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.MAGIC_HEALTH_WAND.get()));
        tick(60);
        Vec3 above = player.position().add(0, 1.15, 0);
        // In 60 ticks the fire wand sends flames at a 15-tick period, 60 / 15 = 4, and the health
        // wand in the off hand sends hearts at a 20-tick period, 60 / 20 = 3.
        assertEquals(4, sent(level, ParticleTypes.FLAME, above));
        assertEquals(3, sent(level, ParticleTypes.HEART, above));
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        hold(player, ModItems.MAGIC_EARTH_WAND);
        tick(15);
        // Swapping to the earth wand for 15 ticks gives exactly one of its particles.
        assertEquals(1, sent(level, ParticleTypes.HAPPY_VILLAGER, above));
    }
}
