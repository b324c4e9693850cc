/*
 * Click listener in the book detail list that opens the VIP page through DisplayUtil.openVipPage,
 * passing "year" and the fixed argument 23.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import com.example.stk.QTBookActivity;

public class QTBookYearClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;

    public QTBookYearClickListener(QTBookActivity.DetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.openVipPage(QTBookActivity.getActivity(adapter.activity), "year", 23);
    }
}
