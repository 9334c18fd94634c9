/*
 * Declares the mod's eight entity types in one deferred register. Each is built with the same
 * builder chain: a constructor reference as factory, a spawn category, two size numbers, further
 * settings, and an id string. registraAttributi and registraComparse are load-time hooks. Both
 * call get() on these RegistryObjects, so they only work after the register has fired. Attributes
 * are set for all eight types, while placement rules are set only for two.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.entity.EntityBlinky;
import it.stefano.pacmanmod.entity.EntityClyde;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;
import it.stefano.pacmanmod.entity.EntityInky;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.entity.EntityPinky;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Le creature della mod. Tutte, nello stesso registro.
 */
public class ModEntities
{
    public static final DeferredRegister<EntityType<?>> REGISTRO = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "pacmanmod");

    /**
     * The string given to m_20712_ is kept equal to the registry name for every type in this file.
     */
    public static final RegistryObject<EntityType<EntityGhost>> GHOST = REGISTRO.register(
            "ghost",
            () -> EntityType.Builder.<EntityGhost>m_20704_(EntityGhost::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 1.6f)
                    .m_20702_(4).m_20717_(3)
                    .m_20712_("ghost"));

    /**
     * PACMAN is the only type registered as CREATURE; the other seven are MONSTER.
     */
    public static final RegistryObject<EntityType<EntityPacMan>> PACMAN = REGISTRO.register(
            "pacman",
            () -> EntityType.Builder.<EntityPacMan>m_20704_(EntityPacMan::new, MobCategory.CREATURE)
                    .m_20699_(2.0f, 2.0f)
                    .m_20702_(5).m_20717_(3)
                    .m_20712_("pacman"));

    /**
     * From here on each chain adds m_20719_(), which GHOST and PACMAN lack. The last five also
     * share the same pair of settings, 7 and 3.
     */
    public static final RegistryObject<EntityType<EntityFantasmaGigante>> FANTASMA_GIGANTE = REGISTRO.register(
            "fantasma_gigante",
            () -> EntityType.Builder.<EntityFantasmaGigante>m_20704_(EntityFantasmaGigante::new, MobCategory.MONSTER)
                    .m_20699_(2.4f, 3.2f)
                    .m_20719_()
                    .m_20702_(6).m_20717_(3)
                    .m_20712_("fantasma_gigante"));

    public static final RegistryObject<EntityType<EntityBlinky>> BLINKY = REGISTRO.register(
            "blinky",
            () -> EntityType.Builder.<EntityBlinky>m_20704_(EntityBlinky::new, MobCategory.MONSTER)
                    .m_20699_(2.6f, 3.4f)
                    .m_20719_()
                    .m_20702_(7).m_20717_(3)
                    .m_20712_("blinky"));

    public static final RegistryObject<EntityType<EntityPinky>> PINKY = REGISTRO.register(
            "pinky",
            () -> EntityType.Builder.<EntityPinky>m_20704_(EntityPinky::new, MobCategory.MONSTER)
                    .m_20699_(1.9f, 4.0f)
                    .m_20719_()
                    .m_20702_(7).m_20717_(3)
                    .m_20712_("pinky"));

    public static final RegistryObject<EntityType<EntityInky>> INKY = REGISTRO.register(
            "inky",
            () -> EntityType.Builder.<EntityInky>m_20704_(EntityInky::new, MobCategory.MONSTER)
                    .m_20699_(2.3f, 3.2f)
                    .m_20719_()
                    .m_20702_(7).m_20717_(3)
                    .m_20712_("inky"));

    /**
     * Only here does the first size number (3.2) exceed the second (2.9). In every other type the
     * second is equal or larger.
     */
    public static final RegistryObject<EntityType<EntityClyde>> CLYDE = REGISTRO.register(
            "clyde",
            () -> EntityType.Builder.<EntityClyde>m_20704_(EntityClyde::new, MobCategory.MONSTER)
                    .m_20699_(3.2f, 2.9f)
                    .m_20719_()
                    .m_20702_(7).m_20717_(3)
                    .m_20712_("clyde"));

    public static final RegistryObject<EntityType<EntityGlitch>> GLITCH = REGISTRO.register(
            "glitch",
            () -> EntityType.Builder.<EntityGlitch>m_20704_(EntityGlitch::new, MobCategory.MONSTER)
                    .m_20699_(1.4f, 2.4f)
                    .m_20719_()
                    .m_20702_(7).m_20717_(3)
                    .m_20712_("glitch"));

    /** Assegna a ogni creatura il proprio set di attributi. */
    public static void registraAttributi(EntityAttributeCreationEvent evento)
    {
        // Each line pairs a type with the builder returned by its own class's attributi(). Nothing
        // loops over REGISTRO, so a new living type needs its own line added here.
        evento.put(GHOST.get(), EntityGhost.attributi().m_22265_());
        evento.put(PACMAN.get(), EntityPacMan.attributi().m_22265_());
        evento.put(FANTASMA_GIGANTE.get(), EntityFantasmaGigante.attributi().m_22265_());
        evento.put(BLINKY.get(), EntityBlinky.attributi().m_22265_());
        evento.put(PINKY.get(), EntityPinky.attributi().m_22265_());
        evento.put(INKY.get(), EntityInky.attributi().m_22265_());
        evento.put(CLYDE.get(), EntityClyde.attributi().m_22265_());
        evento.put(GLITCH.get(), EntityGlitch.attributi().m_22265_());
    }

    /** Regole di comparsa naturale: solo il fantasma base e Pac-Man. */
    public static void registraComparse()
    {
        // Both types use ground placement with the heightmap that skips leaves, so a candidate
        // spot's height comes from the highest motion-blocking non-leaf block. The class's
        // regolaDiComparsa predicate then accepts or rejects that spot. The remaining six types
        // get no rule here.
        SpawnPlacements.m_21754_(GHOST.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntityGhost::regolaDiComparsa);
        SpawnPlacements.m_21754_(PACMAN.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, EntityPacMan::regolaDiComparsa);
    }
}
