/*
 * Turns the Config values into a cached map from Item to raised stack size, plus stack caps for
 * containers, the player inventory and the carried stack. rebuild walks every registered item and
 * records limits above each item's default. It then applies per-item overrides and publishes the
 * finished map with one reference swap. overrideFor serves lookups from that map and rebuilds on a
 * miss when the cache is stale. Config events call invalidate, which clears builtWithConfig and
 * rebuilds at once; the cached mode also drives the cap methods.
 */
package com.example.biggerstacks;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * 把 {@link Config} 翻译成 maxStackSize 覆盖缓存以及按容器种类的有效堆叠上限。
 *
 * <p>覆盖按 {@link Item} 对象存放;配置载入或重载后由 {@link #invalidate()} 重算。
 *
 * <p>线程安全:缓存为 volatile 引用,以"构建完整的新映射后整体替换"的方式发布,
 * 读侧不会看到构建到一半的映射。
 */
public final class StackRules {
    /** 物品到覆盖堆叠上限的映射,未命中时返回 -1。 */
    private static volatile Reference2IntOpenHashMap<Item> overrides = newMap();
    /** {@link #overrides} 所代表的模式;0 表示原版。 */
    private static volatile int mode = 1;
    /** 缓存是否已按当前配置构建。 */
    private static volatile boolean builtWithConfig = false;
    /** 构建 {@link #overrides} 时的物品注册表大小;若物品被增删则与当前值不同。 */
    private static volatile int builtRegistrySize = -1;

    private StackRules() {}

    /**
     * Using -1 as the default return value lets callers detect a miss with a single getInt, since
     * every stored limit is at least 1.
     */
    private static Reference2IntOpenHashMap<Item> newMap() {
        Reference2IntOpenHashMap<Item> map = new Reference2IntOpenHashMap<>();
        // 未命中的物品返回 -1
        map.defaultReturnValue(-1);
        return map;
    }

    /**
     * 返回 {@code stack} 的覆盖堆叠上限;无覆盖时返回 {@code -1}。
     */
    public static int overrideFor(ItemStack stack) {
        // 配置尚未加载,或原版模式:无覆盖
        if (mode == 0 || !Config.SPEC.isLoaded()) {
            return -1;
        }

        // A hit returns at once without the staleness check. The check and any rebuild are paid
        // only on a miss, for example an item registered after the last build, which changes
        // ITEM.size().
        int override = overrides.getInt(stack.getItem());
        if (override != -1) {
            return override;
        }

        // 未命中时,若缓存已过期则重建后再查一次
        if (needsRebuild()) {
            rebuild();
            override = overrides.getInt(stack.getItem());
        }
        return override;
    }

    /**
     * 容器的堆叠上限:原版模式为 99;平衡模式下玩家物品栏为 99,其他容器不设限;全堆叠模式不设限。
     */
    public static int containerMaxStackSize(Container container) {
        // Before the config loads, every container gets 99, the same as mode 0.
        if (!Config.SPEC.isLoaded()) {
            return 99;
        }
        // This switch uses the mode cached by the last rebuild, not Config.MODE, and that field
        // holds 1 until the first rebuild. Integer.MAX_VALUE means the container adds no cap of
        // its own.
        return switch (mode) {
            // 原版:上限不变。
            case 0 -> 99;
            // 平衡:玩家物品栏封顶 99,箱子/漏斗/背包/潜影盒等其他容器不设限。
            case 1 -> (container instanceof Inventory) ? 99 : Integer.MAX_VALUE;
            // 全堆叠:所有容器不设限。
            default -> Integer.MAX_VALUE;
        };
    }

    /**
     * 玩家光标上所持物品的堆叠上限,与玩家物品栏上限相同。
     */
    public static int carriedMaxStackSize(ItemStack stack) {
        // The stack on the cursor gets the same cap as the player inventory, so mode 1 limits it
        // to 99 as well.
        return playerInventoryItemMax(stack);
    }

    /**
     * 物品在玩家物品栏中的堆叠上限:平衡模式下封顶 99,其他模式为物品自身上限。
     */
    public static int playerInventoryItemMax(ItemStack stack) {
        if (!Config.SPEC.isLoaded()) {
            return stack.getMaxStackSize();
        }
        // Example in mode 1: an item whose getMaxStackSize is 2048 is capped at 99, while one
        // reporting 16 stays at 16. Modes 0 and 2 return the item's own value unchanged.
        return mode == 1 ? Math.min(stack.getMaxStackSize(), 99) : stack.getMaxStackSize();
    }

    /** 作废缓存并立即重建。配置载入/重载后由 {@link BiggerStacks} 调用。 */
    public static void invalidate() {
        // Clearing the flag first forces rebuild past its needsRebuild check even when the
        // registry size is unchanged. If the config is not loaded, rebuild returns early with the
        // flag still false, so a later miss in overrideFor retries.
        builtWithConfig = false;
        try {
            rebuild();
        } catch (Exception e) {
            // 仅记录警告并保持待重建状态,下次使用时再重建
            BiggerStacks.LOGGER.warn("[Bigger Stacks] 配置重载后立即重建失败,将在下次使用时重建", e);
            // The flag is set to false again so that the next miss in overrideFor retries the
            // build after a failure.
            builtWithConfig = false;
        }
    }

    /**
     * 配置变化后,或物品注册表大小与构建时不同时为真,表示需要重建缓存。
     */
    private static boolean needsRebuild() {
        // The cache is stale when no build has completed for the current config. It is also stale
        // when the item registry size differs from the size recorded at the last build, for
        // example 1200 items then versus 1201 now.
        return !builtWithConfig || BuiltInRegistries.ITEM.size() != builtRegistrySize;
    }

    /**
     * synchronized lets only one thread build at a time. The repeated needsRebuild check makes a
     * thread that waited behind another return without redoing the work.
     */
    private static synchronized void rebuild() {
        if (!needsRebuild()) {
            // 其他线程已完成重建
            return;
        }
        // 配置尚未加载时保持待重建状态
        if (!Config.SPEC.isLoaded()) {
            return;
        }

        // The settings are read into locals so one build works from a single snapshot of the
        // config; mode is stored in its field before the map is swapped.
        mode = Config.MODE.get();
        int target = Config.MAX_STACK_SIZE.get();
        boolean stackShulkers = Config.STACK_SHULKER_BOXES.get();
        boolean stackBundles = Config.STACK_BUNDLES.get();
        boolean stackDurability = Config.STACK_DURABILITY_ITEMS.get();
        Set<Identifier> blacklist = parseBlacklist(Config.BLACKLIST.get());

        var result = newMap();

        // In mode 0, or when the target is 1, no general limits are recorded, but per-item
        // overrides are still applied below; overrideFor ignores the map entirely in mode 0.
        if (mode != 0 && target > 1) {
            for (Item item : BuiltInRegistries.ITEM) {
                // 跳过空气、黑名单以及按配置排除的物品
                if (item != Items.AIR
                        && !blacklist.contains(BuiltInRegistries.ITEM.getKey(item))
                        && (stackShulkers || !isShulkerBox(item))
                        && (stackBundles || !(item instanceof BundleItem))
                        && (stackDurability || !item.components().has(DataComponents.MAX_DAMAGE))) {
                    // 只记录高于物品默认上限的值
                    int value = Math.max(item.getDefaultMaxStackSize(), target);
                    // Example with target 2048: dirt with default 64 gets max(64, 2048) = 2048 and
                    // is stored. With target 16, an item of default 64 gives max(64, 16) = 64,
                    // which is not above its default, so nothing is stored.
                    if (value > item.getDefaultMaxStackSize()) {
                        result.put(item, value);
                    }
                }
            }
        }

        // 单项覆盖最后应用,优先于通用上限
        applyOverrides(result, Config.ITEM_OVERRIDES.get());

        // The registry size is recorded for needsRebuild. The map reference is assigned last, as
        // one write, so readers switch from the old map to the complete new one.
        builtRegistrySize = BuiltInRegistries.ITEM.size();
        builtWithConfig = true;
        overrides = result;
        BiggerStacks.LOGGER.info(
                "[Bigger Stacks] 已为 {} 种物品应用堆叠上限(模式 {}, 通用上限 {})",
                result.size(),
                mode,
                target);
    }

    /** 物品是否为潜影盒的方块物品。 */
    private static boolean isShulkerBox(Item item) {
        // Shulker boxes are recognised by the block their item places, not by item ID.
        return item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock;
    }

    /**
     * 解析 {@code "minecraft:stick=16"} 形式的单项覆盖并写入 {@code result};无效条目记录警告后跳过。
     */
    private static void applyOverrides(
            Reference2IntOpenHashMap<Item> result, List<? extends String> entries) {
        for (String entry : entries) {
            // Example: "minecraft:stick=16" has eq = 15, giving ID "minecraft:stick" and value 16;
            // "=16" has eq = 0 and is skipped.
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                BiggerStacks.LOGGER.warn("[Bigger Stacks] 单项覆盖格式应为 \"物品ID=数量\",已跳过: {}", entry);
                continue;
            }
            // The ID part is trimmed and lowercased before parsing, so " Minecraft:Stick " names
            // the same item; tryParse yields null for text it cannot parse.
            Identifier id = Identifier.tryParse(entry.substring(0, eq).trim().toLowerCase(Locale.ROOT));
            int value;
            try {
                value = Integer.parseInt(entry.substring(eq + 1).trim());
            } catch (NumberFormatException e) {
                BiggerStacks.LOGGER.warn("[Bigger Stacks] 单项覆盖的数量不是有效数字,已跳过: {}", entry);
                continue;
            }
            // The registry lookup returns an Optional holder. An unknown ID, like an unparseable
            // one, ends up as null and is rejected below.
            @SuppressWarnings("deprecation")
            Item item = id == null ? null : BuiltInRegistries.ITEM.get(id).map(Holder::value).orElse(null);
            // Air and values outside 1..1,000,000,000 are rejected. An accepted value may be below
            // the item's default, such as 1.
            if (item == null || item == Items.AIR || value < 1 || value > 1_000_000_000) {
                BiggerStacks.LOGGER.warn("[Bigger Stacks] 单项覆盖无效(物品不存在或数量超出 1~1000000000),已跳过: {}", entry);
                continue;
            }
            // put replaces any general limit set by the loop in rebuild, and a later entry for the
            // same item replaces an earlier one.
            result.put(item, value);
        }
    }

    /**
     * 把黑名单条目解析为物品 ID 集合;无效条目记录警告后跳过。
     */
    private static Set<Identifier> parseBlacklist(List<? extends String> entries) {
        Set<Identifier> ids = new HashSet<>();
        for (String entry : entries) {
            // Entries are normalised the same way as override IDs. The set is only compared
            // against registry keys, so an ID that parses but names no item is kept and simply
            // never matches.
            Identifier id = Identifier.tryParse(entry.trim().toLowerCase(Locale.ROOT));
            if (id != null) {
                ids.add(id);
            } else {
                BiggerStacks.LOGGER.warn("[Bigger Stacks] 黑名单条目不是有效的物品 ID: {}", entry);
            }
        }
        return ids;
    }
}
