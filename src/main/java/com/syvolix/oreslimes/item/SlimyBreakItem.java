/*
 * Plain item with no behaviour beyond what its Properties configure.
 */
package com.syvolix.oreslimes.item;

import net.minecraft.world.item.Item;

public class SlimyBreakItem extends Item {
    public SlimyBreakItem(Properties properties) {
        super(properties);
    }
}
