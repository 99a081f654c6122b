// Stand-in of Minecraft's Skeleton, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Skeleton extends Mob {
    public Skeleton(Level level) {
        super(level, "Skeleton");
    }

    protected Skeleton(Level level, String name) {
        super(level, name);
    }
}
