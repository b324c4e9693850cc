/*
 * Shows the user's purchased products in a tabbed, pull-to-refresh list, and lets them open,
 * download or inspect each one. Each tab loads its list with a signed form POST. BookListAdapter
 * then decides per row whether to show or hide it, binds cover, title, open label, time-limit info
 * and download state, and lazily fetches missing product details into itemCache. Book download
 * state comes from the FileDownloader task list, and question-bank state comes from
 * DownloadDbHelper records. Observer events re-read that state for visible rows. initView must run
 * before initData, because loading a tab uses the refresh view and adapter it creates.
 */
package com.example.stk;

import app.speak.adapter.JsonAdapter;
import app.speak.adapter.LoadMoreAdapter;
import app.download.DownloadManager;
import app.download.FileDownloader;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.store.DownloadDbHelper;
import app.reader.ui.BookHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.OnEventListener;
import app.reader.ui.ApiConstants;
import app.common.DisplayUtil;
import app.exam.util.ExamHelper;
import app.exam.model.OffLineTikuBean;
import app.listener.BookResponseListener;
import app.listener.DownloadCallbackAdapter;
import app.listener.DownloadErrorListener;
import app.listener.DownloadErrorListener2;
import app.listener.DownloadErrorListener3;
import app.listener.DownloadListResponseListener;
import app.page.listener.DownloadOrderListener;
import app.page.listener.DownloadRefreshListener;
import app.listener.DownloadResponseListener;
import app.listener.DownloadResponseListener2;
import app.listener.DownloadResponseListener3;
import app.listener.DownloadResponseListener4;
import app.listener.DownloadRunnable2;
import app.listener.DownloadTabClickListener;
import app.listener.TabColorUpdater;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.custom_view.RoundProgressBar;
import com.tools.pull_to_refresh.PullToRefreshView;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnEventListener routes the two observer keys registered in onCreate into onEvent.
 * Fields are public and mirrored by static accessors so that code holding only the activity can
 * read them.
 */
