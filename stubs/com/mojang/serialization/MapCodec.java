// Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object and writes it into one.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<A> read(JsonObject json);

    public abstract DataResult<JsonObject> write(A value, JsonObject into);

    // One named field read through a codec; errors name the field.
    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public DataResult<A> read(JsonObject json) {
                JsonElement value = json.get(name);
                if (value == null) return DataResult.error("No key " + name + " in " + json);
                DataResult<A> result = codec.read(value);
                // Putting the field name in front of the inner error is this stub's own;
                // DataFixerUpper's field decoder passes that error on unchanged.
                return result.error().isPresent() ? DataResult.error(name + ": " + result.error().get().message()) : result;
            }

            public DataResult<JsonObject> write(A value, JsonObject into) {
                return codec.write(value).map(json -> {
                    into.add(name, json);
                    return into;
                });
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public DataResult<B> read(JsonObject json) {
                return self.read(json).map(to);
            }

            public DataResult<JsonObject> write(B value, JsonObject into) {
                return self.write(from.apply(value), into);
            }
        };
    }

    public MapCodec<A> stable() {
        return this;
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(json -> json != null && json.isJsonObject() ? self.read(json.getAsJsonObject())
                        : DataResult.error("Not a JSON object: " + json),
                value -> self.write(value, new JsonObject()).map(obj -> obj));
    }
}
