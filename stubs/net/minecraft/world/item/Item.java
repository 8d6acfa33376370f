// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;

/** 物品种类:默认堆叠上限与数据组件。 */
public class Item {
    private final int defaultMaxStackSize;
    private final DataComponentMap components;

    /**
     * The game builds these from Item.Properties instead of taking them directly.
     */
    public Item(int defaultMaxStackSize, DataComponentType<?>... components) {
        this.defaultMaxStackSize = defaultMaxStackSize;
        this.components = new DataComponentMap(Set.of(components));
    }

    public int getDefaultMaxStackSize() {
        return defaultMaxStackSize;
    }

    public DataComponentMap components() {
        return components;
    }
}
