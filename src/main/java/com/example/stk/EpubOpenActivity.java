/*
 * Opens an epub from the bookId and bookDir extras. A missing dir shows a message and closes the
 * screen; a non-empty stored JSON field under bookId opens the book's detail page instead and
 * closes. Otherwise the book state is reset, the window goes translucent and fullscreen, and
 * EpubOpenRunnable is posted 10 ms later on a view. A result with request code 19 is passed, with
 * its code and data, to EpubOpenTask on the UI thread.
 */
package com.example.stk;

import app.listener.EpubOpenRunnable;
import app.listener.EpubOpenTask;
import app.common.DisplayUtil;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.shengcai.kqyx.R;

public class EpubOpenActivity extends BasePermissionActivity {
    public Activity activity;
    public Intent intent;

    public static Activity getActivity(com.example.stk.EpubOpenActivity epubOpenActivity) {
        return epubOpenActivity.activity;
    }

    public static Intent getIntent(com.example.stk.EpubOpenActivity epubOpenActivity) {
        return epubOpenActivity.intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_epub);
        activity = this;

        intent = getIntent();
        String bookId = intent.getStringExtra("bookId");
        String dir = intent.getStringExtra("bookDir");
        if (TextUtils.isEmpty(dir)) {
            DialogHelper.showMessage(activity, "目录不存在");
            activity.finish();
            return;
        }
        String OPENEPUB = PrefsStore.getJsonField((Context) activity, bookId);
        if (!TextUtils.isEmpty(OPENEPUB)) {
            DisplayUtil.openBookDetail(activity, bookId);
            activity.finish();
            return;
        }
        intent.putExtra("bookDir", dir);
        BookHelper.resetBook(activity, dir, bookId);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = findViewById(R.id.v_open_epub);
        // Posting through the view delays the open until after onCreate returns and runs it on the
        // UI thread.
        view.postDelayed(new EpubOpenRunnable(this), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == 19) {
            activity.runOnUiThread(new EpubOpenTask(this, resultCode, data));
        }
    }
}
