/*
 * Shows one user's exam, practice and memorization history for a single question plan in three
 * RecyclerView lists, and syncs practice data with the server. onCreate reads the plan id from the
 * intent, builds three PaperListAdapter instances of types 0, 1 and 2, then starts an asynchronous
 * server fetch for exam records while practice records load from the per-user OfflineTikuDb and
 * memorization records from JSON kept in PrefsStore. Exam pages arrive through LoadMoreAdapter2,
 * whose page counter handleExamListResponse advances. The upload and download methods write into
 * OfflineTikuDb and PrefsStore and report progress through updateDialogMessage. currentTab and the
 * shared empty view decide whose emptiness is shown, and questionCounts caches per-paper totals
 * for the progress bars.
 */
package com.example.stk;

import app.exam.util.ExamHelper;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.paper.OfflineTikuDb;
import app.speak.adapter.LoadMoreAdapter2;
import app.common.DisplayUtil;
import app.download.ExamDatabase;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.BookDataCache;
import app.reader.ui.DialogHelper;
import app.reader.ui.DrawableSpan;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;
import app.reader.anim.TextUtils2;
import app.view.listener.ActivityResultRunnable;
import app.listener.DeleteAnswerClickListener;
import app.view.listener.ExamRecordComparator;
import app.listener.FinishClickListener;
import app.listener.HistoryClearClickListener;
import app.listener.HistoryClickListener;
import app.listener.HistoryComparator;
import app.listener.HistoryDialogTarget;
import app.listener.HistoryErrorListener;
import app.listener.HistoryExamReportClickListener;
import app.listener.HistoryItemClickListener;
import app.listener.HistoryLoadListener;
import app.listener.HistoryLogCallback;
import app.listener.HistoryLogListener;
import app.listener.HistoryPaperClickListener;
import app.listener.HistoryResponseListener;
import app.listener.HistoryTabOneClick;
import app.listener.HistoryTabZeroClick;
import app.listener.NewHistoryAdapterListener;
import app.listener.NewHistoryErrorListener;
import app.listener.NewHistoryResponseListener;
import app.listener.NewHistoryRunnable;
import app.listener.NewHistoryTabClickListener;
import app.listener.PaperAnalysisClickListener;
import app.view.listener.PaperItemClickListener;
import app.listener.PracticeDeleteClickListener;
import app.listener.PracticeLoadTask;
import app.view.listener.PracticeRecordComparator;
import app.view.listener.SyncErrorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.MyLinearLayoutManager;
import com.tools.util.ToolsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static accessors and forwarders below let any code holding an instance reach its fields and
 * methods; the listener classes are all constructed with this activity.
 */
public class NewHistoryActivity extends BasePermissionActivity {

