// Stand-in for Forge's ModConfig: one registered config (type, spec, file name) that loads and corrects its TOML file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import net.minecraftforge.common.ForgeConfigSpec;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModConfig {
    private static final Logger LOG = LogManager.getLogger("ModConfig");

    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }

    /** Reads configDir/fileName (written with the commented defaults if missing), corrects it,
     *  saves it back when anything changed, and returns the file's path. */
    public Path load(Path configDir) {
        Path file = configDir.resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
            boolean existed = Files.exists(file);
            if (!existed) LOG.info("Config {} not found, writing its defaults", file);
            try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                    .sync().preserveInsertionOrder().build()) {
                try {
                    cfg.load();
                } catch (ParsingException e) { // unreadable TOML: keep a copy, start from the defaults
                    Path bak = file.resolveSibling(fileName + ".bak");
                    LOG.warn("Config {} could not be parsed ({}), moved to {} and rewritten", file, e.getMessage(), bak);
                    Files.move(file, bak, StandardCopyOption.REPLACE_EXISTING);
                    cfg.clear();
                    existed = false;
                }
                if (spec.correct(cfg, fileName) > 0 || !existed) cfg.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Config " + file, e);
        }
        return file;
    }
}
