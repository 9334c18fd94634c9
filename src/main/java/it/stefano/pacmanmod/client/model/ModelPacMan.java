/*
 * Builds a Pac-Man entity model out of five box-built parts and animates its mouth from the
 * entity's attack state and its walking motion. The constructor creates each part, sets its pivot
 * and fills it through a private builder; testa is filled by three builders in turn. The two mouth
 * parts share one pivot, so their boxes are written relative to that point instead of in model
 * space. m_6973_ picks an opening factor and turns the two mouth parts by opposite-signed angles
 * scaled by it. m_7695_ then draws all five parts with the caller's pose stack, vertex consumer,
 * light, overlay and colour. m_6973_ writes just the two xRot values, so whatever it set last is
 * what the next draw shows.
 */
package it.stefano.pacmanmod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.stefano.pacmanmod.entity.EntityPacMan;

import net.minecraft.client.model.EntityModel;
import net.minecraft.util.Mth;

// Modello 3D del PacMan.
public class ModelPacMan extends EntityModel<EntityPacMan> {

    // Fattore di scala del modello
    public static final float SCALA = 0.9412F;

    /**
     * The five parts are drawn by m_7695_ in the order testa, gambe, occhi, bocca1, bocca2. Each
     * is final and assigned once in the constructor, and only bocca1 and bocca2 have anything
     * changed later, by m_6973_. Together testa and gambe span x and z from -16.5 to 16.5 and y
     * from -10 to 24, a block 33 by 34 by 33 units. Gambe's boxes start at y 17, exactly where
     * testa's largest-y row ends.
     */
    public final LegacyModelPart testa, gambe, occhi, bocca1, bocca2;

    /**
     * Each part is created and given its pivot before its builder runs, because the builders are
     * private methods that add boxes straight to the final field. A builder called before its
     * field is assigned would read null and throw a NullPointerException. The three head builders
     * all add to the same testa part, so all three must run after testa is created.
     */
    public ModelPacMan() {
        testa = new LegacyModelPart(this);
        // A zero pivot means testa's box coordinates are used as model coordinates just as
        // written. Its boxes reach from x -16.5 to 16.5, from y -10 to 17 and from z -16.5 to
        // 16.5.
        testa.setPos(0.0F, 0.0F, 0.0F);
        // The head's boxes are spread over three builders, sorted by the x of each box's corner.
        // costruisciTesta0 covers x from -16.5 to -7.5, costruisciTesta1 covers -7.5 to 7.5 and
        // costruisciTesta2 covers 7.5 to 15.5. The boundary columns at -7.5 and 7.5 are split
        // across two builders each, so a box at one of those x values may sit in either neighbour.
        costruisciTesta0();
        costruisciTesta1();
        costruisciTesta2();

        gambe = new LegacyModelPart(this);
        // This pivot is also zero, so gambe's boxes are model coordinates too. They fill y 17 to
        // 24, on the larger-y side of testa and touching it.
        gambe.setPos(0.0F, 0.0F, 0.0F);
        costruisciGambe();

        occhi = new LegacyModelPart(this);
        // This pivot is zero as well. The eye boxes sit on the head's negative-z side, within z
        // -13.5 to -6.5 and y -5 to -1.
        occhi.setPos(0.0F, 0.0F, 0.0F);
        costruisciOcchi();

        // Pezzi della bocca: due valve che ruotano attorno allo stesso perno
        bocca1 = new LegacyModelPart(this);
        // Mouth boxes are given relative to this pivot, not in model space. Adding the pivot
        // recovers the model position: bocca1's box at x -4, z -24 lands at x -2.5, z -16.5.
        // Moving the pivot moves both valves, so every box in costruisciBocca1 and
        // costruisciBocca2 would have to shift by the opposite amount to stay in place.
        bocca1.setPos(1.5F, 14.0F, 7.5F);
        // With the pivot at y 14, bocca1's boxes, written from relative y -7 to -2, occupy model y
        // 7 to 12. bocca2's boxes, written from -2 to 3, occupy model y 12 to 17. At rest the two
        // valves stack into one band from y 7 to 17.
        costruisciBocca1();
        // bocca2 takes exactly the same pivot as bocca1, so both valves hinge on one point.
        // m_6973_ gives them angles of opposite sign, so they turn away from each other about that
        // point. Changing only one of the two setPos calls would separate the hinges, and it would
        // also shift that valve's boxes out of line with the head.
        bocca2 = new LegacyModelPart(this);
        bocca2.setPos(1.5F, 14.0F, 7.5F);
        costruisciBocca2();
    }

