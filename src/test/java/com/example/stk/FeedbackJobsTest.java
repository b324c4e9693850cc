package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.reader.ui.PrefsStore;

import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.ProblemFeedBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** F1-F3: feedback from the settings page, its history with the service desk's replies, the reply notice. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    private String userId;
    private static int users;

    /** A fresh user, logged in as LoginResponseListener stores a login. */
    @Before
    public void logIn() throws Exception {
        AppHost.startServer();
        JSONObject user = server.StubServer.start().store.addUser("1370000" + String.format("%04d", ++users), "abc12345", "反馈用户", "");
        userId = String.valueOf(user.getInt("userID"));
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.saveTourist(app, false);
        PrefsStore.saveUserKeyFlag(app, user.getString("clientKey"));
        PrefsStore.saveUserId(app, userId);
        PrefsStore.saveTkUserId(app, userId);
        PrefsStore.saveFriendId(app, userId);
    }

    private static JSONArray talks() throws Exception {
        return server.StubServer.start().store.data("feedback").getJSONArray("talks");
    }

    /** Settings -> 问题反馈 -> the form, filled and sent. */
    private UserFeedbackActivity sendFeedback(String content, String contact) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_problem).performClick();
        UserFeedbackActivity form = (UserFeedbackActivity) AppHost.next(1000);
        ((EditText) form.findViewById(R.id.user_feedback_content)).setText(content);
        ((EditText) form.findViewById(R.id.user_feedback_contact_way)).setText(contact);
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.settle(3000);
        return form;
    }

    @Test
    public void f1_feedbackFromSettingsReachesTheServer() throws Exception {
        int before = talks().length();
        // a crash log left by an earlier run goes with the feedback
        java.io.File log = new java.io.File(com.tools.util.ToolsUtil.logDir, "scebooklog.txt");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "java.lang.NullPointerException at PaperActivity".getBytes("UTF-8"));
        UserFeedbackActivity form = sendFeedback("错题本打不开", "13700001111");

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject talk = talks().getJSONObject(talks().length() - 1);
        assertEquals(before + 1, talks().length());
        assertEquals("错题本打不开", talk.getString("content"));
        assertEquals("13700001111", talk.getString("contact"));
        assertEquals(Integer.parseInt(userId), talk.getInt("userID"));
        JSONArray logs = server.StubServer.start().store.data("feedback").getJSONArray("logs");
        assertEquals(userId, logs.getJSONObject(logs.length() - 1).getString("userId"));
        assertEquals("java.lang.NullPointerException at PaperActivity", logs.getJSONObject(logs.length() - 1).getString("text"));
        assertFalse(log.exists());
    }

    @Test
    public void f1_contactIsRequired() throws Exception {
        int before = talks().length();
        UserFeedbackActivity form = sendFeedback("错题本打不开", "");

        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, talks().length());
    }

    @Test
    public void f2_historyShowsTheThreadAndTakesAReply() throws Exception {
        UserFeedbackActivity form = sendFeedback("做题记录同步不了", "13700002222");
        JSONObject talk = talks().getJSONObject(talks().length() - 1);
        // the service desk answers on its side
        talk.getJSONArray("replies").put(new JSONObject().put("ID", 9901).put("UserID", 1).put("NickName", "客服小星")
                .put("ReplyUserType", "1").put("ParentID", "0").put("ReplyContent", "请重新登录后再同步。")
                .put("ReplyTimeString", "2026-12-15 10:00:00").put("Images", new JSONArray()));

        // the history link on the form opens the history
        form.findViewById(R.id.tv_feedback_history).performClick();
        ProblemFeedBackActivity history = (ProblemFeedBackActivity) AppHost.next(1000);
        AppHost.settle(2000);
        ArrayList<FriendSpeakBean> list = history.speakList;
        assertEquals(1, list.size());
        assertEquals("做题记录同步不了", list.get(0).getContent());
        assertEquals("请重新登录后再同步。", list.get(0).getReplies().get(0).getReplyContent());
        assertEquals(1, history.listView.getAdapter().getCount());

        // 回复 on the thread, typed and sent
        assertTrue(history.listView.getChildAt(0).findViewById(R.id.iv_button).getWidth() > 0);
        history.listView.getChildAt(0).findViewById(R.id.iv_button).performClick();
        AppHost.settle(200);
        ((EditText) history.findViewById(R.id.friend_edt_content)).setText("重新登录后可以了，谢谢");
        history.findViewById(R.id.friend_tv_replay).performClick();
        AppHost.settle(2000);
        JSONArray replies = talk.getJSONArray("replies");
        assertEquals("重新登录后可以了，谢谢", replies.getJSONObject(replies.length() - 1).getString("ReplyContent"));
        assertEquals(2, list.get(0).getReplies().size());

        // a tap on one's own reply offers 删 除; it goes from the server
        android.widget.ListView replyList = (android.widget.ListView) history.listView.getChildAt(0).findViewById(R.id.lv_replay_list);
        replyList.getAdapter().getView(1, null, replyList).findViewById(R.id.tv_content).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text).performClick();
        AppHost.settle(1500);
        assertEquals(1, talk.getJSONArray("replies").length());
        assertEquals(1, list.get(0).getReplies().size());
    }

    @Test
    public void f2b_replyOnTheLastThreadAfterScrollingLandsThere() throws Exception {
        UserFeedbackActivity form = sendFeedback("做题记录同步不了", "13700004444");
        JSONObject talk = talks().getJSONObject(talks().length() - 1);
        // seven later threads of the same user, so the history scrolls; the first one is listed last
        for (int n = 1; n <= 7; n++) {
            talks().put(new JSONObject(talk.toString()).put("talkID", 99100 + n).put("content", "反馈第" + n + "条"));
        }
        form.findViewById(R.id.tv_feedback_history).performClick();
        ProblemFeedBackActivity history = (ProblemFeedBackActivity) AppHost.next(1000);
        AppHost.settle(2000);
        assertEquals(8, history.listView.getAdapter().getCount());

        history.listView.setSelection(7);
        AppHost.settle(200);
        assertTrue(history.listView.getFirstVisiblePosition() > 0);
        android.view.View last = history.listView.getChildAt(history.listView.getChildCount() - 1);
        last.findViewById(R.id.iv_button).performClick();
        AppHost.settle(200);
        ((EditText) history.findViewById(R.id.friend_edt_content)).setText("重新登录后可以了");
        history.findViewById(R.id.friend_tv_replay).performClick();
        AppHost.settle(2000);
        assertEquals("重新登录后可以了", talk.getJSONArray("replies").getJSONObject(0).getString("ReplyContent"));
        assertEquals(1, history.speakList.get(7).getReplies().size());
        ProblemFeedBackActivity.SpeakAdapter.SpeakHolder row = (ProblemFeedBackActivity.SpeakAdapter.SpeakHolder) last.getTag();
        assertEquals(1, row.replyList.getAdapter().getCount());
    }

    @Test
    public void f2_emptyReplyIsRefusedAndAReplyOfPicturesSendsThemAll() throws Exception {
        UserFeedbackActivity form = sendFeedback("截图里的题目显示不全", "13700003333");
        JSONArray replies = talks().getJSONObject(talks().length() - 1).getJSONArray("replies");
        form.findViewById(R.id.tv_feedback_history).performClick();
        ProblemFeedBackActivity history = (ProblemFeedBackActivity) AppHost.next(1000);
        AppHost.settle(2000);
        history.listView.getChildAt(0).findViewById(R.id.iv_button).performClick();
        AppHost.settle(200);

        // 回复 with neither text nor picture: refused, nothing sent
        history.findViewById(R.id.friend_tv_replay).performClick();
        AppHost.settle(1000);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, replies.length());

        // two pictures, each from the gallery through the tile after the pictures, then 回复 with no text
        history.findViewById(R.id.iv_friend_addpic).performClick();
        android.widget.GridView grid = history.findViewById(R.id.tablegrid);
        for (int n = 1; n <= 2; n++) {
            int tile = grid.getAdapter().getCount() - 1;
            grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(history).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            java.io.File picture = new java.io.File(history.getCacheDir(), "shot" + n + ".png");
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(n == 1 ? 0xFF3366CC : 0xFFCC6633);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            org.robolectric.Shadows.shadowOf(history).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(picture)));
            for (int i = 0; i < 100 && history.picList.size() < n; i++) {
                AppHost.settle(50);
            }
        }
        assertEquals(3, grid.getAdapter().getCount());
        history.findViewById(R.id.friend_tv_replay).performClick();
        AppHost.settle(2000);
        assertEquals(1, replies.length());
        assertEquals("反馈图片", replies.getJSONObject(0).getString("ReplyContent"));
        JSONArray images = replies.getJSONObject(0).getJSONArray("Images");
        assertEquals(2, images.length());
        assertFalse(images.getJSONObject(0).getString("ImageUrl").equals(images.getJSONObject(1).getString("ImageUrl")));
    }

    @Test
    public void f3_replyNoticeShowsQuestionAndReply() {
        ProblemFeedBean bean = new ProblemFeedBean();
        bean.problemId = "7001";
        bean.problem = "做题记录同步不了";
        bean.feedContent = "请重新登录后再同步。";
        Activity detail = Robolectric.buildActivity(ProblemFeedBackDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ProblemFeedBackDetail.class).putExtra("bean", bean)).setup().get();
        assertEquals("做题记录同步不了", ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        assertEquals("请重新登录后再同步。", ((TextView) detail.findViewById(R.id.tv_problem_feedback)).getText().toString());
    }
}
