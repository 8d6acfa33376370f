// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayDeque;
import java.util.List;

/** 指令树与执行入口。 */
public class CommandDispatcher<S> {
    /** 根节点:不对应任何词,已注册的指令都是它的子节点。 */
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** 以 {@code source} 的身份执行一行指令(不含开头的 /)。 */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on whitespace, unlike brigadier, which reads the input through a StringReader.
        return root.execute(new ArrayDeque<>(List.of(input.trim().split("\\s+"))), new CommandContext<>(source));
    }
}
