// Stand-in of NeoForge's IPayloadContext: the receiving side's player and its work queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import net.minecraft.world.entity.player.Player;

/**
 * Has only player and enqueueWork, far fewer methods than NeoForge's interface.
 */
public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);

    static IPayloadContext of(Supplier<? extends Player> player, Executor thread) {
        return new IPayloadContext() {
            @Override
            public Player player() {
                return player.get();
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                return CompletableFuture.runAsync(task, thread);
            }
        };
    }
}
