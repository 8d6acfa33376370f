// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** 把指令中的一个词解析为参数值。 */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
