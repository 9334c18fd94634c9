/*
 * Binds item models on the client when Forge fires ModelRegistryEvent. Plain items go through
 * register, which maps metadata 0 to the model named by the item's registry name with the
 * "inventory" variant. The two coloured walls go through coloreDopoColore, which maps one metadata
 * value per Tinta constant. Both helpers return quietly on a null item, so a field left unset
 * produces no model rather than an exception.
 */
package it.stefano.pacmanmod.client.handler;

import it.stefano.pacmanmod.block.BlockMuroSchermo;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.item.ItemPacManArmor;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "pacmanmod", value = Side.CLIENT)
public class ModelRegistryHandler {

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        register(ModItems.GHOST_FRAGMENT);
        register(ModItems.GHOST);
        register(ModItems.GALAXY_BERRY);
        register(ModItems.PACMAN_SCALE);
        register(ModItems.PACMAN_PLATE);
        register(ModItems.GETTONE_ARCADE);
        register(ModItems.CHIP_ARCADE);
        register(ModItems.ARCADE);
        register(ModItems.MURO_TESORO);
        register(ModItems.PORTA_TESORO);
        register(ModItems.PILLOLONE);
        register(ModItems.NIDO_GIGANTE);
        register(ModItems.NIDO_MADRE);
        register(ModItems.VETRO_SCHERMO);
        register(ModItems.SCHERMO_ROTTO);
        register(ModItems.LASTRA_SCHERMO);
        register(ModItems.TUNNEL_TASCABILE);
        register(ModItems.SCHEGGIA_SCHERMO);
        register(ModItems.TUBO_CATODICO);
        register(ModItems.BOBINA_DEFLESSIONE);
        register(ModItems.SCHEGGIA_VUOTO);
        register(ModItems.GETTONE_CONTINUE);
        register(ModItems.OCCHIO_PINKY);
        register(ModItems.OCCHIO_INKY);
        register(ModItems.OCCHIO_CLYDE);
        register(ModItems.TABELLONE);
        register(ModItems.MANUALE);
        register(ModItems.CHIAVE_LABIRINTO);
        register(ModItems.VITA_EXTRA);
        register(ModItems.CORONA);
        register(ModItems.OCCHIO_BLINKY);
        register(ModItems.FISCHIETTO);
        register(ModItems.OCCHIO_FANTASMA);
        register(ModItems.BUSSOLA);
        register(ModItems.JOYSTICK);

        // Each fruit in FRUTTA is bound like the items above: metadata 0, inventory variant.
        for (Item frutto : ModItems.FRUTTA) {
            register(frutto);
        }

        // Armatura di Pac: 4 pezzi, registrati uno per uno (non sono in ModItems)
        register(ItemPacManArmor.HELMET);
        register(ItemPacManArmor.CHESTPLATE);
        register(ItemPacManArmor.LEGGINGS);
        register(ItemPacManArmor.BOOTS);
        register(ModItems.SALTO_GLITCH);

        // I muri colorati hanno un modello per ogni tinta di metadata.
        coloreDopoColore(ModItems.MURO_CORROTTO,  "muro_corrotto");
        coloreDopoColore(ModItems.MURO_LUMINOSO,  "muro_luminoso");
    }

    /** Registra un oggetto colorato associando i modelli col metadata, uno per tinta. */
    private static void coloreDopoColore(Item item, String nome) {
        if (item == null) return;
        // Metadata is the Tinta ordinal, so the order of the enum constants decides which model
        // each metadata value shows; reordering the constants changes the model an existing stack
        // displays.
        for (BlockMuroSchermo.Tinta tinta : BlockMuroSchermo.Tinta.values()) {
            // Example: for muro_luminoso and the Tinta whose ordinal is 2, metadata 2 is bound to
            // "pacmanmod:muro_luminoso" with the variant "colore=" followed by that tinta's
            // func_176610_l string.
            ModelLoader.setCustomModelResourceLocation(item, tinta.ordinal(),
                    new ModelResourceLocation("pacmanmod:" + nome, "colore=" + tinta.func_176610_l()));
        }
    }

    private static void register(Item item) {
        // Without a registry name there is no model location to build, so such an item is skipped
        // just like a null one.
        if (item == null || item.getRegistryName() == null) return;
        ModelLoader.setCustomModelResourceLocation(item, 0,
                new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }
}
