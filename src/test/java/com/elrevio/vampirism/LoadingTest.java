/*
 * Loads the mod for the client dist, then counts what registration put into the item, effect,
 * block and potion registries, the creative tab, Curios, the payload registrar and the client's
 * key mapping and GUI layer lists. It then builds a server, places one player, marks them a
 * vampire and runs one tick and one command. The age rising above zero and the command returning 1
 * show that the game-bus handlers ran.
 */
package com.elrevio.vampirism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.init.ModBlockEntities;
import com.elrevio.vampirism.common.init.ModCreativeTabs;
import com.elrevio.vampirism.common.init.ModItems;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosCapability;

// The loader constructs the mod and wires its registers and subscribers.
class LoadingTest {
    @Test
    void loadingRegistersEverythingAndSubscribersHearTheirEvents() {
        // The client dist is used because the key mapping, GUI layer and config screen checks
        // below expect client-side registrations.
        ModLoader loader = ModLoader.load(Dist.CLIENT, Path.of("target"));
        // Only ids in the vampirism namespace are kept, so vanilla items don't affect the count of
        // 12. Only the paths are kept.
        List<String> ids = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("vampirism"))
                .map(ResourceLocation::getPath).toList();
        assertEquals(12, ids.size());
        assertEquals(3, BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(id -> id.getNamespace().equals("vampirism")).count());
        // Blocks and potions are counted across the whole registry with no namespace filter, so
        // exactly two of each are expected in all.
        assertEquals(2, BuiltInRegistries.BLOCK.keySet().size());
        assertEquals(2, BuiltInRegistries.POTION.keySet().size());
        assertNotNull(ModBlockEntities.LIGHT_COLLECTOR.get());
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(Vampirism.id("vampire_data")));
        // The display items are joined in order, so this checks the order the tab adds them as
        // well as which twelve appear. The twelve paths agree with the item count above.
        assertEquals("progenitor_fang,vampire_fangs,vampire_blood,garlic_seeds,garlic,concentrated_garlic,garlic_clove_necklace,"
                + "hunters_almanac,iron_studded_stake,light_essence,light_touched_water,light_collector",
                ModCreativeTabs.VAMPIRISM.get().getDisplayItems().stream()
                        .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).collect(Collectors.joining(",")));
        assertNotNull(CuriosCapability.ITEM.getCapability(new ItemStack(ModItems.GARLIC_CLOVE_NECKLACE.get()), null));
        assertEquals(8, PayloadRegistrar.TO_SERVER.size());
        assertEquals(3, PayloadRegistrar.TO_CLIENT.size());
        // Mod-bus subscribers: the client's key mappings and HUD layers
        assertEquals(6, loader.keyMappings.getKeyMappings().size());
        assertEquals(3, loader.guiLayers.getLayers().size());
        assertTrue(loader.container("vampirism").getCustomExtension(IConfigScreenFactory.class).isPresent());

        // The game bus reaches VampireEvents (tick) and CommandRegistration (the vampire command)
        MinecraftServer server = new MinecraftServer();
        // A random UUID is enough, since this player never rejoins.
        ServerPlayer alex = new ServerPlayer(server.overworld(), java.util.UUID.randomUUID(), "Alex");
        server.getPlayerList().placeNewPlayer(alex);
        // The flag is set before ticking so the age check below goes through the vampire upkeep
        // path. An age above 0 after one tick means that path ran at least once.
        alex.getData(VampireCapabilityProvider.VAMPIRE_DATA).setVampire(true);
        server.tickServer();
        assertTrue(alex.getData(VampireCapabilityProvider.VAMPIRE_DATA).getAge() > 0);
        // The leading slash is part of the input because the prefixed form is used. 1 is the value
        // the info action returns for an online player.
        assertEquals(1, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/vampire info Alex"));
    }
}
