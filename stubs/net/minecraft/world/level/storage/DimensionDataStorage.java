// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, read from and written
// to <folder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag saved = read(name);
            data = saved != null ? load.apply(saved.m_128469_("data")) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    private CompoundTag read(String name) {
        try {
            return NbtIo.readFile(folder.resolve(name + ".dat"));
        } catch (IOException e) {
            // A read failure throws here, where the game logs it and falls back to create as if
            // the file were missing.
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every dirty entry. */
    public synchronized void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                NbtIo.writeFile(file, folder.resolve(name + ".dat"));
            } catch (IOException e) {
                // A write failure throws and stops the remaining entries, where the game logs it
                // and goes on.
                throw new UncheckedIOException(e);
            }
            data.m_77760_(false);
        });
    }
}
