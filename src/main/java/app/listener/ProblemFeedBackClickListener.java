/*
 * Click handler that opens AllTextActivity. The bean's content is passed in the "content" extra,
 * so the full text is shown there.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.AllTextActivity;
import com.example.stk.ProblemFeedBackActivity;

public class ProblemFeedBackClickListener implements View.OnClickListener {
    public final TextMeasureListener source;

    public ProblemFeedBackClickListener(TextMeasureListener textMeasureListener) {
        this.source = textMeasureListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any exception while building or starting the intent is printed, and the click then does
        // nothing.
        try {
            intent = new Intent(source.outerHolder.activity, AllTextActivity.class);
            intent.putExtra("content", source.bean.getContent());
            source.outerHolder.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
