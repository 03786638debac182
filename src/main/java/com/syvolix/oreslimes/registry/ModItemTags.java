/*
 * Item tag keys in the "oreslimes" namespace; these only name the tags, and which items belong to
 * them is set by tag data, not by this code.
 */
package com.syvolix.oreslimes.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    private ModItemTags() {}

    public static final TagKey<Item> WANDS = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("oreslimes", "wands"));

    public static final TagKey<Item> MAGICALLY_REFINED_ARMOR = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("oreslimes", "magically_refined_armor"));
}
