// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type. Its
// BufferSource is the stand-in's recorder: one BufferBuilder per RenderType (so the texture each
// vertex was drawn with can be read) plus the texts that a Font drew into it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);   // getBuffer

    class BufferSource implements MultiBufferSource {
        /** A string drawn at (x, y) of its own plane; pose places that plane in the world. */
        public record Text(String text, float x, float y, int colour, boolean shadow, Matrix4f pose, int light) {
            /** Where the start of the text lands after the pose. */
            public Vector3f position() { return pose.transformPosition(x, y, 0.0F, new Vector3f()); }
        }

        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private final List<Text> texts = new ArrayList<>();

        @Override
        public synchronized VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder(256));
        }

        public synchronized void addText(Text text) { texts.add(text); }

        /** Host readers: the vertices by render type, in first-use order, and the texts. */
        public synchronized Map<RenderType, List<BufferBuilder.Vertex>> vertices() {
            Map<RenderType, List<BufferBuilder.Vertex>> out = new LinkedHashMap<>();
            buffers.forEach((t, b) -> out.put(t, b.vertices()));
            return out;
        }

        public synchronized List<Text> texts() { return List.copyOf(texts); }
    }
}
