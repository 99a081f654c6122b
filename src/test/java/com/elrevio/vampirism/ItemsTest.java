/*
 * Exercises the hunter's almanac, the crafting gate on the result slot, the stake's damage, the
 * garlic necklace in a Curios slot, and the progenitor fang, plus tooltips and potion
 * registrations. Everything runs on a dedicated-server host with player Van. RECIPES maps the
 * almanac's display names to recipe paths, and ships() says which of them reach the recipe book.
 * Learned state lives in two places the tests check: the almanac's learned_recipes string and the
 * player's recipe book. The gate accepts either one.
 */
package com.elrevio.vampirism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.abilities.VampireAbilityManager;
import com.elrevio.vampirism.common.abilities.VampireAbilityManager.VampireAbility;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import com.elrevio.vampirism.common.init.ModPotions;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

// The hunter's items and the fang, used as the host hands them to the mod.
class ItemsTest {
    /**
     * Six entries, matching the "x/6" counts the almanac reports. Keys are the exact names shown
     * in chat; values are the recipe paths in the mod namespace.
     */
    private static final Map<String, String> RECIPES = Map.of("Light Collector", "light_collector",
            "Iron Studded Stake", "iron_studded_stake", "Garlic Clove Necklace", "garlic_clove_necklace",
            "Light-Touched Water", "light_touched_water", "Concentrated Garlic", "concentrated_garlic",
            "Light Essence Splash Potion", "light_essence_splash_potion");

    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer van = TestHost.join(server, "Van");

    /**
     * Builds the recipe key for a path in the mod's namespace, the form the recipe book stores.
     */
    private static ResourceKey<Recipe<?>> recipe(String path) {
        return ResourceKey.create(Registries.RECIPE, Vampirism.id(path));
    }

    // Awarded only when the recipe ships; concentrated garlic and the splash potion have none.
    private static boolean ships(String name) {
        // Four of the six names ship; these two are learned in the almanac without a recipe book
        // entry.
        return !name.equals("Concentrated Garlic") && !name.equals("Light Essence Splash Potion");
    }

