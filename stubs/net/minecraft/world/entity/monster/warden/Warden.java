// Stand-in of Minecraft's Warden, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
    public Warden(Level level) {
        super(level, "Warden");
    }

    protected Warden(Level level, String name) {
        super(level, name);
    }
}
