/*
 * When run, asks PaperAnswerCardActivity to build its answer cards for the activity given to the
 * constructor.
 */
package app.listener;

import com.example.stk.PaperAnswerCardActivity;

public class AnswerCardRunnable implements Runnable {
        public AnswerCardRunnable(PaperAnswerCardActivity a) {
            this.activity = a;
        }

        @Override
        public void run() {
            PaperAnswerCardActivity.runBuildCards(activity);
        }

		public final PaperAnswerCardActivity activity;
	}
