// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** 按 {@link ArgumentType} 解析一个词并以 {@code name} 存入上下文的节点。 */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    protected boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException {
        // A parse failure throws and ends the match, unlike brigadier, which records it and tries
        // the sibling nodes.
        context.putArgument(name, type.parse(word));
        return true;
    }
}
