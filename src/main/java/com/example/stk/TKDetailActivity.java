/*
 * Shows the detail page of one question bank and drives buying, previewing and opening it.
 * onCreate reads the TikuBean passed in the intent and trims its id, then initViews sends an
 * encrypted JSON request for the details when the network is available. parseTikuBean fills the
 * instance fields from the response. applyTikuDetail, refreshData, updateBuyState and
 * updateReadInfo turn those fields into the visible layout. onClick uses the same fields to start
 * payment, open a cover preview, or open DoTiKuActivity after creating or updating a download
 * record in DownloadDbHelper. The static accessors let helper classes built with this activity
 * read its state and call its parse and apply steps.
 */
package com.example.stk;

import app.listener.BookInfoDownloadClickListener;
import app.listener.TKDetailErrorListener;
import app.listener.TKDetailLoadListener;
import app.listener.TKDetailRefreshRunnable;
import app.listener.TKShareClickListener;
import app.listener.TikuInfoTask;
import app.common.DisplayUtil;
import app.download.DownloadActions;
import app.exam.model.OffLineTikuBean;
import app.exam.paper.PicUrls;
import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;
import app.net.HttpUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import app.store.DownloadDbHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.TikuBean;
import com.tools.donwload.DownLoadService;
import com.tools.donwload.DownloadReceiver;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a question bank; the views, imageLoader, printBean and pricing fields it uses
 * come from BookInfoBaseActivity.
 */
public class TKDetailActivity extends BookInfoBaseActivity {

	/**
	 * Bean taken from the "tbean" extra; onCreate finishes the activity when it is absent, and its
	 * picture and id are reused for payment and for each menu entry.
	 */
	public TikuBean tikuBean;

	/**
	 * Seeded with only the trimmed id in onCreate; parseTikuBean replaces it with a new bean on
	 * every response, and onLayoutChanged writes to it only while it is non-null.
	 */
	public TikuBean tikuInfo;

	/**
	 * When true, parseTikuBean forces buyFlag to "1" whatever the server reports.
	 */
	public boolean isBuyFromIntent;

	/**
	 * Purchase flag, "0" until bought; after initialization this class only ever sets it to "1",
	 * from the server response, the intent or the stored offline record.
	 */
	public String buyFlag = "0";
	/**
	 * Set from the server's isComputer value; when true, reading is refused and applyTikuDetail
	 * shows the off-shelf state with code 10.
	 */
	public boolean isComputer;
	public String questionName;
	public String questionCount;
	/**
	 * Parsed from a string; parseTikuBean falls back to 0 when it is not a number, and displays
	 * use two decimals, so 3.5 shows as "3.50".
	 */
	public double questionSize;
	/**
	 * Price parsed the same way; compared with captionPrice and with 0 when choosing the bottom
	 * buttons.
	 */
	public double questionCharge;
	public String questionImage;
	public String questionImageMax;

	/**
	 * Download or view count shown in the info rows; onLayoutChanged overwrites it with the latest
	 * view number.
	 */
	public String questionLoadCount;
	public String questionList;
	public String questionInfo;
	public String dir;
	/**
	 * Set from the response; a value above 0 hides the bank as off shelf (code 9) unless it is
	 * flagged locally.
	 */
	public int limitFlag;

	/**
	 * Expected as "yyyy-MM-dd HH:mm:ss"; refreshData reformats it for display.
	 */
	public String addTime;

	/**
	 * Full-size cover URL, loaded by onBookReady and sent to the image preview.
	 */
	public String bigCoverUrl;

	/**
	 * Small cover URL returned by getSharePic.
	 */
	public String smallCoverUrl;

	public String abstractText;

	/**
	 * Menu entries rebuilt on each successful parse and passed to the reader in the launch bundle.
	 */
	public ArrayList<Map<String, String>> menuList = new ArrayList<Map<String, String>>();

	/**
	 * Download record for this bank, reloaded from DownloadDbHelper before it is used.
	 */
	public OffLineTikuBean offlineBean;

	public DownloadDbHelper downloadDbHelper;

	/**
	 * Self reference set in onCreate before initViews runs, so every call that takes a context
	 * here gets this activity.
	 */
	public Activity activity;

	@Override
	public void initViews() {
		// The base class sets up the inherited view fields first; the lines below only change
		// them.
		super.initViews();
		animateImage.setVisibility(View.VISIBLE);
		shareImg.setVisibility(View.VISIBLE);
		shareImg.setOnClickListener(new TKShareClickListener(this));

		DisplayImageOptions.Builder defaultBuilder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_women)
				.showImageForEmptyUri(R.drawable.head_women)
				.showImageOnFail(R.drawable.head_women)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(false);
		TextUtils2.applyImageOptions(defaultBuilder,
				ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true)
				.displayer(new SimpleBitmapDisplayer()).build();

