/*
 * Screen for choosing how many questions to draw at random from a question bank, downloading the
 * bank first when it is not yet ready. initData picks the path: if ToolsUtil.startDownloadIfReady
 * returns true, loadQuestionCount opens the ExamDatabase and sizes the seek bar; otherwise
 * downloadAndOpen finds or inserts the bank's row and starts or resumes its download, after a
 * confirm dialog on non-WiFi networks. Download events reach onEvent, which rereads the row and
 * posts a ProgressUpdateRunnable to the UI thread. The static accessors let the listener classes
 * read this activity's fields and call its methods. startRandomQuiz depends on questionSet, which
 * only loadQuestionCount sets.
 */
package com.example.stk;

import app.download.ExamDatabase;
import app.exam.model.OffLineTikuBean;
import app.common.DisplayUtil;
import app.activity.listener.ContinueDownloadListener;
import app.activity.listener.ProgressUpdateRunnable;
import app.listener.RandomSeekBarListener;
import app.listener.RandomTKCallback;
import app.listener.RandomTKCallback2;
import app.listener.RandomTKDecreaseClick;
import app.listener.RandomTKIncreaseClick;
import app.listener.RandomTKTask;
import app.listener.RandomTkClickListener;
import app.listener.RetryDownloadClickListener;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.OnEventListener;
import app.store.DownloadDbHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.RoundProgressBar;
import com.tools.donwload.DownLoadService;
import com.tools.util.ToolsUtil;

public class RandomTKActivity extends BasePermissionActivity implements OnEventListener{

	public SeekBar countSeekBar;
	public TextView settingNumText;
	/**
	 * Bank id read from the "questionID" extra; downloadAndOpen parses it as an integer when no
	 * row exists yet.
	 */
	public String questionId;
	/**
	 * Null until loadQuestionCount succeeds, and reset to null when it fails.
	 */
	public ExamDatabase questionSet;
	public DownloadDbHelper tkDao;
	public View downLoadingLayout,reloadButton;
	public RoundProgressBar downProgressBar;
	public TextView downStateText;
	public LoadingDialog loadingDialog;
	
	
	/**
	 * Static accessors like this one give the listener classes access to a given activity's
	 * fields.
	 */
	public static SeekBar getCountSeekBar(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.countSeekBar;
	}

	public static View getDownLoadingLayout(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.downLoadingLayout;
	}

	public static TextView getDownStateText(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.downStateText;
	}

	public static LoadingDialog getLoadingDialog(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.loadingDialog;
	}

	public static String getQuestionId(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.questionId;
	}

	public static ExamDatabase getQuestionSet(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.questionSet;
	}

	public static View getReloadButton(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.reloadButton;
	}

	public static TextView getSettingNumText(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.settingNumText;
	}

	public static DownloadDbHelper getTkDao(com.example.stk.RandomTKActivity randomTKActivity) {
		return randomTKActivity.tkDao;
	}

	/**
	 * Static entry points like this one forward to instance methods so outside callbacks can
	 * trigger them.
	 */
	public static void runStartRandomQuiz(com.example.stk.RandomTKActivity randomTKActivity) {
		randomTKActivity.startRandomQuiz();
	}

