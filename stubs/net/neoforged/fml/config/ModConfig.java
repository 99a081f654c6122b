// Stand-in of FML's ModConfig: a spec registered by a mod, with its file name.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type getType, ModConfigSpec getSpec, ModContainer getModContainer) {
    public String getFileName() {
        return getModContainer.getModId() + "-" + getType.name().toLowerCase() + ".toml";
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
