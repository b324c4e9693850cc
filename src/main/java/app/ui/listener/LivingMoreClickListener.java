package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.example.stk.LivingActivity;

/**
 * "More" of BookInfoBaseActivity's live-lesson section: opens the live room of this product.
 */
public class LivingMoreClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;

    public LivingMoreClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BookInfoBaseActivity.getHostActivity(activity), LivingActivity.class);
        intent.putExtra("living_status", activity.livingResult);
        BookInfoBaseActivity.getHostActivity(activity).startActivity(intent);
    }
}
