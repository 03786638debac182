/*
 * Defines a slime whose ore type decides its drops and its effect on nearby blocks. Each slime
 * starts at size 3 and, in its first ticks, rerolls once to a size from 1 to 3. Health is then
 * held to a cap set by size. Size 1 never fights and drops a fixed payload when it dies. Size 2
 * only fights back against its attacker, and size 3 hunts normal targets. On the server, each tick
 * passes plant, mushroom and bee slimes to handlers that plant, grow or place blocks on fixed
 * intervals or random cooldowns. Variants are picked from the entity's UUID hash, and the sapling
 * choices come from a static cache built by scanning the block registry.
 */
package com.syvolix.oreslimes.entity;

import com.syvolix.oreslimes.world.OreSlimeSpawnRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class OreSlimeEntity extends Slime {
    /**
     * Also the upper bound of the reroll, and tick compares the size against it to spot a slime
     * that has not been rerolled yet.
     */
    private static final int ORE_SLIME_SIZE = 3; // full spawn size
    /**
     * Cap for size 3 and above; maxHealthForCurrentSize gives 2.0 for size 1 and 4.0 for size 2.
     */
    private static final double FULL_SIZE_ORE_SLIME_MAX_HEALTH = 8.0;
    /**
     * Horizontal distance in blocks, compared squared in dealDamage, within which a size 3+ slime
     * can land a hit.
     */
    private static final double LARGE_ORE_SLIME_ATTACK_RANGE = 1.65;
    /**
     * 20 ticks times 60 gives 1200 game ticks between rescans of the block registry for saplings.
     */
    private static final long SAPLING_CACHE_REFRESH_TICKS = 20L * 60L;

    private final OreSlimeType oreType;
    /**
     * Set by the first call to spawnGuaranteedDrops, so when both die and remove(KILLED) reach it
     * the payload drops only once; it is not saved.
     */
    private boolean guaranteedDropsSpawned = false;
    /**
     * True once the size has been rolled or the slime is past its spawn window; it is saved so a
     * reloaded slime keeps its size.
     */
    private boolean randomSizeInitialized = false;
    /**
     * -1 means not yet rolled; maybeHandleBeeSlime draws a random cooldown on the first bee tick.
     * Neither cooldown is saved, so both restart after a reload.
     */
    private int beeSpawnCooldownTicks = -1;
    private int beeNestCooldownTicks = -1;

    /**
     * needsFarmland turns the block below into farmland before planting; bonemealCarrier only
     * grows nearby blocks, so its plantBlock is AIR; dynamicSaplingCarrier swaps both drop and
     * planted block for a sapling taken from the registry cache.
     */
    private record PlantVariant(
            Item drop,
            Block plantBlock,
            boolean needsFarmland,
            boolean bonemealCarrier,
            boolean dynamicSaplingCarrier
    ) {}

    private record SaplingOption(Item drop, Block plantBlock) {}

    private record MushroomVariant(Item drop, Block mushroomBlock) {}

    private record BeeVariant(Item drop) {}

    /**
     * Shared by every instance and empty until the first scan with a server level;
     * nextSaplingCacheRefreshTick is the game time at which the next rescan runs.
     */
    private static List<SaplingOption> cachedSaplingOptions = List.of();
    private static long nextSaplingCacheRefreshTick = -1L;

    /**
     * Nine entries, indexed by UUID hash modulo 9, so a slime keeps the same variant for as long
     * as its UUID stays the same.
     */
    private static final List<PlantVariant> PLANT_VARIANTS = List.of(
            new PlantVariant(Items.OAK_SAPLING, Blocks.OAK_SAPLING, false, false, true),
            new PlantVariant(Items.BIRCH_SAPLING, Blocks.BIRCH_SAPLING, false, false, true),
            new PlantVariant(Items.SPRUCE_SAPLING, Blocks.SPRUCE_SAPLING, false, false, true),
            new PlantVariant(Items.DANDELION, Blocks.DANDELION, false, false, false),
            new PlantVariant(Items.POPPY, Blocks.POPPY, false, false, false),
            new PlantVariant(Items.AZURE_BLUET, Blocks.AZURE_BLUET, false, false, false),
            new PlantVariant(Items.WHEAT_SEEDS, Blocks.WHEAT, true, false, false),
            new PlantVariant(Items.CARROT, Blocks.CARROTS, true, false, false),
            new PlantVariant(Items.BONE_MEAL, Blocks.AIR, false, true, false)
    );

    private static final List<MushroomVariant> MUSHROOM_VARIANTS = List.of(
            new MushroomVariant(Items.BROWN_MUSHROOM, Blocks.BROWN_MUSHROOM),
            new MushroomVariant(Items.RED_MUSHROOM, Blocks.RED_MUSHROOM)
    );

    /**
     * A single entry, so every bee slime drops a honey block.
     */
    private static final List<BeeVariant> BEE_VARIANTS = List.of(
            new BeeVariant(Items.HONEY_BLOCK)
    );

    public OreSlimeEntity(EntityType<? extends Slime> entityType, Level level, OreSlimeType oreType) {
        super(entityType, level);
        this.oreType = oreType;
        // Normal slime burst behavior is kept, but marked smaller sizes are non-threatening.
        setSize(ORE_SLIME_SIZE, true);
        if (oreType == OreSlimeType.MAGIC) {
            setGlowingTag(true);
        }
        // Runs after setSize so the base max health follows this class's size table, whatever
        // setSize left there.
        applyOreSlimeHealthCap();
    }

    public void randomizeSpawnSize(RandomSource random) {
        // nextInt(3) yields 0..2, so sizes 1, 2 and 3 are equally likely.
        int size = 1 + random.nextInt(ORE_SLIME_SIZE); // 1..3
        setSize(size, true);
        randomSizeInitialized = true;
        // Size just changed, so the cap has to be recomputed; for example, a size 3 slime at 8
        // health rerolled to size 1 ends at max 2 and health 2.
        applyOreSlimeHealthCap();
    }

    private void applyOreSlimeHealthCap() {
        double targetMaxHealth = maxHealthForCurrentSize();
        AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
        // The base value is only written when it differs; current health is then clamped down to
        // the new maximum.
        if (maxHealth != null && maxHealth.getBaseValue() != targetMaxHealth) {
            maxHealth.setBaseValue(targetMaxHealth);
        }
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    private double maxHealthForCurrentSize() {
        // For example, size 2 gives 4.0, while sizes 3 and 4 both give 8.0.
        int size = Math.max(1, getSize());
        if (size <= 1) {
            return 2.0;
        }
        if (size == 2) {
            return 4.0;
        }
        return FULL_SIZE_ORE_SLIME_MAX_HEALTH;
    }

    public OreSlimeType getOreType() {
        return oreType;
    }

    /**
     * For example, an id of "x" gives the key "entity.oreslimes.x_slime". A custom name from a
     * name tag is shown in its place.
     */
    @Override
    protected Component getTypeName() {
        return Component.translatable("entity.oreslimes." + oreType.id() + "_slime");
    }

    /**
     * The flag is saved so that a slime loaded again keeps its size instead of rolling a new one.
     */
    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("RandomSizeInitialized", randomSizeInitialized);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        randomSizeInitialized = input.getBooleanOr("RandomSizeInitialized", false);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || !isAlive()) {
            return;
        }

        // A reroll happens only within the first two ticks, while the slime is still at spawn size
        // and has never rolled. Any other case marks it initialized, so a loaded slime with the
        // flag unset but at size 2 just keeps size 2.
        if (!randomSizeInitialized && tickCount <= 2 && getSize() == ORE_SLIME_SIZE) {
            randomizeSpawnSize(getRandom());
        } else {
            randomSizeInitialized = true;
        }

        if (oreType == OreSlimeType.MAGIC) {
            // Reasserted every server tick, not only in the constructor.
            setGlowingTag(true);
        }

        // Other ore types have no per-tick world effects.
        if (oreType == OreSlimeType.PLANT) {
            maybeHandlePlantSlime();
        } else if (oreType == OreSlimeType.MUSHROOM) {
            maybeHandleMushroomSlime();
        } else if (oreType == OreSlimeType.BEE) {
            maybeHandleBeeSlime();
        }

        // Smallest ore slime is non-combat and should not keep retaliating targets.
        if (getSize() <= 1 && getTarget() != null) {
            setTarget(null);
        }

        // Keep a persistent health ceiling so spawn/deserialization cannot leave these oversized.
        applyOreSlimeHealthCap();
    }

    @Override
    public void die(DamageSource damageSource) {
        // Drop payload for the smallest size before vanilla death handling runs.
        if (getSize() <= 1) {
            // Larger sizes skip the payload here and go straight to normal death handling.
            spawnGuaranteedDrops();
        }
        super.die(damageSource);
        if (!level().isClientSide()) {
            // Force health to zero after death handling.
            setHealth(0f);
        }
    }

    private void spawnGuaranteedDrops() {
        // The flag is set before any entity is spawned, so a nested or second call returns early.
        if (level().isClientSide() || guaranteedDropsSpawned) {
            return;
        }
        guaranteedDropsSpawned = true;

        ItemStack stack;
        if (oreType == OreSlimeType.PLANT) {
            stack = new ItemStack(getPlantDrop(), 1);
        } else if (oreType == OreSlimeType.MUSHROOM) {
            stack = new ItemStack(getMushroomVariant().drop(), 1);
        } else if (oreType == OreSlimeType.BEE) {
            stack = new ItemStack(getBeeVariant().drop(), 1);
        } else {
            // Ore types drop maxDrop slimy items with a floor of 1; for example, maxDrop 0 gives
            // one item and maxDrop 3 gives three.
            int slimyOreCount = Math.max(1, oreType.maxDrop());
            stack = new ItemStack(oreType.slimyItem().get(), slimyOreCount);
        }
        // The item, slime ball and experience orb spawn at heights of 0.5, 0.6 and 0.25 above the
        // feet.
        level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 0.5, getZ(), stack));

        // Slimes always drop slime balls too.
        ItemStack slimeBallStack = new ItemStack(Items.SLIME_BALL, 1);
        level().addFreshEntity(new ItemEntity(
                level(),
                getX(),
                getY() + 0.6,
                getZ(),
                slimeBallStack
        ));

        // At least one experience point, even when the type's reward is zero or negative.
        int xp = Math.max(1, oreType.experienceReward());
        level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.25, getZ(), xp));
    }

    @Override
    public void remove(RemovalReason reason) {
        // Handle edge cases where death is short-circuited by external kill/removal calls.
        if (!level().isClientSide()
                && reason == RemovalReason.KILLED
                && getSize() <= 1) {
            spawnGuaranteedDrops();
        }
        super.remove(reason);
    }

    protected void dealDamage(LivingEntity target) {
        // Tiny ore slimes are non-combat.
        if (getSize() <= 1) {
            return;
        }

        double horizontalReach;
        // Sizes 2 and 3+ use different reaches; size 1 has already returned.
        if (getSize() >= 3) {
            // Large ore slime uses a fixed short attack range.
            horizontalReach = LARGE_ORE_SLIME_ATTACK_RANGE;
        } else {
            // Medium keeps vanilla-tight melee so it must get close before a melee hit.
            horizontalReach = (getBbWidth() * 0.5 + target.getBbWidth() * 0.5) * 1.1;
        }
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        // Squared distances are compared so no square root is needed; vertical distance is
        // ignored.
        if (dx * dx + dz * dz <= horizontalReach * horizontalReach && hasLineOfSight(target)) {
            // Deals at least 1 damage even if the attribute is lower.
            float damage = (float) Math.max(1.0, getAttributeValue(Attributes.ATTACK_DAMAGE));
            target.hurt(damageSources().mobAttack(this), damage);
        }
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Tiny ore slime never targets anyone.
        if (getSize() <= 1) {
            return false;
        }
        // Full-size ore slime should actively pursue normal valid targets.
        if (getSize() >= 3) {
            return super.canAttack(target);
        }
        // Medium ore slime remains retaliatory only.
        LivingEntity attacker = getLastHurtByMob();
        // For example, a player who never hurt a size 2 slime gives false, even if the base check
        // would allow the attack.
        return attacker != null && target == attacker && super.canAttack(target);
    }

    @Override
    public void setTarget(LivingEntity target) {
        // Tiny ore slime cannot hold targets.
        if (getSize() <= 1) {
            super.setTarget(null);
            return;
        }
        // Full-size can acquire normal hostile targets; medium remains retaliatory.
        if (getSize() >= 3 || target == null || target == getLastHurtByMob()) {
            super.setTarget(target);
        }
    }

    private PlantVariant getPlantVariant() {
        // floorMod keeps the index non-negative for negative hashes; for example, hash -1 with 9
        // variants gives index 8.
        int index = Math.floorMod(getUUID().hashCode(), PLANT_VARIANTS.size());
        return PLANT_VARIANTS.get(index);
    }

    private Item getPlantDrop() {
        PlantVariant variant = getPlantVariant();
        if (!variant.dynamicSaplingCarrier()) {
            return variant.drop();
        }
        // floorMod by Integer.MAX_VALUE makes the hash non-negative before
        // getSaplingOptionForIndex takes its own modulus. A client level passes null and reads the
        // cache as it stands. An empty cache falls back to the variant's fixed drop.
        SaplingOption option = getSaplingOptionForIndex(level() instanceof ServerLevel serverLevel ? serverLevel : null, Math.floorMod(getUUID().hashCode(), Integer.MAX_VALUE));
        return option != null ? option.drop() : variant.drop();
    }

    private MushroomVariant getMushroomVariant() {
        int index = Math.floorMod(getUUID().hashCode(), MUSHROOM_VARIANTS.size());
        return MUSHROOM_VARIANTS.get(index);
    }

    private BeeVariant getBeeVariant() {
        int index = Math.floorMod(getUUID().hashCode(), BEE_VARIANTS.size());
        return BEE_VARIANTS.get(index);
    }

    private void maybeHandlePlantSlime() {
        // Runs on every 120th tick; bonemeal carriers then act with a 24% chance and planters with
        // a 20% chance.
        if (!(level() instanceof ServerLevel serverLevel) || tickCount % 120 != 0) {
            return;
        }

        PlantVariant variant = getPlantVariant();
        if (variant.bonemealCarrier()) {
            if (getRandom().nextFloat() <= 0.24f) {
                // Radius 2 and 4 attempts around the slime's own block.
                applyBonemealLikeGrowth(serverLevel, blockPosition(), 2, 4);
            }
            return;
        }

        if (getRandom().nextFloat() <= 0.2f) {
            maybePlantNearby(variant);
        }
    }

    private void maybePlantNearby(PlantVariant variant) {
        if (!(level() instanceof ServerLevel)) {
            return;
        }
        // The sapling is resolved once before the loop; if the cache is empty, the method returns
        // at the first empty candidate without planting.
        SaplingOption saplingOption = variant.dynamicSaplingCarrier()
                ? getSaplingOptionForIndex((ServerLevel) level(), Math.floorMod(getUUID().hashCode(), Integer.MAX_VALUE))
                : null;

        BlockPos center = blockPosition();
        for (int i = 0; i < 4; i++) {
            // Up to 4 random spots in the 5x5 square (offsets -2..2) at the slime's own height;
            // each spot must be empty.
            BlockPos pos = center.offset(getRandom().nextInt(5) - 2, 0, getRandom().nextInt(5) - 2);
            if (!level().isEmptyBlock(pos)) {
                continue;
            }
            BlockPos below = pos.below();
            BlockState belowState = level().getBlockState(below);
            if (variant.dynamicSaplingCarrier()) {
                if (saplingOption == null) {
                    return;
                }
                BlockState plantState = saplingOption.plantBlock().defaultBlockState();
                if ((belowState.is(Blocks.DIRT) || belowState.is(Blocks.GRASS_BLOCK) || belowState.is(Blocks.PODZOL))
                        && plantState.canSurvive(level(), pos)
                        && !hasNearbySapling(plantState, pos, 3)) {
                    // Flag 3 updates neighbours and sends the change to clients.
                    level().setBlock(pos, plantState, 3);
                    return;
                }
                continue;
            }
            // Crops turn dirt or grass below into farmland and are placed without a canSurvive
            // check.
            if (variant.needsFarmland()) {
                if (belowState.is(Blocks.DIRT) || belowState.is(Blocks.GRASS_BLOCK) || belowState.is(Blocks.FARMLAND)) {
                    if (!belowState.is(Blocks.FARMLAND)) {
                        level().setBlock(below, Blocks.FARMLAND.defaultBlockState(), 3);
                    }
                    level().setBlock(pos, variant.plantBlock().defaultBlockState(), 3);
                    return;
                }
            } else {
                BlockState plantState = variant.plantBlock().defaultBlockState();
                // Flowers go through hasNearbySapling too, but it returns false at once for states
                // outside the sapling tag.
                if ((belowState.is(Blocks.DIRT) || belowState.is(Blocks.GRASS_BLOCK) || belowState.is(Blocks.PODZOL))
                        && plantState.canSurvive(level(), pos)
                        && !hasNearbySapling(plantState, pos, 3)) {
                    level().setBlock(pos, plantState, 3);
                    return;
                }
            }
        }
    }

    /**
     * Scans a cube of (2r+1)^3 blocks excluding the centre; radius 3 checks 342 positions.
     */
    private boolean hasNearbySapling(BlockState plantState, BlockPos center, int radius) {
        if (!plantState.is(BlockTags.SAPLINGS)) {
            return false;
        }

        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            if (pos.equals(center)) {
                continue;
            }
            if (level().getBlockState(pos).is(BlockTags.SAPLINGS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index is taken modulo the list size; returns null when no saplings were found.
     */
    private SaplingOption getSaplingOptionForIndex(ServerLevel level, int index) {
        List<SaplingOption> options = getCachedSaplingOptions(level);
        if (options.isEmpty()) {
            return null;
        }
        return options.get(Math.floorMod(index, options.size()));
    }

    private static List<SaplingOption> getCachedSaplingOptions(ServerLevel level) {
        if (level == null) {
            return cachedSaplingOptions;
        }

        // Rescans when the cache is empty or the refresh time is reached. Each slime's sapling
        // depends on registry order, so a rescan that finds a different set can change it. A null
        // level returns the cache as is, possibly empty.
        if (cachedSaplingOptions.isEmpty() || level.getGameTime() >= nextSaplingCacheRefreshTick) {
            List<SaplingOption> discovered = new ArrayList<>();
            for (Block block : BuiltInRegistries.BLOCK) {
                Item item = block.asItem();
                // Blocks with no item form are skipped because the option must also serve as a
                // drop.
                if (item == Items.AIR) {
                    continue;
                }

                BlockState defaultState = block.defaultBlockState();
                if (!defaultState.is(BlockTags.SAPLINGS)) {
                    continue;
                }

                discovered.add(new SaplingOption(item, block));
            }

            cachedSaplingOptions = List.copyOf(discovered);
            nextSaplingCacheRefreshTick = level.getGameTime() + SAPLING_CACHE_REFRESH_TICKS;
        }

        return cachedSaplingOptions;
    }

    private void maybeHandleMushroomSlime() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Mycelium is tried every 220 ticks at 8% and huge mushrooms every 640 ticks at 2.5%; both
        // can fire on one tick, such as tick 7040.
        if (tickCount % 220 == 0 && getRandom().nextFloat() <= 0.08f) {
            maybePlaceMycelium(serverLevel);
        }

        if (tickCount % 640 == 0 && getRandom().nextFloat() <= 0.025f) {
            maybeGrowHugeMushroom(serverLevel);
        }
    }

    private void maybeHandleBeeSlime() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Cooldowns are rolled lazily and then count down once per server tick. On reaching zero
        // each one is rerolled, and the action is tried with a 65% chance for bees and a 12%
        // chance for nests.
        if (beeSpawnCooldownTicks < 0) {
            beeSpawnCooldownTicks = randomBeeSpawnCooldown();
        }
        if (beeNestCooldownTicks < 0) {
            beeNestCooldownTicks = randomBeeNestCooldown();
        }

        if (beeSpawnCooldownTicks > 0) {
            beeSpawnCooldownTicks--;
        }
        if (beeNestCooldownTicks > 0) {
            beeNestCooldownTicks--;
        }

        if (beeSpawnCooldownTicks <= 0) {
            beeSpawnCooldownTicks = randomBeeSpawnCooldown();
            if (getRandom().nextFloat() <= 0.65f) {
                maybeSpawnBee(serverLevel);
            }
        }

        if (beeNestCooldownTicks <= 0) {
            beeNestCooldownTicks = randomBeeNestCooldown();
            if (getRandom().nextFloat() <= 0.12f) {
                maybePlaceBeeNest(serverLevel);
            }
        }
    }

    private boolean applyBonemealLikeGrowth(ServerLevel level, BlockPos center, int radius, int attempts) {
        for (int i = 0; i < attempts; i++) {
            // x and z offsets range over -radius..radius and y over -1..1; the loop stops after
            // the first successful growth.
            BlockPos pos = center.offset(
                    getRandom().nextInt(radius * 2 + 1) - radius,
                    getRandom().nextInt(3) - 1,
                    getRandom().nextInt(radius * 2 + 1) - radius
            );
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof BonemealableBlock bonemealable)) {
                continue;
            }
            if (!bonemealable.isValidBonemealTarget(level, pos, state)) {
                continue;
            }
            if (bonemealable.isBonemealSuccess(level, getRandom(), pos, state)) {
                bonemealable.performBonemeal(level, getRandom(), pos, state);
                level.levelEvent(1505, pos, 0);
                return true;
            }
        }
        return false;
    }

    private void maybePlaceMycelium(ServerLevel level) {
        BlockPos center = blockPosition();
        for (int i = 0; i < 3; i++) {
            // Targets blocks one level below the slime; the block above must be air so the ground
            // stays exposed.
            BlockPos pos = center.offset(getRandom().nextInt(5) - 2, -1, getRandom().nextInt(5) - 2);
            BlockState state = level.getBlockState(pos);
            if (!(state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.PODZOL))) {
                continue;
            }
            if (state.is(Blocks.MYCELIUM)) {
                continue;
            }
            if (!level.getBlockState(pos.above()).isAir()) {
                continue;
            }
            level.setBlock(pos, Blocks.MYCELIUM.defaultBlockState(), 3);
            return;
        }
    }

    private void maybeGrowHugeMushroom(ServerLevel level) {
        MushroomVariant variant = getMushroomVariant();
        BlockPos center = blockPosition();
        for (int i = 0; i < 3; i++) {
            BlockPos pos = center.offset(getRandom().nextInt(5) - 2, 0, getRandom().nextInt(5) - 2);
            BlockState state = level.getBlockState(pos);
            // An air spot first gets a mushroom if the ground supports it, then the state is
            // re-read so bonemeal acts on the new mushroom. A bonemealable block already present
            // is also tried. A placed mushroom stays even if growth fails.
            if (state.isAir()) {
                BlockState mushroomState = variant.mushroomBlock().defaultBlockState();
                if (!canSupportMushroom(level.getBlockState(pos.below())) || !mushroomState.canSurvive(level, pos)) {
                    continue;
                }
                level.setBlock(pos, mushroomState, 3);
                state = level.getBlockState(pos);
            }
            if (!(state.getBlock() instanceof BonemealableBlock bonemealable)) {
                continue;
            }
            if (!bonemealable.isValidBonemealTarget(level, pos, state)) {
                continue;
            }
            if (bonemealable.isBonemealSuccess(level, getRandom(), pos, state)) {
                bonemealable.performBonemeal(level, getRandom(), pos, state);
                level.levelEvent(1505, pos, 0);
                return;
            }
        }
    }

    private boolean canSupportMushroom(BlockState state) {
        return state.is(Blocks.MYCELIUM)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.GRASS_BLOCK);
    }

    private void maybeSpawnBee(ServerLevel level) {
        // No spawn while 3 or more bees are within the bounding box grown by 8 blocks.
        if (level.getEntities(this, getBoundingBox().inflate(8.0), entity -> entity.getType() == EntityType.BEE).size() >= 3) {
            return;
        }

        // The bee is created before a spot is searched for and is simply not added if none is
        // found.
        Bee bee = EntityType.BEE.create(level, EntitySpawnReason.NATURAL);
        if (bee == null) {
            return;
        }

        BlockPos spawnPos = findBeeSpawnPos(level);
        if (spawnPos == null) {
            return;
        }

        bee.setPos(spawnPos.getX() + 0.5, spawnPos.getY() + 0.1, spawnPos.getZ() + 0.5);
        bee.setYRot(getYRot());
        // Added only if nothing collides with it at the chosen spot.
        if (level.noCollision(bee)) {
            level.addFreshEntity(bee);
        }
    }

    private BlockPos findBeeSpawnPos(ServerLevel level) {
        BlockPos center = blockPosition();
        // Eight tries in a 7x7 square, 0..2 blocks above the slime; the spot needs air at the
        // candidate and above it, and a non-air block below.
        for (int i = 0; i < 8; i++) {
            BlockPos candidate = center.offset(
                    getRandom().nextInt(7) - 3,
                    getRandom().nextInt(3),
                    getRandom().nextInt(7) - 3
            );
            BlockPos above = candidate.above();
            BlockPos below = candidate.below();
            if (!level.getBlockState(candidate).isAir()) {
                continue;
            }
            if (!level.getBlockState(above).isAir()) {
                continue;
            }
            if (level.getBlockState(below).isAir()) {
                continue;
            }
            return candidate;
        }
        return null;
    }

    private void maybePlaceBeeNest(ServerLevel level) {
        // Skips when any bee nest lies in the 17x5x17 box around the slime.
        if (hasNearbyBeeNest(level, blockPosition(), 8)) {
            return;
        }

        BlockPos center = blockPosition();
        for (int i = 0; i < 6; i++) {
            // Searches up to 6 random blocks in a 9x9 area, one level above or below. The first
            // air side of the first log found gets a nest facing away from the log, followed by
            // one bee attempt that is still under the cap.
            BlockPos logPos = center.offset(getRandom().nextInt(9) - 4, getRandom().nextInt(3) - 1, getRandom().nextInt(9) - 4);
            BlockState logState = level.getBlockState(logPos);
            if (!logState.is(BlockTags.LOGS)) {
                continue;
            }

            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos nestPos = logPos.relative(direction);
                if (!level.getBlockState(nestPos).isAir()) {
                    continue;
                }

                level.setBlock(nestPos, Blocks.BEE_NEST.defaultBlockState().setValue(BeehiveBlock.FACING, direction), 3);
                maybeSpawnBee(level);
                return;
            }
        }
    }

    private boolean hasNearbyBeeNest(ServerLevel level, BlockPos center, int radius) {
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -2, -radius), center.offset(radius, 2, radius))) {
            if (level.getBlockState(pos).is(Blocks.BEE_NEST)) {
                return true;
            }
        }
        return false;
    }

    private int randomBeeSpawnCooldown() {
        // nextInt(401) gives 0..400, so 400 to 800 ticks.
        return 400 + getRandom().nextInt(401); // 20-40s
    }

    private int randomBeeNestCooldown() {
        // 1200 to 1800 ticks.
        return 1200 + getRandom().nextInt(601); // 60-90s
    }

    public static boolean canSpawn(EntityType<OreSlimeEntity> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // The spawn decision is made entirely by OreSlimeSpawnRules.canNaturallySpawn.
        return OreSlimeSpawnRules.canNaturallySpawn(level, reason, pos, random);
    }
}