public class DownloadActivity_V2 extends BasePermissionActivity implements
		OnEventListener{

	// tab items
	public TextView tv_tab_book;
	public TextView tv_tab_gift;
	public TextView tv_tab_video;
	// values
	public int selectedTab; // view id of the selected tab
	public int selectedColor;
	public int normalColor;

	public View nullview;

	// pull to refresh and load more simulate view
	public RecyclerView rv_list;
	public BookListAdapter adapter; // adapter for recycler view
	public PullToRefreshView pull_to_refresh_list;
	// caches
	public HashMap<String, Object> itemCache;
	// 图片组件
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions imageOptions;

	public LoadingDialog loadingDialog;
	// db components
	public DownloadDbHelper paperStore;// offline smart question download store
	public DownloadManager progressStore;// download progress store
	public FileDownloader downloadStore;// download manager store

	/**
	 * These static accessors expose the activity's fields and methods to code that receives the
	 * activity as a parameter. Each one simply reads the named field or forwards to the matching
	 * instance method.
	 */
	public static int getSelectedTab(DownloadActivity_V2 context) {
		return context.selectedTab;
	}

	public static RecyclerView getListView(DownloadActivity_V2 context) {
		return context.rv_list;
	}

	public static int getNormalColor(DownloadActivity_V2 context) {
		return context.normalColor;
	}

	public static TextView getGiftTabText(DownloadActivity_V2 context) {
		return context.tv_tab_gift;
	}

	public static TextView getVideoTabText(DownloadActivity_V2 context) {
		return context.tv_tab_video;
	}

	public static HashMap<String, Object> getItemCache(DownloadActivity_V2 context) {
		return context.itemCache;
	}

	public static LoadingDialog getLoadingDialog(DownloadActivity_V2 context) {
		return context.loadingDialog;
	}

	public static BookListAdapter getAdapter(DownloadActivity_V2 context) {
		return context.adapter;
	}

	public static PullToRefreshView getPullToRefreshView(DownloadActivity_V2 context) {
		return context.pull_to_refresh_list;
	}

	public static FileDownloader getDownloadStore(DownloadActivity_V2 context) {
		return context.downloadStore;
	}

	public static DisplayImageOptions getImageOptions(DownloadActivity_V2 context) {
		return context.imageOptions;
	}

	public static ImageLoader getImageLoader(DownloadActivity_V2 context) {
		return context.imageLoader;
	}

	public static DownloadDbHelper getPaperStore(DownloadActivity_V2 context) {
		return context.paperStore;
	}

	public static DownloadManager getProgressStore(DownloadActivity_V2 context) {
		return context.progressStore;
	}

	public static int getSelectedColor(DownloadActivity_V2 context) {
		return context.selectedColor;
	}

	public static TextView getBookTabText(DownloadActivity_V2 context) {
		return context.tv_tab_book;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		selectedColor = activity.getResources().getColor(R.color.text_select);
		normalColor = activity.getResources().getColor(R.color.normal_grey);

		loadingDialog = new LoadingDialog(activity);

		// The three download stores are fetched with getInstance before any row is bound.
		// bindContent and refreshProgress dereference them without null checks.
		downloadStore = FileDownloader.getInstance(activity);
		progressStore = DownloadManager.getInstance(activity);
		paperStore = DownloadDbHelper.getInstance(activity);

		itemCache = new HashMap<String, Object>();
		// RGB_565 uses two bytes per pixel instead of four, and there is no memory cache, so
		// covers are decoded down-sampled and reloaded from the disk cache when rows are recycled.
		imageOptions = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.cacheInMemory(false).cacheOnDisc(true)
						.considerExifParams(true).build();

		setTopBar(true, "已购买", null, true);

		// Both keys arrive in onEvent. The state key refreshes only the download state of visible
		// rows, while the progress key also recomputes percentages, throttled.
		registerObservers(this, new String[] { "sc_new_tikudown_state",
				"sc_new_tikudown_stateandprogress" });
	}

	@Override
	public void onResume() {
		super.onResume();

		// adapter is only created in initView, so the null check skips the notify if resume runs
		// first. Any exception from the helper is printed rather than stopping the resume.
		try {
			if (adapter != null) {
				BookHelper.notifyRecentChanged(activity, adapter.progressListener,
						downloadStore);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void updateTabNumColor(DownloadActivity_V2 context, int id, int color) {
		context.setTabNumColor(id, color);
	}

	public static void requestBookInfo(DownloadActivity_V2 context, JSONObject item, int position) {
		context.loadBookInfo(item, position);
	}

	public static void requestTabList(DownloadActivity_V2 context, int id) {
		context.loadTabList(id);
	}

	public static void openBook(DownloadActivity_V2 context, View view, JSONObject item) {
		context.openBookProduct(view, item);
	}

	public static void updateTabCount(DownloadActivity_V2 context, int id, int count) {
		context.setTabCount(id, count);
	}

	public static void openPaper(DownloadActivity_V2 context, JSONObject item) {
		context.openPaperProduct(item);
	}

	public static void requestBookItem(DownloadActivity_V2 context, JSONObject item, int position) {
		context.loadBookItem(item, position);
	}

	public static void requestProductWithDialog(DownloadActivity_V2 context, JSONObject item,
			boolean showDialog, View view) {
		context.openProductWithDialog(item, showDialog, view);
	}

	public static void requestProductDetail(DownloadActivity_V2 context, JSONObject item,
			boolean showDialog) {
		context.loadProductDetail(item, showDialog);
	}

	/**
	 * Same effect as setSelectedTab: the id is stored first, then the tab colours are repainted on
	 * the UI thread by TabColorUpdater.
	 */
	public static void selectTab(DownloadActivity_V2 context, int id) {
		context.selectedTab = id;
		context.activity.runOnUiThread(new TabColorUpdater(context));
	}

	// show the empty view when the list has no items
	public static void showEmptyView(DownloadActivity_V2 context, int count) {
		// Any count of zero or below, including a negative one, counts as empty.
		if (count <= 0) {
			context.nullview.setVisibility(View.VISIBLE);
		} else {
			context.nullview.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds purchased-product rows and owns the lookup state used to push download updates into
	 * rows already on screen. As an inner class, it reads the activity's stores, cache and
	 * selected tab directly.
	 */
	public class BookListAdapter extends LoadMoreAdapter {
		public final DownloadActivity_V2 owner = DownloadActivity_V2.this;

		// record map of productId to the position on the list of books
		public HashMap<String, Integer> productIndexMap;
		// download progress change monitor
		public BookHelper.DownloadListener progressListener;
		// text colours of the open label as first inflated
		private ColorStateList openTextColors;

		/**
		 * The click-listener argument is accepted but not stored. Row clicks go through the
		 * inherited clickListener instead.
		 */
		public BookListAdapter(RecyclerView listView, JSONArray data,
				DownloadTabClickListener l) {
			super(activity, listView, data);

			productIndexMap = new HashMap<String, Integer>();
			// progressListener is the callback handed to BookHelper.notifyRecentChanged in
			// onResume. It wraps this adapter so download callbacks can reach its update methods.
			progressListener = new DownloadCallbackAdapter(this);

		}

		@Override
		public void bindContent(JsonAdapter.DownloadTaskInfo vh,
				JSONObject item, int index) {

			// Negative indexes, as some inherited positions may carry, bind nothing.
			if (index < 0) {
				return;
			}

			TextView tv_title = (TextView) vh.views.get("tv_title"); // title
			ImageView iv_single_pic = (ImageView) vh.views.get("iv_single_pic"); // img

			String productName = DisplayUtil.getValue(item, "ProductName", "");
			int platNum = DisplayUtil.getValue(item, "PlatNum", 1);
			// productType starts as isPackage and is then overridden by platform. PlatNum 3
			// becomes 9 and PlatNum 5 becomes 14 whatever isPackage says, so a platform-3 item
			// with isPackage 0 is bound as a question bank, not a book.
			int productType = DisplayUtil.getValue(item, "isPackage", 0);
			// count back productType
			if (platNum == 3) {
				productType = 9;
			}
			if (platNum == 5) {
				productType = 14;
			}
			String productImageUrl = DisplayUtil.getValue(item, "coverPic", "");
			// set label and image
			BookHelper.setTaggedTitle(activity, tv_title, productName, 0,
					productType, "");
			imageLoader.displayImage(productImageUrl, iv_single_pic, imageOptions);

			// deal tv_open + iv_open
			TextView tv_open = (TextView) vh.views.get("tv_open");
			// The colours are captured once from the first row bound and restored on every bind.
			// Without this, a recycled row greyed out for an expired or not-yet-started limit
			// would stay grey.
			if (openTextColors == null) {
				openTextColors = tv_open.getTextColors();
			}
			tv_open.setTextColor(openTextColors);
			ImageView iv_open = (ImageView) vh.views.get("iv_open");
			View rl_book_download = vh.views.get("rl_book_download");
			View ll_delete = vh.views.get("ll_delete");

			// Product types not listed here leave the open text and icon as the recycled view last
			// had them.
			switch (productType) {
				case 9:
					tv_open.setText("立即做题");
					iv_open.setImageResource(R.drawable.ic_open_paper);
					String productId = DisplayUtil.getValue(item, "ProductId", "");
					String tkUserId = PrefsStore.getTkUserId(activity);
					// An empty question-bank user id is looked up as "0", the same fallback
					// refreshProgress uses, so both find the same record.
					if (TextUtils.isEmpty(tkUserId)) {
						tkUserId = "0";
					}
					OffLineTikuBean smart = paperStore.findQuestion(productId, tkUserId);
					if (smart == null) {
						// download has not start or deleted
						this.updateDownloadState(vh, 0, 0);
					} else {
						// download is in the progress
						String downloadState = smart.downloadState;
						// The stored strings are parsed as numbers. State 1 gets a percentage:
						// progress 37.5 of 150 gives 37.5*100/150 = 25. A total of 0 yields 0
						// instead of dividing by zero.
						int dlStateInt = Integer.parseInt(downloadState);
						if (dlStateInt == 1) {
							// in download
							// progress
							double dl_progress = Double.parseDouble(smart.progress);
							double dl_all_progress = Double.parseDouble(smart.allProgress);
							int progress = dl_all_progress == 0 ? 0 : (int) (dl_progress
									* 100 / dl_all_progress);
							// update download state
							this.updateDownloadState(vh, dlStateInt, progress);
						} else {
							// other state no progress
							this.updateDownloadState(vh, dlStateInt, 0);
						}
					}
					break;
				case 14:
					rl_book_download.setVisibility(View.GONE);
					tv_open.setText("立即观看");
					iv_open.setImageResource(R.drawable.ic_open_video);
					break;
				case 0:
					tv_open.setText("立即阅读");
					iv_open.setImageResource(R.drawable.ic_open_book);
					// book download cursor or error
					productId = DisplayUtil.getValue(item, "ProductId", "");

					// indexOfEntry returns the product's position in the downloader task list, or
					// a negative value if it has none.
					int flag = downloadStore.indexOfEntry(productId);
					if (flag < 0) {
						// download has not start or
						// deleted
						this.updateDownloadState(vh, BookHelper.isEpubCacheReady(activity, productId) ? 3 : 0, 0);
					} else {
						if (downloadStore.taskList.get(flag).paused) {
							// download is paused
							this.updateDownloadState(vh, 2, 0);
						} else {
							// download is in the
							// progress
							if (flag == 0) {
								int progress = downloadStore.taskList.get(flag).progress;
								// update download state
								this.updateDownloadState(vh, 1, progress);
							} else {
								// waiting download no progress
								this.updateDownloadState(vh, 1, 0);
							}
						}
					}
					break;
				case 1:
				case 4:
					rl_book_download.setVisibility(View.GONE);
					tv_open.setText("立即使用");
					iv_open.setImageResource(R.drawable.ic_open_book);
					break;
				case 2:
				case 5:
					rl_book_download.setVisibility(View.GONE);
					tv_open.setText("立即观看");
					iv_open.setImageResource(R.drawable.ic_open_video);
					break;
				case 3:
				case 6:
					rl_book_download.setVisibility(View.GONE);
					tv_open.setText("立即使用");
					iv_open.setImageResource(R.drawable.ic_open_gift);
					break;
			}

			// INVISIBLE rather than GONE keeps the delete area's space, so video rows keep the
			// same layout as the others.
			if (productType == 14) {
				// hide the delete button
				ll_delete.setVisibility(View.INVISIBLE);
			} else {
				// show delete button
				ll_delete.setVisibility(View.VISIBLE);
			}

			int plat = DisplayUtil.getValue(item, "PlatNum", 1);
			String productId = DisplayUtil.getValue(item, "ProductId", "");
			// deal limit data and fill it
			TextView tv_item_limit_time = (TextView) vh.views.get("tv_item_limit_time");
			TextView tv_endTime = (TextView) vh.views.get("tv_endTime");
			View iv_limit = vh.views.get("iv_limit");
			View rl_book_download_0 = vh.views.get("rl_book_download");
			TextView tv_open_0 = (TextView) vh.views.get("tv_open");
			ImageView iv_open_0 = (ImageView) vh.views.get("iv_open");

			// Time-limit info applies only to platforms 1 and 3 with IsLimitTime equal to 1. Every
			// other row falls into the else branch, which clears the limit views.
			if ((plat == 1 || plat == 3) && (int) DisplayUtil.getValue(item, "IsLimitTime", 0) == 1) {
				String LimitStartTime = DisplayUtil.getValue(item, "LimitStartTime", "");
				String LimitEndTime = DisplayUtil.getValue(item, "LimitEndTime", "");
				// Every non-digit character is removed so that only the numeric part reaches
				// formatTimestamp, which renders it in the given pattern.
				LimitStartTime = DisplayUtil.stripPattern(LimitStartTime,
						"[^0-9]");
				LimitEndTime = DisplayUtil.stripPattern(LimitEndTime,
						"[^0-9]");
				LimitStartTime = DisplayUtil.formatTimestamp(LimitStartTime,
						"yyyy-MM-dd HH:mm:ss");
				LimitEndTime = DisplayUtil.formatTimestamp(LimitEndTime,
						"yyyy-MM-dd HH:mm:ss");
				int isExpired = DisplayUtil.getValue(item, "isExpired", 0);
				// save
				if (plat == 1) {
					PrefsStore.saveLimitInfo(activity, productId, isExpired,
							LimitStartTime, LimitEndTime);
				} else {
					PrefsStore.saveTkLimit(activity, productId, isExpired,
							LimitStartTime, LimitEndTime);
				}
				rl_book_download_0.setVisibility(View.GONE);
				iv_limit.setVisibility(View.VISIBLE);
				tv_item_limit_time.setVisibility(View.VISIBLE);
				// The validity text is read back from PrefsStore with mode 0, so the save just
				// above must happen first or the text reflects older data.
				tv_item_limit_time.setText(String.format("有效期：\n%s", plat == 1 ? PrefsStore.getLimitTimeText(activity, productId, 0) : PrefsStore.getTkLimitText(activity, productId, 0)));

				// check is expired
				int limitState;
				if (plat == 1) {
					limitState = PrefsStore.getLimitExpired(activity, productId);
				} else {
					limitState = PrefsStore.getTkLimitExpired(activity, productId);
				}
				String dp;
				// limitState selects the label. State 0 shows the mode-2 text in green. State 1
				// shows a fixed red label and greys the open button. State 2 shows the mode-1 text
				// plus a suffix in amber and also greys the button. Any other value leaves
				// tv_endTime unchanged.
				switch (limitState) {
					case 0:
						dp = new StringBuilder(" 剩余阅读时间：")
								.append(plat == 1 ? PrefsStore.getLimitTimeText(activity, productId, 2) : PrefsStore.getTkLimitText(activity, productId, 2)).toString();
						// The span runs from index 1 to the end, skipping the leading space of dp.
						DisplayUtil.setSpanText(activity, tv_endTime,
								dp, 1, dp.length(), DisplayUtil.LabelSpan.class,
								0xff04be02, 0xff04be02,
								2, 1);
						break;
					case 1:
						// The label is four characters including its leading space, so the range 1
						// to 4 covers exactly the three characters after the space.
						DisplayUtil.setSpanText(activity, tv_endTime,
								" 已过期", 1, 4, DisplayUtil.LabelSpan.class,
								0xffff5d53, 0xffff5d53,
								2, 1);
						iv_open_0.setImageResource(R.drawable.ic_open_no);
						tv_open_0.setTextColor(0xffbababa);
						break;
					case 2:
						dp = " "
								+ (plat == 1 ? PrefsStore.getLimitTimeText(activity, productId, 1) : PrefsStore.getTkLimitText(activity, productId, 1)) + "后可阅读";
						DisplayUtil.setSpanText(activity, tv_endTime,
								dp, 1, dp.length(), DisplayUtil.LabelSpan.class, 0xffffcb88,
								0xffffcb88,
								2, 1);
						iv_open_0.setImageResource(R.drawable.ic_open_no);
						tv_open_0.setTextColor(0xffbababa);
						break;
					default:
						break;
				}
			} else {
				// Only the limit icon is hidden; both texts are emptied, so a recycled row does
				// not show another product's dates.
				iv_limit.setVisibility(View.GONE);
				tv_endTime.setText("");
				tv_item_limit_time.setText("");
			}

			int PlatNum = DisplayUtil.getValue(item, "PlatNum", 1);
			String ProductId = DisplayUtil.getValue(item, "ProductId", "");

			// Detail lookup goes memory cache first, then PrefsStore, and a hit from PrefsStore is
			// copied into itemCache. Integer.parseInt requires ProductId to be numeric text here.
			Object detail = itemCache.get(PlatNum + "_" + ProductId);
			if (detail == null) {
				detail = PrefsStore.loadBookDetail(activity, PlatNum,
						Integer.parseInt(ProductId), "1");
				if (detail != null) {
					itemCache.put(PlatNum + "_" + ProductId, detail);
				}
			}
			// A still-missing detail is fetched without a dialog. Those requests are tagged with
			// the item, so rebinding the same row cancels the earlier one.
			if (detail == null) {
				// fetch the detail without a dialog
				if (PlatNum == 1) {
					openProductWithDialog(item, false, null);
				} else if (PlatNum == 3) {
					loadProductDetail(item, false);
				}
			}

			// Each clickable child stores the holder under its own view id as the tag key. The
			// shared clickListener can then recover the row from whichever view was tapped.
			View ll_open = vh.views.get("ll_open");
			ll_open.setTag(ll_open.getId(), vh);
			ll_open.setOnClickListener(clickListener);
			View ll_check_detail = vh.views.get("ll_check_detail");
			ll_check_detail.setTag(ll_check_detail.getId(), vh);
			ll_check_detail.setOnClickListener(clickListener);
			View ll_delete_0 = vh.views.get("ll_delete");
			ll_delete_0.setTag(ll_delete_0.getId(), vh);
			ll_delete_0.setOnClickListener(clickListener);
			View rl_content_change = vh.views.get("rl_content_change");
			rl_content_change.setTag(rl_content_change.getId(), vh);
			rl_content_change.setOnClickListener(clickListener);
			View rl_book_download_1 = vh.views.get("rl_book_download");
			rl_book_download_1.setTag(rl_book_download_1.getId(), vh);
			rl_book_download_1.setOnClickListener(clickListener);
		}

		/**
		 * Maps a state code onto the download button and progress ring. 0 is not started, 1 is
		 * downloading, 2 is paused, 3 hides the area, and 4 and 5 are drawn like 1. In states 1, 4
		 * and 5 a progress of 0 or less shows the loading icon instead of the ring. Unlisted codes
		 * leave the views as they were.
		 */
		public final void updateDownloadState(JsonAdapter.DownloadTaskInfo vh,
				int downloadState, int progress) {
			try {

				View rl_book_download_0 = vh.views.get("rl_book_download");
				ImageView iv_book_download = (ImageView) vh.views.get("iv_book_download");
				RoundProgressBar roundProgressBar = (RoundProgressBar) vh.views.get("roundProgressBar");

				switch (downloadState) {
				case 0:
					rl_book_download_0.setVisibility(View.VISIBLE);
					iv_book_download.setImageResource(R.drawable.iv_book_download);
					roundProgressBar.setVisibility(View.GONE);
					break;
				case 2:
					rl_book_download_0.setVisibility(View.VISIBLE);
					iv_book_download.setImageResource(R.drawable.iv_book_pause);
					roundProgressBar.setVisibility(View.VISIBLE);
					roundProgressBar.setTextEnable(false);
					break;
				case 1:
					if (progress <= 0) {
						rl_book_download_0.setVisibility(View.VISIBLE);
						iv_book_download.setImageResource(R.drawable.iv_book_loading);
						roundProgressBar.setVisibility(View.GONE);
					} else {
						rl_book_download_0.setVisibility(View.VISIBLE);
						iv_book_download.setImageResource(R.drawable.transparent);
						roundProgressBar.setVisibility(View.VISIBLE);
						roundProgressBar.setTextEnable(true);
						roundProgressBar.setProgress(progress);
					}
					break;
				case 3:
					rl_book_download_0.setVisibility(View.GONE);
					break;
				case 4:
				case 5:
					if (progress <= 0) {
						rl_book_download_0.setVisibility(View.VISIBLE);
						iv_book_download.setImageResource(R.drawable.iv_book_loading);
						roundProgressBar.setVisibility(View.GONE);
					} else {
						rl_book_download_0.setVisibility(View.VISIBLE);
						iv_book_download.setImageResource(R.drawable.transparent);
						roundProgressBar.setVisibility(View.VISIBLE);
						roundProgressBar.setTextEnable(true);
						roundProgressBar.setProgress(progress);
					}
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getItemViewType(int position) {
			// RecyclerView asks for the view type before binding, so this method doubles as the
			// row filter. -99 and -98 are passed through, -1 hides a row, 0 is a normal order row,
			// and 1 is a borrowed row that matches the tab.
			int type = 0;
			try {
				JSONObject obj = data.getJSONObject(position);
				int itemType = DisplayUtil.getValue(obj, "viewType", 0);
				// A failure reading viewType is printed, and the lookup continues with type 0.
				if (itemType == -99 || itemType == -98) {
					type = itemType;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (type != 0) {
				return type;
			}

			try {
				JSONObject item = DisplayUtil.getArrayItem(data, position);
				String borrowKey = DisplayUtil.getValue(item, "borrowKey", "");

				// Rows without a borrowKey are shown unless they are platform-5 items or
				// platform-1 items whose id ToolsUtil.isTestAccount accepts.
				if (TextUtils.isEmpty(borrowKey)) {
					int platNum = DisplayUtil.getValue(item, "PlatNum", 1);
					String productId = DisplayUtil.getValue(item, "ProductId", "");
					if (platNum == 1 && ToolsUtil.isTestAccount(productId)) {
						// hide the show
						return -1;
					}
					if (platNum == 5) {
						// hide the show
						return -1;
					}
					return 0;
				}

				// plat
				int platNum = DisplayUtil.getValue(item, "plat", 1);
				// bookId
				int bookId = DisplayUtil.getValue(item, "bookId", 0);
				// hit the bookDetail cache
				Object detail = itemCache.get(platNum + "_" + bookId);
				if (detail == null) {
					detail = PrefsStore.loadBookDetail(activity, platNum, bookId, null);
					if (detail != null) {
						itemCache.put(platNum + "_" + bookId, detail);
					}
				}
				// With no detail yet, the row is hidden and a detail request is started, a book
				// request for platform 1 and a question-bank request for platform 3. Later layout
				// passes call this again until the detail is cached.
				if (detail == null) {
					if (platNum == 1) {
						loadBookItem(item, position);
					}
					if (platNum == 3) {
						loadBookInfo(item, position);
					}
					// hide the show
					return -1;
				}

				String productId = DisplayUtil.getValue(item, "ProductId", "");
				// Copying detail fields into the item here, before bindContent runs, lets binding
				// read ProductId, ProductName, PlatNum, isPackage and coverPic the same way as for
				// order rows.
				if (TextUtils.isEmpty(productId)) {
					// fill product bean if none
					fillProductFields(item, detail);
				}

				// filter the item if not match productType and plat
				int productType = DisplayUtil.getValue(item, "isPackage", 0);

				// The book tab keeps platform 3 and isPackage 0, the gift tab keeps 1, 3, 4 and 6,
				// and the video tab keeps 2 and 5. Any other tab, including the paper tab, hides
				// every borrowed row.
				switch (selectedTab) {
				case R.id.ll_tab_book:
					if (platNum == 3 || productType == 0) {
						return 1;
					}
					break;
				case R.id.ll_tab_gift:
					if (productType == 1 || productType == 3 || productType == 4
							|| productType == 6) {
						return 1;
					}
					break;
				case R.id.ll_tab_video:
					if (productType == 2 || productType == 5) {
						return 1;
					}
					break;

				}
				// default hide the show
				return -1;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This point is reached only through the exception path, where type is still 0, so a
			// failing borrowed row is shown as a normal row.
			return type;
		}

		/**
		 * Writes detail fields into the item under the same keys order rows use. A BookBean
		 * becomes platform 1 with its package type, and an OffLineTikuBean becomes platform 3 with
		 * isPackage 9. Any other detail object leaves the item unchanged.
		 */
		public final void fillProductFields(JSONObject item, Object detail) {
			try {
				if (detail instanceof BookBean) {
					BookBean book = (BookBean) detail;
					item.put("ProductId", book.getId());
					item.put("ProductName", book.getName());
					item.put("PlatNum", 1);
					item.put("isPackage", book.getPackageType());
					item.put("coverPic", book.getBigPic());
				}
				if (detail instanceof OffLineTikuBean) {
					OffLineTikuBean smart = (OffLineTikuBean) detail;
					item.put("ProductId", smart.questionID);
					item.put("ProductName", smart.questionName);
					item.put("PlatNum", 3);
					item.put("isPackage", 9);
					item.put("coverPic", smart.questionImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Re-reads one question-bank row's download record and redraws it. When downloadProgress
		 * is false, or the state is not 1, progress stays 0.
		 */
		public final void refreshProgress(final int index, final boolean downloadProgress) {
			try {
				if (adapter == null) {
					return;
				}
				JSONObject item = DisplayUtil.getArrayItem(data, index);
				if (item == null) {
					return;
				}
				int platNum = DisplayUtil.getValue(item, "PlatNum", 1);
				// Only platform-3 rows are handled here; book rows are updated through
				// updateProgressByProductId.
				if (platNum != 3) {
					return;
				}
				// Rows not currently laid out are skipped. Their state is read again by
				// bindContent when they scroll back into view.
				View view = rv_list.getLayoutManager().findViewByPosition(index);
				if (view == null) {
					return;
				}
				final JsonAdapter.DownloadTaskInfo vh = (JsonAdapter.DownloadTaskInfo) rv_list
						.getChildViewHolder(view);
				if (vh == null) {
					return;
				}
				final String productId = DisplayUtil.getValue(item, "ProductId", "");
				String tkUserId = PrefsStore.getTkUserId(activity);
				if (TextUtils.isEmpty(tkUserId)) {
					tkUserId = "0";
				}
				OffLineTikuBean smart = paperStore.findQuestion(productId, tkUserId);
				int downloadState = 0;
				int progress = 0;
				if (smart == null) {
					downloadState = 0;
				} else {
					downloadState = Integer.parseInt(smart.downloadState);
					// progress
					if (downloadProgress && downloadState == 1) {
						double dl_progress = Double.parseDouble(smart.progress);
						double dl_all_progress = Double.parseDouble(smart.allProgress);
						// Math.floor on the non-negative ratio matches the int cast in
						// bindContent: 2 of 3 gives 66.67, which becomes 66.
						progress = dl_all_progress == 0 ? 0 : (int) Math.floor(dl_progress
						* 100 / dl_all_progress);
					}
				}

				// The holder, state and progress are handed to DownloadRunnable2 on the UI thread,
				// because this may be called from a non-UI thread.
				activity.runOnUiThread(new DownloadRunnable2(this, vh, downloadState, progress));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Pushes an externally reported state and progress into a book row, if that row is on
		 * screen. Rows not found or not laid out are ignored.
		 */
		public final void updateProgressByProductId(final String productId,
				final int downloadState, final int progress) {
			try {
				if (adapter == null) {
					return;
				}
				int index = findBookPosition(productId);
				if (index < 0) {
					return;
				}
				View view = rv_list.getLayoutManager().findViewByPosition(index);
				if (view == null) {
					return;
				}
				final JsonAdapter.DownloadTaskInfo vh = (JsonAdapter.DownloadTaskInfo) rv_list
						.getChildViewHolder(view);
				if (vh == null) {
					return;
				}
				activity.runOnUiThread(new DownloadRunnable2(this, vh, downloadState, progress));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Finds the first platform-1 row with this product id. A hit is cached under "1_" plus the
		 * id, so later calls skip the scan. A miss returns -1 and is not cached, so the next call
		 * scans again.
		 */
		public final int findBookPosition(String productId) {
			String pKey = "1_" + productId;
			if (productIndexMap.containsKey(pKey)) {
				return productIndexMap.get(pKey);
			}
			int index = -1;
			JSONObject item;
			for (int i = 0; i < data.length(); i++) {
				item = DisplayUtil.getArrayItem(data, i);
				int platNum = DisplayUtil.getValue(item, "PlatNum", 1);
				String pId = DisplayUtil.getValue(item, "ProductId", "");
				if (platNum == 1 && pId.equals(productId)) {
					index = i;
					// put index
					productIndexMap.put("1_" + productId, index);
					break;
				}
			}
			return index;
		}

	}

	@Override
	public void initView() {

		nullview = findViewById(R.id.nullview);

		// product tabs
		int tabWidth = Math.max(DisplayUtil.dip2px(activity, 100),
				(ToolsUtil.getScreenSize(activity)[0] - DisplayUtil.dip2px(activity,
						24)) / 4);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		View ll_tab_book = findViewById(R.id.ll_tab_book);
		ll_tab_book.setLayoutParams(params);
		tv_tab_book = (TextView) findViewById(R.id.tv_tab_book);
		ll_tab_book.setOnClickListener(tabClickListener);
		View ll_tab_gift = findViewById(R.id.ll_tab_gift);
		ll_tab_gift.setLayoutParams(params);
		tv_tab_gift = (TextView) findViewById(R.id.tv_tab_gift);
		ll_tab_gift.setOnClickListener(tabClickListener);
		View ll_tab_paper = findViewById(R.id.ll_tab_paper);
		ll_tab_paper.setLayoutParams(params);
		ll_tab_paper.setOnClickListener(tabClickListener);
		View ll_tab_video = findViewById(R.id.ll_tab_video);
		ll_tab_video.setLayoutParams(params);
		tv_tab_video = (TextView) findViewById(R.id.tv_tab_video);
		ll_tab_video.setOnClickListener(tabClickListener);
		// product lists
		rv_list = (RecyclerView) findViewById(R.id.rv_list);
		pull_to_refresh_list = (PullToRefreshView) findViewById(R.id.pull_to_refresh_list);
		// A pull-to-refresh goes through DownloadRefreshListener, which receives this activity.
		pull_to_refresh_list.setOnRefreshListener(new DownloadRefreshListener(this));
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_list.setLayoutManager(manager);

		// The adapter starts with an empty array; rows arrive later through the list response
		// listeners.
		adapter = new BookListAdapter(rv_list, new JSONArray(), null);
		rv_list.setAdapter(adapter);
	}

	@Override
	public void initData() {

		// Tab counts are first read through DisplayUtil.loadString with the user id and method.
		// Only when that yields no "model" object is a network request made.
		String userId = PrefsStore.getFriendId(activity);
		String method = "GetOrderCount";
		// try sync first
		String json = DisplayUtil.loadString(activity, ApiConstants.buy20210517Url, userId, method);

		JSONObject model = DisplayUtil.getJsonObject(json,
				"model");
		if (model != null) {
			int ebookTkCount = DisplayUtil.getValue(model, "ebookTkCount", 0);
			int quantaoCount = DisplayUtil.getValue(model, "quantaoCount", 0);
			int courseCount = DisplayUtil.getValue(model, "courseCount", 0);
			int bookCount = DisplayUtil.getValue(model, "bookCount", 0);
			// Each count field goes to a fixed tab: ebookTkCount to books, courseCount to video,
			// quantaoCount to gifts and bookCount to paper.
			setTabCount(R.id.ll_tab_book, ebookTkCount);
			setTabCount(R.id.ll_tab_video, courseCount);
			setTabCount(R.id.ll_tab_gift, quantaoCount);
			setTabCount(R.id.ll_tab_paper, bookCount);
		} else {
			// The fallback puts method, user id and token in the URL query and posts an empty form
			// body. The token is the MD5 hex of the method, user id and a fixed suffix.
			StringBuilder sb = new StringBuilder();
			sb.append(ApiConstants.buy20210517Url);
			sb.append("method=").append(method).append("&userId=").append(userId);
			sb.append("&token=");
			String md5 = Md5Utils.md5Hex(method + "_" + userId + "_TOKEN_SALT");
			sb.append(md5);

			FormStringRequest request2 = new FormStringRequest(new HashMap<String, String>(),
					Method.POST, sb.toString(),
					new DownloadOrderListener(this, userId, method), null);
			SCApplication.requestQueue.add(request2);
		}

		// set the selected tab if needed
		int index = getIntent().getIntExtra("initTab", 0);
		switch (index) {
		case 1:
			setSelectedTab(R.id.ll_tab_book);
			break;
		case 2:
			setSelectedTab(R.id.ll_tab_gift);
			break;
		case 3:
			setSelectedTab(R.id.ll_tab_paper);
			break;
		case 4:
			setSelectedTab(R.id.ll_tab_video);
			break;
		default:
			break;

		}

		// With no tab selected, the book list is loaded, but selectedTab itself stays 0 here.
		loadTabList(selectedTab == 0 ? R.id.ll_tab_book : selectedTab);
	}

	public final void setSelectedTab(int id) {
		selectedTab = id;
		activity.runOnUiThread(new TabColorUpdater(this));

	}

	/**
	 * Recolours the tab's count label, found by its "num" tag. A missing tab or label is caught
	 * and printed.
	 */
	public final void setTabNumColor(int id, int color) {
		try {
			((TextView) findViewById(id).findViewWithTag("num")).setTextColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads the first list of a tab. The refresh indicator is started only if it is not already
	 * running, so a pull-triggered refresh is not restarted.
	 */
	public final void loadTabList(int id) {

		if (!pull_to_refresh_list.isRefreshing()){
			pull_to_refresh_list.setRefreshing(true,true);
		}

		String userId = PrefsStore.getFriendId(activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		String method = "List_EbookAndTk";
		// The book and paper tabs both use the default list method; only video and gift tabs
		// change it.
		if (id == R.id.ll_tab_video) {
			method = "List_VideoAndLive";
		}
		if (id == R.id.ll_tab_gift) {
			method = "List_QuantaoAndGift";
		}
		map.put("method", method);

		map.put("token", Md5Utils.md5Hex(method + "_" + userId + "_TOKEN_SALT"));

		// Every list request is tagged with the refresh view, so cancelling that tag drops any
		// earlier tab or page request. This way a late reply cannot overwrite the newly chosen
		// tab.
		SCApplication.requestQueue.cancelAll(pull_to_refresh_list);
		FormStringRequest request = new FormStringRequest(map, Method.POST,
				ApiConstants.buy20210517Url,
				new DownloadListResponseListener(this,userId,method,id),
				new DownloadErrorListener(this));
		request.setTag(pull_to_refresh_list);
		SCApplication.requestQueue.add(request);

	}

	/**
	 * Writes the count as text, so 12 becomes "(12)". It also stores the count on the label under
	 * the tab's id.
	 */
	public final void setTabCount(int id, int courseCount) {
		try {
			View tab = findViewById(id);
			TextView tv_tab_num = (TextView) tab.findViewWithTag("num");
			// setTag with a key requires an application resource id, which the R.id tab ids
			// provided by callers are.
			tv_tab_num.setTag(id, courseCount);
			String title = String.format("(%d)", courseCount);
			tv_tab_num.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created when the activity object is constructed, before initView attaches it to the four
	 * tabs.
	 */
	public View.OnClickListener tabClickListener = new DownloadTabClickListener(this);

	/**
	 * Requests a book's detail. With showDialog it also shows the loading dialog, and
	 * BookResponseListener receives the view and item, presumably to continue opening the book.
	 */
	public final void openProductWithDialog(JSONObject item, boolean showDialog,
			View view) {
		try {
			if (showDialog) {
				// A new dialog is created only when the current one exists and is not already
				// showing.
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog = loadingDialog.create(activity, "正在加载，请稍后...",
							true, null);
				}
			}
			// User-initiated requests share the adapter as their tag, so a new tap cancels any
			// pending tapped request. Background requests are tagged per item, so only a repeat
			// for the same item is cancelled.
			Object cancelTag = showDialog ? adapter : item;
			SCApplication.requestQueue.cancelAll(cancelTag);
			final String productId = DisplayUtil.getValue(item, "ProductId", "");
			JSONObject json = BookHelper.buildBookDetailRequest(activity, productId);
			Request<String> request = new EncryptedJsonRequest(Method.POST,
					ApiConstants.bookDetailUrl, json,
					new BookResponseListener(this, productId, showDialog,view,item),
					new DownloadErrorListener2(this,showDialog));
			request.setTag(cancelTag);
			SCApplication.requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a borrowed book's detail by its bookId for getItemViewType. It has no error listener
	 * and cancels nothing before queueing.
	 */
	public final void loadBookItem(JSONObject item, int position) {

		final String productId = DisplayUtil.getValue(item, "bookId", "");
		JSONObject json = BookHelper.buildBookDetailRequest(activity, productId);
		Request<String> request = new EncryptedJsonRequest(Method.POST,
				ApiConstants.bookDetailUrl, json, new DownloadResponseListener3(this,productId,position),
				null);
		request.setTag(item);
		SCApplication.requestQueue.add(request);
	}

	// load productDetail info
	public final void loadProductDetail(JSONObject item, boolean showDialog) {
		// Question-bank counterpart of openProductWithDialog. It uses the same dialog and
		// cancel-tag rules but posts ExamHelper id parameters to the question-bank detail
		// endpoint.
		try {
			final String productId = DisplayUtil.getValue(item, "ProductId", "");
			if (showDialog) {
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog = loadingDialog.create(activity, "正在加载，请稍后...",
							true, null);
				}
			}
			Object cancelTag = showDialog ? adapter : item;
			SCApplication.requestQueue.cancelAll(cancelTag);
			Request<String> request = new EncryptedJsonRequest(Method.POST,
					ApiConstants.tikuDetailsUrl, ExamHelper.buildIdParams(this, productId),
					new DownloadResponseListener4(this, productId, showDialog,item),
					new DownloadErrorListener3(this, showDialog));
			request.setTag(cancelTag);
			SCApplication.requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a borrowed question bank's detail by bookId. An earlier request for the same item is
	 * cancelled first, so repeated layout passes keep at most one in flight per item.
	 */
	public final void loadBookInfo(JSONObject item, int position) {

		try {
			final String productId = DisplayUtil.getValue(item, "bookId", "");
			SCApplication.requestQueue.cancelAll(item);
			Request<String> request = new EncryptedJsonRequest(Method.POST,
					ApiConstants.tikuDetailsUrl, ExamHelper.buildIdParams(this, productId),
					new DownloadResponseListener(this,productId,position), null);
			request.setTag(item);
			SCApplication.requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEvent(String key) {
		switch (key) {
		case "sc_new_tikudown_stateandprogress":
		case "sc_new_tikudown_state":
			try {
				if (adapter == null) {
					break;
				}
				if ("sc_new_tikudown_stateandprogress".equals(key)) {
					// Progress events are dropped when ToolsUtil.isDoubleClick reports another
					// within 500 ms for rv_list. State-only events are never throttled.
					if (ToolsUtil.isDoubleClick(rv_list, 500)) {
						break;
					}
				}
				LinearLayoutManager manager = (LinearLayoutManager) rv_list
						.getLayoutManager();
				// visible area
				int firstItem = manager.findFirstVisibleItemPosition();
				int lastItem = manager.findLastVisibleItemPosition();

				for (int i = firstItem; i <= lastItem; i++) {
					adapter.refreshProgress(i,
							"sc_new_tikudown_stateandprogress".equals(key));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Opens a question bank from its cached detail. On a cache miss it loads the detail with a
	 * dialog and returns, leaving the opening to that request's listener.
	 */
	public final void openPaperProduct(JSONObject item) {

		String productId = DisplayUtil.getValue(item, "ProductId", "");
		// check detail if exists
		Object o = itemCache.get("3_" + productId);
		if (o == null) {
			loadProductDetail(item, true);
			return;
		}
		// The "3_" prefix guarantees an OffLineTikuBean only as long as every writer keeps that
		// key convention.
		OffLineTikuBean smart = (OffLineTikuBean) o;
		DisplayUtil.openPaperEntry(activity, smart, false, null, null, null);
	}

	/**
	 * Opens a book from its cached BookBean, passing the tapped view along. On a cache miss it
	 * fetches the detail with the dialog instead.
	 */
	public final void openBookProduct(View view, JSONObject item) {
		String productId = DisplayUtil.getValue(item, "ProductId", "");
		// check detail if exists
		Object o = itemCache.get("1_" + productId);
		if (o == null) {
			openProductWithDialog(item, true, view);
			return;
		}
		BookBean book = (BookBean) o;
		DisplayUtil.openBookWithCover(activity, book, view);
	}

	// load the given page of the selected tab's list
	public static void loadPage(DownloadActivity_V2 context, int pageIndex) {

		// Builds the same signed request as loadTabList for the current tab, plus a pageIndex,
		// without touching the refresh indicator and without an error listener.
		String userId = PrefsStore.getFriendId(context.activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		String method = "List_EbookAndTk";
		if (context.selectedTab == R.id.ll_tab_video) {
			method = "List_VideoAndLive";
		}
		if (context.selectedTab == R.id.ll_tab_gift) {
			method = "List_QuantaoAndGift";
		}

		map.put("method", method);

		String identity = method + "_" + userId + "_TOKEN_SALT";

		map.put("token", Md5Utils.md5Hex(identity));
		map.put("pageIndex", String.valueOf(pageIndex));

		// This shares its cancel tag with loadTabList, so switching tabs cancels a pending page
		// load, and a new page load cancels a pending tab load.
		SCApplication.requestQueue.cancelAll(context.pull_to_refresh_list);
		FormStringRequest request = new FormStringRequest(map, Method.POST,
				ApiConstants.buy20210517Url,
				new DownloadResponseListener2(context),
				null);
		request.setTag(context.pull_to_refresh_list);
		SCApplication.requestQueue.add(request);
	}

}
