// Stand-in for Minecraft (not served here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 容器中的一个槽位。 */
public class Slot {
    private final Container container;

    /**
     * Drops the index and position, which the game's Slot keeps.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
    }

    public int getMaxStackSize(ItemStack stack) {
        return container.getMaxStackSize(stack);
    }
}
