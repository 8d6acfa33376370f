// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/** 原版物品:每类堆叠规则各一个代表。 */
public final class Items {
    public static final Item AIR = register("air", new Item(64));
    public static final Item DIRT = register("dirt", new Item(64));
    public static final Item STICK = register("stick", new Item(64));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(16));
    /**
     * Only marks MAX_DAMAGE as present, with no value, whereas the game's diamond sword stores its
     * durability there.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(1, DataComponents.MAX_DAMAGE));
    public static final Item SHULKER_BOX = register("shulker_box", new BlockItem(new ShulkerBoxBlock(), 1));
    public static final Item BUNDLE = register("bundle", new BundleItem());

    private Items() {}

    /** 由 {@link BuiltInRegistries} 调用,确保原版物品在首次查询注册表前已注册。 */
    public static void bootstrap() {}

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(new Identifier("minecraft", path), item);
    }
}
