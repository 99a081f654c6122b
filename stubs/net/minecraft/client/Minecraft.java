// Stand-in of the game client: one instance holding the local player, level, open screen and HUD layers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class Minecraft {
    private static Minecraft instance;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    // Host entry: single player. The loaded client joins its integrated server as playerName (offline-mode UUID);
    // payloads to the server run there as the current ServerPlayer of that UUID, payloads to the client run on
    // this client's queue, and the level's mirror follows the server's after each server tick.
    public static Minecraft start(MinecraftServer server, String playerName) {
        Minecraft mc = new Minecraft();
        mc.guiLayers.putAll(ModLoader.get().guiLayers.getLayers());
        mc.options.keyMappings.addAll(ModLoader.get().keyMappings.getKeyMappings());
        UUID uuid = UUIDUtil.createOfflinePlayerUUID(playerName);
        PlayerList players = server.getPlayerList();
        ClientLevel level = mc.level = new ClientLevel();
        mc.player = new LocalPlayer(level, uuid, playerName);
        level.addFreshEntity(mc.player);
        mc.player.respawnHandler = () -> server.execute(() -> players.respawn(players.getPlayer(uuid)));
        PacketDistributor.toServer = IPayloadContext.of(() -> players.getPlayer(uuid), server::execute);
        // Vanilla's own packets go ahead of the mod's on the connection, so the mirror is brought up to date first.
        ServerPlayer joined = new ServerPlayer(server.overworld(), uuid, playerName);
        joined.client = IPayloadContext.of(() -> mc.player, task -> {
            level.mirror(server.overworld());
            mc.execute(task);
        });
        server.tickListeners.add(() -> level.mirror(server.overworld()));
        players.placeNewPlayer(joined);
        return mc;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Always queues the task until the next tick(), whereas the game runs a task at once when
     * called on its own thread with nothing pending.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * A null screen here only closes the open one: unlike the game, no title or death screen takes
     * its place, and the old screen gets no removal call.
     */
    public void setScreen(@Nullable Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen));
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        gui.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        for (Integer key; (key = KeyMapping.takeClickedKey()) != null; ) NeoForge.EVENT_BUS.post(new InputEvent.Key(key));
        if (screen != null) screen.tick();
        if (player != null) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tickCount++;
        }
    }

    public List<ResourceLocation> renderGui(GuiGraphics graphics) {
        Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();
        // Vanilla layers draw nothing in this stub, and options.hideGui is never read while layers
        // are drawn, though the game skips most HUD layers when it is set; only the Pre event is
        // posted, with no Post event after each layer.
        for (ResourceLocation name : VanillaGuiLayers.ALL) layers.put(name, (g, d) -> { });
        layers.putAll(guiLayers);
        DeltaTracker delta = new DeltaTracker() { };
        List<ResourceLocation> drawn = new ArrayList<>();
        layers.forEach((name, layer) -> {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name)).isCanceled()) return;
            layer.render(graphics, delta);
            drawn.add(name);
        });
        return drawn;
    }

    public Component renderNameTag(Entity entity) {
        return NeoForge.EVENT_BUS.post(new RenderNameTagEvent.CanRender(entity, entity.getDisplayName())).getContent();
    }
}
