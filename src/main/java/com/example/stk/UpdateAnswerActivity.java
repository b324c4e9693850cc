/*
 * Lets the user write or edit the text of an answer identified by the "id", "content" and "index"
 * extras, showing the existing HTML content as rendered text with a count out of 2000. onCreate
 * fills the views, picks the title by whether content was passed, and hands the activity to
 * listener objects for back, clear, submit and text changes. The keyboard is raised by a focus
 * task posted 200 ms after creation.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.listener.CharCountTextWatcher;
import app.listener.FocusKeyboardTask;
import app.view.listener.SubmitClickListener;
import app.listener.UpdateAnswerClearClickListener;
import app.listener.UpdateAnswerFinishClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

/**
 * 修改答案界面
 */
public class UpdateAnswerActivity extends BasePermissionActivity {

    public EditText contentEditText;
    public TextView clearButton;
    public TextView countView;
    public Activity activity;
    public String answerId;
    public String answerContent;
    /**
     * -1 when the "index" extra is absent.
     */
    public int answerIndex;

    public static Activity getActivity(com.example.stk.UpdateAnswerActivity updateAnswerActivity) {
        return updateAnswerActivity.activity;
    }

    public static TextView getClearButton(com.example.stk.UpdateAnswerActivity updateAnswerActivity) {
        return updateAnswerActivity.clearButton;
    }

    public static EditText getContentEditText(com.example.stk.UpdateAnswerActivity updateAnswerActivity) {
        return updateAnswerActivity.contentEditText;
    }

    public static TextView getCountView(com.example.stk.UpdateAnswerActivity updateAnswerActivity) {
        return updateAnswerActivity.countView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_update_answer);

        answerId = getIntent().getStringExtra("id");
        // HTML markup, rendered with Html.fromHtml before editing.
        answerContent = getIntent().getStringExtra("content");//富文本格式
        answerIndex = getIntent().getIntExtra("index", -1);

        View topView = findViewById(R.id.top_view);

        TextView tiilteView = (TextView) topView.findViewById(R.id.top_title);
        tiilteView.setText("填写答案");
        // The title switches from "填写答案" to "修改答案" only when content was passed in.
        if (!TextUtils.isEmpty(answerContent)) {
            tiilteView.setText("修改答案");
        }
        ImageView topLeftIcon = (ImageView) topView.findViewById(R.id.iv_top_left);
        topLeftIcon.setVisibility(View.VISIBLE);
        topLeftIcon.setOnClickListener(new UpdateAnswerFinishClickListener(this));
        topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        clearButton = (TextView) topView.findViewById(R.id.tv_top_right);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        // Grey while there is no content; the red color is set below only when content was passed
        // in.
        clearButton.setTextColor(0xff999999);
        clearButton.setOnClickListener(new UpdateAnswerClearClickListener(this));


        contentEditText = (EditText) findViewById(R.id.et_sign_content);
        countView = (TextView) findViewById(R.id.txt_count);

        // Caps the editor's height at 240 dp.
        contentEditText.setMaxHeight(DisplayUtil.dpToPx(activity, 240.0F));

        if (!TextUtils.isEmpty(answerContent)) {
            contentEditText.setText(Html.fromHtml(answerContent));
            // The caret goes to the end, and the count uses the rendered length, not the markup
            // length; for example "<b>ab</b>" gives "2/2000".
            contentEditText.setSelection(Html.fromHtml(answerContent).length());
            countView.setText(Html.fromHtml(answerContent).length() + "/2000");
            clearButton.setTextColor(0xffdb3434);
        }


        //先自动弹出键盘
        contentEditText.postDelayed(new FocusKeyboardTask(this), 200L);
        contentEditText.addTextChangedListener(new CharCountTextWatcher(this));

        findViewById(R.id.tv_sure).setOnClickListener(new SubmitClickListener(this));
    }
}
