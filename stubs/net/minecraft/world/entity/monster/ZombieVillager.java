// Stand-in of Minecraft's ZombieVillager, named by the mod's undead and target rules.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    public ZombieVillager(Level level) {
        super(level, "ZombieVillager");
    }

    protected ZombieVillager(Level level, String name) {
        super(level, name);
    }
}
