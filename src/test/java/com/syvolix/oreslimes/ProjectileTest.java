/*
 * Tests the mod's magic projectiles by spawning them in the shared WandTest level and ticking the
 * server. `shoot` places a projectile with an owner, position and velocity. `dropOn` fires it
 * straight down onto a ground block, and `hitBee` fires it east into a bee with a second bee 2
 * blocks south. Each test uses its own z band at x 5000. The assertions cover flight and lifetime,
 * what each element does to mobs, passing through the owner, and what each element does to blocks
 * near the point of impact.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.WandTest.level;
import static com.syvolix.oreslimes.WandTest.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.entity.MagicProjectileEntity;
import com.syvolix.oreslimes.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProjectileTest {
    /**
     * Base x for every test; each test works at its own z.
     */
    private static final int X = 5000;

    @BeforeAll
    static void boot() {
        // Shares WandTest's boot and level, and uses its static `level` and `tick`.
        WandTest.boot();
    }

    private static MagicProjectileEntity shoot(DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> type, Entity owner, Vec3 from, Vec3 motion) {
        // The owner may be null, for a projectile that nobody fired.
        MagicProjectileEntity projectile = type.get().create(level, EntitySpawnReason.TRIGGERED);
        projectile.setOwner(owner);
        projectile.setPos(from.x, from.y, from.z);
        projectile.setDeltaMovement(motion);
        level.addFreshEntity(projectile);
        return projectile;
    }

    // Straight down onto the grass block at (x, -61, z), whose top face it strikes in its first tick.
    private static MagicProjectileEntity dropOn(DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> type, Entity owner, int x, int z) {
        // Starts 1.5 above the ground top at -60 and moves 1 per tick, so it reaches the top face
        // within its first tick; the assertion that it was removed confirms the impact happened.
        MagicProjectileEntity projectile = shoot(type, owner, new Vec3(x + 0.5, -59.5, z + 0.5), new Vec3(0, -1, 0));
        tick(1);
        assertTrue(projectile.isRemoved());
        return projectile;
    }

    private static Bee bee(double x, double y, double z) {
        Bee bee = EntityType.BEE.create(level, EntitySpawnReason.TRIGGERED);
        bee.setPos(x, y, z);
        level.addFreshEntity(bee);
        return bee;
    }

    // A bee with the given health at (X + 0.5, -55, z + 0.5), struck from the west in the next tick; another bee 2 blocks south.
    private static Bee[] hitBee(DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> type, int z, float health, boolean burning) {
        // The target stands where the projectile, fired from one block west, reaches it within one
        // tick; the bee 2 blocks south shows which effects spread beyond the struck mob.
        Bee target = bee(X + 0.5, -55, z + 0.5), other = bee(X + 0.5, -55, z + 2.5);
        target.setHealth(health);
        if (burning) {
            target.igniteForSeconds(2);
        }
        // No owner, so the hit does not depend on who fired it.
        shoot(type, null, new Vec3(X - 0.5, -54.8, z + 0.5), new Vec3(1, 0, 0));
        tick(1);
        return new Bee[] {target, other};
    }

    @Test
    void projectilesFlyWithoutGravityWithDragAndVanishAfter80Ticks() {
        MagicProjectileEntity projectile = shoot(ModEntities.MAGIC_FIRE_PROJECTILE, null, new Vec3(X + 0.5, 100, 1000.5), new Vec3(1, 0, 0));
        tick(1);
        // After one tick it has moved the full 1 block and its velocity has dropped to 0.99, so
        // the move happens before drag is applied.
        assertEquals(X + 1.5, projectile.getX(), 1e-9);
        assertEquals(100, projectile.getY(), 1e-9);
        assertEquals(0.99, projectile.getDeltaMovement().x, 1e-9);
        // It survives 79 more ticks and is removed on the 81st, 80 ticks after the first.
        tick(79);
        assertFalse(projectile.isRemoved());
        tick(1);
        assertTrue(projectile.isRemoved());

        // A projectile this slow is removed in its first tick.
        MagicProjectileEntity slow = shoot(ModEntities.MAGIC_FIRE_PROJECTILE, null, new Vec3(X + 0.5, 100, 1010.5), new Vec3(0.009, 0, 0));
        tick(1);
        assertTrue(slow.isRemoved());
    }

    @Test
    void eachElementStrikesAMobWithItsEffect() {
        // Each bee starts at 10 health. Water deals 3, puts the fire out, pushes east, and sends
        // exactly one burst of 28 splash particles near the struck point.
        Bee water = hitBee(ModEntities.MAGIC_WATER_PROJECTILE, 1100, 10, true)[0];
        assertEquals(7, water.getHealth(), 1e-6);
        assertFalse(water.isOnFire());
        assertTrue(water.getDeltaMovement().x > 0.3);
        assertEquals(1, level.sent.stream().filter(s -> s.what() == ParticleTypes.SPLASH && s.count() == 28
                && s.pos().distanceToSqr(new Vec3(X + 0.5, -54.7, 1100.5)) < 1).count());

        Bee light = hitBee(ModEntities.MAGIC_LIGHT_PROJECTILE, 1110, 10, false)[0];
        assertEquals(6, light.getHealth(), 1e-6);
        assertTrue(light.hasEffect(MobEffects.GLOWING));

        // Storm deals 4 to the target and 2 to the bee 2 blocks away, and makes that second bee
        // glow.
        Bee[] storm = hitBee(ModEntities.MAGIC_STORM_PROJECTILE, 1120, 10, false);
        assertEquals(6, storm[0].getHealth(), 1e-6);
        assertTrue(storm[0].getDeltaMovement().x > 0.2);
        assertEquals(8, storm[1].getHealth(), 1e-6);
        assertTrue(storm[1].hasEffect(MobEffects.GLOWING));

        // Ice deals 6, gives slowness with amplifier 1, and sets 120 frozen ticks.
        Bee ice = hitBee(ModEntities.MAGIC_ICE_PROJECTILE, 1130, 10, false)[0];
        assertEquals(4, ice.getHealth(), 1e-6);
        assertEquals(1, ice.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(120, ice.getTicksFrozen());

        Bee fire = hitBee(ModEntities.MAGIC_FIRE_PROJECTILE, 1140, 10, false)[0];
        assertEquals(5, fire.getHealth(), 1e-6);
        assertTrue(fire.isOnFire());

        // Earth deals 4 like light and storm, but pushes harder: above 0.7, against 0.2 for storm.
        Bee earth = hitBee(ModEntities.MAGIC_EARTH_PROJECTILE, 1150, 10, false)[0];
        assertEquals(6, earth.getHealth(), 1e-6);
        assertTrue(earth.getDeltaMovement().x > 0.7);

        // Health heals the target from 5 to 9 and adds regeneration, while the bee 2 blocks away
        // stays at 10.
        Bee[] health = hitBee(ModEntities.MAGIC_HEALTH_PROJECTILE, 1160, 5, false);
        assertEquals(9, health[0].getHealth(), 1e-6);
        assertTrue(health[0].hasEffect(MobEffects.REGENERATION));
        assertEquals(10, health[1].getHealth(), 1e-6);
    }

    @Test
    void aProjectilePassesThroughItsOwner() {
        ServerPlayer owner = WandTest.player("ProjectileOwner", X, 1200);
        Bee behind = bee(X + 3.5, -59.5, 1200.5);
        // Fired from behind its own owner, it flies through the owner without harm and then deals
        // 4 to the bee 3 blocks further on.
        MagicProjectileEntity projectile = shoot(ModEntities.MAGIC_EARTH_PROJECTILE, owner, new Vec3(X - 0.5, -59, 1200.5), new Vec3(1, 0, 0));
        tick(4);
        assertEquals(20, owner.getHealth(), 1e-6);
        assertEquals(6, behind.getHealth(), 1e-6);
        assertTrue(projectile.isRemoved());
    }

    @Test
    void waterPutsOutFireAndLitCampfiresAroundTheStruckBlock() {
        // Fires one block east and the campfire 2 west and 2 south are inside the reach of the
        // water, while the fire 3 east is outside it.
        BlockPos fire = new BlockPos(X + 1, -60, 1300), farFire = new BlockPos(X + 3, -60, 1300), campfire = new BlockPos(X - 2, -60, 1302);
        level.setBlockAndUpdate(fire, Blocks.FIRE.defaultBlockState());
        level.setBlockAndUpdate(farFire, Blocks.FIRE.defaultBlockState());
        level.setBlockAndUpdate(campfire, Blocks.CAMPFIRE.defaultBlockState());
        dropOn(ModEntities.MAGIC_WATER_PROJECTILE, null, X, 1300);
        assertTrue(level.getBlockState(fire).isAir());
        assertTrue(level.getBlockState(farFire).is(Blocks.FIRE));
        assertTrue(level.getBlockState(campfire).is(Blocks.CAMPFIRE));
        // The campfire stays in place and is only put out.
        assertFalse(level.getBlockState(campfire).getValue(CampfireBlock.LIT));
    }

    @Test
    void lightPlacesATorchOnlyWhereATorchCanStand() {
        dropOn(ModEntities.MAGIC_LIGHT_PROJECTILE, null, X, 1310);
        assertTrue(level.getBlockState(new BlockPos(X, -60, 1310)).is(Blocks.TORCH));

        level.setBlockAndUpdate(new BlockPos(X, -55, 1320), Blocks.STONE.defaultBlockState());
        // The projectile hits the stone's west face from the side, and the block in front of that
        // face stays air.
        MagicProjectileEntity side = shoot(ModEntities.MAGIC_LIGHT_PROJECTILE, null, new Vec3(X - 0.5, -54.5, 1320.5), new Vec3(1, 0, 0));
        tick(1);
        assertTrue(side.isRemoved());
        assertTrue(level.getBlockState(new BlockPos(X - 1, -55, 1320)).isAir());
    }

    @Test
    void stormSummonsAVisualOnlyBoltInFrontOfTheStruckFace() {
        dropOn(ModEntities.MAGIC_STORM_PROJECTILE, null, X, 1330);
        var bolts = level.getEntitiesOfClass(LightningBolt.class, new AABB(new BlockPos(X, -60, 1330)).inflate(0.5));
        assertEquals(1, bolts.size());
        assertTrue(bolts.get(0).isVisualOnly());
        // The bolt stands in the air block above the struck top face, at y -60, and is visual
        // only.
        assertEquals(-60, bolts.get(0).getY(), 1e-9);
    }

    @Test
    void iceFreezesOnlyTheWaterAroundTheStruckBlock() {
        // Water one block from the struck block freezes; water two blocks away does not.
        BlockPos near = new BlockPos(X + 1, -61, 1340), far = new BlockPos(X + 2, -61, 1340);
        for (BlockPos pos : new BlockPos[] {near, far}) {
            level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
        }
        dropOn(ModEntities.MAGIC_ICE_PROJECTILE, null, X, 1340);
        assertTrue(level.getBlockState(near).is(Blocks.ICE));
        assertTrue(level.getBlockState(far).is(Blocks.WATER));
    }

    @Test
    void fireIsSetInFrontOfTheFaceOnlyWhereThereIsAir() {
        // The wheat above the struck block is left as it is; fire appears only where that block is
        // air.
        BlockPos crop = new BlockPos(X, -60, 1360);
        level.setBlockAndUpdate(crop, Blocks.WHEAT.defaultBlockState());
        dropOn(ModEntities.MAGIC_FIRE_PROJECTILE, null, X, 1360);
        assertTrue(level.getBlockState(crop).is(Blocks.WHEAT));

        dropOn(ModEntities.MAGIC_FIRE_PROJECTILE, null, X, 1350);
        assertTrue(level.getBlockState(new BlockPos(X, -60, 1350)).is(Blocks.FIRE));
    }

    @Test
    void earthPushesNearbyMobsAwayButNotTheOwner() {
        // The owner is at dx -2 and the bee at dx +1.5; only the bee is pushed, and the owner's x
        // velocity stays 0.
        ServerPlayer owner = WandTest.player("EarthOwner", X - 2, 1370);
        Bee near = bee(X + 1.5, -60, 1370.5);
        dropOn(ModEntities.MAGIC_EARTH_PROJECTILE, owner, X, 1370);
        assertTrue(near.getDeltaMovement().x > 0.3);
        assertEquals(0, owner.getDeltaMovement().x, 1e-9);
    }

    @Test
    void healthGivesTheCropsAroundTheStruckBlockRandomTicks() {
        // The wheat right above the struck block grows to age 3; wheat two blocks away stays at 0.
        BlockPos crop = new BlockPos(X, -60, 1380), farCrop = new BlockPos(X + 2, -60, 1380);
        for (BlockPos pos : new BlockPos[] {crop, farCrop}) {
            level.setBlockAndUpdate(pos.below(), Blocks.FARMLAND.defaultBlockState());
            level.setBlockAndUpdate(pos, Blocks.WHEAT.defaultBlockState());
        }
        dropOn(ModEntities.MAGIC_HEALTH_PROJECTILE, null, X, 1380);
        assertEquals(3, level.getBlockState(crop).getValue(CropBlock.AGE));
        assertEquals(0, level.getBlockState(farCrop).getValue(CropBlock.AGE));
    }
}
