package app.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;

import com.solbeno.pagecurl.PageFlipViewNew;

/**
 * Draws the current page as a textured quad and, while flipping, the folded page over the page
 * beneath it. Each frame ends with MSG_FRAME_DRAWN to the handler.
 */
public class CurlRenderer extends PageRenderer2 {

    public static final int MSG_FRAME_DRAWN = 1;

    public final PageFlipViewNew.PageProvider provider;
    // GL texture and the bitmap last uploaded to it, per page slot
    public final int[] textures;
    public final Bitmap[] uploaded;
    public float width;
    public float height;

    public CurlRenderer(Context context, PageCurlModel flipModel, Handler handler, PageFlipViewNew.PageProvider provider) {
        super(context, flipModel, handler);
        this.provider = provider;
        textures = new int[3];
        uploaded = new Bitmap[3];
    }

    /**
     * A forward flip turns to the next page.
     */
    @Override
    public boolean hasPrevious() {
        return !provider.isLastPage(chapter, page, pageCount);
    }

    /**
     * A backward flip turns to the previous page.
     */
    @Override
    public boolean hasNext() {
        return !provider.isFirstPage(chapter, page);
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Steps the flip, then draws when the program and the page exist.
     */
    @Override
    public void drawFrame() {
        if (drawMode == 1) {
            flipModel.animate();
        }
        FlipPhase phase = flipModel.phase;
        if (phase == FlipPhase.BACKWARD_FLIP) {
            flipModel.turningBack = true;
        }
        PageState pageState = flipModel.getActivePage();
        if (flipModel.program != null && pageState != null) {
            draw(pageState, phase);
        }
        handler.sendEmptyMessage(MSG_FRAME_DRAWN);
    }

    private void draw(PageState pageState, FlipPhase phase) {
        GLES20.glViewport(0, 0, (int) width, (int) height);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int slot = 0; slot < 3; slot++) {
            loadTexture(slot);
        }

        // A backward flip folds the previous page over the current one
        int folding = flipModel.turningBack ? 0 : 1;
        int beneath = folding + 1;
        switch (phase) {
            case FORWARD_FLIP:
            case BACKWARD_FLIP:
            case RESTORE_FLIP:
                pageState.textureIds[0] = textures[folding];
                pageState.textureIds[1] = textures[folding];
                pageState.textureIds[2] = textures[beneath];
                flipModel.finishFrame();
                break;
            case END_WITH_FORWARD:
                pageState.textureIds[0] = textures[beneath];
                flipModel.endFlip();
                break;
            case END_WITH_BACKWARD:
                pageState.textureIds[0] = textures[folding];
                flipModel.endFlip();
                break;
            // A cancelled flip, forward or backward, ends on the current page
            case END_WITH_RESTORE:
            default:
                pageState.textureIds[0] = textures[1];
                flipModel.endFlip();
                break;
        }
    }

    private void loadTexture(int slot) {
        Bitmap bitmap = pageBitmaps.get(slot);
        if (bitmap == null || bitmap == uploaded[slot] || bitmap.isRecycled()) {
            return;
        }
        if (textures[slot] == 0) {
            GLES20.glGenTextures(1, textures, slot);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[slot]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        uploaded[slot] = bitmap;
    }

    @Override
    public void release() {
        GLES20.glDeleteTextures(3, textures, 0);
        for (int slot = 0; slot < 3; slot++) {
            textures[slot] = 0;
            uploaded[slot] = null;
        }
    }
}
