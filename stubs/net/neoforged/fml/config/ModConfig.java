// Stand-in for NeoForge/FML (not served here).
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

/** 一个配置文件及其规格。 */
public class ModConfig {
    /** 配置类型;SERVER 配置存放在存档的 serverconfig 目录。 */
    public enum Type {
        SERVER
    }

    private final ModConfigSpec spec;
    private final String fileName;
    private volatile Path fullPath;

    public ModConfig(ModConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public Path getFullPath() {
        return fullPath;
    }

    /** 从 {@code dir} 下的同名文件载入(或重新载入)。 */
    public void load(Path dir) throws IOException {
        Files.createDirectories(dir);
        fullPath = dir.resolve(fileName);
        spec.load(fullPath);
    }
}
