package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.config.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * La collocazione della dimensione nel gioco: l'identificativo, il riferimento al
 * mondo, le verifiche.
 */
public final class DimensioneArcade {

    private DimensioneArcade() {}

    public static final String NOME = "vuoto_arcade";

    public static final ResourceLocation ID = new ResourceLocation("pacmanmod", NOME);
    /**
     * The level key is built from ID in the dimension registry, and qui() compares against it.
     */
    public static final ResourceKey<Level> MONDO =
            ResourceKey.m_135785_(Registries.f_256858_, ID);

    private static final ResourceLocation NOME_GENERATORE =
            new ResourceLocation("pacmanmod", "vuoto");
    private static boolean fatto = false;

    /** Registra il codec del generatore, una volta sola. */
    public static void registra() {
        // Later calls return at once, so the codec is registered only once.
        if (fatto) return;
        fatto = true;
        Registry.m_122965_(BuiltInRegistries.f_256914_, NOME_GENERATORE, GeneratoreVuoto.CODEC);
    }

    /** Il Vuoto è attivo nella configurazione e il suo mondo si trova dal server? */
    public static boolean esiste(@Nullable Level mondo) {
        // With the Vuoto off in the configuration this is false even if the level exists.
        if (!ModConfig.vuoto.attivo || mondo == null) return false;
        return DimensioneArcade.mondoDelVuoto(mondo) != null;
    }

    /** Siamo DENTRO al Vuoto? */
    public static boolean qui(@Nullable Level mondo) {
        return mondo != null && DimensioneArcade.MONDO.equals(mondo.m_46472_());
    }

    /** Il mondo del Vuoto (lato server) dal mondo in cui siamo. */
    @Nullable
    public static ServerLevel mondoDelVuoto(@Nullable Level mondo) {
        // Only a ServerLevel leads to the server; any other level yields null.
        if (mondo == null || mondo.f_46443_ || !(mondo instanceof ServerLevel sl)) return null;
        MinecraftServer server = sl.m_7654_();
        return server == null ? null : server.m_129880_(MONDO);
    }

    /** La quota delle isole, dalla configurazione. */
    public static int quota() { return ModConfig.vuoto.quotaIsole; }

    /** L'anello in cui cade la colonna (x, z). */
    public static int anello(int x, int z) { return PianoDelVuoto.anelloDi(x, z); }
}
