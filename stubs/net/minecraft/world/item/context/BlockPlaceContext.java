// Stand-in for Minecraft's BlockPlaceContext: where a block goes, in the clicked block if it can be
// replaced, else next to it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;
    private final BlockState replaced;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        BlockHitResult hit = context.m_43718_();
        this.relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        this.replaceClicked = m_43725_().m_8055_(hit.m_82425_()).m_60629_(this);
        this.replaced = m_43725_().m_8055_(m_8083_());
    }

    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }

    /** Whether the target position may take the block. */
    public boolean m_7059_() { return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this); }
    public BlockState replaced() { return replaced; }
}
