/*
 * Catalogues each ore slime variant as an enum constant and exposes its values through plain
 * accessors. Each constant holds an id, a slimy item, piece and final items, a spawn weight, a
 * drop range and an experience reward. Item references are held as suppliers, so creating the
 * constants never resolves a registry entry; the lookup happens only when a caller invokes get().
 * The id also builds the texture path, and a switch maps each constant to a tint value.
 */
package com.syvolix.oreslimes.entity;

import com.syvolix.oreslimes.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredItem;

public enum OreSlimeType {
    /**
     * Arguments run id, slimy item, piece item, final item, spawn weight, min drop, max drop,
     * experience reward. A ModItems entry can fill both the DeferredItem slot and a Supplier slot,
     * so STONE and MAGIC reuse one entry as both slimy and piece item. PLANT, MUSHROOM and BEE
     * borrow another variant's slimy item.
     */
    STONE("stone", ModItems.SLIMY_STONE, ModItems.SLIMY_STONE, () -> Items.STONE, 2000, 3, 6, 1),
    COAL("coal", ModItems.SLIMY_COAL, ModItems.COAL_NUGGET, () -> Items.COAL, 1300, 2, 4, 2),
    COPPER("copper", ModItems.SLIMY_COPPER, () -> Items.COPPER_INGOT, () -> Items.COPPER_INGOT, 1200, 2, 4, 2),
    IRON("iron", ModItems.SLIMY_IRON, () -> Items.IRON_NUGGET, () -> Items.IRON_INGOT, 840, 2, 4, 3),
    REDSTONE("redstone", ModItems.SLIMY_REDSTONE, () -> Items.REDSTONE, () -> Items.REDSTONE, 640, 2, 4, 4),
    LAPIS("lapis", ModItems.SLIMY_LAPIS, ModItems.LAPIS_NUGGET, () -> Items.LAPIS_LAZULI, 560, 2, 4, 4),
    GOLD("gold", ModItems.SLIMY_GOLD, () -> Items.GOLD_NUGGET, () -> Items.GOLD_INGOT, 440, 2, 4, 5),
    EMERALD("emerald", ModItems.SLIMY_EMERALD, ModItems.EMERALD_SHARD, () -> Items.EMERALD, 140, 1, 3, 8),
    DIAMOND("diamond", ModItems.SLIMY_DIAMOND, ModItems.DIAMOND_SHARD, () -> Items.DIAMOND,140, 1, 3, 10),
    /**
     * MAGIC_CRYSTAL.get() sits inside a lambda, so that deferred item is looked up only when
     * finalItem().get() runs, not when the enum class initialises.
     */
    MAGIC("magic", ModItems.MAGIC_SHARD, ModItems.MAGIC_SHARD, () -> ModItems.MAGIC_CRYSTAL.get(), 70, 1, 3, 12),
    PLANT("plant", ModItems.SLIMY_STONE, () -> Items.OAK_SAPLING, () -> Items.OAK_SAPLING, 1200, 1, 1, 2),
    MUSHROOM("mushroom", ModItems.SLIMY_STONE, () -> Items.RED_MUSHROOM, () -> Items.BROWN_MUSHROOM, 240, 1, 1, 3),
    BEE("bee", ModItems.SLIMY_GOLD, () -> Items.HONEYCOMB, () -> Items.BEE_NEST, 220, 1, 2, 4);

    private final String id;
    private final DeferredItem<Item> slimyItem;
    private final Supplier<Item> pieceItem;
    private final Supplier<Item> finalItem;
    private final int spawnWeight;
    private final int minDrop;
    private final int maxDrop;
    private final int experienceReward;

    OreSlimeType(
            String id,
            DeferredItem<Item> slimyItem,
            Supplier<Item> pieceItem,
            Supplier<Item> finalItem,
            int spawnWeight,
            int minDrop,
            int maxDrop,
            int experienceReward
    ) {
        this.id = id;
        this.slimyItem = slimyItem;
        this.pieceItem = pieceItem;
        this.finalItem = finalItem;
        this.spawnWeight = spawnWeight;
        this.minDrop = minDrop;
        this.maxDrop = maxDrop;
        this.experienceReward = experienceReward;
    }

    public String id() {
        return id;
    }

    public DeferredItem<Item> slimyItem() {
        return slimyItem;
    }

    public Supplier<Item> pieceItem() {
        return pieceItem;
    }

    public Supplier<Item> finalItem() {
        return finalItem;
    }

    public int spawnWeight() {
        return spawnWeight;
    }

    public int minDrop() {
        return minDrop;
    }

    public int maxDrop() {
        return maxDrop;
    }

    public int experienceReward() {
        return experienceReward;
    }

    /**
     * Builds the path in the oreslimes namespace from the id. For example, IRON gives
     * textures/entity/iron_slime.png.
     */
    public Identifier texture() {
        return Identifier.fromNamespaceAndPath("oreslimes", "textures/entity/" + id + "_slime.png");
    }

    /**
     * Every constant shares the top byte 0x80 and differs only in the low three bytes. The switch
     * expression has no default, so a new constant fails to compile until it gets a case here.
     */
    public int outerShellColor() {
        return switch (this) {
            case STONE -> 0x80A8A8A8;
            case COAL -> 0x804A4A4A;
            case COPPER -> 0x80D78342;
            case IRON -> 0x80D8D8D8;
            case GOLD -> 0x80FFD447;
            case REDSTONE -> 0x80E22B2B;
            case LAPIS -> 0x803B57D9;
            case EMERALD -> 0x8036D96B;
            case DIAMOND -> 0x8055E6FF;
            case MAGIC -> 0x809D5CFF;
            case PLANT -> 0x8062C95A;
            case MUSHROOM -> 0x80C45C4B;
            case BEE -> 0x80F4D64A;
        };
    }
}
