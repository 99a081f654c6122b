/*
 * Drives death and respawn on a dedicated-server host. An infected death is held at one health,
 * with invulnerability and a pending choice, until the player answers through a resurrection
 * payload. Resisting lets the death finish, respawn applies or clears a pending choice, and a
 * vampire's real death drops one fang and keeps its data on the respawned player. JUnit builds a
 * fresh instance for each test by default, so every test gets its own server and its own Alex from
 * the field initializers.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import com.elrevio.vampirism.common.network.packets.VampireResurrectionPacket;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.junit.jupiter.api.Test;

// Death while infected, the choice, and a vampire's real death.
class DeathTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");

    /**
     * A 24000-tick vampirism effect followed by 100 magic damage, far past a player's health, is
     * the trigger every held-death case starts from.
     */
    private void infectedDeath(ServerPlayer player) {
        player.addEffect(new MobEffectInstance(ModEffects.VAMPIRISM, 24000, 0));
        player.hurt(player.damageSources().magic(), 100);
    }

    // As the death screen's buttons do: the choice goes to the server as a payload.
    private void choose(ServerPlayer player, boolean embrace) {
        // Routes the next server-bound payload to this player, with server::execute as the
        // handler's executor. The tick afterwards gives the server its turn before the caller
        // checks the result.
        PacketDistributor.toServer = IPayloadContext.of(() -> player, server::execute);
        PacketDistributor.sendToServer(new VampireResurrectionPacket(embrace));
        server.tickServer();
    }

    @Test
    void anInfectedDeathIsHeldAtOneHealthUntilTheVictimEmbraces() {
        infectedDeath(alex);
        assertFalse(alex.isDeadOrDying());
        assertEquals(1, alex.getHealth());
        assertTrue(alex.hasEffect(MobEffects.BLINDNESS));
        // The held victim is blinded, slowed at amplifier 4 and weakened at amplifier 2. The death
        // screen is opened through a sent message.
        assertEquals(4, alex.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(2, alex.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(alex.isInvulnerable() && data(alex).hasPendingVampireChoice());
        assertTrue(TestHost.SENT.contains("Alex <- open_death_screen"));
        // hurt returns false here: while the choice is pending, further damage is refused.
        assertFalse(alex.hurt(alex.damageSources().magic(), 5));

        // Embracing gives level 1, 25 blood and 24 health, which is above a mortal's 20. It also
        // clears the hold: invulnerability, blindness, the vampirism effect and the pending flag.
        choose(alex, true);
        assertTrue(data(alex).isVampire());
        assertEquals(1, data(alex).getLevel());
        assertEquals(25, data(alex).getBlood());
        assertEquals(24, alex.getHealth());
        assertFalse(alex.isInvulnerable() || alex.hasEffect(MobEffects.BLINDNESS) || alex.hasEffect(ModEffects.VAMPIRISM));
        assertFalse(data(alex).hasPendingVampireChoice());
    }

    @Test
    void resistingKillsAndASecondInfectedDeathIsNotHeld() {
        infectedDeath(alex);
        // Resisting lets the held death complete, and the player stays mortal.
        choose(alex, false);
        assertTrue(alex.isDeadOrDying());
        assertFalse(data(alex).isVampire());

        ServerPlayer steve = TestHost.join(server, "Steve");
        // Steve has already been shown the resurrect message, so his infected death is not held
        // and he dies outright.
        data(steve).setShownResurrectMessage(true);
        infectedDeath(steve);
        assertTrue(steve.isDeadOrDying());
    }

    @Test
    void respawnAppliesAPendingChoice() {
        // A pending choice set before a plain death is applied at respawn. The new player object
        // is a vampire with 25 blood and 24 health, and the flag is cleared.
        data(alex).setPendingVampireChoice(true);
        alex.hurt(alex.damageSources().magic(), 1000);
        ServerPlayer risen = server.getPlayerList().respawn(alex);
        assertTrue(data(risen).isVampire());
        assertEquals(25, data(risen).getBlood());
        assertEquals(24, risen.getHealth());
        assertFalse(data(risen).hasPendingVampireChoice());
        assertTrue(risen.messages.contains("You rise from death as a creature of the night..."));

        ServerPlayer steve = TestHost.join(server, "Steve");
        // Steve has a master and generation 4 but no pending choice. Respawning as a mortal resets
        // the master to empty and the generation to 1.
        data(steve).setMaster(Optional.of(UUID.randomUUID()));
        data(steve).setGeneration(4);
        data(steve).setPendingVampireChoice(false);
        steve.hurt(steve.damageSources().magic(), 1000);
        ServerPlayer mortal = server.getPlayerList().respawn(steve);
        assertFalse(data(mortal).isVampire());
        assertEquals(Optional.empty(), data(mortal).getMaster());
        assertEquals(1, data(mortal).getGeneration());
    }

    @Test
    void aVampiresRealDeathDropsOneFangAndTheDataSurvivesRespawn() {
        // Makes Alex a level-3 vampire through the command path rather than through the data
        // setters.
        TestHost.run(server, "/vampire set Alex vampire true");
        TestHost.run(server, "/vampire set Alex level 3");
        alex.hurt(alex.damageSources().magic(), 1000);
        assertTrue(alex.isDeadOrDying());
        // Exactly one item entity should lie in the overworld after the death: a single vampire
        // fang.
        var fangs = server.overworld().getEntitiesOfClass(ItemEntity.class, null);
        assertEquals(1, fangs.size());
        assertEquals(ModItems.VAMPIRE_FANG.get(), fangs.get(0).getItem().getItem());
        assertEquals(1, fangs.get(0).getItem().getCount());

        ServerPlayer respawned = server.getPlayerList().respawn(alex);
        // respawn returns a different player object, so vampire status and level 3 must have been
        // carried across to it.
        assertNotSame(alex, respawned);
        assertTrue(data(respawned).isVampire());
        assertEquals(3, data(respawned).getLevel());
    }
}
