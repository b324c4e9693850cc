package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.paper.PaperJsInterface;
import app.exam.sync.PracticeFragment;
import com.tools.donwload.DownLoadService;
import app.reader.ui.PrefsStore;

import com.shengcai.kqyx.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs Q5-Q16 and Q3's upload: papers and the question-bank tools, on bank 9001 of the stub server
 * (bank.json, paper.json), started from the bank home as BankJobsTest opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // The process-wide cache of opened banks would keep an earlier test's download open.
        app.download.ExamDatabase.databaseCache.clear();
    }

    /** What the login listener stores for user 5001, who has bought bank 9001. */
    private static void logInBuyer() throws Exception {
        PrefsStore.saveFriendId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveTkUserId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveUserName(RuntimeEnvironment.getApplication(), "13800000001");
        server.BankApi.markBought("5001", "9001");
    }

    private static Activity next(Class<?> type) throws Exception {
        for (Activity a = AppHost.next(5000); a != null; a = AppHost.next(3000)) {
            if (type.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    /** The bank home (product page, "read"), with its catalog loaded. */
    private static PracticeFragment bankHome() throws Exception {
        app.common.DisplayUtil.openQuestionBank(RuntimeEnvironment.getApplication(), "9001");
        Activity page = AppHost.next(3000);
        AppHost.settle(3000);
        page.findViewById(R.id.bookinfo_read).performClick();
        DoTiKuActivity home = (DoTiKuActivity) next(DoTiKuActivity.class);
        AppHost.settle(3000);
        return (PracticeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** From the bank home: chapter 1's paper, in the mode picked on ChooseModeActivity. */
    private static PaperActivity openPaper(PracticeFragment home, int modeButton) throws Exception {
        home.childClickListener.onChildClick(home.expandList, null, 0, 0, 0);
        ChooseModeActivity choose = (ChooseModeActivity) next(ChooseModeActivity.class);
        AppHost.settle(2000);
        choose.findViewById(modeButton).performClick();
        home.onActivityResult(33, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        PaperActivity paper = (PaperActivity) AppHost.next(3000);
        AppHost.settle(3000);
        return paper;
    }

    /** The bridge of the card showing question index, which its page calls as do_question. */
    private static PaperJsInterface page(PaperActivity paper, int index) {
        WebView web = paper.paperView.cardViews.get(index).findViewById(R.id.wv_question);
        return (PaperJsInterface) shadowOf(web).getJavascriptInterface("do_question");
    }

    @Test
    public void q5_onlinePracticeJudgesAnswers() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        assertTrue(paper instanceof OnLinePaperActivity);
        assertEquals("第一章 练习", paper.topTitle.getText().toString());
        assertEquals(3, paper.paperView.questions.size());
        assertEquals("牙齿最坚硬的组织是？", paper.paperView.questions.get(0).content);
        assertEquals("一、单选题（每题1分）", paper.paperView.typeTextView.getText().toString());
        page(paper, 0).myAnswer("A");
        paper.findViewById(R.id.do_next_tv).performClick();
        AppHost.settle(1000);
        page(paper, 1).myAnswer("B");
        PaperNode q1 = paper.paperView.questions.get(0), q2 = paper.paperView.questions.get(1);
        assertEquals("1", q1.result);
        assertEquals("-1", q2.result);
        assertEquals(1, paper.paperView.currentIndex);
        // The third question opens the paper's second section, under that section's ordinal.
        paper.findViewById(R.id.do_next_tv).performClick();
        AppHost.settle(1000);
        assertEquals("二、简答题（每题5分）", paper.paperView.typeTextView.getText().toString());
    }

    /** A started activity's intent handed to the activity that started it, as its result. */
    private static void deliver(Activity from, Activity to, int requestCode) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Leaves the paper through its confirm dialog and hands its result back to the list that opened it. */
    private static void leaveTo(PaperActivity paper, Activity list) throws Exception {
        paper.leftView.performClick();
        paper.currentDialog.findViewById(R.id.alert_yes).performClick();
        deliver(paper, list, 51);
        AppHost.settle(500);
    }

    private static Activity create(Activity starter) {
        Intent intent = shadowOf(starter).peekNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return focused(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The window gains focus, as the window manager tells a shown activity. */
    private static Activity focused(Activity activity) {
        activity.onWindowFocusChanged(true);
        return activity;
    }

    @Test
    public void q7_answerCardOpensTheTappedQuestion() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        page(paper, 0).myAnswer("B");
        paper.findViewById(R.id.go_cards).performClick();
        PaperAnswerCardActivity card = (PaperAnswerCardActivity) create(paper);
        AppHost.settle(500);
        assertEquals(3, card.questionList.size());
        assertEquals("1", card.questionList.get(0).state);
        // Cells numbered from 1 under their sections; in practice mode the wrong answer is red.
        assertEquals("一、单选题", ((TextView) card.cardContainer.getChildAt(0)).getText().toString());
        TextView first = gridCell(card, 0).findViewById(R.id.unit);
        assertEquals("1", first.getText().toString());
        assertEquals(0xffff3e3e, first.getCurrentTextColor());
        assertEquals("3", ((TextView) gridCell(card, 2).findViewById(R.id.unit)).getText().toString());
        card.onItemClick(null, gridCell(card, 2), 2, 2);
        deliver(card, paper, 38);
        AppHost.settle(1500);
        assertEquals(2, paper.paperView.currentIndex);
    }

    /** The answer card's cell of question index (its grids hold the cells in question order). */
    private static android.view.View gridCell(PaperAnswerCardActivity card, int index) {
        java.util.List<android.view.View> cells = new java.util.ArrayList<>();
        collectCells(card.cardContainer, cells);
        return cells.get(index);
    }

    private static void collectCells(android.view.View view, java.util.List<android.view.View> cells) {
        if (view instanceof android.widget.GridView) {
            android.widget.GridView grid = (android.widget.GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                cells.add(grid.getAdapter().getView(i, null, grid));
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectCells(((android.view.ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    @Test
    public void q6_examHandedInFromTheCardShowsItsReport() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exam);
        assertEquals(2, paper.mode);
        page(paper, 0).myAnswer("A");
        paper.paperView.selectPage(1, true);
        AppHost.settle(1000);
        page(paper, 1).myAnswer("B");
        paper.findViewById(R.id.go_cards).performClick();
        PaperAnswerCardActivity card = (PaperAnswerCardActivity) create(paper);
        card.findViewById(R.id.tv_submit).performClick();
        card.submitDialog.findViewById(R.id.alert_yes).performClick();
        deliver(card, paper, 38);
        ExamReportActivity report = (ExamReportActivity) focused(AppHost.next(3000));
        AppHost.settle(3000);
        assertEquals("一、单选题(每题1分)", ((TextView) report.cardHolder.getChildAt(0)).getText().toString());
        JSONObject sheet = server.PaperApi.exams().getJSONObject(server.PaperApi.exams().length() - 1);
        assertEquals("5001", sheet.getString("userId"));
        assertEquals("p1", sheet.getString("PaperID"));
        assertEquals("1", sheet.getString("rightCount"));
        assertTrue(paper.isFinishing());
    }

    @Test
    public void q6_unboughtUserCannotHandIn() throws Exception {
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exam);
        paper.findViewById(R.id.go_cards).performClick();
        PaperAnswerCardActivity card = (PaperAnswerCardActivity) create(paper);
        card.findViewById(R.id.tv_submit).performClick();
        assertEquals(null, card.submitDialog);
        assertEquals("交卷功能需购买才能使用，请先购买！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void q15_reportAnErrorInTheQuestion() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        paper.findViewById(R.id.iv_top_right).performClick();
        paper.moreMenuView.findViewById(R.id.rl_textView_FeedBack).performClick();
        PaperFeedbackActivity feedback = (PaperFeedbackActivity) create(paper);
        feedback.contentInput.setText("选项B的文字有错别字");
        feedback.findViewById(R.id.tiku_feed_back_submit).performClick();
        AppHost.settle(2000);
        JSONObject sent = server.PaperApi.feedbacks().getJSONObject(server.PaperApi.feedbacks().length() - 1);
        assertEquals("q1", sent.getString("questionID"));
        assertEquals("p1", sent.getString("PaperID"));
        assertEquals("选项B的文字有错别字", sent.getString("feedContent"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void q16_editTheAnswerOfAShortAnswerQuestion() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        paper.paperView.selectPage(2, true);
        AppHost.settle(1500);
        page(paper, 2).answerClick("useranswer", page(paper, 2).getUserAnswer(2), "2");
        UpdateAnswerActivity edit = (UpdateAnswerActivity) create(paper);
        edit.contentEditText.setText("细菌、食物、宿主和时间");
        edit.findViewById(R.id.tv_sure).performClick();
        deliver(edit, paper, 41);
        AppHost.settle(500);
        WebView web = paper.paperView.cardViews.get(2).findViewById(R.id.wv_question);
        assertEquals("showAnswer('useranswer','细菌、食物、宿主和时间')", shadowOf(web).getLastEvaluatedJavascript());
        // The page puts the answer back into its box and saves it (showAnswer in tk.js).
        page(paper, 2).saveAnswer("细菌、食物、宿主和时间", "2");
        assertEquals("细菌、食物、宿主和时间", paper.paperView.questions.get(2).userAnswer);
        assertEquals("1", paper.paperView.questions.get(2).state);
    }

    @Test
    public void q5_unboughtPaperStopsAtTheFreeQuestions() throws Exception {
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        // A paper of five questions or fewer lets an unbought user see only the first.
        paper.findViewById(R.id.do_next_tv).performClick();
        AppHost.settle(500);
        assertEquals(0, paper.paperView.currentIndex);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void q5_rememberModeShowsTheAnswerAtOnce() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_remember);
        assertEquals(1, paper.mode);
        PaperJsInterface page = page(paper, 0);
        assertEquals("remember", page.getPaperMode());
        // The page asks for its answer as soon as it loads in remember mode (tk.js).
        page.showPayDialog("0");
        AppHost.settle(200);
        WebView web = paper.paperView.cardViews.get(0).findViewById(R.id.wv_question);
        assertEquals("javascript:showDA()", shadowOf(web).getLastLoadedUrl());
        assertEquals("A", page.getAnswer(0));
    }

    @Test
    public void q8_favouriteIsListedAndOpensAsAPaper() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exercise);
        paper.findViewById(R.id.do_collect_cb).performClick();
        AppHost.settle(1500);
        assertEquals("1", paper.paperView.questions.get(0).collectFlag);
        boolean onServer = false;
        org.json.JSONArray favourites = server.StubServer.start().store.data("bank").getJSONArray("favourites");
        for (int i = 0; i < favourites.length(); i++) {
            onServer |= favourites.getJSONObject(i).getString("questionID").equals("q1")
                    && favourites.getJSONObject(i).getInt("userID") == 5001;
        }
        assertTrue(onServer);

        home.openCollect();
        CollectNewActivity collect = (CollectNewActivity) next(CollectNewActivity.class);
        // By paper: the chapter's row of paper p1 counts its favourite and opens it.
        android.view.View byPaper = collect.exListView.getExpandableListAdapter().getChildView(0, 0, false, null, collect.exListView);
        assertEquals("收藏1题", text(byPaper, R.id.tv_error_count));
        byPaper.performClick();
        assertEquals("p1", shadowOf(collect).getNextStartedActivity().getBundleExtra("bundle").getString("paperID"));
        // By time: the row shows the paper and its count; a tap opens its questions.
        android.view.View row = firstRow(collect.recyclerView);
        assertTrue(text(row, R.id.tv_middle).endsWith("第一章 练习"));
        assertEquals("1", text(row, R.id.tv_bottom_right));
        row.performClick();
        OnCollectionsPaperActivity collected = (OnCollectionsPaperActivity) create(collect);
        AppHost.settle(3000);
        assertEquals("q1", collected.paperView.questions.get(0).questionId);
        // The favourite cancelled there leaves the list empty on return.
        collected.findViewById(R.id.do_collect_cb).performClick();
        AppHost.settle(1500);
        leaveTo(collected, collect);
        assertEquals(0, collect.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void q3_storedPaperListsMatchWholeIds() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsStore.saveSubmitPaper(app, "5001", "9001", "p12", "", 0L, 0L);
        PrefsStore.saveSubmitPaper(app, "5001", "9001", "p1", "", 0L, 0L);
        PrefsStore.removeSubmitPaper(app, "5001", "9001", "p1");
        assertEquals(java.util.Arrays.asList("p12"), PrefsStore.getSubmitPapers(app, "5001", "9001"));
        PrefsStore.saveCollectionPaper(app, "5001", "9001", "p12");
        PrefsStore.saveCollectionPaper(app, "5001", "9001", "p1");
        PrefsStore.removeCollectionPaper(app, "5001", "9001", "p1");
        assertEquals(java.util.Arrays.asList("p12"), PrefsStore.getCollectionPapers(app, "5001", "9001"));
    }

    @Test
    public void q9_wrongQuestionIsRedoneFromTheWrongList() throws Exception {
        ErrorRedoNewActivity wrong = wrongListAfterAWrongAnswer();
        android.view.View byPaper = wrong.expandableListView.getExpandableListAdapter().getChildView(0, 0, false, null, wrong.expandableListView);
        assertEquals("错1题", text(byPaper, R.id.tv_error_count));
        byPaper.performClick();
        assertEquals("p1", shadowOf(wrong).getNextStartedActivity().getBundleExtra("bundle").getString("paperID"));
        android.view.View row = firstRow(wrong.recyclerView);
        assertTrue(text(row, R.id.tv_middle).endsWith("第一章 练习"));
        assertEquals("1", text(row, R.id.tv_bottom_right));
        row.performClick();
        OnErrorsPaperActivity redo = (OnErrorsPaperActivity) create(wrong);
        AppHost.settle(3000);
        assertEquals("q1", redo.paperView.questions.get(0).questionId);
    }

    @Test
    public void q9b_questionRedoneRightLeavesTheWrongList() throws Exception {
        ErrorRedoNewActivity wrong = wrongListAfterAWrongAnswer();
        firstRow(wrong.recyclerView).performClick();
        OnErrorsPaperActivity redo = (OnErrorsPaperActivity) create(wrong);
        AppHost.settle(3000);
        page(redo, 0).myAnswer("A");
        AppHost.settle(1500);
        leaveTo(redo, wrong);
        assertEquals(0, wrong.recyclerView.getAdapter().getItemCount());
        android.view.View byPaper = wrong.expandableListView.getExpandableListAdapter().getChildView(0, 0, false, null, wrong.expandableListView);
        assertEquals(android.view.View.GONE, byPaper.findViewById(R.id.tv_error_count).getVisibility());
    }

    /** The wrong list, opened from the bank's home after question 1 of chapter 1's paper was answered wrong. */
    private static ErrorRedoNewActivity wrongListAfterAWrongAnswer() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        page(openPaper(home, R.id.btn_exercise), 0).myAnswer("B");
        AppHost.settle(1500);
        home.openErrorRedo();
        return (ErrorRedoNewActivity) next(ErrorRedoNewActivity.class);
    }

    /** Row 0 of a list as the list draws it. */
    private static android.view.View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void q3_leavingAPaperUploadsItsPracticeRecord() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(bankHome(), R.id.btn_exercise);
        page(paper, 0).myAnswer("A");
        String since = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
        paper.leftView.performClick();
        paper.currentDialog.findViewById(R.id.alert_yes).performClick();
        AppHost.settle(2000);
        // The record sent on leaving (the one of the paper that the server added or replaced since).
        org.json.JSONArray records = server.StubServer.start().store.data("bank").getJSONArray("records");
        JSONObject sent = null;
        for (int i = 0; i < records.length(); i++) {
            sent = records.getJSONObject(i).getString("addDate").compareTo(since) >= 0 ? records.getJSONObject(i) : sent;
        }
        assertEquals("p1", sent.getString("paperID"));
        assertEquals("q1", sent.getString("latestQuestionID"));
        assertEquals("A", sent.getJSONArray("answers").getJSONObject(0).getString("answer"));
    }

    @Test
    public void q12_searchFindsTheQuestionsHoldingAKeyword() throws Exception {
        bankHome().openSearch();
        QuestionSearchActivity search = (QuestionSearchActivity) next(QuestionSearchActivity.class);
        search.searchText.setText("乳牙");
        search.findViewById(R.id.search).performClick();
        AppHost.settle(2000);
        java.util.List<PaperNode> found = ((QuestionSearchActivity.QuestionAdapter) search.pager.wrappedAdapter).questions;
        assertEquals(1, found.size());
        assertEquals("q2", found.get(0).questionId);
    }

    @Test
    public void q11_intensiveTrainingDrawsFromTheWrongQuestions() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exercise);
        page(paper, 0).myAnswer("C");
        AppHost.settle(1500);

        home.openIntensive();
        IntensiveActivity intensive = (IntensiveActivity) next(IntensiveActivity.class);
        AppHost.settle(500);
        assertEquals("q1", intensive.wrongQuestions.get(0).questionId);
        intensive.wiperSwitch1.setState(true);
        intensive.sbQuestionCount.setProgress(1);
        intensive.findViewById(R.id.btn_intensive).performClick();
        OnIntensivePaperActivity drill = (OnIntensivePaperActivity) next(OnIntensivePaperActivity.class);
        AppHost.settle(3000);
        // One question drawn at random from the user's wrong ones (q1 here, q2 from the cloud).
        assertEquals(1, drill.paperView.questions.size());
        String drawn = drill.paperView.questions.get(0).questionId;
        assertTrue(drawn.equals("q1") || drawn.equals("q2"));
        assertTrue(drill.paperView.questions.get(0).content != null);
    }

    /** Bank 9001 downloaded on Wi-Fi from its product page, as BankJobsTest.q17 runs it; then its home. */
    private static PracticeFragment downloadedBankHome() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((android.net.ConnectivityManager) ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        app.common.DisplayUtil.openQuestionBank(ctx, "9001");
        Activity page = AppHost.next(3000);
        AppHost.settle(3000);
        page.findViewById(R.id.bookinfo_read).performClick();
        AppHost.settle(500);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        DownLoadService.downloadThreads.get("9001").join(20000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.bookinfo_read).performClick();
        DoTiKuActivity home = (DoTiKuActivity) next(DoTiKuActivity.class);
        AppHost.settle(3000);
        return (PracticeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void q5_downloadedBankPaperOpensOffline() throws Exception {
        logInBuyer();
        PaperActivity paper = openPaper(downloadedBankHome(), R.id.btn_exercise);
        assertTrue(paper instanceof OffLinePaperActivity);
        assertTrue(paper.paperView.questions.size() > 0);
        page(paper, 0).myAnswer("A");
        assertEquals("1", paper.paperView.questions.get(0).state);
    }

    @Test
    public void q10_randomPracticeDrawsFromTheDownloadedBank() throws Exception {
        logInBuyer();
        downloadedBankHome().openRandomPractice();
        RandomTKActivity random = (RandomTKActivity) next(RandomTKActivity.class);
        AppHost.settle(500);
        random.countSeekBar.setProgress(2);
        random.findViewById(R.id.btn_random).performClick();
        OffRandomPaperActivity drill = (OffRandomPaperActivity) next(OffRandomPaperActivity.class);
        AppHost.settle(3000);
        assertEquals(2, drill.paperView.questions.size());
        assertTrue(drill.paperView.questions.get(0).content != null);
    }

    @Test
    public void q13_historyListsThePaperDoneAndContinuesIt() throws Exception {
        logInBuyer();
        PracticeFragment home = downloadedBankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exercise);
        page(paper, 0).myAnswer("A");
        paper.leftView.performClick();
        paper.currentDialog.findViewById(R.id.alert_yes).performClick();
        AppHost.settle(1500);
        home.openHistory();
        NewHistoryActivity history = (NewHistoryActivity) next(NewHistoryActivity.class);
        AppHost.settle(2000);
        history.exercise_tab.performClick();
        NewHistoryActivity.PaperListAdapter list = NewHistoryActivity.getExerciseAdapter(history);
        assertEquals(1, list.papers.size());
        assertEquals("p1", list.papers.get(0).paperId);
        NewHistoryActivity.PaperListAdapter.PaperViewHolder row =
                (NewHistoryActivity.PaperListAdapter.PaperViewHolder) list.createViewHolder(history.exerciseList, 1);
        list.bindViewHolder(row, 0);
        row.actionText.performClick();
        OffLinePaperActivity again = (OffLinePaperActivity) create(history);
        AppHost.settle(3000);
        assertEquals("A", again.paperView.questions.get(0).userAnswer);
    }

    @Test
    public void q13_examHandedInIsListedFromTheServer() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exam);
        page(paper, 0).myAnswer("A");
        paper.findViewById(R.id.go_cards).performClick();
        PaperAnswerCardActivity card = (PaperAnswerCardActivity) create(paper);
        card.findViewById(R.id.tv_submit).performClick();
        card.submitDialog.findViewById(R.id.alert_yes).performClick();
        deliver(card, paper, 38);
        focused(AppHost.next(3000));
        AppHost.settle(3000);

        home.openHistory();
        NewHistoryActivity history = (NewHistoryActivity) next(NewHistoryActivity.class);
        AppHost.settle(2000);
        java.util.List<app.exam.model.PaperRecord> exams =
                ((NewHistoryActivity.PaperListAdapter) NewHistoryActivity.getPager(history).wrappedAdapter).papers;
        assertEquals("p1", exams.get(0).paperId);
        assertEquals(String.valueOf(server.PaperApi.exams().length()), exams.get(0).recordID);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void q14_paperStatisticsShowCountsAndTime() throws Exception {
        logInBuyer();
        PracticeFragment home = bankHome();
        PaperActivity paper = openPaper(home, R.id.btn_exercise);
        page(paper, 0).myAnswer("A");
        AppHost.settle(3000);
        paper.leftView.performClick();
        paper.currentDialog.findViewById(R.id.alert_yes).performClick();
        AppHost.settle(1500);

        app.exam.paper.OfflineTikuDb db = app.exam.paper.OfflineTikuDb.createForUser(RuntimeEnvironment.getApplication(), "9001", "5001");
        String kept = db.getPaper("9001", paper.paperId).usedTime;
        String started = db.getPaper("9001", paper.paperId).startTime;
        db.close();
        home.openHistory();
        NewHistoryActivity history = (NewHistoryActivity) next(NewHistoryActivity.class);
        AppHost.settle(2000);
        history.exercise_tab.performClick();
        AppHost.settle(2000);
        RecyclerView list = history.exerciseList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_score).getWidth() > 0);
        list.getChildAt(0).findViewById(R.id.tv_score).performClick();
        PaperAnalysisActivity stats = (PaperAnalysisActivity) next(PaperAnalysisActivity.class);
        AppHost.settle(3000);
        String used = ((TextView) stats.findViewById(R.id.sta_usetime)).getText().toString();
        assertEquals("答题用时\u2003" + DisplayUtil.formatDuration(Long.parseLong(kept)), used);
        assertTrue(Long.parseLong(kept) >= 1000);
        assertEquals("答题时间\u2003" + started, ((TextView) stats.findViewById(R.id.sta_time)).getText().toString());
        String row = "";
        for (int i = 0; i < stats.report_table.getChildCount(); i++) {
            android.view.View r = stats.report_table.getChildAt(i);
            if ("单选题".equals(((TextView) r.findViewById(R.id.report_one)).getText().toString())) {
                row = text(r, R.id.report_two) + "/" + text(r, R.id.report_three) + "/" + text(r, R.id.report_four);
            }
        }
        assertEquals("2/0/1", row);
        // One right answer, of one point.
        assertTrue(((TextView) stats.findViewById(R.id.sta_score)).getText().toString().contains("1.0"));
    }
}
