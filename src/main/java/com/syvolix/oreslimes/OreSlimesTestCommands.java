/*
 * Provides in-game self-checks behind a gamemaster-only command, one subcommand per suite. Each
 * subcommand goes through execute, which runs a suite and then prints and logs one summary line. A
 * suite wraps each check in runSafe, so a thrown exception becomes a FAIL instead of ending the
 * suite. report sends every result line to the command source as success or failure and mirrors it
 * to the logger. TestSummary counts the outcomes, and runAll adds the counts from every suite. The
 * checks look at registry keys, bundled data-resource text, constants, reflected method signatures
 * and one source file read from disk.
 */
package com.syvolix.oreslimes;

import com.syvolix.oreslimes.mana.ManaManager;
import com.syvolix.oreslimes.registry.ModAttachments;
import com.syvolix.oreslimes.registry.ModBlocks;
import com.syvolix.oreslimes.registry.ModEntities;
import com.syvolix.oreslimes.registry.ModItems;
import com.syvolix.oreslimes.registry.ModMenus;
import com.syvolix.oreslimes.world.OreSlimeSpawnRules;
import com.syvolix.oreslimes.world.OreSlimeWorldSpawner;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lightweight in-game smoke tests for the current Ore Slimes features.
 *
 * <p>Use <code>/oreslimes_test</code> in a world with one of:</p>
 * <pre>
 * /oreslimes_test all
 * /oreslimes_test smoke
 * /oreslimes_test registry
 * /oreslimes_test entities
 * /oreslimes_test loot
 * /oreslimes_test recipes
 * /oreslimes_test mana
 * </pre>
 */
public final class OreSlimesTestCommands {
	private static final Logger LOGGER = LoggerFactory.getLogger("OreSlimesTests");

	private OreSlimesTestCommands() {
	}

