/*
 * Handles the response to the request that removes a collection by putting the collect control
 * back into its not-collected state.
 */
package app.listener;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;
import app.ui.listener.TabClickListener;
import com.shengcai.kqyx.R;

public class CollectStateResponseListener implements Response.Listener<String> {
	public final TabClickListener owner;
	public CollectStateResponseListener(TabClickListener sa) {
        this.owner = sa;
    }
	@Override
	public void onResponse(String response) {
        // The response body is not inspected. Any successful response unselects the icon and
        // restores the label. It also reattaches collectClickListener, so the next tap adds the
        // book again.
        View name = this.owner.activity.collectLayout.findViewById(R.id.iv_collect);
		name.setSelected(false);
		TextView title = this.owner.activity.collectLayout.findViewById(R.id.tv_collect);
		title.setText("收藏");
        this.owner.activity.collectLayout.setOnClickListener(this.owner.activity.collectClickListener);
	}
}
