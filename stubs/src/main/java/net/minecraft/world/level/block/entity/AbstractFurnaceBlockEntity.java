// Stand-in for Minecraft's AbstractFurnaceBlockEntity: input, fuel and result slots; the server tick burns fuel and cooks minecraft:smelting recipes read from data/*/recipe/*.json.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_RESULT = 2;
    private static Map<Item, SmeltingRecipe> smeltingRecipes;
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private final RecipeType<?> recipeType;
    int litTimeRemaining;
    int litTotalTime;
    int cookingTimer;
    int cookingTotalTime;
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> litTimeRemaining;
                case 1 -> litTotalTime;
                case 2 -> cookingTimer;
                default -> cookingTotalTime;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> litTimeRemaining = value;
                case 1 -> litTotalTime = value;
                case 2 -> cookingTimer = value;
                default -> cookingTotalTime = value;
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState, RecipeType<?> recipeType) {
        super(type, pos, blockState);
        this.recipeType = recipeType;
    }

    public record SmeltingRecipe(ItemStack result, int cookingTime) {
    }

    public boolean isLit() {
        return litTimeRemaining > 0;
    }

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        boolean wasLit = furnace.isLit();
        boolean changed = false;
        if (furnace.isLit()) furnace.litTimeRemaining--;
        ItemStack input = furnace.items.get(SLOT_INPUT);
        ItemStack fuel = furnace.items.get(SLOT_FUEL);
        ItemStack result = furnace.items.get(SLOT_RESULT);
        SmeltingRecipe recipe = input.isEmpty() ? null : recipes().get(input.getItem());
        boolean canCook = recipe != null && (result.isEmpty() || ItemStack.isSameItemSameComponents(result, recipe.result())
                && result.getCount() + recipe.result().getCount() <= result.getMaxStackSize());
        if (canCook && !furnace.isLit()) {
            int burnTime = fuel.getBurnTime(furnace.recipeType, FuelValues.vanillaBurnTimes());
            if (burnTime > 0) {
                furnace.litTimeRemaining = burnTime;
                furnace.litTotalTime = burnTime;
                // Only the stack shrinks here; Minecraft also puts the fuel's crafting remainder,
                // such as the empty bucket left by a lava bucket, into the fuel slot.
                fuel.shrink(1);
                changed = true;
            }
        }
        if (canCook && furnace.isLit()) {
            furnace.cookingTotalTime = recipe.cookingTime();
            if (++furnace.cookingTimer >= furnace.cookingTotalTime) {
                furnace.cookingTimer = 0;
                if (result.isEmpty()) furnace.items.set(SLOT_RESULT, recipe.result().copy());
                else result.grow(recipe.result().getCount());
                // Minecraft also records the finished recipe so experience can be paid out later;
                // nothing is recorded here.
                input.shrink(1);
            }
            changed = true;
        } else if (furnace.cookingTimer > 0) {
            // Progress drops to zero at once here; in Minecraft an unlit furnace loses 2 ticks of
            // progress per tick instead.
            furnace.cookingTimer = 0;
            changed = true;
        }
        if (wasLit != furnace.isLit() && state.hasProperty(AbstractFurnaceBlock.LIT)) {
            level.setBlock(pos, state.setValue(AbstractFurnaceBlock.LIT, furnace.isLit()), 3);
        }
        if (changed) furnace.setChanged();
    }

    /**
     * Recipes come from JSON files under data/ on the class path, read once and shared by all
     * furnaces; Minecraft takes them from the server's recipe manager, which data packs can
     * change.
     */
    public static Map<Item, SmeltingRecipe> recipes() {
        if (smeltingRecipes == null) {
            smeltingRecipes = new HashMap<>();
            try {
                for (URL url : Collections.list(AbstractFurnaceBlockEntity.class.getClassLoader().getResources("data"))) {
                    URI uri = url.toURI();
                    Path root = uri.getScheme().equals("jar") ? jarFileSystem(uri).getPath("/data") : Path.of(uri);
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(file -> file.toString().endsWith(".json") && root.relativize(file).getNameCount() == 3
                                && root.relativize(file).getName(1).toString().equals("recipe")).toList()) {
                            readSmeltingRecipe(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                        }
                    }
                }
            } catch (IOException | URISyntaxException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return smeltingRecipes;
    }

    private static FileSystem jarFileSystem(URI uri) throws IOException {
        try {
            return FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException exception) {
            return FileSystems.getFileSystem(uri);
        }
    }

    private static void readSmeltingRecipe(JsonObject json) {
        // Only smelting recipes load, so blast furnaces and smokers here cook smelting recipes;
        // Minecraft gives them their own recipe types.
        if (!Identifier.parse(json.get("type").getAsString()).toString().equals("minecraft:smelting")) return;
        JsonElement resultJson = json.get("result");
        String resultId = resultJson.isJsonObject() ? resultJson.getAsJsonObject().get("id").getAsString() : resultJson.getAsString();
        int count = resultJson.isJsonObject() && resultJson.getAsJsonObject().has("count") ? resultJson.getAsJsonObject().get("count").getAsInt() : 1;
        Item resultItem = BuiltInRegistries.ITEM.getValue(Identifier.parse(resultId));
        int cookingTime = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200;
        JsonElement ingredient = json.get("ingredient");
        for (JsonElement entry : ingredient.isJsonArray() ? ingredient.getAsJsonArray().asList() : List.of(ingredient)) {
            String id = entry.isJsonObject() ? entry.getAsJsonObject().get("item").getAsString() : entry.getAsString();
            Item input = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
            if (input != null && resultItem != null) smeltingRecipes.put(input, new SmeltingRecipe(new ItemStack(resultItem, count), cookingTime));
        }
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Minecraft also lets an empty bucket into the fuel slot; this check does not.
        return slot == SLOT_INPUT || slot == SLOT_FUEL && stack.getBurnTime(recipeType, FuelValues.vanillaBurnTimes()) > 0;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        litTimeRemaining = input.getIntOr("lit_time_remaining", 0);
        litTotalTime = input.getIntOr("lit_total_time", 0);
        cookingTimer = input.getIntOr("cooking_time_spent", 0);
        cookingTotalTime = input.getIntOr("cooking_total_time", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
        output.putInt("lit_time_remaining", litTimeRemaining);
        output.putInt("lit_total_time", litTotalTime);
        output.putInt("cooking_time_spent", cookingTimer);
        output.putInt("cooking_total_time", cookingTotalTime);
    }
}
