package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.download.ExamDatabase;
import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;
import app.exam.paper.OfflineTikuDb;
import app.exam.sync.PracticeFragment;
import app.reader.ui.PrefsStore;
import app.store.DownloadDbHelper;

import com.shengcai.kqyx.R;
import com.tools.donwload.DownLoadService;
import com.tools.util.ToolsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Jobs Q1-Q4, Q17, Q18 (question bank): bank 9001 of the stub server (bank.json, paper.json). */
@RunWith(RobolectricTestRunner.class)
public class BankJobsTest {

    @Before
    public void server() throws Exception {
        AppHost.startServer();
    }

    /** What the login listener stores for user 5001. */
    private static void logIn() {
        PrefsStore.saveFriendId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveTkUserId(RuntimeEnvironment.getApplication(), "5001");
    }

    /** The product page as DisplayUtil.openQuestionBank opens it, loaded. */
    private static TKDetailActivity productPage() throws Exception {
        DisplayUtil.openQuestionBank(RuntimeEnvironment.getApplication(), "9001");
        TKDetailActivity page = (TKDetailActivity) AppHost.next(3000);
        AppHost.settle(3000);
        return page;
    }

    /** The bank home the product page's read button opens, with its catalog loaded. */
    private static PracticeFragment bankHome() throws Exception {
        productPage().findViewById(R.id.bookinfo_read).performClick();
        Activity home = next(DoTiKuActivity.class);
        AppHost.settle(3000);
        return (PracticeFragment) ((DoTiKuActivity) home).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static Activity next(Class<?> type) throws Exception {
        for (Activity a = AppHost.next(5000); a != null; a = AppHost.next(3000)) {
            if (type.isInstance(a)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void q1_productPageShowsBankAndOpensItsHome() throws Exception {
        TKDetailActivity page = productPage();
        assertEquals("口腔医学题库", page.questionName);
        assertEquals("5", page.questionCount);
        assertEquals("30.00", page.ebookPrice.getText().toString());
        assertEquals("0", page.buyFlag);

        page.findViewById(R.id.bookinfo_read).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(DoTiKuActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("9001", home.getBundleExtra("bundle").getString("questionID"));
        assertEquals("口腔医学题库", home.getBundleExtra("bundle").getString("questionName"));
    }

    @Test
    public void q2_bankHomeShowsChaptersAndBuyBarWhenUnbought() throws Exception {
        PracticeFragment home = bankHome();
        ExpandableListAdapter catalog = home.expandList.getExpandableListAdapter();
        assertEquals(2, catalog.getGroupCount());
        assertEquals("第一章 牙体解剖", ((CategoryBean) catalog.getGroup(0)).name);
        assertEquals("第二章 练习", ((CategoryBean) catalog.getChild(1, 0)).paperName);
        assertEquals(View.VISIBLE, home.buyView.getVisibility());
    }

    @Test
    public void q2_startShowsTheChosenCoursesBank() throws Exception {
        AppHost.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.alert_yes).performClick();
        }
        MainActivity main = (MainActivity) next(MainActivity.class);
        AppHost.settle(3000);
        PracticeFragment practice = (PracticeFragment) main.pagerAdapter.getItem(0);
        assertEquals("9001", practice.questionPlan.questionID);
        assertEquals(2, practice.expandList.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void q2_boughtBankHidesBuyBar() throws Exception {
        logIn();
        server.BankApi.markBought("5001", "9001");
        PracticeFragment home = bankHome();
        assertEquals(View.GONE, home.buyView.getVisibility());
    }

    @Test
    public void q4_choosePaperModeThenPractice() throws Exception {
        PracticeFragment home = bankHome();
        home.childClickListener.onChildClick(home.expandList, null, 0, 0, 0);
        ChooseModeActivity choose = (ChooseModeActivity) next(ChooseModeActivity.class);
        AppHost.settle(2000);
        assertEquals("第一章 练习", choose.titleNameView.getText().toString());
        assertEquals("本试卷总共3题，总分7分", choose.chapterTimeView.getText().toString());

        choose.examButton.performClick();
        assertEquals(37, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("p1", result.getBundleExtra("bundle").getString("paperID"));
        home.onActivityResult(33, 37, result);
        Intent paper = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(OnLinePaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(2, paper.getIntExtra("mode", 0));
    }

    @Test
    public void q3_recordsFromAnotherDeviceAreSynced() throws Exception {
        logIn();
        server.BankApi.markBought("5001", "9001");
        // A paper done earlier on this device, merged from the cloud record 40.
        OfflineTikuDb db = OfflineTikuDb.createForUser(RuntimeEnvironment.getApplication(), "9001", "5001");
        PaperRecord done = new PaperRecord();
        done.paperId = "p2";
        done.paperName = "第二章 练习";
        done.tikuId = "9001";
        db.insertPaper(done);
        db.updatePaperField("9001", "p2", "40");
        db.close();

        PracticeFragment home = bankHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.alert_content)).getText().toString().contains("在其他设备上的做题记录"));
        prompt.findViewById(R.id.alert_yes).performClick();
        AppHost.settle(6000);

        db = OfflineTikuDb.createForUser(home.activity, "9001", "5001");
        assertEquals("41", db.getPaperColumn("9001", "p1"));
        assertEquals("1", db.findCollectRecord("5001", "9001", "p1", "q3").collectFlag);
        assertEquals("61", db.findErrorRecord("5001", "9001", "p1", "q2").ugId);
        db.close();
    }

    @Test
    public void q3_recordsStayInTheirBanksDatabaseWhileAnotherBankIsOpened() {
        Context app = RuntimeEnvironment.getApplication();
        OfflineTikuDb bank = OfflineTikuDb.createForUser(app, "9001", "5001");
        // A sync opens another bank's records meanwhile.
        OfflineTikuDb.createForUser(app, "9002", "5001").close();
        PaperRecord done = new PaperRecord();
        done.paperId = "p2";
        done.tikuId = "9001";
        bank.insertPaper(done);
        bank.updatePaperField("9001", "p2", "40");
        assertEquals("40", OfflineTikuDb.createForUser(app, "9001", "5001").getPaperColumn("9001", "p2"));
    }

    @Test
    public void q3_cardsKeepTheirStateThroughTheBankDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        // A bank database left by version 4, with one card that has sub-questions.
        OfflineTikuDb bank = OfflineTikuDb.createForUser(app, "9004", "5001");
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(bank.getDatabaseName(), null);
        old.execSQL("create table offLine_card(_id integer primary key autoincrement,qID TEXT,typeName TEXT,typeNameSon TEXT,"
                + "paperID TEXT,paperName TEXT,chapterName TEXT,questionID TEXT,state TEXT,mAnswer TEXT,answer TEXT,isCollect TEXT,"
                + "isRight TEXT,hasParent TEXT,startTime TEXT,endTime TEXT,qNO TEXT,typeNameTow TEXT,selectAnswer TEXT,eachOptionScore TEXT,"
                + "questionContent TEXT,questionAnalysis TEXT,point TEXT,typeNum TEXT,questionNum TEXT,videoUrl TEXT,isSubmitRec TEXT,imgUrl TEXT)");
        old.execSQL("create table offLine_paper(_id integer primary key autoincrement,paperName TEXT,paperID TEXT,paperType TEXT,"
                + "chapterName TEXT,questionID TEXT,startTime TEXT,doTime TEXT,totalPoint TEXT,collectNum TEXT,errorNum TEXT)");
        old.execSQL("insert into offLine_card(qID,paperID,questionID,isRight,hasParent) values (?,?,?,?,?)", new Object[]{"q1", "p1", "9004", "0", "1"});
        old.setVersion(4);
        old.close();
        android.database.Cursor card = bank.getWritableDatabase().rawQuery("select isRight,hasParent from offLine_card where qID=?", new String[]{"q1"});
        assertTrue(card.moveToNext());
        assertEquals("0", card.getString(0));
        assertEquals("1", card.getString(1));
        card.close();
        // A question left unanswered carries the placeholder answer, and is saved as unanswered.
        app.exam.model.PaperNode open = new app.exam.model.PaperNode();
        open.questionId = "q2";
        open.paperId = "p1";
        open.tikuId = "9004";
        open.userAnswer = "answerActivity";
        bank.saveCardState(open);
        assertFalse(bank.hasMeaningfulAnswer("9004", "p1", "q2"));
    }

    @Test
    public void q17_updatePackageUnpacksPastItsFolderEntry() throws Exception {
        java.io.File zip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "update.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry("update/"));
            out.closeEntry();
            out.putNextEntry(new java.util.zip.ZipEntry("update/update.xml"));
            out.write("<update/>".getBytes("UTF-8"));
            out.closeEntry();
        }
        java.io.File folder = new java.io.File(zip.getParentFile(), "9001");
        assertTrue(new app.download.FileExtractor().extractZip(zip.getPath(), folder.getPath(), "update.xml"));
        assertEquals("<update/>", new String(java.nio.file.Files.readAllBytes(new java.io.File(folder, "update.xml").toPath()), "UTF-8"));
    }

    /** The product page of bank 9001 after its read button, on Wi-Fi, downloaded the bank. */
    private static TKDetailActivity downloadedOnWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        logIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // On Wi-Fi (a network info with its type name, as the device reports it).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        TKDetailActivity page = productPage();
        page.findViewById(R.id.bookinfo_read).performClick();
        AppHost.settle(500);
        // The receiver asked for the download service: run it as Android would.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        DownLoadService.downloadThreads.get("9001").join(20000);
        return page;
    }

    @Test
    public void q17_readOnWifiDownloadsBankThenCatalogIsOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TKDetailActivity page = downloadedOnWifi();

        assertTrue(ToolsUtil.startDownloadIfReady(app, "9001"));
        assertEquals("3", DownloadDbHelper.getInstance(app).queryQuestion("9001", "5001").downloadState);
        assertEquals(2, new ExamDatabase(app, "9001").loadMenuList().size());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.bookinfo_read).performClick();
        DoTiKuActivity home = (DoTiKuActivity) next(DoTiKuActivity.class);
        AppHost.settle(3000);
        PracticeFragment fragment = (PracticeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        ExpandableListAdapter catalog = fragment.expandList.getExpandableListAdapter();
        assertEquals(2, catalog.getGroupCount());
        CategoryBean paper = (CategoryBean) catalog.getChild(1, 0);
        assertEquals("第二章 练习", paper.paperName);
        assertEquals("2", paper.questionCount);
    }