	public static void register(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	/**
	 * Each literal maps to one suite. The root node needs gamemaster permission, so players
	 * without that level cannot see or run any subcommand.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(
				Commands.literal("oreslimes_test")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.literal("all").executes(context -> execute(context.getSource(), "all", OreSlimesTestCommands::runAll)))
						.then(Commands.literal("smoke").executes(context -> execute(context.getSource(), "smoke", OreSlimesTestCommands::runSmoke)))
						.then(Commands.literal("registry").executes(context -> execute(context.getSource(), "registry", OreSlimesTestCommands::runRegistry)))
						.then(Commands.literal("entities").executes(context -> execute(context.getSource(), "entities", OreSlimesTestCommands::runEntities)))
						.then(Commands.literal("loot").executes(context -> execute(context.getSource(), "loot", OreSlimesTestCommands::runLoot)))
						.then(Commands.literal("recipes").executes(context -> execute(context.getSource(), "recipes", OreSlimesTestCommands::runRecipes)))
						.then(Commands.literal("mana").executes(context -> execute(context.getSource(), "mana", OreSlimesTestCommands::runMana)))
		);
	}

	/**
	 * A runner that throws outside runSafe still produces a summary, with one FAIL entry named
	 * after the suite.
	 */
	private static int execute(CommandSourceStack source, String suiteName, SuiteRunner runner) {
		TestSummary summary;
		try {
			summary = runner.run(source);
		} catch (Exception exception) {
			summary = new TestSummary();
			summary.add(report(source, TestStatus.FAIL, suiteName, "Unexpected exception: " + exception));
		}

		final String summaryLine = "[Ore Slimes Tests] Summary for " + suiteName + ": passed=" + summary.passed + ", failed=" + summary.failed + ", skipped=" + summary.skipped;
		source.sendSuccess(() -> Component.literal(summaryLine), false);
		LOGGER.info(summaryLine);
		// The result code is the failure count when anything failed, otherwise the pass count with
		// a floor of 1. Example: 3 passed and 2 failed returns 2, and 0 passed with 1 skipped
		// returns 1.
		return summary.failed > 0 ? summary.failed : Math.max(1, summary.passed);
	}

	/**
	 * This calls the suite methods directly rather than through execute, so the only summary
	 * printed is the combined one. Each test's own line is still reported as the suites run.
	 */
	private static TestSummary runAll(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.merge(runSmoke(source));
		summary.merge(runRegistry(source));
		summary.merge(runEntities(source));
		summary.merge(runLoot(source));
		summary.merge(runRecipes(source));
		summary.merge(runMana(source));
		return summary;
	}

	private static TestSummary runSmoke(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		// This always passes once this code runs, because loading this class already needs the
		// mod's classes to be present.
		summary.add(runSafe(source, "smoke.mod_class", () -> pass("OreSlimes mod class loaded")));
		summary.add(runSafe(source, "smoke.creative_tab",
				() -> ModItems.ORE_SLIMES_TAB.get() != null ? pass("Creative tab is bound") : fail("Creative tab missing")));
		summary.add(runSafe(source, "smoke.spawn_config_resource",
				() -> requireResourceExists(source, "neoforge/biome_modifier/add_ore_slime_spawns.json", "Biome modifier spawn config exists")));
		// When the method is absent, getDeclaredMethod throws NoSuchMethodException, and runSafe
		// records that as a FAIL carrying the exception text.
		summary.add(runSafe(source, "smoke.spawn_rule_hook",
				() -> OreSlimeSpawnRules.class.getDeclaredMethod("canNaturallySpawn", ServerLevelAccessor.class,
						EntitySpawnReason.class,
						BlockPos.class,
						RandomSource.class) != null
						? pass("OreSlimeSpawnRules exposes the natural-spawn slime chunk gate")
						: fail("Could not find the natural-spawn slime chunk gate")));
		summary.add(runSafe(source, "smoke.backup_spawner_class",
				() -> OreSlimeWorldSpawner.class.getDeclaredMethod("onServerTick", ServerTickEvent.Post.class) != null
						? pass("Backup superflat spawner class is available")
						: fail("Backup superflat spawner tick hook is missing")));
		return summary;
	}

	private static TestSummary runRegistry(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.add(runSafe(source, "registry.magic_shard", () -> requireBoundItem(ModItems.MAGIC_SHARD, "magic_shard")));
		summary.add(runSafe(source, "registry.magic_crystal", () -> requireBoundItem(ModItems.MAGIC_CRYSTAL, "magic_crystal")));
		summary.add(runSafe(source, "registry.magic_water_crystal", () -> requireBoundItem(ModItems.MAGIC_WATER_CRYSTAL, "magic_water_crystal")));
		summary.add(runSafe(source, "registry.magic_fire_crystal", () -> requireBoundItem(ModItems.MAGIC_FIRE_CRYSTAL, "magic_fire_crystal")));
		summary.add(runSafe(source, "registry.magic_health_crystal", () -> requireBoundItem(ModItems.MAGIC_HEALTH_CRYSTAL, "magic_health_crystal")));
		summary.add(runSafe(source, "registry.magic_water_wand", () -> requireBoundItem(ModItems.MAGIC_WATER_WAND, "magic_water_wand")));
		summary.add(runSafe(source, "registry.magic_fire_wand", () -> requireBoundItem(ModItems.MAGIC_FIRE_WAND, "magic_fire_wand")));
		summary.add(runSafe(source, "registry.slime_table", () -> requireBoundBlock(ModBlocks.SLIME_TABLE, "slime_table")));
		summary.add(runSafe(source, "registry.slimy_furnace", () -> requireBoundBlock(ModBlocks.SLIMY_FURNACE, "slimy_furnace")));
		summary.add(runSafe(source, "registry.slime_crafting_menu", () -> requireBoundMenu(ModMenus.SLIME_CRAFTING, "slime_crafting")));
		summary.add(runSafe(source, "registry.big_slime_chest_menu", () -> requireBoundMenu(ModMenus.BIG_SLIME_CHEST, "big_slime_chest")));
		return summary;
	}

	private static TestSummary runEntities(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.add(runSafe(source, "entities.stone_slime", () -> requireBoundEntity(ModEntities.STONE_SLIME, "stone_slime")));
		summary.add(runSafe(source, "entities.magic_slime", () -> requireBoundEntity(ModEntities.MAGIC_SLIME, "magic_slime")));
		summary.add(runSafe(source, "entities.plant_slime", () -> requireBoundEntity(ModEntities.PLANT_SLIME, "plant_slime")));
		summary.add(runSafe(source, "entities.mushroom_slime", () -> requireBoundEntity(ModEntities.MUSHROOM_SLIME, "mushroom_slime")));
		summary.add(runSafe(source, "entities.bee_slime", () -> requireBoundEntity(ModEntities.BEE_SLIME, "bee_slime")));
		summary.add(runSafe(source, "entities.magic_water_projectile", () -> requireBoundEntity(ModEntities.MAGIC_WATER_PROJECTILE, "magic_water_projectile")));
		// All three eggs must resolve to a non-null item for a pass. The chained && stops at the
		// first null.
		summary.add(runSafe(source, "entities.spawn_eggs", () -> {
			boolean allPresent = ModItems.STONE_SLIME_SPAWN_EGG.get() != null
					&& ModItems.MAGIC_SLIME_SPAWN_EGG.get() != null
					&& ModItems.BEE_SLIME_SPAWN_EGG.get() != null;
			return allPresent ? pass("Representative spawn eggs are bound") : fail("One or more representative spawn eggs were missing");
		}));
		// This check only looks for the substring bee_slime anywhere in the file, not for a
		// complete spawn entry.
		summary.add(runSafe(source, "entities.spawn_config_readable",
				() -> requireResourceContains(source, "neoforge/biome_modifier/add_ore_slime_spawns.json", "bee_slime", "Biome modifier includes Ore Slime spawn entries")));
		// Both helpers must be declared with exactly these parameter types. A missing one throws,
		// so the check fails through runSafe.
		summary.add(runSafe(source, "entities.slime_chunk_restriction", () -> {
			boolean hasHook = OreSlimeSpawnRules.class.getDeclaredMethod("isInSlimeChunk", ServerLevelAccessor.class, BlockPos.class) != null
					&& OreSlimeSpawnRules.class.getDeclaredMethod("canSpawnFromBackupSpawner", ServerLevelAccessor.class, BlockPos.class) != null;
			return hasHook ? pass("Slime chunk restriction helpers exist for natural and backup spawning") : fail("Missing slime chunk restriction helper methods");
		}));
		return summary;
	}

	private static TestSummary runLoot(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.add(runSafe(source, "loot.magic_slime_magic_shard",
				() -> requireResourceContains(source, "loot_table/entities/magic_slime.json", "oreslimes:magic_shard", "Magic Slime loot drops Magic Shards")));
		summary.add(runSafe(source, "loot.bee_slime_honey_block",
				() -> requireResourceContains(source, "loot_table/entities/bee_slime.json", "minecraft:honey_block", "Bee Slime loot includes Honey Block")));
		summary.add(runSafe(source, "loot.bee_slime_honeycomb",
				() -> requireResourceContains(source, "loot_table/entities/bee_slime.json", "minecraft:honeycomb", "Bee Slime loot includes Honeycomb")));
		// The expected text includes the quotes and the single space after the colon, so
		// reformatting the JSON fails this check even if the value is unchanged.
		summary.add(runSafe(source, "loot.bee_slime_honeycomb_chance",
				() -> requireResourceContains(source, "loot_table/entities/bee_slime.json", "\"chance\": 0.33", "Bee Slime Honeycomb drop chance is configured")));
		summary.add(runSafe(source, "loot.slime_table_exists",
				() -> requireResourceExists(source, "loot_table/blocks/slime_table.json", "Slime Table loot table exists")));
		summary.add(runSafe(source, "loot.slimy_furnace_exists",
				() -> requireResourceExists(source, "loot_table/blocks/slimy_furnace.json", "Slimy Furnace loot table exists")));
		return summary;
	}

	private static TestSummary runRecipes(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.add(runSafe(source, "recipes.magic_shard_to_crystal",
				() -> requireResourceContains(source, "recipe/magic_shard_to_crystal.json", "oreslimes:magic_crystal", "Magic Shard to Magic Crystal recipe exists")));
		summary.add(runSafe(source, "recipes.popped_slime",
				() -> requireResourceContains(source, "recipe/popped_slime_from_slime_kernel.json", "oreslimes:popped_slime", "Popped Slime recipe exists")));
		summary.add(runSafe(source, "recipes.slime_table",
				() -> requireResourceContains(source, "recipe/slime_table.json", "oreslimes:slime_table", "Slime Table recipe exists")));
		summary.add(runSafe(source, "recipes.slimy_furnace",
				() -> requireResourceContains(source, "recipe/slimy_furnace.json", "oreslimes:slimy_furnace", "Slimy Furnace recipe exists")));
		return summary;
	}

	private static TestSummary runMana(CommandSourceStack source) {
		TestSummary summary = new TestSummary();
		summary.add(runSafe(source, "mana.attachment_bound",
				() -> ModAttachments.PLAYER_MANA.get() != null ? pass("Player mana attachment type is bound") : fail("Player mana attachment type was null")));
		// Each mana check compares a constant with an exact expected value, so changing the
		// constant also needs the expected number here updated.
		summary.add(runSafe(source, "mana.max_mana",
				() -> ManaManager.MAX_MANA == 30 ? pass("ManaManager MAX_MANA matches the 30-shot target") : fail("MAX_MANA is " + ManaManager.MAX_MANA + ", expected 30")));
		// 30 mana with one point every 80 ticks is 2400 ticks for an empty-to-full refill, which
		// at 20 ticks per second is 120 seconds.
		summary.add(runSafe(source, "mana.regen_interval",
				() -> ManaManager.MANA_REGEN_INTERVAL_TICKS == 80 ? pass("Mana regenerates every 80 ticks for an about-two-minute refill") : fail("MANA_REGEN_INTERVAL_TICKS is " + ManaManager.MANA_REGEN_INTERVAL_TICKS + ", expected 80")));
		summary.add(runSafe(source, "mana.wand_cost",
				() -> ManaManager.WAND_CAST_COST == 1 ? pass("Wand cast cost is 1 mana, matching the 30-shot target") : fail("WAND_CAST_COST is " + ManaManager.WAND_CAST_COST + ", expected 1")));
		summary.add(runSafe(source, "mana.show_when_wand_or_armor",
				() -> ManaManager.class.getDeclaredMethod("shouldShowMana", Player.class) != null ? pass("Mana HUD visibility helper exists for wand/armor checks") : fail("Mana HUD visibility helper is missing")));
		// This is a plain text match on the source file, so rewording that expression breaks the
		// check even when the behaviour stays the same.
		summary.add(runSafe(source, "mana.recharge_visibility_logic", () -> {
			String managerSource = readJavaSource("mana/ManaManager.java");
			return managerSource.contains("getMana(player) < MAX_MANA") ? pass("Mana HUD stays visible while mana is recharging below full") : fail("Mana HUD recharge visibility logic was not found");
		}));
		// This check is reported as SKIPPED and so never affects the failed count or the command's
		// return value.
		summary.add(runSafe(source, "mana.player_runtime_check", () -> skipped("Live player attachment synchronization checks still need an in-world command invocation as an actual player")));
		return summary;
	}

	/**
	 * The whole id is compared, in the mod's namespace: a key of someothermod:magic_shard fails.
	 */
	private static TestResult requireBoundItem(Supplier<? extends Item> holder, String expectedPath) {
		var item = holder.get();
		// The key is looked up from the object the holder returns, so the check confirms that
		// object really sits in the item registry under the expected id.
		var key = BuiltInRegistries.ITEM.getKey(item);
		return Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, expectedPath).equals(key) ? pass("Item " + key + " is registered and bound") : fail("Expected item " + OreSlimes.MOD_ID + ":" + expectedPath + " but resolved " + key);
	}

