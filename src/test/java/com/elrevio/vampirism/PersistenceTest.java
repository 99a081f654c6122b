/*
 * Checks that vampire data set through commands and setters survives leaving and joining again
 * under the same name. It also checks that a ghoul whose master is offline loses the bond on
 * login. JUnit builds a new instance per test, so each test gets a fresh server and fresh players
 * from the fields. TestHost.join derives the UUID from the name, so the rejoined player matches
 * the saved data.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// The vampire data is saved on leaving and restored on joining again.
class PersistenceTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");
    /**
     * This player exists so their UUID can be stored as a master.
     */
    private final ServerPlayer steve = TestHost.join(server, "Steve");

    @Test
    void leavingAndJoiningAgainKeepsTheData() {
        TestHost.run(server, "/vampire set Alex vampire true");
        TestHost.run(server, "/vampire set Alex level 4");
        TestHost.run(server, "/vampire set Alex blood 30");
        TestHost.run(server, "/vampire set Alex master Steve");
        TestHost.run(server, "/vampire set Alex capstone perfect_disguise");
        TestHost.run(server, "/vampire set Alex disguised true");
        data(alex).setStrengthLevel(2);
        data(alex).setSpeedLevel(1);
        // Three ticks are expected to raise the age from 0 to 3, the value asserted after the
        // rejoin.
        TestHost.tick(server, 3);
        server.getPlayerList().remove(alex);
        ServerPlayer back = TestHost.join(server, "Alex");
        // The rejoined player is a new object, so every value read from it must come from saved
        // data, not from the old instance.
        assertNotSame(alex, back);
        assertTrue(data(back).isVampire() && data(back).isDisguised());
        assertEquals(4, data(back).getLevel());
        assertEquals(30, data(back).getBlood());
        assertEquals(3, data(back).getAge());
        assertEquals("perfect_disguise", data(back).getCapstone());
        assertEquals(Optional.of(steve.getUUID()), data(back).getMaster());
        // Fault 10c: the strength and speed levels were not saved.
        assertEquals(2, data(back).getStrengthLevel());
        assertEquals(1, data(back).getSpeedLevel());
    }

    @Test
    void loginSeversABondWithAnAbsentMaster() {
        data(alex).setGhoul(true);
        data(alex).setMaster(Optional.of(steve.getUUID()));
        // The master leaves first, so when the ghoul logs back in no online player carries the
        // stored master UUID.
        server.getPlayerList().remove(steve);
        server.getPlayerList().remove(alex);
        ServerPlayer back = TestHost.join(server, "Alex");
        assertEquals(Optional.empty(), data(back).getMaster());
        assertTrue(back.messages.contains("The blood bond has severed"));
    }
}
