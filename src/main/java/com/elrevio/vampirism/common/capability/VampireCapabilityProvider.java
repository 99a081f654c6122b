/*
 * Registers the vampire data attachment under the vampirism namespace. The deferred register only
 * takes effect once it is registered with the mod event bus.
 */
package com.elrevio.vampirism.common.capability;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Attachment registry for vampire data.
 */
public class VampireCapabilityProvider {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister
            .create(NeoForgeRegistries.ATTACHMENT_TYPES, "vampirism");

    /**
     * Each holder starts with a new VampireCapabilityImpl, saved through its CODEC. copyOnDeath
     * carries the data to the respawned player.
     */
    public static final Supplier<AttachmentType<VampireCapabilityImpl>> VAMPIRE_DATA = ATTACHMENT_TYPES.register(
            "vampire_data",
            () -> AttachmentType.builder(VampireCapabilityImpl::new)
                    .serialize(VampireCapabilityImpl.CODEC)
                    .copyOnDeath()
                    .build());
}
