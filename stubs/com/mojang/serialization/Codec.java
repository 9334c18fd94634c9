// Stand-in for DataFixerUpper's Codec: reads a value from Gson JSON and writes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface Codec<A> {
    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    Codec<Long> LONG = primitive("number", JsonPrimitive::isNumber, JsonElement::getAsLong, JsonPrimitive::new);
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("number", JsonPrimitive::isNumber, JsonElement::getAsDouble, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("number", JsonPrimitive::isNumber, JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonElement::getAsString, JsonPrimitive::new);

    /**
     * The ops argument is ignored and the input is always read as Gson JSON, while in
     * DataFixerUpper the ops decide how the input is read.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return read(input);
    }

    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return write(value);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return of(json -> self.read(json).map(to), value -> self.write(from.apply(value)));
    }

    /**
     * No lifecycle is kept, so this returns the same codec, where DataFixerUpper returns one
     * marked stable.
     */
    default Codec<A> stable() {
        return this;
    }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) {
                return reader.apply(json);
            }

            public DataResult<JsonElement> write(A value) {
                return writer.apply(value);
            }
        };
    }

    // A codec with no fields: any JSON object decodes to the supplied value, which encodes to {}.
    static <A> Codec<A> unit(Supplier<A> value) {
        return of(json -> json != null && json.isJsonObject() ? DataResult.success(value.get())
                        : DataResult.error("Not a JSON object: " + json),
                a -> DataResult.success(new JsonObject()));
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    private static <A> Codec<A> primitive(String kind, Predicate<JsonPrimitive> is,
            Function<JsonElement, A> get, Function<A, JsonPrimitive> put) {
        return of(json -> json != null && json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive())
                        ? DataResult.success(get.apply(json)) : DataResult.error("Not a " + kind + ": " + json),
                value -> DataResult.success(put.apply(value)));
    }
}
