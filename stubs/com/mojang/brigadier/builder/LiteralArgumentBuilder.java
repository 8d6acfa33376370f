// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

/** 匹配一个固定词的节点。 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    protected boolean accepts(String word, CommandContext<S> context) {
        return literal.equals(word);
    }
}
