/*
 * Declares every entity type of the mod in one deferred register: thirteen ore slime types built
 * by slime and seven magic projectile types built by projectile, each deferring construction until
 * the registry event. The ALL list gathers only the slime holders. It drives both
 * registerEntityAttributes and registerSpawnPlacements, so the two handlers cover the same
 * thirteen types with identical attributes and spawn rules. register must be called with the mod
 * bus before those events fire, since both handlers call get() on the holders.
 */
package com.syvolix.oreslimes.registry;

import com.syvolix.oreslimes.entity.MagicProjectileEntity;
import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.entity.OreSlimeType;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "oreslimes");

    /**
     * The entity factory captures oreType, so every entity created from the returned type is
     * constructed with that one fixed ore variant. All slimes share a 0.52 by 0.52 hitbox, the
     * creature category and a client tracking range of 10 chunks. The key path repeats name so the
     * built type's id matches its registry entry.
     */
    private static DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> slime(String name, OreSlimeType oreType) {
        return ENTITIES.register(name, () -> {
            ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE,
                    Identifier.fromNamespaceAndPath("oreslimes", name));
            return EntityType.Builder.<OreSlimeEntity>of(
                            (type, level) -> new OreSlimeEntity(type, level, oreType),
                            MobCategory.CREATURE)
                    .sized(0.52f, 0.52f)
                    .clientTrackingRange(10)
                    .build(key);
        });
    }

    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> STONE_SLIME =
            slime("stone_slime", OreSlimeType.STONE);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> COAL_SLIME =
            slime("coal_slime", OreSlimeType.COAL);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> COPPER_SLIME =
            slime("copper_slime", OreSlimeType.COPPER);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> IRON_SLIME =
            slime("iron_slime", OreSlimeType.IRON);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> REDSTONE_SLIME =
            slime("redstone_slime", OreSlimeType.REDSTONE);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> LAPIS_SLIME =
            slime("lapis_slime", OreSlimeType.LAPIS);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> GOLD_SLIME =
            slime("gold_slime", OreSlimeType.GOLD);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> EMERALD_SLIME =
            slime("emerald_slime", OreSlimeType.EMERALD);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> DIAMOND_SLIME =
            slime("diamond_slime", OreSlimeType.DIAMOND);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> MAGIC_SLIME =
            slime("magic_slime", OreSlimeType.MAGIC);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> PLANT_SLIME =
            slime("plant_slime", OreSlimeType.PLANT);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> MUSHROOM_SLIME =
            slime("mushroom_slime", OreSlimeType.MUSHROOM);
    public static final DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> BEE_SLIME =
            slime("bee_slime", OreSlimeType.BEE);

    /**
     * Matches MagicProjectileEntity's static factories such as water and fire, which take a type
     * and level and return the entity. projectile adapts it to the builder through
     * factory::create.
     */
    @FunctionalInterface
    private interface MagicProjectileFactory {
        MagicProjectileEntity create(EntityType<? extends MagicProjectileEntity> type, Level level);
    }

    /**
     * Projectile types use a smaller 0.25 hitbox, the misc category and a tracking range of 64
     * chunks against the slimes' 10, so clients keep receiving updates for them at much longer
     * distances.
     */
    private static DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> projectile(
            String name, MagicProjectileFactory factory) {
        return ENTITIES.register(name, () -> {
            ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE,
                    Identifier.fromNamespaceAndPath("oreslimes", name));
            return EntityType.Builder.<MagicProjectileEntity>of(factory::create, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(64)
                    .build(key);
        });
    }

    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_WATER_PROJECTILE =
            projectile("magic_water_projectile", MagicProjectileEntity::water);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_LIGHT_PROJECTILE =
            projectile("magic_light_projectile", MagicProjectileEntity::light);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_STORM_PROJECTILE =
            projectile("magic_storm_projectile", MagicProjectileEntity::storm);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_ICE_PROJECTILE =
            projectile("magic_ice_projectile", MagicProjectileEntity::ice);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_FIRE_PROJECTILE =
            projectile("magic_fire_projectile", MagicProjectileEntity::fire);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_EARTH_PROJECTILE =
            projectile("magic_earth_projectile", MagicProjectileEntity::earth);
    public static final DeferredHolder<EntityType<?>, EntityType<MagicProjectileEntity>> MAGIC_HEALTH_PROJECTILE =
            projectile("magic_health_projectile", MagicProjectileEntity::health);

    /** Every OreSlimes slime entity, preserving declaration order. */
    public static final List<DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>>> ALL = List.of(
            STONE_SLIME,
            COAL_SLIME,
            COPPER_SLIME,
            IRON_SLIME,
            REDSTONE_SLIME,
            LAPIS_SLIME,
            GOLD_SLIME,
            EMERALD_SLIME,
            DIAMOND_SLIME,
            MAGIC_SLIME,
            PLANT_SLIME,
            MUSHROOM_SLIME,
            BEE_SLIME);

    /**
     * Must be called once with the mod event bus during mod construction; until the entries are
     * registered, no holder above has a value to return from get().
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }

    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // Every slime type gets the same set built on the base mob attributes: 8 health (four
        // hearts), 0.2 movement speed, 2 attack damage and a 16 block follow range. A slime holder
        // declared but not added to ALL gets no attributes here and no spawn placement below.
        for (DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> slime : ALL) {
            event.put(slime.get(), Mob.createMobAttributes()
                    .add(Attributes.MAX_HEALTH, 8.0D)
                    .add(Attributes.MOVEMENT_SPEED, 0.2D)
                    .add(Attributes.ATTACK_DAMAGE, 2.0D)
                    .add(Attributes.FOLLOW_RANGE, 16.0D)
                    .build());
        }
    }

    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE overrides any placement already registered for the type. Each slime spawns on
        // the ground at the height given by the heightmap that ignores leaves, and
        // OreSlimeEntity::canSpawn decides each attempt.
        for (DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> slime : ALL) {
            event.register(slime.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    OreSlimeEntity::canSpawn,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }
}
