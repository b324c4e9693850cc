/*
 * Gift-receive callback for ElveRenParentView that keeps the BookInfoActivity it was created for
 * in a final field.
 */
package app.listener;

import com.example.stk.BookInfoActivity;
import com.tools.custom_view.ElveRenParentView;

public class BookInfoGiftListener implements ElveRenParentView.GiftReceiveCallback {
	public final BookInfoActivity activity;

	public BookInfoGiftListener(BookInfoActivity activity) {
		this.activity = activity;
	}

}
