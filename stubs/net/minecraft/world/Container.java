// Stand-in for Minecraft (not served here).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** 物品容器;槽位上限为容器上限与物品上限中较小者。 */
public interface Container {
    default int getMaxStackSize() {
        return 99;
    }

    default int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }
}
