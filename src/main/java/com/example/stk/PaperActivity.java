/*
 * Runs an Android answer screen. It reads the question bank id, the paper id and the mode from the
 * launching intent, then builds the toolbar, the bottom navigation bar, a clock and a PaperView
 * that shows the questions, and connects them to a presenter. The presenter reports back through
 * the PaperEvents callbacks, which mostly hand work to runnables on the UI thread. Taps go through
 * onClick and are passed on to the presenter or the PaperView. A settings int array from
 * PrefsStore controls font size, text colour, day or night theme, orientation and a unit suffix.
 * An elapsed-time counter is saved on pause and when a load starts, and it drives either a
 * countdown or a count-up clock.
 */
package com.example.stk;

import app.exam.model.PaperNode;
import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.PaperCallbackRegistrar;
import app.exam.paper.PaperEvents;
import app.exam.paper.PaperLoadHandler;
import app.exam.paper.BasePaperPresenter;
import app.common.DisplayUtil;
import app.listener.CheckedStateRunnable;
import app.listener.CountDownTask;
import app.listener.PaperCancelListener;
import app.listener.PaperCardRunnable;
import app.listener.PaperCheckTask;
import app.listener.PaperCountdownRunnable;
import app.listener.PaperDismissClickListener;
import app.listener.PaperDismissListener;
import app.listener.PaperDismissListener2;
import app.listener.PaperDismissListener3;
import app.listener.PaperEmptyCallback;
import app.listener.PaperNextClickListener;
import app.listener.PaperPageRunnable;
import app.listener.PaperRetryClick;
import app.listener.PaperSubmitClickListener;
import app.listener.PaperSubmitClickListener2;
import app.listener.PaperSubmitClickListener3;
import app.listener.PaperSubmitListener;
import app.listener.PaperUpdateTask;
import app.listener.PopupDismissListener;
import app.listener.RetryLoadTask;
import app.listener.SetQuestionsRunnable;
import app.listener.SetTextRunnable;
import app.listener.ViewAnswerListener;
import app.player.VideoPlayerController;
import app.reader.ui.AppCodes;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.ReadHelpOverlay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tk.util.PaperView;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题页
 */
public abstract class PaperActivity extends PaperBaseActivity implements PaperEvents, OnClickListener {
    /**
     * Holds the runtime class name of the concrete subclass, not of PaperActivity itself.
     */
    public final String simpleName = getClass().getSimpleName();
    public Dialog currentDialog;
    /**
     * Colour for enabled navigation text. applyThemeMode switches this and disabledTextColor
     * between day and night values, and onIndexChanged reads both of them.
     */
    public int primaryTextColor = 0xFF333333;
    public int disabledTextColor = 0x33333333;
    /**
     * Captured in onCreate. onDestroy calls DisplayUtil.setScreenLock(this, 1) only when this is
     * true.
     */
    public boolean fullscreen;

    public RelativeLayout mainLayout;
    public RelativeLayout paperViewContainer;
    public ReadHelpOverlay guideView;
    public View topView;
    public TextView topTitle;
    public TextView progressLabel;
    public ImageView leftView;
    public ImageView rightView;
    public ProgressBar progressBar;
    public View maskView;
    public LinearLayout footView;
    public TextView lastButton;
    public TextView nextButton;
    public TextView goCardsView;
    public CheckBox markCheckBox;
    public CheckBox collectCheckBox;
    /**
     * applyThemeMode reloads these four navigation icons, but only onIndexChanged puts them on the
     * buttons, choosing the enabled or disabled pair from the page position.
     */
    public Drawable lastEnabledIcon;
    public Drawable lastDisabledIcon;
    public Drawable nextEnabledIcon;
    public Drawable nextDisabledIcon;
    public LoadingDialog loadingDialog;
    /**
     * Reader settings from PrefsStore: index 0 is a font size offset, 1 a text colour choice, 2
     * the theme (6 selects the night styling), 3 an orientation (-1 leaves it alone) and 4 the
     * unit suffix choice.
     */
    public int[] settings;
    public PaperView paperView;

    /**
     * Declared as the registrar interface but cast to BasePaperPresenter2 at most uses. Any object
     * stored here must be that type, or the ClassCastException is caught and only printed.
     */
    public PaperCallbackRegistrar presenter;

    /**
     * Modes 1 and 2 are handled specially throughout (they are saved as "remember" and "exam").
     * Any other value, 0 by default, takes the practice paths.
     */
    public int mode;
    public String questionId;
    public String paperId;
    public Bundle bundle;

    public View clockLayout;
    public ImageView clockIcon;
    public ImageView clockTimeIcon;
    public TextView clockTimeText;
    public VideoPlayerController clockController;

    /**
     * Time counted so far. When timeLimit is 0 the clock counts up from this value; when timeLimit
     * is positive it counts down from timeLimit minus this value.
     */
    public long elapsedTime;
    public long timeLimit;
    /**
     * Purchase flag read from local JSON. The code only compares it with "1", which is the value
     * the purchase paths in onActivityResult write.
     */
    public String tkBuyFlag;

    public PopupWindow moreMenu;
    public View moreMenuView;
    public LinearLayout moreMenuLayout;
    public TextView answerCardText;
    public TextView resetText;
    public TextView feedbackText;
    public TextView settingText;
    public TextView livingText;
    public CheckBox popupMarkCheckBox;
    public CheckBox popupCollectCheckBox;

    /**
     * These defaults apply until applyThemeSettings rewrites them from settings. The four strings
     * are always passed together to PaperView.setTextStyle.
     */
    public String fontSize = "16";
    public String textColorHex = "#000000";
    public String backgroundColorHex = "#f5f5f5";
    public String unitSuffix = "";

    /**
     * These listeners are built during field initialisation, so they exist before onCreate runs,
     * and every dialog that uses them shares the same instances.
     */
    public OnClickListener cancelListener = new PaperDismissClickListener(this);
    public OnClickListener resetListener = new PaperSubmitClickListener(this);
    public OnClickListener backToCatalogListener = new PaperSubmitClickListener2(this);
    public OnClickListener nextPaperListener = new PaperNextClickListener(this);
    public OnClickListener prevPaperListener = new PaperSubmitClickListener3(this);
    // 查看答卷
    public OnClickListener viewAnswerListener = new ViewAnswerListener(this);

