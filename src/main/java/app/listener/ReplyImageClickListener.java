/*
 * Opens ImagePreviewActivity for a reply's image grid. On item click it passes the reply's full
 * image list under "list" and the clicked index under "position", then starts the preview with a
 * fade transition.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.ReplyBean;

import java.util.ArrayList;

/** Listener for image clicks in reply list. */
public class ReplyImageClickListener implements AdapterView.OnItemClickListener
{
    public final ProblemFeedBackActivity.ReplyAdapter outer;
    public final ReplyBean replyData;

    public ReplyImageClickListener(ProblemFeedBackActivity.ReplyAdapter outer, ReplyBean replyData)
    {
        this.outer = outer;
        this.replyData = replyData;
    }

    @Override
    public void onItemClick(AdapterView<?> ar, View v, int pos, long id)
    {
        // The list comes from the ReplyBean bound when the listener was created, not from the
        // AdapterView.
        ArrayList<String> equipList = replyData.getImages();
        Intent i = new Intent();
        i.putExtra("list", equipList);
        // pos is the clicked adapter position, so it indexes the same list passed above; tapping
        // the third image sends position 2.
        i.putExtra("position", pos);
        i.setClass(ProblemFeedBackActivity.getActivity(this.outer.activity),
                ImagePreviewActivity.class);
        ProblemFeedBackActivity.getActivity(this.outer.activity)
                .startActivity(i);
        ProblemFeedBackActivity.getActivity(this.outer.activity)
                .overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
