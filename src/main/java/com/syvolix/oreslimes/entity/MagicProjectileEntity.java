/*
 * Flies a gravity-free projectile that carries one MagicElement in a straight line, slowed only by
 * drag, and removes it at its life limit or once it nearly stops. Each tick the hit test along the
 * coming move runs before the move itself, so a hit is handled where it is reached. On the server,
 * an entity or block hit applies the element's effect, sends an impact burst and discards the
 * projectile. The owner is kept out of hits, storm chains and the earth shockwave.
 */
package com.syvolix.oreslimes.entity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MagicProjectileEntity extends Projectile {
    /**
     * The check is a strict greater-than, so the projectile lives through tick 80 and is discarded
     * on tick 81.
     */
    private static final int MAX_LIFE_TICKS = 80;
    private static final double TRAIL_SPREAD = 0.045D;
    /**
     * This is added on every side of the hit block's one-block box, which gives the earth
     * shockwave a 5 by 5 by 5 search volume.
     */
    private static final double BLOCK_EFFECT_RADIUS = 2.0D;

    private final MagicElement element;

    public MagicProjectileEntity(EntityType<? extends MagicProjectileEntity> entityType, Level level, MagicElement element) {
        super(entityType, level);
        this.element = element;
        // With no gravity, only the 0.99 drag in tick changes the velocity, so the path stays
        // straight.
        this.setNoGravity(true);
    }

    /**
     * Each factory fixes one element, so the projectile can be built from just a type and a level.
     */
    public static MagicProjectileEntity water(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.WATER);
    }

    public static MagicProjectileEntity light(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.LIGHT);
    }

    public static MagicProjectileEntity storm(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.STORM);
    }

    public static MagicProjectileEntity ice(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.ICE);
    }

    public static MagicProjectileEntity fire(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.FIRE);
    }

    public static MagicProjectileEntity earth(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.EARTH);
    }

    public static MagicProjectileEntity health(EntityType<? extends MagicProjectileEntity> type, Level level) {
        return new MagicProjectileEntity(type, level, MagicElement.HEALTH);
    }

    public MagicElement element() {
        return this.element;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();

        if (this.tickCount > MAX_LIFE_TICKS) {
            this.discard();
            return;
        }

        Vec3 movement = this.getDeltaMovement();
        // A squared speed under 0.0001 means less than 0.01 blocks per tick. From 1 block per
        // tick, the 0.99 drag needs about 458 ticks to get there, so the life limit normally ends
        // the projectile first.
        if (movement.lengthSqr() < 0.0001D) {
            if (!this.level().isClientSide()) {
                this.discard();
            }
            return;
        }

        if (this.level() instanceof ServerLevel serverLevel) {
            this.spawnTrail(serverLevel);
        }

        // Testing the move vector before moving catches targets that this tick's step would pass
        // through.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.hitTargetOrDeflectSelf(hitResult);
            // Hit handlers discard the projectile on the server, so the tick stops here before
            // moving a removed entity.
            if (this.isRemoved()) {
                return;
            }
            // A deflection sets a new velocity, which the move and the drag below must use.
            movement = this.getDeltaMovement();
        }

        // MoverType.SELF stops the projectile at block collisions, and the drag set after the move
        // applies from the next tick.
        this.move(MoverType.SELF, movement);
        this.updateRotation();
        this.setDeltaMovement(movement.scale(0.99D));
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        Entity owner = this.getOwner();
        // The owner can never be hit. For the first five ticks, entities riding the same vehicle
        // as the owner are also skipped; after that they can be struck.
        return super.canHitEntity(entity) && entity.isAlive() && entity != owner && !entity.isSpectator() && (this.tickCount > 5 || owner == null || !entity.isPassengerOfSameVehicle(owner));
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Effects, particles and removal happen only on the server; the client only runs the base
        // handler.
        if (this.level() instanceof ServerLevel serverLevel) {
            Entity hit = result.getEntity();
            Vec3 impact = result.getLocation();
            this.applyEntityEffect(serverLevel, hit);
            this.spawnImpact(serverLevel, impact.x, impact.y, impact.z);
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (this.level() instanceof ServerLevel serverLevel) {
            BlockPos hitPos = result.getBlockPos();
            Direction face = result.getDirection();
            this.applyBlockEffect(serverLevel, hitPos, face);
            Vec3 impact = result.getLocation();
            this.spawnImpact(serverLevel, impact.x, impact.y, impact.z);
            this.discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putString("MagicElement", this.element.id());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
    }

    private void applyEntityEffect(ServerLevel level, Entity hit) {
        // A non-living hit gets no effect, but onHitEntity still sends the impact burst and
        // discards the projectile.
        if (!(hit instanceof LivingEntity living)) {
            return;
        }

        switch (this.element) {
            case WATER -> {
                this.damageLiving(level, living, this.element.power());
                living.clearFire();
                this.pushAway(living, 0.35D, 0.15D);
            }
            case LIGHT -> {
                this.damageLiving(level, living, this.element.power());
                // Durations are in ticks, so GLOWING for 120 ticks lasts six seconds, at amplifier
                // 0, the first level.
                living.addEffect(new MobEffectInstance(MobEffects.GLOWING, 120, 0));
            }
            case STORM -> {
                this.damageLiving(level, living, this.element.power());
                this.pushAway(living, 0.25D, 0.18D);
                this.chainStorm(level, living);
            }
            case ICE -> {
                this.damageLiving(level, living, this.element.power());
                // Amplifier 1 is Slowness II. Taking the max keeps a longer existing freeze from
                // being cut down to 120 ticks.
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1));
                living.setTicksFrozen(Math.max(living.getTicksFrozen(), 120));
            }
            case FIRE -> {
                this.damageLiving(level, living, this.element.power());
                living.igniteForSeconds(4.0F);
            }
            case EARTH -> {
                this.damageLiving(level, living, this.element.power());
                this.pushAway(living, 0.75D, 0.25D);
            }
            // This heals a fixed 4 points instead of using the element's power, and deals no
            // damage.
            case HEALTH -> {
                living.heal(4.0F);
                living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0));
            }
        }
    }

    /**
     * Strikes at most one extra target for a flat 2 damage: the first entry of the list, not
     * necessarily the closest, found within 3 blocks of the first hit's box.
     */
    private void chainStorm(ServerLevel level, LivingEntity firstHit) {
        List<LivingEntity> nearby = level.getEntitiesOfClass(
                LivingEntity.class,
                firstHit.getBoundingBox().inflate(3.0D),
                entity -> entity != firstHit && entity != this.getOwner() && entity.isAlive()
        );

        if (nearby.isEmpty()) {
            return;
        }

        LivingEntity chained = nearby.get(0);
        this.damageLiving(level, chained, 2.0F);
        chained.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0));
        level.sendParticles(this.element.impactParticle(), chained.getX(), chained.getY() + 0.7D, chained.getZ(), 10, 0.25D, 0.35D, 0.25D, 0.05D);
    }

    private void pushAway(LivingEntity living, double strength, double lift) {
        Vec3 direction = living.position().subtract(this.position());
        // When the two positions nearly coincide, the offset has no usable direction, so the
        // projectile's own velocity is used instead.
        if (direction.lengthSqr() < 0.001D) {
            direction = this.getDeltaMovement();
        }
        // Only the horizontal part of the direction is kept, and the lift is fixed. For example,
        // an offset of (3, 1, 4) normalizes to about (0.59, 0.20, 0.78); at strength 0.35 it
        // pushes (0.21, lift, 0.27).
        Vec3 push = direction.normalize().scale(strength);
        living.push(push.x, lift, push.z);
    }

    /**
     * LIGHT, STORM and FIRE act on the block in front of the struck face, while the other elements
     * centre on the struck block itself.
     */
    private void applyBlockEffect(ServerLevel level, BlockPos hitPos, Direction face) {
        switch (this.element) {
            case WATER -> this.extinguishFire(level, hitPos);
            case LIGHT -> this.placeLightTorch(level, hitPos.relative(face));
            case STORM -> this.summonVisualLightning(level, hitPos.relative(face));
            case ICE -> this.freezeWater(level, hitPos);
            case FIRE -> this.igniteBlock(level, hitPos.relative(face));
            case EARTH -> this.earthShockwave(level, hitPos);
            case HEALTH -> this.growNearbyBlocks(level, hitPos);
        }
    }

    private void igniteBlock(ServerLevel level, BlockPos pos) {
        if (!level.getBlockState(pos).isAir()) {
            return;
        }
        level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
    }

    private void extinguishFire(ServerLevel level, BlockPos center) {
        // Scans a 5 by 3 by 5 box of 75 positions. Fire is removed, while lit campfires are set to
        // unlit instead of being removed.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 1, 2))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
                level.removeBlock(pos, false);
            } else if (CampfireBlock.isLitCampfire(state)) {
                level.setBlockAndUpdate(pos, state.setValue(CampfireBlock.LIT, false));
            }
        }
    }

    private void summonVisualLightning(ServerLevel level, BlockPos pos) {
        // A visual-only bolt shows the flash without the damage or fire of a real strike.
        LightningBolt lightning = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
        lightning.setVisualOnly(true);
        lightning.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        level.addFreshEntity(lightning);
    }

    private void freezeWater(ServerLevel level, BlockPos center) {
        // Only the 27 positions of a 3 by 3 by 3 cube are checked, and each water block among them
        // becomes ice.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 1, 1))) {
            if (level.getBlockState(pos).is(Blocks.WATER)) {
                level.setBlockAndUpdate(pos, Blocks.ICE.defaultBlockState());
            }
        }
    }

    private void earthShockwave(ServerLevel level, BlockPos center) {
        // Unlike pushAway, this pushes away from the centre of the struck block, not from the
        // projectile.
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(center).inflate(BLOCK_EFFECT_RADIUS))) {
            if (entity == this.getOwner()) {
                continue;
            }

            Vec3 push = entity.position().subtract(Vec3.atCenterOf(center));
            // Entities within about 0.03 blocks of the centre get no push, since their offset has
            // no direction.
            if (push.lengthSqr() > 0.001D) {
                Vec3 normal = push.normalize().scale(0.45D);
                entity.push(normal.x, 0.2D, normal.z);
            }
        }
    }

    private void placeLightTorch(ServerLevel level, BlockPos pos) {
        if (!level.getBlockState(pos).isAir()) {
            return;
        }

        // A standing torch needs support below it, so a hit on a wall face with nothing under that
        // space places nothing.
        if (Blocks.TORCH.defaultBlockState().canSurvive(level, pos)) {
            level.setBlockAndUpdate(pos, Blocks.TORCH.defaultBlockState());
        }
    }

    private void growNearbyBlocks(ServerLevel level, BlockPos center) {
        RandomSource random = RandomSource.create();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 1, 1))) {
            BlockState state = level.getBlockState(pos);
            if (!state.isRandomlyTicking()) {
                continue;
            }

            // Three random ticks per block speed up growth. The state is read again after each one
            // because a tick can change the block.
            for (int i = 0; i < 3; i++) {
                state.randomTick(level, pos, random);
                state = level.getBlockState(pos);
            }
        }
    }

    private void damageLiving(ServerLevel level, LivingEntity living, float amount) {
        Entity owner = this.getOwner();
        // The projectile is the direct source of the magic damage and the owner, which may be
        // null, is its indirect cause.
        DamageSource source = this.damageSources().indirectMagic(this, owner);

        // Newer versions use hurtServer, older ones hurt; pick whichever exists at runtime. Only a
        // missing method falls back: a failing damage call is passed on, not struck a second time.
        try {
            Method hurtServer = Entity.class.getMethod("hurtServer", ServerLevel.class, DamageSource.class, float.class);
            hurtServer.invoke(living, level, source, amount);
        } catch (InvocationTargetException exception) {
            throw new IllegalStateException(exception.getCause());
        } catch (ReflectiveOperationException ignored) {
            try {
                Method hurt = Entity.class.getMethod("hurt", DamageSource.class, float.class);
                hurt.invoke(living, source, amount);
            } catch (ReflectiveOperationException ignoredAgain) {
            }
        }
    }

    private void spawnTrail(ServerLevel level) {
        ParticleOptions particle = this.element.trailParticle();
        // Four particles a tick with a 0.045 spread keep the trail thin, about 320 particles over
        // the full life.
        level.sendParticles(particle, this.getX(), this.getY(), this.getZ(), 4, TRAIL_SPREAD, TRAIL_SPREAD, TRAIL_SPREAD, 0.01D);
    }

    private void spawnImpact(ServerLevel level, double x, double y, double z) {
        ParticleOptions particle = this.element.impactParticle();
        level.sendParticles(particle, x, y, z, 28, 0.28D, 0.28D, 0.28D, 0.08D);
    }
}
