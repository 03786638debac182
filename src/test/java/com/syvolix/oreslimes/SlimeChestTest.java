/*
 * Drives a slime chest the way a player would, through the server game mode, then checks the menu
 * it opens and its comparator signal. The block goes at a fixed position in the overworld, a fresh
 * player is placed nearby, and use right-clicks the block. The level, playerNear and use helpers
 * are also imported by SlimeTableTest.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.syvolix.oreslimes.block.entity.SlimeChestBlockEntity;
import com.syvolix.oreslimes.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlimeChestTest {
    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    static ServerLevel level() {
        return Launcher.server.overworld();
    }

    // A fresh player standing two blocks south of pos, with its own inventory and menu.
    static ServerPlayer playerNear(BlockPos pos) {
        ServerPlayer player = new ServerPlayer(Launcher.server, level(), "Tester");
        // Centred on pos in x, level with pos in y, and 2.5 blocks toward +z from pos's corner.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 2.5);
        return player;
    }

    // Right-clicks the top of the block at pos with the main hand, as the game does.
    static InteractionResult use(ServerPlayer player, BlockPos pos) {
        // The hit is at the block centre on its upper face, not inside the block, with whatever
        // the player holds in the main hand.
        return player.gameMode.useItemOn(player, level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void usingItOpensTheTitledThreeRowChest() {
        BlockPos pos = new BlockPos(7000, -60, 30);
        level().setBlockAndUpdate(pos, ModBlocks.SLIME_CHEST.get().defaultBlockState());
        ServerPlayer player = playerNear(pos);

        // CONSUME is the result the chest's use path returns; the slime table's returns SUCCESS.
        assertEquals(InteractionResult.CONSUME, use(player, pos));
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
        assertSame(MenuType.GENERIC_9x3, menu.getType());
        // 27 chest slots followed by the player's 36; slot 26, the last chest slot, must belong to
        // the placed block entity.
        assertEquals(27 + 36, menu.slots.size());
        assertSame(level().getBlockEntity(pos), menu.slots.get(26).container);
        // The title is compared by its string form.
        assertEquals("container.oreslimes.slime_chest",
                level().getBlockState(pos).getMenuProvider(level(), pos).getDisplayName().getString());
    }

    @Test
    void comparatorSignalFollowsHowFullItIs() {
        BlockPos pos = new BlockPos(7000, -60, 32);
        level().setBlockAndUpdate(pos, ModBlocks.SLIME_CHEST.get().defaultBlockState());
        BlockState state = level().getBlockState(pos);
        SlimeChestBlockEntity chest = (SlimeChestBlockEntity) level().getBlockEntity(pos);
        ServerPlayer player = playerNear(pos);
        // Inventory slot 9 is the first main-inventory slot, which appears as menu slot 27,
        // directly after the chest's 27.
        player.getInventory().setItem(9, new ItemStack(Items.STONE, 64));
        assertEquals(0, state.getAnalogOutputSignal(level(), pos));

        use(player, pos);
        // A shift-click on menu slot 27 moves the whole stack of 64 into chest slot 0.
        player.containerMenu.clicked(27, 0, ClickType.QUICK_MOVE, player);
        assertEquals(64, chest.getItem(0).getCount());
        // One full stack out of 27 slots already gives signal 1.
        assertEquals(1, state.getAnalogOutputSignal(level(), pos));

        for (int slot = 0; slot < 27; slot++) {
            chest.setItem(slot, new ItemStack(Items.STONE, 64));
        }
        // All 27 slots full of 64 stone give the top signal, 15.
        assertEquals(15, state.getAnalogOutputSignal(level(), pos));
    }
}
