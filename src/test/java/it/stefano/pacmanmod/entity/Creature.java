package it.stefano.pacmanmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import it.stefano.pacmanmod.init.ModEffetti;

/** Quello che serve alle prove delle creature: farle nascere con l'uovo, aspettare, contare quello che lasciano. */
final class Creature {

    private Creature() {}

    /**
     * Il giocatore usa l'uovo sul terreno in {@code dove} e ne nasce la creatura, che si restituisce: l'ultima
     * entrata nel mondo al centro del blocco sopra (chi nasce con lei, come i compagni del fantasma, entra prima).
     */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T uovo(Main gioco, RegistryObject<Item> uovo, BlockPos dove) {
        Set<Entity> prima = new HashSet<>(gioco.player.m_9236_().allEntities());
        tieni(gioco, new ItemStack(uovo.get()));
        gioco.useItemOn(dove, Direction.UP);
        Entity nata = null;
        for (Entity e : gioco.player.m_9236_().allEntities()) {
            if (!prima.contains(e) && e.m_20182_().equals(net.minecraft.world.phys.Vec3.m_82539_(dove.m_7494_()))) nata = e;
        }
        assertNotNull(nata, "dall'uovo non e' nato niente in " + dove.m_7494_());
        return (T) nata;
    }

    /** Mette la pila nella mano principale del giocatore. */
    static void tieni(Main gioco, ItemStack pila) { gioco.player.m_21008_(InteractionHand.MAIN_HAND, pila); }

    /** Fa girare il gioco finché la condizione non vale, al più per {@code tick} tick; dice se è successo. */
    static boolean finche(Main gioco, int tick, BooleanSupplier condizione) {
        for (int i = 0; i < tick; i++) {
            if (condizione.getAsBoolean()) return true;
            gioco.tick(1);
        }
        return condizione.getAsBoolean();
    }

    /** Quanti oggetti di quel tipo giacciono a terra entro {@code raggio} blocchi dall'entità. */
    static int aTerra(Entity dove, Item cosa, double raggio) {
        List<ItemEntity> pile = dove.m_9236_().m_45976_(ItemEntity.class, dove.m_20191_().m_82400_(raggio));
        return pile.stream().filter(p -> p.m_32055_().m_41720_() == cosa).mapToInt(p -> p.m_32055_().m_41613_()).sum();
    }

    /** Le creature di quel tipo entro {@code raggio} blocchi dal giocatore. */
    static <T extends Entity> List<T> attorno(Main gioco, Class<T> tipo, double raggio) {
        return gioco.player.m_9236_().m_45976_(tipo, gioco.player.m_20191_().m_82400_(raggio));
    }

    /** Il giocatore si potenzia, come col Pillolone o una bacca. */
    static void potenzia(Main gioco) { gioco.player.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(), 2400)); }

    /** Il giocatore colpisce finché la creatura non muore. */
    static void abbatti(Main gioco, LivingEntity chi) {
        for (int colpi = 0; colpi < 1000 && !chi.m_21224_(); colpi++) gioco.attack(chi);
        assertTrue(chi.m_21224_());
    }

    /** Dove il mondo ha suonato per ultimo quel suono, o null. */
    static BlockPos suonato(Level mondo, SoundEvent suono) {
        String id = suono.m_11660_().toString();
        return mondo.events().stream().filter(e -> e.what().equals(id)).reduce((a, b) -> b)
                .map(e -> BlockPos.m_274561_(e.x(), e.y(), e.z())).orElse(null);
    }
}
