/*
 * Data generator that writes one language file mapping translation keys to display text. It covers
 * item and block names, effect and potion names, keybind labels, chat messages, status screen
 * labels, capstone names, tooltip lines and advancement texts. Item and block keys come from
 * registry ids through addItem and addBlock. Every other key is written out in full, so it must
 * match the key that the code looking it up builds. Entries containing %s are format strings,
 * whose placeholders are filled from the arguments passed with the translatable component.
 */
package com.elrevio.vampirism.common.data;

import com.elrevio.vampirism.common.init.ModBlocks;
import com.elrevio.vampirism.common.init.ModItems;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

public class VampirismLanguageProvider extends LanguageProvider {
    
    public VampirismLanguageProvider(PackOutput output, String locale) {
        // The namespace is fixed to vampirism. Each instance writes the file for the locale it is
        // given, and every string below is English text.
        super(output, "vampirism", locale);
    }
    
    @Override
    protected void addTranslations() {
        // Items
        addItem(ModItems.PROGENITOR_FANG, "Progenitor Fang");
        addItem(ModItems.VAMPIRE_FANG, "Vampire Fang");
        addItem(ModItems.HUNTERS_ALMANAC, "Hunter's Almanac");
        addItem(ModItems.VAMPIRE_BLOOD, "Vampire Blood");
        addItem(ModItems.LIGHT_TOUCHED_WATER, "Light-Touched Water");
        addItem(ModItems.LIGHT_ESSENCE, "Light Essence");
        addItem(ModItems.CONCENTRATED_GARLIC, "Concentrated Garlic");
        addItem(ModItems.IRON_STUDDED_STAKE, "Iron Studded Stake");
        addItem(ModItems.GARLIC_CLOVE_NECKLACE, "Garlic Clove Necklace");
        addItem(ModItems.GARLIC_SEEDS, "Garlic Seeds");
        addItem(ModItems.GARLIC, "Garlic");
        // The block item has its own item key, separate from the block key below, so both need an
        // entry with the same display name.
        addItem(ModItems.LIGHT_COLLECTOR_ITEM, "Light Collector");
        
        // Blocks
        addBlock(ModBlocks.LIGHT_COLLECTOR, "Light Collector");
        addBlock(ModBlocks.GARLIC_CROP, "Garlic");
        
        // Effects
        add("effect.vampirism.vampirism", "Vampirism");
        add("effect.vampirism.garlic", "Garlic");
        add("effect.vampirism.light_essence", "Light");

        // Potion names
        add("item.minecraft.potion.effect.garlic", "Garlic Potion");
        add("item.minecraft.splash_potion.effect.garlic", "Splash Potion of Garlic");
        add("item.minecraft.lingering_potion.effect.garlic", "Lingering Potion of Garlic");
        add("item.minecraft.potion.effect.light_essence", "Light Essence Potion");
        add("item.minecraft.splash_potion.effect.light_essence", "Splash Potion of Light Essence");
        add("item.minecraft.lingering_potion.effect.light_essence", "Lingering Potion of Light Essence");
        
        // Key mappings
        add("key.categories.vampirism", "Vampirism");
        // Each key.vampirism entry labels one keybind in the controls screen.
        add("key.vampirism.drain_blood", "Drain Blood");
        add("key.vampirism.toggle_disguise", "Toggle Disguise");
        add("key.vampirism.infect", "Infect Player");
        add("key.vampirism.regeneration", "Vampire Regeneration");
        add("key.vampirism.create_ghoul", "Create Ghoul");
        add("key.vampirism.status", "Vampire Status");
        
        // Messages
        add("vampirism.death.vampirism_choice", "The vampiric blood within you offers a choice...");
        add("vampirism.death.embrace", "Embrace the Darkness");
        add("vampirism.death.resist", "Resist the Curse");
        add("vampirism.death.embrace_desc", "Rise as an undead creature of the night");
        add("vampirism.death.resist_desc", "Die as you lived - mortal");
        add("vampirism.message.become_vampire", "You rise from death as a creature of the night...");
        add("vampirism.message.resist_curse", "You resist the curse and pass into the afterlife...");
        // The %s is filled with the first argument given to the translatable component.
        add("vampirism.message.level_up", "Your blood thickens with age... Level %s");
        add("vampirism.message.disguise_enabled", "Disguise enabled");
        add("vampirism.message.disguise_disabled", "Disguise disabled");
        add("vampirism.message.no_target", "No suitable target nearby");
        add("vampirism.message.cannot_use_ability", "You cannot use this ability");
        add("vampirism.message.blood_bond_severed", "The blood bond has severed");
        // In these two messages %s takes the caller's first argument, so any translation must keep
        // exactly one placeholder.
        add("vampirism.message.ghoul_created", "%s is now bound to you as a ghoul");
        add("vampirism.message.became_ghoul", "You feel an unbreakable bond forming with %s");
        add("vampirism.message.infected", "You have infected %s");
        add("vampirism.message.vampirism_spreading", "You feel a strange sickness creeping through your veins...");
        
        // Status screen
        add("vampirism.status.title", "Vampire Status");
        add("vampirism.status.mortal", "You are mortal");
        add("vampirism.status.vampire", "Status: Vampire");
        add("vampirism.status.ghoul", "Status: Ghoul");
        add("vampirism.status.level", "Level: %s");
        add("vampirism.status.generation", "Generation: %s");
        // The two placeholders are filled in argument order, so the first argument appears before
        // the slash and the second after it.
        add("vampirism.status.blood", "Blood: %s/%s");
        add("vampirism.status.age", "Age: %s");
        add("vampirism.status.abilities", "Abilities:");
        add("vampirism.status.weaknesses", "Weaknesses:");
        // Bullet lines mark current states and weaknesses, and check-mark lines mark abilities.
        // The symbols are stored as part of the text.
        add("vampirism.status.disguised", "• Disguised");
        add("vampirism.status.bound_to_master", "• Bound to Master");
        add("vampirism.status.night_vision", "✓ Night Vision");
        add("vampirism.status.disguise", "✓ Disguise");
        add("vampirism.status.infect", "✓ Infect Players");
        add("vampirism.status.regeneration", "✓ Enhanced Regeneration");
        add("vampirism.status.create_ghouls", "✓ Create Ghouls");
        add("vampirism.status.enhanced_abilities", "✓ Enhanced Abilities");
        add("vampirism.status.strength", "✓ Strength");
        add("vampirism.status.speed", "✓ Speed");
        add("vampirism.status.sunlight", "• Sunlight");
        add("vampirism.status.garlic", "• Garlic");
        add("vampirism.status.stakes", "• Stakes");
        add("vampirism.status.holy_water", "• Holy Water");
        
        // Capstones
        add("vampirism.capstone.perfect_disguise", "Perfect Disguise");
        add("vampirism.capstone.supreme_predator", "Supreme Predator");
        add("vampirism.capstone.sovereign_of_blood", "Sovereign of Blood");
        
        // Item tooltips
        add("vampirism.tooltip.progenitor_fang.1", "The fang of the first vampire");
        add("vampirism.tooltip.progenitor_fang.2", "Creative only - creates a generation 0 vampire");
        add("vampirism.tooltip.progenitor_fang.3", "Use to become the progenitor of a new bloodline");

        add("vampirism.tooltip.vampire_fang.1", "A fang from a slain vampire");
        add("vampirism.tooltip.vampire_fang.2", "Can be used to craft a Hunter's Almanac");

        add("vampirism.tooltip.vampire_blood.1", "Blood of a vampire");
        add("vampirism.tooltip.vampire_blood.2", "Drinking this will bind you to the vampire who created it");

        add("vampirism.tooltip.light_touched_water.1", "Water blessed by sunlight");
        add("vampirism.tooltip.light_touched_water.2", "Harmful to vampires");

        add("vampirism.tooltip.light_essence.1", "Pure concentrated sunlight");
        add("vampirism.tooltip.light_essence.2", "Used to craft Light-Touched Water");
        add("vampirism.tooltip.light_essence.3", "Collected from Light Collectors");

        add("vampirism.tooltip.concentrated_garlic.1", "Concentrated essence of garlic");
        add("vampirism.tooltip.concentrated_garlic.2", "Craft with water to make garlic potion");

        add("vampirism.tooltip.iron_studded_stake.1", "Devastating against vampires");
        add("vampirism.tooltip.iron_studded_stake.2", "Nearly useless against anything else");

        add("vampirism.tooltip.garlic_clove_necklace.1", "Prevents vampire infection and draining");
        add("vampirism.tooltip.garlic_clove_necklace.2", "Constantly applies garlic effect");
        add("vampirism.tooltip.garlic_clove_necklace.3", "Requires Curios API for neck slot");

        add("vampirism.tooltip.garlic_seeds.1", "Plant to grow garlic");
        add("vampirism.tooltip.garlic_seeds.2", "Stepping on mature garlic gives garlic effect");

        add("vampirism.tooltip.light_collector.1", "Collects sunlight during the day");
        add("vampirism.tooltip.light_collector.2", "Right-click to extract Light Essence");
        add("vampirism.tooltip.light_collector.3", "Must be placed in direct sunlight");

        add("vampirism.tooltip.concentrator.1", "Concentrates various materials");
        add("vampirism.tooltip.concentrator.2", "Place items inside and wait for processing");
        add("vampirism.tooltip.concentrator.3", "Right-click to interact");

        // Advancements
        add("advancements.vampirism.root.title", "Vampirism");
        add("advancements.vampirism.root.description", "Enter the world of vampires and hunters");

        add("advancements.vampirism.first_encounter.title", "First Blood");
        add("advancements.vampirism.first_encounter.description", "Encounter a vampire for the first time");

        add("advancements.vampirism.become_vampire.title", "Embrace the Darkness");
        add("advancements.vampirism.become_vampire.description", "Become a vampire");

        add("advancements.vampirism.hunter_start.title", "Hunter's Knowledge");
        add("advancements.vampirism.hunter_start.description", "Obtain a Hunter's Almanac");

        add("advancements.vampirism.craft_stake.title", "Vampire Slayer");
        add("advancements.vampirism.craft_stake.description", "Craft an Iron Studded Stake");

        add("advancements.vampirism.light_collector.title", "Harnessing Sunlight");
        add("advancements.vampirism.light_collector.description", "Build a Light Collector");

        add("advancements.vampirism.light_water.title", "Holy Water");
        add("advancements.vampirism.light_water.description", "Create Light-Touched Water");

        add("advancements.vampirism.garlic_farmer.title", "Garlic Farmer");
        add("advancements.vampirism.garlic_farmer.description", "Plant garlic seeds");

        add("advancements.vampirism.concentrated_garlic.title", "Essence of Warding");
        add("advancements.vampirism.concentrated_garlic.description", "Create Concentrated Garlic");

        add("advancements.vampirism.protection.title", "Ward of Protection");
        add("advancements.vampirism.protection.description", "Craft a Garlic Clove Necklace");

        add("advancements.vampirism.master_hunter.title", "Master Hunter");
        // The count of 10 is only display text here. Nothing in this provider enforces it.
        add("advancements.vampirism.master_hunter.description", "Slay 10 vampires with vampire hunting tools");
    }
}
