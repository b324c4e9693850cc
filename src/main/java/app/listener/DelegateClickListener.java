package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DelegateClickListener implements View.OnClickListener {
    public final QTBookActivity.QTBookPager.QTBookPageHolder holder;
    public DelegateClickListener(QTBookActivity.QTBookPager qtBookPager,
                                 QTBookActivity.QTBookPager.QTBookPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        QTBookActivity.QTBookPager.QTBookPageHolder.getContentView(holder).performClick();
    }
}
