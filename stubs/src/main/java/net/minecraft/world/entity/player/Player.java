// Stand-in for Minecraft's Player: inventory, abilities, item cooldowns, overlay messages, attacking, touching entities.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends Avatar {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;
    public final List<Component> overlayMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /**
     * A fixed standing height here, while Minecraft lowers the eyes when crouching, swimming or
     * sleeping.
     */
    @Override
    public double getEyeY() {
        return getY() + 1.62;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    // Throws the stack from the eyes as an item entity.
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // The item is placed without the throw motion, pickup delay or thrower that Minecraft
        // gives a dropped item.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, null);
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    // Posts AttackEntityEvent; unless cancelled, hurts the target by the attack damage attribute.
    // A hit wears the held item by one use; its last use breaks it.
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        // Damage here is the flat attack attribute, without Minecraft's cooldown scaling, critical
        // hits, sweeps, knockback or enchantment effects.
        ItemStack weapon = getMainHandItem();
        if (level() instanceof ServerLevel serverLevel
                && target.hurtServer(serverLevel, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))
                && weapon.isDamageableItem()) {
            weapon.setDamageValue(weapon.getDamageValue() + 1);
            if (weapon.getDamageValue() >= weapon.getMaxDamage()) {
                weapon.shrink(1);
            }
        }
        swing(InteractionHand.MAIN_HAND, false);
    }

    /**
     * Blocks every source while invulnerable, even those Minecraft lets past invulnerability, such
     * as falling out of the world.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !abilities.invulnerable && super.hurtServer(level, source, amount);
    }

    @Override
    public void tick() {
        cooldowns.tick();
        super.tick();
        if (isAlive()) {
            for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1, 0.5, 1), e -> !e.isRemoved())) {
                entity.playerTouch(this);
            }
        }
    }
}
