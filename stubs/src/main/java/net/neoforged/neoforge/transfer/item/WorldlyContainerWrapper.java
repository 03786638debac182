// Stand-in for NeoForge's WorldlyContainerWrapper: the item handler of one side of a WorldlyContainer, honouring its face rules.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class WorldlyContainerWrapper implements ResourceHandler<ItemResource> {
    private final WorldlyContainer container;
    private final Direction side;

    public WorldlyContainerWrapper(WorldlyContainer container, Direction side) {
        this.container = container;
        this.side = side;
    }

    private int slot(int index) {
        return container.getSlotsForFace(side)[index];
    }

    @Override
    public int size() {
        return container.getSlotsForFace(side).length;
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(container.getItem(slot(index)));
    }

    @Override
    public long getAmountAsLong(int index) {
        return container.getItem(slot(index)).getCount();
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        int slot = slot(index);
        ItemStack current = container.getItem(slot);
        ItemStack offered = resource.toStack(amount);
        // An empty resource gives 0 here; NeoForge's handlers reject it with an exception.
        if (resource.isEmpty() || !container.canPlaceItemThroughFace(slot, offered, side) || !container.canPlaceItem(slot, offered)
                || !current.isEmpty() && !resource.matches(current)) return 0;
        int limit = Math.min(container.getMaxStackSize(), offered.getMaxStackSize());
        int inserted = Math.min(amount, limit - current.getCount());
        if (inserted <= 0) return 0;
        change(slot, resource.toStack(current.getCount() + inserted), transaction);
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        int slot = slot(index);
        ItemStack current = container.getItem(slot);
        if (current.isEmpty() || !resource.matches(current) || !container.canTakeItemThroughFace(slot, current, side)) return 0;
        int extracted = Math.min(amount, current.getCount());
        change(slot, current.copyWithCount(current.getCount() - extracted), transaction);
        return extracted;
    }

    /**
     * The stub writes the slot and calls setChanged at once, undoing on rollback; NeoForge defers
     * setChanged until the outermost transaction commits.
     */
    private void change(int slot, ItemStack stack, TransactionContext transaction) {
        ItemStack before = container.getItem(slot).copy();
        container.setItem(slot, stack);
        container.setChanged();
        transaction.onRollback(() -> {
            container.setItem(slot, before);
            container.setChanged();
        });
    }
}
