package com.solbeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.reader.adapter.BookmarkAdapter;
import app.reader.adapter.SearchResultAdapter;
import app.reader.adapter.TocAdapter;
import app.reader.data.ReaderDataHelper;
import app.reader.menu.BgMusicPlayer;
import app.reader.menu.SelectionPopup;
import app.reader.online.BookNotePanel;
import app.reader.online.ChapterPageListener;
import app.reader.online.TtsController;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.HistoryEntity;

/**
 * Reader layout that holds the page view and its bars, menus, catalog and search panels. The
 * fields are public so the static accessors below and listeners built with this instance can reach
 * them.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {
	/**
	 * Static, so every instance shares it. Only the day branch of setThemeMode uses it, as the
	 * background of contentView2.
	 */
	public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");

	// ==================== Views ====================
	public LinearLayout bottomBarLayout;
	public View bottomPanel;
	public LinearLayout bottomLayout;
	public LinearLayout fontSizeLayout;
	public View bottomPanelBackground;
	public LinearLayout chapterInfoLayout;
	public LinearLayout curlButton;
	public View readerInfoView;
	public LinearLayout bottomToolsLayout;
	public TextView pageIndexView;
	public LinearLayout navigationLayout;
	public TextView batteryText;
	public ImageView brightnessButton;
	public LinearLayout landOriButton;
	public TextView chapterNameView;
	public ImageView landOriIcon;
	public CatalogView catalogView;
	public View animatedView;
	public ImageView textSizeDownIcon;
	public ImageView textSizeUpIcon;
	public TextView fontSizeLabel;
	public TextView chineseConvertView;
	public ListView catalogList;
	public TextView catalogTab;
	public TextView bookmarkTab;
	public TocAdapter chapterAdapter;
	public SeekBar brightnessSeek;
	public View moreMenuContentView;
	public BookmarkAdapter cacheState;
	public BgMusicPlayer jsBridge;
	public ListView bookmarkList;
	public View contentView;
	public LinearLayout moreLayout;
	public View bottomBarView;
	public LinearLayout livingButton;
	public LinearLayout buttonContainer;
	public View floatingView;
	public TtsController bookmarkListener;
	public SelectionPopup dialogHelper;
	public float touchStartX;
	public View contentView2;
	public BookNotePanel bookmarkView;
	public float touchStartY;
	public View overlayView;
	public EditText searchEdit;
	public Dialog dialog;
	public TextView cancelSearchView;
	public View bottomBarBackground2;
	public TextView nearSearchTab;
	public TextView allSearchTab;
	public ImageButton backButton2;
	public ImageView addShelfButton;
	public ImageButton searchButton;
	public ImageView bookmarkIcon;
	public boolean appMakerPlat;
	public ImageButton shareButton;
	public ImageView moreButton;
	public String bookTitle;
	public ImageButton bookmarkButton2;
	public BookBean book;
	public ImageButton readModeButton;
	public String bookId;
	public TextView buyButton;
	public int currentPageIndex;
	public Activity activity;
	public TextView batteryText2;
	public HistoryEntity history;
	public TextView chapterPercentText;
	public ListView searchResultList;
	public String aesToken;
	public TextView chapterCountText;
	public SearchResultAdapter noteAdapter;
	public TextView chapTitleView;
	public int requestCount;
	public TextView headerSubtitle;
	public SeekBar progressBar;
	/**
	 * Field initializers run in declaration order, so this listener is built before the color
	 * fields below and before the constructor body. At that point those colors still hold 0, and
	 * the view fields are null.
	 */
	public EpubReaderItem.ReadViewListener pageListener = new ChapterPageListener(this);

	public Rect[] highlightRects = { new Rect() };
	public Rect[] chapterRects = { new Rect() };

	// Colors
	public int colorWhite = Color.parseColor("#ffffff");
	/**
	 * The alpha byte is 0x88, so this black is about 53% opaque (136/255). It is the day color for
	 * the small info texts.
	 */
	public int colorShadow = Color.parseColor("#88000000");
	public int COLOR_RED_TEXT = Color.parseColor("#ff3e3e");
	public int colorDarkGray = Color.parseColor("#333333");
	public int accentColor = Color.parseColor("#1e466c");
	public int COLOR_BLUE_TEXT = Color.parseColor("#3e6e9c");
	public int colorSlateGray = Color.parseColor("#9ca1a6");
	public int colorGreyText = Color.parseColor("#ababab");
	public int colorDimGray = Color.parseColor("#6e7275");
	public int colorBlack = Color.parseColor("#131313");
	/**
	 * The alpha is 0xEE, about 93% opaque. The day slider background uses the same alpha on white
	 * (0xEEffffff), so both themes match in opacity.
	 */
	public int colorTranslucentBlack = Color.parseColor("#ee000000");
	public int colorCharcoal = Color.parseColor("#343434");
	public int colorNearBlack = Color.parseColor("#101418");
	public int colorMistGray = Color.parseColor("#eeeeee");

	public boolean isLoading;
	public AdapterView.OnItemClickListener bookmarkItemListener;
	public ReaderDataHelper readerDataHelper;
	public PageFlipViewNew pageFlipView;
	public Runnable cleanRunnable;

	// Switches the reader's bars, menus, catalog and search panels between night and day colors.
	private void setThemeMode(boolean nightMode) {
		// Any failure, such as a view that is not inflated yet, aborts the rest of this method.
		// The views after it and every adapter below keep their old theme. Nothing is rethrown.
		try {
			if (nightMode) {
				pageIndexView.setTextColor(colorSlateGray);
				// The time label is looked up by id on every call instead of being held in a
				// field.
				TextView timeText = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
				timeText.setTextColor(colorSlateGray);
				View batteryIcon = readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
				// The battery icon is switched only by its enabled flag, true for night and false
				// for day, and never by an image resource.
				batteryIcon.setEnabled(true);
				batteryText.setTextColor(colorSlateGray);
				chapterNameView.setTextColor(colorSlateGray);
				bottomBarBackground2.setBackgroundColor(colorBlack);
				backButton2.setImageResource(R.drawable.epub_back_new_night);
				buyButton.setTextColor(COLOR_BLUE_TEXT);
				buyButton.setBackgroundResource(R.drawable.button_buy_state_night);
				searchButton.setImageResource(R.drawable.epub_search_new_night);
				shareButton.setImageResource(R.drawable.share_icon_new_night);
				bookmarkButton2.setImageResource(R.drawable.epub_bookmark_new_night);
				readModeButton.setImageResource(R.drawable.readmode_day_new);
				bottomBarView.findViewById(R.id.book_navigateslider_container).setBackgroundColor(colorTranslucentBlack);
				bottomBarView.findViewById(R.id.ll_progress_title_info).setBackgroundResource(R.drawable.bg_corner_d80);
				progressBar.setThumb(activity.getResources().getDrawable(R.drawable.seeek_bar_thum_b_new_night));
				// A newly set progress drawable does not take over the old one's bounds. Copying
				// them keeps the track drawn in place at once instead of waiting for the next
				// layout.
				Rect bondsProgress = progressBar.getProgressDrawable().getBounds();
				progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new_night));
				progressBar.getProgressDrawable().setBounds(bondsProgress);
				bottomBarView.findViewById(R.id.ll_bottom_tools).setBackgroundColor(colorBlack);
				batteryText2.setTextColor(colorSlateGray);
				brightnessButton.setImageResource(R.drawable.ic_btn_undo_night);
				chapterPercentText.setTextColor(COLOR_BLUE_TEXT);
				chapterCountText.setTextColor(COLOR_BLUE_TEXT);
				chapTitleView.setTextColor(colorSlateGray);
				headerSubtitle.setTextColor(colorSlateGray);
				bottomBarView.findViewById(R.id.v_separation_line1).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line2).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line3).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line4).setBackgroundColor(colorCharcoal);
				bottomPanelBackground.setBackgroundColor(colorNearBlack);
				ImageView lightDark = (ImageView) bottomPanel.findViewById(R.id.iv_light_dark);
				lightDark.setImageResource(R.drawable.iv_light_dark_night);
				ImageView lightBright = (ImageView) bottomPanel.findViewById(R.id.iv_light_bright);
				lightBright.setImageResource(R.drawable.iv_light_bright_night);
				brightnessSeek.setThumb(activity.getResources().getDrawable(R.drawable.seeek_bar_thum_b_new_night));
				// The brightness bar needs the same save and restore of bounds as the progress
				// bar.
				Rect bondsBrightness = brightnessSeek.getProgressDrawable().getBounds();
				brightnessSeek.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new_night));
				brightnessSeek.getProgressDrawable().setBounds(bondsBrightness);
				textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down_night);
				textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up_night);
				fontSizeLabel.setTextColor(COLOR_BLUE_TEXT);
				chineseConvertView.setTextColor(colorDimGray);
				bottomPanel.findViewById(R.id.v_setting_line1).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line2).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line3).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line4).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line5).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line6).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line7).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line8).setBackgroundColor(colorCharcoal);
				contentView.setBackgroundResource(R.drawable.epub_bg_more_night);
				moreMenuContentView.findViewById(R.id.v_more_line1).setBackgroundColor(colorCharcoal);
				moreMenuContentView.findViewById(R.id.v_more_line2).setBackgroundColor(colorCharcoal);
				moreMenuContentView.findViewById(R.id.v_more_line3).setBackgroundColor(colorCharcoal);
				catalogView.findViewById(R.id.v_catalog_line1).setBackgroundColor(colorCharcoal);
				animatedView.setBackgroundColor(colorBlack);
				// The tab whose list is showing gets the accent color, blue at night. If the
				// catalog list is hidden, the bookmark tab is treated as active.
				if (catalogList.getVisibility() == View.VISIBLE) {
					catalogTab.setTextColor(COLOR_BLUE_TEXT);
					bookmarkTab.setTextColor(colorSlateGray);
				} else {
					catalogTab.setTextColor(colorSlateGray);
					bookmarkTab.setTextColor(COLOR_BLUE_TEXT);
				}
				// ListView.setDivider resets the divider height to the drawable's own height. The
				// explicit 1 dp height must therefore come after it.
				bookmarkList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_left_night));
				bookmarkList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				contentView2.setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.topBar1Search).setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.ll_search_tab).setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.v_search_line).setBackgroundColor(colorCharcoal);
				// isLoading picks the highlighted search tab. True highlights the "all" tab, false
				// the "near" tab. Keep both branches of this method in step.
				if (isLoading) {
					nearSearchTab.setTextColor(colorSlateGray);
					allSearchTab.setTextColor(COLOR_BLUE_TEXT);
				} else {
					nearSearchTab.setTextColor(COLOR_BLUE_TEXT);
					allSearchTab.setTextColor(colorSlateGray);
				}
				searchEdit.setBackgroundResource(R.drawable.shape_edittext_bg_night);
				searchEdit.setTextColor(colorSlateGray);
				cancelSearchView.setTextColor(COLOR_BLUE_TEXT);
				searchResultList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_null_night));
				searchResultList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				addShelfButton.setImageResource(R.drawable.search_left_night);
				moreButton.setImageResource(R.drawable.search_back_night);
				bookmarkIcon.setImageResource(R.drawable.search_right_night);
				landOriButton.setBackgroundResource(R.drawable.bg_blue_center_stroke);
				landOriIcon.setImageResource(R.drawable.iv_cb_land_ori_night);
			} else {
				// The day branch must touch the same views as the night branch. A view set only in
				// one branch keeps the other theme's look after a switch.
				pageIndexView.setTextColor(colorShadow);
				TextView timeText = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
				timeText.setTextColor(colorShadow);
				View batteryIcon = readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
				batteryIcon.setEnabled(false);
				batteryText.setTextColor(colorShadow);
				chapterNameView.setTextColor(colorShadow);
				bottomBarBackground2.setBackgroundColor(colorWhite);
				backButton2.setImageResource(R.drawable.epub_back_new);
				buyButton.setTextColor(COLOR_RED_TEXT);
				buyButton.setBackgroundResource(R.drawable.button_buy_state);
				searchButton.setImageResource(R.drawable.epub_search_new);
				shareButton.setImageResource(R.drawable.share_icon_new);
				bookmarkButton2.setImageResource(R.drawable.epub_bookmark_new);
				readModeButton.setImageResource(R.drawable.readmode_night_new);
				bottomBarView.findViewById(R.id.book_navigateslider_container).setBackgroundColor(0xEEffffff);
				bottomBarView.findViewById(R.id.ll_progress_title_info).setBackgroundResource(R.drawable.bg_corner_d8f);
				progressBar.setThumb(activity.getResources().getDrawable(R.drawable.thumb_red_round));
				Rect bondsProgress = progressBar.getProgressDrawable().getBounds();
				progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new));
				progressBar.getProgressDrawable().setBounds(bondsProgress);
				bottomBarView.findViewById(R.id.ll_bottom_tools).setBackgroundColor(colorWhite);
				batteryText2.setTextColor(colorShadow);
				brightnessButton.setImageResource(R.drawable.ic_btn_undo);
				chapterPercentText.setTextColor(colorDarkGray);
				chapterCountText.setTextColor(colorDarkGray);
				chapTitleView.setTextColor(colorShadow);
				headerSubtitle.setTextColor(colorShadow);
				bottomBarView.findViewById(R.id.v_separation_line1).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line2).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line3).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line4).setBackgroundColor(colorMistGray);
				bottomPanelBackground.setBackgroundColor(colorWhite);
				ImageView lightDark = (ImageView) bottomPanel.findViewById(R.id.iv_light_dark);
				lightDark.setImageResource(R.drawable.iv_light_dark);
				ImageView lightBright = (ImageView) bottomPanel.findViewById(R.id.iv_light_bright);
				lightBright.setImageResource(R.drawable.iv_light_bright);
				brightnessSeek.setThumb(activity.getResources().getDrawable(R.drawable.thumb_red_round));
				Rect bondsBrightness = brightnessSeek.getProgressDrawable().getBounds();
				brightnessSeek.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new));
				brightnessSeek.getProgressDrawable().setBounds(bondsBrightness);
				textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down);
				textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up);
				fontSizeLabel.setTextColor(COLOR_RED_TEXT);
				chineseConvertView.setTextColor(colorGreyText);
				bottomPanel.findViewById(R.id.v_setting_line1).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line2).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line3).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line4).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line5).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line6).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line7).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line8).setBackgroundColor(colorMistGray);
				contentView.setBackgroundResource(R.drawable.epub_bg_more);
				moreMenuContentView.findViewById(R.id.v_more_line1).setBackgroundColor(colorMistGray);
				moreMenuContentView.findViewById(R.id.v_more_line2).setBackgroundColor(colorMistGray);
				moreMenuContentView.findViewById(R.id.v_more_line3).setBackgroundColor(colorMistGray);
				catalogView.findViewById(R.id.v_catalog_line1).setBackgroundColor(colorMistGray);
				animatedView.setBackgroundColor(colorWhite);
				// Same rule as at night: the visible list's tab gets the accent color, red by day.
				if (catalogList.getVisibility() == View.VISIBLE) {
					catalogTab.setTextColor(COLOR_RED_TEXT);
					bookmarkTab.setTextColor(colorDarkGray);
				} else {
					catalogTab.setTextColor(colorDarkGray);
					bookmarkTab.setTextColor(COLOR_RED_TEXT);
				}
				bookmarkList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_left));
				bookmarkList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				contentView2.setBackgroundColor(COLOR_GRAY_BG);
				floatingView.findViewById(R.id.topBar1Search).setBackgroundColor(colorWhite);
				floatingView.findViewById(R.id.ll_search_tab).setBackgroundColor(colorWhite);
				floatingView.findViewById(R.id.v_search_line).setBackgroundColor(colorMistGray);
				// Same mapping as at night: true highlights the "all" tab.
				if (isLoading) {
					nearSearchTab.setTextColor(colorDarkGray);
					allSearchTab.setTextColor(COLOR_RED_TEXT);
				} else {
					nearSearchTab.setTextColor(COLOR_RED_TEXT);
					allSearchTab.setTextColor(colorDarkGray);
				}
				searchEdit.setBackgroundResource(R.drawable.shape_edittext_bg);
				searchEdit.setTextColor(colorDarkGray);
				cancelSearchView.setTextColor(colorDarkGray);
				searchResultList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_null));
				searchResultList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				addShelfButton.setImageResource(R.drawable.search_left);
				moreButton.setImageResource(R.drawable.search_back);
				bookmarkIcon.setImageResource(R.drawable.search_right);
				landOriButton.setBackgroundResource(R.drawable.bg_grey_center_stroke);
				landOriIcon.setImageResource(R.drawable.iv_cb_land_ori);
			}

			// These shared steps run for both themes, and only when neither branch above threw.
			applyNightMode(bottomBarLayout, nightMode);
			applyNightMode(bottomLayout, nightMode);
			applyNightMode(fontSizeLayout, nightMode);
			applyNightMode(chapterInfoLayout, nightMode);
			// Each tab-style view passes its own tag along with it, so that tag must be set before
			// the theme is applied.
			applyTabStyle(curlButton, curlButton.getTag(), nightMode);
			applyTabStyle(bottomToolsLayout, bottomToolsLayout.getTag(), nightMode);
			applyTabStyle(navigationLayout, navigationLayout.getTag(), nightMode);
			applyNightMode(moreLayout, nightMode);
			applyNightMode(livingButton, nightMode);
			applyNightMode(buttonContainer, nightMode);
			setHeaderThemeNight(nightMode);

			// Adapters and helpers may not exist yet when the theme is first applied. Each one is
			// skipped while null and gets no theme until this runs again.
			if (chapterAdapter != null) {
				chapterAdapter.setNightMode(nightMode);
			}
			if (cacheState != null) {
				cacheState.setNightMode(nightMode);
			}
			if (noteAdapter != null) {
				noteAdapter.setNightMode(nightMode);
			}
			if (bookmarkListener != null) {
				bookmarkListener.setNightMode(nightMode);
			}
			if (dialogHelper != null) {
				dialogHelper.applyTheme(nightMode);
			}
			if (jsBridge != null) {
				jsBridge.applyTheme(nightMode);
			}
			if (bookmarkView != null) {
				bookmarkView.applyNightMode(nightMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static accessors below take the instance as an argument. A null argument throws
	 * NullPointerException.
	 */
	public static PageFlipViewNew getPageFlipView(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageFlipView;
	}

	public static EpubReaderItem.ReadViewListener getPageListener(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageListener;
	}

	public static Dialog getDialog(EpubReaderOnlineSubChapter chapter) {
		return chapter.dialog;
	}

	public static void doRefreshPages(EpubReaderOnlineSubChapter chapter) {
		chapter.refreshPages();
	}

	public static float getTouchStartY(EpubReaderOnlineSubChapter chapter) {
		return chapter.touchStartY;
	}

	public static Runnable getCleanRunnable(EpubReaderOnlineSubChapter chapter) {
		return chapter.cleanRunnable;
	}

	public static TextView getChapTitleView(EpubReaderOnlineSubChapter chapter) {
		return chapter.chapTitleView;
	}

	public static float getTouchStartX(EpubReaderOnlineSubChapter chapter) {
		return chapter.touchStartX;
	}

	/**
	 * requestCount is a plain int, not guarded for concurrent access. It is changed only through
	 * the increment and decrement helpers below.
	 */
	public static int getRequestCount(EpubReaderOnlineSubChapter chapter) {
		return chapter.requestCount;
	}

	public static TextView getHeaderSubtitle(EpubReaderOnlineSubChapter chapter) {
		return chapter.headerSubtitle;
	}

	public static String getBookTitle(EpubReaderOnlineSubChapter chapter) {
		return chapter.bookTitle;
	}

	// Returns the count before it is incremented.
	public static int incrementRequestCount(EpubReaderOnlineSubChapter chapter) {
		// Nothing clamps the counter. Callers must pair each increment with one decrement, or it
		// drifts, possibly below zero.
		return chapter.requestCount++;
	}

	public static int getAccentColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.accentColor;
	}

	public static View getReaderInfoView(EpubReaderOnlineSubChapter chapter) {
		return chapter.readerInfoView;
	}

	// Returns the count before it is decremented.
	public static int decrementRequestCount(EpubReaderOnlineSubChapter chapter) {
		return chapter.requestCount--;
	}

	public static int getRedTextColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.COLOR_RED_TEXT;
	}

	public static TextView getPageIndexView(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageIndexView;
	}

	public static View getContentView2(EpubReaderOnlineSubChapter chapter) {
		return chapter.contentView2;
	}

	public static int getBlueTextColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.COLOR_BLUE_TEXT;
	}

	public static TextView getBatteryText2(EpubReaderOnlineSubChapter chapter) {
		return chapter.batteryText2;
	}

	public static View getOverlayView(EpubReaderOnlineSubChapter chapter) {
		return chapter.overlayView;
	}

	/**
	 * The token is stored as given. Null is accepted.
	 */
	public void setAESToken(String aesToken) {
		this.aesToken = aesToken;
	}

	public void setAPPMakePlat(String plat) {
		// The match ignores case, so "appmakerplat" also sets the flag. Null or any other string
		// clears it, even if it was set before.
		this.appMakerPlat = plat != null && plat.equalsIgnoreCase("AppMakerPlat");
	}
}