	public static void runDownloadAndOpen(com.example.stk.RandomTKActivity randomTKActivity, String value) {
		randomTKActivity.downloadAndOpen(value);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tk_random);
		setTopBar(true, "随机抽题",null,true);
		// These are the only two names that onEvent handles; it ignores any other
		// name.
		registerObservers(this,"sc_new_tikudown_state", "sc_new_tikudown_stateandprogress");
	}
	
	
	@Override
	public void initView() {
		downLoadingLayout = findViewById(R.id.rl_tk_down_loading);
		downProgressBar = (RoundProgressBar) findViewById(R.id.rpb_tk_down);
		downStateText = (TextView) findViewById(R.id.tv_down_state);
		reloadButton = findViewById(R.id.reload_button);
		reloadButton.setOnClickListener(new RetryDownloadClickListener(this));
		settingNumText = (TextView) findViewById(R.id.tv_setting_num);
		findViewById(R.id.tv_num_down).setOnClickListener(new RandomTKDecreaseClick(this));
		findViewById(R.id.tv_num_up).setOnClickListener(new RandomTKIncreaseClick(this));
		countSeekBar = (SeekBar)findViewById(R.id.sb_question_count);
		countSeekBar.setOnSeekBarChangeListener(new RandomSeekBarListener(this));
		findViewById(R.id.btn_random).setOnClickListener(new RandomTkClickListener(this));
	}

	@Override
	public void initData() {
		// Created here so that the null check in startRandomQuiz passes and a dialog can be
		// replaced there.
		loadingDialog = new LoadingDialog(activity);
		Bundle bundle = getIntent().getExtras();
		questionId=bundle.getString("questionID");
		tkDao = DownloadDbHelper.getInstance(activity);
		//如果题库已准备好则加载数量，否则开始下载(非WiFi网络时先提示)
		if (ToolsUtil.startDownloadIfReady(activity, questionId)) {
			downLoadingLayout.setVisibility(View.GONE);
			loadQuestionCount();
		} else {
			if (!HttpUtil.isWifi(activity)) {
				// On non-WiFi the download is not started here; it is left to the dialog's
				// ContinueDownloadListener.
				DialogHelper.showAlertDialog(activity, "温馨提示", "你正在使用非WiFi网络\n继续使用需消耗流量", "继续", "取消", new ContinueDownloadListener(this));
			} else {
				downloadAndOpen(questionId);
			}
		}
	}
	
	/**
	 * 开始随机刷题
	 */
	public final void startRandomQuiz(){
		try {
			// Progress is the chosen count; 0 means nothing has been chosen yet.
			int topicCount = countSeekBar.getProgress();
			if (topicCount < 1) {
				DialogHelper.showMessage(activity, "请选择题量");
				return;
			}
			int max = countSeekBar.getMax();
			// If loadQuestionCount failed, questionSet is null and this call throws into the
			// catch, which shows the delete-cache alert.
			if (questionSet.countTopLevelQuestions()<= 0) {
				DialogHelper.showMessage(activity, "暂无试题");
				return;
			}
			// A fresh dialog replaces the field only when the current one is not showing, so
			// repeated taps don't create extra dialogs.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog = LoadingDialog.create(activity, "正在随机抽题，请稍后...", true, null);
			}
			// 随机抽题
			DisplayUtil.getExecutor().execute(new RandomTKTask(this,topicCount));
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showAlertDialog(activity, "温馨提示", "数据有误，功能异常，请删除题库缓存后重新下载", "确定", "", new RandomTKCallback2(this));
		}
	}
	
	/**
	 * 加载题库总数量
	 */
	public final void loadQuestionCount(){
		try {
			// Upper limit for the seek bar, whatever the bank size.
			final int max = 200;
			questionSet = new ExamDatabase(activity,questionId);
			final int topQuestionCount = questionSet.countTopLevelQuestions();
			// Example: 350 top-level questions give max 200 and start at 100; 7 questions give max
			// 7 and start at 3 by integer division.
			final int defaultCount = Math.min(max, topQuestionCount);
			// An empty bank is thrown on purpose so it takes the same alert path as a load
			// failure.
			if (defaultCount<=0) {
	        	throw new Exception();
			}
			countSeekBar.setMax(defaultCount);
			countSeekBar.setProgress(defaultCount/2);
		} catch (Exception e) {
			questionSet = null;
			e.printStackTrace();
			DialogHelper.showAlertDialog(activity, "温馨提示", "数据有误，功能异常，请重新下载数据", "确定", "", new RandomTKCallback(this));
		}
	}
	
	/**
	 * 根据题库的下载状态开始下载或加载题目
	 */
	public final void downloadAndOpen(String questionId){
		try {
			String userId = PrefsStore.getTkUserId(activity);
			if (TextUtils.isEmpty(userId)) {
				// When no user is stored, user id "0" is used, just as in onEvent,
				// so both look up the same row.
				userId = "0";
			}
			// Rows are keyed by bank id and user id.
			OffLineTikuBean tiku = tkDao.findQuestion(questionId, userId);
			if (tiku == null) {
				// With no row yet, the bank's detail is loaded from PrefsStore; a non-numeric
				// questionId throws here and the catch only logs it.
				Object object = PrefsStore.loadBookDetail(activity, 3,Integer.parseInt(questionId), null);
				if (object == null) {
					// 下载失败
					DialogHelper.showMessage(activity, "下载失败,请退出题库重新进入");
					activity.finish();
					return;
				} else {
					tiku = (OffLineTikuBean) object;
					// The user id is set before hasQuestion and insert so the stored row matches
					// the key used for lookup.
					tiku.userId = userId;
					// Inserted only when absent, so repeated calls don't add duplicate rows.
					if (!tkDao.hasQuestion(tiku, userId)) {
						tkDao.insertQuestion(tiku);
					}
				}
			}
			// The state is stored as a string; a non-numeric value throws into the catch.
			int downState = Integer.parseInt(tiku.downloadState);
			switch (downState) {
			case 1:// 下载中
			// States 1, 4 and 5 are restarted only when DownLoadService.getStatus returns -1 for
			// this bank.
			case 4:
			case 5:
				if (DownLoadService.getStatus(tiku.questionID) == -1) { 	
					tiku.downloadState = String.valueOf(1);
					tkDao.updateDownloadState(tiku);
					// In both restart branches, other downloads are marked paused before this one
					// is started.
					ToolsUtil.markAllDownloadsPaused();
					ToolsUtil.startDownload(activity, tiku,true);
				}
				break;
			// States 0 and 2 always restart, first storing state 1 so the row reads as
			// downloading.
			case 0:
			case 2:
				tiku.downloadState = String.valueOf(1);
				tkDao.updateDownloadState(tiku);
				ToolsUtil.markAllDownloadsPaused();
				ToolsUtil.startDownload(activity, tiku,true);
				break;
			case 3:// 下载完成，直接加载题目
				downLoadingLayout.setVisibility(View.GONE);
				loadQuestionCount();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Failures are only logged; the screen is left as it was.
			e.printStackTrace();
		}
	
	}
	


@Override
public void onEvent(String messageType) {
	// Both stay 0 when no row is found, which the clamp below turns into percent 1.
	int percent = 0;
	int downloadState = 0;
	
	switch (messageType) {
	case "sc_new_tikudown_state":
	case "sc_new_tikudown_stateandprogress":
		try {
			// Events that arrive before initView and initData have set these fields are ignored.
			if (downProgressBar == null || tkDao==null) {
				return;
			}
			boolean isProgress = "sc_new_tikudown_stateandprogress".equals(messageType);
			// Only progress events pass through this check; plain state events are never dropped
			// by it.
			if (isProgress && ToolsUtil.isDoubleClick(downProgressBar, 500)) {
				return;
			}
			String userId = PrefsStore.getTkUserId(activity);
			if (TextUtils.isEmpty(userId)) {
				userId = "0";
			}
			// 先从数据库里获取状态
			OffLineTikuBean tiku = tkDao.findQuestion(questionId, userId);
			if (tiku != null) {
				downloadState = Integer.parseInt(tiku.downloadState);
				if (isProgress&&downloadState==1) {
					double progress = Double.parseDouble(tiku.progress);
					double allProgress = Double.parseDouble(tiku.allProgress);
					// Guards against division by zero; example: progress 3.5 of 10 gives 35.
					if (allProgress != 0) {
						percent = (int) (progress * 100 / allProgress);
					}
				}
			}
			// Clamped to 1..99, so 0 is shown as 1 and 100 as 99.
			percent = Math.max(1, percent);
			percent = Math.min(99, percent);
			// onEvent may run off the UI thread, so view updates are posted to it.
			activity.runOnUiThread(new ProgressUpdateRunnable(this,downloadState,percent));
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
		default:
				break;
		}
	}
}
