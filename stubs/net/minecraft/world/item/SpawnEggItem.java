// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its entity type there.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    private final int background;
    private final int highlight;

    public SpawnEggItem(int background, int highlight, Properties properties) {
        super(properties);
        this.background = background;
        this.highlight = highlight;
    }

    /**
     * This throws unless a subclass overrides it, while the game's egg returns the entity type it
     * was made with.
     */
    protected EntityType<?> getDefaultType() { throw new IllegalStateException("No type"); }

    public int m_43211_(int layer) { return layer == 0 ? background : highlight; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos pos = level.m_8055_(context.m_8083_()).m_60812_(level, context.m_8083_()).m_83281_()
                ? context.m_8083_() : context.m_8083_().m_121945_(context.m_43719_());
        if (getDefaultType().spawn(server, pos, MobSpawnType.SPAWN_EGG) != null) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
