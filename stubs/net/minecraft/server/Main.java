// Stand-in for a NeoForge dedicated server (not served here): loads this mod, its config and commands.
package net.minecraft.server;

import com.electronwill.nightconfig.core.file.FileWatcher;
import com.example.biggerstacks.BiggerStacks;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/** 启动入口:标准输入即控制台,{@code stop} 或输入结束时关闭。 */
public final class Main {
    private static final Logger LOGGER = LogUtils.getLogger();

    private Main() {}

    public static void main(String[] args) throws IOException {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(BiggerStacks.MOD_ID);
        Path dir = Path.of("run", "world", "serverconfig");
        CommandDispatcher<CommandSourceStack> dispatcher = start(modBus, container, dir);
        for (ModConfig config : container.getConfigs()) {
            // A change to the file, by a command's save or by hand, reloads it.
            FileWatcher.defaultInstance().addWatch(config.getFullPath(), () -> load(config, dir, modBus, true));
        }

        CommandSourceStack console = new CommandSourceStack(4, message -> LOGGER.info(message.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.strip().replaceFirst("^/", "");
            // stop ends the loop without being dispatched, unlike the game, where stop is a
            // registered command that shuts the server down.
            if (command.equals("stop")) {
                break;
            }
            if (!command.isEmpty()) {
                try {
                    dispatcher.execute(command, console);
                } catch (CommandSyntaxException e) {
                    LOGGER.error(e.getMessage());
                }
            }
        }
        FileWatcher.defaultInstance().stop();
        for (ModConfig config : container.getConfigs()) {
            modBus.post(new ModConfigEvent.Unloading(config));
            config.getSpec().unload();
        }
    }

    /** 构造模组、载入其配置并注册指令,返回指令分发器。 */
    public static CommandDispatcher<CommandSourceStack> start(IEventBus modBus, ModContainer container, Path dir) {
        new BiggerStacks(modBus, container);
        for (ModConfig config : container.getConfigs()) {
            load(config, dir, modBus, false);
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posted once here, unlike the game, which builds a new dispatcher and posts this event
        // again on each data pack reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** 载入(或重载)配置文件,并在模组总线上发布对应事件。 */
    public static void load(ModConfig config, Path dir, IEventBus modBus, boolean reload) {
        try {
            config.load(dir);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("配置文件 {} 载入失败", config.getFileName(), e);
            return;
        }
        modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }
}
