/*
 * Registers four block entity types, each bound to one block from ModBlocks and built from its
 * tile class's constructor reference.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.tile.TileEntityNidoGigante;
import it.stefano.pacmanmod.tile.TileEntityNidoMadre;
import it.stefano.pacmanmod.tile.TileEntityTabellone;
import it.stefano.pacmanmod.tile.TileEntityTunnel;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Le entita-blocco di PAC-MAN Mod. */
public class ModTiles {

    public static final DeferredRegister<BlockEntityType<?>> REGISTRO =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "pacmanmod");

    /**
     * Each builder gets the tile constructor and a single block, resolved with get() inside the
     * supplier, so the block registry must already be filled when block entity types register. The
     * final m_58966_ call receives null.
     */
    public static final RegistryObject<BlockEntityType<TileEntityNidoMadre>> NIDO_MADRE =
            REGISTRO.register("nido_madre", () -> BlockEntityType.Builder
                    .m_155273_(TileEntityNidoMadre::new, ModBlocks.NIDO_MADRE.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<TileEntityNidoGigante>> NIDO_GIGANTE =
            REGISTRO.register("nido_gigante", () -> BlockEntityType.Builder
                    .m_155273_(TileEntityNidoGigante::new, ModBlocks.NIDO_GIGANTE.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<TileEntityTabellone>> TABELLONE =
            REGISTRO.register("tabellone", () -> BlockEntityType.Builder
                    .m_155273_(TileEntityTabellone::new, ModBlocks.TABELLONE.get())
                    .m_58966_(null));

    /**
     * Registered as "tunnel" but bound to the TUNNEL_TASCABILE block, so this type covers only
     * that block.
     */
    public static final RegistryObject<BlockEntityType<TileEntityTunnel>> TUNNEL =
            REGISTRO.register("tunnel", () -> BlockEntityType.Builder
                    .m_155273_(TileEntityTunnel::new, ModBlocks.TUNNEL_TASCABILE.get())
                    .m_58966_(null));
}
