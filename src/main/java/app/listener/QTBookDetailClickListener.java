/*
 * Opens a book's detail page on tap through DisplayUtil.openWebPage, passing the book name along
 * with the page address.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

import app.reader.ui.ApiConstants;
import app.common.DisplayUtil;

public class QTBookDetailClickListener implements View.OnClickListener {
	public final QTBookActivity.DetailAdapter holder;
	public final ChildEntity entity;

	public QTBookDetailClickListener(QTBookActivity.DetailAdapter a_, ChildEntity entity) {
		holder = a_;
		this.entity = entity;
	}
	@Override
	public void onClick(View v) {

		// The ids go into the query as they are. Book 12 in package 5 gives
		// /EBooks/EBookDetails.aspx?id=12&packageId=5 after the host.
		String mPageUrl = ApiConstants.eHost + "/EBooks/EBookDetails.aspx?id="
						+ entity.book.getId() + "&packageId="
						+ QTBookActivity.getBookId(holder.activity);

		DisplayUtil.openWebPage(QTBookActivity.getActivity(holder.activity),
				mPageUrl, entity.book.getName());
	}
}
