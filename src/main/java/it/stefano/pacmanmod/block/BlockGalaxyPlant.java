package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * La coltura da cui nascono le Galaxy Berry.
 */
public class BlockGalaxyPlant extends CropBlock {

    /** Ogni farina d'ossa fa crescere la pianta di uno o due stadi. */
    protected int m_7125_(Level level) {
        // The bound of 2 is exclusive, giving 0 or 1, so each application adds 1 or 2 stages.
        return 1 + level.f_46441_.m_188503_(2);
    }

    public BlockGalaxyPlant() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_()
                .m_60977_()
                .m_60966_()
                .m_60918_(SoundType.f_56758_));
    }

    @Override
    protected ItemLike m_6404_() {
        return ModItems.GALAXY_BERRY.get();
    }
}
