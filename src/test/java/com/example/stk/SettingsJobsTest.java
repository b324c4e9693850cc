package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import app.download.FileDownloader;
import app.reader.ui.ActivityCloser;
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

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/** Jobs M1-M13: settings and the remaining screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private server.StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = server.StubServer.start();
    }

    /** From the launcher, consent given, to the MainActivity the splash opens. */
    private static MainActivity main() throws Exception {
        AppHost.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        return (MainActivity) AppHost.next(15000);
    }

    /** The settings screen as MineFragment's settings row opens it, storage permission granted. */
    private SettingActivity settings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityCloser.storage.permissions);
        MainActivity main = main();
        main.findViewById(R.id.main_layout_my).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        return (SettingActivity) AppHost.next(1000);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppHost.settle(50);
        }
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void m1_m2_checkForUpdateDownloadsAndInstallsTheNewerVersion() throws Exception {
        SettingActivity settings = settings();
        AppHost.tap(settings.findViewById(R.id.rl_update_app));
        waitFor(() -> !PrefsStore.getNewVersion(settings).isEmpty());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("修复若干问题\n优化做题体验", ((TextView) update.findViewById(R.id.alert_content)).getText().toString());
        assertEquals("1.1", PrefsStore.getNewVersion(settings));
        AppHost.settle(20);
        TextView later = (TextView) update.findViewById(R.id.alert_no);
        assertTrue(later.isShown() && later.getHeight() > 0 && later.length() > 0);

        AppHost.tap(update.findViewById(R.id.alert_yes));
        AppUpdateActivity updater = (AppUpdateActivity) AppHost.next(1000);
        assertTrue(updater.getIntent().getBooleanExtra("canGoBack", false));
        TextView state = (TextView) updater.findViewById(R.id.tv_download_state);
        waitFor(() -> "校验完毕".equals(state.getText().toString()));

        assertEquals("校验完毕", state.getText().toString());
        byte[] apk = Files.readAllBytes(new File(FileDownloader.getCacheFileDir(updater) + "lfina.apk").toPath());
        JSONObject app = stub.store.seed.getJSONObject("app");
        assertEquals(md5(app.getString("apk").getBytes("UTF-8")), md5(apk));
        assertEquals("2", PrefsStore.getDownloadState(updater));
        Intent install = shadowOf(updater).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void m1_sameVersionOnTheServerIsAlreadyLatest() throws Exception {
        assertNoUpdateFrom("1.0");
    }

    @Test
    public void m1b_olderVersionWithMoreDigitsIsNoUpdate() throws Exception {
        assertNoUpdateFrom("0.9.9");
    }

    /** With the server at version, checking for updates says the app is the latest and saves no new version. */
    private void assertNoUpdateFrom(String version) throws Exception {
        JSONObject app = stub.store.seed.getJSONObject("app");
        String seeded = app.getString("version");
        app.put("version", version);
        try {
            SettingActivity settings = settings();
            settings.findViewById(R.id.rl_update_app).performClick();
            waitFor(() -> !PrefsStore.getNewVersion(settings).isEmpty()
                    || ShadowDialog.getLatestDialog().findViewById(R.id.alert_title) != null);
            assertEquals("", PrefsStore.getNewVersion(settings));
            assertEquals("已经是最新版本了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
        } finally {
            app.put("version", seeded);
        }
    }

    @Test
    public void m3_cacheSizeShownAndCleared() throws Exception {
        File webCache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "webcache");
        webCache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(webCache, "page.html"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings();
        TextView size = (TextView) settings.findViewById(R.id.tv_qinghuancun);
        waitFor(() -> size.getText().toString().endsWith("KB"));
        assertTrue(size.getText().toString().endsWith("KB"));

        settings.findViewById(R.id.rl_cache).performClick();
        Dialog ask = SettingActivity.getDialog(settings);
        assertEquals("确定要清除缓存吗？", ((TextView) ask.findViewById(R.id.alert_content)).getText().toString());
        ask.findViewById(R.id.alert_yes).performClick();
        waitFor(() -> !webCache.exists());

        assertEquals("0.00B", size.getText().toString());
        assertFalse(webCache.exists());
    }

    @Test
    public void m4_autoDownloadPolicyStored() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_auto_download).performClick();
        Activity policy = AppHost.next(1000);
        assertTrue(policy instanceof AutoDownloadSettingActivity);

        policy.findViewById(R.id.rb_download_never).performClick();
        assertEquals(2, PrefsStore.getAutoDownloadStrategy(policy));
        Activity again = Robolectric.buildActivity(AutoDownloadSettingActivity.class).setup().get();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_download_never)).isChecked());
    }

    @Test
    public void m5_backgroundToastSwitchStored() throws Exception {
        SettingActivity settings = settings();
        com.tools.custom_view.SwitchButtonNew toggle = (com.tools.custom_view.SwitchButtonNew) settings.findViewById(R.id.switch_background_toast);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertEquals("1", PrefsStore.getLocalJson(settings, "background_toast"));
        toggle.performClick();
        assertEquals("", PrefsStore.getLocalJson(settings, "background_toast"));
    }

    @Test
    public void m6_helpAndAboutOpenTheirPages() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(ApiConstants.rootHost + "/78CDBE", help.getStringExtra("url"));
        settings.findViewById(R.id.rl_about).performClick();
        Activity about = AppHost.next(1000);
        assertTrue(about instanceof BookWebActivity);
        assertEquals(ApiConstants.wwwHost + "/app/aboutapp.html?apptab=kqyx", about.getIntent().getStringExtra("url"));
    }

    @Test
    public void m7_shareSheetCopiesTheLinkAndOpensTheQrCode() throws Exception {
        // What a book's share button hands over (ShareBookListener).
        com.tools.bean.ModeBean share = new com.tools.bean.ModeBean();
        String url = "https://www.studyportal.example/book/8001";
        share.setModeUrl(url);
        share.setQRCodeUrl(ApiConstants.twoDCodeUrl + java.net.URLEncoder.encode(url, "UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomShareActivity.class)
                .putExtra("shareBean", share).putExtra("shareQRCode", true);
        BottomShareActivity sheet = Robolectric.buildActivity(BottomShareActivity.class, intent).setup().get();

        sheet.findViewById(R.id.rl_copy_share).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) sheet.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sheet.findViewById(R.id.rl_qrcode_share).performClick();
        Activity qr = AppHost.next(1000);
        assertTrue(qr instanceof QRCodeACtivity);
        assertEquals(share.getQRCodeUrl(), qr.getIntent().getStringExtra("url"));
        // The server's QR picture of the link replaces the loading animation.
        android.widget.ImageView code = (android.widget.ImageView) qr.findViewById(R.id.iv_qrcode);
        waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        qr.findViewById(R.id.root_View).performClick();
        AppHost.settle(100);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void m8_fullTextShowsTheContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTextActivity.class)
                .putExtra("content", "<p>题目有误：第二个选项应为“牙釉质”。</p>");
        AllTextActivity page = Robolectric.buildActivity(AllTextActivity.class, intent).setup().get();
        TextView content = (TextView) page.findViewById(R.id.tv_content);
        assertEquals("题目有误：第二个选项应为“牙釉质”。", content.getText().toString().trim());
        page.findViewById(R.id.top_view).findViewById(R.id.iv_top_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void m9_leavingALongSessionOffersRatingAndRatingIsStored() throws Exception {
        main();
        Bundle bank = new Bundle();
        bank.putString("questionName", "口腔医学题库");
        DoTiKuActivity practice = Robolectric.buildActivity(DoTiKuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoTiKuActivity.class).putExtra("bundle", bank)).setup().get();
        practice.startTime = System.currentTimeMillis() - 6 * 60 * 1000L;

        practice.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("去好评", ((TextView) ask.findViewById(R.id.alert_no)).getText().toString());
        ask.findViewById(R.id.alert_no).performClick();
        Activity rate = AppHost.next(1000);
        assertTrue(rate instanceof AppraisedActivity);

        assertEquals("1", PrefsStore.getLocalJson(rate, "isAppraised_" + PrefsStore.getFriendId(rate)));
        Intent market = shadowOf(rate).getNextStartedActivity();
        assertEquals("market://details?id=" + rate.getPackageName(), market.getData().toString());
    }

    @Test
    public void m10_hiddenBankListedAndShowAllUnhidesIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        app.exam.model.OffLineTikuBean bank = new app.exam.model.OffLineTikuBean();
        bank.questionID = "2001";
        bank.questionName = "口腔医学题库";
        bank.isBuy = "1";
        bank.userId = "0";
        app.store.DownloadDbHelper.getInstance(host).insertQuestion(bank);
        // No screen in the tree opens HideActivity or hides a product: stored here as a hide would be.
        PrefsStore.saveProductHide(host, PrefsStore.getFriendId(host), 3, "2001", 1);

        HideActivity hidden = Robolectric.buildActivity(HideActivity.class).setup().get();
        assertEquals(1, ((android.widget.ListView) hidden.findViewById(R.id.shakelist_view)).getAdapter().getCount());

        hidden.findViewById(R.id.top_view).findViewById(R.id.tv_top_right).performClick();
        assertTrue(hidden.isFinishing());
        assertTrue(PrefsStore.getProductHide(host, PrefsStore.getFriendId(host), 1).isEmpty());
    }

    @Test
    public void m11_pageSettingsStoredOnConfirm() throws Exception {
        SetPageActivity page = Robolectric.buildActivity(SetPageActivity.class).setup().get();
        page.findViewById(R.id.iv_setting_textsize_up).performClick();
        page.findViewById(R.id.iv_setting_textsize_up).performClick();
        page.findViewById(R.id.setting_color_bg3).performClick();
        page.findViewById(R.id.ChineseConvertor).performClick();
        assertEquals("18号", ((TextView) page.findViewById(R.id.tv_setting_textsize)).getText().toString());

        page.findViewById(R.id.set_top).findViewById(R.id.tv_top_right).performClick();

        int[] stored = PrefsStore.getSetInfo(page);
        assertEquals(4, stored[0]);
        assertEquals(3, stored[2]);
        assertEquals(2, stored[4]);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void m11_cancelKeepsTheStoredSettings() throws Exception {
        SetPageActivity page = Robolectric.buildActivity(SetPageActivity.class).setup().get();
        page.findViewById(R.id.iv_setting_textsize_up).performClick();
        page.findViewById(R.id.set_top).findViewById(R.id.tv_top_left).performClick();
        assertEquals(2, PrefsStore.getSetInfo(page)[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void m12_storagePermissionAskedThenCacheSizeShown() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PermissionActivity ask = (PermissionActivity) AppHost.next(1000);
        String[] wanted = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(ActivityCloser.storage.permissions.length, wanted.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        ask.onRequestPermissionsResult(100, wanted, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TextView size = (TextView) settings.findViewById(R.id.tv_qinghuancun);
        waitFor(() -> size.getText().toString().endsWith("B"));

        assertTrue(ask.isFinishing());
        assertTrue(size.getText().toString().matches("[0-9.]+[KMG]?B"));
    }

    @Test
    public void m12_refusedPermissionExplainsWhy() throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup();
        PermissionActivity ask = (PermissionActivity) AppHost.next(1000);
        String[] wanted = shadowOf(ask).getLastRequestedPermission().requestedPermissions;

        ask.dispatchPermissionResult(wanted, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED},
                new boolean[] {true, true});

        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertEquals("权限获取失败", ((TextView) why.findViewById(R.id.alert_title)).getText().toString());
    }

    @Test
    public void m13_restoredAfterProcessDeathRestartsFromLoading() throws Exception {
        Activity restored = Robolectric.buildActivity(AutoDownloadSettingActivity.class).create(new Bundle()).get();
        Intent restart = shadowOf(restored).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
