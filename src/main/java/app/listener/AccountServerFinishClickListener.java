/*
 * Click handler that closes the AccountServerActivity it was built with. Any click on the attached
 * view calls finish on that activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.AccountServerActivity;

public class AccountServerFinishClickListener implements View.OnClickListener {
    public final AccountServerActivity activity;

    public AccountServerFinishClickListener(AccountServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
