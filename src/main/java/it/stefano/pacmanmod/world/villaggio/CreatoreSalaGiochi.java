/*
 * Connects the arcade room piece to Forge village generation. registra records the piece under a
 * save name and registers this handler; then, for each village, the handler decides whether the
 * room may appear and builds it through ComponentSalaGiochi.buildComponent.
 */
package it.stefano.pacmanmod.world.villaggio;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/** Aggancia la {@link ComponentSalaGiochi} al generatore del villaggio vanilla. */
public class CreatoreSalaGiochi implements VillagerRegistry.IVillageCreationHandler {

    @Override
    public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random dado, int dimensione) {
        // Con la probabilità del config la sala giochi entra con il peso configurato
        // (al massimo una per villaggio), altrimenti con peso 0.
        int peso = Math.max(0, ModConfig.arcade.pesoSalaGiochi);
        // Both config values are clamped: a negative weight becomes 0, and the probability is kept
        // within 0 to 100.
        int prob = Math.max(0, Math.min(100, ModConfig.arcade.probabilitaSalaGiochi));
        // nextInt(100) gives 0 to 99, so with prob 30 only the values 0 to 29 pass, a 30% chance;
        // prob 100 always passes.
        if (peso > 0 && prob > 0 && dado.nextInt(100) < prob) {
            return new StructureVillagePieces.PieceWeight(ComponentSalaGiochi.class, peso, 1);
        }
        // Weight 0 and limit 0 keep the room out of this village.
        return new StructureVillagePieces.PieceWeight(ComponentSalaGiochi.class, 0, 0);
    }

    @Override
    public Class<?> getComponentClass() {
        return ComponentSalaGiochi.class;
    }

    @Override
    public StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight pezzo,
                                                         StructureVillagePieces.Start inizio,
                                                         List<StructureComponent> pezzi,
                                                         Random dado, int x, int y, int z,
                                                         EnumFacing verso, int tipo) {
        return ComponentSalaGiochi.buildComponent(inizio, pezzi, dado, x, y, z, verso, tipo);
    }

    public static void registra() {
        // Saved pieces are matched back to the class by this name, so changing it leaves rooms
        // saved under the old name unrecognised.
        MapGenStructureIO.func_143031_a(ComponentSalaGiochi.class, "PacManSalaGiochi");
        VillagerRegistry.instance().registerVillageCreationHandler(new CreatoreSalaGiochi());
    }
}
