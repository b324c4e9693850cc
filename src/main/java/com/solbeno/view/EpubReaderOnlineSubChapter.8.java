package com.solbeno.view;

import app.common.DisplayUtil;
import app.model.BookInfo;
import app.model.Bookmark;
import app.model.ReadSettings;
import app.player.VideoPlayerController;
import app.reader.adapter.BookmarkAdapter;
import app.reader.adapter.TocAdapter;
import app.reader.menu.BgMusicPlayer;
import app.reader.menu.LoadingView;
import app.reader.menu.SelectionPopup;
import app.reader.online.BookNotePanel;
import app.reader.online.BookmarkClickListener;
import app.reader.online.BrightnessSeekListener;
import app.reader.online.BrightnessSeekListener2;
import app.reader.online.CallTelRunnable;
import app.reader.online.CancelSearchClickListener;
import app.reader.online.CatalogDragListener;
import app.reader.online.ChapterBackClickListener;
import app.reader.online.ChapterCallbackAdapter;
import app.reader.online.ChapterClickListener;
import app.reader.online.ChapterListClickListener;
import app.reader.online.ChapterLiveClickListener;
import app.reader.online.ChapterLoadErrorListener;
import app.reader.online.ChapterProgressCallback;
import app.reader.online.ChapterToggleClickListener;
import app.reader.online.ClickListener;
import app.reader.online.ClickThroughListener;
import app.reader.online.ColorBackgroundListener;
import app.reader.online.ConvertClickListener;
import app.reader.online.EmptyClickListener;
import app.reader.online.FadeOutAnimationListener;
import app.reader.online.FullscreenToggleListener;
import app.reader.online.HideAnimListener;
import app.reader.online.HideAnimationListener;
import app.reader.online.HideAnimationListener2;
import app.reader.online.MenuToggleListener;
import app.reader.online.NextChapterClickListener;
import app.reader.online.PageModeClickListener;
import app.reader.online.PanelToggleClickListener;
import app.reader.online.PreviousChapterClickListener;
import app.reader.online.ProgressBarToggleListener;
import app.reader.online.ProgressRestoreClickListener;
import app.reader.online.ProgressSeekListener;
import app.reader.online.ReadHistoryClickListener;
import app.reader.online.ReaderActivity;
import app.reader.online.ReaderClickListener;
import app.reader.online.ReaderClickListener2;
import app.reader.online.ReaderContext;
import app.reader.online.ReaderFadeOutListener;
import app.reader.online.ReaderItemCallback;
import app.reader.online.ReaderOpenClickListener;
import app.reader.online.ReaderTouchListener;
import app.reader.online.ResetHighlightListener;
import app.reader.online.ScrollCallback;
import app.reader.online.ScrollTouchListener;
import app.reader.online.SearchBackClickListener;
import app.reader.online.SearchClickListener;
import app.reader.online.SearchLeftClickListener;
import app.reader.online.SearchNextListener;
import app.reader.online.ShareClickListener;
import app.reader.online.ShowAnimationListener;
import app.reader.online.SubChapterClickListener;
import app.reader.online.SubChapterListener;
import app.reader.online.SubChapterShowClickListener;
import app.reader.online.TabToggleClickListener;
import app.reader.online.TextColorTouchListener;
import app.reader.online.ToggleMenuClickListener;
import app.reader.online.ToolbarPositionListener;
import app.reader.online.TtsController;
import app.reader.online.ViewVisibilityAnimListener;
import app.reader.ui.AudioPlayer;
import app.reader.ui.LocalPrefs;
import app.reader.ui.ReadHelpOverlay;
import app.speak.adapter.ViewPagerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A RelativeLayout that stacks every reader layer at full size. Children are drawn in the order
 * they are added, so each addView in setupViews puts that layer above all earlier ones. Reordering
 * the calls changes which panel covers which.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {

	public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
	public LinearLayout bottomBarLayout;
	public View bottomPanel;
	public LinearLayout bottomLayout;
	public View catalogPanel;
	public LinearLayout fontSizeLayout;
	public View bottomPanelBackground;
	public boolean isLoading;
	public LinearLayout chapterInfoLayout;
	public View colorsLayout;
	public LinearLayout chapterListLayout;
	public LinearLayout curlButton;
	public View readerInfoView;
	public View chapterBar;
	public LinearLayout bottomToolsLayout;
	public TextView pageIndexView;
	public ImageView backButton;
	public LinearLayout navigationLayout;
	public TextView batteryText;
	public ImageView brightnessButton;
	public LinearLayout landOriButton;
	public TextView chapterNameView;
	public ImageView landOriIcon;
	public ImageView catalogButton;
	public CatalogView catalogView;
	public ImageView colorBg1;
	public ImageView colorBg2;
	public View catalogTouchOut;
	public ImageView colorBg4;
	public View animatedView;
	public ImageView textSizeDownIcon;
	public View catalogPanel2;
	public ImageView textSizeUpIcon;
	public AnimationSet animationSet;
	public TextView fontSizeLabel;
	public AnimationSet catalogShowAnim;
	public TextView chineseConvertView;
	public ListView catalogList;
	public TextView catalogTab;
	public TextView bookmarkTab;
	public TocAdapter chapterAdapter;
	public SeekBar brightnessSeek;
	public SeekBar brightnessSeekBar;
	public AnimationSet menuHideAnim;
	public Bookmark currentBookmark;
	public AnimationSet settingShowAnim;
	public boolean isAnimating;
	public View moreMenuPanel;
	public BookmarkAdapter cacheState;
	public View moreTouchOut;
	public BgMusicPlayer jsBridge;
	public ListView bookmarkList;
	public View contentView;
	public View bookmarkNoneView;
	public LinearLayout moreLayout;
	public View bottomBarView;
	public LinearLayout livingButton;
	public VideoPlayerController audioPlayer;
	public LinearLayout buttonContainer;
	public TranslateAnimation menuSlideInAnim;
	public AudioPlayer pageHelper;
	public AlphaAnimation fadeInAnimation;
	public TranslateAnimation readerSlideOut;
	public View floatingView;
	public AlphaAnimation fadeAnimation;
	public float[] screenSize;
	public TranslateAnimation bottomSlideAnim;
	public View pageRootView;
	public TtsController bookmarkListener;
	public int[] pageSize;
	public TranslateAnimation menuSlideOut;
	public View bottomPanel2;
	public SelectionPopup dialogHelper;
	public TranslateAnimation searchSlideIn;
	public View contentView2;
	public BookNotePanel bookmarkView;
	public TranslateAnimation searchSlideOut;
	public View moreMenuView;
	public AlphaAnimation fadeInAnim;
	public EditText searchEdit;
	public AlphaAnimation buttonFadeOut;
	public TextView cancelSearchView;
	public ImageLoader imageLoader;
	public View bottomMenu;
	public TextView nearSearchTab;
	public ImageView coverView;
	public View bottomMenu2;
	public TextView allSearchTab;
	public ReadHelpOverlay helpOverlay;
	public ImageButton backButton2;
	public ImageView addShelfButton;
	public LoadingView loadingPanel;
	public ImageButton searchButton;
	public ImageView bookmarkIcon;
	public boolean appMakerPlat;
	public String bookPath;
	public ImageButton shareButton;
	public ImageView moreButton;
	public String bookId2;
	public ImageButton bookmarkButton2;
	public BookBean book;
	public ImageButton readModeButton;
	public String bookTitle;
	public TextView buyButton;
	public Activity activity;
	public TextView batteryText2;
	public TextView chapterPercentText;
	public ListView searchResultList;
	public TextView chapterCountText;
	public TextView chapTitleView;
	public TextView headerSubtitle;
	public SeekBar progressBar;
	/**
	 * The list starts empty, never null, so it can be read before any chapters are loaded.
	 */
	public ArrayList<BookInfo> chapters = new ArrayList<BookInfo>();
	/**
	 * This is a single instance created with the view and reused on the toolbars and the catalog
	 * view.
	 */
	public View.OnClickListener clickListener = new EmptyClickListener(this);
	/**
	 * This is semi-transparent black, 0x88 alpha, about 53% opacity.
	 */
	public int colorShadow = Color.parseColor("#88000000");
	public int colorDarkGray = Color.parseColor("#333333");
	public int colorBlack = Color.parseColor("#131313");
	public HashMap<Integer, float[]> cachedMatrices;
	public boolean isAnimating2;
	public Runnable hideMenuRunnable;
	public AdapterView.OnItemClickListener catalogClickListener;
	public ArrayList<Bookmark> adapterList;
	public BookmarkAdapter.BookmarkActionListener chapterCallback;
	public boolean fromCache;
	public boolean isMenuShown;
	public AdapterView.OnItemClickListener bookmarkItemListener;
	public ReadSettings readerSettings;
	public Runnable hideRunnable;
	public Runnable dismissRunnable;


	/**
	 * Builds and attaches every layer. activity, pageSize (at least two entries), screenSize,
	 * imageLoader, readerSettings and bookId2 must be set before this runs. pageSize and
	 * readerSettings are read outside any try block, so a missing value stops setup partway,
	 * leaving only the layers added before it.
	 */
	public void setupViews(String bookId) {
		// 内容层布局参数
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// ================= 内容层初始化 =================
		coverView = new ImageView(activity);
		// The cover is transparent, starts GONE, and is added first, so it sits below every other
		// layer.
		coverView.setBackgroundResource(R.drawable.transparent);
		coverView.setVisibility(View.GONE);
		// One LayoutParams instance, MATCH_PARENT on both axes, is shared by every addView here.
		// Every layer fills this view.
		addView(coverView, pageParams);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// ================= 阅读信息栏 =================
		readerInfoView = inflater.inflate(R.layout.layout_bookreader_readerinfo, null);
		setSysTime(DisplayUtil.formatTime(System.currentTimeMillis(),
				"HH:mm"));
		pageIndexView = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_pageindex);
		// colorShadow is ARGB with alpha 0x88 = 136/255, about 53% opaque black.
		pageIndexView.setTextColor(colorShadow);
		pageIndexView.setText("");

		batteryText = (TextView) readerInfoView.findViewById(R.id.tv_top_readerinfo_bookname);
		batteryText.setTextColor(colorShadow);
		chapterNameView = (TextView) readerInfoView.findViewById(R.id.tv_top_readerinfo_chaptername);
		chapterNameView.setTextColor(colorShadow);
		readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(
				COLOR_GRAY_BG);
		readerInfoView.findViewById(R.id.bottom_readerinfo)
				.setBackgroundColor(COLOR_GRAY_BG);
		addView(readerInfoView, pageParams);
		// Built with the bookId2 field, so bookId2 must already be set.
		jsBridge = new BgMusicPlayer(activity, bookId2, new ReaderContext(
				this));
		addView(jsBridge.root, pageParams);
		// ================= 顶部工具栏 =================
		bottomBarView = inflater.inflate(
				R.layout.layout_bookreader_toolbarinfo, null);
		bottomBarView.setVisibility(View.GONE);
		bottomMenu = bottomBarView.findViewById(R.id.topToolBar);
		// Setting a click listener makes the bar clickable. Taps on it are consumed there and do
		// not reach the layers underneath.
		bottomMenu.setOnClickListener(clickListener);
		backButton2 = (ImageButton) bottomBarView
				.findViewById(R.id.backButton);
		backButton2.setOnClickListener(new ReaderClickListener(this));
		shareButton = (ImageButton) bottomBarView
				.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new ShareClickListener(this));

		buyButton = (TextView) bottomBarView.findViewById(R.id.BuyButton);
		buyButton.setOnClickListener(new ToggleMenuClickListener(this));

		bookmarkButton2 = (ImageButton) bottomBarView
				.findViewById(R.id.bookmarkButton);
		bookmarkButton2.setOnClickListener(new BookmarkClickListener(this));
		searchButton = (ImageButton) bottomBarView
				.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SubChapterShowClickListener(this));
		readModeButton = (ImageButton) bottomBarView
				.findViewById(R.id.ReadModeButton);
		readModeButton.setOnClickListener(new ChapterToggleClickListener(this));
		// ================= 底部工具栏 =================
		bottomMenu2 = bottomBarView.findViewById(R.id.bottomToolBar);
		// Same shared listener as the top bar, so touches on the bottom bar are consumed by the
		// bar.
		bottomMenu2.setOnClickListener(clickListener);

		// 进度文本
		batteryText2 = (TextView) bottomBarView
				.findViewById(R.id.lower_progress_textview);
		batteryText2.setTextColor(colorShadow);
		// 撤销阅读进度按钮（初始禁用状态）
		brightnessButton = (ImageView) bottomBarView.findViewById(R.id.iv_chap_index_undo);
		// The undo button starts disabled, so its listener does not run until something enables
		// the view.
		brightnessButton.setEnabled(false);
		brightnessButton.setOnClickListener(new ProgressRestoreClickListener(this));
		// 上一章按钮
		chapterPercentText = (TextView) bottomBarView.findViewById(R.id.tv_last_chap);
		chapterPercentText.setTextColor(colorDarkGray);
		chapterPercentText.setOnClickListener(new PreviousChapterClickListener(this));
		// 下一章按钮
		chapterCountText = (TextView) bottomBarView.findViewById(R.id.tv_next_chap);
		chapterCountText.setOnClickListener(new NextChapterClickListener(this));
		chapterCountText.setTextColor(colorDarkGray);
		// 章节标题
		chapTitleView = (TextView) bottomBarView
				.findViewById(R.id.tv_title_info_chap);
		chapTitleView.setTextColor(colorShadow);
		headerSubtitle = (TextView) bottomBarView
				.findViewById(R.id.tv_title_info_section);
		headerSubtitle.setTextColor(colorShadow);
		// 阅读进度条
		progressBar = (SeekBar) bottomBarView
				.findViewById(R.id.book_navigateslider_help);
		// Max is set before progress because setProgress clamps to the current max. The range 0..1
		// with progress 1 puts the thumb at the end.
		progressBar.setMax(1);
		progressBar.setProgress(1);
		// The listener is attached after the initial values, so setting them does not trigger
		// ProgressSeekListener.
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		// ================= 功能按钮区域 =================
		TextColorTouchListener btnTouchListener = new TextColorTouchListener(this);
		// 目录按钮
		bottomBarLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_catalog);
		bottomBarLayout.setOnTouchListener(btnTouchListener);
		bottomBarLayout.setOnClickListener(new ChapterListClickListener(this));
		// 笔记按钮
		bottomLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_note);
		bottomLayout.setOnTouchListener(btnTouchListener);
		bottomLayout.setOnClickListener(new ReaderClickListener2(this));
		// 设置按钮
		fontSizeLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_setting);
		fontSizeLayout.setOnTouchListener(btnTouchListener);
		fontSizeLayout.setOnClickListener(new MenuToggleListener(this));
		// 更多按钮
		chapterInfoLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_more);
		chapterInfoLayout.setOnTouchListener(btnTouchListener);
		chapterInfoLayout.setOnClickListener(new ToolbarPositionListener(this));
		// 亮度按钮
		chapterListLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_light);
		chapterBar = (View) bottomBarView.findViewById(R.id.rl_light_info);
		backButton = (ImageView) bottomBarView.findViewById(R.id.iv_tools_light);
		chapterListLayout.setOnClickListener(new ProgressBarToggleListener(this));
		// 亮度滑块
		brightnessSeekBar = (SeekBar) bottomBarView.findViewById(R.id.sb_light_adjust2);
		// Brightness range is 0..255. 128 is about 50% (128/255). The listener is attached
		// afterwards, so the initial value does not fire it.
		brightnessSeekBar.setMax(255);
		brightnessSeekBar.setProgress(128);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener2(this));
		// ================= 动画初始化 =================
		// 1. 从下滑入动画（从下到中，300ms）
		menuSlideInAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		menuSlideInAnim.setDuration(300);
		// 2. 向下滑出动画（从中到下，300ms）
		readerSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		readerSlideOut.setDuration(300);
		// 3. 从上滑入动画（从上到中，300ms）
		bottomSlideAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		bottomSlideAnim.setDuration(300);
		// Only this slide-in and the slide-out below carry listeners. The other toolbar animations
		// have none attached here.
		bottomSlideAnim.setAnimationListener(new ReaderFadeOutListener(this));
		// 4. 向上滑出动画（从中到上，300ms）
		menuSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		menuSlideOut.setDuration(300);
		menuSlideOut.setAnimationListener(new HideAnimationListener(this));
		// 5. 从左滑入动画（从左到中，300ms）
		searchSlideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		searchSlideIn.setDuration(300);
		// 6. 向左滑出动画（从中到左，300ms）
		searchSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		searchSlideOut.setDuration(300);
		// 7. 淡入动画（从透明到不透明，300ms）
		fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnim.setDuration(300);
		// 8. 淡出动画（从不透明到透明，300ms）
		buttonFadeOut = new AlphaAnimation(1.0f, 0.0f);
		buttonFadeOut.setDuration(300);

		// 将工具栏添加到内容层
		addView(bottomBarView, pageParams);

		// 初始化目录界面
		catalogView = (CatalogView) inflater.inflate(R.layout.content_toc_frg_new,
				null);
		// The catalog starts hidden. It is clickable through clickListener, so when shown, taps on
		// it do not fall through.
		catalogView.setVisibility(View.GONE);
		catalogView.setOnClickListener(clickListener);
		catalogView.setViewCallback(new CatalogDragListener(this));
		animatedView = catalogView.findViewById(R.id.v_catalog_animal);
		// The catalog panel is 85% of pageSize[0] wide and the full pageSize[1] high. The int cast
		// truncates, for example 1080 * 0.85 = 918 and 1079 * 0.85 = 917.15 → 917.
		animatedView.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (pageSize[0] * 0.85f), pageSize[1]));
		catalogTouchOut = catalogView.findViewById(R.id.v_catalog_touchout);
		catalogTouchOut.setOnClickListener(new ChapterClickListener(this));
		// 目录关闭动画集合
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaHide = new AlphaAnimation(1.0F, 0.5F);
		alphaHide.setDuration(300L);
		animationSet.addAnimation(alphaHide);
		TranslateAnimation slideHide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				-1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideHide.setDuration(300L);
		animationSet.addAnimation(slideHide);
		animationSet.setAnimationListener(new HideAnimationListener2(this));
		// 目录打开动画集合
		catalogShowAnim = new AnimationSet(true);
		AlphaAnimation alphaShow = new AlphaAnimation(0.5F, 1.0F);
		alphaShow.setDuration(300L);
		catalogShowAnim.addAnimation(alphaShow);
		TranslateAnimation slideShow = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideShow.setDuration(300L);
		catalogShowAnim.addAnimation(slideShow);
		catalogShowAnim.setAnimationListener(new ShowAnimationListener(this));

		catalogList = (ListView) catalogView
				.findViewById(R.id.content_frg_list);
		// Any exception in the header setup is printed and the rest of the header is skipped. The
		// header is attached first, so it still appears even if the cover, name or author step
		// fails.
		try {
			catalogPanel2 = inflater.inflate(R.layout.catalog_cover_headview, null);
			// isSelectable is false, so the header does not act as a list item. Taps reach it only
			// through its own click listener below.
			catalogList.addHeaderView(catalogPanel2, null, false);
			catalogPanel2.setOnClickListener(new ReaderOpenClickListener(this));
			ImageView coverImage = (ImageView) catalogPanel2.findViewById(R.id.iv_cover);

			// Cover source priority: the cached path from ToolsUtil, then a non-empty file in the
			// image loader's disc cache, then bookTitle itself as the URI. The bundled default
			// drawable is used only when bookTitle is empty.
			String image = "file:///android_res/drawable/book_default.png";

			if(!TextUtils.isEmpty(this.bookTitle)) {
				image = this.bookTitle;

				String bookPathTitle = ToolsUtil.getCachedImagePath(this.activity, this.bookTitle, bookId2);

				if (TextUtils.isEmpty(bookPathTitle)) {
					File file = ImageLoader.getInstance().getDiscCache().get(this.bookTitle);
					// An empty cache file is not used. In that case bookTitle stays as the URI.
					if (file.exists() && file.length() > 0) {
						image = "file://" + file.getAbsolutePath();
					}
				} else {
					image = "file://" + bookPathTitle;
				}
			}
			imageLoader.displayImage(image, coverImage);
			TextView nameTextView = (TextView) catalogPanel2
					.findViewById(R.id.tv_name);
			nameTextView.setText(book.getName());
			TextView authorView = (TextView) catalogPanel2
					.findViewById(R.id.tv_author);

			// The author is stored per book under bookId2 followed by "bookAuthor". For example,
			// id "12" uses key "12bookAuthor". When the value is empty, the label keeps its layout
			// text.
			String author = LocalPrefs.getLocalJson(activity, bookId2 + "bookAuthor");
			if (!TextUtils.isEmpty(author)) {
				authorView.setText("作者：" + author);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		bookmarkList = (ListView) catalogView
				.findViewById(R.id.epub_bookmark_list);
		bookmarkNoneView = catalogView
				.findViewById(R.id.ll_epub_bookmark_none);

		catalogTab = ((TextView) catalogView.findViewById(R.id.tv_tab_catalog));
		catalogTab.setOnClickListener(new TabToggleClickListener(this));

		bookmarkTab = ((TextView) catalogView.findViewById(R.id.tv_tab_bookmark));
		bookmarkTab.setOnClickListener(new PanelToggleClickListener(this));

		addView(catalogView, pageParams);

		audioPlayer = new VideoPlayerController(
				activity, new ChapterCallbackAdapter(this));
		addView(audioPlayer.rootView, pageParams);

		pageHelper = new AudioPlayer(activity,
				this.screenSize, new ChapterProgressCallback(this));
		addView(pageHelper.rootView, pageParams);

		// 添加搜索布局
		floatingView = inflater.inflate(
				R.layout.layout_bookreader_searchinfo, null);
		// The search layer starts hidden. It is added above the catalog and the players, so it
		// covers them when shown.
		floatingView.setVisibility(View.GONE);

		searchResultList = (ListView) floatingView
				.findViewById(R.id.epub_search_result);
		pageRootView = (View) floatingView.findViewById(R.id.tv_result_none);
		pageRootView.setOnClickListener(new ClickThroughListener(this));

		bottomPanel2 = (View) floatingView.findViewById(R.id.tv_result_none_all);
		nearSearchTab = (TextView) floatingView.findViewById(R.id.tv_tab_search_near);

		nearSearchTab.setOnClickListener(new ResetHighlightListener(this));
		allSearchTab = (TextView) floatingView.findViewById(R.id.tv_tab_search_all);
		allSearchTab.setOnClickListener(new ChapterLoadErrorListener(this));
		contentView2 = floatingView.findViewById(R.id.ll_search_result);
		moreMenuView = floatingView.findViewById(R.id.rl_touch_out);
		moreMenuView.setOnClickListener(new CallTelRunnable(this));
		searchEdit = (EditText) floatingView.findViewById(R.id.searchText);
		searchEdit.setOnEditorActionListener(new ReaderActivity(this));
		floatingView.findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));
		cancelSearchView = (TextView) floatingView.findViewById(R.id.cancelSearch);

		cancelSearchView.setOnClickListener(new CancelSearchClickListener(this));

		addShelfButton = (ImageView) floatingView.findViewById(R.id.search_left);
		addShelfButton.setOnClickListener(new SearchLeftClickListener(this));
		moreButton = (ImageView) floatingView.findViewById(R.id.search_back);
		moreButton.setOnClickListener(new SearchBackClickListener(this));
		bookmarkIcon = (ImageView) floatingView.findViewById(R.id.search_right);
		bookmarkIcon.setOnClickListener(new SearchNextListener(this));

		addView(floatingView, pageParams);

		// 底部设置面板（初始隐藏）
		bottomPanel = inflater.inflate(R.layout.epub_bottom_setting,
				null);
		// The settings panel starts hidden and is added above the search layer.
		bottomPanel.setVisibility(View.GONE);
		catalogPanel = bottomPanel
				.findViewById(R.id.v_setting_touchout);
		bottomPanelBackground = bottomPanel.findViewById(R.id.v_setting_animal);
		catalogPanel.setOnClickListener(new ClickListener(this));

		// 翻页方式按钮
		PageModeClickListener pageModeListener = new PageModeClickListener(this);

		// 仿真翻页
		curlButton = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_curl);
		curlButton.setOnClickListener(pageModeListener);
		// 左右滑动
		bottomToolsLayout = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_slide);
		bottomToolsLayout.setOnClickListener(pageModeListener);
		// 滚动翻页
		navigationLayout = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_scroll);
		navigationLayout.setOnClickListener(pageModeListener);
		// 横竖屏切换
		FullscreenToggleListener screenSwitchListener = new FullscreenToggleListener(this);

		landOriButton = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_land_ori);
		landOriButton.setOnClickListener(screenSwitchListener);
		landOriIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_land_ori);
		// 亮度调节
		brightnessSeek = (SeekBar) bottomPanel
				.findViewById(R.id.sb_light_adjust);
		// Same 0..255 range and midpoint as the toolbar slider. The two sliders are separate views
		// and are not linked here.
		brightnessSeek.setMax(255);
		brightnessSeek.setProgress(128);
		brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		// 颜色选择
		ColorBackgroundListener colorListener = new ColorBackgroundListener(this);

		colorsLayout = (View) bottomPanel
				.findViewById(R.id.ll_setting_colors);
		catalogButton = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg0);
		catalogButton.setOnClickListener(colorListener);
		colorBg1 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg1);
		colorBg1.setOnClickListener(colorListener);
		colorBg2 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg2);
		colorBg2.setOnClickListener(colorListener);
		colorBg4 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg3);
		colorBg4.setOnClickListener(colorListener);
		// 字体大小调整
		textSizeDownIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_setting_textsize_down);
		textSizeUpIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_setting_textsize_up);
		fontSizeLabel = (TextView) bottomPanel
				.findViewById(R.id.tv_setting_textsize);
		textSizeDownIcon.setOnTouchListener(new ReaderTouchListener(this));
		textSizeUpIcon.setOnTouchListener(new ScrollTouchListener(this));
		// 繁简转换按钮
		chineseConvertView = (TextView) bottomPanel
				.findViewById(R.id.ChineseConvertor);
		chineseConvertView.setOnClickListener(new ConvertClickListener(this));

		// 设置面板显示动画（透明度+位移）
		settingShowAnim = new AnimationSet(true);
		// 透明度动画（从50%到100%，300ms）
		AlphaAnimation settingFadeIn = new AlphaAnimation(0.5f, 1.0f);
		settingFadeIn.setDuration(300L);
		settingShowAnim.addAnimation(settingFadeIn);
		// 位移动画（从下到上，300ms）
		TranslateAnimation settingSlideUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		settingSlideUp.setDuration(300L);
		settingShowAnim.addAnimation(settingSlideUp);
		settingShowAnim.setAnimationListener(new ViewVisibilityAnimListener(this));
		// 设置面板隐藏动画（透明度+位移）
		menuHideAnim = new AnimationSet(true);
		// 透明度动画（从100%到50%，300ms）
		AlphaAnimation hideFadeOut = new AlphaAnimation(1.0f, 0.5f);
		hideFadeOut.setDuration(300L);
		menuHideAnim.addAnimation(hideFadeOut);
		// 位移动画（从中到下，300ms）
		TranslateAnimation hideSlideDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		hideSlideDown.setDuration(300L);
		menuHideAnim.addAnimation(hideSlideDown);
		menuHideAnim.setAnimationListener(new HideAnimListener(this));
		// 将底部设置面板添加到内容层
		addView(bottomPanel, pageParams);
		// ================= 更多菜单面板初始化 =================
		moreMenuPanel = inflater.inflate(R.layout.epub_more_layout, null);
		// The more-menu starts hidden and is added above the settings panel.
		moreMenuPanel.setVisibility(View.GONE);
		moreTouchOut = moreMenuPanel.findViewById(R.id.v_more_touchout);
		moreTouchOut.setOnClickListener(new SubChapterClickListener(this));
		contentView = moreMenuPanel.findViewById(R.id.v_more_animal);
		// 听书按钮
		moreLayout = (LinearLayout) moreMenuPanel.findViewById(R.id.TtsButton);
		moreLayout.setOnClickListener(new ChapterBackClickListener(this));
		// 直播按钮
		livingButton = (LinearLayout) moreMenuPanel.findViewById(R.id.LivingButton);
		livingButton.setOnClickListener(new ChapterLiveClickListener(this));

		// 阅读记录按钮
		buttonContainer = (LinearLayout) moreMenuPanel.findViewById(R.id.HistoryButton);
		buttonContainer.setOnClickListener(new ReadHistoryClickListener(this));

		// 淡入淡出动画（200ms）
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(200L);
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(200L);
		fadeAnimation.setAnimationListener(new FadeOutAnimationListener(this));
		addView(moreMenuPanel, pageParams);
		// isNight is a boolean passed by value. These panels get the night setting as it is at
		// this moment, and later changes to readerSettings.isNight do not reach them through this
		// argument.
		bookmarkListener = new TtsController(activity, screenSize,
				readerSettings.isNight, new ScrollCallback(this));
		addView(bookmarkListener.panelView, pageParams);
		dialogHelper = new SelectionPopup(activity,
				readerSettings.isNight, screenSize, bookId2,
				new ReaderItemCallback(this));
		addView(dialogHelper.rootView, pageParams);
		bookmarkView = new BookNotePanel(activity, bookId2,
				new SubChapterListener(this));
		addView(bookmarkView.root, pageParams);
		// The loading panel is added after every content panel so it draws over all of them. Only
		// the help overlay is added later, and it can cover the loading panel.
		loadingPanel = new LoadingView(activity);
		addView(loadingPanel.root, pageParams);
		// The overlay is attached if either first-use key is empty. Its pages are built here only
		// for the first-read case. When only isEpubFirstSet is empty, the overlay is added with
		// whatever state its constructor gives it.
		boolean foudFirstRead = LocalPrefs.isPrefEmpty(activity, "isEpubFirstRead");
		boolean foundIsSet = LocalPrefs.isPrefEmpty(activity, "isEpubFirstSet");
		if (foudFirstRead || foundIsSet) {
			helpOverlay = new ReadHelpOverlay(activity);
			addView(helpOverlay.rootView, pageParams);
			if (foudFirstRead) {
				// 首次阅读引导页
				ReadHelpOverlay overlay = helpOverlay;
				overlay.prefKey = "isEpubFirstRead";
				// A fresh page list replaces any existing one, so the overlay gets exactly these
				// three pages in this order.
				overlay.pages = new ArrayList<>();
				View helpPage1 = overlay.inflater.inflate(R.layout.readhelp_page1, null);
				helpPage1.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextClickListener);
				overlay.pages.add(helpPage1);
				View helpPage2 = overlay.inflater.inflate(R.layout.readhelp_page2, null);
				helpPage2.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextClickListener);
				overlay.pages.add(helpPage2);
				View helpPage3 = overlay.inflater.inflate(R.layout.readhelp_page3, null);
				helpPage3.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextClickListener);
				overlay.pages.add(helpPage3);
				ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(overlay.pages, overlay.context);
				overlay.viewPager.setAdapter(pagerAdapter);
				// The pager starts on the first guide page before the overlay is made visible.
				overlay.viewPager.setCurrentItem(0);
				overlay.rootView.setVisibility(View.VISIBLE);
			}
		}
		setCurrentChapInfo(-1);

		// This block runs after all default visibilities are set, so its changes override them.
		// The note button is relabelled "评论", light is shown in place of settings, and search,
		// bookmarks and read mode are hidden.
		if (this.appMakerPlat) {
			fontSizeLayout.setVisibility(View.GONE);
			chapterListLayout.setVisibility(View.VISIBLE);
			TextView ckEditText = (TextView) this.bottomLayout.findViewById(R.id.tv_note);
			ckEditText.setText("评论");
			searchButton.setVisibility(View.GONE);
			bookmarkButton2.setVisibility(View.GONE);
			bookmarkTab.setVisibility(View.GONE);
			readModeButton.setVisibility(View.GONE);
		}

		// A limited book hides the note button and sets FLAG_SECURE. That flag applies to the
		// whole activity window, not just this view: screenshots and non-secure displays get no
		// content while it is set. Nothing here clears it. This block runs after the appMakerPlat
		// block, so the note button stays hidden even though that block relabelled it.
		if (LocalPrefs.isLimited(activity, bookId2)) {
			bottomLayout.setVisibility(View.GONE);
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
}
