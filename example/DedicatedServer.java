// The example: the host's part of a dedicated server running the mod, driven line by line from standard input.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class DedicatedServer {
    /**
     * Holds, for each player's UUID, how many of that player's messages have already been printed.
     * Being static, it carries over between calls to printMessages for the whole run.
     */
    private static final Map<UUID, Integer> printed = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("."));
        MinecraftServer server = new MinecraftServer();
        // With no arguments, Alex and Steve join. Each name gets its offline-mode UUID, which is
        // derived from the name alone, so a name always maps to the same UUID.
        for (String name : args.length > 0 ? List.of(args) : List.of("Alex", "Steve")) {
            UUID uuid = UUIDUtil.createOfflinePlayerUUID(name);
            server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), uuid, name));
            System.out.println(name + " joined the game");
        }
        printMessages(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            // "Alex: /say hi" gives 4, so the player is "Alex" and the command is "/say hi". A
            // line that starts with ": /" gives 0 and is rejected.
            int colon = line.indexOf(": /");
            // The checks run in order, so a line starting with "/" is a console command even if it
            // contains ": /". "tick" with no count falls through to the usage line, and a count of
            // 0 or less runs no ticks.
            if (line.startsWith("tick ")) {
                for (int i = Integer.parseInt(line.substring(5).trim()); i > 0; i--) {
                    server.tickServer();
                }
                System.out.println("(" + server.tickCount + " ticks)");
            } else if (line.startsWith("/")) {
                CommandSourceStack console = server.createCommandSourceStack();
                server.getCommands().performPrefixedCommand(console, line);
                // The console source collects the command's output, which is printed once the
                // command has run.
                console.feedback.forEach(System.out::println);
            } else if (colon > 0) {
                ServerPlayer player = server.getPlayerList().getPlayerByName(line.substring(0, colon));
                if (player == null) {
                    System.out.println("No player " + line.substring(0, colon));
                } else {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(colon + 2));
                }
            } else if (!line.isEmpty()) {
                System.out.println("Expected /command, Name: /command or tick N");
            }
            // This runs after every line, even a blank one, so messages caused by ticks are shown
            // too.
            printMessages(server);
        }
    }

    // Every message a player has received since the last line, with the player's name in front.
    private static void printMessages(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            List<String> messages = player.messages;
            // If the stored count is 3 and the list now holds 5, messages 3 and 4 are printed and
            // 5 is stored. A list shorter than the count prints nothing.
            int from = Math.min(printed.getOrDefault(player.getUUID(), 0), messages.size());
            messages.subList(from, messages.size()).forEach(m -> System.out.println("[" + player.getName().getString() + "] " + m));
            printed.put(player.getUUID(), messages.size());
        }
    }
}
