// Stand-in for Minecraft's BufferBuilder: records each finished vertex (placed position, ARGB colour, uv).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** A finished vertex: position after the pose matrix, colour as ARGB, texture coordinates. */
    public record Vertex(float x, float y, float z, int colour, float u, float v) {}

    private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
    private VertexFormat format = DefaultVertexFormat.f_85812_;
    private List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int colour = 0xFFFFFFFF;
    private float u, v;

    public BufferBuilder(int capacity) {}

    /** begin: starts a new batch of vertices. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
        colour = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
        return this;
    }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    @Override public void m_5752_() {
        vertices.add(new Vertex((float) x, (float) y, (float) z, colour, u, v));
        colour = 0xFFFFFFFF;
        u = v = 0;
    }

    /** end: hands over the vertices of the batch and starts afresh. */
    public RenderedBuffer m_231175_() {
        RenderedBuffer done = new RenderedBuffer(mode, format, List.copyOf(vertices));
        vertices = new ArrayList<>();
        return done;
    }

    /** Host reader: the vertices recorded so far in this batch. */
    public List<Vertex> vertices() { return List.copyOf(vertices); }

    /** A finished batch of vertices. */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {}
}
