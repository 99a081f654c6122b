// Stand-in of Minecraft's Zombie, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level, "Zombie");
    }

    protected Zombie(Level level, String name) {
        super(level, name);
    }
}