    /**
     * The stack goes into the main hand first because Item.use acts on the item held in the given
     * hand.
     */
    private static InteractionResult use(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private static List<String> tooltip(Item item) {
        List<String> lines = new ArrayList<>();
        // Uses the empty context and default display, and flattens each line with getString so
        // tests compare plain text.
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    /**
     * learned is a comma-separated list of display names, such as "Iron Studded Stake,Light
     * Collector", stored under learned_recipes in the stack's custom data.
     */
    private static ItemStack almanac(String learned) {
        ItemStack stack = new ItemStack(ModItems.HUNTERS_ALMANAC.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("learned_recipes", learned);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /**
     * The gate acts in onTake of a fresh result slot. The returned stack is emptied when crafting
     * is refused and keeps count 1 when allowed.
     */
    private ItemStack craft(ServerPlayer player, Item item) {
        ItemStack result = new ItemStack(item);
        new ResultSlot().onTake(player, result);
        return result;
    }

    @Test
    void almanacTeachesOneRecipeAndCrumbles() {
        ItemStack stack = new ItemStack(ModItems.HUNTERS_ALMANAC.get());
        assertEquals(InteractionResult.SUCCESS, use(van, stack));
        // The test does not fix which recipe is taught. It reads the name back from the first
        // message and checks it against RECIPES and ships().
        String learned = van.messages.get(0).replace("You have learned how to craft: ", "");
        assertEquals("Recipes learned: 1/6", van.messages.get(1));
        assertEquals("The almanac's pages flutter away as the knowledge transfers to your mind", van.messages.get(2));
        assertTrue(stack.isEmpty());
        // A name that does not ship must not appear in the recipe book.
        assertEquals(ships(learned), van.getRecipeBook().contains(recipe(RECIPES.get(learned))), learned);
    }

    @Test
    void almanacRulesWhenAllAreLearned() {
        // A creative player's almanac stays and learns each recipe once
        van.creative = true;
        ItemStack stack = new ItemStack(ModItems.HUNTERS_ALMANAC.get());
        // Six creative uses learn all six names, one per use, and the stack is never spent.
        for (int i = 0; i < 6; i++) {
            use(van, stack);
        }
        assertEquals("Recipes learned: 6/6", van.messages.get(van.messages.size() - 1));
        RECIPES.forEach((name, path) -> assertEquals(ships(name), van.getRecipeBook().contains(recipe(path)), path));
        van.messages.clear();
        // A seventh use sends only the all-learned message and keeps the stack at 1.
        use(van, stack);
        assertEquals(List.of("You have learned all the recipes in this almanac"), van.messages);
        assertEquals(1, stack.getCount());
        // The last missing recipe is learned and the almanac crumbles
        ServerPlayer steve = TestHost.join(server, "Steve");
        // Five of six names are learned. The use teaches Light Collector, the one left, and this
        // survival almanac is spent with the crumble message instead of the single-learn one.
        ItemStack nearlyDone = almanac("Iron Studded Stake,Garlic Clove Necklace,Light-Touched Water,Concentrated Garlic,Light Essence Splash Potion");
        use(steve, nearlyDone);
        assertEquals(List.of("You have learned how to craft: Light Collector", "Recipes learned: 6/6",
                "The almanac crumbles to dust, its knowledge transferred"), steve.messages);
        assertTrue(nearlyDone.isEmpty());
        assertTrue(steve.getRecipeBook().contains(recipe("light_collector")));
    }

    @Test
    void craftingGateNeedsTheAlmanacOrTheRecipeBook() {
        // With neither an almanac nor a recipe book entry, the collector's result is emptied. The
        // player is told why and which recipe is needed.
        assertTrue(craft(van, ModItems.LIGHT_COLLECTOR_ITEM.get()).isEmpty());
        assertEquals(List.of("You need to learn this recipe from a Hunter's Almanac first!", "Required recipe: Light Collector"), van.messages);
        // An almanac whose list names the item opens crafting from elsewhere in the inventory:
        // slot 5 here, slot 0 in the next test.
        van.getInventory().setItem(5, almanac("Iron Studded Stake,Light Collector"));
        assertEquals(1, craft(van, ModItems.LIGHT_COLLECTOR_ITEM.get()).getCount());
        ServerPlayer steve = TestHost.join(server, "Steve");
        // A recipe book entry alone also opens a shipping recipe.
        steve.getRecipeBook().add(recipe("garlic_clove_necklace"));
        assertEquals(1, craft(steve, ModItems.GARLIC_CLOVE_NECKLACE.get()).getCount());
    }

    @Test
    void craftingGateRules() {
        // A recipe book entry counts only for a recipe that ships
        van.getRecipeBook().add(recipe("concentrated_garlic"));
        // Concentrated garlic does not ship, so its recipe book entry does not open the craft.
        assertTrue(craft(van, ModItems.CONCENTRATED_GARLIC.get()).isEmpty());
        // Another learned recipe does not open this one; unrestricted items pass
        van.getInventory().setItem(0, almanac("Light Collector"));
        // The almanac lists only Light Collector, so the stake is refused, and the last message
        // names the stake.
        assertTrue(craft(van, ModItems.IRON_STUDDED_STAKE.get()).isEmpty());
        assertEquals("Required recipe: Iron Studded Stake", van.messages.get(van.messages.size() - 1));
        // Garlic and the almanac itself pass the gate without any learned recipe.
        assertEquals(1, craft(van, ModItems.GARLIC.get()).getCount());
        assertEquals(1, craft(van, ModItems.HUNTERS_ALMANAC.get()).getCount());
    }

    @Test
    void stakeHitsVampiresEightHarder() {
        ServerPlayer alex = TestHost.join(server, "Alex");
        ServerPlayer steve = TestHost.join(server, "Steve");
        TestHost.data(alex).setVampire(true);
        // Ticked once so the new vampire starts at 24 health before the hits.
        TestHost.tick(server, 1);
        van.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.IRON_STUDDED_STAKE.get()));
        van.attack(alex);
        van.attack(steve);
        // The stake deals 2 to anyone and 8 more to a vampire: 24 − 2 − 8 for Alex, 20 − 2 for the
        // mortal Steve.
        assertEquals(24 - 2 - 8, alex.getHealth());
        assertEquals(20 - 2, steve.getHealth());
        assertEquals(List.of("Devastating against vampires", "Nearly useless against anything else"),
                tooltip(ModItems.IRON_STUDDED_STAKE.get()));
    }

    @Test
    void necklaceInCuriosSlotGivesGarlicAndProtects() {
        ServerPlayer alex = TestHost.join(server, "Alex");
        VampireCapabilityImpl vampire = TestHost.data(alex);
        vampire.setLevel(2);
        vampire.setVampire(true);
        // The necklace goes into Van's "necklace" Curios slot through the Curios API.
        CuriosApi.getCuriosInventory(van).orElseThrow().equip("necklace", new ItemStack(ModItems.GARLIC_CLOVE_NECKLACE.get()));
        // Worn before any tick: the necklace itself protects
        VampireAbilityManager.useAbility(alex, VampireAbility.DRAIN_BLOOD);
        VampireAbilityManager.useAbility(alex, VampireAbility.INFECT);
        // Two uses give three messages: draining is refused for garlic, and infecting reports
        // garlic protection and then the infect failure. Blood stays at its maximum, and Van is
        // not infected.
        assertEquals(List.of("The target is protected by garlic", "The target is protected by garlic", "Cannot infect this target"), alex.messages);
        assertEquals(vampire.getMaxBlood(), vampire.getBlood());
        assertFalse(van.hasEffect(ModEffects.VAMPIRISM));
        // After one tick the worn necklace also puts the garlic effect on Van.
        TestHost.tick(server, 1);
        assertTrue(van.hasEffect(ModEffects.GARLIC));
        assertEquals("Equip in neck slot", tooltip(ModItems.GARLIC_CLOVE_NECKLACE.get()).get(2));
        // With "curios" gone from the mod list, the third tooltip line says Curios is required.
        // The finally restores the entry even if the assertion fails, so later tests still see
        // Curios loaded.
        ModList.get().mods.remove("curios");
        try {
            assertEquals(List.of("Prevents vampire infection and draining", "Constantly applies garlic effect",
                    "Requires Curios API for neck slot"), tooltip(ModItems.GARLIC_CLOVE_NECKLACE.get()));
        } finally {
            ModList.get().mods.add("curios");
        }
    }

    @Test
    void progenitorFangMakesGenerationZeroVampire() {
        ServerPlayer alex = TestHost.join(server, "Alex");
        // Generation 3 before use; the fang resets it to 0 and turns the player into a level-1
        // vampire with 25 blood and 24 max health. The fang is spent and a vampire data sync is
        // sent.
        TestHost.data(alex).setGeneration(3);
        ItemStack fang = new ItemStack(ModItems.PROGENITOR_FANG.get());
        assertEquals(InteractionResult.SUCCESS, use(alex, fang));
        VampireCapabilityImpl data = TestHost.data(alex);
        assertTrue(data.isVampire());
        assertEquals(0, data.getGeneration());
        assertEquals(1, data.getLevel());
        assertEquals(25, data.getBlood());
        assertEquals(24, alex.getMaxHealth());
        assertEquals(24, alex.getHealth());
        assertTrue(fang.isEmpty());
        assertTrue(alex.messages.contains("You rise as a creature of the night..."));
        assertTrue(TestHost.sent("Alex <- vampire_data_sync"));
        assertEquals(List.of("A fang from a slain vampire", "Can be used to craft a Hunter's Almanac"), tooltip(ModItems.VAMPIRE_FANG.get()));
        assertEquals("Pure concentrated sunlight", tooltip(ModItems.LIGHT_ESSENCE.get()).get(0));
        assertEquals("Concentrated essence of garlic", tooltip(ModItems.CONCENTRATED_GARLIC.get()).get(0));
        // The progenitor fang's tooltip has three lines.
        assertEquals(3, tooltip(ModItems.PROGENITOR_FANG.get()).size());
        // The mod's "garlic" potion carries the GARLIC effect first, and "light_essence" is the
        // registered light essence potion.
        assertEquals(ModEffects.GARLIC, BuiltInRegistries.POTION.getValue(Vampirism.id("garlic")).getEffects().get(0).getEffect());
        assertEquals(ModPotions.LIGHT_ESSENCE_POTION.value(), BuiltInRegistries.POTION.getValue(Vampirism.id("light_essence")));
    }

    @Test
    void progenitorFangLeavesVampiresAndGhoulsAndStaysForCreative() {
        ServerPlayer alex = TestHost.join(server, "Alex");
        TestHost.data(alex).setGhoul(true);
        ItemStack fang = new ItemStack(ModItems.PROGENITOR_FANG.get());
        // A ghoul cannot use the fang: PASS, and Alex stays mortal.
        assertEquals(InteractionResult.PASS, use(alex, fang));
        assertFalse(TestHost.data(alex).isVampire());
        VampireCapabilityImpl vampire = TestHost.data(van);
        vampire.setVampire(true);
        vampire.setLevel(4);
        vampire.setGeneration(2);
        // An existing vampire gets PASS too: level 4 and generation 2 are untouched and the fang
        // is not spent.
        assertEquals(InteractionResult.PASS, use(van, fang));
        assertEquals(4, vampire.getLevel());
        assertEquals(2, vampire.getGeneration());
        assertEquals(1, fang.getCount());
        ServerPlayer steve = TestHost.join(server, "Steve");
        steve.creative = true;
        // Creative Steve becomes a vampire, yet the fang stays at count 1.
        use(steve, fang);
        assertTrue(TestHost.data(steve).isVampire());
        assertEquals(1, fang.getCount());
    }
}
