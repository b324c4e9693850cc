/*
 * ViewPager that lets the first and last page be dragged past the edge and then springs them back.
 * onTouchEvent turns a horizontal drag beyond the scroll bounds into a pull fraction stored in the
 * Overscroll helper. getChildStaticTransformation reads that fraction to shift eligible pages
 * sideways through a Camera matrix, and Overscroll animates the fraction back to 0 on release. An
 * internal PageChangeListener keeps currentPage and overscrollOffset current and forwards every
 * callback to the caller's listener; overscrollOffset must be 0 before a drag can produce a pull.
 */
package com.tools.custom_view;

import app.core.ui.AnimatorCancelListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.example.stk.R;

public class BounceBackViewPager extends ViewPager {

    private static final String TAG = ViewPager.class.getSimpleName();

    private static final int INVALID_POINTER = -1;

    /**
     * Paging touch slop in pixels; the pull calculation offsets by it, so the pull's magnitude is
     * reduced by this many pixels.
     */
    public final int mTouchSlop;
    /**
     * Drag baseline X of the tracked pointer; while the pager is settled it is not updated on
     * move, so deltaX is measured from the down position.
     */
    public float mLastMotionX;
    /**
     * Tracked pointer id, set on down and reset to INVALID_POINTER on up or cancel, after which a
     * move releases the pull instead of extending it.
     */
    public int mActivePointerId;

    /**
     * Caller's listener; the overridden setOnPageChangeListener stores it here instead of
     * replacing the internal listener.
     */
    public OnPageChangeListener userPageChangeListener;

    /**
     * positionOffset from the latest onPageScrolled, reset to 0 when scrolling goes idle; a
     * nonzero value stops onTouchEvent from computing a pull.
     */
    public float overscrollOffset;
    /**
     * Position from the latest onPageScrolled; canOverscroll compares it with 0 and with the last
     * adapter index.
     */
    public int currentPage;

    /***
     * The parameters below can be customized in the XML layout.
     */
    public float overscrollTranslation;
    /**
     * Milliseconds for a release that covers a full pull of 1; shorter pulls scale this linearly
     * in animateTo.
     */
    public int overscrollAnimationDuration;

    /**
     * Holds the pull fraction shared by touch handling, drawing and the release animation.
     */
    public final Overscroll overscrollHelper = new Overscroll();

    /**
     * Reused for every child transform; save and restore around each use keep its own state from
     * accumulating between children.
     */
    public final Camera camera = new Camera();

    public int overscrollDistance = 0;

    /**
     * Last pointer position seen by onInterceptHoverEvent, compared with the next event to decide
     * between horizontal and vertical movement.
     */
    public float hoverLastX;

    public float hoverLastY;

    public BounceBackViewPager(Context context) {
        super(context);
        // Without this, ViewPager never calls getChildStaticTransformation and pages would not
        // follow the pull.
        setStaticTransformationsEnabled(true);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        // Registered on super because the override below only stores the caller's listener; the
        // internal listener forwards every callback to it.
        super.setOnPageChangeListener(new PageChangeListener());
        overscrollTranslation = 300;
        overscrollAnimationDuration = 400;
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        super.setOnPageChangeListener(new PageChangeListener());
        // Index 1 gives the translation as a dimension (default 300) and index 0 the duration in
        // ms (default 400); the array is recycled once both are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BounceBackViewPager);
        overscrollTranslation = a.getDimension(1, 300);
        overscrollAnimationDuration = a.getInt(0, 400);
        a.recycle();
    }

    /**
     * Animatable holder of the pull fraction: negative means dragged past the first page, positive
     * past the last, and 0 means at rest.
     */
    public class Overscroll {
        public Animator animator;
        @SuppressWarnings("UnusedDeclaration")
        public float pullOffset;

        /** setter of the "pull" property animated by animateTo */
        public void setPull(float pull) {
            // ObjectAnimator reaches this through the "pull" property name on each frame, so the
            // field and the children's redraws follow the animation.
            pullOffset = pull;
            invalidateChildren();
        }

        public void release() {
            // A running animation gets an AnimatorCancelListener built with this helper and is
            // then cancelled; with none running, the pull animates straight back to 0.
            if (animator != null && animator.isRunning()) {
                animator.addListener(new AnimatorCancelListener(this));
                animator.cancel();
            } else {
                animateTo(0);
            }
        }

        public final void animateTo(float offset) {
            // Starts from the current pullOffset, so a release mid-drag begins where the finger
            // left the pages.
            animator = ObjectAnimator.ofFloat(Overscroll.this, "pull", pullOffset, offset);
            animator.setInterpolator(new DecelerateInterpolator());
            float diff = Math.abs(offset - pullOffset);
            // Duration scales with the distance: 400 ms and a pull of 0.25 animated to 0 give 100
            // ms, and a pull already at 0 gives 0 ms.
            animator.setDuration((long) (getOuter().getOverscrollAnimationDuration() * diff));
            animator.start();
        }

