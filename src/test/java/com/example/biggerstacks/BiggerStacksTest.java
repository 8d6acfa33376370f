/*
 * Boots the mod through Main.start as a dedicated server, with one event bus and one config
 * directory shared by all tests. It then checks StackRules, the commands and file sync by
 * rewriting the TOML file and reloading it. The mod, config and dispatcher are static, so each
 * test first calls reload to set the whole file rather than inherit another test's values.
 */
package com.example.biggerstacks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 按启动入口的方式载入模组(专用服务器),检查各项功能与堆叠规则。 */
class BiggerStacksTest {
    /** 默认上限 128 的模组物品,用于观察玩家物品栏的 99 封顶。 */
    private static final Item BIG = BuiltInRegistries.ITEM.register(new Identifier("test", "big"), new Item(128));
    /**
     * Handed to the mod in start and to every Main.load, so reload events reach whatever the mod
     * attached to it.
     */
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();

    @TempDir
    static Path dir;

    private static ModConfig config;
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    /**
     * A new list for each test instance, so commandsSetSaveAndReport can index its messages from
     * zero.
     */
    private final List<String> feedback = new ArrayList<>();

    @BeforeAll
    static void start() {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModContainer container = new ModContainer(BiggerStacks.MOD_ID);
        dispatcher = Main.start(MOD_BUS, container, dir);
        config = container.getConfigs().get(0);
    }

    /** 把配置文件改写为给定的 TOML 行(其余项取默认值)并重载。 */
    private static void reload(String... lines) throws IOException {
        // Files.write replaces the whole file, so unlisted keys are missing and ModConfigSpec.load
        // resets them to their defaults; calling reload with no lines gives all defaults.
        Files.write(config.getFullPath(), List.of(lines));
        Main.load(config, dir, MOD_BUS, true);
    }

    private static int override(Item item) {
        // Tests expect -1 where an item is excluded or blacklisted, in mode 0, or while the spec
        // is unloaded.
        return StackRules.overrideFor(new ItemStack(item));
    }

    private void run(int permissionLevel, String command) throws CommandSyntaxException {
        dispatcher.execute(command, new CommandSourceStack(permissionLevel, message -> feedback.add(message.getString())));
    }

    @Test
    void configFileBuildsTheRules() throws IOException {
        reload();
        // Defaults raise dirt (64) and ender pearls (16) to 2048; swords, shulker boxes and
        // bundles stay at -1 until their switches are set.
        assertEquals(2048, override(Items.DIRT));
        assertEquals(2048, override(Items.ENDER_PEARL));
        assertEquals(-1, override(Items.DIAMOND_SWORD));
        assertEquals(-1, override(Items.SHULKER_BOX));
        assertEquals(-1, override(Items.BUNDLE));
        reload("stackShulkerBoxes = true", "stackBundles = true", "stackDurabilityItems = true");
        assertEquals(2048, override(Items.DIAMOND_SWORD));
        assertEquals(2048, override(Items.SHULKER_BOX));
        assertEquals(2048, override(Items.BUNDLE));
    }

    @Test
    void blacklistAndOverrides() throws IOException {
        // "bad id:x" fails Identifier.tryParse because of the space, "abc" is not a number, and
        // minecraft:nope names no registered item.
        reload("blacklist = [\"minecraft:stick\", \"minecraft:dirt\", \"bad id:x\"]",
                "itemOverrides = [\"minecraft:dirt=100\", \"MINECRAFT:ENDER_PEARL=8\", \"minecraft:stick=abc\","
                        + " \"minecraft:nope=5\", \"minecraft:diamond_sword=0\", \"minecraft:bundle=1000000001\"]");
        assertEquals(-1, override(Items.STICK));
        // Dirt is both blacklisted and overridden, and the expected 100 shows that the override
        // wins; the upper-case pearl entry still applies.
        assertEquals(100, override(Items.DIRT));
        assertEquals(8, override(Items.ENDER_PEARL));
        assertEquals(-1, override(Items.DIAMOND_SWORD));
        assertEquals(-1, override(Items.BUNDLE));
        // The pearl (16) rises to the new cap of 32, but dirt (64, already above 32) stays at -1.
        reload("maxStackSize = 32");
        assertEquals(32, override(Items.ENDER_PEARL));
        assertEquals(-1, override(Items.DIRT));
    }

