package app.exam.sync;

import app.common.DisplayUtil;
import app.download.DownloadManager;
import app.download.ExamDatabase;
import app.exam.model.CategoryBean;
import app.exam.model.OffLineTikuBean;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.paper.OfflineTikuDb;
import app.exam.util.ExamHelper;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.AppConfig;
import app.reader.ui.BookDataCache;
import app.reader.ui.DialogHelper;
import app.reader.ui.LivingSession;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.speak.adapter.ChapterAdapter;
import app.speak.adapter.ViewListPagerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.stk.BookWebActivity;
import com.example.stk.ChooseModeActivity;
import com.example.stk.CollectNewActivity;
import com.example.stk.DoTiKuActivity;
import com.example.stk.ErrorRedoNewActivity;
import com.example.stk.IntensiveActivity;
import com.example.stk.NewHistoryActivity;
import com.example.stk.OffAnswerPaperActivity;
import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnAnswerPaperActivity;
import com.example.stk.OnLinePaperActivity;
import com.example.stk.QuestionSearchActivity;
import com.example.stk.RandomTKActivity;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.AppCourse;
import com.tools.bean.BookBean;
import com.tools.custom_view.MyViewPager;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeFragment extends ExitConfirmFragment {

    /**
     * Host activity, assigned at the start of onCreateView. Most methods use it for preferences,
     * intents and runOnUiThread and do not check it for null; loadCourse is the one that returns
     * early when it is missing.
     */
    public Activity activity;
    public ExpandableListView expandList;
    /**
     * Live-broadcast helper, created again for the current bank id in each showChapters call. It
     * stays null until chapters have been shown, and requestLiveInfo does nothing in that state.
     */
    public LivingSession liveHelper;
    public View loadingView;
    public TextView messageView;
    /**
     * Question bank in use. Its questionID is part of every preference key, database file and
     * request built here; only refreshBuyState and onDestroy check it for null first.
     */
    public OffLineTikuBean questionPlan;
    public AppCourse appCourse;
    public ImageView indicatorView;
    // 购买题库
    public View buyView;
    /**
     * Registered on the "sc_new_download" provider URI in onCreateView, then unregistered and set
     * to null in onDestroy so it is never unregistered twice.
     */
    public DownloadObserver downloadObserver;
    /**
     * Flat list of the groups that the ChapterAdapter shows. showChapters replaces it,
     * findParentChapter searches it, and the collect and error-redo screens receive it serialized.
     */
    public List<CategoryBean> chapters = new ArrayList<>();
    /**
     * Set to true by startPaperActivity for every answering mode, but not for "answer" or
     * "unknow". parsePaperList checks it between records and stops writing once it is true. A
     * reload result with changeUser clears it again.
     */
    public boolean paperOpened = false;
    //代表二级目录的点击事件:
    public ExpandableListView.OnChildClickListener childClickListener = new ChildClickHandler(this);
    //代表一级目录的点击事件:
    public ExpandableListView.OnGroupClickListener groupListener = new NoGroupClickListener(this);
    //顶部button监听点击事件
    public View.OnClickListener topBtnListener = new TopButtonClickListener(this);
    public boolean recordsLoaded = false;
    /**
     * Receives empty messages 1 to 4 when a sync or upload step ends, and also runs the delayed
     * task that runShowSyncing posts.
     */
    public Handler handler = new MessageHandler(this);

    // 直播
    public static Handler getHandler(app.exam.sync.PracticeFragment practiceFragment) {
        return practiceFragment.handler;
    }

    /**
     * These static methods, down to runParseFavourites, only return a field or forward to an
     * instance method, so the separate task and listener classes that hold a fragment can reach
     * its state.
     */
    public static Activity getHostActivity(app.exam.sync.PracticeFragment practiceFragment) {
        return practiceFragment.activity;
    }

    public static ImageView getIndicatorView(app.exam.sync.PracticeFragment practiceFragment) {
        return practiceFragment.indicatorView;
    }

    public static OffLineTikuBean getQuestionPlan(app.exam.sync.PracticeFragment practiceFragment) {
        return practiceFragment.questionPlan;
    }

    public static List<CategoryBean> getChapters(app.exam.sync.PracticeFragment practiceFragment) {
        return practiceFragment.chapters;
    }

    public static void runLoadLocalCollects(app.exam.sync.PracticeFragment practiceFragment, String arg0, ArrayList<String> arg1, int arg2) {
        practiceFragment.loadLocalCollectsAsync(arg0, arg1, arg2);
    }

    public static void runLoadLocalIds(app.exam.sync.PracticeFragment practiceFragment, String arg0, ArrayList<String> arg1, int arg2) {
        practiceFragment.loadLocalIdsAsync(arg0, arg1, arg2);
    }

    public static void runOpenPaper(app.exam.sync.PracticeFragment practiceFragment, CategoryBean arg0, CategoryBean arg1, String arg2) {
        practiceFragment.openPaper(arg0, arg1, arg2);
    }

    public static void runParseFavourites(app.exam.sync.PracticeFragment practiceFragment, String arg0, String arg1) {
        practiceFragment.parseFavourites(arg0, arg1);
    }

    public static void requestLiveInfo(PracticeFragment thiz) {
        // Does nothing until showChapters has created the helper. When getLivingStatus returns -2
        // it shows a notice and asks for the living info again instead of opening the live screen.
        LivingSession session = thiz.liveHelper;
        if (null != session) {
            if (session.getLivingStatus() == -2) {
                DialogHelper.showMessage(session.activity, "暂时无法获取直播信息,后台检测中.");
                session.requestLivingInfo();
            } else {
                session.openLivingActivity();
            }
        }
    }

    // 学习记录
    public static void openStudyRecord(PracticeFragment thiz) {
        // The record page opens only when this call returns false and the network is available.
        // The URL ends with the bank id as its id query parameter, and sharing is turned off on
        // the page.
        if (!ToolsUtil.navigateToRegisterIfNeeded(thiz.activity, null, 0)) {
            if (!HttpUtil.isNetworkAvailable(thiz.activity)) {
                DialogHelper.showMessage(thiz.activity, thiz.getResources().getString(R.string.net_need));
            } else {
                Intent intent = new Intent(thiz.activity, BookWebActivity.class);
                intent.putExtra("url", ApiConstants.wxHost + "/studyrecord/tkstudyrecord.html?id=" + thiz.questionPlan.questionID);
                intent.putExtra("title", "");
                intent.putExtra("forbidShare", true);
                thiz.activity.startActivity(intent);
            }
        }
    }

    public static void runHideLoading(PracticeFragment thiz) {
        // Sends the hide step to the UI thread, so worker tasks can call this method.
        thiz.activity.runOnUiThread(new HideLoadingTask(thiz));
    }

    public static void runShowSyncing(PracticeFragment thiz) {
        // Shows the "fetching records from the cloud" message right away. DelayedSyncTask then
        // runs on the handler 1500 ms later.
        thiz.activity.runOnUiThread(new ShowMessageTask(thiz, "正在从云端获取做题记录"));
        thiz.handler.postDelayed(new DelayedSyncTask(thiz), 1500L);
    }

    /**
     * Reads the list of submitted papers stored for this user and bank. A null or empty list sends
     * message 3 and stops. Otherwise the list goes to loadLocalCollectsAsync with type 0, which
     * runs UploadRecordTask on the executor.
     */
    public final void loadLocalErrors() {
        try {
            String strUserID = PrefsStore.getFriendId(activity);
            ArrayList<String> nodes = PrefsStore.getSubmitPapers(activity, strUserID, questionPlan.questionID);
            if (null == nodes || nodes.size() == 0) {
                handler.sendEmptyMessage(3);
                return;
            }
            loadLocalCollectsAsync(strUserID, nodes, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request 33 comes only from ChooseModeActivity, which startPaperActivity opens for
            // "unknow". Result codes 35, 36 and 37 start the returned bundle in default,
            // "remember" and "exam" mode; any other result code does nothing.
            if (requestCode == 33) {
                Bundle bundle = null;
                switch (resultCode) {
                    case 35:
                        bundle = data.getBundleExtra("bundle");
                        startPaperActivity(bundle, "");
                        break;
                    case 36:
                        bundle = data.getBundleExtra("bundle");
                        startPaperActivity(bundle, "remember");
                        break;
                    case 37:
                        bundle = data.getBundleExtra("bundle");
                        startPaperActivity(bundle, "exam");
                        break;
                }
            }
            // Request 34 comes from the paper, answer and history screens. The branches below are
            // not exclusive, so a single result can both move to another chapter and show answers.
            if (requestCode == 34) {
                if (resultCode == Activity.RESULT_OK) {
                    String chapterId = null;
                    // 上一节/下一节
                    if (chapters != null && data.getBooleanExtra("goLast", false)) {
                        chapterId = data.getStringExtra("chapterId");
                    }
                    if (chapters != null && data.getBooleanExtra("goNext", false)) {
                        chapterId = data.getStringExtra("chapterId");
                    }
                    // For example, chapterId "p2" first finds the group whose direct children
                    // include paper p2, then that child. Mode 1 opens it in "remember" mode, mode
                    // 2 in "exam" mode and anything else in default mode. The saved record index
                    // is set to 0 first, so the new chapter starts at its first question.
                    if (chapterId != null && !chapterId.equals("")) {
                        CategoryBean parent = findParentChapter(chapterId, chapters);
                        CategoryBean child = findChildChapter(chapterId, parent);
                        if (parent != null && child != null) {
                            int currentMode = data.getIntExtra("mode", 0);
                            switch (currentMode) {
                                case 1:
                                    PrefsStore.saveRecordIndex(activity, questionPlan.questionID, chapterId, 0, "remember");
                                    openPaper(parent, child, "remember");
                                    break;
                                case 2:
                                    PrefsStore.saveRecordIndex(activity, questionPlan.questionID, chapterId, 0, "exam");
                                    openPaper(parent, child, "exam");
                                    break;
                                default:
                                    PrefsStore.saveRecordIndex(activity, questionPlan.questionID, chapterId, 0, "");
                                    openPaper(parent, child, "");
                                    break;
                            }
                        }
                    }
                    // 查看答案
                    if (data != null && data.getBooleanExtra("lookAnswer", false)) {
                        String paperId = data.getStringExtra("chapterId");
                        CategoryBean parent = findParentChapter(paperId, chapters);
                        CategoryBean child = findChildChapter(paperId, parent);
                        if (parent != null && child != null) {
                            Bundle bundle = activity.getIntent().getBundleExtra("bundle");
                            bundle.putString("paperID", paperId);
                            bundle.putString("MenuManageButtonID", parent.moduleID);
                            startPaperActivity(bundle, "answer");
                        }
                    }

                    // 重新加载某一节
                    if (data != null && data.getBooleanExtra("reload", false)) {
                        boolean isChangeUser = data.getBooleanExtra("changeUser", false);
                        if (isChangeUser) {
                            paperOpened = false;
                        } else {
                            String paperId = data.getStringExtra("chapterId");
                            CategoryBean parent = findParentChapter(paperId, chapters);
                            CategoryBean child = findChildChapter(paperId, parent);
                            if (parent != null && child != null) {
                                int currentMode = data.getIntExtra("mode", 0);
                                switch (currentMode) {
                                    case 1:
                                        openPaper(parent, child, "remember");
                                        break;
                                    case 2:
                                        openPaper(parent, child, "exam");
                                        break;
                                    default:
                                        openPaper(parent, child, "");
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity must be assigned before anything else here, because buildTopButtons, the
        // animation and loadCourse all use it.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_dotk, container, false);
        // 添加顶部按钮群
        MyViewPager topZone = (MyViewPager) view.findViewById(R.id.vPager_top_btns);
        // Two pager pages of four buttons each. Each button is tagged with the icon resource id
        // that AppConfig.getTopIconRes gives for its label, and all buttons share topBtnListener.
        List<View> views = new ArrayList<>();
        views.add(buildTopButtons(new String[]{"我的收藏", "错题重做", "随机练习", "试题搜索"}));
        views.add(buildTopButtons(new String[]{"做题历史", "专项攻克", "直播", "学习记录"}));
        ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(views);
        topZone.setAdapter(viewListPagerAdapter);
        topZone.setOnPageChangeListener(new SlideOnPageChangeListener(this));

        // 目录
        expandList = (ExpandableListView) view.findViewById(R.id.exListView);
        View foot = LayoutInflater.from(activity).inflate(R.layout.item_tool_end, null);
        expandList.addFooterView(foot);
        // Group indicators are turned off and group clicks go to NoGroupClickListener. Child rows,
        // which are the papers, are handled by ChildClickHandler.
        expandList.setGroupIndicator(null);
        expandList.setOnGroupClickListener(groupListener);
        expandList.setOnChildClickListener(childClickListener);
        expandList.setDivider(null);
        // 加载条
        loadingView = view.findViewById(R.id.tk_ll_loading);
        // 初始化动画
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_synchro_loading);
        // The spinner in the loading area starts turning here with a linear interpolator, so its
        // speed stays even.
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.font_loading_progressbar_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageView.startAnimation(operatingAnim);
        // 同步信息
        messageView = (TextView) view.findViewById(R.id.tv_msg);
        indicatorView = (ImageView) view.findViewById(R.id.iv_indicator);
        // 处理购买题库
        buyView = view.findViewById(R.id.ll_buy_tk);
        buyView.setOnClickListener(new PayClickListener(this));
        // 初始化数据
        loadCourse();

        // 监听下载通知
        downloadObserver = new DownloadObserver(new Handler());
        activity.getContentResolver().registerContentObserver(MyContentProvider.buildUri("sc_new_download"), true, downloadObserver);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != questionPlan) {
                // When the screen is destroyed, the download manager is asked for the version of
                // the current bank. Any failure here is only printed.
                DownloadManager.getInstance(activity).fetchVersion(activity, questionPlan.questionID);
            }
            if (null != downloadObserver) {
                activity.getContentResolver().unregisterContentObserver(downloadObserver);
                downloadObserver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Collapsing and then expanding each group makes the list rebuild its child rows, so
            // progress changed on another screen shows up on return. The buy state is read again
            // for the same reason.
            if (null != expandList && null != chapters) {
                for (int i = 0; i < chapters.size(); i++) {
                    expandList.collapseGroup(i);
                    expandList.expandGroup(i);
                }
                refreshBuyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载当前题库的目录
    public void loadCourse() {

        // Returns quietly when the fragment is not attached.
        if (null == activity) {
            return;
        }
        try {
            // Inside DoTiKuActivity, the bank id comes from the "questionID" key of the launching
            // bundle. Other hosts take it from the cached course list.
            if (activity instanceof DoTiKuActivity) {
                // 直接加载该页面上传入的数据
                Bundle bundle = activity.getIntent().getBundleExtra("bundle");
                try {
                    String strQuestionPlanID = bundle.getString("questionID");
                    // 取得题库在本地设备上的下载状态
                    boolean isCached = ToolsUtil.startDownloadIfReady(activity, String.valueOf(strQuestionPlanID));
                    if (isCached) {
                        // 检查是否只支持电脑版
                        checkDesktopOnly(strQuestionPlanID);
                    } else {
                        // 从网络加载目录
                        loadPaperList(strQuestionPlanID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here means a DoTiKuActivity host never reads the course list below.
                return;
            }
            String str = PrefsStore.getLocalJson(activity, ApiConstants.appCourseListUrl);
            // With no cached course list nothing loads, and the screen stays empty.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            ArrayList<AppCourse> courseList = JsonParser.parseAppCourses(str);
            AppCourse sourceCourse = PrefsStore.getCurrentCourse(activity, courseList);
            // 与当前课程相同则不重复加载
            if (null != appCourse && sourceCourse.courseId == appCourse.courseId) {
                return;
            }
            appCourse = sourceCourse;
            // The course's courseImage value is what gets passed on as the bank id to the cache
            // check, checkDesktopOnly and loadPaperList.
            String courseImage = appCourse.courseImage;
            // 检查本地是否有缓存文件
            boolean isExist = ToolsUtil.startDownloadIfReady(activity, courseImage);
            if (isExist) {
                // 检查是否只支持电脑版
                checkDesktopOnly(courseImage);
            } else {
                // 从网络加载目录
                loadPaperList(courseImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCollect() {
        Intent intent = new Intent(activity, CollectNewActivity.class);
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        // The cast works because chapters is an ArrayList in both places where it is assigned, the
        // field initializer and showChapters.
        intent.putExtra("chapList", (Serializable) chapters);
        startActivity(intent);
    }

    public final void openErrorRedo() {
        Intent intent = new Intent(activity, ErrorRedoNewActivity.class);
        // Like the other shortcut screens, this one gets the host bundle that showChapters stored,
        // plus the chapter list.
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        intent.putExtra("chapList", (Serializable) chapters);
        startActivity(intent);
    }

    // 随机练习
    public void openRandomPractice() {
        Intent intent = new Intent(activity, RandomTKActivity.class);
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        startActivity(intent);
    }

    public final void openSearch() {
        Intent intent = new Intent(activity, QuestionSearchActivity.class);
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        startActivity(intent);
    }

    // 处理购买状态和购买按钮
    public final void refreshBuyState() {
        try {
            if (null == questionPlan) {
                return;
            }
            // Works out a final buy flag of "0" or "1", stores it under
            // "isTkBuy_<bankId>_<userId>" and shows the buy bar when the flag is not "1".
            // openPaper and syncPurchaseFlag read that key later.
            String strBuy = questionPlan.isBuy;
            String strUserID = PrefsStore.getFriendId(activity);
            String strQuestionPlanID = questionPlan.questionID;
            // 已过期当成未购买
            if ("1".equals(strBuy) && PrefsStore.getTikuExpired(activity, strUserID, strQuestionPlanID) == 1) {
                strBuy = "0";
            }
            // The bank counts as bought when the product buy state is "1", when the price parses
            // to 0.0, or when the borrow check for type "3" returns "1". A price that does not
            // parse as a number throws into the catch, and the buy bar is left unchanged.
            if (!"1".equals(PrefsStore.getProductBuyState(activity, strQuestionPlanID, strUserID))
                    && Double.parseDouble(questionPlan.getPrice()) != 0.0
                    && !PrefsStore.checkBorrowState(activity, strQuestionPlanID, "3").equals("1")) {
                // If another payment covers the bank, it counts as bought. When the device is
                // offline and the flag is still "0", a message is shown and the method returns
                // before saving anything.
                if (PrefsStore.isPaidOther(activity, strQuestionPlanID)) {
                    if (!HttpUtil.isNetworkAvailable(activity) && "0".equals(strBuy)) {
                        DialogHelper.showMessage(activity, ToolsUtil.getVipName(activity) + "需联网免费使用！");
                        return;
                    }
                    strBuy = "1";
                }
            } else {
                strBuy = "1";
            }
            PrefsStore.putLocalJson(activity, "isTkBuy_" + strQuestionPlanID + "_" + strUserID, strBuy);
            // A "qtInfo" extra on the host intent is copied into the static AppConfig fields with
            // this bank's id; without the extra, those fields are cleared.
            Serializable serializable = activity.getIntent().getSerializableExtra("qtInfo");
            if (null == serializable) {
                AppConfig.qtBookId = "";
                AppConfig.qtBookBean = null;
            } else {
                AppConfig.qtBookId = strQuestionPlanID;
                AppConfig.qtBookBean = (BookBean) serializable;
            }
            // 未购买则显示购买按钮
            if (!"1".equals(strBuy)) {
                buyView.setVisibility(View.VISIBLE);
            } else {
                buyView.setVisibility(View.GONE);
            }
            // Runs after the flag has been stored, because syncPurchaseFlag reads that stored key.
            syncPurchaseFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadLocalFavourites() {
        try {
            String strUserID = PrefsStore.getFriendId(activity);
            // The same pattern as loadLocalErrors, but it uses the collected papers. An empty list
            // sends message 4, and otherwise CollectUploadTask runs with type 0.
            ArrayList<String> nodes = PrefsStore.getCollectionPapers(activity, strUserID, questionPlan.questionID);
            if (null == nodes || nodes.size() == 0) {
                handler.sendEmptyMessage(4);
                return;
            }
            loadLocalIdsAsync(strUserID, nodes, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 同步下载
    public final void syncDownload() {
        // Runs the upload task for wrong questions on the shared executor, off the calling thread.
        DisplayUtil.getExecutor().execute(new WrongQuestionUploadTask(this));
    }

    // 同步套卷
    public final void syncDistinctList() {
        try {
            // First fetches the DistinctList reply on the calling thread with
            // DisplayUtil.requestString and stores the parsed records in BookDataCache. It then
            // also queues the same parameters as a FormStringRequest, whose listener receives the
            // URL and the bank id.
            String strQuestionPlanID = questionPlan.questionID;
            Map<String, String> map = new HashMap<String, String>();
            map.put("method", "DistinctList");
            map.put("userId", PrefsStore.getFriendId(this.activity));
            map.put("questionPlanID", strQuestionPlanID);
            FormStringRequest.logParams("", ApiConstants.examDetailUrl, map, "");
            String url = FormStringRequest.buildQueryUrl(ApiConstants.examDetailUrl, map);

            String response = DisplayUtil.requestString(this.activity, url);
            if (!TextUtils.isEmpty(response)) {
                ArrayList<PaperRecord> userRecordList = JsonParser.parseStudyRecords(response);
                BookDataCache.getInstance().storeChapterInfos(strQuestionPlanID, userRecordList);
            }
            SCApplication.requestQueue.add(new FormStringRequest(map, 1, ApiConstants.examDetailUrl,
                    new DistinctListListener(this, url, strQuestionPlanID), new DistinctListErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取得最后做的套卷ID，已购买时查询标记
    public final void syncPurchaseFlag() {
        try {
            String strUserID = PrefsStore.getFriendId(activity);
            String strQuestionPlanID = questionPlan.questionID;
            // The flag request is sent only when the user's offline database has a latest paper id
            // and the stored buy flag is "1". SyncCheckListener receives that paper id, and no
            // error listener is passed.
            String strPaperID = OfflineTikuDb.createForUser(activity, strQuestionPlanID, strUserID).getLatestPaperId(strQuestionPlanID);
            if (!TextUtils.isEmpty(strPaperID)
                    && "1".equals(PrefsStore.getLocalJson(activity, "isTkBuy_" + strQuestionPlanID + "_" + strUserID))) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("method", "GetFlag");
                map.put("userID", strUserID);
                map.put("questionPlanID", strQuestionPlanID);
                SCApplication.requestQueue.add(new FormStringRequest(map, 1, ApiConstants.tkLearnRecordUrl,
                        new SyncCheckListener(this, strPaperID), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 历史
    public final void openHistory() {
        Intent intent = new Intent(activity, NewHistoryActivity.class);
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        // Request 34 sends the history screen's result through the same onActivityResult branch as
        // the paper screens, so history can also chain or reload chapters.
        startActivityForResult(intent, 34);
    }

    public final void openPaper(CategoryBean parent, CategoryBean child, String which) {
        // parent.moduleID is the group id. It is used in the allow-count key and passed as
        // MenuManageButtonID, while child.paperId becomes paperID.
        String strPaperID = parent.moduleID;
        // 该目录不允许查看且未购买时提示购买
        String strAllowNum = PrefsStore.getLocalJson(activity, PrefsStore.paperAllowNumKey + questionPlan.questionID + "_" +
                strPaperID);
        // The purchase prompt appears only when a stored allow count is exactly 0 and the stored
        // buy flag is exactly "0". A missing flag lets the paper open. A count that does not parse
        // throws to the caller.
        if (!TextUtils.isEmpty(strAllowNum) && Integer.parseInt(strAllowNum) == 0) {
            // This builds the same "isTkBuy_<bankId>_<userId>" key that refreshBuyState writes.
            String strBuy = PrefsStore.getLocalJson(activity, TextUtils2.newBuilderFrom("isTkBuy_").append(questionPlan.questionID).append("_").
                    append(PrefsStore.getFriendId(activity)).toString());
            if ("0".equals(strBuy)) {
                DialogHelper.showAlertDialog(activity, "", "该试卷需购买方能查看", "", "", new BuyTipCallback(this));
                return;
            }
        }
        String strQuestionID = child.paperId;
        Bundle bundle = activity.getIntent().getBundleExtra("bundle");
        // The host bundle is filled in place with the paper, chapter name and group ids before
        // startPaperActivity picks the screen.
        bundle.putString("paperID", strQuestionID);
        bundle.putString("chapterName", parent.name);
        bundle.putString("MenuManageButtonID", strPaperID);
        startPaperActivity(bundle, which);
    }

    // 同步我的错题
    public static void syncWrongQuestions(PracticeFragment thiz) {
        // Sends method List with the user and bank ids. The reply goes to DecodedResponseListener,
        // which receives both ids, and network failures go to ConnectionErrorListener.
        String strQuestionPlanID = thiz.questionPlan.questionID;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", "List");
        String strUserID = PrefsStore.getFriendId(thiz.activity);
        map.put("userID", strUserID);
        map.put("questionPlanID", strQuestionPlanID);
        FormStringRequest.logParams("", ApiConstants.questionErrorUrl, map, "同步我的错题");
        SCApplication.requestQueue.add(new FormStringRequest(map, 1, ApiConstants.questionErrorUrl,
                new DecodedResponseListener(thiz, strQuestionPlanID, strUserID), new ConnectionErrorListener(thiz)));
    }

    // 专项攻克
    public final void openIntensive() {
        Intent intent = new Intent(activity, IntensiveActivity.class);
        intent.putExtras(activity.getIntent().getBundleExtra("bundle"));
        startActivity(intent);
    }

    // 展示目录数据到界面上
    public final void showChapters(String paperID, List<CategoryBean> list) {
        try {
            // 直播状态
            liveHelper = new LivingSession(activity, paperID, "3");
            // A new bundle with the bank's five basic keys replaces the host's "bundle" extra.
            // Every later open method and openPaper starts from this bundle.
            Bundle bundle = new Bundle();
            bundle.putString("questionID", paperID);
            bundle.putString("questionName", questionPlan.questionName);
            bundle.putString("pic", questionPlan.questionImage);
            bundle.putString("questionCharge", questionPlan.getPrice());
            bundle.putString("questionCount", questionPlan.questionCount);
            activity.getIntent().putExtra("bundle", bundle);

            // The list is replaced rather than cleared, so lists handed out earlier keep their old
            // contents.
            chapters = new ArrayList<>();
            // 将列表中所有children节点平铺
            flattenChapters(list, chapters);
            // 只有一个顶级目录时，有子目录则隐藏其名称，否则去掉
            if (list.size() == 1) {
                boolean isSinglechapter = chapters.get(0).children.size() > 0;
                if (isSinglechapter) {
                    chapters.get(0).name = "";
                } else {
                    chapters.remove(0);
                }
            }
            ChapterAdapter adapter = new ChapterAdapter(activity, chapters, questionPlan.questionCount, paperID);
            expandList.setAdapter(adapter);

            // Every group starts expanded. onResume repeats this after collapsing each group.
            for (int i = 0; i < chapters.size(); i++) {
                expandList.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示同步信息
    public final void showSyncMessage(String strMessage) {
        // Sends the text to the UI thread, so the parse loops can call this from worker threads.
        activity.runOnUiThread(new ShowMessageTask(this, strMessage));
    }

    // 在父目录的子目录中查找指定套卷
    public final CategoryBean findChildChapter(String strPaperID, CategoryBean parent) {
        try {
            // A null parent throws into the catch and returns null, which is why callers only
            // check the result. The loop is a linear scan that returns the first child with a
            // matching paperId.
            List<CategoryBean> list = parent.children;
            if (null == list) {
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                CategoryBean temp = list.get(i);
                if (null != temp && null != temp.paperId && temp.paperId.equals(strPaperID)) {
                    return temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 保存套卷最后做到的题目
    public final void saveChapterProgress(String strQuestionID, String strPaperID) {
        try {
            // Stores where the user stopped in a paper. If the bank's ExamDatabase opens, the
            // question's index in that paper is saved. Otherwise the index is saved as -1 and
            // ExamHelper.locateQuestion is asked to find the question. Both paths save the
            // question id.
            String strQuestionPlanID = questionPlan.questionID;
            ExamDatabase db = null;
            try {
                db = new ExamDatabase(activity, questionPlan.questionID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != db) {
                int questionIndex = db.indexOfQuestion(strQuestionID, strPaperID);
                PrefsStore.saveRecordIndex(activity, strQuestionPlanID, strPaperID, questionIndex, "");
                PrefsStore.saveBlankPref(activity, strQuestionPlanID, strPaperID, strQuestionID);
            } else {
                PrefsStore.saveBlankPref(activity, strQuestionPlanID, strPaperID, strQuestionID);
                PrefsStore.saveRecordIndex(activity, strQuestionPlanID, strPaperID, -1, "");
                ExamHelper.locateQuestion(activity, strQuestionPlanID, strPaperID, strQuestionID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitConfirm() {
        super.showExitConfirm();
    }

    // 添加顶部功能按钮
    public final View buildTopButtons(String[] strings) {

        LinearLayout liner = new LinearLayout(activity);
        liner.setOrientation(LinearLayout.HORIZONTAL);
        liner.setGravity(Gravity.CENTER_VERTICAL);
        // All buttons share one weight-1 layout, so the four labels on a page split its width
        // equally. The row gets ViewPager.LayoutParams because it is a page of the pager.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lineParams.weight = 1;
        lineParams.gravity = Gravity.CENTER;
        liner.setLayoutParams(new ViewPager.LayoutParams());
        for (int i = 0; i < strings.length; i++) {
            View view = View.inflate(activity, R.layout.item_tk_top_btns, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_btn);
            textView.setTextColor(0xff333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText(strings[i]);
            ImageView image = (ImageView) view.findViewById(R.id.iv_btn);
            image.setImageResource(AppConfig.getTopIconRes(strings[i]));
            view.setTag(AppConfig.getTopIconRes(strings[i]));
            liner.addView(view, lineParams);
            view.setOnClickListener(topBtnListener);
        }
        return liner;
    }

    // 根据题库ID从网络加载目录列表
    public final void loadPaperList(String strPaperID) {
        // When the network is available, the inherited progress dialog is shown if it is not
        // already showing, and LoadPaperListTask fetches the chapter list for this id on the
        // executor.
        if (HttpUtil.isNetworkAvailable(activity)) {
            Dialog dialog = this.progressDialog;
            if (null != dialog && !dialog.isShowing()) {
                this.progressDialog.show();
            }
            DisplayUtil.getExecutor().execute(new LoadPaperListTask(this, strPaperID));
        } else {
            DialogHelper.showMessage(activity, "");
        }
    }

    // 将列表中所有子节点平铺
    public List<CategoryBean> flattenChapters(List<CategoryBean> chapters, List<CategoryBean> into) {
        // Walks the tree depth-first and adds each item with a depth of 0 or more before its
        // descendants. An item with a negative depth is skipped together with its whole subtree.
        for (CategoryBean item : chapters) {
            List<CategoryBean> children = item.children;
            if (item.depth >= 0) {
                if (null != children && children.size() > 0) {
                    for (CategoryBean child : children) {
                        // An item with any child that has children of its own gets an empty
                        // children list, so only groups that hold leaf items show rows. The
                        // recursion below still goes through the original list kept in children.
                        if (child.children != null && child.children.size() > 0) {
                            item.children = new ArrayList<CategoryBean>();
                        }
                    }
                }
                into.add(item);
                if (null != children && children.size() > 0) {
                    flattenChapters(children, into);
                }
            }
        }
        return into;
    }

    public final void loadLocalCollectsAsync(String strUserID, ArrayList<String> nodes, int type) {
        // Hands the type, the node ids and the user id to UploadRecordTask on the executor.
        DisplayUtil.getExecutor().execute(new UploadRecordTask(this, type, nodes, strUserID));
    }

    // 解析云端返回的收藏记录并保存到本地
    public final void parseFavourites(String strUserID, String response) {
        try {
            String strQuestionPlanID = this.questionPlan.questionID;
            ArrayList<PaperRecord> records = new ArrayList<>();
            // The expected reply is a "result" string and a "data" field that is parsed again as
            // JSON and holds "favouritesList". Each entry has paperId, paperName and a
            // "questionList" of questionId and addDate.
            JSONObject jo = new JSONObject(response);
            if (jo.has("result")) {
                // A result other than "1" sends message 2 without saving a sync time. A reply
                // without a result key falls through with no records, but still saves the sync
                // time.
                if (!"1".equals(jo.getString("result"))) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                if (jo.has("data")) {
                    String data = jo.getString("data");
                    // When data or the favourites list is empty, the sync time is set to now
                    // before message 2, so the next sync starts from this moment.
                    if (TextUtils.isEmpty(data)) {
                        PrefsStore.saveSyncTimeFor(activity, strUserID + "_" + strQuestionPlanID, System.currentTimeMillis());
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    JSONObject dataObj = new JSONObject(data);
                    if (dataObj.has("favouritesList")) {
                        if (TextUtils.isEmpty(dataObj.getString("favouritesList"))) {
                            PrefsStore.saveSyncTimeFor(activity, strUserID + "_" + strQuestionPlanID, System.currentTimeMillis());
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        JSONArray papers = dataObj.getJSONArray("favouritesList");
                        for (int i = 0; i < papers.length(); i++) {
                            JSONObject paperObj = papers.getJSONObject(i);
                            PaperRecord record = new PaperRecord();
                            record.tikuId = strQuestionPlanID;
                            String paperId;
                            if (paperObj.has("paperId")) {
                                paperId = paperObj.getString("paperId");
                                record.paperId = paperId;
                            } else {
                                paperId = "";
                            }
                            String paperName;
                            if (paperObj.has("paperName")) {
                                paperName = paperObj.getString("paperName");
                                record.paperName = paperName;
                            } else {
                                paperName = "";
                            }
                            if (paperObj.has("questionList")) {
                                JSONArray questions = paperObj.getJSONArray("questionList");
                                // Each paper becomes one PaperRecord with a single section. That
                                // section holds every question, with the paper's id and name, and
                                // each question is marked collected with collectFlag "1".
                                List<PaperSection> sections = record.sections = new ArrayList<>();
                                PaperSection section = new PaperSection();
                                sections.add(section);
                                List<PaperNode> nodes = section.nodes = new ArrayList<>();
                                for (int j = 0; j < questions.length(); j++) {
                                    JSONObject questionObj = questions.getJSONObject(j);
                                    PaperNode node = new PaperNode();
                                    node.paperId = paperId;
                                    node.paperName = paperName;
                                    node.tikuId = strQuestionPlanID;
                                    node.collectFlag = "1";
                                    if (questionObj.has("questionId")) {
                                        node.questionId = questionObj.getString("questionId");
                                    }
                                    if (questionObj.has("")) {
                                        node.collectId = questionObj.getString("");
                                    }
                                    if (questionObj.has("addDate")) {
                                        node.setPaperDate(questionObj.getString("addDate"));
                                    }
                                    nodes.add(node);
                                }
                            }
                            records.add(record);
                        }
                    }
                }
            }
            // The second pass writes each node with saveCollect. The progress count goes up before
            // the message, so three records show 1/3, 2/3 and 3/3. Records without a questionList
            // are counted in the message but write nothing.
            int size = records.size();
            OfflineTikuDb db = OfflineTikuDb.createForUser(activity, strQuestionPlanID, strUserID);
            int i = 0;
            while (i < size) {
                PaperRecord record = records.get(i);
                i++;
                showSyncMessage("正在从云端获取收藏记录(" + i + "/" + size + ")");
                if (record.sections == null || record.sections.isEmpty()) {
                    continue;
                }
                List<PaperNode> nodes = record.sections.get(0).nodes;
                for (int j = 0; j < nodes.size(); j++) {
                    db.saveCollect(nodes.get(j), strUserID);
                }
            }
            // The sync time and message 2 are sent only after every record is written. The
            // database is closed after the message is sent.
            PrefsStore.saveSyncTimeFor(activity, strUserID + "_" + strQuestionPlanID, System.currentTimeMillis());
            handler.sendEmptyMessage(2);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按层级把平铺的目录组装成树
    public List<CategoryBean> buildChapterTree(List<CategoryBean> list, int level) {
        // Builds a tree from a flat list by depth. For depths [0,1,1,0,1] at level 0, the
        // positions are 0 and 3. The first root gets the items at 1 and 2, the second root gets
        // the item at 4, and each of those lists is built at level 1.
        List<CategoryBean> result = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CategoryBean item = list.get(i);
            if (item.depth == level) {
                result.add(item);
                positions.add(i);
            }
        }
        // When no item has this depth, the input list is returned unchanged, which ends the
        // recursion.
        if (positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                List<CategoryBean> children = new ArrayList<>();
                if (i < positions.size() - 1) {
                    for (int k = positions.get(i) + 1; k < positions.get(i + 1); k++) {
                        children.add(list.get(k));
                    }
                } else if (positions.get(i) + 1 < list.size()) {
                    for (int k = positions.get(i) + 1; k < list.size(); k++) {
                        children.add(list.get(k));
                    }
                } else {
                    children.add(list.get(positions.get(i)));
                }
                if (children.size() > 0) {
                    result.get(i).children = buildChapterTree(children, level + 1);
                }
            }
            list = result;
        }
        return list;
    }

    // 在目录中查找包含指定套卷的父目录
    public final CategoryBean findParentChapter(String strPaperID, List<CategoryBean> list) {
        try {
            // Looks only at the direct children of each item, which is enough because chapters is
            // flat. It returns the first group that holds the paper. A null list throws into the
            // catch and returns null.
            for (int i = 0; i < list.size(); i++) {
                CategoryBean temp = list.get(i);
                if (null != temp && null != temp.children) {
                    for (int j = 0; j < temp.children.size(); j++) {
                        CategoryBean item = temp.children.get(j);
                        if (null != item && null != item.paperId && item.paperId.equals(strPaperID)) {
                            return temp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 检查本地题库是否只支持电脑版，否则加载本地目录
    public final void checkDesktopOnly(String strQuestionPlanID) {
        // The progress dialog appears before the database is opened. If the database fails to
        // open, the method falls back to the network list.
        Dialog dialog = this.progressDialog;
        if (null != dialog && !dialog.isShowing()) {
            this.progressDialog.show();
        }
        Cursor cursor = null;
        ExamDatabase examDb;
        try {
            examDb = new ExamDatabase(this.activity, strQuestionPlanID);
        } catch (Exception e) {
            e.printStackTrace();
            examDb = null;
        }
        if (null == examDb) {
            loadPaperList(strQuestionPlanID);
            return;
        }
        String[] args = {"tksubtype"};
        SQLiteDatabase database = examDb.database;
        boolean desktopOnly = false;
        if (null != database) {
            try {
                // Reads the "tksubtype" row from tb_E_Config. If KeyValue is greater than 0, the
                // bank is treated as desktop-only.
                cursor = database.rawQuery("select KeyValue from tb_E_Config  where Key =?", args);
                if (null != cursor && cursor.moveToNext()
                        && cursor.getInt(cursor.getColumnIndex("KeyValue")) > 0) {
                    desktopOnly = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        // A desktop-only bank shows a notice, closes a DoTiKuActivity host, and does not load any
        // chapters.
        if (desktopOnly) {
            DialogHelper.showMessage(this.activity, "本题库只有电脑版，请在电脑上学习使用！");
            if (activity instanceof DoTiKuActivity) {
                activity.finish();
            }
            return;
        }
        // The open database is handed to LoadOfflineChaptersTask, which reads the chapters on the
        // executor.
        DisplayUtil.getExecutor().execute(new LoadOfflineChaptersTask(this, strQuestionPlanID, examDb));
    }

    public final void startPaperActivity(Bundle bundle, String which) {
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        // 题库是否已下载
        boolean isCached = ToolsUtil.startDownloadIfReady(activity, questionPlan.questionID);
        // The mode strings "remember" and "exam" add mode 1 and mode 2, the same numbers
        // onActivityResult reads back from "mode". "" and any other unlisted string open the paper
        // without a mode extra.
        switch (which) {
            case "answer":
                intent.setClass(activity, isCached ? OffAnswerPaperActivity.class : OnAnswerPaperActivity.class);
                startActivityForResult(intent, 34);
                break;

            // Opens the mode chooser with request 33. Its result codes 35 to 37 come back into
            // onActivityResult and open the paper in the chosen mode.
            case "unknow":
                intent.setClass(activity, ChooseModeActivity.class);
                startActivityForResult(intent, 33);
                break;

            case "remember":
                paperOpened = true;
                intent.setClass(activity, isCached ? OffLinePaperActivity.class : OnLinePaperActivity.class);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 34);
                break;

            case "exam":
                paperOpened = true;
                intent.setClass(activity, isCached ? OffLinePaperActivity.class : OnLinePaperActivity.class);
                intent.putExtra("mode", 2);
                startActivityForResult(intent, 34);
                break;

            default:
                paperOpened = true;
                intent.setClass(activity, isCached ? OffLinePaperActivity.class : OnLinePaperActivity.class);
                startActivityForResult(intent, 34);
                break;
        }
    }

    public static void runShowSyncMessage(PracticeFragment thiz, String text) {
        // Static form of showSyncMessage for the helper classes.
        thiz.activity.runOnUiThread(new ShowMessageTask(thiz, text));
    }

    // 从云端同步做题记录，起始时间往前推8小时
    public void syncLatestRecords(long lSyncTime) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // 28,800,000 ms is eight hours. For example, a stored time of 30,000,000 asks for
            // changes since 1,200,000. A time under eight hours, or a negative one left by an
            // interrupted parsePaperList, is raised to 0 instead.
            long syncTime = lSyncTime - 28800000L;
            String strTempTime = DisplayUtil.formatTime(syncTime < 0L ? 0L : syncTime);
            if (!TextUtils.isEmpty(strTempTime)) {
                map.put("startTime", strTempTime);
            }
            String strUserID = PrefsStore.getFriendId(activity);
            map.put("method", "GetLatestAll");
            map.put("userID", strUserID);
            map.put("questionPlanID", questionPlan.questionID);
            map.put("", "");
            // The token is the MD5 hex of "GetLatestAll_<userId>_<bankId>". ScheduleUploadListener
            // gets the user id, and failures go to UploadErrorListener.
            map.put("token", Md5Utils.md5Hex("GetLatestAll_" + strUserID + "_" + questionPlan.questionID + ""));
            FormStringRequest.logParams("", ApiConstants.tkLearnRecordUrl, map, "同步做题记录");
            SCApplication.requestQueue.add(new FormStringRequest(map, 1, ApiConstants.tkLearnRecordUrl,
                    new ScheduleUploadListener(this, strUserID), new UploadErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析云端返回的做题记录并保存到本地
    public void parsePaperList(String response, String strUserID) {
        try {
            String strQuestionPlanID = this.questionPlan.questionID;
            ArrayList<PaperRecord> records = new ArrayList<>();
            JSONObject jo = new JSONObject(response);
            if (jo.has("result")) {
                // A result other than "1" sends message 1 without saving a sync time. Empty data
                // or an empty paperList sets the sync time to now, then sends message 1.
                if (!"1".equals(jo.getString("result"))) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                if (jo.has("data")) {
                    String data = jo.getString("data");
                    if (TextUtils.isEmpty(data)) {
                        PrefsStore.saveSyncTime(activity, strUserID + "_" + strQuestionPlanID, System.currentTimeMillis());
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    JSONObject dataObj = new JSONObject(data);
                    if (dataObj.has("paperList")) {
                        if (TextUtils.isEmpty(dataObj.getString("paperList"))) {
                            PrefsStore.saveSyncTime(activity, strUserID + "_" + strQuestionPlanID, System.currentTimeMillis());
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        JSONArray papers = dataObj.getJSONArray("paperList");
                        for (int i = 0; i < papers.length(); i++) {
                            JSONObject paperObj = papers.getJSONObject(i);
                            PaperRecord record = new PaperRecord();
                            record.tikuId = strQuestionPlanID;
                            if (paperObj.has("")) {
                                record.recordVersion = paperObj.getString("");
                            }
                            String paperId;
                            if (paperObj.has("paperID")) {
                                paperId = paperObj.getString("paperID");
                                record.paperId = paperId;
                            } else {
                                paperId = "";
                            }
                            if (paperObj.has("PaperName")) {
                                record.paperName = paperObj.getString("PaperName");
                            }
                            String doTime;
                            if (paperObj.has("doQuestionTime")) {
                                // The server sends doQuestionTime and consumeTime in seconds, so
                                // both are multiplied by 1000. The formatted done time is also
                                // copied onto every question node of that paper.
                                doTime = DisplayUtil.formatTime(paperObj.getLong("doQuestionTime") * 1000L);
                                record.doTime = doTime;
                            } else {
                                doTime = "";
                            }
                            if (paperObj.has("consumeTime")) {
                                record.setUseTime(paperObj.getLong("consumeTime") * 1000L);
                            }
                            if (paperObj.has("latestQuestionID")) {
                                // Progress for the latest question is saved while the reply is
                                // still being parsed, before any record is written or paperOpened
                                // is checked.
                                saveChapterProgress(paperObj.getString("latestQuestionID"), paperId);
                            }
                            if (paperObj.has("questionList")) {
                                JSONArray questions = paperObj.getJSONArray("questionList");
                                List<PaperSection> sections = record.sections = new ArrayList<>();
                                PaperSection section = new PaperSection();
                                sections.add(section);
                                List<PaperNode> nodes = section.nodes = new ArrayList<>();
                                for (int j = 0; j < questions.length(); j++) {
                                    JSONObject questionObj = questions.getJSONObject(j);
                                    PaperNode node = new PaperNode();
                                    node.paperId = paperId;
                                    node.tikuId = strQuestionPlanID;
                                    if (questionObj.has("questionID")) {
                                        node.questionId = questionObj.getString("questionID");
                                    }
                                    String answer;
                                    if (questionObj.has("answer")) {
                                        answer = questionObj.getString("answer");
                                        node.userAnswer = answer;
                                    } else {
                                        answer = "";
                                    }
                                    if (questionObj.has("isRight")) {
                                        // isRight true gives result "1". A false value gives "-1"
                                        // when the answer is non-empty and not blank by
                                        // ExamHelper.isBlank, and "0" otherwise. Without an
                                        // isRight key, result stays unset.
                                        if (questionObj.getBoolean("isRight")) {
                                            node.result = "1";
                                        } else if (!TextUtils.isEmpty(answer) && !ExamHelper.isBlank(answer)) {
                                            node.result = "-1";
                                        } else {
                                            node.result = "0";
                                        }
                                    }
                                    if (questionObj.has("isMark")) {
                                        // The state is built from the mark flag and whether an
                                        // answer exists: "0" means unmarked with no answer, "1"
                                        // unmarked and answered, "2" marked with no answer, and
                                        // "3" marked and answered.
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
                                        node.score = questionObj.getString("score");
                                    }
                                    if (questionObj.has("paperNodeName")) {
                                        node.paperNodeName = questionObj.getString("paperNodeName");
                                    }
                                    if (!TextUtils.isEmpty(doTime)) {
                                        node.doTime = doTime;
                                    }
                                    nodes.add(node);
                                }
                            }
                            records.add(record);
                        }
                    }
                }
            }
            // PaperNameComparator decides the order, and that order decides which record counts as
            // last in the loop below.
            Collections.sort(records, new PaperNameComparator(this));
            int size = records.size();
            OfflineTikuDb db = OfflineTikuDb.createForUser(activity, strQuestionPlanID, strUserID);
            int next;
            for (int i = 0; i < size; i = next) {
                PaperRecord record = records.get(i);
                long time = DisplayUtil.parseTime(record.doTime, "yyyy/MM/dd HH:mm:ss");
                // 最后一条保存为正数，其余保存为负数
                if (i == size - 1) {
                    PrefsStore.saveSyncTime(activity, strUserID + "_" + strQuestionPlanID, time);
                } else {
                    PrefsStore.saveSyncTime(activity, strUserID + "_" + strQuestionPlanID, -time);
                }
                // 已进入做题页则停止同步
                if (paperOpened) {
                    activity.runOnUiThread(new HideLoadingTask(this));
                    db.close();
                    return;
                }
                next = i + 1;
                showSyncMessage("正在从云端获取做题记录(" + next + "/" + size + ")");
                if (record.sections == null || record.sections.isEmpty()) {
                    continue;
                }
                List<PaperNode> nodes = record.sections.get(0).nodes;
                String localVersion = db.getPaperColumn(strQuestionPlanID, record.paperId);
                // Versions are compared as strings with compareTo. isNewer is true only when the
                // server version is non-empty and sorts after the local one, and that flag is
                // passed to saveCardIfMissing for each node.
                boolean isNewer = !TextUtils.isEmpty(record.recordVersion) && localVersion.compareTo(record.recordVersion) < 0;
                for (int j = 0; j < nodes.size(); j++) {
                    db.saveCardIfMissing(nodes.get(j), isNewer);
                }
                // After the nodes, the record and the server's version are stored, and the count
                // of done answers is saved as the paper's user index. Records without sections are
                // skipped at the continue above, so none of this runs for them.
                db.savePaper(records.get(i));
                db.updatePaperField(strQuestionPlanID, record.paperId, record.recordVersion);
                int count = db.countDoneAnswers(strQuestionPlanID, record.paperId);
                PrefsStore.savePaperUserIndex(activity, strQuestionPlanID, record.paperId, count, "");
            }
            handler.sendEmptyMessage(1);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 同步试题收藏
    public static void runSyncCollects(PracticeFragment thiz, long lSyncTime) {
        String strQuestionID = thiz.questionPlan.questionID;
        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike syncLatestRecords, the stored time is formatted as it is, with no eight-hour
        // shift and no raise to zero. The token is the MD5 hex of
        // "GetAllbyQuePlanId_<userId>_<bankId>".
        String tempTime = DisplayUtil.formatTime(lSyncTime);
        if (!TextUtils.isEmpty(tempTime)) {
            map.put("startTime", tempTime);
        }
        map.put("method", "GetAllbyQuePlanId");
        String strUserID = PrefsStore.getFriendId(thiz.activity);
        map.put("userID", strUserID);
        map.put("questionPlanID", strQuestionID);
        map.put("token", Md5Utils.md5Hex("GetAllbyQuePlanId_" + strUserID + "_" + strQuestionID + ""));
        FormStringRequest.logParams("", ApiConstants.tkFavouritesUrl, map, "同步试题收藏");
        SCApplication.requestQueue.add(new FormStringRequest(map, 1, ApiConstants.tkFavouritesUrl,
                new CollectLoadListener(thiz, strUserID), new UploadErrorHandler(thiz)));
    }

    public final void loadLocalIdsAsync(String strUserID, ArrayList<String> nodes, int type) {
        // Hands the type, the node ids and the user id to CollectUploadTask on the executor.
        DisplayUtil.getExecutor().execute(new CollectUploadTask(this, type, nodes, strUserID));
    }

    /**
     * 内容观察者
     */
    class DownloadObserver extends ContentObserver {
        /**
         * Reference to the enclosing fragment, so DownloadChangedTask, which gets the observer,
         * can reach the fragment through it.
         */
        public final PracticeFragment fragment = PracticeFragment.this;

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        //当所监听的Uri发生改变时，就会回调此方法
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // 有题库时才处理
                if (null != appCourse && !TextUtils.isEmpty(appCourse.courseImage)) {
                    DisplayUtil.getExecutor().execute(new DownloadChangedTask(this));
                }
            } catch (Exception e) {
            }
        }
    }
}
