/*
 * OpenGL page-curl surface that implements GLSurfaceView.Renderer itself, delegating drawing to a
 * PageRenderBase held in pageManager and sizing a shared PageCurlModel mesh. onSurfaceCreated sets
 * up the mesh's GL state. onSurfaceChanged resizes the mesh and picks a two-page or single-page
 * renderer for the new shape, and onDrawFrame draws under renderLock. getOtherPage keeps the three
 * page bitmap slots filled by posting otherPageTask with the wanted slot index as the view's tag,
 * and applies pending reset and refresh flags from the renderer.
 */
package com.solbeno.pagecurl;

import app.reader.ui.ResultCodes;
import app.read.pageflip.OtherPageTask;
import app.pageflip.PageCurlModel;
import app.pageflip.PageRenderBase;
import app.pageflip.PageRenderer;
import app.pageflip.ShaderException;
import app.read.pageflip.SinglePageRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PageFlipView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Width and height applied to the mesh and renderer when getOtherPage handles a pending reset.
     */
    public int[] viewSize;

    public PageFlipView(Context context) {
        super(context, null);
    }

    public PageFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void getOtherPage() {
        // Posts a load for the first missing page among the three cached slots
        for (int i = 0; i < 3; i++) {
            // Slot 0 is skipped on page 1 or below because there is no earlier page; e.g. on page
            // 1 with all slots empty, slot 1 is the one posted.
            if (this.pageManager.pageBitmaps.get(i) == null && (i != 0 || this.pageManager.page > 1)) {
                if (i == 2) {
                    PageRenderBase pageManager = this.pageManager;
                    // Slot 2 is skipped once the page reaches pageCount, as no later page exists.
                    if (pageManager.page >= pageManager.pageCount) {
                        continue;
                    }
                }
                // Removing the queued task first leaves at most one load pending, and the tag
                // records which slot it is for.
                removeCallbacks(this.otherPageTask);
                setTag(Integer.valueOf(i));
                post(this.otherPageTask);
                return;
            }
        }
        PageRenderBase pageManager = this.pageManager;
        if (pageManager.pendingReset) {
            pageManager.pendingReset = false;
            try {
                int code = ResultCodes.CODE;
                int debug = ResultCodes.DEBUG;
            } catch (Exception e) {
            }
            // The resize happens under renderLock, so it cannot interleave with onDrawFrame, which
            // takes the same lock.
            this.renderLock.lock();
            try {
                if (this.pageManager != null) {
                    this.mesh.setSize(this.viewSize[0], this.viewSize[1]);
                    this.pageManager.setSize(this.viewSize[0], this.viewSize[1]);
                    requestRender();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.renderLock.unlock();
            }
            throw null;
        }
        if (!pageManager.pendingRefresh) {
            throw null;
        }
        pageManager.pendingRefresh = false;
        int currentPage = pageManager.page;
        int maxPage = pageManager.maxPage;
        // Clamps the page to maxPage when a positive maximum is known; e.g. page 7 with maxPage 5
        // becomes 5, while maxPage 0 leaves the page unchanged.
        if (currentPage > maxPage && maxPage > 0) {
            pageManager.page = maxPage;
            throw null;
        }
        int page = this.pageManager.page;
        throw null;
    }

    public int getPixelsOfMesh() {
        return this.mesh.pixelCount;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            this.renderLock.lock();
            // No drawing happens while no renderer is set.
            if (this.pageManager != null)
                this.pageManager.drawFrame();
        } finally {
            this.renderLock.unlock();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            int code = ResultCodes.CODE;
            int debug = ResultCodes.DEBUG;
        } catch (Exception e) {
        }
        try {
            float surfaceWidth = width;
            float surfaceHeight = height;
            this.mesh.setSize(surfaceWidth, surfaceHeight);
            // The current page number is handed to any new renderer, so switching layouts keeps
            // the same position.
            int i = this.pageManager.page;
            // A second mesh page plus a surface wider than tall selects PageRenderer, and anything
            // else selects SinglePageRenderer. The old renderer is released only when the type
            // changes, and the replacement becomes pageManager before setSize runs.
            if ((this.mesh.pages[1] != null) && (width > height)) {
                if (!(pageManager instanceof PageRenderer)) {
                    PageRenderBase next = new PageRenderer(this.getContext(), mesh, handler, i);
                    this.pageManager.release();
                    pageManager = next;
                }
            } else if (!(pageManager instanceof SinglePageRenderer)) {
                PageRenderBase next = new SinglePageRenderer(this.getContext(), mesh, this.handler, i);
                this.pageManager.release();
                pageManager = next;
            }
            this.pageManager.setSize(surfaceWidth, surfaceHeight);
        } catch (ShaderException ex) {
            try {
                int code = ResultCodes.CODE;
                int debug = ResultCodes.DEBUG;
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            int code = ResultCodes.CODE;
            int debug = ResultCodes.DEBUG;
        } catch (Exception e) {
        }
        try {
            // Mesh GL resources are set up each time a surface is created, and a ShaderException
            // here is not rethrown.
            mesh.initGl();
        } catch (ShaderException ex) {
            try {
                int code = ResultCodes.CODE;
                int debug = ResultCodes.DEBUG;
            } catch (Exception e) {
            }
        }
    }

    public Handler handler;

    public PageCurlModel mesh;
    /**
     * Shared by onDrawFrame and the reset branch of getOtherPage to keep drawing and resizing
     * apart.
     */
    public ReentrantLock renderLock;
    public PageRenderBase pageManager;
    public Runnable otherPageTask = new OtherPageTask(this);

    public static void onOtherPageTask(PageFlipView view) {
    }
}
