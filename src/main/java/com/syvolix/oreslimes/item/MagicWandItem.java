/*
 * Casts elemental projectiles from a held wand. use first checks the item cooldown, then spends
 * mana. Only the server spawns the projectile, applies the cooldown, wears the wand and plays
 * sounds, while the swing runs on both sides. Cooldown and durability access go through
 * reflection, trying several method names and doing nothing when none resolves. The element given
 * at construction selects the projectile entity type.
 */
package com.syvolix.oreslimes.item;

import com.syvolix.oreslimes.entity.MagicElement;
import com.syvolix.oreslimes.entity.MagicProjectileEntity;
import com.syvolix.oreslimes.mana.ManaManager;
import com.syvolix.oreslimes.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MagicWandItem extends Item {

    /**
     * Cooldown length in ticks, passed to whichever cooldown method addWandCooldown finds; 12
     * ticks is 0.6 seconds at the standard 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 12;
    /**
     * Velocity passed to shootFromRotation; the inaccuracy below scales the random jitter added to
     * the launch direction.
     */
    private static final float PROJECTILE_SPEED = 3.0F;
    private static final float PROJECTILE_INACCURACY = 0.25F;

    private final MagicElement element;

    public MagicWandItem(Item.Properties properties, MagicElement element) {
        super(properties);
        this.element = element;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // While cooling down, the use still reports SUCCESS without spending mana or spawning
        // anything.
        if (isCoolingDown(player, stack)) {
            return InteractionResult.SUCCESS.heldItemTransformedTo(stack);
        }

        // This runs on both client and server; only the server-side branches below play sound,
        // send the message or spawn.
        boolean success = ManaManager.tryConsumeMana(player, ManaManager.WAND_CAST_COST);

        if (!success) {
            if (!level.isClientSide()) {
                level.playSound(
                        null,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        SoundEvents.DISPENSER_FAIL,
                        SoundSource.PLAYERS,
                        0.3F,
                        1.0F
                );

                player.sendOverlayMessage(Component.literal("Not enough Mana"));
            }

            // Returns FAIL on both sides when mana is short; the wand is not swung, worn or put on
            // cooldown.
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            EntityType<MagicProjectileEntity> projectileType = projectileType();

            MagicProjectileEntity projectile = new MagicProjectileEntity(
                    projectileType,
                    level,
                    element
            );

            projectile.setOwner(player);

            // The projectile starts 0.1 blocks below the player's eye level at the player's x and
            // z.
            projectile.setPos(
                    player.getX(),
                    player.getEyeY() - 0.1D,
                    player.getZ()
            );

            // The zero argument is the roll offset, so the shot follows the player's current pitch
            // and yaw.
            projectile.shootFromRotation(
                    player,
                    player.getXRot(),
                    player.getYRot(),
                    0.0F,
                    PROJECTILE_SPEED,
                    PROJECTILE_INACCURACY
            );

            level.addFreshEntity(projectile);

            addWandCooldown(player, stack);
            damageWand(stack, player);
            level.playSound(
                    null,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    SoundEvents.BLAZE_SHOOT,
                    SoundSource.PLAYERS,
                    0.7F,
                    1.2F
            );
        }

        player.swing(hand, true);

        return InteractionResult.SUCCESS.heldItemTransformedTo(stack);
    }
    /**
     * Adds one point of wear per cast. For example, with max 100 and damage 98 it stores 99; at
     * damage 99, 99+1 reaches 100, so the stack shrinks by one and the break sound plays instead.
     * A missing or non-numeric result reads as 0, and a max of 0 means no wear.
     */
    private void damageWand(ItemStack stack, Player player) {
        if (stack == null || stack.isEmpty() || player == null) {
            return;
        }

        // Creative mode shouldn't eat the item.
        if (player.getAbilities().instabuild) {
            return;
        }

        try {
            // getMethod finds only public methods, including inherited ones; any failed lookup or
            // invoke jumps to the catch and the wand takes no wear.
            java.lang.reflect.Method getMaxDamage = stack.getClass().getMethod("getMaxDamage");
            java.lang.reflect.Method getDamageValue = stack.getClass().getMethod("getDamageValue");
            java.lang.reflect.Method setDamageValue = stack.getClass().getMethod("setDamageValue", int.class);

            Object maxObj = getMaxDamage.invoke(stack);
            Object dmgObj = getDamageValue.invoke(stack);

            int max = (maxObj instanceof Number maxNumber) ? maxNumber.intValue() : 0;
            int damage = (dmgObj instanceof Number damageNumber) ? damageNumber.intValue() : 0;

            // Items without durability are never damaged.
            if (max <= 0) {
                return;
            }

            // If this use would break the wand, remove the item instead.
            if (damage + 1 >= max) {
                stack.shrink(1);

                player.level().playSound(
                        null,
                        player.getX(),
                        player.getY(),
                        player.getZ(),
                        SoundEvents.ITEM_BREAK,
                        SoundSource.PLAYERS,
                        0.8F,
                        1.0F
                );

                return;
            }

            setDamageValue.invoke(stack, damage + 1);
        } catch (ReflectiveOperationException ignored) {
            // If the mappings do not expose these methods, stay safe and do not crash.
        }
    }
    /**
     * The game's isOnCooldown(ItemStack) is tried first; if that method exists its result is final
     * and the isCoolingDown(ItemStack) check is skipped.
     */
    private boolean isCoolingDown(Player player, ItemStack stack) {
        // Each lookup resolves against the tracker's runtime class; a result that is not a Boolean
        // counts as not cooling down.
        Object cooldowns = player.getCooldowns();

        try {
            java.lang.reflect.Method isOnCooldown =
                    cooldowns.getClass().getMethod("isOnCooldown", ItemStack.class);

            Object result = isOnCooldown.invoke(cooldowns, stack);
            return result instanceof Boolean value && value;
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            java.lang.reflect.Method isCoolingDown =
                    cooldowns.getClass().getMethod("isCoolingDown", ItemStack.class);

            Object result = isCoolingDown.invoke(cooldowns, stack);
            return result instanceof Boolean value && value;
        } catch (ReflectiveOperationException ignored) {
        }

        // If neither method is found, the wand is treated as ready, so cooldown never blocks a
        // cast.
        return false;
    }

    /**
     * Tries addCooldown(ItemStack, int), then set(ItemStack, int), then set(Item, int) with this
     * wand item. It returns after the first call that invokes without exception, and if none
     * resolves the cast sets no cooldown.
     */
    private void addWandCooldown(Player player, ItemStack stack) {
        Object cooldowns = player.getCooldowns();

        try {
            java.lang.reflect.Method addCooldown =
                    cooldowns.getClass().getMethod(
                            "addCooldown",
                            ItemStack.class,
                            int.class
                    );

            addCooldown.invoke(cooldowns, stack, COOLDOWN_TICKS);
            return;
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            java.lang.reflect.Method set =
                    cooldowns.getClass().getMethod(
                            "set",
                            ItemStack.class,
                            int.class
                    );

            set.invoke(cooldowns, stack, COOLDOWN_TICKS);
            return;
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            java.lang.reflect.Method set =
                    cooldowns.getClass().getMethod(
                            "set",
                            Item.class,
                            int.class
                    );

            set.invoke(cooldowns, this, COOLDOWN_TICKS);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * The switch has no default, so every MagicElement constant must map to a projectile type or
     * this fails to compile.
     */
    private EntityType<MagicProjectileEntity> projectileType() {
        return switch (element) {
            case FIRE -> ModEntities.MAGIC_FIRE_PROJECTILE.get();
            case WATER -> ModEntities.MAGIC_WATER_PROJECTILE.get();
            case LIGHT -> ModEntities.MAGIC_LIGHT_PROJECTILE.get();
            case STORM -> ModEntities.MAGIC_STORM_PROJECTILE.get();
            case ICE -> ModEntities.MAGIC_ICE_PROJECTILE.get();
            case EARTH -> ModEntities.MAGIC_EARTH_PROJECTILE.get();
            case HEALTH -> ModEntities.MAGIC_HEALTH_PROJECTILE.get();
        };
    }

    /**
     * Always true, so every wand stack renders the enchantment glint whether or not it is
     * enchanted.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
