/*
 * Builds an exam report screen that shows a question grid for each paper section, the total
 * points, the number of right answers, the time used and an accuracy ring. It takes one of two
 * paths. When the intent does not mark a submission, it requests the answer record by the intent's
 * stream id and runs ExamLoadTask. When it does, it reads sections and answers from PrefsStore,
 * and once the window gains focus it posts ExamReportRefreshTask. mergeAnswers flattens the
 * section nodes into answers, and buildReport slices that list by section. The tag on cardHolder
 * marks the report as built and also tags each request so that onDestroy can cancel them.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.model.PaperSection;
import app.exam.paper.QuestionGridAdapter;
import app.listener.DismissExamReportTask;
import app.listener.ExamLoadTask;
import app.listener.ExamReportClickListener;
import app.listener.ExamReportCloseClick;
import app.listener.ExamReportCloseListener;
import app.listener.ExamReportErrorListener;
import app.listener.ExamReportLayoutListener;
import app.listener.ExamReportRefreshTask;
import app.listener.ExamReportResponseListener;
import app.listener.ExamReportScrollListener;
import app.listener.ExamSubmitErrorListener;
import app.listener.SaveAnswerResponseListener;
import app.listener.SaveCancelListener;
import app.listener.StartAnswerClickListener;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.Constants;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.shengcai.kqyx.R;
import com.tools.custom_view.ExpandGridView;
import com.tools.custom_view.ObservableScrollView;
import com.tools.custom_view.RoundProgressBar;
import com.tools.util.ToolsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamReportActivity extends BasePermissionActivity {

	public Activity activity;

	public LoadingDialog loadingDialog;

	/**
	 * These static getters and setters let the listener and task classes read and change this
	 * activity's fields.
	 */
	public static Activity getActivity(ExamReportActivity activity) {
		return activity.activity;
	}

	public static View getTopLeftButton(ExamReportActivity activity) {
		return activity.topLeftButton;
	}

	public static void generateReport(ExamReportActivity activity) {
		activity.buildReport();
	}

	public static LinearLayout getCardHolder(ExamReportActivity activity) {
		return activity.cardHolder;
	}

	public static String getPaperName(ExamReportActivity activity) {
		return activity.paperName;
	}

	public static View getTopTitle(ExamReportActivity activity) {
		return activity.topTitle;
	}

	public static View getTopWhiteLayout(ExamReportActivity activity) {
		return activity.topWhiteLayout;
	}

	public static String getQuestionId(ExamReportActivity activity) {
		return activity.questionId;
	}

	public static String getPaperId(ExamReportActivity activity) {
		return activity.paperId;
	}

	public static boolean isSubmit(ExamReportActivity activity) {
		return activity.isSubmit;
	}

	public static List<PaperNode> getAnswers(ExamReportActivity activity) {
		return activity.answers;
	}

	/**
	 * 将答题情况合并到各大题的题目中
	 */
	public static void mergeAnswers(ExamReportActivity activity) {
		// Does nothing unless both lists are present; answers at this point is the raw answer
		// list, and it is replaced below.
		if (activity.sections != null && activity.answers != null) {

			List<PaperNode> list = new ArrayList<>();

			for (int i = 0; i < activity.sections.size(); i++) {

				PaperSection model = activity.sections.get(i);

				if (model == null) {
					continue;
				}

				List<PaperNode> nodes = model.nodes;

				if (nodes != null && nodes.size() > 0) {

					for (PaperNode node : nodes) {

						if (node == null) {
							continue;
						}

						// Scans the answers in order and copies from the first one whose
						// questionId matches; a node with no match keeps its own values. Each
						// answer and its questionId must be non-null, since both are dereferenced
						// here.
						for (PaperNode answer : activity.answers) {
							if (answer.questionId.equals(node.questionId)) {
								node.userAnswer = answer.userAnswer;
								node.state = answer.state;
								node.result = answer.result;
								break;
							}
						}

					}

					// Whole sections are appended in order, so a node's position in the list
					// equals the running index that buildReport passes to subList; a section with
					// no nodes adds nothing, just as buildReport skips it.
					list.addAll(nodes);

				}

			}

			// From here on, answers holds the section nodes themselves, so both lists show the
			// merged state.
			activity.answers = list;

			// A null tag means the report is not built yet; only the non-submit path posts from
			// here, while the submit path waits for onWindowFocusChanged.
			if (activity.cardHolder.getTag() == null && !activity.isSubmit) {
				activity.cardHolder.post(new DismissExamReportTask(activity));
			}

		}
	}

	public static LoadingDialog getLoadingDialog(ExamReportActivity activity) {
		return activity.loadingDialog;
	}

	public static boolean setSubmit(ExamReportActivity activity, boolean isSubmit) {
		activity.isSubmit = isSubmit;
		return isSubmit;
	}

	public static List<PaperNode> setAnswers(ExamReportActivity activity, List<PaperNode> answers) {
		activity.answers = answers;
		return answers;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because the dialogs, the listeners and getActivity all use this field.
		activity = this;

		ToolsUtil.setStatusBarColor(activity, Color.BLACK);

		loadingDialog = new LoadingDialog(activity);

		try {

			setContentView(R.layout.activity_exam_report);

			// Time used, in seconds, as a decimal string; a non-numeric value throws, and the
			// catch at the end then skips all the remaining setup.
			String used = getIntent().getStringExtra("used");

			if (!TextUtils.isEmpty(used)) {

				usedTime = Long.parseLong(used);

			}

			questionId = getIntent().getStringExtra("questionID");
			paperId = getIntent().getStringExtra("paperID");
			paperName = getIntent().getStringExtra("paperName");

			topTitle = findViewById(R.id.top_title);
			topLeftButton = findViewById(R.id.iv_top_left);
			topLeftButton.setOnClickListener(new ExamReportCloseListener(ExamReportActivity.this));

			View topLeft2Button = findViewById(R.id.iv_top_left2);
			topLeft2Button.setOnClickListener(new ExamReportCloseClick(ExamReportActivity.this));

			topLeftButton.getViewTreeObserver().addOnGlobalLayoutListener(new ExamReportLayoutListener(ExamReportActivity.this));

			topWhiteLayout = findViewById(R.id.ll_top_white);

			ObservableScrollView scrollView = findViewById(R.id.sv_content);

			scrollView.setScrollViewListener(new ExamReportScrollListener(ExamReportActivity.this));

			cardHolder = findViewById(R.id.card_holder_linear);

			doErrorButton = findViewById(R.id.tv_doError);

			doErrorButton.setOnClickListener(new ExamReportClickListener(ExamReportActivity.this));

			lookAnswerButton = findViewById(R.id.tv_lookAnswer);

			lookAnswerButton.setOnClickListener(new StartAnswerClickListener(ExamReportActivity.this));

			isSubmit = getIntent().getBooleanExtra("isSubmit", false);

			if (!isSubmit) {

				// create returns a new dialog that replaces the one built above.
				loadingDialog = loadingDialog.create(activity, "正在生成考试报告...", true, null);

				loadingDialog.setCanceledOnTouchOutside(false);

				Map<String, String> params = new HashMap<>();
				params.put("method", "Get");
				params.put("id", getIntent().getStringExtra("streamId"));

				FormStringRequest.logParams("", ApiConstants.examDetailUrl, params, "查询试卷答题记录");

				Request<String> request = new FormStringRequest(params, Request.Method.POST, ApiConstants.examDetailUrl, new ExamReportResponseListener(ExamReportActivity.this), new ExamReportErrorListener(ExamReportActivity.this));

				// Tagging with cardHolder lets onDestroy cancel this request together with the
				// save request.
				request.setTag(cardHolder);

				SCApplication.requestQueue.add(request);

				// Runs on the shared executor at the same time as the network request above.
				DisplayUtil.getExecutor().execute(new ExamLoadTask(ExamReportActivity.this));

			}else{

				// Both lists are read here, but the report is only built later, from
				// onWindowFocusChanged.
				sections = PrefsStore.loadPaperNodes(activity);

				answers = PrefsStore.loadPaperQuestionList(activity);

			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancels every pending request tagged with cardHolder, both the load and the save.
			SCApplication.requestQueue.cancelAll(cardHolder);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		try {

			// Focus can be gained many times; the tag, which buildReport sets once the grids are
			// added, stops the report from being built twice.
			if (cardHolder.getTag() == null && hasFocus) {

				/**
				* 获取到答卷记录并且考试报告还未生成
				**/
				if (isSubmit) {
					cardHolder.post(new ExamReportRefreshTask(ExamReportActivity.this));
				}

			}

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 生成报告
	 */
	public final void buildReport() {

		try {

			int index = 0;

			LayoutInflater inflater = LayoutInflater.from(activity);

			double totalPoint = 0;

			double score = 0;

			int rightCount = 0;

			int actualCount = 0;

			int errorCount = 0; //错题数目

			// For example, if dip2px gives 96 px for 32 dp and 165 px for 55 dp, a 1080 px screen
			// gets (1080 - 96) / 165 = 5 whole columns.
			int widthPixels = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(this, 32); //减去左右间距

			int numColumns = widthPixels / DisplayUtil.dip2px(this, 55);

			// sections must be non-null here; a null list throws, and the outer catch abandons the
			// report.
			for (int i = 0; i < sections.size(); i++) {

				PaperSection model = sections.get(i);

				if (model == null) {
					continue;
				}

				String paperType = model.paperType;

				String name = model.paperName;

				TextView textView = new TextView(this);

				if (TextUtils.isEmpty(paperType)) {

					textView.setText(Html.fromHtml(ToolsUtil.formatOrder(model.sortOrder) + "、" + name));

				}else{

					textView.setText(Html.fromHtml(ToolsUtil.formatOrder(model.sortOrder) + "、" + name + "(" + paperType + ")"));

				}

				textView.setPadding(0, DisplayUtil.dip2px(this, 10), 0, DisplayUtil.dip2px(this, 10));

				textView.setTextColor(0xff666666);

				ExpandGridView gridView = (ExpandGridView)inflater.inflate(R.layout.my_grid_view, null);

				gridView.setNumColumns(numColumns);

				if (model.nodes != null && model.nodes.size() > 0) {

					// index is the running offset into the flattened answers. For sections of 10
					// and 5 nodes, the slices are subList(0, 10) and then subList(10, 15). If
					// answers is shorter, subList throws and the whole report is abandoned.
					int newItemCount = index + model.nodes.size(); //该页题目的结束位置

					List<PaperNode> nodeList = answers.subList(index, newItemCount); //获取该页的题目

					for (PaperNode node : nodeList) {

						double thisScore = 1;

						try {
							// A score that is empty, fails to parse or is zero counts as 1 point.
							// For example, "2.5" adds 2.5, while "" or "abc" adds 1.
							thisScore = TextUtils.isEmpty(node.score) ? 1 : Double.parseDouble(node.score);
						}catch (Exception e) {
							e.printStackTrace();
						}

						if (thisScore == 0) {
							thisScore = 1;
						}

						totalPoint += thisScore;

						// Only objective questions count toward actualCount, which is the
						// denominator of the accuracy.
						if (Constants.isObjectiveType(node.type)) {
							++actualCount;
						}

						String c = node.result;

						// A result of "1" means right and "-1" means wrong; any other value counts
						// as neither. A right answer adds its points to score for every type, but
						// it only raises rightCount for objective types.
						if (c != null && "1".equals(c)) {
							if (Constants.isObjectiveType(node.type)) {
								rightCount++; //答对题数
							}
							score += thisScore;
						}

						if (Constants.isObjectiveType(node.type) && c != null && "-1".equals(c)) {
							errorCount++; //答错题数
						}

					}

					// The adapter is given only this section's slice, along with its start index
					// in the whole list.
					QuestionGridAdapter adapter = new QuestionGridAdapter(activity, nodeList, index, false, "");

					gridView.setAdapter(adapter);

					gridView.setPadding(0, 0, 0, DisplayUtil.dip2px(activity, 8));

					cardHolder.addView(textView);

					cardHolder.addView(gridView);

					// A section without nodes adds no title or grid and leaves index unchanged.
					index = newItemCount;

				}

			}

			View tmpHot = new View(this);

			// A spacer that is as wide as the parent (-1) and 20 dp high, placed below the last
			// grid.
			tmpHot.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(this, 20)));

			cardHolder.addView(tmpHot);

			//避免重新生成
			cardHolder.setTag(1);

			((TextView)findViewById(R.id.tv_total_point)).setText("总分：" + totalPoint + "分");

			((TextView)findViewById(R.id.tv_right_num)).setText("答对：" + rightCount + "题");

			((TextView)findViewById(R.id.tv_use_time)).setText("耗时：" + DisplayUtil.formatDuration(usedTime * 1000));

			View reportBg = findViewById(R.id.rl_report_bg);

			reportBg.setVisibility(View.VISIBLE);

			RoundProgressBar roundProgressBar = findViewById(R.id.rpb_accuracy);

			// With no objective questions, the denominator becomes 1 so the division below cannot
			// fail, and the ring then shows 0 of 1.
			int total = actualCount <= 0 ? 1 : actualCount;

			roundProgressBar.setMax(total);

			// For example, 7 right out of 9 gives 77.777…, which rounds half-up to 77.78; anything
			// under 60 turns the background red, otherwise it is blue.
			BigDecimal b = new BigDecimal(rightCount * 100f / total);

			float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			if (f1 < 60) {

				reportBg.setBackgroundColor(0xffff5959);

				roundProgressBar.setCricleColor(0xffe55050);

			}else{

				reportBg.setBackgroundColor(0xff439bff);

				roundProgressBar.setCricleColor(0xff3889e5);

			}

			// The progress is a count of questions against a max of total, so the ring fills to
			// rightCount / total.
			roundProgressBar.setProgress(rightCount);

			// The wrong-answer button appears only when at least one objective question was
			// answered wrong.
			if (errorCount > 0) {

				doErrorButton.setVisibility(View.VISIBLE);

			}

			/**
			 *
			 * 交卷（保存答卷记录）
			 *
			 **/
			if (isSubmit) {

				// On the submit path, the dialog gets a cancel listener while the answers are
				// being saved.
				loadingDialog = loadingDialog.create(activity, "正在保存答卷记录...", true, new SaveCancelListener(ExamReportActivity.this));

				loadingDialog.setCanceledOnTouchOutside(false);

				Map<String, String> params = new HashMap<>();

				params.put("method", "Add20190424");

				params.put("answerType", "1");

				// The same friendId goes into userId, into the token and into the success
				// listener.
				String friendId = PrefsStore.getFriendId(activity);

				params.put("userId", friendId);

				params.put("questionPlanID", questionId);

				params.put("PaperID", paperId);

				params.put("paperName", paperName);

				// The points are doubles turned into strings, so they read like "10.0".
				params.put("totalScore", totalPoint + "");

				params.put("score", score + "");

				params.put("rightCount", rightCount + "");

				params.put("rightRate", f1 + "");

				// Sent as seconds, the same unit read from the intent extra.
				params.put("useTime", usedTime + "");

				params.put("osType", "android_" + ToolsUtil.getVersionName(activity));

				params.put("addTime", System.currentTimeMillis() + "");

				params.put("json", JsonParser.buildAnswerJson(answers));

				// An MD5 hex digest built from the method name and the same user, plan and paper
				// ids put in the params above.
				String token = Md5Utils.md5Hex("Add20190424_" + friendId + "_" + questionId + "_" + paperId + "_TOKEN_SALT");

				params.put("token", token);

				FormStringRequest.logParams("", ApiConstants.examDetailUrl, params, "保存答卷信息");

				Request<String> request = new FormStringRequest(params, Request.Method.POST, ApiConstants.examDetailUrl, new SaveAnswerResponseListener(ExamReportActivity.this, score, friendId), new ExamSubmitErrorListener(ExamReportActivity.this));

				request.setTag(cardHolder);

				SCApplication.requestQueue.add(request);

			}else{

				// Without a submission, nothing is saved; the look-answer area is shown instead.
				findViewById(R.id.ll_lookAnswer).setVisibility(View.VISIBLE);

			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View lookAnswerButton;

	/**
	 * 错题列表
	 */
	public View doErrorButton;

	/**
	 * 白色布局
	 */
	public View topWhiteLayout;

	public View topLeftButton;

	/**
	 * Holds the section titles and grids; its tag is both the built flag and the request tag.
	 */
	public LinearLayout cardHolder;

	/**
	 * 所有题目（带答题情况）
	 */
	public List<PaperNode> answers;

	/**
	 * 所有题目（不带答题情况）
	 */
	public List<PaperSection> sections;

	/**
	 * Multiplied by 1000 before it is passed to formatDuration.
	 */
	public long usedTime; //耗时（单位：秒）

	public String questionId;

	public String paperId;

	public String paperName;

	public View topTitle;

	/**
	 * Chooses between loading the record from the server and saving a new one.
	 */
	public boolean isSubmit;

}
