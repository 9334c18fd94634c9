/*
 * Declares the mod's items as RegistryObjects in one DeferredRegister. Each supplier builds its
 * Item only when the item registry is filled, so the block references inside are resolved late.
 * Each item starts from fresh Item.Properties given by base() and then tuned. The five fruits
 * built by the private frutto helper are also grouped in FRUTTA for random picks. Static
 * initialisation runs top to bottom: REGISTRO must exist before any register call, and the closing
 * static block adds two BlockItems per Tinta after all named fields. ModTab shows every entry of
 * REGISTRO in its creative tab.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.item.ArmaturaPacMan;
import it.stefano.pacmanmod.item.ItemBussola;
import it.stefano.pacmanmod.item.ItemCorona;
import it.stefano.pacmanmod.item.ItemFischietto;
import it.stefano.pacmanmod.item.ItemGettoneArcade;
import it.stefano.pacmanmod.item.ItemGettoneContinue;
import it.stefano.pacmanmod.item.ItemManuale;
import it.stefano.pacmanmod.item.ItemOcchioBlinky;
import it.stefano.pacmanmod.item.ItemSaltoGlitch;
import it.stefano.pacmanmod.item.ItemTabellone;
import it.stefano.pacmanmod.item.ItemVitaExtra;
import it.stefano.pacmanmod.item.MaterialeArmatura;
import it.stefano.pacmanmod.item.OggettoBrillante;
import it.stefano.pacmanmod.item.SemeGalattico;
import it.stefano.pacmanmod.item.UovoDiSpawn;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Gli oggetti di PAC-MAN Mod. */
public class ModItems {

    /**
     * Comes first because static initialisers run in text order and every register call below
     * needs it. The "pacmanmod" namespace prefixes each name registered here, so "ghost" becomes
     * pacmanmod:ghost. No supplier runs until the register is attached to a mod event bus.
     */
    public static final DeferredRegister<Item> REGISTRO =
            DeferredRegister.create(ForgeRegistries.ITEMS, "pacmanmod");

    /**
     * Returns a new Properties on every call, so the chained settings of one item (rarity,
     * setNoRepair, the m_ calls) never carry over to another. It is called inside each supplier,
     * so the object is built at registration, not at class load.
     */
    private static Item.Properties base() {
        return new Item.Properties();
    }

    // ---------------------------------------------------------------------
    // Materie prime dei fantasmi
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> GHOST_FRAGMENT =
            REGISTRO.register("ghost_fragment", () -> new Item(base()));

    /**
     * Also used as the creative tab icon in ModTab. It passes 16 to m_41487_, the same value
     * GETTONE_CONTINUE uses, while GHOST_FRAGMENT keeps plain base() properties.
     */
    public static final RegistryObject<Item> GHOST =
            REGISTRO.register("ghost", () -> new Item(base().m_41487_(16)));

    // ---------------------------------------------------------------------
    // Piante e frutti galattici
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> GALAXY_BERRY =
            REGISTRO.register("galaxy_berry", () -> new SemeGalattico(ModBlocks.GALAXY_PLANT.get(),
                    base().m_41489_(new FoodProperties.Builder()
                            .m_38760_(4).m_38758_(0.6F).m_38765_().m_38767_())));

    // ---------------------------------------------------------------------
    // Pezzi di Pac-Man e gettoni per l'Arcade
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> PACMAN_SCALE =
            REGISTRO.register("pacman_scale", () -> new Item(base()));

    public static final RegistryObject<Item> PACMAN_PLATE =
            REGISTRO.register("pacman_plate", () -> new Item(base()));

    public static final RegistryObject<Item> GETTONE_ARCADE =
            REGISTRO.register("gettone_arcade", () -> new ItemGettoneArcade(base()));

    // ---------------------------------------------------------------------
    // Chip arcade
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> CHIP_ARCADE =
            REGISTRO.register("chip_arcade", () -> new OggettoBrillante(base()));

