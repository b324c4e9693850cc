/*
 * Closes the book screen when the attached view is clicked.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class FinishClickListener3 implements View.OnClickListener {

    public final QTBookActivity activity;

    public FinishClickListener3(QTBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
