// Stand-in for Minecraft's Mob: a target (set through LivingChangeTargetEvent), picked as the nearest attackable player in follow range, and walked towards.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) {
            this.target = event.getNewAboutToBeSetTarget();
        }
    }

    /**
     * Minecraft's mobs act through goal and target selectors and path navigation; this step only
     * drops a dead, distant or unattackable target, takes the nearest attackable player in follow
     * range and walks straight at it.
     */
    @Override
    protected void serverAiStep() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        if (target != null && (!target.isAlive() || distanceToSqr(target) > range * range || !canAttack(target))) {
            setTarget(null);
        }
        if (target == null) {
            Player nearest = null;
            for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(range), this::canAttack)) {
                if (distanceToSqr(player) <= range * range && (nearest == null || distanceToSqr(player) < distanceToSqr(nearest))) {
                    nearest = player;
                }
            }
            if (nearest != null) {
                setTarget(nearest);
            }
        }
        if (target != null && onGround()) {
            Vec3 to = target.position().subtract(position());
            double reach = (getBbWidth() + target.getBbWidth()) / 2;
            if (to.horizontalDistanceSqr() > reach * reach) {
                Vec3 step = new Vec3(to.x, 0, to.z).normalize().scale(getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.5);
                setDeltaMovement(step.x, getDeltaMovement().y, step.z);
            }
            setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
        }
    }
}
