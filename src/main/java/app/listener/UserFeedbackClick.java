/*
 * Click listener whose only job is to call UserFeedbackActivity.submitFeedback for the activity it
 * holds.
 */
package app.listener;

import android.view.View;

import com.example.stk.UserFeedbackActivity;

public class UserFeedbackClick implements View.OnClickListener {
    public UserFeedbackClick(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    public final UserFeedbackActivity activity;

    @Override
    public void onClick(View v) {
        UserFeedbackActivity.submitFeedback(activity);
    }
}
