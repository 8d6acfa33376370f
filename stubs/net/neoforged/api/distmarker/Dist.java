// Stand-in for NeoForge/FML (not served here).
package net.neoforged.api.distmarker;

/** 运行环境:客户端或专用服务器。 */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isDedicatedServer() {
        return this == DEDICATED_SERVER;
    }
}
