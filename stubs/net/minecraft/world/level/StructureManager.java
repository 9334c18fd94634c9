// Stand-in for Minecraft's StructureManager: the structure starts whose pieces touch a chunk, as the
// level's generator lays them out.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) { this.level = level; }

    public List<StructureStart> m_220477_(ChunkPos pos, Predicate<Structure> filter) {
        return level.generator().structuresTouching(level, pos).stream().filter(s -> filter.test(s.m_226861_())).toList();
    }
}