    // ---------------------------------------------------------------------
    // Il fischietto
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> FISCHIETTO =
            REGISTRO.register("fischietto", () -> new ItemFischietto(
                    base().m_41487_(1).m_41503_(40).setNoRepair()));

    // ---------------------------------------------------------------------
    // Il manuale e la chiave del labirinto
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> MANUALE =
            REGISTRO.register("manuale", () -> new ItemManuale(base().m_41487_(1)));

    /**
     * Same class as CHIP_ARCADE, with m_41487_(1) added, the setting most of the tools and
     * keepsakes below also use.
     */
    public static final RegistryObject<Item> CHIAVE_LABIRINTO =
            REGISTRO.register("chiave_labirinto", () -> new OggettoBrillante(
                    base().m_41487_(1)));

    // ---------------------------------------------------------------------
    // I cimeli
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> VITA_EXTRA =
            REGISTRO.register("vita_extra", () -> new ItemVitaExtra(
                    base().m_41487_(1).m_41503_(ItemVitaExtra.CARICHE).m_41497_(Rarity.EPIC).setNoRepair()));

    /**
     * Takes its armour material, MaterialeArmatura.CORONA, as the first argument. Unlike
     * VITA_EXTRA and OCCHIO_BLINKY it gets no m_41503_ value, only EPIC rarity and setNoRepair.
     */
    public static final RegistryObject<Item> CORONA =
            REGISTRO.register("corona", () -> new ItemCorona(MaterialeArmatura.CORONA,
                    base().m_41487_(1).m_41497_(Rarity.EPIC).setNoRepair()));

    /**
     * Only Blinky's eye has its own class, with m_41503_(30) and setNoRepair. The Pinky, Inky and
     * Clyde eyes below are plain OggettoBrillante with EPIC rarity added.
     */
    public static final RegistryObject<Item> OCCHIO_BLINKY =
            REGISTRO.register("occhio_blinky", () -> new ItemOcchioBlinky(
                    base().m_41487_(1).m_41503_(30).m_41497_(Rarity.EPIC).setNoRepair()));

