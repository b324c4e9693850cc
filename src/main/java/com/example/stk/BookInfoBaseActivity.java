/*
 * Renders a product detail page whose sections are filled from several HTTP endpoints. initViews
 * binds every panel and registers listener objects that hold this activity. Load methods then
 * fetch living courses, print and paper options, descriptions, FAQ and team pages, notes,
 * recommendations and exam guides, and post renderer runnables onto the panel each one fills. Most
 * requests carry bookId and platNum, set by loadProductDetail, so those must be set before
 * initViews and the loaders run. Each WebView carries webTag as its content description so
 * onDestroy can find and tear it down, and inner adapters draw the cover carousel, link grids,
 * picture lists, grouped contents and recommendations.
 */
package com.example.stk;

import app.reader.anim.TextUtils2;
import app.speak.adapter.FriendSpeakAdapter;
import app.speak.adapter.ImagePagerAdapter;
import app.speak.adapter.LivingResultAdapter;
import app.reader.adapter.ViewHolderAdapter;
import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.DisableableSnapHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ResultCodes;
import app.reader.ui.TabsHolder;
import app.reader.ui.ApiConstants;
import app.reader.ui.VideoPlayer;
import app.listener.AddCollectionClickListener;
import app.listener.AreaPickClickListener;
import app.listener.BookAnimationStartRunnable;
import app.listener.BookClickListener;
import app.listener.BookCoverLoadListener;
import app.listener.BookInfoBaseCollectListener;
import app.listener.BookInfoBaseErrorListener;
import app.listener.BookInfoBaseRefreshRunnable;
import app.listener.BookInfoBaseScrollClickListener;
import app.listener.BookInfoCloseClick;
import app.listener.BookInfoErrorListener;
import app.listener.BookInfoParseRunnable;
import app.listener.BookInfoScrollListener;
import app.listener.BookInfoShowRunnable;
import app.listener.BookInfoSpeakClickListener;
import app.listener.BookInfoTask;
import app.listener.BookInfoUpdater;
import app.listener.BookInfoWebViewClient;
import app.ui.listener.CoverClickListener;
import app.listener.BookInfoErrorListener5;
import app.listener.BookInfoResponseListener3;
import app.ui.listener.CoverScrollListener;
import app.listener.BookWebViewClient2;
import app.listener.BookInfoWebClient2;
import app.listener.ElectronicIntroTask;
import app.ui.listener.ExamInfoClickListener;
import app.ui.listener.FaqContentRunnable;
import app.listener.BookInfoWebClient3;
import app.listener.ImagePreviewClickListener2;
import app.listener.BookInfoWebClient;
import app.ui.listener.LivingItemClickListener;
import app.ui.listener.LivingMoreClickListener;
import app.listener.LoadHtmlRunnable;
import app.listener.MarqueeScrollRunnable;
import app.listener.BookInfoFillTask;
import app.listener.BookInfoPageClientSecond;
import app.listener.PlayToggleClickListener;
import app.listener.BookInfoPageClient;
import app.ui.listener.ProductClickListener;
import app.listener.QTDetailListRunnable;
import app.ui.listener.RecommendMoreClickListener;
import app.ui.listener.RecommendRunnable;
import app.listener.ScrollToTopClickListener;
import app.listener.ServiceClickListener;
import app.ui.listener.ShopCallbackRunnable;
import app.listener.ShowWebRunnable;
import app.listener.SpeakResponseListener;
import app.listener.BookInfoBaseEmptyListener;
import app.ui.listener.TabClickListener;
import app.listener.BookInfoRenderTask;
import app.listener.BookInfoCoverClient;
import app.ui.listener.TextGridClickListener;
import app.listener.TitleFadeScrollListener;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.jsoup.nodes.Node;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shengcai.kqyx.R;
import com.tools.bean.BaseBookBean;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.GroupEntity;
import com.tools.bean.LivingResult;
import com.tools.bean.PaperBookBean;
import com.tools.bean.PaperPrintBean;
import com.tools.bean.PrintBean;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.VideoBean;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.custom_view.MyViewPager;
import com.tools.custom_view.ExpandGridView;
import com.tools.custom_view.NoScrollListView;
import com.tools.custom_view.ObservableScrollView;
import com.tools.custom_view.SpeedRecyclerView;
import com.tools.util.ToolsUtil;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for the product detail screens; subclasses supply loadData, refreshData and
 * onLayoutChanged. Its public fields and static accessors let listener and runnable classes
 * elsewhere read and change the screen's state. Most load methods block on an HTTP call and then
 * hand view work to a view's post, which runs it on the main thread.
 */
public abstract class BookInfoBaseActivity extends BasePermissionActivity implements View.OnClickListener {
	/**
	 * Static, so every instance of the detail screens shares it. parseLivingResults resets it to
	 * -1 on each call with non-empty input, and sets it to 1 when the reply's data1 array has any
	 * entries.
	 */
	public static int livingState = -1;

	/**
	 * Set to this at the start of onCreate and used as the Context for requests, preferences,
	 * dialogs and inflation; it is null until onCreate runs.
	 */
	public Activity hostActivity;
	/**
	 * Set by loadProductDetail and sent as the product id in most requests; loadRecommend also
	 * compares it with each recommended book's id to hide the current product.
	 */
	public String bookId;
	/**
	 * String form of the plat number given to loadProductDetail; together with bookId it is hashed
	 * into the request tokens.
	 */
	public String platNum; // 产品平台
	public String pageKey;
	/**
	 * When empty, loadRecommend returns before making any request, and showRecommend keeps the
	 * more link hidden.
	 */
	public String classId;
	/**
	 * Replaced by readPrintInfo. The print-buy click returns early when it is null or printName is
	 * empty, and otherwise uses printName as the base of the buy URL.
	 */
	public PrintBean printBean;
	public PaperBookBean paperBook;
	/**
	 * readPrintInfo sets this to true when isBuyPrint is 1 and leaves it unchanged otherwise; the
	 * print-buy click then shows the already-bought message.
	 */
	public boolean isPurchased;
	/**
	 * This and the two area fields come from the area picker's reply (request code 11); the flag
	 * is ToolsUtil.checkAreaCode's verdict on areaCode.
	 */
	public boolean isAreaValid;
	public String areaName;
	public String areaCode;
	/**
	 * Read and written through the static isDetailLoaded and setDetailLoaded accessors.
	 */
	public boolean isDetailLoaded;
	/**
	 * While true, the print-buy click returns at once without opening anything.
	 */
	public boolean isPrintBuying;
	public String extraText;
	/**
	 * Content description given to every WebView in initViews. onDestroy searches mainLayout for
	 * this text to find the WebViews to destroy, so a WebView added without it is not torn down
	 * there.
	 */
	public String webTag = "web";
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Refilled by loadRecommend on a worker thread and read by showRecommend once
	 * RecommendRunnable runs; it is cleared before each refill.
	 */
	public ArrayList<BaseBookBean> recommendBooks = new ArrayList<>();
	/**
	 * Field initializers run during construction, before onCreate, so this listener and the ones
	 * declared further down receive the instance before hostActivity or any view is set.
	 */
	public ImageLoadingListener coverLoadListener = new BookCoverLoadListener(this);
	public LoadingDialog loadingHelper;
	public Dialog loadingDialog;
	/**
	 * Built once in onCreate: coverOptions with a book placeholder, emptyPicOptions with a package
	 * placeholder, and cacheOptions for disk-cached carousel and video-guide images.
	 */
	public DisplayImageOptions coverOptions;
	public DisplayImageOptions emptyPicOptions;
	public DisplayImageOptions cacheOptions;
	/**
	 * Filled in onCreate. Index 0 serves as the screen width for the square cover area, the 16:9
	 * video guide and the recommendation cover size.
	 */
	public int[] screenSize;
	/**
	 * freeFlag, priceMode and captionPrice drive updateBottomButtons: a captionPrice above 0 shows
	 * a member price, freeFlag 1 styles the read button as free, and priceMode 0 hides the VIP row
	 * for free items.
	 */
	public int freeFlag;
	public int priceMode;
	public double captionPrice;

	public View topView;
	public View bottomLayout;
	public ImageView shareImg;
	public ImageView backTopImage;
	public ImageView animateImage;
	public RelativeLayout refreshLayout;
	public Button refreshButton;
	public CustomRelativeLayout mainLayout;
	public ObservableScrollView scrollView;

	public ImageView coverImage;
	public RelativeLayout coverContainer;
	public MyViewPager coverPager;
	public TextView coverIndex;
	public ImageView coverPlayButton;
	public MediaPlayer mediaPlayer;
	public Timer timer;
	public TimerTask timerTask;
	public ImagePagerAdapter imagePagerAdapter;
	/**
	 * videoUrls is replaced by showVideoGuide with the whole array it receives.
	 */
	public String[] coverImageUrls;
	public String[] coverVideoUrls;
	public String[] videoUrls;
	public SpeedRecyclerView coverList;
	public VideoPlayer videoPlayer;
	/**
	 * Only one sweep animation is kept. updateBottomButtons cancels the previous animator before
	 * starting another, and onDestroy cancels it.
	 */
	private ObjectAnimator vipLightAnimator;

	public View stickyTabView;
	public LinearLayout stickyContainer;
	/**
	 * Built in initStickyTabs, which also copies bookId and platNum into it.
	 */
	public TabsHolder stickyTabHelper;

	public TextView titleText;
	public TextView sellText;
	public View limitInfoLayout;
	public TextView limitTime;
	public View packageInfoLayout;
	public TextView endTime;
	public TextView packageInfo;

	public RelativeLayout buyEbookLayout;
	public RelativeLayout buyPrintLayout;
	public RelativeLayout readButtonLayout;
	public RelativeLayout openButtonLayout;
	public RelativeLayout vipBuyLayout;
	public Button readButton;
	public Button buyButton;
	public Button buyPrintButton;
	public Button qtDetailButton;
	public View collectLayout;
	public ImageView openIcon;
	public TextView ebookPrice;
	public TextView ebookInfoLabel;
	public TextView printPrice;
	public TextView printNum;
	public TextView ebookNoText;

	public View livingTab;
	public TextView livingTitle;
	public TextView livingMore;
	public ListView livingList;
	public LivingResultAdapter livingAdapter;
	/**
	 * Holds the list from the last parseLivingResults call, which is null when the reply was
	 * empty.
	 */
	public ArrayList<LivingResult> livingResults;
	public LivingResult livingResult;

	public View bookDetailTab;
	public TextView ebookInfoText0;
	public TextView ebookInfoText1;
	public TextView ebookInfoText2;
	public TextView ebookInfoText3;
	public TextView ebookInfoText4;
	public TextView ebookInfoText5;
	public TextView ebookInfoText6;
	public TextView ebookInfoText7;
	public TextView printInfoText0;
	public TextView printInfoText1;
	public TextView printInfoText2;
	public TextView printInfoText3;
	public TextView printInfoText4;
	public TextView printInfoText5;
	public TextView printInfoText6;
	public TextView printInfoText7;
	public WebView detailWebView;

	public View printTab;
	public TextView printDesc;
	public WebView printWebView;
	public TextView printType;
	public ListView printPicList;
	public ListView printBookList;

	public View paperTab;
	public TextView paperDesc;
	public WebView paperWebView;
	public TextView paperType;
	public ListView paperPicList;
	public ListView paperBookList;

	// 电子书
	public View ebookTab;
	public TextView ebookDesc;
	public TextView ebookType;
	public ListView ebookPicList;
	public WebView ebookWebView;

	// 师资团队
	public View teamTab;
	public TextView teamDesc;
	public TextView teamType;
	public ListView teamPicList;
	public WebView teamWebView;

	// 常见问题
	public View faqTab;
	public TextView faqDesc;
	public TextView faqType;
	public ListView faqPicList;
	public WebView faqWebView;

	public View videoGuideTab;

	// 目录
	public View contentTab;
	public WebView contentsWebView;
	public View contentMask;
	public LinearLayout contentMoreLayout;

	// 内容简介
	public View introductionTab;
	public WebView introductionWebView;
	public LinearLayout introductionMoreLayout;
	public View introductionMask;

	// 笔记评论
	public View speekTab;
	public View publishSpeekButton;
	public TextView speekNum;
	public ListView speekList;
	public List<FriendSpeakBean> speeks;
	public FriendSpeakAdapter speekAdapter;
	public View speekMoreLayout;

	// 推荐好书
	public View recommendTab;
	public View statementTab;

