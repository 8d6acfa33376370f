// Stand-in for Minecraft (not served here).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /** 物品注册表。 */
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Vanilla items register themselves on first use of Items; this does it before any lookup.
        Items.bootstrap();
    }

    private BuiltInRegistries() {}
}
