// Stand-in of NeoForge's ModConfigSpec: typed values with defaults and ranges, loaded from key = value lines.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    // Each value takes its line's value, or its default when the line is missing, unreadable or out of range.
    public void load(Map<String, String> lines) {
        values.forEach(v -> v.load(lines.get(v.getPath())));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // Ignores the text; NeoForge's builder attaches it to the next defined value and
            // writes it above that entry in the file.
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        /**
         * Returns the default before any load, whereas NeoForge's get throws while the config is
         * not loaded.
         */
        public T get() {
            return value;
        }

        void load(String raw) {
            T parsed = raw == null ? null : parser.apply(raw.trim());
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> {
                try {
                    int v = Integer.parseInt(raw);
                    return v < min || v > max ? null : v;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw.equals("true") ? Boolean.TRUE : raw.equals("false") ? Boolean.FALSE : null);
        }
    }
}
