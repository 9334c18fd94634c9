// Stand-in for Forge's ForgeConfigSpec: typed config values with path, default, check and comment, corrected against a night-config TOML.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgeConfigSpec {
    private static final Logger LOG = LogManager.getLogger("ForgeConfigSpec");
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = new LinkedHashMap<>(sectionComments);
    }

    public List<ConfigValue<?>> getValues() { return values; }

    /** Puts every missing or mistyped entry back to its default and an out-of-range number to its
     *  nearest bound, sets the comments and makes each value answer the config; returns how many
     *  entries were changed. */
    public int correct(CommentedConfig cfg, String fileName) {
        sectionComments.forEach(cfg::setComment);
        int changed = 0;
        // Config keys that no value defines stay here, while Forge's correct removes them and
        // counts each in its result.
        for (ConfigValue<?> v : values) {
            Object raw = cfg.get(v.path);
            Object ok = raw == null ? null : v.check.apply(raw);
            if (ok == null) {
                if (raw != null) LOG.warn("Config {}: {} = {} is of the wrong type or has no valid element, corrected to its default {}",
                        fileName, String.join(".", v.path), raw, v.def);
                ok = v.def;
            } else if (ok != raw) {
                LOG.warn("Config {}: {} = {} is out of range or had invalid elements, corrected to {}", fileName, String.join(".", v.path), raw, ok);
            }
            if (ok != raw) { cfg.set(v.path, ok); changed++; }
            if (v.comment != null) cfg.setComment(v.path, v.comment);
            v.value = ok;
        }
        return changed;
    }

    /** A value of the spec: get() answers the default until a config has been loaded. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final UnaryOperator<Object> check; // the accepted value (maybe corrected), or null if invalid
        private volatile Object value;

        ConfigValue(List<String> path, T def, String comment, UnaryOperator<Object> check) {
            this.path = List.copyOf(path);
            this.def = def;
            this.comment = comment;
            this.check = check;
        }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) { return (T) raw; }

        public T get() { Object v = value; return v == null ? def : convert(v); }
        public List<String> getPath() { return path; }
        public T getDefault() { return def; }
        public String getComment() { return comment; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> p, int d, String c, UnaryOperator<Object> k) { super(p, d, c, k); }
        @Override protected Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> p, double d, String c, UnaryOperator<Object> k) { super(p, d, c, k); }
        @Override protected Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> p, boolean d, String c, UnaryOperator<Object> k) { super(p, d, c, k); }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** Comment for the next define or push, one string per line. */
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public Builder push(String name) {
            current.addAll(Arrays.asList(name.split("\\.")));
            if (comment != null) sectionComments.put(List.copyOf(current), take(null));
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalStateException("pop() without push()");
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def, take(null), o -> o instanceof Boolean ? o : null));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, take("Range: " + min + " ~ " + max), o ->
                    !(o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) ? null
                            : ((Number) o).longValue() < min ? (Object) min : ((Number) o).longValue() > max ? (Object) max : o));
        }

        /** Any number is accepted for a double, whole numbers included, and brought into the range. */
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, take("Range: " + min + " ~ " + max), o ->
                    !(o instanceof Number n) ? null : n.doubleValue() < min ? (Object) min : n.doubleValue() > max ? (Object) max : o));
        }

        /** Not a list: the default. Elements failing the validator are dropped; if none is left, the default. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(path(name), List.copyOf(def), take(null), o -> {
                if (!(o instanceof List<?> l)) return null;
                List<Object> good = new ArrayList<>();
                for (Object e : l) if (elementValidator.test(e)) good.add(e);
                return good.size() == l.size() ? o : good.isEmpty() ? null : good;
            }));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T made = consumer.apply(this);
            return Pair.of(made, build());
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        private String take(String extraLine) {
            String c = comment;
            comment = null;
            if (extraLine == null) return c;
            return c == null ? extraLine : c + "\n" + extraLine;
        }

        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
    }
}
