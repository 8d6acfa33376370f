/*
 * Defines the SERVER config spec: a stacking mode, a general stack limit, opt-in toggles for
 * shulker boxes, bundles and items with durability, a blacklist of item IDs, and per-item
 * overrides. StackRules reads these values when it rebuilds its cache. The command in BiggerStacks
 * writes mode and maxStackSize.
 */
package com.example.biggerstacks;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 堆叠配置项(SERVER 类型)。
 * <p>
 * 配置载入或重载后,{@link BiggerStacks} 经由 {@code StackRules.invalidate()} 立即重算规则。
 */
public final class Config {
    /**
     * One shared builder collects the entries in declaration order. Static fields initialise top
     * to bottom, so every define call must run before SPEC is built at the end, or that entry
     * would be missing from the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** 堆叠模式(热重载):0=原版,1=平衡(默认,玩家物品栏独立上限),2=全堆叠。 */
    public static final ModConfigSpec.IntValue MODE = BUILDER
            .comment(
                    "堆叠模式(修改保存后即时生效):",
                    "0 = 原版模式:模组不修改任何堆叠上限;",
                    "1 = 平衡模式:玩家自身物品栏(含快捷栏)最多 99,箱子/漏斗/背包/潜影盒等容器内仍为 maxStackSize;",
                    "2 = 全堆叠模式:所有地方(含玩家物品栏)均为 maxStackSize。",
                    "Stacking mode (hot-reloadable): 0=vanilla, 1=balanced (player inventory capped at 99, containers use maxStackSize), 2=full (everything uses maxStackSize).")
            .defineInRange("mode", 1, 0, 2);

    /** 可堆叠物品的新堆叠上限。 */
    public static final ModConfigSpec.IntValue MAX_STACK_SIZE = BUILDER
            .comment(
                    "可堆叠物品的新堆叠上限(上限 10 亿,但个别原版运算对超大数值可能溢出,建议不超过 100 万)",
                    "The new max stack size for stackable items (1..1000000000; very large values may overflow some vanilla math, 1000000 recommended).")
            .defineInRange("maxStackSize", 2048, 1, 1_000_000_000);

    /** 是否同样提升潜影盒(默认关闭)。 */
    public static final ModConfigSpec.BooleanValue STACK_SHULKER_BOXES = BUILDER
            .comment("是否提升潜影盒的堆叠上限(只有内容物完全相同的盒子才会互相合并)",
                    "Whether to also raise the stack size of shulker boxes.")
            .define("stackShulkerBoxes", false);

    /** 是否同样提升收纳袋(默认关闭)。 */
    public static final ModConfigSpec.BooleanValue STACK_BUNDLES = BUILDER
            .comment("是否提升收纳袋的堆叠上限", "Whether to also raise the stack size of bundles.")
            .define("stackBundles", false);

    /** 是否允许带耐久的物品(工具/盔甲等)堆叠(默认关闭)。 */
    public static final ModConfigSpec.BooleanValue STACK_DURABILITY_ITEMS = BUILDER
            .comment(
                    "是否提升有耐久度物品(工具/盔甲等)的堆叠上限",
                    "Whether to also raise the stack size of items with durability (tools/armor).")
            .define("stackDurabilityItems", false);

    /** 保持原版堆叠上限的物品 ID 列表。 */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
            .comment(
                    "保持原版堆叠上限的物品 ID 列表,例如 \"minecraft:stick\"",
                    "Item IDs whose stack size should not be changed.")
            .defineListAllowEmpty("blacklist", List.of(), () -> "", Config::validateItemId);

    /** 单独指定某些物品的堆叠上限,优先级高于 maxStackSize(如 "minecraft:stick=16")。 */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_OVERRIDES = BUILDER
            .comment(
                    "单独指定某些物品的堆叠上限,格式 \"minecraft:stick=16\"(优先级高于 maxStackSize,可设为 1 表示不可堆叠)",
                    "Per-item stack size overrides, format \"minecraft:stick=16\" (takes priority over maxStackSize; 1 = not stackable).")
            .defineListAllowEmpty("itemOverrides", List.of(), () -> "", Config::validateOverrideEntry);

    /**
     * Built last so that it holds every entry above. BiggerStacks registers it and compares events
     * against it to recognise its own config. StackRules checks isLoaded on it before reading any
     * value.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {}

    /**
     * A blacklist element is accepted when it is a string holding a colon, such as
     * "minecraft:stick"; a bare "stick" fails here. Full ID parsing happens in parseBlacklist,
     * which logs and skips entries it cannot parse.
     */
    private static boolean validateItemId(Object obj) {
        return obj instanceof String s && s.indexOf(':') >= 0;
    }

    /**
     * Accepts a string whose first '=' is not its first character. For example,
     * "minecraft:stick=16" passes, while "=16" and "stick" fail. The number after '=' is not
     * checked here; applyOverrides parses it and skips entries that are not numbers.
     */
    private static boolean validateOverrideEntry(Object obj) {
        return obj instanceof String s && s.indexOf('=') > 0;
    }
}
