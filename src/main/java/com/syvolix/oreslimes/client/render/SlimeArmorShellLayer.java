/*
 * Draws a tinted, translucent, slightly enlarged copy of the humanoid armor model over each worn
 * armor piece whose item id is in the oreslimes namespace. submit checks the four armor slots in
 * order. For each qualifying stack, renderShellForSlot derives a texture path and an ARGB tint
 * from the item path minus its slot suffix, and swaps in a slime fallback texture when the
 * resource manager lacks the derived one. It then poses the slot's model like the wearer, shows
 * only that slot's parts and hands the model to the collector. Static sets and a flag, shared by
 * every instance, let each diagnostic message log once per distinct key.
 */
package com.syvolix.oreslimes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Generic over the render state and parent model so it can sit on any humanoid renderer; the drawn
 * shells come from the constructor's ArmorModelSet, not from the parent's model.
 */
public class SlimeArmorShellLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final boolean DEBUG_FORCE_SHELL_TEXTURE = false;
	private static final boolean DEBUG_FORCE_STRONG_SHELL = false;
	private static final int DEBUG_STRONG_SHELL_COLOR = 0xBF80FFFF;
	private static final int DEBUG_SHELL_COLOR = 0xF200FF00;
	private static final Identifier DEBUG_SHELL_TEXTURE = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/slime/slime.png");
	private static final float SHELL_SCALE = 1.06F;
	private static final float DEBUG_STRONG_SHELL_SCALE = 1.08F;
	/**
	 * Keys already logged; add returns true only the first time a key is seen, which is what gates
	 * each log call below, and entries are never removed.
	 */
	private static final Set<String> LOGGED_SLOT_ITEMS = new HashSet<>();
	private static final Set<String> LOGGED_TEXTURES = new HashSet<>();
	/**
	 * Holds two key shapes: slot|item when no path can be derived, and slot|item|texture when a
	 * derived texture is absent from resources.
	 */
	private static final Set<String> LOGGED_MISSING_TEXTURES = new HashSet<>();
	private static final Set<String> LOGGED_FALLBACK_TEXTURES = new HashSet<>();
	private static final Set<String> LOGGED_SUBMISSIONS = new HashSet<>();
	/**
	 * Static, so the no-armor message is logged at most once across all instances.
	 */
	private static boolean loggedNoArmorDetected = false;
	/**
	 * One model per armor slot, looked up by getModelForSlot; each is mutated in place on every
	 * submission.
	 */
	private final ArmorModelSet<HumanoidModel<S>> shellModels;

	public SlimeArmorShellLayer(RenderLayerParent<S, M> parent, ArmorModelSet<HumanoidModel<S>> shellModels) {
		super(parent);
		this.shellModels = shellModels;
	}

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S renderState, float limbSwing, float limbSwingAmount) {
		// Compound |= does not short-circuit, so every slot is still rendered after an earlier one
		// succeeds; the flag ends true if any slot submitted a shell.
		boolean renderedAny = false;
		renderedAny |= this.renderShellForSlot(poseStack, collector, packedLight, renderState, EquipmentSlot.HEAD, renderState.headEquipment);
		renderedAny |= this.renderShellForSlot(poseStack, collector, packedLight, renderState, EquipmentSlot.CHEST, renderState.chestEquipment);
		renderedAny |= this.renderShellForSlot(poseStack, collector, packedLight, renderState, EquipmentSlot.LEGS, renderState.legsEquipment);
		renderedAny |= this.renderShellForSlot(poseStack, collector, packedLight, renderState, EquipmentSlot.FEET, renderState.feetEquipment);

		if (!renderedAny && !loggedNoArmorDetected) {
			LOGGER.info("[Ore Slimes] SlimeArmorShellLayer submit ran but found no Ore Slimes armor");
			loggedNoArmorDetected = true;
		}
	}

	private boolean renderShellForSlot(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S renderState, EquipmentSlot slot, ItemStack stack) {
		// Uses the vanilla armor layer's own test, so a shell is considered only where that layer
		// would treat the stack as drawable for this slot.
		if (!HumanoidArmorLayer.shouldRender(stack, slot)) {
			return false;
		}

		Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
		// Only items registered under oreslimes get a shell; armor from any other namespace
		// returns false without logging.
		if (itemId == null || !"oreslimes".equals(itemId.getNamespace())) {
			return false;
		}

		String slotItemKey = slot + "|" + itemId;
		if (LOGGED_SLOT_ITEMS.add(slotItemKey)) {
			LOGGER.info("[Ore Slimes] SlimeArmorShellLayer detected armor in slot {}: {}", slot, itemId);
		}

		Identifier texture = resolveOverlayTexture(itemId, slot);
		// Null means the item path lacks the suffix for this slot, e.g. a _helmet item found in
		// CHEST; nothing is drawn.
		if (texture == null) {
			String missingKey = slot + "|" + itemId;
			if (LOGGED_MISSING_TEXTURES.add(missingKey)) {
				LOGGER.warn("[Ore Slimes] No overlay texture resolved for slot {} item {}", slot, itemId);
			}
			return false;
		}
		// resolveExistingTexture never returns null, so from here a texture is always submitted,
		// possibly the slime fallback.
		texture = resolveExistingTexture(texture, slot, itemId);
		logResolvedTexture(texture);

		HumanoidModel<S> model = this.getModelForSlot(slot);
		// The model object persists between calls, so its pose is reset before setupAnim copies
		// the wearer's current animation state into it.
		model.resetPose();
		model.setupAnim(renderState);
		// Must run after setupAnim and before submission; otherwise parts left visible for another
		// slot on this model would also be drawn.
		setPartVisibility(model, slot);
		Identifier submittedTexture = DEBUG_FORCE_SHELL_TEXTURE ? DEBUG_SHELL_TEXTURE : texture;
		int submittedColor = DEBUG_FORCE_SHELL_TEXTURE
			? (DEBUG_FORCE_STRONG_SHELL ? DEBUG_STRONG_SHELL_COLOR : DEBUG_SHELL_COLOR)
			: resolveShellColor(itemId, slot);
		float submittedScale = DEBUG_FORCE_SHELL_TEXTURE ? DEBUG_STRONG_SHELL_SCALE : SHELL_SCALE;

		// Scaling by 1.06 enlarges the whole shell about the current origin so it is drawn
		// slightly larger than the model it covers; popPose undoes this for later layers.
		poseStack.pushPose();
		poseStack.scale(submittedScale, submittedScale, submittedScale);
		// A translucent render type lets the half-alpha tint blend over the armor beneath; the
		// wearer's outline color is passed through.
		collector.submitModel(
			model,
			renderState,
			poseStack,
			RenderTypes.entityTranslucent(submittedTexture),
			packedLight,
			OverlayTexture.NO_OVERLAY,
			submittedColor,
			null,
			renderState.outlineColor,
			null
		);
		poseStack.popPose();
		String submissionKey = slot + "|" + itemId;
		if (LOGGED_SUBMISSIONS.add(submissionKey)) {
			LOGGER.info("[Ore Slimes] SlimeArmorShellLayer submitted shell model for slot {} using {}", slot, submittedTexture);
		}
		return true;
	}

	private HumanoidModel<S> getModelForSlot(EquipmentSlot slot) {
		return this.shellModels.get(slot);
	}

	/**
	 * Hides every part, nested children included, then re-enables root and the slot's parts.
	 * Because foot children are hidden by allParts, LEGS shows legs without any left_foot or
	 * right_foot child, while FEET shows legs and feet.
	 */
	private static void setPartVisibility(HumanoidModel<?> model, EquipmentSlot slot) {
		model.allParts().forEach((part) -> part.visible = false);
		model.root().visible = true;

		switch (slot) {
			case HEAD:
				model.head.visible = true;
				model.hat.visible = true;
				break;
			case CHEST:
				model.body.visible = true;
				model.leftArm.visible = true;
				model.rightArm.visible = true;
				break;
			case LEGS:
				model.leftLeg.visible = true;
				model.rightLeg.visible = true;
				break;
			case FEET:
				model.leftLeg.visible = true;
				model.rightLeg.visible = true;
				setChildVisible(model.leftLeg, "left_foot", true);
				setChildVisible(model.rightLeg, "right_foot", true);
				break;
			default:
				break;
		}
	}

	/**
	 * Named children are optional; a model without them is left unchanged rather than failing in
	 * getChild.
	 */
	private static void setChildVisible(ModelPart part, String childName, boolean visible) {
		if (part.hasChild(childName)) {
			part.getChild(childName).visible = visible;
		}
	}

	/**
	 * Example: iron_slime_helmet in HEAD gives base iron_slime and
	 * oreslimes:textures/entity/equipment/humanoid/iron_slime/outer_flat.png; iron_slime_leggings
	 * in LEGS gives .../humanoid_leggings/iron_slime/leggings_flat.png. Null when no base name can
	 * be derived.
	 */
	private static @Nullable Identifier resolveOverlayTexture(Identifier itemId, EquipmentSlot slot) {
		String baseName = stripArmorSuffix(itemId.getPath(), slot);
		if (baseName == null) {
			return null;
		}

		return Identifier.fromNamespaceAndPath(
			"oreslimes",
			slot == EquipmentSlot.LEGS
				? "textures/entity/equipment/humanoid_leggings/" + baseName + "/leggings_flat.png"
				: "textures/entity/equipment/humanoid/" + baseName + "/outer_flat.png"
		);
	}

	/**
	 * Removes the slot's suffix, e.g. gold_slime_boots in FEET becomes gold_slime; null for a
	 * mismatched suffix or any slot outside the four armor slots.
	 */
	private static @Nullable String stripArmorSuffix(String itemPath, EquipmentSlot slot) {
		String suffix = switch (slot) {
			case HEAD -> "_helmet";
			case CHEST -> "_chestplate";
			case LEGS -> "_leggings";
			case FEET -> "_boots";
			default -> null;
		};

		if (suffix != null && itemPath.endsWith(suffix)) {
			return itemPath.substring(0, itemPath.length() - suffix.length());
		}

		return null;
	}

	private static Identifier resolveExistingTexture(Identifier requestedTexture, EquipmentSlot slot, Identifier itemId) {
		// Looks the resource up on each call with no caching, so the check repeats every frame for
		// each worn piece.
		if (Minecraft.getInstance().getResourceManager().getResource(requestedTexture).isPresent()) {
			return requestedTexture;
		}

		String missingKey = slot + "|" + itemId + "|" + requestedTexture;
		if (LOGGED_MISSING_TEXTURES.add(missingKey)) {
			LOGGER.warn("[Ore Slimes] Missing shell texture for slot {} item {} at {}", slot, itemId, requestedTexture);
		}

		// Fallback keeps the slot's layout, leggings or outer, but uses the slime material; its
		// own existence is not checked.
		Identifier fallbackTexture = Identifier.fromNamespaceAndPath(
			"oreslimes",
			slot == EquipmentSlot.LEGS
				? "textures/entity/equipment/humanoid_leggings/slime/leggings_flat.png"
				: "textures/entity/equipment/humanoid/slime/outer_flat.png"
		);

		if (LOGGED_FALLBACK_TEXTURES.add(slot + "|" + itemId + "|" + fallbackTexture)) {
			LOGGER.warn("[Ore Slimes] Falling back to {} for slot {} item {}", fallbackTexture, slot, itemId);
		}

		return fallbackTexture;
	}

	// ARGB tints at half alpha, one per armor material
	private static int resolveShellColor(Identifier itemId, EquipmentSlot slot) {
		// Uses the same suffix rule as the texture path, so tint and texture follow the same
		// material; unknown materials and a missing suffix both get the white default.
		String baseName = stripArmorSuffix(itemId.getPath(), slot);
		if (baseName == null) {
			return 0x80FFFFFF;
		}

		return switch (baseName) {
			case "slime" -> 0x803FD65C;
			case "refined_slime" -> 0x8057F57A;
			case "stone_slime" -> 0x80969696;
			case "refined_stone_slime" -> 0x80B2B2B2;
			case "magic_refined_stone_slime" -> 0x80B5A8D9;
			case "copper_slime" -> 0x80C97842;
			case "refined_copper_slime" -> 0x80E1925D;
			case "magic_refined_copper_slime" -> 0x80E3A16E;
			case "iron_slime" -> 0x80C6CDD4;
			case "refined_iron_slime" -> 0x80E3E8ED;
			case "magic_refined_iron_slime" -> 0x80D8D7F4;
			case "redstone_slime" -> 0x80FF2A2A;
			case "refined_redstone_slime" -> 0x80FF5555;
			case "magic_refined_redstone_slime" -> 0x80FF68A0;
			case "lapis_slime" -> 0x80385DFF;
			case "refined_lapis_slime" -> 0x80588BFF;
			case "magic_refined_lapis_slime" -> 0x807C88FF;
			case "gold_slime" -> 0x80FFD347;
			case "refined_gold_slime" -> 0x80FFE07A;
			case "magic_refined_gold_slime" -> 0x80FFE8A6;
			case "emerald_slime" -> 0x803DDB74;
			case "refined_emerald_slime" -> 0x8063F29A;
			case "magic_refined_emerald_slime" -> 0x8084F0C6;
			case "diamond_slime" -> 0x8054EDFF;
			case "refined_diamond_slime" -> 0x807EFFFF;
			case "magic_refined_diamond_slime" -> 0x80A7F4FF;
			default -> 0x80FFFFFF;
		};
	}

	/**
	 * Logs each distinct texture, fallback included, once.
	 */
	private static void logResolvedTexture(Identifier texture) {
		if (LOGGED_TEXTURES.add(texture.toString())) {
			LOGGER.info("[Ore Slimes] SlimeArmorShellLayer resolved shell texture {}", texture);
		}
	}
}