    /**
     * Adds the head boxes whose corner x runs from -16.5 to -7.5, grouped by that x and mostly
     * going from larger y to smaller y within each group. Each call gives a corner followed by
     * integer sizes along x, y and z. For example, corner (-16.5, 7, -1.5) with size 2, 3, 1 fills
     * x -16.5 to -14.5, y 7 to 10 and z -1.5 to -0.5.
     */
    private void costruisciTesta0() {
        // The texture offset is set again right before every box, so each box is added just after
        // its own offset call rather than relying on an earlier one. Keep each texOffs and addBox
        // pair together when boxes are added, moved or removed.
        testa.texOffs(0, 0);
        // At the negative-x end, this box and the next two cover z -2.5 to 2.5 over y 4 to 7. Over
        // y 7 to 10 they cover only z -1.5 to 2.5. The missing strip, z -2.5 to -1.5, is filled by
        // bocca1's first box when that valve is at rest.
        testa.addBox(-16.5F, 7.0F, -1.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-16.5F, 4.0F, -0.5F, 1, 6, 3);
        testa.texOffs(0, 0);
        testa.addBox(-16.5F, 4.0F, -2.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 10.0F, -2.5F, 1, 3, 5);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 7.0F, 2.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 4.0F, 3.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 4.0F, -5.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 1.0F, 0.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 4.0F, 2.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-15.5F, 1.0F, -2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 13.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 12.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 11.0F, -1.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 10.0F, 2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 11.0F, -4.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 10.0F, -3.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 4.0F, 5.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 4.0F, -7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 1.0F, -3.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 1.0F, -5.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, -1.0F, 1.5F, 1, 5, 1);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, 1.0F, 2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, -1.0F, 0.5F, 1, 4, 1);
        testa.texOffs(0, 0);
        testa.addBox(-14.5F, -1.0F, -2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        // The head's largest-y row begins here. Boxes placed at y 15 with height 2 end at y 17,
        // the same plane where gambe's first layer starts, so the two parts meet there with
        // neither a gap nor an overlap.
        testa.addBox(-13.5F, 15.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 14.0F, -5.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 13.0F, -4.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 13.0F, 2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 13.0F, -5.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 10.0F, 5.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 4.0F, 7.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 4.0F, -9.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 1.0F, -7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, 1.0F, 5.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, -1.0F, 4.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, -1.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, -1.0F, 2.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-13.5F, -3.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 15.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 15.0F, 2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 14.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 13.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 13.0F, -6.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 10.0F, 7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 4.0F, 9.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 4.0F, -10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 1.0F, -9.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, 1.0F, 7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -1.0F, 6.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -1.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -1.0F, 5.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -3.0F, 4.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -3.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -3.0F, 2.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-12.5F, -4.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 15.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 15.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 14.0F, -8.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 13.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 10.0F, 9.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 4.0F, 10.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 4.0F, -11.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 1.0F, -10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, 1.0F, 9.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -1.0F, -9.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -1.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -3.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -3.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -4.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -4.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-11.5F, -5.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 15.0F, -8.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 15.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 13.0F, 9.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 10.0F, 10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 4.0F, 11.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 4.0F, -12.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 1.0F, -11.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, 1.0F, 10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -1.0F, -10.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -1.0F, 9.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -3.0F, -9.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -3.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -4.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -4.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -5.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -5.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-10.5F, -6.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 15.0F, 9.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 13.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 12.0F, 11.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 10.0F, 11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 4.0F, 12.5F, 2, 6, 1);
        testa.texOffs(0, 0);
        // On the negative-z side, none of testa's boxes within x -9.5 to 9.5 extends past y 7;
        // this one, for example, spans y 4 to 7. The opening from y 7 onward on that side is where
        // bocca1 and bocca2 sit. Head boxes added there would overlap the valves.
        testa.addBox(-9.5F, 4.0F, -13.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 1.0F, -12.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, 1.0F, 11.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -1.0F, -11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -1.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -3.0F, -10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -3.0F, 9.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -4.0F, -9.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -4.0F, 7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -5.0F, -6.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -5.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -6.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-9.5F, -6.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        // Two units wide and five deep, this box sits at y -7 over z -2.5 to 2.5. It mirrors the
        // box at corner (7.5, -7, -2.5) across x = 0, because a width-2 box at corner -9.5
        // reflects to corner 9.5 - 2 = 7.5.
        testa.addBox(-9.5F, -7.0F, -2.5F, 2, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -4.0F, 8.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -5.0F, 7.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -6.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -6.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -7.0F, -5.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -7.0F, -4.5F, 2, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-8.5F, -7.0F, 2.5F, 2, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 15.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 14.0F, 11.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 13.0F, 11.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 12.0F, 12.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 10.0F, 12.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 4.0F, 13.5F, 2, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 4.0F, -14.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 1.0F, -13.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, 1.0F, 12.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -1.0F, -12.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -1.0F, 11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -2.0F, -11.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -3.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -4.0F, 9.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -5.0F, 8.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -6.0F, -8.5F, 2, 1, 1);
    }

    /**
     * Adds the central head boxes, those with corner x from -7.5 to 7.5. This includes strips that
     * reach across x = 0, such as the 11-wide ones starting at x -5.5. Boxes here are not split at
     * the centre, so one box can cover both halves of the head.
     */
    private void costruisciTesta1() {
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -6.0F, 7.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -7.0F, -7.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -7.0F, -6.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -7.0F, 5.5F, 3, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -8.0F, -2.5F, 3, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-7.5F, -8.0F, 0.5F, 2, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-6.5F, -1.0F, -12.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-6.5F, -7.0F, 4.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-6.5F, -8.0F, -4.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-6.5F, -8.0F, -3.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-6.5F, -8.0F, 2.5F, 3, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 15.0F, 11.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 13.0F, 12.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 11.0F, 13.5F, 6, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 10.0F, 13.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 7.0F, 14.5F, 6, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 4.0F, -15.5F, 5, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 4.0F, 14.5F, 3, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 1.0F, -14.5F, 4, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, 1.0F, 13.5F, 3, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -1.0F, -13.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -1.0F, 12.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -1.0F, -12.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -3.0F, 11.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -4.0F, 10.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -5.0F, 9.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -6.0F, -9.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -6.0F, 8.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        // This 11-wide strip at y -7, covering z -8.5 to -7.5, mirrors the next one, which covers
        // z 7.5 to 8.5, across z = 0. A box of depth d at corner z reflects to corner -z - d, so
        // -8.5 with depth 1 gives 7.5.
        testa.addBox(-5.5F, -7.0F, -8.5F, 11, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -7.0F, 7.5F, 11, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -8.0F, -5.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -8.0F, 1.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-5.5F, -8.0F, 4.5F, 6, 1, 1);
        testa.texOffs(0, 0);
        // This 11 by 3 slab covers x -5.5 to 5.5 and z -1.5 to 1.5 at y -9. Only the 3 by 3 cap
        // placed later at y -10 reaches a smaller y than it.
        testa.addBox(-5.5F, -9.0F, -1.5F, 11, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -1.0F, -13.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -7.0F, 6.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -8.0F, -6.5F, 9, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -8.0F, 5.5F, 9, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -9.0F, -2.5F, 9, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-4.5F, -9.0F, 1.5F, 9, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-3.5F, 4.0F, 13.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-3.5F, -5.0F, -10.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-3.5F, -8.0F, 3.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-3.5F, -9.0F, -3.5F, 7, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-3.5F, -9.0F, 2.5F, 7, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 15.0F, 12.5F, 5, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 13.0F, 13.5F, 5, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 10.0F, 14.5F, 5, 3, 1);
        testa.texOffs(0, 0);
        // This is the head's farthest point on positive z: z 15.5 to 16.5 over y 4 to 10. Its
        // counterpart at z -16.5, which follows, spans only y 4 to 7, since that side from y 7
        // onward belongs to the mouth.
        testa.addBox(-2.5F, 4.0F, 15.5F, 5, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 4.0F, -16.5F, 5, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 1.0F, -15.5F, 5, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, 1.0F, 14.5F, 5, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -1.0F, -14.5F, 5, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -1.0F, 13.5F, 5, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -3.0F, 12.5F, 5, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -4.0F, -12.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -4.0F, 11.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -5.0F, -11.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -5.0F, 10.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -6.0F, -10.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -6.0F, 9.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -7.0F, -9.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -7.0F, 8.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -8.0F, -7.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -8.0F, 6.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -9.0F, -4.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-2.5F, -9.0F, 3.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-1.5F, 1.0F, -14.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-1.5F, -3.0F, -13.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-1.5F, -9.0F, -5.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(-1.5F, -9.0F, 4.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        // This cap holds the smallest y of the whole model, spanning y -10 to -9 over x and z from
        // -1.5 to 1.5. From here to gambe's last layer the model spans y -10 to 24.
        testa.addBox(-1.5F, -10.0F, -1.5F, 3, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(-0.5F, 4.0F, 14.5F, 6, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(-0.5F, 1.0F, 13.5F, 6, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(-0.5F, -8.0F, -5.5F, 6, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(1.5F, 3.0F, 13.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(1.5F, -8.0F, 4.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, 15.0F, 11.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, 13.0F, 12.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, 10.0F, 13.5F, 3, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, 7.0F, 13.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, 4.0F, -15.5F, 3, 3, 1);
        testa.texOffs(0, 0);
        // This box is one wide and six tall, covering y 1 to 7 at z -14.5 to -13.5. It is one of
        // the negative-z boxes that end exactly at y 7, the edge where bocca1's rows begin when
        // that valve is at rest.
        testa.addBox(2.5F, 1.0F, -14.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -1.0F, -13.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -1.0F, 12.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -3.0F, 11.5F, 3, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -4.0F, 10.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -5.0F, -10.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -5.0F, 9.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -6.0F, -9.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -6.0F, 8.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -7.0F, -7.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -7.0F, 6.5F, 5, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -8.0F, -4.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(2.5F, -8.0F, 3.5F, 4, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(3.5F, 7.0F, 14.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(3.5F, 1.0F, -14.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(3.5F, -8.0F, -3.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(3.5F, -8.0F, 2.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, 1.0F, 12.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, -1.0F, 11.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, -7.0F, -6.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, -7.0F, 5.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, -8.0F, -2.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(4.5F, -8.0F, -0.5F, 3, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 15.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 13.0F, 11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 10.0F, 12.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 4.0F, 13.5F, 2, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 4.0F, -14.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 1.0F, -13.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 2.0F, 12.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -1.0F, -12.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, 0.0F, 11.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -3.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -4.0F, 9.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -5.0F, 8.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -6.0F, -8.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -6.0F, 7.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -7.0F, -5.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -7.0F, 4.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(5.5F, -8.0F, -1.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(6.5F, 1.0F, 11.5F, 3, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(6.5F, -2.0F, -11.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(6.5F, -7.0F, -4.5F, 2, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(6.5F, -7.0F, 2.5F, 2, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 15.0F, 9.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 13.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 10.0F, 11.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 4.0F, 12.5F, 2, 6, 1);
    }

    /**
     * Adds the head boxes whose corner x runs from 7.5 to 15.5, finishing the positive-x side.
     * Many of them, though not all, mirror boxes from costruisciTesta0 across x = 0: a box with
     * corner x and width w reflects to corner -x - w. For example, corner 9.5 with width 1
     * reflects to corner -10.5 with width 1, and both boxes exist with the same y, z and sizes.
     */
    private void costruisciTesta2() {
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 4.0F, -13.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 1.0F, -12.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, 2.0F, 11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -1.0F, -11.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -1.0F, 10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -3.0F, -10.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -3.0F, 9.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -4.0F, 8.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -5.0F, 7.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -6.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -6.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(7.5F, -7.0F, -2.5F, 2, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -4.0F, -9.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -4.0F, 7.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -5.0F, -6.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -5.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -6.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(8.5F, -6.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 15.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 13.0F, 9.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 10.0F, 10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 4.0F, 11.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 4.0F, -12.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 1.0F, -11.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, 1.0F, 10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -1.0F, -10.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -1.0F, 9.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -3.0F, -9.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -3.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -4.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -4.0F, 5.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -5.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -5.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(9.5F, -6.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 15.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 15.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 13.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 10.0F, 9.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 4.0F, 10.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 4.0F, -11.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 1.0F, -10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, 1.0F, 9.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -1.0F, -9.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -1.0F, 7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -3.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -3.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -4.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -4.0F, 2.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(10.5F, -5.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 15.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 15.0F, 2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 14.0F, -7.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 14.0F, 4.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 13.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 13.0F, -6.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 12.0F, 6.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 10.0F, 7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 4.0F, 9.5F, 1, 6, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 4.0F, -10.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 1.0F, -9.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 1.0F, 7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, 1.0F, -7.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -1.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -1.0F, 5.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -1.0F, -5.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -3.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -3.0F, 2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(11.5F, -4.0F, -2.5F, 1, 1, 5);
        testa.texOffs(0, 0);
        // This box covers x 12.5 to 13.5 and mirrors the largest-y row's box at corner -13.5, so
        // that row, y 15 to 17, spans x -13.5 to 13.5.
        testa.addBox(12.5F, 15.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 13.0F, -5.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 13.0F, 2.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 12.0F, 4.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 10.0F, 5.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 10.0F, 6.5F, 1, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 4.0F, 7.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 4.0F, -9.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 2.0F, -7.5F, 1, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 1.0F, 5.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 1.0F, -6.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, 0.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, -1.0F, 2.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, -1.0F, -4.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(12.5F, -3.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 13.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 12.0F, -5.5F, 1, 1, 3);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 11.0F, 0.5F, 2, 2, 2);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 10.0F, 2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 11.0F, -4.5F, 1, 1, 2);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 10.0F, -3.5F, 1, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 10.0F, 1.5F, 2, 1, 1);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 4.0F, 5.5F, 1, 6, 2);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 4.0F, -7.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 4.0F, 2.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 1.0F, -5.5F, 1, 3, 4);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 1.0F, 2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, 1.0F, -1.5F, 2, 2, 1);
        testa.texOffs(0, 0);
        testa.addBox(13.5F, -1.0F, -2.5F, 1, 2, 5);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 10.0F, -2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 7.0F, 0.5F, 1, 4, 1);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 7.0F, 1.5F, 2, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 7.0F, 2.5F, 1, 3, 3);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 4.0F, -5.5F, 1, 3, 5);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 4.0F, 3.5F, 1, 3, 2);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 1.0F, -2.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 3.0F, -1.5F, 1, 1, 4);
        testa.texOffs(0, 0);
        testa.addBox(14.5F, 1.0F, -0.5F, 1, 2, 3);
        testa.texOffs(0, 0);
        // At the positive-x end, x 15.5 to 16.5 covers z -2.5 to 2.5 over y 4 to 7 together with
        // the next two boxes. Over y 7 to 10 it covers z -1.5 to 1.5 by itself. The box at corner
        // (14.5, 7, 1.5) adds z 1.5 to 2.5, and bocca1's last box, at rest, adds z -2.5 to -1.5.
        testa.addBox(15.5F, 4.0F, -1.5F, 1, 6, 3);
        testa.texOffs(0, 0);
        testa.addBox(15.5F, 4.0F, -2.5F, 1, 3, 1);
        testa.texOffs(0, 0);
        testa.addBox(15.5F, 4.0F, 1.5F, 1, 3, 1);
    }

    /**
     * Fills gambe with layers, each one unit tall, from y 17 to 23, and the layers narrow as y
     * grows. The y 17 layer reaches x -12.5 to 12.5, y 18 reaches ±11.5, y 19 ±10.5, y 20 ±9.5, y
     * 21 ±7.5 and y 22 ±5.5. The y 23 layer is a single 3 by 3 box. Boxes are listed by corner x,
     * from -12.5 to 11.5, and every box in this part is height 1.
     */
    private void costruisciGambe() {
        gambe.texOffs(0, 0);
        // This is the outermost strip of the y 17 layer, covering x -12.5 to -11.5 and z -2.5 to
        // 2.5. The last box in this method, at corner x 11.5, is its mirror across x = 0.
        gambe.addBox(-12.5F, 17.0F, -2.5F, 1, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(-11.5F, 18.0F, -2.5F, 1, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(-11.5F, 17.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-11.5F, 17.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-10.5F, 19.0F, -2.5F, 1, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(-10.5F, 18.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-10.5F, 18.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-10.5F, 17.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-10.5F, 17.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 20.0F, -2.5F, 2, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 19.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 19.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 18.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 18.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 17.0F, -9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 17.0F, -8.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-9.5F, 17.0F, 7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 20.0F, -5.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 20.0F, -4.5F, 2, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 20.0F, 2.5F, 2, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 19.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 19.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 18.0F, -8.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 18.0F, 7.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-8.5F, 17.0F, 8.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 21.0F, -2.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 21.0F, -1.5F, 2, 1, 4);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 20.0F, -7.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 20.0F, -6.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 20.0F, 5.5F, 3, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 19.0F, -8.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 19.0F, 7.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 18.0F, -9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 18.0F, 8.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 17.0F, -10.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-7.5F, 17.0F, 9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-6.5F, 21.0F, -4.5F, 4, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-6.5F, 21.0F, -3.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-6.5F, 21.0F, 2.5F, 3, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(-6.5F, 20.0F, 4.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        // This 11 by 3 strip covers x -5.5 to 5.5 and z -1.5 to 1.5 and is the widest box of the y
        // 22 layer. The narrower strips that follow, at z -2.5 and 1.5, then -3.5 and 2.5, then
        // -4.5 and 3.5, then -5.5 and 4.5, extend the layer outward in z.
        gambe.addBox(-5.5F, 22.0F, -1.5F, 11, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 21.0F, -5.5F, 6, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 21.0F, -0.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 21.0F, 4.5F, 4, 1, 1);
        gambe.texOffs(0, 0);
        // This 11-wide pair at y 20 covers z -8.5 to -7.5 here and z 7.5 to 8.5 in the next box.
        // That is the same mirrored pattern the head uses at y -7.
        gambe.addBox(-5.5F, 20.0F, -8.5F, 11, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 20.0F, 7.5F, 11, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 19.0F, -9.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 19.0F, 8.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 18.0F, -10.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 18.0F, 9.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 17.0F, -11.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-5.5F, 17.0F, 10.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-4.5F, 22.0F, -2.5F, 9, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-4.5F, 22.0F, 1.5F, 9, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-4.5F, 21.0F, -6.5F, 9, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-4.5F, 21.0F, 5.5F, 9, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-4.5F, 20.0F, 6.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-3.5F, 22.0F, -3.5F, 7, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-3.5F, 22.0F, 2.5F, 7, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-3.5F, 21.0F, 3.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 22.0F, -4.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 22.0F, 3.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 21.0F, -7.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 21.0F, 6.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 20.0F, -9.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 20.0F, 8.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 19.0F, -10.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 19.0F, 9.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 18.0F, -11.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 18.0F, 10.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 17.0F, -12.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-2.5F, 17.0F, 11.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        // This 3 by 3 box at y 23, covering x and z from -1.5 to 1.5, ends at y 24, the largest y
        // of any part in the model.
        gambe.addBox(-1.5F, 23.0F, -1.5F, 3, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(-1.5F, 22.0F, -5.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-1.5F, 22.0F, 4.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(-0.5F, 21.0F, 4.5F, 6, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(1.5F, 21.0F, -5.5F, 4, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 21.0F, -4.5F, 4, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 21.0F, 3.5F, 4, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 20.0F, -7.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 20.0F, 6.5F, 5, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 19.0F, -9.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 19.0F, 8.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 18.0F, -10.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 18.0F, 9.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 17.0F, -11.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(2.5F, 17.0F, 10.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(3.5F, 21.0F, -3.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(3.5F, 21.0F, 2.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(4.5F, 21.0F, -2.5F, 3, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(4.5F, 21.0F, 1.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(4.5F, 20.0F, -6.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(4.5F, 20.0F, 5.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 21.0F, 0.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 20.0F, -5.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 20.0F, 4.5F, 3, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 19.0F, -8.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 19.0F, 7.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 18.0F, -9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 18.0F, 8.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 17.0F, -10.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(5.5F, 17.0F, 9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(6.5F, 20.0F, -4.5F, 2, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(6.5F, 20.0F, 2.5F, 2, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 20.0F, -2.5F, 2, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 19.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 19.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 18.0F, -8.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 18.0F, 7.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 17.0F, -9.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(7.5F, 17.0F, 8.5F, 2, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 19.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 19.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 18.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 18.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 17.0F, -8.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(8.5F, 17.0F, 7.5F, 1, 1, 1);
        gambe.texOffs(0, 0);
        gambe.addBox(9.5F, 19.0F, -2.5F, 1, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(9.5F, 18.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(9.5F, 18.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(9.5F, 17.0F, -7.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(9.5F, 17.0F, 5.5F, 1, 1, 2);
        gambe.texOffs(0, 0);
        gambe.addBox(10.5F, 18.0F, -2.5F, 1, 1, 5);
        gambe.texOffs(0, 0);
        gambe.addBox(10.5F, 17.0F, -5.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(10.5F, 17.0F, 2.5F, 1, 1, 3);
        gambe.texOffs(0, 0);
        gambe.addBox(11.5F, 17.0F, -2.5F, 1, 1, 5);
    }

    /**
     * Adds the eye boxes, all with texture offset (64, 0), whereas every box of the other four
     * parts uses (0, 0). The eyes therefore take their texture from a different offset than the
     * rest of the body. The boxes form two groups mirrored across x = 0, one over x -9.5 to -1.5
     * and one over 1.5 to 9.5.
     */
    private void costruisciOcchi() {
        occhi.texOffs(64, 0);
        // Mirror pairs follow the same rule as in the head. This box, at corner x -9.5 with width
        // 1, pairs with the last box at corner 8.5, with the same y and z.
        occhi.addBox(-9.5F, -5.0F, -7.5F, 1, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-8.5F, -4.0F, -9.5F, 1, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-8.5F, -5.0F, -8.5F, 1, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-7.5F, -3.0F, -11.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-7.5F, -4.0F, -10.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-7.5F, -5.0F, -9.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        // At four units long, covering x -6.5 to -2.5 at y -2, this is the widest eye box. Its
        // mirror starts at x 2.5, because -(-6.5) - 4 = 2.5.
        occhi.addBox(-6.5F, -2.0F, -12.5F, 4, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-5.5F, -3.0F, -12.5F, 3, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-5.5F, -4.0F, -11.5F, 3, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(-5.5F, -5.0F, -10.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        // The two boxes that are one wide and two tall, at x -2.5 and 1.5, lie at z -13.5 to -12.5
        // and y -3 to -1. That is the same depth and the same rows as testa's 3 by 2 box at corner
        // (-1.5, -3, -13.5), with one eye box on each side of it.
        occhi.addBox(-2.5F, -3.0F, -13.5F, 1, 2, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(1.5F, -3.0F, -13.5F, 1, 2, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(2.5F, -2.0F, -12.5F, 4, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(2.5F, -3.0F, -12.5F, 3, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(2.5F, -4.0F, -11.5F, 3, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(3.5F, -5.0F, -10.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(5.5F, -3.0F, -11.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(5.5F, -4.0F, -10.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(5.5F, -5.0F, -9.5F, 2, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(7.5F, -4.0F, -9.5F, 1, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(7.5F, -5.0F, -8.5F, 1, 1, 1);
        occhi.texOffs(64, 0);
        occhi.addBox(8.5F, -5.0F, -7.5F, 1, 1, 1);
    }

    /**
     * Adds the first valve's boxes relative to the shared pivot, in two bands: relative y -7 to -4
     * and y -4 to -2, which are model y 7 to 10 and 10 to 12. Listed by corner x from -18 to 14,
     * they trace a curve whose z is most negative around relative x -4 to 1, where it reaches -24,
     * and comes back to -10 at both ends.
     */
    private void costruisciBocca1() {
        bocca1.texOffs(0, 0);
        // The relative corner (-18, -7, -10) plus the pivot (1.5, 14, 7.5) gives the model corner
        // (-16.5, 7, -2.5). The box fills x -16.5 to -14.5 and z -2.5 to -1.5 over y 7 to 10,
        // which is the strip the head's negative-x end leaves open.
        bocca1.addBox(-18.0F, -7.0F, -10.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-17.0F, -7.0F, -13.0F, 1, 3, 3);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-16.0F, -4.0F, -13.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-16.0F, -4.0F, -12.0F, 1, 1, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-16.0F, -7.0F, -15.0F, 1, 3, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-15.0F, -4.0F, -15.0F, 1, 2, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-15.0F, -7.0F, -17.0F, 1, 3, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-14.0F, -4.0F, -17.0F, 1, 2, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-14.0F, -7.0F, -18.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-13.0F, -4.0F, -18.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-13.0F, -7.0F, -19.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-12.0F, -4.0F, -19.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-12.0F, -7.0F, -20.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-11.0F, -4.0F, -20.0F, 2, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-11.0F, -7.0F, -21.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-9.0F, -4.0F, -21.0F, 2, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-9.0F, -7.0F, -22.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-7.0F, -4.0F, -22.0F, 3, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-7.0F, -7.0F, -23.0F, 3, 3, 1);
        bocca1.texOffs(0, 0);
        // This is the deepest band: boxes five wide at relative x -4 to 1, model x -2.5 to 2.5.
        // This one is at relative z -23, and the next one at -24. That next box meets testa's
        // front box at model z -16.5, which spans y 4 to 7 and stops right where this valve's rows
        // begin.
        bocca1.addBox(-4.0F, -4.0F, -23.0F, 5, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(-4.0F, -7.0F, -24.0F, 5, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(1.0F, -4.0F, -22.0F, 3, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(1.0F, -7.0F, -23.0F, 3, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(4.0F, -4.0F, -21.0F, 2, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(4.0F, -7.0F, -22.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(6.0F, -4.0F, -20.0F, 2, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(6.0F, -7.0F, -21.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(8.0F, -4.0F, -19.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(8.0F, -7.0F, -20.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(9.0F, -4.0F, -18.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(9.0F, -7.0F, -19.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(10.0F, -4.0F, -17.0F, 1, 2, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(10.0F, -7.0F, -18.0F, 1, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(11.0F, -4.0F, -15.0F, 1, 2, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(11.0F, -7.0F, -17.0F, 1, 3, 2);
        bocca1.texOffs(0, 0);
        bocca1.addBox(12.0F, -4.0F, -13.0F, 1, 2, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(12.0F, -4.0F, -12.0F, 1, 1, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(12.0F, -7.0F, -15.0F, 1, 3, 2);
        bocca1.texOffs(0, 0);
        // The relative corner (12, -7, -11) gives the model span x 13.5 to 15.5 and z -3.5 to
        // -2.5. That places it between the curve's end and the head's positive-x face.
        bocca1.addBox(12.0F, -7.0F, -11.0F, 2, 3, 1);
        bocca1.texOffs(0, 0);
        bocca1.addBox(13.0F, -7.0F, -13.0F, 1, 3, 2);
        bocca1.texOffs(0, 0);
        // The relative corner (14, -7, -10) gives the model corner (15.5, 7, -2.5). This is the
        // counterpart of the first box, filling the open strip at the head's positive-x end over y
        // 7 to 10.
        bocca1.addBox(14.0F, -7.0F, -10.0F, 1, 3, 1);
    }

    /**
     * Adds the second valve's boxes, also relative to the shared pivot, in rows from relative y -2
     * to 3, which is model y 12 to 17. At rest this valve continues bocca1's bands and ends at y
     * 17, the plane where testa's largest-y row and gambe's first layer meet. Its curve reaches
     * relative z -23 around x -4 to 1, one unit short of bocca1's -24.
     */
    private void costruisciBocca2() {
        bocca2.texOffs(0, 0);
        // The relative corner (-15, -2, -15) plus the pivot gives the model corner (-13.5, 12,
        // -7.5). The box fills x -13.5 to -11.5 over y 12 to 13.
        bocca2.addBox(-15.0F, -2.0F, -15.0F, 2, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-15.0F, -2.0F, -14.0F, 1, 1, 2);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-14.0F, -1.0F, -15.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-14.0F, -2.0F, -17.0F, 1, 1, 2);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-13.0F, -1.0F, -17.0F, 1, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-13.0F, -1.0F, -16.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-13.0F, -2.0F, -18.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-12.0F, 1.0F, -17.0F, 1, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-12.0F, -1.0F, -18.0F, 1, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-12.0F, -2.0F, -19.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-11.0F, 1.0F, -18.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-11.0F, -1.0F, -19.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-11.0F, -2.0F, -20.0F, 2, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-9.0F, 1.0F, -19.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-9.0F, -1.0F, -20.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-9.0F, -2.0F, -21.0F, 2, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-7.0F, 1.0F, -20.0F, 3, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-7.0F, -1.0F, -21.0F, 3, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-7.0F, -2.0F, -22.0F, 3, 1, 1);
        bocca2.texOffs(0, 0);
        // The centre column of this valve has three stacked boxes at relative x -4 to 1. They step
        // from z -21 (rows 1 to 3) to -22 (rows -1 to 1) to -23 (row -2), so the valve reaches
        // further toward negative z at smaller y.
        bocca2.addBox(-4.0F, 1.0F, -21.0F, 5, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-4.0F, -1.0F, -22.0F, 5, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(-4.0F, -2.0F, -23.0F, 5, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(1.0F, 1.0F, -20.0F, 3, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(1.0F, -1.0F, -21.0F, 3, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(1.0F, -2.0F, -22.0F, 3, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(4.0F, 1.0F, -19.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(4.0F, -1.0F, -20.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(4.0F, -2.0F, -21.0F, 2, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(6.0F, 1.0F, -18.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(6.0F, -1.0F, -19.0F, 2, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(6.0F, -2.0F, -20.0F, 2, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(8.0F, 1.0F, -17.0F, 1, 2, 2);
        bocca2.texOffs(0, 0);
        bocca2.addBox(8.0F, -1.0F, -18.0F, 1, 2, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(8.0F, -2.0F, -19.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(9.0F, -1.0F, -17.0F, 1, 2, 2);
        bocca2.texOffs(0, 0);
        bocca2.addBox(9.0F, -2.0F, -18.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(10.0F, -1.0F, -15.0F, 1, 1, 1);
        bocca2.texOffs(0, 0);
        bocca2.addBox(10.0F, -2.0F, -17.0F, 1, 1, 2);
        bocca2.texOffs(0, 0);
        // The relative corner (11, -2, -15) gives the model span x 12.5 to 13.5, y 12 to 13 and z
        // -7.5 to -5.5. This is the positive-x end of the valve.
        bocca2.addBox(11.0F, -2.0F, -15.0F, 1, 1, 2);
    }

    // Animazione della bocca: durante l'attacco si apre e chiude ciclicamente; altrimenti morde al ritmo del passo.
    @Override
    public void m_6973_(EntityPacMan pacman, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // isAttacking is read once per call. It decides which of two formulas sets apertura, the
        // opening factor that scales both valve angles; nothing else about the entity is read
        // here.
        boolean attacca = pacman.isAttacking();
        // An apertura of 0 leaves both valves at their rest pose, where their boxes fit the head's
        // open strips. An apertura of 1 gives the largest angles written below, -0.2618 for bocca1
        // and 0.2182 for bocca2.
        float apertura;
        if (attacca) {
            // This branch is driven by ageInTicks, not by movement, so the mouth keeps moving
            // during an attack even when the entity is not walking. The 0.9 factor sets how fast
            // the argument grows; at ageInTicks 10 it is 9.0. The result is scaled by 0.35 around
            // 0.65, so a result of 1 gives 1.0 and a result of -1 gives 0.3. For results in that
            // range the mouth stays at least 0.3 open throughout the attack.
            apertura = 0.65F + Mth.m_14031_(ageInTicks * 0.9F) * 0.35F;
        } else {
            // Math.abs keeps masticata at zero or above, so, for a non-negative limbSwingAmount,
            // walking only opens the valves from their rest pose and never turns them past it the
            // other way. The 0.6662 factor scales limbSwing before the call; at limbSwing 3.0 the
            // argument is 1.9986.
            float masticata = Math.abs(Mth.m_14089_(limbSwing * 0.6662F));
            // limbSwingAmount is doubled and capped at 1 to scale the bite. An amount of 0 gives
            // apertura 0, so the mouth stays shut when there is no swing. An amount of 0.25 halves
            // masticata, and 0.5 or more leaves it whole. Worked example: masticata 0.8 with
            // limbSwingAmount 0.3 gives 0.8 × 0.6 = 0.48. Math.min caps only the upper side, so a
            // negative amount passes through and flips the sign.
            apertura = masticata * Math.min(limbSwingAmount * 2.0F, 1.0F);
        }
        // The negative factor for bocca1 and the positive one for bocca2 turn the two valves in
        // opposite directions about the shared pivot. With apertura 0.48 from the example above,
        // bocca1 gets -0.125664 and bocca2 gets 0.104736. Both are plain assignments from
        // apertura, so no angle from an earlier call carries over.
        bocca1.xRot = -0.2618F * apertura;
        // bocca2's factor is smaller than bocca1's, 0.2182 against 0.2618, so at any apertura it
        // turns about 83% as far. At apertura 0.3 the pair is -0.07854 and 0.06546.
        bocca2.xRot = 0.2182F * apertura;
    }

    /**
     * Draws the five parts in declaration order, passing the caller's pose stack, vertex consumer,
     * light, overlay and colour to each one unchanged, so every part shares one tint and one
     * alpha. The pose stack is not pushed, popped or transformed here. Placement comes from each
     * part's pivot and, for the mouth, from the angles m_6973_ last wrote; if it has not run since
     * the previous draw, those earlier angles are drawn again.
     */
    @Override
    public void m_7695_(PoseStack poses, VertexConsumer vertici, int luce, int overlay, float r, float g, float b, float alpha) {
        testa.render(poses, vertici, luce, overlay, r, g, b, alpha);
        gambe.render(poses, vertici, luce, overlay, r, g, b, alpha);
        // occhi goes through the same vertex consumer as the body, so what sets the eyes apart is
        // their texture offset of (64, 0), not a separate buffer.
        occhi.render(poses, vertici, luce, overlay, r, g, b, alpha);
        // The two valves are drawn last, each with the xRot set for it in m_6973_. Since they
        // share one pivot, they open about the same point.
        bocca1.render(poses, vertici, luce, overlay, r, g, b, alpha);
        bocca2.render(poses, vertici, luce, overlay, r, g, b, alpha);
    }
}
