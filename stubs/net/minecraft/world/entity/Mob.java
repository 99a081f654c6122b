// Stand-in of Minecraft's Mob: a living entity that picks a target.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(Level level) {
        super(level, UUID.randomUUID(), "Mob");
    }

    protected Mob(Level level, String name) {
        super(level, UUID.randomUUID(), name);
    }

    public void setTarget(LivingEntity target) {
        // Takes the event's target even when canceled; NeoForge keeps the old target then.
        this.target = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target)).getNewAboutToBeSetTarget();
    }

    public LivingEntity getTarget() {
        return target;
    }
}
