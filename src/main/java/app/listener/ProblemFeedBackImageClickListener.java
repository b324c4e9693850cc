/*
 * Opens ImagePreviewActivity for a reply's image with fade transitions, passing a one-item list
 * and a start position of 0.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.ReplyBean;

import java.util.ArrayList;

public class ProblemFeedBackImageClickListener implements View.OnClickListener {
    public final ReplyBean bean;
    public final ProblemFeedBackActivity.ReplyAdapter owner;

    public ProblemFeedBackImageClickListener(ProblemFeedBackActivity.ReplyAdapter owner, ReplyBean replyBean) {
        this.owner = owner;
        this.bean = replyBean;
    }

    @Override
    public void onClick(View view) {
        // Only the first images entry is used, and of it only the text before the first comma,
        // e.g. "a.jpg,b.jpg" yields "a.jpg". The images list must have at least one entry.
        String[] split = this.bean.getImages().get(0).split(",");
        Intent intent = new Intent();
        ArrayList arrayList = new ArrayList();
        arrayList.add(split[0]);
        // The list travels as a Serializable ArrayList holding a single path.
        intent.putExtra("list", arrayList);
        intent.putExtra("position", 0);
        intent.setClass(ProblemFeedBackActivity.getActivity(this.owner.activity), ImagePreviewActivity.class);
        ProblemFeedBackActivity.getActivity(this.owner.activity).startActivity(intent);
        // overridePendingTransition is called right after startActivity, where it sets that
        // launch's animations.
        ProblemFeedBackActivity.getActivity(this.owner.activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
