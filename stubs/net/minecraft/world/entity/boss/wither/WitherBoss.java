// Stand-in of Minecraft's WitherBoss, named by the mod's undead and target rules.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Mob {
    public WitherBoss(Level level) {
        super(level, "WitherBoss");
    }

    protected WitherBoss(Level level, String name) {
        super(level, name);
    }
}
