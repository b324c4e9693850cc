package com.solbeno.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.player.VideoPlayerController;
import app.common.ui.ApiConstants;
import app.common.ui.DialogHelper;
import app.reader.ui.LocalPrefs;
import app.reader.ui.ResultCodes;
import app.reader.adapter.BookmarkAdapter;
import app.reader.menu.LoadingView;
import app.model.BookInfo;
import app.model.Bookmark;
import app.model.Highlight;
import app.model.ReadSettings;
import app.reader.online.BookNotePanel;
import app.reader.online.BookmarkItemClickListener;
import app.reader.online.BuyVipClickListener;
import app.reader.online.ChapterListItemClickListener;
import app.reader.online.ChapterListenerStub;
import app.reader.online.ChapterLoadRunnable;
import app.reader.online.ChapterPreloadRunnable;
import app.reader.online.CountdownRunnable;
import app.reader.online.DelayedHideTask;
import app.reader.online.DialogDismissListener;
import app.reader.online.DismissClickListener;
import app.reader.online.ExportClickListener;
import app.reader.online.MenuToggleRunnable;
import app.reader.online.OverScrollRunnable;
import app.reader.online.PageResetRunnable;
import app.reader.online.PageTurnRunnable;
import app.reader.online.PopupDismissListener;
import app.reader.online.ProgressSaveRunnable;
import app.reader.online.SlideMenuRunnable;
import app.reader.online.StatusRefreshRunnable;
import app.reader.online.TtsController;
import app.reader.online.ViewHideTask;

