/*
 * Registers the mod's single mob effect and offers a check of whether a creature carries it that
 * tolerates null.
 */
package it.stefano.pacmanmod.init;

import it.stefano.pacmanmod.potion.EffettoPotenziamento;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffetti
{
    public static final DeferredRegister<MobEffect> REGISTRO = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "pacmanmod");

    public static final RegistryObject<MobEffect> POTENZIAMENTO = REGISTRO.register("potenziamento", EffettoPotenziamento::new);

    /** Se la creatura ha l'effetto di potenziamento; falso se è nulla o l'effetto non è registrato. */
    public static boolean potenziato(LivingEntity creatura)
    {
        // The short-circuit && stops get() from running before registration, when it would throw
        // instead of returning.
        return creatura != null && POTENZIAMENTO.isPresent() && creatura.m_21023_(POTENZIAMENTO.get());
    }
}
