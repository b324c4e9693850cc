package app.feedback.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;

import java.util.ArrayList;

/**
 * Tap on a thread's single picture: opens it in the image viewer (the entry is "url,..." so the
 * part before the first comma is the address).
 */
public class ImageViewClickListener implements View.OnClickListener {
    public final ProblemFeedBackActivity.SpeakAdapter adapter;
    public final FriendSpeakBean speak;

    public ImageViewClickListener(ProblemFeedBackActivity.SpeakAdapter adapter, FriendSpeakBean speak) {
        this.adapter = adapter;
        this.speak = speak;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(speak.getImages().get(0).split(",")[0]);
        Intent intent = new Intent();
        intent.putExtra("list", list);
        intent.putExtra("position", 0);
        intent.setClass(adapter.activity, ImagePreviewActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
