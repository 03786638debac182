// Stand-in for Minecraft's ProjectileUtil: the first solid block or entity box on a projectile's motion segment.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position();
        Vec3 motion = projectile.getDeltaMovement();
        BlockHitResult blockHit = projectile.level().clipBlocks(from, from.add(motion));
        Vec3 to = blockHit.getLocation();
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : projectile.level().getEntities(projectile, projectile.getBoundingBox().expandTowards(motion).inflate(1), filter)) {
            Vec3 hit = entity.getBoundingBox().inflate(0.3).clip(from, to).orElse(null);
            if (hit != null && from.distanceToSqr(hit) < best) {
                best = from.distanceToSqr(hit);
                nearest = new EntityHitResult(entity, hit);
            }
        }
        return nearest != null ? nearest : blockHit;
    }
}
