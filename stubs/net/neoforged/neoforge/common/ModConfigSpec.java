// Stand-in for NeoForge/FML (not served here).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** 配置规格:各项的路径、注释、默认值与校验;值保存在载入的 TOML 文件中。 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** 把当前值写回文件。 */
    public void save() {
        config.save();
    }

    /** 载入 {@code file}:缺失或无效的值改为默认值,列表只去掉无效元素;有改动时写回文件。 */
    public void load(Path file) {
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance())
                .onFileNotFound(FileNotFoundAction.READ_NOTHING)
                .preserveInsertionOrder()
                .sync()
                .build();
        loaded.load();
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object raw = loaded.get(value.path);
            Object corrected = Objects.requireNonNullElse(value.corrector.apply(raw), value.defaultValue);
            if (!corrected.equals(raw)) {
                loaded.set(value.path, corrected);
                changed = true;
            }
            loaded.setComment(value.path, value.comment);
        }
        if (changed) {
            loaded.save();
        }
        config = loaded;
    }

    /** 卸载:此后 {@link #isLoaded()} 为假。 */
    public void unload() {
        config = null;
    }

    /** 依次定义配置项;{@link #comment} 作用于下一项。 */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // Out-of-range or non-Integer values fall back to the default here, whereas NeoForge
            // clamps an out-of-range number to the nearer bound.
            return add(new IntValue(path, comment, defaultValue,
                    raw -> raw instanceof Integer i && i >= min && i <= max ? raw : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue, raw -> raw instanceof Boolean ? raw : null));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
                String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, comment, defaultValue,
                    raw -> raw instanceof List<?> list ? list.stream().filter(elementValidator).toList() : null));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    /** 一个配置项;{@code corrector} 返回修正后的值,无法修正时返回 null 以改用默认值。 */
    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final UnaryOperator<Object> corrector;
        private ModConfigSpec spec;

        ConfigValue(String path, String comment, T defaultValue, UnaryOperator<Object> corrector) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Before load or after unload this fails with a NullPointerException, unlike NeoForge,
            // which throws IllegalStateException for an unloaded config.
            return (T) spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Integer defaultValue, UnaryOperator<Object> corrector) {
            super(path, comment, defaultValue, corrector);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, Boolean defaultValue, UnaryOperator<Object> corrector) {
            super(path, comment, defaultValue, corrector);
        }
    }
}
