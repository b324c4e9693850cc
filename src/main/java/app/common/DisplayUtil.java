package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.exam.model.OffLineTikuBean;
import app.reader.ui.ApiConstants;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;

import com.example.stk.AllTextActivity;
import com.example.stk.BookInfoActivity;
import com.example.stk.BookWebActivity;
import com.example.stk.DoTiKuActivity;
import com.example.stk.QTBookActivity;
import com.example.stk.TKDetailActivity;
import com.tools.bean.BookBean;
import com.tools.bean.TikuBean;
import com.tools.bean.BaseKeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes (dp/px), the app's directories, the background task queue, JSON getters, time
 * formats and the navigation to the app's own screens.
 */
public class DisplayUtil {

    /** the shared background queue (getExecutor); cancelled and dropped to stop its steps */
    public static Callback currentCallback;

    /** the serial queue of DownloadManager's question-bank downloads */
    public static Callback taskPool;

    /** the date and time format the app stores and sends */
    public static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";

    // ==================== dp / px ====================

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDip(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** dp of the whole screen to px */
    public static int scaleValue(float dp) {
        return dipToPx(dp);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ==================== window ====================

    public static boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isKeepScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** 1 keeps the screen on, 0 lets it sleep again */
    public static void setScreenFlag(Activity activity, int on) {
        if (on == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setScreenLock(Activity activity, int on) {
        setScreenFlag(activity, on);
    }

    /** brightness of this window, 0..255; a value below 0 gives it back to the system setting */
    public static void setBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(value, 1) / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setScreenBrightness(Activity activity, int value) {
        setBrightness(activity, value);
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /** 1 follows the system (automatic) brightness again, 0 keeps this window's own */
    public static void setBrightnessMode(Activity activity, int mode) {
        if (mode == 1) {
            setBrightness(activity, -1);
        }
    }

    // ==================== directories ====================

    /** the app's own files root: external app storage when there is one, else internal */
    public static File getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /** a named directory under the app's root */
    public static String getCacheDir(Context context, String name, boolean create) {
        File dir = new File(getRootDir(context), name);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** the download and image cache */
    public static String getCacheDir(Context context) {
        return getCacheDir(context, "cache", true);
    }

    public static String getAppCacheDir(Context context) {
        return getCacheDir(context);
    }

    public static String getExtraCacheDir(Context context) {
        return getCacheDir(context, "extra", true);
    }

    public static String getVideoCacheDir(Context context) {
        return getCacheDir(context, "video", true);
    }

    public static String getVideoCachePath(Context context) {
        return getVideoCacheDir(context);
    }

    /** the books' root: each book has its directory by id */
    public static File getBookRootDir(Context context) {
        File dir = new File(getRootDir(context), "books");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getBookCacheDir(Context context) {
        return getBookRootDir(context).getAbsolutePath();
    }

    public static File getBookCacheDir(Context context, String bookId) {
        File dir = new File(getBookRootDir(context), bookId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDir(Context context, String bookId) {
        return getBookCacheDir(context, bookId);
    }

    public static File getBookDir(Context context, String bookId) {
        return getBookCacheDir(context, bookId);
    }

    public static File getBookDirectory(Context context, String bookId) {
        return getBookCacheDir(context, bookId);
    }

    public static String getTrackCachePath(Context context, String name) {
        return getBookCacheDir(context, name).getAbsolutePath();
    }

    /** the question banks' root, ending with a separator: each bank has its directory by id */
    public static String getStorageDir(Context context, String name) {
        File dir = new File(getRootDir(context), "tiku");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + name;
    }

    public static String getDownloadDir(Context context) {
        return getStorageDir(context, "");
    }

    /** the directory a question bank is downloaded and unzipped to */
    public static String getQuestionDir(Context context, String tikuId) {
        File dir = new File(getStorageDir(context, tikuId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDownloadDir(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getUnzipDir(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getCachedPath(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getPaperCachePath(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getTikuDir(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getDatabaseDir(Context context, String tikuId) {
        return getQuestionDir(context, tikuId);
    }

    public static String getImageCacheDir(Context context, String paperId) {
        return getQuestionDir(context, paperId) + File.separator + "images";
    }

    /** the download URL of a question bank, the key its download runs under */
    public static String getCacheKey(String tikuId) {
        return ApiConstants.mobileTkHost + tikuId + "/UpdateFiles._.zip";
    }

    public static String toCacheKey(String tikuId) {
        return getCacheKey(tikuId);
    }

    public static String buildSavePath(String tikuId) {
        return getCacheKey(tikuId);
    }

    public static String buildCacheKey(Context context, String tikuId) {
        return getCacheKey(tikuId);
    }

    /** the shared pictures directory (camera and crop files) */
    public static String getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".shengcai/images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getPhotoDir() {
        return getStorageDir();
    }

    public static String getImageDir() {
        return getStorageDir();
    }

    public static String getCacheDirectory() {
        return getStorageDir();
    }

    public static String getStoragePath() {
        return getStorageDir();
    }

    // ==================== background queue ====================

    public static synchronized Callback getExecutor() {
        if (currentCallback == null) {
            currentCallback = new Callback(2, 16);
        }
        return currentCallback;
    }

    // ==================== JSON ====================

    public static JSONObject parseJson(Object src) {
        if (src instanceof JSONObject) {
            return (JSONObject) src;
        }
        if (src == null) {
            return null;
        }
        try {
            // Replies of the app's servers start with a byte order mark.
            String text = src.toString().trim();
            return new JSONObject(text.startsWith("\uFEFF") ? text.substring(1) : text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseJsonObject(String src) {
        return parseJson(src);
    }

    public static JSONObject toJsonObject(String src) {
        return parseJson(src);
    }

    public static JSONObject getJsonObject(String src) {
        return parseJson(src);
    }

    /**
     * The value under key, as the type of def (numbers and booleans also from their text); def
     * when the source is no JSON object, the key is missing or null, or the value doesn't convert.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Object src, String key, T def) {
        JSONObject json = parseJson(src);
        if (json == null || json.isNull(key)) {
            return def;
        }
        Object v = json.opt(key);
        if (def == null || def.getClass().isInstance(v)) {
            return (T) v;
        }
        if (def instanceof String) {
            return (T) String.valueOf(v);
        }
        if (def instanceof Integer) {
            return (T) Integer.valueOf(json.optInt(key, (Integer) def));
        }
        if (def instanceof Long) {
            return (T) Long.valueOf(json.optLong(key, (Long) def));
        }
        if (def instanceof Double) {
            return (T) Double.valueOf(json.optDouble(key, (Double) def));
        }
        if (def instanceof Boolean) {
            return (T) Boolean.valueOf(json.optBoolean(key, (Boolean) def));
        }
        return def;
    }

    public static String getJsonString(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String getJsonString(Object src, String key) {
        return getValue(src, key, "");
    }

    public static String getStringValue(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String getStringOrDefault(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String getStringField(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String getJsonValue(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String getString(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String optString(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static String optStringValue(Object src, String key, String def) {
        return getValue(src, key, def);
    }

    public static int getJsonInt(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    public static int getInt(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    public static int getIntField(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    public static int getIntegerField(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    public static int optInt(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    public static int optIntOrDefault(Object src, String key, int def) {
        return getValue(src, key, def);
    }

    /** getValue for a typed wrapper: with a null def, numbers also convert from their text */
    private static <T> T getTyped(Object src, String key, T def, Class<T> type) {
        if (def != null) {
            return getValue(src, key, def);
        }
        Object v = getValue(src, key, null);
        if (v == null || type.isInstance(v)) {
            return type.cast(v);
        }
        try {
            double d = v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
            if (type == Integer.class) {
                return type.cast((int) d);
            }
            return type.cast(d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer getInteger(Object src, String key, Integer def) {
        return getTyped(src, key, def, Integer.class);
    }

    public static Integer getIntegerOrDefault(Object src, String key, Integer def) {
        return getTyped(src, key, def, Integer.class);
    }

    public static Integer getJsonInteger(Object src, String key, Integer def) {
        return getTyped(src, key, def, Integer.class);
    }

    public static Integer getExtraInt(Object src, String key, Integer def) {
        return getTyped(src, key, def, Integer.class);
    }

    public static Integer optIntValue(Object src, String key, Integer def) {
        return getTyped(src, key, def, Integer.class);
    }

    public static <T> T optValue(Object src, String key, T def) {
        return getValue(src, key, def);
    }

    public static double optDouble(Object src, String key, double def) {
        return getValue(src, key, def);
    }

    public static Double getPropertyDouble(Object src, String key, Double def) {
        return getTyped(src, key, def, Double.class);
    }

    public static JSONObject getJsonObject(Object src, String key) {
        JSONObject json = parseJson(src);
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getObject(Object src, String key) {
        return getJsonObject(src, key);
    }

    public static JSONObject getJsonObjectField(Object src, String key, JSONObject def) {
        JSONObject v = getJsonObject(src, key);
        return v == null ? def : v;
    }

    public static JSONArray getJsonArray(Object src, String key) {
        JSONObject json = parseJson(src);
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        return getJsonObject(array, index);
    }

    public static JSONObject getArrayItem(JSONArray array, int index) {
        return getJsonObject(array, index);
    }

    /** a JSON object of the key-value pairs */
    public static JSONObject buildJsonObject(BaseKeyValue... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (BaseKeyValue pair : pairs) {
                json.put(pair.getKey(), pair.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildJsonParams(BaseKeyValue... pairs) {
        return buildJsonObject(pairs);
    }

    // ==================== stored strings ====================

    /** the key of a stored value: the name and the parts, joined by "_" */
    public static String buildKey(String name, Object... parts) {
        StringBuilder sb = new StringBuilder(name);
        for (Object part : parts) {
            sb.append('_').append(part);
        }
        return sb.toString();
    }

    public static void saveString(Context context, String name, String value, Object... parts) {
        PrefsStore.putLocalJson(context, buildKey(name, parts), value);
    }

    public static String loadString(Context context, String name, Object... parts) {
        return PrefsStore.getLocalJson(context, buildKey(name, parts));
    }

    /** stores value under name when cache is set */
    public static void saveCached(Context context, String name, String value, boolean cache) {
        if (cache) {
            saveString(context, name, value);
        }
    }

    // ==================== network ====================

    /** the body of a GET of url, "" when it fails */
    public static String requestString(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ==================== time ====================

    /** millis as a date and time in the app's format */
    public static String formatTime(long millis) {
        return formatTime(millis, DATE_TIME);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis);
    }

    public static String toDateString(long millis) {
        return formatTime(millis);
    }

    /** a date given as its millis in text (other characters already stripped) */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            return formatTime(Long.parseLong(millis), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String stripPattern(String text, String regex) {
        return text == null ? "" : text.replaceAll(regex, "");
    }

    /** a date in the pattern as millis, 0 when it doesn't parse */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        } catch (NullPointerException e) {
            return 0L;
        }
    }

    public static long parseTime(String text) {
        return parseTime(text, DATE_TIME);
    }

    public static long parseMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    public static long parseDateTime(String text, String pattern) {
        return parseTime(text, pattern);
    }

    public static long parseTimeMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    /** a play time in millis as m:ss, or h:mm:ss from an hour on */
    public static String formatTime(int millis) {
        return formatDuration(millis);
    }

    public static String toTime(int millis) {
        return formatDuration(millis);
    }

    public static String formatDuration(long millis) {
        long total = millis / 1000L;
        long h = total / 3600L;
        long m = (total % 3600L) / 60L;
        long s = total % 60L;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** the time left until endMillis ("N天", "N小时", "N分钟"), "" when none is left */
    public static String formatRemainTime(long endMillis) {
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0L) {
            return "";
        }
        long minutes = left / 60000L;
        if (minutes >= 1440L) {
            return (minutes / 1440L) + "天";
        }
        if (minutes >= 60L) {
            return (minutes / 60L) + "小时";
        }
        return Math.max(minutes, 1L) + "分钟";
    }

    /** a play time as "h:mm:ss", "mm:ss" or seconds, in millis */
    public static long parseDuration(String text) {
        if (text == null || text.trim().length() == 0) {
            return 0L;
        }
        long seconds = 0L;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60L + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0L;
        }
        return seconds * 1000L;
    }

    public static long parseIntervalMillis(String text) {
        return parseDuration(text);
    }

    // ==================== text ====================

    public static org.jsoup.nodes.Document parseHtml(String html) {
        return Jsoup.parse(html == null ? "" : html);
    }

    public static Spanned parseDesc(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** the text in the color, as HTML */
    public static String colorText(Object text, String color) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    public static String formatColorValue(Object text, String color) {
        return colorText(text, color);
    }

    /**
     * Shows text with [start, end) drawn as a label: a rounded frame in frameColor around the part
     * in textColor. args: corner radius in dp, then 1 for an outline (else filled).
     */
    public static void setSpanText(Context context, TextView view, String text, int start, int end,
                                   Class<?> spanClass, int frameColor, int textColor, int... args) {
        float radius = args.length > 0 ? dip2px(context, args[0]) : 0f;
        boolean outline = args.length > 1 && args[1] == 1;
        SpannableString span = new SpannableString(text);
        span.setSpan(new LabelSpan(frameColor, textColor, radius, outline, dip2px(context, 1)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /** a label drawn in place of its text: rounded frame, filled or outlined, and the text */
    public static class LabelSpan extends ReplacementSpan {
        public final int frameColor;
        public final int textColor;
        public final float radius;
        public final boolean outline;
        public final int padding;

        public LabelSpan(int frameColor, int textColor, float radius, boolean outline, int padding) {
            this.frameColor = frameColor;
            this.textColor = textColor;
            this.radius = radius;
            this.outline = outline;
            this.padding = padding;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) paint.measureText(text, start, end) + 4 * padding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.measureText(text, start, end);
            paint.setColor(frameColor);
            paint.setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
            Paint.FontMetrics fm = paint.getFontMetrics();
            RectF rect = new RectF(x + padding, y + fm.ascent, x + width + 3 * padding, y + fm.descent);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + 2 * padding, y, paint);
            paint.setColor(color);
            paint.setStyle(style);
        }
    }

    // ==================== navigation ====================

    /** the app's web page screen with the url and its title */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, BookWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void showTextPage(Context context, String content, String title) {
        Intent intent = new Intent(context, AllTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /** the book's detail screen */
    public static void openBookDetail(Context context, String bookId) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        intent.putExtra("id", bookId);
        start(context, intent);
    }

    /** the question bank's detail screen */
    public static void openQuestionBank(Context context, String tikuId) {
        TikuBean bean = new TikuBean();
        bean.setId(tikuId);
        Intent intent = new Intent(context, TKDetailActivity.class);
        intent.putExtra("tbean", bean);
        start(context, intent);
    }

    /** a full set (its gift books come with it) */
    public static void openGift(Context context, String setId) {
        BookBean bean = new BookBean();
        bean.setId(setId);
        Intent intent = new Intent(context, QTBookActivity.class);
        intent.putExtra("bookBean", bean);
        start(context, intent);
    }

    /** the yearly VIP page of the type ("year"...) */
    public static void openVipPage(Context context, String type, int from) {
        openWebPage(context, ApiConstants.yearVipUrl + "?type=" + type + "&from=" + from, "");
    }

    /** the screen com.example.stk.name */
    public static void startActivityByName(Context context, String name) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.example.stk." + name);
        start(context, intent);
    }

    /** the book from a list: its cover place is kept for the opening, then the reader */
    public static void openBookWithCover(Activity activity, BookBean book, View cover) {
        BookHelper.captureCover(activity, book, cover);
        BookHelper.openBookReader(activity, book, book.isBuy());
    }

    /** a downloaded question bank's practice screen, at the chapter and question when given */
    public static void openPaperEntry(Activity activity, OffLineTikuBean tiku, boolean isPaid, BookBean book,
                                      String chapterId, String questionId) {
        Bundle bundle = new Bundle();
        bundle.putString("questionID", tiku.questionID);
        bundle.putString("questionName", tiku.questionName);
        Intent intent = new Intent(activity, DoTiKuActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("isBuy", isPaid);
        if (book != null) {
            intent.putExtra("qtInfo", book);
        }
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("questionId", questionId);
        activity.startActivity(intent);
    }

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes cover images for the book pages of books that have no cover picture of their own. */
    public static CoverGenerator getCoverGenerator(Activity activity) {
        return new CoverGenerator(activity);
    }

    public static final class CoverGenerator {
        private final Activity activity;

        CoverGenerator(Activity activity) {
            this.activity = activity;
        }

        /** Draws the page's cover view into cover.png in the book's cache and hands the file on. */
        public void generateCover(app.listener.CoverGenListener listener) {
            View cover = listener.activity.coverContainer;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, cover.getWidth()), Math.max(1, cover.getHeight()),
                    Bitmap.Config.ARGB_8888);
            cover.draw(new Canvas(bitmap));
            File file = new File(getBookCacheDir(activity, listener.activity.bookId), "cover.png");
            listener.onCoverGenerated(com.tools.util.ToolsUtil.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : null);
        }
    }
}
