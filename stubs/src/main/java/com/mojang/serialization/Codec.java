// Stand-in for DataFixerUpper's Codec (com.mojang.serialization.Codec): only what arcane_spells uses, encoding to and from gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/** Decoding throws IllegalArgumentException with a readable message when the JSON does not fit. */
public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        if (json instanceof JsonPrimitive p && p.isNumber()) {
            return p.getAsNumber().intValue();
        }
        throw new IllegalArgumentException("Not a number: " + json);
    });
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (json instanceof JsonPrimitive p && p.isString()) {
            return p.getAsString();
        }
        throw new IllegalArgumentException("Not a string: " + json);
    });
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (json instanceof JsonPrimitive p && p.isBoolean()) {
            return p.getAsBoolean();
        }
        throw new IllegalArgumentException("Not a boolean: " + json);
    });

    JsonElement encodeJson(A value);

    A decodeJson(JsonElement json);

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encodeJson(value)));
            return array;
        }, json -> {
            if (!(json instanceof JsonArray array)) {
                throw new IllegalArgumentException("Not a json array: " + json);
            }
            List<A> list = new ArrayList<>();
            array.forEach(element -> list.add(decodeJson(element)));
            return List.copyOf(list);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encodeJson(from.apply(value)), json -> to.apply(decodeJson(json)));
    }

    /** A required field: missing (or null) is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> object.add(name, encodeJson(value)), object -> {
            JsonElement json = object.get(name);
            if (json == null || json.isJsonNull()) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decodeJson(json);
        });
    }

    /** An optional field: missing reads as the default, and the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, object) -> {
            if (!Objects.equals(value, defaultValue)) {
                object.add(name, encodeJson(value));
            }
        }, object -> {
            JsonElement json = object.get(name);
            return json == null || json.isJsonNull() ? defaultValue : decodeJson(json);
        });
    }

    static <A> Codec<A> unit(A value) {
        // Decoding ignores its input, so any JSON, even a number, gives the value;
        // DataFixerUpper's unit codec decodes through a map codec and rejects input that is not a
        // JSON object.
        return of(ignored -> new JsonObject(), json -> value);
    }

    private static <A> Codec<A> of(Function<A, JsonElement> encode, Function<JsonElement, A> decode) {
        return new Codec<>() {
            @Override
            public JsonElement encodeJson(A value) {
                return encode.apply(value);
            }

            @Override
            public A decodeJson(JsonElement json) {
                return decode.apply(json);
            }
        };
    }
}
