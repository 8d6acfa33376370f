// Stand-in for Minecraft (not served here).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** 按 ID 注册的一类对象,按注册顺序遍历。 */
public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    /** 以 {@code id} 注册 {@code value} 并返回它(游戏与其他模组在启动时注册)。 */
    public <V extends T> V register(Identifier id, V value) {
        // A repeated id silently replaces the value here, unlike the game's registry, which
        // rejects duplicate keys.
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public int size() {
        return byId.size();
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Optional<Holder<T>> get(Identifier id) {
        T value = byId.get(id);
        return value == null ? Optional.empty() : Optional.of(() -> value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
