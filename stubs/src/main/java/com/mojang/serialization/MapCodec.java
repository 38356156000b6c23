// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec): only what arcane_spells uses, reading and writing one field of a gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encodeJson(A value, JsonObject object);

    /**
     * Returns the value directly, where DataFixerUpper's MapCodec decodes through DynamicOps into
     * a DataResult.
     */
    public abstract A decodeJson(JsonObject object);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encode, Function<JsonObject, A> decode) {
        return new MapCodec<>() {
            @Override
            public void encodeJson(A value, JsonObject object) {
                encode.accept(value, object);
            }

            @Override
            public A decodeJson(JsonObject object) {
                return decode.apply(object);
            }
        };
    }
}
