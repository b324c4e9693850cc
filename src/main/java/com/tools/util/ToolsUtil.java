package com.tools.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.android.volley.Request;
import com.example.stk.MainActivity;
import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.AreaEntity;
import com.tools.bean.HeadBean;
import com.tools.bean.HistoryEntity;
import com.tools.bean.ModeBean;
import com.tools.bean.ProductBean;
import com.tools.donwload.DownLoadService;

import app.common.DisplayUtil;
import app.download.DownloadManager;
import app.download.ExamDatabase;
import app.download.FileDownloader;
import app.download.StoppableThread;
import app.exam.model.OffLineTikuBean;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.util.ExamHelper;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.BackgroundToastRunnable;
import app.reader.ui.ClearTextClickListener;
import app.reader.ui.DialogHelper;
import app.reader.ui.ImageDownloadAction;
import app.reader.ui.OneKeyRegisterNavigator;
import app.reader.ui.OrderStatusChecker;
import app.reader.ui.PasswordToggleListener;
import app.reader.ui.PrefsStore;
import app.reader.ui.ToastMessageListener;
import app.reader.ui.VisibilityTextWatcher;
import app.store.DownloadDbHelper;

/**
 * The app's shared helpers: device and version, status bar and soft input, account checks, launch
 * work, files, web/text helpers, downloads and pay. Members that already stand elsewhere hand on
 * to them (ExamHelper.isBlank, PrefsStore.getVipName).
 */
public class ToolsUtil {

    /** Directory of the crash log scebooklog.txt, which the feedback upload sends. */
    public static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.shengcai/log";

    /** The pay-check dialog and its view, shared by DialogRefreshRunnable and MineFragment's listener. */
    public static Dialog dialog;
    public static View dialogView;

    /** Product id of the membership (VIP) product; it is bought on the membership page. */
    public static final String VIP_PRODUCT_ID = "71915";

    /**
     * Guest accounts are numbers of 11 digits starting with "10", a prefix no mobile number uses,
     * so they can be told apart from real phone numbers.
     */
    public static final String GUEST_PREFIX = "10";

    /**
     * The key handed to the SQLCipher stand-in when a downloaded question bank is opened. No source
     * in the app holds the real key; the stand-in takes the key and ignores it, so this is a fixed,
     * non-secret value.
     */
    public static final String DATABASE_KEY = "kqyx-local-db";

    /** Headers already padded by applyStatusBarPadding, which layout listeners call repeatedly. */
    private static final Map<View, Boolean> paddedViews = new java.util.WeakHashMap<View, Boolean>();

    /** Last click times for isDoubleClick, keyed by view. */
    private static final Map<View, Long> lastClickTimes = new java.util.WeakHashMap<View, Long>();

    // ------------------------------------------------------------------ callbacks

    /** Handed to the order status check; PayActivity2 passes an AccountRefHolder. */
    public interface PayCallback {
    }

    /** Result of an image upload: the uploaded image's URLs, or onFinish when it failed. */
    public interface HeadListener {
        void onHeadSelected(HeadBean bean);

        void onFinish();
    }

