/*
 * Adds the mod's vampire commands to the server's command dispatcher when the command registration
 * event fires, and logs that it did so.
 */
package com.elrevio.vampirism.common.events;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.command.VampireCommands;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "vampirism")
public class CommandRegistration {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The dispatcher comes from the event, so the commands are added to the one being built.
        VampireCommands.register(event.getDispatcher());
        Vampirism.LOGGER.info("Vampirism commands registered!");
    }
}
