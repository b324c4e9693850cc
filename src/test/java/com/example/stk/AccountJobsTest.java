package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.reader.ui.PrefsStore;

import com.shengcai.kqyx.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs A1-A10 (account), through the app's screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void server() throws Exception {
        AppHost.startServer();
    }

    /** OneKeyRegisterActivity as settings' login row opens it, the phone typed and the agreement ticked. */
    private static OneKeyRegisterActivity enterPhone(String phone) throws Exception {
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_change_user).performClick();
        OneKeyRegisterActivity entry = open(started(OneKeyRegisterActivity.class));
        entry.phoneEdit.setText(phone);
        entry.agreeBox.setChecked(true);
        entry.findViewById(R.id.userlogin_register).performClick();
        return entry;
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

    @Test
    public void a1_newPhoneRegistersKnownPhoneLogsIn() throws Exception {
        enterPhone("13900000011");
        assertEquals("13900000011", started(UserCheckCodeActivity.class).getStringExtra("userName"));

        enterPhone("13800000001");
        assertEquals("13800000001", started(UserSecurityActivity.class).getStringExtra("userName"));
    }

    @Test
    public void a1_emptyPhoneIsRefused() throws Exception {
        enterPhone("");
        AppHost.settle(200);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a2_guestLoginStoresTouristAccount() throws Exception {
        OneKeyRegisterActivity entry = Robolectric.buildActivity(OneKeyRegisterActivity.class).setup().get();
        entry.findViewById(R.id.tv_niming).performClick();
        Intent next = started(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefsStore.isTourist(entry));
        assertEquals("3", PrefsStore.getOpenType(entry));
        assertTrue(entry.isFinishing());
    }

    private static UserSecurityActivity passwordLogin(String password) throws Exception {
        return passwordLogin("13800000001", password);
    }

    /** UserSecurityActivity as IsNeedReg 2 opens it, the password typed and the login button pressed. */
    private static UserSecurityActivity passwordLogin(String phone, String password) throws Exception {
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSecurityActivity.class).putExtra("userName", phone);
        UserSecurityActivity login = Robolectric.buildActivity(UserSecurityActivity.class, intent).setup().get();
        login.passwordInput.setText(password);
        login.findViewById(R.id.userlogin_config).performClick();
        for (int i = 0; i < 100 && !login.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppHost.settle(50);
        }
        return login;
    }

    @Test
    public void a3_passwordLoginStoresUser() throws Exception {
        UserSecurityActivity login = passwordLogin("abc12345");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("5001", PrefsStore.getFriendId(login));
        assertEquals("-1", PrefsStore.getOpenType(login));
    }

    @Test
    public void a3_wrongPasswordIsRefused() throws Exception {
        UserSecurityActivity login = passwordLogin("wrong999");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    /** An account the server already holds (made elsewhere, e.g. on the web site). */
    private static JSONObject account(String phone, String password) throws Exception {
        return server.StubServer.start().store.addUser(phone, password, phone, phone);
    }

    /** The next started activity of that class (others, like the permission screen, are passed over). */
    private static Intent started(Class<?> type) throws Exception {
        for (Intent intent = started(5000); intent != null; intent = started(5000)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        return codeScreen((T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get());
    }

    /** The SMS-code screens of this test: their countdown timers (the app leaves them running) would tick into the next test. */
    private static final List<BasePasswordActivity> codeScreens = new ArrayList<>();

    private static <T extends Activity> T codeScreen(T screen) {
        if (screen instanceof BasePasswordActivity) {
            codeScreens.add((BasePasswordActivity) screen);
        }
        return screen;
    }

    @After
    public void stopCountdowns() {
        for (BasePasswordActivity screen : codeScreens) {
            if (screen.timer != null) {
                screen.timer.cancel();
            }
        }
        codeScreens.clear();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppHost.settle(50);
        }
    }

    private static UserCheckCodeActivity registerScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCheckCodeActivity.class).putExtra("userName", phone);
        return codeScreen(Robolectric.buildActivity(UserCheckCodeActivity.class, intent).setup().get());
    }

    @Test
    public void a4_registerBySmsCode() throws Exception {
        UserCheckCodeActivity register = registerScreen("13900000044");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.StubServer.smsInbox("13900000044") != null);
        register.newCodeEdit.setText(server.StubServer.smsInbox("13900000044"));
        register.newPwdEdit.setText("pass1234");
        register.findViewById(R.id.sure).performClick();
        waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        JSONObject user = server.StubServer.start().store.user("13900000044");
        assertEquals("pass1234", user.getString("password"));
        assertEquals(String.valueOf(user.getInt("userID")), PrefsStore.getFriendId(register));
        assertEquals("-1", PrefsStore.getOpenType(register));
    }

    @Test
    public void a4_wrongCodeShowsServerMessage() throws Exception {
        UserCheckCodeActivity register = registerScreen("13900000045");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.StubServer.smsInbox("13900000045") != null);
        String wrong = server.StubServer.smsInbox("13900000045").equals("000000") ? "111111" : "000000";
        register.newCodeEdit.setText(wrong);
        register.newPwdEdit.setText("pass1234");
        ShadowToast.reset();
        register.findViewById(R.id.sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!register.isFinishing());
    }

    @Test
    public void a4_phoneTextedBeforeAnswersImageCaptcha() throws Exception {
        server.StubServer.start().store.textCode("13900000046");
        UserCheckCodeActivity register = registerScreen("13900000046");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> register.imageCodeDialog != null && register.imageCodeDialog.isShowing());
        String device = com.tools.util.ToolsUtil.getDeviceId(register);
        waitFor(() -> server.StubServer.captchaShown(device) != null);
        register.imageCodeEdit.setText(server.StubServer.captchaShown(device));
        register.imageCodeDialog.findViewById(R.id.alert_yes).performClick();
        String first = server.StubServer.smsInbox("13900000046");
        waitFor(() -> !first.equals(server.StubServer.smsInbox("13900000046")));
        assertTrue(!first.equals(server.StubServer.smsInbox("13900000046")));
    }

    @Test
    public void a5_resetPasswordBySmsThenLogIn() throws Exception {
        JSONObject user = account("13900000055", "old12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSecurityActivity.class).putExtra("userName", "13900000055");
        UserSecurityActivity login = Robolectric.buildActivity(UserSecurityActivity.class, intent).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        PasswordResetActivity reset = open(started(PasswordResetActivity.class));
        reset.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.StubServer.smsInbox("13900000055") != null);
        reset.newCodeEdit.setText(server.StubServer.smsInbox("13900000055"));
        reset.newPwdEdit.setText("new12345");
        reset.findViewById(R.id.sure).performClick();
        waitFor(login::isFinishing);

        assertEquals("new12345", user.getString("password"));
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(String.valueOf(user.getInt("userID")), PrefsStore.getFriendId(login));
    }

    /** Logs the phone in through its login screen, then opens settings' password row. */
    private static PasswordActivity passwordScreen(String phone, String password) throws Exception {
        account(phone, password);
        passwordLogin(phone, password);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.tap(settings.findViewById(R.id.rl_update_psd));
        return open(started(PasswordActivity.class));
    }

    @Test
    public void a6_changePasswordChecksOldOne() throws Exception {
        PasswordActivity change = passwordScreen("13900000066", "old12345");
        change.oldPasswordInput.setText("old99999");
        change.newPasswordInput.setText("new12345");
        ShadowToast.reset();
        change.findViewById(R.id.sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        change.oldPasswordInput.setText("old12345");
        ShadowToast.reset();
        change.findViewById(R.id.sure).performClick();
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new12345", server.StubServer.start().store.user("13900000066").getString("password"));
    }

    @Test
    public void a7_logoutGoesBackToGuest() throws Exception {
        account("13900000077", "pass1234");
        SettingActivity before = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.settle(20);
        assertTrue(!before.findViewById(R.id.tv_out_login).isShown());
        UserSecurityActivity login = passwordLogin("13900000077", "pass1234");
        assertTrue(!PrefsStore.isTourist(login));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.tap(settings.findViewById(R.id.tv_out_login));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        waitFor(settings::isFinishing);

        assertTrue(PrefsStore.isTourist(settings));
        assertEquals("3", PrefsStore.getOpenType(settings));
        String guest = "open3:" + com.tools.util.ToolsUtil.getDeviceId(settings);
        assertEquals(String.valueOf(server.StubServer.start().store.user(guest).getInt("userID")), PrefsStore.getFriendId(settings));
    }

    @Test
    public void a10_accountCancellationPage() throws Exception {
        account("13900000101", "pass1234");
        passwordLogin("13900000101", "pass1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.tap(settings.findViewById(R.id.rl_account_server));
        AccountServerActivity account = open(started(AccountServerActivity.class));
        AppHost.tap(account.findViewById(R.id.rl_cancellation));
        Intent web = started(BookWebActivity.class);
        assertEquals(app.reader.ui.ApiConstants.cancellationUrl, web.getStringExtra("url"));
    }

    @Test
    public void a10_accountDetailPage() throws Exception {
        account("13900000100", "pass1234");
        passwordLogin("13900000100", "pass1234");
        ReChargeActivity recharge = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        recharge.rightText.performClick();
        UserWebActivity page = open(started(UserWebActivity.class));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith(PrefsStore.getFriendId(page)));
        assertTrue(url, url.startsWith("https://"));
    }

    /** A logged-in user's profile screen, once its details have come. */
    private static EditDataActivity profile(String phone) throws Exception {
        account(phone, "pass1234");
        passwordLogin(phone, "pass1234");
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        waitFor(() -> EditDataActivity.getFriend(edit) != null);
        return edit;
    }

    /** Opens the row's editor, lets it act, and hands its result back to the profile screen. */
    private static void editRow(EditDataActivity edit, int row, java.util.function.Consumer<UpdatePropActivity> act) throws Exception {
        AppHost.tap(edit.findViewById(row));
        Intent intent = started(UpdatePropActivity.class);
        UpdatePropActivity prop = open(intent);
        act.accept(prop);
        assertTrue(prop.isFinishing());
        shadowOf(edit).receiveResult(intent, shadowOf(prop).getResultCode(), shadowOf(prop).getResultIntent());
    }

    @Test
    public void a8_editProfileSavesToServer() throws Exception {
        EditDataActivity edit = profile("13900000088");
        JSONObject user = server.StubServer.start().store.user("13900000088");
        editRow(edit, R.id.rl_nickname, prop -> {
            prop.nameEdit.setText("小明");
            prop.topRightView.performClick();
        });
        waitFor(() -> "小明".equals(user.optString("nickName")) && "小明".equals(PrefsStore.getNickname(edit)));
        editRow(edit, R.id.rl_remark, prop -> {
            prop.signEdit.setText("天天向上");
            prop.topRightView.performClick();
        });
        waitFor(() -> "天天向上".equals(user.optString("sign")));
        editRow(edit, R.id.rl_sex, prop -> AppHost.tap(prop.womanLayout));
        waitFor(() -> "2".equals(user.optString("sex")));

        assertEquals("小明", user.getString("nickName"));
        assertEquals("小明", PrefsStore.getNickname(edit));
        assertEquals("天天向上", user.getString("sign"));
        assertEquals("2", user.getString("sex"));
        assertEquals("女", edit.sexView.getText().toString());
    }

    @Test
    public void a9_provinceThenCityReturnsArea() throws Exception {
        EditDataActivity edit = profile("13900000099");
        // The province/city list as the book pages fetch it into the cache.
        com.tools.util.ToolsUtil.downloadFile(edit, app.download.FileDownloader.getInstance(edit),
                app.reader.ui.ApiConstants.provinceCityXmlUrl, app.common.DisplayUtil.getCacheDir(edit));
        AppHost.tap(edit.findViewById(R.id.rl_area));
        Intent provinces = started(DisAreaActivity.class);
        int request = shadowOf(edit).getNextStartedActivityForResult().requestCode;
        DisAreaActivity province = open(provinces);
        android.widget.ListView list = province.findViewById(R.id.lv_province);
        list.performItemClick(null, 1, 1);
        Intent cities = started(DisAreaActivity.class);
        assertEquals("city", cities.getStringExtra("type"));
        DisAreaActivity city = open(cities);
        ((android.widget.ListView) city.findViewById(R.id.lv_province)).performItemClick(null, 0, 0);
        shadowOf(province).receiveResult(cities, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        Intent area = shadowOf(province).getResultIntent();
        assertEquals("湖北省 武汉市", area.getStringExtra("disArea"));
        assertEquals("420000", area.getStringExtra("areaCode"));
        // (receiveResult can't tell the two DisAreaActivity intents apart: they differ only in extras)
        edit.onActivityResult(request, shadowOf(province).getResultCode(), area);
        JSONObject user = server.StubServer.start().store.user("13900000099");
        waitFor(() -> user.optString("oftenPlace").startsWith("湖北省 武汉市"));
        assertEquals("湖北省 武汉市", user.getString("oftenPlace").trim());
    }

    @Test
    public void a1_phoneWithoutPasswordSetsOne() throws Exception {
        account("13900000016", "");
        enterPhone("13900000016");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes).performClick();
        Intent reset = started(PasswordResetActivity.class);
        assertEquals("13900000016", reset.getStringExtra("userName"));
    }

    @Test
    public void a4_voiceSmsAfterImageCaptcha() throws Exception {
        UserCheckCodeActivity register = registerScreen("13900000047");
        register.voiceMsgText.performClick();
        String device = com.tools.util.ToolsUtil.getDeviceId(register);
        waitFor(() -> server.StubServer.captchaShown(device) != null);
        register.imageCodeEdit.setText(server.StubServer.captchaShown(device));
        register.imageCodeDialog.findViewById(R.id.alert_yes).performClick();
        waitFor(() -> server.StubServer.smsInbox("13900000047") != null);
        assertNotNull(server.StubServer.smsInbox("13900000047"));
    }

    /** The gallery and the crop screen are other apps: their results are handed back as they would give them. */
    @Test
    public void a8_avatarFromGalleryIsUploaded() throws Exception {
        EditDataActivity edit = profile("13900000089");
        AppHost.tap(edit.findViewById(R.id.rl_head));
        clickText(edit.popupMenu.popupView, "选择照片");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        java.io.File picture = new java.io.File(edit.getCacheDir(), "picked.jpg");
        writeJpeg(picture);
        edit.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        android.net.Uri output = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new java.io.File(output.getPath()));
        ShadowToast.reset();
        edit.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
        JSONObject user = server.StubServer.start().store.user("13900000089");
        waitFor(() -> user.has("heads") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, user.getJSONArray("heads").length());
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    private static void clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void writeJpeg(java.io.File file) throws Exception {
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
