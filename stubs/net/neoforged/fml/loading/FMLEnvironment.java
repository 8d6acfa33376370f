// Stand-in for NeoForge/FML (not served here).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** 当前运行环境;由启动入口在载入模组前设定。 */
    public static volatile Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}

    public static Dist getDist() {
        return dist;
    }
}
