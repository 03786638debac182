// Stand-in for Minecraft's FurnaceMenu: input, fuel and result slots, the player inventory and the furnace's progress data.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public class FurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    public FurnaceMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(3), new SimpleContainerData(4));
    }

    public FurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(MenuType.FURNACE, containerId);
        checkContainerSize(container, 3);
        this.container = container;
        this.data = data;
        addSlot(new Slot(container, 0, 56, 17));
        addSlot(new Slot(container, 1, 56, 53));
        addSlot(new Slot(container, 2, 116, 35));
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlots(data);
    }

    public boolean isLit() {
        return data.get(0) > 0;
    }

    public float getBurnProgress() {
        return data.get(3) == 0 ? 0.0F : Math.min(1.0F, data.get(2) / (float) data.get(3));
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 3) return moveSlotContents(index, 3, slots.size(), true);
        boolean smeltable = AbstractFurnaceBlockEntity.recipes().containsKey(slots.get(index).getItem().getItem());
        // Any stack that is not smeltable goes to the fuel slot with no fuel check, and no
        // inventory-to-hotbar shuffle is tried. Minecraft checks fuel first and otherwise moves
        // the stack between inventory and hotbar.
        return smeltable ? moveSlotContents(index, 0, 1, false) : moveSlotContents(index, 1, 2, false);
    }
}
