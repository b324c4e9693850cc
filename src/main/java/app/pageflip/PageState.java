/*
 * Holds one page's rectangle in GL coordinates, its textures and corner colors, and the corner
 * points of a flip in progress. Textures live in three slots (front, back, and a third filled by
 * the renderer), where -1 means empty; recycleFrontTexture moves the front into the back slot and
 * queues the old back id. computeFlip picks the start and end corners from the flip direction and
 * the touch side and sets flipPhase, and isPastEdge and isOnCurl then read those corners. drawQuad
 * draws the flat rectangle from the page's own buffers, while drawPage draws the front and back
 * parts from a QuadDrawer's buffers.
 */
package app.pageflip;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.exam.util.ExamHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * =====翻页状态=====
 */

public class PageState {

    public static final int[][] INDEX_PERMUTATIONS = {{0, 1, 2, 3}, {1, 0, 3, 2}, {2, 3, 0, 1}, {3, 2, 1, 0}};
    public static final int[][] INDEX_TABLE = {{4, 3, 1, 2, 0}, {3, 3, 2, 0, 1}, {3, 2, 1, 3, 0}, {2, 2, 3, 1, 0},
            {1, 0, 1, 3, 2}};

    public float top;
    public float left;
    public float right;
    public float bottom;
    public float width;
    public float height;
    public float initialWidth;
    public float initialHeight;
    public int vertexCount;

    /**
     * Ranges from 0 to 3 and is set by updateFlipPhase from the start corner.
     */
    public int flipPhase;
    public FlipPoints pointA;
    public FlipPoints pointB;
    /**
     * computeFlip stores the corner position in x0 and y0 and its texture coordinates in y1 and
     * radius.
     */
    public FlipPoints cornerStart;
    public FlipPoints cornerEnd;

    public FloatBuffer vertexBuffer;
    public float[] vertices;
    public FloatBuffer texCoordBuffer;
    public float[] texCoords;

    /**
     * Each row is an RGB color in 0–1 for the front, back and third textures, matching the
     * textureIds slots.
     */
    public float[][] colors;
    public int[] textureIds;
    public int freeTextureCount;
    /**
     * Ids queued by recycleFrontTexture and the renderer, counted by freeTextureCount; it holds
     * three at most, and a fourth push before the count is lowered throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] freeTextureIds;

    public PageState(float left, float right, float top, float bottom) {
        // Set coordinates
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        width = this.right - this.left;
        // Height is top minus bottom, so top must lie above bottom on GL's upward y axis; left -1,
        // right 1, top 1, bottom -1 gives width 2 and height 2.
        height = this.top - this.bottom;
        // Texture mapping divides by these initial sizes, not by width and height.
        initialWidth = width;
        initialHeight = height;

        // Set parameters
        vertexCount = 0;
        flipPhase = 0;

        pointA = new FlipPoints();
        pointB = new FlipPoints();
        cornerStart = new FlipPoints();
        cornerEnd = new FlipPoints();

        // Create colors
        colors = new float[][] {{0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f},};

        // Create texture ids
        textureIds = new int[] { -1, -1, -1 };
        freeTextureCount = 0;
        freeTextureIds = new int[] { -1, -1, -1 };

        // Create buffers
        vertexBuffer = ByteBuffer.allocateDirect(4 * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices = new float[12];
        texCoords = new float[8];

        // Set buffers
        vertices[0] = this.right;
        vertices[1] = this.bottom;
        vertices[2] = 0.0f;
        texCoords[0] = xToTexture(this.right);
        texCoords[1] = yToTexture(this.bottom);
        vertices[3] = this.right;
        vertices[4] = this.top;
        vertices[5] = 0.0f;
        texCoords[2] = xToTexture(this.right);
        texCoords[3] = yToTexture(this.top);
        vertices[6] = this.left;
        vertices[7] = this.top;
        vertices[8] = 0.0f;
        texCoords[4] = xToTexture(this.left);
        texCoords[5] = yToTexture(this.top);
        vertices[9] = this.left;
        vertices[10] = this.bottom;
        vertices[11] = 0.0f;
        texCoords[6] = xToTexture(this.left);
        texCoords[7] = yToTexture(this.bottom);
        // position(0) rewinds each buffer so GL reads from the first value.
        vertexBuffer.put(vertices, 0, 12).position(0);
        texCoordBuffer.put(texCoords, 0, 8).position(0);
    }

    public PageState recycleFrontTexture() {
        // The old back id is queued for reuse rather than deleted; front then moves into the back
        // slot with its color, leaving the front empty for a new load.
        if (textureIds[1] > -1) {
            freeTextureIds[freeTextureCount++] = textureIds[1];
        }

        colors[1][0] = colors[0][0];
        colors[1][1] = colors[0][1];
        colors[1][2] = colors[0][2];
        textureIds[1] = textureIds[0];
        textureIds[0] = -1;

        return this;
    }

    public PageState computeFlip(boolean turnEnd, float yRatio) {
        // The start corner is on the left edge only when turnEnd is set and the page reaches left
        // of the origin; otherwise it is on the right edge. A positive yRatio starts at the
        // bottom, so left -1, right 1, turnEnd false and yRatio 0.5 give start (1, bottom) and end
        // (-1, top).
        if (turnEnd && left < 0) {
            cornerStart.x0 = left;
            cornerEnd.x0 = right;
        } else {
            cornerStart.x0 = right;
            cornerEnd.x0 = left;
        }

        // Set corner Y positions
        if (yRatio > 0) {
            cornerStart.y0 = bottom;
            cornerEnd.y0 = top;
        } else {
            cornerStart.y0 = top;
            cornerEnd.y0 = bottom;
        }

        // Must run after both x0 and y0 are set, because it reads them.
        updateFlipPhase();

        // Set corner texture positions (x in y1, y in radius)
        cornerStart.y1 = (cornerStart.x0 - left) / initialWidth;
        cornerStart.radius = (top - cornerStart.y0) / initialHeight;

        cornerEnd.y1 = (cornerEnd.x0 - left) / initialWidth;
        cornerEnd.radius = (top - cornerEnd.y0) / initialHeight;

        return this;
    }
    /**
     * Updates the flip phase from the position of the start corner.
     */
    public final void updateFlipPhase() {
        // Counts one for a start corner above y 0 and one for a corner left of right, except that
        // left of right and below 0 is forced to 3. Examples: (right, above 0) gives 1, (left,
        // above 0) gives 2, (left, below 0) gives 3, (right, below 0) gives 0.
        flipPhase = 0;
        if (cornerStart.x0 < right && cornerStart.y0 < 0) {
            flipPhase = 3;
        } else {
            if (cornerStart.y0 > 0) flipPhase++;
            if (cornerStart.x0 < right) flipPhase++;
        }
    }

