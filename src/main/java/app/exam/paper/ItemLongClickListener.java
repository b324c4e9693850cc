/*
 * Long-click handler for one child row that passes the whole item to the adapter's listener when
 * the row's paperId has a positive count.
 */
package app.exam.paper;

import android.view.View;

import app.exam.model.CategoryBean;

/**
 * 功能：列表项长时间点击事件
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    private final ExpandableQuestionAdapter adapter;
    private final CategoryBean item;

    public ItemLongClickListener(ExpandableQuestionAdapter adapter, CategoryBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false on both paths, so the long press is never reported as consumed.
        if (ExpandableQuestionAdapter.getCountFor(adapter,item.paperId)> 0) {
            ExpandableQuestionAdapter.getListener(adapter).onQuestionLongPress(item);
            return false;
        }
        return false;
    }
}
