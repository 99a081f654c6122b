// Stand-in of the NeoForge mod loader: finds, constructs and wires the mods on the classpath, once per JVM.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader instance;
    private final Dist dist;
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();
    public final RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    public static synchronized ModLoader load(Dist dist, Path gameDir) {
        if (instance == null) {
            instance = new ModLoader(dist);
            instance.run(gameDir);
        }
        return instance;
    }

    public static ModLoader get() {
        return instance;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public ModContainer container(String modId) {
        return containers.get(modId);
    }

    private void run(Path gameDir) {
        List<Class<?>> classes = scan();
        ModList.get().mods.addAll(List.of("minecraft", "neoforge"));
        // Curios counts as loaded when its API class is on the classpath, not from mod metadata as
        // in NeoForge.
        classes.stream().filter(c -> c.getName().equals("top.theillusivec4.curios.api.CuriosApi")).findAny()
                .ifPresent(c -> ModList.get().mods.add("curios"));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                ModList.get().mods.add(mod.value());
                construct(type, containers.computeIfAbsent(mod.value(), ModContainer::new));
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                // The annotation's modid is not read here, while NeoForge uses it to tie the
                // subscriber to that mod.
                subscribe(type);
            }
        }
        // Only these seven registries get a RegisterEvent, whereas NeoForge posts one for every
        // registry.
        Stream.of(BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.CREATIVE_MODE_TAB, BuiltInRegistries.POTION, NeoForgeRegistries.ATTACHMENT_TYPES)
                .forEach(registry -> modBus.post(new RegisterEvent(registry)));
        containers.values().forEach(c -> c.getConfigs().forEach(config -> loadConfig(config, gameDir)));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            modBus.post(keyMappings);
            modBus.post(guiLayers);
            modBus.post(new FMLClientSetupEvent());
        }
    }

    private void construct(Class<?> type, ModContainer container) {
        Constructor<?> constructor = type.getConstructors()[0];
        // Any other parameter type gets null, where NeoForge fails on an unsupported mod
        // constructor argument.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? dist : null)
                .toArray();
        ModLoadingContext.get().active = container;
        try {
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + type.getName(), e);
        } finally {
            ModLoadingContext.get().active = null;
        }
    }

    // Each static listener goes to the mod bus when its event is a mod-bus event, else to the game bus.
    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<Event> event = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer<Event> listener = e -> {
                try {
                    method.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            };
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), event, listener);
        }
    }

    // key = value lines of config/<modid>-<type>.toml; a missing file leaves the defaults.
    private static void loadConfig(ModConfig config, Path gameDir) {
        Path file = gameDir.resolve("config").resolve(config.getFileName());
        Map<String, String> lines = new HashMap<>();
        try {
            // No file is written here, while NeoForge creates a missing config file filled with
            // its defaults.
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.trim().startsWith("#")) {
                        // Values only lose their quotes, and a [section] header is skipped as a
                        // line without '=', unlike NeoForge's TOML parsing.
                        lines.put(line.substring(0, eq).trim(), line.substring(eq + 1).replace("\"", "").trim());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        config.getSpec().load(lines);
    }

    // The classes of the classpath root (folder or jar) that holds the mods' META-INF/neoforge.mods.toml.
    private static List<Class<?>> scan() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        }
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                ((JarURLConnection) toml.openConnection()).getJarFile().stream()
                        .map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class")).forEach(names::add);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan for mods", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("module-info.class")) {
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                } catch (ClassNotFoundException | LinkageError e) {
                    // A class that cannot be loaded carries no mod annotations to find.
                }
            }
        }
        return classes;
    }
}
