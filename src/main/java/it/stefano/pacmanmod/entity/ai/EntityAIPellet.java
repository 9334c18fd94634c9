/*
 * Walks a tamed Pac-Man to the nearest qualifying pellet block within its owner's leash range and
 * makes it eat the pellet. The five Goal overrides share the same fields. The target field holds
 * the chosen pellet. riposo is a cooldown, counted down one step per failed check. insistenza
 * limits how many steps one chase may take. prossimoPercorso spaces out path requests. A scan
 * picks the target, then each step re-aims and re-paths toward it, and the pellet is eaten once
 * Pac-Man is inside a horizontal radius and vertical band around it.
 */
package it.stefano.pacmanmod.entity.ai;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.world.GeneratoreLabirinto;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes a tamed Pac-Man walk to the nearest pellet of the maze and eat it,
 * as long as it stays within leash range of its owner.
 */
public class EntityAIPellet extends Goal {

    private final EntityPacMan pacman;
    /**
     * The pellet being chased, or null when there is none; clearing it makes m_8045_ return false.
     */
    private BlockPos bersaglio;
    /**
     * Remaining calls during which m_8036_ returns false without searching: 40 after a failed
     * check, 20 from m_8041_, 5 after eating.
     */
    private int riposo;
    /**
     * Step budget for one chase, set to 200 in m_8056_; the chase stops once it reaches zero even
     * if the pellet is still there.
     */
    private int insistenza;
    /**
     * Counts down to the next path request so the route is rebuilt only every 10 steps.
     */
    private int prossimoPercorso;

