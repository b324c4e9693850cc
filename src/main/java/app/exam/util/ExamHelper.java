/*
 * Static helpers for an Android exam and reading app, all reached through class methods with no
 * instance state. Local preferences can be DES-encrypted under a key taken from the package name.
 * There are string, hash, gzip and bitmap helpers, and logging goes through a shared static logger
 * that submitLogAsync hands off and clears. Pay-result strings are parsed into maps and a trade
 * token. The exam calls build token-signed form parameters and add them to the application's
 * shared request queue with a success and error listener pair; some of these first change a
 * question object or the offline database.
 */
package app.exam.util;

import app.common.codec.ByteCodec;
import app.common.config.PayConfig;
import app.common.log.AppLogger;
import app.common.log.LogLock;
import app.common.log.LogUploadTask;
import app.common.pay.PayEnv;
import app.common.pay.PayResultStatus;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.paper.AddFavoriteErrorListener;
import app.exam.paper.AddFavoriteListener;
import app.exam.paper.AnswerCallback;
import app.exam.paper.CancelFavoriteErrorListener;
import app.exam.paper.CancelFavoriteListener;
import app.exam.paper.DeleteRecordListener;
import app.exam.paper.EmptyErrorListener;
import app.exam.paper.ErrorLogListener;
import app.exam.paper.ErrorReportListener;
import app.exam.paper.ErrorTraceListener;
import app.exam.paper.NetworkErrorListener;
import app.exam.paper.OfflineTikuDb;
import app.exam.paper.QueryFavoriteListener;
import app.exam.paper.ResponseLogListener;
import app.exam.paper.SaveErrorListener;
import app.exam.paper.SaveQuestionErrorListener;
import app.exam.paper.SaveQuestionListener;
import app.exam.paper.SaveResultListener;
import app.exam.paper.SubmitAnswerListener;
import app.exam.paper.UploadResponseListener;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.net.StatusResponseListener;
import app.reader.anim.TextUtils2;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.AppCodes;
import app.reader.ui.AppConfig;
import app.reader.ui.ApiConstants;
import app.reader.util.DateUtil;
import report.rpc.ReportClient;
import report.rpc.api.ReportApi;
import report.rpc.api.ReportContract;
import report.util.PrefLock;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Window;

