// Stand-in for NeoForge/FML (not served here).
package net.neoforged.neoforge.network.payload;

/** 推送给客户端的配置文件:文件名与文件内容。 */
public record ConfigFilePayload(String fileName, byte[] contents) {}
