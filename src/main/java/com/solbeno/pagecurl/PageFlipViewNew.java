/*
 * A GLSurfaceView that is also its own GL renderer and turns touch gestures into a page-curl
 * animation over three page bitmaps held by a renderer in slots 0, 1 and 2. Slot 1 is always
 * required, slot 0 is skipped on the first page and slot 2 on the last. A gesture is pressPage,
 * then dragPage calls, then releasePage. Press fixes the pivot and sets BEGIN_FLIP, drag picks a
 * direction and moves the drag point, and release aims the scroller and starts the animation.
 * Bitmaps arrive one slot at a time: getOtherPage posts a loader for the first missing slot, and
 * putPage stores it and asks again. renderLock is shared by the UI-thread methods and the GL
 * callbacks.
 */
package com.solbeno.pagecurl;

import app.reader.ui.LogConfig;
import app.pageflip.CurlRenderer;
import app.pageflip.FlipPhase;
import app.pageflip.FlipPoints;
import app.pageflip.PageCurlModel;
import app.pageflip.PageRenderer2;
import app.pageflip.PageRunnable;
import app.pageflip.PageState;
import app.pageflip.ShaderException;
import app.pageflip.UiHandler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tools.util.ToolsUtil;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PageFlipViewNew  extends GLSurfaceView implements GLSurfaceView.Renderer {
		
	/**
	 * Held while the renderer draws, is resized, is swapped in onSurfaceChanged, or gets its
	 * drawMode set, so these steps do not interleave across the UI and GL threads.
	 */
	public ReentrantLock renderLock;

	/**
	 * Replaced whenever the surface changes; drawMode 0 is used while dragging and 1 while an
	 * animation plays.
	 */
	public PageRenderer2 renderer;

	/**
	 * Posted by getOtherPage right after the view tag is set to the slot index 0, 1 or 2 that
	 * still needs a bitmap.
	 */
	public Runnable pageRunnable = new PageRunnable(this);

	public PageCurlModel pageCurl;

	public Handler uiHandler;

	public int[] screenSize;

	public PageProvider pageProvider;
	/**
	 * Set by startRefresh and cleared in getOtherPage once every needed slot is filled, which then
	 * triggers one refreshView.
	 */
	public boolean pendingRefresh;
	public boolean forceRefresh;
	
	public static PageProvider getPageProvider(PageFlipViewNew view) {
		return view.pageProvider;
	}
	
	/**
	 * Only the Activity and PageProvider constructor creates renderLock, pageCurl, renderer and
	 * the provider that the other methods use.
	 */
	public PageFlipViewNew(Context context) {
		super(context, null);
	}

	/**
	 * 拖拉动作
	 *
	 * @param x
	 * @param y
	 */
	public void dragPage(float x, float y) {
		// Dragging is ignored until all bitmaps this page needs are loaded.
		if (!isPageReady()) {
			return;
		}
		// 计算动画是否需要更新
		boolean needsRefresh = false;

		// 检测是否可以翻页
		boolean pageFlip = false;
		// Touch points are shifted by touch.touchX and mirrored on y (touchY - y), so positive y
		// is upward; all geometry below uses these coordinates.
		if (!pageCurl.isAnimating()) {
			if (pageCurl.phase == FlipPhase.FORWARD_FLIP) {
				PageState fromPage = pageCurl.pages[0];
				// During a forward flip, a finger that leaves page 0 ends the gesture as if it had
				// been released there.
				pageFlip = !fromPage.isInside(x - pageCurl.touch.touchX, pageCurl.touch.touchY - y);
			}
			if (pageFlip) {
				releasePage(x, y);
				return;
			}

			PageState side = pageCurl.pages[0];
			FlipPoints cornerA = side.cornerStart;
			FlipPoints cornerB = side.cornerEnd;

			// 计算触摸点与中心的距离
			float xTouch = x - pageCurl.touch.touchX;
			float yTouch = pageCurl.touch.touchY - y;
			float dy = yTouch - pageCurl.pivot.y;
			float dx = xTouch - pageCurl.pivot.x;

			// 判断是否开始拖拉卷曲
			if (pageCurl.phase == FlipPhase.BEGIN_FLIP && Math.abs(dx) > pageCurl.touch.viewWidth * 0.05f) {
				side.computeFlip(pageCurl.pages[1] != null, dy);

				float distA = Math.abs(pageCurl.pivot.y - cornerA.y0);
				float distB = Math.abs(pageCurl.pivot.y - cornerB.y0);
				pageCurl.tiltA = pageCurl.computeTilt(distA);
				pageCurl.tiltB = pageCurl.computeTilt(distB);

				// Only one of the two tilts is negated, chosen by which vertical side cornerA lies
				// on relative to the page's right edge.
				if ((cornerA.y0 < 0 && side.right > 0) || (cornerA.y0 > 0 && side.right <= 0)) {
					pageCurl.tiltA = -pageCurl.tiltA;
				} else {
					pageCurl.tiltB = -pageCurl.tiltB;
				}

				// With a single page, dragging right while a next page exists moves the pivot to
				// the corner's x and recomputes dx from there. Dragging toward the centre from the
				// corner's side while a previous page exists picks a forward flip instead.
				if (pageCurl.pages[1] == null && dx > 0 && pageCurl.navigator != null && pageCurl.navigator.hasNext()) {
					pageCurl.pivot.x = cornerA.x0;
					dx = xTouch - pageCurl.pivot.x;
					pageCurl.phase = FlipPhase.BACKWARD_FLIP;
				} else if (pageCurl.navigator != null &&
						((dx < 0 && cornerA.x0 > 0) || (dx > 0 && cornerA.x0 < 0)) &&
						pageCurl.navigator.hasPrevious()) {
					pageCurl.phase = FlipPhase.FORWARD_FLIP;
				}
			}

			// 开始拖拉卷曲
			if (pageCurl.phase == FlipPhase.FORWARD_FLIP || pageCurl.phase == FlipPhase.BACKWARD_FLIP
					|| pageCurl.phase == FlipPhase.RESTORE_FLIP) {

				// A nearly flat drag (vertical offset within 1) uses the back-curl path below.
				pageCurl.nearEdge = Math.abs(dy) <= 1;

				float curlFactor;
				if (FlipPhase.FORWARD_FLIP == pageCurl.phase) {
					// Horizontal motion is amplified, so dx = 100 gives cornerX = 120 on a forward
					// flip and 110 otherwise.
					curlFactor = 1.2f;
				} else {
					curlFactor = 1.1f;
				}
				float cornerX = dx * curlFactor;

				// When the finger is on the same vertical side as cornerA, the two corners swap
				// tilt, y0 and radius. This keeps cornerA on the side opposite the drag before the
				// phase is updated.
				if ((dy < 0 && cornerA.y0 < 0) || (dy > 0 && cornerA.y0 > 0)) {
					float t = pageCurl.tiltB;
					pageCurl.tiltB = pageCurl.tiltA;
					pageCurl.tiltA = t;

					float t2 = cornerA.y0;
					cornerA.y0 = cornerB.y0;
					cornerB.y0 = t2;

					float r = cornerA.radius;
					cornerA.radius = cornerB.radius;
					cornerB.radius = r;

					side.updateFlipPhase();
				}

				// The vertical offset is clamped to the slope tiltA. With tiltA 0.5 and cornerX
				// 120 the bound is 60, so dy 40 stays 40 and dy 90 becomes 60.
				float flipY = pageCurl.tiltA * cornerX;
				if (!(Math.abs(dy) > Math.abs(flipY))) {
					flipY = dy;
				}
				// For cornerX 120 and flipY 60, r = 3600 / 120 + 120 = 150; ratio is the midpoint
				// of curlRatio and 1, so a curlRatio of 0.6 gives 0.8.
				float r = (flipY / cornerX) * flipY + cornerX;
				float ratio = (pageCurl.curlRatio + 1.0f) * 0.5f;
				// 卷曲超出页宽时，重新计算纵向偏移；无解则不刷新
				if (Math.abs(r * ratio) + 2.0f >= side.width) {
					// If the curl would reach past the page width, flipY is re-solved from flipY²
					// = (corner span / ratio - cornerX) * cornerX. A negative value has no real
					// root, so the frame is dropped with no points changed.
					float square = ((cornerB.x0 - cornerA.x0) / ratio - cornerX) * cornerX;
					if (square < 0) {
						return;
					}
					double root = Math.sqrt(square);
					flipY = (int) (cornerA.y0 > 0 ? Math.ceil(-root) : Math.floor(root));
				}

				pageCurl.startPoint.set(xTouch, yTouch);
				// The control point is the midpoint between the fixed corner and the new drag
				// point.
				pageCurl.dragPoint.set(cornerA.x0 + cornerX, cornerA.y0 + flipY);
				pageCurl.control.x = (pageCurl.dragPoint.x + cornerA.x0) * 0.5f;
				pageCurl.control.y = (pageCurl.dragPoint.y + cornerA.y0) * 0.5f;

				if (pageCurl.nearEdge) {
					pageCurl.updateBackCurl();
					pageCurl.refreshCurl();
				} else {
					pageCurl.updateFrontCurl();
					pageCurl.refreshCorners();
				}

				needsRefresh = true;
			}

			// 如果需要，刷新屏幕
			if (needsRefresh) {
				try {
					renderLock.lock();
					if (renderer != null) {
						renderer.drawMode = 0;
						requestRender();
					}
				} finally {
					renderLock.unlock();
				}
			}
		}
	}

	/**
	 * 松开手势
	 * @param x
	 * @param y
	 */
	public void releasePage(float x, float y) {
		if (!isPageReady()) {
			return;
		}
		// A release while an animation is already running is ignored.
		if (!pageCurl.isAnimating()) {
			float xTouch = x - pageCurl.touch.touchX;
			float yTouch = pageCurl.touch.touchY - y;
			
			PageState pageState = pageCurl.pages[0];
			FlipPoints cornerStart = pageState.cornerStart;
			FlipPoints cornerEnd = pageState.cornerEnd;
			boolean twoPointAction = (pageCurl.pages[1] != null);

			// 设定动画起始和结束位置
			Point startMatrix = new Point((int) pageCurl.dragPoint.x, (int) pageCurl.dragPoint.y);
			Point endMatrix = new Point(0, 0);
			if (pageCurl.phase == FlipPhase.FORWARD_FLIP) {
				// Releasing within 0.4 of the curl region returns the page to its start corner
				// (RESTORE_FLIP). Otherwise the page travels one page width past the end corner,
				// to the positive side only for two pages with the start corner on the negative
				// side.
				if (pageState.isOnCurl(xTouch, 0.4f)) {
					endMatrix.x = (int) cornerStart.x0;
					pageCurl.phase = FlipPhase.RESTORE_FLIP;
				} else {
					if (twoPointAction && cornerStart.x0 < 0) {
						endMatrix.x = (int) (cornerEnd.x0 + pageState.width);
					} else {
						endMatrix.x = (int) (cornerEnd.x0 - pageState.width);
					}
				}
				endMatrix.y = (int) cornerStart.y0;
			}
			else if (pageCurl.phase == FlipPhase.BACKWARD_FLIP) {
				// A backward flip not released within 0.5 of the curl becomes a forward flip to
				// completion. Otherwise tiltA is reset to the slope from the start corner to the
				// drag point and the page returns to that corner.
				if (!pageState.isOnCurl(xTouch, 0.5f)) {
					pageCurl.phase = FlipPhase.FORWARD_FLIP;
					endMatrix.set((int) (cornerEnd.x0 - pageState.width), (int) cornerStart.y0);
				} else {
					pageCurl.tiltA = (pageCurl.dragPoint.y - cornerStart.y0) / (pageCurl.dragPoint.x - cornerStart.x0);
					endMatrix.set((int) cornerStart.x0, (int) cornerStart.y0);
				}
			}
			else if (pageCurl.phase == FlipPhase.BEGIN_FLIP) {
				// BEGIN_FLIP here means the finger never moved far enough to curl, so the gesture
				// is treated as a tap.
				pageCurl.nearEdge = false;
				pageCurl.phase = FlipPhase.END_FLIP;

				pageState.computeFlip(twoPointAction, -yTouch);
				
				// 判断页面动画方向及目标位置
				if (pageCurl.allowFlip && Math.abs(xTouch - pageCurl.pivot.x) < 2) {

					PageState pageState2 = pageCurl.pages[0];
					FlipPoints cornerStart2 = pageState2.cornerStart;
					FlipPoints cornerEnd2 = pageState2.cornerEnd;
					boolean twoPointAction2 = (pageCurl.pages[1] != null);
					float stepX = PageCurlModel.DEFAULT_FORWARD_STEP_X;
					float stepY = PageCurlModel.DEFAULT_FORWARD_STEP_Y;

					// The step slopes change sign when the start corner's x and y have opposite
					// signs.
					if ((cornerStart2.y0 < 0 && cornerStart2.x0 > 0) || (cornerStart2.y0 > 0 && cornerStart2.x0 < 0)) {
						stepX = -stepX;
						stepY = -stepY;
					}
					boolean backwardStarted = false;
					// A tap within edgeRatio of the page width from the end corner, on a single
					// page with a next page, starts a backward flip. It begins at the end corner
					// on the stepY slope and ends 5 units past the start corner.
					if (!twoPointAction2 && xTouch < pageState2.width * pageCurl.edgeRatio + cornerEnd2.x0) {
						if (pageCurl.navigator != null && pageCurl.navigator.hasNext()) {
							pageCurl.phase = FlipPhase.BACKWARD_FLIP;
							pageCurl.flipScale = stepY;
							startMatrix.set((int) cornerEnd2.x0,
									(int) ((cornerEnd2.x0 - cornerStart2.x0) * pageCurl.flipScale + cornerStart2.y0));
							endMatrix.set((int) cornerStart2.x0 - 5, (int) cornerStart2.y0);
							backwardStarted = true;
						}
					}
					// Otherwise a tap on the curl region with a previous page starts a forward
					// flip from a quarter page width inside the start corner.
					if (!backwardStarted && pageCurl.navigator != null && pageState2.isOnCurl(xTouch, pageCurl.edgeRatio) && pageCurl.navigator.hasPrevious()) {
						pageCurl.phase = FlipPhase.FORWARD_FLIP;
						pageCurl.flipScale = stepX;
						if (cornerStart2.x0 < 0) {
							startMatrix.x = (int) (cornerStart2.x0 + (pageState2.width * 0.25f));
						} else {
							startMatrix.x = (int) (cornerStart2.x0 - (pageState2.width * 0.25f));
						}
						startMatrix.y = (int) (cornerStart2.y0 + (startMatrix.x - cornerStart2.x0) * pageCurl.flipScale);

						if (twoPointAction2 && cornerStart2.x0 < 0) {
							endMatrix.x = (int) (cornerEnd2.x0 + pageState2.width);
						} else {
							endMatrix.x = (int) (cornerEnd2.x0 - pageState2.width);
						}
						endMatrix.y = (int) cornerStart2.y0;
					}
				}
			}

			// 启动动画
			if (pageCurl.phase == FlipPhase.FORWARD_FLIP || pageCurl.phase == FlipPhase.BACKWARD_FLIP
					|| pageCurl.phase == FlipPhase.RESTORE_FLIP) {
				// No scroll is started for END_FLIP, so a tap that matched neither case produces
				// no movement.
				pageCurl.scroller.startScroll(startMatrix.x, startMatrix.y, endMatrix.x - startMatrix.x, endMatrix.y
						- startMatrix.y, 1500);
			}

			
			try {
				renderLock.lock();
				if (renderer != null) {
					// drawMode switches to animation and a frame is requested only when the model
					// reports that the flip animation started.
					if (renderer.flipModel.startFlipAnimation()) {
						renderer.drawMode = 1;
						// 重新绘制
						requestRender();
					}
				}
			} finally {
				renderLock.unlock();
			}
		}
	}

	/**
	 * 视图改变时刷新界面
	 */
	public void refreshView() {
		new StringBuilder("视图改变,刷新界面").
				append(renderer.chapter).append("章").
				append(renderer.page).append("页").toString();
		try {
			int level = LogConfig.level;
			int debugLevel = LogConfig.debugLevel;
		} catch (Exception e) {
		}
		
		// The screen size is re-read under the lock and pushed to both the model and the renderer,
		// so they stay the same size.
		renderLock.lock();
		screenSize = ToolsUtil.getScreenSize(getContext());

		try {
			if (renderer != null) {
				pageCurl.setSize(screenSize[0], screenSize[1]);
				renderer.setSize(screenSize[0], screenSize[1]);
				requestRender();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			renderLock.unlock();
		}
	}
	
	

	
	public Bitmap getCurrentBitmap(){
		// Crops slot 1 to the view's measured size; Bitmap.createBitmap throws
		// IllegalArgumentException if that is larger than the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(renderer.pageBitmaps.get(1), 0, 0, getMeasuredWidth(), getMeasuredHeight()); 
		return bitmap;
	}
	
	

	/**
	 * 获取其他页面
	 */
	public void getOtherPage() {
		// Slots are checked in the order 1, 0, 2, and each pending load is removed before a new
		// one is posted, so at most one loader is queued.
		if (renderer.pageBitmaps.get(1) == null || renderer.pageBitmaps.get(1).isRecycled()) {
			removeCallbacks(pageRunnable); // 移除runnable
			setTag(Integer.valueOf(1));
			post(pageRunnable);
		} else if ((renderer.pageBitmaps.get(0) == null || renderer.pageBitmaps.get(0).isRecycled()) &&
				!getPageProvider(this).isFirstPage(renderer.chapter, renderer.page)) {
			removeCallbacks(pageRunnable); // 移除runnable
			setTag(Integer.valueOf(0));
			post(pageRunnable);
		} else if ((renderer.pageBitmaps.get(2) == null || renderer.pageBitmaps.get(2).isRecycled()) &&
				!getPageProvider(this).isLastPage(renderer.chapter, renderer.page, renderer.pageCount)) {
			removeCallbacks(pageRunnable); // 移除runnable
			setTag(Integer.valueOf(2));
			post(pageRunnable);
		}else if(pendingRefresh){
			pendingRefresh = false;
			refreshView();
		}else{
			boolean aa = forceRefresh;
		}
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		// Called on the GL thread because RENDERMODE_WHEN_DIRTY draws only after requestRender.
		try {
			renderLock.lock();
			if (renderer != null) {
				renderer.drawFrame();
			}
		} finally {
			renderLock.unlock();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		try {
			int level = LogConfig.level;
			int debugLevel = LogConfig.debugLevel;
		} catch (Exception e) {
		}
		try {
			renderLock.lock();
			pageCurl.setSize((float) width, (float) height);
			int chapter = renderer.chapter;
			int page = renderer.page;
			int pageCount = renderer.pageCount;
			// The new renderer gets the old page position and the new size before the old one is
			// released. If construction throws ShaderException, the old renderer stays in place.
			PageRenderer2 newRenderer = new CurlRenderer(getContext(), pageCurl, uiHandler, pageProvider);
			newRenderer.chapter = chapter;
			newRenderer.page = page;
			newRenderer.pageCount = pageCount;
			newRenderer.setSize((float) width, (float) height);
			renderer.release();
			renderer = newRenderer;
		} catch (ShaderException e) {
			try {
				int level = LogConfig.level;
				int debugLevel = LogConfig.debugLevel;
			} catch (Exception ex) {
			}
		} finally {
			renderLock.unlock();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		try {
			int level = LogConfig.level;
			int debugLevel = LogConfig.debugLevel;
		} catch (Exception e) {
		}
		try {
			// Shader setup failure is swallowed here, leaving the view without a curl program.
			pageCurl.initGl();
		} catch (ShaderException e) {
			try {
				int level = LogConfig.level;
				int debugLevel = LogConfig.debugLevel;
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 按住手势
	 *
	 * @param x
	 * @param y
	 */
	public void pressPage(float x, float y) {
		if (!isPageReady()) {
			return;
		}
		// A press starts a gesture only when no animation is running and the model has an active
		// page.
		if (!pageCurl.isAnimating() && pageCurl.getActivePage() != null) {
			
				float xpos = x - pageCurl.touch.touchX;
				float ypos = pageCurl.touch.touchY - y;
				boolean isBack = false;
				// Pressing page 1 in a two-page layout swaps it into pages[0], so the rest of the
				// gesture always works on pages[0]. A press outside both pages leaves the phase
				// unchanged.
				if (pageCurl.pages[0].isInside(xpos, ypos)) {
					isBack = true;
				} else if (pageCurl.pages[1] != null && pageCurl.pages[1].isInside(xpos, ypos)) {
					//切换页
					PageState temp = pageCurl.pages[1];
					pageCurl.pages[1] = pageCurl.pages[0];
					pageCurl.pages[0] = temp;
					isBack = true;
				}
				
				if (isBack) {
					pageCurl.tiltA = 0.0f;
					pageCurl.tiltB = 0.0f;
					pageCurl.startPoint.set(xpos, ypos);
					pageCurl.pivot.set(xpos, ypos);
					pageCurl.dragPoint.set(xpos, ypos);
					pageCurl.phase = FlipPhase.BEGIN_FLIP;
				}
		}
	}

	/**
	 * On the first page of a book only slots 1 and 2 are needed; on a page that is both first and
	 * last, only slot 1 is needed.
	 */
	public boolean isPageReady() {
		PageProvider provider = getPageProvider(this);
		if (!provider.isFirstPage(renderer.chapter, renderer.page)) {
			Bitmap bitmap = renderer.pageBitmaps.get(0);
			if (bitmap == null || bitmap.isRecycled()) {
				return false;
			}
		}
		if (!provider.isLastPage(renderer.chapter, renderer.page, renderer.pageCount)) {
			Bitmap bitmap = renderer.pageBitmaps.get(2);
			if (bitmap == null || bitmap.isRecycled()) {
				return false;
			}
		}
		Bitmap bitmap = renderer.pageBitmaps.get(1);
		return bitmap != null && !bitmap.isRecycled();
	}

	public PageFlipViewNew(Activity context, PageProvider provider) {
		super(context);
		pageProvider = provider;
		
		screenSize = ToolsUtil.getScreenSize(context);

		uiHandler = new UiHandler(this);

		pageCurl = new PageCurlModel(context);

		pageCurl.setCurlRadius(0.8f);
		pageCurl.flipSpeed.setParams(5.0f, 60.0f, 0.3f);
		pageCurl.returnSpeed.setParams(5.0f, 80.0f, 0.4f);
		pageCurl.animationDurationTime = 10;
		
		// The model is forced to mode 0, and pages are reset if it had laid out a second page.
		if (0 != pageCurl.mode) {
			pageCurl.mode = 0;
			if (pageCurl.pages[1] != null) {
				pageCurl.resetPages();
			}
		}
		
		// The GL version and renderLock must be set before setRenderer starts the GL thread that
		// uses them.
		setEGLContextClientVersion(2);
		renderLock = new ReentrantLock();
		renderer = new CurlRenderer(context, pageCurl, uiHandler, provider);
		setRenderer(this);

		// Frames are drawn only on requestRender, which dragPage, releasePage and refreshView
		// call.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		Rect rect = new Rect((int) (screenSize[0] * 0.7f), 0, screenSize[0], screenSize[1]);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public PageFlipViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 准备刷新并加载其他页面
	 * @param isForceRefresh
	 */
	public void startRefresh(boolean isForceRefresh) {
		try {
			int level = LogConfig.level;
			int debugLevel = LogConfig.debugLevel;
		} catch (Exception e) {
		}
		
		// Bitmaps may still be missing, so refreshView is deferred until getOtherPage finds all
		// needed slots filled, possibly after several putPage calls.
		renderer.prepareRefresh();
		pendingRefresh = true;
		forceRefresh = isForceRefresh;
		
		getOtherPage();
	}

	public void setScreenSize(Context context, int[] screenSize) {
		// Only stores the array; the model and renderer are resized by refreshView.
		this.screenSize = screenSize;
		Rect rect = new Rect((int) (this.screenSize[0] * 0.7f), 0, this.screenSize[0], this.screenSize[1]);
		
	}
	
	public void hide() {
		this.setVisibility(View.GONE);
		renderer.release();
	}
	
	/**
	 * Each value changes only if it differs and is in range (chapter at least -1, page and
	 * pageCount above 0). With current (3, 5, 10), input (3, 0, 10) changes nothing and returns
	 * false.
	 */
	public boolean updatePageNumbers(int chapter, int page, int pageCount) {
		boolean updated = false;
		if (renderer.chapter != chapter && chapter >= -1) {
			renderer.chapter = chapter;
			updated = true;
		}
		if (renderer.page != page && page > 0) {
			renderer.page = page;
			updated = true;
		}
		if (renderer.pageCount != pageCount && pageCount > 0) {
			renderer.pageCount = pageCount;
			updated = true;
		}
		return updated;
	}	


	
	public void putPage(int key, Bitmap bitmap, String[] text) {
		// After storing, the next missing slot is requested, so each arriving bitmap leads to the
		// next load.
		renderer.pageBitmaps.put(key, bitmap);
		renderer.pageTexts.put(key, text);
		
		getOtherPage();
		
	}

	
	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * 改变页码
	 * @param chapter
	 * @param page
	 * @param pageCount
	 */
	public void setPageNumbers(int chapter, int page, int pageCount) {
		String tag = "页码变化" + chapter + "章" + page + "页";
		try {
			int level = LogConfig.level;
			int debugLevel = LogConfig.debugLevel;
		} catch (Exception e) {
		}
		// Uses the same range checks as updatePageNumbers but does not report whether anything
		// changed.
		if (chapter >= -1) {
			renderer.chapter = chapter;
		}
		if (page > 0) {
			renderer.page = page;
		}
		if (pageCount > 0) {
			renderer.pageCount = pageCount;
		}
	}

	
	/**
	 * isFirstPage and isLastPage decide whether slots 0 and 2 are needed and loaded.
	 */
	public interface PageProvider {

		void turnToPage(int chapter, int page, int pageCount);

		boolean isLastPage(int chapter, int page, int pageCount);

		boolean isFirstPage(int chapter, int page);
	}
}
