/*
 * Builds the account service screen from activity_account and wires two taps to listener classes
 * that receive this activity. The back icon in the shared top bar goes to
 * AccountServerFinishClickListener, and the cancellation row goes to
 * AccountServerWebClickListener. The static getActivity lets those classes reach the stored
 * activity reference.
 */
package com.example.stk;

import app.listener.AccountServerFinishClickListener;
import app.listener.AccountServerWebClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

public class AccountServerActivity extends BasePermissionActivity {

    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here so that getActivity returns this screen; the field stays null until
        // onCreate has run.
        activity = this;
        setContentView(R.layout.activity_account);

        View top_view = findViewById(R.id.top_view);
        TextView top_title = (TextView) top_view.findViewById(R.id.top_title);
        top_title.setText("");
        ImageView iv_top_left = (ImageView) top_view.findViewById(R.id.iv_top_left);
        iv_top_left.setVisibility(View.VISIBLE);
        iv_top_left.setOnClickListener(new AccountServerFinishClickListener(this));
        top_view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);

        View rl_cancellation = findViewById(R.id.rl_cancellation); //账号注销
        rl_cancellation.setOnClickListener(new AccountServerWebClickListener(this));
    }

    /**
     * Static bridge that returns the stored reference rather than the argument itself, so it
     * yields null if called before onCreate.
     */
    public static Activity getActivity(com.example.stk.AccountServerActivity accountServerActivity) {
        return accountServerActivity.activity;
    }

}
