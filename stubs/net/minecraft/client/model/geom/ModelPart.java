// Stand-in for Minecraft's ModelPart: cubes and children posed by a pivot (in 1/16 block) and
// rotations; rendering emits each visible cube face as a quad (4 vertices placed by the pose, with
// the box-UV texture coordinates).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;   // x, y, z
    public float f_104203_, f_104204_, f_104205_;   // xRot, yRot, zRot
    public boolean f_104207_ = true;                 // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    /** The lists are kept as given, so cubes added to them later are drawn too. */
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public List<Cube> cubes() { return cubes; }

    /** render */
    public void m_104306_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        pose.m_85836_();
        m_104299_(pose);
        Matrix4f m = pose.m_85850_().m_252922_();
        for (Cube c : cubes) c.emit(m, out, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(pose, out, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    /** translateAndRotate */
    public void m_104299_(PoseStack pose) {
        pose.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public static final class Cube {
        // Corner indices of each face, in Direction order (down, up, north, south, west, east).
        private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {1, 0, 3, 2}, {4, 5, 6, 7}, {0, 4, 7, 3}, {5, 1, 2, 6}};
        private final float[][] corners = new float[8][];
        private final float[][] uvs = new float[6][];
        private final Set<Direction> faces;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight,
                    Set<Direction> faces) {
            this.faces = faces;
            float x1 = x - growX, y1 = y - growY, z1 = z - growZ;
            float x2 = x + w + growX, y2 = y + h + growY, z2 = z + d + growZ;
            if (mirror) { float t = x1; x1 = x2; x2 = t; }
            for (int i = 0; i < 8; i++) {
                corners[i] = new float[]{(i == 1 || i == 2 || i == 5 || i == 6) ? x2 : x1, (i == 2 || i == 3 || i == 6 || i == 7) ? y2 : y1, i >= 4 ? z2 : z1};
            }
            float u = texU, v = texV;
            float[][] rect = {
                {u + d, v, u + d + w, v + d}, {u + d + w, v + d, u + d + w + w, v},
                {u + d, v + d, u + d + w, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h},
                {u, v + d, u + d, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h}};
            for (int f = 0; f < 6; f++) {
                uvs[f] = new float[]{rect[f][0] / texWidth, rect[f][1] / texHeight, rect[f][2] / texWidth, rect[f][3] / texHeight};
            }
        }

        /** The eight corners (x, y, z in 1/16 block, part space). */
        public float[][] corners() { return corners; }

        void emit(Matrix4f m, VertexConsumer out, float r, float g, float b, float a) {
            for (Direction dir : faces) {
                int f = dir.ordinal();
                float[] uv = uvs[f];
                float[][] corner = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
                for (int k = 0; k < 4; k++) {
                    float[] p = corners[FACES[f][k]];
                    out.m_252986_(m, p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F).m_85950_(r, g, b, a).m_7421_(corner[k][0], corner[k][1]);
                    out.m_5752_();
                }
            }
        }
    }
}
