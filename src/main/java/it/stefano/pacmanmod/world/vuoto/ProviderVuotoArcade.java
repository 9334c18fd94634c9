package it.stefano.pacmanmod.world.vuoto;

import it.stefano.pacmanmod.client.render.CieloArcade;
import it.stefano.pacmanmod.config.ModConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Regole del mondo della {@link DimensioneArcade}: un mondo vuoto, senza cielo
 * né meteo, con una luminosità minima presa dalla configurazione.
 */
public class ProviderVuotoArcade extends WorldProvider {

    private static final Vec3d NERO = new Vec3d(0, 0, 0);

    // Luminosità di configurazione con cui è stata costruita la tabella della
    // luce; -1 finché la tabella non è stata costruita da qui.
    private int fondoInTabella = -1;

    protected void func_76572_b() {

        field_191067_f = false;

        field_76578_c = new BiomeProviderSingle(Biomes.field_185440_P);

        // Il cielo personalizzato serve soltanto sul client.
        if (FMLCommonHandler.instance().getSide().isClient()) {
            montaIlCielo();
        }
    }

    private void montaIlCielo() {
        setSkyRenderer(new CieloArcade());
    }

    protected void func_76556_a() {
        // The raw config value is stored before clamping. The check in func_177497_p compares
        // against it, so an out-of-range setting does not trigger a rebuild on every call.
        fondoInTabella = ModConfig.vuoto.luminosita;
        // Il valore in configurazione (0-100) diventa il minimo sotto cui la
        // tabella della luce non scende.
        float fondo = Math.max(0, Math.min(100, fondoInTabella)) / 100.0F;
        for (int i = 0; i <= 15; ++i) {
            float mancante = 1.0F - i / 15.0F;
            // Each entry is the curve for that light level squeezed into the range from fondo to
            // 1. For example, luminosita 20 gives fondo 0.2, so level 0 maps to 0.2 and level 15
            // maps to 1.0. A value of 100 or more makes every entry 1.0.
            field_76573_f[i] = (1.0F - mancante) / (mancante * 3.0F + 1.0F) * (1.0F - fondo) + fondo;
        }
    }

    @Override
    public float[] func_177497_p() {
        // Ricostruisce la tabella solo quando la luminosità in configurazione cambia.
        if (fondoInTabella != ModConfig.vuoto.luminosita) {
            func_76556_a();
        }
        return super.func_177497_p();
    }

    public DimensionType func_186058_p() {
        return DimensioneArcade.TIPO;
    }

    public IChunkGenerator func_186060_c() {
        return new GeneratoreVuoto(field_76579_a);
    }

    public boolean func_76569_d() {
        return false;
    }

    public boolean func_76567_e() {
        return false;
    }

    // Alla morte si rinasce nella dimensione 0.
    public int getRespawnDimension(EntityPlayerMP giocatore) {
        return 0;
    }

    public boolean func_76566_a(int x, int z) {
        return false;
    }

    public Vec3d func_76562_b(float angolo, float parziale) {
        return NERO;
    }

    public Vec3d getSkyColor(Entity camera, float parziale) {
        return NERO;
    }

    public boolean func_76568_b(int x, int z) {
        return false;
    }

    public boolean func_76561_g() {
        return false;
    }

    public float func_76571_f() {
        return 300F;
    }

    public float func_76563_a(long tempoDelMondo, float parziale) {
        return 0.5F;
    }

    public BlockPos func_177496_h() {
        // Spawn is at x 0, z 0, at the height returned by DimensioneArcade.quota().
        return new BlockPos(0, DimensioneArcade.quota(), 0);
    }

}
