// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from 1 to 4 named fields and a constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> recipe) {
        return mapCodec(recipe).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> recipe) {
        return recipe.apply(new Instance<>());
    }

    private DataResult<JsonObject> writeFrom(O value, JsonObject into) {
        return field.write(getter.apply(value), into);
    }

    // Reads every field in order (the first error wins), then builds the value from them.
    @SafeVarargs
    private static <O> MapCodec<O> record(Function<Object[], O> build, RecordCodecBuilder<O, ?>... fields) {
        return new MapCodec<>() {
            public DataResult<O> read(JsonObject json) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    DataResult<?> one = fields[i].field.read(json);
                    // DataFixerUpper does not stop here: it reads the other fields too and joins
                    // all their error messages with semicolons.
                    if (one.error().isPresent()) return DataResult.error(one.error().get().message());
                    values[i] = one.result().orElse(null);
                }
                return DataResult.success(build.apply(values));
            }

            public DataResult<JsonObject> write(O value, JsonObject into) {
                for (RecordCodecBuilder<O, ?> f : fields) {
                    DataResult<JsonObject> one = f.writeFrom(value, into);
                    if (one.error().isPresent()) return one;
                }
                return DataResult.success(into);
            }
        };
    }

    public static final class Instance<O> {
        // Marks the constructor as stable; the value is used as given.
        public <A> A stable(A a) {
            return a;
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(f1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }

        /**
         * Groups end at four fields here, while DataFixerUpper's Instance offers them up to
         * sixteen.
         */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1,
                RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    @SuppressWarnings("unchecked")
    public record P1<O, T1>(RecordCodecBuilder<O, T1> f1) {
        public MapCodec<O> apply(Instance<O> instance, Function<T1, O> f) {
            return record(v -> f.apply((T1) v[0]), f1);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) {
            return record(v -> f.apply((T1) v[0], (T2) v[1]), f1, f2);
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3) {
        public MapCodec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> f) {
            return record(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]), f1, f2, f3);
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        public MapCodec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> f) {
            return record(v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), f1, f2, f3, f4);
        }
    }
}
