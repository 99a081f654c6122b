// Stand-in of the client's level: a client-side Level holding copies of the server level's living entities.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    // Host side: what vanilla syncs of each living entity (position, health, max health, effects, name,
    // game mode), one client copy per UUID; the mod's data reaches the copies only through its packets.
    public void mirror(Level server) {
        Map<UUID, Entity> copies = new HashMap<>();
        entities.forEach(e -> copies.put(e.getUUID(), e));
        entities.clear();
        for (Entity source : List.copyOf(server.getEntities())) {
            if (!(source instanceof LivingEntity from)) continue;
            String name = from.getName().getString();
            LivingEntity copy = (LivingEntity) copies.computeIfAbsent(from.getUUID(), u -> from instanceof Player
                    ? new Player(this, u, name) { } : new LivingEntity(this, u, name) { });
            copy.setPos(from.getX(), from.getY(), from.getZ());
            copy.getAttribute(Attributes.MAX_HEALTH).setBaseValue(from.getMaxHealth());
            copy.setHealth(from.getHealth());
            copy.removeAllEffects();
            from.getActiveEffects().forEach(e -> copy.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier())));
            if (copy instanceof Player player) player.creative = ((Player) from).isCreative();
            entities.add(copy);
        }
    }
}
