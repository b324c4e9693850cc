package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

import app.common.DisplayUtil;

/**
 * "查看详情" of a question-bank row in QTBookActivity: shows the bank's introduction as a text page.
 */
public class ZhentiDetailClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final ChildEntity entity;

    public ZhentiDetailClickListener(QTBookActivity.DetailAdapter adapter, ChildEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(entity.item.info)) {
            DisplayUtil.showTextPage(QTBookActivity.getActivity(adapter.activity), entity.item.info, "简介");
        }
    }
}
