/*
 * Awards a mod advancement to a player by its name under Reference.MODID. It does nothing when the
 * player is not a ServerPlayer, when there is no server, or when no advancement has that name.
 */
package it.stefano.pacmanmod.util;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Traguardi custom: scatta quello che esiste dietro al nome, o niente. */
public final class Obiettivi {

    /**
     * The criterion name passed to the award call, so a named advancement needs a criterion with
     * this exact name for the award to take effect.
     */
    public static final String CRITERIO = "codice";

    private Obiettivi() {
    }

    public static void assegna(Player p, String nome) {
        if (!(p instanceof ServerPlayer sp))
            return;
        final MinecraftServer server = sp.m_20194_();
        if (server == null)
            return;
        final Advancement obiettivo = server.m_129889_()
                .m_136041_(new ResourceLocation(Reference.MODID, nome));
        if (obiettivo == null)
            return;
        final AdvancementProgress fatto = sp.m_8960_().m_135996_(obiettivo);
        // The award call is skipped when m_8193_ reports true for this player's progress, so
        // repeated calls on an earned advancement change nothing.
        if (!fatto.m_8193_())
            sp.m_8960_().m_135988_(obiettivo, CRITERIO);
    }
}
