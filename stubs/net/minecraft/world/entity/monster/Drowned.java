// Stand-in of Minecraft's Drowned, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Drowned extends Zombie {
    public Drowned(Level level) {
        super(level, "Drowned");
    }

    protected Drowned(Level level, String name) {
        super(level, name);
    }
}