    public static final RegistryObject<Item> OCCHIO_PINKY =
            REGISTRO.register("occhio_pinky", () -> new OggettoBrillante(
                    base().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> OCCHIO_INKY =
            REGISTRO.register("occhio_inky", () -> new OggettoBrillante(
                    base().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> OCCHIO_CLYDE =
            REGISTRO.register("occhio_clyde", () -> new OggettoBrillante(
                    base().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> OCCHIO_FANTASMA =
            REGISTRO.register("occhio_fantasma", () -> new OggettoBrillante(base()));

    /**
     * Holds three keepsakes: VITA_EXTRA, CORONA and OCCHIO_BLINKY. The other eye items are not in
     * it. Entries are RegistryObjects, so callers reach the items with get() after registration.
     * Arrays.asList gives a fixed-size list, so add and remove throw.
     */
    public static final List<RegistryObject<Item>> CIMELI = Arrays.asList(
            VITA_EXTRA, CORONA, OCCHIO_BLINKY);

    // ---------------------------------------------------------------------
    // Gli strumenti
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> BUSSOLA =
            REGISTRO.register("bussola", () -> new ItemBussola(base().m_41487_(1)));

    public static final RegistryObject<Item> JOYSTICK =
            REGISTRO.register("joystick_arcade", () -> new Item(base().m_41487_(1)));

    public static final RegistryObject<Item> SALTO_GLITCH =
            REGISTRO.register("salto_glitch", () -> new ItemSaltoGlitch(
                    base().m_41487_(1).m_41503_(30).setNoRepair()));

    /**
     * The screen materials step up in rarity: COMMON here, UNCOMMON for TUBO_CATODICO, and RARE
     * for the two OggettoBrillante items after it.
     */
    public static final RegistryObject<Item> SCHEGGIA_SCHERMO =
            REGISTRO.register("scheggia_schermo", () -> new Item(base().m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> TUBO_CATODICO =
            REGISTRO.register("tubo_catodico", () -> new Item(base().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BOBINA_DEFLESSIONE =
            REGISTRO.register("bobina_deflessione", () -> new OggettoBrillante(
                    base().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> SCHEGGIA_VUOTO =
            REGISTRO.register("scheggia_vuoto", () -> new OggettoBrillante(
                    base().m_41497_(Rarity.RARE)));

    /**
     * Uses m_41487_(16) like GHOST, not 1 like BUSSOLA, JOYSTICK and SALTO_GLITCH in this group.
     */
    public static final RegistryObject<Item> GETTONE_CONTINUE =
            REGISTRO.register("gettone_continue", () -> new ItemGettoneContinue(base().m_41487_(16)));

    // ---------------------------------------------------------------------
    // I frutti
    // ---------------------------------------------------------------------

    /* Cibo sempre mangiabile con un effetto certo; la durata passa da secondi a tick. */
    private static Item frutto(final int nutrizione, final float saturazione,
                               final MobEffect effetto,
                               final int secondi, final int livello) {
        // Builds a fresh Item per call, so each fruit owns its own FoodProperties. The effect is
        // given as a supplier that makes a new MobEffectInstance each time it is called, not one
        // shared instance. livello is passed to MobEffectInstance unchanged.
        return new Item(base().m_41489_(new FoodProperties.Builder()
                .m_38760_(nutrizione).m_38758_(saturazione).m_38765_()
                .effect(() -> new MobEffectInstance(effetto, secondi * 20, livello), 1.0F)
                .m_38767_()));
    }

    /**
     * Worked example: 45 seconds times 20 gives 900 ticks for CILIEGIA, with 1 as livello.
     * FRAGOLA's 15 seconds gives 300 ticks.
     */
    public static final RegistryObject<Item> CILIEGIA =
            REGISTRO.register("ciliegia", () -> frutto(2, 0.3F, MobEffects.f_19596_, 45, 1));
    public static final RegistryObject<Item> FRAGOLA =
            REGISTRO.register("fragola", () -> frutto(2, 0.3F, MobEffects.f_19605_, 15, 1));
    /**
     * ARANCIA and CAMPANELLA pass livello 0 and a food value of 3. ARANCIA's 120 seconds becomes
     * 2400 ticks.
     */
    public static final RegistryObject<Item> ARANCIA =
            REGISTRO.register("arancia", () -> frutto(3, 0.4F, MobEffects.f_19607_, 120, 0));
    public static final RegistryObject<Item> CAMPANELLA =
            REGISTRO.register("campanella", () -> frutto(3, 0.4F, MobEffects.f_19600_, 60, 0));
    /**
     * CHIAVE gives the least food, 1 with 0.2F saturation, but has the same 2400-tick duration as
     * ARANCIA.
     */
    public static final RegistryObject<Item> CHIAVE =
            REGISTRO.register("chiave", () -> frutto(1, 0.2F, MobEffects.f_19621_, 120, 1));

    /**
     * Must stay after the five fruit fields: if it were declared above them, it would capture null
     * entries. In source order, index 0 is CILIEGIA and index 4 is CHIAVE.
     */
    private static final List<RegistryObject<Item>> FRUTTA = Arrays.asList(
            CILIEGIA, FRAGOLA, ARANCIA, CAMPANELLA, CHIAVE);

    /**
     * Returns the shared fixed-size list, so callers cannot add or remove fruits through it.
     */
    public static List<RegistryObject<Item>> frutta() {
        return FRUTTA;
    }

    /** Un frutto a caso. */
    public static Item frutto(final RandomSource dado) {
        // Passes the list size, 5, to dado.m_188503_ and uses the result as an index, then
        // resolves that RegistryObject with get(). Call it only after item registration has run,
        // or get() fails.
        return FRUTTA.get(dado.m_188503_(FRUTTA.size())).get();
    }

    // ---------------------------------------------------------------------
    // Armatura di Pac-Man
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> PACMAN_HELMET =
            REGISTRO.register("pacman_helmet", () -> new ArmaturaPacMan(
                    MaterialeArmatura.PACMAN, ArmorItem.Type.HELMET, "pacman_armor", base()));
    /**
     * All four pieces use the same MaterialeArmatura.PACMAN and "pacman_armor" string and differ
     * only in ArmorItem.Type, so a change to either shared value belongs in all four.
     */
    public static final RegistryObject<Item> PACMAN_CHESTPLATE =
            REGISTRO.register("pacman_chestplate", () -> new ArmaturaPacMan(
                    MaterialeArmatura.PACMAN, ArmorItem.Type.CHESTPLATE, "pacman_armor", base()));
    public static final RegistryObject<Item> PACMAN_LEGGINGS =
            REGISTRO.register("pacman_leggings", () -> new ArmaturaPacMan(
                    MaterialeArmatura.PACMAN, ArmorItem.Type.LEGGINGS, "pacman_armor", base()));
    public static final RegistryObject<Item> PACMAN_BOOTS =
            REGISTRO.register("pacman_boots", () -> new ArmaturaPacMan(
                    MaterialeArmatura.PACMAN, ArmorItem.Type.BOOTS, "pacman_armor", base()));

    // ---------------------------------------------------------------------
    // Oggetti dei blocchi
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> ARCADE =
            REGISTRO.register("arcade", () -> new BlockItem(ModBlocks.ARCADE.get(), base()));
    /**
     * Each BlockItem calls get() on its block inside the supplier. This works because Forge fills
     * the block registry before the item registry; calling get() at class load would fail.
     */
    public static final RegistryObject<Item> MURO_TESORO =
            REGISTRO.register("muro_tesoro", () -> new BlockItem(ModBlocks.MURO_TESORO.get(), base()));
    public static final RegistryObject<Item> PORTA_TESORO =
            REGISTRO.register("porta_tesoro", () -> new BlockItem(ModBlocks.PORTA_TESORO.get(), base()));
    public static final RegistryObject<Item> PILLOLONE =
            REGISTRO.register("pillolone", () -> new BlockItem(ModBlocks.PILLOLONE.get(), base()));
    public static final RegistryObject<Item> NIDO_GIGANTE =
            REGISTRO.register("nido_gigante", () -> new BlockItem(ModBlocks.NIDO_GIGANTE.get(), base()));
    public static final RegistryObject<Item> NIDO_MADRE =
            REGISTRO.register("nido_madre", () -> new BlockItem(ModBlocks.NIDO_MADRE.get(), base()));
    public static final RegistryObject<Item> VETRO_SCHERMO =
            REGISTRO.register("vetro_schermo", () -> new BlockItem(ModBlocks.VETRO_SCHERMO.get(), base()));
    public static final RegistryObject<Item> SCHERMO_ROTTO =
            REGISTRO.register("schermo_rotto", () -> new BlockItem(ModBlocks.SCHERMO_ROTTO.get(), base()));
    public static final RegistryObject<Item> LASTRA_SCHERMO =
            REGISTRO.register("lastra_schermo", () -> new BlockItem(ModBlocks.LASTRA_SCHERMO.get(), base()));
    public static final RegistryObject<Item> TUNNEL_TASCABILE =
            REGISTRO.register("tunnel_tascabile", () -> new BlockItem(ModBlocks.TUNNEL_TASCABILE.get(), base()));

    public static final RegistryObject<Item> TABELLONE =
            REGISTRO.register("tabellone", () -> new ItemTabellone(ModBlocks.TABELLONE.get(), base().m_41487_(1)));

    // ---------------------------------------------------------------------
    // Uova di spawn
    // ---------------------------------------------------------------------

    public static final RegistryObject<Item> UOVO_GHOST =
            REGISTRO.register("ghost_spawn_egg", () -> new UovoDiSpawn(ModEntities.GHOST,
                    0xFF2828, 0xFFFFFF, base()));
    /**
     * UovoDiSpawn receives the ModEntities entry as is, without get(), plus two int values and
     * base(), so the entity is not resolved in this supplier.
     */
    public static final RegistryObject<Item> UOVO_PACMAN =
            REGISTRO.register("pacman_spawn_egg", () -> new UovoDiSpawn(ModEntities.PACMAN,
                    0xFFE100, 0x202020, base()));
    public static final RegistryObject<Item> UOVO_FANTASMA_GIGANTE =
            REGISTRO.register("fantasma_gigante_spawn_egg", () -> new UovoDiSpawn(
                    ModEntities.FANTASMA_GIGANTE, 0x2B0B3A, 0xFFE100, base()));

    public static final RegistryObject<Item> UOVO_BLINKY =
            REGISTRO.register("blinky_spawn_egg", () -> new UovoDiSpawn(ModEntities.BLINKY, 0xFF0000, 0xFFE100, base()));
    public static final RegistryObject<Item> UOVO_PINKY =
            REGISTRO.register("pinky_spawn_egg", () -> new UovoDiSpawn(ModEntities.PINKY, 0xFFB8DE, 0xFFE100, base()));
    public static final RegistryObject<Item> UOVO_INKY =
            REGISTRO.register("inky_spawn_egg", () -> new UovoDiSpawn(ModEntities.INKY, 0x00FFDE, 0xFFE100, base()));
    public static final RegistryObject<Item> UOVO_CLYDE =
            REGISTRO.register("clyde_spawn_egg", () -> new UovoDiSpawn(ModEntities.CLYDE, 0xFFB847, 0xFFE100, base()));
    public static final RegistryObject<Item> UOVO_GLITCH =
            REGISTRO.register("glitch_spawn_egg", () -> new UovoDiSpawn(ModEntities.GLITCH, 0x9658D6, 0x14141E, base()));

    // ---------------------------------------------------------------------
    // Muri dello schermo, uno per tinta
    // ---------------------------------------------------------------------

    public static final EnumMap<BlockMuroSchermo.Tinta, RegistryObject<Item>> MURO_CORROTTO =
            new EnumMap<>(BlockMuroSchermo.Tinta.class);
    /**
     * Both maps are filled only by the static block below and stay empty until it runs. When
     * iterated, EnumMap keys follow Tinta's declaration order.
     */
    public static final EnumMap<BlockMuroSchermo.Tinta, RegistryObject<Item>> MURO_LUMINOSO =
            new EnumMap<>(BlockMuroSchermo.Tinta.class);

    static {
        // Runs after every field initialiser above, so these wall items are the last entries added
        // to REGISTRO. Each Tinta registers two items named from tinta.nome(): a nome of x gives
        // muro_corrotto_x and muro_luminoso_x. Two tints with the same nome() would produce the
        // same registry name.
        for (final BlockMuroSchermo.Tinta tinta : BlockMuroSchermo.Tinta.values()) {
            // Each loop pass has its own effectively final tinta, so each supplier looks up its
            // own tint. Both the ModBlocks map lookup and its get() wait until the supplier runs.
            MURO_CORROTTO.put(tinta, REGISTRO.register("muro_corrotto_" + tinta.nome(),
                    () -> new BlockItem(ModBlocks.MURO_CORROTTO.get(tinta).get(), base())));
            MURO_LUMINOSO.put(tinta, REGISTRO.register("muro_luminoso_" + tinta.nome(),
                    () -> new BlockItem(ModBlocks.MURO_LUMINOSO.get(tinta).get(), base())));
        }
    }
}
