// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

/** 玩家物品栏;本替身不存放物品,也不持有玩家。 */
public class Inventory implements Container {
    public Inventory(Object player, Object equipment) {}
}
