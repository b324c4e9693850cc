/*
 * A touch-driven image view: one finger drags it inside the screen bounds, two fingers pinch-scale
 * its frame between limits derived from the bitmap, a finger held still fires a delayed task, and
 * a quick one-finger tap calls finishWithResult(false) through the click callback. onTouchEvent
 * routes each masked action to a handler. The handlers share the touch mode, the last raw touch
 * point and the overflow flags, which setScale computes and the drag step reads. setScreen_W and
 * setScreen_H must run before setImageBitmap, because the size limits are computed from the screen
 * size and come out as 0 otherwise.
 */
package com.tools.custom_view;

import app.reader.anim.TextUtils2;
import app.listener.ImagePreviewDragListener;
import app.reader.ui.ResultCodes;
import app.elveren.ui.DragAnimationListener;
import app.elveren.ui.ImagePreviewTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.example.stk.ImagePreviewActivity;

public class DragImageView extends AppCompatImageView {

    /**
     * Touch x inside the view at ACTION_DOWN; a drag subtracts it from the raw x so the left edge
     * stays at the same distance from the finger.
     */
    public int downX;// 按下点的x坐标
    /**
     * View-local touch point at ACTION_DOWN; moving more than 5 px from it cancels the long press,
     * and ending under 50 px from it still counts as a tap.
     */
    public int startX;
    public int startY;
    public int moveX;
    public int moveY;
    public int rawDownX;// 记录按下时的原始X坐标
    public int rawDownY;// 记录按下时的原始Y坐标
    /**
     * Example: raw y 500 with top 200 gives 300, so a later raw y of 540 puts the top at 240.
     */
    public int touchOffsetY;// 初始top的值（自身坐标）
    /**
     * Last frame that setScale passed to setFrame.
     */
    public int frameLeft;// 缩放时的布局位置
    public int frameTop;
    public int frameRight;
    public int frameBottom;

    /**
     * Finger spacing at the last applied step; each applied step replaces it, so scale is the
     * ratio between consecutive steps rather than to the gesture start.
     */
    public float startDistance;// 实时缩放相关变量
    public float currentDistance;
    public float scale;

    public int screenWidth;// 屏幕的尺寸
    public int screenHeight;
    /**
     * setScale grows the view only while its width is at most maxWidth, and shrinks it only while
     * its width is at least minWidth.
     */
    public int minWidth;// 图片宽高最小值
    public int minHeight;
    public int maxWidth;// 图片宽高最大值
    public int maxHeight;
    /**
     * Truncated currentTimeMillis values; only their difference is read, for the 300 ms tap test.
     */
    public int downTime;
    public int upTime;

    /**
     * Stays -1 until the first layout, which stores that top; later layouts, including those
     * caused by dragging, leave it alone.
     */
    public int initialTop = -1;// 初始top的值（onLayout坐标）
    /**
     * Posted 800 ms after ACTION_DOWN and removed on cancel, up, zoom or a drag past 5 px, so it
     * runs only when the finger holds still.
     */
    public Runnable longPressTask = new ImagePreviewTask(this);

    /**
     * Above 1, a drag that reaches a horizontal screen edge lets the parent intercept touches
     * again.
     */
    public int imageSize;

    /**
     * setScale sets these when the frame covers the whole screen on that axis; only then does a
     * drag move the view along that axis.
     */
    public boolean overflowVertical = false;// 是否超出屏幕纵向边界
    public boolean overflowHorizontal = false;// 是否超出屏幕横向边界
    /**
     * Set when shrinking leaves the frame inside the screen on both axes; the next POINTER_UP then
     * calls restoreScale.
     */
    public boolean needsReset = false;// 是否需要回弹
    public TouchMode touchMode = TouchMode.NONE;
    public ClickCallback clickCallback;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private enum TouchMode { //触摸模式
        NONE, DRAG, ZOOM
    }

