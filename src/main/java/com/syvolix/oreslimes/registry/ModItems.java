/*
 * Declares and registers the mod's items and its creative tab through two NeoForge deferred
 * registers in the "oreslimes" namespace. Armor materials are built first from a per-slot defense
 * table. The static fields then register plain, food, tool, weapon, wand, block, armor and
 * spawn-egg items through small factory helpers, each of which defers building the Item until the
 * registry fires. ALL_CREATIVE_ITEMS fixes the order in which the tab lists those holders. Static
 * fields initialise top to bottom, so the registers, the materials, the item holders and the list
 * must keep this order, and register(IEventBus) then attaches both registers to the mod event bus.
 */
package com.syvolix.oreslimes.registry;

import com.syvolix.oreslimes.entity.MagicElement;
import com.syvolix.oreslimes.item.CoalNuggetItem;
import com.syvolix.oreslimes.item.MagicWandItem;
import com.syvolix.oreslimes.item.SlimyBreakItem;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state. The first access to any member runs every static initializer below in
 * textual order, and that is when each register(...) call adds its entry to ITEMS or
 * CREATIVE_TABS. Class initialisation finishes before the body of register(IEventBus) can run, so
 * every entry is already in place when the registers are attached.
 */
public final class ModItems {
    /**
     * Never instantiated, since every member is static.
     */
    private ModItems() {
    }

    /**
     * Item register for namespace "oreslimes". Every helper and inline registration below adds to
     * it, so it must be declared before the first item field. If it were moved below them, a
     * helper would read it while it is still null and class initialisation would fail with a
     * NullPointerException.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("oreslimes");
    /**
     * Separate register for the creative tab, because tabs live in their own registry. It is
     * attached to the same mod bus in register(IEventBus).
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "oreslimes");
    /**
     * Public key for the "slime" equipment asset. It is built by the same equipmentAsset helper
     * that SLIME_ARMOR_MATERIAL calls with "slime", so the two keys are equal and name the same
     * equipment asset id.
     */
    public static final ResourceKey<EquipmentAsset> SLIME_ARMOR_ASSET = equipmentAsset("slime");

