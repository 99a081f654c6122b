// Stand-in of Minecraft's Block: its state definition, default state, item and loot.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        StateDefinition<Block, BlockState> stateDefinition = builder.create();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        stateDefinition.getProperties().forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    // Host side: rolls the shipped loot table data/<ns>/loot_table/blocks/<path>.json. Understood: pools with
    // rolls, minecraft:item entries and minecraft:block_state_property conditions; each roll takes one passing entry.
    public static List<ItemStack> getDrops(BlockState state, RandomSource random) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        List<ItemStack> drops = new ArrayList<>();
        try (InputStream in = Block.class.getClassLoader().getResourceAsStream(
                "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json")) {
            if (in == null) {
                return drops;
            }
            // Rolls must be a plain int, and bonus rolls, weights and functions are ignored, so
            // each passing entry is equally likely and drops one item; Minecraft's loot tables
            // honour all of these.
            for (JsonElement element : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = element.getAsJsonObject();
                for (int roll = passes(pool, state) ? pool.get("rolls").getAsInt() : 0; roll > 0; roll--) {
                    List<JsonObject> entries = new ArrayList<>();
                    pool.getAsJsonArray("entries").forEach(e -> {
                        if (passes(e.getAsJsonObject(), state)) entries.add(e.getAsJsonObject());
                    });
                    if (entries.isEmpty()) continue;
                    JsonObject entry = entries.get(random.nextInt(entries.size()));
                    if (!entry.get("type").getAsString().equals("minecraft:item")) {
                        throw new IllegalArgumentException("Loot entry type not stood in: " + entry.get("type"));
                    }
                    drops.add(new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(entry.get("name").getAsString()))));
                }
            }
            return drops;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean passes(JsonObject holder, BlockState state) {
        if (!holder.has("conditions")) {
            return true;
        }
        for (JsonElement element : holder.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (!condition.get("condition").getAsString().equals("minecraft:block_state_property")) {
                throw new IllegalArgumentException("Loot condition not stood in: " + condition.get("condition"));
            }
            if (BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse(condition.get("block").getAsString())) != state.getBlock()) {
                return false;
            }
            // A block_state_property condition without properties fails here with a null pointer,
            // while in Minecraft properties is optional.
            for (Map.Entry<String, JsonElement> property : condition.getAsJsonObject("properties").entrySet()) {
                if (state.values().entrySet().stream().noneMatch(v -> v.getKey().getName().equals(property.getKey())
                        && v.getValue().toString().equals(property.getValue().getAsString()))) {
                    return false;
                }
            }
        }
        return true;
    }
}
