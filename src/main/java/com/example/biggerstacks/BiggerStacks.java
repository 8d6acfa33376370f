/*
 * Boots the mod. The constructor registers a server config built from Config.SPEC, listens on the
 * mod bus for that config's events and adds the /biggerstacks command on the game bus. Each config
 * event for that spec rebuilds the StackRules cache. Loads and reloads also log a probe of the
 * current stack limits and, on a dedicated server, push the config file's bytes to every online
 * player. The command's mode and max branches write Config values and save the spec, while get
 * only reads them.
 */
package com.example.biggerstacks;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.payload.ConfigFilePayload;

import org.slf4j.Logger;

/**
 * 模组入口:注册服务端配置,配置变动时作废 {@link StackRules} 的缓存,
 * 并注册 /biggerstacks 管理指令。
 */
@Mod(BiggerStacks.MOD_ID)
public final class BiggerStacks {
    /** 模组 ID。 */
    public static final String MOD_ID = "biggerstacks";
    /** 模组日志器。 */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Two buses are used here. The config listener goes on modEventBus because config events are
     * fired per mod, while command registration goes on NeoForge.EVENT_BUS, the game bus that
     * fires RegisterCommandsEvent.
     */
    public BiggerStacks(IEventBus modEventBus, ModContainer modContainer) {
        // 注册 SERVER 类型配置
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);

        // 配置载入与重载后作废缓存,使修改立即生效
        modEventBus.addListener(this::onConfigEvent);
        // 注册 /biggerstacks 管理指令
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    /** 配置载入或重载事件:作废堆叠计算缓存,记录自检,专用服务器上推送配置。 */
    private void onConfigEvent(ModConfigEvent event) {
        // Only events whose spec is this mod's Config.SPEC proceed; an event for any other spec
        // returns before the cache is touched.
        if (event.getConfig().getSpec() != Config.SPEC) {
            return;
        }
        // 作废并立即重建规则缓存
        StackRules.invalidate();
        // The self-check and broadcast are limited to Loading and Reloading, whereas invalidate
        // above runs for any ModConfigEvent subtype of this spec.
        if (event instanceof ModConfigEvent.Loading || event instanceof ModConfigEvent.Reloading) {
            logSelfCheck();
        }
        // 专用服务器上把载入/重载后的配置文件推送给全部在线客户端
        if ((event instanceof ModConfigEvent.Loading || event instanceof ModConfigEvent.Reloading)
                && FMLEnvironment.getDist().isDedicatedServer()) {
            // Only a dedicated server sends the file; a client or integrated-server distribution
            // skips the push.
            broadcastConfig(event);
        }
    }

    /**
     * 把刚载入/重载的服务器配置文件以 {@link ConfigFilePayload} 推送给全部在线玩家。
     */
    private void broadcastConfig(ModConfigEvent event) {
        try {
            // The whole file is read from disk as raw bytes and sent under its file name, so
            // clients receive what was last written to disk rather than values assembled from
            // Config fields.
            byte[] data = Files.readAllBytes(event.getConfig().getFullPath());
            PacketDistributor.sendToAllPlayers(new ConfigFilePayload(event.getConfig().getFileName(), data));
        } catch (IOException e) {
            // 推送失败不影响服务端自身配置,仅客户端暂未能在线同步
            LOGGER.warn("[Bigger Stacks] 推送配置到在线客户端失败", e);
        }
    }

    /** 载入配置时记录一次自检,便于服务器管理员确认当前生效的模式与上限。 */
    private void logSelfCheck() {
        // The probes are a dirt stack, a Slot at index 0 over a one-slot SimpleContainer, and an
        // Inventory built with no player. The logged numbers are whatever the game's own
        // stack-size methods report under the current configuration.
        ItemStack probe = new ItemStack(Items.DIRT);
        Slot slot = new Slot(new SimpleContainer(1), 0, 0, 0);
        Inventory playerInventory = new Inventory(null, null);
        LOGGER.info(
                "[Bigger Stacks] 自检:模式 = {},物品上限 = {},容器槽位上限 = {},玩家物品栏上限 = {}",
                Config.MODE.get(),
                probe.getMaxStackSize(),
                slot.getMaxStackSize(probe),
                playerInventory.getMaxStackSize(probe));
    }

    /** 注册 /biggerstacks 管理指令(需 GameMasters,即 OP 等级 2)。 */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        // The whole tree sits under one requires check, so a source below LEVEL_GAMEMASTERS can
        // run none of the mode, max or get branches.
        event.getDispatcher()
                .register(Commands.literal("biggerstacks")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        // 修改堆叠模式(0=原版 1=平衡 2=全堆叠)并立即生效
                        .then(Commands.literal("mode")
                                .then(Commands.argument("value", IntegerArgumentType.integer(0, 2))
                                        .executes(ctx -> {
                                            // Brigadier rejects values outside 0..2 before this
                                            // runs, which matches the spec's own range. MODE.set
                                            // changes the in-memory value and SPEC.save writes the
                                            // file. StackRules reads MODE only inside rebuild,
                                            // which runs after invalidate or when its cache is
                                            // stale.
                                            int value = IntegerArgumentType.getInteger(ctx, "value");
                                            Config.MODE.set(value);
                                            Config.SPEC.save();
                                            // The true flag lets the success message also reach
                                            // other operators and the server log; get passes false
                                            // because it changes nothing.
                                            ctx.getSource()
                                                    .sendSuccess(
                                                            () -> Component.literal("[Bigger Stacks] 堆叠模式已设为 "
                                                                    + value + "(0=原版 1=平衡 2=全堆叠)"),
                                                            true);
                                            // Returning 1 reports one successful execution to
                                            // Brigadier.
                                            return 1;
                                        })))
                        // 修改容器堆叠上限(maxStackSize)并立即生效
                        .then(Commands.literal("max")
                                .then(Commands.argument("value", IntegerArgumentType.integer(1, 1_000_000_000))
                                        .executes(ctx -> {
                                            // The argument range 1..1,000,000,000 equals the
                                            // defineInRange bounds of maxStackSize, so set never
                                            // receives a value the spec would reject.
                                            int value = IntegerArgumentType.getInteger(ctx, "value");
                                            Config.MAX_STACK_SIZE.set(value);
                                            Config.SPEC.save();
                                            ctx.getSource()
                                                    .sendSuccess(() -> Component.literal(
                                                            "[Bigger Stacks] 容器堆叠上限已设为 " + value), true);
                                            return 1;
                                        })))
                        // 查询当前配置
                        .then(Commands.literal("get").executes(ctx -> {
                            // Values are read live from Config, so get shows what was last set
                            // even before StackRules has rebuilt.
                            ctx.getSource()
                                    .sendSuccess(
                                            () -> Component.literal("[Bigger Stacks] 当前配置:mode = "
                                                    + Config.MODE.get() + ", maxStackSize = "
                                                    + Config.MAX_STACK_SIZE.get()),
                                            false);
                            return 1;
                        })));
    }
}
