package app.read.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Message;

import app.pageflip.PageCurlModel;
import app.pageflip.PageRenderBase;
import app.pageflip.PageState;

/**
 * One page over the whole view: the current page (slot 1) is the front and the back of the
 * flipped page, the next page (slot 2) lies beneath it.
 */
public class SinglePageRenderer extends PageRenderBase {

    public SinglePageRenderer(Context context, PageCurlModel flipModel, Handler handler, int page) {
        super(context, flipModel, handler, page);
    }

    @Override
    public boolean hasPrevious() {
        return page < pageCount;
    }

    @Override
    public boolean hasNext() {
        return page > 1;
    }

    @Override
    public void setSize(float width, float height) {
    }

    /**
     * Like PageRenderer.drawFrame: drawMode 0 and 1 draw the flip, 2 the flat page; every frame
     * posts message 1 with drawMode in arg1.
     */
    @Override
    public void drawFrame() {
        flipModel.prepareFrame();
        PageState state = flipModel.getActivePage();
        Bitmap current = pageBitmaps.get(1);
        if (!state.hasFrontTexture() && current != null) {
            state.loadFrontBitmap(current);
        }
        switch (drawMode) {
            case 0:
            case 1:
                if (!state.hasBackTexture() && current != null) {
                    state.loadBackBitmap(current);
                }
                Bitmap next = pageBitmaps.get(2);
                if (state.textureIds[2] == -1 && next != null) {
                    GLES20.glGenTextures(1, state.textureIds, 2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, state.textureIds[2]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, next, 0);
                }
                flipModel.finishFrame();
                break;
            case 2:
                flipModel.endFlip();
                break;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = drawMode;
        handler.sendMessage(msg);
    }

    @Override
    public void release() {
    }
}