    /**
     * Builds a key under the equipment-asset registry root; for example "refined_iron_slime"
     * becomes oreslimes:refined_iron_slime there. Nothing here checks that a matching asset
     * definition exists.
     */
    private static ResourceKey<EquipmentAsset> equipmentAsset(String name) {
        return ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("oreslimes", name));
    }

    /**
     * Maps each armor slot to its defense points. The arguments run boots, leggings, chestplate,
     * helmet, which is the reverse of the helmet-first order the item fields use. Swapping two
     * numbers in a material call therefore moves defense to another slot without any error.
     * EnumMap keeps its entries in enum order whatever the insertion order.
     */
    private static EnumMap<ArmorType, Integer> createArmorDefenseMap(int boots, int leggings, int chestplate, int helmet) {
        EnumMap<ArmorType, Integer> defense = new EnumMap<>(ArmorType.class);
        defense.put(ArmorType.BOOTS, boots);
        defense.put(ArmorType.LEGGINGS, leggings);
        defense.put(ArmorType.CHESTPLATE, chestplate);
        defense.put(ArmorType.HELMET, helmet);
        // BODY, the non-humanoid body slot, reuses the chestplate value so that every ArmorType
        // has an entry. The armor items in this class only use the four humanoid types.
        defense.put(ArmorType.BODY, chestplate);
        return defense;
    }

    /**
     * Wraps the parts shared by every material in this class around the four defense values, the
     * durability and the toughness. The durability is a base. When humanoidArmor builds a piece,
     * the game multiplies it by that piece type's factor: helmet 11, chestplate 16, leggings 15,
     * boots 13. For example, base 5 on a chestplate gives 80 uses.
     */
    private static ArmorMaterial createArmorMaterial(
            String assetName,
            int durability,
            int boots,
            int leggings,
            int chestplate,
            int helmet,
            float toughness
    ) {
        // Positional record arguments: enchantability 15, the generic equip sound, the given
        // toughness, knockback resistance 0, repair with anything in the leather-armor repair tag,
        // and the asset key built from assetName. Changing one of these here changes every
        // material at once.
        return new ArmorMaterial(
                durability,
                createArmorDefenseMap(boots, leggings, chestplate, helmet),
                15,
                SoundEvents.ARMOR_EQUIP_GENERIC,
                toughness,
                0.0F,
                ItemTags.REPAIRS_LEATHER_ARMOR,
                equipmentAsset(assetName)
        );
    }

    /**
     * Base slime tier: durability base 5, boots 1, leggings 2, chestplate 3, helmet 1 and no
     * toughness, which gives 7 defense for a full set. The two-argument armorItem overload falls
     * back to this material.
     */
    public static final ArmorMaterial SLIME_ARMOR_MATERIAL = createArmorMaterial("slime", 5, 1, 2, 3, 1, 0.0F);
    /**
     * Refined slime doubles the base (5 to 10), adds one point to every slot and adds 0.5
     * toughness. Slime is the only family here without a magic-refined tier.
     */
    public static final ArmorMaterial REFINED_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_slime", 10, 2, 3, 4, 2, 0.5F);
    /**
     * The ore families from here share one progression: the refined base is three times the plain
     * one and the magic-refined base is twice the refined, e.g. stone 4, 12, 24. Toughness steps
     * 0, 0.5, 1.0 for all of them except emerald and diamond.
     */
    public static final ArmorMaterial STONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("stone_slime", 4, 1, 1, 2, 1, 0.0F);
    public static final ArmorMaterial REFINED_STONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_stone_slime", 12, 2, 2, 3, 2, 0.5F);
    /**
     * Magic-refined stone: 3 + 3 + 4 + 3 = 13 defense for a full set, and a chestplate gets 24 ×
     * 16 = 384 uses.
     */
    public static final ArmorMaterial MAGIC_REFINED_STONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_stone_slime", 24, 3, 3, 4, 3, 1.0F);
    public static final ArmorMaterial COPPER_SLIME_ARMOR_MATERIAL = createArmorMaterial("copper_slime", 6, 1, 2, 3, 1, 0.0F);
    public static final ArmorMaterial REFINED_COPPER_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_copper_slime", 18, 2, 3, 4, 2, 0.5F);
    public static final ArmorMaterial MAGIC_REFINED_COPPER_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_copper_slime", 36, 3, 4, 5, 3, 1.0F);
    /**
     * Iron starts above copper, redstone and lapis, with base 8 and defense 2, 3, 4, 2, which
     * gives 11 points per set before refining.
     */
    public static final ArmorMaterial IRON_SLIME_ARMOR_MATERIAL = createArmorMaterial("iron_slime", 8, 2, 3, 4, 2, 0.0F);
    public static final ArmorMaterial REFINED_IRON_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_iron_slime", 24, 3, 4, 5, 3, 0.5F);
    /**
     * Top of the iron line: base 48, 4 + 5 + 6 + 4 = 19 defense and 1.0 toughness.
     */
    public static final ArmorMaterial MAGIC_REFINED_IRON_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_iron_slime", 48, 4, 5, 6, 4, 1.0F);
    /**
     * Redstone's three materials repeat copper's numbers exactly (bases 6, 18, 36 with identical
     * defense and toughness), so the two families differ only in asset key and item names.
     */
    public static final ArmorMaterial REDSTONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("redstone_slime", 6, 1, 2, 3, 1, 0.0F);
    public static final ArmorMaterial REFINED_REDSTONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_redstone_slime", 18, 2, 3, 4, 2, 0.5F);
    public static final ArmorMaterial MAGIC_REFINED_REDSTONE_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_redstone_slime", 36, 3, 4, 5, 3, 1.0F);
    /**
     * Lapis keeps the copper and redstone defense values with a base of 7, so its tiers run 7, 21,
     * 42.
     */
    public static final ArmorMaterial LAPIS_SLIME_ARMOR_MATERIAL = createArmorMaterial("lapis_slime", 7, 1, 2, 3, 1, 0.0F);
    public static final ArmorMaterial REFINED_LAPIS_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_lapis_slime", 21, 2, 3, 4, 2, 0.5F);
    public static final ArmorMaterial MAGIC_REFINED_LAPIS_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_lapis_slime", 42, 3, 4, 5, 3, 1.0F);
    /**
     * Gold has the lowest base of each tier (3, 9, 18) while keeping copper's defense values, so
     * its pieces have the fewest uses.
     */
    public static final ArmorMaterial GOLD_SLIME_ARMOR_MATERIAL = createArmorMaterial("gold_slime", 3, 1, 2, 3, 1, 0.0F);
    public static final ArmorMaterial REFINED_GOLD_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_gold_slime", 9, 2, 3, 4, 2, 0.5F);
    public static final ArmorMaterial MAGIC_REFINED_GOLD_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_gold_slime", 18, 3, 4, 5, 3, 1.0F);
    /**
     * Emerald raises leggings and chestplate above the plain-tier pattern (2, 4, 5, 2) and starts
     * its toughness at 0.5.
     */
    public static final ArmorMaterial EMERALD_SLIME_ARMOR_MATERIAL = createArmorMaterial("emerald_slime", 10, 2, 4, 5, 2, 0.5F);
    public static final ArmorMaterial REFINED_EMERALD_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_emerald_slime", 30, 3, 5, 6, 3, 1.0F);
    public static final ArmorMaterial MAGIC_REFINED_EMERALD_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_emerald_slime", 60, 4, 6, 7, 4, 1.5F);
    /**
     * Diamond's plain tier: boots 2, leggings 5, chestplate 6, helmet 3 and 1.5 toughness, which
     * is already above refined iron's 0.5.
     */
    public static final ArmorMaterial DIAMOND_SLIME_ARMOR_MATERIAL = createArmorMaterial("diamond_slime", 12, 2, 5, 6, 3, 1.5F);
    public static final ArmorMaterial REFINED_DIAMOND_SLIME_ARMOR_MATERIAL = createArmorMaterial("refined_diamond_slime", 36, 3, 6, 7, 4, 2.0F);
    /**
     * Strongest material: base 72, 4 + 7 + 8 + 5 = 24 defense and 2.5 toughness. A chestplate gets
     * 72 × 16 = 1152 uses.
     */
    public static final ArmorMaterial MAGIC_REFINED_DIAMOND_SLIME_ARMOR_MATERIAL = createArmorMaterial("magic_refined_diamond_slime", 72, 4, 7, 8, 5, 2.5F);

    // Materials and special drops.
    public static final DeferredItem<Item> SLIMY_STONE = item("slimy_stone");

    /**
     * Each plain material goes through item(name), which sets only the id. Any behaviour beyond a
     * plain Item has to come from another helper or an inline registration.
     */
    public static final DeferredItem<Item> SLIME_PAPER = item("slime_paper");

    public static final DeferredItem<Item> SLIMY_STONE_BALL = item("slimy_stone_ball");

    public static final DeferredItem<Item> SLIME_KERNEL = item("slime_kernel");

    /**
     * FoodProperties turns the modifier into saturation as nutrition × modifier × 2, so this gives
     * 2 nutrition and 2 × 0.3 × 2 = 1.2 saturation.
     */
    public static final DeferredItem<Item> POPPED_SLIME = foodItem("popped_slime", 2, 0.3F);

    /**
     * The same formula gives 1 nutrition and 1 × 0.2 × 2 = 0.4 saturation.
     */
    public static final DeferredItem<Item> GOLDEN_POPPED_SLIME = foodItem("golden_popped_slime", 1, 0.2F);

    public static final DeferredItem<Item> SLIMY_COAL = item("slimy_coal");

    /**
     * Registered inline instead of through item(name) because it needs the CoalNuggetItem
     * subclass. The supplier runs only when the item registry fires, not during class
     * initialisation.
     */
    public static final DeferredItem<Item> COAL_NUGGET = ITEMS.register(
            "coal_nugget",
            () -> {
                // The key string repeats the registration name. The two must stay identical, or
                // the item's own id would not match the entry it is stored under.
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "coal_nugget"));
                return new CoalNuggetItem(new Item.Properties().setId(key));
            }
    );

    public static final DeferredItem<Item> SLIMY_COPPER = item("slimy_copper");

    public static final DeferredItem<Item> SLIMY_IRON = item("slimy_iron");

    public static final DeferredItem<Item> SLIMY_REDSTONE = item("slimy_redstone");

    public static final DeferredItem<Item> SLIMY_LAPIS = item("slimy_lapis");

    public static final DeferredItem<Item> LAPIS_NUGGET = item("lapis_nugget");

    public static final DeferredItem<Item> SLIMY_GOLD = item("slimy_gold");

    public static final DeferredItem<Item> SLIMY_EMERALD = item("slimy_emerald");

    public static final DeferredItem<Item> EMERALD_SHARD = item("emerald_shard");

    public static final DeferredItem<Item> SLIMY_DIAMOND = item("slimy_diamond");

    public static final DeferredItem<Item> DIAMOND_SHARD = item("diamond_shard");

    public static final DeferredItem<Item> MAGIC_SHARD = item("magic_shard");

    /**
     * The seven element crystals are plain items; only the wands below carry a MagicElement.
     */
    public static final DeferredItem<Item> MAGIC_CRYSTAL = item("magic_crystal");
    public static final DeferredItem<Item> MAGIC_WATER_CRYSTAL = item("magic_water_crystal");
    public static final DeferredItem<Item> MAGIC_LIGHT_CRYSTAL = item("magic_light_crystal");
    public static final DeferredItem<Item> MAGIC_STORM_CRYSTAL = item("magic_storm_crystal");
    public static final DeferredItem<Item> MAGIC_ICE_CRYSTAL = item("magic_ice_crystal");
    public static final DeferredItem<Item> MAGIC_FIRE_CRYSTAL = item("magic_fire_crystal");
    public static final DeferredItem<Item> MAGIC_EARTH_CRYSTAL = item("magic_earth_crystal");
    public static final DeferredItem<Item> MAGIC_HEALTH_CRYSTAL = item("magic_health_crystal");

    /**
     * One wand per element, each built by wandItem. The element is handed to the MagicWandItem
     * constructor, and the name string plays no part in choosing it.
     */
    public static final DeferredItem<Item> MAGIC_WATER_WAND = wandItem("magic_water_wand", MagicElement.WATER);
    public static final DeferredItem<Item> MAGIC_LIGHT_WAND = wandItem("magic_light_wand", MagicElement.LIGHT);
    public static final DeferredItem<Item> MAGIC_STORM_WAND = wandItem("magic_storm_wand", MagicElement.STORM);
    public static final DeferredItem<Item> MAGIC_ICE_WAND = wandItem("magic_ice_wand", MagicElement.ICE);
    public static final DeferredItem<Item> MAGIC_FIRE_WAND = wandItem("magic_fire_wand", MagicElement.FIRE);
    public static final DeferredItem<Item> MAGIC_EARTH_WAND = wandItem("magic_earth_wand", MagicElement.EARTH);
    public static final DeferredItem<Item> MAGIC_HEALTH_WAND = wandItem("magic_health_wand", MagicElement.HEALTH);

    // Block items.
    public static final DeferredItem<BlockItem> SLIME_TABLE = ITEMS.register(
            "slime_table",
            () -> {
                // Block items are registered inline so that each one can look up its own block
                // holder.
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "slime_table"));
                // ModBlocks.SLIME_TABLE.get() runs only inside this supplier, when items are
                // registered. Calling it during class initialisation, before the block holder is
                // bound, would fail.
                return new BlockItem(ModBlocks.SLIME_TABLE.get(), new Item.Properties().setId(key));
            }
    );

    /**
     * Same pattern as the table. The registration name, the key string and the ModBlocks holder
     * must all refer to the same block.
     */
    public static final DeferredItem<BlockItem> SLIME_WALL = ITEMS.register(
            "slime_wall",
            () -> {
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "slime_wall"));
                return new BlockItem(ModBlocks.SLIME_WALL.get(), new Item.Properties().setId(key));
            }
    );

    /**
     * Plain BlockItem with default properties, so it stacks like an ordinary item.
     */
    public static final DeferredItem<BlockItem> SLIMY_FURNACE = ITEMS.register(
            "slimy_furnace",
            () -> {
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "slimy_furnace"));
                return new BlockItem(ModBlocks.SLIMY_FURNACE.get(), new Item.Properties().setId(key));
            }
    );

    public static final DeferredItem<BlockItem> SLIME_CHEST = ITEMS.register(
            "slime_chest",
            () -> {
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "slime_chest"));
                return new BlockItem(ModBlocks.SLIME_CHEST.get(), new Item.Properties().setId(key));
            }
    );

    /**
     * The big chest follows the same pattern with its own block holder, resolved only when the
     * supplier runs.
     */
    public static final DeferredItem<BlockItem> BIG_SLIME_CHEST = ITEMS.register(
            "big_slime_chest",
            () -> {
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", "big_slime_chest"));
                return new BlockItem(ModBlocks.BIG_SLIME_CHEST.get(), new Item.Properties().setId(key));
            }
    );

    // Basic slime armor.
    public static final DeferredItem<Item> SLIME_HELMET = armorItem("slime_helmet", ArmorType.HELMET);

    /**
     * These first four slime pieces use the two-argument armorItem and so get
     * SLIME_ARMOR_MATERIAL. Every other armor field names its material explicitly.
     */
    public static final DeferredItem<Item> SLIME_CHESTPLATE = armorItem("slime_chestplate", ArmorType.CHESTPLATE);

    public static final DeferredItem<Item> SLIME_LEGGINGS = armorItem("slime_leggings", ArmorType.LEGGINGS);

    public static final DeferredItem<Item> SLIME_BOOTS = armorItem("slime_boots", ArmorType.BOOTS);

    /**
     * Each piece from here names its material. A piece given another family's material would take
     * that family's defense, durability base and asset.
     */
    public static final DeferredItem<Item> REFINED_SLIME_HELMET = armorItem("refined_slime_helmet", ArmorType.HELMET, REFINED_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_SLIME_CHESTPLATE = armorItem("refined_slime_chestplate", ArmorType.CHESTPLATE, REFINED_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_SLIME_LEGGINGS = armorItem("refined_slime_leggings", ArmorType.LEGGINGS, REFINED_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_SLIME_BOOTS = armorItem("refined_slime_boots", ArmorType.BOOTS, REFINED_SLIME_ARMOR_MATERIAL);

    // Stone slime armor set.
    public static final DeferredItem<Item> STONE_SLIME_HELMET = armorItem("stone_slime_helmet", ArmorType.HELMET, STONE_SLIME_ARMOR_MATERIAL);

    /**
     * From the stone family on, each family repeats helmet, chestplate, leggings and boots for its
     * plain, refined and magic-refined materials, twelve fields per family. The type argument
     * picks which defense entry and durability factor of the material apply.
     */
    public static final DeferredItem<Item> STONE_SLIME_CHESTPLATE = armorItem("stone_slime_chestplate", ArmorType.CHESTPLATE, STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> STONE_SLIME_LEGGINGS = armorItem("stone_slime_leggings", ArmorType.LEGGINGS, STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> STONE_SLIME_BOOTS = armorItem("stone_slime_boots", ArmorType.BOOTS, STONE_SLIME_ARMOR_MATERIAL);

    /**
     * Refined stone chestplate: 3 defense and 12 × 16 = 192 uses.
     */
    public static final DeferredItem<Item> REFINED_STONE_SLIME_HELMET = armorItem("refined_stone_slime_helmet", ArmorType.HELMET, REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_STONE_SLIME_CHESTPLATE = armorItem("refined_stone_slime_chestplate", ArmorType.CHESTPLATE, REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_STONE_SLIME_LEGGINGS = armorItem("refined_stone_slime_leggings", ArmorType.LEGGINGS, REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_STONE_SLIME_BOOTS = armorItem("refined_stone_slime_boots", ArmorType.BOOTS, REFINED_STONE_SLIME_ARMOR_MATERIAL);

    /**
     * Magic-refined stone helmet: 3 defense and 24 × 11 = 264 uses.
     */
    public static final DeferredItem<Item> MAGIC_REFINED_STONE_SLIME_HELMET = armorItem("magic_refined_stone_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_STONE_SLIME_CHESTPLATE = armorItem("magic_refined_stone_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_STONE_SLIME_LEGGINGS = armorItem("magic_refined_stone_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_STONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_STONE_SLIME_BOOTS = armorItem("magic_refined_stone_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_STONE_SLIME_ARMOR_MATERIAL);

    // Copper slime armor set.
    public static final DeferredItem<Item> COPPER_SLIME_HELMET = armorItem("copper_slime_helmet", ArmorType.HELMET, COPPER_SLIME_ARMOR_MATERIAL);

    /**
     * Copper chestplate: 3 defense and 6 × 16 = 96 uses.
     */
    public static final DeferredItem<Item> COPPER_SLIME_CHESTPLATE = armorItem("copper_slime_chestplate", ArmorType.CHESTPLATE, COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> COPPER_SLIME_LEGGINGS = armorItem("copper_slime_leggings", ArmorType.LEGGINGS, COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> COPPER_SLIME_BOOTS = armorItem("copper_slime_boots", ArmorType.BOOTS, COPPER_SLIME_ARMOR_MATERIAL);

    /**
     * Refined copper chestplate: 4 defense, 0.5 toughness and 18 × 16 = 288 uses.
     */
    public static final DeferredItem<Item> REFINED_COPPER_SLIME_HELMET = armorItem("refined_copper_slime_helmet", ArmorType.HELMET, REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_COPPER_SLIME_CHESTPLATE = armorItem("refined_copper_slime_chestplate", ArmorType.CHESTPLATE, REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_COPPER_SLIME_LEGGINGS = armorItem("refined_copper_slime_leggings", ArmorType.LEGGINGS, REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_COPPER_SLIME_BOOTS = armorItem("refined_copper_slime_boots", ArmorType.BOOTS, REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_HELMET = armorItem("magic_refined_copper_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_CHESTPLATE = armorItem("magic_refined_copper_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_LEGGINGS = armorItem("magic_refined_copper_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_BOOTS = armorItem("magic_refined_copper_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_COPPER_SLIME_ARMOR_MATERIAL);

    // Iron slime armor set.
    public static final DeferredItem<Item> IRON_SLIME_HELMET = armorItem("iron_slime_helmet", ArmorType.HELMET, IRON_SLIME_ARMOR_MATERIAL);

    /**
     * Iron boots: 2 defense and 8 × 13 = 104 uses, using the boots factor of 13.
     */
    public static final DeferredItem<Item> IRON_SLIME_CHESTPLATE = armorItem("iron_slime_chestplate", ArmorType.CHESTPLATE, IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> IRON_SLIME_LEGGINGS = armorItem("iron_slime_leggings", ArmorType.LEGGINGS, IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> IRON_SLIME_BOOTS = armorItem("iron_slime_boots", ArmorType.BOOTS, IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_IRON_SLIME_HELMET = armorItem("refined_iron_slime_helmet", ArmorType.HELMET, REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_IRON_SLIME_CHESTPLATE = armorItem("refined_iron_slime_chestplate", ArmorType.CHESTPLATE, REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_IRON_SLIME_LEGGINGS = armorItem("refined_iron_slime_leggings", ArmorType.LEGGINGS, REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_IRON_SLIME_BOOTS = armorItem("refined_iron_slime_boots", ArmorType.BOOTS, REFINED_IRON_SLIME_ARMOR_MATERIAL);

    /**
     * Magic-refined iron leggings: 5 defense and 48 × 15 = 720 uses.
     */
    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_HELMET = armorItem("magic_refined_iron_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_CHESTPLATE = armorItem("magic_refined_iron_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_LEGGINGS = armorItem("magic_refined_iron_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_IRON_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_BOOTS = armorItem("magic_refined_iron_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_IRON_SLIME_ARMOR_MATERIAL);

    // Redstone slime armor set.
    public static final DeferredItem<Item> REDSTONE_SLIME_HELMET = armorItem("redstone_slime_helmet", ArmorType.HELMET, REDSTONE_SLIME_ARMOR_MATERIAL);

    /**
     * These pieces get the same defense and durability as the matching copper pieces, because the
     * materials are numerically identical.
     */
    public static final DeferredItem<Item> REDSTONE_SLIME_CHESTPLATE = armorItem("redstone_slime_chestplate", ArmorType.CHESTPLATE, REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REDSTONE_SLIME_LEGGINGS = armorItem("redstone_slime_leggings", ArmorType.LEGGINGS, REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REDSTONE_SLIME_BOOTS = armorItem("redstone_slime_boots", ArmorType.BOOTS, REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_HELMET = armorItem("refined_redstone_slime_helmet", ArmorType.HELMET, REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_CHESTPLATE = armorItem("refined_redstone_slime_chestplate", ArmorType.CHESTPLATE, REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_LEGGINGS = armorItem("refined_redstone_slime_leggings", ArmorType.LEGGINGS, REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_BOOTS = armorItem("refined_redstone_slime_boots", ArmorType.BOOTS, REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_HELMET = armorItem("magic_refined_redstone_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_CHESTPLATE = armorItem("magic_refined_redstone_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_LEGGINGS = armorItem("magic_refined_redstone_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_BOOTS = armorItem("magic_refined_redstone_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_REDSTONE_SLIME_ARMOR_MATERIAL);

    // Lapis slime armor set.
    public static final DeferredItem<Item> LAPIS_SLIME_HELMET = armorItem("lapis_slime_helmet", ArmorType.HELMET, LAPIS_SLIME_ARMOR_MATERIAL);

    /**
     * Lapis helmet: 1 defense and 7 × 11 = 77 uses.
     */
    public static final DeferredItem<Item> LAPIS_SLIME_CHESTPLATE = armorItem("lapis_slime_chestplate", ArmorType.CHESTPLATE, LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> LAPIS_SLIME_LEGGINGS = armorItem("lapis_slime_leggings", ArmorType.LEGGINGS, LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> LAPIS_SLIME_BOOTS = armorItem("lapis_slime_boots", ArmorType.BOOTS, LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_HELMET = armorItem("refined_lapis_slime_helmet", ArmorType.HELMET, REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_CHESTPLATE = armorItem("refined_lapis_slime_chestplate", ArmorType.CHESTPLATE, REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_LEGGINGS = armorItem("refined_lapis_slime_leggings", ArmorType.LEGGINGS, REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_BOOTS = armorItem("refined_lapis_slime_boots", ArmorType.BOOTS, REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_HELMET = armorItem("magic_refined_lapis_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_CHESTPLATE = armorItem("magic_refined_lapis_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_LEGGINGS = armorItem("magic_refined_lapis_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_BOOTS = armorItem("magic_refined_lapis_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_LAPIS_SLIME_ARMOR_MATERIAL);

    // Gold slime armor set.
    public static final DeferredItem<Item> GOLD_SLIME_HELMET = armorItem("gold_slime_helmet", ArmorType.HELMET, GOLD_SLIME_ARMOR_MATERIAL);

    /**
     * Gold chestplate: 3 defense but only 3 × 16 = 48 uses.
     */
    public static final DeferredItem<Item> GOLD_SLIME_CHESTPLATE = armorItem("gold_slime_chestplate", ArmorType.CHESTPLATE, GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> GOLD_SLIME_LEGGINGS = armorItem("gold_slime_leggings", ArmorType.LEGGINGS, GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> GOLD_SLIME_BOOTS = armorItem("gold_slime_boots", ArmorType.BOOTS, GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_HELMET = armorItem("refined_gold_slime_helmet", ArmorType.HELMET, REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_CHESTPLATE = armorItem("refined_gold_slime_chestplate", ArmorType.CHESTPLATE, REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_LEGGINGS = armorItem("refined_gold_slime_leggings", ArmorType.LEGGINGS, REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_BOOTS = armorItem("refined_gold_slime_boots", ArmorType.BOOTS, REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_HELMET = armorItem("magic_refined_gold_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_CHESTPLATE = armorItem("magic_refined_gold_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_LEGGINGS = armorItem("magic_refined_gold_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_BOOTS = armorItem("magic_refined_gold_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_GOLD_SLIME_ARMOR_MATERIAL);

    // Emerald slime armor set.
    public static final DeferredItem<Item> EMERALD_SLIME_HELMET = armorItem("emerald_slime_helmet", ArmorType.HELMET, EMERALD_SLIME_ARMOR_MATERIAL);

    /**
     * Emerald chestplate: 5 defense and 10 × 16 = 160 uses, with 0.5 toughness on each emerald
     * piece.
     */
    public static final DeferredItem<Item> EMERALD_SLIME_CHESTPLATE = armorItem("emerald_slime_chestplate", ArmorType.CHESTPLATE, EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> EMERALD_SLIME_LEGGINGS = armorItem("emerald_slime_leggings", ArmorType.LEGGINGS, EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> EMERALD_SLIME_BOOTS = armorItem("emerald_slime_boots", ArmorType.BOOTS, EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_HELMET = armorItem("refined_emerald_slime_helmet", ArmorType.HELMET, REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_CHESTPLATE = armorItem("refined_emerald_slime_chestplate", ArmorType.CHESTPLATE, REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_LEGGINGS = armorItem("refined_emerald_slime_leggings", ArmorType.LEGGINGS, REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_BOOTS = armorItem("refined_emerald_slime_boots", ArmorType.BOOTS, REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_HELMET = armorItem("magic_refined_emerald_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_CHESTPLATE = armorItem("magic_refined_emerald_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_LEGGINGS = armorItem("magic_refined_emerald_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_BOOTS = armorItem("magic_refined_emerald_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_EMERALD_SLIME_ARMOR_MATERIAL);

    // Diamond slime armor set.
    public static final DeferredItem<Item> DIAMOND_SLIME_HELMET = armorItem("diamond_slime_helmet", ArmorType.HELMET, DIAMOND_SLIME_ARMOR_MATERIAL);

    /**
     * Diamond leggings: 5 defense and 12 × 15 = 180 uses.
     */
    public static final DeferredItem<Item> DIAMOND_SLIME_CHESTPLATE = armorItem("diamond_slime_chestplate", ArmorType.CHESTPLATE, DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> DIAMOND_SLIME_LEGGINGS = armorItem("diamond_slime_leggings", ArmorType.LEGGINGS, DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> DIAMOND_SLIME_BOOTS = armorItem("diamond_slime_boots", ArmorType.BOOTS, DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_HELMET = armorItem("refined_diamond_slime_helmet", ArmorType.HELMET, REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_CHESTPLATE = armorItem("refined_diamond_slime_chestplate", ArmorType.CHESTPLATE, REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_LEGGINGS = armorItem("refined_diamond_slime_leggings", ArmorType.LEGGINGS, REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_BOOTS = armorItem("refined_diamond_slime_boots", ArmorType.BOOTS, REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    /**
     * Magic-refined diamond helmet: 5 defense and 72 × 11 = 792 uses.
     */
    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_HELMET = armorItem("magic_refined_diamond_slime_helmet", ArmorType.HELMET, MAGIC_REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_CHESTPLATE = armorItem("magic_refined_diamond_slime_chestplate", ArmorType.CHESTPLATE, MAGIC_REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_LEGGINGS = armorItem("magic_refined_diamond_slime_leggings", ArmorType.LEGGINGS, MAGIC_REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_BOOTS = armorItem("magic_refined_diamond_slime_boots", ArmorType.BOOTS, MAGIC_REFINED_DIAMOND_SLIME_ARMOR_MATERIAL);

    // Basic slime tools.
    public static final DeferredItem<Item> SLIME_SWORD = toolItem("slime_sword", props -> props.sword(ToolMaterial.STONE, 2.0F, -2.4F));

    /**
     * The sword above and this pickaxe take their stats from Item.Properties presets. These apply
     * ToolMaterial.STONE's durability, mining rules, enchantability and repair tag. The damage
     * argument is added to the material's bonus and the player's base 1, and the speed argument to
     * the base 4.0, so this pickaxe hits for 1 + 1 + 1 = 3 at 4 − 2.8 = 1.2 attacks per second.
     */
    public static final DeferredItem<Item> SLIME_PICKAXE = toolItem("slime_pickaxe", props -> props.pickaxe(ToolMaterial.STONE, 1.0F, -2.8F));

    /**
     * Axe, shovel and hoe use their own item classes, which take material, damage and speed
     * directly. This axe hits for 6 + 1 (stone bonus) + 1 (base) = 8 at 0.8 attacks per second.
     */
    public static final DeferredItem<Item> SLIME_AXE = axeToolItem("slime_axe", ToolMaterial.STONE, 6.0F, -3.2F);

    /**
     * Shovel: 1.5 + 1 + 1 = 3.5 damage at 4 − 3.0 = 1 attack per second.
     */
    public static final DeferredItem<Item> SLIME_SHOVEL = shovelToolItem("slime_shovel", ToolMaterial.STONE, 1.5F, -3.0F);

    public static final DeferredItem<Item> SLIME_HOE = hoeToolItem("slime_hoe", ToolMaterial.STONE, -2.0F, -1.0F);

    // Slimy weapons.
    public static final DeferredItem<Item> SLIME_SPEAR = slimyWeaponItem("slime_spear", 42, props -> props.sword(ToolMaterial.STONE, 1.4F, -2.7F));

    /**
     * This and every weapon below, like the slime spear above, is a SlimyBreakItem built by
     * slimyWeaponItem with props.sword(...), spears included. Where a family has both, its spear
     * differs from its sword only in numbers: speed −2.7 (1.3 per second) against −2.4 (1.6 per
     * second), with lower damage and fewer uses.
     */
    public static final DeferredItem<Item> STONE_SLIME_SWORD = slimyWeaponItem("stone_slime_sword", 40, props -> props.sword(ToolMaterial.STONE, 2.0F, -2.4F));

    /**
     * Copper uses ToolMaterial.IRON while stone, redstone and lapis use STONE. The material
     * supplies the damage bonus, enchantability and repair tag, but its durability is overwritten
     * by the explicit 52, so this sword hits for 2 + 2 + 1 = 5.
     */
    public static final DeferredItem<Item> COPPER_SLIME_SWORD = slimyWeaponItem("copper_slime_sword", 52, props -> props.sword(ToolMaterial.IRON, 2.0F, -2.4F));

    public static final DeferredItem<Item> COPPER_SLIME_SPEAR = slimyWeaponItem("copper_slime_spear", 46, props -> props.sword(ToolMaterial.IRON, 1.5F, -2.7F));

    /**
     * Iron slime sword: 2.4 + 2 (iron bonus) + 1 = 5.4 damage and 58 uses.
     */
    public static final DeferredItem<Item> IRON_SLIME_SWORD = slimyWeaponItem("iron_slime_sword", 58, props -> props.sword(ToolMaterial.IRON, 2.4F, -2.4F));

    public static final DeferredItem<Item> IRON_SLIME_SPEAR = slimyWeaponItem("iron_slime_spear", 52, props -> props.sword(ToolMaterial.IRON, 1.9F, -2.7F));

    public static final DeferredItem<Item> REDSTONE_SLIME_SWORD = slimyWeaponItem("redstone_slime_sword", 42, props -> props.sword(ToolMaterial.STONE, 2.0F, -2.4F));

    public static final DeferredItem<Item> REDSTONE_SLIME_SPEAR = slimyWeaponItem("redstone_slime_spear", 38, props -> props.sword(ToolMaterial.STONE, 1.7F, -2.7F));

    public static final DeferredItem<Item> LAPIS_SLIME_SWORD = slimyWeaponItem("lapis_slime_sword", 48, props -> props.sword(ToolMaterial.STONE, 2.0F, -2.4F));

    public static final DeferredItem<Item> LAPIS_SLIME_SPEAR = slimyWeaponItem("lapis_slime_spear", 42, props -> props.sword(ToolMaterial.STONE, 1.7F, -2.7F));

    /**
     * Gold uses ToolMaterial.GOLD, whose damage bonus is 0, so this sword deals 1.5 + 0 + 1 = 2.5
     * and has only 18 uses.
     */
    public static final DeferredItem<Item> GOLD_SLIME_SWORD = slimyWeaponItem("gold_slime_sword", 18, props -> props.sword(ToolMaterial.GOLD, 1.5F, -2.4F));

    public static final DeferredItem<Item> GOLD_SLIME_SPEAR = slimyWeaponItem("gold_slime_spear", 16, props -> props.sword(ToolMaterial.GOLD, 1.0F, -2.7F));

    public static final DeferredItem<Item> EMERALD_SLIME_SWORD = slimyWeaponItem("emerald_slime_sword", 64, props -> props.sword(ToolMaterial.IRON, 2.8F, -2.4F));

    public static final DeferredItem<Item> EMERALD_SLIME_SPEAR = slimyWeaponItem("emerald_slime_spear", 58, props -> props.sword(ToolMaterial.IRON, 2.2F, -2.7F));

    /**
     * Diamond slime sword: 3.2 + 3 (diamond bonus) + 1 = 7.2 damage at 1.6 attacks per second,
     * with 76 uses.
     */
    public static final DeferredItem<Item> DIAMOND_SLIME_SWORD = slimyWeaponItem("diamond_slime_sword", 76, props -> props.sword(ToolMaterial.DIAMOND, 3.2F, -2.4F));

    /**
     * Diamond slime spear: 2.6 + 3 + 1 = 6.6 damage at 1.3 attacks per second, with 68 uses.
     */
    public static final DeferredItem<Item> DIAMOND_SLIME_SPEAR = slimyWeaponItem("diamond_slime_spear", 68, props -> props.sword(ToolMaterial.DIAMOND, 2.6F, -2.7F));

    // Refined and magic-refined weapons.
    public static final DeferredItem<Item> REFINED_STONE_SLIME_SWORD = slimyWeaponItem("refined_stone_slime_sword", 140, props -> props.sword(ToolMaterial.STONE, 3.2F, -2.4F));

    /**
     * Each magic-refined weapon doubles its refined counterpart's durability and adds exactly 1.0
     * to its damage argument, keeping the same material and speed; for stone, 140 becomes 280 and
     * 3.2 becomes 4.2.
     */
    public static final DeferredItem<Item> MAGIC_REFINED_STONE_SLIME_SWORD = slimyWeaponItem("magic_refined_stone_slime_sword", 280, props -> props.sword(ToolMaterial.STONE, 4.2F, -2.4F));

    /**
     * Stone has no refined spear. Copper and every later family register a sword and a spear at
     * both the refined and the magic-refined tier.
     */
    public static final DeferredItem<Item> REFINED_COPPER_SLIME_SWORD = slimyWeaponItem("refined_copper_slime_sword", 240, props -> props.sword(ToolMaterial.IRON, 3.4F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_SWORD = slimyWeaponItem("magic_refined_copper_slime_sword", 480, props -> props.sword(ToolMaterial.IRON, 4.4F, -2.4F));

    /**
     * Refined copper spear: 2.9 + 2 + 1 = 5.9 damage at 1.3 attacks per second, with 210 uses.
     */
    public static final DeferredItem<Item> REFINED_COPPER_SLIME_SPEAR = slimyWeaponItem("refined_copper_slime_spear", 210, props -> props.sword(ToolMaterial.IRON, 2.9F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_COPPER_SLIME_SPEAR = slimyWeaponItem("magic_refined_copper_slime_spear", 420, props -> props.sword(ToolMaterial.IRON, 3.9F, -2.7F));

    public static final DeferredItem<Item> REFINED_IRON_SLIME_SWORD = slimyWeaponItem("refined_iron_slime_sword", 290, props -> props.sword(ToolMaterial.IRON, 3.8F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_SWORD = slimyWeaponItem("magic_refined_iron_slime_sword", 580, props -> props.sword(ToolMaterial.IRON, 4.8F, -2.4F));

    public static final DeferredItem<Item> REFINED_IRON_SLIME_SPEAR = slimyWeaponItem("refined_iron_slime_spear", 260, props -> props.sword(ToolMaterial.IRON, 3.3F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_IRON_SLIME_SPEAR = slimyWeaponItem("magic_refined_iron_slime_spear", 520, props -> props.sword(ToolMaterial.IRON, 4.3F, -2.7F));

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_SWORD = slimyWeaponItem("refined_redstone_slime_sword", 180, props -> props.sword(ToolMaterial.STONE, 3.3F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_SWORD = slimyWeaponItem("magic_refined_redstone_slime_sword", 360, props -> props.sword(ToolMaterial.STONE, 4.3F, -2.4F));

    public static final DeferredItem<Item> REFINED_REDSTONE_SLIME_SPEAR = slimyWeaponItem("refined_redstone_slime_spear", 160, props -> props.sword(ToolMaterial.STONE, 3.0F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_REDSTONE_SLIME_SPEAR = slimyWeaponItem("magic_refined_redstone_slime_spear", 320, props -> props.sword(ToolMaterial.STONE, 4.0F, -2.7F));

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_SWORD = slimyWeaponItem("refined_lapis_slime_sword", 200, props -> props.sword(ToolMaterial.STONE, 3.4F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_SWORD = slimyWeaponItem("magic_refined_lapis_slime_sword", 400, props -> props.sword(ToolMaterial.STONE, 4.4F, -2.4F));

    public static final DeferredItem<Item> REFINED_LAPIS_SLIME_SPEAR = slimyWeaponItem("refined_lapis_slime_spear", 176, props -> props.sword(ToolMaterial.STONE, 3.1F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_LAPIS_SLIME_SPEAR = slimyWeaponItem("magic_refined_lapis_slime_spear", 352, props -> props.sword(ToolMaterial.STONE, 4.1F, -2.7F));

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_SWORD = slimyWeaponItem("refined_gold_slime_sword", 84, props -> props.sword(ToolMaterial.GOLD, 2.9F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_SWORD = slimyWeaponItem("magic_refined_gold_slime_sword", 168, props -> props.sword(ToolMaterial.GOLD, 3.9F, -2.4F));

    public static final DeferredItem<Item> REFINED_GOLD_SLIME_SPEAR = slimyWeaponItem("refined_gold_slime_spear", 70, props -> props.sword(ToolMaterial.GOLD, 2.5F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_GOLD_SLIME_SPEAR = slimyWeaponItem("magic_refined_gold_slime_spear", 140, props -> props.sword(ToolMaterial.GOLD, 3.5F, -2.7F));

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_SWORD = slimyWeaponItem("refined_emerald_slime_sword", 340, props -> props.sword(ToolMaterial.IRON, 4.0F, -2.4F));

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_SWORD = slimyWeaponItem("magic_refined_emerald_slime_sword", 680, props -> props.sword(ToolMaterial.IRON, 5.0F, -2.4F));

    public static final DeferredItem<Item> REFINED_EMERALD_SLIME_SPEAR = slimyWeaponItem("refined_emerald_slime_spear", 300, props -> props.sword(ToolMaterial.IRON, 3.4F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_EMERALD_SLIME_SPEAR = slimyWeaponItem("magic_refined_emerald_slime_spear", 600, props -> props.sword(ToolMaterial.IRON, 4.4F, -2.7F));

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_SWORD = slimyWeaponItem("refined_diamond_slime_sword", 440, props -> props.sword(ToolMaterial.DIAMOND, 4.5F, -2.4F));

    /**
     * Strongest weapon: 5.5 + 3 + 1 = 9.5 damage at 1.6 attacks per second, with 880 uses.
     */
    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_SWORD = slimyWeaponItem("magic_refined_diamond_slime_sword", 880, props -> props.sword(ToolMaterial.DIAMOND, 5.5F, -2.4F));

    public static final DeferredItem<Item> REFINED_DIAMOND_SLIME_SPEAR = slimyWeaponItem("refined_diamond_slime_spear", 380, props -> props.sword(ToolMaterial.DIAMOND, 3.9F, -2.7F));

    public static final DeferredItem<Item> MAGIC_REFINED_DIAMOND_SLIME_SPEAR = slimyWeaponItem("magic_refined_diamond_slime_spear", 760, props -> props.sword(ToolMaterial.DIAMOND, 4.9F, -2.7F));

    // Spawn eggs.
    public static final DeferredItem<SpawnEggItem> STONE_SLIME_SPAWN_EGG = spawnEgg("stone_slime_spawn_egg", () -> ModEntities.STONE_SLIME.get(), 0x707070, 0x6BD66B);

    /**
     * Each egg takes a supplier for its entity type, so the ModEntities holder is resolved only
     * inside the item supplier at registration time and not when this field is initialised.
     */
    public static final DeferredItem<SpawnEggItem> COAL_SLIME_SPAWN_EGG = spawnEgg("coal_slime_spawn_egg", () -> ModEntities.COAL_SLIME.get(), 0x202020, 0x777777);

    public static final DeferredItem<SpawnEggItem> COPPER_SLIME_SPAWN_EGG = spawnEgg("copper_slime_spawn_egg", () -> ModEntities.COPPER_SLIME.get(), 0xB87333, 0x39D084);

    public static final DeferredItem<SpawnEggItem> IRON_SLIME_SPAWN_EGG = spawnEgg("iron_slime_spawn_egg", () -> ModEntities.IRON_SLIME.get(), 0xD8D8D8, 0x8A7A6B);

    public static final DeferredItem<SpawnEggItem> REDSTONE_SLIME_SPAWN_EGG = spawnEgg("redstone_slime_spawn_egg", () -> ModEntities.REDSTONE_SLIME.get(), 0xAA1010, 0xFF4B4B);

    public static final DeferredItem<SpawnEggItem> LAPIS_SLIME_SPAWN_EGG = spawnEgg("lapis_slime_spawn_egg", () -> ModEntities.LAPIS_SLIME.get(), 0x1E3FAE, 0x5F8DFF);

    public static final DeferredItem<SpawnEggItem> GOLD_SLIME_SPAWN_EGG = spawnEgg("gold_slime_spawn_egg", () -> ModEntities.GOLD_SLIME.get(), 0xF2B600, 0xFFF06A);

    public static final DeferredItem<SpawnEggItem> EMERALD_SLIME_SPAWN_EGG = spawnEgg("emerald_slime_spawn_egg", () -> ModEntities.EMERALD_SLIME.get(), 0x00A84B, 0x58FF92);

    public static final DeferredItem<SpawnEggItem> DIAMOND_SLIME_SPAWN_EGG = spawnEgg("diamond_slime_spawn_egg", () -> ModEntities.DIAMOND_SLIME.get(), 0x31C7D8, 0xAFFFFF);

    public static final DeferredItem<SpawnEggItem> MAGIC_SLIME_SPAWN_EGG = spawnEgg("magic_slime_spawn_egg", () -> ModEntities.MAGIC_SLIME.get(), 0x7B2CFF, 0x39D084);

    public static final DeferredItem<SpawnEggItem> PLANT_SLIME_SPAWN_EGG = spawnEgg("plant_slime_spawn_egg", () -> ModEntities.PLANT_SLIME.get(), 0x6BA243, 0x8B5A2B);

    public static final DeferredItem<SpawnEggItem> MUSHROOM_SLIME_SPAWN_EGG = spawnEgg("mushroom_slime_spawn_egg", () -> ModEntities.MUSHROOM_SLIME.get(), 0x8C4B2A, 0xD84545);

    /**
     * ALL_CREATIVE_ITEMS, which follows this last egg, must stay below every holder it lists.
     * List.of throws a NullPointerException on a null element, and a holder declared after the
     * list would still be null when the list is built.
     */
    public static final DeferredItem<SpawnEggItem> BEE_SLIME_SPAWN_EGG = spawnEgg("bee_slime_spawn_egg", () -> ModEntities.BEE_SLIME.get(), 0xF4D64A, 0x1E1E1E);

    // Items shown in the creative tab, in display order.
    public static final List<Supplier<? extends Item>> ALL_CREATIVE_ITEMS = List.of(
            // Materials and special drops.
            SLIMY_STONE,
            SLIME_PAPER,
            SLIMY_STONE_BALL,
            SLIME_KERNEL,
            POPPED_SLIME,
            GOLDEN_POPPED_SLIME,
            STONE_SLIME_SPAWN_EGG,
            SLIMY_COAL,
            COAL_NUGGET,
            COAL_SLIME_SPAWN_EGG,
            SLIMY_COPPER,
            COPPER_SLIME_SPAWN_EGG,
            SLIMY_IRON,
            IRON_SLIME_SPAWN_EGG,
            SLIMY_REDSTONE,
            REDSTONE_SLIME_SPAWN_EGG,
            SLIMY_LAPIS,
            LAPIS_NUGGET,
            LAPIS_SLIME_SPAWN_EGG,
            SLIMY_GOLD,
            GOLD_SLIME_SPAWN_EGG,
            SLIMY_EMERALD,
            EMERALD_SHARD,
            EMERALD_SLIME_SPAWN_EGG,
            SLIMY_DIAMOND,
            DIAMOND_SHARD,
            DIAMOND_SLIME_SPAWN_EGG,
            MAGIC_SHARD,
            MAGIC_CRYSTAL,
            MAGIC_WATER_CRYSTAL,
            MAGIC_LIGHT_CRYSTAL,
            MAGIC_STORM_CRYSTAL,
            MAGIC_ICE_CRYSTAL,
            MAGIC_FIRE_CRYSTAL,
            MAGIC_EARTH_CRYSTAL,
            MAGIC_HEALTH_CRYSTAL,
            MAGIC_WATER_WAND,
            MAGIC_LIGHT_WAND,
            MAGIC_STORM_WAND,
            MAGIC_ICE_WAND,
            MAGIC_FIRE_WAND,
            MAGIC_EARTH_WAND,
            MAGIC_HEALTH_WAND,
            MAGIC_SLIME_SPAWN_EGG,
            PLANT_SLIME_SPAWN_EGG,
            MUSHROOM_SLIME_SPAWN_EGG,
            BEE_SLIME_SPAWN_EGG,

            // Blocks.
            SLIME_TABLE,
            SLIME_WALL,
            SLIMY_FURNACE,
            SLIME_CHEST,
            BIG_SLIME_CHEST,

            // Basic slime gear.
            SLIME_HELMET,
            SLIME_CHESTPLATE,
            SLIME_LEGGINGS,
            SLIME_BOOTS,
            REFINED_SLIME_HELMET,
            REFINED_SLIME_CHESTPLATE,
            REFINED_SLIME_LEGGINGS,
            REFINED_SLIME_BOOTS,
            SLIME_SWORD,
            SLIME_SPEAR,
            SLIME_PICKAXE,
            SLIME_AXE,
            SLIME_SHOVEL,
            SLIME_HOE,
            STONE_SLIME_SWORD,
            COPPER_SLIME_SWORD,
            COPPER_SLIME_SPEAR,
            IRON_SLIME_SWORD,
            IRON_SLIME_SPEAR,
            REDSTONE_SLIME_SWORD,
            REDSTONE_SLIME_SPEAR,
            LAPIS_SLIME_SWORD,
            LAPIS_SLIME_SPEAR,
            GOLD_SLIME_SWORD,
            GOLD_SLIME_SPEAR,
            EMERALD_SLIME_SWORD,
            EMERALD_SLIME_SPEAR,
            DIAMOND_SLIME_SWORD,
            DIAMOND_SLIME_SPEAR,

            // Stone slime armor.
            STONE_SLIME_HELMET,
            STONE_SLIME_CHESTPLATE,
            STONE_SLIME_LEGGINGS,
            STONE_SLIME_BOOTS,
            REFINED_STONE_SLIME_HELMET,
            REFINED_STONE_SLIME_CHESTPLATE,
            REFINED_STONE_SLIME_LEGGINGS,
            REFINED_STONE_SLIME_BOOTS,
            MAGIC_REFINED_STONE_SLIME_HELMET,
            MAGIC_REFINED_STONE_SLIME_CHESTPLATE,
            MAGIC_REFINED_STONE_SLIME_LEGGINGS,
            MAGIC_REFINED_STONE_SLIME_BOOTS,

            // Copper slime armor.
            COPPER_SLIME_HELMET,
            COPPER_SLIME_CHESTPLATE,
            COPPER_SLIME_LEGGINGS,
            COPPER_SLIME_BOOTS,
            REFINED_COPPER_SLIME_HELMET,
            REFINED_COPPER_SLIME_CHESTPLATE,
            REFINED_COPPER_SLIME_LEGGINGS,
            REFINED_COPPER_SLIME_BOOTS,
            MAGIC_REFINED_COPPER_SLIME_HELMET,
            MAGIC_REFINED_COPPER_SLIME_CHESTPLATE,
            MAGIC_REFINED_COPPER_SLIME_LEGGINGS,
            MAGIC_REFINED_COPPER_SLIME_BOOTS,

            // Iron slime armor.
            IRON_SLIME_HELMET,
            IRON_SLIME_CHESTPLATE,
            IRON_SLIME_LEGGINGS,
            IRON_SLIME_BOOTS,
            REFINED_IRON_SLIME_HELMET,
            REFINED_IRON_SLIME_CHESTPLATE,
            REFINED_IRON_SLIME_LEGGINGS,
            REFINED_IRON_SLIME_BOOTS,
            MAGIC_REFINED_IRON_SLIME_HELMET,
            MAGIC_REFINED_IRON_SLIME_CHESTPLATE,
            MAGIC_REFINED_IRON_SLIME_LEGGINGS,
            MAGIC_REFINED_IRON_SLIME_BOOTS,

            // Redstone slime armor.
            REDSTONE_SLIME_HELMET,
            REDSTONE_SLIME_CHESTPLATE,
            REDSTONE_SLIME_LEGGINGS,
            REDSTONE_SLIME_BOOTS,
            REFINED_REDSTONE_SLIME_HELMET,
            REFINED_REDSTONE_SLIME_CHESTPLATE,
            REFINED_REDSTONE_SLIME_LEGGINGS,
            REFINED_REDSTONE_SLIME_BOOTS,
            MAGIC_REFINED_REDSTONE_SLIME_HELMET,
            MAGIC_REFINED_REDSTONE_SLIME_CHESTPLATE,
            MAGIC_REFINED_REDSTONE_SLIME_LEGGINGS,
            MAGIC_REFINED_REDSTONE_SLIME_BOOTS,

            // Lapis slime armor.
            LAPIS_SLIME_HELMET,
            LAPIS_SLIME_CHESTPLATE,
            LAPIS_SLIME_LEGGINGS,
            LAPIS_SLIME_BOOTS,
            REFINED_LAPIS_SLIME_HELMET,
            REFINED_LAPIS_SLIME_CHESTPLATE,
            REFINED_LAPIS_SLIME_LEGGINGS,
            REFINED_LAPIS_SLIME_BOOTS,
            MAGIC_REFINED_LAPIS_SLIME_HELMET,
            MAGIC_REFINED_LAPIS_SLIME_CHESTPLATE,
            MAGIC_REFINED_LAPIS_SLIME_LEGGINGS,
            MAGIC_REFINED_LAPIS_SLIME_BOOTS,

            // Gold slime armor.
            GOLD_SLIME_HELMET,
            GOLD_SLIME_CHESTPLATE,
            GOLD_SLIME_LEGGINGS,
            GOLD_SLIME_BOOTS,
            REFINED_GOLD_SLIME_HELMET,
            REFINED_GOLD_SLIME_CHESTPLATE,
            REFINED_GOLD_SLIME_LEGGINGS,
            REFINED_GOLD_SLIME_BOOTS,
            MAGIC_REFINED_GOLD_SLIME_HELMET,
            MAGIC_REFINED_GOLD_SLIME_CHESTPLATE,
            MAGIC_REFINED_GOLD_SLIME_LEGGINGS,
            MAGIC_REFINED_GOLD_SLIME_BOOTS,

            // Emerald slime armor.
            EMERALD_SLIME_HELMET,
            EMERALD_SLIME_CHESTPLATE,
            EMERALD_SLIME_LEGGINGS,
            EMERALD_SLIME_BOOTS,
            REFINED_EMERALD_SLIME_HELMET,
            REFINED_EMERALD_SLIME_CHESTPLATE,
            REFINED_EMERALD_SLIME_LEGGINGS,
            REFINED_EMERALD_SLIME_BOOTS,
            MAGIC_REFINED_EMERALD_SLIME_HELMET,
            MAGIC_REFINED_EMERALD_SLIME_CHESTPLATE,
            MAGIC_REFINED_EMERALD_SLIME_LEGGINGS,
            MAGIC_REFINED_EMERALD_SLIME_BOOTS,

            // Diamond slime armor.
            DIAMOND_SLIME_HELMET,
            DIAMOND_SLIME_CHESTPLATE,
            DIAMOND_SLIME_LEGGINGS,
            DIAMOND_SLIME_BOOTS,
            REFINED_DIAMOND_SLIME_HELMET,
            REFINED_DIAMOND_SLIME_CHESTPLATE,
            REFINED_DIAMOND_SLIME_LEGGINGS,
            REFINED_DIAMOND_SLIME_BOOTS,
            MAGIC_REFINED_DIAMOND_SLIME_HELMET,
            MAGIC_REFINED_DIAMOND_SLIME_CHESTPLATE,
            MAGIC_REFINED_DIAMOND_SLIME_LEGGINGS,
            MAGIC_REFINED_DIAMOND_SLIME_BOOTS,

            // Refined and magic-refined weapons.
            REFINED_STONE_SLIME_SWORD,
            MAGIC_REFINED_STONE_SLIME_SWORD,
            REFINED_COPPER_SLIME_SWORD,
            REFINED_COPPER_SLIME_SPEAR,
            MAGIC_REFINED_COPPER_SLIME_SWORD,
            MAGIC_REFINED_COPPER_SLIME_SPEAR,
            REFINED_IRON_SLIME_SWORD,
            REFINED_IRON_SLIME_SPEAR,
            MAGIC_REFINED_IRON_SLIME_SWORD,
            MAGIC_REFINED_IRON_SLIME_SPEAR,
            REFINED_REDSTONE_SLIME_SWORD,
            REFINED_REDSTONE_SLIME_SPEAR,
            MAGIC_REFINED_REDSTONE_SLIME_SWORD,
            MAGIC_REFINED_REDSTONE_SLIME_SPEAR,
            REFINED_LAPIS_SLIME_SWORD,
            REFINED_LAPIS_SLIME_SPEAR,
            MAGIC_REFINED_LAPIS_SLIME_SWORD,
            MAGIC_REFINED_LAPIS_SLIME_SPEAR,
            REFINED_GOLD_SLIME_SWORD,
            REFINED_GOLD_SLIME_SPEAR,
            MAGIC_REFINED_GOLD_SLIME_SWORD,
            MAGIC_REFINED_GOLD_SLIME_SPEAR,
            REFINED_EMERALD_SLIME_SWORD,
            REFINED_EMERALD_SLIME_SPEAR,
            MAGIC_REFINED_EMERALD_SLIME_SWORD,
            MAGIC_REFINED_EMERALD_SLIME_SPEAR,
            REFINED_DIAMOND_SLIME_SWORD,
            REFINED_DIAMOND_SLIME_SPEAR,
            MAGIC_REFINED_DIAMOND_SLIME_SWORD,
            MAGIC_REFINED_DIAMOND_SLIME_SPEAR
    );

    /**
     * Registers the creative tab. Its title is a translation key, and the icon supplier resolves
     * SLIMY_DIAMOND only when the tab asks for its icon. The contents come from ALL_CREATIVE_ITEMS
     * in list order, so an item left out of that list is still registered but does not show in
     * this tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ORE_SLIMES_TAB = CREATIVE_TABS.register(
            "ore_slimes",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.oreslimes"))
                    .icon(() -> new ItemStack(SLIMY_DIAMOND.get()))
                    .displayItems((parameters, output) -> {
                        // Runs when the tab's contents are built, after registration, so each
                        // get() finds a bound holder. The list order is the order shown on screen.
                        for (Supplier<? extends Item> item : ALL_CREATIVE_ITEMS) {
                            // Passing the Item adds a single-item stack with its default
                            // components.
                            output.accept(item.get());
                        }
                    })
                    .build()
    );

    /**
     * Factory for plain items. The lambda captures name, so each registration builds its own key
     * when the registry fires, while the holder is returned at once for the static field.
     */
    private static DeferredItem<Item> item(String name) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            // No properties besides the id: default stack size 64, no durability and no food.
            return new Item(new Item.Properties().setId(key));
        });
    }

    /**
     * Like item(name) but attaches food. The nutrition and saturationModifier values are captured
     * and turned into a FoodProperties only when the supplier runs.
     */
    private static DeferredItem<Item> foodItem(String name, int nutrition, float saturationModifier) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            FoodProperties food = new FoodProperties.Builder()
                    .nutrition(nutrition)
                    .saturationModifier(saturationModifier)
                    .build();
            // food(...) also gives the item the game's default eating behaviour, so the plain Item
            // class is enough.
            return new Item(new Item.Properties().setId(key).food(food));
        });
    }

    /**
     * Generic factory for tools set up by a properties preset. The modifier receives properties
     * whose id is already set and must return the properties to build with, e.g. props ->
     * props.pickaxe(...).
     */
    private static DeferredItem<Item> toolItem(String name, Function<Item.Properties, Item.Properties> propertiesModifier) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            // The result is a plain Item; the tool and weapon behaviour comes from the components
            // the preset adds, not from a subclass.
            return new Item(propertiesModifier.apply(new Item.Properties().setId(key)));
        });
    }

    /**
     * Uses the AxeItem subclass so that the block interactions that class provides, such as
     * stripping logs, come with the item. The material, damage and speed go straight to its
     * constructor.
     */
    private static DeferredItem<Item> axeToolItem(String name, ToolMaterial material, float attackDamage, float attackSpeed) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            return new AxeItem(material, attackDamage, attackSpeed, new Item.Properties().setId(key));
        });
    }

    /**
     * Shovel counterpart, using ShovelItem and its block interactions.
     */
    private static DeferredItem<Item> shovelToolItem(String name, ToolMaterial material, float attackDamage, float attackSpeed) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            return new ShovelItem(material, attackDamage, attackSpeed, new Item.Properties().setId(key));
        });
    }

    /**
     * Hoe counterpart, using HoeItem and its tilling.
     */
    private static DeferredItem<Item> hoeToolItem(String name, ToolMaterial material, float attackDamage, float attackSpeed) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            return new HoeItem(material, attackDamage, attackSpeed, new Item.Properties().setId(key));
        });
    }

    /**
     * A durability below 1 is raised to 1. The modifier runs after the id is set and must return
     * the properties to build with; the durability is set after it, since sword(...) sets the
     * material's durability.
     */
    private static DeferredItem<Item> slimyWeaponItem(String name, int durability, Function<Item.Properties, Item.Properties> propertiesModifier) {
        return ITEMS.register(name, () -> {
            // Only the id is set before the modifier runs, so the modifier sees otherwise default
            // properties.
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            Item.Properties properties = new Item.Properties()
                    .setId(key);
            // For example, STONE_SLIME_SWORD keeps ToolMaterial.STONE's damage bonus and repair
            // tag but ends with 40 uses, and MAGIC_REFINED_DIAMOND_SLIME_SWORD ends with 880 on
            // the diamond material.
            return new SlimyBreakItem(propertiesModifier.apply(properties).durability(Math.max(1, durability)));
        });
    }

    /**
     * Builds each wand with a stack size of one and 100 durability. The element goes straight to
     * MagicWandItem alongside the properties.
     */
    private static DeferredItem<Item> wandItem(String name, MagicElement element) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            return new MagicWandItem(new Item.Properties()
                    .setId(key)
                    .stacksTo(1)
                    .durability(100), element);
        });
    }

    /**
     * Defaults to SLIME_ARMOR_MATERIAL. Only the four plain slime pieces call this overload.
     */
    private static DeferredItem<Item> armorItem(String name, ArmorType armorType) {
        return armorItem(name, armorType, SLIME_ARMOR_MATERIAL);
    }

    /**
     * Builds a plain Item whose armor behaviour comes from humanoidArmor(material, type), which
     * applies that type's slot, defense, toughness and scaled durability. The material is read
     * when this method is called during class initialisation, so an ArmorMaterial field declared
     * below its armor item would still be null here.
     */
    private static DeferredItem<Item> armorItem(String name, ArmorType armorType, ArmorMaterial material) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            return new Item(new Item.Properties().setId(key).humanoidArmor(material, armorType));
        });
    }

    private static DeferredItem<SpawnEggItem> spawnEgg(
            String name,
            Supplier<? extends EntityType<? extends Mob>> entityType,
            int backgroundColor,
            int highlightColor
    ) {
        return ITEMS.register(name, () -> {
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("oreslimes", name));
            // spawnEgg(...) on the properties records the entity type the egg spawns.
            // entityType.get() runs here, inside the registration supplier, and not when the
            // static field is initialised.
            return new SpawnEggItem(new Item.Properties().setId(key).spawnEgg(entityType.get()));
        });
    }

    /**
     * Call this with the mod event bus. Loading ModItems for this call has already added every
     * holder, so both registers are complete when they are attached.
     */
    public static void register(IEventBus modBus) {
        // Attaches the item register, so every item supplier above runs when the item registry
        // fires.
        ITEMS.register(modBus);
        // Attaches the tab register. The tab's display lambda reads the item holders only when the
        // tab is filled, which happens after both registrations.
        CREATIVE_TABS.register(modBus);
    }
}
