package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.BookInfoBaseActivity;
import com.example.stk.LivingActivity;

/**
 * Row of BookInfoBaseActivity's live-lesson list: opens that live lesson.
 */
public class LivingItemClickListener implements AdapterView.OnItemClickListener {
    public final BookInfoBaseActivity activity;

    public LivingItemClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(BookInfoBaseActivity.getHostActivity(activity), LivingActivity.class);
        intent.putExtra("living_status", activity.livingAdapter.items.get(position));
        BookInfoBaseActivity.getHostActivity(activity).startActivity(intent);
    }
}
