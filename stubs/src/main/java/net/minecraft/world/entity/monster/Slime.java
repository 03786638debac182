// Stand-in for Minecraft's Slime: a size that scales box, health, speed and damage; hurts touching players; splits when killed; saves its size.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Minecraft's slime hops by its own move control and goals; this one uses the stub Mob's straight
 * walk towards the nearest player.
 */
public class Slime extends Mob {
    private int size;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        setSize(1, true);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(127, size));
        width = getType().getWidth() * this.size;
        height = getType().getHeight() * this.size;
        refreshDimensions();
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.size * this.size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2 + 0.1 * this.size);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(this.size);
        if (resetHealth) {
            setHealth(getMaxHealth());
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Size", size - 1);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setSize(input.getIntOr("Size", 0) + 1, false);
    }

    @Override
    public void playerTouch(Player player) {
        if (size > 1 && isAlive()) {
            dealDamage(player);
        }
    }

    protected void dealDamage(LivingEntity target) {
        double reach = getBbWidth() * 0.6 + target.getBbWidth() * 0.5;
        if (isAlive() && distanceToSqr(target) < reach * reach && hasLineOfSight(target)) {
            target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }

    // A killed slime above size 1 leaves 2 to 4 slimes of half its size.
    @Override
    public void remove(RemovalReason reason) {
        if (reason == RemovalReason.KILLED && size > 1 && isDeadOrDying() && !isRemoved() && !level().isClientSide()) {
            int half = size / 2;
            int count = 2 + random.nextInt(3);
            for (int i = 0; i < count; i++) {
                Slime child = (Slime) getType().create(level(), EntitySpawnReason.TRIGGERED);
                child.setSize(half, true);
                child.setPos(getX() + (i % 2 - 0.5) * half * 0.5, getY() + 0.5, getZ() + (i / 2 - 0.5) * half * 0.5);
                level().addFreshEntity(child);
            }
        }
        super.remove(reason);
    }
}
