// Stand-in for Minecraft (not served here).
package net.minecraft.core.component;

public final class DataComponents {
    /** 耐久上限:带此组件的物品有耐久度。 */
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>();

    private DataComponents() {}
}
