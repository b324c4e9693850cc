/*
 * Dialog button handler that finishes the current paper through the activity's presenter, cast to
 * BasePaperPresenter2, and then dismisses the activity's current dialog.
 */
package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

import app.exam.paper.BasePaperPresenter2;

public class PaperSubmitClickListener2 implements View.OnClickListener {

        public PaperSubmitClickListener2(PaperActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(View v) {
            // If the cast or finishPaper throws, the dialog stays open and the exception is only
            // printed.
            try {
                ((BasePaperPresenter2) activity.presenter).finishPaper();
                activity.currentDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    	public final PaperActivity activity;
    }
