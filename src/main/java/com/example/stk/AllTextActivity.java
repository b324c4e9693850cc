/*
 * Shows a full-text page: the string in the "content" intent extra is rendered as HTML with links
 * into tv_content. The top bar shows its back icon, which is wired to BackClickListener.
 */
package com.example.stk;

import app.page.listener.BackClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * 功能描述：查看全文
 */
public class AllTextActivity extends BasePermissionActivity {

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alltext);
        // Set before the text is rendered, because fromHtmlWithLinks below receives this field as
        // its context.
        activity = this;
        View top_view = findViewById(R.id.top_view);
        TextView top_title = (TextView) top_view.findViewById(R.id.top_title);
        top_title.setText("");
        top_view.findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
        top_view.findViewById(R.id.iv_top_left).setOnClickListener(new BackClickListener(this));
        top_view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        String content = getIntent().getStringExtra("content");

        TextView tv_content = (TextView) findViewById(R.id.tv_content);

        // An empty string skips rendering, so tv_content keeps whatever text the layout gives it.
        if (!content.isEmpty()) {
            tv_content.setText(ToolsUtil.fromHtmlWithLinks(activity, content));
        }
    }


}
