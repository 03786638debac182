/*
 * Applies the gameplay effects of slime gear: bounces from slime boots and from the mod's slime
 * table and slimy furnace blocks, potion effects and stealth from full refined and magic armor
 * sets, hit effects from refined weapons, targeting limits for small slimes, and a stick returned
 * when a slimy tool breaks. onPlayerTick is the hub. It runs the item-break check, the armor
 * effects and the server-side set particles, then the block-bounce step, and the boot-bounce step
 * only when the block step did nothing. A fall event stores a bounce in a pending map that the
 * next post-tick applies. Landings the fall event never sees are caught by tracking the peak fall
 * speed across ticks. Boot bounces are capped per streak and re-armed after the player rests on
 * ground for a while.
 */
package com.syvolix.oreslimes.event;

import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModItems;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Static event handlers for slime gear. Per-player bounce state is kept in static maps keyed by
 * UUID, and all players share those maps. The client and the integrated server tick their own
 * copy of a player on their own threads, so the maps are concurrent and each side has its own key
 * (stateKey).
 */
public final class SlimeEquipmentEvents {
    /**
     * Number of bounces slime boots may give before the player must stand on ground for more than
     * 10 ticks in a row. reserveBootBounce enforces the cap, and the ground-tick counter in
     * onPlayerTick resets it.
     */
    private static final int MAX_BOOT_BOUNCES = 3;
    /**
     * Upward speed set by onLivingFall for boots. The next onPlayerTick reads and removes it, so
     * the bounce is applied again after the fall is handled.
     */
    private static final Map<UUID, Double> PENDING_BOOT_BOUNCES = new ConcurrentHashMap<>();
    /**
     * Largest downward speed seen while airborne with boots on. It is taken on landing to size a
     * bounce when no fall event queued one.
     */
    private static final Map<UUID, Double> LAST_FALL_SPEEDS = new ConcurrentHashMap<>();
    /**
     * Boot bounces used since the counter was last cleared, compared with MAX_BOOT_BOUNCES.
     */
    private static final Map<UUID, Integer> BOOT_BOUNCE_COUNTS = new ConcurrentHashMap<>();
    /**
     * Consecutive grounded ticks with boots on. It is set to 0 while airborne and on each reserved
     * bounce, and once it passes 10 the bounce count is cleared.
     */
    private static final Map<UUID, Integer> BOOT_STABLE_GROUND_TICKS = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> WALK_BOUNCE_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Upward speed queued by queueBouncyBlockBounce or onLivingFall for the slime blocks, consumed
     * by handleBouncyOreSlimeBlockTick on a grounded tick.
     */
    private static final Map<UUID, Double> PENDING_BLOCK_BOUNCES = new ConcurrentHashMap<>();
    /**
     * Peak downward speed while airborne, kept apart from the boot map so the block path and the
     * boot path each consume their own value.
     */
    private static final Map<UUID, Double> LAST_BOUNCY_BLOCK_FALL_SPEEDS = new ConcurrentHashMap<>();
    /**
     * The slimy item one use from breaking that the player held on the previous tick, if any.
     */
    private static final Map<UUID, ItemStack> NEAR_BROKEN_SLIMY_ITEMS_HELD = new ConcurrentHashMap<>();

    /**
     * Only static handlers; no instances are made.
     */
    private SlimeEquipmentEvents() {
    }

    /**
     * Queues a block bounce for a player; other entities are ignored. Sneaking clears both block
     * maps and cuts any upward speed instead. Otherwise the bounce is fallDistance times 0.17,
     * clamped to 0.35..1.05: a 4-block fall gives 0.68, a 2-block fall gives 0.34 which rises to
     * 0.35, and 10 blocks gives 1.7 which is cut to 1.05. Only the pending value is set here;
     * motion changes on the next grounded tick in handleBouncyOreSlimeBlockTick.
     */
    public static void queueBouncyBlockBounce(Entity entity, double fallDistance) {
        if (!(entity instanceof Player player)) {
            return;
        }
        UUID playerId = stateKey(player);
        if (player.isShiftKeyDown()) {
            clearBouncyBlockData(playerId);
            Vec3 motion = player.getDeltaMovement();
            if (motion.y > 0.0) {
                player.setDeltaMovement(motion.x, 0.0, motion.z);
                player.fallDistance = 0.0F;
            }
            return;
        }
        double bounce = Math.max(0.35D, Math.min(1.05D, fallDistance * 0.17D));
        PENDING_BLOCK_BOUNCES.put(playerId, bounce);
        player.fallDistance = 0.0F;
    }

    /**
     * On a server-side attack, applies the weapon's hit effect to living targets. For the plain
     * slime sword only, it then pushes any target, living or not, away from the attacker. The push
     * is the horizontal unit vector from attacker to target scaled by 0.316, plus a 0.052 lift.
     * With dx 3 and dz 4 the length is 5, so the push is 0.19, 0.052, 0.25. Client-side calls
     * return at once.
     */
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        ItemStack weapon = player.getMainHandItem();

        Entity target = event.getTarget();
        if (target instanceof LivingEntity livingTarget) {
            applyRefinedWeaponEffects(level, player, livingTarget, weapon);
        }

        if (!weapon.is(ModItems.SLIME_SWORD.get())) {
            return;
        }

        double dx = target.getX() - player.getX();
        double dz = target.getZ() - player.getZ();
        double length = Math.sqrt(dx * dx + dz * dz);
        // A target almost straight above or below the attacker has no horizontal direction, and
        // dividing by a near-zero length would give a huge push, so it gets none.
        if (length < 0.001D) {
            return;
        }

