/*
 * Touch listener for the feedback list: while the keyboard panel is visible, it posts a
 * FeedbackHideRunnable on the content edit box to close the panel and the keyboard.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackTouchListener implements View.OnTouchListener {

        public FeedbackTouchListener(ProblemFeedBackActivity.SpeakAdapter a) {
            this.holder = a;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // 当键盘打开的时候，点击列表隐藏键盘
            if (ProblemFeedBackActivity.getKeyboardLayout(holder.activity).getVisibility() == View.VISIBLE) {
                // Posting to the edit box's queue runs the hide after the current touch has been
                // dispatched.
                ProblemFeedBackActivity.getContentEdit(holder.activity).post(new FeedbackHideRunnable(this));
                // Both paths return false, so the touch is never consumed and the view's normal
                // touch handling still runs.
                return false;
            }
            return false;
        }

		public final ProblemFeedBackActivity.SpeakAdapter holder;
	}
