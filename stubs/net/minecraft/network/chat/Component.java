// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

/** 纯文本聊天消息。 */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
