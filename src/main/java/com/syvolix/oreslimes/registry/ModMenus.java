/*
 * Registers the mod's two menu types in a deferred register that register attaches to the mod bus.
 */
package com.syvolix.oreslimes.registry;

import com.syvolix.oreslimes.menu.BigSlimeChestMenu;
import com.syvolix.oreslimes.menu.SlimeCraftingMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "oreslimes");

    /**
     * A plain MenuType builds the crafting menu on the client from just a window id and inventory,
     * so no extra data travels with it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SlimeCraftingMenu>> SLIME_CRAFTING =
            MENUS.register("slime_crafting", () -> new MenuType<>(SlimeCraftingMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * IMenuTypeExtension.create passes BigSlimeChestMenu's client constructor an extra buffer
     * written by the server when the menu opens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BigSlimeChestMenu>> BIG_SLIME_CHEST =
            MENUS.register("big_slime_chest", () -> IMenuTypeExtension.create(BigSlimeChestMenu::new));

    public static void register(IEventBus modBus) {
        MENUS.register(modBus);
    }
}
