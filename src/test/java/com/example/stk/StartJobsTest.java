package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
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

import java.util.HashMap;
import java.util.Map;

/** Jobs S1-S7: the start, the splash, the background service and the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private server.StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = server.StubServer.start();
    }

    /** From the launcher, consent given, to the MainActivity the splash opens. */
    private MainActivity start() throws Exception {
        AppHost.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        Activity main = AppHost.next(15000);
        AppHost.settle(500);
        return (MainActivity) main;
    }

    /** The user logs in with the seed account's password on UserSecurityActivity. */
    private void logIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSecurityActivity.class).putExtra("userName", "13800000001");
        Activity login = Robolectric.buildActivity(UserSecurityActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.rl_password).findViewById(R.id.ed_text)).setText("abc12345");
        login.findViewById(R.id.userlogin_config).performClick();
        for (int i = 0; i < 100 && PrefsStore.getFriendId(login).isEmpty(); i++) {
            AppHost.settle(50);
        }
        assertEquals("5001", PrefsStore.getFriendId(login));
    }

    @Test
    public void s1_firstRunAsksConsentAndNotNowStoresNothing() throws Exception {
        Activity loading = AppHost.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("用户协议和隐私政策", ((TextView) consent.findViewById(R.id.alert_title)).getText().toString());

        consent.findViewById(R.id.alert_no).performClick();

        assertTrue(loading.isFinishing());
        assertEquals("", PrefsStore.getLocalJson(loading, "isFirstOpen"));
        assertEquals(null, AppHost.next(1500));
    }

    @Test
    public void s1_s2_agreeStoresConsentThenSplashCachesCoursesAndOpensMain() throws Exception {
        MainActivity main = start();

        assertEquals("1", PrefsStore.getLocalJson(main, "isFirstOpen"));
        assertTrue(PrefsStore.getLocalJson(main, ApiConstants.appCourseListUrl).contains("考研英语"));
        assertEquals("考研英语", ((TextView) main.findViewById(R.id.main_top).findViewById(R.id.top_title)).getText().toString());
    }

    @Test
    public void s2_s3_lowestVersionAboveTheAppsForcesTheUpdate() throws Exception {
        JSONObject app = stub.store.seed.getJSONObject("app");
        String lowest = app.getString("lowestVersion");
        app.put("lowestVersion", "1.1");
        try {
            PrefsStore.putLocalJson(RuntimeEnvironment.getApplication(), "isFirstOpen", "1");
            // The background service's first tick reads the versions the server allows.
            GPSService service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1).get();
            service.timerTask.run();
            for (int i = 0; i < 100 && PrefsStore.getAllowVersion(service).isEmpty(); i++) {
                AppHost.settle(50);
            }
            service.timer.cancel();

            AppHost.launch();
            Activity next = AppHost.next(5000);
            assertTrue(next instanceof AppUpdateActivity);
            assertTrue(next.getIntent().getBooleanExtra("isForce", false));
            AppHost.settle(20);
            TextView force = (TextView) next.findViewById(R.id.tv_force);
            assertTrue(force.isShown() && force.getHeight() > 0 && force.length() > 0);
        } finally {
            app.put("lowestVersion", lowest);
        }
    }

    @Test
    public void s3_loginOnAnotherDeviceLogsThisOneOut() throws Exception {
        logIn();
        // The same account logs in on another phone.
        Map<String, String> other = new HashMap<>();
        other.put("account", "13800000001");
        other.put("password", "abc12345");
        other.put("pushToken", "other-phone-token");
        other.put("mobileMode", "OtherPhone");
        final String[] reply = new String[1];
        SCApplication.requestQueue.add(new FormStringRequest(other, 1, ApiConstants.loginUrl, r -> reply[0] = (String) r, null));
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            AppHost.settle(50);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        GPSService service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1).get();
        service.timer.cancel();
        service.timerTask.run();
        Intent offline = null;
        for (int i = 0; i < 100 && offline == null; i++) {
            AppHost.settle(50);
            offline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull(offline);
        assertEquals(MainActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(offline.getBooleanExtra("isoffLine", false));
        assertEquals("OtherPhone", offline.getStringExtra("device"));
        // MainActivity hands the notice to the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNewIntent(offline);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(OneKeyRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isoffLine", false));
    }

    @Test
    public void s3_pendingStudyHistoryIsHandedIn() throws Exception {
        logIn();
        com.tools.bean.HistoryEntity read = new com.tools.bean.HistoryEntity("7001", 1, "c3", "第三章", "5001", 1700000000000L);
        read.endTime = 1700000600000L;
        read.percent = 0.42;
        com.tools.util.ToolsUtil.uploadStudyHistory(RuntimeEnvironment.getApplication(), read);
        int before = server.StartApi.studyRecords().length();

        GPSService service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1).get();
        service.timer.cancel();
        service.timerTask.run();
        service.timerTask.run();
        for (int i = 0; i < 100 && !PrefsStore.loadHistory(service).isEmpty(); i++) {
            AppHost.settle(50);
        }

        assertTrue(PrefsStore.loadHistory(service).isEmpty());
        JSONObject handedIn = server.StartApi.studyRecords().getJSONObject(before);
        assertEquals("Ebook", handedIn.getString("kind"));
        assertEquals("7001", handedIn.getString("bookId"));
        assertEquals("c3", handedIn.getString("chapId"));
        assertEquals("0.42", handedIn.getString("useRate"));
    }

    @Test
    public void s4_tabsSwitchPagesAndBackAsksBeforeExit() throws Exception {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.theme_main_viewpager);

        main.findViewById(R.id.main_layout_classify).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.main_layout_my).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.main_top).getVisibility());
        main.findViewById(R.id.main_layout_recommend).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否退出口腔医学知源题库?", ((TextView) ask.findViewById(R.id.alert_content)).getText().toString());
        ask.findViewById(R.id.alert_no).performClick();
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void s5_pickingACourseStoresIt() throws Exception {
        MainActivity main = start();
        TextView title = (TextView) main.findViewById(R.id.main_top).findViewById(R.id.top_title);
        title.performClick();
        RecyclerView list = (RecyclerView) MainActivity.getCoursePopup(main).getContentView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());

        list.getChildAt(1).performClick();

        assertEquals("102", PrefsStore.getLocalJson(main, "cur_course"));
        assertTrue(!MainActivity.getCoursePopup(main).isShowing());
        assertEquals("考研政治", title.getText().toString());
    }

    @Test
    public void s6_serviceIconOpensTheKefuPage() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.main_top).findViewById(R.id.iv_top_right).performClick();
        Activity page = AppHost.next(1000);
        assertTrue(page instanceof BookWebActivity);
        assertEquals(ApiConstants.kefuUrl, page.getIntent().getStringExtra("url"));
    }

    @Test
    public void s7_personalCentreShowsTheBalanceTheServerKeeps() throws Exception {
        logIn();
        MainActivity main = start();
        main.findViewById(R.id.main_layout_my).performClick();
        TextView money = (TextView) main.findViewById(R.id.count_money);
        for (int i = 0; i < 100 && !"12.50".equals(money.getTag()); i++) {
            AppHost.settle(50);
        }
        assertEquals("\u00A512.50", money.getText().toString());
        assertEquals("考生一", ((TextView) main.findViewById(R.id.user_top_name)).getText().toString());
    }
}