    /**
     * countUpTask is posted when there is no limit and countDownTask when there is one. Both are
     * posted on clockTimeText and both are removed before the rest dialog opens and in onDestroy.
     */
    public Runnable countUpTask = new PaperCountdownRunnable(this);
    public Runnable countDownTask = new CountDownTask(this);

    // 供外部监听类访问计时状态
    public static long getElapsedTime(PaperActivity activity) {
        // Plain read with no synchronisation. The listener classes call these helpers with the
        // activity instance.
        return activity.elapsedTime;
    }

    /**
     * Post-increment, so it returns the value before adding one. With elapsedTime at 5, the call
     * returns 5 and leaves the field at 6.
     */
    public static long incrementElapsedTime(PaperActivity activity) {
        return activity.elapsedTime++;
    }

    public static String getTkBuyFlag(PaperActivity activity) {
        return activity.tkBuyFlag;
    }

    public static long getTimeLimit(PaperActivity activity) {
        return activity.timeLimit;
    }

    public static Runnable getCountUpTask(PaperActivity activity) {
        return activity.countUpTask;
    }

    public static Runnable getCountDownTask(PaperActivity activity) {
        return activity.countDownTask;
    }

    /**
     * Returns the value it was given rather than reading the field back.
     */
    public static long setElapsedTime(PaperActivity activity, long time) {
        activity.elapsedTime = time;
        return time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载对话框
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "正在加载试卷，请稍后...", true, null);
        }
        try {
            setContentView(R.layout.activity_paper);
            ToolsUtil.getScreenDensitySize(this);
            fullscreen = DisplayUtil.isFullscreen(this);
            Intent intent = getIntent();
            bundle = intent.getBundleExtra("bundle");
            questionId = bundle.getString("questionID");
            paperId = bundle.getString("paperID");
            // The key combines the question bank id with the value of PrefsStore.getFriendId, so
            // each of those ids keeps its own flag per bank.
            tkBuyFlag = PrefsStore.getLocalJson(this,
                            "isTkBuy_" + questionId + "_" + PrefsStore.getFriendId(this));
            mode = intent.getIntExtra("mode", 0);
            // Persists a mode label for this bank and paper: mode 1 saves "remember", mode 2 saves
            // "exam", and any other value saves an empty string.
            switch (mode) {
                case 1:
                    PrefsStore.saveModeValue(this, questionId, paperId, "remember");
                    break;
                case 2:
                    PrefsStore.saveModeValue(this, questionId, paperId, "exam");
                    break;
                default:
                    PrefsStore.saveModeValue(this, questionId, paperId, "");
                    break;
            }
            // refreshCards and the presenter state restore run before any view exists. initViews
            // must come before initPaperView, because it looks up paperViewContainer and, through
            // applyThemeSettings, fills the font and colour strings that initPaperView passes to
            // PaperView.
            refreshCards();
            ((BasePaperPresenter2) presenter).restoreState(bundle);
            initViews();
            initPaperView();
            // Only the two search subclasses get initSearchMode, and the version here does
            // nothing.
            if (this instanceof OffSearchPaperActivity || this instanceof OnSearchPaperActivity) {
                initSearchMode();
            }
        } catch (Exception e) {
            // Any exception during setup, such as a missing "bundle" extra leaving bundle null, is
            // only printed. The activity then keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    public void initPaperView() {
        try {
            paperView = new PaperView(this);
            paperView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            paperViewContainer.addView(paperView);
            paperView.setPresenter(presenter);
            paperView.setTextStyle(fontSize, textColorHex, backgroundColorHex, unitSuffix);
            paperView.setTkBuy(tkBuyFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        try {
            mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
            // The help overlay is added only while the "isPaperFirstRead" preference is empty. The
            // loading dialog is dismissed first so it does not cover the overlay.
            if (PrefsStore.isDefaultPrefEmpty(this, "isPaperFirstRead")) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                guideView = new ReadHelpOverlay(this);
                mainLayout.addView(guideView.rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                guideView.showPaperHelp();
            }
            paperViewContainer = (RelativeLayout) findViewById(R.id.paper_view);
            topView = findViewById(R.id.top_view);
            topTitle = (TextView) findViewById(R.id.top_title);
            topTitle.setVisibility(View.VISIBLE);
            progressLabel = (TextView) findViewById(R.id.top_right_title);
            progressBar = (ProgressBar) findViewById(R.id.index_pb);
            topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
            leftView = (ImageView) topView.findViewById(R.id.iv_top_left);
            leftView.setVisibility(View.VISIBLE);
            leftView.setOnClickListener(this);
            rightView = (ImageView) topView.findViewById(R.id.iv_top_right);
            rightView.setVisibility(View.VISIBLE);
            rightView.setImageResource(R.drawable.ic_more);
            rightView.setPadding(DisplayUtil.dp(this, 10.0f), DisplayUtil.dp(this, 5.0f), DisplayUtil.dp(this, 10.0f), DisplayUtil.dp(this, 5.0f));
            rightView.setOnClickListener(this);
            maskView = findViewById(R.id.view_mask);
            maskView.setOnClickListener(this);
            footView = (LinearLayout) findViewById(R.id.foot_view);
            lastButton = (TextView) findViewById(R.id.do_last_tv);
            lastButton.setOnClickListener(this);
            nextButton = (TextView) findViewById(R.id.do_next_tv);
            nextButton.setOnClickListener(this);
            goCardsView = (TextView) findViewById(R.id.go_cards);
            goCardsView.setOnClickListener(this);
            markCheckBox = (CheckBox) findViewById(R.id.do_mark_cb);
            markCheckBox.setOnClickListener(this);
            collectCheckBox = (CheckBox) findViewById(R.id.do_collect_cb);
            collectCheckBox.setOnClickListener(this);
            if (mode == 2) {
                // 考试模式显示标记，其他模式显示收藏
                collectCheckBox.setVisibility(View.GONE);
            } else {
                markCheckBox.setVisibility(View.GONE);
            }
            // 时钟
            clockLayout = findViewById(R.id.ll_tk_clock);
            clockLayout.setOnClickListener(this);
            clockIcon = (ImageView) findViewById(R.id.iv_tk_clock);
            clockTimeIcon = (ImageView) findViewById(R.id.iv_tk_clock_time);
            // One full turn around the view's own centre (type 1 means relative to self) every
            // 60000 ms. It repeats forever (-1) and restarts each cycle (mode 1).
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(60000);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(1);
            clockTimeIcon.setAnimation(animation);
            clockTimeText = (TextView) findViewById(R.id.tv_tk_time);
            clockController = new VideoPlayerController(this, new PaperEmptyCallback(this));
            // -1 and -1 are MATCH_PARENT for width and height, so the controller's root covers the
            // main layout.
            mainLayout.addView(clockController.rootView, -1, -1);
            settings = PrefsStore.getSetInfo(this);
            // Theme values 5 and 0 are rewritten to 1 and saved back, so the theme code below does
            // not receive them from this path.
            if (settings[2] == 5 || settings[2] == 0) {
                settings[2] = 1;
            }
            PrefsStore.saveSetInfo(this, settings);
            // applyThemeMode runs first with the normalised theme. applyThemeSettings then
            // re-reads settings and calls applyThemeMode again only if the theme moved into or out
            // of 6.
            applyThemeMode(settings[2]);
            applyThemeSettings();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initTimer() {
        try {
            // 读取已保存的答题用时
            String timeFlag = PrefsStore.getExamAnswer(this, questionId, paperId, mode);
            // The saved value comes from onPause or onLoadStart, under the same bank, paper and
            // mode keys. An empty value starts at 0. A non-numeric value throws and is caught
            // below, so the timer does not start.
            long elapsedTime = 0;
            if (!TextUtils.isEmpty(timeFlag)) {
                elapsedTime = Long.parseLong(timeFlag);
            }
            long timeLimit = 0;
            // The bundle's "MenuManageButtonID" string becomes part of the key for the stored
            // remaining time.
            String remainTimeFlag = bundle.getString("MenuManageButtonID");
            String remainTime = PrefsStore.getLocalJson(this, PrefsStore.paperRemainTimeKey
                            + questionId + "_" + remainTimeFlag);
            // Only exam mode gets a limit. Every other mode passes 0 and counts up.
            if (mode == 2) {
                // 模拟考试需要计时
                if (TextUtils.isEmpty(remainTime)) {
                    // Without a stored remaining time, the limit depends on the question count.
                    // While no questions are loaded, the whole method is retried after 1000 ms
                    // through RetryLoadTask.
                    if (paperView == null || paperView.questions.size() <= 0) {
                        clockTimeText.postDelayed(new RetryLoadTask(this), 1000);
                        return;
                    }
                    // The limit is 60 per question: 25 questions give 1500, and startTimer then
                    // shows 1500 minus the elapsed time.
                    timeLimit = paperView.questions.size() * 60;
                } else {
                    timeLimit = Long.parseLong(remainTime);
                }
            }
            startTimer(elapsedTime, timeLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSearchMode() {
        // 默认不处理
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // True when PrefsStore.getFriendId differs from the stored "temp_user" value. It is
        // returned to the caller as "changeUser".
        boolean isDifferent = false;
        switch (requestCode) {
            // Request 18 acts when any one of three conditions holds: resultCode is 1, isPaidOther
            // is true, or getTikuExpired is above 1. It then marks the bank bought for the current
            // id, returns RESULT_OK with reload data, and finishes the paper. If none of the
            // conditions holds, nothing happens.
            case 18:
                try {
                    String saveId = PrefsStore.getFriendId(this);
                    String friendId = PrefsStore.getLocalJson(this, "temp_user");
                    isDifferent = !saveId.equals(friendId);
                    if (resultCode == 1) {
                        // 只读取级别常量，不做其他处理
                        String tag = simpleName;
                        try {
                            int level = AppCodes.level;
                            int debug = AppCodes.debug;
                        } catch (Exception e) {
                        }
                        PrefsStore.putLocalJson(this, "isTkBuy_" + questionId + "_" + PrefsStore.getFriendId(this), "1");
                        Intent empty = new Intent();
                        empty.putExtra("reload", true);
                        empty.putExtra("mode", mode);
                        empty.putExtra("chapterId", paperId);
                        empty.putExtra("chapterName", ((BasePaperPresenter2) presenter).getChapterName());
                        empty.putExtra("changeUser", isDifferent);
                        setResult(RESULT_OK, empty);
                        ((BasePaperPresenter2) presenter).finishPaper();
                    } else if (PrefsStore.isPaidOther(this, questionId)) {
                        PrefsStore.putLocalJson(this, "isTkBuy_" + questionId + "_" + PrefsStore.getFriendId(this), "1");
                        Intent empty2 = new Intent();
                        empty2.putExtra("reload", true);
                        empty2.putExtra("mode", mode);
                        empty2.putExtra("chapterId", paperId);
                        empty2.putExtra("chapterName", ((BasePaperPresenter2) presenter).getChapterName());
                        empty2.putExtra("changeUser", isDifferent);
                        setResult(RESULT_OK, empty2);
                        ((BasePaperPresenter2) presenter).finishPaper();
                    } else if (PrefsStore.getTikuExpired(this,
                                    PrefsStore.getFriendId(this), questionId) > 1) {
                        PrefsStore.putLocalJson(this, "isTkBuy_" + questionId + "_" + PrefsStore.getFriendId(this), "1");
                        Intent empty3 = new Intent();
                        empty3.putExtra("reload", true);
                        empty3.putExtra("mode", mode);
                        empty3.putExtra("chapterId", paperId);
                        empty3.putExtra("chapterName", ((BasePaperPresenter2) presenter).getChapterName());
                        empty3.putExtra("changeUser", isDifferent);
                        setResult(RESULT_OK, empty3);
                        ((BasePaperPresenter2) presenter).finishPaper();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                try {
                    if (data == null) {
                        return;
                    }
                    // startPoint arrives in milliseconds. It is converted to seconds and moved
                    // back 5, so 65000 resumes at 60.0.
                    int point = data.getIntExtra("startPoint", -1);
                    if (point == -1) {
                        return;
                    }
                    paperView.setVideoProgress((((double) point) / 1000.0d) - 5.0d);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case 38:
                try {
                    if (data == null) {
                        return;
                    }
                    // A returned index makes PaperView jump to that page. Without an index, exam
                    // mode with RESULT_OK (-1) opens the exam report instead.
                    int index = data.getIntExtra("index", -1);
                    if (index != -1) {
                        paperView.selectPage(index, true);
                        return;
                    }
                    if (resultCode == -1 && mode == 2) {
                        ((BasePaperPresenter2) presenter).openExamReport();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 39:
                try {
                    // Only RESULT_OK (-1) is handled for this request.
                    if (resultCode != -1) {
                        return;
                    }
                    if (!"1".equals(tkBuyFlag)) {
                        int buyExpired = PrefsStore.getTikuExpired(this,
                                        PrefsStore.getFriendId(this), questionId);
                        // If the bank is not yet marked bought, a getTikuExpired value other than
                        // -1 or 1 marks it bought and continues to finish. A value of -1 or 1
                        // opens MainActivity with "reflesh" and leaves this screen open.
                        if (buyExpired != -1 && buyExpired != 1) {
                            PrefsStore.putLocalJson(this, "isTkBuy_" + questionId + "_" + PrefsStore.getFriendId(this), "1");
                        } else {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("reflesh", true);
                            startActivity(intent);
                            return;
                        }
                    }
                    // Unlike request 18, this result carries no chapter name and no changeUser.
                    Intent empty4 = new Intent();
                    empty4.putExtra("reload", true);
                    empty4.putExtra("mode", mode);
                    empty4.putExtra("chapterId", paperId);
                    setResult(RESULT_OK, empty4);
                    ((BasePaperPresenter2) presenter).finishPaper();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 40:
                try {
                    if (resultCode == -1) {
                        // Request 40 with RESULT_OK re-reads and applies settings. onIndexChanged
                        // is then called to put back the navigation icons and colours that
                        // applyThemeMode may have replaced, and PaperView receives the new text
                        // style.
                        applyThemeSettings();
                        DisplayUtil.setScreenLock(this, 0);
                        // A settings[3] value of -1 leaves the orientation as it is.
                        if (settings[3] != -1) {
                            ToolsUtil.setScreenOrientation(this, settings[3]);
                        }
                        onIndexChanged(paperView.currentIndex);
                        paperView.setTextStyle(fontSize, textColorHex, backgroundColorHex, unitSuffix);
                        paperView.applyTextSettings();
                    }
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            case 41:
                // Only a non-negative index updates PaperView's answer result. A null data intent
                // throws and is caught.
                if (resultCode == -1) {
                    try {
                        String id = data.getStringExtra("id");
                        int index2 = data.getIntExtra("index", -1);
                        String content = data.getStringExtra("content");
                        if (index2 >= 0) {
                            paperView.showAnswerResult(index2, id, content);
                            return;
                        }
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If any step throws, for example because paperView is still null after a failed
            // onCreate, the remaining steps are skipped, including removing the timer callbacks.
            paperView.stopVideo();
            clockController.closeVideo();
            paperView.destroyWebViews();
            if (fullscreen) {
                DisplayUtil.setScreenLock(this, 1);
            }
            // Both callbacks are removed so that neither tick runs on clockTimeText after
            // destruction.
            clockTimeText.removeCallbacks(countUpTask);
            clockTimeText.removeCallbacks(countDownTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Orientation 2 is landscape. The clock controller switches to mode 1 and the status
            // bar style is changed.
            if (newConfig.orientation == 2) {
                // 只读取级别常量，不做其他处理
                try {
                    int level = AppCodes.level;
                    int info = AppCodes.info;
                } catch (Exception e) {
                }
                if (clockController != null) {
                    clockController.setFullscreenMode(1);
                    ToolsUtil.setStatusBarStyle(getWindow(), true, -1);
                    return;
                }
                return;
            }
            // 只读取级别常量，不做其他处理
            try {
                int level = AppCodes.level;
                int info = AppCodes.info;
            } catch (Exception e2) {
            }
            if (clockController == null) {
                return;
            }
            /* 恢复播放进度 */
            long position = clockController.position;
            // position is read before setFullscreenMode and closeVideo run, then handed to
            // PaperView in seconds. For example, 90500 becomes 90.5. A value of 0 or less is not
            // passed.
            clockController.setFullscreenMode(0);
            clockController.closeVideo();
            if (position > 0) {
                paperView.setVideoProgress(((double) position) / 1000.0d);
            }
            ToolsUtil.setStatusBarStyle(getWindow(), false, -1);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes a visible guide overlay. Otherwise it turns landscape back to
            // portrait (1). Only when neither applies does it act like tapping the top-left
            // button, which opens the exit confirmation.
            if (guideView != null && guideView.rootView.getVisibility() == View.VISIBLE) {
                guideView.finish();
            } else if (getResources().getConfiguration().orientation
                            == 2) {
                setRequestedOrientation(1);
            } else {
                leftView.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            paperView.pauseVideoOnUiThread();
            paperView.pausePlayer();
            // Zero is never saved, so a paper that has not been timed leaves any previously stored
            // value untouched.
            if (elapsedTime > 0) {
                PrefsStore.saveExamAnswer(this, questionId, paperId, mode, elapsedTime + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyThemeSettings() {
        try {
            // The old theme is captured before settings is replaced, so that a change into or out
            // of theme 6 can be detected at the end.
            int currentTheme = settings[2];
            settings = PrefsStore.getSetInfo(this);
            // Font size is 14 plus the stored offset, as a string: an offset of 2 gives "16".
            fontSize = (settings[0] + 14) + "";
            if (settings[1] == 0) {
                textColorHex = "#666666";
            } else if (settings[1] == 1) {
                textColorHex = "#000000";
            } else if (settings[1] == 2) {
                textColorHex = "#0b426b";
            } else {
                textColorHex = "#000000";
            }
            // Theme 6 overrides the text colour chosen above. Theme values outside 1 to 4 and 6
            // keep the previous background string.
            if (settings[2] == 6) {
                backgroundColorHex = "#13191d";
                textColorHex = "#999999";
                footView.setBackgroundColor(Color.parseColor("#101418"));
            } else if (settings[2] == 1) {
                backgroundColorHex = "#f5f5f5";
                footView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if (settings[2] == 2) {
                backgroundColorHex = "#faf5ed";
                footView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if (settings[2] == 3) {
                backgroundColorHex = "#ceebce";
                footView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if (settings[2] == 4) {
                backgroundColorHex = "#d4daee";
                footView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            mainLayout.setBackgroundColor(Color.parseColor(backgroundColorHex));
            // A settings[4] value outside 0 to 2 keeps the previous suffix.
            if (settings[4] == 0) {
                unitSuffix = "";
            } else if (settings[4] == 1) {
                unitSuffix = "s";
            } else if (settings[4] == 2) {
                unitSuffix = "t";
            }
            // Only a transition restyles the bars: moving to 6 calls applyThemeMode(6), and
            // leaving 6 calls applyThemeMode(1). Any other change only updates the strings and
            // backgrounds set above.
            if (currentTheme != settings[2] && settings[2] == 6) {
                applyThemeMode(6);
            } else if (currentTheme != settings[2] && currentTheme == 6) {
                applyThemeMode(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyThemeMode(int themeMode) {
        try {
            Resources res;
            // Every theme value other than 6 gets the day styling.
            if (themeMode != 6) {
                // 白天模式
                topView.setBackgroundColor(Color.WHITE);
                footView.setBackgroundColor(Color.WHITE);
                topTitle.setTextColor(0xFF333333);
                progressLabel.setTextColor(0xFF999999);
                topView.findViewById(R.id.bottomView).setBackgroundColor(-49602);
                leftView.setImageResource(R.drawable.forward_black);
                leftView.setPadding(DisplayUtil.dp(this, 6.0f), DisplayUtil.dp(this, 15.0f),
                                DisplayUtil.dp(this, 6.0f), DisplayUtil.dp(this, 15.0f));
                rightView.setImageResource(R.drawable.ic_more);
                res = getResources();
                lastEnabledIcon = res.getDrawable(R.drawable.do_left_dir);
                lastEnabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                lastDisabledIcon = res.getDrawable(R.drawable.do_left_dir_no);
                lastDisabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                // The new drawables are not set on the buttons here. onIndexChanged applies them,
                // so invalidate alone does not change the icons.
                lastButton.invalidate();
                nextEnabledIcon = res.getDrawable(R.drawable.do_right_dir);
                nextEnabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                nextDisabledIcon = res.getDrawable(R.drawable.do_right_dir_no);
                nextDisabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                nextButton.invalidate();
                primaryTextColor = 0xFF333333;
                disabledTextColor = 0x33333333;
                // Orientation 0 puts the icon above the text, in a 24 dp square.
                styleTextView(markCheckBox, 0, R.drawable.do_mark_cb, 0xFF333333,
                                new int[]{0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f)});
                styleTextView(collectCheckBox, 0, R.drawable.do_collect_cb, 0xFF333333,
                                new int[]{0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f)});
                clockTimeText.setTextColor(primaryTextColor);
                clockIcon.setImageResource(R.drawable.ic_tk_clock);
                clockTimeIcon.setImageResource(R.drawable.ic_tk_clock_time);
                goCardsView.setTextColor(primaryTextColor);
                Drawable cardIcon = res.getDrawable(R.drawable.icon_answer_card);
                cardIcon.setBounds(0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f));
                goCardsView.setCompoundDrawables(null, cardIcon, null, null);
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.bg_progress_web));
            } else {
                // 夜晚模式
                topView.setBackgroundColor(-15723496);
                footView.setBackgroundColor(-15723496);
                topTitle.setTextColor(0xFF3E6E9C);
                progressLabel.setTextColor(0xFF3E6E9C);
                topView.findViewById(R.id.bottomView).setBackgroundColor(-15526117);
                leftView.setImageResource(R.drawable.epub_back_new_night);
                leftView.setPadding(DisplayUtil.dp(this, 6.0f), DisplayUtil.dp(this, 8.0f),
                                DisplayUtil.dp(this, 6.0f), DisplayUtil.dp(this, 8.0f));
                rightView.setImageResource(R.drawable.ic_more_night);
                res = getResources();
                lastEnabledIcon = res.getDrawable(R.drawable.do_left_dir_night);
                lastEnabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                lastDisabledIcon = res.getDrawable(R.drawable.do_left_dir_no_night);
                lastDisabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                lastButton.invalidate();
                nextEnabledIcon = res.getDrawable(R.drawable.do_right_dir_night);
                nextEnabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                nextDisabledIcon = res.getDrawable(R.drawable.do_right_dir_no_night);
                nextDisabledIcon.setBounds(0, 0, DisplayUtil.dp(this, 20.0f), DisplayUtil.dp(this, 20.0f));
                nextButton.invalidate();
                primaryTextColor = 0xFF2F5173;
                disabledTextColor = 0x332F5173;
                styleTextView(markCheckBox, 0, R.drawable.do_mark_cb_night, 0xFF2F5173,
                                new int[]{0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f)});
                styleTextView(collectCheckBox, 0, R.drawable.do_collect_cb_night, 0xFF2F5173,
                                new int[]{0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f)});
                clockTimeText.setTextColor(primaryTextColor);
                clockIcon.setImageResource(R.drawable.ic_tk_clock_night);
                clockTimeIcon.setImageResource(R.drawable.ic_tk_clock_time_night);
                goCardsView.setTextColor(primaryTextColor);
                Drawable cardIconNight = res.getDrawable(R.drawable.icon_answer_card_night);
                cardIconNight.setBounds(0, 0, DisplayUtil.dp(this, 24.0f), DisplayUtil.dp(this, 24.0f));
                goCardsView.setCompoundDrawables(null, cardIconNight, null, null);
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.bg_progress_night));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites both fields. A limit above 0 counts down, with the remaining time clamped at 0: a
     * limit of 1500 with 1600 elapsed shows 0. Any other limit counts up. Values are multiplied by
     * 1000 before formatTime, and the first tick is posted after 1000 ms.
     */
    public void startTimer(long elapsed, long limit) {
        try {
            elapsedTime = elapsed;
            timeLimit = limit;
            clockLayout.setVisibility(View.VISIBLE);
            if (timeLimit > 0) {
                long remaining = timeLimit - elapsedTime;
                if (remaining < 0) {
                    remaining = 0;
                }
                clockTimeText.setText(DisplayUtil.formatTime((int) (remaining * 1000)));
                clockTimeText.postDelayed(countDownTask, 1000);
            } else {
                clockTimeText.setText(DisplayUtil.formatTime((int) (elapsedTime * 1000)));
                clockTimeText.postDelayed(countUpTask, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Both the bottom-bar button and the popup row open the answer card, and the popup
                // is closed if it is showing.
                case R.id.go_cards:
                case R.id.rl_textView_anwserCard:
                    ((BasePaperPresenter2) presenter).openAnswerCard();
                    if (moreMenu != null && moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    }
                    break;
                // The popup checkboxes forward to the bottom-bar boxes, so the state change and
                // the presenter call happen in one place.
                case R.id.cb_collect:
                    collectCheckBox.performClick();
                    break;
                case R.id.cb_mark:
                    markCheckBox.performClick();
                    break;
                case R.id.do_collect_cb:
                    ToolsUtil.runOnUiWithView(this, collectCheckBox, 500);
                    ((BasePaperPresenter2) presenter).onAnswerChecked(paperView.currentIndex, collectCheckBox);
                    break;
                case R.id.do_mark_cb:
                    // Marking goes straight to the presenter's session, cast to
                    // BasePaperPresenter, with the current page index.
                    ToolsUtil.runOnUiWithView(this, markCheckBox, 500);
                    ((BasePaperPresenter) ((BasePaperPresenter2) presenter).session).toggleMark(paperView.currentIndex);
                    break;
                case R.id.do_last_tv:
                    ToolsUtil.runOnUiWithView(this, lastButton, 250);
                    // On the first page, exam mode does nothing and other modes show a dialog.
                    if (paperView.currentIndex == 0) {
                        if (mode != 2) {
                            showFirstQuestionDialog();
                        }
                        return;
                    }
                    paperView.goPreviousPage();
                    break;
                case R.id.do_next_tv:
                    ToolsUtil.runOnUiWithView(this, nextButton, 250);
                    // Moves forward unless on the last page, and an index of -1 always moves
                    // forward. On the last page, exam mode opens the answer card and other modes
                    // show the end dialog.
                    if (paperView.currentIndex == -1
                                    || paperView.currentIndex != paperView.questions.size() - 1) {
                        paperView.goNextPage();
                        return;
                    } else if (mode == 2) {
                        ((BasePaperPresenter2) presenter).openAnswerCard();
                        return;
                    } else {
                        showLastQuestionDialog();
                        return;
                    }
                case R.id.ll_tk_clock:
                    // Both timers are stopped before the rest dialog opens. This method does not
                    // post them again.
                    clockTimeText.removeCallbacks(countUpTask);
                    clockTimeText.removeCallbacks(countDownTask);
                    int answeredCount = 0;
                    for (PaperNode node : paperView.questions) {
                        // Counts the questions whose state is "0" or "2" and passes that count,
                        // the total, the elapsed time and the limit to the dialog.
                        if ("0".equals(node.state)
                                        || "2".equals(node.state)) {
                            answeredCount++;
                        }
                    }
                    currentDialog = DialogHelper.showRestDialog(this,
                                    paperView.questions.size(), answeredCount, elapsedTime,
                                    timeLimit, new PaperRetryClick(this),
                                    new PaperCancelListener(this));
                    break;
                case R.id.iv_top_left:
                    if (mode == 2) {
                        int answeredCount2 = 0;
                        for (PaperNode node2 : paperView.questions) {
                            // The exam exit dialog counts states "3" and "1" instead.
                            if ("3".equals(node2.state)
                                            || "1".equals(node2.state)) {
                                answeredCount2++;
                            }
                        }
                        currentDialog = DialogHelper.showExamOutDialog(this,
                                        paperView.questions.size(), answeredCount2, elapsedTime,
                                        timeLimit, backToCatalogListener,
                                        new PaperSubmitListener(this));
                        return;
                    }
                    // The message word depends on mode: mode 1 gets one wording and every other
                    // mode gets the other. Confirming runs backToCatalogListener.
                    currentDialog = DialogHelper.showAlertWithListeners(this,
                                    "温馨提示", "确定要结束" + (mode == 1 ? "背题" : "练习") + "吗？",
                                    "确定", "取消", backToCatalogListener, cancelListener);
                    break;
                case R.id.iv_top_right:
                    ((BasePaperPresenter2) presenter).view.showPopupMenu();
                    break;
                case R.id.rl_textView_FeedBack:
                    ((BasePaperPresenter2) presenter).openFeedback(paperView.currentIndex);
                    if (moreMenu != null && moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    }
                    break;
                case R.id.rl_textView_Reset:
                    currentDialog = DialogHelper.showAlertWithListeners(this, "温馨提示",
                                    "确定要重置试卷吗？", "确定", "取消", resetListener, cancelListener);
                    break;
                case R.id.rl_textView_Setting:
                    ((BasePaperPresenter2) presenter).openSetPage();
                    if (moreMenu != null && moreMenu.isShowing()) {
                        moreMenu.dismiss();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text colour and a drawable bounded by bounds as left, top, right and bottom. An
     * orientation above 0 places the drawable left of the text; 0 or less places it above.
     */
    public void styleTextView(TextView tv, int orientation, int iconResId, int textColor, int[] bounds) {
        try {
            tv.setTextColor(textColor);
            Drawable d = getResources().getDrawable(iconResId);
            d.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            if (orientation > 0) {
                tv.setCompoundDrawables(d, null, null, null);
            } else {
                tv.setCompoundDrawables(null, d, null, null);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showFirstQuestionDialog() {
        try {
            BasePaperPresenter2 basePresenter2 = (BasePaperPresenter2) presenter;
            // An empty current title selects the bank-level message, whose button returns to the
            // catalog. Otherwise the paper-level message offers the previous paper.
            if (TextUtils.isEmpty(basePresenter2.session.getCurrentTitle())) {
                currentDialog = DialogHelper.showAlertWithListeners(this,
                                "温馨提示", "当前是本题库第一题", "返回目录", "继续做题", backToCatalogListener,
                                cancelListener);
            } else {
                currentDialog = DialogHelper.showAlertWithListeners(this,
                                "温馨提示", "当前是本试卷第一题", "上一份试卷", "继续做题", prevPaperListener,
                                cancelListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示最后一题提示
     */
    public void showLastQuestionDialog() {
        try {
            BasePaperPresenter2 basePresenter2 = (BasePaperPresenter2) presenter;
            if (TextUtils.isEmpty(basePresenter2.session.getSubtitle())) {
                ArrayList<String> btnNames = new ArrayList<>();
                List<OnClickListener> onClickListeners = new ArrayList<>();
                // Names and listeners are added in step, so each button's index matches its
                // listener. Only mode 0 gets the view-answer button, and it is placed first.
                if (mode == 0) {
                    btnNames.add("查看答卷");
                    onClickListeners.add(viewAnswerListener);
                }
                btnNames.add("返回目录");
                onClickListeners.add(backToCatalogListener);
                currentDialog = DialogHelper.showOptionsDialog(this, "温馨提示", "本题库已做完",
                                "取消", cancelListener, btnNames, onClickListeners);
            } else {
                ArrayList<String> btnNames2 = new ArrayList<>();
                List<OnClickListener> onClickListeners2 = new ArrayList<>();
                if (mode == 0) {
                    btnNames2.add("查看答卷");
                    onClickListeners2.add(viewAnswerListener);
                }
                btnNames2.add("下一份试卷");
                onClickListeners2.add(nextPaperListener);
                currentDialog = DialogHelper.showOptionsDialog(this, "温馨提示", "本试卷已做完",
                                "取消", cancelListener, btnNames2, onClickListeners2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPopupMenu() {
        try {
            // The menu is built on the first call and reused afterwards. Later calls skip straight
            // to syncing the checkbox state and re-theming.
            if (moreMenu == null) {
                moreMenuView = ((LayoutInflater) getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_do_more2,
                                null);
                // -2 is WRAP_CONTENT. The inner layout is then fixed at 120 dp wide.
                moreMenu = new PopupWindow(moreMenuView, -2, -2);
                moreMenu.setFocusable(true);
                moreMenuLayout = (LinearLayout) moreMenuView.findViewById(R.id.ll_popupWin);
                ViewGroup.LayoutParams layoutParams =
                                moreMenuLayout.getLayoutParams();
                layoutParams.width = DisplayUtil.dp(this, 120.0f);
                moreMenuLayout.setLayoutParams(layoutParams);
                moreMenuLayout.setPadding(0, DisplayUtil.dp(this, 4.0f), 0, DisplayUtil.dp(this, 4.0f));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DisplayUtil.dp(this, 4.0f));
                gradientDrawable.setColor(-1);
                moreMenuLayout.setBackgroundDrawable(gradientDrawable);
                answerCardText = (TextView) moreMenuView.findViewById(R.id.textView_anwserCard);
                resetText = (TextView) moreMenuView.findViewById(R.id.textView_Reset);
                feedbackText = (TextView) moreMenuView.findViewById(R.id.textView_FeedBack);
                settingText = (TextView) moreMenuView.findViewById(R.id.textView_Setting);
                livingText = (TextView) moreMenuView.findViewById(R.id.textView_Living);
                ((RelativeLayout) moreMenuView.findViewById(R.id.rl_textView_anwserCard)).setOnClickListener(this);
                popupMarkCheckBox = (CheckBox) moreMenuView.findViewById(R.id.cb_mark);
                popupMarkCheckBox.setOnClickListener(this);
                popupCollectCheckBox = (CheckBox) moreMenuView.findViewById(R.id.cb_collect);
                popupCollectCheckBox.setOnClickListener(this);
                // In mode 2 the popup hides its mark box and keeps collect. Other modes hide
                // collect.
                if (mode == 2) {
                    popupMarkCheckBox.setVisibility(View.GONE);
                } else {
                    popupCollectCheckBox.setVisibility(View.GONE);
                }
                RelativeLayout resetLayout = (RelativeLayout) moreMenuView.findViewById(R.id.rl_textView_Reset);
                resetLayout.setOnClickListener(this);
                // The reset row is hidden in mode 1.
                if (mode == 1) {
                    resetLayout.setVisibility(View.GONE);
                }
                ((RelativeLayout) moreMenuView.findViewById(R.id.rl_textView_FeedBack)).setOnClickListener(this);
                ((RelativeLayout) moreMenuView.findViewById(R.id.rl_textView_Setting)).setOnClickListener(this);
                ((RelativeLayout) moreMenuView.findViewById(R.id.rl_textView_Living)).setOnClickListener(this);
            }
            // The popup boxes copy the bottom-bar boxes each time the menu opens.
            popupMarkCheckBox.setChecked(markCheckBox.isChecked());
            popupCollectCheckBox.setChecked(collectCheckBox.isChecked());
            // Colours are re-applied on every opening, so a theme change made since the menu was
            // built still shows.
            if (settings[2] != 6) {
                moreMenuView.findViewById(R.id.view_1).setBackgroundColor(Color.parseColor("#eeeeee"));
                moreMenuView.findViewById(R.id.view_2).setBackgroundColor(Color.parseColor("#eeeeee"));
                moreMenuView.findViewById(R.id.view_3).setBackgroundColor(Color.parseColor("#eeeeee"));
                moreMenuView.findViewById(R.id.view_4).setBackgroundColor(Color.parseColor("#eeeeee"));
                ((ImageView) moreMenuView.findViewById(R.id.icon_1)).setImageResource(R.drawable.icon_menu_answer_card);
                ((ImageView) moreMenuView.findViewById(R.id.icon_2)).setImageResource(R.drawable.icon_menu_paper_reset);
                ((ImageView) moreMenuView.findViewById(R.id.icon_3)).setImageResource(R.drawable.icon_menu_feedback);
                ((ImageView) moreMenuView.findViewById(R.id.icon_4)).setImageResource(R.drawable.icon_menu_paper_setting);
                ((ImageView) moreMenuView.findViewById(R.id.icon_5)).setImageResource(R.drawable.icon_menu_living);
                answerCardText.setTextColor(0xFF333333);
                resetText.setTextColor(0xFF333333);
                feedbackText.setTextColor(0xFF333333);
                settingText.setTextColor(0xFF333333);
                livingText.setTextColor(0xFF333333);
                ((GradientDrawable) moreMenuLayout.getBackground()).setColor(-1);
                styleTextView(popupMarkCheckBox, 2, R.drawable.do_mark_cb, 0xFF333333, new int[]{0, 0, DisplayUtil.dp(this, 28.0f), DisplayUtil.dp(this, 28.0f)});
                styleTextView(popupCollectCheckBox, 2, R.drawable.do_collect_cb, 0xFF333333, new int[]{0, 0, DisplayUtil.dp(this, 28.0f), DisplayUtil.dp(this, 28.0f)});
            } else {
                moreMenuView.findViewById(R.id.view_1).setBackgroundColor(-13025468);
                moreMenuView.findViewById(R.id.view_2).setBackgroundColor(-13025468);
                moreMenuView.findViewById(R.id.view_3).setBackgroundColor(-13025468);
                moreMenuView.findViewById(R.id.view_4).setBackgroundColor(-13025468);
                ((ImageView) moreMenuView.findViewById(R.id.icon_1)).setImageResource(R.drawable.icon_menu_answer_card_night);
                ((ImageView) moreMenuView.findViewById(R.id.icon_2)).setImageResource(R.drawable.icon_menu_paper_reset_night);
                ((ImageView) moreMenuView.findViewById(R.id.icon_3)).setImageResource(R.drawable.icon_menu_feedback_night);
                ((ImageView) moreMenuView.findViewById(R.id.icon_4)).setImageResource(R.drawable.icon_menu_paper_setting_night);
                ((ImageView) moreMenuView.findViewById(R.id.icon_5)).setImageResource(R.drawable.icon_menu_living_night);
                answerCardText.setTextColor(0xFF2F5173);
                resetText.setTextColor(0xFF2F5173);
                feedbackText.setTextColor(0xFF2F5173);
                settingText.setTextColor(0xFF2F5173);
                livingText.setTextColor(0xFF2F5173);
                ((GradientDrawable) moreMenuLayout.getBackground()).setColor(-15723496);
                styleTextView(popupMarkCheckBox, 2, R.drawable.do_mark_cb_night, 0xFF2F5173, new int[]{0, 0, DisplayUtil.dp(this, 28.0f), DisplayUtil.dp(this, 28.0f)});
                styleTextView(popupCollectCheckBox, 2, R.drawable.do_collect_cb_night, 0xFF2F5173, new int[]{0, 0, DisplayUtil.dp(this, 28.0f), DisplayUtil.dp(this, 28.0f)});
            }
            // The non-null background combined with outside touch lets a tap outside the menu
            // dismiss it.
            moreMenu.setBackgroundDrawable(new BitmapDrawable());
            moreMenu.setOutsideTouchable(true);
            moreMenu.setOnDismissListener(new PopupDismissListener(this));
            int[] topLocation = new int[2];
            topView.getLocationOnScreen(topLocation);
            int[] rightLocation = new int[2];
            rightView.getLocationOnScreen(rightLocation);
            // The menu drops below rightView, shifted 20 px to the right and down by rightView's
            // vertical distance from the top of topView on screen.
            moreMenu.showAsDropDown(rightView, 20, rightLocation[1] - topLocation[1]);
            maskView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleChanged(String text) {
        // Posted with runOnUiThread, which runs the runnable at once when already on the UI thread
        // and queues it otherwise.
        runOnUiThread(new SetTextRunnable(this, text));
    }

    @Override
    public void onIndexChanged(int index) {
        try {
            // Unlike the forwarding callbacks, this method touches views directly, so it must be
            // called on the UI thread. Example: with 10 questions, index 9 enables the last
            // button, disables the next button and shows 10/10.
            if (index == 0) {
                lastButton.setTextColor(disabledTextColor);
                lastButton.setCompoundDrawables(null, lastDisabledIcon, null, null);
            } else {
                lastButton.setTextColor(primaryTextColor);
                lastButton.setCompoundDrawables(null, lastEnabledIcon, null, null);
            }
            // With no questions, an index of -1 equals size minus 1, so the next button is shown
            // as disabled.
            if (index == paperView.questions.size() - 1) {
                nextButton.setTextColor(disabledTextColor);
                nextButton.setCompoundDrawables(null, nextDisabledIcon, null, null);
            } else {
                nextButton.setTextColor(primaryTextColor);
                nextButton.setCompoundDrawables(null, nextEnabledIcon, null, null);
            }
            int size = paperView.questions.size();
            // With no questions, the progress bar and label keep their previous values.
            if (size > 0) {
                progressBar.setMax(size);
                progressBar.setProgress(index + 1);
                progressLabel.setText((index + 1) + "/" + size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScoreChanged(int score) {
        runOnUiThread(new PaperPageRunnable(this, score));
    }

    @Override
    public void onLoadStart() {
        try {
            // As in onPause, the time is persisted only when it is above 0.
            if (elapsedTime > 0) {
                PrefsStore.saveExamAnswer(this, questionId, paperId, mode, elapsedTime + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReset() {
        // Only banks not marked bought get the purchase prompt, and never while another
        // currentDialog is showing, so repeated resets do not stack dialogs.
        if (!"1".equals(tkBuyFlag)) {
            if (currentDialog == null || !currentDialog.isShowing()) {
                currentDialog = DialogHelper.showAlertWithListeners(this, "", "您还未购买，查看全部内容请先购买",
                                "购买",
                                "取消", new PaperDismissListener(this),
                                new PaperDismissListener2(this));
                currentDialog.setOnDismissListener(new PaperDismissListener3(this));
            }
        }
    }

    @Override
    public void onSwitch(int position) {
        try {
            // Only sets the index. The navigation buttons and progress are not refreshed here.
            paperView.currentIndex = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimedEvent(String tag, long value) {
        try {
            // Nothing is posted while clockController is null.
            if (clockController != null) {
                runOnUiThread(new PaperUpdateTask(this, tag, value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionsLoaded(List<PaperNode> questions) {
        runOnUiThread(new SetQuestionsRunnable(this, questions));
    }

    @Override
    public void onMessage(String message) {
        runOnUiThread(new PaperCheckTask(this, message));
    }

    @Override
    public void onRetry(int index) {
        runOnUiThread(new PaperCardRunnable(this, index));
    }

    @Override
    public void onFailure(String message) {
        runOnUiThread(new CheckedStateRunnable(this, message));
    }

    /**
     * Every pair event is ignored.
     */
    @Override
    public void onPairEvent(String key, String value) {
    }

    /**
     * Refreshes the navigation first, then asks the session to load the page through a
     * PaperLoadHandler bound to the presenter and the index.
     */
    public void selectPage(int index) {
        try {
            onIndexChanged(index);
            BasePaperPresenter2 presenter2 = (BasePaperPresenter2) presenter;
            presenter2.session.onActionSelected(new PaperLoadHandler(presenter2, index));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
