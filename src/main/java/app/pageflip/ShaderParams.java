package app.pageflip;

import android.opengl.GLES20;

/**
 * The page program (res/raw/page_vertex.glsl, page_fragment.glsl) with the locations of its
 * attributes and uniforms.
 */
public class ShaderParams extends ShaderProgram {

    // Orthographic projection of the page plane, set by PageCurlModel.setSize
    public static final float[] projectionMatrix = new float[16];

    public int positionLocation;
    public int texCoordLocation;
    public int matrixLocation;
    public int textureLocation;

    @Override
    public void reset() {
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        matrixLocation = GLES20.glGetUniformLocation(programId, "u_MVPMatrix");
        textureLocation = GLES20.glGetUniformLocation(programId, "u_texture");
    }
}
