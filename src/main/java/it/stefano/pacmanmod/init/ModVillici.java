/*
 * Registers a POI type built from the Arcade block's states whose ALTO value is false, and a
 * villager profession tied to that POI. collegaIlPostoDiLavoro logs whether
 * ModConfig.arcade.trasformaVillici is on.
 */
package it.stefano.pacmanmod.init;

import com.google.common.collect.ImmutableSet;

import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.config.ModConfig;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Il Cabinato Arcade come posto di lavoro del mestiere "gestore".
 */
public class ModVillici {

    private static final Logger LOG = LogManager.getLogger("pacmanmod");

    public static final DeferredRegister<PoiType> POSTI =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "pacmanmod");

    public static final DeferredRegister<VillagerProfession> MESTIERI =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "pacmanmod");

    /* Il posto di lavoro e' solo la parte bassa del Cabinato (ALTO falso),
       e accoglie un villico per volta. */
    public static final RegistryObject<PoiType> POSTO_ARCADE =
            POSTI.register("gestore", () -> new PoiType(
                    ModBlocks.ARCADE.get().m_49965_().m_61056_().stream()
                            .filter(stato -> !stato.m_61143_(BlockArcade.ALTO))
                            .collect(ImmutableSet.toImmutableSet()),
                    1, 1));

    /**
     * The first predicate accepts a POI only when its m_203334_() is the POSTO_ARCADE type, which
     * ties the profession to the Arcade. The second predicate always returns false, and both item
     * sets are empty.
     */
    public static final RegistryObject<VillagerProfession> GESTORE =
            MESTIERI.register("gestore", () -> new VillagerProfession("gestore",
                    posto -> posto.m_203334_() == POSTO_ARCADE.get(),
                    posto -> false,
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.f_12571_));

    /** Annuncia nel log se il Cabinato fa da posto di lavoro. */
    public static void collegaIlPostoDiLavoro() {
        // The flag only decides which message is logged; the POI and profession above are
        // registered either way. The method reads ModConfig.arcade, so call it after the config is
        // loaded.
        if (!ModConfig.arcade.trasformaVillici) {
            LOG.info("trasformaVillici e' spento: il Cabinato non e' un posto di lavoro, e nessun villico si assumera' da solo.");
            return;
        }
        LOG.info("Il Cabinato Arcade e' collegato al mestiere del gestore tramite il registro POI.");
    }
}