		DisplayImageOptions.Builder coverBuilder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(false);
		TextUtils2.applyImageOptions(
				coverBuilder, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true)
				.displayer(new SimpleBitmapDisplayer()).build();
		openIcon.setBackgroundResource(R.drawable.ic_paper_test_white);
		// A failed track record is ignored so that view setup still finishes.
		try {
			ExamHelper.recordTrack(platNum,bookId,"",activity);
		} catch (Exception e) {
		}
		refreshButton.setOnClickListener(new BookInfoDownloadClickListener(this));

		// 判断是否有网
		if (HttpUtil.isNetworkAvailable(activity)) {
			// loadData only sends the request; the page is filled later, when applyTikuDetail
			// runs.
			loadData();
			initStickyTabs();
		} else {
			// Without a network the retry layout replaces the scroll content, and no request is
			// sent.
			refreshLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.bookinfo_buy:
			// 未购买或购买按钮文本不为空时进入支付
			if (buyFlag.equals("0")
					|| !"".equals(buyButton.getText())) {
				// An order that is stored as paid but not yet opened gets a message instead of a
				// second payment.
				if (PrefsStore.isBookOrderPaid(activity, platNum,
						bookId)) {
					DialogHelper.showMessage(activity, "您已支付，订单开通中！");
					break;
				}
				Intent intent = new Intent(activity,PayActivity.class);
				BookBean bookBean = new BookBean();
				bookBean.setId(bookId);
				bookBean.setPrice(questionCharge);
				bookBean.setName(questionName);
				// Needs questionCount to be a decimal integer string set by parseTikuBean;
				// otherwise parseInt throws and payment does not start.
				bookBean.setCount(Integer.parseInt(questionCount));
				bookBean.setPackageType(9);
				bookBean.setBook_file("");
				bookBean.setPic(tikuBean.getPic());
				intent.putExtra("bookid", bookId);
				intent.putExtra("bean",bookBean);
				intent.putExtra("frominfo",false);
				intent.putExtra("",buyButton.getText().equals(""));
				activity.startActivity(intent);
				break;
			}
			// 购买状态已经是购买状态,弹出已经购买提示框
			Toast.makeText(activity, "该题库已购买！", Toast.LENGTH_SHORT).show();
			break;
		// The preview gets a one-item list holding the big cover URL, opened at index 0 with
		// request code 10.
		case R.id.bookinfo_pic:// 点击书图预览
			Intent intent = new Intent();
			intent.setClass(activity, ImagePreviewActivity.class);
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(bigCoverUrl);
			intent.putExtra("list", arrayList);
			intent.putExtra("position", 0);
			startActivityForResult(intent, 10);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.read_button:
		case R.id.bookinfo_read: // 进入题库阅读界面
			// A bank marked as PC-only can't be opened on the device, so the click ends here.
			if (isComputer) {
				DialogHelper.showMessage(activity, "本题库只有电脑版，请在电脑上学习使用！");
				return;
			}
			// A locally flagged bank is stopped here when there is no network, when it is not
			// bought, or when its time limit is not reported as 0 by getTkLimitExpired.
			if (PrefsStore.isLocalFlagSet(
					activity, bookId)
					&& (!HttpUtil.isNetworkAvailable(activity)
							|| !buyFlag.equals("1") || PrefsStore
							.getTkLimitExpired(activity,bookId) != 0)) {
				if (!HttpUtil.isNetworkAvailable(activity)) {
					DialogHelper.showMessage(activity, "");
				}
				return;
			}

			// The bundle collects everything the reader needs; for example, a charge of 5 is
			// passed as "5.00".
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("key_tiku_six_level_qname", questionName);
			bundle.putSerializable("", menuList);
			bundle.putString("questionID", bookId);
			bundle.putString("questionName", questionName);
			bundle.putString("questionCount", questionCount);
			bundle.putString("questionSize", String.valueOf(questionSize));
			bundle.putString("isBuy", buyFlag);
			bundle.putString("questionCharge", new DecimalFormat("#0.00")
					.format(questionCharge));
			bundle.putString("pic", questionImage);
			String cacheKey = "questionImage" + questionImage;
			try {
				int status_encode_score = ResultCodes.CODE_10;
				int status_encode_times = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			msg.setData(bundle);
			// A labelled block, so that a missing SD card can skip the download steps and still
			// fall through to opening the reader.
			offline: {
				// 查看本地是否是离线题库
				try {
					// Looks up the record under the logged-in user first and falls back to the
					// anonymous user "0" when nothing matches, which shows up as a null
					// questionID.
					if (downloadDbHelper != null) {
						String tkUserId = PrefsStore
								.getTkUserId(activity);
						if (tkUserId == null || tkUserId.equals("")) {
							offlineBean = downloadDbHelper.queryQuestion(
									bookId, "0");
						} else {
							offlineBean = downloadDbHelper.queryQuestion(
									bookId,
									PrefsStore
											.getTkUserId(activity));

							if (offlineBean.questionID == null) {
								offlineBean = downloadDbHelper.queryQuestion(
										bookId, "0");
							}
						}
					}

					// If offlineBean is still null here, the exception goes to the outer catch, is
					// logged, and the reader still opens.
					if (offlineBean.questionID != null) {
						// An existing record gets its count updated; a new download starts only
						// when its state is not 3 and the device is on Wi-Fi with auto-download
						// turned on.
						downloadDbHelper.updateCount(offlineBean);
						if (!offlineBean.downloadState.equals(String
								.valueOf(3))) {
							try {
								if (HttpUtil
										.isWifi(activity)
										&& ToolsUtil
												.isAutoDownloadEnabled(activity)) {
									// 开启下载
									offlineBean.downloadState = String
											.valueOf(1);
									downloadDbHelper
											.updateDownloadState(offlineBean);
									DownLoadService.addTask(
											offlineBean.questionID,
											offlineBean);

									Intent newTaskIntent = new Intent();
									newTaskIntent
											.setAction(DownloadActions.actionBegin);
									newTaskIntent
											.putExtra(
													"questionID",
													offlineBean.questionID);
									// From API 26, broadcasts declared in the manifest must name
									// their receiver explicitly, so the component is set there.
									if (Build.VERSION.SDK_INT >= 26) {
										newTaskIntent.setComponent(
	                                            new ComponentName(activity,
	                                                    DownloadReceiver.class));
									}
									activity.sendBroadcast(newTaskIntent);

									// 提醒列表更新
									activity.getContentResolver().notifyChange(
											MyContentProvider
													.buildUri("sc_new_ebook_down"),
											null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// 本地没有题库，则下载到本地
					else {
						// The download needs external storage to be mounted; without it a message
						// is shown and the labelled block is left.
						boolean canUse = Environment.getExternalStorageState()
								.equals(Environment.MEDIA_MOUNTED);
						if (!canUse) {
							DialogHelper.showMessage(activity,
									"未安装SD卡，无法下载到本地");
							break offline;
						}

						// A new record is built from the parsed fields; the small cover path is
						// prefixed with smallPicUrl, and the big cover URL is saved to preferences
						// under the bank id.
						offlineBean = new OffLineTikuBean();
						offlineBean.questionID = bookId;
						offlineBean.questionName = questionName;
						offlineBean.questionCount = questionCount;
						offlineBean.price = new DecimalFormat("#0.00")
								.format(questionCharge);
						offlineBean.questionSize = String.valueOf(questionSize);
						offlineBean.isBuy = buyFlag;
						offlineBean.questionImage = PicUrls.smallPicUrl + questionImage;
						PrefsStore.saveUnnamedPref(activity, bookId,
								PicUrls.bigPicUrl + questionImageMax);

						// With a user key flag present the record belongs to the tk user id,
						// otherwise to "0"; it is inserted only when hasQuestion finds no match,
						// so repeated clicks don't create duplicates.
						if (PrefsStore
								.getUserKeyFlag(
										activity) != null) {
							offlineBean.userId = PrefsStore
									.getTkUserId(activity);
							if (!downloadDbHelper.hasQuestion(
									offlineBean,
									PrefsStore
											.getTkUserId(activity))) {
								downloadDbHelper
										.insertQuestion(offlineBean);
								downloadDbHelper
										.updateCount(offlineBean);
							}
						} else {
							offlineBean.userId = "0";
							if (!downloadDbHelper.hasQuestion(
									offlineBean, "0")) {
								downloadDbHelper
										.insertQuestion(offlineBean);
								downloadDbHelper
										.updateCount(offlineBean);
							}
						}

						// The same Wi-Fi and auto-download check as for an existing record decides
						// whether the new record starts downloading right away.
						try {
							if (HttpUtil
									.isWifi(activity)
									&& ToolsUtil
											.isAutoDownloadEnabled(activity)) {
								// 开启下载
								offlineBean.downloadState = String
										.valueOf(1);
								downloadDbHelper
										.updateDownloadState(offlineBean);
								DownLoadService.addTask(
										offlineBean.questionID,
										offlineBean);

								Intent newTaskIntent = new Intent();
								newTaskIntent
										.setAction(DownloadActions.actionBegin);
								newTaskIntent.putExtra("questionID",
										offlineBean.questionID);
								if (Build.VERSION.SDK_INT >= 26) {
									newTaskIntent.setComponent(
	                                        new ComponentName(activity,
	                                                DownloadReceiver.class));
								}
								activity.sendBroadcast(newTaskIntent);

								// 提醒列表更新
								activity.getContentResolver().notifyChange(
										MyContentProvider
												.buildUri("sc_new_ebook_down"),
										null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				try {
					ExamHelper.recordTrack(platNum,bookId,"",activity);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// 跳转到题库阅读页面
			intent = new Intent();
			intent.setClass(this, DoTiKuActivity.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);

			// Saves when this bank (type 3) was last opened for the current friend id, then syncs
			// the download record and the read record; failures are only logged.
			PrefsStore.saveLastTime(activity, 3, bookId,
					PrefsStore.getFriendId(activity),
					System.currentTimeMillis());
			try {
				ExamHelper.recordTrack("", bookId,"",activity);
				ToolsUtil.syncDownloadRecord(activity,downloadDbHelper,bookId);
				ToolsUtil.saveReadRecord(activity, "3", bookId, questionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_package_info:
			// The page that opens depends on whether the bank has the local flag.
			if (PrefsStore.isLocalFlagSet(
					activity, bookId)) {
				DisplayUtil.openWebPage(activity,
						ApiConstants.shareLinkUrl, "");
			} else {
				DisplayUtil.openWebPage(activity,
						"http://www.learn-board.example/view/board/20181106/7823.html", "");
			}
			break;
		}
	}

	/**
	 * These static accessors read and write this activity's fields and call its parse and apply
	 * steps for helper classes that hold only a reference to it.
	 */
	public static Activity getActivity(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.activity;
	}

	public static TikuBean getProduct(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.tikuInfo;
	}

	public static void setProductInfo(com.example.stk.TKDetailActivity tkDetailActivity, TikuBean value) {
		tkDetailActivity.tikuInfo = value;
	}

	public static TikuBean parseProductInfo(com.example.stk.TKDetailActivity tkDetailActivity, String value) {
		return tkDetailActivity.parseTikuBean(value);
	}

	public static String getPayType(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.buyFlag;
	}

	public static String getSharePic(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.smallCoverUrl;
	}

	public static String getContentUrl(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.dir;
	}

	public static String getIntroductionUrl(com.example.stk.TKDetailActivity tkDetailActivity) {
		return tkDetailActivity.questionInfo;
	}

	/**
	 * Runs applyTikuDetail to turn the parsed fields into the visible page.
	 */
	public static void finishLoading(com.example.stk.TKDetailActivity tkDetailActivity) {
		tkDetailActivity.applyTikuDetail();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		activity = this;
		setContentView(R.layout.book_info_new);
		Intent intent = getIntent();
		Bundle args = intent.getExtras();
		tikuBean = (TikuBean) args.getSerializable("tbean");
		// Without a bank bean the page can't show anything, so the activity closes.
		if (tikuBean == null) {
			finish();
			return;
		}
		intent.getBooleanExtra("isFree", false);
		bookId = tikuBean.getId();

		// Drops any query suffix from the id, so "123?a=1" becomes "123".
		if (bookId != null && bookId.contains("?")) {
			bookId = bookId.substring(0, bookId.indexOf("?"));
		}

		questionName = tikuBean.getName();

		isBuyFromIntent = intent.getBooleanExtra("isBuy", false);
		platNum = "";

		// Until the details arrive, tikuInfo carries only the id.
		tikuInfo = new TikuBean();
		tikuInfo.setId(bookId);

		downloadDbHelper = DownloadDbHelper.getInstance(activity);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Rechecks the stored purchase state whenever the page returns to the front, so a purchase
		// made on another screen shows here.
		super.onResume();
		
		//前面是否已经选择购买题库，进入后立即刷新一次页面
		if (downloadDbHelper != null) {
			String userID = PrefsStore.getTkUserId(activity);
			// Only a logged-in user is checked; the user's record is tried first, then the
			// anonymous "0" record.
			if (userID != null && !userID.equals("")) {
					OffLineTikuBean mOffLineTile = downloadDbHelper.queryQuestion(bookId, 
							userID);
					if(mOffLineTile.questionID==null){
						mOffLineTile = downloadDbHelper.queryQuestion(bookId, "0");
					}
					String isBuyInfo = mOffLineTile.isBuy;
					// updateBuyState runs before buyFlag becomes "1", so the layout is updated
					// even when the flag was already set.
					if(isBuyInfo!=null && isBuyInfo.equals("1")){
						updateBuyState();
						buyFlag = "1"; 
					}
				}
			}
		
		updateReadInfo();
		// printBean is set only after the details load, so the bottom buttons are rebuilt only
		// once data is present; the arguments are PC-only, local flag, limited, price equal to
		// caption price, and free.
		if(printBean!=null){
			updateBottomButtons(isComputer, PrefsStore.isLocalFlagSet(
					activity, bookId), limitFlag > 0, questionCharge == captionPrice, questionCharge == 0);
		}
	}

	/**
	 * 显示图书封面图片
	 */
	@Override
	public void onBookReady() {
		// 封面图片加载
		if (!TextUtils.isEmpty(bigCoverUrl)) {
			imageLoader.displayImage(bigCoverUrl, coverImage, coverOptions,
					coverLoadListener);
		}
	}

	// 加载题库详情
	@Override
	public void loadData() {
		// A fresh dialog is created only when a helper exists and is not already showing.
		if (null != loadingHelper && !loadingHelper.isShowing()) {
			loadingHelper = loadingHelper.create(activity, "正在玩命加载...",
					true, null);
			loadingHelper.setCanceledOnTouchOutside(true);
		}

		try {
			JSONObject params = new JSONObject();
			params.put("id", bookId);
			// The user id is added only when one is stored, so anonymous users send just the id.
			if (PrefsStore.getTkUserId(activity) != null) {
				params.put("userId", PrefsStore.getTkUserId(activity));
			}
			EncryptedJsonRequest.logEncryptedRequest("",
					ApiConstants.tikuDetailsUrl, params, "");
			SCApplication.requestQueue.add(new EncryptedJsonRequest(
					1, ApiConstants.tikuDetailsUrl, params,
					new TKDetailLoadListener(this),
					new TKDetailErrorListener(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies to locally flagged banks only: it hides the purchase and share areas, shows the time
	 * limit, and for bought banks shows an expiry line whose text and colour depend on
	 * getTkLimitExpired.
	 */
	public final void updateReadInfo() {
		try {
			if (PrefsStore.isLocalFlagSet(
					activity, bookId)) {
				bookDetailTab.setVisibility(View.GONE);
				shareImg.setVisibility(View.GONE);
				speekTab.setVisibility(View.GONE);
				buyEbookLayout.setVisibility(View.GONE);
				buyPrintLayout.setVisibility(View.GONE);
				limitInfoLayout.setVisibility(View.VISIBLE);
				limitTime
						.setText(PrefsStore.getTkLimitText(activity, bookId,0));
				packageInfoLayout.setVisibility(View.VISIBLE);
				if ("1".equals(buyFlag)) {
					View forSendLayout = findViewById(R.id.ll_read_info);
					forSendLayout.setVisibility(View.VISIBLE);
					// Codes 1 and 2 show in red; any other code shows the remaining time in grey.
					switch (PrefsStore.getTkLimitExpired(activity,bookId)) {
					case 1:
						endTime.setText("");
						endTime.setTextColor(Color.parseColor("#F02929"));
						break;
					case 2:
						endTime.setText(PrefsStore.getTkLimitText(activity,bookId,1)
								+ "");
						endTime.setTextColor(Color.parseColor("#F02929"));
						break;
					default:
						endTime.setTextColor(Color.parseColor("#999999"));
						endTime.setText("剩余做题时间："+PrefsStore.getTkLimitText(activity,bookId,2));
						break;
					}
				} else {
					endTime.setText("");
					View forSendLayout = findViewById(R.id.ll_read_info);
					forSendLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Shows the e-book buy area, then sets the button and the expiry line from the stored expiry
	 * code for the current friend id and bank, and finally refreshes the buy buttons.
	 */
	public final void updateBuyState() {
		try {
			buyEbookLayout.setVisibility(View.VISIBLE);
			packageInfoLayout.setVisibility(View.GONE);
			// 查看是否已经购买
				switch (PrefsStore.getTikuExpired(activity, PrefsStore.getFriendId(activity),
						bookId)) {
				// Code -1 with a charge of 0 or less also clears the price text.
				case -1:
					if (questionCharge <= 0) {
						buyButton.setText("");
						ebookPrice.setText("");
					} else {
						buyButton.setText("");
					}
					break;
				case 0:
					buyButton.setText("");
					break;
				// Code 1 shows the expired notice in red and reveals the package info row.
				case 1:
					buyButton.setText("");
					packageInfoLayout.setVisibility(View.VISIBLE);
					endTime.setText("已过期,需续费后才能继续使用");
					endTime.setTextColor(Color.parseColor("#F02929"));
					break;
				// Other codes format the stored end time; an empty result leaves the package row
				// hidden, otherwise the remaining time shows in grey.
				default:
					String timeDesc = DisplayUtil.formatRemainTime(PrefsStore.getTikuEndTime(activity,PrefsStore.getFriendId(activity),bookId));
					if(TextUtils.isEmpty(timeDesc)){
						buyButton.setText("");
					}else{
						buyButton.setText("");
						packageInfoLayout.setVisibility(View.VISIBLE);
						endTime.setText("剩余使用时间："+timeDesc);
						endTime.setTextColor(Color.parseColor("#999999"));
					}
					break;
					}
			
			updateBuyButtons();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	// 加载成功后更新UI样式
	public final void applyTikuDetail() {
		try {
			// The loader is dismissed first, so a later exception in this method still leaves it
			// closed.
			if (loadingHelper != null && loadingHelper.isShowing()) {
				loadingHelper.dismiss();
			}
			// 显示封面图
			loadCoverPic();

			// 判断是否有实物书籍
			boolean hasPrint = printBean != null && printBean.printType != 0 ? true : false;
			// The print layout shows the combined price, so a print price of 20 plus a charge of
			// 9.9 displays "29.90".
			if (hasPrint) {
				// 显示实物书籍价格布局
				buyPrintLayout.setVisibility(View.VISIBLE);
				if (isPurchased) {
					buyPrintButton.setText("");
				}
				printPrice.setText(new DecimalFormat("#0.00")
						.format(printBean.price + questionCharge));
				printNum.setText(BookHelper.buildGiftDesc(9, printBean.printType, printBean.copies));
				ebookInfoLabel.setText(BookHelper.buildWarningText(9, printBean.printType));
				ebookInfoLabel.setTag("");
			} else if (TextUtils.isEmpty(ebookInfoLabel.getText().toString())) {
				ebookInfoLabel.setVisibility(View.GONE);
			}
			int printId = printBean.printType;
			titleText.setText(BookHelper.formatColoredText(questionName));
			if (!TextUtils.isEmpty(extraText)) {
				sellText.setVisibility(View.VISIBLE);
				sellText.setText(DisplayUtil.parseDesc(extraText));
			}
			// The info rows and buy state are refreshed before the off-shelf checks, so they are
			// up to date even when the method returns early.
			refreshData();
			updateBuyState();
			updateReadInfo();
			// A time-limited bank counts as off shelf only when it is not flagged locally.
			if (limitFlag > 0 && !PrefsStore.isLocalFlagSet(activity, bookId)) {
				showOffShelf(9);
				return;
			}
			if (isComputer) {
				showOffShelf(10);
				return;
			}
			ebookPrice.setText(new DecimalFormat("#0.00").format(questionCharge));
			readButton.setText(BookHelper.getActionLabel("", 9, questionName));
			updateBottomButtons(isComputer, PrefsStore.isLocalFlagSet(
					activity, bookId), limitFlag > 0, questionCharge == captionPrice, questionCharge == 0);
			bottomLayout.setVisibility(View.VISIBLE);
			// Loads the anonymous download record, then starts TikuInfoTask on the shared
			// executor.
			if (downloadDbHelper != null) {
				offlineBean = downloadDbHelper.queryQuestion(bookId, "0");
			}
			DisplayUtil.getExecutor().execute(new TikuInfoTask(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Parses the detail response into the fields and a new tikuInfo, stores the purchase and
	 * time-limit data in preferences, and returns the bean; it returns null after any parse error.
	 */
	public final TikuBean parseTikuBean(String response) {
		tikuInfo = new TikuBean();
		try {
			JSONObject jsonObject = new JSONObject(response);

			jsonObject.toString();

			try {
				int status_encode_score = ResultCodes.CODE_10;
				int status_encode_times = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			// A status other than 1 shows the server's info text as a toast and returns the empty
			// bean.
			int statusCode = jsonObject.getInt("status");
			String statusMessage = jsonObject.getString("info");
			if (statusCode == 1) {//流程正常结束
				// The data field is itself JSON text, so it is parsed a second time.
				String datas = jsonObject.getString("data"); 
				// A missing required key throws, which leads to the outer catch and a null result,
				// while fields already assigned keep their new values.
				JSONObject dataJson = new JSONObject(datas);
				isComputer = dataJson.getBoolean("isComputer");
				bookId = dataJson.getString("questionID");
				tikuInfo.setId(bookId);
				questionName = dataJson.getString("questionName");
				tikuInfo.setName(questionName);
				questionCount = dataJson.getString("questionCount");
				tikuInfo.setDate(questionCount);
				String bookVer = dataJson.getString("version");
				tikuInfo.setVersion(bookVer);
				String shareDesc = dataJson.getString("shareDescription");
				tikuInfo.setShareDescription(shareDesc);
				String questionSizeStr = dataJson.getString("questionSize");
				try {
					questionSize = Double.parseDouble(questionSizeStr);
				} catch (NumberFormatException e) {
					questionSize = 0;
					e.printStackTrace();
				}
				// 本书大小
				String showSizeStr = new DecimalFormat("#0.00")
						.format(questionSize);
				tikuInfo.setSize(showSizeStr);
				questionLoadCount = dataJson.getString("questionLoadCount");
				String questionChargeStr = dataJson.getString("questionCharge");
				try {
					questionCharge = Double.parseDouble(questionChargeStr);
				} catch (NumberFormatException e) {
					questionCharge = 0;
					e.printStackTrace();
				}
				// 本书价格
				String showPriceStr = new DecimalFormat("#0.00")
						.format(questionCharge);
				tikuInfo.setPrice(showPriceStr);
				
				// When the limit key is absent, limitFlag keeps its previous value.
				try {
					limitFlag = dataJson.getInt("");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 封面小图
				questionImage = dataJson.getString("questionImage");
				tikuInfo.setPic(questionImage);
				// 封面大图
				questionImageMax = dataJson.getString("questionImagemax");
				// 目录
				questionList = dataJson.getString("questionList");
				// 简介
				questionInfo = dataJson.getString("questionInfo");// 图书详情
				dir = dataJson.getString("dir");// 目录
				abstractText = dataJson.getString("abstract");// 摘要

				// 是否购买
				if (!dataJson.isNull("isBuy")
						&& dataJson.getString("isBuy") != null) {
					if (dataJson.getString("isBuy").equals("1")) {
						buyFlag = dataJson.getString("isBuy");
					}
				}
				if (isBuyFromIntent) {
					buyFlag = "1";
				}

				// buyFlag is settled before this loop, so every menu entry carries the same final
				// purchase flag.
				JSONArray jsonArray = dataJson.getJSONArray("QuemMenu");
				menuList.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
					Map<String, String> map = new HashMap<String, String>();

					String menuManageButtonID = jsonObj
							.getString("MenuManageButtonID");
					String flag = jsonObj.getString("flag");
					String name = jsonObj.getString("name");
					String imgUrl = jsonObj.getString("imgURL");
					String moduleName = jsonObj.getString("ModuleName");

					map.put("MenuManageButtonID", menuManageButtonID);
					map.put("flag", flag);
					map.put("text", name);
					map.put("ModuleName", moduleName);
					map.put("imgURL", imgUrl);

					map.put("", tikuBean.getId());


					map.put("isBuy", buyFlag);

					menuList.add(map);
				}

				// The add time is nested in an object under its data key.
				JSONObject timeObj = dataJson.getJSONObject("AddTime");
				addTime = timeObj.getString("data");

				bigCoverUrl = dataJson.getString("bigCoverImageUrl");
				smallCoverUrl = dataJson.getString("smallCoverImageUrl");
				dataJson.getString("commentUrl");
				// Purchase and expiry data are saved in their own try block, so missing fields
				// here don't fail the whole parse.
				try {
					//单独存储题库过期信息
					PrefsStore.saveBookBuy(activity, PrefsStore.getFriendId(activity), bookId, 
							dataJson.getString("isBuy"), dataJson.getInt("isExpired"), dataJson.getString("endTime"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// 限时题库
					if (dataJson.getInt("isLimitTime") == 1) {
						PrefsStore.saveTkLimit(activity, bookId,
								dataJson.getInt("isExpired"),
								dataJson.getString("limitStartTime"),
								dataJson.getString("limitEndTime"));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
                if (dataJson.has("")) {
                    PrefsStore.putLocalJson(activity, bookId + "", dataJson.getDouble("") + "");
                }
			} else {
				Toast.makeText(activity, statusMessage, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return null;

		}


		return tikuInfo;
	}

	@Override
	public void refreshData(){
		try {

        	// With a print edition the four values go into the e-book column; without one, the
        	// array alternates e-book and print views, so the values fill ebook1, print1, ebook2,
        	// print2.
        	TextView[] txts={ebookInfoText1,ebookInfoText2,ebookInfoText3,ebookInfoText4,ebookInfoText5,ebookInfoText6,ebookInfoText7};
        	boolean hasPrint = printBean!=null && printBean.printType != 0 ? true : false;
        	if(hasPrint){
    			if(TextUtils.isEmpty(areaName)) {
    				areaName = "";
    				areaCode = "";
    				isAreaValid = true;
    			}

    			String areaStatusStr = isAreaValid ? "" : "";
    			String areaStr = "" + areaName + "  " + areaStatusStr;
    			int valueStart = -1;
    			int valueEnd =-1;
    			
	    		// 设置部分字符颜色
	    		SpannableString areaSpanString = new SpannableString(areaStr);
	    		// The span bounds come from indexOf, so the area name is coloured blue and the
	    		// status text red within the combined string.
	    		valueStart =areaStr.indexOf(areaName);
	    		valueEnd = valueStart + areaName.length();
	    		areaSpanString.setSpan(new ForegroundColorSpan(0xFF336699), valueStart, valueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	    		valueStart =areaStr.indexOf(areaStatusStr);
	    		valueEnd = valueStart + areaStatusStr.length();
	    		areaSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#F02929")), valueStart, valueEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	    		printInfoText0.setText("");
	    		setIndentText(printInfoText1,new SpannableString(""+printBean.copies+""));
	    		setIndentText(printInfoText2,new SpannableString(""));
	    		setIndentText(printInfoText3,areaSpanString);
				printInfoText3.setOnClickListener(areaClickListener);
	    		printInfoText4.setVisibility(View.GONE);
	    		printInfoText5.setVisibility(View.GONE);
	    		printInfoText6.setVisibility(View.GONE);
	    		printInfoText7.setVisibility(View.GONE);
    		
	    		printInfoText0.setVisibility(View.VISIBLE);
	    		findViewById(R.id.v_middle).setVisibility(View.VISIBLE);
        }else{
        	txts = new TextView[]{ebookInfoText1,printInfoText1,ebookInfoText2,printInfoText2,ebookInfoText3,printInfoText3,ebookInfoText4};
		}
    	// Exactly four values are added in every path: count, load count, size and date.
    	List<String> strlist = new ArrayList<String>();
    	ebookInfoText0.setText("");
    	String loadCountStr = "";
    	strlist.add(""+questionCount);
    	loadCountStr = ""+questionLoadCount+"";
    	strlist.add(loadCountStr);
    	strlist.add(""+new DecimalFormat("#0.00").format(questionSize)+"");
        if (TextUtils.isEmpty(addTime)) {
        	strlist.add("");
		} else {
			String time = "";
			try {
				// Reformats yyyy-MM-dd HH:mm:ss into yyyy.MM.dd; if parsing fails, the text before
				// the first space is used instead.
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(addTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
				time = sdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			time= TextUtils.isEmpty(time)?addTime.split(" ")[0]:time;
			strlist.add(""+time);
		}

        for (int i = 0; i < strlist.size(); i++) {
        	// Only values with a matching text view are written.
        	if(i<txts.length)setIndentText(txts[i], new SpannableString(Html.fromHtml(strlist.get(i))));
		}
        
        int msize = strlist.size();
        // With four values the case for 4 runs, hiding the rows past those filled; which rows are
        // hidden depends on the print edition.
        switch (msize) {
			case 4:
		        if(!hasPrint ) {  
		        	ebookInfoText3.setVisibility(View.GONE);
		    		ebookInfoText4.setVisibility(View.GONE);
		    		ebookInfoText5.setVisibility(View.GONE);
		    		ebookInfoText6.setVisibility(View.GONE);
		    		ebookInfoText7.setVisibility(View.GONE);
		    		
		    		printInfoText3.setVisibility(View.GONE);
		    		printInfoText4.setVisibility(View.GONE);
		    		printInfoText5.setVisibility(View.GONE);
		    		printInfoText6.setVisibility(View.GONE);
		    		printInfoText7.setVisibility(View.GONE);
		        }else{
		        	ebookInfoText5.setVisibility(View.GONE);
		        	ebookInfoText6.setVisibility(View.GONE);
		        	ebookInfoText7.setVisibility(View.GONE);
		        }
				break;
			case 5:
				if(!hasPrint ) {
		    		ebookInfoText4.setVisibility(View.GONE);
		    		ebookInfoText5.setVisibility(View.GONE);
		    		ebookInfoText6.setVisibility(View.GONE);
		    		ebookInfoText7.setVisibility(View.GONE);
		    		
		    		printInfoText3.setVisibility(View.GONE);
		    		printInfoText4.setVisibility(View.GONE);
		    		printInfoText5.setVisibility(View.GONE);
		    		printInfoText6.setVisibility(View.GONE);
		    		printInfoText7.setVisibility(View.GONE);
		        }else{
		        	ebookInfoText6.setVisibility(View.GONE);
		        	ebookInfoText7.setVisibility(View.GONE);
		        }
				break;
			case 6:
				if(!hasPrint ) {
		    		ebookInfoText4.setVisibility(View.GONE);
		    		ebookInfoText5.setVisibility(View.GONE);
		    		ebookInfoText6.setVisibility(View.GONE);
		    		ebookInfoText7.setVisibility(View.GONE);
		    		
		    		printInfoText4.setVisibility(View.GONE);
		    		printInfoText5.setVisibility(View.GONE);
		    		printInfoText6.setVisibility(View.GONE);
		    		printInfoText7.setVisibility(View.GONE);
		        }else{
		        	ebookInfoText7.setVisibility(View.GONE);
		        }
				break;
        }
        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLayoutChanged(int postNum, int viewNum) {
		if(tikuInfo!=null){
			tikuInfo.setDownum(""+postNum);
			questionLoadCount = ""+viewNum;
			activity.runOnUiThread(new TKDetailRefreshRunnable(this));
		}
	}
}
