/*
 * Builds the ghost from one body part and eight skirt pieces, all placed at the origin so that
 * their box coordinates alone set the shape. The body fills y 8 to 20, and the skirt pieces hang
 * from y 20 down to at most y 24. The animation method bobs the body and lifts each skirt piece
 * with its own phase by writing their y fields. The render method then passes those fields on,
 * part by part, through LegacyModelPart.render. Because both methods share these fields, the drawn
 * pose is whatever the last animation call left.
 */
package it.stefano.pacmanmod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Modello del fantasma: corpo che fluttua e otto ondulazioni della gonna animate.
 */
public class ModelGhost<T extends Entity> extends EntityModel<T> {

    /**
     * Each ghost renderer multiplies this base scale by its own factor.
     */
    public static final float SCALA = 1.625F;
    /**
     * The skirt lift when limbSwingAmount is 0; each unit of limbSwingAmount adds 0.6 more.
     */
    private static final float ALZATA = 2.0F;

    public final LegacyModelPart corpo = new LegacyModelPart(this);
    public final LegacyModelPart onda0;
    public final LegacyModelPart onda1;
    public final LegacyModelPart onda2;
    public final LegacyModelPart onda3;
    public final LegacyModelPart onda4;
    public final LegacyModelPart onda5;
    public final LegacyModelPart onda6;
    public final LegacyModelPart onda7;

    /**
     * The skirt pieces in phase order: index i is offset by i eighths of a full turn.
     */
    private final LegacyModelPart[] onde;

    public ModelGhost() {
        corpo.setPos(0, 0, 0);
        costruisciCorpo();

        // Each wave field must be assigned before its build method runs, because that method adds
        // boxes through the field and would otherwise dereference null.
        onda0 = new LegacyModelPart(this);
        onda0.setPos(0, 0, 0);
        costruisciOnda0();

        onda1 = new LegacyModelPart(this);
        onda1.setPos(0, 0, 0);
        costruisciOnda1();

        onda2 = new LegacyModelPart(this);
        onda2.setPos(0, 0, 0);
        costruisciOnda2();

        onda3 = new LegacyModelPart(this);
        onda3.setPos(0, 0, 0);
        costruisciOnda3();

        onda4 = new LegacyModelPart(this);
        onda4.setPos(0, 0, 0);
        costruisciOnda4();

        onda5 = new LegacyModelPart(this);
        onda5.setPos(0, 0, 0);
        costruisciOnda5();

        onda6 = new LegacyModelPart(this);
        onda6.setPos(0, 0, 0);
        costruisciOnda6();

        onda7 = new LegacyModelPart(this);
        onda7.setPos(0, 0, 0);
        costruisciOnda7();

        // This array is built last, once all eight fields hold parts; its length drives the phase
        // step and both loops.
        onde = new LegacyModelPart[]{onda0, onda1, onda2, onda3, onda4, onda5, onda6, onda7};
    }

