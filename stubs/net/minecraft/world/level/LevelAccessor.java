// Stand-in for Minecraft's LevelAccessor: reads and writes a level, plays its sounds and schedules block ticks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, EntityGetter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    boolean m_7471_(BlockPos pos, boolean moved);
    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursion);
    boolean m_7967_(Entity entity);
    void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void m_5898_(@Nullable Player except, int type, BlockPos pos, int data);
    void m_186460_(BlockPos pos, Block block, int delay);
    Difficulty m_46791_();
    DifficultyInstance m_6436_(BlockPos pos);
    RandomSource m_213780_();
    @Nullable MinecraftServer m_7654_();

    default boolean m_46961_(BlockPos pos, boolean drop) { return m_7740_(pos, drop, null, 512); }
}
