package app.pageflip;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.widget.Scroller;

import com.shengcai.kqyx.R;

/**
 * Flip state and geometry of the page curl. Coordinates have their origin at the view centre with
 * y growing upward. The page is folded flat along the perpendicular bisector of the dragged corner
 * (cornerStart) and the drag point: the part on the corner's side is mirrored over the fold line.
 */
public class PageCurlModel {

    // Slopes of the drag path of a flip started by a tap: forward, backward
    public static final float DEFAULT_FORWARD_STEP_X = 0.4f;
    public static final float DEFAULT_FORWARD_STEP_Y = 0.2f;

    /**
     * Screen position of the origin and the view width.
     */
    public static class TouchOrigin {
        public float touchX;
        public float touchY;
        public float viewWidth;
    }

    /**
     * Minimum, maximum and ratio of a width.
     */
    public static class WidthParams {
        public float min;
        public float max;
        public float ratio;

        public void setParams(float min, float max, float ratio) {
            this.min = min;
            this.max = max;
            this.ratio = ratio;
        }
    }

    public final Context context;
    public FlipPhase phase;
    // pages[0] is the page being flipped; pages[1] the second page in mode 1
    public final PageState[] pages;
    public float tiltA;
    public float tiltB;
    public final PointF pivot;
    public final PointF dragPoint;
    public final PointF startPoint;
    public final PointF control;
    public final TouchOrigin touch;
    public Navigator navigator;
    public boolean nearEdge;
    public float curlRatio;
    public boolean allowFlip;
    public float edgeRatio;
    public float flipScale;
    public final Scroller scroller;
    public final WidthParams flipSpeed;
    public final WidthParams returnSpeed;
    public int animationDurationTime;
    public int mode;
    // True while the flip shows the previous page folding back over the current one
    public boolean turningBack;

    public ShaderParams program;
    // Flat part of the page, then the folded part (see PageState.drawPage)
    public final QuadDrawer foldMesh;
    public float foldNormalX;
    public float foldNormalY;
    public float width;
    public float height;
    public boolean animating;
    // Mesh resolution in pixels, read by PageFlipView.getPixelsOfMesh; the flat fold has no mesh
    public int pixelCount;

    public PageCurlModel(Context context) {
        this.context = context;
        phase = FlipPhase.END_FLIP;
        pages = new PageState[2];
        pivot = new PointF();
        dragPoint = new PointF();
        startPoint = new PointF();
        control = new PointF();
        touch = new TouchOrigin();
        curlRatio = 1.0f;
        allowFlip = true;
        edgeRatio = 0.5f;
        scroller = new Scroller(context);
        flipSpeed = new WidthParams();
        returnSpeed = new WidthParams();
        mode = 0;
        // Each of the two convex parts has at most 5 corners
        foldMesh = new QuadDrawer();
        foldMesh.allocate(10, 3, true);
    }

    public void initGl() throws ShaderException {
        program = (ShaderParams) new ShaderParams().create(context, R.raw.page_vertex, R.raw.page_fragment);
    }

    public void setCurlRadius(float ratio) {
        curlRatio = ratio;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        touch.touchX = width / 2;
        touch.touchY = height / 2;
        touch.viewWidth = width;
        Matrix.orthoM(ShaderParams.projectionMatrix, 0, -width / 2, width / 2, -height / 2, height / 2, -1, 1);
        resetPages();
    }

    /**
     * One page covering the view.
     */
    public void resetPages() {
        pages[0] = new PageState(-width / 2, width / 2, height / 2, -height / 2);
        pages[1] = null;
    }

