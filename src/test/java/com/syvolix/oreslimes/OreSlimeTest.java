/*
 * Spawns ore slimes in the overworld and ticks the whole server to check how they behave. Shared
 * helpers create slimes by type at ground level, add named players, gather nearby entities, and
 * shrink and kill a slime to read its drop. Tests cover rolled sizes and their health, targeting
 * and damage by size, drops, splitting, and the plant, mushroom and bee variants changing blocks
 * around them over many ticks. A test that relies on a random world effect spawns 100 to 250
 * slimes so that at least one of them acts. The last test checks that each spawn egg puts its
 * slime on the clicked block.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.entity.OreSlimeEntity;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Ore slimes in the world: x around 4000, one z band per test; the ground's top is y -61.
class OreSlimeTest {
    /**
     * The overworld shared by every test; set once in `boot`.
     */
    static ServerLevel level;

    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
        level = Launcher.server.overworld();
    }

    /**
     * Each step runs one full server tick, so slime AI, block changes and the level's game time
     * all advance together.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Launcher.server.tickServer();
        }
    }

    // The spawner's and tree helper's counters count server ticks, as the level's game time does.
    static void tickThroughNextPass() {
        // The loop always runs at least one tick, then stops at the next game time that is a
        // multiple of 200: from 399 it stops at 400, and from 400 it runs on to 600.
        do {
            tick(1);
        } while (level.getGameTime() % 200 != 0);
    }

    // A slime made by its type, as the game spawns it; size 1 or 2 skips its size roll.
    static OreSlimeEntity slime(DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> type, double x, double z, int size) {
        // Created through its entity type with the natural spawn reason, as a world spawn would
        // make it.
        OreSlimeEntity slime = type.get().create(level, EntitySpawnReason.NATURAL);
        if (size > 0) {
            // The `true` also resets health to the new size's maximum.
            slime.setSize(size, true);
        }
        // y -60 stands on the ground, whose top is at -61.
        slime.setPos(x, -60, z);
        level.addFreshEntity(slime);
        return slime;
    }

    static ServerPlayer player(double x, double z) {
        // The name is built from the coordinates, for example "P4000.5_200.5", so players in
        // different tests get different names.
        ServerPlayer player = new ServerPlayer(Launcher.server, level, "P" + x + "_" + z);
        player.setPos(x, -60, z);
        Launcher.server.addPlayer(player);
        return player;
    }

    static <T extends Entity> List<T> near(Class<T> type, Entity entity, double range) {
        // Searches the entity's bounding box grown by `range` on every side.
        return level.getEntitiesOfClass(type, entity.getBoundingBox().inflate(range));
    }

    // Shrinks the slime to size 1, kills it and returns what it dropped besides the slime ball.
    static Item dropOf(OreSlimeEntity slime) {
        // Set to size 1 first because a larger slime splits on death instead of dropping its item
        // (see the split test).
        slime.setSize(1, true);
        slime.hurt(slime.damageSources().fall(), 100);
        // The first dropped item that is not a slime ball; `orElseThrow` fails the test if there
        // is none.
        return near(ItemEntity.class, slime, 1).stream().map(e -> e.getItem().getItem())
                .filter(item -> item != Items.SLIME_BALL).findFirst().orElseThrow();
    }

    @Test
    void newSlimesRollSizeOneToThreeWithCappedHealthAndMagicGlowsAndKeepTheirSizeWhenReloaded() {
        List<OreSlimeEntity> slimes = new ArrayList<>();
        // Thirty slimes 4 blocks apart with size 0 each roll their own size, so all three sizes
        // are expected to appear among them.
        for (int i = 0; i < 30; i++) {
            slimes.add(slime(ModEntities.MAGIC_SLIME, 4000.5 + i * 4, 100.5, 0));
        }
        tick(2);
        Set<Integer> sizes = new HashSet<>();
        for (OreSlimeEntity slime : slimes) {
            sizes.add(slime.getSize());
            // Maximum health is 2 for size 1, 4 for size 2 and 8 for size 3.
            assertEquals(Map.of(1, 2f, 2, 4f, 3, 8f).get(slime.getSize()), slime.getMaxHealth());
            assertTrue(slime.getHealth() <= slime.getMaxHealth());
            assertTrue(slime.hasGlowingTag());
        }
        assertEquals(Set.of(1, 2, 3), sizes);
        // The discarded slimes stay in the list and are saved below.
        slimes.forEach(Entity::discard);

        // A size-3 slime saved and loaded again, as when its chunk reloads, keeps its size.
        List<OreSlimeEntity> reloaded = new ArrayList<>();
        for (OreSlimeEntity slime : slimes) {
            if (slime.getSize() == 3) {
                // Saved and then loaded into a new entity made with the load reason; the position
                // is set again after loading.
                TagValueOutput output = TagValueOutput.createWithoutContext();
                slime.saveWithoutId(output);
                OreSlimeEntity copy = ModEntities.MAGIC_SLIME.get().create(level, EntitySpawnReason.LOAD);
                copy.load(TagValueInput.create(output.buildResult()));
                copy.setPos(slime.getX(), -60, slime.getZ());
                level.addFreshEntity(copy);
                reloaded.add(copy);
            }
        }
        // Two ticks let a size roll happen if the loaded slime rolled again; the size must still
        // be 3.
        tick(2);
        reloaded.forEach(copy -> assertEquals(3, copy.getSize()));
        reloaded.forEach(Entity::discard);
    }

    @Test
    void tinySlimeNeverKeepsATargetNorHurts() {
        ServerPlayer player = player(4000.5, 200.5);
        OreSlimeEntity slime = slime(ModEntities.IRON_SLIME, 4001, 200.5, 1);
        tick(5);
        // A size-1 slime ignores `setTarget`, and the player still has the full 20 health after
        // ticks spent next to it.
        assertNull(slime.getTarget());
        slime.setTarget(player);
        assertNull(slime.getTarget());
        assertEquals(20f, player.getHealth());
        slime.discard();
        player.discard();
    }

    @Test
    void mediumSlimeOnlyTargetsTheMobThatHurtIt() {
        ServerPlayer attacker = player(4000.5, 300.5);
        ServerPlayer bystander = player(4003, 300.5);
        OreSlimeEntity slime = slime(ModEntities.IRON_SLIME, 4002, 300.5, 2);
        tick(3);
        assertNull(slime.getTarget());
        // The hit sets the slime's target on the next tick; `setTarget` with the bystander is then
        // ignored, so it stays on the attacker.
        attacker.attack(slime);
        tick(1);
        assertSame(attacker, slime.getTarget());
        slime.setTarget(bystander);
        assertSame(attacker, slime.getTarget());
        List.of(slime, attacker, bystander).forEach(Entity::discard);
    }

    @Test
    void largeSlimePursuesANearbyPlayerAndHitsWithinReach() {
        ServerPlayer player = player(4000.5, 400.5);
        // Spawned with size 0 and grown to 3 only after two ticks, so its own roll has already
        // happened and cannot change the size.
        OreSlimeEntity slime = slime(ModEntities.IRON_SLIME, 4010.5, 400.5, 0);
        tick(2);
        slime.setSize(3, true);
        tick(1);
        assertSame(player, slime.getTarget());
        // At x 4002.3 the slime is 1.8 from the player at 4000.5 and deals nothing; at 4002 (1.5
        // away) a touch takes 3 health, from 20 to 17.
        slime.setPos(4002.3, -60, 400.5);
        slime.playerTouch(player);
        assertEquals(20f, player.getHealth());
        slime.setPos(4002, -60, 400.5);
        slime.playerTouch(player);
        assertEquals(17f, player.getHealth());
        slime.discard();
        player.discard();
    }

    @Test
    void tinySlimeDropsItsPayloadOnceWhenKilledOrRemovedAsKilled() {
        OreSlimeEntity killed = slime(ModEntities.IRON_SLIME, 4000.5, 500.5, 1);
        OreSlimeEntity removed = slime(ModEntities.IRON_SLIME, 4010.5, 500.5, 1);
        tick(1);
        killed.hurt(killed.damageSources().fall(), 100);
        // Removal with the KILLED reason must drop the same as a real kill: one stack of 4 slimy
        // iron, one slime ball and one orb worth 3 experience. Exactly two item entities shows the
        // payload is dropped only once.
        removed.remove(Entity.RemovalReason.KILLED);
        for (OreSlimeEntity slime : List.of(killed, removed)) {
            List<ItemEntity> items = near(ItemEntity.class, slime, 1);
            assertEquals(2, items.size());
            assertEquals(ModItems.SLIMY_IRON.get(), items.get(0).getItem().getItem());
            assertEquals(4, items.get(0).getItem().getCount());
            assertEquals(Items.SLIME_BALL, items.get(1).getItem().getItem());
            List<ExperienceOrb> orbs = near(ExperienceOrb.class, slime, 1);
            assertEquals(List.of(3), orbs.stream().map(ExperienceOrb::getValue).toList());
            // Drops and orbs are discarded inside the loop so they are not counted when the second
            // slime is checked.
            List.of(items, orbs).forEach(list -> list.forEach(Entity::discard));
        }
    }

    @Test
    void biggerSlimeSplitsIntoTinySlimesOfItsType() {
        OreSlimeEntity slime = slime(ModEntities.GOLD_SLIME, 4020.5, 500.5, 2);
        tick(1);
        // A size-2 slime dies into 2 to 4 size-1 slimes of its own type and drops no items.
        slime.hurt(slime.damageSources().fall(), 100);
        List<OreSlimeEntity> children = near(OreSlimeEntity.class, slime, 2);
        assertTrue(children.size() >= 2 && children.size() <= 4, "children: " + children.size());
        for (OreSlimeEntity child : children) {
            assertSame(ModEntities.GOLD_SLIME.get(), child.getType());
            assertEquals(1, child.getSize());
        }
        assertTrue(near(ItemEntity.class, slime, 2).isEmpty());
        children.forEach(Entity::discard);
    }

    // Per slime a 5x5 patch: wheat (age 0, on farmland) on the inner ring, grass elsewhere.
    @Test
    void plantSlimesPlantTheirVariantOrBoneMealAndDropTheirPlant() {
        // 150 slimes on a 15-wide grid, 8 blocks apart, so their 5x5 patches never overlap.
        List<OreSlimeEntity> slimes = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            BlockPos center = new BlockPos(4000 + i % 15 * 8, -60, 600 + i / 15 * 8);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // The centre is left bare for the slime; the eight cells around it get
                    // farmland with wheat on top.
                    if (dx != 0 || dz != 0) {
                        level.setBlock(center.offset(dx, -1, dz), Blocks.FARMLAND.defaultBlockState(), 3);
                        level.setBlock(center.offset(dx, 0, dz), Blocks.WHEAT.defaultBlockState(), 3);
                    }
                }
            }
            slimes.add(slime(ModEntities.PLANT_SLIME, center.getX() + 0.5, center.getZ() + 0.5, 0));
        }
        // 1200 ticks is enough for at least one of the 150 slimes to perform each of the four
        // kinds of action.
        tick(1200);
        Map<String, OreSlimeEntity> doers = new HashMap<>();
        Map<String, Item> plants = new HashMap<>();
        for (OreSlimeEntity slime : slimes) {
            BlockPos center = slime.blockPosition();
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) {
                BlockState state = level.getBlockState(pos);
                // Chebyshev distance 1 from the centre is the wheat ring, where any age above 0
                // counts as bone meal; the outer ring started as air, so anything there was
                // planted.
                boolean innerRing = Math.max(Math.abs(pos.getX() - center.getX()), Math.abs(pos.getZ() - center.getZ())) == 1;
                String kind;
                if (innerRing) {
                    kind = state.getValue(CropBlock.AGE) > 0 ? "bone meal" : null;
                } else if (state.isAir()) {
                    kind = null;
                } else {
                    kind = state.is(BlockTags.SAPLINGS) ? "sapling" : state.getBlock() instanceof CropBlock ? "crop" : "flower";
                    Block floor = state.getBlock() instanceof CropBlock ? Blocks.FARMLAND : Blocks.GRASS_BLOCK;
                    // A planted crop must stand on farmland and a sapling or flower on grass.
                    assertTrue(level.getBlockState(pos.below()).is(floor), kind + " at " + pos);
                }
                if (kind != null) {
                    // For each kind the map keeps the last slime found, and that slime must drop
                    // bone meal or the item of the block it planted.
                    doers.put(kind, slime);
                    plants.put(kind, innerRing ? Items.BONE_MEAL : state.getBlock().asItem());
                }
            }
        }
        assertEquals(Set.of("sapling", "flower", "crop", "bone meal"), doers.keySet());
        doers.forEach((kind, slime) -> assertEquals(plants.get(kind), dropOf(slime), kind));
        slimes.forEach(Entity::discard);
    }

    @Test
    void mushroomSlimesSpreadMyceliumGrowMushroomsAndDropTheirMushroom() {
        List<OreSlimeEntity> slimes = new ArrayList<>();
        // 250 slimes on a 16-wide grid, 8 blocks apart, to make it likely that some slime spreads
        // mycelium and some grows a huge mushroom within 1920 ticks.
        for (int i = 0; i < 250; i++) {
            slimes.add(slime(ModEntities.MUSHROOM_SLIME, 4000.5 + i % 16 * 8, 1000.5 + i / 16 * 8, 0));
        }
        tick(1920);
        boolean mycelium = false, grown = false;
        OreSlimeEntity grower = null;
        Item mushroom = null;
        for (OreSlimeEntity slime : slimes) {
            BlockPos center = slime.blockPosition();
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) {
                mycelium |= level.getBlockState(pos.below()).is(Blocks.MYCELIUM);
                BlockState state = level.getBlockState(pos);
                // A stem marks a huge mushroom, and the cap block above it tells which kind: brown
                // cap means brown mushroom, otherwise red.
                if (state.is(Blocks.MUSHROOM_STEM)) {
                    grown = true;
                    grower = slime;
                    mushroom = level.getBlockState(pos.above()).is(Blocks.BROWN_MUSHROOM_BLOCK) ? Items.BROWN_MUSHROOM : Items.RED_MUSHROOM;
                } else if (state.is(Blocks.BROWN_MUSHROOM) || state.is(Blocks.RED_MUSHROOM)) {
                    grower = slime;
                    mushroom = state.getBlock().asItem();
                }
            }
        }
        assertTrue(mycelium);
        assertTrue(grown);
        // The last slime found next to a mushroom must drop that mushroom.
        assertEquals(mushroom, dropOf(grower));
        slimes.forEach(Entity::discard);
    }

    // Nest slimes stand among logs set 1 apart on a (1, 2) lattice, so a nest has a log on one side
    // only; capped slimes already have 3 bees.
    @Test
    void beeSlimesSpawnBeesUpToThreeAndPlaceNestsFacingAwayFromLogs() {
        List<OreSlimeEntity> nestSlimes = new ArrayList<>();
        List<OreSlimeEntity> capped = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            BlockPos center = new BlockPos(4000 + i % 10 * 20, -60, 1500 + i / 10 * 20);
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-4, 0, -4), center.offset(4, 1, 4))) {
                int dx = pos.getX() - center.getX(), dz = pos.getZ() - center.getZ();
                // `(dx + 2*dz) mod 5 == 0` puts logs at offsets such as (1, 2), (2, -1) and (-2,
                // 1), at both heights 0 and 1, leaving the centre empty.
                if (Math.floorMod(dx + 2 * dz, 5) == 0 && (dx != 0 || dz != 0)) {
                    level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), 3);
                }
            }
            nestSlimes.add(slime(ModEntities.BEE_SLIME, center.getX() + 0.5, center.getZ() + 0.5, 0));
        }
        for (int i = 0; i < 5; i++) {
            // Five slimes 20 blocks apart along x each get three bees placed next to them, so they
            // start at the bee cap.
            capped.add(slime(ModEntities.BEE_SLIME, 4000.5 + i * 20, 1800.5, 0));
            for (int b = 0; b < 3; b++) {
                Bee bee = EntityType.BEE.create(level, EntitySpawnReason.NATURAL);
                bee.setPos(4000.5 + i * 20 + b - 1, -59, 1802.5);
                level.addFreshEntity(bee);
            }
        }
        tick(1800);
        int nests = 0;
        List<Bee> bees = new ArrayList<>();
        for (OreSlimeEntity slime : nestSlimes) {
            // No nest slime may have more than 3 bees within 8 blocks.
            assertTrue(near(Bee.class, slime, 8).size() <= 3);
            bees.addAll(near(Bee.class, slime, 4));
            BlockPos center = slime.blockPosition();
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-5, -1, -5), center.offset(5, 1, 5))) {
                BlockState state = level.getBlockState(pos);
                if (state.is(Blocks.BEE_NEST)) {
                    nests++;
                    // The block behind the nest, opposite its FACING, must be a log, so the nest
                    // faces away from it.
                    assertTrue(level.getBlockState(pos.relative(state.getValue(BeehiveBlock.FACING).getOpposite())).is(Blocks.OAK_LOG));
                }
            }
        }
        assertFalse(bees.isEmpty());
        assertTrue(nests > 0);
        for (OreSlimeEntity slime : capped) {
            assertEquals(3, near(Bee.class, slime, 8).size());
            // The capped slimes must still have exactly 3 bees each; their bees are collected so
            // they are removed at the end.
            bees.addAll(near(Bee.class, slime, 8));
        }
        assertEquals(Items.HONEY_BLOCK, dropOf(capped.get(0)));
        List.of(nestSlimes, capped, bees).forEach(list -> list.forEach(Entity::discard));
    }

    @Test
    void eachSpawnEggSpawnsItsSlimeOnTheClickedBlock() {
        ServerPlayer player = player(4000.5, 2000.5);
        for (int i = 0; i < ModEntities.ALL.size(); i++) {
            DeferredHolder<EntityType<?>, EntityType<OreSlimeEntity>> type = ModEntities.ALL.get(i);
            // Each egg is looked up by its id: the entity's path plus "_spawn_egg".
            Item egg = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("oreslimes", type.getId().getPath() + "_spawn_egg"));
            // Eggs are used on the top face of the ground at y -61, 4 blocks apart along x, and
            // exactly one slime of the right type must appear in the block above.
            BlockPos ground = new BlockPos(4000 + i * 4, -61, 2004);
            ItemStack stack = new ItemStack(egg);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(ground), Direction.UP, ground, false));
            List<OreSlimeEntity> spawned = level.getEntitiesOfClass(OreSlimeEntity.class, new AABB(ground.above()));
            assertEquals(1, spawned.size(), type.getId().toString());
            assertSame(type.get(), spawned.get(0).getType());
            spawned.forEach(Entity::discard);
        }
        player.discard();
    }
}
