/*
 * Checks that the mod's slimy furnace smelts a slime kernel using a coal nugget as fuel, through a
 * real furnace menu opened with SlimeChestTest's helpers. The player shift-clicks two kernels and
 * one nugget into the furnace. Ticks then drive the burn: half progress after 100 ticks, popped
 * slime after 200, and the flame out one tick later with the second kernel left uncooked.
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

import com.syvolix.oreslimes.block.entity.SlimyFurnaceBlockEntity;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlimyFurnaceTest {
    @BeforeAll
    static void boot() {
        Launcher.boot(Dist.CLIENT);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Launcher.server.tickServer();
        }
    }

    @Test
    void coalNuggetBurns200TicksAndSmeltsOneSlimeKernel() {
        BlockPos pos = new BlockPos(7000, -60, 20);
        level().setBlockAndUpdate(pos, ModBlocks.SLIMY_FURNACE.get().defaultBlockState());
        SlimyFurnaceBlockEntity furnace = (SlimyFurnaceBlockEntity) level().getBlockEntity(pos);
        ServerPlayer player = playerNear(pos);
        // Inventory slots 9 and 10 are the first main-inventory slots after the hotbar, and in a
        // furnace menu they appear as menu slots 3 and 4.
        player.getInventory().setItem(9, new ItemStack(ModItems.SLIME_KERNEL.get(), 2));
        player.getInventory().setItem(10, new ItemStack(ModItems.COAL_NUGGET.get()));

        use(player, pos);
        FurnaceMenu menu = assertInstanceOf(FurnaceMenu.class, player.containerMenu);
        // Quick moves send the kernel to the input slot 0 and the nugget to the fuel slot 1, as
        // the next two asserts confirm.
        menu.clicked(3, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
        assertSame(ModItems.SLIME_KERNEL.get(), furnace.getItem(0).getItem());
        assertSame(ModItems.COAL_NUGGET.get(), furnace.getItem(1).getItem());

        tick(100);
        assertTrue(menu.isLit());
        // Progress is 0.5 after 100 ticks, so one kernel takes 200 ticks, the same time one nugget
        // burns.
        assertEquals(0.5F, menu.getBurnProgress(), 1e-6);
        assertTrue(level().getBlockState(pos).getValue(AbstractFurnaceBlock.LIT));
        tick(100);
        assertTrue(menu.isLit());
        assertSame(ModItems.POPPED_SLIME.get(), furnace.getItem(2).getItem());
        assertTrue(furnace.getItem(1).isEmpty());

        // One tick after the smelt finishes, the nugget's burn time is used up and the block
        // state's LIT flag turns off.
        tick(1);
        assertFalse(menu.isLit());
        assertFalse(level().getBlockState(pos).getValue(AbstractFurnaceBlock.LIT));
        tick(20);
        // Twenty more ticks without fuel leave one kernel in the input and one popped slime in the
        // output.
        assertEquals(1, furnace.getItem(0).getCount());
        assertEquals(1, furnace.getItem(2).getCount());
    }
}
