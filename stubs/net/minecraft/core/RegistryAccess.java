// Stand-in of Minecraft's RegistryAccess: every registry by its key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

    static {
        // This stub's enchantment registry holds only smite, whereas Minecraft loads enchantments
        // from data packs.
        INSTANCE.add(new Registry<>(Registries.ENCHANTMENT)).register(Enchantments.SMITE.location(), new Enchantment("smite"));
    }

    public <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key().location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Holder.Reference<E>> get(ResourceKey<E> key) {
        E registry = (E) registries.get(key.location());
        return Optional.ofNullable(registry).map(r -> new Holder.Reference<>(key, r));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) registries.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.location());
        }
        return registry;
    }
}
