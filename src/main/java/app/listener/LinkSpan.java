/*
 * Styles a span of reply text in ProblemFeedBackActivity's reply list like a link, with the
 * blue_name colour, no underline and no shadow. Tapping it does nothing.
 */
package app.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;

public class LinkSpan extends ClickableSpan
{
    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        // super.updateDrawState applies the default link colour and underline first, so the lines
        // after it override both.
        ds.setColor(ProblemFeedBackActivity.getActivity(holder.activity)
                .getResources().getColor(R.color.blue_name));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget)
    {
        // no-op
    }

    public final ProblemFeedBackActivity.ReplyAdapter holder;

    public LinkSpan(ProblemFeedBackActivity.ReplyAdapter replyAdapter)
    {
        super();
        this.holder = replyAdapter;
    }
}
