// Stand-in of DataFixerUpper's Codec: turns a value into a Tag and back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(value -> new ByteTag((byte) (value ? 1 : 0)), tag -> as(tag, ByteTag.class).value() != 0);
    Codec<Integer> INT = of(IntTag::new, tag -> as(tag, IntTag.class).value());
    Codec<Long> LONG = of(LongTag::new, tag -> as(tag, LongTag.class).value());
    Codec<String> STRING = of(StringTag::new, tag -> as(tag, StringTag.class).value());

    Tag toTag(A value);

    A fromTag(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag toTag(A value) {
                return encoder.apply(value);
            }

            @Override
            public A fromTag(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    /**
     * A tag of the wrong type throws here; the real codecs return a failed DataResult instead.
     */
    private static <T extends Tag> T as(Tag tag, Class<T> type) {
        if (type.isInstance(tag)) return type.cast(tag);
        throw new IllegalArgumentException("Expected " + type.getSimpleName() + " but found " + tag);
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> toTag(from.apply(value)), tag -> to.apply(fromTag(tag)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(this, name, Optional.empty());
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(this, name, Optional.of(defaultValue));
    }

    // Both entries side by side in the same CompoundTag.
    static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
        return new MapCodec<>(null, null, Optional.empty()) {
            @Override
            public void encode(Pair<F, S> value, CompoundTag into) {
                first.encode(value.getFirst(), into);
                second.encode(value.getSecond(), into);
            }

            @Override
            public Pair<F, S> decode(CompoundTag from) {
                return Pair.of(first.decode(from), second.decode(from));
            }
        };
    }
}
