/*
 * Touch listener over the TTS panel that tells a tap from a swipe. A press posts longPressAction
 * after 300 ms; moving more than 100 px on either axis turns the press into a swipe and pauses
 * speech. Lifting after a tap shows the panel and pauses; lifting after a swipe calls
 * startReading. During a swipe, each vertical travel past 80 dp switches the spoken paragraph and
 * resets the start point.
 */
package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import app.common.DisplayUtil;
import app.model.ChapterRef;
import app.reader.ui.ResultCodes;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SwipePageTouchListener implements View.OnTouchListener {
    /**
     * True from the down press until the press becomes a swipe or is lifted.
     */
    public boolean pressed;
    /**
     * Set once movement passes the threshold; cleared on lift.
     */
    public boolean scrolling;
    /**
     * Start point of the gesture; moved to the current point after each 80 dp step, so the next
     * switch needs another full step.
     */
    public int downX;
    public int downY;
    public int moveX;
    public int moveY;
    public final TtsController panel;
    public Runnable longPressAction;

    public SwipePageTouchListener(TtsController panel) {
        super();
        this.panel = panel;
        this.longPressAction = new ResetFlagTask(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch(action) {
            // 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0: {
                this.pressed = true;
                this.downX = ((int)event.getX());
                this.downY = ((int)event.getY());
                // This delayed task is cancelled on lift or when the press turns into a swipe.
                this.panel.panelView.postDelayed(this.longPressAction, 300);
                break;
            }
            case 1: {
                // A lift that ends a swipe calls startReading and skips the tap handling.
                if(this.scrolling) {
                    this.scrolling = false;
                    this.panel.startReading();
                    break;
                }

                // If pressed is already false, the press ended some other way and the lift does
                // nothing.
                if(!this.pressed) {
                    break;
                }

                this.pressed = false;
                this.panel.panelView.removeCallbacks(this.longPressAction);
                this.panel.showPanel();
                this.panel.pause();
                break;
            }
            case 2: {
                this.moveX = ((int)event.getX());
                this.moveY = ((int)event.getY());
                // A move beyond 100px turns the press into a swipe
                if((this.pressed) && ((Math.abs(this.moveX - this.downX) > 100) || (Math.abs(this.moveY - this.downY) > 100))) {
                    this.pressed = false;
                    this.scrolling = true;
                    this.panel.panelView.removeCallbacks(this.longPressAction);
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code14 = ResultCodes.CODE_14;
                    }
                    catch(Exception e) {
                    }

                    this.panel.pause();
                }

                if(this.scrolling) {
                    // A vertical swipe of 80dp switches the spoken paragraph
                    if(Math.abs(this.moveY - this.downY) > DisplayUtil.dip2px(TtsController.activity, 80f)) {
                        try {
                            int code10 = ResultCodes.CODE_10;
                            int code14 = ResultCodes.CODE_14;
                        }
                        catch(Exception e) {
                        }

                        // A positive difference means the finger moved down the screen, because y
                        // grows downward. Down calls scrollNextSpeaking; up calls
                        // scrollLastSpeaking.
                        if(this.moveY - this.downY > 0) {
                            // Requires paused to be false and chapterIndex to be within chapters.
                            // Setting paused then blocks further switches for as long as it stays
                            // true.
                            if(!this.panel.paused && this.panel.chapters != null && this.panel.chapters.size() > this.panel.chapterIndex) {
                                this.panel.paused = true;
                                ChapterRef ref = this.panel.chapters.get(this.panel.chapterIndex);
                                // The callback is cast to ScrollCallback to reach the reader; any
                                // other callback type would throw.
                                ScrollCallback callback = (ScrollCallback)this.panel.callback;
                                // If the cache has no item for that chapter, no switch happens,
                                // though paused has already been set.
                                EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(callback.chapter).get(ref.chapterIndex);
                                if(item != null) {
                                    String message = "向下切换段落" + ref.chapterIndex + "/" + ref.pageIndex;
                                    try {
                                        int code10 = ResultCodes.CODE_10;
                                        int codeSwitch = ResultCodes.CODE_SWITCH;
                                    }
                                    catch(Exception e) {
                                    }

                                    item.scrollNextSpeaking(ref.pageIndex, EpubReaderOnlineSubChapter.getPageConfig(callback.chapter).textSize);
                                }
                            }
                        }
                        else if(!this.panel.paused && this.panel.chapters != null && this.panel.chapters.size() > this.panel.chapterIndex) {
                            this.panel.paused = true;
                            ChapterRef ref = this.panel.chapters.get(this.panel.chapterIndex);
                            ScrollCallback callback = (ScrollCallback)this.panel.callback;
                            EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(callback.chapter).get(ref.chapterIndex);
                            if(item != null) {
                                String message = "向上切换段落" + ref.chapterIndex + "/" + ref.pageIndex;
                                try {
                                    int code10 = ResultCodes.CODE_10;
                                    int codeSwitch = ResultCodes.CODE_SWITCH;
                                }
                                catch(Exception e) {
                                }

                                item.scrollLastSpeaking(ref.pageIndex, EpubReaderOnlineSubChapter.getPageConfig(callback.chapter).textSize);
                            }
                        }

                        // The start point resets after every 80 dp step, whether or not a switch
                        // took place.
                        this.downX = this.moveX;
                        this.downY = this.moveY;
                    }
                }

                break;
            }
        }

        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
