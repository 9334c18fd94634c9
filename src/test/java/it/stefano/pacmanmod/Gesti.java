package it.stefano.pacmanmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

/** I gesti del giocatore che le prove di oggetti e blocchi ripetono. */
public final class Gesti {

    private Gesti() {}

    public static String testo(String chiave, Object... argomenti) {
        String t = Component.m_237110_(chiave, argomenti).getString();
        assertNotEquals(chiave, t, "chiave senza traduzione");
        return t;
    }

    /** Il giocatore prende in mano l'oggetto. */
    public static ItemStack inMano(Main gioco, Item oggetto) {
        ItemStack pezzo = new ItemStack(oggetto);
        gioco.player.m_21008_(InteractionHand.MAIN_HAND, pezzo);
        return pezzo;
    }

    /** Il blocco d'erba sotto ai piedi del giocatore, spostato di dx, dz. */
    public static BlockPos suolo(Main gioco, int dx, int dz) {
        return gioco.player.m_20183_().m_7495_().m_7918_(dx, 0, dz);
    }

    /** Usa l'uovo sul suolo e restituisce la creatura che ne nasce. */
    public static <T extends Entity> T nasce(Main gioco, RegistryObject<Item> uovo, Class<T> tipo, int dx, int dz) {
        inMano(gioco, uovo.get());
        BlockPos dove = suolo(gioco, dx, dz);
        gioco.useItemOn(dove, Direction.UP);
        List<T> nati = gioco.player.m_9236_().m_6443_(tipo, new AABB(dove.m_7494_()).m_82400_(0.5), e -> true);
        assertEquals(1, nati.size(), "una creatura dall'uovo");
        return nati.get(0);
    }

    public static boolean fatto(Main gioco, String obiettivo) {
        return gioco.player.m_8960_().m_135996_(gioco.server.m_129889_()
                .m_136041_(new ResourceLocation("pacmanmod", obiettivo))).m_8193_();
    }
}
