/*
 * Builds a StreamCodec for a type C from fifteen field codecs, fifteen getters and one
 * fifteen-argument constructor. Function15 gives that constructor its shape. Encoding pairs getter
 * i with codec i. Decoding asks each codec for its value into an array, then passes all fifteen
 * values to the constructor. The class keeps no state.
 */
package com.elrevio.vampirism.util;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;

/**
 * StreamCodec.composite stops short of the 15 fields VampireDataSyncPacket sends, so this builds
 * one from 15 (codec, getter) pairs: fields are written in the given order and read back in it.
 */
public final class CodecUtils {

    /**
     * Private, so the class is never instantiated; only the static builder is used.
     */
    private CodecUtils() {
    }

    /**
     * The JDK's functional interfaces stop at two arguments. Any constructor or method reference
     * that takes the fifteen field types in this order fits here.
     */
    public interface Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12, T13 t13,
                T14 t14, T15 t15);
    }

    /**
     * The suppression covers the raw StreamCodec list and the fifteen casts in the decoder, which
     * the generic signature cannot express.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <B, C, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> StreamCodec<B, C> composite15(
            StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
            StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
            StreamCodec<? super B, T4> codec4, Function<C, T4> getter4,
            StreamCodec<? super B, T5> codec5, Function<C, T5> getter5,
            StreamCodec<? super B, T6> codec6, Function<C, T6> getter6,
            StreamCodec<? super B, T7> codec7, Function<C, T7> getter7,
            StreamCodec<? super B, T8> codec8, Function<C, T8> getter8,
            StreamCodec<? super B, T9> codec9, Function<C, T9> getter9,
            StreamCodec<? super B, T10> codec10, Function<C, T10> getter10,
            StreamCodec<? super B, T11> codec11, Function<C, T11> getter11,
            StreamCodec<? super B, T12> codec12, Function<C, T12> getter12,
            StreamCodec<? super B, T13> codec13, Function<C, T13> getter13,
            StreamCodec<? super B, T14> codec14, Function<C, T14> getter14,
            StreamCodec<? super B, T15> codec15, Function<C, T15> getter15,
            Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, C> constructor) {
        // List.of rejects null, so a null codec throws NullPointerException as soon as the codec
        // is built. The raw element type lets encode accept the Object that a getter returns.
        List<StreamCodec> codecs = List.of(codec1, codec2, codec3, codec4, codec5, codec6, codec7,
                codec8, codec9, codec10, codec11, codec12, codec13, codec14, codec15);
        // Position matters. If two getters of the same type are swapped, the code still compiles,
        // but their fields are written into each other's slots.
        List<Function<C, ?>> getters = List.of(getter1, getter2, getter3, getter4, getter5, getter6, getter7,
                getter8, getter9, getter10, getter11, getter12, getter13, getter14, getter15);
        // The two lambdas capture only the lists and the constructor, so the returned codec can be
        // reused for any number of values.
        return StreamCodec.of((buffer, value) -> {
            for (int i = 0; i < codecs.size(); i++) {
                codecs.get(i).encode(buffer, getters.get(i).apply(value));
            }
        }, buffer -> {
            // The array holds the fifteen decoded values, and index i holds what codec i+1 read.
            Object[] v = new Object[codecs.size()];
            for (int i = 0; i < v.length; i++) {
                v[i] = codecs.get(i).decode(buffer);
            }
            // v[0] becomes t1 and v[14] becomes t15. Each value must have the type its codec
            // produced, or the constructor gets a mismatched argument.
            return constructor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6],
                    (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11], (T13) v[12],
                    (T14) v[13], (T15) v[14]);
        });
    }
}
