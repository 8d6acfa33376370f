// Stand-in for Minecraft (not served here).
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** 指令来源:权限等级与反馈去向。 */
public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(int permissionLevel, Consumer<Component> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** 把成功反馈交给来源;本替身没有其他在线管理员可通知。 */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Always delivers the message, unlike the game, which drops it for silent sources.
        output.accept(message.get());
    }
}
