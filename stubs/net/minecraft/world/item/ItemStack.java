// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

/** 一叠物品;堆叠上限与原版相同,取物品的默认上限。 */
public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }
}
