// Stand-in for VertexConsumer of Minecraft; not the real one. It collects the transformed
// positions of the vertices of one render type.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    public final RenderType type;
    public final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f position;

    public VertexConsumer(RenderType type) {
        this.type = type;
    }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    /**
     * Color, UV, overlay, light and normal are dropped here, while the real consumer writes them
     * into the vertex.
     */
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        return this;
    }

    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    public void m_5752_() {
        vertices.add(position);
    }
}