	/**
	 * loadEbookDetail swaps the "default" path segment for getCategory's result to pick a
	 * category-specific title image; String.replace changes every occurrence of that word.
	 */
	public String titleHtmlValue = "<div><img src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/electronicDes/default/UITitle.jpg\" /></div>";
	/**
	 * This and the next two image blocks are appended by loadEbookDetail only when the matching
	 * free flag (books, questions, videos) is true.
	 */
	public String ebookHtmlValue = "<div><img alt=\"电子书使用界面\" src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/electronicDes/default/UIEbook.jpg\" /></div>";
	public String tikuHtmlValue = "<div><img alt=\"题库使用界面\" src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/electronicDes/default/UITiku.jpg\" /></div>";
	public String videoHtmlValue = "<div><img alt=\"视频使用界面\" src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/electronicDes/default/UIVideo.jpg\" /></div>";
	/**
	 * Four FAQ images in a fixed order; the last one is wrapped in a link to the kefu path under
	 * wwwHost.
	 */
	public String faqHtmlValue = "<div><img src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/FAndQ_V2/FAQ_01.jpg\" /></div><div><img src=\""
			+ ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/FAndQ_V2/FAQ_02.jpg\" /></div><div><img src=\""
			+ ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/FAndQ_V2/FAQ_03.jpg\" /></div><div><a href=\""
			+ ApiConstants.wwwHost + "/kefu\" target=\"_blank\"><img src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/FAndQ_V2/FAQ_04.jpg\" /></a></div>";
	/**
	 * loadEbookDetail appends this block and faqHtmlValue to every description it builds, whatever
	 * the free flags.
	 */
	public String teamHtmlValue = "<div><img src=\"" + ApiConstants.staticHost
			+ "/CssModel/comBlock/comPic/commonTemplate/ZyTeam/ZhiyuanTeam_01.jpg?v=20200620\" /></div>";

	/**
	 * Like coverLoadListener, these listeners are created during construction with this activity,
	 * when no views are bound yet.
	 */
	public View.OnClickListener areaClickListener = new AreaPickClickListener(this);
	public Runnable marqueeRunnable = new MarqueeScrollRunnable(this);
	public View.OnClickListener tabClickListener = new TabClickListener(this);
	public View.OnClickListener collectClickListener = new AddCollectionClickListener(this);

	public static WebView getEbookWebView(BookInfoBaseActivity activity) {
		return activity.ebookWebView;
	}

	public static Activity getHostActivity(BookInfoBaseActivity activity) {
		return activity.hostActivity;
	}

	public static WebView getTeamWebView(BookInfoBaseActivity activity) {
		return activity.teamWebView;
	}

	public static WebView getFaqWebView(BookInfoBaseActivity activity) {
		return activity.faqWebView;
	}

	public static ListView getSpeekList(BookInfoBaseActivity activity) {
		return activity.speekList;
	}

	public static ListView getPrintBookList(BookInfoBaseActivity activity) {
		return activity.printBookList;
	}

	public static TextView getPrintType(BookInfoBaseActivity activity) {
		return activity.printType;
	}

	public static TextView getPrintDesc(BookInfoBaseActivity activity) {
		return activity.printDesc;
	}

	public static ListView getPrintPicList(BookInfoBaseActivity activity) {
		return activity.printPicList;
	}

	public static ListView getPaperBookList(BookInfoBaseActivity activity) {
		return activity.paperBookList;
	}

	/**
	 * Same as the static handleUrlClick further down; both forward to the instance handleUrlClick.
	 */
	public static void openUrl(com.example.stk.BookInfoBaseActivity bookInfoBaseActivity, String value) {
		bookInfoBaseActivity.handleUrlClick(value);
	}

	public static void showCoverList(com.example.stk.BookInfoBaseActivity bookInfoBaseActivity, ArrayList<String[]> value) {
		bookInfoBaseActivity.showCovers(value);
	}

	public static void showExtra(com.example.stk.BookInfoBaseActivity bookInfoBaseActivity, JSONObject value) {
		bookInfoBaseActivity.showExtraInfo(value);
	}

	public static boolean isDetailLoaded(BookInfoBaseActivity activity) {
		return activity.isDetailLoaded;
	}

	public static TextView getPaperType(BookInfoBaseActivity activity) {
		return activity.paperType;
	}

	public static TextView getPaperDesc(BookInfoBaseActivity activity) {
		return activity.paperDesc;
	}

	public static ListView getPaperPicList(BookInfoBaseActivity activity) {
		return activity.paperPicList;
	}

	public static TextView getEbookType(BookInfoBaseActivity activity) {
		return activity.ebookType;
	}

	public static TextView getEbookDesc(BookInfoBaseActivity activity) {
		return activity.ebookDesc;
	}

	public static ListView getEbookPicList(BookInfoBaseActivity activity) {
		return activity.ebookPicList;
	}

	public static TextView getTeamType(BookInfoBaseActivity activity) {
		return activity.teamType;
	}

	public static TextView getTeamDesc(BookInfoBaseActivity activity) {
		return activity.teamDesc;
	}

	public static ListView getTeamPicList(BookInfoBaseActivity activity) {
		return activity.teamPicList;
	}

	public static TextView getFaqType(BookInfoBaseActivity activity) {
		return activity.faqType;
	}

	public static Runnable getMarqueeRunnable(BookInfoBaseActivity activity) {
		return activity.marqueeRunnable;
	}

	public static TextView getFaqDesc(BookInfoBaseActivity activity) {
		return activity.faqDesc;
	}

	public static ListView getFaqPicList(BookInfoBaseActivity activity) {
		return activity.faqPicList;
	}

	public static WebView getDetailWebView(BookInfoBaseActivity activity) {
		return activity.detailWebView;
	}

	public static WebView getPrintWebView(BookInfoBaseActivity activity) {
		return activity.printWebView;
	}

	public static WebView getPaperWebView(BookInfoBaseActivity activity) {
		return activity.paperWebView;
	}

	public static void showExtraInfo(BookInfoBaseActivity activity, JSONObject json) {
		activity.showExtraInfo(json);
	}

	/**
	 * Returns its argument, so a caller can set the flag and use the value in one expression.
	 */
	public static boolean setDetailLoaded(BookInfoBaseActivity activity, boolean isReaded) {
		activity.isDetailLoaded = isReaded;
		return isReaded;
	}

	/**
	 * Takes a raw ArrayList; its elements must be String arrays, because CoverAdapter reads each
	 * entry as one.
	 */
	public static void showCovers(BookInfoBaseActivity activity, ArrayList list) {
		activity.showCovers(list);
	}

	public static void updateCoverIndex(BookInfoBaseActivity activity, int position) {
		activity.updateCoverIndex(position);
	}

	public static void handleUrlClick(BookInfoBaseActivity activity, String url) {
		activity.handleUrlClick(url);
	}

	/**
	 * Handles three request codes: 13 carries a published note, 11 a picked area, and 18 a print
	 * selection from SelectListActivity, started by the print-buy click. Any exception is printed
	 * and swallowed, so the super call at the end still runs.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK && requestCode == 13 && data != null) { // 去发布
				handlePublishResult(data);
			}
			// isAreaValid is computed before refreshData, so the subclass reload already sees the
			// new area and its validity.
			if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
				areaName = data.getStringExtra("disArea");
				areaCode = data.getStringExtra("areaCode");
				isAreaValid = ToolsUtil.checkAreaCode(hostActivity, areaCode);
				refreshData();
			}

			if (resultCode == RESULT_OK && requestCode == 18) {
				boolean isAll = data.getBooleanExtra("isAll", false);
				String chooseList = data.getStringExtra("chooseList");
				if (isAll) {
					// With isAll, the base URL is printBean.printName, which must already hold a
					// query string because parameters follow with "&". Otherwise the selected
					// books go to printSelectUrl for this ebook.
					String url = printBean.printName + "&chooseBooks=" + chooseList + "&userId=" + PrefsStore.getFriendId(hostActivity);
					DisplayUtil.openWebPage(hostActivity, url, "");
				} else {
					// printSelectUrl is followed directly by "ebookId=", so the constant must
					// already end with its query separator.
					String url = ApiConstants.printSelectUrl + "ebookId=" + bookId + "&chooseBooks=" + chooseList
							+ "&userId=" + PrefsStore.getFriendId(hostActivity);
					DisplayUtil.openWebPage(hostActivity, url, "");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the print-buy, report and VIP buttons and the two expand/collapse toggles. Other
	 * views that register this listener, such as coverImage, collectLayout, readButton and
	 * buyButton, reach the default branch here and do nothing unless a subclass overrides this
	 * method.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// The guards run in order, and each one ends the click: login needed, already bought,
			// a paid order still being opened, a buy in progress, and no buy URL.
			case R.id.bookinfo_buy_print:
				if (ToolsUtil.needLogin(this, "购买请先登录", 0)) {
					return;
				}
				if (isPurchased) {
					DialogHelper.showMessage(hostActivity, "已经购买！");
					return;
				}

				if (PrefsStore.isBookOrderPaid(hostActivity, platNum, bookId)) {
					DialogHelper.showMessage(hostActivity, "您已支付，订单开通中！");
					return;
				}

				if (isPrintBuying) {
					return;
				}
				if (printBean == null || TextUtils.isEmpty(printBean.printName)) {
					return;
				}

				// Without both option lists, the buy page opens directly with the user id
				// appended, so printName must already hold a query string. With both lists,
				// SelectListActivity picks the books, and its answer returns as request code 18 in
				// onActivityResult.
				if (printBean.extraPaperPrints == null || printBean.paperPrints == null) {
					String url = printBean.printName + "&userId=" + PrefsStore.getFriendId(hostActivity);
					DisplayUtil.openWebPage(hostActivity, url, "");
					return;
				}

				Intent intent = new Intent(hostActivity, SelectListActivity.class);
				intent.putExtra("papers", printBean.extraPaperPrints);
				intent.putExtra("books", printBean.paperPrints);
				intent.putExtra("ebookId", bookId);
				hostActivity.startActivityForResult(intent, 18);
				// Passing 0 and 0 turns off the transition animation for the selection screen.
				hostActivity.overridePendingTransition(0, 0);

				break;
			case R.id.tv_report:
				DisplayUtil.openWebPage(hostActivity, ApiConstants.reportUrl, "");
				break;
			case R.id.ll_introduction_more:
				// The layout's tag holds the expand state: null means collapsed and "all" means
				// expanded. Expanding sets the WebView height to its content height, treated as dp
				// and converted to pixels, and finds the label and arrow by their "txt" and "img"
				// tags.
				if (introductionMoreLayout.getTag() == null) {
					introductionMask.setVisibility(View.INVISIBLE);
					TextView moreText = (TextView) introductionMoreLayout.findViewWithTag("txt");
					moreText.setText("收起");
					ImageView moreImage = (ImageView) introductionMoreLayout.findViewWithTag("img");
					moreImage.setImageResource(R.drawable.ic_arrow_up_blue);
					introductionMoreLayout.setTag("all");
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							DisplayUtil.dp2px(hostActivity, introductionWebView.getContentHeight()));
					introductionWebView.setLayoutParams(params);
				} else {
					// Collapsing first scrolls back to the tab's top if the page is scrolled past
					// it, so the reader is not left below a section that has just shrunk.
					if (scrollView.getScrollY() > introductionTab.getTop()) {
						scrollView.scrollTo(0, introductionTab.getTop());
					}

					introductionMask.setVisibility(View.VISIBLE);
					TextView moreText = (TextView) introductionMoreLayout.findViewWithTag("txt");
					moreText.setText("查看完整简介");
					ImageView moreImage = (ImageView) introductionMoreLayout.findViewWithTag("img");
					moreImage.setImageResource(R.drawable.ic_arrow_down_blue);
					introductionMoreLayout.setTag(null);
					// The height is capped at 9999 dp only when the content is taller. Content of
					// 12000 shrinks to 9999 dp, while content of 800 keeps its expanded height and
					// only the mask and label change back.
					if (introductionWebView.getContentHeight() > 9999) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								DisplayUtil.dp2px(hostActivity, 9999));
						introductionWebView.setLayoutParams(params);
					}
				}
				break;
			// The same expand/collapse toggle as the introduction, applied to the contents tab and
			// its WebView.
			case R.id.ll_content_more:
				if (contentMoreLayout.getTag() == null) {
					contentMask.setVisibility(View.INVISIBLE);
					TextView moreText = (TextView) contentMoreLayout.findViewWithTag("txt");
					moreText.setText("收起");
					ImageView moreImage = (ImageView) contentMoreLayout.findViewWithTag("img");
					moreImage.setImageResource(R.drawable.ic_arrow_up_blue);
					contentMoreLayout.setTag("all");
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							DisplayUtil.dp2px(hostActivity, contentsWebView.getContentHeight()));
					contentsWebView.setLayoutParams(params);
				} else {
					if (scrollView.getScrollY() > contentTab.getTop()) {
						scrollView.scrollTo(0, contentTab.getTop());
					}

					contentMask.setVisibility(View.VISIBLE);
					TextView moreText = (TextView) contentMoreLayout.findViewWithTag("txt");
					moreText.setText("查看完整目录");
					ImageView moreImage = (ImageView) contentMoreLayout.findViewWithTag("img");
					moreImage.setImageResource(R.drawable.ic_arrow_down_blue);
					contentMoreLayout.setTag(null);
					if (contentsWebView.getContentHeight() > 9999) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								DisplayUtil.dp2px(hostActivity, 9999));
						contentsWebView.setLayoutParams(params);
					}
				}
				break;
			case R.id.vip_buy:
				// A user with no valid VIP end date but the special VIP flag goes to
				// VIPPayActivity by class name; everyone else opens the yearly VIP page.
				if (TextUtils.isEmpty(PrefsStore.getValidVipEndDate(hostActivity)) && PrefsStore.isSpecialVip(hostActivity)) {
					DisplayUtil.startActivityByName(hostActivity, "VIPPayActivity");
				} else {
					DisplayUtil.openVipPage(hostActivity, "year", 0);
				}
				break;
			default:
				break;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * hostActivity must be set first, because the screen size, the loading dialog and the image
	 * options below all read it. Every option built here sets cacheInMemory(false).
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		screenSize = ToolsUtil.getScreenSize(hostActivity);
		ToolsUtil.replaceVipTextInWindow(hostActivity);
		// ImageLoader.getInstance returns a process-wide singleton, so this clears cached bitmaps
		// for every screen, not only this one.
		imageLoader.clearMemoryCache();
		loadingHelper = new LoadingDialog(hostActivity);
		{
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.head_women)
					.showImageForEmptyUri(R.drawable.head_women).showImageOnFail(R.drawable.head_women)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(false);
			options = TextUtils2.applyImageOptions(options, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
			options.displayer(new SimpleBitmapDisplayer()).build();
		}
		{
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.anim_audio_loading).showImageForEmptyUri(R.drawable.anim_audio_loading)
					.showImageOnFail(R.drawable.anim_audio_loading).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheInMemory(false);
			options = TextUtils2.applyImageOptions(options, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
			options.displayer(new SimpleBitmapDisplayer()).build();
		}

		{
			// Covers show the book placeholder while loading, for an empty URL and on failure;
			// RecommendAdapter loads its covers with these options.
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.book_default).showImageForEmptyUri(R.drawable.book_default)
					.showImageOnFail(R.drawable.book_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.cacheInMemory(false);
			options = TextUtils2.applyImageOptions(options, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
			coverOptions = TextUtils2.buildImageOptions(options);
		}

		{
			// emptyPicOptions shows the package placeholder in the same three cases.
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.examplepackage).showImageForEmptyUri(R.drawable.examplepackage)
					.showImageOnFail(R.drawable.examplepackage).cacheInMemory(false);
			options = TextUtils2.applyImageOptions(options, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
			emptyPicOptions = TextUtils2.buildImageOptions(options);
		}

		// cacheOptions caches on disk and follows EXIF orientation; the cover carousel and the
		// video-guide poster load through it.
		DisplayImageOptions.Builder cacheOptions2 = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.considerExifParams(true);
		cacheOptions = TextUtils2.buildImageOptions(cacheOptions2);
	}

	/**
	 * Cancels the VIP sweep, then tears down each WebView found by webTag. findViewsWithText with
	 * the content-description flag matches descriptions that contain the text, ignoring case. If
	 * initViews never ran, mainLayout is null and the catch absorbs the failure.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (vipLightAnimator != null) {
			vipLightAnimator.cancel();
			vipLightAnimator = null;
		}
		try {
			ArrayList<View> webviews = new ArrayList<View>();
			mainLayout.findViewsWithText(webviews, webTag, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View view : webviews) {
				if (view != null && view instanceof WebView) {
					WebView webView = (WebView) view;
					ViewGroup parent = (ViewGroup) webView.getParent();
					// Each WebView is detached from its parent before it is destroyed. Clearing
					// its clients, which were built with this activity, and its tag drops
					// references that lead back to the activity.
					parent.removeView(webView);
					webView.loadUrl("");
					webView.stopLoading();

					webView.setWebChromeClient(null);
					webView.setWebViewClient(null);
					webView.removeAllViews();
					webView.destroy();
					webView.setTag(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The print version of a detail reply (a bank's data or a book's book object): whether it was
	 * bought, its print type, pages, fee and buy address.
	 */
	public void readPrintInfo(JSONObject jsonData) throws org.json.JSONException {
		printBean = new PrintBean();
		// getInt, getDouble and getString throw when a key is missing, and the JSONException goes
		// to the caller; by then printBean has already been replaced with the partly filled bean.
		if (jsonData.getInt("isBuyPrint") == 1) {
			isPurchased = true;
		}
		int isPrint = jsonData.getInt("isPrint");
		// An isPrint of 0 leaves printType at PrintBean's default.
		if (isPrint != 0)
			printBean.printType = isPrint;

		int pages = jsonData.getInt("pages");
		printBean.copies = pages;
		double printPrice = jsonData.getDouble("printFee");
		printBean.price = printPrice;
		String printBuyUrl = jsonData.getString("printBuyUrl");
		printBean.printName = printBuyUrl;
	}

