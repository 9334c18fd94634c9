/*
 * Registers one creative tab with a translated title and a GHOST icon, and fills it with every
 * item in ModItems.REGISTRO.
 */
package it.stefano.pacmanmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** La scheda creativa di PAC-MAN Mod. */
public final class ModTab {

    public static final DeferredRegister<CreativeModeTab> REGISTRO =
            DeferredRegister.create(Registries.f_279569_, "pacmanmod");

    /**
     * The display lambda walks ModItems.REGISTRO.getEntries() each time it runs and calls get() on
     * each entry, so items added to that register appear here without changes to this file.
     */
    public static final RegistryObject<CreativeModeTab> PACMAN =
            REGISTRO.register("pacmanmod", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.pacmanmod"))
                    .m_257737_(() -> new ItemStack(ModItems.GHOST.get()))
                    .m_257501_((parametri, uscita) -> ModItems.REGISTRO.getEntries()
                            .forEach(oggetto -> uscita.m_246326_(oggetto.get())))
                    .m_257652_());

    private ModTab() {
    }
}
