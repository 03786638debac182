/*
 * Checks, inside a booted client, the mod's registrations and its in-game test command. One test
 * uses reflection on the public fields of six registry classes. For each DeferredHolder it checks
 * that the id uses the mod's namespace and that the object it gives is registered under that same
 * id in one of the registries `registeredId` searches. Another builds the creative tab and
 * compares it with `ModItems.ALL_CREATIVE_ITEMS`. The command tests read the chat lines the shared
 * `Launcher.player` receives, counting only lines added after the run starts.
 */
package com.syvolix.oreslimes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.syvolix.oreslimes.registry.ModAttachments;
import com.syvolix.oreslimes.registry.ModBlockEntities;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModItems;
import com.syvolix.oreslimes.registry.ModMenus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadTest {
    @BeforeAll
    static void boot() {
        // Runs once before any test; all tests then use `Launcher.server` and `Launcher.player`.
        Launcher.boot(Dist.CLIENT);
    }

    @Test
    void everyHolderIsBoundUnderItsOwnName() throws Exception {
        int holders = 0;
        // Only these six classes are scanned, and `getFields` yields only public fields, so a
        // holder kept in a non-public field is not checked.
        for (Class<?> owner : List.of(ModBlocks.class, ModItems.class, ModEntities.class, ModMenus.class,
                ModBlockEntities.class, ModAttachments.class)) {
            for (Field field : owner.getFields()) {
                // `field.get(null)` reads the static value, and the pattern keeps only
                // DeferredHolder values, so other public fields such as item lists are skipped.
                if (field.get(null) instanceof DeferredHolder<?, ?> holder) {
                    // The field name is the failure message, so a failing assertion names the
                    // holder at fault.
                    assertEquals("oreslimes", holder.getId().getNamespace(), field.getName());
                    // `holder.get()` resolves the registered object, and the id it is actually
                    // registered under must equal the id the holder was declared with.
                    assertEquals(holder.getId(), registeredId(holder.get()), field.getName());
                    holders++;
                }
            }
        }
        // If reflection found no holders, every per-field assertion would be skipped and the test
        // would pass with nothing checked; the lower bound of 200 catches that.
        assertTrue(holders > 200, "holders found: " + holders);
    }

    @Test
    void creativeTabListsTheItemsInOrderUnderTheSlimyDiamondIcon() {
        CreativeModeTab tab = ModItems.ORE_SLIMES_TAB.get();
        // The tab has no display items until its contents are built with these parameters.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, true));
        // Only items and their order are compared, not stack counts, so a reordered or extra entry
        // fails the test.
        assertEquals(ModItems.ALL_CREATIVE_ITEMS.stream().map(Supplier::get).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(ModItems.SLIMY_DIAMOND.get(), tab.getIconItem().getItem());
        // The expected name is the raw key `itemGroup.oreslimes`, so this checks the key the tab
        // uses, not a translated title.
        assertEquals("itemGroup.oreslimes", tab.getDisplayName().getString());
    }

    @Test
    void testCommandNeedsGamemasterPermission() {
        // A newly constructed player stands for a user without operator rights; sending the
        // command straight to the dispatcher makes the refusal surface as a
        // CommandSyntaxException.
        ServerPlayer guest = new ServerPlayer(Launcher.server, Launcher.server.overworld(), "Guest");
        assertThrows(CommandSyntaxException.class, () -> Launcher.server.getCommands().getDispatcher()
                .execute("oreslimes_test registry", guest.createCommandSourceStack()));

        // `Launcher.player.messages` keeps growing across tests, so the count before the run marks
        // where this run's lines begin.
        int before = Launcher.player.messages.size();
        Launcher.run("oreslimes_test registry");
        List<String> lines = Launcher.player.messages.subList(before, Launcher.player.messages.size()).stream()
                .map(Component::getString).toList();
        // Twelve lines, with the summary last at index 11, leaves 11 lines before it, matching
        // passed=11.
        assertEquals(12, lines.size());
        assertEquals("[Ore Slimes Tests] Summary for registry: passed=11, failed=0, skipped=0", lines.get(11));
    }

    @Test
    void selfTestCommandPassesEverySuite() {
        int before = Launcher.player.messages.size();
        Launcher.run("oreslimes_test all");
        List<String> lines = Launcher.player.messages.subList(before, Launcher.player.messages.size()).stream()
                .map(Component::getString).toList();
        // Each suite prefix must start at least one PASS line, so a suite that reports nothing
        // fails even if the totals match.
        for (String suite : List.of("smoke.", "registry.", "entities.", "loot.", "recipes.", "mana.")) {
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("PASS: " + suite)), suite);
        }
        // 41 passed plus 1 skipped gives 42 result lines, and the summary makes 43.
        assertEquals(43, lines.size());
        assertEquals("[Ore Slimes Tests] Summary for all: passed=41, failed=0, skipped=1", lines.get(lines.size() - 1));
    }

    @SuppressWarnings("unchecked")
    private static Identifier registeredId(Object value) {
        // Registries are searched in this order and the first key found wins; the unchecked cast
        // to `Registry<Object>` lets any value be passed to `getKey`.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE,
                Registries.MENU, Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.Keys.ATTACHMENT_TYPES)) {
            Identifier id = ((Registry<Object>) BuiltInRegistries.registry(key)).getKey(value);
            // `getKey` gives null when the value is not in that registry, so the search moves on
            // to the next one.
            if (id != null) {
                return id;
            }
        }
        return null;
    }
}
