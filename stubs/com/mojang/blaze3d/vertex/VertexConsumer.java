// Stand-in for Minecraft's VertexConsumer: takes vertices one attribute at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);       // vertex
    VertexConsumer m_6122_(int r, int g, int b, int a);         // color
    VertexConsumer m_7421_(float u, float v);                   // uv
    void m_5752_();                                             // endVertex

    /** vertex, placed by the pose matrix. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f p = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(p.x(), p.y(), p.z());
    }

    default VertexConsumer m_85950_(float r, float g, float b, float a) {   // color
        return m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }
}
