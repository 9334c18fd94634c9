// Stand-in for Forge's ModLoadingContext: remembers the mod's registered configs and loads them from a config folder.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }

    /** Host side: loads every registered config from configDir/<file name>, in registration order. */
    public void loadConfigs(Path configDir) {
        for (ModConfig c : configs) c.load(configDir);
    }
}
