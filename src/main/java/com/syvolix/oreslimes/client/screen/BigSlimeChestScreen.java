/*
 * Screen for a chest menu that shows only a window of rows at a time, drawn from the vanilla
 * 54-slot chest background, with a scrollbar added when the menu reports rows beyond that window.
 * Scroll wheel and handle dragging both end in updateScrollRow, which clamps the row, sets it on
 * the client menu and sends it through the game mode's inventory button click. Middle-click over
 * the chest slots sends the menu's sort button id through the same call.
 */
package com.syvolix.oreslimes.client.screen;

import com.syvolix.oreslimes.menu.BigSlimeChestMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class BigSlimeChestScreen extends AbstractContainerScreen<BigSlimeChestMenu> {
	private static final Identifier CONTAINER_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");
	private static final int SCROLLBAR_WIDTH = 12;
	private static final int SCROLLBAR_HEIGHT = 15;
	private static final int SCROLLBAR_TRACK_HEIGHT = 108;
	private static final int SCROLLBAR_X_OFFSET = 182;
	/**
	 * True from a left click on the track until any mouse release; while set, drags keep moving
	 * the row even after the pointer leaves the track.
	 */
	private boolean scrolling;

	public BigSlimeChestScreen(BigSlimeChestMenu menu, Inventory playerInventory, Component title) {
		// Height is 114 plus 18 per visible row, e.g. 6 rows give 222, which puts the inventory
		// label 94 px above the bottom at 128.
		super(menu, playerInventory, title, 176, 114 + menu.getVisibleRows() * 18);
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		int left = this.leftPos;
		int top = this.topPos;
		// The texture's top covers the title and visible rows (3 rows give 71 px); the
		// player-inventory part is taken from v=126, 96 px tall, and drawn directly below.
		int chestHeight = this.menu.getVisibleRows() * 18 + 17;
		graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND, left, top, 0.0F, 0.0F, this.imageWidth, chestHeight, 256, 256);
		graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND, left, top + chestHeight, 0.0F, 126.0F, this.imageWidth, 96, 256, 256);

		if (this.menu.getMaxScrollRow() > 0) {
			int scrollbarX = left + SCROLLBAR_X_OFFSET;
			int scrollbarY = top + 18;
			graphics.fill(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_WIDTH, scrollbarY + SCROLLBAR_TRACK_HEIGHT, 0xFF3A3A3A);
			graphics.outline(scrollbarX, scrollbarY, SCROLLBAR_WIDTH, SCROLLBAR_TRACK_HEIGHT, 0xFF78C878);
			// The handle is inset 1 px inside the 12 px track, and its y is recomputed from the
			// scroll row on every frame.
			graphics.fill(scrollbarX + 1, this.getScrollHandleY(), scrollbarX + SCROLLBAR_WIDTH - 1, this.getScrollHandleY() + SCROLLBAR_HEIGHT, 0xCC9CFF9C);
		}
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (this.menu.getMaxScrollRow() <= 0) {
			return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
		}

		// Wheel up (positive amount) lowers the row by one and wheel down raises it; only the sign
		// is used, so a large delta still moves a single row.
		int next = this.menu.getScrollRow() - (int)Math.signum(verticalAmount);
		this.updateScrollRow(next);
		return true;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Checked before the scrollbar test; the middle click is consumed even when no game mode
		// is available to send it.
		if (event.button() == 2 && this.isOverChestSlots(event.x(), event.y())) {
			if (this.minecraft != null && this.minecraft.gameMode != null) {
				this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, this.menu.getSortButtonId());
			}
			return true;
		}

		if (this.isOverScrollbar(event.x(), event.y()) && event.button() == 0) {
			this.scrolling = true;
			return true;
		}

		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (this.scrolling && this.menu.getMaxScrollRow() > 0) {
			double trackTop = this.topPos + 18;
			// Makes the handle's centre follow the pointer across 93 px of travel; e.g. with max
			// row 4, a pointer 54 px below the track top gives (54 - 7.5) / 93 = 0.5, so row 2.
			// Overshoot is clamped in updateScrollRow.
			double relative = (event.y() - trackTop - SCROLLBAR_HEIGHT / 2.0) / (SCROLLBAR_TRACK_HEIGHT - SCROLLBAR_HEIGHT);
			int row = (int)Math.round(relative * this.menu.getMaxScrollRow());
			this.updateScrollRow(row);
			return true;
		}

		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		// Cleared on release of any button, before the default handling.
		this.scrolling = false;
		return super.mouseReleased(event);
	}

	private void updateScrollRow(int row) {
		// Clamped to 0..max so wheel and drag overshoot never reach the menu or the server.
		int clamped = Math.max(0, Math.min(this.menu.getMaxScrollRow(), row));
		this.menu.setClientScrollRow(clamped);

		// The row index is sent to the server as the menu button id
		if (this.minecraft != null && this.minecraft.gameMode != null) {
			this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, clamped);
		}
	}

	private boolean isOverScrollbar(double mouseX, double mouseY) {
		int scrollbarX = this.leftPos + SCROLLBAR_X_OFFSET;
		int scrollbarY = this.topPos + 18;
		return mouseX >= scrollbarX
			&& mouseX < scrollbarX + SCROLLBAR_WIDTH
			&& mouseY >= scrollbarY
			&& mouseY < scrollbarY + SCROLLBAR_TRACK_HEIGHT;
	}

	private boolean isOverChestSlots(double mouseX, double mouseY) {
		int chestLeft = this.leftPos + 8;
		int chestTop = this.topPos + 18;
		// Nine columns of 18 px slots.
		int chestWidth = 9 * 18;
		int chestHeight = this.menu.getVisibleRows() * 18;
		return mouseX >= chestLeft
			&& mouseX < chestLeft + chestWidth
			&& mouseY >= chestTop
			&& mouseY < chestTop + chestHeight;
	}

	private int getScrollHandleY() {
		if (this.menu.getMaxScrollRow() <= 0) {
			return this.topPos + 18;
		}

		// Inverse of the drag mapping: row 2 of 4 gives 0.5 * 93 = 46.5, rounded to 47 px below
		// the track top.
		double progress = this.menu.getScrollRow() / (double)this.menu.getMaxScrollRow();
		return this.topPos + 18 + (int)Math.round(progress * (SCROLLBAR_TRACK_HEIGHT - SCROLLBAR_HEIGHT));
	}
}
