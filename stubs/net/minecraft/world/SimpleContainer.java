// Stand-in for Minecraft (not served here).
package net.minecraft.world;

/** 普通容器(箱子等);本替身不存放物品。 */
public class SimpleContainer implements Container {
    public SimpleContainer(int size) {}
}
