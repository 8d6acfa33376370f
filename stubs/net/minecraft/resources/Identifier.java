// Stand-in for Minecraft (not served here).
package net.minecraft.resources;

/** 形如 {@code namespace:path} 的 ID;省略命名空间时为 minecraft。 */
public record Identifier(String namespace, String path) {
    /** 解析 {@code id};不是有效 ID 时返回 null。 */
    public static Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*") ? new Identifier(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