	/**
	 * Tab headers for the exam, practice and memorization lists; currentTab holds 0, 1 or 2 to
	 * match them.
	 */
	public TextView exam_tab,exercise_tab,remenber_tab;
	/**
	 * Sent as pageSize on every exam list request, so each server page carries at most 10 records.
	 */
	public int pageSize=10;
	/**
	 * One empty-state view shared by all three tabs; each loader only toggles it when its own list
	 * belongs to currentTab.
	 */
	public View none;
	public RecyclerView examList,exerciseList,remenberList;
	/**
	 * Wraps only the exam adapter; its page field counts exam pages already received and is set to
	 * -1 once the last page has arrived.
	 */
	public LoadMoreAdapter2 pager; 
	public Activity activity;

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tk_history);

		activity=this;

		// Initial dialog instance; fetchExamRecords and syncPracticeRecords replace it with the
		// result of create(...) when it is not showing.
		dialogBuilder = new LoadingDialog(activity);

		View view = findViewById(R.id.top_view);
		TextView title=(TextView)view.findViewById(R.id.top_title);

		title.setText("做题记录");
		view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		ImageView leftView = (ImageView) view.findViewById(R.id.iv_top_left);
		leftView.setOnClickListener(new FinishClickListener(this));
		leftView.setVisibility(View.VISIBLE);
		//右边的同步做题记录
		ImageView rightView = (ImageView) view.findViewById(R.id.iv_top_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setImageResource(R.drawable.ic_sync_booknote);
		// The top-right button starts the cloud sync of practice records.
		rightView.setOnClickListener(new  HistoryClickListener(this));

		none=findViewById(R.id.ll_null);

		//考试记录标签
		exam_tab=(TextView)findViewById(R.id.tv_tab_exam);
		// Tab listeners receive the activity so they can switch currentTab and the visible list
		// through the accessors.
		exam_tab.setOnClickListener(new  HistoryTabZeroClick(this));

		//练习记录标签
		exercise_tab=(TextView)findViewById(R.id.tv_tab_exercise);
		exercise_tab.setOnClickListener(new  HistoryTabOneClick(this));

		//背题记录标签
		remenber_tab=(TextView)findViewById(R.id.tv_tab_remenber);
		remenber_tab.setOnClickListener(new NewHistoryTabClickListener(this));

		examList=(RecyclerView)findViewById(R.id.tk_exam_list);
		exerciseList=(RecyclerView)findViewById(R.id.tk_exercise_list);
		remenberList=(RecyclerView)findViewById(R.id.tk_remenber_list);

		//考试记录
		LinearLayoutManager layoutManager=new MyLinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		examList.setLayoutManager(layoutManager);
		//适配器对象
		PaperListAdapter examAdapter = new PaperListAdapter(new ArrayList<PaperRecord>(), 0); 
		// The exam list is the only one paged: attach installs the wrapper on examList together
		// with the load-more listener instead of a plain setAdapter.
		pager = new LoadMoreAdapter2(activity, examAdapter);
		pager.attach(examList,new NewHistoryAdapterListener(this));

		//做题记录
		layoutManager=new MyLinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		exerciseList.setLayoutManager(layoutManager);
		//适配器对象
		exerciseAdapter = new PaperListAdapter(new ArrayList<PaperRecord>(),1); 
		exerciseList.setAdapter(exerciseAdapter);

		//记住题目功能
		LinearLayoutManager rememberLayoutManager=new MyLinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		remenberList.setLayoutManager(rememberLayoutManager);
		//适配器对象
		rememberAdapter = new PaperListAdapter(new ArrayList<PaperRecord>(),2); 
		remenberList.setAdapter(rememberAdapter);

		// The intent must carry extras with "questionID"; without extras getExtras returns null
		// and onCreate fails here.
		extras = getIntent().getExtras();
		questionPlanId = extras.getString("questionID");
		// Any failure building the ExamDatabase is swallowed, leaving questionChecker null;
		// parsePracticeRecords then catches the resulting exception per paper.
		try {
			questionChecker = new ExamDatabase(activity,questionPlanId);
		}catch(Exception e) {}

		// The exam fetch is asynchronous, while the two local loaders run synchronously on the
		// main thread right after it is queued.
		fetchExamRecords();
		loadLocalExercises();
		loadLocalRemembers();
	}

	/**
	 * Set true when a sync request is queued so a second tap returns early; only setSyncing clears
	 * it.
	 */
	public boolean syncing;
	public boolean cloudLoaded;
	public Bundle extras;
	public String questionPlanId;
	/**
	 * Paper id to total question count; a missing key makes onBindViewHolder start a background
	 * load for that row.
	 */
	public Map<String, Integer> questionCounts = new HashMap<String, Integer>();

	public LoadingDialog dialogBuilder;
	/**
	 * Accessors read or write a single field of the given instance with no other effect.
	 */
	public static Activity getActivity(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.activity;
	}

	public static int getCurrentTab(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.currentTab;
	}

	public static void setCurrentTab(com.example.stk.NewHistoryActivity newHistoryActivity, int value) {
		newHistoryActivity.currentTab = value;
	}

	public static Dialog getDialog(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.dialog;
	}

	public static void setDialog(com.example.stk.NewHistoryActivity newHistoryActivity, Dialog value) {
		newHistoryActivity.dialog = value;
	}

	public static View getEmptyView(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.none;
	}

	public static RecyclerView getExamList(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.examList;
	}

	public static TextView getExamTab(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.exam_tab;
	}

	public static PaperListAdapter getExerciseAdapter(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.exerciseAdapter;
	}

	public static RecyclerView getExerciseList(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.exerciseList;
	}

	public static TextView getExerciseTab(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.exercise_tab;
	}

	public static PaperListAdapter getRememberAdapter(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.rememberAdapter;
	}

	public static RecyclerView getRememberList(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.remenberList;
	}

	public static TextView getRememberTab(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.remenber_tab;
	}

	public static LoadingDialog getLoadingDialog(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.dialogBuilder;
	}

	public static LoadMoreAdapter2 getPager(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.pager;
	}

	public static String getQuestionPlanId(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.questionPlanId;
	}

	public static Bundle getExtras4(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.extras;
	}

	public static ExamDatabase getQuestionChecker(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.questionChecker;
	}

	public static Map<String, Integer> getQuestionCounts(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.questionCounts;
	}

	public static boolean isCloudLoaded(com.example.stk.NewHistoryActivity newHistoryActivity) {
		return newHistoryActivity.cloudLoaded;
	}

	public static void setCloudLoaded(com.example.stk.NewHistoryActivity newHistoryActivity, boolean value) {
		newHistoryActivity.cloudLoaded = value;
	}

	public static void setSyncing(com.example.stk.NewHistoryActivity newHistoryActivity, boolean value) {
		newHistoryActivity.syncing = value;
	}

	public static void callLoadLocalRemembers(com.example.stk.NewHistoryActivity newHistoryActivity) {
		newHistoryActivity.loadLocalRemembers();
	}

	public static void callLoadMoreExams(com.example.stk.NewHistoryActivity newHistoryActivity) {
		newHistoryActivity.loadMoreExams();
	}

	public static void callSyncPracticeRecords(com.example.stk.NewHistoryActivity newHistoryActivity) {
		newHistoryActivity.syncPracticeRecords();
	}

	/**
	 * Each forwarder's name differs from the method it calls: requestHistory parses practice
	 * records, updateSyncTime downloads favorites, and the four load...Section methods upload
	 * practice records, upload favorites, download wrong-answer records and fetch the distinct
	 * list.
	 */
	public static void parseHistory(com.example.stk.NewHistoryActivity newHistoryActivity, String value) {
		newHistoryActivity.handleExamListResponse(value);
	}

	public static boolean requestHistory(com.example.stk.NewHistoryActivity newHistoryActivity, String arg0, String arg1) {
		return newHistoryActivity.parsePracticeRecords(arg0, arg1);
	}

	public static void updateSyncTime(com.example.stk.NewHistoryActivity newHistoryActivity, String arg0, long arg1) {
		newHistoryActivity.downloadFavorites(arg0, arg1);
	}

	public static void loadFirstSection(com.example.stk.NewHistoryActivity newHistoryActivity, String value) {
		newHistoryActivity.uploadPracticeRecords(value);
	}

	public static void loadSecondSection(com.example.stk.NewHistoryActivity newHistoryActivity, String value) {
		newHistoryActivity.uploadFavorites(value);
	}

	public static void loadThirdSection(com.example.stk.NewHistoryActivity newHistoryActivity, String value) {
		newHistoryActivity.downloadWrongRecords(value);
	}

	public static void loadFourthSection(com.example.stk.NewHistoryActivity newHistoryActivity, String value) {
		newHistoryActivity.fetchDistinctList(value);
	}

	/**
	 * Does nothing while the dialog is null or hidden; otherwise the text change is posted with
	 * runOnUiThread, so the background upload and download loops can call it.
	 */
	public final void updateDialogMessage(final String msg) {
		// 使Dialog可更新文字
		if (dialogBuilder == null || !dialogBuilder.isShowing()) {
			return;
		}
		activity.runOnUiThread(new  NewHistoryRunnable(this,msg));
	}

	public Dialog dialog;
	public ExamDatabase questionChecker = null;

	/**
	 * Walks the locally pending submitted papers: a paper with no saved cards is dropped from the
	 * pending list, any other is submitted through ExamHelper with HistoryLogCallback as the
	 * callback.
	 */
	public final void uploadPracticeRecords(String friendId) {
		try {
			// 做题记录
			ArrayList<String> destPapers = PrefsStore.getSubmitPapers(activity, friendId, questionPlanId);
			if (destPapers == null || destPapers.size() == 0) {
				return;
			}
			for (int i = 0; i < destPapers.size(); i += 1) {
				// Blocks the calling thread one second per paper before each upload, so five
				// pending papers take at least five seconds; this must not run on the main thread.
				Thread.sleep(1000);
				updateDialogMessage("正在上传做题记录到云端(" + (i + 1) + "/" + destPapers.size() + ")");
				String paperID = destPapers.get(i);
				OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionPlanId, friendId);
				ArrayList<PaperNode> nodes = db.getSubmittedCards(questionPlanId, paperID);
				db.close();
				// A paper with no submitted cards is taken off the pending list and nothing is
				// sent for it.
				if (nodes.size() <= 0) {
					PrefsStore.removeSubmitPaper(activity, friendId, questionPlanId, paperID);
					continue;
				}
				// The stored list must hold name, start time and elapsed time at indexes 0, 1 and
				// 2, the times as decimal longs; a short list or bad number throws and the outer
				// catch ends the whole loop.
				ArrayList<String> paperList = PrefsStore.getSubmitPaperList(activity, friendId, questionPlanId, paperID);
				String paperName = paperList.get(0);
				String stime = paperList.get(1);
				String ctime = paperList.get(2);
				ExamHelper.submitPracticeRecord(activity, friendId, nodes, paperName, Long.parseLong(stime), Long.parseLong(ctime), new HistoryLogCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends each pending favorite paper through ExamHelper.syncFavorites, pausing one second
	 * between papers; any exception stops the remaining uploads.
	 */
	public final void uploadFavorites(String friendId) {
		try {
			// 收藏记录
			ArrayList<String> destFavs = PrefsStore.getCollectionPapers(activity, friendId, questionPlanId);
			if (destFavs == null || destFavs.size() == 0) {
				return;
			}
			for (int i = 0; i < destFavs.size(); i += 1) {
				Thread.sleep(1000);
				updateDialogMessage("正在上传试题收藏到云端(" + (i + 1) + "/" + destFavs.size() + ")");
				String paperID = destFavs.get(i);
				ExamHelper.syncFavorites(activity, friendId, questionPlanId, paperID, new HistoryLogListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads favorites changed since syncTime, stores every question as a collected node in the
	 * user's offline database, then records the current time as the favorites sync time.
	 */
	public final void downloadFavorites(String friendId, long syncTime) {
		try {
			// 收藏记录
			ArrayList<BasicNameValuePair> params = ToolsUtil.getBaseParams(activity);
			String timeStr = DisplayUtil.toDateString(syncTime);
			// startTime is only sent when syncTime formats to a non-empty string; without it the
			// request carries no time limit.
			if (!TextUtils.isEmpty(timeStr)) {
				params.add(new BasicNameValuePair("startTime", timeStr));
			}
			params.add(new BasicNameValuePair("method", "GetAllbyQuePlanId"));
			params.add(new BasicNameValuePair("userID", friendId));
			params.add(new BasicNameValuePair("questionPlanID", questionPlanId));
			// The token is the MD5 hex of the method name, user id and plan id joined by
			// underscores plus a fixed suffix; the server-side check depends on this exact order.
			String md5 = Md5Utils.md5Hex("GetAllbyQuePlanId_" + friendId + "_" + questionPlanId + "_YOUR_TOKEN_SALT");
			params.add(new BasicNameValuePair("token", md5));
			String response = HttpUtil.postFormEncoded(activity, ApiConstants.tkFavouritesUrl, params);
			response = JsonParser.removeBom(response);
			ArrayList<PaperRecord> papers = new ArrayList<PaperRecord>();
			JSONObject dataObj = new JSONObject(response);
			if (dataObj.has("result")) {
				String result = dataObj.getString("result");
				// A result other than "1" returns without touching the sync time; a response
				// lacking "result" skips parsing but still reaches the save loop below with an
				// empty list and records a sync time.
				if (!"1".equals(result)) {
					return;
				}
				if (dataObj.has("data")) {
					String data = dataObj.getString("data");
					// An empty data or favouritesList still counts as a successful sync, so the
					// sync time moves forward to now.
					if (TextUtils.isEmpty(data)) {
						PrefsStore.saveSyncTimeFor(activity, friendId + "_" + questionPlanId, System.currentTimeMillis());
						return;
					}
					dataObj = new JSONObject(data);
					if (dataObj.has("favouritesList")) {
						String content = dataObj.getString("favouritesList");
						if (TextUtils.isEmpty(content)) {
							PrefsStore.saveSyncTimeFor(activity, friendId + "_" + questionPlanId, System.currentTimeMillis());
							return;
						}
						JSONArray papersArr = dataObj.getJSONArray("favouritesList");
						for (int i = 0; i < papersArr.length(); i += 1) {
							JSONObject paperObj = papersArr.getJSONObject(i);
							PaperRecord paper = new  PaperRecord();
							PaperSection section;
							paper.tikuId = questionPlanId;
							String paperId = "";
							if (paperObj.has("paperId")) {
								paperId = paperObj.getString("paperId");
								paper.paperId = paperId;
							}
							String paperName = "";
							if (paperObj.has("paperName")) {
								paperName = paperObj.getString("paperName");
								paper.paperName = paperName;
							}
							if (paperObj.has("questionList")) {
								JSONArray questionArr = paperObj.getJSONArray("questionList");
								// All questions of a paper go into a single section, which the
								// save loop below relies on by reading only section 0.
								paper.sections = new ArrayList<PaperSection>();
								section = new PaperSection();
								paper.sections.add(section);
								section.nodes = new ArrayList<PaperNode>();
								for (int j = 0; j < questionArr.length(); j += 1) {
									JSONObject questionObj = questionArr.getJSONObject(j);
									PaperNode node = new PaperNode();
									node.paperId = paperId;
									node.paperName = paperName;
									node.tikuId = questionPlanId;
									// collectFlag "1" marks the node as a favorite; fId becomes
									// collectId and addDate the node's date.
									node.collectFlag = "1";
									if (questionObj.has("questionId")) {
										String id = questionObj.getString("questionId");
										node.questionId = id;
									}
									if (questionObj.has("fId")) {
										String userID = questionObj.getString("fId");
										node.collectId = userID;
									}
									if (questionObj.has("addDate")) {
										String date = questionObj.getString("addDate");
										node.setPaperDate(date);
									}
									section.nodes.add(node);
								}
							}
							papers.add(paper);
						}
					}
				}
			}
			int size = papers.size();
			OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionPlanId, friendId);
			try {
				for (int i = 0; i < size; i += 1) {
					PaperRecord paper = papers.get(i);
					updateDialogMessage("正在从云端获取收藏记录(" + (i + 1) + "/" + size + ")");
					if (paper.sections == null || paper.sections.isEmpty()) {
						continue;
					}
					PaperSection section = paper.sections.get(0);
					List<PaperNode> nodes = section.nodes;
					for (int j = 0; j < nodes.size(); j += 1) {
						PaperNode node = nodes.get(j);
						db.saveCollect(node, friendId);
					}
				}
				// The sync time is written only after every node has been saved, so a failure part
				// way leaves the previous time for the next attempt.
				PrefsStore.saveSyncTimeFor(activity, friendId + "_" + questionPlanId, System.currentTimeMillis());
			} finally {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads all wrong-answer records for the plan and saves each question through
	 * saveErrorRecord; unlike the favorites download it sends no token or start time and records
	 * no sync time.
	 */
	public final void downloadWrongRecords(String friendId) {
		try {
			// 错题记录
			ArrayList<BasicNameValuePair> params = 
					new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("method", "List"));
			params.add(new BasicNameValuePair("userID", friendId));
			params.add(new BasicNameValuePair("questionPlanID", questionPlanId));
			String response = HttpUtil.postFormEncoded(activity, ApiConstants.questionErrorUrl, params);
			response = JsonParser.removeBom(response);
			ArrayList<PaperRecord> papers = new ArrayList<PaperRecord>();
			JSONObject dataObj = new JSONObject(response);
			if (dataObj.has("data")) {
				dataObj = dataObj.getJSONObject("data");
				if (dataObj != null && dataObj.has("paperList")) {
					JSONArray papersArr = dataObj.getJSONArray("paperList");
					for (int i = 0; i < papersArr.length(); i += 1) {
						JSONObject paperObj = papersArr.getJSONObject(i);
						PaperRecord paper = new PaperRecord();
						PaperSection section;
						paper.tikuId = questionPlanId;
						String paperId = "";
						if (paperObj.has("paperId")) {
							paperId = paperObj.getString("paperId");
							paper.paperId = paperId;
						}
						String paperName = "";
						if (paperObj.has("paperName")) {
							paperName = paperObj.getString("paperName");
							paper.paperName = paperName;
						}
						if (paperObj.has("questionList")) {
							JSONArray questionArr = paperObj.getJSONArray("questionList");
							paper.sections = new ArrayList<PaperSection>();
							section = new PaperSection();
							paper.sections.add(section);
							section.nodes = new ArrayList<PaperNode>();
							for (int j = 0; j < questionArr.length(); j += 1) {
								JSONObject questionObj = questionArr.getJSONObject(j);
								PaperNode node = new PaperNode();
								node.paperId = paperId;
								node.paperName = paperName;
								node.tikuId = questionPlanId;
								// markFlag "1" marks the node as a wrong answer; the server's "id"
								// becomes ugId and addTime the node's date.
								node.markFlag = "1";
								if (questionObj.has("questionID")) {
									String id = questionObj.getString("questionID");
									node.questionId = id;
								}
								if (questionObj.has("id")) {
									String userID = questionObj.getString("id");
									node.ugId = userID;
								}
								if (questionObj.has("addTime")) {
									String date = questionObj.getString("addTime");
									node.setPaperDate(date);
								}
								section.nodes.add(node);
							}
						}
						papers.add(paper);
					}
				}
			}
			int size = papers.size();
			OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionPlanId, friendId);
			try {
				for (int i = 0; i < size; i += 1) {
					PaperRecord paper = papers.get(i);
					updateDialogMessage("正在从云端获取错题记录(" + (i + 1) + "/" + size + ")");
					if (paper.sections == null || paper.sections.isEmpty()) {
						continue;
					}
					PaperSection section = paper.sections.get(0);
					List<PaperNode> nodes = section.nodes;
					for (int j = 0; j < nodes.size(); j += 1) {
						PaperNode node = nodes.get(j);
						db.saveErrorRecord(node, friendId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the plan's distinct study records from the exam detail endpoint and caches the
	 * parsed list in BookDataCache under the plan id.
	 */
	public final void fetchDistinctList(String friendId) {
		try {
			ArrayList<BasicNameValuePair> params = 
					new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("method", "DistinctList"));
			params.add(new BasicNameValuePair("userID", friendId));
			params.add(new BasicNameValuePair("questionPlanID", questionPlanId));
			String response = HttpUtil.postFormEncoded(activity, ApiConstants.examDetailUrl, params);
			response = JsonParser.removeBom(response);
			ArrayList<PaperRecord> list = JsonParser.parseStudyRecords(response);
			BookDataCache.getInstance().storeChapterInfos(questionPlanId, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a practice-record sync response and writes it into the offline database; returns true
	 * once the save loop completes, false when result is not "1", when data or paperList is empty,
	 * or on any exception.
	 */
	public final boolean parsePracticeRecords(String friendId, String response) {
		try {
			ArrayList<PaperRecord> papers = new ArrayList<PaperRecord>();
			JSONObject dataObj = new JSONObject(response);
			if (dataObj.has("result")) {
				String result = dataObj.getString("result");
				if ("1".equals(result)) {
					if (dataObj.has("data")) {
						String data = dataObj.getString("data");
						if (TextUtils.isEmpty(data)) {
							// An empty payload still advances the practice sync time to now before
							// returning false.
							PrefsStore.saveSyncTime(activity, friendId + "_" + questionPlanId, System.currentTimeMillis());
							return false;
						}
						dataObj = new JSONObject(data);
						if (dataObj.has("paperList")) {
							String content = dataObj.getString("paperList");
							if (TextUtils.isEmpty(content)) {
								PrefsStore.saveSyncTime(activity, friendId + "_" + questionPlanId, System.currentTimeMillis());
								return false;
							}
							JSONArray papersArr = dataObj.getJSONArray("paperList");
							for (int i = 0; i < papersArr.length(); i += 1) {
								JSONObject paperObj = papersArr.getJSONObject(i);
								PaperRecord paper = new PaperRecord();
								PaperSection section;
								paper.tikuId = questionPlanId;
								if (paperObj.has("ugID")) {
									String ugID = paperObj.getString("ugID");
									paper.ugId = ugID;
								}
								String paperId = "";
								if (paperObj.has("paperID")) {
									paperId = paperObj.getString("paperID");
									paper.paperId = paperId;
								}
								String paperName = "";
								if (paperObj.has("PaperName")) {
									paperName = paperObj.getString("PaperName");
									paper.paperName = paperName;
								}
								String dateStr = "";
								if (paperObj.has("doQuestionTime")) {
									// Server times are in seconds and are multiplied by 1000
									// before use, e.g. a consumeTime of 90 becomes 90000 ms.
									long milis = paperObj.getLong("doQuestionTime");
									milis *= 1000;
									dateStr = DisplayUtil.toDateString(milis);
									paper.doTime = dateStr;
								}
								if (paperObj.has("consumeTime")) {
									long milis = paperObj.getLong("consumeTime");
									milis *= 1000;
									paper.setUseTime(milis);
								}
								if (paperObj.has("latestQuestionID")) {
									String latestId = paperObj.getString("latestQuestionID");
									// The resume position is stored either way: with the plan and
									// paper present locally its index is looked up through
									// questionChecker, otherwise the index is stored as -1 and
									// ExamHelper.locateQuestion is asked to find it.
									try { 
										if (ToolsUtil.hasPlan(activity, questionPlanId) 
												&& ToolsUtil.hasPaper(activity, paperId, questionPlanId)) {
											int index = questionChecker.indexOfQuestion(latestId, paperId);
											PrefsStore.saveRecordIndex(activity, questionPlanId, paperId, index, "");
											PrefsStore.saveBlankPref(activity, questionPlanId, paperId, latestId);
										} else {
											PrefsStore.saveBlankPref(activity, questionPlanId, paperId, latestId);
											PrefsStore.saveRecordIndex(activity, questionPlanId, paperId, -1, "");
											ExamHelper.locateQuestion(activity, questionPlanId, paperId, latestId);
										}
									} catch(Exception e) {
										e.printStackTrace();
									}
								}
								if (paperObj.has("questionList")) {
									JSONArray questionArr = paperObj.getJSONArray("questionList");
									paper.sections = new ArrayList<PaperSection>();
									section = new PaperSection();
									paper.sections.add(section);
									section.nodes = new ArrayList<PaperNode>();
									for (int j = 0; j < questionArr.length(); j += 1) {
										JSONObject questionObj = questionArr.getJSONObject(j);
										PaperNode node = new PaperNode();
										node.paperId = paperId;
										node.tikuId = questionPlanId;
										if (questionObj.has("questionID")) {
											String id = questionObj.getString("questionID");
											node.questionId = id;
										}
										String answer = "";
										if (questionObj.has("answer")) {
											answer = questionObj.getString("answer");
											node.userAnswer = answer;
										}
										if (questionObj.has("isRight")) {
											// result becomes "1" for a right answer, "0" for a
											// wrong one with an empty or blank answer, and "-1"
											// for a wrong non-blank answer.
											boolean isSave = questionObj.getBoolean("isRight");
											if (isSave) {
												node.result = "1";
											} else {
												if (TextUtils.isEmpty(answer) || ExamHelper.isBlank(answer)) {
													node.result = "0";
												} else {
													node.result = "-1";
												}
											}
										}
										if (questionObj.has("isMark")) {
											// state combines the mark flag with whether the answer
											// string is empty: 0 unmarked and empty, 1 unmarked
											// and answered, 2 marked and empty, 3 marked and
											// answered. It tests only isEmpty, so an answer
											// ExamHelper treats as blank gives result "0" but
											// state 1 or 3.
											boolean isMark = questionObj.getBoolean("isMark");
											if (!isMark && TextUtils.isEmpty(answer)) {
												node.state = "0";
											} else if (!isMark && !TextUtils.isEmpty(answer)) {
												node.state = "1";
											} else if (isMark && TextUtils.isEmpty(answer)) {
												node.state = "2";
											} else if (isMark && !TextUtils.isEmpty(answer)) {
												node.state = "3";
											}
										}
										if (questionObj.has("score")) {
											String score = questionObj.getString("score");
											node.score = score;
										}
										if (questionObj.has("paperNodeName")) {
											String name = questionObj.getString("paperNodeName");
											node.paperNodeName = name;
										}
										// Every node inherits the paper's formatted doQuestionTime
										// when one was present.
										if (!TextUtils.isEmpty(dateStr)) {
											node.doTime = dateStr;
										}
										section.nodes.add(node);
									}
								}
								papers.add(paper);
							}
						}
					}
				} else {
					return false;
				}
			}
			// Records are saved in comparator order, which decides whose time reaches the last
			// saveSyncTime call.
			Collections.sort(papers, new  PracticeRecordComparator(this));
			int size = papers.size();
			OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionPlanId, friendId);
			try {
				for (int i = 0; i < size; i += 1) {
					PaperRecord paper = papers.get(i);
					long milis = DisplayUtil.parseMillis(paper.doTime, "yyyy/MM/dd HH:mm:ss");
					// Every record but the last saves its time negated and the last saves it
					// positive; with three records indexes 0 and 1 pass -millis and index 2 passes
					// millis.
					if (i == size - 1) {
						PrefsStore.saveSyncTime(activity, friendId + "_" + questionPlanId, milis);
					} else {
						PrefsStore.saveSyncTime(activity, friendId + "_" + questionPlanId, -milis);
					}
					updateDialogMessage("正在从云端获取做题记录(" + (i + 1) + "/" + size + ")");
					if (paper.sections == null || paper.sections.isEmpty()) {
						continue;
					}
					PaperSection section = paper.sections.get(0);
					List<PaperNode> nodes = section.nodes;
					// changed is true when the server's ugId is non-empty and the local value
					// sorts before it as a string, e.g. local "12" against server "13"; it is
					// passed on to saveCardIfMissing for every node of the paper.
					String ugID = db.getPaperColumn(questionPlanId, paper.paperId);
					boolean changed = false;
					if (!TextUtils.isEmpty(paper.ugId) && ugID.compareTo(paper.ugId) < 0) {
						changed = true;
					}
					for (int j = 0; j < nodes.size(); j += 1) {
						PaperNode node = nodes.get(j);
						db.saveCardIfMissing(node, changed);
					}
					db.savePaper(paper);
					db.updatePaperField(questionPlanId, paper.paperId, paper.ugId);
					// The number of answered questions becomes the paper's user index under the ""
					// key, which the practice tab reads back for its progress text and bar.
					int userIndex = db.countDoneAnswers(questionPlanId, paper.paperId);
					PrefsStore.savePaperUserIndex(activity, questionPlanId, paper.paperId, userIndex, "");
				}
				return true;
			} finally {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Requests the page after pager.page. The index is not advanced here but by the response
	 * handling.
	 */
	public final void loadMoreExams() {
		// userId comes from PrefsStore.getFriendId, the same user key the local exam JSON is
		// stored under.
		Map<String, String> entries = TextUtils2.singletonMap("method", "List");
		entries.put("userId", PrefsStore.getFriendId(activity));
		entries.put("questionPlanID", questionPlanId);
		entries.put("pageSize", "" + pageSize);
		entries.put("pageIndex", String.valueOf(pager.page + 1));
		String urlsss = ApiConstants.examDetailUrl;
		// Logs the request under a label ending in the requested page index.
		FormStringRequest.logParams("接口", urlsss, entries,TextUtils2.newBuilderFrom("加载更多考试列表").append(entries.get("pageIndex")).toString());
		SCApplication.requestQueue
		.add(new  FormStringRequest(entries, 1,urlsss, new  HistoryLoadListener(this), new  HistoryErrorListener(this)));
	}

	public PaperListAdapter exerciseAdapter, rememberAdapter;
	public int currentTab = 0;

	/**
	 * Requests only the first exam page; the response listener hands the JSON on to the exam list
	 * handling, and pager.page is advanced there, not here.
	 */
	public final void fetchExamRecords() {
		if (HttpUtil.isNetworkAvailable(activity)) {
			if (dialogBuilder != null && !dialogBuilder.isShowing()) {
				dialogBuilder = dialogBuilder.create(activity, "正在获取考试记录...", true, null);
				dialogBuilder.setCanceledOnTouchOutside(false);
			}
			Map<String, String> entries = TextUtils2.singletonMap("method", "List");
			entries.put("userId", PrefsStore.getFriendId(activity));
			entries.put("questionPlanID", questionPlanId);
			entries.put("pageSize", "" + pageSize);
			entries.put("pageIndex", "1");
			FormStringRequest.logParams("", ApiConstants.examDetailUrl, entries, 
					"查询考试记录");
			SCApplication.requestQueue
			.add(new  FormStringRequest(entries, 1, 
					ApiConstants.examDetailUrl, 
					new  NewHistoryResponseListener(this), new  NewHistoryErrorListener(this)));
		} else {
			// Offline, the user is told the network is needed, and handling a null response still
			// shows the locally saved exam records.
			DialogHelper.showMessage(activity, "获取考试记录需联网，请联网后再打开本页面！");
			handleExamListResponse(null);
		}
	}

	/**
	 * Merges the locally saved exam records with one server page and hands the sorted whole to
	 * pager. A null or empty response shows only the local records and leaves pager.page untouched.
	 */
	public final void handleExamListResponse(String response) {
		try {
			ArrayList<PaperRecord> list = new ArrayList<PaperRecord>();
			String userId = PrefsStore.getFriendId(activity);
			// Local exam records live under paperExamKey followed by user id, an underscore and
			// plan id.
			String json = PrefsStore.getLocalJson(activity, PrefsStore.paperExamKey + userId + "_" + questionPlanId);
			if (!TextUtils.isEmpty(json)) {
				list = JsonParser.parseLocalRecords(activity, json);
			}
			if (!TextUtils.isEmpty(response)) {
				ArrayList<PaperRecord> newList = JsonParser.parseStudyRecords(response);
				// pager.page counts pages already received, so it advances before being compared
				// with pageCount.
				pager.page++;
				// Defaults to one page when the response has no readable pageCount, so a single
				// page then ends paging.
				int pageCount = 1;
				try {
					JSONObject dataObj = new JSONObject(response);
					pageCount = dataObj.getInt("pageCount");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 已到最后一页时不再加载更多
				if (pageCount >= 0 && pageCount <= pager.page) {
					pager.page = -1;
				} else {
					pager.loading = false;
				}
				// Each call merges the local records with the page just received and hands the
				// sorted whole to pager.setData.
				list.addAll(newList);
			}
			// An empty result only shows the empty view when the exam tab is current and leaves
			// the pager's existing data as it was.
			if (list.size() <= 0) {
				if (currentTab == 0) {
					none.setVisibility(View.VISIBLE);
				}
			} else {
				Collections.sort(list, new ExamRecordComparator(this));
				pager.setData(list);
				if (currentTab == 0) {
					none.setVisibility(View.GONE);				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 与服务器做题记录同步
	public final void syncPracticeRecords() {
		try {
			// The dialog is shown before the syncing check, so a repeated tap still shows it even
			// though no new request is sent.
			if (dialogBuilder != null && !dialogBuilder.isShowing()) {
				dialogBuilder = dialogBuilder.create(activity, "正在同步做题记录...", true, null);
				dialogBuilder.setCanceledOnTouchOutside(false);
			}
			if (syncing) {
				return;
			}
			syncing = true;
			Map<String, String> entries = new HashMap<String,String>();
			// The start time comes from epoch zero, asking for every record rather than only
			// recent ones.
			String startTime = DisplayUtil.toDateString(0L);
			if (!TextUtils.isEmpty(startTime)) {
				entries.put("startTime", startTime);
			}
			entries.put("method", "GetLatestAll");
			String friendId = PrefsStore.getFriendId(activity);
			entries.put("userID", friendId);
			entries.put("questionPlanID", questionPlanId);
			// ugIDs is sent empty; the token is the MD5 hex of method, user and plan joined by
			// underscores plus a fixed suffix.
			entries.put("ugIDs", "");
			entries.put("token", Md5Utils.md5Hex("GetLatestAll_" + friendId + "_" + questionPlanId + "__YOUR_TOKEN_SALT"));
			FormStringRequest.logParams("接口", ApiConstants.tkLearnRecordUrl, entries, "同步做题记录");
			SCApplication.requestQueue
			.add(new FormStringRequest(entries, 1, ApiConstants.tkLearnRecordUrl,
					new HistoryResponseListener(this, friendId), new SyncErrorListener(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads memorization records from JSON saved under paperRememberKey, user id and plan id,
	 * sorts them and swaps them into the memorization adapter.
	 */
	public final void loadLocalRemembers() {
		try {
			ArrayList<PaperRecord> list = new ArrayList<PaperRecord>();
			String userId = PrefsStore.getFriendId(activity);
			String json = PrefsStore.getLocalJson(activity, 
					PrefsStore.paperRememberKey + userId + "_" + questionPlanId);
			if (!TextUtils.isEmpty(json)) {
				list = JsonParser.parsePapers(json);
			}
			Collections.sort(list, new  HistoryComparator(this));
			// An empty list leaves the adapter's previous contents in place and only shows the
			// empty view if tab 2 is current.
			if (list.size() <= 0) {
				if (currentTab == 2) {
					none.setVisibility(View.VISIBLE);
				}
			} else {
				rememberAdapter.papers=list;
				rememberAdapter.notifyDataSetChanged();

				if (currentTab == 2) {
					none.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads answered papers for the plan from the current user's offline database and swaps them
	 * into the practice adapter.
	 */
	public final void loadLocalExercises() {
		try {
			OfflineTikuDb db = OfflineTikuDb.createForUser(activity, questionPlanId, PrefsStore.getFriendId(activity));
			ArrayList<PaperRecord> list = db.getAnsweredPapers(questionPlanId);
			// The database is closed before the list is touched, so the UI work does not hold it
			// open.
			db.close();
			if (list.size() <= 0) {
				if (currentTab == 1) {
					none.setVisibility(View.VISIBLE);
				}
			} else {
				exerciseAdapter.papers=list;

				exerciseAdapter.notifyDataSetChanged();

				if (currentTab == 1) {
					none.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 34 reacts, by posting ActivityResultRunnable to the UI thread.
		if (requestCode == 34) {
			activity.runOnUiThread(new  ActivityResultRunnable(this));
		}
	}

	/**
	 * One adapter class serves all three lists; type is fixed at construction and returned for
	 * every position, so each list uses a single row layout.
	 */
	public class PaperListAdapter extends RecyclerView.Adapter{
		public final NewHistoryActivity activity = NewHistoryActivity.this;
		public PaperListAdapter(ArrayList<PaperRecord> papers, int type2) {
			this.papers=papers;
			this.type=type2;
			// Marker drawn in front of the name of any paper that ToolsUtil.hasPaper reports as
			// not present locally, sized 32 by 18 dp.
			mDrawable = getResources().getDrawable(R.drawable.iv_tk_lose);
			mDrawable.setBounds(0, 0, DisplayUtil.dip2px(activity,32f),
					DisplayUtil.dip2px(activity,18f));
		}

		public ArrayList<PaperRecord> papers;
		public Drawable mDrawable;
		public int colorRed = Color.parseColor("#ff5d53");
		public int colorGray=Color.parseColor("#999999");
		public int colorGreen=Color.parseColor("#04be02");
		public int colorOrange=Color.parseColor("#ffcb88");
		public int type;

		// 获取做题的进度
		public final void loadQuestionCount(final String paperId, final int position) {
			DisplayUtil.getExecutor().execute(new  PracticeLoadTask(this, paperId, position));
		}

		@Override
		public int getItemViewType(int position) {
			return type;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup arg0, int arg1) {
			// item_null_info is kept only for view types other than 0, 1 and 2; those three
			// replace it with their own layout.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.item_null_info, arg0, false);
			switch (arg1) {
			case 0:
				view = LayoutInflater.from(activity).inflate(R.layout.item_exam_paper_info, arg0, false);
				break;

			case 1:
				view = LayoutInflater.from(activity).inflate(R.layout.item_exercise_paper_info, arg0, false);
				break;
			case 2:
				view = LayoutInflater.from(activity).inflate(R.layout.item_remenber_paper_info, arg0, false);
				break;
			}
			return new PaperViewHolder(view,arg1);
		}



		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			try {
				PaperViewHolder mholder=(PaperViewHolder)holder;
				final PaperRecord record = papers.get(position);
				switch (type) {
				case 0:
					// 耗时
					long used;
					// usedTime is in seconds, e.g. "125" becomes 125000 ms before formatting; an
					// empty value shows zero.
					if (!TextUtils.isEmpty(record.usedTime)) {
						used = Long.parseLong(record.usedTime);
					} else {
						used = 0;
					}
					mholder.usedTimeText.setText("耗时：" + DisplayUtil.formatDuration(used * 1000));
					// An empty submitInfo marks an exam not yet handed in: it shows progress from
					// the "exam" user index instead of a score.
					if (TextUtils.isEmpty(record.submitInfo)) { 	// 未提交试卷
						// 标记未作答的试卷
						mholder.stateText.setText("未交卷");
						mholder.stateText.setTextColor(colorOrange);
						mholder.stateText.setBackgroundResource(R.drawable.backgroud_yellow_text);
						mholder.bottomRightText.setTextColor(colorGray);
						int userIndex = PrefsStore.getPaperUserIndex(activity, questionPlanId, record.paperId, "exam");
						// Without a cached total the row shows blank progress until the background
						// load fills questionCounts.
						if (questionCounts.get(record.paperId) != null) {
							int questionCount = questionCounts.get(record.paperId);
							mholder.bottomRightText.setText(userIndex + "/" + questionCount);
							mholder.progressBar.setMax(questionCount);
							mholder.progressBar.setProgress(userIndex);
						} else {
							mholder.bottomRightText.setText("");
							mholder.progressBar.setProgress(0);
							loadQuestionCount(record.paperId, position);
						}
						mholder.scoreText.setVisibility(View.INVISIBLE);
						mholder.actionText.setText("继续考试");
					} else { // 已提交的试卷
						// 标记已做作答的试卷
						if (record.scoreRate >= 60) {
							mholder.stateText.setText("合格");
							mholder.stateText.setTextColor(colorGreen);
							mholder.stateText.setBackgroundResource(R.drawable.backgroud_green_txt2);
						} else {
							mholder.stateText.setText("不合格");
							mholder.stateText.setTextColor(colorRed);
							mholder.stateText.setBackgroundResource(R.drawable.backgroud_red_text);
						}
						// 变色
						mholder.bottomRightText.setTextColor(colorRed);
						// The score is rounded half up to two decimals, e.g. 87.456 shows as
						// 87.46.
						BigDecimal decimal = new BigDecimal(record.score).setScale(2, BigDecimal.ROUND_HALF_UP);
						double score = decimal.doubleValue();
						mholder.bottomRightText.setText(Html.fromHtml("<font color=#888888>得分：</font>" + score + "分"));
						mholder.scoreText.setVisibility(View.VISIBLE);
						mholder.actionText.setText("重新考试");
						mholder.progressBar.setProgress(0);
					}
					// addtime must be a decimal millisecond count; a bad value throws and the
					// catch leaves the rest of the row unbound.
					long milis = Long.parseLong(record.addtime);
					mholder.timeText.setText(DisplayUtil.formatMillis(milis, "yyyy/MM/dd HH:mm:ss"));
					if (!ToolsUtil.hasPaper(activity, record.paperId, questionPlanId)) {
						// The two leading spaces give the span a character to replace, so the
						// marker sits at index 0 and a space separates it from the name.
						SpannableString ss = new SpannableString("  " + record.paperName);
						ss.setSpan(new DrawableSpan(mDrawable), 0, 1, 0x21);
						mholder.middleText.setText(ss);
					} else {
						mholder.middleText.setText(record.paperName);				
					}
					mholder.arrowView.setOnClickListener(new  DeleteAnswerClickListener(this,record,position));
					mholder.actionText.setOnClickListener(new HistoryItemClickListener(this,record,mholder));
					mholder.scoreText.setOnClickListener(new  HistoryExamReportClickListener(this,record));

					break;
				case 1:
					mholder.timeText.setText(record.doTime);
					if (!ToolsUtil.hasPaper(activity, record.paperId, questionPlanId)) {
						SpannableString ss = new SpannableString("  " + record.paperName);
						ss.setSpan(new DrawableSpan(mDrawable), 0, 1, 0x21);
						mholder.middleText.setText(ss);
					} else {
						mholder.middleText.setText(record.paperName);
					}
					// The "" key matches the user index parsePracticeRecords saves after syncing a
					// paper.
					int userIndex = PrefsStore.getPaperUserIndex(activity, questionPlanId, record.paperId, "");
					if (questionCounts.get(record.paperId) != null) {
						int questionCount = questionCounts.get(record.paperId);
						mholder.bottomRightText.setText(userIndex + "/" + questionCount);
						mholder.progressBar.setMax(questionCount);
						mholder.progressBar.setProgress(userIndex);
						// postInvalidate asks for a redraw after the max and progress change.
						mholder.progressBar.postInvalidate();
					} else {
						mholder.bottomRightText.setText("");
						mholder.progressBar.setProgress(0);
						loadQuestionCount(record.paperId, position);
					}

					mholder.arrowView.setOnClickListener(new PracticeDeleteClickListener(this, record, position));
					mholder.actionText.setOnClickListener(new HistoryPaperClickListener(this, record, mholder));
					mholder.scoreText.setOnClickListener(new  PaperAnalysisClickListener(this,record));
					break;
				case 2:
					mholder.timeText.setText(DisplayUtil.formatMillis(Long.parseLong(record.addtime), "yyyy/MM/dd HH:mm:ss"));
					if (!ToolsUtil.hasPaper(activity, record.paperId, questionPlanId)) {
						SpannableString ss = new SpannableString("  " + record.paperName);
						ss.setSpan(new DrawableSpan(mDrawable), 0, 1, 0x21);
						mholder.middleText.setText(ss);
					} else {
						mholder.middleText.setText(record.paperName);
					}
					// Memorization progress is read under the "remember" key, separate from the
					// exam and practice counts.
					int userIndex2 = PrefsStore.getPaperUserIndex(activity, questionPlanId, record.paperId, "remember");
					if (questionCounts.get(record.paperId) != null) {
						int questionCount = questionCounts.get(record.paperId);
						mholder.bottomRightText.setText(userIndex2 + "/" + questionCount);
						mholder.progressBar.setMax(questionCount);
						mholder.progressBar.setProgress(userIndex2);
						mholder.progressBar.postInvalidate();
					} else {
						mholder.bottomRightText.setText("");
						mholder.progressBar.setProgress(0);
						loadQuestionCount(record.paperId, position);
					}
					mholder.arrowView.setOnClickListener(new HistoryClearClickListener(this, record, position));
					mholder.actionText.setOnClickListener(new  PaperItemClickListener(this,record, mholder));
					break;
				}
				// The whole row gets a click listener that is given this adapter and the holder.
				holder.itemView.setOnClickListener(new  HistoryDialogTarget(this,mholder));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getItemCount() {
			// A null list counts as empty so the RecyclerView shows no rows.
			return papers==null?0:papers.size();
		}

		public class PaperViewHolder extends RecyclerView.ViewHolder{
			public TextView stateText,usedTimeText,timeText,bottomRightText,middleText,scoreText,actionText;
			public ProgressBar progressBar;
			public View arrowView;
			/**
			 * Only the views the layout of this type contains are looked up: type 1 has no
			 * stateText or usedTimeText, and type 2 also lacks scoreText. onBindViewHolder touches
			 * only the fields set for its type.
			 */
			public PaperViewHolder(View itemView,int type) {
				super(itemView);
				try {
					switch (type) {
					case 0:
						stateText=(TextView)itemView.findViewById(R.id.tv_state);
						usedTimeText = (TextView) itemView.findViewById(R.id.tv_used_time);
						timeText=(TextView)itemView.findViewById(R.id.tv_tk_time);
						arrowView=itemView.findViewById(R.id.iv_top_Right);
						middleText=(TextView)itemView.findViewById(R.id.tv_middle);
						bottomRightText=(TextView)itemView.findViewById(R.id.tv_bottom_right);
						progressBar=(ProgressBar)itemView.findViewById(R.id.pb_index);
						scoreText=(TextView)itemView.findViewById(R.id.tv_score);
						actionText=(TextView)itemView.findViewById(R.id.tv_tk_do);
						break;

					case 1:
						timeText=(TextView)itemView.findViewById(R.id.tv_tk_time);
						arrowView=itemView.findViewById(R.id.iv_top_Right);
						middleText=(TextView)itemView.findViewById(R.id.tv_middle);
						bottomRightText=(TextView)itemView.findViewById(R.id.tv_bottom_right);
						progressBar=(ProgressBar)itemView.findViewById(R.id.pb_index);
						scoreText=(TextView)itemView.findViewById(R.id.tv_score);
						actionText=(TextView)itemView.findViewById(R.id.tv_tk_do);
						break;
					case 2:
						timeText=(TextView)itemView.findViewById(R.id.tv_tk_time);
						arrowView=itemView.findViewById(R.id.iv_top_Right);
						middleText=(TextView)itemView.findViewById(R.id.tv_middle);
						bottomRightText=(TextView)itemView.findViewById(R.id.tv_bottom_right);
						progressBar=(ProgressBar)itemView.findViewById(R.id.pb_index);
						actionText=(TextView)itemView.findViewById(R.id.tv_tk_do);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

}