        /**
         * True only on page 0 with a negative pull or on the last page with a positive pull;
         * getAdapter() must return an adapter here.
         */
        public boolean canOverscroll() {
            return ((getOuter().currentPage == 0 && pullOffset < 0)
                    || (getOuter().getAdapter().getCount() - 1 == getOuter().currentPage && pullOffset > 0));
        }

        private BounceBackViewPager getOuter() {
            return BounceBackViewPager.this;
        }

    }

    public float getOverscrollTranslation() {
        return this.overscrollTranslation;
    }

    /**
     * Sets the final distance of translation for the pages, when they are being scrolled out of the page.
     *
     * @param overscrollTranslation
     */
    public void setOverscrollTranslation(int overscrollTranslation) {
        this.overscrollTranslation = overscrollTranslation;
    }

    public int getOverscrollAnimationDuration() {
        return this.overscrollAnimationDuration;
    }

    /**
     * Sets the duration (in milliseconds) used to release the overscroll effect when the user stop pushing
     * the pages.
     *
     * @param overscrollAnimationDuration
     */
    public void setOverscrollAnimationDuration(int overscrollAnimationDuration) {
        this.overscrollAnimationDuration = overscrollAnimationDuration;
    }

    private class PageChangeListener implements OnPageChangeListener {

        /**
         * Forwards first, then records the scroll state and invalidates the children so their
         * transformations are recomputed with the new currentPage.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            currentPage = position;
            overscrollOffset = positionOffset;
            overscrollDistance = position;
            invalidateChildren();
        }


        public void onPageSelected(int position) {
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageSelected(position);
            }
        }


        public void onPageScrollStateChanged(int state) {
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrollStateChanged(state);
            }

            // A settled pager clears the offset, which re-enables pull calculation in
            // onTouchEvent.
            if (state == SCROLL_STATE_IDLE) {
                overscrollOffset = 0;
            }
        }

    }


    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Does not call super, so the internal PageChangeListener stays installed.
        userPageChangeListener = listener;
    }


    @Override
    public boolean getChildStaticTransformation(View child, Transformation t) {
        // Avoids an integer division by zero below; returning false leaves the child
        // untransformed.
        if (child.getWidth() == 0) {
            return false;
        }

        // Only the first, second and last pages are translated.
        float pageOffset = child.getLeft() / child.getWidth();
        // getLeft() / getWidth() is integer division, so pageOffset is the child's page index: a
        // child at left 2160 with width 1080 gives 2.
        boolean needToCancel = !(pageOffset == 0 || pageOffset == 1 || pageOffset == getAdapter().getCount() - 1);

        // The child is left alone unless its index matched and the helper reports an active edge
        // pull.
        needToCancel = !(overscrollHelper.canOverscroll() && !needToCancel);

        if (needToCancel) {
            return false;
        } else {
            // Pager centre, used below as the pivot for the camera matrix.
            final float w = getWidth() / 2;
            final float h = getHeight() / 2;

            t.getMatrix().reset();

            // Clamps the pull to [-1, 1] so the shift never exceeds overscrollTranslation.
            float overscrollPerc = overscrollHelper.pullOffset > 0
                    ? Math.min(overscrollHelper.pullOffset, 1f)
                    : Math.max(overscrollHelper.pullOffset, -1f);

            // A pull of 0.5 with the default translation of 300 gives 150, and the camera moves by
            // -150 along x; every eligible child gets the same shift.
            float translationX = overscrollTranslation * overscrollPerc;

            // Only the camera's matrix is copied into t; save and restore leave the camera itself
            // unchanged for the next child.
            camera.save();
            camera.translate(-translationX, 0, 0);
            camera.getMatrix(t.getMatrix());
            camera.restore();
            // Moves the origin to the pager centre before the camera matrix and back after it, so
            // the transform applies about the centre.
            t.getMatrix().preTranslate(-w, -h);
            t.getMatrix().postTranslate(w, h);

            // With a single child the whole pager is invalidated, otherwise only this child, which
            // requests another draw while the pull is nonzero.
            if (getChildCount() == 1) {
                invalidate();
            } else {
                child.invalidate();
            }

            return true;
        }

    }

    /**
     * Redraws each child so getChildStaticTransformation runs again with the latest pull.
     */
    protected void invalidateChildren(){
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).invalidate();
        }
    }


    /***
     * Swallows the exceptions the pager may throw while dispatching touch events.
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Exceptions from ViewPager's touch dispatch are printed, and the event is reported as not
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent ev) {
        // Runs the touch intercept logic on the hover event and returns its result, unless the
        // movement check below returns true first.
        boolean r = super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hoverLastX = ev.getX();
            hoverLastY = ev.getY();
        } else {
            // On any action other than ACTION_DOWN, more horizontal than vertical travel since the
            // stored point intercepts; from (100,100) to (130,110), 30 > 10 returns true without
            // updating the point.
            if (Math.abs(ev.getX() - hoverLastX) > Math.abs(ev.getY() - hoverLastY)) {
                return true;
            } else {
                hoverLastX = ev.getX();
                hoverLastY = ev.getY();
            }
        }
        return r;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            // Records the baseline X and pointer on down and secondary-pointer down, so
            // onTouchEvent has them even though after interception it only sees later events.
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mLastMotionX = ev.getX();
                    mActivePointerId = ev.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = ev.getActionIndex();
                    final float x = ev.getX(index);
                    mLastMotionX = x;
                    mActivePointerId = ev.getPointerId(index);
                    break;
                }
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
        //Safety...
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        //Safety...
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // Any other exception is swallowed silently; every failure returns false, so the
            // children keep receiving the gesture.
            return false;
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Set true for events this method handles itself; the final return skips ViewPager
            // only when a pull is active and handled is still false.
            boolean handled = false;

            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mLastMotionX = ev.getX();
                    mActivePointerId = ev.getPointerId(0);
                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = ev.getActionIndex();
                    final float x = ev.getX(index);
                    mLastMotionX = x;
                    mActivePointerId = ev.getPointerId(index);
                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A pointer id of INVALID_POINTER means the gesture already ended, so the else
                    // branch releases instead.
                    if (mActivePointerId != INVALID_POINTER) {
                        final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                        final float x = ev.getX(activePointerIndex);
                        final float deltaX = mLastMotionX - x;
                        final float oldScrollX = getScrollX();
                        final float scrollX = oldScrollX + deltaX;
                        final int width = getWidth();
                        final int widthWithMargin = width + this.getPageMargin();

                        // Bounds of the scroll range around the current page; with width 1080, no
                        // margin, 5 pages and item 4, leftBound is 3240 and rightBound
                        // min(5,4)*1080 = 4320.
                        final int lastItemIndex = getAdapter().getCount() - 1;
                        final int currentItemIndex = getCurrentItem();
                        final float leftBound = Math.max(0, (currentItemIndex - 1) * widthWithMargin);
                        final float rightBound = Math.min(currentItemIndex + 1, lastItemIndex) * widthWithMargin;

                        // A pull is computed only while no page scroll is in progress.
                        if (overscrollOffset == 0) {
                            if (scrollX < leftBound) {
                                // leftBound is 0 only for item 0 or 1. A deltaX of -50 with slop
                                // 16 gives over -34, a pull of about -0.031 at width 1080.
                                if (leftBound == 0) {
                                    // Calculating the left overscroll offset
                                    float over = deltaX + mTouchSlop;
                                    overscrollHelper.pullOffset = over / width;
                                    // Force the child position update
                                    invalidateChildren();
                                }

                            } else if (scrollX > rightBound) {
                                // Holds only for the last item or the one before it. A scrollX of
                                // 4400 with rightBound 4320 and slop 16 gives over 64, a pull of
                                // about 0.059.
                                if (rightBound == lastItemIndex * widthWithMargin) {
                                    // Calculating the right overscroll offset
                                    float over = scrollX - rightBound - mTouchSlop;
                                    overscrollHelper.pullOffset = over / width;
                                    // Force the child position update
                                    invalidateChildren();
                                }
                            }
                            // Left false so the return below can consume the move without
                            // ViewPager when canOverscroll holds.
                            handled = false;

                        } else {
                            // During a page scroll the baseline follows the finger, so deltaX
                            // covers only the latest step.
                            mLastMotionX = x;
                        }

                    } else {
                        // No active pointer: release the overscroll
                        overscrollHelper.release();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Invalidating the pointer makes any further move in this gesture release
                    // rather than pull.
                    mActivePointerId = INVALID_POINTER;
                    overscrollHelper.release();
                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // Decodes the index of the pointer that went up from the action bits.
                    int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastMotionX = ev.getX(newPointerIndex);
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        handled = true;
                    }
                    break;
                }

                default:
                    break;
            }

            // With an active edge pull and an unhandled event, this returns true without calling
            // ViewPager; otherwise ViewPager processes the event.
            return (overscrollHelper.canOverscroll() && !handled)
                    || super.onTouchEvent(ev);

        } catch (Exception e) {
            // Any failure reports the event as not consumed.
            return false;
        }


    }




}
