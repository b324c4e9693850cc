/*
 * On a successful favorite request, marks the collect icon selected, sets its label to the
 * collected text, and hands the collect layout's clicks to the activity's tab click listener.
 */
package app.listener;

import android.widget.TextView;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;
import com.shengcai.kqyx.R;

public class FavoriteResponseListener implements Response.Listener<String> {
        public FavoriteResponseListener(AddCollectionClickListener a) {
            this.holder = a;
        }

        @Override
        public void onResponse(String response) {
            // The response body is not inspected; any success response leads to the collected
            // state.
            holder.activity.collectLayout.findViewById(R.id.iv_collect).setSelected(true);
            ((TextView) holder.activity.collectLayout.findViewById(R.id.tv_collect)).setText("已收藏");
            holder.activity.collectLayout.setOnClickListener(holder.activity.tabClickListener);
            return;
        }

		public final AddCollectionClickListener holder;
}
