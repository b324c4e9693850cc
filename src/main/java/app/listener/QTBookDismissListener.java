/*
 * Click handler that dismisses the dialog the question-bank book activity is showing, reached
 * through the owner of the wrapping clear-cache listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

/**
 * 题库书籍关闭监听器
 */
public class QTBookDismissListener implements View.OnClickListener {

    public final ConfirmClearCacheClickListener wrapper;

    /**
     * @param wrapper：包装实例
     */
    public QTBookDismissListener(ConfirmClearCacheClickListener wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        QTBookActivity.getShownDialog(wrapper.owner.activity).dismiss();
    }
}
