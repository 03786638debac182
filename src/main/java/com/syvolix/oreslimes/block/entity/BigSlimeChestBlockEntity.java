/*
 * Gives each block a 27-slot chest. When eight of these blocks fill a 2×2×2 cube, any member shows
 * all 216 slots of the cube as one container. recalculateAround first resets every chest in the
 * 3×3×3 area around a changed position to standalone, then re-merges each complete cube it finds,
 * using the cube's minimum corner as controller. Every container call goes through resolveSlot,
 * which maps a merged index to one member and a local slot, so each member stores and saves only
 * its own 27 stacks. The merged flag and controller position are saved with the items, so the
 * merged view comes back on load.
 */
package com.syvolix.oreslimes.block.entity;

import com.syvolix.oreslimes.menu.BigSlimeChestMenu;
import com.syvolix.oreslimes.registry.ModBlockEntities;
import com.syvolix.oreslimes.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BigSlimeChestBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
    public static final int LOCAL_SLOT_COUNT = 27;
    public static final int MERGED_BLOCK_COUNT = 8;
    /**
     * 27 × 8 = 216 slots, which getTotalRows shows as 24 rows of nine.
     */
    public static final int MERGED_SLOT_COUNT = LOCAL_SLOT_COUNT * MERGED_BLOCK_COUNT;

    /**
     * Identity index arrays returned by getSlotsForFace; they are built once and shared by every
     * instance.
     */
    private static final int[] LOCAL_SLOTS = createSlots(LOCAL_SLOT_COUNT);
    private static final int[] MERGED_SLOTS = createSlots(MERGED_SLOT_COUNT);
    /**
     * Orders members by y, then z, then x, so the bottom layer comes first. With the controller at
     * (0,0,0), the member at (1,0,0) is second, (0,0,1) is third and (0,1,0) is fifth.
     */
    private static final Comparator<BlockPos> MEMBER_ORDER = (first, second) -> {
        int result = Integer.compare(first.getY(), second.getY());
        if (result != 0) {
            return result;
        }

        result = Integer.compare(first.getZ(), second.getZ());
        if (result != 0) {
            return result;
        }

        return Integer.compare(first.getX(), second.getX());
    };

    /**
     * Holds only this block's own stacks; a merged view reads and writes other members' lists
     * directly through resolveSlot.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(LOCAL_SLOT_COUNT, ItemStack.EMPTY);
    private boolean merged;
    private BlockPos controllerPos;

    public BigSlimeChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BIG_SLIME_CHEST.get(), pos, state);
        // A new chest starts as its own controller, which matches the standalone state.
        this.controllerPos = pos;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.oreslimes.big_slime_chest");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new BigSlimeChestMenu(containerId, inventory, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);

        // Any saved list loads into exactly 27 slots, each stack back in its own slot, with absent
        // entries left empty.
        this.items = NonNullList.withSize(LOCAL_SLOT_COUNT, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);

        // Absent keys load as standalone with the controller at this block's own position.
        this.merged = input.getBooleanOr("merged", false);
        this.controllerPos = readPos(input, "controller", this.worldPosition);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);

        // Each stack is saved with its slot, so the layout survives a reload.
        ContainerHelper.saveAllItems(output, this.items);
        output.putBoolean("merged", this.merged);
        // A null controller is saved as this block's own position, so loading never sees a missing
        // one.
        writePos(output, "controller", this.controllerPos == null ? this.worldPosition : this.controllerPos);
    }

    public int getTotalRows() {
        return this.isMerged() ? MERGED_SLOT_COUNT / 9 : LOCAL_SLOT_COUNT / 9;
    }

    public boolean isMerged() {
        // A set merged flag counts only while a controller position is also present.
        return this.merged && this.controllerPos != null;
    }

    /**
     * Runs only on the server and rechecks the structure around this chest.
     */
    public void validateStructure() {
        if (this.level != null && !this.level.isClientSide()) {
            recalculateAround(this.level, this.worldPosition);
        }
    }

    /**
     * Moves each stack into a new container and empties the slot it came from, so the same stacks
     * cannot be dropped twice; setChanged records the emptied state.
     */
    public SimpleContainer createLocalDropContainer() {
        SimpleContainer container = new SimpleContainer(LOCAL_SLOT_COUNT);
        for (int i = 0; i < LOCAL_SLOT_COUNT; i++) {
            container.setItem(i, this.items.get(i), false);
            this.items.set(i, ItemStack.EMPTY);
        }

        this.setChanged();
        return container;
    }

    // Breaking one member drops only its own share, not the whole merged view.
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (this.level != null) {
            Containers.dropContents(this.level, pos, this.createLocalDropContainer());
        }
    }

    @Override
    public int getContainerSize() {
        return this.isMerged() ? MERGED_SLOT_COUNT : LOCAL_SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        if (!this.isMerged()) {
            return super.isEmpty();
        }

        // When merged, the chest is empty only if every member's own list is empty. With a broken
        // cube, getOrderedMembers yields just this chest.
        for (BigSlimeChestBlockEntity member : this.getOrderedMembers()) {
            if (member != null && !member.items.stream().allMatch(ItemStack::isEmpty)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        SlotTarget target = this.resolveSlot(slot);
        // A slot that maps to no member reads as EMPTY.
        return target == null ? ItemStack.EMPTY : target.owner.items.get(target.localSlot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        SlotTarget target = this.resolveSlot(slot);
        if (target == null) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = ContainerHelper.removeItem(target.owner.items, target.localSlot, amount);
        if (!stack.isEmpty()) {
            // The member that owns the slot is the one marked changed, so its own save and client
            // update follow.
            target.owner.setChanged();
        }
        return stack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        SlotTarget target = this.resolveSlot(slot);
        if (target == null) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = target.owner.items.get(target.localSlot);
        // Unlike removeItem, this takes the whole stack at once.
        target.owner.items.set(target.localSlot, ItemStack.EMPTY);
        if (!stack.isEmpty()) {
            target.owner.setChanged();
        }
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        SlotTarget target = this.resolveSlot(slot);
        if (target == null) {
            return;
        }

        target.owner.items.set(target.localSlot, stack);
        // The stack is stored first and then clamped, so the object now in the slot is the one
        // that gets cut down. For example, a count of 70 for a 64-stack item becomes 64.
        if (stack.getCount() > target.owner.getMaxStackSize(stack)) {
            stack.setCount(target.owner.getMaxStackSize(stack));
        }

        target.owner.setChanged();
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Every change also sends a block update for this position to clients, using flag 3.
        if (this.level != null) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, 3);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Menu validity is checked against the member the menu was opened from, not against the
        // controller.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        if (!this.isMerged()) {
            this.items.clear();
            this.setChanged();
            return;
        }

        // A merged clear empties every member found and marks each one changed.
        for (BigSlimeChestBlockEntity member : this.getOrderedMembers()) {
            if (member != null) {
                member.items.clear();
                member.setChanged();
            }
        }
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        // When merged, automation on any face of any member sees all 216 indices of the cube.
        return this.isMerged() ? MERGED_SLOTS : LOCAL_SLOTS;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Insertion and extraction are allowed for every slot, item and side.
        return true;
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return true;
    }

    /**
     * The reset pass runs before any merge, so a cube that has lost a block no longer counts. Only
     * then is each nearby chest tested for a complete cube, and each distinct controller found
     * re-merges its eight members. The scan covers changedPos itself and its 26 neighbours.
     */
    public static void recalculateAround(Level level, BlockPos changedPos) {
        if (level.isClientSide()) {
            return;
        }

        List<BigSlimeChestBlockEntity> nearby = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockEntity blockEntity = level.getBlockEntity(changedPos.offset(dx, dy, dz));
                    if (blockEntity instanceof BigSlimeChestBlockEntity bigChest) {
                        nearby.add(bigChest);
                    }
                }
            }
        }

        for (BigSlimeChestBlockEntity chest : nearby) {
            chest.applyStandaloneState();
        }

        List<BlockPos> controllers = new ArrayList<>();
        for (BigSlimeChestBlockEntity chest : nearby) {
            BlockPos controller = findControllerFor(level, chest.worldPosition);
            // Several nearby chests can belong to the same cube, so each controller is merged only
            // once.
            if (controller != null && !controllers.contains(controller)) {
                controllers.add(controller);
            }
        }

        for (BlockPos controller : controllers) {
            applyMergedState(level, controller);
        }
    }

    /**
     * Tries the eight minimum corners of the 2×2×2 cubes that contain origin, with dz varying
     * fastest. For origin (5,5,5) it tries (5,5,5) first and then (5,5,4), and returns the first
     * corner that forms a complete cube, or null.
     */
    private static BlockPos findControllerFor(Level level, BlockPos origin) {
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = 0; dz <= 1; dz++) {
                    BlockPos min = origin.offset(-dx, -dy, -dz);
                    if (isCompleteCube(level, min)) {
                        return min;
                    }
                }
            }
        }

        return null;
    }

    private static boolean isCompleteCube(Level level, BlockPos min) {
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = 0; dz <= 1; dz++) {
                    BlockPos pos = min.offset(dx, dy, dz);
                    // A position counts as a member only if it holds both the big slime chest
                    // block and the matching block entity.
                    if (!level.getBlockState(pos).is(ModBlocks.BIG_SLIME_CHEST.get())) {
                        return false;
                    }
                    if (!(level.getBlockEntity(pos) instanceof BigSlimeChestBlockEntity)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private static void applyMergedState(Level level, BlockPos controllerPos) {
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = 0; dz <= 1; dz++) {
                    BlockEntity blockEntity = level.getBlockEntity(controllerPos.offset(dx, dy, dz));
                    if (blockEntity instanceof BigSlimeChestBlockEntity bigChest) {
                        bigChest.applyMergedState(controllerPos);
                    }
                }
            }
        }
    }

    /**
     * Invalidating capabilities makes lookups at this position run again, since the slot count may
     * change from 216 back to 27.
     */
    private void applyStandaloneState() {
        this.merged = false;
        this.controllerPos = this.worldPosition;
        if (this.level != null) {
            this.level.invalidateCapabilities(this.worldPosition);
        }
        this.setChanged();
    }

    /**
     * Each member records the same controller, so any member resolves merged slots in the same
     * order.
     */
    private void applyMergedState(BlockPos controllerPos) {
        this.merged = true;
        this.controllerPos = controllerPos;
        if (this.level != null) {
            this.level.invalidateCapabilities(this.worldPosition);
        }
        this.setChanged();
    }

    /**
     * Falls back to just this chest when it is not merged or when fewer than eight members are
     * found.
     */
    private List<BigSlimeChestBlockEntity> getOrderedMembers() {
        if (!this.isMerged() || this.level == null || this.controllerPos == null) {
            return List.of(this);
        }

        List<BigSlimeChestBlockEntity> members = new ArrayList<>(MERGED_BLOCK_COUNT);
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = 0; dz <= 1; dz++) {
                    BlockEntity blockEntity = this.level.getBlockEntity(this.controllerPos.offset(dx, dy, dz));
                    if (blockEntity instanceof BigSlimeChestBlockEntity bigChest) {
                        members.add(bigChest);
                    }
                }
            }
        }

        if (members.size() != MERGED_BLOCK_COUNT) {
            return List.of(this);
        }

        // Sorting with MEMBER_ORDER gives each member a fixed 27-slot band, whichever member is
        // asked.
        members.sort(Comparator.comparing(BlockEntity::getBlockPos, MEMBER_ORDER));
        return members;
    }

    private SlotTarget resolveSlot(int slot) {
        if (slot < 0) {
            return null;
        }

        if (!this.isMerged()) {
            return slot < LOCAL_SLOT_COUNT ? new SlotTarget(this, slot) : null;
        }

        List<BigSlimeChestBlockEntity> members = this.getOrderedMembers();
        // With a broken cube, only slots 0..26 map here and higher slots resolve to null. Null
        // makes reads return EMPTY and writes do nothing; a menu that shows more rows than the
        // chest still has is no longer valid, so no player puts items there.
        if (members.size() != MERGED_BLOCK_COUNT || slot >= MERGED_SLOT_COUNT) {
            return slot < LOCAL_SLOT_COUNT ? new SlotTarget(this, slot) : null;
        }

        // Slot 100 gives member 100 / 27 = 3 and local slot 100 % 27 = 19, which is the fourth
        // member in sorted order.
        int memberIndex = slot / LOCAL_SLOT_COUNT;
        int localSlot = slot % LOCAL_SLOT_COUNT;
        return new SlotTarget(members.get(memberIndex), localSlot);
    }

    private static int[] createSlots(int size) {
        int[] slots = new int[size];
        for (int i = 0; i < size; i++) {
            slots[i] = i;
        }
        return slots;
    }

    /**
     * Writes the position as a child entry holding x, y and z.
     */
    private static void writePos(ValueOutput output, String key, BlockPos pos) {
        ValueOutput child = output.child(key);
        child.putInt("x", pos.getX());
        child.putInt("y", pos.getY());
        child.putInt("z", pos.getZ());
    }

    /**
     * Each missing coordinate falls back on its own to the matching coordinate of fallback.
     */
    private static BlockPos readPos(ValueInput input, String key, BlockPos fallback) {
        ValueInput child = input.childOrEmpty(key);
        return new BlockPos(
                child.getIntOr("x", fallback.getX()),
                child.getIntOr("y", fallback.getY()),
                child.getIntOr("z", fallback.getZ())
        );
    }

    /**
     * Pairs the member that stores a slot with that slot's index inside the member's own 27-stack
     * list.
     */
    private record SlotTarget(BigSlimeChestBlockEntity owner, int localSlot) {
    }
}
