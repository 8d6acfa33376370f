// Stand-in for Minecraft (not served here).
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    T value();
}