        double strength = 0.316D;
        double verticalLift = 0.052D;
        target.push(dx / length * strength, verticalLift, dz / length * strength);
    }

    /**
     * Handles a living entity's landing. Players in magic stone, iron or diamond boots take no
     * fall at all. Entities in slime boots or on a bouncy block have the event cancelled and
     * bounce. Sneaking instead only removes upward motion and clears a player's bounce state.
     */
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player player && (isWearingMagicStoneBoots(player)
                || isWearingMagicIronBoots(player)
                || isWearingMagicDiamondBoots(player))) {
            // Cancelling the fall event means no fall damage is applied for this landing.
            event.setCanceled(true);
            entity.fallDistance = 0.0F;
            return;
        }

        boolean onBouncyOreSlimeBlock = isStandingOnBouncyOreSlimeBlock(entity);
        boolean wearingSlimeBoots = isWearingSlimeBoots(entity);
        if (!wearingSlimeBoots && !onBouncyOreSlimeBlock) {
            return;
        }

        event.setCanceled(true);

        boolean sneaking = entity.isShiftKeyDown();
        Vec3 motion = entity.getDeltaMovement();

        if (sneaking) {
            entity.setDeltaMovement(motion.x, Math.min(0.0D, motion.y), motion.z);
            entity.fallDistance = 0.0F;
            if (entity instanceof Player player) {
                clearBootBounceData(stateKey(player));
                clearBouncyBlockData(stateKey(player));
            }
            return;
        }

        // Boots give distance times 0.12, clamped to 0.30..0.90, so a 5-block fall gives 0.6. A
        // block alone gives distance times 0.16, clamped to 0.35..0.95, so the same fall gives
        // 0.8.
        double bounce = Math.max(0.30D, Math.min(0.90D, event.getDistance() * 0.12D));
        if (onBouncyOreSlimeBlock && !wearingSlimeBoots) {
            bounce = Math.max(0.35D, Math.min(0.95D, event.getDistance() * 0.16D));
        }

        // Boots need a fall of at least 1.1 and a free bounce slot. The distance test runs first,
        // so short drops don't use up a slot. Failing either test, the landing stays cancelled and
        // any upward motion is removed.
        if (wearingSlimeBoots && (event.getDistance() < 1.1D || !reserveBootBounce(stateKey(entity)))) {
            entity.setDeltaMovement(motion.x, Math.min(0.0D, motion.y), motion.z);
            entity.fallDistance = 0.0F;
            return;
        }

        entity.setDeltaMovement(motion.x, bounce, motion.z);
        // The extra 0.04 is added on top of the set speed, so a 0.6 bounce leaves 0.64 upward.
        entity.push(0.0D, 0.04D, 0.0D);
        entity.fallDistance = 0.0F;

        // For players the same speed is queued so the next post-tick applies it again through
        // applyPlayerBounce, which only raises upward speed. With boots on, the value goes to the
        // boot map even on a bouncy block.
        if (entity instanceof Player player) {
            if (onBouncyOreSlimeBlock && !wearingSlimeBoots) {
                PENDING_BLOCK_BOUNCES.put(stateKey(player), bounce);
            } else {
                PENDING_BOOT_BOUNCES.put(stateKey(player), bounce);
            }
        }
    }

    /**
     * Runs after each player tick, on whichever side ticks that player. The block step runs before
     * the boot step, and when it moves the player it ends the tick, so one tick never gets two
     * bounces. The boot step then works in order: it drops all state when boots are off, clears
     * state and stops rising on sneak, applies a queued fall-event bounce, tracks peak fall speed
     * while airborne, bounces from that peak on landing, and otherwise counts ground ticks to
     * re-arm the cap.
     */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        UUID playerId = stateKey(player);
        // The block step and the boot checks use this snapshot, taken before the armor step can
        // change motion in lava.
        Vec3 motion = player.getDeltaMovement();
        handleSlimyItemBreakStickDrop(player);
        applyRefinedArmorEffects(player);
        applyMagicallyRefinedArmorEffects(player);
        if (player.level() instanceof ServerLevel level) {
            spawnMagicSetParticles(level, player);
        }

        if (handleBouncyOreSlimeBlockTick(player, motion)) {
            return;
        }

        if (!isWearingSlimeBoots(player)) {
            clearBootBounceData(playerId);
            return;
        }

        if (player.isShiftKeyDown()) {
            clearBootBounceData(playerId);
            clearBouncyBlockData(playerId);
            if (motion.y > 0.0D) {
                player.setDeltaMovement(motion.x, 0.0D, motion.z);
                player.fallDistance = 0.0F;
            }
            return;
        }

        Double pendingBounce = PENDING_BOOT_BOUNCES.remove(playerId);
        if (pendingBounce != null && pendingBounce > 0.0D) {
            applyPlayerBounce(player, pendingBounce);
            return;
        }

        if (!player.onGround()) {
            BOOT_STABLE_GROUND_TICKS.put(playerId, 0);
            // Only downward speeds above 0.08 count, and the larger of the stored and current
            // speed is kept, so the value is the fastest point of the fall.
            if (motion.y < -0.08D) {
                double previousSpeed = LAST_FALL_SPEEDS.getOrDefault(playerId, 0.0D);
                LAST_FALL_SPEEDS.put(playerId, Math.max(previousSpeed, -motion.y));
            }
            return;
        }

        Double recordedFallSpeed = LAST_FALL_SPEEDS.remove(playerId);
        // Landings with no queued bounce bounce only when the peak speed is above 0.42, at half
        // that speed clamped to 0.28..0.85. A peak of 1.0 gives 0.5, 0.5 gives 0.25 which rises to
        // 0.28, and 2.0 gives 1.0 which is cut to 0.85. The peak was already removed, so a slower
        // landing simply discards it.
        if (recordedFallSpeed != null && recordedFallSpeed > 0.42D) {
            if (reserveBootBounce(playerId)) {
                double yBounce = Math.max(0.28D, Math.min(0.85D, recordedFallSpeed * 0.50D));
                applyPlayerBounce(player, yBounce);
            }
            return;
        }

        // Ground ticks count up from the stored value. On the 11th in a row, the bounce count and
        // this counter are removed, so the next three landings can bounce again.
        int stableTicks = BOOT_STABLE_GROUND_TICKS.getOrDefault(playerId, 0) + 1;
        if (stableTicks > 10) {
            BOOT_BOUNCE_COUNTS.remove(playerId);
            BOOT_STABLE_GROUND_TICKS.remove(playerId);
        } else {
            BOOT_STABLE_GROUND_TICKS.put(playerId, stableTicks);
        }
    }

    /**
     * Applies two rules. First, a mob is kept from targeting a player hidden by stone stealth, and
     * drops that player if already targeting. Second, plain slimes never take a target at size 1
     * or smaller, and at size 2 they only target the mob that last hurt them; larger slimes are
     * not limited. Clearing a target with a null new target is never blocked by the slime rule.
     */
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity entity = event.getEntity();
        LivingEntity newTarget = event.getNewAboutToBeSetTarget();
        if (newTarget instanceof Player player && entity instanceof Mob mob && shouldHideStonePlayerFromMob(mob, player)) {
            event.setCanceled(true);
            if (mob.getTarget() == player) {
                mob.setTarget(null);
            }
            return;
        }

        // The exact type check leaves out Slime subclasses such as the magma cube, whose entity
        // type differs.
        if (!(entity instanceof Slime slime) || entity.getType() != EntityType.SLIME) {
            return;
        }

        if (newTarget == null) {
            return;
        }

        int size = slime.getSize();
        if (size <= 1) {
            event.setCanceled(true);
            slime.setTarget(null);
            return;
        }

        if (size == 2 && slime.getLastHurtByMob() != newTarget) {
            event.setCanceled(true);
            slime.setTarget(null);
        }
    }

    /**
     * Reduces incoming player damage by 4% for each refined armor piece worn, in any mix of
     * materials. Four pieces give a factor of 0.84, so 10 damage becomes 8.4. With no pieces the
     * damage is left as is.
     */
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        int refinedPieces = countRefinedArmorPieces(player);
        if (refinedPieces <= 0) {
            return;
        }

        float reductionFactor = 1.0F - (0.04F * refinedPieces);
        event.setNewDamage(Math.max(0.0F, event.getNewDamage() * reductionFactor));
    }

    /**
     * Takes one of the MAX_BOOT_BOUNCES slots for this key. Once the count reaches the cap it
     * returns false and changes nothing. On success it also resets the ground-tick counter, so the
     * rest period before re-arming starts again.
     */
    private static boolean reserveBootBounce(UUID playerId) {
        int count = BOOT_BOUNCE_COUNTS.getOrDefault(playerId, 0);
        if (count >= MAX_BOOT_BOUNCES) {
            return false;
        }
        BOOT_BOUNCE_COUNTS.put(playerId, count + 1);
        BOOT_STABLE_GROUND_TICKS.put(playerId, 0);
        return true;
    }

    /**
     * Sets upward speed to the larger of the current and requested value, so a faster rise already
     * under way is never slowed. It then adds 0.012 and clears fall distance, so the next landing
     * is measured from this bounce.
     */
    private static void applyPlayerBounce(Player player, double yBounce) {
        Vec3 motion = player.getDeltaMovement();
        player.setDeltaMovement(motion.x, Math.max(motion.y, yBounce), motion.z);
        player.push(0.0D, 0.012D, 0.0D);
        player.fallDistance = 0.0F;
    }

    /**
     * Block-bounce step of onPlayerTick. It returns true when it changed the player's motion, so
     * the boot step is skipped. While airborne it records peak fall speed above 0.08 and returns
     * false. While grounded it tries, in order, a walking hop on the block, a queued block bounce,
     * then a bounce from the recorded peak. Sneaking in the last two paths only removes upward
     * speed.
     */
    private static boolean handleBouncyOreSlimeBlockTick(Player player, Vec3 motion) {
        UUID playerId = stateKey(player);

        if (!player.onGround()) {
            if (motion.y < -0.08D) {
                double previousSpeed = LAST_BOUNCY_BLOCK_FALL_SPEEDS.getOrDefault(playerId, 0.0D);
                LAST_BOUNCY_BLOCK_FALL_SPEEDS.put(playerId, Math.max(previousSpeed, -motion.y));
            }
            return false;
        }

        if (isStandingOnBouncyOreSlimeBlock(player) && !player.isShiftKeyDown()) {
            double horizontalSpeedSq = (motion.x * motion.x) + (motion.z * motion.z);
            // Moving faster than about 0.059 horizontally (0.0035 squared) with little vertical
            // speed makes small hops: horizontal speed is cut to 82% and upward speed is raised to
            // at least 0.105. This returns before the queued and recorded values are read, so they
            // stay stored.
            if (horizontalSpeedSq > 0.0035D && Math.abs(motion.y) < 0.08D) {
                player.setDeltaMovement(motion.x * 0.82D, Math.max(motion.y, 0.105D), motion.z * 0.82D);
                player.fallDistance = 0.0F;
                return true;
            }
        }

        Double pendingBlockBounce = PENDING_BLOCK_BOUNCES.remove(playerId);
        if (pendingBlockBounce != null && pendingBlockBounce > 0.0D) {
            if (player.isShiftKeyDown()) {
                player.setDeltaMovement(motion.x, 0.0D, motion.z);
                player.fallDistance = 0.0F;
                return true;
            }
            applyPlayerBounce(player, pendingBlockBounce);
            return true;
        }

        Double recordedFallSpeed = LAST_BOUNCY_BLOCK_FALL_SPEEDS.remove(playerId);
        // The peak is removed on every grounded tick that gets this far, even off the block, so a
        // fall onto ordinary ground does not bounce the player later. Above 0.12 the bounce is
        // 0.85 times the peak, clamped to 0.30..0.95, so a peak of 0.6 gives 0.51.
        if (recordedFallSpeed != null && recordedFallSpeed > 0.12D && isStandingOnBouncyOreSlimeBlock(player)) {
            if (player.isShiftKeyDown()) {
                player.setDeltaMovement(motion.x, 0.0D, motion.z);
                player.fallDistance = 0.0F;
                return true;
            }
            double yBounce = Math.max(0.30D, Math.min(0.95D, recordedFallSpeed * 0.85D));
            applyPlayerBounce(player, yBounce);
            return true;
        }

        return false;
    }

    /**
     * Same test as isEntityTouchingBouncyOreSlimeBlock, typed for living entities.
     */
    private static boolean isStandingOnBouncyOreSlimeBlock(LivingEntity entity) {
        return isEntityTouchingBouncyOreSlimeBlock(entity);
    }

    /**
     * Looks for the mod's slime table or slimy furnace under the entity's footprint. The x and z
     * ranges cover every block column the bounding box overlaps. The 0.00001 inset keeps a box
     * edge lying exactly on a block boundary from adding the next column, so a box from 0.0 to 1.0
     * checks only column 0. Two heights are tested, 0.08 and 0.26 below the box bottom. Standing
     * at y 64.0 both fall in layer 63, while a bottom at 64.2 checks layers 64 and 63.
     */
    private static boolean isEntityTouchingBouncyOreSlimeBlock(Entity entity) {
        AABB box = entity.getBoundingBox();
        int minX = (int) Math.floor(box.minX + 0.00001D);
        int maxX = (int) Math.floor(box.maxX - 0.00001D);
        int minZ = (int) Math.floor(box.minZ + 0.00001D);
        int maxZ = (int) Math.floor(box.maxZ - 0.00001D);
        for (int yOffset = 0; yOffset <= 1; yOffset++) {
            int y = (int) Math.floor(box.minY - 0.08D - (yOffset * 0.18D));
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = BlockPos.containing(x, y, z);
                    if (entity.level().getBlockState(pos).is(ModBlocks.SLIME_TABLE.get())
                            || entity.level().getBlockState(pos).is(ModBlocks.SLIMY_FURNACE.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Gives back a stick once a slimy item that was one use from breaking breaks.
    private static void handleSlimyItemBreakStickDrop(Player player) {
        // Only the server changes the inventory; the client gets the stick through the sync.
        if (player.level().isClientSide()) {
            return;
        }
        // The raw UUID equals stateKey here, because this point is reached only on the server.
        UUID playerId = player.getUUID();
        ItemStack nearBrokenItem = null;
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();
        // An item counts as one use from breaking when its damage is at least max damage minus 1.
        // The main hand is checked first, so if both hands are near breaking only the main-hand
        // stack is tracked.
        if (isSlimyBreakableItem(mainHand)
                && mainHand.isDamageableItem()
                && mainHand.getDamageValue() >= mainHand.getMaxDamage() - 1) {
            nearBrokenItem = mainHand;
        } else if (isSlimyBreakableItem(offHand)
                && offHand.isDamageableItem()
                && offHand.getDamageValue() >= offHand.getMaxDamage() - 1) {
            nearBrokenItem = offHand;
        }

        ItemStack previousNearBrokenItem = NEAR_BROKEN_SLIMY_ITEMS_HELD.get(playerId);
        // The stick is given on the first tick after the near-broken item broke: breaking shrinks
        // the held stack to empty. An item only moved, dropped or put away is not empty and gives
        // nothing.
        if (previousNearBrokenItem != null && previousNearBrokenItem.isEmpty()) {
            ItemStack stick = new ItemStack(Items.STICK, 1);
            if (!player.addItem(stick)) {
                player.drop(stick, false);
            }
        }

        // The stored entry is replaced each tick, so a stick is given once per break, and nothing
        // is kept while no near-broken item is held.
        if (nearBrokenItem != null) {
            NEAR_BROKEN_SLIMY_ITEMS_HELD.put(playerId, nearBrokenItem);
        } else {
            NEAR_BROKEN_SLIMY_ITEMS_HELD.remove(playerId);
        }
    }

    /**
     * Lists the slime tools and weapons that return a stick; null and empty stacks are never
     * included.
     */
    private static boolean isSlimyBreakableItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        return stack.is(ModItems.SLIME_SWORD.get())
                || stack.is(ModItems.SLIME_PICKAXE.get())
                || stack.is(ModItems.SLIME_AXE.get())
                || stack.is(ModItems.SLIME_SHOVEL.get())
                || stack.is(ModItems.SLIME_HOE.get())
                || stack.is(ModItems.SLIME_SPEAR.get())
                || stack.is(ModItems.STONE_SLIME_SWORD.get())
                || stack.is(ModItems.COPPER_SLIME_SWORD.get())
                || stack.is(ModItems.COPPER_SLIME_SPEAR.get())
                || stack.is(ModItems.IRON_SLIME_SWORD.get())
                || stack.is(ModItems.IRON_SLIME_SPEAR.get())
                || stack.is(ModItems.REDSTONE_SLIME_SWORD.get())
                || stack.is(ModItems.REDSTONE_SLIME_SPEAR.get())
                || stack.is(ModItems.LAPIS_SLIME_SWORD.get())
                || stack.is(ModItems.LAPIS_SLIME_SPEAR.get())
                || stack.is(ModItems.GOLD_SLIME_SWORD.get())
                || stack.is(ModItems.GOLD_SLIME_SPEAR.get())
                || stack.is(ModItems.EMERALD_SLIME_SWORD.get())
                || stack.is(ModItems.EMERALD_SLIME_SPEAR.get())
                || stack.is(ModItems.DIAMOND_SLIME_SWORD.get())
                || stack.is(ModItems.DIAMOND_SLIME_SPEAR.get());
    }

    /**
     * Only the plain slime boots in the feet slot count; refined and magic boots do not.
     */
    private static boolean isWearingSlimeBoots(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.SLIME_BOOTS.get());
    }

    /**
     * Gives effects for full refined sets. Effects last 40 to 220 ticks and are reapplied every
     * tick while the condition holds, so they end shortly after the set or condition goes away.
     * Stone gives invisibility when standing still and resistance on stone-like ground. Copper
     * gives speed in rain, and iron gives resistance while hurt. Emerald regenerates at a quarter
     * health or less, so 5 or less of 20. Diamond gives resistance in powder snow or while
     * freezing, thaws 6 frozen ticks per tick (not below 0), and reduces ice slide.
     */
    private static void applyRefinedArmorEffects(Player player) {
        if (isWearingFullRefinedSlimeSet(player)) {
            addEffect(player, MobEffects.JUMP_BOOST, 50, 0);
        }
        if (isWearingFullRefinedStoneSet(player)) {
            if (isStandingStill(player)) {
                addHiddenEffect(player, MobEffects.INVISIBILITY, 50, 0);
            }
            if (isOnStoneLikeBlock(player)) {
                addEffect(player, MobEffects.RESISTANCE, 40, 0);
            }
        }
        if (isWearingFullRefinedCopperSet(player) && player.level().isRaining()) {
            addEffect(player, MobEffects.SPEED, 50, 0);
        }
        if (isWearingFullRefinedIronSet(player) && player.hurtTime > 0) {
            addEffect(player, MobEffects.RESISTANCE, 40, 0);
        }
        if (isWearingFullRefinedRedstoneSet(player)) {
            addEffect(player, MobEffects.SPEED, 40, 0);
            if (player.isOnFire() || player.isInLava()) {
                addEffect(player, MobEffects.FIRE_RESISTANCE, 40, 0);
            }
        }
        if (isWearingFullRefinedLapisSet(player)) {
            addEffect(player, MobEffects.WATER_BREATHING, 50, 0);
            if (player.isInWater()) {
                addEffect(player, MobEffects.DOLPHINS_GRACE, 40, 0);
            }
        }
        if (isWearingFullRefinedGoldSet(player)) {
            // Night vision gets 220 ticks, keeping it above the last 200 ticks in which the game
            // makes it flicker.
            addEffect(player, MobEffects.NIGHT_VISION, 220, 0);
            addEffect(player, MobEffects.LUCK, 60, 0);
        }
        if (isWearingFullRefinedEmeraldSet(player) && player.getHealth() <= player.getMaxHealth() * 0.25F) {
            addEffect(player, MobEffects.REGENERATION, 50, 0);
        }
        if (isWearingFullRefinedDiamondSet(player)) {
            if (player.isInPowderSnow || player.getTicksFrozen() > 0) {
                addEffect(player, MobEffects.RESISTANCE, 40, 0);
                player.setTicksFrozen(Math.max(0, player.getTicksFrozen() - 6));
            }
            reduceIceSlide(player);
        }
    }

    /**
     * Counts the head, chest, legs and feet slots that hold any refined piece, from 0 to 4.
     * Materials may be mixed, and only the listed refined items count.
     */
    private static int countRefinedArmorPieces(Player player) {
        int pieces = 0;
        if (isRefinedHelmet(player.getItemBySlot(EquipmentSlot.HEAD))) {
            pieces++;
        }
        if (isRefinedChestplate(player.getItemBySlot(EquipmentSlot.CHEST))) {
            pieces++;
        }
        if (isRefinedLeggings(player.getItemBySlot(EquipmentSlot.LEGS))) {
            pieces++;
        }
        if (isRefinedBoots(player.getItemBySlot(EquipmentSlot.FEET))) {
            pieces++;
        }
        return pieces;
    }

    /**
     * Each of these four checks accepts the refined piece of every material for one slot.
     */
    private static boolean isRefinedHelmet(ItemStack stack) {
        return stack.is(ModItems.REFINED_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_STONE_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_COPPER_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_IRON_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_REDSTONE_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_LAPIS_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_GOLD_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_EMERALD_SLIME_HELMET.get())
                || stack.is(ModItems.REFINED_DIAMOND_SLIME_HELMET.get());
    }

    private static boolean isRefinedChestplate(ItemStack stack) {
        return stack.is(ModItems.REFINED_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_STONE_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_COPPER_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_IRON_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_REDSTONE_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_LAPIS_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_GOLD_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_EMERALD_SLIME_CHESTPLATE.get())
                || stack.is(ModItems.REFINED_DIAMOND_SLIME_CHESTPLATE.get());
    }

    private static boolean isRefinedLeggings(ItemStack stack) {
        return stack.is(ModItems.REFINED_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_STONE_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_COPPER_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_IRON_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_REDSTONE_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_LAPIS_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_GOLD_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_EMERALD_SLIME_LEGGINGS.get())
                || stack.is(ModItems.REFINED_DIAMOND_SLIME_LEGGINGS.get());
    }

    private static boolean isRefinedBoots(ItemStack stack) {
        return stack.is(ModItems.REFINED_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_STONE_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_COPPER_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_IRON_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_REDSTONE_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_LAPIS_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_GOLD_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_EMERALD_SLIME_BOOTS.get())
                || stack.is(ModItems.REFINED_DIAMOND_SLIME_BOOTS.get());
    }

    /**
     * Wearing any of these three boots makes onLivingFall skip fall damage for players.
     */
    private static boolean isWearingMagicStoneBoots(Player player) {
        return player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.MAGIC_REFINED_STONE_SLIME_BOOTS.get());
    }

    private static boolean isWearingMagicIronBoots(Player player) {
        return player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.MAGIC_REFINED_IRON_SLIME_BOOTS.get());
    }

    private static boolean isWearingMagicDiamondBoots(Player player) {
        return player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.MAGIC_REFINED_DIAMOND_SLIME_BOOTS.get());
    }

    /**
     * Gives effects for magic sets. Several single pieces give a weaker effect when the full set
     * is absent. Copper speed uses amplifier 2 in thunder and 1 in plain rain. Redstone in lava
     * raises horizontal speed by 7% per tick and keeps upward speed at least 0.035. Emerald
     * regenerates at half health or less with the full set, or at 30% or less with only the
     * chestplate. Diamond boots alone freeze nearby water and reduce ice slide.
     */
    private static void applyMagicallyRefinedArmorEffects(Player player) {
        if (isWearingFullMagicStoneSet(player)) {
            addEffect(player, MobEffects.RESISTANCE, 80, 1);
            addHiddenEffect(player, MobEffects.INVISIBILITY, 80, 0);
        }
        if (isWearingFullMagicCopperSet(player) && player.level().isRaining()) {
            addEffect(player, MobEffects.SPEED, 60, player.level().isThundering() ? 2 : 1);
            addEffect(player, MobEffects.JUMP_BOOST, 60, 0);
        }
        if (isWearingFullMagicIronSet(player)) {
            addEffect(player, MobEffects.RESISTANCE, 60, 1);
            addEffect(player, MobEffects.ABSORPTION, 80, 1);
        }
        if (isWearingFullMagicRedstoneSet(player)) {
            addEffect(player, MobEffects.SPEED, 60, 1);
            addEffect(player, MobEffects.FIRE_RESISTANCE, 80, 0);
            if (player.isInLava()) {
                Vec3 motion = player.getDeltaMovement();
                player.setDeltaMovement(motion.x * 1.07D, Math.max(motion.y, 0.035D), motion.z * 1.07D);
                player.fallDistance = 0.0F;
            }
        } else if (isWearingMagicRedstonePiece(player)) {
            addEffect(player, MobEffects.FIRE_RESISTANCE, 40, 0);
        }
        if (isWearingFullMagicLapisSet(player)) {
            addEffect(player, MobEffects.WATER_BREATHING, 80, 0);
            if (player.isInWater()) {
                addEffect(player, MobEffects.DOLPHINS_GRACE, 60, 0);
            }
        } else if (player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.MAGIC_REFINED_LAPIS_SLIME_HELMET.get())) {
            addEffect(player, MobEffects.WATER_BREATHING, 80, 0);
        }
        if (isWearingFullMagicGoldSet(player)) {
            addEffect(player, MobEffects.LUCK, 80, 1);
            addEffect(player, MobEffects.NIGHT_VISION, 220, 0);
            addEffect(player, MobEffects.SPEED, 50, 0);
        } else if (player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.MAGIC_REFINED_GOLD_SLIME_HELMET.get())) {
            addEffect(player, MobEffects.NIGHT_VISION, 220, 0);
        }
        if (isWearingFullMagicEmeraldSet(player)) {
            if (player.getHealth() <= player.getMaxHealth() * 0.5F) {
                addEffect(player, MobEffects.REGENERATION, 80, 1);
            }
        } else if (player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.MAGIC_REFINED_EMERALD_SLIME_CHESTPLATE.get())
                && player.getHealth() <= player.getMaxHealth() * 0.3F) {
            addEffect(player, MobEffects.REGENERATION, 60, 0);
        }
        if (isWearingFullMagicDiamondSet(player)) {
            addEffect(player, MobEffects.RESISTANCE, 60, 1);
            // Thaws 10 frozen ticks per tick with the full diamond set, never below 0.
            player.setTicksFrozen(Math.max(0, player.getTicksFrozen() - 10));
        }
        if (isWearingMagicDiamondBoots(player)) {
            freezeWaterForDiamondBoots(player);
            reduceIceSlide(player);
        }
    }

    /**
     * Effects are made ambient and without visible particles; amplifier 0 is level I.
     */
    private static void addEffect(Player player, Holder<MobEffect> effect, int duration, int amplifier) {
        player.addEffect(new MobEffectInstance(effect, duration, amplifier, true, false));
    }

    /**
     * Built with the same ambient, no-particle flags as addEffect.
     */
    private static void addHiddenEffect(Player player, Holder<MobEffect> effect, int duration, int amplifier) {
        player.addEffect(new MobEffectInstance(effect, duration, amplifier, true, false));
    }

    /**
     * True only when each of the four slots holds exactly the given item.
     */
    private static boolean hasArmor(Player player, Item helmet, Item chestplate, Item leggings, Item boots) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(helmet)
                && player.getItemBySlot(EquipmentSlot.CHEST).is(chestplate)
                && player.getItemBySlot(EquipmentSlot.LEGS).is(leggings)
                && player.getItemBySlot(EquipmentSlot.FEET).is(boots);
    }

    /**
     * Each full-set check below passes its material's four pieces to hasArmor.
     */
    private static boolean isWearingFullMagicStoneSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_STONE_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_STONE_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_STONE_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_STONE_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedSlimeSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_SLIME_HELMET.get(),
                ModItems.REFINED_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_SLIME_LEGGINGS.get(),
                ModItems.REFINED_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedStoneSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_STONE_SLIME_HELMET.get(),
                ModItems.REFINED_STONE_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_STONE_SLIME_LEGGINGS.get(),
                ModItems.REFINED_STONE_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicCopperSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_COPPER_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_COPPER_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_COPPER_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_COPPER_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedCopperSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_COPPER_SLIME_HELMET.get(),
                ModItems.REFINED_COPPER_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_COPPER_SLIME_LEGGINGS.get(),
                ModItems.REFINED_COPPER_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicIronSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_IRON_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_IRON_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_IRON_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_IRON_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedIronSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_IRON_SLIME_HELMET.get(),
                ModItems.REFINED_IRON_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_IRON_SLIME_LEGGINGS.get(),
                ModItems.REFINED_IRON_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicRedstoneSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_REDSTONE_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_REDSTONE_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_REDSTONE_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_REDSTONE_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedRedstoneSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_REDSTONE_SLIME_HELMET.get(),
                ModItems.REFINED_REDSTONE_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_REDSTONE_SLIME_LEGGINGS.get(),
                ModItems.REFINED_REDSTONE_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicLapisSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_LAPIS_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_LAPIS_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_LAPIS_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_LAPIS_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedLapisSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_LAPIS_SLIME_HELMET.get(),
                ModItems.REFINED_LAPIS_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_LAPIS_SLIME_LEGGINGS.get(),
                ModItems.REFINED_LAPIS_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicGoldSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_GOLD_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_GOLD_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_GOLD_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_GOLD_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedGoldSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_GOLD_SLIME_HELMET.get(),
                ModItems.REFINED_GOLD_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_GOLD_SLIME_LEGGINGS.get(),
                ModItems.REFINED_GOLD_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicEmeraldSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_EMERALD_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_EMERALD_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_EMERALD_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_EMERALD_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedEmeraldSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_EMERALD_SLIME_HELMET.get(),
                ModItems.REFINED_EMERALD_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_EMERALD_SLIME_LEGGINGS.get(),
                ModItems.REFINED_EMERALD_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullMagicDiamondSet(Player player) {
        return hasArmor(player,
                ModItems.MAGIC_REFINED_DIAMOND_SLIME_HELMET.get(),
                ModItems.MAGIC_REFINED_DIAMOND_SLIME_CHESTPLATE.get(),
                ModItems.MAGIC_REFINED_DIAMOND_SLIME_LEGGINGS.get(),
                ModItems.MAGIC_REFINED_DIAMOND_SLIME_BOOTS.get());
    }

    private static boolean isWearingFullRefinedDiamondSet(Player player) {
        return hasArmor(player,
                ModItems.REFINED_DIAMOND_SLIME_HELMET.get(),
                ModItems.REFINED_DIAMOND_SLIME_CHESTPLATE.get(),
                ModItems.REFINED_DIAMOND_SLIME_LEGGINGS.get(),
                ModItems.REFINED_DIAMOND_SLIME_BOOTS.get());
    }

    /**
     * True when any one slot holds its magic redstone piece; this grants the partial fire
     * resistance.
     */
    private static boolean isWearingMagicRedstonePiece(Player player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_HELMET.get())
                || player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_CHESTPLATE.get())
                || player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_LEGGINGS.get())
                || player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_BOOTS.get());
    }

    /**
     * Stealth blocks targeting only for a mob with no current target and no last attacker, and
     * only beyond 2 blocks. At a squared distance of 4 or less, the mob may target the player.
     */
    private static boolean shouldHideStonePlayerFromMob(Mob mob, Player player) {
        if (!hasStoneStealth(player)) {
            return false;
        }

        if (mob.distanceToSqr(player) <= 4.0D) {
            return false;
        }

        return mob.getTarget() == null && mob.getLastHurtByMob() == null;
    }

    /**
     * The full magic stone set hides the player at any time; the full refined set hides the player
     * only while standing still.
     */
    private static boolean hasStoneStealth(Player player) {
        return isWearingFullMagicStoneSet(player) || (isWearingFullRefinedStoneSet(player) && isStandingStill(player));
    }

    /**
     * Standing still means horizontal speed below 0.05 (0.0025 squared) and vertical speed below
     * 0.02.
     */
    private static boolean isStandingStill(Player player) {
        Vec3 motion = player.getDeltaMovement();
        double horizontalSpeedSq = (motion.x * motion.x) + (motion.z * motion.z);
        return horizontalSpeedSq < 0.0025D && Math.abs(motion.y) < 0.02D;
    }

    /**
     * Checks the block under the player's block position for stone, deepslate, cobblestone or
     * mossy cobblestone.
     */
    private static boolean isOnStoneLikeBlock(Player player) {
        BlockState below = player.level().getBlockState(player.blockPosition().below());
        return below.is(Blocks.STONE)
                || below.is(Blocks.DEEPSLATE)
                || below.is(Blocks.COBBLESTONE)
                || below.is(Blocks.MOSSY_COBBLESTONE);
    }

    /**
     * Applies at most one effect set per hit, because the first weapon check that matches wins.
     * Durations are in ticks, so 50 is 2.5 seconds. Emerald weapons heal the attacker by chance:
     * 20% for half a point, or 35% for one point. Diamond weapons raise the target's frozen ticks
     * to at least 50 or 100, without lowering a higher value. Particles appear at the target for
     * every matching weapon.
     */
    private static void applyRefinedWeaponEffects(ServerLevel level, Player player, LivingEntity target, ItemStack weapon) {
        if (isRefinedStoneWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 0));
            spawnHitParticles(level, target, ParticleTypes.POOF, 3, 0.18D);
        } else if (isMagicStoneWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 90, 1));
            spawnHitParticles(level, target, ParticleTypes.POOF, 6, 0.2D);
        } else if (isRefinedCopperWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 50, 0));
            spawnHitParticles(level, target, ParticleTypes.CRIT, 3, 0.2D);
        } else if (isMagicCopperWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 90, 0));
            spawnHitParticles(level, target, ParticleTypes.CRIT, 6, 0.22D);
        } else if (isRefinedIronWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 50, 0));
            spawnHitParticles(level, target, ParticleTypes.CRIT, 3, 0.18D);
        } else if (isMagicIronWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0));
            spawnHitParticles(level, target, ParticleTypes.CRIT, 6, 0.2D);
        } else if (isRefinedRedstoneWeapon(weapon)) {
            target.igniteForSeconds(2.0F);
            spawnHitParticles(level, target, ParticleTypes.FLAME, 4, 0.18D);
        } else if (isMagicRedstoneWeapon(weapon)) {
            target.igniteForSeconds(4.0F);
            spawnHitParticles(level, target, ParticleTypes.FLAME, 7, 0.2D);
        } else if (isRefinedLapisWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 0));
            spawnHitParticles(level, target, ParticleTypes.BUBBLE, 4, 0.2D);
        } else if (isMagicLapisWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 90, 1));
            spawnHitParticles(level, target, ParticleTypes.BUBBLE, 7, 0.22D);
        } else if (isRefinedGoldWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 70, 0));
            spawnHitParticles(level, target, ParticleTypes.END_ROD, 3, 0.18D);
        } else if (isMagicGoldWeapon(weapon)) {
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0));
            spawnHitParticles(level, target, ParticleTypes.END_ROD, 6, 0.2D);
        } else if (isRefinedEmeraldWeapon(weapon)) {
            if (player.getRandom().nextFloat() < 0.20F) {
                player.heal(0.5F);
            }
            spawnHitParticles(level, target, ParticleTypes.HAPPY_VILLAGER, 3, 0.18D);
        } else if (isMagicEmeraldWeapon(weapon)) {
            if (player.getRandom().nextFloat() < 0.35F) {
                player.heal(1.0F);
            }
            spawnHitParticles(level, target, ParticleTypes.HEART, 5, 0.18D);
        } else if (isRefinedDiamondWeapon(weapon)) {
            target.setTicksFrozen(Math.max(target.getTicksFrozen(), 50));
            spawnHitParticles(level, target, ParticleTypes.SNOWFLAKE, 4, 0.18D);
        } else if (isMagicDiamondWeapon(weapon)) {
            target.setTicksFrozen(Math.max(target.getTicksFrozen(), 100));
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 70, 0));
            spawnHitParticles(level, target, ParticleTypes.SNOWFLAKE, 8, 0.20D);
        }
    }

    /**
     * Stone weapons are swords only; the other materials below accept a sword or a spear.
     */
    private static boolean isRefinedStoneWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_STONE_SLIME_SWORD.get());
    }

    private static boolean isMagicStoneWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_STONE_SLIME_SWORD.get());
    }

    private static boolean isRefinedCopperWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_COPPER_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_COPPER_SLIME_SPEAR.get());
    }

    private static boolean isMagicCopperWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_COPPER_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_COPPER_SLIME_SPEAR.get());
    }

    private static boolean isRefinedIronWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_IRON_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_IRON_SLIME_SPEAR.get());
    }

    private static boolean isMagicIronWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_IRON_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_IRON_SLIME_SPEAR.get());
    }

    private static boolean isRefinedRedstoneWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_REDSTONE_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_REDSTONE_SLIME_SPEAR.get());
    }

    private static boolean isMagicRedstoneWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_REDSTONE_SLIME_SPEAR.get());
    }

    private static boolean isRefinedLapisWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_LAPIS_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_LAPIS_SLIME_SPEAR.get());
    }

    private static boolean isMagicLapisWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_LAPIS_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_LAPIS_SLIME_SPEAR.get());
    }

    private static boolean isRefinedGoldWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_GOLD_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_GOLD_SLIME_SPEAR.get());
    }

    private static boolean isMagicGoldWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_GOLD_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_GOLD_SLIME_SPEAR.get());
    }

    private static boolean isRefinedEmeraldWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_EMERALD_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_EMERALD_SLIME_SPEAR.get());
    }

    private static boolean isMagicEmeraldWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_EMERALD_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_EMERALD_SLIME_SPEAR.get());
    }

    private static boolean isRefinedDiamondWeapon(ItemStack stack) {
        return stack.is(ModItems.REFINED_DIAMOND_SLIME_SWORD.get()) || stack.is(ModItems.REFINED_DIAMOND_SLIME_SPEAR.get());
    }

    private static boolean isMagicDiamondWeapon(ItemStack stack) {
        return stack.is(ModItems.MAGIC_REFINED_DIAMOND_SLIME_SWORD.get()) || stack.is(ModItems.MAGIC_REFINED_DIAMOND_SLIME_SPEAR.get());
    }

    /**
     * Every 12 ticks of the player's tick count, sends particles around the chest for the first
     * full magic set that matches. The chain is ordered, so only one set's particles show.
     */
    private static void spawnMagicSetParticles(ServerLevel level, Player player) {
        if (player.tickCount % 12 != 0) {
            return;
        }
        if (isWearingFullMagicStoneSet(player)) {
            level.sendParticles(ParticleTypes.POOF, player.getX(), player.getY() + 1.0D, player.getZ(), 5, 0.2D, 0.35D, 0.2D, 0.01D);
        } else if (isWearingFullMagicCopperSet(player)) {
            level.sendParticles(ParticleTypes.CRIT, player.getX(), player.getY() + 1.0D, player.getZ(), 5, 0.2D, 0.35D, 0.2D, 0.02D);
        } else if (isWearingFullMagicIronSet(player)) {
            level.sendParticles(ParticleTypes.CRIT, player.getX(), player.getY() + 1.0D, player.getZ(), 4, 0.18D, 0.32D, 0.18D, 0.01D);
        } else if (isWearingFullMagicRedstoneSet(player)) {
            level.sendParticles(ParticleTypes.FLAME, player.getX(), player.getY() + 0.95D, player.getZ(), 5, 0.2D, 0.3D, 0.2D, 0.01D);
        } else if (isWearingFullMagicLapisSet(player)) {
            level.sendParticles(ParticleTypes.BUBBLE, player.getX(), player.getY() + 1.0D, player.getZ(), 6, 0.22D, 0.35D, 0.22D, 0.01D);
        } else if (isWearingFullMagicGoldSet(player)) {
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0D, player.getZ(), 4, 0.18D, 0.32D, 0.18D, 0.01D);
        } else if (isWearingFullMagicEmeraldSet(player)) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0D, player.getZ(), 5, 0.2D, 0.35D, 0.2D, 0.01D);
        } else if (isWearingFullMagicDiamondSet(player)) {
            level.sendParticles(ParticleTypes.SNOWFLAKE, player.getX(), player.getY() + 1.0D, player.getZ(), 6, 0.2D, 0.35D, 0.2D, 0.01D);
        }
    }

    /**
     * Sends count particles 0.8 above the target's feet, spread equally on all three axes.
     */
    private static void spawnHitParticles(ServerLevel level, LivingEntity target, ParticleOptions particle, int count, double spread) {
        level.sendParticles(particle, target.getX(), target.getY() + 0.8D, target.getZ(), count, spread, spread, spread, 0.01D);
    }

    /**
     * Runs on the server only. In the 3 by 3 area one block below the player's block position,
     * water blocks with air directly above become frosted ice.
     */
    private static void freezeWaterForDiamondBoots(Player player) {
        Level level = player.level();
        if (level.isClientSide()) {
            return;
        }
        BlockPos center = player.blockPosition().below();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = center.offset(dx, 0, dz);
                BlockState state = level.getBlockState(pos);
                if (state.is(Blocks.WATER) && level.getBlockState(pos.above()).isAir()) {
                    level.setBlockAndUpdate(pos, Blocks.FROSTED_ICE.defaultBlockState());
                }
            }
        }
    }

    /**
     * Acts only when the player is grounded on one of the four ice blocks and already slow, with
     * |x| plus |z| below 0.08. Horizontal speed is then cut to 60% each tick, so 0.05 becomes
     * 0.03, then 0.018. Faster movement is left untouched.
     */
    private static void reduceIceSlide(Player player) {
        if (!player.onGround()) {
            return;
        }
        BlockState below = player.level().getBlockState(player.blockPosition().below());
        if (below.is(Blocks.ICE)
                || below.is(Blocks.PACKED_ICE)
                || below.is(Blocks.BLUE_ICE)
                || below.is(Blocks.FROSTED_ICE)) {
            Vec3 motion = player.getDeltaMovement();
            if (Math.abs(motion.x) + Math.abs(motion.z) < 0.08D) {
                player.setDeltaMovement(motion.x * 0.60D, motion.y, motion.z * 0.60D);
            }
        }
    }

    /**
     * The server's copy of a player uses its UUID. The client's copy uses the UUID with every bit
     * flipped, so neither side reads or takes the other's state.
     */
    private static UUID stateKey(Entity entity) {
        UUID id = entity.getUUID();
        return entity.level().isClientSide() ? new UUID(~id.getMostSignificantBits(), ~id.getLeastSignificantBits()) : id;
    }

    /**
     * Removes every boot-bounce entry for this key, which also re-arms the bounce cap.
     */
    private static void clearBootBounceData(UUID playerId) {
        PENDING_BOOT_BOUNCES.remove(playerId);
        LAST_FALL_SPEEDS.remove(playerId);
        BOOT_BOUNCE_COUNTS.remove(playerId);
        BOOT_STABLE_GROUND_TICKS.remove(playerId);
        WALK_BOUNCE_COOLDOWNS.remove(playerId);
    }

    /**
     * Removes the queued block bounce and the recorded block fall speed.
     */
    private static void clearBouncyBlockData(UUID playerId) {
        PENDING_BLOCK_BOUNCES.remove(playerId);
        LAST_BOUNCY_BLOCK_FALL_SPEEDS.remove(playerId);
    }
}