import com.android.volley.RequestQueue;
import com.example.stk.SCApplication;
import com.tools.jzvideo.JZVideoPlayer;
import com.tools.util.ToolsUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class ExamHelper {

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile String sessionToken;
    /**
     * Shared sink for every log method below; while it is null those methods return without doing
     * anything, and submitLogAsync sets it back to null after handing its content off.
     */
    public static AppLogger logger;
    /**
     * Volatile for the same cross-thread visibility as sessionToken.
     */
    public static volatile String deviceSecret;

    /**
     * True for null, for the empty string, and for strings made only of whitespace, e.g. "  \t"
     * gives true and " a " gives false.
     */
    public static boolean isBlank(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }

        // Returns false at the first non-whitespace character, so a long string with early content
        // is cheap to check.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    };

    /**
     * Any exception from the framework is printed and turned into a null result, so callers must
     * check for null before reading or editing.
     */
    public static SharedPreferences getDefaultPrefs(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    };

    /**
     * Prefers the activity found by walking ContextThemeWrapper bases and falls back to the walk
     * through any ContextWrapper; the context must lead to an Activity one way or the other,
     * otherwise getWindow is called on null.
     */
    public static Window getWindow2(Context context) {
        if (unwrapThemeActivity(context) != null) {
            return unwrapThemeActivity(context).getWindow();
        }
        return unwrapActivity(context).getWindow();
    };

    public static void setOrientation(Context context, int orientation) {
        if (unwrapThemeActivity(context) != null) {
            unwrapThemeActivity(context).setRequestedOrientation(orientation);
        } else {
            unwrapActivity(context).setRequestedOrientation(orientation);
        }
    };

    /**
     * Recursively follows getBaseContext through ContextWrapper layers until an Activity appears;
     * returns null when the chain ends in a non-wrapper context such as the application context,
     * or when the input is null.
     */
    public static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    };

    /**
     * Same walk as unwrapActivity but only descends through ContextThemeWrapper, so a plain
     * ContextWrapper layer stops the search and yields null.
     */
    public static Activity unwrapThemeActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return unwrapThemeActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    };

    /**
     * Takes the text after the first '=' and strips every double quote, e.g. width="120" gives
     * 120; with no '=' the result is null, and for a=b=c only b is returned because later segments
     * are ignored.
     */
    public static String extractValue(String s) {
        String featureWidth = null;
        String[] tempStr = s.split("=");
        if (tempStr.length > 1) {
            featureWidth = tempStr[1];
            if (featureWidth.contains("\"")) {
                featureWidth = featureWidth.replaceAll("\"", "");
            }
        }
        return featureWidth;
    };

    /**
     * Writes every entry of the map into the named private preference file in one editor and one
     * commit.
     */
    public static void putAllPreferences(Context context, String sharedPreferencesName, Map<String, String> keyValues) {
        SharedPreferences options = context.getSharedPreferences(sharedPreferencesName,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = options.edit();
        if (editor != null) {
            for (String key : keyValues.keySet()) {
                editor.putString(key, keyValues.get(key));
            }
            // commit writes synchronously, so the values are on disk when this method returns,
            // unlike the apply calls used elsewhere in this class.
            editor.commit();
        }
    };

    /**
     * Null-safe lookup: a null map or a missing or null-valued key both give defaultV.
     */
    public static String getOrDefaultValue(Map<String, String> keyValues, String mapKey, String defaultV) {
        if (keyValues == null) {
            return defaultV;
        }
        String result = keyValues.get(mapKey);
        return result == null ? defaultV : result;
    };

    /**
     * Stores a string in a named private preference file, either as plain text or, when
     * isReverseable is true, DES-encrypted with the key from getPackagePrefix so
     * getLocalPreference can read it back; nothing is stored while the application context is not
     * yet set.
     */
    public static void putLocalPreference(String sharedName, String key, String value, boolean isReverseable) {
        Context context = SCApplication.appContext; // Global statics
        if (context == null) {
            return;
        }
        if (isReverseable) {
            SharedPreferences options = context.getSharedPreferences(sharedName,
                    context.MODE_PRIVATE);

            // The same 8-character package prefix must be used for reading, so a change of package
            // name makes earlier encrypted values unreadable with this key.
            String code = getPackagePrefix();
            String result = desCipher(Cipher.ENCRYPT_MODE, value, code);
            if (TextUtils.isEmpty(result)) {
                String msg = String.format("LocalPreference::putLocalPreferences failed %s，%s",
                        value, code);
            }
            // If encryption failed, result is null, and putString with null removes the key, so a
            // failed write leaves no stale value behind.
            value = result;
            options.edit().putString(key, value).apply();
        } else {
            SharedPreferences options = context.getSharedPreferences(sharedName, context.MODE_PRIVATE);
            options.edit().putString(key, value).apply();
        }
    }

    /**
     * Reads a string back from a private preference file; for encrypted entries it first tries the
     * package-derived key and then a fixed fallback key, and returns null when the key is absent,
     * the context is unset, or both decryptions fail.
     */
    public static String getLocalPreference(String sharedName, String key, boolean isReverseable) {
        Context context = SCApplication.appContext; // Global statics
        if (context == null) {
            return null;
        }
        SharedPreferences options = context.getSharedPreferences(sharedName, context.MODE_PRIVATE);
        String retValue = options.getString(key, null);
        String modifyValue = retValue;
        // Plain entries, and empty encrypted ones, are returned exactly as stored.
        if (!TextUtils.isEmpty(retValue) && isReverseable) {
            String code = getPackagePrefix();
            retValue = desCipher(Cipher.DECRYPT_MODE, retValue, code);
            if (TextUtils.isEmpty(retValue)) {
                // Fallback key tried only after the package-derived key fails to decrypt the
                // stored text.
                String oldCode = "!@#23457";
                retValue = desCipher(Cipher.DECRYPT_MODE, modifyValue, oldCode);

                if (!TextUtils.isEmpty(retValue)) {
                    // A value that only the fallback key could read is written back under the
                    // package-derived key, so the next read succeeds on the first attempt.
                    putLocalPreference(sharedName, key, retValue, true);
                }
            }

            if (TextUtils.isEmpty(retValue)) {
                String msg = String.format("LocalPreference::getLocalPreferences failed %s，%s",
                        modifyValue, code);
            }
        }

        String msg = TextUtils2.concatTwo("TidStorage.save LocalPreference::getLocalPreferences value ", modifyValue);
        return retValue;
    }

    /**
     * Symmetric DES helper: encrypting takes UTF-8 bytes and returns ByteCodec text, decrypting
     * takes ByteCodec text and returns a string in the platform charset; any failure, such as a
     * bad key length or corrupt input, gives null.
     */
    public static String desCipher(int op, String s, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(op, key);
            // The input is decoded from ByteCodec text only when decrypting, mirroring the
            // ByteCodec encoding applied to the ciphertext when encrypting.
            byte[] bytes = cipher.doFinal(op == Cipher.DECRYPT_MODE ? ByteCodec.decode(s)
                    : s.getBytes("UTF-8"));
            // Decrypted bytes are turned into text with the platform default charset while
            // encryption used UTF-8; both are the same where the default charset is UTF-8.
            return op == Cipher.DECRYPT_MODE ? new String(bytes) : ByteCodec.encode(bytes);
        } catch (Exception e) {

        }
        return null;
    };

    public static String desDecrypt(String glCode, String code) {
        return desCipher(Cipher.DECRYPT_MODE, glCode, code);
    };

    /**
     * Builds an 8-character DES key from the package name, using a fixed word when the name cannot
     * be read or is empty.
     */
    public static String getPackagePrefix() {
        String res = "";
        try {
            // Global statics
            res = SCApplication.appContext.getApplicationContext().getPackageName();
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(res)) {
            res = "unknow";
        }
        // Padding with zeros and then cutting to 8 characters gives 8 bytes for ASCII names, which
        // is what a DES key needs; e.g. package a.b becomes a.b00000 and a long name keeps only
        // its first 8 characters.
        String codePrefix = (res + "00000000").substring(0, 8);
        return codePrefix;
    };

    /**
     * Encrypts a value with the package-derived key and commits it to the named preference file;
     * blank names, a blank key or a null context end the call silently, and any error during
     * encryption or writing is swallowed.
     */
    public static void saveEncryptedPreference(Context context, String prefFileName, String key, String modifyValue) {
        // Locking on PrefLock.class makes this write wait for other code holding the same class
        // lock.
        synchronized (PrefLock.class) {
            if (isBlank(prefFileName) || isBlank(key) || context == null) {
                return;
            }

            try {
                String encryedValue = desCipher(Cipher.ENCRYPT_MODE, modifyValue, getPackagePrefix());
                Map<String, String> sharedpreferences = new HashMap<String, String>();
                sharedpreferences.put(key, encryedValue);
                putAllPreferences(context, prefFileName, sharedpreferences);
            } catch (Throwable err) {

            }
        }
    }

    /**
     * True when external storage is mounted, read-write or read-only, and its root directory can
     * be obtained.
     */
    public static boolean isExternalStorageReady() {
        String state = Environment.getExternalStorageState();
        boolean hasSd = state != null && state.length() > 0;
        hasSd = hasSd && (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
        hasSd = hasSd && Environment.getExternalStorageDirectory() != null;
        return hasSd;
    };

    /**
     * True for primitive classes (void.class included), String, and the eight boxed wrappers plus
     * Void; every other class, arrays and other boxed-looking types included, gives false.
     */
    public static boolean isSimpleType(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            return true;
        } else if (clazz.equals(String.class)) {
            return true;
        } else if (clazz.equals(Integer.class)) {
            return true;
        } else if (clazz.equals(Long.class)) {
            return true;
        } else if (clazz.equals(Double.class)) {
            return true;
        } else if (clazz.equals(Float.class)) {
            return true;
        } else if (clazz.equals(Boolean.class)) {
            return true;
        } else if (clazz.equals(Short.class)) {
            return true;
        } else if (clazz.equals(Character.class)) {
            return true;
        } else if (clazz.equals(Byte.class)) {
            return true;
        } else if (clazz.equals(Void.class)) {
            return true;
        }
        return false;
    };

    public static void ignoreError(Throwable e) {

    }

    /**
     * Peels ParameterizedType layers to reach the raw class, e.g. the type of List<String> gives
     * List.class.
     */
    public static Class<?> getRawClass(Type type) {
        Type type1 = type;
        while (!(type1 instanceof Class<?>)) {
            if (type1 instanceof ParameterizedType) {
                type1 = ((ParameterizedType) type1).getRawType();
            } else {
                // Type variables, wildcards and generic array types have no raw class here, so
                // they end in an IllegalArgumentException.
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class<?>) type1;
    };

    /**
     * Each log method copies the static logger into a local first, so a concurrent submitLogAsync
     * that nulls the field cannot cause a null dereference between the check and the call.
     */
    public static void logError(String errorType, String errorName, Throwable e) {
        // Local snapshot of the shared logger; see logError for why the copy is taken.
        AppLogger _logger = logger;
        if (_logger == null) {
            return;
        }

        _logger.record(errorType, errorName, _logger.describe(e));
    }

    public static void logErrorWithExtra(String errorType, String errorName, Throwable e, String extra) {
        AppLogger _logger = logger;
        if (_logger == null) {
            return;
        }
        _logger.record(errorType, errorName, _logger.describe(e), extra);
    }

    public static void logInfo(String errorType, String errorName, String info) {
        AppLogger _logger = logger;
        if (_logger == null) {
            return;
        }
        _logger.record(errorType, errorName, info, "-");
    }

    /**
     * Logs an exception under its simple class name as the error name; a null exception is
     * ignored.
     */
    public static void logException(String errorType, Throwable e) {
        AppLogger _logger = logger;
        if (_logger == null) {
            return;
        }

        // getClass never returns null, so only the null check on e has an effect here.
        if (e == null || e.getClass() == null) {
            return;
        }

        _logger.record(errorType, e.getClass().getSimpleName(), _logger.describe(e));
    }

    /**
     * Hands the collected log off to a background upload thread and detaches it, so the logger
     * collects no more until something sets the field again.
     */
    public static void submitLogAsync(final Context context, final String logType) {
        synchronized (LogLock.class) {
            if (logger == null) {
                return;
            }
            // Prepared under the lock so no other thread can clear the logger between the null
            // check and this call.
            final String json = logger.prepare(logType);
            new Thread(new LogUploadTask(context, json)).start();
            // Clearing the field makes all later log calls no-ops, so the same entries are not
            // collected into the next upload.
            logger = null;
        }
    }

    /**
     * Null-aware equality: two nulls are equal, and null never equals a non-null string.
     */
    public static boolean equalsSafe(String source, String target) {
        if (source == null) {
            return target == null;
        }
        return source.equals(target);
    }

    public static boolean isNotBlank(String mixtext) {
        return !isBlank(mixtext);
    };

    /**
     * Checks the platform-charset bytes of the text, so any non-ASCII character, which encodes to
     * bytes above 127, makes the result false; empty text gives true.
     */
    public static boolean isPrintable(String strText) {
        byte[] byteStr = strText.getBytes();
        int byteLen = byteStr.length;
        int i = 0;

        while (i < byteLen) {
            // Only bytes 32 to 126 pass; control characters such as tab or newline (9, 10) fail.
            if ((byteStr[i] & 0xFF) <= 31 || (byteStr[i] & 0xFF) >= 127) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Lowercase hex SHA-1 of the UTF-8 bytes, always 40 characters; blank input or a digest
     * failure gives null.
     */
    public static String sha1Hex(String input) {
        try {
            if (!isBlank(input)) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(input.getBytes("UTF-8"));
                byte[] digest = md.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    // For a Byte argument, %02x prints the unsigned byte value, so -1 becomes ff
                    // rather than a sign-extended int.
                    sb.append(String.format("%02x", digest[i]));
                }
                return sb.toString();
            }
        } catch (Exception e) {

        }
        return null;
    };

    /**
     * Returns a new array of the same length with the same content, or null for null input.
     */
    public static byte[] copyBytes(final byte[] input) {
        if (input != null) {
            byte[] output = new byte[input.length];
            System.arraycopy(input, 0, output, 0, output.length);
            return output;
        }

        return null;
    };

    /**
     * Gzips the UTF-8 text and prefixes a 4-byte little-endian length, then Base64-encodes the
     * whole thing in the URL-safe alphabet; any failure returns the empty string.
     */
    public static String gzipBase64Encode(String content) {
        String gzipStr = "";
        try {
            int len = content.length();
            // The prefix holds the character count of the string, not its UTF-8 byte count, e.g.
            // 300 chars gives the bytes 2C 01 00 00.
            byte[] lenB = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(len).array();

            ByteArrayOutputStream compressedContent = new ByteArrayOutputStream(len);
            GZIPOutputStream gzipWriter = new GZIPOutputStream(compressedContent);
            gzipWriter.write(content.getBytes("UTF-8"));
            gzipWriter.close();
            compressedContent.close();

            // Result layout: 4 length bytes followed by the complete gzip stream.
            byte[] compressedContentB = new byte[4 + compressedContent.toByteArray().length];

            System.arraycopy(lenB, 0, compressedContentB, 0, 4);
            System.arraycopy(compressedContent.toByteArray(), 0, compressedContentB, 4, compressedContent.toByteArray().length);

            // URL_SAFE uses '-' and '_' instead of '+' and '/', so the text can go into a query
            // string without escaping those two characters.
            gzipStr = Base64.encodeToString(compressedContentB, Base64.URL_SAFE);
            return gzipStr;
        } catch (Exception e) {

        }
        return "";
    };

    /**
     * Same result as sha1Hex: lowercase 40-character hex SHA-1 of the UTF-8 bytes, null for blank
     * input or a failure.
     */
    public static String sha1Hash(String input) {
        try {
            if (!isBlank(input)) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(input.getBytes("UTF-8"));
                byte[] digest = md.digest();
                StringBuilder hexValue = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    hexValue.append(String.format("%02x", digest[i]));
                }
                return hexValue.toString();
            }
        } catch (Exception e) {

        }
        return null;
    };

    /**
     * Inflates a complete gzip byte array in 4096-byte chunks; a malformed stream propagates as an
     * IOException, while errors while closing the streams are ignored.
     */
    public static byte[] gzipDecompress(byte[] input) throws IOException {

        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(input);
        try {
            gzipInputStream = new GZIPInputStream(bis);
            byte[] buf = new byte[4096];
            bos = new ByteArrayOutputStream();
            int len;
            while ((len = gzipInputStream.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, len);
            }
            // Flushing a ByteArrayOutputStream changes nothing, so the returned bytes are exactly
            // what was read.
            bos.flush();
            return bos.toByteArray();
        } finally {
            try {
                bos.close();
            } catch (Exception e) {

            }
            try {
                gzipInputStream.close();
            } catch (Exception e) {

            }
            try {
                bis.close();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Gzips a byte array in memory and returns the complete stream, including the gzip header and
     * trailer.
     */
    public static byte[] gzipCompress(byte[] input) throws IOException {
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream byteOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;

        try {
            bis = new ByteArrayInputStream(input);
            byteOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteOutputStream);

            byte[] buf = new byte[4096];
            int len;
            while ((len = bis.read(buf)) != -1) {
                gzipOutputStream.write(buf, 0, len);
            }

            // finish must run before toByteArray because it writes the remaining deflate data and
            // the gzip trailer; without it the returned bytes would be a truncated stream.
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            return byteOutputStream.toByteArray();
        } finally {
            try {
                bis.close();
            } catch (Exception e) {

            }
            try {
                byteOutputStream.close();
            } catch (Exception e) {

            }
            try {
                gzipOutputStream.close();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Reads a UTF-8 text file line by line; a missing file gives null, and an I/O error partway
     * through returns whatever was read before it.
     */
    public static String readFileText(String dirName, String fileName) {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dirName, fileName);
            if (!file.exists()) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and nothing is appended in their place, so all
                // lines end up joined with no separator.
                result.append(line);
            }
        } catch (IOException e) {

        } finally {
            try {
                reader.close();
            } catch (Throwable err) {

            }
        }

        return result.toString();
    };

    /**
     * Removes a named system property and deletes the file of the same name under .SystemConfig on
     * external storage.
     */
    public static String deleteSystemConfig(String name) {
        // clear system property
        try {
            // Clearing a property that is not set is harmless; any failure, such as a security
            // restriction, is ignored.
            System.clearProperty(name);
        } catch (Throwable e) {
        }

        // clear the config file on external storage; returns "" only when a file was deleted
        String value = "";
        if (isBlank("")) {
            String filePath = TextUtils2.appendTwo(new StringBuilder(".SystemConfig"), File.separator, name);
            try {
                if (isExternalStorageReady()) {
                    File file;
                    String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    file = new File(sdcard, filePath);
                    if (file.exists()) {
                        // The result of delete is not checked, so "" means the file existed when
                        // the delete was attempted.
                        file.delete();
                        return value;
                    }
                }
            } catch (Exception e) {
            }
            // Reached when storage is unavailable, the file does not exist, or an exception was
            // caught, so these cases give null.
            value = null;
        }

        return value;
    };

    /**
     * Returns the sandbox gateway in sandbox mode; every other path, null context included,
     * returns PayConfig.gatewayUrl.
     */
    public static String getGatewayUrl(Context context) {
        // The sandbox check runs first, so the configured gateway is ignored in sandbox mode.
        if (PayEnv.isSandbox()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }

        if (context == null) {
            return PayConfig.gatewayUrl;
        }
        String gateway = PayConfig.gatewayUrl;
        if (TextUtils.isEmpty(gateway)) {
            gateway = PayConfig.gatewayUrl;
        }
        return gateway;
    };

    /**
     * Stores playback position in milliseconds per video in the private JZVD_PROGRESS file, keyed
     * by url.toString(); nothing is stored when progress saving is turned off.
     */
    public static void saveVideoProgress(Context context, Object url, int progress) {
        if (!JZVideoPlayer.SAVE_PROGRESS) return;
        String msg = "saveProgress: " + progress;
        try {
            int state = AppCodes.level;
            int screen = AppCodes.info;
        } catch (Exception e) {
        }

        // Positions under 5 seconds are stored as 0, e.g. 4200 ms becomes 0 while 5000 ms is kept,
        // so a video left almost at its start later plays from the beginning.
        if (progress < 5 * 1000) {
            progress = 0;
        }
        SharedPreferences spn = context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spn.edit();
        editor.putInt(url.toString(), progress);
        editor.apply();
    };

    /**
     * Decodes ByteCodec text into a bitmap drawable scaled for the device screen; any failure
     * while decoding returns null.
     */
    public static Drawable decodeBase64Drawable(String data, Context context) {
        ByteArrayInputStream inputStream = null;
        try {
            byte[] decodeBuffer;
            decodeBuffer = ByteCodec.decode(data);
            inputStream = new ByteArrayInputStream(decodeBuffer);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The image is treated as drawn for 480 dpi and scaled to the device density, e.g. a
            // 300 px image decodes to 150 px on a 240 dpi screen.
            opts.inDensity = 480;
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e1) {
                }
            }
        }
    };

    /**
     * Parses text of the form a={1};b={x} into a map of a to 1 and b to x; the text must not be
     * null and every segment must contain ={ or the call throws.
     */
    public static Map<String, String> parseResultMap(String result) {
        String[] resultParams = result.split(";");
        Map<String, String> resultMap = new HashMap<String, String>();
        for (String resultParam : resultParams) {
            // The key is everything before the first ={, so a segment without ={ makes indexOf
            // return -1 and substring throw StringIndexOutOfBoundsException.
            String rawKey = resultParam.substring(0, resultParam.indexOf("={"));
            String startCode = TextUtils2.concatTwo(rawKey, "={");
            int index = resultParam.indexOf(startCode);
            int fromIndex = index + startCode.length();
            // The value runs up to the last closing brace, so braces nested inside a value are
            // kept, but a ';' inside a value would already have split it apart.
            int endIndex = resultParam.lastIndexOf("}");
            String modifyValue = resultParam.substring(fromIndex, endIndex);
            resultMap.put(rawKey, modifyValue);
        }
        return resultMap;
    };

    /**
     * Always returns a map: the parsed result on success, or a default map with the cancelled
     * status code, its memo and an empty result when parsing throws.
     */
    public static Map<String, String> parsePayResult(String result) {
        PayResultStatus resultStatus = PayResultStatus.fromCode(PayResultStatus.CANCELED.code);
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("resultStatus", Integer.toString(resultStatus.code));
        resultMap.put("memo", resultStatus.memo);
        resultMap.put("result", "");

        try {
            // A successful parse replaces the default map completely, so defaults are not merged
            // in for keys the input lacks.
            resultMap = parseResultMap(result);
        } catch (Throwable e) {
            logError("biz", "FormatResultEx", e);
        }

        return resultMap;
    };

    /**
     * Lazily creates the shared report API on first use and returns it; a null context gives null
     * without creating anything.
     */
    public static ReportContract getStorage(Context context, String userId) {
        if (context == null) {
            return null;
        }

        // The client is built with the first caller's userId, and later calls return the same
        // instance whatever userId they pass.
        if (ReportApi.instance == null) {
            ReportApi.client = ReportClient.getInstance(context, userId);
            ReportApi.instance = new ReportApi();
        }

        return ReportApi.instance;
    };

    /**
     * args[0] must be a LinkedHashMap; its insertion order defines the index, so index 0 is the
     * first key put in; a null or empty map, or an index past the end, gives null.
     */
    public static Object valueAt(Object[] args, int index) {
        int i = 0;
        // A non-map first argument makes the cast throw ClassCastException.
        LinkedHashMap map = (LinkedHashMap) args[0];
        if (map == null || map.size() <= 0) return null;
        for (Object key : map.keySet()) {
            if (i == index) {
                return map.get(key);
            }
            i++;
        }
        return null;
    };

    /**
     * Tests whether the LinkedHashMap in args[0] holds the value, using equals; a null map gives
     * false.
     */
    public static boolean containsValue(Object[] args, Object value) {
        LinkedHashMap map = (LinkedHashMap) args[0];
        if (map != null) {
            return map.containsValue(value);
        }
        return false;
    };

    /**
     * Returns the key at the given insertion-order position as a string, or null when the index is
     * past the end.
     */
    public static String keyAt(Object[] args, int index) {
        int i = 0;
        LinkedHashMap map = (LinkedHashMap) args[0];
        for (Object key : map.keySet()) {
            if (i == index) {
                return key.toString();
            }
            i++;
        }
        return null;
    };

    /**
     * Averages colour over short diagonal runs in the four corners and the centre of the bitmap,
     * giving one ARGB int per channel mean.
     */
    public static int averageCornerColor(Bitmap bitmap, int cornerLen) {
        int a = 0;
        int r = 0;
        int g = 0;
        int b = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The sample length is clamped to a third of the width and of the height so the runs stay
        // inside the bitmap; e.g. a 90x60 bitmap with cornerLen 30 gets 20.
        int validCornerLen = cornerLen;
        int widthCornerLen = width / 3;
        if (validCornerLen > widthCornerLen) {
            validCornerLen = widthCornerLen;
        }

        int heightCornerLen = height / 3;
        if (validCornerLen > heightCornerLen) {
            validCornerLen = heightCornerLen;
        }

        // Continuing the 90x60 example: runs of 20 pixels start at (0,0), (35,20), (70,0), (0,40)
        // and (70,40), giving 100 samples in total.
        int resWidth = width - validCornerLen;
        int resHeight = height - validCornerLen;
        int midResWidth = resWidth / 2;
        int midResHeight = resHeight / 2;

        int totalNum = 0;
        // Each iteration samples one pixel on the diagonal of each of the five regions.
        for (int k = 0; k < validCornerLen; k++) {
            int color = bitmap.getPixel(k, k);
            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
            totalNum++;

            color = bitmap.getPixel(midResWidth + k, midResHeight + k);
            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
            totalNum++;

            color = bitmap.getPixel(resWidth + k, k);
            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
            totalNum++;

            color = bitmap.getPixel(k, resHeight + k);
            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
            totalNum++;

            color = bitmap.getPixel(resWidth + k, resHeight + k);
            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
            totalNum++;
        }

        // With a clamped length of 0 (cornerLen at most 0, or a side shorter than 3 pixels) no
        // pixel is read and fully transparent black is returned.
        if (totalNum == 0) {
            return Color.argb(a, r, g, b);
        }
        r /= totalNum;
        g /= totalNum;
        b /= totalNum;
        a /= totalNum;
        return Color.argb(a, r, g, b);
    };

    /**
     * Reports a tracking event for the stored user; when no user id is stored nothing is sent.
     */
    public static void recordTrack(String productPlat, String productId, String chgTyp, Context context) {
        String userId = PrefsStore.getFriendId(context);

        if (!TextUtils.isEmpty(userId)) {
            String endPoint = TextUtils2.appendTwo(new StringBuilder(), ApiConstants.appHost, "/app/UserHandler/UserActive.ashx?method=RecordTrack");
            // Requests in this class are signed with an MD5 hex token over the method name, the
            // key parameters joined by '_', and a fixed suffix, so the field order here must stay
            // as it is.
            String token = Md5Utils.md5Hex("RecordTrack_" + userId + "_" + productPlat + "_" + productId + "_scxuexi");
            Map<String, String> params = TextUtils2.pairMap("userID", userId, "productPlat", productPlat);
            params.put("productID", productId);
            params.put("trackType", chgTyp);
            params.put("token", token);
            FormStringRequest stringRequest = new FormStringRequest(params, 1,
                    endPoint, new StatusResponseListener(productPlat, chgTyp), null);

            SCApplication.requestQueue.add(stringRequest);
        }

    };

    /**
     * Builds a query on the live-course URL from the arguments and fixed paging values (page 0,
     * size 15) and returns the response body with any BOM removed.
     */
    public static String fetchBookPage(Context context, String bookUrl, String pagNo, String serNo, String type) {
        StringBuffer reUrl = new StringBuffer();
        reUrl.append(ApiConstants.liveCourseUrl);
        reUrl.append("&BookId=" + bookUrl);
        reUrl.append("&PlatNum=" + pagNo);
        reUrl.append("&Token=" + type);
        reUrl.append("&DayDiff=" + "0");
        reUrl.append("&PageIndex=" + "0");
        reUrl.append("&PageSize=" + "15");
        reUrl.append("&datatype=" + "thtml");
        reUrl.append("&isapp=" + "1");
        reUrl.append("&ClientType=android");
        if (!TextUtils.isEmpty(serNo)) {
            reUrl.append("&userid=" + serNo);
        }
        // The body is returned directly, so this request runs on the calling thread.
        String content = HttpUtil.httpGetString(context, reUrl.toString());
        String json = JsonParser.removeBom(content);
        return json;
    };

    /**
     * Builds the JSON body for a question-bank request; a missing user id is replaced by a fixed
     * default id.
     */
    public static JSONObject buildTkParams(Context context, String tkId) {
        JSONObject object = new JSONObject();
        try {
            object.put("tkId", tkId);
            String userId = PrefsStore.getFriendId(context);
            // The default id is only sent when no friend id is stored.
            object.put("userId", TextUtils.isEmpty(userId) ? "10009" : userId);
            // qtId is added only when tkId equals the configured question-bank id and its bean is
            // set; a null tkId here throws, which is caught and leaves the object with only tkId
            // and userId.
            if (AppConfig.qtBookId != null && tkId.equals(AppConfig.qtBookId)
                    && AppConfig.qtBookBean != null) {
                object.put("qtId", AppConfig.qtBookBean.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    };

    /**
     * Two-field JSON body; a null value makes put remove that key rather than fail.
     */
    public static JSONObject buildPaperParams(String tkId, String paperId) {
        JSONObject object = new JSONObject();
        try {
            object.put("tkId", tkId);
            object.put("paperId", paperId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    };

    /**
     * userId is added only when a friend id is stored, so anonymous callers send the id alone.
     */
    public static JSONObject buildIdParams(Activity activity, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            if (!TextUtils.isEmpty(PrefsStore.getFriendId(activity))) {
                object.put("userId", PrefsStore.getFriendId(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    };

    /**
     * A null or empty paperId is sent as the empty string, and a missing user id falls back to the
     * same default as buildTkParams.
     */
    public static JSONObject buildQuestionParams(Context context, String tkId, String paperId, String questionId) {
        JSONObject object = new JSONObject();
        try {
            object.put("tkId", tkId);
            object.put("paperId", TextUtils.isEmpty(paperId) ? "" : paperId);
            object.put("questionId", questionId);
            String userId = PrefsStore.getFriendId(context);
            object.put("userId", TextUtils.isEmpty(userId) ? "10009" : userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    };

    // Reads trade_token from the "result={...}" part of a pay result, quoted or not
    public static String parseTradeToken(String result) {
        // Later result segments that match overwrite earlier ones, while within one segment the
        // first trade_token field wins because of the breaks below.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String[] resultParams = result.split(";");
        String tradeToken = null;
        for (int i = 0; i < resultParams.length; i++) {
            if (resultParams[i].startsWith("result={") && resultParams[i].endsWith("}")) {
                // Index 8 skips the text result={ and the trailing brace is dropped, e.g.
                // result={a=1&trade_token=xy} yields the fields a=1 and trade_token=xy.
                String[] fields = resultParams[i].substring(8, resultParams[i].length() - 1).split("&");
                for (int j = 0; j < fields.length; j++) {
                    if (fields[j].startsWith("trade_token=\"") && fields[j].endsWith("\"")) {
                        // Index 13 skips trade_token=" and the last character removes the closing
                        // quote, so trade_token="xy" gives xy.
                        tradeToken = fields[j].substring(13, fields[j].length() - 1);
                        break;
                    }
                    if (fields[j].startsWith("trade_token=")) {
                        tradeToken = fields[j].substring(12);
                        break;
                    }
                }
            }
        }
        return tradeToken;
    };

    /**
     * Saves the parsed trade token as local JSON under pref_trade_token; errors are logged through
     * the shared logger instead of being thrown.
     */
    public static void saveTradeToken(Context context, String result) {
        try {
            String tradeToken = parseTradeToken(result);
            String msg = "PayResultUtil::saveTradeToken > tradeToken:" + tradeToken;
            // An absent or empty token leaves any earlier saved token in place.
            if (!TextUtils.isEmpty(tradeToken)) {
                PrefsStore.putLocalJson(context, "pref_trade_token", tradeToken);
            }
        } catch (Throwable e) {
            logError("biz", "SaveTradeTokenError", e);
        }
    };

    /**
     * Marks the question as not favorited right away and queues the server delete; the listeners
     * receive the same question object, so they see the changed flag and can act on the outcome.
     */
    public static void cancelFavorite(Context context, PaperNode question, String userId) {
        try {
            // Set before the request is sent, so the local state changes even if sending or the
            // server call fails.
            question.collectFlag = "0";
            String planId = question.tikuId;
            String paperId = question.paperId;
            String recordId = question.collectId;
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("favouritesID", recordId);
            params.put("method", "Delete");
            // The token covers only userId and the favorite record id, matching the two
            // identifying fields sent.
            params.put("token", Md5Utils.md5Hex("Delete_" + userId + "_" + recordId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.tkFavouritesUrl, params,
                    "\u53d6\u6d88\u8bd5\u9898\u6536\u85cf:");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkFavouritesUrl,
                    new CancelFavoriteListener(context, planId, userId, question, paperId),
                    new CancelFavoriteErrorListener(context, planId, userId, question, paperId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Queues deletion of one wrong-answer record; the record is identified by the question's ugId.
     */
    public static void deleteWrongQuestion(Context context, String userId, PaperNode question) {
        try {
            String planId = question.tikuId;
            String paperId = question.paperId;
            String questionId = question.questionId;
            String recordId = question.ugId;
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            // ugId is sent as id, the same value the token is computed over.
            params.put("id", recordId);
            params.put("method", "Delete");
            params.put("token", Md5Utils.md5Hex("Delete_" + userId + "_" + recordId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.questionErrorUrl, params,
                    "\u5220\u9664\u9519\u9898");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.questionErrorUrl,
                    new SaveResultListener(context, planId, userId, paperId, questionId),
                    new ErrorLogListener()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Queues deletion of all wrong-answer records of one paper; it has no context, so an empty tag
     * is logged.
     */
    public static void deleteWrongPaper(String userId, String planId, String paperId) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("questionPlanID", planId);
            params.put("paperID", paperId);
            params.put("method", "Delete");
            params.put("token", Md5Utils.md5Hex("Delete_" + userId + "_" + planId + "_" + paperId + "_scxuexi"));
            FormStringRequest.logParams("", ApiConstants.questionErrorUrl, params, "\u5220\u9664\u9519\u9898\u8bd5\u5377");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.questionErrorUrl,
                    new ResponseLogListener(), new ErrorReportListener()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Resets a paper locally and then asks the server to delete its answer record; the local reset
     * takes effect even when the request later fails.
     */
    public static void resetPaper(Activity activity, String tkId, String paperId) {
        try {
            String userId = PrefsStore.getFriendId(activity);
            // The database is opened for this user and question bank and closed straight after
            // resetPaperCards.
            OfflineTikuDb db = OfflineTikuDb.createForUser(activity, tkId, userId);
            db.resetPaperCards(paperId);
            db.close();
            // The record index and user index of the paper are overwritten before the request is
            // queued.
            PrefsStore.saveRecordIndex(activity, tkId, paperId, -2, "");
            PrefsStore.savePaperUserIndex(activity, tkId, paperId, 0, "");
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("examPaperId", paperId);
            params.put("method", "DeleteRecord");
            params.put("token", Md5Utils.md5Hex("DeleteRecord_" + PrefsStore.getFriendId(activity) + "_" + paperId + "_scxuexi"));
            FormStringRequest.logParams(activity.getClass().getName(), ApiConstants.tkLearnRecordUrl, params,
                    "\u91cd\u7f6e\u8bd5\u5377,\u5220\u9664\u505a\u9898\u8bb0\u5f55");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkLearnRecordUrl,
                    new DeleteRecordListener(activity), new ErrorTraceListener()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Posts the image as a multipart file field named picFile.jpg with no other form fields and
     * returns the response body without BOM; the call returns the body directly on the calling
     * thread.
     */
    public static String uploadImage(Activity activity, byte[] imageBytes) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        HashMap<String, byte[]> files = new HashMap<>();
        files.put("picFile.jpg", imageBytes);
        return JsonParser.removeBom(HttpUtil.postMultipart(activity,
                TextUtils2.appendTwo(new StringBuilder(), ApiConstants.appHost, "/App/ImageUpload.ashx?method=Upload"), params, files));
    };

    /**
     * Posts the chapter id with its token and returns the response body, BOM removed; the call
     * returns the body directly on the calling thread.
     */
    public static String getChapterVideoUrl(Activity activity, String chapUid) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("chapUID", chapUid));
        String token = Md5Utils.md5Hex("GetChapVideoSafeUrl_" + chapUid + "_scxuexi");
        params.add(new BasicNameValuePair("token", token));
        return JsonParser.removeBom(HttpUtil.postFormEncoded(activity, ApiConstants.chapVideoSafeUrl, params));
    };

    /**
     * Uploads the answers of one paper as indexed form fields plus timing and position data; the
     * question bank and paper ids come from the first question, so the list must hold questions of
     * a single paper.
     */
    public static void submitPracticeRecord(Context context, String userId, ArrayList<PaperNode> questions,
            String latestQuestionId, long consumeTime, long doQuestionTime, AnswerCallback callback) {
        // An empty list sends nothing, and the callback is not called.
        if (questions.size() <= 0) {
            return;
        }
        int i = 0;
        String planId = questions.get(0).tikuId;
        String paperId = questions.get(0).paperId;
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "Add");
        params.put("userID", userId);
        params.put("questionPlanID", planId);
        params.put("paperID", paperId);
        // Times arrive in milliseconds and are sent as whole seconds, e.g. 65432 ms becomes 65.
        long doSeconds = doQuestionTime / 1000L;
        params.put("doQuestionTime", "" + doSeconds);
        long consumeSeconds = consumeTime / 1000L;
        params.put("consumeTime", "" + consumeSeconds);
        params.put("latestQuestionID", latestQuestionId);
        // The ugID for this paper is read from the offline database and sent as the empty string
        // when there is none.
        OfflineTikuDb db = OfflineTikuDb.createForUser(context, planId, userId);
        String ugId = db.getPaperColumn(planId, paperId);
        db.close();
        if (ugId == null) {
            ugId = "";
        }
        params.put("ugID", ugId);
        for (; i < questions.size(); i++) {
            String answer = questions.get(i).userAnswer;
            // The placeholder value is sent as an empty answer, like a missing answer.
            if (TextUtils.isEmpty(answer) || answer.equals("answerActivity")) {
                answer = "";
            }
            params.put("answer-" + i, answer);
            params.put("questionID-" + i, questions.get(i).questionId);
            params.put("isRight-" + i, "1".equals(questions.get(i).result) ? "1" : "0");
            String mark = "0";
            // isMark is 0 when markFlag is "0" or "1", and 1 for any other value, null included.
            if (!"0".equals(questions.get(i).markFlag) && !"1".equals(questions.get(i).markFlag)) {
                mark = "1";
            }
            params.put("isMark-" + i, mark);
            String score = "1";
            if (!TextUtils.isEmpty(questions.get(i).score)) {
                score = questions.get(i).score;
            }
            params.put("score-" + i, score);
        }
        // The token is built from the stored friend id rather than the userId argument, and from
        // the same truncated seconds that are sent.
        params.put("token",
                Md5Utils.md5Hex(TextUtils2.newBuilderFrom("Add_").append(PrefsStore.getFriendId(context)).append("_")
                        .append(planId).append("_").append(paperId).append("_").append(doSeconds).append("_")
                        .append(consumeSeconds).append("_").append(latestQuestionId).append("_").append(ugId)
                        .append("_scxuexi").toString()));
        FormStringRequest.logParams("\u63a5\u53e3", ApiConstants.tkLearnRecordUrl, params, "\u4e0a\u4f20\u505a\u9898\u8bb0\u5f55");
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkLearnRecordUrl,
                new SaveQuestionListener(context, userId, planId, paperId, latestQuestionId, consumeTime,
                        doQuestionTime, callback),
                new SaveQuestionErrorListener(context, userId, planId, paperId, latestQuestionId, consumeTime,
                        doQuestionTime, callback)));
    };

    /**
     * Posts log bytes as a file named by the current local time plus .txt; a null or empty user id
     * is replaced by a fixed default, and the response body is returned without BOM.
     */
    public static String uploadLog(Context context, String userId, byte[] logBytes) {
        if (userId == null || userId.equals("")) {
            userId = "10000";
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        HashMap<String, byte[]> files = new HashMap<>();
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        files.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) + ".txt",
                logBytes);
        String token = Md5Utils.md5Hex("UploadLog_" + userId + "_scxuexi");
        params.add(new BasicNameValuePair("UserId", userId));
        params.add(new BasicNameValuePair("token", token));
        return JsonParser.removeBom(HttpUtil.postMultipart(context,
                TextUtils2.appendTwo(new StringBuilder(), ApiConstants.appHost, "/app/userhandler/UserEdit.ashx?method=UploadLog"),
                params, files));
    };

    // Pushes local favorite changes of a paper to the server, one request per changed question
    public static void syncFavorites(Context context, String userId, String planId, String paperId,
            AnswerCallback callback) {
        try {
            OfflineTikuDb db = OfflineTikuDb.createForUser(context, planId, userId);
            ArrayList<PaperNode> questions;
            // The database is closed in finally so it is released even when the query throws.
            try {
                questions = db.getCollectsByPaper(userId, planId, paperId);
            } finally {
                db.close();
            }
            // With no favorite changes stored, the paper's pending-collection marker is removed
            // and the callback fires at once.
            if (questions.size() <= 0) {
                PrefsStore.removeCollectionPaper(context, userId, planId, paperId);
                if (callback != null) {
                    callback.onAnswerSynced(planId, paperId);
                }
                return;
            }
            for (int i = 0; i < questions.size(); i++) {
                PaperNode question = questions.get(i);
                String recordId = question.collectId;
                // Only mismatches are sent: flag 1 without a record id means the add has not yet
                // reached the server, and flag 0 with a record id means the removal has not; other
                // combinations are skipped.
                if ("1".equals(question.collectFlag) && TextUtils.isEmpty(recordId)) {
                    addFavorite(context, question, userId);
                } else if ("0".equals(question.collectFlag) && !TextUtils.isEmpty(recordId)) {
                    cancelFavorite(context, question, userId);
                }
                try {
                    // Pauses 200 ms after each question, changed or not, blocking the calling
                    // thread, e.g. about 2 seconds for 10 questions.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs once all requests are queued, not after their responses arrive.
            if (callback != null) {
                callback.onAnswerSynced(planId, paperId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Posts a head image with the common parameters plus userID and token and returns the response
     * body without BOM; the call returns the body directly on the calling thread.
     */
    public static String uploadHead(Activity activity, byte[] imageBytes, String userId) {
        ArrayList<NameValuePair> params = ToolsUtil.getCommonParams(activity);
        HashMap<String, byte[]> files = new HashMap<>();
        files.put("picFile.jpg", imageBytes);
        String token = Md5Utils.md5Hex("UploadHead_" + userId + "_scxuexi");
        params.add(new BasicNameValuePair("userID", userId));
        params.add(new BasicNameValuePair("token", token));
        return JsonParser.removeBom(HttpUtil.postMultipart(activity,
                TextUtils2.appendTwo(new StringBuilder(), ApiConstants.appHost, "/app/userhandler/UserEdit.ashx?method=UploadHead"),
                params, files));
    };

    /**
     * Marks the question as favorited and stamps it with the current time before queuing the
     * server add; the listeners get the same question object.
     */
    public static void addFavorite(Context context, PaperNode question, String userId) {
        try {
            // Like cancelFavorite, the local flag changes before the request is sent.
            question.collectFlag = "1";
            question.setPaperDate(DateUtil.format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
            String planId = question.tikuId;
            String paperId = question.paperId;
            String questionId = question.questionId;
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("questionPlanId", planId);
            params.put("paperId", paperId);
            params.put("questionId", questionId);
            params.put("method", "Add");
            params.put("token", Md5Utils.md5Hex("Add_" + userId + "_" + planId + "_" + paperId + "_" + questionId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.tkFavouritesUrl, params,
                    "\u6dfb\u52a0\u8bd5\u9898\u6536\u85cf");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkFavouritesUrl,
                    new AddFavoriteListener(context, planId, userId, question, paperId),
                    new AddFavoriteErrorListener(context, planId, userId, question, paperId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Asks the server whether the question is a favorite of the stored user; the refresh flag is
     * passed unchanged to the success listener.
     */
    public static void queryFavorite(Context context, PaperNode question, boolean refresh) {
        try {
            String userId = PrefsStore.getFriendId(context);
            String planId = question.tikuId;
            String paperId = question.paperId;
            String questionId = question.questionId;
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("questionPlanId", planId);
            params.put("paperId", paperId);
            params.put("questionId", questionId);
            params.put("method", "Exists");
            params.put("token", Md5Utils.md5Hex("Exists_" + userId + "_" + planId + "_" + paperId + "_" + questionId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.tkFavouritesUrl, params,
                    "\u67e5\u8be2\u8bd5\u9898\u6536\u85cf");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkFavouritesUrl,
                    new QueryFavoriteListener(context, question, refresh, userId, planId, paperId),
                    new SaveErrorListener(question, context, planId, userId, paperId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Queues adding a question to the user's wrong-answer list with its add time sent as epoch
     * milliseconds.
     */
    public static void addWrongQuestion(Context context, String userId, PaperNode question) {
        try {
            String planId = question.tikuId;
            String paperId = question.paperId;
            String questionId = question.questionId;
            String paperName = question.paperName;
            // The stored paper date is used when present, otherwise the current time, in the same
            // pattern that is parsed below.
            String addTime = TextUtils.isEmpty(question.getPaperDate())
                    ? DateUtil.format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")
                    : question.getPaperDate();
            Map<String, String> params = new HashMap<>();
            params.put("userID", userId);
            params.put("questionPlanID", planId);
            params.put("paperID", paperId);
            params.put("paperName", paperName);
            params.put("questionID", questionId);
            // A stored date in any other pattern makes parse throw, which is caught, so no request
            // is sent.
            params.put("AddTime", "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(addTime).getTime());
            params.put("method", "Add");
            params.put("token", Md5Utils.md5Hex("Add_" + userId + "_" + planId + "_" + paperId + "_" + questionId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.questionErrorUrl, params,
                    "\u6dfb\u52a0\u9519\u9898");
            RequestQueue queue = SCApplication.requestQueue;
            FormStringRequest request = new FormStringRequest(params, 1, ApiConstants.questionErrorUrl,
                    new SubmitAnswerListener(context, planId, userId, paperId, paperName, questionId, addTime),
                    new EmptyErrorListener());
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Queues deletion of all favorites of one paper for the stored user.
     */
    public static void deletePaperFavorites(Context context, String planId, String paperId) {
        try {
            String userId = PrefsStore.getFriendId(context);
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("questionPlanID", planId);
            params.put("paperID", paperId);
            params.put("method", "DeleteByPaperId");
            params.put("token", Md5Utils.md5Hex("DeleteByPaperId_" + userId + "_" + planId + "_" + paperId + "_scxuexi"));
            FormStringRequest.logParams(context.getClass().getName(), ApiConstants.tkFavouritesUrl, params,
                    "\u5220\u9664\u8bd5\u5377\u7684\u8bd5\u9898\u6536\u85cf:");
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.tkFavouritesUrl,
                    new UploadResponseListener(context), new NetworkErrorListener(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    // Finds the position of a question in the paper and stores it as the paper's current position
    public static void locateQuestion(Activity activity, String tkId, String paperId, String questionId) {
        // The paper is fetched and parsed on the calling thread before any lookup starts.
        try {
            PaperRecord paper = JsonParser.parsePaperRecord(tkId, paperId,
                    JsonParser.removeBom(HttpUtil.postJson(activity,
                            "http://app.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                            buildPaperParams(tkId, paperId))));
            // position stays -1 until the question is found; index counts questions across
            // sections in order.
            int position = -1;
            int index = 0;
            if (paper != null) {
                List<PaperSection> sections = paper.sections;
                if (sections != null) {
                    for (PaperSection section : sections) {
                        // Sections after the match are skipped; e.g. with sections of 3 and 4
                        // questions, the second question of section two gets position 4.
                        if (position >= 0) {
                            break;
                        }
                        if (section != null) {
                            List<PaperNode> questions = section.nodes;
                            if (questions == null) {
                                continue;
                            }
                            for (PaperNode question : questions) {
                                // A null questionId throws here, which the outer catch swallows,
                                // so nothing is saved.
                                if (questionId.equals(question.questionId)) {
                                    position = index;
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                }
            }
            // Nothing is stored when the question is not in the paper or the paper could not be
            // fetched.
            if (position >= 0) {
                PrefsStore.saveRecordIndex(activity, tkId, paperId, position, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

}
