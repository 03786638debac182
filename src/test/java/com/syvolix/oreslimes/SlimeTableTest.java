/*
 * Places slime tables in the overworld and checks the crafting menu they open, how entities bounce
 * on landing, how walkers hop, and that the slime wall item places its block. Level access, nearby
 * players and right-clicks come from SlimeChestTest's helpers. Each test uses its own z so tables
 * never share a position. Bounces are measured by moving an entity with MoverType.SELF from just
 * above the table and reading its vertical speed afterwards.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeChestTest.level;
import static com.syvolix.oreslimes.SlimeChestTest.playerNear;
import static com.syvolix.oreslimes.SlimeChestTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.menu.SlimeCraftingMenu;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModItems;
import com.syvolix.oreslimes.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlimeTableTest {
    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    /**
     * Sets the table at x 7000, y -60 and the given z, replacing whatever block was there.
     */
    private static BlockPos table(int z) {
        BlockPos pos = new BlockPos(7000, -60, z);
        level().setBlockAndUpdate(pos, ModBlocks.SLIME_TABLE.get().defaultBlockState());
        return pos;
    }

    // Puts the entity's feet just above the table and moves it by the given motion.
    private static double moveOnto(Entity entity, BlockPos table, double height, Vec3 motion) {
        // Feet sit at table top plus height, so height 0.2 starts the entity 0.2 above the table's
        // surface.
        entity.setPos(table.getX() + 0.5, table.getY() + 1 + height, table.getZ() + 0.5);
        entity.setDeltaMovement(motion);
        // A SELF move runs collision against the table, so the landing handling runs within this
        // call.
        entity.move(MoverType.SELF, motion);
        return entity.getDeltaMovement().y;
    }

    @Test
    void usingItOpensASlimeCraftingMenuBoundToThatTable() {
        BlockPos pos = table(10);
        ServerPlayer player = playerNear(pos);

        // Distance and block presence are checked separately below.
        assertEquals(InteractionResult.SUCCESS, use(player, pos));
        SlimeCraftingMenu menu = assertInstanceOf(SlimeCraftingMenu.class, player.containerMenu);
        assertSame(ModMenus.SLIME_CRAFTING.get(), menu.getType());
        // Valid at 2.5 blocks, invalid at 12.5 blocks, and invalid once the block is gone even
        // after moving back to 2.5.
        assertTrue(menu.stillValid(player));
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 12.5);
        assertFalse(menu.stillValid(player));
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 2.5);
        level().removeBlock(pos, false);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void landingBouncesLivingAtFullOthersAtEightyPercentSneakingNot() {
        BlockPos pos = table(12);
        ServerPlayer living = playerNear(pos);
        // Falling at 0.5, a living player comes back at +0.5, an item entity at 0.4 (80% of 0.5),
        // and a sneaking player at 0.
        assertEquals(0.5, moveOnto(living, pos, 0.2, new Vec3(0, -0.5, 0)), 1e-9);
        assertTrue(living.onGround());

        ItemEntity item = new ItemEntity(level(), 0, 0, 0, new ItemStack(Items.STONE));
        assertEquals(0.4, moveOnto(item, pos, 0.2, new Vec3(0, -0.5, 0)), 1e-9);

        ServerPlayer sneaking = playerNear(pos);
        sneaking.setShiftKeyDown(true);
        assertEquals(0.0, moveOnto(sneaking, pos, 0.2, new Vec3(0, -0.5, 0)), 1e-9);
    }

    // Lands the walker on the table, then moves it one step along the ground.
    private static Vec3 walk(ServerPlayer walker, BlockPos table, Vec3 motion) {
        // First settles the walker onto the table from height 0 with a small downward move, so the
        // step starts on the ground.
        moveOnto(walker, table, 0.0, new Vec3(0, -0.1, 0));
        walker.setDeltaMovement(motion);
        walker.move(MoverType.SELF, motion);
        return walker.getDeltaMovement();
    }

    @Test
    void walkingFastOnItHops() {
        BlockPos pos = table(14);
        ServerPlayer walker = playerNear(pos);
        Vec3 motion = walk(walker, pos, new Vec3(0.2, -0.0784, 0));

        // At 0.2 horizontal speed the step turns into a hop of 0.105 up, with x slowed to 0.2 ×
        // 0.82 = 0.164 and the fall distance cleared.
        assertEquals(0.105, motion.y, 1e-9);
        assertEquals(0.2 * 0.82, motion.x, 1e-9);
        assertEquals(0.0, walker.fallDistance);
    }

    @Test
    void walkingSlowlyOrSneakingDoesNotHop() {
        BlockPos pos = table(16);
        // At 0.05 the vertical speed returns as +0.0784, the input's downward 0.0784 reversed,
        // rather than the 0.105 hop.
        assertEquals(0.0784, walk(playerNear(pos), pos, new Vec3(0.05, -0.0784, 0)).y, 1e-9);

        ServerPlayer sneaking = playerNear(pos);
        sneaking.setShiftKeyDown(true);
        // A sneaking walker at the fast speed ends with no vertical motion.
        assertEquals(0.0, walk(sneaking, pos, new Vec3(0.2, -0.0784, 0)).y, 1e-9);
    }

    @Test
    void slimeWallIsPlacedFromItsItem() {
        // The clicked block is one below the table level, so the wall is placed at y -60 above it;
        // the player's stack of 2 drops to 1.
        BlockPos ground = new BlockPos(7000, -61, 18);
        ServerPlayer player = playerNear(ground);
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(ModItems.SLIME_WALL.get(), 2));

        assertTrue(use(player, ground).consumesAction());
        assertTrue(level().getBlockState(ground.above()).is(ModBlocks.SLIME_WALL.get()));
        assertEquals(1, player.getMainHandItem().getCount());
        // The block's item form is the same item as the one registered in ModItems.
        assertSame(ModItems.SLIME_WALL.get(), ModBlocks.SLIME_WALL.get().asItem());
    }
}
