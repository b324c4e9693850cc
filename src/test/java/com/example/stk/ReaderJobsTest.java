package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.download.FileDownloader;
import app.model.Bookmark;
import app.model.ReadSettings;
import app.reader.ui.ApiConstants;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;

import com.shengcai.kqyx.R;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** Jobs R1-R7, R12, R15-R17 (book detail, gift package, the online EPUB reader, reading history) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @Before
    public void server() throws Exception {
        AppHost.startServer();
        server.BookApi.reset();
        // A fresh app process per test: the download records and background tasks of the last
        // test's app (its files are gone) don't carry over.
        FileDownloader.downloader = null;
        DisplayUtil.currentCallback = null;
        BookHelper.updating = false;
        // The seed user 13800000001 logged in: what LoginResponseListener stores.
        PrefsStore.saveUserKeyFlag(RuntimeEnvironment.getApplication(), "k5001");
        PrefsStore.saveUserId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveTkUserId(RuntimeEnvironment.getApplication(), "5001");
        PrefsStore.saveFriendId(RuntimeEnvironment.getApplication(), "5001");
        // The device is on Wi-Fi (a mobile network asks before reading).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    private static Intent started(long ms) throws Exception {
        for (long waited = 0; waited <= ms; waited += 50) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            AppHost.settle(50);
        }
        return null;
    }

    /** The detail page as DisplayUtil.openBookDetail opens it, after the detail reply. */
    private static BookInfoActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("id", id);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && page.book.getName() == null; i++) {
            AppHost.settle(50);
        }
        AppHost.settle(300);
        return page;
    }

    @Test
    public void r1_detailPageShowsBookAndBuyState() throws Exception {
        BookInfoActivity page = detail("9001");
        assertEquals("考研英语阅读精讲", page.book.getName());
        assertEquals("购买", page.buyButton.getText().toString());
        assertEquals("9.90", page.ebookPrice.getText().toString());
    }

    @Test
    public void r1_detailPageShowsItsSections() throws Exception {
        BookInfoActivity page = detail("9001");
        AppHost.settle(2000);
        assertEquals("1/2", ((TextView) page.findViewById(R.id.book_pic_num)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.introduction_web_view)).getLastLoadDataWithBaseURL().data.contains("三章短讲"));
        assertEquals("电子书产品界面及功能", ((TextView) page.findViewById(R.id.tv_ebook_type)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_faq_desc)).getText().toString().startsWith("购买后在“我的购买”里阅读。"));
        assertEquals("编写团队", ((TextView) page.findViewById(R.id.tv_team_type)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.living_list)).getAdapter().getCount());
        // The other books of its class, three at most.
        assertEquals(3, ((ListView) page.findViewById(R.id.lv_recommend)).getAdapter().getCount());
        // The exam guide's links.
        ViewGroup guide = page.findViewById(R.id.rl_baokao_zhaosheng_dongtai);
        for (int i = 0; i < 100 && guide.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle(50);
        }
        assertNotNull(guide.findViewWithTag("https://www.studyportal.example/guide/kaoyan"));
        // A package's information comes with its video reply.
        TextView info = detail("9003").ebookInfoText1;
        for (int i = 0; i < 100 && info.getText().length() == 0; i++) {
            AppHost.settle(50);
        }
        assertTrue(info.getText().toString().startsWith("领取: "));
    }

    @Test
    public void r1_recommendedBookOpensItsPage() throws Exception {
        ListView recommended = detail("9001").findViewById(R.id.lv_recommend);
        for (int i = 0; i < 100 && (recommended.getAdapter() == null || recommended.getAdapter().getCount() == 0); i++) {
            AppHost.settle(50);
        }
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recommended.layout(0, 0, 1080, recommended.getMeasuredHeight());
        TextView title = recommended.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("内部讲义（密码）", title.getText().toString());
        recommended.getChildAt(0).performClick();
        Intent open = started(1000);
        assertEquals(BookInfoActivity.class.getName(), open.getComponent().getClassName());
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, open).setup().get();
        for (int i = 0; i < 100 && page.book.getName() == null; i++) {
            AppHost.settle(50);
        }
        assertEquals("内部讲义（密码）", page.book.getName());
    }

    @Test
    public void r1_collectButtonAddsAndRemovesTheBook() throws Exception {
        View collect = detail("9001").findViewById(R.id.ll_bookinfo_collect);
        collect.performClick();
        AppHost.settle(1000);
        assertTrue(collect.findViewById(R.id.iv_collect).isSelected());
        assertEquals("已收藏", ((TextView) collect.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals("[\"9001\"]", server.DetailApi.collections("5001").toString());
        collect.performClick();
        AppHost.settle(1000);
        assertEquals("收藏", ((TextView) collect.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(0, server.DetailApi.collections("5001").length());
    }

    /** Taps read on the book's detail page and follows the app into the reader, after its first chapter loaded. */
    private static EpubReaderOnlineSubChapterActivity read(String id) throws Exception {
        BookInfoActivity page = detail(id);
        page.findViewById(R.id.bookinfo_read).performClick();
        Intent open = started(5000);
        assertEquals(EpubOpenActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(EpubOpenActivity.class, open).setup();
        Intent reader = started(5000);
        assertEquals(EpubReaderOnlineSubChapterActivity.class.getName(), reader.getComponent().getClassName());
        EpubReaderOnlineSubChapterActivity activity = Robolectric.buildActivity(EpubReaderOnlineSubChapterActivity.class, reader).setup().get();
        for (int i = 0; i < 300 && (activity.readerView.chapters.isEmpty() || activity.readerView.chapters.get(0).coverUrl == null); i++) {
            AppHost.settle(50);
        }
        return activity;
    }

    @Test
    public void r3_r4_openBookReadsFirstChapter() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        assertEquals(3, activity.readerView.chapters.size());
        assertEquals("第二章 定位", activity.readerView.chapters.get(1).bookName);
        assertTrue(activity.readerView.chapters.get(0).coverUrl, activity.readerView.chapters.get(0).coverUrl.contains("先读题干"));
        // The chapter and cover pages carry the reader script their templates share.
        assertTrue(shadowOf(activity.readerView.itemCache.get(0)).getLastLoadDataWithBaseURL().data.contains("var RD = "));
        assertTrue(shadowOf(activity.readerView.itemCache.get(-1)).getLastLoadDataWithBaseURL().data.contains("var RD = "));
    }

    @Test
    public void r2_claimFreeGiftPackage() throws Exception {
        BookInfoActivity page = detail("9003");
        assertEquals("立即领取", page.readButton.getText().toString());
        page.findViewById(R.id.bookinfo_read).performClick();
        Intent next = started(5000);
        assertEquals(DownloadActivity_V2.class.getName(), next.getComponent().getClassName());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The package is the user's now: its page shows it bought.
        assertEquals("已购买", detail("9003").buyButton.getText().toString());
    }

    @Test
    public void r17_readingHistoryListsOpenedBook() throws Exception {
        read("9001");
        ReadingActivity history = Robolectric.buildActivity(ReadingActivity.class).setup().get();
        for (int i = 0; i < 100 && history.paginator.getItemCount() < 1; i++) {
            AppHost.settle(50);
        }
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_read_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("考研英语阅读精讲"));
    }

    /** Waits for the chapter's decrypted text. */
    private static String chapterText(EpubReaderOnlineSubChapterActivity activity, int index) throws Exception {
        for (int i = 0; i < 300 && activity.readerView.chapters.get(index).coverUrl == null; i++) {
            AppHost.settle(50);
        }
        return activity.readerView.chapters.get(index).coverUrl;
    }

    @Test
    public void r4_r5_trialGateThenPurchaseOpensNextChapter() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        // Chapter 1 is the trial; chapter 2 asks to buy.
        activity.readerView.chapterCountText.performClick();
        AppHost.settle(300);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("购买后可阅读全部内容", ((TextView) gate.findViewById(R.id.alert_content)).getText().toString());
        assertNull(activity.readerView.chapters.get(1).coverUrl);
        gate.findViewById(R.id.alert_yes).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen the reader started: the balance (12.50) pays the 9.90 order, and the
        // screen's own result goes back to the reader.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        app.exam.sync.PayActivity2 payPage = (app.exam.sync.PayActivity2) payScreen.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        for (int i = 0; i < 100 && payPage.order == null; i++) {
            AppHost.settle(50);
        }
        payPage.payItem.performClick();
        AppHost.settle(2000);
        assertTrue(payScreen.isFinishing());
        shadowOf(activity).receiveResult(pay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        AppHost.settle(300);
        // The reader's own toast (DialogHelper.showProgress) tells of the purchase.
        assertEquals(activity.getString(R.string.pdf_buy_success), ShadowToast.getTextOfLatestToast());
        activity.readerView.chapterCountText.performClick();
        assertTrue(chapterText(activity, 1), chapterText(activity, 1).contains("同义替换"));
    }

    @Test
    public void r6_passwordBookAsksForPassword() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9002");
        Dialog dialog = activity.dialog;
        assertTrue(dialog.isShowing());
        EditText input = (EditText) dialog.findViewById(R.id.et_pwd);
        TextView error = (TextView) dialog.findViewById(R.id.tv_pwd_error);
        AppHost.settle(20);
        assertFalse(error.isShown());
        input.setText("111111");
        AppHost.tap(dialog.findViewById(R.id.alert_yes));
        assertTrue(dialog.isShowing());
        AppHost.settle(20);
        assertTrue(error.isShown() && error.getHeight() > 0 && error.length() > 0);
        input.setText("246810");
        AppHost.tap(dialog.findViewById(R.id.alert_yes));
        assertFalse(dialog.isShowing());
        assertEquals("246810", PrefsStore.getSavedPassword(activity, "9002"));
        assertTrue(chapterText(activity, 0).contains("持有密码"));
    }

    @Test
    public void r6_cancelPasswordLeavesReader() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9002");
        AppHost.tap(activity.dialog.findViewById(R.id.alert_no));
        AppHost.settle(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void r7_catalogSeekAndBookmark() throws Exception {
        server.BookApi.markPaid("5001", "9001");
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        EpubReaderOnlineSubChapter reader = activity.readerView;
        // Catalog ("目录" in the toolbar): row 0 is the header, row 3 the third chapter.
        reader.bottomBarLayout.measure(0, 0);
        assertTrue(reader.bottomBarLayout.getMeasuredHeight() > 0);
        reader.catalogList.performItemClick(null, 3, 0);
        assertTrue(chapterText(activity, 2).contains("排除偷换概念"));
        // Progress seek to the middle of the book: the second chapter.
        reader.progressBar.setProgress(reader.progressBar.getMax() / 2);
        shadowOf(reader.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(reader.progressBar);
        assertTrue(chapterText(activity, 1).contains("同义替换"));
        // The page in view reports its range (as its script does), then the user bookmarks it.
        Object page = shadowOf(reader.itemCache.get(1)).getJavascriptInterface("do_question");
        ((EpubReaderItem.JsBridge) page).getCurrentPageEnd("0.0", "0.5", "按关键词回到原文。");
        AppHost.settle(200);
        reader.bookmarkButton2.performClick();
        ArrayList<Bookmark> marks = PrefsStore.loadBookMarks(activity, "9001");
        assertEquals(1, marks.size());
        assertEquals(1, marks.get(0).indexStart);
        assertTrue(marks.get(0).title, marks.get(0).title.contains("第二章 定位"));
        // Back at the third chapter, the user opens the bookmark list, sees it drawn, and taps the bookmark.
        reader.catalogList.performItemClick(null, 3, 0);
        reader.findViewById(R.id.ll_catalog).performClick();
        AppHost.tap(reader.bookmarkTab);
        AppHost.settle(100);
        AppHost.shot(activity.getWindow().getDecorView(), "r7_bookmarks");
        AppHost.tap(reader.bookmarkList.getChildAt(0).findViewById(R.id.rl_bookmark));
        assertEquals(1, EpubReaderOnlineSubChapter.getCurrentItem(reader).getChapIndex());
    }

    @Test
    public void r7b_bookmarkWithQuotedTextSurvivesReopening() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        // The page in view reports its range and text, a quoted word in it; the user bookmarks it and leaves.
        Object page = shadowOf(activity.readerView.itemCache.get(0)).getJavascriptInterface("do_question");
        ((EpubReaderItem.JsBridge) page).getCurrentPageEnd("0.0", "0.5", "先读\"题干\"，再读原文。");
        AppHost.settle(200);
        activity.readerView.bookmarkButton2.performClick();
        activity.onBackPressed();
        // Opened again, the bookmark list draws the bookmark.
        EpubReaderOnlineSubChapter reader = read("9001").readerView;
        reader.findViewById(R.id.ll_catalog).performClick();
        AppHost.tap(reader.bookmarkTab);
        AppHost.settle(100);
        assertEquals(1, reader.bookmarkList.getChildCount());
        TextView text = reader.bookmarkList.getChildAt(0).findViewById(R.id.bookmark_item_text);
        assertEquals("先读\"题干\"，再读原文。", text.getText().toString());
    }

    @Test
    public void r12_readerSettingsAreAppliedAndSaved() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        EpubReaderOnlineSubChapter reader = activity.readerView;
        reader.fontSizeLayout.measure(0, 0);
        assertTrue(reader.fontSizeLayout.getMeasuredHeight() > 0); // "设置" in the toolbar
        reader.colorBg1.performClick();
        reader.chineseConvertView.performClick();
        reader.readModeButton.performClick();
        reader.bottomToolsLayout.performClick();
        // A short press on the font-size "up" button: one step larger.
        reader.textSizeUpIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.settle(50);
        reader.textSizeUpIcon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.settle(500);
        ReadSettings saved = PrefsStore.getReaderSettings(activity, "k5001");
        assertEquals(19, saved.textSize);
        assertEquals(1, saved.themeMode);
        assertTrue(saved.isChineseBig);
        assertTrue(saved.isNight);
        assertEquals(1, saved.pageTransition);
    }

    @Test
    public void r12_traditionalChineseTogglesTheOpenChapter() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        EpubReaderOnlineSubChapter reader = activity.readerView;
        chapterText(activity, 0);
        EpubReaderItem page = reader.itemCache.get(0);
        // The chapter's page has loaded, as a phone's WebView does.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        AppHost.settle(300);
        reader.chineseConvertView.performClick();
        AppHost.settle(300);
        assertTrue(reader.loadingPanel.isShowing());
        // The page loads again; its script shows the text the reader gives it and reports its layout.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        AppHost.settle(300);
        String shown = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(shown, shown.startsWith("RD.setChapNew('") && shown.contains("讀題"));
        ((EpubReaderItem.JsBridge) shadowOf(page).getJavascriptInterface("do_question")).updateAll("0", "0");
        AppHost.settle(500);
        assertFalse(reader.loadingPanel.isShowing());
    }

    /**
     * A chapter's page laid out `width` pixels wide and scrolled where the reader asks, as a phone's
     * WebView does (Robolectric's lays out no page).
     */
    private static void layOut(EpubReaderItem item, int width) {
        WebViewProvider provider = ReflectionHelpers.getField(item, "mProvider");
        ClassLoader loader = WebViewProvider.class.getClassLoader();
        Object scroll = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.ScrollDelegate.class},
                (proxy, method, args) -> method.getName().equals("computeHorizontalScrollRange") ? width : method.invoke(provider.getScrollDelegate(), args));
        Object view = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.ViewDelegate.class}, (proxy, method, args) -> {
            if (method.getName().equals("onOverScrolled")) {
                item.scrollTo((Integer) args[0], (Integer) args[1]);
            }
            return method.invoke(provider.getViewDelegate(), args);
        });
        ReflectionHelpers.setField(item, "mProvider", Proxy.newProxyInstance(loader, new Class<?>[] {WebViewProvider.class},
                (proxy, method, args) -> method.getName().equals("getScrollDelegate") ? scroll
                        : method.getName().equals("getViewDelegate") ? view : method.invoke(provider, args)));
    }

    /** A finger drags across the chapter's page from x to toX; the GL thread draws the frames until the curl page lies flat. */
    private static void flip(EpubReaderItem chapter, PageFlipViewNew curl, int x, int toX) throws Exception {
        int page = curl.renderer.page;
        int[] path = {MotionEvent.ACTION_DOWN, x, MotionEvent.ACTION_MOVE, (x + toX) / 2, MotionEvent.ACTION_MOVE, toX, MotionEvent.ACTION_UP, toX};
        for (int i = 0; i < path.length; i += 2) {
            chapter.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, path[i], path[i + 1], 240, 0));
        }
        for (int i = 0; i < 200 && curl.renderer.page == page; i++) {
            curl.onDrawFrame(null);
            AppHost.settle(20);
        }
        AppHost.settle(300);
    }

    @Test
    public void r12_curlModeTurnsThePages() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        EpubReaderOnlineSubChapter reader = activity.readerView;
        chapterText(activity, 0);
        reader.curlButton.performClick();
        // Chapter 1's page lays out three pages (352 px each) and reports it, as its script does.
        EpubReaderItem chapter = reader.itemCache.get(0);
        layOut(chapter, 1056);
        ((EpubReaderItem.JsBridge) shadowOf(chapter).getJavascriptInterface("do_question")).updateAll("0", "1056");
        AppHost.settle(1500);
        PageFlipViewNew curl = reader.pageFlipView;

        flip(chapter, curl, 300, 40);
        assertEquals(2, curl.renderer.page);
        assertEquals(352, chapter.getScrollX());
        assertEquals("11%", PrefsStore.getReadProgress(activity, "9001"));
        flip(chapter, curl, 20, 300);
        assertEquals(1, curl.renderer.page);
        assertEquals(0, chapter.getScrollX());
    }

    @Test
    public void r15_lastChapterLeadsToEndPage() throws Exception {
        server.BookApi.markPaid("5001", "9001");
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        EpubReaderOnlineSubChapter reader = activity.readerView;
        reader.catalogList.performItemClick(null, 3, 0);
        chapterText(activity, 2);
        // The last chapter's page reports its laid-out size, as its script does once it is shown.
        Object page = shadowOf(reader.itemCache.get(2)).getJavascriptInterface("do_question");
        ((EpubReaderItem.JsBridge) page).setChapEndNew("360", "640");
        AppHost.settle(500);
        assertNotNull(reader.endPage);
        String url = shadowOf(reader.endPage).getLastLoadedUrl();
        assertEquals(ApiConstants.readEndUrl + "bookId=9001&bgColorType=0&flipType=scroll", url);
        // What the end page's WebView shows: the server's page for that address.
        String shown = PayJobsTest.fetch(url);
        assertTrue(shown, shown.contains("全书完") && shown.contains("《考研英语阅读精讲》") && shown.contains("function loadCommentList("));
        // Once it has loaded, the reader asks it for the book's comments.
        shadowOf(reader.endPage).getWebViewClient().onPageFinished(reader.endPage, url);
        AppHost.settle(300);
        assertEquals("loadCommentList('9001');", shadowOf(reader.endPage).getLastEvaluatedJavascript());
    }

    @Test
    public void r16_exitAfterBookUpdateRefreshesOfflineCopy() throws Exception {
        read("9001").onBackPressed();
        server.BookApi.publishUpdate("9001", 0, "<h1>第一章 读题</h1><p>修订版：先读题干。</p>");
        EpubReaderOnlineSubChapterActivity activity = read("9001");
        for (int i = 0; i < 100 && activity.bookBean == null; i++) {
            AppHost.settle(50);
        }
        activity.onBackPressed();
        File chapter = new File(DisplayUtil.getBookDir(activity, "9001"), "chapter1.html");
        String text = "";
        for (int i = 0; i < 200 && !text.contains("修订版"); i++) {
            AppHost.settle(50);
            // As the reader reads its local copy: the local key, then the noise dropped.
            text = chapter.exists() ? BookHelper.parseBookHtml(BookHelper.decryptBookContent(activity, "9001", "", chapter.getAbsolutePath())).html() : "";
        }
        assertTrue(text, text.contains("修订版：先读题干"));
        assertTrue(activity.isFinishing());
    }
}
