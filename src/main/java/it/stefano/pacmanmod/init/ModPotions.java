package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.potion.PotionPotenziamento;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Le pozioni della mod, oggi una sola: il {@link PotionPotenziamento}.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class ModPotions {

    /** Il Potenziamento, creato alla registrazione. */
    public static Potion POTENZIAMENTO;

    @SubscribeEvent
    public static void registerPotions(RegistryEvent.Register<Potion> event) {
        POTENZIAMENTO = new PotionPotenziamento();
        event.getRegistry().register(POTENZIAMENTO);
    }

    /** Vero se la creatura ha l'effetto Potenziamento. */
    public static boolean potenziato(EntityLivingBase creatura) {
        // POTENZIAMENTO stays null until the Potion registry event fires. Until then, and for a
        // null creature, this returns false instead of throwing.
        return POTENZIAMENTO != null && creatura != null && creatura.func_70644_a(POTENZIAMENTO);
    }
}