    /** Orders camera sizes from small to large by pixel count. */
    public static class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            long pa = (long) a.width * a.height;
            long pb = (long) b.width * b.height;
            return pa < pb ? -1 : (pa == pb ? 0 : 1);
        }
    }

    // ------------------------------------------------------------------ device and version

    /** The device id sent as pushToken/machineId: ANDROID_ID, or the build serial when absent. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = Build.SERIAL;
        }
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Brand, model and Android version, appended to published comments. */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // ------------------------------------------------------------------ screen

    /** Screen width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Screen width and height in pixels, as floats. */
    public static float[] getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }

    /** Screen width and height in pixels, as floats (the paper and card views' screenSize). */
    public static float[] getScreenDensitySize(Context context) {
        return getDisplaySize(context);
    }

    /** Page size of the reader: the screen less the status bar. */
    public static int[] getPageSize(Context context) {
        int[] size = getScreenSize(context);
        return new int[]{size[0], size[1] - getStatusBarHeight(context)};
    }

    public static void setScreenOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    // ------------------------------------------------------------------ status bar

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    /** Draws the content under a transparent status bar (API 21+). */
    private static void makeTranslucent(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** Dark status bar icons on light colours, light icons on dark ones (API 23+). */
    private static void setLightIcons(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decor.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            setLightIcons(window, isLightColor(color));
        }
    }

    /**
     * Sets the bar colour and the icon shade from its luminance. Before API 23 the icons stay
     * white, so a light colour is darkened to keep them readable.
     */
    public static void setStatusBarColorWithLuminance(Window window, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            boolean light = isLightColor(color);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(color);
                setLightIcons(window, light);
            } else {
                window.setStatusBarColor(light ? Color.GRAY : color);
            }
        }
    }

    public static void setStatusBarColorCompat(Activity activity, int color) {
        setStatusBarColorWithLuminance(activity.getWindow(), color);
    }

    /** The page draws under a transparent bar; the icons follow the given header colour. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        makeTranslucent(window);
        setLightIcons(window, isLightColor(color));
    }

    /** Full screen hides the status bar (video full screen); otherwise it is shown again. */
    public static void setStatusBarStyle(Window window, boolean fullscreen, int color) {
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (color != -1 && Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lets the page draw under a transparent status bar and pads the given header by the bar's
     * height, so its content starts below the bar.
     */
    public static void applyStatusBarPadding(Activity activity, View topView, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < 23 || topView == null) {
            return;
        }
        makeTranslucent(activity.getWindow());
        setLightIcons(activity.getWindow(), darkIcons);
        if (!paddedViews.containsKey(topView)) {
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + getStatusBarHeight(activity),
                    topView.getPaddingRight(), topView.getPaddingBottom());
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += getStatusBarHeight(activity);
                topView.setLayoutParams(lp);
            }
            paddedViews.put(topView, Boolean.TRUE);
        }
    }

    /** Same as applyStatusBarPadding for a fragment's header; the caller adds its own spacer. */
    public static void setStatusBarView(Activity activity, View topView, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        makeTranslucent(activity.getWindow());
        setLightIcons(activity.getWindow(), darkIcons);
    }

    // ------------------------------------------------------------------ soft input

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens the keyboard for the view even when the window has not asked for it. */
    public static void showSoftInput2(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput2(context, view);
    }

    // ------------------------------------------------------------------ input fields

    /**
     * Sets up an input row (R.id.ed_text with the clear button R.id.iv_delete): the hint, a clear
     * button shown only while there is text, which empties the field and reopens the keyboard.
     */
    public static void initInputLayout(Activity activity, View layout, String hint) {
        EditText edit = (EditText) layout.findViewById(R.id.ed_text);
        edit.setHint(hint);
        View clear = layout.findViewById(R.id.iv_delete);
        if (clear != null) {
            clear.setVisibility(View.INVISIBLE);
            edit.addTextChangedListener(new VisibilityTextWatcher(clear));
            clear.setOnClickListener(new ClearTextClickListener(edit, activity));
        }
    }

    /** An input row for a password: hidden text, with the eye (R.id.iv_eye) that shows it. */
    public static void setupPasswordField(Activity activity, View layout, String hint) {
        initInputLayout(activity, layout, hint);
        EditText edit = (EditText) layout.findViewById(R.id.ed_text);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ImageView eye = (ImageView) layout.findViewById(R.id.iv_eye);
        if (eye != null) {
            eye.setImageResource(R.drawable.unshow);
            eye.setOnClickListener(new PasswordToggleListener(edit, eye));
        }
    }

    // ------------------------------------------------------------------ account checks

    /**
     * Checks a new password and tells the user what is wrong. Returns true when the password is
     * NOT acceptable (the callers stop then): it must be 6 to 16 characters without spaces.
     */
    public static boolean validatePassword(Activity activity, String password) {
        if (TextUtils.isEmpty(password)) {
            DialogHelper.showMessage(activity, "请输入密码");
            return true;
        }
        if (password.contains(" ")) {
            DialogHelper.showMessage(activity, "密码不能包含空格");
            return true;
        }
        if (password.length() < 6 || password.length() > 16) {
            DialogHelper.showMessage(activity, "密码长度应为6-16位");
            return true;
        }
        return false;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** A landline number with area code, e.g. 027-87654321 or 02787654321. */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("0\\d{2,3}-?\\d{7,8}");
    }

    /** A guest account made by getGuestAccount (see GUEST_PREFIX). */
    public static boolean isTestPhoneNumber(String account) {
        return account != null && account.matches(GUEST_PREFIX + "\\d{9}");
    }

    /** A new guest account name: GUEST_PREFIX and nine digits of the current time. */
    public static String getGuestAccount() {
        String millis = String.valueOf(System.currentTimeMillis());
        return GUEST_PREFIX + millis.substring(millis.length() - 9);
    }

    /** The membership product, whose purchase goes through the membership page. */
    public static boolean isTestAccount(String productId) {
        return VIP_PRODUCT_ID.equals(productId);
    }

    public static boolean isVipBookId(String bookId) {
        return VIP_PRODUCT_ID.equals(bookId);
    }

    /** The membership product is left out of the browsing tracks. */
    public static boolean isExcludedProduct(String productId) {
        return VIP_PRODUCT_ID.equals(productId);
    }

    public static boolean isBlank(String s) {
        return ExamHelper.isBlank(s);
    }

    public static String getVipName(Context context) {
        return PrefsStore.getVipName(context);
    }

    /** The membership's name from the stored VIP status, whatever its state; "VIP会员" when none. */
    public static String getVipTitle(Context context) {
        try {
            String vipStatus = PrefsStore.getLocalJson(context, "VipStatu_" + PrefsStore.getFriendId(context));
            if (!TextUtils.isEmpty(vipStatus)) {
                String[] arr = vipStatus.split("_");
                if (arr.length > 3 && !TextUtils.isEmpty(arr[3])) {
                    return arr[3];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "VIP会员";
    }

    /**
     * True when the date (yyyy-MM-dd, the last day of a membership) has not ended at the given
     * time: the whole end day still counts.
     */
    public static boolean isDateAfter(String date, long time) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
            return start + 24L * 60 * 60 * 1000 > time;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Marks a stored active membership whose end day has passed as expired ("2"), so the pages
     * show it expired until the server reports it again.
     */
    public static void checkVipStatus(Context context) {
        try {
            String key = "VipStatu_" + PrefsStore.getFriendId(context);
            String vipStatus = PrefsStore.getLocalJson(context, key);
            if (TextUtils.isEmpty(vipStatus)) {
                return;
            }
            String[] arr = vipStatus.split("_", 2);
            if (arr.length > 1 && "1".equals(arr[0])) {
                String endDate = arr[1].split("_")[0];
                if (!isDateAfter(endDate, System.currentTimeMillis())) {
                    PrefsStore.putLocalJson(context, key, "2_" + arr[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the user is a guest, shows the message (if any) and opens the phone login for the given
     * request code, and returns true; returns false for a logged-in user.
     */
    public static boolean navigateToRegisterIfNeeded(Activity activity, String message, int requestCode) {
        if (!PrefsStore.isTourist(activity)) {
            return false;
        }
        if (!TextUtils.isEmpty(message)) {
            DialogHelper.showMessage(activity, message);
        }
        Intent intent = new Intent(activity, OneKeyRegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static boolean isGuest(Activity activity, String message, int requestCode) {
        return navigateToRegisterIfNeeded(activity, message, requestCode);
    }

    public static boolean needLogin(Activity activity, String message, int requestCode) {
        return navigateToRegisterIfNeeded(activity, message, requestCode);
    }

    public static boolean isIntercepted(Activity activity, String message, int requestCode) {
        return navigateToRegisterIfNeeded(activity, message, requestCode);
    }

    /** True for a logged-in user; a guest is sent to the login instead. */
    public static boolean checkLogin(Activity activity, String message, int requestCode) {
        return !navigateToRegisterIfNeeded(activity, message, requestCode);
    }

    public static void promptLogin(Activity activity, String message) {
        navigateToRegisterIfNeeded(activity, message, 0);
    }

    /** For a guest, asks to log in: confirming opens the login and closes this page, cancelling closes it. */
    public static void showLoginDialogIfNeeded(Activity activity, String message) {
        if (PrefsStore.isTourist(activity)) {
            DialogHelper.showAlertDialog(activity, "温馨提示", message, "去登录", "取消", new OneKeyRegisterNavigator(activity));
        }
    }

    /** Another device logged in with this account: back to the login, which tells the user. */
    public static void launchOfflineLogin(Context context, String device, String time, String mobile) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isoffLine", true);
        intent.putExtra("device", device);
        intent.putExtra("time", time);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /** The account was cancelled: back to the login, which shows the cancel notice. */
    public static void handleAccountCancel(Context context, String gameId) {
        PrefsStore.putLocalJson(context, "isNeedAlert_" + gameId, "");
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isCancelled", true);
        intent.putExtra("mobile", PrefsStore.getUserName(context));
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ clicks

    /** True when the view was clicked again within the interval (the repeat is ignored). */
    public static boolean isDoubleClick(View view, long intervalMs) {
        long now = System.currentTimeMillis();
        synchronized (lastClickTimes) {
            Long last = lastClickTimes.get(view);
            if (last != null && now - last < intervalMs) {
                return true;
            }
            lastClickTimes.put(view, now);
        }
        return false;
    }

    /** Disables the view for the given time, so a repeated tap does nothing. */
    public static void runOnUiWithView(Activity activity, final View view, long delayMs) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, delayMs);
    }

    public static void preventRepeatClick(Activity activity, View view, long delayMs) {
        runOnUiWithView(activity, view, delayMs);
    }

    /** Flashes the view for the given time to draw the eye to it. */
    public static void highlightView(Activity activity, final View view, long durationMs) {
        final float alpha = view.getAlpha();
        android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1.0f, 0.3f);
        blink.setDuration(300);
        blink.setRepeatMode(android.view.animation.Animation.REVERSE);
        blink.setRepeatCount((int) (durationMs / 300) - 1);
        view.startAnimation(blink);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
                view.setAlpha(alpha);
            }
        }, durationMs);
    }

    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + new Random().nextInt(max - min + 1);
    }

    // ------------------------------------------------------------------ launch

    /** Fetches the reader's style sheets, background images and the area list in the background. */
    public static void initOnLaunch(Activity activity) {
        DisplayUtil.getExecutor().execute(new ImageDownloadAction(activity));
    }

    /**
     * Reports the first start of a new app version once (AppDownloadLog, downloadType 2); the
     * reply stores the version as reported (ToastMessageListener).
     */
    public static void prepareOnLaunch(Activity activity) {
        try {
            String versionName = getVersionName(activity);
            String reported = PrefsStore.getUpdateVersion(activity);
            if (TextUtils.isEmpty(reported) || reported.equals(versionName)) {
                // The first install is reported by SCApplication; only later versions are updates.
                if (TextUtils.isEmpty(reported)) {
                    PrefsStore.saveUpdateVersion(activity, versionName);
                }
                return;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("downloadType", "2");
            map.put("equipmentType", "Android");
            map.put("equipmentVersion", "stk.kqyx");
            map.put("osVersion", Build.VERSION.RELEASE);
            map.put("machineId", getDeviceId(activity));
            map.put("appVersion", versionName);
            SCApplication.requestQueue.add(new FormStringRequest(map, Request.Method.POST, ApiConstants.appDownloadLogUrl,
                    new ToastMessageListener(activity, versionName), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the user, shortly after the app left the screen, that it keeps running. */
    public static void startBackgroundTask(Activity activity) {
        new Thread(new BackgroundToastRunnable(activity)).start();
    }

    // ------------------------------------------------------------------ storage

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isExternalStorageMounted();
    }

    public static long getAvailableStorageBytes() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableStorageMb() {
        return getAvailableStorageBytes() / (1024 * 1024);
    }

    public static long getTotalStorageMb() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ files

    /** Size as text: B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Total size of the files under a directory (or of the file itself). */
    public static long getDirectorySize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    public static long getFileSize(File file) {
        return getDirectorySize(file);
    }

    /** Deletes the file, or the directory with everything under it. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /** The last part of a path or URL, without any query: ".../a/b.html?x=1" gives "b.html". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        return name;
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** The file's text (UTF-8), or "" when it cannot be read. */
    public static String readFile(String path) {
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static String readAssetText(AssetManager assets, String name) {
        InputStream in = null;
        try {
            in = assets.open(name);
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    public static String readAssetFile(Context context, String name) {
        return readAssetText(context.getAssets(), name);
    }

    public static String loadAssetCss(Context context, String name) {
        return readAssetText(context.getAssets(), name);
    }

    /** Saves the bitmap as JPEG (PNG for a .png path). */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Scales the image down to fit width x height and saves it beside the original as
     * "scaled_" + its name; returns that path, or the original path when no scaling is needed or
     * it fails.
     */
    public static String scaleImage(String path, int width, int height) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return path;
            }
            if (opts.outWidth <= width && opts.outHeight <= height) {
                return path;
            }
            float scale = Math.min((float) width / opts.outWidth, (float) height / opts.outHeight);
            Bitmap source = BitmapFactory.decodeFile(path);
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) (opts.outWidth * scale)),
                    Math.max(1, (int) (opts.outHeight * scale)), true);
            File src = new File(path);
            String out = new File(src.getParentFile(), "scaled_" + src.getName()).getAbsolutePath();
            return saveBitmap(scaled, out) ? out : path;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /** The file path behind a content:// or file:// uri (gallery, camera, crop results). */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ web views

    /** Registers the JavaScript bridge object under the name the pages call. */
    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void addJsBridge(WebView webView, Object bridge, String name) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, name);
    }

    public static void addJsInterface(WebView webView, Object bridge, String name) {
        addJsBridge(webView, bridge, name);
    }

    /** Runs the script ("javascript:..." or plain) in the page, on the view's thread. */
    public static void evaluateJs(final WebView webView, final String script) {
        if (webView == null || script == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
                    webView.evaluateJavascript(js, null);
                } else {
                    webView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
                }
            }
        });
    }

    /**
     * Adds the app's tag to the user agent: "shengtiku_android_" + version + "_(userID:" + id + ";)",
     * which the pages read and UserAgentRunnable updates after a login.
     */
    public static void setUserAgent(Context context, WebSettings settings) {
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        if (ua.contains("shengtiku_android_")) {
            return;
        }
        String userId = PrefsStore.getFriendId(context);
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        settings.setUserAgentString(ua + " shengtiku_android_" + getVersionName(context) + "_(userID:" + userId + ";)");
    }

    /** The settings every page of the app uses: scripts, DOM storage, zoom to fit and the user agent. */
    public static void setWebSettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        setUserAgent(context, settings);
    }

    public static void applyWebSettings(Context context, WebSettings settings) {
        setWebSettings(context, settings);
    }

    public static void initWebSettings(Context context, WebSettings settings) {
        setWebSettings(context, settings);
    }

    /**
     * Points a request at the configured host: an "http://" address of one of the app's own hosts
     * is sent over the scheme the host is configured with.
     */
    public static String replaceHost(String url) {
        if (url == null || !url.startsWith("http://")) {
            return url;
        }
        String[] hosts = {ApiConstants.appHost, ApiConstants.serviceHost, ApiConstants.eHost, ApiConstants.tkHost,
                ApiConstants.staticHost, ApiConstants.wwwHost, ApiConstants.rootHost, ApiConstants.wxHost,
                ApiConstants.liveHost, ApiConstants.userHost, ApiConstants.bookHost, ApiConstants.videoHost,
                ApiConstants.centerHost};
        for (String host : hosts) {
            if (host == null || !host.startsWith("https://")) {
                continue;
            }
            String plain = "http://" + host.substring("https://".length());
            if (url.equals(plain) || url.startsWith(plain + "/") || url.startsWith(plain + "?") || url.startsWith(plain + ":")) {
                return host + url.substring(plain.length());
            }
        }
        return url;
    }

    public static String getUriHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isUrl(String text) {
        return text != null && Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE).matcher(text.trim()).matches();
    }

    // ------------------------------------------------------------------ question and page html

    /** Fills the template's style placeholders (font size, text colour, background, position). */
    public static String applyFontSizeToHtml(String html, String fontSize, String textColor, String backgroundColor,
                                             int width, int height, int position) {
        return html.replace("fontSize!!!!!!", fontSize)
                .replace("textColor!!!!!!", textColor)
                .replace("backgroundColor!!!!!!", backgroundColor)
                .replace("position!!!!!!", String.valueOf(position));
    }

    /** The page-settings preview: the same placeholders, position -1 (no question). */
    public static String fillPageStyle(String html, String fontSize, String textColor, String backgroundColor,
                                       int width, int height, int frameColor) {
        return applyFontSizeToHtml(html, fontSize, textColor, backgroundColor, width, height, -1);
    }

    /**
     * Uses the downloaded copy of the exercise style sheet when there is one. With showAnswer
     * false the answer and the analysis start hidden; the page shows them later (showAnswer).
     */
    public static String replaceCssPath(Context context, String html, boolean showAnswer) {
        if (html == null) {
            return null;
        }
        String cssPath = getCachedFilePath(context, ApiConstants.tkExerciseCssUrl);
        if (!TextUtils.isEmpty(cssPath)) {
            html = html.replace(ApiConstants.tkExerciseCssUrl, "file://" + cssPath);
        }
        if (!showAnswer) {
            html = html.replace("<div class=\"Answer\" id=\"daan\">", "<div class=\"Answer\" id=\"daan\" style=\"display:none;\">")
                    .replace("<div class=\"Analytic\" id=\"jiexi\">", "<div class=\"Analytic\" id=\"jiexi\" style=\"display:none;\">");
        }
        return html;
    }

    /** The page-settings preview with the downloaded style sheet. */
    public static String processPageHtml(Context context, String html, boolean changed) {
        return replaceCssPath(context, html, true);
    }

    /**
     * Simplified/traditional conversion: "t" gives traditional characters, "s" simplified, anything
     * else leaves the text. Tags and attributes are ASCII and pass unchanged.
     */
    public static String convertChinese(String text, String mode) {
        if (TextUtils.isEmpty(text) || (!"t".equals(mode) && !"s".equals(mode))) {
            return text;
        }
        try {
            android.icu.text.Transliterator t = android.icu.text.Transliterator.getInstance("t".equals(mode) ? "Hans-Hant" : "Hant-Hans");
            return t.transliterate(text);
        } catch (Throwable e) {
            e.printStackTrace();
            return text;
        }
    }

    public static String convertChineseScript(String html, String mode) {
        return convertChinese(html, mode);
    }

    /** Line breaks of stored text become <br/> so they show in the page. */
    public static String formatHtml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "<br/>");
    }

    /** Embedded mp3 players (<object>/<embed> with an .mp3 source) become HTML5 audio elements. */
    public static String convertMp3ObjectToAudio(String html) {
        if (html == null) {
            return null;
        }
        Pattern object = Pattern.compile("<(object|embed)[^>]*?(?:src|data|value)=[\"']([^\"']+\\.mp3[^\"']*)[\"'][^>]*>(?:.*?</\\1>)?",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher m = object.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("<audio controls=\"controls\" src=\"" + m.group(2) + "\"></audio>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Removes every part from the start pattern to the end pattern (regular expressions). */
    public static String removeBetween(String text, String startRegex, String endRegex) {
        if (text == null) {
            return null;
        }
        return Pattern.compile(startRegex + ".*?" + endRegex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
    }

    /** True when the text holds start and, after it, end. */
    public static boolean containsBetween(String text, String start, String end) {
        if (text == null) {
            return false;
        }
        int s = text.indexOf(start);
        return s >= 0 && text.indexOf(end, s + start.length()) >= 0;
    }

    public static boolean containsAny(Object value, Object[] candidates) {
        if (candidates == null) {
            return false;
        }
        for (Object c : candidates) {
            if (c == null ? value == null : c.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsInt(int value, int[] candidates) {
        if (candidates == null) {
            return false;
        }
        for (int c : candidates) {
            if (c == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOneOf(int value, int[] candidates) {
        return containsInt(value, candidates);
    }

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 1 gives "一", 10 "十", 12 "十二", 20 "二十", 105 "一百零五". */
    private static String chineseNumber(int number) {
        if (number < 0) {
            return "负" + chineseNumber(-number);
        }
        if (number < 10) {
            return CN_DIGITS[number];
        }
        if (number < 20) {
            return "十" + (number % 10 == 0 ? "" : CN_DIGITS[number % 10]);
        }
        if (number < 100) {
            return CN_DIGITS[number / 10] + "十" + (number % 10 == 0 ? "" : CN_DIGITS[number % 10]);
        }
        if (number < 1000) {
            int rest = number % 100;
            String tail = rest == 0 ? "" : (rest < 10 ? "零" + CN_DIGITS[rest] : (rest < 20 ? "一" + chineseNumber(rest) : chineseNumber(rest)));
            return CN_DIGITS[number / 100] + "百" + tail;
        }
        return String.valueOf(number);
    }

    /** A section's 0-based order as its Chinese ordinal: 0 gives "一". */
    public static String numberToChinese(int number) {
        return chineseNumber(number + 1);
    }

    /** The same 0-based order, as PaperView passes a question's section order (paperNodeOrder). */
    public static String toChineseNumber(int order) {
        return numberToChinese(order);
    }

    public static String formatOrder(int order) {
        return numberToChinese(order);
    }

    /** Full-width characters (letters, digits, punctuation, the ideographic space) to half width. */
    public static String toHalfWidth(String text) {
        if (text == null) {
            return null;
        }
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static boolean isEmojiCharacter(char c) {
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD));
    }

    /** Names of the face drawables "face1" to "face<count>". */
    public static List<String> getExpressionResList(int count) {
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            names.add("face" + i);
        }
        return names;
    }

    /** Text with its [faceN] tokens drawn as the face images. */
    public static SpannableString toSpannable(Context context, CharSequence text) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (Map.Entry<Pattern, Integer> entry : app.reader.ui.FaceEmojiMap.faceMap.entrySet()) {
            Matcher m = entry.getKey().matcher(ss);
            while (m.find()) {
                android.graphics.drawable.Drawable d = context.getResources().getDrawable(entry.getValue());
                d.setBounds(0, 0, size, size);
                ss.setSpan(new android.text.style.ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /** HTML text with its links kept clickable and its [faceN] tokens drawn as images. */
    public static SpannableString fromHtmlWithLinks(Context context, String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html.replace("\n", "<br/>"));
        return toSpannable(context, spanned);
    }

    /** The free-reading link in a remark: its first web address, or the remark itself. */
    public static String parseRemark(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        Matcher m = Pattern.compile("https?://[^\\s\"'<>]+").matcher(remark);
        return m.find() ? m.group() : remark;
    }

    /** Adds the "add a picture" item (id -1000) at the end of the chosen pictures. */
    public static void appendAddItem(List<HeadBean> photos) {
        if (photos == null) {
            return;
        }
        for (HeadBean bean : photos) {
            if (bean != null && bean.getID() == -1000) {
                return;
            }
        }
        HeadBean add = new HeadBean();
        add.setID(-1000);
        photos.add(add);
    }

    public static void addHeadPlaceholder(List<HeadBean> photos) {
        appendAddItem(photos);
    }

    // ------------------------------------------------------------------ cached files

    /** The downloaded copy of a shared resource (style sheets, area list), or "" when there is none. */
    public static String getCachedFilePath(Context context, String url) {
        String dir = DisplayUtil.getAppCacheDir(context);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(url)) {
            return "";
        }
        File file = new File(dir, getFileName(url));
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /** The text of the downloaded copy of a shared resource, or "" when there is none. */
    public static String getCachedData(Context context, String url) {
        String path = getCachedFilePath(context, url);
        return TextUtils.isEmpty(path) ? "" : readFile(path);
    }

    /** A book's cover in its cache directory, or "" when it has not been fetched. */
    public static String getCachedImagePath(Context context, String coverUrl, String bookId) {
        if (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(bookId)) {
            return "";
        }
        File file = new File(DisplayUtil.getBookCacheDir(context, bookId), getFileName(coverUrl));
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    public static String getLocalCoverPath(Context context, String coverUrl, String bookId) {
        return getCachedImagePath(context, coverUrl, bookId);
    }

    /** Drops an image from the image loader's memory and/or disc cache so it is fetched again. */
    public static void removeCachedImage(String url, boolean memory, boolean disc) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (memory) {
            com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
        }
        if (disc) {
            com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
        }
    }

    /**
     * Display size of an article image: the image's own size (read from the image loader's disc
     * cache) scaled into minWidth..maxWidth and at most maxHeight; {minWidth, minHeight} when the
     * image is not cached yet.
     */
    public static int[] computeImageSize(Context context, String url, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        try {
            File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url);
            if (file != null && file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                    float width = Math.max(minWidth, Math.min(maxWidth, opts.outWidth));
                    float height = width * opts.outHeight / opts.outWidth;
                    if (height > maxHeight) {
                        width = width * maxHeight / height;
                        height = maxHeight;
                    }
                    return new int[]{(int) width, (int) height};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{minWidth, minHeight};
    }

    // ------------------------------------------------------------------ downloads

    /**
     * Downloads url to savePath through a "temp" copy beside it, which replaces savePath only when
     * complete. [0] tells whether it succeeded, [1] whether the server answered 404.
     */
    public static boolean[] downloadFile(Activity activity, String url, String savePath, FileDownloader downloader) {
        boolean[] result = {false, false};
        try {
            if (!HttpUtil.isNetworkAvailable(activity)) {
                return result;
            }
            String name = getFileName(savePath);
            String temp = TextUtils.isEmpty(name) ? savePath
                    : savePath.substring(0, savePath.length() - name.length()) + "temp" + name;
            File parent = new File(savePath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            result[0] = downloader.downloadFile(activity, url, temp);
            if (result[0] && !temp.equals(savePath)) {
                result[0] = copyFile(temp, savePath);
                new File(temp).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result[1] = String.valueOf(e.getMessage()).contains("404");
        }
        return result;
    }

    public static boolean[] downloadFileWithResult(Activity activity, String url, String savePath, FileDownloader downloader) {
        return downloadFile(activity, url, savePath, downloader);
    }

    public static boolean[] downloadChapterFile(Activity activity, String url, String savePath, FileDownloader downloader) {
        return downloadFile(activity, url, savePath, downloader);
    }

    public static boolean[] downloadImageToFile(Activity activity, String url, String savePath, FileDownloader downloader) {
        return downloadFile(activity, url, savePath, downloader);
    }

    /** Fetches a shared resource into dir under its own name, unless it is there already. */
    public static boolean downloadFile(Activity activity, FileDownloader downloader, String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir, getFileName(url));
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return downloadFile(activity, url, file.getAbsolutePath(), downloader)[0];
    }

    /**
     * A chapter image in the book's cache directory, downloaded if needed and scaled down to the
     * screen width. Returns null without a network, "" when the download failed.
     */
    public static String downloadAndResizeImage(Activity activity, String url, String bookId, boolean loadingBook) {
        File dir = new File(DisplayUtil.getBookCacheDir(activity, bookId), "images");
        File file = new File(dir, getFileName(url));
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        if (!HttpUtil.isNetworkAvailable(activity)) {
            return null;
        }
        if (!downloadFile(activity, url, file.getAbsolutePath(), FileDownloader.getInstance(activity))[0]) {
            return "";
        }
        int[] screen = getScreenSize(activity);
        String scaled = scaleImage(file.getAbsolutePath(), screen[0], Integer.MAX_VALUE);
        if (!scaled.equals(file.getAbsolutePath())) {
            copyFile(scaled, file.getAbsolutePath());
            new File(scaled).delete();
        }
        return file.getAbsolutePath();
    }

    /** Fetches a book cover into the book's cache directory; the sink gets the path or the error. */
    public static void loadWithCallback(final Activity activity, final String coverUrl, final String bookId,
                                        final app.reader.menu.MessageSink sink) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(DisplayUtil.getBookCacheDir(activity, bookId), getFileName(coverUrl));
                final boolean ok = downloadFile(activity, coverUrl, file.getAbsolutePath(), FileDownloader.getInstance(activity))[0];
                final String path = file.getAbsolutePath();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            sink.onNoteSaved(path);
                        } else {
                            sink.onNoteError(path);
                        }
                    }
                });
            }
        }).start();
    }

    /** Queries the order's pay status once, in the background (OrderStatusChecker). */
    public static void loadWithCallback(Activity activity, String orderNo, String platNum, PayCallback callback) {
        new Thread(new OrderStatusChecker(activity, orderNo, platNum, callback, null)).start();
    }

    public static void loadWithCallback(Activity activity, String unused1, String unused2, String imagePath, HeadListener listener) {
        uploadImage(activity, unused1, unused2, imagePath, listener);
    }

    /**
     * Uploads a picture (JPEG, quality 60) in the background; the listener gets the uploaded
     * image's URLs, or onFinish when the upload failed. The two string arguments are not used.
     */
    public static void uploadImage(final Activity activity, String unused1, String unused2, final String imagePath,
                                   final HeadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeadBean bean = null;
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                    if (bmp != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        String result = ExamHelper.uploadImage(activity, out.toByteArray());
                        bean = JsonParser.parseHeadPic(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final HeadBean uploaded = bean;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded != null) {
                            listener.onHeadSelected(uploaded);
                        } else {
                            listener.onFinish();
                        }
                    }
                });
            }
        }).start();
    }

    // ------------------------------------------------------------------ question banks

    /** Whether the question bank (plan) has been downloaded: its database file is on the device. */
    public static boolean startDownloadIfReady(Context context, String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return false;
        }
        String dir = DisplayUtil.getDatabaseDir(context, questionId);
        return new File(dir + "/sctk_update_encrypt.db").exists() || new File(dir + "/sctk_update.db").exists();
    }

    public static boolean hasPlan(Context context, String questionPlanId) {
        return startDownloadIfReady(context, questionPlanId);
    }

    public static boolean isOfflineTiku(Context context, String questionPlanId) {
        return startDownloadIfReady(context, questionPlanId);
    }

    /** Whether the downloaded bank holds the paper. */
    public static boolean isQuestionDownloaded(Context context, String paperId, String questionId) {
        if (TextUtils.isEmpty(paperId) || !startDownloadIfReady(context, questionId)) {
            return false;
        }
        try {
            return new ExamDatabase(context, questionId).loadPaperInfo(paperId) != null;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasPaper(Context context, String paperId, String questionPlanId) {
        return isQuestionDownloaded(context, paperId, questionPlanId);
    }

    public static boolean hasLocalPaper(Context context, String paperId, String questionPlanId) {
        return isQuestionDownloaded(context, paperId, questionPlanId);
    }

    public static boolean isPaperUpToDate(Context context, String paperId, String questionPlanId) {
        return isQuestionDownloaded(context, paperId, questionPlanId);
    }

    /**
     * The key handed to the SQLCipher stand-in for a downloaded question bank: DATABASE_KEY, a
     * fixed non-secret value (see there).
     */
    public static String getDatabaseKey(Context context, String userTicket) {
        return DATABASE_KEY;
    }

    /** Automatic downloads follow the setting: 0 on Wi-Fi only, 1 on any network, 2 never. */
    public static boolean isAutoDownloadAllowed(Context context) {
        switch (PrefsStore.getAutoDownloadStrategy(context)) {
            case 0:
                return HttpUtil.isWifi(context);
            case 1:
                return HttpUtil.isNetworkAvailable(context);
            default:
                return false;
        }
    }

    public static boolean isAutoDownload(Context context) {
        return isAutoDownloadAllowed(context);
    }

    public static boolean isAutoDownloadEnabled(Context context) {
        return isAutoDownloadAllowed(context);
    }

    public static void startDownload(Activity activity, OffLineTikuBean tiku, boolean userTriggered) {
        DownloadManager.getInstance(activity).startPlanDownload(activity, tiku, userTriggered);
    }

    /** Stops every running bank download thread, so the one started next runs alone. */
    public static void markAllDownloadsPaused() {
        for (Object thread : DownLoadService.downloadThreads.values()) {
            if (thread instanceof StoppableThread) {
                ((StoppableThread) thread).stopped = true;
            }
        }
        DownLoadService.downloadThreads.clear();
    }

    /** A bank downloaded before login (user "0") is recorded for the logged-in user too. */
    public static void syncDownloadRecord(Activity activity, DownloadDbHelper helper, String bookId) {
        String userId = PrefsStore.getFriendId(activity);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        OffLineTikuBean bean = helper.findQuestion(bookId, userId);
        if (bean != null && !helper.hasQuestion(bean, userId)) {
            bean.userId = userId;
            helper.insertQuestion(bean);
        }
    }

    /**
     * Renumbers the questions of a paper in order through its sections; with testsSort 1 the
     * questions of each section are shuffled first.
     */
    public static void updateItemIndexes(PaperRecord record, int testsSort) {
        if (record == null || record.sections == null) {
            return;
        }
        int order = 0;
        for (PaperSection section : record.sections) {
            if (section == null || section.nodes == null) {
                continue;
            }
            if (testsSort == 1) {
                Collections.shuffle(section.nodes);
            }
            for (PaperNode node : section.nodes) {
                node.listOrder = order++;
            }
        }
    }

    /** Stores when the paper's answers were last uploaded. */
    public static void updateTimestamp(Activity activity, String paperId, long time) {
        PrefsStore.saveSyncTime(activity, paperId, time);
    }

    /** Stores the bank's secret numbers and whether they apply, for the bank's pages to read. */
    public static void saveSecretNumbers(Context context, String tikuId, int isSec, String numbers) {
        PrefsStore.putLocalJson(context, tikuId + "_isSec", String.valueOf(isSec));
        PrefsStore.putLocalJson(context, tikuId + "_secNumbers", numbers);
    }

    /** The practice page's exit button: the same check as its back key (checkAppraiseDialog). */
    public static boolean shouldBlockExit(Activity activity, long startTime) {
        return checkAppraiseDialog(activity, startTime);
    }

    /**
     * On leaving a practice or reading session of at least APPRAISE_MIN_MS, while the app's
     * appraisal switch (_Appraise of the course list's "app") is on and the user has not appraised
     * yet, asks for feedback or a rating (AppraisalNavigator) and returns true: the exit waits.
     */
    public static boolean checkAppraiseDialog(Activity activity, long startTime) {
        try {
            if (startTime <= 0 || System.currentTimeMillis() - startTime < APPRAISE_MIN_MS) {
                return false;
            }
            String friendId = PrefsStore.getFriendId(activity);
            if (!TextUtils.isEmpty(PrefsStore.getLocalJson(activity, "isAppraised_" + friendId))
                    || !TextUtils.isEmpty(PrefsStore.getLocalJson(activity, "appraiseAsked_" + friendId))) {
                return false;
            }
            String localData = PrefsStore.getLocalJson(activity, ApiConstants.appCourseListUrl);
            if (DisplayUtil.getIntField(DisplayUtil.getJsonObject(localData, "app"), "_Appraise", 0) != 1) {
                return false;
            }
            PrefsStore.putLocalJson(activity, "appraiseAsked_" + friendId, "1");
            DialogHelper.showAlertDialog(activity, "温馨提示", "用得怎么样？给我们提提意见或者去应用市场评价一下吧",
                    "去吐槽", "去好评", new app.reader.ui.AppraisalNavigator(activity));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** How long a session must last before leaving it asks for an appraisal. */
    public static final long APPRAISE_MIN_MS = 5 * 60 * 1000L;

    // ------------------------------------------------------------------ reading records and sharing

    /** Remembers the product the user opened last (type "1" book, "3" question bank) for "我的". */
    public static void saveReadRecord(Context context, String type, String productId, String name) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("id", productId);
            record.put("name", name);
            PrefsStore.putLocalJson(context, "readingProduct_" + PrefsStore.getFriendId(context), record.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addReadRecord(Context context, String type, String productId, String name) {
        saveReadRecord(context, type, productId, name);
    }

    public static void saveReadingProduct(Context context, String type, String productId, String name) {
        saveReadRecord(context, type, productId, name);
    }

    /** The product saved by saveReadRecord, or null. */
    public static ProductBean getReadingProduct(Context context) {
        try {
            String json = PrefsStore.getLocalJson(context, "readingProduct_" + PrefsStore.getFriendId(context));
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject record = new JSONObject(json);
            ProductBean bean = new ProductBean();
            bean.setType(record.optString("type"));
            bean.setName(record.optString("name"));
            try {
                bean.setBookid(Integer.parseInt(record.optString("id")));
            } catch (NumberFormatException ignored) {
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Adds a finished study session to the local history, which GPSService uploads. */
    public static void uploadStudyHistory(Context context, HistoryEntity entity) {
        if (entity == null) {
            return;
        }
        ArrayList<HistoryEntity> history = PrefsStore.loadHistory(context);
        history.add(entity);
        PrefsStore.saveHistory(context, history);
    }

    public static void saveHistoryEntity(Context context, HistoryEntity entity) {
        uploadStudyHistory(context, entity);
    }

    private static ModeBean shareMode(String title, String desc) {
        ModeBean bean = new ModeBean();
        bean.setModeTitle(title);
        bean.setModeDesc(desc);
        bean.setModeUrl(ApiConstants.shareLinkUrl);
        return bean;
    }

    /** Share text of a book's trial page; callers fill {#name#}. */
    public static ModeBean getShareMode(Context context) {
        return shareMode("{#name#}", "{#name#}");
    }

    /** Share text of a product; callers fill {#name#}, {#productID#} and {#platID#}. */
    public static ModeBean getShareProductMode(Context context) {
        ModeBean bean = shareMode("{#name#}", "{#name#}");
        bean.setModeUrl(ApiConstants.shareLinkUrl + "?productID={#productID#}&platID={#platID#}");
        return bean;
    }

    /** Share text of a note; callers fill {#UIContent#}, {#BookName#} and {#talkID#}. */
    public static ModeBean getShareNoteMode(Context context) {
        ModeBean bean = shareMode("{#UIContent#}", "{#BookName#}");
        bean.setModeUrl(ApiConstants.shareLinkUrl + "?talkID={#talkID#}");
        return bean;
    }

    // ------------------------------------------------------------------ pay

    public static void setPriceText(Context context, double price, TextView view) {
        view.setText("¥" + new DecimalFormat("#0.00").format(price));
    }

    /** Texts saying "VIP" name the user's membership instead. */
    public static void replaceVipText(Context context, View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().contains("VIP")) {
                ((TextView) view).setText(text.toString().replace("VIP", getVipTitle(context)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                replaceVipText(context, group.getChildAt(i));
            }
        }
    }

    public static void replaceVipTextInWindow(Activity activity) {
        replaceVipText(activity, activity.getWindow().getDecorView());
    }

    /** Tells the user when the web payment came back without completing. */
    public static void showPayResult(Activity activity, a.a.b.j.a_2 result) {
        if (result == null || TextUtils.isEmpty(result.a)) {
            DialogHelper.showMessage(activity, "支付未完成");
        }
    }

    /** Builds the "did you pay?" dialog that DialogHelper.updatePayStatus fills. */
    public static void createPayCheckDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_check, null);
        Dialog d = new Dialog(activity, R.style.alertdialog);
        d.setContentView(view);
        d.setCanceledOnTouchOutside(false);
        d.setOwnerActivity(activity);
        dialog = d;
        dialogView = view;
    }

    /** Queries the order's status again in the background and refreshes the pay dialog. */
    public static void startPayCheckThread(Activity activity, String orderId, String productId, String payType,
                                           DialogHelper.PayQueryCallback callback) {
        new Thread(new OrderStatusChecker(activity, orderId, payType, null, callback)).start();
    }

    // ------------------------------------------------------------------ request parameters

    /** Parameters every form request of the app carries: client, app version and device. */
    public static ArrayList<NameValuePair> getCommonParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client", "android"));
        params.add(new BasicNameValuePair("appVersion", getVersionName(context)));
        params.add(new BasicNameValuePair("deviceId", getDeviceId(context)));
        return params;
    }

    public static ArrayList<NameValuePair> buildCommonParams(Context context) {
        return getCommonParams(context);
    }

    public static ArrayList<BasicNameValuePair> getBaseParams(Context context) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (NameValuePair p : getCommonParams(context)) {
            params.add((BasicNameValuePair) p);
        }
        return params;
    }

    // ------------------------------------------------------------------ areas

    /**
     * Province/city list from the area XML: <province code=".." name=".."><city code=".."
     * name=".."/></province>.
     */
    public static ArrayList<AreaEntity> parseAreaList(String xml) {
        ArrayList<AreaEntity> list = new ArrayList<AreaEntity>();
        if (TextUtils.isEmpty(xml)) {
            return list;
        }
        try {
            org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(new java.io.StringReader(xml));
            AreaEntity province = null;
            for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    AreaEntity area = new AreaEntity();
                    area.code = parser.getAttributeValue(null, "code");
                    area.name = parser.getAttributeValue(null, "name");
                    if ("province".equalsIgnoreCase(tag)) {
                        area.children = new ArrayList<AreaEntity>();
                        list.add(area);
                        province = area;
                    } else if ("city".equalsIgnoreCase(tag) && province != null) {
                        province.children.add(area);
                    }
                } else if (event == org.xmlpull.v1.XmlPullParser.END_TAG && "province".equalsIgnoreCase(parser.getName())) {
                    province = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Whether printed books ship free to the area (its code's first two digits are the province):
     * every province except the remote ones (Inner Mongolia 15, Hainan 46, Tibet 54, Gansu 62,
     * Qinghai 63, Ningxia 64, Xinjiang 65) and Taiwan, Hong Kong and Macau (71, 81, 82).
     */
    public static boolean isPostcodeCovered(Context context, String areaCode) {
        if (TextUtils.isEmpty(areaCode) || areaCode.length() < 2) {
            return false;
        }
        String province = areaCode.substring(0, 2);
        for (String remote : new String[]{"15", "46", "54", "62", "63", "64", "65", "71", "81", "82"}) {
            if (remote.equals(province)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkAreaCode(Context context, String areaCode) {
        return isPostcodeCovered(context, areaCode);
    }

    // ------------------------------------------------------------------ opening things

    public static void openActivity(Activity activity, Class<?> target, android.os.Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** A product link of the web pages: question banks (plat 3) open their detail page, others the book's. */
    public static void openProduct(Activity activity, int type, String productId, String platId, boolean unused1, boolean unused2) {
        if ("3".equals(platId)) {
            DisplayUtil.openQuestionBank(activity, productId);
        } else {
            DisplayUtil.openBookDetail(activity, productId);
        }
    }

    /** Hands a PDF link to an app that shows PDFs. */
    public static void openPdf(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Opens the gallery to pick one picture (request code 20). */
    public static void pickImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 20);
    }

    public static List<Camera.Size> getSupportedPreviewSizes2(Camera camera) {
        try {
            return camera.getParameters().getSupportedPreviewSizes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ install

    /** Hands the APK to the package installer, through the app's FileProvider from Android 7. */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.shengcai.kqyx.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Installs the update downloaded by AppUpdateActivity (lfina.apk in the download cache). */
    public static void installUpdateApk(Activity activity) {
        installApk(activity, FileDownloader.getCacheFileDir(activity) + "lfina.apk");
    }
}
