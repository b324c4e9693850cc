/*
 * Renders page-flip frames from generated images: each page is drawn into a shared bitmap, showing
 * a background image and a large page number, then uploaded as a GL texture into the PageState
 * slot that needs it. drawFrame lets the flip model prepare the frame, fills any missing front,
 * third and back textures, and then sends the handler a message carrying the draw mode. setSize
 * must run before drawFrame so the bitmap and canvas exist, and release frees the bitmap.
 */
package app.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Message;

import app.exam.util.ExamHelper;

public class PageRenderer extends PageRenderBase {

    // The page is drawn here before it is uploaded
    public Bitmap pageBitmap;
    /**
     * Bound to pageBitmap by setSize; drawPageNumber draws through it and takes the page size from
     * it.
     */
    public final Canvas canvas = new Canvas();

    public PageRenderer(Context context, PageCurlModel renderer, Handler handler, int initialTextures) {
        super(context, renderer, handler, initialTextures);
    }

    @Override
    public void setSize(float width, float height) {
        // Recycles the old bitmap before replacing it with one sized to the active page's width
        // and height, truncated to int.
        if (pageBitmap != null) {
            pageBitmap.recycle();
        }

        PageState state = flipModel.getActivePage();
        pageBitmap = Bitmap.createBitmap((int) state.width, (int) state.height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(pageBitmap);
    }

    @Override
    public boolean hasPrevious() {
        // Left of origin, a previous page exists only after page 1; otherwise two more pages must
        // fit. Example: pageCount 10, page 8 gives true, 9 gives false.
        if (flipModel.getActivePage().isAtStart()) {
            return page > 1;
        } else {
            return page + 2 <= pageCount;
        }
    }

    @Override
    public boolean hasNext() {
        // Always reports that there is no next page.
        return false;
    }

    @Override
    public void drawFrame() {
        // Adjust page states
        flipModel.prepareFrame();
        PageState current = flipModel.getActivePage();
        PageState next = flipModel.pages[1];

        // Prepare front textures
        if (!current.hasFrontTexture()) {
            // Each missing texture is drawn into the same pageBitmap and uploaded at once, so the
            // next drawPageNumber can overwrite the bitmap. A page at or left of the origin shows
            // page, and one to the right shows page + 1; for example, page 5 on the right gives
            // front 6, third 7 and back 8.
            drawPageNumber(current.isAtStart() ? page : page + 1);
            current.loadFrontBitmap(pageBitmap);
        }

        if (!next.hasFrontTexture()) {
            drawPageNumber(next.isAtStart() ? page : page + 1);
            next.loadFrontBitmap(pageBitmap);
        }

        // Modes 0 and 1 prepare the third and back textures and finish the frame, mode 2 ends the
        // flip, and any other value only sends the message.
        switch (drawMode) {
            case 0:
            case 1:
                // Prepare the third texture
                if (current.textureIds[2] == -1) {
                    // Draw number
                    drawPageNumber(current.isAtStart() ? page - 1 : page + 2);
                    // With no bitmap to upload, the third slot is left empty at -1.
                    if (pageBitmap == null) {
                        if (current.textureIds[2] != -1) {
                            current.freeTextureIds[current.freeTextureCount++] = current.textureIds[2];
                        }
                        current.textureIds[2] = -1;
                    } else {
                        // Passes 50 where PageState's loaders pass 30, then scales each channel
                        // from 0–255 to 0–1, so red 255 gives 1.0.
                        int color = ExamHelper.averageCornerColor(pageBitmap, 50);
                        current.colors[2][0] = Color.red(color) / 255.0f;
                        current.colors[2][1] = Color.green(color) / 255.0f;
                        current.colors[2][2] = Color.blue(color) / 255.0f;
                        // Generates the id directly into slot 2, then uploads the bitmap with
                        // linear filtering.
                        GLES20.glGenTextures(1, current.textureIds, 2);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, current.textureIds[2]);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pageBitmap, 0);
                    }
                }
                // Prepare back texture
                if (!current.hasBackTexture()) {
                    // Draw number
                    drawPageNumber(current.isAtStart() ? page - 2 : page + 3);
                    // The back texture shows page - 2 on the left side, otherwise
                    // page + 3.
                    current.loadBackBitmap(pageBitmap);
                }

                // End frame
                flipModel.finishFrame();
                break;

            case 2:
                flipModel.endFlip();
                break;
        }

        // Runs after the switch for every mode; the handler gets what 1 and this frame's drawMode
        // in arg1.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = drawMode;
        handler.sendMessage(msg);
    }

    @Override
    public void release() {
        // Nulling the field after recycling makes a second release do nothing and lets setSize
        // create a fresh bitmap.
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    /**
     * Paints over the shared canvas: first the image at pageBitmaps index 1, stretched to the
     * canvas, then the page label centred near the bottom. Labels below 1 read Preface and labels
     * above pageCount read End; pages 1 and pageCount get a smaller caption under the number.
     */
    public final void drawPageNumber(int page) {
        int pageWidth = canvas.getWidth();
        int pageHeight = canvas.getHeight();

        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        Bitmap back = pageBitmaps.get(1);
        // If the background is missing or recycled it is skipped, and the text is drawn over
        // whatever the bitmap already holds.
        if (back != null && !back.isRecycled()) {
            Rect rect = new Rect(0, 0, pageWidth, pageHeight);
            // On a landscape canvas the image is drawn while the canvas is rotated 90 degrees, and
            // the rotation is undone before the text is drawn.
            if (pageWidth > pageHeight) {
                canvas.rotate(90);
                canvas.drawBitmap(back, null, rect, paint);
                canvas.rotate(-90);
            } else {
                canvas.drawBitmap(back, null, rect, paint);
            }
        }

        //绘制页码
        int textSize = (int) (80 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setShadowLayer(5f,8f,8f, Color.BLACK);
        paint.setTextSize(textSize);
        String txt = String.valueOf(page);
        if (page < 1) {
            txt = "Preface";
        } else if (page > pageCount) {
            txt = "End";
        }
        float txtLen = paint.measureText(txt);
        // The baseline sits one text size plus 20 pixels above the bottom, so a height of 1000
        // with size 160 gives 820; x centres the measured text.
        float y = pageHeight - paint.getTextSize() - 20;
        canvas.drawText(txt, (pageWidth - txtLen) / 2, y, paint);
        if (page == 1) {
            textSize = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setTextSize(textSize);
            txt = "The First Page";
            txtLen = paint.measureText(txt);
            // The caption baseline sits 5 pixels plus the caption size below the number's
            // baseline.
            canvas.drawText(txt, (pageWidth - txtLen) / 2, y + 5 + paint.getTextSize(), paint);
        }else if (page == pageCount) {
            textSize = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setTextSize(textSize);
            txt = "The Last Page";
            txtLen = paint.measureText(txt);
            canvas.drawText(txt, (pageWidth - txtLen) / 2, y + 5 + paint.getTextSize(), paint);
        }
    }
}
