/*
 * Shows an answer card: one grid of question cells per paper section, built from the sections and
 * the flat question list that PrefsStore stores. Tapping a cell returns that question's index to
 * the caller through setResult. onCreate reads the intent and display settings first, and
 * initViews then themes the header and legend for night mode and picks which legend rows to show
 * from mode. The grids are not built in onCreate: onWindowFocusChanged posts an AnswerCardRunnable
 * while cardContainer has no tag, and buildCards tags the container 1 once it has filled it.
 * Submitting checks purchase, network and unanswered questions before it shows a confirmation
 * dialog.
 */
package com.example.stk;

import app.exam.model.PaperNode;
import app.exam.model.PaperSection;
import app.exam.paper.QuestionGridAdapter;
import app.listener.AnswerCardRunnable;
import app.listener.AnswerCardSubmitClickListener;
import app.listener.SubmitCancelListener;
import app.common.DisplayUtil;
import app.net.HttpUtil;
import app.exam.util.ExamHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.AppCodes;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.ExpandGridView;
import com.tools.util.ToolsUtil;

import java.util.List;

public class PaperAnswerCardActivity extends BasePermissionActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public LayoutInflater inflater;
	public LinearLayout cardContainer;
	/**
	 * Display settings from PrefsStore.getSetInfo. Index 2 equal to 6 turns on nightMode, and
	 * index 3, unless it is -1, is passed to ToolsUtil.setScreenOrientation.
	 */
	public int[] cardStatus;
	/**
	 * tkBuyFlag must be "1" for submitting to go ahead. mode is "exam", "remember" or anything
	 * else, which selects the legend layout in initViews.
	 */
	public String tkBuyFlag, mode;
	public Dialog submitDialog;
	public List<PaperNode> questionList;
	public List<PaperSection> cardGroups;

	public boolean nightMode = false;
	/**
	 * Holds whether keep-screen-on was set before initViews cleared it, so onDestroy can set it
	 * again.
	 */
	public boolean screenFlagSaved = false;

	public PaperAnswerCardActivity() {
		new Handler();
	}

	/**
	 * Static bridge that runs buildCards on the given activity.
	 */
	public static void runBuildCards(PaperAnswerCardActivity activity) {
		activity.buildCards();
	}

	/**
	 * Static accessor for the dialog opened by the submit button, which is null until that dialog
	 * is first shown.
	 */
	public static Dialog getSubmitDialog(PaperAnswerCardActivity activity) {
		return activity.submitDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			int primary = AppCodes.primaryCode;
			int secondary = AppCodes.secondaryCode;
		} catch (Exception e1) {
		}
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_anwsercard);
			inflater = LayoutInflater.from(this);
			cardGroups = PrefsStore.loadPaperNodes(this);
			questionList = PrefsStore.loadPaperQuestionList(this);
			tkBuyFlag = getIntent().getStringExtra("isTkBuy");
			mode = getIntent().getStringExtra("mode");
			// A missing mode becomes "" because the String switch in initViews would throw on
			// null.
			if (TextUtils.isEmpty(mode)) {
				mode = "";
			}
			cardStatus = PrefsStore.getSetInfo(this);
			// Night mode is fixed here and read by initViews and buildCards, so it must be set
			// before either runs.
			if (cardStatus[2] == 6) {
				nightMode = true;
			}
			// initViews reads mode, nightMode and cardStatus, so it has to come after they are
			// loaded. An exception anywhere in this block is only printed, and the screen stays up
			// with whatever fields were set.
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Sets keep-screen-on again only if it was on when the card opened.
			if (screenFlagSaved) {
				DisplayUtil.setScreenFlag(this, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Columns are (screen width − 32dp) / 55dp with integer division. For example, with a width of
	 * 1080px and dpToPx returning 96 and 165, (1080 − 96) / 165 = 5 columns.
	 */
	@SuppressWarnings("deprecation")
	public final void buildCards() {
		try {
			// 获取屏幕宽度
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			// 获取列数
			int colCount = (screenWidth - DisplayUtil.dpToPx(this, 32.0F))
					/ DisplayUtil.dpToPx(this, 55.0F);
			// 重新装载数据
			int startPos = 0, endPos = 0;
			// questionList is one flat list, and each section with nodes takes the next
			// nodes.size() entries. For sections with 10, 0 and 5 nodes, the slices are
			// subList(0,10) and subList(10,15), and the empty section is skipped. If the list is
			// shorter than the total, subList throws, the catch leaves the cards partly built, and
			// no tag is set.
			for (int j = 0; j < cardGroups.size(); j++) {
				PaperSection questionSection = cardGroups.get(j);
				if (questionSection != null) {
					String typeName = questionSection.typeName;
					String sectionName = questionSection.paperName;
					TextView sectionTitle = new TextView(this);
					// The title is the section's sortOrder as a Chinese numeral, then "、" and the
					// paper name, with "(typeName)" appended only when a type name exists.
					// Html.fromHtml means any markup in the names is rendered.
					if (TextUtils.isEmpty(typeName)) {
						sectionTitle.setText(Html.fromHtml(ToolsUtil
								.numberToChinese(questionSection.sortOrder)
								+ "、"
								+ sectionName));
					} else {
						sectionTitle.setText(Html.fromHtml(ToolsUtil
								.numberToChinese(questionSection.sortOrder)
								+ "、"
								+ sectionName + "(" + typeName + ")"));
					}
					sectionTitle.setPadding(0, DisplayUtil.dpToPx(this, 10.0F), 0,
							DisplayUtil.dpToPx(this, 10.0F));
					if (nightMode) {
						sectionTitle.setTextColor(0xFF666666);
					} else {
						sectionTitle.setTextColor(0xFF999999);
					}
					GridView curGrid = (ExpandGridView) inflater.inflate(
							R.layout.my_grid_view, null);
					curGrid.setNumColumns(colCount);
					if (questionSection.nodes != null
							&& questionSection.nodes.size() > 0) {
						// endPos moves before the slice is taken. startPos is passed to the
						// adapter as the slice's offset in questionList.
						endPos += questionSection.nodes.size();
						List<PaperNode> sec = this.questionList
								.subList(startPos, endPos);
						curGrid.setAdapter(new QuestionGridAdapter(this, sec,
								startPos, this.nightMode, this.mode));

						curGrid.setOnItemClickListener(this);
						curGrid.setPadding(0, 0, 0,
								DisplayUtil.dpToPx(this, 8.0F));
						this.cardContainer.addView(sectionTitle);
						this.cardContainer.addView(curGrid);
					} else {
						// A section without nodes adds neither a title nor a grid. Skipping
						// startPos = endPos changes nothing here, because endPos did not move.
						continue;
					}
				} else {
					continue;
				}
				startPos = endPos;
			}
			// A 20dp spacer after the last grid.
			View divider = new View(this);
			divider.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 20.0F)));
			cardContainer.addView(divider);
			// Any non-null tag tells onWindowFocusChanged that the cards exist, so it does not
			// post the build again.
			cardContainer.setTag(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds and themes the navbar, legend texts and icons. It also wires the back and submit
	 * buttons and stores cardContainer, which buildCards and onWindowFocusChanged use.
	 */
	public final void initViews() {
		try {
			RelativeLayout pageLayout = (RelativeLayout) findViewById(R.id.main_layout);
			View navbar = findViewById(R.id.navbar);
			TextView topTitle = (TextView) findViewById(R.id.top_title);
			topTitle.setVisibility(View.VISIBLE);
			topTitle.setText("答题卡");
			View navBottomView = navbar.findViewById(R.id.bottomView);
			navBottomView.setVisibility(View.VISIBLE);
			ImageView topLeft = (ImageView) navbar
					.findViewById(R.id.iv_top_left);
			topLeft.setVisibility(View.VISIBLE);
			topLeft.setOnClickListener(this);
			if (nightMode) {
				pageLayout.setBackgroundColor(0xFF13191D);
				navbar.setBackgroundColor(0xFF101418);
				topTitle.setTextColor(0xFF3E6E9C);
				navBottomView.setBackgroundColor(0xFF13171B);
				topLeft.setImageResource(R.drawable.epub_back_new_night);
				topLeft.setPadding(DisplayUtil.dpToPx(this, 6.0F),
						DisplayUtil.dpToPx(this, 8.0F),
						DisplayUtil.dpToPx(this, 6.0F),
						DisplayUtil.dpToPx(this, 8.0F));
				((TextView) findViewById(R.id.tv_answered_y))
						.setTextColor(0xFF666666);
				((TextView) findViewById(R.id.tv_answered_n))
						.setTextColor(0xFF666666);
				((TextView) findViewById(R.id.tv_unanswered))
						.setTextColor(0xFF666666);
				((TextView) findViewById(R.id.tv_marked))
						.setTextColor(0xFF666666);
				((TextView) findViewById(R.id.tv_main_answered))
						.setTextColor(0xFF666666);
				((TextView) findViewById(R.id.tv_main))
						.setTextColor(0xFF666666);
			}
			cardContainer = (LinearLayout) findViewById(R.id.card_holder_linear);

			findViewById(R.id.tv_submit).setOnClickListener(this);
			// "exam" shows the submit button and the answered legend but hides the
			// correct/incorrect rows. "remember" hides the whole bottom bar. Every other mode,
			// including "", shows only the answered legend row.
			switch (mode) {
			case "exam":// 考试模式
				findViewById(R.id.ll_answered).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_answered_y).setVisibility(View.GONE);
				findViewById(R.id.ll_answered_n).setVisibility(View.GONE);
				break;
			case "remember": // 记忆模式
				findViewById(R.id.ll_bottom).setVisibility(View.GONE);
				break;
			default:
				findViewById(R.id.ll_main_answered).setVisibility(View.VISIBLE);
				break;
			}

			findViewById(R.id.iv_answered_y).setBackgroundResource(
					nightMode ? R.drawable.ic_question_answered_y_night
							: R.drawable.ic_question_answered_y);
			findViewById(R.id.iv_answered_n).setBackgroundResource(
					nightMode ? R.drawable.ic_question_answered_n_night
							: R.drawable.ic_question_answered_n);
			findViewById(R.id.iv_main_answered).setBackgroundResource(
					nightMode ? R.drawable.ic_question_answered_night
							: R.drawable.ic_question_answered);
			findViewById(R.id.iv_unanswered).setBackgroundResource(
					nightMode ? R.drawable.ic_question_un_answered_night
							: R.drawable.ic_question_un_answered);
			// iv_answered uses the same pair of drawables as iv_answered_y.
			findViewById(R.id.iv_answered).setBackgroundResource(
					!nightMode ? R.drawable.ic_question_answered_y
							: R.drawable.ic_question_answered_y_night);
			if (nightMode) {
				findViewById(R.id.iv_marked).setBackgroundResource(
						R.drawable.ic_question_mark_night);
			}
			// Records the current keep-screen-on state before clearing it with flag 0, so
			// onDestroy can restore it.
			screenFlagSaved = DisplayUtil.isKeepScreenOn(this);
			DisplayUtil.setScreenFlag(this, 0);
			if (cardStatus[3] != -1) {
				ToolsUtil.setScreenOrientation(this, cardStatus[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			PaperAnswerCardActivity.this.finish();
			break;
		case R.id.tv_submit:
			// The checks run in order: the purchase flag must be "1", then the network must be up,
			// and only then are answers scanned.
			if (!"1".equals(tkBuyFlag)) {
				DialogHelper.showMessage(this, "交卷功能需购买才能使用，请先购买！");
			} else if (!HttpUtil.isNetworkAvailable(this)) {
				DialogHelper.showMessage(this, "交卷功能需联网才能使用，请联网后交卷！");
			} else {
				boolean allAnswered = true;
				for (int i = 0; i < questionList.size(); i++) {
					PaperNode tmp = questionList.get(i);
					// A question counts as unanswered only if its userAnswer is blank and its
					// state is "0" or "2". A blank answer in any other state does not count. The
					// loop stops at the first unanswered question it finds.
					if (ExamHelper.isBlank(tmp.userAnswer)
							&& ("0".equals(tmp.state) || "2".equals(tmp.state))) {
						allAnswered = false;
						break;
					}
				}

				StringBuilder sb = new StringBuilder();
				if (!allAnswered) {
					sb.append("您还有题目没有做完,");
				}
				sb.append("确认交卷吗？");
				// The dialog is kept in submitDialog, where getSubmitDialog exposes it. Both
				// listeners receive this activity.
				submitDialog = DialogHelper.showAlertWithListeners(this,
						"温馨提示", sb.toString(), "交卷", "取消",
						new AnswerCardSubmitClickListener(this),
						new SubmitCancelListener(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			// Posting to the container runs the build after the view's pending layout work. The
			// null tag makes the build run only once, even though focus can be gained many times.
			if (cardContainer.getTag() == null && hasFocus) {
				cardContainer.post(new AnswerCardRunnable(PaperAnswerCardActivity.this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try {
			int pos = 0;
			// The index comes from the Integer tag on the cell's unitText, not from position,
			// because each section's grid starts its own positions at 0. If that read fails, pos
			// stays 0, and negative values are clamped to 0.
			QuestionGridAdapter.ViewHolder vh = (QuestionGridAdapter.ViewHolder) view
					.getTag();
			try {
				pos = (Integer) vh.unitText.getTag();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (pos < 0) {
				pos = 0;
			}
			Intent intent = new Intent();
			// The caller receives the chosen question index as the "index" extra, with RESULT_OK.
			intent.putExtra("index", pos);
			setResult(Activity.RESULT_OK, intent);
			PaperAnswerCardActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
