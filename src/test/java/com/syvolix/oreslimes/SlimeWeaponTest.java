/*
 * Tests the mod's slime weapons on a booted server: each test builds a player and slimes on flat
 * ground with the static helpers here, attacks or breaks a tool, and then checks motion, effects,
 * health, durability or inventory. On-hit effects are compared as text: the helper state prints
 * the target's effects, fire and frozen ticks, and the last particle in the level's sent log is
 * appended to it. All tests share one server and one overworld, so each test uses its own z offset
 * and discards the slimes it makes. StealthTest imports these helpers, and its first call runs the
 * static initializer that boots the server.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.registry.ModItems;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

// Slime gear tests live around x = 6000; the helpers below are shared by the other slime gear test classes.
class SlimeWeaponTest {
    static {
        // Runs when the class is first used, either by a test here or by another test class
        // calling a static helper, so the server is up before any helper touches Launcher.server.
        Launcher.boot(Dist.CLIENT);
    }

    static ServerLevel level() {
        // Every helper places its entities in this overworld, so positions from different tests
        // share one world.
        return Launcher.server.overworld();
    }

    // A fresh player standing on the flat ground at (6000.5, -60, z + 0.5).
    static ServerPlayer player(String name, int z) {
        // The player is registered with the server before it is moved, and the two ticks let the
        // server process it before the caller uses it.
        ServerPlayer player = new ServerPlayer(Launcher.server, level(), name);
        Launcher.server.addPlayer(player);
        player.setPos(6000.5, -60, z + 0.5);
        tick(2);
        return player;
    }

    static Slime slime(int size, double x, double z) {
        // setSize with true also resets the slime's health to the new maximum, so a size 4 target
        // starts at full health. The y is always -60, the same ground height the player helper
        // uses, and the caller must discard the slime.
        Slime slime = EntityType.SLIME.create(level(), EntitySpawnReason.TRIGGERED);
        slime.setSize(size, true);
        slime.setPos(x, -60, z);
        level().addFreshEntity(slime);
        return slime;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Launcher.server.tickServer();
        }
    }

    /**
     * Looks up only the mod's namespace, so a path such as "refined_stone_slime_sword" resolves to
     * the mod's item.
     */
    static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("oreslimes", path));
    }

    // Equips each named piece in the slot its name ends with.
    static void wear(LivingEntity entity, String... paths) {
        for (String path : paths) {
            // The suffixes are checked in order, and anything not ending in helmet, chestplate or
            // leggings goes to FEET, so "x_slime_boots" is worn on the feet.
            EquipmentSlot slot = path.endsWith("helmet") ? EquipmentSlot.HEAD : path.endsWith("chestplate") ? EquipmentSlot.CHEST
                    : path.endsWith("leggings") ? EquipmentSlot.LEGS : EquipmentSlot.FEET;
            entity.setItemSlot(slot, new ItemStack(item(path)));
        }
    }

    static String[] set(String prefix) {
        // For example, set("refined_stone") gives refined_stone_slime_helmet, then the chestplate,
        // the leggings and the boots, which is the order wear consumes them in.
        return Stream.of("helmet", "chestplate", "leggings", "boots").map(piece -> prefix + "_slime_" + piece).toArray(String[]::new);
    }

    // Active effects as "name/amplifier/duration" in MobEffects order, then fire and frozen ticks.
    @SuppressWarnings("unchecked")
    static String state(LivingEntity entity) throws Exception {
        StringBuilder text = new StringBuilder();
        // Each public field is read as a Holder of MobEffect, and that unchecked cast is why the
        // warning is suppressed. The field name in lower case is used as the effect's name, so a
        // slowness effect with amplifier 1 lasting 90 ticks prints "slowness/1/90".
        for (Field field : MobEffects.class.getFields()) {
            MobEffectInstance effect = entity.getEffect((Holder<MobEffect>) field.get(null));
            if (effect != null) {
                text.append(field.getName().toLowerCase()).append('/').append(effect.getAmplifier()).append('/').append(effect.getDuration()).append(' ');
            }
        }
        text.append(entity.isOnFire() ? "fire " : "").append(entity.getTicksFrozen() > 0 ? "frozen/" + entity.getTicksFrozen() : "");
        // Trimming drops the trailing space left after the last effect, and an entity with no
        // effects, fire or frost gives an empty string.
        return text.toString().trim();
    }

    static String particleName(ServerLevel.Sent particle) {
        // The registry path of the particle type plus its count, for example "poof/3".
        return BuiltInRegistries.PARTICLE_TYPE.getKey((ParticleType<?>) particle.what()).getPath() + "/" + particle.count();
    }

    @Test
    void slimeSwordPushesTheTargetAwayWithALift() {
        ServerPlayer player = player("SlimeSwordsman", 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SLIME_SWORD.get()));
        // The target is 3 east and 4 along z, 5 blocks away, so the unit direction is (0.6, 0.8).
        // That is why the expected push is 0.316 split as 0.316 * 0.6 on x and 0.316 * 0.8 on z.
        Slime target = slime(4, player.getX() + 3, player.getZ() + 4);
        Vec3 before = target.getDeltaMovement();
        player.attack(target);
        // Subtracting the earlier motion isolates what the attack itself added.
        Vec3 push = target.getDeltaMovement().subtract(before);
        assertEquals(0.316 * 0.6, push.x, 1e-9);
        assertEquals(0.052, push.y, 1e-9);
        assertEquals(0.316 * 0.8, push.z, 1e-9);

        Slime underfoot = slime(4, player.getX(), player.getZ());
        before = underfoot.getDeltaMovement();
        player.attack(underfoot);
        // A slime at the player's own position has no horizontal direction to be pushed along, and
        // the test expects its motion not to change at all.
        assertEquals(before, underfoot.getDeltaMovement());
        target.discard();
        underfoot.discard();
    }

    // Each row: a weapon kind, what a refined one does to its target, what a magic refined one does.
    @Test
    void refinedAndMagicWeaponsApplyTheirOnHitEffects() throws Exception {
        ServerPlayer player = player("RefinedSwordsman", 10);
        // Column 1 is the expected text for the refined weapon and column 2 for the magic refined
        // one, and magic indexes into them as 1 + magic.
        String[][] cases = {
                {"stone_slime_sword", "slowness/0/50 poof/3", "slowness/1/90 poof/6"},
                {"copper_slime_spear", "glowing/0/50 crit/3", "glowing/0/90 crit/6"},
                {"iron_slime_sword", "weakness/0/50 crit/3", "slowness/0/40 weakness/0/80 crit/6"},
                {"redstone_slime_spear", "fire flame/4", "fire flame/7"},
                {"lapis_slime_sword", "slowness/0/50 bubble/4", "slowness/1/90 bubble/7"},
                {"gold_slime_spear", "glowing/0/70 end_rod/3", "glowing/0/120 end_rod/6"},
                {"emerald_slime_sword", "happy_villager/3", "heart/5"},
                {"diamond_slime_spear", "frozen/50 snowflake/4", "slowness/0/70 frozen/100 snowflake/8"},
        };
        for (String[] row : cases) {
            for (int magic = 0; magic < 2; magic++) {
                String weapon = (magic == 1 ? "magic_refined_" : "refined_") + row[0];
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(weapon)));
                Slime target = slime(4, player.getX() + 2, player.getZ());
                player.attack(target);
                // Takes the last particle entry in the sent log, so only the particle of this
                // attack counts. get throws if the attack sent no particle.
                ServerLevel.Sent particle = level().sent.stream().filter(sent -> sent.kind().equals("particle")).reduce((a, b) -> b).get();
                // Trimming covers targets with no state, where " happy_villager/3" becomes
                // "happy_villager/3". The weapon name serves as the failure message.
                assertEquals(row[1 + magic], (state(target) + " " + particleName(particle)).trim(), weapon);
                target.discard();
            }
        }
    }

    // The refined emerald weapon heals the attacker 0.5 on 20% of hits, the magic one 1.0 on 35%.
    @Test
    void emeraldWeaponsHealTheAttackerByChance() {
        ServerPlayer player = player("EmeraldSwordsman", 20);
        Slime target = slime(4, player.getX() + 2, player.getZ());
        for (String weapon : new String[] {"refined_emerald_slime_sword", "magic_refined_emerald_slime_sword"}) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(weapon)));
            boolean magic = weapon.startsWith("magic");
            float heal = magic ? 1.0F : 0.5F;
            int heals = 0;
            for (int i = 0; i < 400; i++) {
                // Health is reset to 1 before each hit, so any heal shows as exactly 1 + heal.
                player.setHealth(1);
                player.attack(target);
                assertTrue(player.getHealth() == 1 || player.getHealth() == 1 + heal, weapon);
                heals += player.getHealth() > 1 ? 1 : 0;
            }
            // With 400 hits the expected heal counts are 80 at 20% and 140 at 35%. A strict bound
            // of 40 accepts 41 to 119 heals for the refined weapon and 101 to 179 for the magic
            // one.
            assertTrue(Math.abs(heals - (magic ? 140 : 80)) < 40, weapon + " healed on " + heals + " of 400 hits");
        }
        target.discard();
    }

    @Test
    void slimyWeaponsHaveTheDurabilityTheirDeclarationGives() {
        // The expected values follow the order of the paths, so the first value belongs to
        // slime_spear and the last to the magic refined diamond spear.
        assertEquals(List.of(42, 40, 140, 280, 168, 760), Stream.of("slime_spear", "stone_slime_sword", "refined_stone_slime_sword",
                "magic_refined_stone_slime_sword", "magic_refined_gold_slime_sword", "magic_refined_diamond_slime_spear")
                .map(path -> new ItemStack(item(path)).getMaxDamage()).toList());
    }

    // The stick comes once the near-broken tool breaks, in either hand; with a full inventory it is
    // dropped. One only moved out of the hands gives nothing.
    @Test
    void aNearBrokenSlimyToolBreakingGivesBackAStick() {
        ServerPlayer player = player("StickKeeper", 30);
        ItemStack sword = new ItemStack(ModItems.STONE_SLIME_SWORD.get());
        // One damage short of the maximum, so the next use breaks the sword.
        sword.setDamageValue(sword.getMaxDamage() - 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        tick(1);
        Slime target = slime(4, player.getX() + 2, player.getZ());
        player.attack(target);
        target.discard();
        // Right after the attack the hand is empty, and the stick only appears after two more
        // ticks, so it is handed back on a later tick.
        assertTrue(player.getMainHandItem().isEmpty());
        tick(2);
        assertTrue(player.getMainHandItem().is(Items.STICK));
        // The stick is the only non-empty stack in the main inventory.
        assertEquals(1, player.getInventory().items.stream().filter(stack -> !stack.isEmpty()).count());

        // Filling every slot with 64 dirt leaves no room, so the stick has to go into the world.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.DIRT, 64));
        }
        ItemStack spear = new ItemStack(ModItems.DIAMOND_SLIME_SPEAR.get());
        spear.setDamageValue(spear.getMaxDamage() - 1);
        player.setItemInHand(InteractionHand.OFF_HAND, spear);
        tick(1);
        spear.shrink(1); // its last use breaks it, as the game's break does
        tick(1);
        // Searches the block around the player, widened by 2, for the dropped stick entity.
        List<ItemEntity> dropped = level().getEntitiesOfClass(ItemEntity.class, new AABB(player.blockPosition()).inflate(2));
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).getItem().is(Items.STICK));

        // This sword is held for a tick and then moved to slot 9 while still unbroken, and the
        // hand must stay empty afterwards.
        ItemStack moved = new ItemStack(ModItems.GOLD_SLIME_SWORD.get());
        moved.setDamageValue(moved.getMaxDamage() - 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, moved);
        tick(1);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.getInventory().setItem(9, moved);
        tick(2);
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
