// Stand-in for Minecraft's ContainerHelper: slot-list removal and saving every slot in order.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).isEmpty() && amount > 0 ? stacks.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    /**
     * This saves every slot, empty ones included, by list position. Minecraft saves only non-empty
     * stacks, each with its slot number.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> stacks) {
        ValueOutput.TypedOutputList<ItemStack> list = output.list("Items", ItemStack.OPTIONAL_CODEC);
        for (ItemStack stack : stacks) list.add(stack.copy());
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> stacks) {
        int slot = 0;
        for (ItemStack stack : input.listOrEmpty("Items", ItemStack.OPTIONAL_CODEC)) {
            if (slot < stacks.size()) stacks.set(slot++, stack.copy());
        }
    }
}
