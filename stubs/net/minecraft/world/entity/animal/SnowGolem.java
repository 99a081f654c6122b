// Stand-in of Minecraft's SnowGolem, named by the mod's undead and target rules.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SnowGolem extends Mob {
    public SnowGolem(Level level) {
        super(level, "SnowGolem");
    }

    protected SnowGolem(Level level, String name) {
        super(level, name);
    }
}
