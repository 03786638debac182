/*
 * Presents a chest container with any number of nine-slot rows through at most six on-screen rows
 * that scroll. The menu's first visibleRows × 9 slots are remapped onto the container rows
 * starting at scrollRow, and the player inventory follows them. scrollRow is a synced data slot
 * that the server changes through button clicks, with one reserved id for sorting. The server
 * builds the menu from the block entity, while the client builds an empty container with the same
 * row count from the open buffer.
 */
package com.syvolix.oreslimes.menu;

import com.syvolix.oreslimes.block.entity.BigSlimeChestBlockEntity;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModMenus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BigSlimeChestMenu extends AbstractContainerMenu {
	private static final int MAX_VISIBLE_ROWS = 6;
	private static final int CHEST_Y_OFFSET = 18;
	/**
	 * Reserved button id; every other id that reaches clickMenuButton is read as a target scroll
	 * row.
	 */
	private static final int SORT_BUTTON_ID = 1000;

	private final Container container;
	private final ContainerLevelAccess access;
	private final int totalRows;
	private final int visibleRows;
	private final DataSlot scrollRow = DataSlot.standalone();
	private final BlockPos blockPos;

	public BigSlimeChestMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buffer) {
		this(containerId, inventory, readClientData(buffer));
	}

	public BigSlimeChestMenu(int containerId, Inventory inventory, BigSlimeChestBlockEntity blockEntity) {
		this(containerId, inventory, blockEntity, ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()), blockEntity.getBlockPos());
	}

	private BigSlimeChestMenu(int containerId, Inventory inventory, ClientMenuData clientData) {
		this(containerId, inventory, clientData.container(), ContainerLevelAccess.NULL, clientData.blockPos());
	}

	private BigSlimeChestMenu(int containerId, Inventory inventory, Container container, ContainerLevelAccess access, BlockPos blockPos) {
		super(ModMenus.BIG_SLIME_CHEST.get(), containerId);
		this.container = container;
		this.access = access;
		this.blockPos = blockPos;
		// Rows are size / 9 rounded down but never fewer than 3: a 108-slot container gives 12
		// total and 6 visible rows. Slots past the last full row are never shown, though sorting
		// and the transfer into the container still reach them.
		this.totalRows = Math.max(3, container.getContainerSize() / 9);
		this.visibleRows = Math.min(MAX_VISIBLE_ROWS, this.totalRows);

		// Fails for a container smaller than totalRows × 9, which includes any container under 27
		// slots.
		checkContainerSize(container, this.totalRows * 9);
		container.startOpen(inventory.player);

		for (int row = 0; row < this.visibleRows; row++) {
			for (int col = 0; col < 9; col++) {
				this.addSlot(new Slot(container, row * 9 + col, 8 + col * 18, CHEST_Y_OFFSET + row * 18));
			}
		}

		// The player inventory sits below the visible rows, for example at y = 31 + 6 × 18 = 139
		// for six rows.
		int playerInventoryY = 31 + this.visibleRows * 18;
		this.addStandardInventorySlots(inventory, 8, playerInventoryY);
		this.addDataSlot(this.scrollRow);
		this.rebuildVisibleChestSlots();
	}

	public int getTotalRows() {
		return this.totalRows;
	}

	public int getVisibleRows() {
		return this.visibleRows;
	}

	public int getScrollRow() {
		return this.scrollRow.get();
	}

	public int getMaxScrollRow() {
		return Math.max(0, this.totalRows - this.visibleRows);
	}

	public int getSortButtonId() {
		return SORT_BUTTON_ID;
	}

	/**
	 * Changes the row only in this local menu, clamped and remapped at once; it sends nothing
	 * itself.
	 */
	public void setClientScrollRow(int row) {
		this.scrollRow.set(this.clampScrollRow(row));
		this.rebuildVisibleChestSlots();
	}

	@Override
	public boolean clickMenuButton(Player player, int buttonId) {
		// Every button id is accepted. Sorting always pushes the full state. A scroll id is
		// clamped (for example, 9 becomes 6 with 12 total rows), and state is pushed only when the
		// row actually changes.
		if (buttonId == SORT_BUTTON_ID) {
			this.sortContainerContents();
			this.broadcastFullState();
			return true;
		}

		int clamped = this.clampScrollRow(buttonId);
		if (clamped != this.scrollRow.get()) {
			this.scrollRow.set(clamped);
			this.rebuildVisibleChestSlots();
			this.broadcastFullState();
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (slot == null || !slot.hasItem()) {
			return ItemStack.EMPTY;
		}

		ItemStack sourceStack = slot.getItem();
		ItemStack copy = sourceStack.copy();
		int chestSlotCount = this.visibleRows * 9;

		// Chest slots empty into the player inventory, filling from its end. Player slots go into
		// the whole container, so rows scrolled out of view also receive items.
		if (index < chestSlotCount) {
			if (!this.moveItemStackTo(sourceStack, chestSlotCount, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
			slot.onQuickCraft(sourceStack, copy);
		} else if (!this.moveIntoFullContainer(sourceStack)) {
			return ItemStack.EMPTY;
		}

		if (sourceStack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}

		// Returning EMPTY when nothing moved stops the caller from repeating the quick move.
		if (sourceStack.getCount() == copy.getCount()) {
			return ItemStack.EMPTY;
		}

		slot.onTake(player, sourceStack);
		return copy;
	}

	@Override
	public void broadcastChanges() {
		// Remapping first makes the slots follow the current scrollRow before their contents are
		// compared and sent.
		this.rebuildVisibleChestSlots();
		super.broadcastChanges();
	}

	@Override
	public boolean stillValid(Player player) {
		// The client copy uses NULL access and stays valid. The server copy is checked against the
		// block and the player's reach, and against the chest's size: once a member of the cube is
		// broken, a menu that shows the merged rows closes.
		return this.access == ContainerLevelAccess.NULL
				|| this.container.getContainerSize() >= this.totalRows * 9
				&& stillValid(this.access, player, ModBlocks.BIG_SLIME_CHEST.get());
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Balances the startOpen made in the constructor.
		this.container.stopOpen(player);
	}

	/**
	 * Makes two passes over every container slot: first it tops up matching stacks, then it fills
	 * empty slots. For example, 40 items against a stack of 50 with limit 64 move 14, and the
	 * remaining 26 go into the first empty slot. Returns true if anything moved, even when items
	 * remain.
	 */
	private boolean moveIntoFullContainer(ItemStack stack) {
		if (stack.isEmpty()) {
			return false;
		}

		boolean moved = false;
		for (int slot = 0; slot < this.container.getContainerSize(); slot++) {
			ItemStack target = this.container.getItem(slot);
			if (target.isEmpty() || !ItemStack.isSameItemSameComponents(target, stack)) {
				continue;
			}

			int limit = Math.min(this.container.getMaxStackSize(stack), target.getMaxStackSize());
			int transferable = Math.min(stack.getCount(), limit - target.getCount());
			if (transferable > 0) {
				target.grow(transferable);
				stack.shrink(transferable);
				this.container.setChanged();
				moved = true;
				if (stack.isEmpty()) {
					return true;
				}
			}
		}

		for (int slot = 0; slot < this.container.getContainerSize(); slot++) {
			ItemStack target = this.container.getItem(slot);
			if (!target.isEmpty()) {
				continue;
			}

			int limit = Math.min(this.container.getMaxStackSize(stack), stack.getMaxStackSize());
			ItemStack movedStack = stack.copyWithCount(Math.min(limit, stack.getCount()));
			this.container.setItem(slot, movedStack);
			stack.shrink(movedStack.getCount());
			moved = true;
			if (stack.isEmpty()) {
				return true;
			}
		}

		return moved;
	}

	private int clampScrollRow(int row) {
		return Math.max(0, Math.min(this.getMaxScrollRow(), row));
	}

	// Points the visible chest slots at the container rows starting at the current scroll row.
	private void rebuildVisibleChestSlots() {
		int scroll = this.getScrollRow();
		for (int row = 0; row < this.visibleRows; row++) {
			for (int col = 0; col < 9; col++) {
				int menuSlotIndex = row * 9 + col;
				// At scroll 2, menu slot 3 (row 0, col 3) points at container slot (2 + 0) × 9 + 3
				// = 21.
				int actualSlot = (scroll + row) * 9 + col;
				// The replacement slot takes over the menu index (only addSlot sets it), so syncing and
				// clicks still reach it.
				Slot slot = new Slot(this.container, actualSlot, 8 + col * 18, CHEST_Y_OFFSET + row * 18);
				slot.index = menuSlotIndex;
				this.slots.set(menuSlotIndex, slot);
			}
		}
	}

	/**
	 * Packs non-empty stacks to the front, ordered by item registry id, then display name, then
	 * count ascending. Partial stacks of one item are not merged, and empty slots end up at the
	 * back.
	 */
	private void sortContainerContents() {
		List<ItemStack> stacks = new ArrayList<>();
		for (int slot = 0; slot < this.container.getContainerSize(); slot++) {
			ItemStack stack = this.container.getItem(slot);
			if (!stack.isEmpty()) {
				stacks.add(stack.copy());
			}
		}

		stacks.sort(Comparator
				.comparing((ItemStack stack) -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString())
				.thenComparing(stack -> stack.getHoverName().getString())
				.thenComparingInt(ItemStack::getCount));

		for (int slot = 0; slot < this.container.getContainerSize(); slot++) {
			this.container.setItem(slot, ItemStack.EMPTY);
		}

		for (int slot = 0; slot < stacks.size(); slot++) {
			this.container.setItem(slot, stacks.get(slot));
		}

		this.container.setChanged();
		this.rebuildVisibleChestSlots();
	}

	private static ClientMenuData readClientData(RegistryFriendlyByteBuf buffer) {
		// The position is read before the row count, so the buffer must carry them in that order.
		// The client container starts empty and its items arrive through menu sync.
		BlockPos blockPos = buffer.readBlockPos();
		int totalRows = buffer.readVarInt();
		return new ClientMenuData(new SimpleContainer(totalRows * 9), blockPos);
	}

	private record ClientMenuData(Container container, BlockPos blockPos) {
	}
}
