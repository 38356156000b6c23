// Stand-in for DataFixerUpper's RecordCodecBuilder (com.mojang.serialization.codecs.RecordCodecBuilder): only what arcane_spells uses (groups of 1, 2 and 5 fields).
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of a record (its getter and map codec), or, once applied, the whole record as a JSON object. */
public final class RecordCodecBuilder<O, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>((value, object) -> codec.encodeJson(getter.apply(value), object), codec::decodeJson);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> fields = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public JsonElement encodeJson(O value) {
                JsonObject object = new JsonObject();
                fields.encoder.accept(value, object);
                return object;
            }

            @Override
            public O decodeJson(JsonElement json) {
                if (!(json instanceof JsonObject object)) {
                    throw new IllegalArgumentException("Not a JSON object: " + json);
                }
                // Fields decode left to right and the first failure throws, so an object missing
                // both fields of a P2 reports only f1's key, whereas DataFixerUpper's result
                // gathers the errors of every failing field.
                return fields.decoder.apply(object);
            }
        };
    }

    @SafeVarargs
    private static <O> BiConsumer<O, JsonObject> encodeAll(RecordCodecBuilder<O, ?>... fields) {
        return (value, object) -> {
            for (RecordCodecBuilder<O, ?> field : fields) {
                field.encoder.accept(value, object);
            }
        };
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        private P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        /**
         * The instance argument is ignored here; in DataFixerUpper, apply combines the fields
         * through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
            return new RecordCodecBuilder<>(encodeAll(f1), object -> function.apply(f1.decoder.apply(object)));
        }
    }

    public static final class P2<O, F1, F2> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;

        private P2(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            this.f1 = f1;
            this.f2 = f2;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return new RecordCodecBuilder<>(encodeAll(f1, f2),
                    object -> function.apply(f1.decoder.apply(object), f2.decoder.apply(object)));
        }
    }

    public static final class P5<O, F1, F2, F3, F4, F5> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;
        private final RecordCodecBuilder<O, F5> f5;

        private P5(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
            this.f5 = f5;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> function) {
            return new RecordCodecBuilder<>(encodeAll(f1, f2, f3, f4, f5),
                    object -> function.apply(f1.decoder.apply(object), f2.decoder.apply(object),
                            f3.decoder.apply(object), f4.decoder.apply(object), f5.decoder.apply(object)));
        }
    }
}
