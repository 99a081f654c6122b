/*
 * Declares the mod's config values on one shared builder: level-up time in ticks (default 72,000),
 * vampirism duration (default 24,000) and a generation buffs switch that is off by default. SPEC
 * must stay last, because static fields initialise in order and build() captures only what is
 * already defined.
 */
package com.elrevio.vampirism.common;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    
    public static final ModConfigSpec.IntValue TICKS_PER_LEVEL = BUILDER
            .comment("Ticks required to advance vampire level")
            .defineInRange("ticksPerLevel", 24000 * 3, 1000, 1000000);
    
    public static final ModConfigSpec.IntValue VAMPIRISM_DURATION = BUILDER
            .comment("Duration of vampirism effect in ticks")
            .defineInRange("vampirismDuration", 24000, 1000, 100000);
    
    public static final ModConfigSpec.BooleanValue GENERATION_BUFFS = BUILDER
            .comment("Enable generation-based buffs/debuffs")
            .define("generationBuffs", false);
    
    public static final ModConfigSpec SPEC = BUILDER.build();
}
