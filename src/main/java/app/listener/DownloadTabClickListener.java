package app.listener;

import android.view.View;

import com.example.stk.DownloadActivity_V2;
import com.shengcai.kqyx.R;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

/**
 * Listener for the tabs of DownloadActivity_V2 (book, gift, paper, video).
 *
 * <p>The paper tab opens the order page at ApiConstants.bookHost/buyer/orderForMobile.aspx.
 * The other tabs become the selected tab, the list is scrolled to the top
 * and the list of that tab is loaded.
 */
public class DownloadTabClickListener implements View.OnClickListener {
	public final DownloadActivity_V2 activity;
	public DownloadTabClickListener(DownloadActivity_V2 v) {
		this.activity = v;
	}
	@Override
	public void onClick(View view) {
		// Early exit: already on this tab
		if (view.getId() == DownloadActivity_V2.getSelectedTab(this.activity)) {
			return;
		}

		// Scroll to top
		DownloadActivity_V2.getListView(this.activity).scrollToPosition(0);

		// Book, gift and video first become the selected tab, because loadTabList is given the
		// selected tab. The paper tab only opens a web page and leaves the selection unchanged.
		// The list is still scrolled to the top before that.
		switch (view.getId()) {
		case R.id.ll_tab_book:
			DownloadActivity_V2.selectTab(this.activity, view.getId());
			DownloadActivity_V2.requestTabList(this.activity, DownloadActivity_V2.getSelectedTab(this.activity));
			break;
		case R.id.ll_tab_gift:
			DownloadActivity_V2.selectTab(this.activity, view.getId());
			DownloadActivity_V2.requestTabList(this.activity, DownloadActivity_V2.getSelectedTab(this.activity));
			break;
		case R.id.ll_tab_paper:
			// Paper tab: open the order page
			DisplayUtil.openWebPage(this.activity.activity, ApiConstants.bookHost + "/buyer/orderForMobile.aspx", "图书订单");
			break;
		case R.id.ll_tab_video:
			DownloadActivity_V2.selectTab(this.activity, view.getId());
			DownloadActivity_V2.requestTabList(this.activity, DownloadActivity_V2.getSelectedTab(this.activity));
			break;
		default:
			break;
		}
	}
}
