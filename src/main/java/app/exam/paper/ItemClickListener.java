/*
 * Click handler bound to one child row. It asks the adapter for the count of the row's paperId
 * and, only when that is positive, sends the paperId to the adapter's listener. Any exception,
 * such as a null listener, is printed and dropped.
 */
package app.exam.paper;

import android.view.View;

import app.exam.model.CategoryBean;

/**
 * 功能：列表项点击事件
 */
public class ItemClickListener implements View.OnClickListener {
    private final ExpandableQuestionAdapter adapter;
    private final CategoryBean item;

    public ItemClickListener(ExpandableQuestionAdapter adapter, CategoryBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            if (ExpandableQuestionAdapter.getCountFor(adapter,item.paperId)> 0) {
                ExpandableQuestionAdapter.getListener(adapter).onChapterClick(item.paperId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