    @Test
    public void q17_newerVersionOnServerUpdatesTheBankWhenLeavingItsHome() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        TKDetailActivity page = downloadedOnWifi();
        AppHost.settle(1000);
        // Later, the publisher puts out version 4 of the bank.
        server.BankApi.publishVersion("9001");

        shadowOf(application).clearNextStartedActivities();
        page.findViewById(R.id.bookinfo_read).performClick();
        org.robolectric.android.controller.ActivityController<DoTiKuActivity> home =
                Robolectric.buildActivity(DoTiKuActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        AppHost.settle(3000);
        home.get().findViewById(R.id.iv_top_left).performClick();
        assertTrue(home.get().isFinishing());
        home.pause().stop().destroy();
        AppHost.settle(2000);

        Intent update = shadowOf(application).getNextStartedService();
        assertNotNull("no update started", update);
        assertEquals(app.download.DownloadActions.actionUpdateBegin, update.getAction());
        Robolectric.buildService(DownLoadService.class, update).create().startCommand(0, 2);
        DownLoadService.downloadThreads.get("9001").join(20000);
        assertEquals("3", PrefsStore.getTikuState(application, "9001"));
        String manifest = new String(java.nio.file.Files.readAllBytes(
                new java.io.File(DisplayUtil.getQuestionDir(application, "9001"), "updateold.xml").toPath()), "UTF-8");
        assertTrue(manifest, manifest.contains("ver=\"4\""));
        assertEquals(2, new ExamDatabase(application, "9001").loadMenuList().size());
    }