    public void loadFrontBitmap(Bitmap content) {
        // Scales the corner color to 0–1, then generates slot 0's texture on unit 0 and uploads
        // content with linear filtering. An id already in slot 0 is not freed, so callers check
        // hasFrontTexture first, as drawFrame does.
        int color = ExamHelper.averageCornerColor(content, 30);
        colors[0][0] = Color.red(color) / 255.0f;
        colors[0][1] = Color.green(color) / 255.0f;
        colors[0][2] = Color.blue(color) / 255.0f;
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, content, 0);
    }

    public void loadBackBitmap(Bitmap content) {
        // Works like loadFrontBitmap but fills slot 1 and the back color row.
        int color = ExamHelper.averageCornerColor(content, 30);
        colors[1][0] = Color.red(color) / 255.0f;
        colors[1][1] = Color.green(color) / 255.0f;
        colors[1][2] = Color.blue(color) / 255.0f;
        GLES20.glGenTextures(1, textureIds, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, content, 0);
    }

    public boolean hasFrontTexture() {
        return textureIds[0] != -1;
    }

    public boolean hasBackTexture() {
        return textureIds[1] != -1;
    }

    public boolean isAtStart() {
        // True when the page lies entirely at or left of x 0.
        return right <= 0;
    }

    public void drawTexture(ShaderParams program, boolean b) {
        // true draws the front texture and false draws the back.
        if (b) {
            drawQuad(program, textureIds[0]);
        } else {
            drawQuad(program, textureIds[1]);
        }
    }

    public final void drawQuad(ShaderParams program, int texture) {
        // Binds on the active unit while the sampler reads unit 0, so unit 0 must be active; then
        // draws the flat rectangle as a 4-vertex fan of 3 floats each.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(program.textureLocation, 0);
        GLES20.glVertexAttribPointer(program.positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(program.positionLocation);
        GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(program.texCoordLocation);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    public void drawPage(ShaderParams source, QuadDrawer target) {
        // Set uniforms
        GLES20.glUniformMatrix4fv(source.matrixLocation, 1, false, ShaderParams.projectionMatrix, 0);

        // Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(source.textureLocation, 0);
        int positionLocation = source.positionLocation;
        int texCoordLocation = source.texCoordLocation;
        // The first vertexCount vertices of target's strip use the front texture, and the rest use
        // the back; target 20 with vertexCount 12 gives 12 front and 8 back, so vertexCount must
        // not exceed target.vertexCount.
        int frontVertices = vertexCount;

        // Set attributes
        GLES20.glVertexAttribPointer(positionLocation, target.componentCount, GLES20.GL_FLOAT, false, 0, target.vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, target.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Draw front page
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, frontVertices);

        // Draw back page
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(source.textureLocation, 0);
        int backVertices = target.vertexCount - frontVertices;
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, frontVertices, backVertices);
    }

    public boolean isInside(float x, float y) {
        // Left and bottom edges count as inside and right and top edges do not; a rectangle with
        // no area contains nothing.
        return left < right && bottom < top && left <= x && x < right && bottom <= y && y < top;
    }

    public boolean isPastEdge(float x) {
        // With the start corner left of 0, x is past the edge when it lies right of the end
        // corner; otherwise when it lies left of it. For example, with the end corner at -1 and
        // the start on the right, x -1.2 is past.
        return cornerStart.x0 < 0 ? x > cornerEnd.x0 : x < cornerEnd.x0;
    }

    public boolean isOnCurl(float x, float y) { // 拖动的点是否位于当前的curl区内
        // The curl band is width times y wide, measured inward from the start corner; width 2, y
        // 0.25 and a start at 1 give true for any x above 0.5.
        float curlWidth = width * y;
        if (cornerStart.x0 < 0) {
            return x < cornerStart.x0 + curlWidth;
        }
        return x > cornerStart.x0 - curlWidth;
    }

    public float xToTexture(float x) {
        // Maps left to 0 and left plus initialWidth to 1.
        return (x - left) / initialWidth;
    }

    public float yToTexture(float y) {
        // Maps top to 0, growing downward.
        return (top - y) / initialHeight;
    }

    public void deleteTextures() {
        // Deletes all three slots in one call and marks each empty; ids waiting in freeTextureIds
        // are not touched.
        GLES20.glDeleteTextures(3, textureIds, 0);
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
    }
}
