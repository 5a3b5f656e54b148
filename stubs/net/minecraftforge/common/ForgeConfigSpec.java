// Stand-in for ForgeConfigSpec of Forge; not the real one.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Loads every value from the config, setting back the missing or invalid ones; true if any was. */
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            if (!value.load(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            config.setComment(value.path, value.comment);
        }
        return changed;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Keeps a dotted name as one key; Forge's builder splits it on dots into nested sections.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, name, defaultValue, raw -> raw instanceof Integer v && v >= min && v <= max ? v : null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue,
                    raw -> raw instanceof Number v && v.doubleValue() >= min && v.doubleValue() <= max ? v.doubleValue() : null);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue, raw -> raw instanceof Boolean v ? v : null);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> check;
        private T value;

        /** Takes its section path and comment from the builder, and joins its values. */
        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> check) {
            this.path = new ArrayList<>(builder.section);
            this.path.add(name);
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
            this.check = check;
            this.value = defaultValue;
            builder.comment = null;
            builder.values.add(this);
        }

        /** Takes the raw value when it has the right type and range, else the default. */
        private boolean load(Object raw) {
            T checked = check.apply(raw);
            value = checked != null ? checked : defaultValue;
            return checked != null;
        }

        /**
         * Returns the default until correct has loaded the config; Forge's value throws if read
         * before its config is loaded.
         */
        public T get() {
            return value;
        }

        /**
         * Changes only this in-memory value, where Forge's writes it into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, Integer defaultValue, Function<Object, Integer> check) {
            super(builder, name, defaultValue, check);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, Double defaultValue, Function<Object, Double> check) {
            super(builder, name, defaultValue, check);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, Boolean defaultValue, Function<Object, Boolean> check) {
            super(builder, name, defaultValue, check);
        }
    }
}
