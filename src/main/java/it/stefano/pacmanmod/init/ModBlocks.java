/*
 * Declares every block of the mod in one deferred register under the "pacmanmod" namespace. Each
 * entry holds a supplier, so the block is only built, and its RegistryObject only resolves, once
 * REGISTRO has been attached to the mod's event bus and the registry fires. Most blocks come from
 * their own classes through constructor references. Four are plain Block instances with their
 * properties set inline. The static block at the end adds two wall blocks per tint and files them
 * in two enum maps keyed by tint.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.block.BlockGalaxyPlant;
import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.block.BlockNidoGigante;
import it.stefano.pacmanmod.block.BlockNidoMadre;
import it.stefano.pacmanmod.block.BlockPillolone;
import it.stefano.pacmanmod.block.BlockPortaTesoro;
import it.stefano.pacmanmod.block.BlockPortaleArcade;
import it.stefano.pacmanmod.block.BlockTabellone;
import it.stefano.pacmanmod.block.BlockTunnelTascabile;

import java.util.EnumMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Tutti i blocchi della mod, in un solo posto.
 */
public class ModBlocks
{
    /**
     * The string is the namespace of every id below, so "galaxy_plant" becomes
     * pacmanmod:galaxy_plant. Registering the same name twice on this register throws.
     */
    public static final DeferredRegister<Block> REGISTRO = DeferredRegister.create(ForgeRegistries.BLOCKS, "pacmanmod");

    public static final RegistryObject<Block> GALAXY_PLANT = REGISTRO.register(
            "galaxy_plant", BlockGalaxyPlant::new);

    public static final RegistryObject<Block> ARCADE = REGISTRO.register(
            "arcade", BlockArcade::new);

    /** Muro indistruttibile (durezza -1) con una luce di livello 3. */
    public static final RegistryObject<Block> MURO_TESORO = REGISTRO.register(
            "muro_tesoro", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1.0f, 3_600_000.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60953_(stato -> 3)));

    public static final RegistryObject<Block> PORTA_TESORO = REGISTRO.register(
        "porta_tesoro", BlockPortaTesoro::new);

    public static final RegistryObject<Block> PILLOLONE = REGISTRO.register(
            "pillolone", BlockPillolone::new);

    public static final RegistryObject<Block> TABELLONE = REGISTRO.register(
            "tabellone", BlockTabellone::new);

    public static final RegistryObject<Block> NIDO_GIGANTE = REGISTRO.register(
            "nido_gigante", BlockNidoGigante::new);

    public static final RegistryObject<Block> NIDO_MADRE = REGISTRO.register(
            "nido_madre", BlockNidoMadre::new);

    public static final RegistryObject<Block> PORTALE_ARCADE = REGISTRO.register(
            "portale_arcade", BlockPortaleArcade::new);

    /**
     * VETRO_SCHERMO and SCHERMO_ROTTO use the same chain and sound and differ only in the two
     * numbers passed to m_60913_.
     */
    public static final RegistryObject<Block> VETRO_SCHERMO = REGISTRO.register(
            "vetro_schermo", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(1.8f, 7.2f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60999_()));

    public static final RegistryObject<Block> SCHERMO_ROTTO = REGISTRO.register(
            "schermo_rotto", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.6f, 6.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60999_()));

    /** Lastra dello schermo, con una luce di livello 6. */
    public static final RegistryObject<Block> LASTRA_SCHERMO = REGISTRO.register(
            "lastra_schermo", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.2f, 8.4f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(stato -> 6)
                    .m_60999_()));

    public static final RegistryObject<Block> TUNNEL_TASCABILE = REGISTRO.register(
            "tunnel_tascabile", BlockTunnelTascabile::new);

    /** I muri dello schermo: uno corrotto e uno luminoso per ogni tinta. */
    public static final EnumMap<BlockMuroSchermo.Tinta, RegistryObject<Block>> MURO_CORROTTO =
            new EnumMap<>(BlockMuroSchermo.Tinta.class);
    public static final EnumMap<BlockMuroSchermo.Tinta, RegistryObject<Block>> MURO_LUMINOSO =
            new EnumMap<>(BlockMuroSchermo.Tinta.class);

    /**
     * Java runs static initializers in textual order, so both maps already exist when this loop
     * runs. A tint whose nome() is X yields the ids muro_corrotto_X and muro_luminoso_X. For that
     * reason nome() must differ between tints, or the second registration of a name throws.
     */
    static
    {
        for (BlockMuroSchermo.Tinta tinta : BlockMuroSchermo.Tinta.values())
        {
            // The tint only shapes the id and the map key and is never passed to the block. The
            // boolean is the only difference between the corrupted and the luminous wall.
            MURO_CORROTTO.put(tinta, REGISTRO.register(
                "muro_corrotto_" + tinta.nome(), () -> new BlockMuroSchermo(false)));
            MURO_LUMINOSO.put(tinta, REGISTRO.register(
                "muro_luminoso_" + tinta.nome(), () -> new BlockMuroSchermo(true)));
        }
    }
}
