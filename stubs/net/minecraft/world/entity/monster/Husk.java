// Stand-in of Minecraft's Husk, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(Level level) {
        super(level, "Husk");
    }

    protected Husk(Level level, String name) {
        super(level, name);
    }
}
