// Stand-in of Minecraft's IronGolem, named by the mod's undead and target rules.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    public IronGolem(Level level) {
        super(level, "IronGolem");
    }

    protected IronGolem(Level level, String name) {
        super(level, name);
    }
}