    public static ClickCallback getClickCallback(DragImageView view) {
        return view.clickCallback;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The -1 sentinel makes only the first layout record its top.
        if (initialTop < 0)
            initialTop = top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits so secondary fingers match the POINTER cases;
        // returning true consumes every event, so this view receives the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the zoom. The remaining finger does not resume
                // dragging, because moves in mode NONE are ignored until the next ACTION_DOWN.
                touchMode = TouchMode.NONE;
                if (needsReset)
                    restoreScale(); //回弹
                break;
        }
        return true;
    }

    public void onActionDown(MotionEvent event) {
        touchMode = TouchMode.DRAG;
        rawDownX = (int) event.getRawX();
        rawDownY = (int) event.getRawY();
        downX = (int) event.getX();
        // The finger-to-top distance in screen coordinates, kept constant while dragging.
        touchOffsetY = rawDownY - getTop();
        downTime = (int) System.currentTimeMillis();
        startX = (int) event.getX();
        startY = (int) event.getY();
        //长按监听
        if (touchMode != TouchMode.ZOOM) {
            postDelayed(longPressTask, 800);
        }
    }

    public void onActionMove(MotionEvent event) {
        if (touchMode == TouchMode.DRAG) {
            moveX = (int) event.getX();
            moveY = (int) event.getY();
            if (Math.abs(moveX - startX) > 5 || Math.abs(moveY - startY) > 5) {
                removeCallbacks(longPressTask);
            }
            // The candidate frame follows the finger and keeps the current width and height.
            int left = rawDownX - downX;
            int right = rawDownX - downX + getWidth();
            int top = rawDownY - touchOffsetY;
            int bottom = rawDownY - touchOffsetY + getHeight();
            // Horizontal clamp example: screenWidth 1080 and width 1500 keep left between -420 and
            // 0, so no gap shows. At an edge with several images the parent may intercept again;
            // otherwise it is blocked.
            if (overflowHorizontal) {
                if (left > 0) {
                    left = 0;
                    right = getWidth();
                    if (imageSize>1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (right <= screenWidth) {
                    left = screenWidth - getWidth();
                    right = screenWidth;
                    if (imageSize>1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else {
                left = getLeft();
                right = getRight();
            }

            if (overflowVertical) {
                // Top is clamped to 0 or bottom to screenHeight, and the height is unchanged.
                if (top >= 0) {
                    top = 0;
                    bottom = getHeight();
                } if (bottom <= screenHeight) {
                    top = screenHeight - getHeight();
                    bottom = screenHeight;
                }
            } else {
                top = getTop();
                bottom = getBottom();
            }
            // Without overflow on either axis the view is not moved.
            if (overflowHorizontal || overflowVertical) {
                layout(left, top, right, bottom);
            } rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        } else if (touchMode == TouchMode.ZOOM) {
            removeCallbacks(longPressTask);
            currentDistance = spacing(event);
            // Spacing changes of 5 px or less are ignored. Example: spacing 200 then 220 gives
            // scale 1.1, and 220 becomes the new base.
            if (Math.abs(currentDistance - startDistance) > 5) {
                scale = currentDistance / startDistance;
                setScale(scale); startDistance = currentDistance;
            }
        }
    }

    public void setmActivity(Activity mActivity) {
    }

    //判断双指作用，缩放
    public void onPointerDown(MotionEvent event) {
        // Once a second finger is down, the parent is kept from intercepting so the pinch stays
        // here.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getPointerCount() == 2) {
            touchMode = TouchMode.ZOOM;
            startDistance = spacing(event);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event needs at least two pointers.
     */
    public float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void onActionUp(MotionEvent event) {
        removeCallbacks(longPressTask);
        upTime = (int) System.currentTimeMillis();
        // A tap is under 300 ms and under 50 px of movement. A one-finger tap closes the preview.
        // clickCallback must be an ImagePreviewDragListener or the cast throws.
        if (upTime - downTime < 300) {
            moveX = (int) event.getX();
            moveY = (int) event.getY();
            if (Math.abs(moveX - startX) < 50 && Math.abs(moveY - startY) < 50) {
                // After a POINTER_UP the mode is NONE, so two-finger gestures never count as taps.
                if (clickCallback != null && touchMode == TouchMode.DRAG) {
                    ((ImagePreviewDragListener) clickCallback).adapter.outer.finishWithResult(false);
                }
            }
        }
        touchMode = TouchMode.NONE;
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // bitmap must be non-null. Example: screen 1080x1920 and bitmap 540x960 give minScale 2,
        // max 2160x3840 and min 540x960.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float minScale = Math.min(screenWidth / (float) width, screenHeight / (float) height);
        maxWidth = (int) (minScale * width * 2);
        maxHeight = (int) (minScale * height * 2);
        minWidth = maxWidth / 4;
        minHeight = maxHeight / 4;
        TextUtils2.newBuilderFrom("图片最大宽高：").append(maxWidth).append(",").append(maxHeight)
                .append("\n图片最小宽高：").append(minWidth).append(",").append(minHeight)
                .toString();
        try {
            int firstCode = ResultCodes.CODE_10;
            int secondCode = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
    }

    /**
     * 实时缩放
     * @param scale 缩放因子
     */
    public void setScale(float scale) {
        // Each side moves by half of |1-scale| of the size. Example: width 1000 and scale 1.1 give
        // offsetX 50, so the width becomes 1100.
        final float increase = Math.abs(1 - scale);
        int offsetX = (int) (getWidth() * increase) / 2;
        int offsetY = (int) (getHeight() * increase) / 2;
        // 放大
        if (scale > 1 && getWidth() <= maxWidth) {
            frameLeft = getLeft() - offsetX;
            frameTop = getTop() - offsetY;
            frameRight = getRight() + offsetX;
            frameBottom = getBottom() + offsetY;
            setFrame(frameLeft, frameTop, frameRight, frameBottom);
            // Overflow on an axis means the frame now covers the whole screen along it.
            overflowVertical = (frameTop <= 0 && frameBottom >= screenHeight);
            overflowHorizontal = (frameLeft <= 0 && frameRight >= screenWidth);
        } else if (scale < 1 && getWidth() >= minWidth) {// 缩小
            frameLeft = getLeft() + offsetX;
            frameTop = getTop() + offsetY;
            frameRight = getRight() - offsetX;
            frameBottom = getBottom() - offsetY;
            // While the frame covers the screen vertically, a shrink that would open a gap at the
            // top pins top at 0 and takes the whole height loss from the bottom. If the bottom
            // would then rise above the screen edge, it snaps to screenHeight and vertical
            // overflow ends.
            if (overflowVertical) {
                if (frameTop > 0) {// 顶部超出边界
                    frameTop = 0;
                    frameBottom = getBottom() - offsetY * 2;
                    if (frameBottom < screenHeight) {
                        frameBottom = screenHeight;
                        overflowVertical = false;// 还原
                    }
                }
            }
            // Same rule mirrored for a gap at the bottom.
            if (overflowVertical) {
                if (frameBottom < screenHeight) {// 底部超出边界
                    frameBottom = screenHeight;
                    frameTop = getTop() + offsetY * 2;
                    if (frameTop > 0) {
                        frameTop = 0;
                        overflowVertical = false;// 还原
                    }
                }
            }
            // Same pinning for the horizontal axis, left side first and then right.
            if (overflowHorizontal) {
                if (frameLeft >= 0) {// 左边超出边界
                    frameLeft = 0;
                    frameRight = getRight() - offsetX * 2;
                    if (frameRight <= screenWidth) {
                        frameRight = screenWidth;
                        overflowHorizontal = false;// 还原
                    }
                }
            }
            if (overflowHorizontal) {
                if (frameRight <= screenWidth) {// 右边超出边界
                    frameRight = screenWidth;
                    frameLeft = getLeft() + offsetX * 2;
                    if (frameLeft >= 0) {
                        frameLeft = 0;
                        overflowHorizontal = false;// 还原
                    }
                }
            }
            // needsReset is set only once neither axis overflows.
            if (!overflowHorizontal && !overflowVertical) {
                setFrame(frameLeft, frameTop, frameRight, frameBottom);
                needsReset = true;
            } else
                setFrame(frameLeft, frameTop, frameRight, frameBottom);
        }
    }


    /**
     * 图片小于屏幕时按比例放大回弹
     */
    public void restoreScale() {
        // Runs only when the view is smaller than the screen on both axes. It scales about the
        // centre by the fitting factor (540x960 on 1080x1920 gives 2), and fillAfter keeps the
        // scaled look after the 150 ms animation.
        if (screenWidth > getWidth() && screenHeight > getHeight()) {
            clearAnimation();
            needsReset = false;
            float minScale = Math.min((float)screenWidth / (float)getWidth(), (float)screenHeight / (float) getHeight());
            Animation animation = new ScaleAnimation(1f, minScale, 1f,
                    minScale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(150);
            animation.setFillAfter(true);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new DragAnimationListener(this));
            this.startAnimation(animation);
        }
    }

    public void setScreen_W(int screen_W) {
        this.screenWidth = screen_W;
    }

    public void setScreen_H(int screen_H) {
        this.screenHeight = screen_H;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setImageSize(int ImageSize) {
        this.imageSize = ImageSize;
    }

    /**
     * No methods; onActionUp casts it to ImagePreviewDragListener.
     */
    public interface ClickCallback { }

}