    public PageState getActivePage() {
        return pages[0];
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Largest slope of the drag line for a touch at dist from the corner's edge: 60 degrees at
     * the edge down to 10 degrees a page height away.
     */
    public float computeTilt(float dist) {
        float ratio = Math.min(1f, dist / Math.max(1f, pages[0].height));
        return (float) Math.tan(Math.toRadians(60 - 50 * ratio));
    }

    /**
     * Fold line perpendicular to the line from the drag point to the corner.
     */
    public void updateFrontCurl() {
        PageState page = pages[0];
        foldNormalX = page.cornerStart.x0 - dragPoint.x;
        foldNormalY = page.cornerStart.y0 - dragPoint.y;
    }

    /**
     * Vertical fold line, for a drag level with the pivot.
     */
    public void updateBackCurl() {
        PageState page = pages[0];
        foldNormalX = page.cornerStart.x0 - dragPoint.x;
        foldNormalY = 0;
    }

    public void refreshCorners() {
        buildFold();
    }

    public void refreshCurl() {
        buildFold();
    }

    /**
     * Deletes the textures the pages have let go of.
     */
    public void prepareFrame() {
        for (PageState page : pages) {
            if (page != null && page.freeTextureCount > 0) {
                GLES20.glDeleteTextures(page.freeTextureCount, page.freeTextureIds, 0);
                page.freeTextureCount = 0;
            }
        }
    }

    /**
     * Draws a flip: the second page if any, the page beneath the flipped one (its textureIds[2]),
     * then the folded page with its front and back textures.
     */
    public void finishFrame() {
        PageState page = pages[0];
        useProgram();
        if (pages[1] != null) {
            pages[1].drawTexture(program, true);
        }
        page.drawQuad(program, page.textureIds[2]);
        page.drawPage(program, foldMesh);
    }

    /**
     * Draws the pages flat with their front textures.
     */
    public void endFlip() {
        useProgram();
        pages[0].drawTexture(program, true);
        if (pages[1] != null) {
            pages[1].drawTexture(program, true);
        }
    }

    private void useProgram() {
        GLES20.glUseProgram(program.programId);
        GLES20.glUniformMatrix4fv(program.matrixLocation, 1, false, ShaderParams.projectionMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * Starts the animation the scroller was set up for, if the phase is an animated one.
     */
    public boolean startFlipAnimation() {
        if (phase == FlipPhase.BACKWARD_FLIP) {
            turningBack = true;
        }
        animating = phase == FlipPhase.FORWARD_FLIP || phase == FlipPhase.BACKWARD_FLIP
                || phase == FlipPhase.RESTORE_FLIP;
        return animating;
    }

    /**
     * Moves the drag point one animation step; at the end the phase becomes the matching END_WITH
     * phase.
     */
    public void animate() {
        if (!animating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            PageState page = pages[0];
            dragPoint.set(scroller.getCurrX(), scroller.getCurrY());
            control.set((dragPoint.x + page.cornerStart.x0) * 0.5f, (dragPoint.y + page.cornerStart.y0) * 0.5f);
            if (nearEdge) {
                updateBackCurl();
                refreshCurl();
            } else {
                updateFrontCurl();
                refreshCorners();
            }
        } else {
            animating = false;
            if (phase == FlipPhase.FORWARD_FLIP) {
                phase = FlipPhase.END_WITH_FORWARD;
            } else if (phase == FlipPhase.BACKWARD_FLIP) {
                phase = FlipPhase.END_WITH_BACKWARD;
            } else {
                phase = FlipPhase.END_WITH_RESTORE;
            }
        }
    }

    /**
     * Splits the page along the fold line through control: the part away from the corner stays,
     * the corner's part is mirrored over the line. Both are written to foldMesh in strip order,
     * the flat part first; pages[0].vertexCount is its vertex count.
     */
    private void buildFold() {
        PageState page = pages[0];
        float[] xs = {page.left, page.right, page.right, page.left};
        float[] ys = {page.top, page.top, page.bottom, page.bottom};
        float nx = foldNormalX;
        float ny = foldNormalY;
        float nn = nx * nx + ny * ny;

        float[] flatX = new float[5], flatY = new float[5], foldX = new float[5], foldY = new float[5];
        int flat = 0, fold = 0;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float si = (xs[i] - control.x) * nx + (ys[i] - control.y) * ny;
            float sj = (xs[j] - control.x) * nx + (ys[j] - control.y) * ny;
            if (si <= 0) {
                flatX[flat] = xs[i];
                flatY[flat++] = ys[i];
            } else {
                foldX[fold] = xs[i];
                foldY[fold++] = ys[i];
            }
            if ((si <= 0) != (sj <= 0)) {
                float t = si / (si - sj);
                float x = xs[i] + (xs[j] - xs[i]) * t;
                float y = ys[i] + (ys[j] - ys[i]) * t;
                flatX[flat] = x;
                flatY[flat++] = y;
                foldX[fold] = x;
                foldY[fold++] = y;
            }
        }

        foldMesh.vertexCount = 0;
        addStrip(page, flatX, flatY, flat, 0, 0, 0);
        page.vertexCount = foldMesh.vertexCount;
        if (nn > 0) {
            addStrip(page, foldX, foldY, fold, nx, ny, nn);
        }
    }

    /**
     * Adds a convex polygon in triangle strip order (0, n-1, 1, n-2, ...), mirrored over the fold
     * line when nn is not 0; texture coordinates come from the unmirrored points.
     */
    private void addStrip(PageState page, float[] xs, float[] ys, int count, float nx, float ny, float nn) {
        int lo = 0, hi = count - 1;
        boolean takeLo = true;
        while (lo <= hi) {
            int i = takeLo ? lo++ : hi--;
            takeLo = !takeLo;
            float x = xs[i];
            float y = ys[i];
            if (nn > 0) {
                float k = 2 * ((x - control.x) * nx + (y - control.y) * ny) / nn;
                x -= k * nx;
                y -= k * ny;
            }
            foldMesh.addVertex(x, y, page.xToTexture(xs[i]), page.yToTexture(ys[i]));
        }
    }
}