	/**
	 * Blocks on a POST of Code=PageKey to pageContentUrl, so it belongs on a worker thread. Only a
	 * reply whose result is 1 is passed, with picBooks, to BookInfoUpdater on printTab's queue;
	 * any other reply or exception leaves the print tab as it was.
	 */
	public void loadPrintInfo(String PageKey, final ArrayList<PaperPrintBean> picBooks) {
		try {
			final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Code", PageKey));
			String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.pageContentUrl, params);
			// The leading byte-order mark is stripped because JSONObject rejects text that does
			// not begin with a brace.
			result = JsonParser.removeBom(result);
			final JSONObject DATA = new JSONObject(result);
			int resultCode = DATA.getInt("result");
			if (resultCode == 1) {
				printTab.post(new BookInfoUpdater(this, picBooks, DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tab height becomes width × 9 / 16 in integer pixels, so a 1080-pixel width gives 607.
	 * Only imageUrls[0] is shown as the poster, but the whole array goes into videoUrls. An empty
	 * array throws inside the try after the tab is already visible and sized, leaving it without a
	 * poster.
	 */
	public void showVideoGuide(String[] imageUrls) {
		try {
			videoUrls = imageUrls;
			videoGuideTab.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = videoGuideTab.getLayoutParams();
			params.height = screenSize[0] * 9 / 16;
			videoGuideTab.setLayoutParams(params);
			ImageView imageView = (ImageView) videoGuideTab.findViewById(R.id.iv_book_pic);
			ImageView playImage = (ImageView) videoGuideTab.findViewById(R.id.iv_playmessage);
			playImage.setVisibility(View.VISIBLE);
			playImage.setImageResource(R.drawable.jz_play_normal);
			imageLoader.displayImage(imageUrls[0], imageView, cacheOptions);
			imageView.setOnClickListener(new PlayToggleClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A total of 0 shows the no-notes word in place of a number. handlePublishResult parses this
	 * text back, so both must keep the "(N)" form; a total of 4 gives "笔记评论(4)" and the view-all
	 * label.
	 */
	public void updateSpeekCount(int total) {
		String text = "笔记评论(" + (total == 0 ? "暂无" : total) + ")";
		speekNum.setText(text);
		// 更新查看更多按钮
		TextView moreButton = (TextView) speekTab.findViewById(R.id.tv_speek_more);
		moreButton.setText(total > 0 ? "查看全部笔记评论" : "暂无笔记评论");
	}

	/**
	 * Shows at most the first three books. RecommendAdapter copies the list it gets, so later
	 * changes to recommendBooks need another call here. The more link appears only with three or
	 * more books and a non-empty classId; loadRecommend asks for five, so five books show three
	 * with the link. An empty list hides the whole tab.
	 */
	public void showRecommend() {
		ListView recommendList = (NoScrollListView) findViewById(R.id.lv_recommend);

		if (recommendBooks != null && recommendBooks.size() > 3) {
			recommendList.setAdapter(new RecommendAdapter(recommendBooks.subList(0, 3)));
		} else {
			recommendList.setAdapter(new RecommendAdapter(recommendBooks));
		}

		int size = recommendBooks.size();
		if (size != 0) {
			recommendTab.setVisibility(View.VISIBLE);
			if (size >= 3 && !TextUtils.isEmpty(classId)) {
				View moreRe = findViewById(R.id.ll_recommend_more);
				moreRe.setVisibility(View.VISIBLE);
				moreRe.setOnClickListener(new RecommendMoreClickListener(this));

			}
		} else {
			recommendTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for empty input and otherwise at most the first five entries of Data.data1, so
	 * seven entries give five. count1 and data1 are read first, so if either is missing the outer
	 * catch stops parsing with an empty list; a reply without Data also gives an empty list.
	 */
	public ArrayList<LivingResult> parseLivingResults(String detailJson) {
		if (TextUtils.isEmpty(detailJson)) {
			return null;
		}

		ArrayList<LivingResult> livingResults = new ArrayList<LivingResult>();
		livingState = -1;
		try {
			JSONObject json = new JSONObject(detailJson);
			if (json.has("Data")) {
				JSONObject data = json.getJSONObject("Data");
				int count1 = data.getInt("count1");
				JSONArray livingArray = data.getJSONArray("data1");

				if (livingArray.length() > 0) {
					// livingState becomes 1 as soon as data1 has an entry, even if later items
					// fail to parse.
					livingState = 1;
				}

				for (int i = 0; i < livingArray.length(); i++) {
					JSONObject jsonItem = livingArray.getJSONObject(i);

					LivingResult result = new LivingResult();

					// Each field is read in its own try, so a missing key leaves that field at its
					// default instead of dropping the item.
					try {
						result.resultCode = jsonItem.getInt("Status");
					} catch (Exception e) {
					}

					try {
						long LiveCourseId = jsonItem.getLong("LiveCourseId");
					} catch (Exception e) {
					}

					try {
						String HeadUrl = jsonItem.getString("HeadUrl");
					} catch (Exception e) {
					}

					try {
						result.resultUrl = jsonItem.getString("CourseUrl");
					} catch (Exception e) {
					}

					try {
						String StartTime = jsonItem.getString("StartTime");
					} catch (Exception e) {
					}

					try {
						result.resultMessage = jsonItem.getString("CourseName");
					} catch (Exception e) {
					}

					try {
						int isRight = jsonItem.getInt("isRight");
					} catch (Exception e) {
					}

					livingResults.add(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<LivingResult> back = new ArrayList<LivingResult>();
		// Copies up to five items into a new list rather than returning a subList view.
		int len = livingResults.size() > 5 ? 5 : livingResults.size();
		for (int i = 0; i < len; i++) {
			LivingResult result = livingResults.get(i);
			back.add(result);
		}

		return back;
	}

	/**
	 * Hides the notes, details and both buy rows and shows the off-shelf panel. Type 10 sets the
	 * computer-only message and returns before the recommendation title and BookInfoTask. For
	 * other types, 1 or 4, 2 or 5, 3 or 6, and 9 each pick a product word, and any other value
	 * falls back to the ebook word; type 5, for example, reads as the video word.
	 */
	public void showOffShelf(int type) {
		try {
			speekTab.setVisibility(View.GONE);
			bookDetailTab.setVisibility(View.GONE);
			buyEbookLayout.setVisibility(View.GONE);
			buyPrintLayout.setVisibility(View.GONE);
			findViewById(R.id.ll_read_info).setVisibility(View.GONE);
			findViewById(R.id.rl_xiajia).setVisibility(View.VISIBLE);
			TextView xiajiaText = (TextView) findViewById(R.id.tv_xiajia);
			if (type == 10) {
				xiajiaText.setText("本题库只能在电脑上使用");
				return;
			} else {
				String productName;
				switch (type) {
				case 1:
				case 4:
					productName = "全套资料";
					break;
				case 2:
				case 5:
					productName = "知远视频";
					break;
				case 3:
				case 6:
					productName = "大礼包";
					break;
				case 9:
					productName = "题库";
					break;
				default:
					productName = "电子书";
					break;
				}

				xiajiaText.setText("本" + productName + "已下架");
			}
			findViewById(R.id.rl_recommend_title).setVisibility(View.VISIBLE);
			// BookInfoTask runs on the shared executor, off the main thread.
			DisplayUtil.getExecutor().execute(new BookInfoTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the product whose details the detail tabs load next (loadBookDetail): its id and its
	 * platform number (1 a book, 3 a question bank).
	 */
	public final void loadProductDetail(String productId, int plat) {
		bookId = productId;
		platNum = String.valueOf(plat);
	}

	/**
	 * Blocks on two requests to bookLivingUrl, so it belongs on a worker thread. The first is a
	 * JSON POST whose list is parsed into livingResults, after which BookInfoBaseRefreshRunnable
	 * is posted. The second is the GET in requestBookInfo, which yields one LivingResult;
	 * BookInfoShowRunnable is posted only when parseLiving returns non-null.
	 */
	public void loadBookDetail() {
		String userId = PrefsStore.getFriendId(hostActivity);
		ArrayList<NameValuePair> countParams = ToolsUtil.buildCommonParams(hostActivity);
		countParams.add(new BasicNameValuePair("BookId", bookId));
		countParams.add(new BasicNameValuePair("PlatNum", platNum));
		// A missing or empty user id is sent as "0".
		countParams.add(new BasicNameValuePair("UserId", userId == null || "".equals(userId) ? "0" : userId));
		countParams.add(new BasicNameValuePair("isapp", "1"));
		countParams.add(new BasicNameValuePair("DayDiff", "0"));
		countParams.add(new BasicNameValuePair("PageIndex", "0"));
		countParams.add(new BasicNameValuePair("PageSize", "15"));
		countParams.add(new BasicNameValuePair("datatype", "json"));
		countParams.add(new BasicNameValuePair("ClientType", "android"));
		// The token is the MD5 hex of bookId and platNum joined by an underscore, so bookId 123
		// with platNum 1 hashes "123_1"; requestBookInfo gets the same value through token2.
		String token = Md5Utils.md5Hex(bookId + "_" + platNum);
		countParams.add(new BasicNameValuePair("Token", token));
		String detailJson = HttpUtil.postFormEncoded(hostActivity, ApiConstants.bookLivingUrl, countParams);
		detailJson = JsonParser.removeBom(detailJson);
		try {
			int loadCount = ResultCodes.loadCount;
			int failCount = ResultCodes.failCount;
		} catch (Exception e2) {
		}
		// parseLivingResults returns null for an empty reply, so the runnable posted next can find
		// a null list.
		livingResults = parseLivingResults(detailJson);
		livingTab.post(new BookInfoBaseRefreshRunnable(this));

		String token2 = Md5Utils.md5Hex(bookId + "_" + platNum);
		String bookInfoJson = requestBookInfo(hostActivity, bookId, platNum, token2);
		if (bookInfoJson != null && !"".equals(bookInfoJson)) {
			livingResult = JsonParser.parseLiving(bookInfoJson);
			if (livingResult != null) {
				livingTab.post(new BookInfoShowRunnable(this));
			}
		}
	}

	/**
	 * Routes a link clicked in a page by substring match. A kefu link clicks animateImage, whose
	 * listener is ServiceClickListener; an openProduct link is split into platnum, id and name;
	 * any other link opens in the web page screen when ToolsUtil.isWebUrl accepts it. Both matches
	 * use a host written into this method, not ApiConstants.wwwHost.
	 */
	public final void handleUrlClick(String url) {
		try {
			if (url.indexOf("www.learning-site.example/kefu") >= 0) {
				animateImage.performClick();
			} else if (url.indexOf("www.learning-site.example/app/openProduct") >= 0) {
				Uri linkUri = Uri.parse(url);
				String urlPlatnum = linkUri.getQueryParameter("platnum");
				String urlId = linkUri.getQueryParameter("id");
				String urlName = linkUri.getQueryParameter("name");

				BaseBookBean book = new BaseBookBean();
				// Platnum 1 opens a book detail (package type 0), 3 a question bank (type 9), 2
				// the book's web page, and course or chap clicks readButton. A link without
				// platnum passes null to the string switch, which throws, and the catch ends the
				// click.
				switch (urlPlatnum) {
				case "1":
					book.setPackageType(0);
					book.setId("" + urlId);
					book.setName(urlName);
					openBook(book);
					break;
				case "2":
					DisplayUtil.openWebPage(hostActivity, ApiConstants.appHost + "/view/book/" + urlId + ".html", urlName);
					break;
				case "3":
					book.setPackageType(9);
					book.setId("" + urlId);
					book.setName(urlName);
					openBook(book);
					break;
				case "course":
				case "chap":
					readButton.performClick();
					break;
				default:
					break;
				}
			} else {
				if (ToolsUtil.isWebUrl(url)) {
					// Links that isWebUrl rejects are ignored.
					DisplayUtil.openWebPage(hostActivity, url, "网页");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an asynchronous request to SCApplication.requestQueue; SpeakResponseListener or
	 * BookInfoBaseErrorListener receives the outcome. The parameters travel in the URL made by
	 * buildQueryUrl, so the form map handed to the request is empty. Only the first two notes of
	 * types 1, 2 and 3 are asked for.
	 */
	public void loadSpeeks() {
		Map<String, String> params = new HashMap<String, String>();
		String getGoodUserID = "";
		params.put("platID", platNum);
		params.put("productID", bookId);
		params.put("noCache", "1");
		params.put("type", "1,2,3");
		params.put("pageIndex", "0");
		params.put("pageSize", "2");
		// When no user is logged in, a fixed fallback id is sent as getGoodUserID.
		if (!TextUtils.isEmpty(PrefsStore.getFriendId(hostActivity)))
			getGoodUserID = PrefsStore.getFriendId(hostActivity);
		else
			getGoodUserID = "10009";
		params.put("getGoodUserID", getGoodUserID);

		FormStringRequest.logParams("", ApiConstants.talkListUrl, params, "加载笔记评论");
		String url = FormStringRequest.buildQueryUrl(ApiConstants.talkListUrl, params);
		SCApplication.requestQueue.add(new FormStringRequest(new HashMap<String, String>(), 1, url,
				new SpeakResponseListener(this), new BookInfoBaseErrorListener(this)));
	}

	/**
	 * Blocks on a POST with method ZhiNan. The three sections are checked in a fixed order: a
	 * section with url goes to urls, one with list goes to lists, and one with both goes to both.
	 * Lists win, so if baoKaoZhiNan has a list and kaoShiDongTai only a url, showType is list with
	 * one section and the url is dropped.
	 */
	public final void loadZhiNanInfo() {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("bookId", bookId));
		params.add(new BasicNameValuePair("platNum", platNum));
		params.add(new BasicNameValuePair("method", "ZhiNan"));
		String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.examGuideUrl, params);

		// showObject stays null for an empty reply, and a parse failure leaves it without
		// showType. Either way BookInfoParseRunnable is still posted on recommendTab.
		JSONObject showObject = null;
		if (!TextUtils.isEmpty(result)) {
			showObject = new JSONObject();
			try {
				JSONObject json = new JSONObject(result);
				JSONArray urls = new JSONArray();
				JSONArray lists = new JSONArray();

				if (json.has("baoKaoZhiNan")) {
					JSONObject subJson = json.getJSONObject("baoKaoZhiNan");
					if (subJson.has("url")) {
						urls.put(subJson);
					}
					if (subJson.has("list")) {
						lists.put(subJson);
					}
				}

				if (json.has("zhaoShengXinXi")) {
					JSONObject subJson = json.getJSONObject("zhaoShengXinXi");
					if (subJson.has("url")) {
						urls.put(subJson);
					}
					if (subJson.has("list")) {
						lists.put(subJson);
					}
				}

				if (json.has("kaoShiDongTai")) {
					JSONObject subJson = json.getJSONObject("kaoShiDongTai");
					if (subJson.has("url")) {
						urls.put(subJson);
					}
					if (subJson.has("list")) {
						lists.put(subJson);
					}
				}

				if (lists.length() > 0) {
					showObject.put("showType", "list");
					showObject.put("showList", lists);
				} else if (urls.length() > 0) {
					showObject.put("showType", "url");
					showObject.put("showUrl", urls);
				} else {
					showObject.put("showType", "");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final JSONObject DATA = showObject;
		recommendTab.post(new BookInfoParseRunnable(this, DATA));
	}

	/**
	 * Shows the collect button, then asks isCollectionUrl asynchronously, but only when a user is
	 * logged in. The token is the MD5 of a key built from platNum, bookId, the user id and a fixed
	 * suffix, in that order. initViews calls this right after binding collectLayout, which this
	 * method makes visible.
	 */
	public void loadCollectState() {
		try {
			collectLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(PrefsStore.getFriendId(hostActivity))) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("platCode", platNum);
				params.put("productID", bookId);
				params.put("userID", PrefsStore.getFriendId(hostActivity));

				String kbnKey = "IsCollection_" + platNum + "_" + bookId + "_" + PrefsStore.getFriendId(hostActivity) + "_YOUR_TOKEN_SALT";
				params.put("token", Md5Utils.md5Hex(kbnKey));
				SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.isCollectionUrl,
						new BookInfoBaseCollectListener(this), new BookInfoErrorListener(this)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the sticky container and tab view, then creates the TabsHolder with two tab keys. The
	 * product ids are copied into it after construction, so its constructor cannot see them. Data
	 * loads here only when the current tab is XueYouQun.
	 */
	public void initStickyTabs() {
		try {
			stickyContainer = (LinearLayout) findViewById(R.id.ll_stiky_container);
			stickyTabView = (LinearLayout) findViewById(R.id.bookinfo_stiky_tab);
			stickyTabHelper = new TabsHolder(this, stickyContainer, (LinearLayout) stickyTabView, "资讯", "XueYouQun",
					new BookInfoBaseEmptyListener(this));
			stickyTabHelper.productId = bookId;
			stickyTabHelper.platNum = platNum;
			if (stickyTabHelper.currentTab.equalsIgnoreCase("XueYouQun")) {
				stickyTabHelper.loadData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every panel, sets labels and placeholders, and registers listeners in one pass. It
	 * reads bookId and platNum through loadCollectState and isBookOrderPaid, so loadProductDetail
	 * has to come first. There is no catch here, so a call on a view that is missing from the
	 * layout throws out of this method.
	 */
	@SuppressLint("JavascriptInterface")
	public void initViews() {
		{
			topView = findViewById(R.id.top_view);
			TextView titleView = (TextView) topView.findViewById(R.id.top_title);
			titleView.setText("详 情");
			titleView.setOnClickListener(new BookInfoBaseScrollClickListener(this));
			ImageView backImage = (ImageView) topView.findViewById(R.id.top_left);
			backImage.setVisibility(View.VISIBLE);
			backImage.setOnClickListener(new BookInfoCloseClick(this));
		}

		backTopImage = (ImageView) findViewById(R.id.iv_back_top);
		backTopImage.setOnClickListener(new ScrollToTopClickListener(this));

		shareImg = (ImageView) findViewById(R.id.imgShare);
		shareImg.setImageResource(R.drawable.share_icon_new_normal);
		animateImage = (ImageView) findViewById(R.id.gv_animate);

		// animateImage starts hidden. BookAnimationStartRunnable is posted to run on a later
		// main-thread pass, and kefu links in handleUrlClick click this view.
		animateImage.setVisibility(View.GONE);
		animateImage.setImageResource(R.drawable.anim_free_info);
		animateImage.post(new BookAnimationStartRunnable(this));
		animateImage.setOnClickListener(new ServiceClickListener(this));

		refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);
		refreshButton = (Button) findViewById(R.id.bt_refresh);
		mainLayout = (CustomRelativeLayout) findViewById(R.id.main_layout);
		scrollView = (ObservableScrollView) findViewById(R.id.bookinfo_sv);
		// TitleFadeScrollListener follows the scroll position and BookInfoScrollListener the
		// scroll state.
		scrollView.setScrollViewListener(new TitleFadeScrollListener(this));
		scrollView.setScrollStateListener(new BookInfoScrollListener(this));

		findViewById(R.id.book_cover_info);
		coverImage = (ImageView) findViewById(R.id.bookinfo_pic);
		coverImage.setOnClickListener(this);
		coverContainer = (RelativeLayout) findViewById(R.id.v_cover);
		TextView coverInfo = (TextView) findViewById(R.id.tv_cover_info);

		coverList = (SpeedRecyclerView) findViewById(R.id.rv_cover_list);
		// A horizontal list with a snap helper, so the carousel settles on one cover after a
		// fling; CoverScrollListener reacts to its scrolling.
		LinearLayoutManager llm = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
		coverList.setLayoutManager(llm);
		DisableableSnapHelper sh = new DisableableSnapHelper();
		sh.attachToRecyclerView(coverList);
		coverList.addOnScrollListener(new CoverScrollListener(this));

		findViewById(R.id.book_limit_info);
		titleText = (TextView) findViewById(R.id.bookinfo_title);
		sellText = (TextView) findViewById(R.id.bookinfo_sell);
		limitInfoLayout = findViewById(R.id.rl_limit_info);
		limitTime = (TextView) findViewById(R.id.tv_limit_time);

		packageInfoLayout = findViewById(R.id.ll_package_info);
		endTime = (TextView) findViewById(R.id.tv_endTime);
		packageInfo = (TextView) findViewById(R.id.tv_package_info);
		packageInfo.setOnClickListener(this);

		bottomLayout = findViewById(R.id.book_button_info);
		buyPrintLayout = (RelativeLayout) findViewById(R.id.rl_buy_print);
		buyEbookLayout = (RelativeLayout) findViewById(R.id.rl_buy_ebook);
		ebookPrice = (TextView) findViewById(R.id.tv_ebook_price);
		vipBuyLayout = (RelativeLayout) findViewById(R.id.vip_buy);
		vipBuyLayout.setOnClickListener(this);
		ebookNoText = (TextView) findViewById(R.id.tv_ebook_no);

		printPrice = (TextView) findViewById(R.id.tv_print_price);
		printNum = (TextView) findViewById(R.id.tv_print_num);
		ebookInfoLabel = (TextView) findViewById(R.id.tv_ebook_info);

		collectLayout = findViewById(R.id.ll_bookinfo_collect);
		collectLayout.setOnClickListener(this);
		readButtonLayout = (RelativeLayout) findViewById(R.id.read_button);
		readButtonLayout.setOnClickListener(this);
		// Called here, after collectLayout is bound, because it sets that view visible.
		loadCollectState();
		readButton = (Button) readButtonLayout.findViewById(R.id.bookinfo_read);
		readButton.setOnClickListener(this);
		openIcon = (ImageView) readButtonLayout.findViewById(R.id.ic_open);
		openIcon.setVisibility(View.GONE);
		openButtonLayout = (RelativeLayout) readButtonLayout.findViewById(R.id.rl_open_button);
		openButtonLayout.setVisibility(View.VISIBLE);
		FrameLayout progressLayout = (FrameLayout) findViewById(R.id.download_progress_button);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.download_progress);
		TextView progressText = (TextView) findViewById(R.id.progress_text);

		buyButton = (Button) findViewById(R.id.bookinfo_buy);
		buyButton.setOnClickListener(this);
		qtDetailButton = (Button) findViewById(R.id.bookinfo_qtdetail);
		qtDetailButton.setText("查看全套");
		qtDetailButton.setOnClickListener(this);
		buyPrintButton = (Button) findViewById(R.id.bookinfo_buy_print);
		buyPrintButton.setText(" 购买 ");
		buyPrintButton.setOnClickListener(this);

		livingTab = findViewById(R.id.living_tab);
		livingTab.setVisibility(View.GONE);
		livingTitle = (TextView) findViewById(R.id.tv_living_title);
		livingMore = (TextView) findViewById(R.id.living_more);
		livingList = (ListView) findViewById(R.id.living_list);
		// livingAdapter is built on this list instance; loadBookDetail later assigns a different list
		// to the field.
		livingResults = new ArrayList<LivingResult>();
		livingAdapter = new LivingResultAdapter(hostActivity, livingResults);

		LinearLayout listLayout = (LinearLayout) findViewById(R.id.living_list_layout);

		livingMore.setVisibility(View.GONE);
		livingMore.setOnClickListener(new LivingMoreClickListener(this));

		livingList.setOnItemClickListener(new LivingItemClickListener(this));

		bookDetailTab = findViewById(R.id.book_detail_info);
		ebookInfoText0 = (TextView) findViewById(R.id.tv_ebook_info0);
		ebookInfoText1 = (TextView) findViewById(R.id.tv_ebook_info1);
		ebookInfoText2 = (TextView) findViewById(R.id.tv_ebook_info2);
		ebookInfoText3 = (TextView) findViewById(R.id.tv_ebook_info3);
		ebookInfoText4 = (TextView) findViewById(R.id.tv_ebook_info4);
		ebookInfoText5 = (TextView) findViewById(R.id.tv_ebook_info5);
		ebookInfoText6 = (TextView) findViewById(R.id.tv_ebook_info6);
		ebookInfoText7 = (TextView) findViewById(R.id.tv_ebook_info7);

		printInfoText0 = (TextView) findViewById(R.id.tv_print_info0);
		printInfoText1 = (TextView) findViewById(R.id.tv_print_info1);
		printInfoText2 = (TextView) findViewById(R.id.tv_print_info2);
		printInfoText3 = (TextView) findViewById(R.id.tv_print_info3);
		printInfoText4 = (TextView) findViewById(R.id.tv_print_info4);
		printInfoText5 = (TextView) findViewById(R.id.tv_print_info5);
		printInfoText6 = (TextView) findViewById(R.id.tv_print_info6);
		printInfoText7 = (TextView) findViewById(R.id.tv_print_info7);

		// This and each WebView below get webTag as their content description for onDestroy, and
		// their own client class built with this activity.
		detailWebView = (WebView) findViewById(R.id.detail_web_view);
		detailWebView.setFocusable(false);
		detailWebView.setContentDescription(webTag);
		detailWebView.setWebViewClient(new BookWebViewClient2(this));

		printTab = findViewById(R.id.print_tab);
		printDesc = (TextView) findViewById(R.id.tv_print_desc);
		printWebView = (WebView) findViewById(R.id.print_web_view);
		printWebView.setContentDescription(webTag);
		printWebView.setWebViewClient(new BookInfoPageClient(this));

		printType = (TextView) findViewById(R.id.tv_print_type);
		printPicList = (ListView) findViewById(R.id.lv_print_pics);
		printBookList = (ListView) findViewById(R.id.lv_print_books);

		paperTab = findViewById(R.id.paper_tab);
		paperDesc = (TextView) findViewById(R.id.tv_paper_desc);
		paperWebView = (WebView) findViewById(R.id.paper_web_view);
		paperWebView.setContentDescription(webTag);
		paperWebView.setWebViewClient(new BookInfoPageClientSecond(this));
		paperType = (TextView) findViewById(R.id.tv_paper_type);
		paperPicList = (ListView) findViewById(R.id.lv_paper_pics);
		paperBookList = (ListView) findViewById(R.id.lv_paper_books);

		ebookTab = findViewById(R.id.ebook_tab);
		ebookDesc = (TextView) findViewById(R.id.tv_ebook_desc);
		ebookType = (TextView) findViewById(R.id.tv_ebook_type);
		ebookPicList = (ListView) findViewById(R.id.lv_ebook_pics);
		ebookWebView = (WebView) findViewById(R.id.ebook_web_view);
		ebookWebView.setContentDescription(webTag);
		ebookWebView.setWebViewClient(new BookInfoWebClient2(this));

		teamTab = findViewById(R.id.team_tab);
		teamDesc = (TextView) findViewById(R.id.tv_team_desc);
		teamType = (TextView) findViewById(R.id.tv_team_type);
		teamPicList = (ListView) findViewById(R.id.lv_team_pics);
		teamWebView = (WebView) findViewById(R.id.team_web_view);
		teamWebView.setContentDescription(webTag);
		teamWebView.setWebViewClient(new BookInfoCoverClient(this));

		faqTab = findViewById(R.id.faq_tab);
		faqDesc = (TextView) findViewById(R.id.tv_faq_desc);
		faqType = (TextView) findViewById(R.id.tv_faq_type);
		faqPicList = (ListView) findViewById(R.id.lv_faq_pics);
		faqWebView = (WebView) findViewById(R.id.faq_web_view);
		faqWebView.setContentDescription(webTag);
		faqWebView.setWebViewClient(new BookInfoWebClient3(this));

		videoGuideTab = findViewById(R.id.video_guid_tab);

		contentTab = findViewById(R.id.content_tab);
		TextView contentName = (TextView) findViewById(R.id.bookinfo_more_contents);

		contentsWebView = (WebView) findViewById(R.id.contents_web_view);
		contentsWebView.setContentDescription(webTag);
		// JavaScript is turned on only for the contents and introduction WebViews.
		contentsWebView.getSettings().setJavaScriptEnabled(true);
		contentsWebView.setWebViewClient(new BookInfoWebViewClient(this));
		contentMask = findViewById(R.id.view_content_mask);
		findViewById(R.id.view_content_divider);
		contentMoreLayout = (LinearLayout) findViewById(R.id.ll_content_more);
		contentMoreLayout.setOnClickListener(this);
		introductionTab = findViewById(R.id.introduction_tab);
		TextView introductionName = (TextView) findViewById(R.id.bookinfo_more_introduction);

		introductionWebView = (WebView) findViewById(R.id.introduction_web_view);
		introductionWebView.setContentDescription(webTag);
		introductionWebView.getSettings().setJavaScriptEnabled(true);
		introductionWebView.setWebViewClient(new BookInfoWebClient(this));
		introductionMoreLayout = (LinearLayout) findViewById(R.id.ll_introduction_more);
		introductionMoreLayout.setOnClickListener(this);
		introductionMask = findViewById(R.id.view_introduction_mask);
		findViewById(R.id.view_introduction_divider);

		speekTab = findViewById(R.id.speek_tab);
		speekTab.setVisibility(View.GONE);
		publishSpeekButton = speekTab.findViewById(R.id.tv_publish_speek);
		publishSpeekButton.setOnClickListener(new BookInfoSpeakClickListener(this));
		speekNum = (TextView) findViewById(R.id.tv_speek_num);
		speekList = (ListView) findViewById(R.id.lv_speeks);
		speeks = new ArrayList<FriendSpeakBean>();
		speekAdapter = new FriendSpeakAdapter(hostActivity, speeks, speekList);
		speekList.setAdapter(speekAdapter);
		speekMoreLayout = findViewById(R.id.ll_speek_more);
		speekMoreLayout.setOnClickListener(this);

		recommendTab = findViewById(R.id.recommend_tab);

		// stickyTabView is bound again here; initStickyTabs later casts the same view to
		// LinearLayout.
		stickyTabView = findViewById(R.id.bookinfo_stiky_tab);
		// A paid order that is still being opened makes updateBuyButtons grey any button not
		// labelled as bought.
		if (PrefsStore.isBookOrderPaid(hostActivity, platNum, bookId)) {
			updateBuyButtons();
		}
		statementTab = findViewById(R.id.statement_tab);
		statementTab.findViewById(R.id.tv_report).setOnClickListener(this);
	}

	/**
	 * Blocks on recommandUrl for up to five books of classId, drops the current product, posts
	 * RecommendRunnable and then runs loadZhiNanInfo on the same thread. An empty classId or any
	 * exception skips both the recommendations and the exam guide.
	 */
	public void loadRecommend() {
		try {
			if (TextUtils.isEmpty(classId)) {
				return;
			}

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			//推荐好书
			params.add(new BasicNameValuePair("order", "0"));
			params.add(new BasicNameValuePair("book_class_id", classId));
			params.add(new BasicNameValuePair("pageIndex", "1"));
			params.add(new BasicNameValuePair("PageSize", "5"));
			params.add(new BasicNameValuePair("isTuShuShow", "1"));
			// user_key is sent only when the preference holds one.
			if (PrefsStore.getUserKeyFlag(hostActivity) != null) {
				params.add(new BasicNameValuePair("user_key", PrefsStore.getUserKeyFlag(hostActivity)));
			}

			String resultContent = HttpUtil.postFormEncoded(hostActivity, ApiConstants.recommandUrl, params);
			ArrayList<BookBean> books = JsonParser.fillBookList((BookBean) null, resultContent).getBooks();
			recommendBooks.clear();
			for (BookBean book : books) { // 不显示当前书

				// The current product is hidden only in TKDetailActivity for package type 9 and in
				// BookInfoActivity for types up to 3; otherwise it stays. For example, id 42 with
				// type 2 on BookInfoActivity is dropped when bookId is 42.
				if (bookId.equals(book.getId())) {
					if (book.getPackageType() == 9 && hostActivity instanceof TKDetailActivity) { //题库详情隐藏当前书
						continue;
					} else if (book.getPackageType() <= 3 && hostActivity instanceof BookInfoActivity) { //资料详情隐藏当前书
						continue;
					}
				}
				recommendBooks.add(book);
			}

			// RecommendRunnable is posted before loadZhiNanInfo starts, so the recommendations can
			// show while the exam-guide request still blocks this thread.
			recommendTab.post(new RecommendRunnable(this));
			loadZhiNanInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an asynchronous POST of bookId and platNum to coverPicUrl; BookInfoResponseListener3 or
	 * BookInfoErrorListener5 gets the outcome.
	 */
	public void loadCoverPic() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bookId", bookId);
		params.put("platNum", platNum);
		FormStringRequest.logParams("", ApiConstants.coverPicUrl, params, "加载新版封面主图");
		SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.coverPicUrl,
				new BookInfoResponseListener3(this), new BookInfoErrorListener5(this)));
	}

	/**
	 * Blocks on categoryUrl and returns the third dash-separated part of category.Path, or
	 * "default" when the path has fewer than three parts or anything fails. "a-b-c-d" gives "c",
	 * and "a-b" gives "default". Since loadEbookDetail swaps "default" in titleHtmlValue for this
	 * result, the fallback leaves the title image unchanged.
	 */
	public final String getCategory(String code) {
		String category = "default";
		try {
			ArrayList<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("self", code));
			String resultContent = HttpUtil.postFormEncoded(hostActivity, ApiConstants.categoryUrl, params);
			resultContent = JsonParser.removeBom(resultContent);
			JSONObject json = new JSONObject(resultContent);
			if (json.has("category")) {
				JSONObject classJson = json.getJSONObject("category");
				String classPath = classJson.getString("Path");
				String[] names = classPath.split("-");
				if (names.length > 2) {
					category = names[2];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return category;
	}

	/**
	 * Renders the object built by loadZhiNanInfo. The url form adds one row of equal-width
	 * buttons, and the list form adds a titled grid for each section. Each call adds views without
	 * removing earlier ones, and the empty catch stops rendering silently on any failure,
	 * including a null argument.
	 */
	public final void showExtraInfo(JSONObject json) {
		try {
			String showType = json.getString("showType");
			if (TextUtils.isEmpty(showType)) {
				return;
			}
			if ("url".equals(showType)) {
				RelativeLayout itemLayout = (RelativeLayout) hostActivity.findViewById(R.id.rl_baokao_zhaosheng_dongtai);
				itemLayout.setVisibility(View.VISIBLE);
				itemLayout.setPadding(0, DisplayUtil.dp2px(hostActivity, 16), 0, DisplayUtil.dp2px(hostActivity, 16));
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				LayoutInflater inflater = LayoutInflater.from(hostActivity);
				LinearLayout itemExtraLayout = (LinearLayout) inflater.inflate(R.layout.item_kaoshi_info, null);
				JSONArray jsonArray = json.getJSONArray("showUrl");
				Drawable dr = hostActivity.getResources().getDrawable(R.drawable.right_arrow2);
				dr.setBounds(0, 0, DisplayUtil.dp2px(hostActivity, 10), DisplayUtil.dp2px(hostActivity, 16));
				// Width 0 with weight 1 shares the row evenly, so every link gets an equal share
				// after its 16 dp side margins.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtil.dp2px(hostActivity, 40));
				params.gravity = Gravity.CENTER;
				params.weight = 1;
				int marginH = DisplayUtil.dp2px(hostActivity, 16);
				params.setMargins(marginH, 0, marginH, 0);

				View.OnClickListener onClickListener = new ExamInfoClickListener(this);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject subJson = jsonArray.getJSONObject(i);
					View childView = LayoutInflater.from(hostActivity).inflate(R.layout.item_text_layout, null);
					childView.setBackgroundResource(R.drawable.selector_bg_coner_white);
					TextView tv = (TextView) childView.findViewById(R.id.tv_name);
					String commonName = subJson.getString("name");
					String commonUrl = subJson.getString("url");
					// The URL is decoded from UTF-8 percent-encoding and kept as the view's tag
					// for the shared ExamInfoClickListener.
					commonUrl = URLDecoder.decode(commonUrl, "utf-8");
					tv.setText(commonName);
					childView.setTag(commonUrl);
					childView.setOnClickListener(onClickListener);
					itemExtraLayout.addView(childView, params);
				}
				itemLayout.addView(itemExtraLayout, params2);
			}

			if ("list".equals(showType)) {
				LinearLayout extralayout = (LinearLayout) hostActivity.findViewById(R.id.ll_baokao_zhaosheng_dongtai);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = DisplayUtil.dp2px(hostActivity, 14);

				extralayout.setVisibility(View.VISIBLE);
				extralayout.setPadding(0, DisplayUtil.dp2px(hostActivity, 16), 0, DisplayUtil.dp2px(hostActivity, 16));
				JSONArray jsonArray = json.getJSONArray("showList");

				for (int k = 0; k < jsonArray.length(); k++) {
					View extraChild = LayoutInflater.from(hostActivity).inflate(R.layout.bookinfo_zhaosheng_dongtai, null);
					JSONObject subJson = jsonArray.getJSONObject(k);
					String title = subJson.getString("title");
					TextView titleView = (TextView) extraChild.findViewById(R.id.tv_title);
					titleView.setText(title);
					JSONArray subArray = subJson.getJSONArray("list");
					TextGridAdapter textAdapter = new TextGridAdapter(hostActivity, subArray);
					((ExpandGridView) extraChild.findViewById(R.id.grid_view)).setAdapter(textAdapter);
					extralayout.addView(extraChild, layoutParams);
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Blocks on electronicIntroUrl. The code's SCVideo_Intro_Electronic part is swapped for
	 * Quantao_Intro_Electronic, so SCVideo_Intro_Electronic_5 is sent as
	 * Quantao_Intro_Electronic_5 and other codes pass unchanged. Only a result of 1 posts
	 * ElectronicIntroTask with the three free flags.
	 */
	public void loadElectronicIntro(String productCode, boolean isBooksFree, boolean isQuestionsFree, boolean isVideosFree) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Code", productCode.replace("SCVideo_Intro_Electronic", "Quantao_Intro_Electronic")));
			params.add(new BasicNameValuePair("bookId", bookId));
			params.add(new BasicNameValuePair("plat", platNum));
			String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.electronicIntroUrl, params);
			result = JsonParser.removeBom(result);
			JSONObject DATA = new JSONObject(result);
			if (DATA.getInt("result") == 1) {
				ebookTab.post(new ElectronicIntroTask(this, DATA, isBooksFree, isQuestionsFree, isVideosFree));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request shape as loadPrintInfo; a result of 1 posts FaqContentRunnable on faqTab.
	 */
	public void loadFaqInfo(String PageKey) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Code", PageKey));
			String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.pageContentUrl, params);
			result = JsonParser.removeBom(result);
			JSONObject DATA = new JSONObject(result);
			if (DATA.getInt("result") == 1) {
				faqTab.post(new FaqContentRunnable(this, DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as loadFaqInfo, but BookInfoRenderTask fills the team tab.
	 */
	public void loadTeamInfo(String PageKey) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Code", PageKey));
			String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.pageContentUrl, params);
			result = JsonParser.removeBom(result);
			JSONObject DATA = new JSONObject(result);
			if (DATA.getInt("result") == 1) {
				teamTab.post(new BookInfoRenderTask(this, DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one page for a single URL, none for an empty list, and three for any larger count,
	 * so two URLs and five URLs both give three pages. No URL is bound to the pages here.
	 */
	public ArrayList<RelativeLayout> createPagerItems(List<String> coverUrls) {
		ArrayList<RelativeLayout> items = new ArrayList<RelativeLayout>();
		int size = coverUrls.size() > 1 ? 3 : coverUrls.size();
		for (int i = 0; i < size; i++) {
			RelativeLayout item = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.item_bookinfo_viewpager,
					null);
			items.add(item);
		}
		return items;
	}

	/**
	 * Writes "position+1/total" with the number at 14 dp and the rest at 12 dp, so position 0 of 4
	 * gives "1/4" with a larger "1". coverList must already have an adapter, which showCovers sets
	 * before its first call.
	 */
	public final void updateCoverIndex(int position) {
		String indexString = String.valueOf(position + 1);
		String allString = indexString + "/" + coverList.getAdapter().getItemCount();
		SpannableString ss = new SpannableString(allString);
		AbsoluteSizeSpan speedSpan = new AbsoluteSizeSpan(DisplayUtil.dp2px(hostActivity, 14));
		ss.setSpan(speedSpan, 0, indexString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan speedSpan2 = new AbsoluteSizeSpan(DisplayUtil.dp2px(hostActivity, 12));
		ss.setSpan(speedSpan2, indexString.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		coverIndex.setText(ss);
		coverList.getAdapter().getItemViewType(position);
	}

	/**
	 * Blocks on productDescUrl for up to 100 description blocks. html blocks are wrapped in a div
	 * whose id is the block's _Name, which is how formatDescHtml can remove the electronicDes,
	 * teamDes and faqDes sections; other block types are skipped. Returns true only when the page
	 * was posted to ShowWebRunnable, and an empty list returns false.
	 */
	public boolean loadPrintHtml() {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("platNum", platNum));
			params.add(new BasicNameValuePair("bookId", bookId));
			params.add(new BasicNameValuePair("pageIndex", "1"));
			params.add(new BasicNameValuePair("pageSize", "100"));
			String resultContent = HttpUtil.postFormEncoded(hostActivity, ApiConstants.productDescUrl, params);
			resultContent = JsonParser.removeBom(resultContent);
			JSONObject json = new JSONObject(resultContent);
			if (json.has("list")) {
				JSONArray descArray = json.getJSONArray("list");
				if (descArray.length() > 0) {
					StringBuffer buffer = new StringBuffer();
					for (int j = 0; j < descArray.length(); j++) {
						JSONObject jsonItem = descArray.getJSONObject(j);
						String type = jsonItem.getString("_BlockType");
						switch (type) {
						case "html":
							String html = jsonItem.getString("_BlockContent");
							String divId = jsonItem.getString("_Name");
							buffer.append("<div id=\"" + divId + "\">" + html + "</div>");
							break;
						case "productContentHtml":
							String htmlContent = jsonItem.getString("_BlockContent");
							// _BlockContent is itself a JSON string here; a malformed one throws,
							// and the method returns false.
							JSONObject subJson = new JSONObject(htmlContent);
							if (subJson.has("prevHtml")) {
								buffer.append(subJson.getString("prevHtml"));
							}
							if (subJson.has("afterHtml")) {
								buffer.append(subJson.getString("afterHtml"));
							}
							break;
						}
					}
					StringBuffer html = formatDescHtml(buffer.toString());
					// The asset template's replaceTitle and replaceContent markers take the
					// heading and the body; String.replace changes every occurrence.
					String printPage = ToolsUtil.loadAssetCss(hostActivity, "print_muban.html");
					printPage = printPage.replace("replaceTitle", "图文描述");
					printPage = printPage.replace("replaceContent", html);
					final String HTML = printPage;
					introductionTab.post(new ShowWebRunnable(this, HTML));
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * When saved state says this order is paid, a button labelled with the bought word keeps its
	 * red background and any other turns grey; otherwise both buttons are red.
	 */
	public void updateBuyButtons() {
		try {
			boolean isPrintBought = PrefsStore.isBookOrderPaid(hostActivity, platNum, bookId);
			if (isPrintBought) {
				if ("已购买".equals(buyPrintButton.getText().toString())) {
					buyPrintButton.setBackgroundResource(R.drawable.bg_red_corner_4);
				} else {
					buyPrintButton.setBackgroundResource(R.drawable.bg_corner_999999);
				}

				if ("已购买".equals(buyButton.getText().toString())) {
					buyButton.setBackgroundResource(R.drawable.bg_red_corner_4);
				} else {
					buyButton.setBackgroundResource(R.drawable.bg_corner_999999);
				}
			} else {
				buyPrintButton.setBackgroundResource(R.drawable.bg_red_corner_4);
				buyButton.setBackgroundResource(R.drawable.bg_red_corner_4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the markup with DisplayUtil.parseHtml, removes each element found by the ids
	 * electronicDes, teamDes and faqDes, then serializes. On any exception the input is returned
	 * as given. The StringBuffer return lets callers append.
	 */
	public final StringBuffer formatDescHtml(String detailHtml) {
		try {
			org.jsoup.nodes.Document doc = DisplayUtil.parseHtml(detailHtml);
			Node element = doc.getElementById("electronicDes");
			if (element != null) {
				element.remove();
			}
			element = doc.getElementById("teamDes");
			if (element != null) {
				element.remove();
			}
			element = doc.getElementById("faqDes");
			if (element != null) {
				element.remove();
			}
			detailHtml = doc.body().html();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new StringBuffer(detailHtml);
	}

	/**
	 * Parses the detail stored under the key that PrefsStore keeps for this book. When it has at
	 * least one group, QTDetailListRunnable renders it at the given level and the method returns
	 * true; a missing entity, no groups or an exception returns false.
	 */
	public boolean loadQtDetail(int level) {
		try {
			String fileName = PrefsStore.getQtBookNew(hostActivity, bookId);
			QTDetailEntity mQtDetailEntity = JsonParser.parseProductDetailHashed(fileName, true);
			if (mQtDetailEntity != null
					&& mQtDetailEntity.groups != null && mQtDetailEntity.groups.size() > 0) {
				contentTab.post(new QTDetailListRunnable(this, mQtDetailEntity, level));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The parameters follow bookLivingUrl directly with "&", so that constant must already carry
	 * its query separator. This is a GET asking for datatype=thtml, unlike the POST with
	 * datatype=json in loadBookDetail. Both send a UserId of "0" when no user is logged in.
	 */
	public String requestBookInfo(Context context, String bookId, String plat, String token) {
		String url = "";
		StringBuffer sb = new StringBuffer();
		sb.append(ApiConstants.bookLivingUrl);
		sb.append("&BookId=").append(bookId);
		sb.append("&PlatNum=").append(plat);
		sb.append("&Token=").append(token);
		sb.append("&DayDiff=0");
		sb.append("&PageIndex=0");
		sb.append("&PageSize=15");
		sb.append("&datatype=thtml");
		sb.append("&isapp=1");
		sb.append("&ClientType=android");
		sb.append("&UserId=");
		String userId = PrefsStore.getFriendId(context);
		userId = (userId == null || "".equals(userId)) ? "0" : userId;
		sb.append(userId);
		url = sb.toString();
		// httpGetString blocks, so this runs on the caller's worker thread, as in loadBookDetail.
		String bookInfoJson = HttpUtil.httpGetString(context, url);
		bookInfoJson = JsonParser.removeBom(bookInfoJson);
		return bookInfoJson;
	}

	/**
	 * Sizes a ListView to show every row at once. Each row is built by the adapter, measured
	 * unconstrained and summed; then the footer's current height, one divider between rows and 10
	 * px are added. Three 100 px rows, a 2 px divider and no footer give 300 + 4 + 10 = 314. A
	 * null adapter returns early, and an empty one gives 10 minus one divider height.
	 */
	public static void setListViewHeight(ListView listView, View footer) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View itemView = adapter.getView(i, null, listView);
			itemView.measure(0, 0);
			totalHeight += itemView.getMeasuredHeight();
		}
		int height = footer != null ? totalHeight + footer.getHeight() : totalHeight;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		params.height = (adapter.getCount() - 1) * dividerHeight + height + 10;
		listView.setLayoutParams(params);
	}

	/**
	 * Package type 9 opens a question bank, 10 the book's web page under appHost, and any other
	 * type the book detail screen.
	 */
	public void openBook(BaseBookBean book) {
		if (book.getPackageType() == 9) {
			DisplayUtil.openQuestionBank(hostActivity, book.getId());
		} else if (book.getPackageType() == 10) {
			String url = ApiConstants.appHost + "/view/book/" + book.getId() + ".html";
			DisplayUtil.openWebPage(hostActivity, url, book.getName());
		} else {
			DisplayUtil.openBookDetail(hostActivity, book.getId());
		}
	}

	/**
	 * Restyles the read, buy and VIP controls from the purchase flags and from freeFlag, priceMode
	 * and captionPrice, and returns false on every path. A tag on readButton overrides its current
	 * text as the base label.
	 */
	public boolean updateBottomButtons(boolean isPaid, boolean isPrintPaid, boolean isPaperPaid,
			boolean paperVipPrice, boolean isXiaJia) {
		try {
			String readText = "免费使用";
			String currentReadText = readButton.getText().toString();

			//更新电子书按钮
			if (readButton.getTag() != null) {
				currentReadText = readButton.getTag().toString();
			}
			//下架隐藏buy
			if (!isXiaJia && !isPaperPaid && !isPrintPaid) {
				buyButton.setVisibility(View.VISIBLE);
			} else {
				buyButton.setVisibility(View.GONE);
			}

			readButton.setText(currentReadText);
			readButtonLayout.setBackgroundResource(R.drawable.bg_pink_corner_4);
			readButton.setTextColor(0xFFFF3E3E);
			TextView ebookInfo = ebookNoText;
			//更新vip
			Object labelTag = ebookInfoLabel.getTag();
			// A null or "vip" tag picks ebookInfoLabel and marks it "vip"; any other tag keeps
			// ebookNoText as the line that gets the price text.
			if (labelTag == null || "vip".equals(labelTag)) {
				ebookNoText.setVisibility(View.GONE);
				ebookInfoLabel.setVisibility(View.VISIBLE);
				ebookInfoLabel.setTextColor(0xFF99651C);
				ebookInfoLabel.setTag("vip");
				ebookInfo = ebookInfoLabel;
			}

			// The VIP row and the price line hide when the product is off-shelf, any purchase
			// applies, or a paper VIP price exists with a positive captionPrice.
			boolean vipButtonShow = (paperVipPrice && captionPrice > 0);
			if (isXiaJia || isPaperPaid || isPrintPaid || isPaid || vipButtonShow) {
				vipBuyLayout.setVisibility(View.GONE);
				ebookInfo.setVisibility(View.GONE);
			} else {
				// A positive caption price is shown with two decimals, so 12.5 becomes
				// "会员价：¥12.50", and the VIP row appears only for freeFlag 0 with no valid VIP end
				// date.
				if (captionPrice > 0) {
					ebookInfo.setText("会员价：¥" + new DecimalFormat("#0.00").format(captionPrice));
					if (freeFlag == 0 && TextUtils.isEmpty(PrefsStore.getValidVipEndDate(hostActivity))) {
						vipBuyLayout.setVisibility(View.VISIBLE);
					} else {
						vipBuyLayout.setVisibility(View.GONE);
					}
				} else { //免费使用
					ebookInfo.setText(ToolsUtil.getVipName(hostActivity) + "免费使用");
					// freeFlag 1 styles the read button as free: its label has 立即 replaced by 免费,
					// or readText is used when the label is empty.
					if (freeFlag == 1) { //免费使用
						vipBuyLayout.setVisibility(View.GONE);
						buyButton.setVisibility(View.GONE);
						readButton.setText(!TextUtils.isEmpty(currentReadText) ? currentReadText.replace("立即", "免费") : readText);
						readButtonLayout.setBackgroundResource(R.drawable.bg_corner_fddfab);
						readButton.setTextColor(0xFF99651C);
					} else if (priceMode == 0) {
						vipBuyLayout.setVisibility(View.GONE);
						ebookInfo.setVisibility(View.GONE);
					} else {
						vipBuyLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			TextView tvVip = (TextView) findViewById(R.id.tv_vip_buy);
			// Special VIPs see a renewal label, everyone else an open label.
			if (PrefsStore.isSpecialVip(hostActivity)) {
				tvVip.setText(ToolsUtil.getVipName(hostActivity) + "续费");
			} else {
				tvVip.setText("开通" + ToolsUtil.getVipName(hostActivity));
			}

			//开启vip动画
			if (vipBuyLayout.getVisibility() == View.VISIBLE) {
				ImageView lightImage = (ImageView) findViewById(R.id.iv_light);
				// Sweeps the light image from half a screen width left to one full width right,
				// every 3 s, forever. The division is integer, so a width of 1080 gives −540 to
				// 1080. Each call that finds the VIP row visible replaces the previous animator.
				if (vipLightAnimator != null) {
					vipLightAnimator.cancel();
				}
				ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(lightImage, "translationX",
						-ToolsUtil.getScreenSize(hostActivity)[0] / 2, ToolsUtil.getScreenSize(hostActivity)[0]);
				translationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
				translationAnimation.setDuration(3000);
				translationAnimation.start();
				vipLightAnimator = translationAnimation;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Puts a note just published at the top of the notes list, raises the shown count and makes
	 * the notes tab visible.
	 */
	public final void handlePublishResult(Intent data) {
		if (data == null) {
			return;
		}
		try {
			String result = data.getStringExtra("result");
			// The result extra must equal this exact string for anything to happen.
			if ("BookInfoPubulishOK".equals(result)) {
				// Reads the count back out of the "(N)" text written by updateSpeekCount, so that
				// format and this parse must change together. For example, "笔记评论(4)" gives a new
				// total of 5, and empty text gives 1. The zero-count word is read as 0.
				String numString = speekNum.getText().toString().replace("暂无", "0");
				int total = TextUtils.isEmpty(numString) ? 1
						: Integer.parseInt(numString.substring(numString.indexOf("(") + 1, numString.indexOf(")"))) + 1;
				int pageCount = 1;
				if (speeks.size() > 0) {
					// The new note takes the page count of the last loaded note.
					pageCount = speeks.get(speeks.size() - 1).getPageCount();
				} else {
					// With no notes loaded, the total is reset to 1, whatever the text said.
					total = 1;
				}

				String speeksJsonString = data.getStringExtra("json");
				FriendSpeakBean speek = JsonParser.parseSpeak(speeksJsonString);
				if (speek != null) {
					speek.setLoveUsers(new ArrayList<>());
					speek.setTotal(total);
					speek.setPageCount(pageCount);
					speeks.add(0, speek);

					updateSpeekCount(total);
					speekTab.setVisibility(View.VISIBLE);

					// Trimmed to three; speeks then refers to a subList view of the longer list,
					// and the adapter is given that view before its height is recomputed.
					if (speeks.size() > 3) {
						speeks = speeks.subList(0, 3);
					}
					speekAdapter.friendSpeaks = speeks;
					speekAdapter.notifyDataSetChanged();
					speekAdapter.setListViewHeight(speekList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the description page like loadPrintHtml, but each productList entry becomes a linked
	 * cover image. After stripping, it appends the category title, the feature images for the free
	 * flags, and the team and FAQ images; with only isBooksFree true, that tail is title, ebook,
	 * team, FAQ. getCategory makes a second blocking request. Returns true only when
	 * LoadHtmlRunnable was posted to detailWebView.
	 */
	public boolean loadEbookDetail(String productCode, boolean isBooksFree, boolean isQuestionsFree, boolean isVideosFree) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("platNum", platNum));
			params.add(new BasicNameValuePair("bookId", bookId));
			params.add(new BasicNameValuePair("pageIndex", "1"));
			params.add(new BasicNameValuePair("pageSize", "100"));
			String resultContent = HttpUtil.postFormEncoded(hostActivity, ApiConstants.productDescUrl, params);
			resultContent = JsonParser.removeBom(resultContent);
			JSONObject json = new JSONObject(resultContent);
			if (json.has("list")) {
				JSONArray descArray = json.getJSONArray("list");
				if (descArray.length() > 0) {
					StringBuffer buffer = new StringBuffer();
					for (int j = 0; j < descArray.length(); j++) {
						JSONObject jsonItem = descArray.getJSONObject(j);
						String type = jsonItem.getString("_BlockType");
						switch (type) {
						case "html":
							String html = jsonItem.getString("_BlockContent");
							String divId = jsonItem.getString("_Name");
							buffer.append("<div id=\"" + divId + "\">" + html + "</div>");
							break;
						case "productContentHtml":
							String htmlContent = jsonItem.getString("_BlockContent");
							JSONObject subJson = new JSONObject(htmlContent);
							if (subJson.has("prevHtml")) {
								buffer.append(subJson.getString("prevHtml"));
							}
							if (subJson.has("productList")) {
								JSONArray array = subJson.getJSONArray("productList");
								for (int k = 0; k < array.length(); k++) {
									JSONObject detailJson = array.getJSONObject(k);
									String dPlatNum = detailJson.getString("platnum");
									String dId = detailJson.getString("id");
									String dName = detailJson.getString("name");
									String dImage = detailJson.getString("imageUrl");

									// handleUrlClick reads these links back with getQueryParameter
									// for platnum, id and name. dName is encoded for the query.
									String dUrl = ApiConstants.wwwHost + "/app/openProduct" + "?platnum=" + dPlatNum + "&id=" + dId + "&name=" + Uri.encode(dName);
									String dClass = "";
									// Links for platnum 1, 2, 3, course and chap get the
									// product-link class; any other platnum leaves the link
									// without a class.
									switch (dPlatNum) {
									case "1": case "2": case "3": case "course": case "chap":
										dClass = "class=\"product-link\"";
										break;
									}
									String detailHtml = "<div class=\"Product\"><a " + dClass + " href=\"" + dUrl + "\" target=\"_blank\"><img src=\""
											+ dImage + "\"></img></a></div>";
									buffer.append(detailHtml);
								}
							}
							if (subJson.has("afterHtml")) {
								buffer.append(subJson.getString("afterHtml"));
							}
							break;
						}
					}
					StringBuffer html = formatDescHtml(buffer.toString());
					html.append(titleHtmlValue.replace("default", getCategory(productCode)));
					if (isBooksFree) {
						html.append(ebookHtmlValue);
					}
					if (isQuestionsFree) {
						html.append(tikuHtmlValue);
					}
					if (isVideosFree) {
						html.append(videoHtmlValue);
					}
					html.append(teamHtmlValue).append(faqHtmlValue);

					String printPage = ToolsUtil.loadAssetCss(hostActivity, "print_muban.html");
					printPage = printPage.replace("replaceTitle", "图文描述");
					printPage = printPage.replace("replaceContent", html);
					final String HTML = printPage;
					detailWebView.post(new LoadHtmlRunnable(this, HTML));
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Same shape as loadPrintInfo; BookInfoFillTask fills the paper tab with picBooks and the
	 * reply.
	 */
	public void loadPaperInfo(String PageKey, ArrayList<PaperPrintBean> picBooks) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Code", PageKey));
			String result = HttpUtil.postFormEncoded(hostActivity, ApiConstants.pageContentUrl, params);
			result = JsonParser.removeBom(result);
			JSONObject DATA = new JSONObject(result);
			if (DATA.getInt("result") == 1) {
				paperTab.post(new BookInfoFillTask(this, picBooks, DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs ShopCallbackRunnable on the shared executor; its constructor takes the code before the
	 * message.
	 */
	public void startCallbackTask(String message, int code) {
		DisplayUtil.getExecutor().execute(new ShopCallbackRunnable(this, code, message));
	}

	/**
	 * Does nothing for null or empty data. Otherwise the cover area becomes a square of the screen
	 * width, and the carousel replaces the static cover, which is made INVISIBLE and so still
	 * takes its space. The index label shows only when there is more than one cover.
	 */
	public final void showCovers(ArrayList<String[]> data) {
		if (data != null && data.size() >= 1) {
			findViewById(R.id.v_cover_container).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenSize[0]));
			coverList.setVisibility(View.VISIBLE);
			coverContainer.setVisibility(View.INVISIBLE);
			coverList.setAdapter(new CoverAdapter(data));
			if (data.size() > 1) {
				coverIndex.setVisibility(View.VISIBLE);
			} else {
				coverIndex.setVisibility(View.INVISIBLE);
			}
			updateCoverIndex(0);
		}
	}

	/**
	 * Adds a hanging indent, with the first line at 0 and later lines at 35 dp, to the caller's
	 * SpannableString before it is displayed.
	 */
	public void setIndentText(TextView textView, SpannableString text) {
		try {
			text.setSpan(new LeadingMarginSpan.Standard(0, DisplayUtil.dp2px(hostActivity, 35)), 0, text.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			textView.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclass hooks; this class itself calls only refreshData, from the area-picker result.
	 */
	public abstract void onLayoutChanged(int top, int height);

	public abstract void refreshData();

	public abstract void loadData();

	public abstract void onBookReady();

	/**
	 * Holds the image, play icon and video area of one carousel item inflated from
	 * item_bookinfo_cover.
	 */
	public class CoverViewHolder extends RecyclerView.ViewHolder {
		public ImageView coverImage;
		public ImageView playImage;
		public View videoLayout;

		public CoverViewHolder(View itemView, int viewType) {
			super(itemView);
			coverImage = (ImageView) itemView.findViewById(R.id.iv_book_pic);
			playImage = (ImageView) itemView.findViewById(R.id.iv_playmessage);
			videoLayout = itemView.findViewById(R.id.rl_video_view);
			itemView.findViewById(R.id.ll_seek);
			TextView seekPos = (TextView) itemView.findViewById(R.id.tv_time_temp);
			TextView seekCur = (TextView) itemView.findViewById(R.id.tv_time);
			SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.sb_progress);
		}
	}

	// 主页轮播
	public class CoverAdapter extends RecyclerView.Adapter {
		public final BookInfoBaseActivity outer = BookInfoBaseActivity.this;
		/**
		 * Each entry is a String pair: [0] is the image URL and [1] is a video URL or empty. An
		 * empty [1] makes type 1, a padded still image; anything else makes type 2, an unpadded
		 * poster with a play icon and a CoverClickListener.
		 */
		public ArrayList<String[]> covers;
		public int coverPadding;

		public CoverAdapter(ArrayList<String[]> data) {
			this.covers = data;
			// 18 dp of padding, applied only to still-image covers.
			coverPadding = DisplayUtil.dp2px(hostActivity, 18);
		}

		@Override
		public int getItemCount() {
			return covers == null ? 0 : covers.size();
		}

		@Override
		public int getItemViewType(int position) {
			if (TextUtils.isEmpty(covers.get(position)[1])) {
				return 1;
			}
			return 2;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			CoverViewHolder vh = (CoverViewHolder) holder;
			String[] data = covers.get(position);
			// The type is recomputed from the data rather than read from the holder.
			int viewType = TextUtils.isEmpty(covers.get(position)[1]) ? 1 : 2;

			switch (viewType) {
			case 1:
				vh.coverImage.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
				vh.playImage.setVisibility(View.GONE);
				vh.videoLayout.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(data[0], vh.coverImage, cacheOptions);
				break;
			case 2:
				vh.coverImage.setPadding(0, 0, 0, 0);
				vh.playImage.setVisibility(View.VISIBLE);
				vh.playImage.setImageResource(R.drawable.jz_play_normal);
				vh.videoLayout.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(data[0], vh.coverImage, cacheOptions);
				vh.coverImage.setOnClickListener(new CoverClickListener(this, position, vh, data));
				break;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(hostActivity).inflate(R.layout.item_bookinfo_cover, parent, false);
			return new CoverViewHolder(view, viewType);
		}
	}

	/**
	 * Grid of link cells for one exam-guide section; each array item needs a name and a url.
	 * getView inflates a fresh cell every time, and the decoded url becomes its tag for
	 * TextGridClickListener.
	 */
	public class TextGridAdapter extends BaseAdapter {
		public final BookInfoBaseActivity outer = BookInfoBaseActivity.this;
		public JSONArray urls;
		public AbsListView.LayoutParams params;

		public TextGridAdapter(Activity activity, JSONArray array) {
			urls = array;
			// Each cell is 32 dp tall and fills its column.
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtil.dp2px(hostActivity, 32));
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.length();
		}

		/**
		 * Returns null, after printing the error, for an index outside the array.
		 */
		@Override
		public Object getItem(int position) {
			try {
				return urls.getJSONObject(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(hostActivity).inflate(R.layout.item_text_index, parent, false);
			try {
				TextView tv = (TextView) convertView;
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setTextColor(0xFF555555);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
				JSONObject subJson = urls.getJSONObject(position);
				String commonName = subJson.getString("name");
				String commonUrl = subJson.getString("url");
				commonUrl = URLDecoder.decode(commonUrl, "utf-8");
				tv.setText(commonName);
				convertView.setBackgroundResource(R.drawable.selector_bg_corner_f5f5f5);
				convertView.setTag(commonUrl);
				convertView.setOnClickListener(new TextGridClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Lists images at preset sizes: picSizes must hold a {width, height} pair in pixels for each
	 * URL, at the same index. The sizes are applied as RelativeLayout params, so the image must
	 * sit in a RelativeLayout in pic_info. An empty URL skips loading, but the row still gets a
	 * preview click listener.
	 */
	public class PicAdapter extends BaseAdapter {
		public final BookInfoBaseActivity activity = BookInfoBaseActivity.this;
		public ImageLoader imageLoader = ImageLoader.getInstance();
		public LayoutInflater inflater;
		public ArrayList<String> picUrls;
		public ArrayList<int[]> picSizes;
		public final DisplayImageOptions displayOptions;

		public PicAdapter(Context context, ArrayList<String> data, ArrayList<int[]> sizes) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.picUrls = data;
			this.picSizes = sizes;
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
					.showImageOnFail(R.drawable.empty_photo).cacheInMemory(false);
			options = TextUtils2.applyImageOptions(options, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
			this.displayOptions = TextUtils2.buildImageOptions(options);
		}

		@Override
		public int getCount() {
			return picUrls == null ? 0 : picUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return picUrls.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				PicViewHolder holder;
				// Rows are reused through the holder kept in the view's tag.
				if (convertView == null) {
					holder = new PicViewHolder();
					convertView = inflater.inflate(R.layout.pic_info, null);
					holder.picView = (ImageView) convertView.findViewById(R.id.iv_photo_view);
					convertView.setTag(holder);
				} else {
					holder = (PicViewHolder) convertView.getTag();
				}
				final String url = picUrls.get(position);
				if (!TextUtils.isEmpty(url)) {
					int[] picSize = picSizes.get(position);
					holder.picView.setLayoutParams(new RelativeLayout.LayoutParams(picSize[0], picSize[1]));
					imageLoader.displayImage(url, holder.picView, displayOptions);
				}
				convertView.setOnClickListener(new ImagePreviewClickListener2(this, url));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class PicViewHolder {
			public ImageView picView;
		}
	}

	/**
	 * Renders grouped contents: a bold red group name, one row per child chosen by its tag, then
	 * the group description parsed as HTML and indented 20 dp. level changes how video rows look
	 * and whether they respond to clicks. Each bind clears and rebuilds the group's views.
	 */
	public class ProductListAdapter extends BaseAdapter {
		public final BookInfoBaseActivity outer = BookInfoBaseActivity.this;
		public View.OnClickListener productClickListener = new ProductClickListener(this);
		public LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		public ArrayList<GroupEntity> groups;
		public int level;

		public ProductListAdapter(ArrayList<GroupEntity> groups, int level) {
			this.groups = groups;
			this.level = level;
		}

		/**
		 * Replaces the layout's children with one line per video: a red bullet, then the name,
		 * with a 14 dp hanging indent. Level 3 uses dark grey text and other levels blue.
		 */
		public final void addVideoViews(LinearLayout layout, ArrayList<VideoBean> videos) {
			try {
				layout.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = DisplayUtil.dp2px(hostActivity, 3);
				params.bottomMargin = DisplayUtil.dp2px(hostActivity, 3);
				params.gravity = Gravity.TOP | Gravity.LEFT;
				for (VideoBean video : videos) {
					TextView textView = new TextView(hostActivity);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					textView.setLineSpacing(0, 1.2f);
					textView.setLayoutParams(params);
					textView.setTextIsSelectable(true);
					String text = "◦" + video.getName();
					SpannableString ss = new SpannableString(text);
					ss.setSpan(new ForegroundColorSpan(0xFFE53737), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new LeadingMarginSpan.Standard(0, DisplayUtil.dp2px(hostActivity, 14)), 0, ss.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					textView.setText(ss);
					if (level == 3) {
						textView.setTextColor(0xFF333333);
					} else {
						textView.setTextColor(0xFF336699);
					}
					layout.addView(textView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return groups == null ? 0 : groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductViewHolder holder;
			View itemView;
			if (convertView == null) {
				holder = new ProductViewHolder();
				itemView = inflater.inflate(R.layout.item_detail_product_info, null);
				holder.parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent);
				itemView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
				itemView = convertView;
			}
			GroupEntity group = groups.get(position);
			if (group != null) {
				holder.parentLayout.removeAllViews();
				if (!TextUtils.isEmpty(group.groupName)) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
					params.bottomMargin = DisplayUtil.dp2px(hostActivity, 5);
					TextView nameView = new TextView(hostActivity);
					nameView.setLayoutParams(params);
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					nameView.setText(group.groupName);
					nameView.setTypeface(Typeface.DEFAULT_BOLD);
					nameView.setTextColor(0xFFE53737);
					holder.parentLayout.addView(nameView);
				}
				for (ChildEntity child : group.children) {
					View childView = inflater.inflate(R.layout.item_detail_product_info_2, null);
					TextView childText = (TextView) childView.findViewById(R.id.txt);
					// Tags -1 and -3 give plain grey book names. Tags 1 and 2 give clickable book
					// names and 3 a clickable question name, with the child and listener on the
					// text view. course and chap put them on the whole row instead: level 1 makes
					// the row a link, other levels list the videos, and level 3 leaves the row
					// unclickable.
					switch (child.tag) {
					case "-1":
					case "-3":
						childText.setTextColor(0xFF333333);
						childText.setText(child.book.getName());
						break;
					case "1":
					case "2":
						childText.setTextColor(0xFF336699);
						childText.setText(child.book.getName());
						childText.setTag(child);
						childText.setOnClickListener(productClickListener);
						break;
					case "3":
						childText.setTextColor(0xFF336699);
						childText.setText(child.item.questionName);
						childText.setTag(child);
						childText.setOnClickListener(productClickListener);
						break;
					case "course":
					case "chap":
						childText.setText(child.video.getCourseName());
						if (level == 1) {
							childText.setTextColor(0xFF336699);
							childView.setTag(child);
							childView.setOnClickListener(productClickListener);
							break;
						}
						childText.setTextColor(0xFF333333);
						addVideoViews((LinearLayout) childView.findViewById(R.id.lv_vedios), child.video.getVedios());
						if (level != 3) {
							childView.setTag(child);
							childView.setOnClickListener(productClickListener);
						}
						break;
					default:
						break;
					}
					holder.parentLayout.addView(childView);
				}
				if (!TextUtils.isEmpty(group.groupDesc)) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
					params.leftMargin = DisplayUtil.dp2px(hostActivity, 20);
					params.bottomMargin = DisplayUtil.dp2px(hostActivity, 3);
					TextView descView = new TextView(hostActivity);
					descView.setLayoutParams(params);
					descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					descView.setLineSpacing(0, 1.2f);
					descView.setText(Html.fromHtml(group.groupDesc));
					descView.setTextColor(0xFF666666);
					descView.setTextIsSelectable(true);
					holder.parentLayout.addView(descView);
				}
			}
			return itemView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ProductViewHolder {
			public LinearLayout parentLayout;
		}
	}

	public class RecommendAdapter extends ViewHolderAdapter<BaseBookBean> {
		public final BookInfoBaseActivity outer = BookInfoBaseActivity.this;
		public RelativeLayout.LayoutParams params;

		/**
		 * Copies the list it is given, so later changes to recommendBooks do not reach the
		 * adapter. Covers are square at the smaller of 100 dp and a third of the screen width; at
		 * density 3 on a 1080-pixel width, that is min(300, 360) = 300 px.
		 */
		public RecommendAdapter(List<BaseBookBean> books) {
			super(hostActivity, new ArrayList<BaseBookBean>(books));
			int margin = Math.min(DisplayUtil.dp2px(hostActivity, 100), ToolsUtil.getScreenSize(hostActivity)[0] / 3);
			params = new RelativeLayout.LayoutParams(margin, margin);
			params.rightMargin = DisplayUtil.dp2px(hostActivity, 12);
		}

		/**
		 * Stores the row's views by key in the holder; showItem reads them back by the same keys.
		 */
		@Override
		public void bindView(ViewHolderAdapter<BaseBookBean>.Holder holder, View convertView, int position) {
			holder.views.put("iv_cover", convertView.findViewById(R.id.iv_single_pic));
			holder.views.put("tv_title", convertView.findViewById(R.id.tv_title));
			holder.views.put("tv_price", convertView.findViewById(R.id.tv_price));
			holder.views.put("tv_num", convertView.findViewById(R.id.tv_num));
			holder.views.put("row", convertView);

			holder.views.get("iv_cover").setLayoutParams(params);
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_reading_product;
		}

		/**
		 * Loads the cover with coverOptions and makes the whole row open the book through
		 * BookClickListener.
		 */
		@Override
		public void showItem(ViewHolderAdapter<BaseBookBean>.Holder holder, BaseBookBean book, int position) {
			imageLoader.displayImage(book.getPic(), (ImageView) holder.views.get("iv_cover"), coverOptions);
			((TextView) holder.views.get("tv_title")).setText(book.getName());
			holder.views.get("row").setOnClickListener(new BookClickListener(this, book));
		}
	}
}