import lib.html.dom.HtmlElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * epub阅读器 相邻章节预加载 在线版本
 *
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {

	/**全局字体背景颜色*/
	public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
	public static int colorCream = Color.parseColor("#faf5ed");
	public static int colorGreen = Color.parseColor("#ceebce");
	public static int colorBlue = Color.parseColor("#d4daee");

	/**书籍唯一标识*/
	public String bookId;
	public ImageView coverView;
	public Bookmark catalogAdapter;
	public Bookmark pageAdapter;
	public View moreMenuPanel;
	public View moreTouchOut;
	public View bottomBarView;
	/** 当前播放视频 */
	public VideoPlayerController audioPlayer;
	public LinearLayout buttonContainer;
	/**动画渐隐效果*/
	public AlphaAnimation fadeAnimation;
	/** 屏幕尺寸 单位像素 */
	public float[] screenSize;
	public TtsController ttsController;
	/** 阅读界面页面尺寸 */
	public int[] pageSize;
	public float touchStartX;
	public View contentView2;
	public BookNotePanel bookNotePanel;
	public float fontSize;
	/**最后一页滑动时 拖拽阻尼值*/
	public float dragDelta;
	public Dialog dialog;
	public ImageLoader imageLoader;
	public ImageView landOriIcon;
	/**用于缓存每一章的对象*/
	public SparseArray<EpubReaderItem> itemCache;
	/** 当前阅读    章节  */
	public EpubReaderItem currentItem;
	public LoadingView loadingPanel;
	/**目录页*/
	public EpubReaderEnd endPage;
	public ImageButton readModeButton;
	public boolean appMakerPlat;
	public ImageButton bookmarkButton2;
	public long lastTapTime;
	public ImageButton shareButton;
	/**在线教育书籍*/
	public BookBean book;
	public ImageButton searchButton;
	public TextView buyButton;
	/** 活动 */
	public Activity activity;
	public TextView batteryText2;
	/** 当前章节位置*/
	public int curIndex = 1;
	public Rect[] chapterRects = new Rect[] { new Rect() };
	public ArrayList<BookInfo> chapters = new ArrayList<BookInfo>();
	public boolean isMenuVisible;
	public HashMap<Integer, float[]> cachedMatrices;
	public boolean isAnimating;
	public Runnable countdownRunnable;
	public AdapterView.OnItemClickListener catalogClickListener;
	public ArrayList<Bookmark> adapterList;
	public BookmarkAdapter.BookmarkActionListener chapterCallback;
	public boolean isNightMode;
	public boolean isLoading;
	public AdapterView.OnItemClickListener bookmarkItemListener;
	public ReadSettings readerSettings;
	public Runnable overScrollRunnable;
	public Runnable slideMenuRunnable;
	public Runnable menuToggleRunnable;
	public boolean isTurning;
	public ArrayList<Highlight> highlights;
	public PageFlipViewNew pageFlipView;
	public Runnable pageTurnRunnable;
	public Runnable pageResetRunnable;
	public Runnable chapterLoadRunnable;
	public Runnable chapterPreloadRunnable;
	public int pageMode;
	public Runnable progressSaveRunnable;
	public Runnable statusRefreshRunnable;


	/**
	 * epub在线阅读器构造方法，初始化监听、任务及尺寸等
	 * @param context 上下文
	 * @param attrs 自定义属性
	 */
	public EpubReaderOnlineSubChapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new ViewHideTask(this);
		isMenuVisible = false;
		new DelayedHideTask(this);
		cachedMatrices = new HashMap<>();
		isAnimating = false;
		countdownRunnable = new CountdownRunnable(this);
		catalogClickListener = new ChapterListItemClickListener(this);
		adapterList = new ArrayList<>();
		chapterCallback = new ChapterListenerStub(this);
		isNightMode = true;
		isLoading = false;
		bookmarkItemListener = new BookmarkItemClickListener(this);
		readerSettings = new ReadSettings();
		overScrollRunnable = new OverScrollRunnable(this);
		slideMenuRunnable = new SlideMenuRunnable(this);
		menuToggleRunnable = new MenuToggleRunnable(this);
		isTurning = false;
		highlights = new ArrayList<>();
		pageFlipView = null;
		pageTurnRunnable = new PageTurnRunnable(this);
		pageResetRunnable = new PageResetRunnable(this);
		chapterLoadRunnable = new ChapterLoadRunnable(this);
		chapterPreloadRunnable = new ChapterPreloadRunnable(this);
		pageMode = 1;
		progressSaveRunnable = new ProgressSaveRunnable(this);
		statusRefreshRunnable = new StatusRefreshRunnable(this);
		// init runs last. Until it does, itemCache, screenSize and pageSize are null.
		init(context);
	}

	public static void updatePageAt(EpubReaderOnlineSubChapter reader,
			int f, boolean f2) {
		reader.applyTheme(f, f2);
	}

	/**
	 * Stores into touchStartX and returns the same value.
	 */
	public static float setPageDistance(EpubReaderOnlineSubChapter instance,
			float value) {
		instance.touchStartX = value;
		return value;
	}

	public static void scrollBy(EpubReaderOnlineSubChapter instance,
	                             float value) {
		instance.scrollLastItem(value);
	}

	/**
	 * 最后一章与目录页一起右移一步，到达边界时返回true
	 * @return
	 */
	public final boolean shiftEndPage() {
		try {
			// The progress of the last entry in chapters is used as the last chapter index. An
			// empty list throws here, and the catch then returns true.
			int lastIndex = chapters.get(chapters.size()- 1).progress;
			EpubReaderItem lastItem = itemCache.get(lastIndex);
			if(lastItem!=null&&endPage!=null){
				int leftMargin = (int)(endPage.marginLeft + dragDelta);
				boolean isEdge;
				if(leftMargin > pageSize[0]){
					leftMargin = pageSize[0];
					isEdge = true;
				}else{
					isEdge = false;
				}

				// The last chapter always sits exactly one page width left of the end page, so the
				// two tile without a gap. For example, with a width of 1080, end page margin 500
				// and step 49, the end page goes to 549 and the last chapter to -531.
				int leftMarginLast = leftMargin - pageSize[0];
				endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
				lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				return isEdge;
			}
			// If either page is missing, true is returned so the caller treats it as an edge and
			// stops stepping.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static void applyPageTransition(EpubReaderOnlineSubChapter instance,
			int pageTransition) {
		instance.setReadViewPageTransition(pageTransition);
	}

	/**
	 * Stores into catalogAdapter. setRightPageFlip stores into pageAdapter instead.
	 */
	public static Bookmark setLeftPageFlip(EpubReaderOnlineSubChapter instance,
			Bookmark obj2) {
		instance.catalogAdapter = obj2;
		return obj2;
	}

	/**
	 * 松开触点，目录页回弹或滑出
	 * @return
	 */
	public final boolean shiftPageOnRelease() {
		try {
			int lastIndex = chapters.get(chapters.size()- 1).progress;
			EpubReaderItem lastItem = itemCache.get(lastIndex);
			if(lastItem!=null&&endPage!=null){
				boolean isEdge = false;
				int leftMargin;
				// pageSize[0] / 2 is integer division, so a width of 1080 gives 540. At or past
				// half, the end page keeps sliding right until it sits at pageSize[0]. Between 0
				// and half, it slides back to 0. Below 0, it moves up to 0.
				if (endPage.marginLeft >= pageSize[0] / 2) {    //拖拽距离 大于 阅读 页面宽度 50%
					leftMargin = (int) (endPage.marginLeft + dragDelta);
					if(leftMargin > pageSize[0]){
						leftMargin = pageSize[0];		//矫正
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				} else if (endPage.marginLeft > 0&&endPage.marginLeft < pageSize[0] / 2) {
					//偏移未达到 页面宽度50%
					leftMargin = (int) (endPage.marginLeft - dragDelta);
					if(leftMargin < 0){
						leftMargin = 0;
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				} else if(endPage.marginLeft < 0){
					leftMargin = (int) (endPage.marginLeft + dragDelta);
					if(leftMargin > 0){
						leftMargin = 0;
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				}
				return isEdge;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static float[] setScreenSize(EpubReaderOnlineSubChapter instance,
			float[] obj) {
		instance.screenSize = obj;
		return obj;
	}

	public static void scrollItemTo(EpubReaderOnlineSubChapter instance,
	                                 int value, float value2) {
		instance.jumpToChapter(value, value2);
	}

	/**
	 * 刷新页面主题
	 */
	public final void refreshPages() {
		try {
			if(endPage!=null){
				endPage.applyTheme(readerSettings.themeMode, readerSettings.isNight);
			}
			// If currentItem is null, this throws into the catch, so only endPage gets the new
			// theme.
			currentItem.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
			EpubReaderItem item;
			int cacheRange = currentItem.getChapIndex();
			// The range is the larger of the distance to the last chapter and the distance to
			// index 0, so the loop reaches both ends. For example, with current chapter 3 and last
			// chapter 10, the range is max(7, 4) = 7, visiting 2 down to -4 and 4 up to 10. Keys
			// with nothing cached give null, which is why each item is checked.
			int range = Math.max(chapters.get(chapters.size() - 1).progress
							- currentItem.getChapIndex(), cacheRange + 1);

			for (int i = 1; i <= range; i++) {
				item = itemCache.get(currentItem.getChapIndex() - i);
				if(item!=null){
					item.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
				}
				item = itemCache.get(currentItem.getChapIndex() + i);
				if(item!=null){
					item.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean scrollPageTo(EpubReaderOnlineSubChapter instance,
	                                    int value, float value2) {
		return instance.checkNextChapter(value, value2);
	}

	public static void recycleItem(EpubReaderOnlineSubChapter instance,
	                                EpubReaderItem obj) {
		instance.releaseItem(obj);
	}

	public static void setPageChanging(EpubReaderOnlineSubChapter instance,
	                                    boolean flag1, boolean flag2) {
		instance.updateLangToggle(flag1, flag2);
	}

	public static String[] getPageRange(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj, int value, int value2) {
		return instance.getPageLabels(obj, value, value2);
	}

	public static boolean ensurePages(EpubReaderOnlineSubChapter instance,
			Highlight obj, ArrayList obj2, boolean f) {
		return instance.containsNote(obj, obj2, f);
	}

	/**
	 * 按滑动距离移动当前章节及相邻章节
	 * @param n 当前章节索引
	 * @param textpage 横向偏移
	 * @param y 纵向偏移
	 */
	public void onPageScroll(int n, float textpage, float y) {
		try{
			EpubReaderItem item = itemCache.get(n);
			// pageTransition 0 means vertical paging and 1 means horizontal. Only the page
			// adjacent in the drag direction is moved, and only once isPageReady reports it ready.
			if((item!=null) && (readerSettings.pageTransition == 0) && (y > 0)){  //竖向滑动时
				// A non-negative top margin means the previous chapter is showing above. The
				// current page is clamped at one page height down, and the previous one follows at
				// topMargin minus the height.
				if(item.topMargin >= 0){
					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){
						int topMargin = (int)(item.topMargin + y);

						if(topMargin > pageSize[1]){
							topMargin = pageSize[1];
						}
						int topMarginLast = topMargin - pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(topMarginLast, 0, pageSize[0], pageSize[1]);
					}
				}else{
					EpubReaderItem nextItem = itemCache.get(n+1);

					if((nextItem!=null) && (nextItem.isPageReady())){
						// Here the current page was pulled up. Dragging down returns it toward 0,
						// and it never goes past 0, with the next chapter kept one height below
						// it.
						int topMargin = (int)(item.topMargin + y);
						if(topMargin > 0){
							topMargin = 0;
						}
						int topMarginNext = topMargin + pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(topMarginNext, 0, pageSize[0], pageSize[1]);
						nextItem.overScrollWithLock(0, 0, false, false);
					}else {
						// With no ready next chapter, the drag is passed to onScrollDelta only
						// when n is the last chapter index.
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}

			}else if((item!=null) && (readerSettings.pageTransition == 0) && (y < 0)){  //竖向滑动时
				if(item.topMargin <= 0){
					EpubReaderItem nextItem = itemCache.get(n+1);

					if((nextItem!=null) && (nextItem.isPageReady())){
						int topMargin = (int)(item.topMargin + y);

						if(topMargin < -pageSize[1]){
							topMargin = -pageSize[1];
						}
						int topMarginNext = topMargin + pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(topMarginNext, 0, pageSize[0], pageSize[1]);
						nextItem.overScrollWithLock(0, 0, false, false);
					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}else{

					EpubReaderItem lastItem = itemCache.get(n-1);

					if((lastItem!=null) && (lastItem.isPageReady())){

						// The current page is already below 0 while dragging up, so it is clamped
						// at 0 and the previous chapter rides one height above.
						int topMarginLast = (int)(item.topMargin + y);
						if(topMarginLast < 0){
							topMarginLast = 0;
						}
						int topMargin = topMarginLast - pageSize[1];


						item.setLayoutMargins(topMarginLast, 0, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
					}
				}
			}else if((item!=null) && (readerSettings.pageTransition == 1) && (textpage > 0)){ //横向滑动时
				if(item.leftMargin >= 0){
					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);

						if(leftMargin > pageSize[0]){
							leftMargin = pageSize[0];
						}
						int leftMarginLast = leftMargin - pageSize[0];

						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
					}
				}else{
					EpubReaderItem nextItem = itemCache.get(n+1);
					if((nextItem!=null) && (nextItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);
						if(leftMargin > 0){
							leftMargin = 0;
						}
						int leftMarginNext = leftMargin + pageSize[0];

						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);
					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}
			}else if((item!=null) && (readerSettings.pageTransition == 1) && (textpage < 0)){
				if(item.leftMargin <= 0){
					EpubReaderItem nextItem = itemCache.get(n+1);
					if((nextItem!=null) && (nextItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);
						if(leftMargin < -pageSize[0]){
							leftMargin = -pageSize[0];
						}
						int leftMarginNext = leftMargin + pageSize[0];
						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);

					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}else{

					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){

						// This mirrors the vertical case. The current page is clamped at 0, and
						// the previous chapter stays one width to its left.
						int leftMarginLast = (int)(item.leftMargin + textpage);
						if(leftMarginLast < 0){
							leftMarginLast = 0;
						}
						int leftMargin = leftMarginLast - pageSize[0];


						item.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
					}
				}
			}

			// Any scroll while the bottom bar is visible and isMenuVisible is false calls
			// fadeInMenu.
			if((!isMenuVisible) && (bottomBarView.getVisibility() == View.VISIBLE)){
				fadeInMenu();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void showPage(EpubReaderOnlineSubChapter instance,
			Highlight obj) {
		instance.showNote(obj);
	}

	/**
	 * 显示蒙板
	 */
	public final void showOverlay() {
		moreTouchOut.setClickable(false);
		moreMenuPanel.setVisibility(View.VISIBLE);
		moreMenuPanel.startAnimation(fadeAnimation);
	}

	public static void loadItemAt(EpubReaderOnlineSubChapter instance,
	                               EpubReaderItem obj, int index) {
		instance.shiftPreviousItems(obj, index);
	}

	/**
	 * 释放章节(回收内存空间)，主要是销毁webview组件
	 * @param item 要回收的章节
	 */
	public final void releaseItem(EpubReaderItem item) {

		try {
			// The cache slot is cleared and the view is detached first, so later itemCache lookups
			// for this index return null rather than the item being torn down.
			itemCache.put(item.getChapIndex(), null);
			removeView(item);

			String note = "回收章节"+(item.getChapIndex());
			try {
				int level = ResultCodes.CODE_10;
				int flag = ResultCodes.CODE_11;
			} catch (Exception e) {
			}

			// 销毁WebView
			item.loadUrl("");
			item.stopLoading();
			item.setWebChromeClient(null);
			item.setWebViewClient(null);
			item.removeAllViews();
			item.destroy();
		} catch (Exception e) {

		}
	}

	public static void updateNoteInList(EpubReaderOnlineSubChapter instance,
			Highlight obj, ArrayList obj2) {
		instance.updateNoteInList(obj, obj2);
	}

	public static EpubReaderItem setCurrentItem(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj) {
		instance.currentItem = obj;
		return obj;
	}

	public static int[] setPageSize(EpubReaderOnlineSubChapter instance,
	                                 int[] obj) {
		instance.pageSize = obj;
		return obj;
	}

	/**
	 * 购买弹窗
	 * @param msg  购买提示文字
	 */
	public final void showBuyDialog(String msg) {
		// An empty bookId shows the generic alert, and an empty msg falls back to the default
		// purchase text.
		if(TextUtils.isEmpty(bookId)){
			dialog = DialogHelper.showAlertWithListeners(activity,
					activity.getResources().getString(com.shengcai.kqyx.R.string.str_wenxin_prompt),
					TextUtils.isEmpty(msg) ? activity.getResources().getString(com.shengcai.kqyx.R.string.str_buy) : msg,
					activity.getResources().getString(com.shengcai.kqyx.R.string.str_buy_now),
					activity.getResources().getString(com.shengcai.kqyx.R.string.dismiss),
					new DismissClickListener(this),
					new DialogDismissListener(this));
		}else{
			Dialog buyDialog = new Dialog(activity, com.shengcai.kqyx.R.style.alertdialog);
			try {
				View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
						inflate(com.shengcai.kqyx.R.layout.dialog_alert_buy_zt, null);
				((TextView)contentView.findViewById(com.shengcai.kqyx.R.id.alert_content)).setText("本资料为免费赠送，开通" +
						ToolsUtil.getVipName(activity) + ("-1".equals(bookId) ? "" : "或购买全套资料") + "即可免费使用!");

				((Button)contentView.findViewById(com.shengcai.kqyx.R.id.alert_no)).setOnClickListener(new PopupDismissListener(this));
				Button contentView115 = (Button)contentView.findViewById(com.shengcai.kqyx.R.id.alert_qt);
				contentView115.setOnClickListener(new ExportClickListener(this));

				// A bookId of "-1" hides the full-set purchase button. The prompt text above also
				// drops that option.
				if("-1".equals(bookId)){//不显示购买全套资料按钮
					contentView115.setVisibility(View.GONE);
				}

				contentView.findViewById(com.shengcai.kqyx.R.id.vip_buy).setOnClickListener(new BuyVipClickListener(this));

				ImageView lightImage = ((ImageView)contentView.findViewById(com.shengcai.kqyx.R.id.iv_light));

				// The light image sweeps from -150dp to +150dp over 3 seconds, and a repeat count
				// of -1 repeats it without end.
				ObjectAnimator animator = ObjectAnimator.ofFloat(lightImage, "translationX",
						new float[] { -DisplayUtil.dpToPx(activity, 150.0F), DisplayUtil.dpToPx(activity, 150.0F) });
				animator.setRepeatCount(-1);
				animator.setDuration(3000L);
				animator.start();

				buyDialog.setContentView(contentView);
				buyDialog.setCanceledOnTouchOutside(true);
				buyDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			// The dialog is assigned even when building its content failed.
			dialog = buyDialog;
		}

		// This runs after either branch, outside the try.
		ttsController.closePanel();
	}

	/**
	 * Stores into fontSize and returns the same value.
	 */
	public static float setScrollOffsetX(EpubReaderOnlineSubChapter instance,
			float value) {
		instance.fontSize = value;
		return value;
	}

	public static Bookmark setRightPageFlip(EpubReaderOnlineSubChapter instance,
			Bookmark obj) {
		instance.pageAdapter = obj;
		return obj;
	}

	public static void showBuyDialogFor(EpubReaderOnlineSubChapter instance,
			String value) {
		instance.showBuyDialog(value);
	}

	public static Dialog setActiveDialog(EpubReaderOnlineSubChapter instance,
			Dialog obj) {
		instance.dialog = obj;
		return obj;
	}

	public static Bitmap renderPage(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj, int f1, int f2) {
		return instance.captureBitmap(obj, f1, f2);
	}

	/**
	 * 重写html链接，替换不在安全域名列表中的链接
	 * @param obj Element根元素
	 * @return 处理后的html
	 */
	public final String rewriteLinks(HtmlElement obj, String css) {
		try {
			ArrayList<HtmlElement> linklist = obj.getElementsByTag("a");//获取到页面所有的a标签
			// A page with no links is returned unchanged, without reading the stored domain list.
			if(linklist.size()==0){
				return css;
			}
			String note;
			int flag;
			ArrayList<String> urllist = JsonParser.parseSecurityDomains(LocalPrefs.getLocalJson(activity,ApiConstants.securityDomainUrl));
			for(int i = 0;i<linklist.size();i++) {

				try {
					note = linklist.get(i).attr("href");    //获取链接url
					if (ToolsUtil.isUrl(note)) {
						flag = 1;
						// Matching is a plain substring test on the href, so any URL containing a
						// listed entry keeps its link.
						for (int j = 0; j < urllist.size(); j++) { //属于安全域名的链接保留
							if (note.contains(urllist.get(j))) {
								flag = 0;
								break;
							}
						}
						if (flag == 1) {
							// The string is edited by text, replacing every identical copy of the
							// tag's outer HTML with its inner HTML. This keeps the link text and
							// drops the tag. If the serialized tag differs from the source text,
							// nothing changes.
							css = css.replace(linklist.get(i).outerHtml(), linklist.get(i).innerHtml());
						}
					}
				}catch (Exception e){
					// A failure on one link skips only that link.
					e.printStackTrace();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return css;
	}

	/**
	 * 记录位置并恢复视频播放
	 * @param n 位置
	 */
	public void onPageChanged(int n) {
		// The position is set before the try, so a null audioPlayer throws to the caller.
		audioPlayer.position = n;
		try {
			// An existing player is only marked prepared. Otherwise a video is loaded from the
			// container tags when a path is stored.
			if (audioPlayer.player != null) {
				audioPlayer.prepared = true;
			} else {
				String videoPath = (String) audioPlayer.videoContainer.getTag(com.shengcai.kqyx.R.string.tag_path);
				if (!TextUtils.isEmpty(videoPath)) {
					audioPlayer.loadVideo(videoPath, (String) audioPlayer.videoContainer.getTag(com.shengcai.kqyx.R.string.tag_videoId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (currentItem != null) {
			currentItem.showWebVideo();
		}
	}

	/**
	 * 松开触点 左滑一步，到达边界时返回true
	 * @param obj 当前章节
	 * @return
	 */
	public final boolean shiftItemOnRelease(EpubReaderItem obj) {
		try {
			boolean isEdge = false;
			// A positive left margin moves back by one step toward 0, taking the previous chapter
			// with it at leftMargin minus the width. Any exception here returns true.
			if (obj.leftMargin > 0) {
				EpubReaderItem lastItem = itemCache.get(obj.getChapIndex()- 1);

				int leftMargin = (int)(obj.leftMargin - dragDelta);
				if(leftMargin < 0){
					leftMargin = 0;
					isEdge = true;
				}
				int leftMarginLast = leftMargin - pageSize[0];

				obj.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
				lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
			} else if (obj.leftMargin < 0) {
				EpubReaderItem nextItem = itemCache.get(obj.getChapIndex() + 1);
				if (nextItem!=null) {
					// A negative margin keeps moving left until it reaches minus the page width,
					// where the next chapter fills the screen.
					int leftMargin = (int)(obj.leftMargin- dragDelta);
					if(leftMargin < -pageSize[0]){
						leftMargin = -pageSize[0];
						isEdge = true;
					}
					int leftMarginNext = leftMargin + pageSize[0];
					obj.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
					nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);
				}else{
					// Without a next chapter, only the last chapter defers to checkLastItemEdge.
					// Otherwise isEdge stays false.
					if((obj.getChapIndex() + 1) > (chapters.get(chapters.size() - 1).progress)){
						isEdge = checkLastItemEdge();
					}
				}
			}

			// A margin of exactly 0 moves nothing and returns false.
			return isEdge;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 *屏幕初始化
	 * @param context 上下文
	 */
	public final void init(Context context) {
		itemCache = new SparseArray<EpubReaderItem>();
		/**检测设备，获取宽高*/
		screenSize = ToolsUtil.getScreenSize(context);
		pageSize = ToolsUtil.getPageSize(context);
		// touchStartX starts one screen width plus 32dp, which is past the right edge of the
		// screen.
		touchStartX = screenSize[0] + DisplayUtil.dpToPx(context, 32.0F);
		// fontSize starts at the screen height.
		fontSize = screenSize[1];
		// dragDelta is one twenty-fourth of touchStartX, the step applied per release tick. For
		// example, if screenSize[0] is 1080 and dpToPx returns 96, touchStartX is 1176 and
		// dragDelta is 49.
		dragDelta = touchStartX/24.0F;
		imageLoader = ImageLoader.getInstance();
		lastTapTime = System.currentTimeMillis();
	}

}
