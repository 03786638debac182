package com.syvolix.oreslimes.item;

import net.minecraft.world.item.Item;

public class CoalNuggetItem extends Item {
    /**
     * 200 ticks is 10 seconds of burning at 20 ticks per second.
     */
    public static final int BURN_TICKS = 200;

    public CoalNuggetItem(Properties properties) {
        super(properties);
    }
}