    @Test
    void modesAndLimitsBeforeLoading() throws IOException {
        SimpleContainer chest = new SimpleContainer(1);
        Inventory inventory = new Inventory(null, null);
        ItemStack big = new ItemStack(BIG);
        // Mode 0 gives no overrides and leaves a chest at 99; mode 2 uncaps the player inventory,
        // and BIG keeps its 128 there.
        reload("mode = 0");
        assertEquals(-1, override(Items.DIRT));
        assertEquals(99, StackRules.containerMaxStackSize(chest));
        reload("mode = 2");
        assertEquals(Integer.MAX_VALUE, StackRules.containerMaxStackSize(inventory));
        assertEquals(128, StackRules.playerInventoryItemMax(big));
        // Mode 1 swaps these: the inventory and carried stacks cap at 99, and chests are uncapped.
        reload("mode = 1");
        assertEquals(99, StackRules.containerMaxStackSize(inventory));
        assertEquals(Integer.MAX_VALUE, StackRules.containerMaxStackSize(chest));
        assertEquals(99, StackRules.playerInventoryItemMax(big));
        assertEquals(99, StackRules.carriedMaxStackSize(big));
        // Unloads without posting an event; values fall back to vanilla until the next test's
        // reload.
        config.getSpec().unload();
        assertEquals(-1, override(Items.DIRT));
        assertEquals(99, StackRules.containerMaxStackSize(chest));
        assertEquals(128, StackRules.carriedMaxStackSize(big));
    }

    @Test
    void commandsSetSaveAndReport() throws Exception {
        reload();
        run(2, "biggerstacks mode 2");
        run(2, "biggerstacks max 4096");
        // Rereads the file from disk, so the 4096 below proves the commands saved their change.
        Main.load(config, dir, MOD_BUS, true);
        assertEquals(4096, override(Items.DIRT));
        assertEquals(Integer.MAX_VALUE, StackRules.containerMaxStackSize(new Inventory(null, null)));
        run(2, "biggerstacks get");
        assertEquals("[Bigger Stacks] 当前配置:mode = 2, maxStackSize = 4096", feedback.get(2));
        // 3 is outside the argument's range, and a level 1 source fails the node's requirement.
        assertThrows(CommandSyntaxException.class, () -> run(2, "biggerstacks mode 3"));
        assertThrows(CommandSyntaxException.class, () -> run(1, "biggerstacks get"));
        assertEquals(3, feedback.size());
    }

    @Test
    void reloadSendsTheFileOnlyOnDedicatedServer() throws IOException {
        // The field is static on the stub, so it is cleared to keep an earlier packet from passing
        // the check.
        PacketDistributor.lastSent = null;
        reload("mode = 2");
        assertEquals("biggerstacks-server.toml", PacketDistributor.lastSent.fileName());
        assertArrayEquals(Files.readAllBytes(config.getFullPath()), PacketDistributor.lastSent.contents());
        PacketDistributor.lastSent = null;
        FMLEnvironment.dist = Dist.CLIENT;
        // The finally block keeps later tests from running as a client if reload throws.
        try {
            reload();
        } finally {
            FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        }
        assertNull(PacketDistributor.lastSent);
    }

    @Test
    void itemRegisteredLaterIsRaisedOnFirstQuery() throws IOException {
        reload();
        // Registered after start with a default of 16, yet expected at 2048 on its first query.
        Item late = BuiltInRegistries.ITEM.register(new Identifier("test", "late"), new Item(16));
        assertEquals(2048, override(late));
    }
}
