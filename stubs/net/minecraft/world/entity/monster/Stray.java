// Stand-in of Minecraft's Stray, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Stray extends Skeleton {
    public Stray(Level level) {
        super(level, "Stray");
    }

    protected Stray(Level level, String name) {
        super(level, name);
    }
}
