/*
 * Click handler that opens BookWebActivity on ApiConstants.cancellationUrl. It passes a fixed
 * title and sets the "forbidShare" extra to true. Both the intent's context and the startActivity
 * call use the host activity returned by AccountServerActivity.getActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.AccountServerActivity;
import com.example.stk.BookWebActivity;

import app.reader.ui.ApiConstants;

public class AccountServerWebClickListener implements View.OnClickListener {
    public final AccountServerActivity activity;

    public AccountServerWebClickListener(AccountServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(AccountServerActivity.getActivity(this.activity), BookWebActivity.class);
        intent.putExtra("url", ApiConstants.cancellationUrl);
        intent.putExtra("title", "注销账号");
        intent.putExtra("forbidShare", true);
        AccountServerActivity.getActivity(this.activity).startActivity(intent);
    }
}
