// Stand-in of Minecraft's PlayerList: joining, leaving (attachments saved by codec) and respawning players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Map<AttachmentType<?>, Tag>> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) {
        // Attachments come only from the in-memory map that remove fills, so nothing outlives this
        // server object, while Minecraft reads saved player data from disk.
        saved.getOrDefault(player.getUUID(), Map.of()).forEach((type, tag) -> load(player, type, tag));
        players.add(player);
        join(player);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTracking(player);
    }

    /**
     * No PlayerLoggedOutEvent is posted here, unlike NeoForge, which posts it when a player is
     * removed.
     */
    public void remove(ServerPlayer player) {
        Map<AttachmentType<?>, Tag> tags = new HashMap<>();
        player.attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                tags.put(type, save(type, value));
            }
        });
        saved.put(player.getUUID(), tags);
        players.remove(player);
        player.level().removeEntity(player);
    }

    // A respawn request is ignored while the player is alive.
    public ServerPlayer respawn(ServerPlayer old) {
        if (!old.isDeadOrDying()) {
            return old;
        }
        ServerLevel level = old.level();
        ServerPlayer player = new ServerPlayer(level, old.getUUID(), old.getName().getString());
        player.permissionLevel = old.permissionLevel;
        player.client = old.client;
        old.attachments.forEach((type, value) -> {
            if (type.copyOnDeath() && type.codec() != null) {
                load(player, type, save(type, value));
            }
        });
        post(new PlayerEvent.Clone(player, old, true));
        players.set(players.indexOf(old), player);
        level.removeEntity(old);
        join(player);
        post(new PlayerEvent.PlayerRespawnEvent(player));
        startTracking(player);
        return player;
    }

    private void join(ServerPlayer player) {
        server.overworld().addFreshEntity(player);
        post(new EntityJoinLevelEvent(player, player.level()));
    }

    /**
     * Every other player counts as tracked, whatever the distance, while Minecraft starts tracking
     * only within range.
     */
    private void startTracking(ServerPlayer player) {
        for (ServerPlayer other : players) {
            if (other != player) {
                post(new PlayerEvent.StartTracking(other, player));
                post(new PlayerEvent.StartTracking(player, other));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag save(AttachmentType<T> type, Object value) {
        return type.codec().toTag((T) value);
    }

    private static <T> void load(ServerPlayer player, AttachmentType<T> type, Tag tag) {
        player.attachments.put(type, type.codec().fromTag(tag));
    }

    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }
}
