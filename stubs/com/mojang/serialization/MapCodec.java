// Stand-in of DataFixerUpper's MapCodec: one named entry of a CompoundTag, required or with a default (or a pair of them).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;
    private final Optional<A> defaultValue;

    MapCodec(Codec<A> codec, String name, Optional<A> defaultValue) {
        this.codec = codec;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /**
     * Writes even a value equal to the default, which DFU's optionalFieldOf leaves out.
     */
    public void encode(A value, CompoundTag into) {
        into.put(name, codec.toTag(value));
    }

    public A decode(CompoundTag from) {
        Tag tag = from.get(name);
        if (tag != null) return codec.fromTag(tag);
        return defaultValue.orElseThrow(() -> new IllegalArgumentException("No key " + name + " in " + from));
    }
}
