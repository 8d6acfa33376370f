// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/** 指令树的一个节点:子节点、使用条件与执行体。 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    /** 本节点是否接受 {@code word};参数节点把解析出的值放进 {@code context}。 */
    protected abstract boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException;

    /** 在本节点之下匹配余下的词;词用完时运行本节点的执行体。 */
    public int execute(Deque<String> words, CommandContext<S> context) throws CommandSyntaxException {
        if (words.isEmpty()) {
            if (command == null) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
            return command.run(context);
        }
        String word = words.poll();
        // Takes the first child in registration order that accepts, unlike brigadier, which
        // prefers a matching literal over argument nodes.
        for (ArgumentBuilder<S, ?> argument : arguments) {
            // A node whose requirement fails is invisible to the source, as in the game.
            if (argument.requirement.test(context.getSource()) && argument.accepts(word, context)) {
                return argument.execute(words, context);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
