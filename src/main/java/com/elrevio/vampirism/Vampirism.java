/*
 * Entry point of the mod. The constructor registers the common config spec and the mod's registers
 * (effects, blocks, items, block entities, creative tabs, potions and attachment types) on the mod
 * event bus. It then adds the capability listener and subscribes a VampireEvents instance to the
 * game bus. registerCapabilities gives garlic clove necklace stacks a Curios curio, and id builds
 * resource locations in the mod's namespace.
 */
package com.elrevio.vampirism;

import com.elrevio.vampirism.common.Config;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireEvents;
import com.elrevio.vampirism.common.init.ModBlockEntities;
import com.elrevio.vampirism.common.init.ModBlocks;
import com.elrevio.vampirism.common.init.ModCreativeTabs;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import com.elrevio.vampirism.common.init.ModPotions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

@Mod(Vampirism.MOD_ID)
public class Vampirism {
    public static final String MOD_ID = "vampirism";

    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * NeoForge passes in the mod event bus. The registers must be attached here, during
     * construction, so their entries exist when the registry events fire.
     */
    public Vampirism(IEventBus modEventBus) {
        // ===============================
        // CONFIG
        // ===============================
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.COMMON, Config.SPEC);


        // ===============================
        // REGISTRATION
        // ===============================
        ModEffects.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ModPotions.register(modEventBus);
        // The vampire data attachment used through player.getData(VAMPIRE_DATA) in the client
        // handlers comes from these attachment types.
        VampireCapabilityProvider.ATTACHMENT_TYPES.register(modEventBus);

        // ===============================
        // LISTENERS
        // ===============================
        modEventBus.addListener(this::registerCapabilities);
        // Registering an instance, not the class, subscribes VampireEvents' instance handler
        // methods. They go on the game bus rather than the mod bus.
        NeoForge.EVENT_BUS.register(new VampireEvents());

    }

    // ===============================
    // REGISTRATION Curios capabilities
    // ===============================
    public void registerCapabilities(RegisterCapabilitiesEvent evt) {
        // Register Curios capabilities
        evt.registerItem(
            CuriosCapability.ITEM,
            (itemStack, context) -> new ICurio() {
                // The lambda builds a separate curio for each necklace stack, so getStack reports
                // the stack that capability was created for.
                @Override
                public ItemStack getStack() {
                    return itemStack;
                }

                @Override
                public void curioTick(SlotContext slotContext) {
                    // Called every tick while the necklace is equipped
                }
            },
            ModItems.GARLIC_CLOVE_NECKLACE.get()
        );
    }

    /**
     * Builds a location in the mod's namespace, for example id("vampire_hud") gives
     * "vampirism:vampire_hud". ClientGuiHandler uses it for its GUI layer ids.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Vampirism.MOD_ID, path);
    }



}
