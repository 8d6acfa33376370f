// Stand-in for NeoForge/FML (not served here).
package net.neoforged.neoforge.network;

import com.mojang.logging.LogUtils;

import net.neoforged.neoforge.network.payload.ConfigFilePayload;

import org.slf4j.Logger;

/** 向玩家发包;本替身没有网络与玩家,只记录并保留最近一次发出的负载。 */
public final class PacketDistributor {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** 最近一次发给全部玩家的负载。 */
    public static volatile ConfigFilePayload lastSent;

    private PacketDistributor() {}

    /**
     * NeoForge accepts any CustomPacketPayload here; this stub takes only ConfigFilePayload.
     */
    public static void sendToAllPlayers(ConfigFilePayload payload) {
        LOGGER.info("向全部在线玩家发送配置文件 {}({} 字节)", payload.fileName(), payload.contents().length);
        lastSent = payload;
    }
}
