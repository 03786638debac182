/*
 * Server-side tests of the big slime chest: merging eight blocks into a 2x2x2 cube, the scrolling
 * menu, sorting, quick moves, breaking, saving and item capabilities. Each test builds its chests
 * at x 7000, y -60 and its own z from corner, four apart, so structures in different tests never
 * touch. level, playerNear and use come from SlimeChestTest, and use works like a player's right
 * click on the block. A cube's shared inventory is 8 × 27 = 216 slots, and member k of the list
 * from members holds container slots 27k to 27k + 26.
 */
package com.syvolix.oreslimes;

import static com.syvolix.oreslimes.SlimeChestTest.level;
import static com.syvolix.oreslimes.SlimeChestTest.playerNear;
import static com.syvolix.oreslimes.SlimeChestTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.block.entity.BigSlimeChestBlockEntity;
import com.syvolix.oreslimes.menu.BigSlimeChestMenu;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BigSlimeChestTest {
    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    private static BlockPos corner(int z) {
        return new BlockPos(7000, -60, z);
    }

    // The eight members of the cube at min, in member order: bottom layer first, then z, then x.
    private static List<BlockPos> members(BlockPos min) {
        List<BlockPos> members = new ArrayList<>();
        for (int dy = 0; dy <= 1; dy++) {
            for (int dz = 0; dz <= 1; dz++) {
                for (int dx = 0; dx <= 1; dx++) {
                    members.add(min.offset(dx, dy, dz));
                }
            }
        }
        return members;
    }

    /**
     * setBlockAndUpdate runs the block's onPlace, which is what checks the structure after each
     * placement.
     */
    private static BigSlimeChestBlockEntity place(BlockPos pos) {
        level().setBlockAndUpdate(pos, ModBlocks.BIG_SLIME_CHEST.get().defaultBlockState());
        return chest(pos);
    }

    private static BigSlimeChestBlockEntity chest(BlockPos pos) {
        return (BigSlimeChestBlockEntity) level().getBlockEntity(pos);
    }

    /**
     * Returns the entity at min, the first member, though any member sees the same merged
     * inventory.
     */
    private static BigSlimeChestBlockEntity cube(BlockPos min) {
        members(min).forEach(BigSlimeChestTest::place);
        return chest(min);
    }

    private static BigSlimeChestMenu open(ServerPlayer player, BlockPos pos) {
        use(player, pos);
        return assertInstanceOf(BigSlimeChestMenu.class, player.containerMenu);
    }

    private static void fill(BigSlimeChestBlockEntity chest, int from, int to) {
        for (int slot = from; slot < to; slot++) {
            chest.setItem(slot, new ItemStack(Items.STONE, 64));
        }
    }

    @Test
    void theEighthBlockMergesTheCubeIntoOneInventory() {
        List<BlockPos> members = members(corner(100));
        BigSlimeChestBlockEntity first = place(members.get(0));
        assertEquals(27, first.getContainerSize());
        assertFalse(first.isMerged());
        // Seven members of the cube do not yet merge, so the first chest still holds 27 slots.
        members.subList(1, 7).forEach(BigSlimeChestTest::place);
        assertEquals(27, first.getContainerSize());

        ServerPlayer player = playerNear(members.get(3));
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(ModItems.BIG_SLIME_CHEST.get()));
        // Sneaking makes the use place the held chest against member 3 instead of opening it; the
        // next line checks it landed at member 7, which completes the cube.
        player.setShiftKeyDown(true);
        use(player, members.get(3));
        assertSame(ModBlocks.BIG_SLIME_CHEST.get(), level().getBlockState(members.get(7)).getBlock());

        // Slot 200 is past a lone chest's 27, so writing it through the first member and reading
        // it through every member shows they share one inventory.
        first.setItem(200, new ItemStack(Items.DIAMOND, 3));
        for (BlockPos member : members) {
            assertTrue(chest(member).isMerged());
            assertEquals(216, chest(member).getContainerSize());
            assertEquals(3, chest(member).getItem(200).getCount());
        }
    }

    @Test
    void aCubeMissingOneBlockStaysUnmerged() {
        List<BlockPos> members = members(corner(104));
        members.subList(0, 7).forEach(BigSlimeChestTest::place);
        // The eighth block sits one x outside the cube, so it does not complete it.
        place(members.get(7).offset(1, 0, 0));
        for (BlockPos member : members.subList(0, 7)) {
            assertFalse(chest(member).isMerged());
            assertEquals(27, chest(member).getContainerSize());
            // The item capability reports the same 27 slots as the unmerged chest.
            assertEquals(27, level().getCapability(Capabilities.Item.BLOCK, member, Direction.UP).size());
        }
    }

    @Test
    void menuShowsSixOfTwentyFourRowsAndScrollsByButtonId() {
        BlockPos min = corner(108);
        BigSlimeChestBlockEntity chest = cube(min);
        chest.setItem(40, new ItemStack(Items.DIAMOND));
        ServerPlayer player = playerNear(min);
        BigSlimeChestMenu menu = open(player, min.offset(1, 1, 1));

        // 216 slots at 9 per row make 24 rows, of which the menu shows 6.
        assertEquals(24, menu.getTotalRows());
        assertEquals(6, menu.getVisibleRows());
        // 54 visible chest slots followed by the 36 player inventory slots.
        assertEquals(54 + 36, menu.slots.size());
        AbstractContainerScreen<?> screen = assertInstanceOf(AbstractContainerScreen.class, Minecraft.getInstance().screen);
        assertEquals(24, assertInstanceOf(BigSlimeChestMenu.class, screen.getMenu()).getTotalRows());

        // Button id 4 scrolls to row 4, so visible slot 4 shows container slot 4 × 9 + 4 = 40,
        // where the diamond was put.
        menu.clickMenuButton(player, 4);
        assertEquals(4, menu.getScrollRow());
        assertSame(Items.DIAMOND, menu.slots.get(4).getItem().getItem());
    }

    @Test
    void scrollRowIsClampedToTheRowsThereAre() {
        BlockPos min = corner(112);
        cube(min);
        ServerPlayer player = playerNear(min);
        BigSlimeChestMenu menu = open(player, min);

        // Ids past the last row clamp to row 18 (24 − 6) and negative ids clamp to row 0.
        menu.clickMenuButton(player, 50);
        assertEquals(18, menu.getScrollRow());
        menu.clickMenuButton(player, -3);
        assertEquals(0, menu.getScrollRow());
    }

    @Test
    void sortButtonPacksByItemIdThenCount() {
        BlockPos min = corner(116);
        BigSlimeChestBlockEntity chest = cube(min);
        chest.setItem(150, new ItemStack(Items.STONE, 5));
        chest.setItem(200, new ItemStack(ModItems.SLIME_KERNEL.get()));
        chest.setItem(90, new ItemStack(Items.STONE, 2));
        chest.setItem(3, new ItemStack(Items.DIRT, 10));
        ServerPlayer player = playerNear(min);

        // Button 1000 sorts; dirt and stone both come before the mod's kernel by id, and the two
        // stone stacks stay apart with the smaller count first.
        open(player, min).clickMenuButton(player, 1000);
        Item[] items = {Items.DIRT, Items.STONE, Items.STONE, ModItems.SLIME_KERNEL.get()};
        int[] counts = {10, 2, 5, 1};
        for (int slot = 0; slot < 4; slot++) {
            assertSame(items[slot], chest.getItem(slot).getItem());
            assertEquals(counts[slot], chest.getItem(slot).getCount());
        }
        assertTrue(chest.getItem(4).isEmpty() && chest.getItem(150).isEmpty() && chest.getItem(200).isEmpty());
    }

    @Test
    void shiftClickMovesIntoTheWholeInventoryAndBackToThePlayer() {
        BlockPos min = corner(120);
        BigSlimeChestBlockEntity chest = cube(min);
        // With the first 54 slots full of stone, quick-moved items have to go past the six visible
        // rows.
        fill(chest, 0, 54);
        ServerPlayer player = playerNear(min);
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 10));
        BigSlimeChestMenu menu = open(player, min);

        // Menu slot 54 is the first player slot, holding inventory slot 9; the dirt lands in
        // container slot 54, just after the full ones.
        menu.clicked(54, 0, ClickType.QUICK_MOVE, player);
        assertSame(Items.DIRT, chest.getItem(54).getItem());
        assertTrue(player.getInventory().getItem(9).isEmpty());

        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertTrue(chest.getItem(0).isEmpty());
        // The full stone stack from chest slot 0 lands in player inventory slot 8.
        assertEquals(64, player.getInventory().getItem(8).getCount());
    }

    @Test
    void quickMoveIntoAnAlmostFullChestMovesWhatFits() {
        BlockPos min = corner(124);
        BigSlimeChestBlockEntity chest = cube(min);
        fill(chest, 0, 216);
        // Every other slot is full of stone, so slot 100 with 60 dirt has room for 4 more of the
        // 64.
        chest.setItem(100, new ItemStack(Items.DIRT, 60));
        ServerPlayer player = playerNear(min);
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 64));

        open(player, min).clicked(54, 0, ClickType.QUICK_MOVE, player);
        assertEquals(64, chest.getItem(100).getCount());
        assertEquals(60, player.getInventory().getItem(9).getCount());
    }

    @Test
    void clickingAVisibleSlotAfterScrollingActsOnThatContainerSlot() {
        BlockPos min = corner(128);
        BigSlimeChestBlockEntity chest = cube(min);
        chest.setItem(50, new ItemStack(Items.DIAMOND, 3));
        ServerPlayer player = playerNear(min);
        BigSlimeChestMenu menu = open(player, min);

        menu.clickMenuButton(player, 5);
        // After scrolling to row 5, visible slot 5 maps to container slot 5 × 9 + 5 = 50; the
        // click goes through the client game mode rather than straight into the menu.
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, menu.slots.get(5).index, 0, ClickType.PICKUP, player);
        assertEquals(3, menu.getCarried().getCount());
        assertTrue(chest.getItem(50).isEmpty());
    }

    @Test
    void breakingOneBlockDropsOnlyItsOwnShareAndUnmergesTheRest() {
        BlockPos min = corner(132);
        BigSlimeChestBlockEntity chest = cube(min);
        chest.setItem(33, new ItemStack(Items.DIRT, 7));
        chest.setItem(60, new ItemStack(Items.DIAMOND, 5));
        chest.setItem(108, new ItemStack(Items.STONE, 9));
        // Member (0, 0, 1) is list member 2, holding container slots 54 to 80, so of the three
        // stacks only the diamonds in slot 60 belong to it.
        BlockPos broken = min.offset(0, 0, 1);

        // Passing true drops the block's items as entities, which the next lines collect from its
        // space.
        level().destroyBlock(broken, true);
        List<ItemStack> drops = level().getEntitiesOfClass(ItemEntity.class, new AABB(broken)).stream()
                .map(ItemEntity::getItem).filter(stack -> !stack.is(ModItems.BIG_SLIME_CHEST.get())).toList();
        assertEquals(1, drops.size());
        assertSame(Items.DIAMOND, drops.get(0).getItem());
        assertEquals(5, drops.get(0).getCount());

        // Slot 33 belongs to member 1, which keeps it as its own slot 6, and slot 108 to member 4,
        // which keeps it as slot 0; the first member is back to 27 slots.
        assertFalse(chest.isMerged());
        assertEquals(27, chest.getContainerSize());
        assertEquals(7, chest(min.offset(1, 0, 0)).getItem(6).getCount());
        assertEquals(9, chest(min.offset(0, 1, 0)).getItem(0).getCount());
    }

    @Test
    void aMenuOpenOnACubeThatBreaksClosesWithoutTakingItems() {
        BlockPos min = corner(144);
        cube(min);
        ServerPlayer player = playerNear(min);
        player.getInventory().setItem(9, new ItemStack(Items.DIAMOND, 5));
        BigSlimeChestMenu menu = open(player, min);
        MultiPlayerGameMode gameMode = Minecraft.getInstance().gameMode;
        // Menu slot 54 is the player's inventory slot 9, so this picks up the 5 diamonds onto the
        // cursor.
        gameMode.handleInventoryMouseClick(menu.containerId, 54, 0, ClickType.PICKUP, player);

        // Breaking the top corner without drops splits the cube while the menu is still open; the
        // test then expects the menu closed after one player tick and all 5 diamonds back in the
        // player's inventory.
        level().destroyBlock(min.offset(1, 1, 1), false);
        gameMode.handleInventoryMouseClick(menu.containerId, 40, 0, ClickType.PICKUP, player);
        player.tick();
        assertNull(player.containerMenu);
        assertEquals(5, player.getInventory().items.stream().filter(stack -> stack.is(Items.DIAMOND)).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void contentsMergeAndControllerSurviveSaveAndLoad() {
        BlockPos min = corner(136);
        cube(min).setItem(200, new ItemStack(Items.DIAMOND, 4));
        for (BlockPos member : members(min)) {
            // Each member is saved and then replaced by a newly built entity loaded from that
            // save, so merge state and contents must come back from saved data alone.
            TagValueOutput output = TagValueOutput.createWithoutContext();
            chest(member).saveWithoutMetadata(output);
            BlockState state = level().getBlockState(member);
            BigSlimeChestBlockEntity loaded = new BigSlimeChestBlockEntity(member, state);
            loaded.loadWithComponents(TagValueInput.create(output.buildResult()));
            level().setBlockEntity(loaded);
        }

        BigSlimeChestBlockEntity top = chest(min.offset(1, 1, 1));
        assertTrue(top.isMerged());
        assertEquals(216, top.getContainerSize());
        assertEquals(4, top.getItem(200).getCount());
        // Slot 200 falls in member 7's range (189 to 215), yet reading it through the first member
        // still returns the 4 diamonds.
        assertEquals(4, chest(min).getItem(200).getCount());
    }

    @Test
    void itemCapabilityInsertsAndExtractsThroughAnySide() {
        BlockPos min = corner(140);
        BigSlimeChestBlockEntity chest = cube(min);
        // Handlers taken from different members and faces both report the whole 216 slots.
        ResourceHandler<ItemResource> top = level().getCapability(Capabilities.Item.BLOCK, min.offset(1, 1, 0), Direction.UP);
        ResourceHandler<ItemResource> side = level().getCapability(Capabilities.Item.BLOCK, min, Direction.WEST);
        assertEquals(216, top.size());

        // The insert only stays in the chest because the transaction is committed before it
        // closes.
        try (Transaction transaction = Transaction.open(null)) {
            assertEquals(16, top.insert(150, ItemResource.of(new ItemStack(Items.DIRT)), 16, transaction));
            transaction.commit();
        }
        assertEquals(16, chest.getItem(150).getCount());
        try (Transaction transaction = Transaction.open(null)) {
            // Extracting through the other member's handler takes from the same slot 150, leaving
            // 16 − 10 = 6 dirt.
            assertEquals(10, side.extract(150, ItemResource.of(new ItemStack(Items.DIRT)), 10, transaction));
            transaction.commit();
        }
        assertEquals(6, chest.getItem(150).getCount());
    }
}
