// Stand-in for Minecraft's Projectile: an owner, shooting along a direction or the shooter's rotation, and hit dispatch.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    // Normalised direction, spread by a gaussian scaled by inaccuracy, times speed.
    public void shoot(double x, double y, double z, float speed, float inaccuracy) {
        // The spread here is gaussian, where Minecraft draws a triangular spread, so shots differ
        // for the same inaccuracy.
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(speed);
        setDeltaMovement(dir);
        updateRotation();
    }

    // Shoots where the rotation looks, adding the shooter's own motion (vertical only when airborne).
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot);
        shoot(-Math.sin(ry) * Math.cos(rx), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(ry) * Math.cos(rx), speed, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0 : m.y, m.z));
    }

    protected void updateRotation() {
        Vec3 m = getDeltaMovement();
        setYRot((float) Math.toDegrees(Math.atan2(-m.x, m.z)));
        setXRot((float) Math.toDegrees(-Math.atan2(m.y, Math.sqrt(m.horizontalDistanceSqr()))));
    }

    protected boolean canHitEntity(Entity target) {
        return target.isPickable() && !target.isSpectator() && target.isAlive() && target != this;
    }

    /**
     * Never deflects here; Minecraft first lets the hit target deflect the projectile and calls
     * onHit only when it does not.
     */
    protected void hitTargetOrDeflectSelf(HitResult result) {
        onHit(result);
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit && result.getType() == HitResult.Type.BLOCK) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
