/*
 * Defines a block that resists removal. Its constructor sets the registry name, key and tab. Two
 * overrides then return fixed answers: one gives a resistance that does not depend on the
 * explosion or the exploder, and the other refuses destruction by every entity.
 */
package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.init.ModTab;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Muro della sala del tesoro: indistruttibile, immune alle esplosioni e
 * alle entità.
 */
public class BlockMuroTesoro extends Block {

    public BlockMuroTesoro() {
        super(Material.field_151573_f);
        setRegistryName("pacmanmod", "muro_tesoro");
        func_149663_c("pacmanmod.muro_tesoro");
        func_149647_a(ModTab.INSTANCE);
        func_149722_s();
        // This figure matches the value returned by getExplosionResistance below, so change both
        // together.
        func_149752_b(6_000_000.0F);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(0.25F);
    }

    /** Resiste a qualsiasi esplosione. */
    @Override
    public float getExplosionResistance(World world, BlockPos pos, Entity exploder, Explosion explosion) {
        // Ignores world, position, exploder and explosion, so every blast meets the same
        // resistance.
        return 6_000_000.0F;
    }

    /** Nessuna entità può distruggere questo blocco. */
    @Override
    public boolean canEntityDestroy(IBlockState state, IBlockAccess world, BlockPos pos, Entity entity) {
        // Returning false for any entity stops block-breaking entities such as the wither or
        // dragon from removing the wall.
        return false;
    }
}
