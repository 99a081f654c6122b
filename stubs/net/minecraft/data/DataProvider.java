// Stand-in of the data generator's provider: runs and writes plain JSON files.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;

public interface DataProvider {
    /**
     * Here run takes nothing and returns nothing, whereas Minecraft's run takes a CachedOutput and
     * returns a CompletableFuture.
     */
    void run() throws IOException;

    String getName();

    /**
     * Keys are written in insertion order here, whereas Minecraft's saveStable sorts them and
     * writes through a hash cache.
     */
    static void saveJson(Path path, Object json) throws IOException {
        StringBuilder sb = new StringBuilder();
        write(sb, json, "");
        Files.createDirectories(path.getParent());
        Files.writeString(path, sb.append('\n'), StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder sb, Object value, String indent) {
        if (value instanceof Map<?, ?> || value instanceof Collection<?>) {
            boolean object = value instanceof Map<?, ?>;
            Collection<?> items = object ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value;
            sb.append(object ? '{' : '[');
            String sep = "\n";
            for (Object item : items) {
                sb.append(sep).append(indent).append("  ");
                if (item instanceof Map.Entry<?, ?> e && object) {
                    quote(sb, e.getKey());
                    sb.append(": ");
                    item = e.getValue();
                }
                write(sb, item, indent + "  ");
                sep = ",\n";
            }
            if (!items.isEmpty()) sb.append('\n').append(indent);
            sb.append(object ? '}' : ']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            quote(sb, value);
        }
    }

    private static void quote(StringBuilder sb, Object value) {
        sb.append('"');
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }
}
