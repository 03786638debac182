/*
 * Keeps each player's mana in a data attachment, bounded to 0..MAX_MANA on every read and write.
 * It also handles spending, timed regeneration, and deciding when a mana display is wanted, based
 * on the held wand and worn armor.
 */
package com.syvolix.oreslimes.mana;

import com.syvolix.oreslimes.registry.ModAttachments;
import com.syvolix.oreslimes.registry.ModItemTags;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ManaManager {
	public static final int MAX_MANA = 30;
	/**
	 * Regeneration adds one point whenever tickCount is a multiple of this, so if called every
	 * tick an empty pool refills in 30 × 80 = 2400 ticks.
	 */
	public static final int MANA_REGEN_INTERVAL_TICKS = 80;
	public static final int WAND_CAST_COST = 1;

	private ManaManager() {
	}

	public static int getMana(Player player) {
		return clamp(player.getData(ModAttachments.PLAYER_MANA.get()));
	}

	public static void setMana(Player player, int mana) {
		player.setData(ModAttachments.PLAYER_MANA.get(), clamp(mana));
	}

	/**
	 * Players with instabuild spend nothing. Otherwise the whole amount must be available, so with
	 * 1 mana a cost of 2 fails and leaves mana unchanged.
	 */
	public static boolean tryConsumeMana(Player player, int amount) {
		if (player.getAbilities().instabuild) {
			return true;
		}

		int mana = getMana(player);
		if (mana < amount) {
			return false;
		}

		setMana(player, mana - amount);
		return true;
	}

	public static void regenerateMana(Player player) {
		if (player.tickCount % MANA_REGEN_INTERVAL_TICKS != 0) {
			return;
		}

		int mana = getMana(player);
		if (mana < MAX_MANA) {
			setMana(player, mana + 1);
		}
	}

	public static boolean shouldShowMana(Player player) {
		// Display is wanted while mana is below full, or while a wand is in the main hand, or
		// while tagged armor is worn in any one of the four armor slots.
		return getMana(player) < MAX_MANA || isHoldingMainHandWand(player) || isWearingMagicallyRefinedArmor(player);
	}

	public static boolean isHoldingMainHandWand(Player player) {
		return player.getMainHandItem().is(ModItemTags.WANDS);
	}

	public static boolean isOreSlimesWand(ItemStack stack) {
		return stack.is(ModItemTags.WANDS);
	}

	public static boolean isWearingMagicallyRefinedArmor(Player player) {
		return player.getItemBySlot(EquipmentSlot.HEAD).is(ModItemTags.MAGICALLY_REFINED_ARMOR)
				|| player.getItemBySlot(EquipmentSlot.CHEST).is(ModItemTags.MAGICALLY_REFINED_ARMOR)
				|| player.getItemBySlot(EquipmentSlot.LEGS).is(ModItemTags.MAGICALLY_REFINED_ARMOR)
				|| player.getItemBySlot(EquipmentSlot.FEET).is(ModItemTags.MAGICALLY_REFINED_ARMOR);
	}

	private static int clamp(int mana) {
		return Math.max(0, Math.min(MAX_MANA, mana));
	}
}
