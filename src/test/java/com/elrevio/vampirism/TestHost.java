package com.elrevio.vampirism;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;

// Test helper: the host's part. Each test class runs in its own JVM, so the mod loads once per class.
public final class TestHost {
    public static final List<String> SENT = new ArrayList<>();

    public static MinecraftServer server(Dist dist) {
        ModLoader.load(dist, Path.of("target"));
        SENT.clear();
        PacketDistributor.tap = (player, payload) -> SENT.add((player == null ? "server" : player.getName().getString())
                + " <- " + payload.type().id().getPath());
        return new MinecraftServer();
    }

    // Joins with the offline-mode UUID of the name, so the same name is the same player again.
    public static ServerPlayer join(MinecraftServer server, String name) {
        UUID uuid = UUIDUtil.createOfflinePlayerUUID(name);
        ServerPlayer player = new ServerPlayer(server.overworld(), uuid, name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static VampireCapabilityImpl data(Player player) {
        return player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    // Single player: each server tick is followed by a client tick.
    public static void play(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    public static int run(MinecraftServer server, String command) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
    }

    public static boolean sent(String payload) {
        return SENT.stream().anyMatch(s -> s.endsWith(payload));
    }

    public static List<String> texts(GuiGraphics graphics) {
        return graphics.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    // Renders the screen once; the texts it drew, in order.
    public static List<String> drawn(Screen screen) {
        GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
        screen.render(graphics, 0, 0, 0);
        return texts(graphics);
    }

    // The button with this label on the client's open screen.
    public static Button button(String label) {
        return Minecraft.getInstance().screen.renderables.stream().map(Button.class::cast)
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }
}
