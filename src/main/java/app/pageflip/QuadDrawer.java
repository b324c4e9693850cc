package app.pageflip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex and texture coordinate buffers of a page mesh, filled vertex by vertex.
 */
public class QuadDrawer {

    // Floats per vertex position
    public int componentCount;
    public int vertexCount;
    public int drawOffset;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public QuadDrawer() {
        componentCount = 3;
    }

    /**
     * Direct buffers in native order for capacity vertices of components floats each, and two
     * texture floats per vertex when withTexCoords is set.
     */
    public void allocate(int capacity, int components, boolean withTexCoords) {
        componentCount = components;
        vertexCount = 0;
        vertexBuffer = ByteBuffer.allocateDirect(capacity * components * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (withTexCoords) {
            texCoordBuffer = ByteBuffer.allocateDirect(capacity * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
    }

    /**
     * Writes vertex vertexCount in place (z 0, w 1), leaving the buffer positions at 0 for GL.
     */
    public void addVertex(float x, float y, float s, float t) {
        int i = vertexCount * componentCount;
        vertexBuffer.put(i, x);
        vertexBuffer.put(i + 1, y);
        if (componentCount > 2) {
            vertexBuffer.put(i + 2, 0f);
        }
        if (componentCount > 3) {
            vertexBuffer.put(i + 3, 1f);
        }
        texCoordBuffer.put(vertexCount * 2, s);
        texCoordBuffer.put(vertexCount * 2 + 1, t);
        vertexCount++;
    }
}
