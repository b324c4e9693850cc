/*
 * Touch handler for the video surface that combines tap detection, fullscreen swipe gestures and
 * dragging of the windowed player. A second down while a tap is pending toggles play/pause;
 * ResetTapRunnable clears the pending state after 300 ms. In fullscreen mode 1, vertical swipes
 * adjust volume on the left half and brightness on the right half, and horizontal swipes build a
 * seek offset that is shown in the connect text and applied on release. In mode 0, moves drag the
 * container within the root view. The hide-controls runnable is cancelled on down and posted again
 * for 10 seconds on release.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;

public class GestureTouchListener implements View.OnTouchListener {
    public GestureTouchListener(VideoPlayerController owner) {
        this.outer = owner;
        // A single ResetTapRunnable is reused so removeCallbacks can cancel the instance posted
        // earlier.
        this.tapRunnable = new ResetTapRunnable(this);
    }

    public final VideoPlayerController outer;
    /**
     * Time of the last accepted single tap on release; a tap within 300 ms of it is not acted on.
     */
    public long lastClickTime;

    /**
     * Reference point for move thresholds. It is reset to the current point after each handled
     * step, so swipe deltas are incremental.
     */
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    /**
     * Root view size captured on each down; half the width separates volume from brightness, and
     * the sizes scale swipe deltas.
     */
    public int viewWidth;
    public int viewHeight;
    public int lastRawX;
    public int lastRawY;

    /**
     * Horizontal swipe offset in progress-bar units, formatted with DisplayUtil.formatTime while
     * swiping and passed to seekBy on release.
     */
    public int volumeOffset;
    // 0 none, 1 volume, 2 brightness, 3 seek
    public int dragMode;
    /**
     * True between a first down and either a second down or the 300 ms reset; a down while it is
     * true counts as a double tap.
     */
    public boolean tapPending;
    public long downTime;
    public Runnable tapRunnable;

    /**
     * Static setter that ResetTapRunnable uses to clear the pending flag; it returns the value it
     * stored.
     */
    public static boolean setTapPending(GestureTouchListener listener, boolean
            z) {
        listener.tapPending = z;
        return z;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int right;
        int bottom;
        int left;
        int top;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /* 0 */:
                // Each new gesture starts with no locked drag kind and no seek offset.
                this.dragMode = 0;
                this.volumeOffset = 0;
                this.viewWidth = VideoPlayerController.getRootView(outer).getWidth();
                this.viewHeight = VideoPlayerController.getRootView(outer).getHeight();
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.downX = event.getX();
                this.downY = event.getY();
                this.downTime = System.currentTimeMillis();
                // On a double tap the second down toggles playback and clears the pending state,
                // so a third tap starts a new pair.
                if (this.tapPending) {
                    this.tapPending = false;
                    VideoPlayerController.callTogglePlayPause(outer);
                } else {
                    this.tapPending = true;
                    // Removing before posting leaves only one reset scheduled and restarts the 300
                    // ms window.
                    VideoPlayerController.getVideoContainer(outer)
                            .removeCallbacks(this.tapRunnable);
                    VideoPlayerController.getVideoContainer(outer)
                            .postDelayed(this.tapRunnable, 300);
                }
                // The hide-controls runnable is cancelled while the finger is down and posted
                // again on release.
                VideoPlayerController.getSeekLayout(outer)
                        .removeCallbacks(VideoPlayerController.getHideControlsRunnable(outer));
                break;
            case MotionEvent.ACTION_MOVE /* 2 */:
                // Locked fullscreen consumes moves with no volume, brightness, seek or drag
                // effect.
                if (VideoPlayerController.isLocked(outer)
                        && VideoPlayerController.getFullscreenMode(outer) == 1) {
                    return true;
                }
                this.moveX = event.getX();
                this.moveY = event.getY();
                // Moves of 10 pixels or less on both axes skip to return true without updating any
                // reference point, so they add up.
                if (Math.abs(this.moveX - this.downX) > 10.0f
                        || Math.abs(this.moveY - this.downY) > 10.0f) {
                    if (VideoPlayerController.getFullscreenMode(outer) == 1) {
                        // A mostly vertical move chooses volume or brightness by the half of the
                        // root view that holds both the reference point and the current point; a
                        // move that crosses the midline does neither.
                        if (Math.abs(this.moveX - this.downX) < Math.abs(this.moveY - this.downY) && this.dragMode != 3) {
                            if (this.downX < this.viewWidth / 2 && this.moveX < this.viewWidth / 2 && this.dragMode != 2) {
                                VideoPlayerController.getVoiceLayout(outer).setVisibility(View.VISIBLE);
                                // The signed delta, positive when moving down, is passed along
                                // with the root view height.
                                VideoPlayerController.adjustVolume(outer, this.moveY - this.downY, this.viewHeight);
                                // dragMode is set only while it is 0, so the first kind of swipe
                                // in a gesture blocks the others until the next down.
                                if (this.dragMode == 0) {
                                    this.dragMode = 1;
                                }
                            } else if (this.downX > this.viewWidth / 2 && this.moveX > this.viewWidth / 2 && this.dragMode != 1) {
                                VideoPlayerController.getLightLayout(outer).setVisibility(View.VISIBLE);
                                VideoPlayerController.adjustBrightness(outer, this.moveY - this.downY, this.viewHeight);
                                if (this.dragMode == 0) {
                                    this.dragMode = 2;
                                }
                            }
                        } else if (Math.abs(this.moveX - this.downX) > Math.abs(this.moveY - this.downY) && this.dragMode != 1 && this.dragMode != 2) {
                            // A seek swipe first shows the controls if they are hidden.
                            if (!VideoPlayerController.isControlsVisible(outer)) {
                                VideoPlayerController.callShowControls(outer, false);
                            }
                            // Each step adds 20% of the progress bar's max, scaled by the fraction
                            // of the view width moved. With max 600000, width 1000 and a 50-pixel
                            // step, the offset grows by 600000 * 0.2 * 50 / 1000 = 6000.
                            this.volumeOffset += (int) ((VideoPlayerController.getProgressBar(outer).getMax() * 0.2f) * (this.moveX - this.downX) / ((float) this.viewWidth));
                            VideoPlayerController.getConnectText(outer).setVisibility(View.VISIBLE);
                            // Only the magnitude is displayed; the sign is dropped from the text.
                            if (this.volumeOffset < 0) {
                                VideoPlayerController.getConnectText(outer).setText(
                                        TextUtils2.newBuilderFrom("").append(DisplayUtil.formatTime(-this.volumeOffset)).toString());
                            } else {
                                VideoPlayerController.getConnectText(outer).setText(
                                        TextUtils2.newBuilderFrom("").append(DisplayUtil.formatTime(this.volumeOffset)).toString());
                            }
                            if (this.dragMode == 0) {
                                this.dragMode = 3;
                            }
                        }
                    }
                    // The reference moves to the current point, so the next threshold check and
                    // delta are relative to this step.
                    this.downX = this.moveX;
                    this.downY = this.moveY;
                    // In windowed mode 0 the container is dragged by the raw-screen delta and
                    // keeps its size.
                    if (VideoPlayerController.getFullscreenMode(outer) == 0) {
                        int dx = ((int) event.getRawX()) - this.lastRawX;
                        int dy = ((int) event.getRawY()) - this.lastRawY;
                        left = (VideoPlayerController.getVideoContainer(outer).getLeft() + dx);
                        top = (VideoPlayerController.getVideoContainer(outer).getTop() + dy);
                        right = (VideoPlayerController.getVideoContainer(outer).getRight() + dx);
                        bottom = (VideoPlayerController.getVideoContainer(outer).getBottom() + dy);
                        // These clamps keep the whole container inside the root view. Reaching an
                        // edge pins that edge and recomputes the opposite one from the current
                        // width or height.
                        if (left < 0) {
                            left = 0;
                            right = VideoPlayerController.getVideoContainer(outer).getWidth() + 0;
                        }
                        if (right > VideoPlayerController.getRootView(outer).getWidth()) {
                            right = VideoPlayerController.getRootView(outer).getWidth();
                            left = right - VideoPlayerController.getVideoContainer(outer).getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = VideoPlayerController.getVideoContainer(outer).getHeight() + 0;
                        }
                        if (bottom > VideoPlayerController.getRootView(outer).getHeight()) {
                            bottom = VideoPlayerController.getRootView(outer).getHeight();
                            top = bottom - VideoPlayerController.getVideoContainer(outer).getHeight();
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        VideoPlayerController.getVideoContainer(outer).setLayoutParams(layoutParams);
                    }
                    // The raw reference advances only on handled steps, so sub-threshold moves add
                    // up.
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                    break;
                }
                // A sub-threshold move is consumed without any effect.
                return true;
            case MotionEvent.ACTION_UP /* 1 */:
                // Bounds are reported on every release, in either mode.
                right = VideoPlayerController.getVideoContainer(outer).getRight();
                bottom = VideoPlayerController.getVideoContainer(outer).getBottom();
                left = VideoPlayerController.getVideoContainer(outer).getLeft();
                top = VideoPlayerController.getVideoContainer(outer).getTop();
                outer.updateLayoutBounds(left, top, right, bottom);
                // A tap needs a release within 10 raw pixels of the last handled position, less
                // than 150 ms after down, and more than 300 ms after the previous accepted tap.
                if ((Math.abs(event.getRawX() - this.lastRawX) < 10 && Math.abs(event.getRawY() - this.lastRawY) < 10)) {
                    if (System.currentTimeMillis() - this.lastClickTime > 300 && System.currentTimeMillis() - this.downTime < 150) {
                        this.lastClickTime = System.currentTimeMillis();
                        // While locked, a tap only toggles the lock button and returns early,
                        // which skips the cleanup, the seek and the hide-timer posting below.
                        if (VideoPlayerController.isLocked(outer)) {
                            if (VideoPlayerController.getLockButton(outer).getVisibility() == View.GONE) {
                                VideoPlayerController.getLockButton(outer).setVisibility(View.VISIBLE);
                            } else {
                                VideoPlayerController.getLockButton(outer).setVisibility(View.GONE);
                            }
                            return true;
                        } else if (VideoPlayerController.isControlsVisible(outer)) {
                            // When unlocked, a tap hides visible controls or shows hidden ones.
                            VideoPlayerController.callHideControls(outer, true);
                        } else {
                            VideoPlayerController.callShowControls(outer, false);
                        }
                    }
                }
                // Each release that gets this far clears the seek text and fades out whichever
                // volume or brightness overlay is visible.
                VideoPlayerController.getConnectText(outer).setText("");
                if (VideoPlayerController.getLightLayout(outer).getVisibility() == View.VISIBLE) {
                    VideoPlayerController.getLightLayout(outer)
                            .startAnimation(VideoPlayerController.getFadeOut(outer));
                    VideoPlayerController.getLightLayout(outer).setVisibility(View.GONE);
                }
                if (VideoPlayerController.getVoiceLayout(outer).getVisibility() == View.VISIBLE) {
                    VideoPlayerController.getVoiceLayout(outer)
                            .startAnimation(VideoPlayerController.getFadeOut(outer));
                    VideoPlayerController.getVoiceLayout(outer).setVisibility(View.GONE);
                }
                // Both directions count: an offset of -6000 seeks back, while an offset of 4000 is
                // dropped.
                if (this.dragMode == 3 && Math.abs(this.volumeOffset) > 5000) {
                    //如果滑动距离过短，则不触发时间调节事件
                    VideoPlayerController.seekBy(outer, this.volumeOffset);
                }
                // Posts again the 10-second hide runnable that was cancelled on down.
                VideoPlayerController.getSeekLayout(outer)
                        .postDelayed(VideoPlayerController.getHideControlsRunnable(outer), 10000);
                break;
        }
        // Every event is consumed so the view keeps receiving the whole gesture.
        return true;
    }
}
