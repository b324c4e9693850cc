/*
 * Hides the feedback screen's keyboard panel and then the soft input of its content edit box,
 * reaching the activity through the adapter held by the touch listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.util.ToolsUtil;

public class FeedbackHideRunnable implements Runnable {

        public FeedbackHideRunnable(FeedbackTouchListener a) {
            this.holder = a;
        }

        @Override
        public void run() {
            ProblemFeedBackActivity.getKeyboardLayout(holder.holder.activity).setVisibility(View.GONE);
            // 收起软键盘
            ToolsUtil.hideSoftInput(holder.holder.activity, ProblemFeedBackActivity.getContentEdit(holder.holder.activity));
        }

		public final FeedbackTouchListener holder;
	}
