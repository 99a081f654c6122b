// Stand-in of Minecraft's WitherSkeleton, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class WitherSkeleton extends Skeleton {
    public WitherSkeleton(Level level) {
        super(level, "WitherSkeleton");
    }

    protected WitherSkeleton(Level level, String name) {
        super(level, name);
    }
}