	/**
	 * Blocks, entities and menus follow the same rule as items: the full id in the mod's namespace
	 * must equal the registry key of the object the holder returns.
	 */
	private static TestResult requireBoundBlock(Supplier<? extends Block> holder, String expectedPath) {
		var block = holder.get();
		var key = BuiltInRegistries.BLOCK.getKey(block);
		return Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, expectedPath).equals(key) ? pass("Block " + key + " is registered and bound") : fail("Expected block " + OreSlimes.MOD_ID + ":" + expectedPath + " but resolved " + key);
	}

	private static TestResult requireBoundEntity(Supplier<? extends EntityType<?>> holder, String expectedPath) {
		var type = holder.get();
		var key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
		return Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, expectedPath).equals(key) ? pass("Entity " + key + " is registered and bound") : fail("Expected entity " + OreSlimes.MOD_ID + ":" + expectedPath + " but resolved " + key);
	}

	private static TestResult requireBoundMenu(Supplier<? extends MenuType<?>> holder, String expectedPath) {
		var type = holder.get();
		var key = BuiltInRegistries.MENU.getKey(type);
		return Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, expectedPath).equals(key) ? pass("Menu " + key + " is registered and bound") : fail("Expected menu " + OreSlimes.MOD_ID + ":" + expectedPath + " but resolved " + key);
	}

	/**
	 * The id becomes oreslimes plus the path, looked up in the server resource manager. A missing
	 * file yields a normal FAIL with its id, not an exception.
	 */
	private static TestResult requireResourceExists(CommandSourceStack source, String path, String details) throws IOException {
		var id = Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, path);
		return source.getServer().getResourceManager().getResource(id).isPresent() ? pass(details) : fail("Missing resource " + id);
	}

	/**
	 * Unlike requireResourceExists, a missing file throws IOException here, and runSafe reports it
	 * as a FAIL whose details hold the exception text.
	 */
	private static TestResult requireResourceContains(CommandSourceStack source, String path, String expectedText, String details) throws IOException {
		var id = Identifier.fromNamespaceAndPath(OreSlimes.MOD_ID, path);
		// try-with-resources closes the stream on both the match and no-match paths.
		try (InputStream stream = source.getServer().getResourceManager().getResource(id).orElseThrow(() -> new IOException("Missing resource " + id)).open()) {
			// The whole file is decoded as UTF-8 and searched as raw text, so the match depends on
			// formatting as well as content.
			String text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
			return text.contains(expectedText) ? pass(details) : fail("Resource " + id + " did not contain expected text: " + expectedText);
		}
	}

	private static String readJavaSource(String packageRelativePath) throws IOException {
		// The relative path resolves against the server process's working directory. Example:
		// mana/ManaManager.java becomes src/main/java/com/syvolix/oreslimes/mana/ManaManager.java.
		// It is only found when that directory contains this source tree; otherwise readString
		// throws and the check fails.
		Path path = Path.of("src", "main", "java", "com", "syvolix", "oreslimes").resolve(packageRelativePath);
		return Files.readString(path, StandardCharsets.UTF_8);
	}

	/**
	 * This is the one place a check's exception is caught, so every check produces exactly one
	 * reported line and one TestResult.
	 */
	private static TestResult runSafe(CommandSourceStack source, String testName, CheckedSupplier supplier) {
		try {
			return report(source, supplier.get(), testName);
		} catch (Exception exception) {
			return report(source, TestStatus.FAIL, testName, exception.toString());
		}
	}

	/**
	 * The helper results carry an empty name, and this overload replaces it with the test name
	 * while keeping the status and details.
	 */
	private static TestResult report(CommandSourceStack source, TestResult result, String testName) {
		return report(source, result.status(), testName, result.details());
	}

	/**
	 * FAIL goes to sendFailure and a warn log. PASS and SKIPPED both go through sendSuccess and
	 * info, and the false flag keeps them from being broadcast to other operators.
	 */
	private static TestResult report(CommandSourceStack source, TestStatus status, String testName, String details) {
		final String line = status.name() + ": " + testName + " - " + details;
		if (status == TestStatus.FAIL) {
			source.sendFailure(Component.literal(line));
			LOGGER.warn("[Ore Slimes Tests] {}", line);
		} else {
			source.sendSuccess(() -> Component.literal(line), false);
			LOGGER.info("[Ore Slimes Tests] {}", line);
		}
		return new TestResult(status, testName, details);
	}

	/**
	 * The name is left empty because report supplies it. Results built here are only complete once
	 * they have passed through report.
	 */
	private static TestResult pass(String details) {
		return new TestResult(TestStatus.PASS, "", details);
	}

	private static TestResult fail(String details) {
		return new TestResult(TestStatus.FAIL, "", details);
	}

	private static TestResult skipped(String details) {
		return new TestResult(TestStatus.SKIPPED, "", details);
	}

	/**
	 * TestSummary.add switches on every constant, so a new status would need a matching counter
	 * there.
	 */
	private enum TestStatus {
		PASS,
		FAIL,
		SKIPPED
	}

	/**
	 * The name field is empty when the result comes from pass, fail or skipped, and holds the test
	 * name once report has run.
	 */
	private record TestResult(TestStatus status, String name, String details) {
	}

	/**
	 * This lets each suite method be passed to execute as a method reference.
	 */
	private interface SuiteRunner {
		TestSummary run(CommandSourceStack source);
	}

	/**
	 * Unlike Supplier, this may throw checked exceptions such as IOException or
	 * NoSuchMethodException, which is what lets runSafe catch them.
	 */
	private interface CheckedSupplier {
		TestResult get() throws Exception;
	}

	/**
	 * This is a mutable tally, built per suite and then merged. It is never shared across command
	 * runs because each suite creates a new one.
	 */
	private static final class TestSummary {
		private int passed;
		private int failed;
		private int skipped;

		/**
		 * Only the status is counted, so the name and details are dropped once the result has been
		 * reported.
		 */
		private void add(TestResult result) {
			switch (result.status()) {
				case PASS -> passed++;
				case FAIL -> failed++;
				case SKIPPED -> skipped++;
			}
		}

		/**
		 * Adds the other tally's counts into this one and leaves the other tally unchanged, so
		 * runAll's totals equal the sum over all suites.
		 */
		private void merge(TestSummary other) {
			this.passed += other.passed;
			this.failed += other.failed;
			this.skipped += other.skipped;
		}
	}
}