    public EntityAIPellet(EntityPacMan pacman) {
        this.pacman = pacman;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Turning the feature off or setting a pellet value of zero or below blocks the goal
        // entirely, and the cooldown is not consumed.
        if (!ModConfig.pellet.attivo || ModConfig.pellet.valoreInBacche <= 0) {
            return false;
        }
        if (riposo > 0) {
            riposo--;
            return false;
        }
        if (!condizioniDiBase()) {
            riposo = 40;
            return false;
        }
        if (!sulPavimentoDelLabirinto()) {
            riposo = 40;
            return false;
        }
        // The full area scan runs only after the cheaper checks pass, and the result is kept for
        // m_8037_.
        bersaglio = cercaIlPellet();
        if (bersaglio == null) {
            riposo = 40;
            return false;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Every condition is checked again each time, so the chase ends if the pellet is eaten by
        // something else, stops qualifying, or drifts out of leash range because the owner moved.
        return bersaglio != null
                && insistenza > 0
                && condizioniDiBase()
                && eUnPellet(bersaglio)
                && vicinoAlPadrone(bersaglio);
    }

    @Override
    public void m_8056_() {
        insistenza = 200;
        prossimoPercorso = 0;
    }

    @Override
    public void m_8041_() {
        bersaglio = null;
        // Stops the current path so Pac-Man does not keep walking toward a dropped target.
        pacman.m_21573_().m_26573_();
        riposo = 20;
    }

    @Override
    public void m_8037_() {
        // A null target means the pellet was eaten on an earlier step.
        if (bersaglio == null) {
            return;
        }
        insistenza--;
        double cx = bersaglio.m_123341_() + 0.5D;
        // The aim point is the top face of the block, one unit above its base, at the centre of
        // the column.
        double cy = bersaglio.m_123342_() + 1.0D;
        double cz = bersaglio.m_123343_() + 0.5D;

        pacman.m_21563_().m_24950_(cx, cy, cz, 10F, pacman.m_8132_());

        if (--prossimoPercorso <= 0) {
            prossimoPercorso = 10;
            pacman.m_21573_().m_26519_(cx, cy, cz, 1D);
        }

        double dx = pacman.m_20185_() - cx;
        double dz = pacman.m_20189_() - cz;
        double dy = pacman.m_20186_() - bersaglio.m_123342_();

        // horizontal distance and vertical band are checked separately
        if (dx * dx + dz * dz <= 2.6D && dy > -1.5D && dy < 3.0D) {
            pacman.mangiaPellet(bersaglio);
            bersaglio = null;
            pacman.m_21573_().m_26573_();
            // If m_8041_ runs after this it replaces the 5 with 20.
            riposo = 5;
        }
    }

    private boolean condizioniDiBase() {
        if (!pacman.m_21824_() || pacman.m_21827_() || pacman.m_20160_()) {
            return false;
        }
        if (pacman.m_5448_() != null && pacman.m_5448_().m_6084_()) {
            return false;
        }
        LivingEntity padrone = pacman.m_269323_();
        if (padrone == null || !padrone.m_6084_() || padrone.m_9236_() != pacman.m_9236_()) {
            return false;
        }
        double guinzaglio = ModConfig.pellet.raggioGuinzaglio;
        // The squared distance is compared to the squared leash, so a leash of 10 allows a value
        // up to 100.
        return pacman.m_20280_(padrone) <= guinzaglio * guinzaglio;
    }

    /**
     * True when one of the three blocks below Pac-Man is a pellet, the maze
     * floor or a maze wall.
     */
    private boolean sulPavimentoDelLabirinto() {
        BlockPos sotto = pacman.m_20183_().m_7495_();
        for (int giu = 0; giu < 3; giu++) {
            BlockState stato = pacman.m_9236_().m_8055_(sotto.m_6625_(giu));
            if (stato.m_60713_(Blocks.f_50386_) || stato.m_60713_(Blocks.f_50505_)) {
                return true;
            }
            if (GeneratoreLabirinto.muroDelLabirinto(stato.m_60734_())) {
                return true;
            }
        }
        return false;
    }

    // -- the pellets --

    private BlockPos cercaIlPellet() {
        // A search radius of 7.5 becomes 8, giving 17×17 columns of 4 layers each (dy -2 to 1),
        // 1156 blocks.
        int raggio = (int) Math.ceil(ModConfig.pellet.raggioRicerca);
        BlockPos qui = pacman.m_20183_();
        BlockPos migliore = null;
        double minimo = Double.MAX_VALUE;

        for (int dx = -raggio; dx <= raggio; dx++) {
            for (int dz = -raggio; dz <= raggio; dz++) {
                for (int dy = -2; dy <= 1; dy++) {
                    BlockPos dove = qui.m_7918_(dx, dy, dz);
                    if (!pacman.m_9236_().m_8055_(dove).m_60713_(Blocks.f_50386_)) {
                        continue; // cheap block check before measuring distance
                    }
                    double dist = pacman.m_20275_(dove.m_123341_() + 0.5D, dove.m_123342_() + 0.5D, dove.m_123343_() + 0.5D);
                    // Because the test is >=, the first position found wins a tie, in dx, dz, dy
                    // loop order.
                    if (dist >= minimo || !eUnPellet(dove) || !vicinoAlPadrone(dove)) {
                        continue;
                    }
                    minimo = dist;
                    migliore = dove;
                }
            }
        }
        return migliore;
    }

    private boolean vicinoAlPadrone(BlockPos dove) {
        LivingEntity padrone = pacman.m_269323_();
        if (padrone == null) {
            return false;
        }
        double guinzaglio = ModConfig.pellet.raggioGuinzaglio;
        double dx = padrone.m_20185_() - (dove.m_123341_() + 0.5D);
        double dy = padrone.m_20186_() - (dove.m_123342_() + 0.5D);
        double dz = padrone.m_20189_() - (dove.m_123343_() + 0.5D);
        // Measured from the owner's position to the block centre, including height, unlike the
        // entity-to-owner test in condizioniDiBase.
        return dx * dx + dy * dy + dz * dz <= guinzaglio * guinzaglio;
    }

    private boolean eUnPellet(BlockPos dove) {
        if (!pacman.m_9236_().m_8055_(dove).m_60713_(Blocks.f_50386_)) {
            return false;
        }
        // A qualifying pellet needs the block above it to pass m_46859_, plus at least one
        // f_50505_ block on one of its four horizontal sides.
        if (!pacman.m_9236_().m_46859_(dove.m_7494_())) {
            return false;
        }
        return nero(dove.m_122012_()) || nero(dove.m_122019_()) || nero(dove.m_122029_()) || nero(dove.m_122024_());
    }

    private boolean nero(BlockPos dove) {
        return pacman.m_9236_().m_8055_(dove).m_60713_(Blocks.f_50505_);
    }
}
