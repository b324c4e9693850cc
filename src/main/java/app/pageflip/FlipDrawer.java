/*
 * Draws the curling part of a page as a triangle strip from QuadDrawer's buffers, sampling a front
 * texture on unit 0 and a back texture on unit 1. Shader locations come from FlipParams, the
 * textures and shadow color come from PageState, and the forward flag picks the flip mode and
 * shadow strength.
 */
package app.pageflip;

import android.opengl.GLES20;

public final class FlipDrawer extends QuadDrawer {

    // The alpha level of shadow projected on the underlying page
    public float shadowAlpha;

    public FlipDrawer() {
        // Each vertex carries four floats, and draw passes this count to the position attribute
        // pointer.
        componentCount = 4;
        shadowAlpha = 0.6f;
    }

    public void draw(FlipParams source, PageState state, boolean forward, int backTexture) {
        // Set uniforms
        GLES20.glUniformMatrix4fv(source.matrixLocation, 1, false, ShaderParams.projectionMatrix, 0);

        // Bind textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Uses the page's third texture once one has been loaded, and otherwise its front texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, state.textureIds[2] == -1 ? state.textureIds[0] : state.textureIds[2]);
        GLES20.glUniform1i(source.textureLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backTexture);
        GLES20.glUniform1i(source.backTextureLocation, 1);

        // Set uniforms
        GLES20.glUniform1f(source.flipLocation, forward ? 1 : 0);
        // The shadow color is the page's front corner color; alpha is 0 when flipping forward, so
        // no shadow shows, and shadowAlpha (0.6 by default) otherwise.
        GLES20.glUniform4f(source.colorLocation, state.colors[0][0], state.colors[0][1],
                state.colors[0][2], forward ? 0 : shadowAlpha);

        // Set attributes
        int positionLocation = source.positionLocation;
        int texCoordLocation = source.texCoordLocation;
        GLES20.glVertexAttribPointer(positionLocation, componentCount, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Draw the quad vertices
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
    }

    public void setTextureCount(int textureCount) {
        // Passes twice textureCount to QuadDrawer.allocate (3 gives 6), then resets drawOffset to
        // 0.
        super.allocate(textureCount << 1, 4, true);
        drawOffset = 0;
    }
}
