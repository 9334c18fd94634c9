/*
 * Blinky's boss body, built from the configured boss attributes, speeds up as it loses health. On
 * each server-side living tick it scales movement speed linearly with the fraction of health lost,
 * reaching the Elroy multiplier at zero health, and writes the attribute only when the value
 * changes.
 */
package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.AttributiConfigurati;

import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Blinky, il capo rosso: quando il suo sangue cala scatta sempre più veloce.
 */
public class EntityBlinky extends EntityCapoFantasma {

    /** La taglia del capo. */
    public static final float LARGHEZZA = 2.6F;
    public static final float ALTEZZA = 3.4F;

    /**
     * Starts at -1 so the first server tick always writes the speed.
     */
    private double velocitaApplicata = -1;

    public EntityBlinky(EntityType<? extends EntityBlinky> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
    }

    public static AttributeSupplier.Builder attributi() {
        return EntityCapoFantasma.attributiBase();
    }

    @Override
    public String chiaveNome() {
        return "entity.pacmanmod.blinky";
    }

    @Override
    public BossEvent.BossBarColor coloreBarra() {
        return BossEvent.BossBarColor.RED;
    }

    @Override
    public Item occhio() {
        return ModItems.OCCHIO_BLINKY.get();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) {
            return;
        }
        //più il sangue cala, più scatta: a sangue basso va alla velocità piena di Elroy
        float max = m_21233_();
        // The max <= 0 guard avoids dividing by zero. Example: max 100, health 25 gives loss 0.75;
        // with Elroy 2.0 the speed becomes base × 1.75.
        double perdita = max <= 0 ? 0 : 1.0 - m_21223_() / max;
        // Clamped to at least 1, so losing health never slows him.
        double elroy = Math.max(1.0, ModConfig.capi.elroyBlinky);
        double velocita = ModConfig.capi.velocita * (1.0 + perdita * (elroy - 1.0));
        // The tolerance skips rewriting an unchanged attribute every tick.
        if (Math.abs(velocita - velocitaApplicata) > 1.0E-4) {
            velocitaApplicata = velocita;
            m_21051_(Attributes.f_22279_).m_22100_(velocita);
        }
    }
}