    @Test
    public void q18_printChoiceFromTheBookPagePricedAndKept() throws Exception {
        logIn();
        // The book page (R1) of the full set 9006, which has a print version; its print list loads after the detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("id", "9006");
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && (page.printBean == null || page.printBean.paperPrints == null); i++) {
            AppHost.settle(50);
        }
        page.findViewById(R.id.bookinfo_buy_print).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectListActivity.class.getName(), choice.intent.getComponent().getClassName());
        assertEquals(18, choice.requestCode);
        SelectListActivity select = Robolectric.buildActivity(SelectListActivity.class, choice.intent).setup().get();
        AppHost.settle(1500);
        assertTrue(select.priceText.getText().toString().contains("58.0"));

        select.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        select.recyclerView.layout(0, 0, 1080, 1920);
        assertTrue(select.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_item).getHeight() > 0);
        select.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_item).performClick();
        AppHost.settle(1500);
        assertTrue(select.priceText.getText().toString().contains("40.0"));

        select.sureButton.performClick();
        AppHost.settle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("701_2_2,9001_1_1", shadowOf(select).getResultIntent().getStringExtra("chooseList"));
        assertEquals("701_2_2,9001_1_1", server.BankApi.printOrders().getJSONObject(0).getString("chooseBooks"));
    }
}
