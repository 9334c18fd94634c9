/*
 * Adds one extra pool, holding a single roll of a Galaxy Berry entry, to village chest loot tables
 * as they load.
 */
package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aggiunge una piscina al bottino dei bauli di villaggio, con una Galaxy Berry.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public class VillageBerryHandler {

    private static final String NOME_PISCINA = "pacmanmod_galaxy_berry";

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent evento) {
        ResourceLocation nome = evento.getName();
        // Only tables whose name path starts with chests/village are changed, and a null name is
        // skipped.
        if (nome == null || !nome.m_135815_().startsWith("chests/village")) return;

        LootTable tabella = evento.getTable();

        // Una volta sola: niente piscine doppie.
        if (tabella.getPool(NOME_PISCINA) != null) return;

        // The pool has a constant single roll and the berry as its only entry. Its name lets the
        // check above spot it if the same table is loaded again.
        LootPool piscina = LootPool.m_79043_().name(NOME_PISCINA).m_165133_(ConstantValue.m_165692_(1)).m_79076_(LootItem.m_79579_(ModItems.GALAXY_BERRY.get())).m_79082_();

        tabella.addPool(piscina);
    }
}