    /**
     * The first fifteen boxes use texture offset (0,0), then four use (64,0) and two use (0,32).
     * texOffs is repeated before each box because every box reads the offset that is current when
     * it is added.
     */
    private void costruisciCorpo() {
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-4.5F, 10.0F, -2.5F, 1, 10, 5);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-3.5F, 10.0F, -3.5F, 1, 10, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-3.5F, 10.0F, 2.5F, 1, 10, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-3.5F, 9.0F, -2.5F, 1, 1, 5);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 13.0F, -4.5F, 5, 7, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 10.0F, 3.5F, 5, 10, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 10.0F, -4.5F, 5, 1, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 9.0F, -3.5F, 5, 1, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 9.0F, 2.5F, 5, 1, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-2.5F, 8.0F, -2.5F, 5, 1, 5);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(-0.5F, 11.0F, -4.5F, 1, 2, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(2.5F, 10.0F, -3.5F, 1, 10, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(2.5F, 10.0F, 2.5F, 1, 10, 1);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(2.5F, 9.0F, -2.5F, 1, 1, 5);
        this.corpo.texOffs(0, 0);
        this.corpo.addBox(3.5F, 10.0F, -2.5F, 1, 10, 5);
        this.corpo.texOffs(64, 0);
        this.corpo.addBox(-2.5F, 11.0F, -4.5F, 2, 1, 1);
        this.corpo.texOffs(64, 0);
        this.corpo.addBox(-1.5F, 12.0F, -4.5F, 1, 1, 1);
        this.corpo.texOffs(64, 0);
        this.corpo.addBox(0.5F, 11.0F, -4.5F, 2, 1, 1);
        this.corpo.texOffs(64, 0);
        this.corpo.addBox(1.5F, 12.0F, -4.5F, 1, 1, 1);
        this.corpo.texOffs(0, 32);
        this.corpo.addBox(-2.5F, 12.0F, -4.5F, 1, 1, 1);
        this.corpo.texOffs(0, 32);
        this.corpo.addBox(0.5F, 12.0F, -4.5F, 1, 1, 1);
    }

    /**
     * Every skirt box is grown by -0.1, so it sits slightly inside its outline. Each starts at y
     * 20 and reaches no lower than y 24.
     */
    private void costruisciOnda0() {
        this.onda0.texOffs(0, 0);
        this.onda0.addBox(-4.5F, 20.0F, -1.5F, 1, 4, 2, -0.1F);
        this.onda0.texOffs(0, 0);
        this.onda0.addBox(-4.5F, 20.0F, -2.5F, 1, 3, 1, -0.1F);
    }

    private void costruisciOnda1() {
        this.onda1.texOffs(0, 0);
        this.onda1.addBox(-3.5F, 20.0F, -3.5F, 1, 2, 1, -0.1F);
        this.onda1.texOffs(0, 0);
        this.onda1.addBox(-2.5F, 20.0F, -4.5F, 2, 3, 1, -0.1F);
        this.onda1.texOffs(0, 0);
        this.onda1.addBox(-1.5F, 23.0F, -4.5F, 1, 1, 1, -0.1F);
    }

    private void costruisciOnda2() {
        this.onda2.texOffs(0, 0);
        this.onda2.addBox(-0.5F, 20.0F, -4.5F, 2, 4, 1, -0.1F);
        this.onda2.texOffs(0, 0);
        this.onda2.addBox(1.5F, 20.0F, -4.5F, 1, 3, 1, -0.1F);
    }

    private void costruisciOnda3() {
        this.onda3.texOffs(0, 0);
        this.onda3.addBox(2.5F, 20.0F, -3.5F, 1, 2, 1, -0.1F);
        this.onda3.texOffs(0, 0);
        this.onda3.addBox(3.5F, 20.0F, -1.5F, 1, 4, 1, -0.1F);
        this.onda3.texOffs(0, 0);
        this.onda3.addBox(3.5F, 20.0F, -2.5F, 1, 3, 1, -0.1F);
    }

    private void costruisciOnda4() {
        this.onda4.texOffs(0, 0);
        this.onda4.addBox(3.5F, 20.0F, -0.5F, 1, 4, 2, -0.1F);
        this.onda4.texOffs(0, 0);
        this.onda4.addBox(3.5F, 20.0F, 1.5F, 1, 3, 1, -0.1F);
    }

    private void costruisciOnda5() {
        this.onda5.texOffs(0, 0);
        this.onda5.addBox(0.5F, 20.0F, 3.5F, 1, 4, 1, -0.1F);
        this.onda5.texOffs(0, 0);
        this.onda5.addBox(1.5F, 20.0F, 3.5F, 1, 3, 1, -0.1F);
        this.onda5.texOffs(0, 0);
        this.onda5.addBox(2.5F, 20.0F, 2.5F, 1, 2, 1, -0.1F);
    }

    private void costruisciOnda6() {
        this.onda6.texOffs(0, 0);
        this.onda6.addBox(-2.5F, 20.0F, 3.5F, 3, 3, 1, -0.1F);
        this.onda6.texOffs(0, 0);
        this.onda6.addBox(-1.5F, 23.0F, 3.5F, 2, 1, 1, -0.1F);
    }

    private void costruisciOnda7() {
        this.onda7.texOffs(0, 0);
        this.onda7.addBox(-4.5F, 20.0F, 0.5F, 1, 4, 1, -0.1F);
        this.onda7.texOffs(0, 0);
        this.onda7.addBox(-4.5F, 20.0F, 1.5F, 1, 3, 1, -0.1F);
        this.onda7.texOffs(0, 0);
        this.onda7.addBox(-3.5F, 20.0F, 2.5F, 1, 2, 1, -0.1F);
    }

    @Override
    public void m_6973_(T creatura, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // The body offset is m_14031_ of ageInTicks × 0.12, scaled by 0.6. The skirt reuses it
        // below, so the skirt follows the body.
        float fluttua = Mth.m_14031_(ageInTicks * 0.12F) * 0.6F;
        this.corpo.y = fluttua;

        // Movement speeds up the waves and deepens them. At limbSwingAmount 0 the rate is 0.28 and
        // the lift is 2.0; at 0.5 they are 0.39 and 2.3.
        float velocita = 0.28F + limbSwingAmount * 0.22F;
        float alzata = ALZATA + limbSwingAmount * 0.6F;
        float t = ageInTicks * velocita;
        // Le otto onde sono sfasate in modo uniforme su un giro completo
        float passo = 6.2831855F / onde.length;
        for (int i = 0; i < this.onde.length; i++) {
            // The m_14031_ value is shifted up by 1, halved, scaled by alzata and subtracted from
            // the body offset. With passo about 0.785, piece 4 is offset from piece 0 by about
            // 3.14, half a turn.
            float onda = (Mth.m_14031_(t + i * passo) + 1.0F) * 0.5F;
            this.onde[i].y = fluttua - onda * alzata;
        }
    }

    @Override
    public void m_7695_(PoseStack pila, VertexConsumer disegno, int luce, int sovrapposizione,
                        float r, float g, float b, float alfa) {
        // The body is drawn first, then the skirt pieces in array order, all with the same pose
        // stack, light, overlay and colour.
        corpo.render(pila, disegno, luce, sovrapposizione, r, g, b, alfa);
        for (LegacyModelPart onda : onde) {
            onda.render(pila, disegno, luce, sovrapposizione, r, g, b, alfa);
        }
    }
}
