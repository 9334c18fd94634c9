/*
 * Defines a breakable block whose drops are computed here. The dropped item is the shard from
 * ModItems when it exists. The base count is random, and the Fortune count reuses that base count
 * and adds a bonus of up to the Fortune level.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModTab;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Schermo rotto: rompendolo si ottengono schegge di schermo
 * ({@link ModItems#SCHEGGIA_SCHERMO}).
 */
public class BlockSchermoRotto extends Block {

    public BlockSchermoRotto() {
        super(Material.field_151592_s);
        setRegistryName("pacmanmod", "schermo_rotto");
        func_149663_c("pacmanmod.schermo_rotto");
        func_149647_a(ModTab.INSTANCE);
        func_149711_c(2.6F);
        func_149752_b(10.0F);
        func_149672_a(SoundType.field_185853_f);
        setHarvestLevel("pickaxe", 0);
    }

    /** Lascia la scheggia di schermo, se registrata. */
    @Override
    public Item func_180660_a(IBlockState stato, Random dado, int fortuna) {
        // ModItems.SCHEGGIA_SCHERMO is checked for null, so if the item is not set the block falls
        // back to the superclass drop instead of returning null.
        return ModItems.SCHEGGIA_SCHERMO != null
                ? ModItems.SCHEGGIA_SCHERMO
                : super.func_180660_a(stato, dado, fortuna);
    }

    /** Da una a tre schegge. */
    @Override
    public int func_149745_a(Random dado) {
        // nextInt(3) yields 0 to 2, so the count is always between 1 and 3.
        return 1 + dado.nextInt(3);
    }

    /** Con Fortuna si aggiungono fino a {@code fortuna} schegge in più. */
    @Override
    public int func_149679_a(int fortuna, Random dado) {
        // Reuses the base count and adds nextInt(fortuna + 1). With fortuna 2 this adds 0 to 2,
        // for a total of 1 to 5. The guard skips the bonus for zero or negative levels, where a
        // value of -1 would make nextInt(0) throw.
        return func_149745_a(dado) + (fortuna > 0 ? dado.nextInt(fortuna + 1) : 0);
    }

    @Override
    public boolean func_149686_d(IBlockState stato) {
        return true;
    }

    @Override
    public boolean func_149662_c(IBlockState stato) {
        return true;
    }

    @Override
    public boolean func_176225_a(IBlockState stato, IBlockAccess mondo, BlockPos pos, EnumFacing lato) {
        return super.func_176225_a(stato, mondo, pos, lato);
    }
}
