// Stand-in for Mojang's brigadier (not served here).
package com.mojang.brigadier.exceptions;

/** 指令无法解析或执行:未知、不完整或参数超出范围。 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
