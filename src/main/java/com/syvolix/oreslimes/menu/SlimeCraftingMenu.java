/*
 * Reuses the vanilla crafting grid and recipe handling, but reports its own menu type and stays
 * open only near the mod's slime table instead of a crafting table.
 */
package com.syvolix.oreslimes.menu;

import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.MenuType;

public class SlimeCraftingMenu extends CraftingMenu {
	private final ContainerLevelAccess access;

	public SlimeCraftingMenu(int containerId, Inventory playerInventory) {
		// Client-side form: NULL access means the validity check always passes on this copy.
		this(containerId, playerInventory, ContainerLevelAccess.NULL);
	}

	public SlimeCraftingMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
		super(containerId, playerInventory, access);
		this.access = access;
	}

	@Override
	public MenuType<?> getType() {
		return ModMenus.SLIME_CRAFTING.get();
	}

	@Override
	public boolean stillValid(Player player) {
		// Without this override, the inherited check would look for a crafting table, and the menu
		// would close at once at a slime table.
		return stillValid(this.access, player, ModBlocks.SLIME_TABLE.get());
	}

}
