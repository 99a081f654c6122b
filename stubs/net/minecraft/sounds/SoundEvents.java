// Stand-in of Minecraft's SoundEvents: the sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> GENERIC_DRINK = Holder.direct(new SoundEvent("entity.generic.drink"));
}
