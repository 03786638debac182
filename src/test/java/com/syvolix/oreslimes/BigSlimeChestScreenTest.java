/*
 * Client-side tests of the big slime chest screen. Each test gets a fresh ServerPlayer set as the
 * client's player, places blocks and right-clicks them through the server game mode, then finds
 * the resulting screen in Minecraft.screen. The non-text draws from render give the screen origin
 * and the scrollbar shapes, and assertRow checks that the client menu and the server menu agree on
 * the scroll row. restore closes the menu and puts back the launcher's player, so no test inherits
 * an open screen.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvolix.oreslimes.block.entity.BigSlimeChestBlockEntity;
import com.syvolix.oreslimes.client.screen.BigSlimeChestScreen;
import com.syvolix.oreslimes.menu.BigSlimeChestMenu;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModMenus;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BigSlimeChestScreenTest {
    private static final Minecraft MC = Minecraft.getInstance();
    private ServerLevel level;
    private ServerPlayer player;
    private BigSlimeChestScreen screen;
    /**
     * Screen origin, taken from the first non-text draw, so that mouse positions and draw
     * positions can be written relative to the background.
     */
    private int left;
    private int top;

    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    @BeforeEach
    void freshPlayer() {
        level = Launcher.server.overworld();
        player = new ServerPlayer(Launcher.server, level, "ChestPlayer");
        MC.player = player;
    }

    @AfterEach
    void restore() {
        player.closeContainer();
        MC.setScreen(null);
        MC.player = Launcher.player;
    }

    // Places the blocks and uses the first one with an empty hand, as a right click does.
    private void use(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) {
            level.setBlock(pos, block.defaultBlockState(), 3);
        }
        // Stands the player centred on the first block's x and 1.5 blocks toward negative z of it,
        // close enough for the use to reach it.
        player.setPos(positions[0].getX() + 0.5, positions[0].getY(), positions[0].getZ() - 1.5);
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(positions[0]), Direction.UP, positions[0], false));
    }

    private void openCube(int z) {
        BlockPos origin = new BlockPos(8000, -60, z);
        BlockPos[] cube = new BlockPos[8];
        for (int i = 0; i < 8; i++) {
            // Bit 0 of i picks x, bit 1 picks z and bit 2 picks y, so i = 5 gives offset (1, 1, 0)
            // and the bottom layer is filled first.
            cube[i] = origin.offset(i & 1, i >> 2, (i >> 1) & 1);
        }
        use(ModBlocks.BIG_SLIME_CHEST.get(), cube);
        screen = assertInstanceOf(BigSlimeChestScreen.class, MC.screen);
        // The first non-text draw is the top background blit, drawn at the screen origin.
        List<GuiGraphicsExtractor.Draw> draws = render();
        left = draws.get(0).x();
        top = draws.get(0).y();
    }

    private List<GuiGraphicsExtractor.Draw> render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 1.0F);
        // Dropping text leaves a fixed draw order, so a draw can be picked by its index.
        return graphics.draws.stream().filter(d -> !d.kind().equals("text")).toList();
    }

    private BigSlimeChestMenu serverMenu() {
        return (BigSlimeChestMenu) player.containerMenu;
    }

    private void assertRow(int row) {
        assertEquals(row, screen.getMenu().getScrollRow(), "client row");
        assertEquals(row, serverMenu().getScrollRow(), "server row");
    }

    private int handleY() {
        // Draw 4 is the scrollbar handle fill, 10x15 in the shape list below.
        return render().get(4).y() - top;
    }

    private static MouseButtonEvent mouse(double x, double y, int button) {
        return new MouseButtonEvent(x, y, button, 0);
    }

    @Test
    void mergedChestOpensScrollingScreenAndWheelMovesOneRowPerEvent() {
        openCube(0);
        assertEquals(ModMenus.BIG_SLIME_CHEST.get(), screen.getMenu().getType());
        assertEquals(6, screen.getMenu().getVisibleRows());
        // 24 rows in all less 6 visible leaves 18 as the last scroll row.
        assertEquals(18, screen.getMenu().getMaxScrollRow());
        List<String> shapes = render().stream().map(d -> d.kind() + " " + (d.x() - left) + "," + (d.y() - top) + " " + d.width() + "x" + d.height()).toList();
        // Two background blits, then the 12x108 track fill and outline beside the slots, then the
        // 15-pixel handle at the top of the track for row 0.
        assertEquals(List.of("blit 0,0 176x125", "blit 0,125 176x96", "fill 182,18 12x108", "outline 182,18 12x108", "fill 183,18 10x15"), shapes);
        assertEquals((MC.guiHeight - 222) / 2, top);

        // A wheel step of -3 still moves only one row, and the 0.5 step back up returns to row 0.
        assertTrue(screen.mouseScrolled(left + 50, top + 50, 0, -3));
        assertRow(1);
        screen.mouseScrolled(left + 50, top + 50, 0, 0.5);
        assertRow(0);
    }

    @Test
    void scrollIsClampedToFirstAndLastRow() {
        openCube(10);
        screen.mouseScrolled(left, top, 0, 1);
        assertRow(0);
        // Left click on the track at x 185 starts a drag; dragging 370 pixels down runs past the
        // end of the track and clamps to row 18.
        screen.mouseClicked(mouse(left + 185, top + 30, 0), false);
        screen.mouseDragged(mouse(left + 185, top + 400, 0), 0, 370);
        assertRow(18);
        screen.mouseScrolled(left, top, 0, -1);
        assertRow(18);
    }

    @Test
    void handleFollowsScrollRow() {
        openCube(20);
        screen.getMenu().setClientScrollRow(9);
        // With a 15-pixel handle in a 108-pixel track, the handle travels 93 pixels; row 9 of 18
        // is 46.5 of them, which the screen draws at 47.
        assertEquals(18 + 47, handleY());
    }

    @Test
    void leftClickOnTrackStartsDragThatMapsToRowsUntilRelease() {
        openCube(30);
        double trackTop = top + 18;
        // A right click (button 1) on the track neither scrolls nor starts a drag.
        screen.mouseClicked(mouse(left + 185, trackTop + 90, 1), false);
        screen.mouseDragged(mouse(left + 185, trackTop + 90, 1), 0, 0);
        assertRow(0);

        // A left click on the track returns true but by itself keeps row 0; only dragging moves
        // the row.
        assertTrue(screen.mouseClicked(mouse(left + 185, trackTop + 90, 0), false));
        assertRow(0);
        // Drag positions map the handle's centre: track top plus half the handle (7.5) plus 93
        // pixels times row/18, here 93/2 for row 9 and 93*2/18 for row 2.
        screen.mouseDragged(mouse(left + 185, trackTop + 7.5 + 93 / 2.0, 0), 0, 10);
        assertRow(9);
        screen.mouseDragged(mouse(left + 185, trackTop + 7.5 + 93 * 2 / 18.0, 0), 0, -10);
        assertRow(2);
        // Releasing anywhere ends the drag, so the next drag returns false and the row stays at 2.
        screen.mouseReleased(mouse(left + 300, top + 300, 0));
        assertFalse(screen.mouseDragged(mouse(left + 185, trackTop + 100, 0), 0, 10));
        assertRow(2);
    }

    @Test
    void middleClickOverChestSlotsSortsOnServer() {
        openCube(40);
        BigSlimeChestBlockEntity chest = (BigSlimeChestBlockEntity) level.getBlockEntity(new BlockPos(8000, -60, 40));
        chest.setItem(150, new ItemStack(Items.STONE, 5));
        chest.setItem(7, new ItemStack(Items.DIAMOND, 2));
        chest.setItem(90, new ItemStack(Items.COAL, 9));

        // Slots span x 8 to 170, so x 172 is just right of the grid and y 130 is below the six
        // chest rows that end at y 126; neither middle click sorts.
        screen.mouseClicked(mouse(left + 8 + 9 * 18 + 2, top + 20, 2), false);
        screen.mouseClicked(mouse(left + 10, top + 130, 2), false);
        assertEquals(Items.DIAMOND, chest.getItem(7).getItem());

        // This is the last pixel of the bottom-right visible chest slot, which sorts; coal,
        // diamond, stone is the order of their item ids.
        assertTrue(screen.mouseClicked(mouse(left + 8 + 9 * 18 - 1, top + 18 + 6 * 18 - 1, 2), false));
        assertEquals(List.of(Items.COAL, Items.DIAMOND, Items.STONE), List.of(chest.getItem(0).getItem(), chest.getItem(1).getItem(), chest.getItem(2).getItem()));
        assertTrue(chest.getItem(7).isEmpty() && chest.getItem(90).isEmpty() && chest.getItem(150).isEmpty());
    }

    @Test
    void loneChestHasNoScrollbarAndIgnoresWheel() {
        use(ModBlocks.BIG_SLIME_CHEST.get(), new BlockPos(8000, -60, 50));
        screen = assertInstanceOf(BigSlimeChestScreen.class, MC.screen);
        assertEquals(3, screen.getMenu().getVisibleRows());
        assertEquals(List.of("blit", "blit"), render().stream().map(GuiGraphicsExtractor.Draw::kind).toList());
        // Three slot rows of 18 plus 17 pixels of header, 71 in all, for the top background blit.
        assertEquals(3 * 18 + 17, render().get(0).height());
        assertFalse(screen.mouseScrolled(0, 0, 0, -1));
        assertEquals(0, serverMenu().getScrollRow());
    }

    @Test
    void slimeTableOpensCraftingScreenOverSlimeCraftingMenu() {
        // The slime table opens the vanilla crafting screen over the mod's own menu type.
        use(ModBlocks.SLIME_TABLE.get(), new BlockPos(8000, -60, 60));
        CraftingScreen crafting = assertInstanceOf(CraftingScreen.class, MC.screen);
        assertEquals(ModMenus.SLIME_CRAFTING.get(), crafting.getMenu().getType());
        assertEquals("container.oreslimes.slime_table", crafting.getTitle().getString());
    }
}
