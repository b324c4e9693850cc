/*
 * Handles clicks on one recommended book: the bean is bound when the listener is created and is
 * passed to the owning activity's openBook through the adapter's outer reference.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.tools.bean.BaseBookBean;

public class BookClickListener implements View.OnClickListener {
	private final BookInfoBaseActivity.RecommendAdapter outer;
	private final BaseBookBean bean;

	public BookClickListener(BookInfoBaseActivity.RecommendAdapter outer, BaseBookBean bean) {
		this.outer = outer;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		outer.outer.openBook(bean);
	}
}
