/*
 * Hosts a PracticeFragment for one question bank, with the title taken from questionName in the
 * "bundle" extra. onCreate records the open time and whether the local "background_toast" value is
 * empty. On back press, ToolsUtil.checkAppraiseDialog gets the open time and may take over the
 * press, presumably with a rating prompt. Results for request codes 54 and 55 both close the
 * activity, and code 54 also updates the stored value and may thank the user.
 */
package com.example.stk;

import app.exam.sync.PracticeFragment;
import app.listener.DoTiKuExitClickListener;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * 题库
 */

public class DoTiKuActivity extends FragmentActivity {
    /**
     * Hosts the PracticeFragment page for one question bank, and shows a rating prompt on back
     * press.
     */
    public Activity activity;
    /**
     * Set once in onCreate. It is passed to checkAppraiseDialog and exposed through getExamState.
     */
    public long startTime;
    /**
     * True when "background_toast" is missing or empty at launch.
     */
    public boolean firstRun;

    public static Activity getActivity(com.example.stk.DoTiKuActivity doTiKuActivity) {
        return doTiKuActivity.activity;
    }

    public static long getExamState(com.example.stk.DoTiKuActivity doTiKuActivity) {
        return doTiKuActivity.startTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 54 || requestCode == 55) {
            try {
                if (requestCode == 54) {
                    // Writes an empty value when firstRun was true and "1" otherwise. The
                    // thank-you message appears only for RESULT_OK.
                    PrefsStore.putLocalJson(this, "background_toast", firstRun ? "" : "1");
                    if (resultCode == RESULT_OK) {
                        DialogHelper.showMessage(this, "感谢您的支持，您的认可就是我们最大的动力！");
                    }
                }
                // Both request codes finish the screen whatever the resultCode.
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result means the back press was handled, so the activity stays open.
        if (ToolsUtil.checkAppraiseDialog(this, startTime)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        new LoadingDialog(activity);
        ToolsUtil.setStatusBarColorWithLuminance(this.getWindow(), Color.WHITE);
        setContentView(R.layout.activity_dotiku);
        //题库名称
        Intent intent1 = getIntent();
        // The Intent must carry a "bundle" extra; without it this line throws inside onCreate.
        String year = intent1.getBundleExtra("bundle").getString("questionName");
        startTime = System.currentTimeMillis();
        firstRun = TextUtils.isEmpty(PrefsStore.getLocalJson((Context) activity, "background_toast"));
        View topView = findViewById(R.id.top_view);
        ((TextView) topView.findViewById(R.id.top_title)).setText(year + "");
        ImageView top_left = (ImageView) topView.findViewById(R.id.iv_top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(new DoTiKuExitClickListener(this));
        topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        PracticeFragment book = new PracticeFragment();
        fragmentTransaction.replace(R.id.realtabcontent, book);
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
