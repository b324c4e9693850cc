/*
 * Click handler for the scroll, slide and curl mode buttons, which map to pageTransition 0, 1 and
 * 2. Each branch highlights its tab and re-applies the transition behind a loading message only
 * when the switch needs it. It also shows or hides the flip view and records the new value. The
 * config is then saved to preferences unless isAppMakerPlat is true.
 */
package app.reader.online;

import android.os.Build;
import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

import app.reader.menu.LoadingView;
import app.reader.menu.ShowLoadingTask;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PageModeClickListener implements View.OnClickListener {
	public final EpubReaderOnlineSubChapter chapter;
	public PageModeClickListener(EpubReaderOnlineSubChapter chapter) {
		this.chapter = chapter;
	}
	@Override
	public void onClick(View v) {
		// tag 为 true 时不处理点击
		if (v.getTag() != null && (Boolean) v.getTag()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_cb_scroll:
			chapter.selectTab(0, EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight);
			// Leaving slide or curl for scroll needs applyPageTransition; a repeated tap on scroll
			// skips it.
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition != 0) {
				LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(chapter);
				loadingView.root.post(new ShowLoadingTask(loadingView, "正在切换翻页模式..."));
				EpubReaderOnlineSubChapter.applyPageTransition(chapter, 0);
			}
			EpubReaderOnlineSubChapter.getPageFlipView(chapter).hide();
			// pageTransition is written only after applyPageTransition, so during that call the
			// config still holds the old mode.
			EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition = 0;
			
			break;
		case R.id.ll_cb_curl:
			// On API 19 and below curl is refused. A dialog offers the device-info settings or
			// dismissal, and the early return leaves the config and saved settings unchanged.
			if (Build.VERSION.SDK_INT <= 19) {
				EpubReaderOnlineSubChapter.setActiveDialog(chapter, DialogHelper.showAlertWithListeners(
						EpubReaderOnlineSubChapter.getActivity(chapter),
						"温馨提示", "仿真模式比较消耗手机性能，\n您的手机系统版本过低，\n需要升级才能支持仿真模式。",
						"去升级", "我知道了",
						new SettingsClickListener(this),
						new DismissClickListener2(this)));
				return;
			}
			chapter.selectTab(2, EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight);
			// From scroll the transition is rebuilt; from slide or curl the flip view is just
			// given the current item's page numbers.
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition == 0) {
				LoadingView loadingView =EpubReaderOnlineSubChapter.getLoadingPanel(chapter);
				loadingView.root.post(new ShowLoadingTask(loadingView, "正在切换翻页模式..."));
				EpubReaderOnlineSubChapter.applyPageTransition(chapter, 2);
			} else {
				// 当前页数
				int cp = Math.round(EpubReaderOnlineSubChapter.getCurrentItem(chapter).getScrollX() / EpubReaderOnlineSubChapter.getFontScale2(chapter) + 1);
				// 总页数
				int tp = Math.round(EpubReaderOnlineSubChapter.getCurrentItem(chapter).getTotalW() / EpubReaderOnlineSubChapter.getFontScale2(chapter));
				// 设置仿真翻页的当前页
				EpubReaderOnlineSubChapter.getPageFlipView(chapter).setPageNumbers(
						EpubReaderOnlineSubChapter.getCurrentItem(chapter).getChapIndex(), cp, tp);
				// Page numbers come from pixel offsets: scrollX 1440 with fontScale2 720 gives
				// page 3, and width 3600 gives 5 pages. startRefresh(false) then redraws from
				// there.
				EpubReaderOnlineSubChapter.getPageFlipView(chapter).startRefresh(false);
			}
			EpubReaderOnlineSubChapter.getPageFlipView(chapter).show();
			EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition = 2;
			// The help overlay appears while the isEpubFirstSet preference is still empty.
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter) != null
					&& PrefsStore.isDefaultPrefEmpty(EpubReaderOnlineSubChapter.getActivity(chapter), "isEpubFirstSet")) {
				EpubReaderOnlineSubChapter.getHelpOverlay(chapter).showEpubHelp();
			}
			chapter.resetLoadingView();
			break;
		case R.id.ll_cb_slide:
			chapter.selectTab(1, EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight);
			// Slide re-applies the transition only when coming from scroll; from curl, hiding the
			// flip view is enough.
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition == 0) {
				LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(chapter);
				loadingView.root.post(new ShowLoadingTask(loadingView, "正在切换翻页模式..."));
				EpubReaderOnlineSubChapter.applyPageTransition(chapter, 1);
			}
			EpubReaderOnlineSubChapter.getPageFlipView(chapter).hide();
			EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition = 1;
			if (EpubReaderOnlineSubChapter.getPageConfig(chapter) != null
					&& PrefsStore.isDefaultPrefEmpty(EpubReaderOnlineSubChapter.getActivity(chapter), "isEpubFirstSet")) {
				EpubReaderOnlineSubChapter.getHelpOverlay(chapter).showEpubHelp();
			}
			break;
		}
		if (!EpubReaderOnlineSubChapter.isAppMakerPlat(chapter))
			PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(chapter),
					PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(chapter)), EpubReaderOnlineSubChapter.getPageConfig(chapter));
	}
}
