// Stand-in for Forge's ForgeConfigSpec: a config spec built by path (push/pop), holding validated values in memory and, once given its file, saving to it.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Values are defined through a {@link Builder}; the spec is loaded by the host
 * ({@link #load(Map)}, or {@link #setConfig} with its file), which sets each value from the given
 * map when valid and to its default otherwise. Reading a value before the spec is loaded fails, as
 * in Forge.
 */
public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;
    private boolean loaded = false;
    /** The file config the values are read from and set into, once the host gave one. */
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> valuesIn)
    {
        this.values = Collections.unmodifiableList(valuesIn);
        for (ConfigValue<?> value : valuesIn)
        {
            value.spec = this;
        }
    }

    /**
     * Loads the values: an entry of the map (keyed by the dotted path, e.g. "Devil Fruits.max_eatable_fruits")
     * that passes validation replaces the default; missing or invalid entries give the default.
     */
    public void load(Map<String, Object> valuesIn)
    {
        for (ConfigValue<?> value : this.values)
        {
            value.loadFrom(valuesIn.get(value.getPathString()));
        }
        this.loaded = true;
    }

    /**
     * Loads the values from a config file already read (e.g. a world's server config), as Forge
     * does: an entry that passes validation replaces the default; a missing or invalid entry takes
     * its default, and then the file is saved with the defaults and every entry's comment. Values
     * set afterwards are saved into that file.
     */
    public void setConfig(CommentedFileConfig configIn)
    {
        boolean corrected = false;
        for (ConfigValue<?> value : this.values)
        {
            Object rawValue = configIn.get(value.getPath());
            value.loadFrom(rawValue);
            if (!Objects.equals(rawValue, value.value))
            {
                configIn.set(value.getPath(), value.value);
                corrected = true;
            }
            configIn.setComment(value.getPath(), value.comment);
        }
        this.config = configIn;
        this.loaded = true;
        if (corrected)
        {
            configIn.save();
        }
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    /**
     * All values of the spec, in definition order.
     */
    public List<ConfigValue<?>> getValues()
    {
        return this.values;
    }

    /**
     * Builds a spec: {@code push}/{@code pop} open and close sections of the value paths.
     */
    public static class Builder
    {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /** The comment given for the next value defined. */
        private String comment;

        public Builder()
        {
        }

        /**
         * The comment of the next value defined, written above it in its config file.
         */
        public Builder comment(String... commentIn)
        {
            this.comment = String.join("\n", commentIn);
            return this;
        }

        public Builder push(String pathIn)
        {
            this.currentPath.addAll(Arrays.asList(pathIn.split("\\.")));
            return this;
        }

        public Builder pop()
        {
            if (this.currentPath.isEmpty())
            {
                throw new IllegalArgumentException("Attempted to pop with an empty path");
            }
            this.currentPath.remove(this.currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String pathIn, T defaultValueIn)
        {
            Class<?> type = defaultValueIn.getClass();
            return this.add(new ConfigValue<>(this.path(pathIn), defaultValueIn, v -> v != null && type.isInstance(v)));
        }

        public IntValue defineInRange(String pathIn, int defaultValueIn, int minIn, int maxIn)
        {
            return this.add(new IntValue(this.path(pathIn), defaultValueIn, minIn, maxIn));
        }

        public DoubleValue defineInRange(String pathIn, double defaultValueIn, double minIn, double maxIn)
        {
            return this.add(new DoubleValue(this.path(pathIn), defaultValueIn, minIn, maxIn));
        }

        /**
         * A list whose every element must pass the element validator.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String pathIn, List<? extends T> defaultValueIn, Predicate<Object> elementValidatorIn)
        {
            return this.add(new ConfigValue<List<? extends T>>(this.path(pathIn), defaultValueIn,
                    v -> v instanceof List<?> && ((List<?>) v).stream().allMatch(elementValidatorIn)));
        }

        /**
         * Calls the consumer (usually a config class constructor) with this builder, then builds.
         */
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumerIn)
        {
            T result = consumerIn.apply(this);
            return Pair.of(result, this.build());
        }

        public ForgeConfigSpec build()
        {
            return new ForgeConfigSpec(new ArrayList<>(this.values));
        }

        private List<String> path(String pathIn)
        {
            List<String> path = new ArrayList<>(this.currentPath);
            path.addAll(Arrays.asList(pathIn.split("\\.")));
            return path;
        }

        private <V extends ConfigValue<?>> V add(V valueIn)
        {
            ((ConfigValue<?>) valueIn).comment = this.comment;
            this.comment = null;
            this.values.add(valueIn);
            return valueIn;
        }
    }

    /**
     * One config entry: path, default, validator and current value.
     */
    public static class ConfigValue<T> implements Supplier<T>
    {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;
        private T value;
        private String comment;

        ConfigValue(List<String> pathIn, T defaultValueIn, Predicate<Object> validatorIn)
        {
            this.path = Collections.unmodifiableList(pathIn);
            this.defaultValue = defaultValueIn;
            this.validator = validatorIn;
        }

        public List<String> getPath()
        {
            return this.path;
        }

        String getPathString()
        {
            return String.join(".", this.path);
        }

        public T getDefault()
        {
            return this.defaultValue;
        }

        /**
         * @throws IllegalStateException when the spec is not loaded yet, as in Forge
         */
        public T get()
        {
            if (this.spec == null || !this.spec.isLoaded())
            {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + this.getPathString());
            }
            return this.value;
        }

        /**
         * Sets the value, and in the spec's file when it has one (no validation, as in Forge; the
         * next load corrects it).
         */
        public void set(T valueIn)
        {
            this.value = valueIn;
            if (this.spec != null && this.spec.config != null)
            {
                this.spec.config.set(this.path, valueIn);
                this.spec.config.save();
            }
        }

        /**
         * @return true when the raw value passes this entry's validation
         */
        public boolean test(Object rawValueIn)
        {
            return this.validator.test(rawValueIn);
        }

        @SuppressWarnings("unchecked")
        void loadFrom(Object rawValueIn)
        {
            Object converted = this.convert(rawValueIn);
            this.value = converted != null && this.test(converted) ? (T) converted : this.defaultValue;
        }

        /**
         * Adapts a raw value to this entry's type (e.g. an Integer read for a Double entry).
         */
        Object convert(Object rawValueIn)
        {
            if (rawValueIn instanceof Number && this.defaultValue instanceof Double)
            {
                return ((Number) rawValueIn).doubleValue();
            }
            if (rawValueIn instanceof Number && this.defaultValue instanceof Integer)
            {
                return ((Number) rawValueIn).intValue();
            }
            return rawValueIn;
        }
    }

    /** An int entry limited to a range. */
    public static class IntValue extends ConfigValue<Integer>
    {
        IntValue(List<String> pathIn, int defaultValueIn, int minIn, int maxIn)
        {
            super(pathIn, defaultValueIn, v -> v instanceof Integer && (Integer) v >= minIn && (Integer) v <= maxIn);
        }
    }

    /** A double entry limited to a range. */
    public static class DoubleValue extends ConfigValue<Double>
    {
        DoubleValue(List<String> pathIn, double defaultValueIn, double minIn, double maxIn)
        {
            super(pathIn, defaultValueIn, v -> v instanceof Double && (Double) v >= minIn && (Double) v <= maxIn);
        }
    }

}
