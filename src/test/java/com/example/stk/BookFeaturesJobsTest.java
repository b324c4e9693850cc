package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import app.common.Callback;
import app.common.DisplayUtil;
import app.model.Highlight;
import app.reader.online.NoteEditDialog;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import app.model.ChapterPosition;
import app.player.VideoPlayerController;
import app.reader.service.ITtsService;
import com.solbeno.tts.TtsPlusService;
import android.view.inputmethod.EditorInfo;
import app.reader.ui.ApiConstants;
import app.reader.ui.BookHelper;
import app.reader.ui.PayDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.WebBridge;

import com.tools.bean.ModeBean;
import com.tools.custom_view.ElveRenParentView;

import com.shengcai.kqyx.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import server.BookFeaturesApi;

/** R8-R11, R13, R14, R18-R22: the reader's features and the book pages around it. */
@RunWith(RobolectricTestRunner.class)
public class BookFeaturesJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // A fresh app process per test: the last test's download records and background tasks go.
        app.download.FileDownloader.downloader = null;
        DisplayUtil.currentCallback = null;
        BookHelper.updating = false;
        AppHost.logIn();
        // The device is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Test
    public void r18_purchasesListShowsWhatTheUserBoughtAndOpensIt() throws Exception {
        server.BookApi.markPaid("5001", "9005"); // an ebook and
        server.BookApi.markPaid("5001", "9006"); // a full-set package the user bought
        // MineFragment's "bought" row (DownloadClickListener) opens it with no extras.
        DownloadActivity_V2 page = Robolectric.buildActivity(DownloadActivity_V2.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadActivity_V2.class)).setup().get();
        AppHost.settle(1500);
        RecyclerView list = page.findViewById(R.id.rv_list);
        List<String> books = titles(list);
        assertEquals("(" + books.size() + ")", ((TextView) page.findViewById(R.id.ll_tab_book).findViewWithTag("num")).getText().toString());
        int ebook = indexEndingWith(books, "考研英语写作模板");
        assertTrue(indexEndingWith(books, "考研英语真题题库") >= 0);

        // "立即阅读" on the ebook opens it in the reader, as bought.
        list.findViewHolderForAdapterPosition(ebook).itemView.findViewById(R.id.ll_open).performClick();
        Intent open = started(5000);
        assertEquals(EpubOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9005", open.getStringExtra("bookId"));
        assertTrue(open.getBooleanExtra("isBuy", false));

        page.findViewById(R.id.ll_tab_gift).performClick();
        AppHost.settle(1500);
        List<String> packages = titles(list);
        assertTrue(indexEndingWith(packages, "考研英语全套资料") >= 0);
        assertTrue(indexEndingWith(packages, "考研英语写作模板") < 0);
        assertEquals("(" + packages.size() + ")", ((TextView) page.findViewById(R.id.ll_tab_gift).findViewWithTag("num")).getText().toString());
    }

    /** The titles of the list's product rows. */
    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static int indexEndingWith(List<String> titles, String name) {
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).endsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    /** A book's detail page as DisplayUtil.openBookDetail opens it, after the detail reply. */
    /** The newest talk of a kind ("comment", "note", "reply") the stub server holds. */
    private static JSONObject lastTalk(String kind) {
        List<JSONObject> talks = BookFeaturesApi.talks(kind);
        return talks.get(talks.size() - 1);
    }

    private static BookInfoActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("id", id);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && page.book.getName() == null; i++) {
            AppHost.settle(50);
        }
        AppHost.settle(1000);
        return page;
    }

    @Test
    public void r21_commentOnABookIsPostedAndListedOnItsPage() throws Exception {
        BookInfoActivity info = detail("9005");
        info.publishSpeekButton.performClick();
        ShadowActivity.IntentForResult write = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(13, write.requestCode);
        Speek_HelpActivity page = Robolectric.buildActivity(Speek_HelpActivity.class, write.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_content)).setText("讲得很清楚");
        page.findViewById(R.id.rl_send).performClick();
        AppHost.settle(1500);

        JSONObject last = lastTalk("comment");
        assertEquals("讲得很清楚", last.getString("content"));
        assertEquals("9005", last.getString("productID"));
        assertEquals("5001", last.getString("userID"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The book's page lists it.
        assertEquals("笔记评论(1)", detail("9005").speekNum.getText().toString());
    }

    @Test
    public void r21_emptyCommentIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Speek_HelpActivity.class)
                .putExtra("speaktype", "BookInfoSpeak").putExtra("productId", "30001").putExtra("plat", "1");
        Speek_HelpActivity page = Robolectric.buildActivity(Speek_HelpActivity.class, intent).setup().get();
        int before = BookFeaturesApi.talks("comment").size();
        page.findViewById(R.id.rl_send).performClick();
        AppHost.settle(500);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BookFeaturesApi.talks("comment").size());
    }

    /** Taps read on book 9001's detail page and follows the app into the reader, first chapter loaded. */
    private static EpubReaderOnlineSubChapterActivity read() throws Exception {
        BookInfoActivity page = detail("9001");
        page.findViewById(R.id.bookinfo_read).performClick();
        Robolectric.buildActivity(EpubOpenActivity.class, started(5000)).setup();
        EpubReaderOnlineSubChapterActivity reader = Robolectric.buildActivity(EpubReaderOnlineSubChapterActivity.class, started(5000)).setup().get();
        for (int i = 0; i < 100 && (reader.readerView.chapters.isEmpty() || reader.readerView.chapters.get(0).coverUrl == null); i++) {
            AppHost.settle(50);
        }
        AppHost.settle(300);
        return reader;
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

    /** The first chapter's page script, as the reader's WebView exposes it. */
    private static EpubReaderItem.JsBridge page(EpubReaderOnlineSubChapterActivity reader, int chapter) {
        return page(reader.readerView, chapter);
    }

    private static EpubReaderItem.JsBridge page(EpubReaderOnlineSubChapter reader, int chapter) {
        return (EpubReaderItem.JsBridge) shadowOf(reader.itemCache.get(chapter)).getJavascriptInterface("do_question");
    }

    /** The user long-presses "先读题干" in chapter 1 (the page reports the selection) and picks an action. */
    private static NoteEditDialog select(EpubReaderOnlineSubChapterActivity reader, int action) throws Exception {
        page(reader, 0).selectionChanged("10", "20", "100", "40", "先读题干", "1", "0", "1", "4");
        AppHost.settle(300);
        reader.readerView.dialogHelper.rootView.findViewById(action).performClick();
        return (NoteEditDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void r9_contentErrorReportIsSubmitted() throws Exception {
        NoteEditDialog dialog = select(read(), R.id.tv_error);
        ((EditText) dialog.findViewById(R.id.error_edt)).setText("“题干”应为“题目”");
        dialog.findViewById(R.id.error_btn_sure).performClick();
        AppHost.settle(2000);

        List<JSONObject> reports = BookFeaturesApi.feedback();
        JSONObject last = reports.get(reports.size() - 1);
        assertEquals("“题干”应为“题目”", last.getString("feedContent"));
        assertEquals("9001", last.getString("eBookId"));
        assertEquals("先读题干", last.getString("cutOut"));
        assertEquals("提交成功，非常感谢您的反馈，我们会尽快进行纠正！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void r9_emptyReportIsRefused() throws Exception {
        int before = BookFeaturesApi.feedback().size();
        NoteEditDialog dialog = select(read(), R.id.tv_error);
        dialog.findViewById(R.id.error_btn_sure).performClick();
        AppHost.settle(500);
        assertEquals("错误反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BookFeaturesApi.feedback().size());
    }

    @Test
    public void r8_noteIsSavedHereAndOnTheServerThenSyncedBack() throws Exception {
        EpubReaderOnlineSubChapterActivity reader = read();
        NoteEditDialog dialog = select(reader, R.id.tv_note);
        ((EditText) dialog.findViewById(R.id.error_edt)).setText("考试重点");
        dialog.findViewById(R.id.note_btn_sure).performClick();
        AppHost.settle(2000);

        Highlight added = null;
        for (Highlight note : PrefsStore.loadBookNotes(reader, "9001")) {
            added = "考试重点".equals(note.content) ? note : added;
        }
        assertEquals("先读题干", added.text);
        JSONObject stored = BookFeaturesApi.talk(added.talkId);
        assertEquals("考试重点", stored.getString("content"));
        assertEquals("先读题干", stored.getString("cutOut"));
        assertEquals("1", stored.getString("paragraphStartPos"));

        // On a device with no notes of the book, opening it syncs them from the server.
        String localId = added.id;
        PrefsStore.saveBookNotes(reader, "9001", new ArrayList<Highlight>());
        reader.finish();
        reader = read();
        AppHost.settle(1500);
        Highlight synced = null;
        for (Highlight note : PrefsStore.loadBookNotes(reader, "9001")) {
            synced = note.talkId == stored.getInt("talkID") ? note : synced;
        }
        assertEquals("考试重点", synced.content);
        assertEquals(1, synced.startParagraph);
        assertTrue(!localId.equals(synced.id));
    }

    @Test
    public void r10_searchInTheOpenChaptersListsTheHits() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read();
        EpubReaderOnlineSubChapter reader = activity.readerView;
        searchTwoHits(activity);

        assertEquals(2, reader.searchResultList.getAdapter().getCount());
        ChapterPosition second = (ChapterPosition) reader.searchResultList.getAdapter().getItem(1);
        assertEquals(0, second.chapterIndex);
        assertEquals(2, second.paragraphIndex);
        assertEquals("题干里的关键词是定位的线索。", second.text);
        // A tap on the hit puts the result list away, so the page shows the hit.
        reader.searchResultList.performItemClick(null, 1, 1);
        assertTrue(!reader.searchResultList.isShown());
    }

    @Test
    public void r10b_nextGoesFromTheTappedHitToTheNextOne() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read();
        EpubReaderOnlineSubChapter reader = activity.readerView;
        // Chapter 1's page reports its laid-out size, as its script does once it is shown.
        page(activity, 0).setChapEndNew("360", "640");
        searchTwoHits(activity);
        // The user taps the first hit, then "next" in the search bar: the page goes to the second hit.
        reader.searchResultList.performItemClick(null, 0, 0);
        AppHost.tap(reader.bookmarkIcon);
        AppHost.settle(300);
        String shown = shadowOf(reader.itemCache.get(0)).getLastEvaluatedJavascript();
        assertTrue(shown, shown.startsWith("RD.gotoSearchResultNew('2','0',"));
    }

    /** Searches the open chapter for 题干; chapter 1's page script (searchWordNew) reports its two hits, then its end. */
    private static void searchTwoHits(EpubReaderOnlineSubChapterActivity activity) throws Exception {
        EpubReaderOnlineSubChapter reader = activity.readerView;
        reader.searchButton.performClick();
        reader.searchEdit.setText("题干");
        reader.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        page(activity, 0).searchFind("1", "1", "先读题干，再读原文。");
        page(activity, 0).searchFind("2", "0", "题干里的关键词是定位的线索。");
        page(activity, 0).searchEnd("题干");
        AppHost.settle(500);
    }

    @Test
    public void r10_wholeBookSearchFindsTheKeywordInEveryChapter() throws Exception {
        EpubReaderOnlineSubChapter reader = read().readerView;
        reader.allSearchTab.performClick();
        reader.searchEdit.setText("关键词");
        Callback queue = DisplayUtil.getExecutor();
        synchronized (queue) {
            // As on a phone, the main thread shows the loading panel before a worker takes the search.
            reader.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 200 && !reader.searchIdle; i++) {
            AppHost.settle(50);
        }
        AppHost.settle(300);

        // Each chapter's file is downloaded and searched: the hits of chapter 1 and chapter 2.
        assertEquals(2, reader.searchResultList.getAdapter().getCount());
        ChapterPosition second = (ChapterPosition) reader.searchResultList.getAdapter().getItem(1);
        assertEquals(1, second.chapterIndex);
        assertEquals(1, second.paragraphIndex);
        assertEquals("按关键词回到原文。", second.text);
    }

    @Test
    public void r10_emptyKeywordIsRefused() throws Exception {
        EpubReaderOnlineSubChapter reader = read().readerView;
        reader.searchEdit.setText("  ");
        reader.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(300);
        assertEquals("请填写关键词!", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.searchIdle);
    }

    @Test
    public void r11_readAloudSpeaksThePageWithTheChosenVoice() throws Exception {
        // The read-aloud app (stand-in TtsPlusService) is installed: its binder answers the bind.
        Application app = RuntimeEnvironment.getApplication();
        ITtsService.ServiceStub binder = (ITtsService.ServiceStub) Robolectric.buildService(TtsPlusService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.solbeno.tts.openTtsPlusService").setPackage(app.getPackageName()),
                new ComponentName(app, TtsPlusService.class), binder);
        EpubReaderOnlineSubChapter reader = read().readerView;

        reader.chapterInfoLayout.measure(0, 0);
        assertTrue(reader.chapterInfoLayout.getMeasuredHeight() > 0);
        reader.chapterInfoLayout.performClick(); // "更多"
        reader.moreLayout.performClick();        // "听书"
        AppHost.settle(500);
        // The page script (prepareSpeakingContentNew) hands over the first paragraph to read.
        page(reader, 0).findSpeakingContent("1", "先读题干，再读原文。");
        AppHost.settle(200);
        assertTrue(binder.isSpeaking());
        assertEquals("先读题干，再读原文。", reader.ttsController.segments[0]);

        reader.ttsController.maleButton.performClick();
        assertEquals("1", binder.getVoice());
        reader.ttsController.cancelLayout.performClick();
        AppHost.settle(500);
        assertTrue(!binder.isSpeaking());
        assertTrue(!reader.ttsController.running);
    }

    @Test
    public void r13_chapterImagesVideoAudioAndLinksOpen() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read();
        EpubReaderOnlineSubChapter reader = activity.readerView;
        // The page script reports taps on its media.
        File picture = new File(activity.getCacheDir(), "small_fig1.png");
        java.nio.file.Files.write(picture.toPath(), new byte[] {1, 2, 3});
        page(activity, 0).imageClick(picture.toURI().toString());
        AppHost.settle(300);
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(26, preview.requestCode);
        assertEquals(picture.toURI().toString(), ((List<?>) preview.intent.getSerializableExtra("list")).get(0));

        String video = "https://videofms.studyportal.example/v/9001-1.mp4";
        page(activity, 0).videoClick(video, "0", "0", "320", "180");
        AppHost.settle(300);
        View container = VideoPlayerController.getVideoContainer(reader.videoPlayer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, container.getTag(R.string.tag_path));

        String audio = "https://book.studyportal.example/books/9001/a1.mp3";
        page(activity, 0).audioClick(audio, "0", "200", "320", "240");
        AppHost.settle(300);
        assertEquals(audio, reader.pageHelper.audioView.getTag());

        // A link to the digital library opens in the in-app web page.
        String link = ApiConstants.eHost + "/Ebook/9005.html";
        page(activity, 0).hrefClick(link);
        AppHost.settle(300);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
    }

    @Test
    public void r14_shareTheBookAndANote() throws Exception {
        EpubReaderOnlineSubChapterActivity activity = read();
        activity.readerView.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(BottomShareActivity.class.getName(), share.getComponent().getClassName());
        ModeBean book = (ModeBean) share.getSerializableExtra("shareBean");
        assertEquals("考研英语阅读精讲", book.getModeTitle());
        assertEquals(ApiConstants.shareLinkUrl + "?productID=9001&platID=0", book.getModeUrl());
        assertEquals(ApiConstants.twoDCodeUrl + URLEncoder.encode(book.getModeUrl(), "UTF-8"), book.getQRCodeUrl());

        // A new note, saved and shared in one go ("分享").
        NoteEditDialog dialog = select(activity, R.id.tv_note);
        ((EditText) dialog.findViewById(R.id.error_edt)).setText("定位靠关键词");
        dialog.findViewById(R.id.note_btn_share).performClick();
        AppHost.settle(2000);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(BottomShareActivity.class.getName(), share.getComponent().getClassName());
        ModeBean note = (ModeBean) share.getSerializableExtra("shareBean");
        assertEquals(ApiConstants.shareLinkUrl + "?talkID=" + lastTalk("note").getInt("talkID"), note.getModeUrl());
        assertEquals("先读题干", note.getModeTitle());
    }

    @Test
    public void r20_webPageBridgeAndAppLinksOpenTheAppsScreens() throws Exception {
        // DisplayUtil.openWebPage's extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookWebActivity.class)
                .putExtra("url", "https://wx.studyportal.example/studyrecord/ebookstudyrecord.html?id=30001").putExtra("title", "学习记录");
        BookWebActivity page = Robolectric.buildActivity(BookWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://wx.studyportal.example/studyrecord/ebookstudyrecord.html?id=30001", shadowOf(web).getLastLoadedUrl());

        // The page's script calls do_question.openMyBooks().
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface(WebBridge.INTERFACE_NAME);
        bridge.openMyBooks();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(DownloadActivity_V2.class.getName(), started.getComponent().getClassName());

        // A share link in the page opens the share sheet with the page's title and address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "app:share?title=%E8%A1%8C%E6%94%BF%E6%B3%95&url=https%3A%2F%2Fwx.studyportal.example%2Fs%2F1"));
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(BottomShareActivity.class.getName(), started.getComponent().getClassName());
        ModeBean shared = (ModeBean) started.getSerializableExtra("shareBean");
        assertEquals("行政法", shared.getModeTitle());
        assertEquals("https://wx.studyportal.example/s/1", shared.getModeUrl());
    }

    /** Book 9004 (made with AppMakerPlat): its detail page carries the gifts view; the user opens the gift shelf. */
    private static ElveRenParentView giftShelf() throws Exception {
        BookInfoActivity page = detail("9004");
        ElveRenParentView gifts = page.findViewById(R.id.gift_view);
        gifts.findViewById(R.id.iv_gift_send).performClick();
        AppHost.settle(1500);
        return gifts;
    }

    private static void pickAndSend(ElveRenParentView gifts, int position) throws Exception {
        GridView shelf = ((ElveRenParentView.GiftPagerAdapter) gifts.giftPager.getAdapter()).pages.get(0).findViewById(R.id.item_gv_pagegifts);
        shelf.performItemClick(null, position, position);
        gifts.findViewById(R.id.tv_gift_send).performClick();
        AppHost.settle(2500);
    }

    private static double balance() throws Exception {
        return server.StubServer.start().store.userById("5001").getDouble("balance");
    }

    @Test
    public void r22_giftPaidFromBalanceReachesTheBook() throws Exception {
        ElveRenParentView gifts = giftShelf();
        double before = balance();
        assertEquals("余额：¥" + new java.text.DecimalFormat("#0.00").format(before) + "  充值", gifts.balanceText.getText().toString());
        int received = Integer.parseInt("0" + gifts.giftCountText.getText().toString().replace("+", ""));
        pickAndSend(gifts, 0); // 鲜花, ¥1

        assertEquals(before - 1.0, balance(), 1e-9);
        JSONObject order = BookFeaturesApi.giftOrders().get(BookFeaturesApi.giftOrders().size() - 1);
        assertTrue(order.getBoolean("paid") && order.getBoolean("sent"));
        assertEquals(String.valueOf(received + 1), gifts.giftCountText.getText().toString());
    }

    @Test
    public void r22_giftAboveTheBalanceStaysUnpaidAndUnsent() throws Exception {
        ElveRenParentView gifts = giftShelf();
        double before = balance();
        pickAndSend(gifts, 1); // 火箭, ¥520: more than the balance

        assertEquals(before, balance(), 1e-9);
        JSONObject order = BookFeaturesApi.giftOrders().get(BookFeaturesApi.giftOrders().size() - 1);
        assertEquals(12, order.getInt("giftId"));
        assertTrue(!order.getBoolean("paid") && !order.getBoolean("sent"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void r22_commentAndReplyFromTheGiftChatReachTheServer() throws Exception {
        ElveRenParentView gifts = detail("9004").findViewById(R.id.gift_view);
        EditText input = gifts.findViewById(R.id.edit_chat);
        input.setText("图解很清楚");
        gifts.findViewById(R.id.btn_send).performClick();
        AppHost.settle(1500);
        JSONObject comment = lastTalk("comment");
        assertEquals("图解很清楚", comment.getString("content"));
        assertEquals("9004", comment.getString("productID"));
        assertEquals("5001", comment.getString("userID"));

        // The comment is drawn in the chat; the user types a reply and taps it.
        RecyclerView chat = gifts.findViewById(R.id.rv_chat_message);
        TextView row = chatRow(chat);
        assertEquals("考生一：图解很清楚", row.getText().toString());
        input.setText("谢谢");
        row.performClick();
        AppHost.settle(1500);
        JSONObject reply = lastTalk("reply");
        assertEquals("谢谢", reply.getString("content"));
        assertEquals(String.valueOf(comment.getInt("talkID")), reply.getString("targetTalkID"));
        assertTrue(chatRow(chat).getText().toString().endsWith("考生一回复考生一：谢谢"));
    }

    /** The chat's newest message as drawn. */
    private static TextView chatRow(RecyclerView chat) {
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 1920);
        return (TextView) chat.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void r19_packageListsItsProductsAndOpensAChildAsBought() throws Exception {
        server.BookApi.markPaid("5001", "9006"); // the user bought the package 9006
        BookInfoActivity info = detail("9006");
        info.findViewById(R.id.bookinfo_read).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(QTBookActivity.class.getName(), started.getComponent().getClassName());

        QTBookActivity page = Robolectric.buildActivity(QTBookActivity.class, started).setup().get();
        AppHost.settle(2000);
        int row = page.detailAdapter.findBookPosition("9001");
        assertTrue(row >= 0);
        page.detailRecyclerView.measure(0, 0);
        page.detailRecyclerView.layout(0, 0, 1080, 1920);
        QTBookActivity.DetailAdapter.DetailViewHolder holder =
                (QTBookActivity.DetailAdapter.DetailViewHolder) page.detailRecyclerView.findViewHolderForAdapterPosition(row);
        assertTrue(holder.getNameText().getText().toString().contains("考研英语阅读精讲"));

        holder.getContentView().performClick();
        Intent open = null;
        for (int i = 0; i < 100 && open == null; i++) {
            AppHost.settle(50);
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(EpubOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9001", open.getStringExtra("bookId"));
        assertTrue(open.getBooleanExtra("isBuy", false));
    }

    @Test
    public void r19_packageOpensItsBankAsBought() throws Exception {
        server.BookApi.markPaid("5001", "9006");
        BookInfoActivity info = detail("9006");
        info.findViewById(R.id.bookinfo_read).performClick();
        QTBookActivity page = Robolectric.buildActivity(QTBookActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        AppHost.settle(2000);
        page.detailRecyclerView.measure(0, 0);
        page.detailRecyclerView.layout(0, 0, 1080, 1920);
        QTBookActivity.DetailAdapter.DetailViewHolder holder = (QTBookActivity.DetailAdapter.DetailViewHolder)
                page.detailRecyclerView.findViewHolderForAdapterPosition(page.detailAdapter.findQuestionPosition("2001"));
        assertTrue(holder.getNameText().getText().toString().contains("考研英语真题题库"));

        holder.getContentView().performClick();
        Intent bank = shadowOf(page).getNextStartedActivity();
        assertEquals(DoTiKuActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("2001", bank.getBundleExtra("bundle").getString("questionID"));
        assertEquals("1", bank.getBundleExtra("bundle").getString("isBuy"));
    }
}
