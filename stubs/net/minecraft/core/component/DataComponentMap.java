// Stand-in for Minecraft (not served here).
package net.minecraft.core.component;

import java.util.Set;

/** 物品带有的数据组件。 */
public record DataComponentMap(Set<DataComponentType<?>> types) {
    public boolean has(DataComponentType<?> type) {
        return types.contains(type);
    }
}
