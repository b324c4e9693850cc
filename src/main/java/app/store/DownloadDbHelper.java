/*
 * Stores and reads offline question bank records, one row per question bank and user in the
 * offLine_tiku table, with purchase, download state, progress and sizes kept as text. The helper
 * creates the table in its own SQLite file, but every read and write goes through the
 * ContentResolver on a content URI from buildUri, so the provider for that authority serves them.
 * One shared instance comes from getInstance and holds the Context used for all resolver calls.
 * Rows are keyed by questionID together with userID, where userID "0" marks public rows, and
 * findQuestion falls back from a user's row to the public one.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import app.exam.model.OffLineTikuBean;

import java.util.ArrayList;

/**
 * 离线题库的数据库操作工具
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * The constructor reads this when opening the SQLite file, and getInstance sets it back to the
     * same name before it builds the instance.
     */
    public static String dbName = "downloadtiku.db";
    /**
     * This is the Context passed at construction, and every query, insert and update uses its
     * ContentResolver. For the shared instance it is the context given on the first getInstance
     * call.
     */
    public Context context;

    /**
     * getInstance creates this lazily; once it is set, getInstance returns it and ignores any
     * Context passed later.
     */
    public static DownloadDbHelper instance = null;

    // 生成URL
    public static Uri buildUri(String tableName) {
        // For the table name offLine_tiku this yields a content URI with the fixed authority below
        // and offLine_tiku as its path.
        String authority = "com.shengcai.kqyx.DownloadProvider";
        Uri.Builder b = new Uri.Builder().authority(authority).path(tableName)
                .scheme("content");
        return b.build();
    }

    public DownloadDbHelper(Context context) {
        super(context, dbName, null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //这里保存的是所有的离线题库
        String downTable = "CREATE TABLE IF NOT EXISTS offLine_tiku"
                + "(_id integer primary key autoincrement,"
                + "questionName TEXT,"
                + "questionID TEXT, "
                + "questionCount TEXT, "
                + "isBuy TEXT,"
                + "price TEXT,"
                + "downloadState TEXT,"
                + "questionSize TEXT,"
                + "saveName TEXT, "
                + "userID TEXT,"
                + "allProgress TEXT,"
                + "progress TEXT,"
                + "downloadSize TEXT,"
                + "zipSize TEXT,"
                + "isUpdate TEXT,"
                + "questionImage TEXT"
                + ")";
        // Every column is TEXT, including counts, prices, sizes and progress, so callers store and
        // compare them as strings.
        db.execSQL(downTable);
    }

    //更新离线题和总题数以及图片信息
    public void updateCount(OffLineTikuBean tb) {
        try {
            // questionID must parse as a positive int. A non-numeric ID throws
            // NumberFormatException, which the catch below prints, and no update is made.
            int questionId = Integer.parseInt(tb.questionID);
            if (questionId > 0) {
                String questionCount = tb.questionCount;
                String[] temp = new String[1];
                temp[0] = "questionCount";
                String[] keyId = new String[1];
                keyId[0] = tb.questionID;
                ContentValues values = new ContentValues();
                // questionCount is always written, even when null. Image and name below are
                // written only when non-empty, so their stored values survive blank input.
                values.put(temp[0], questionCount);
                if (!TextUtils.isEmpty(tb.questionImage)) {
                    values.put("questionImage", tb.questionImage);
                }
                if (!TextUtils.isEmpty(tb.questionName)) {
                    values.put("questionName", tb.questionName);
                }
                // This matches on questionID alone, so the count, image and name change in every
                // user's row for that question bank.
                context.getContentResolver().update(buildUri("offLine_tiku"),
                        values, "questionID=?", keyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新下载状态
    public void updateDownloadState(OffLineTikuBean tb) {
        // Locks the same monitor as updateProgress and the synchronized updateAll and
        // updateBuyState, so these updates run one at a time on this instance.
        synchronized (this) {
            String whereId = tb.questionID;
            String userId = tb.userId;
            String[] values = {tb.downloadState};
            String[] keys = {"downloadState"};
            ContentValues cv = new ContentValues();
            for (int i = 0; i < values.length; i++) {
                String key = keys[i];
                String value = values[i];
                // A null downloadState is left out of the values, so the stored state is not
                // overwritten with NULL.
                if (key == null || value == null)
                    continue;
                cv.put(key, value);
            }
            context.getContentResolver().update(buildUri("offLine_tiku"), cv,
                    "questionID=? and userID=?", new String[]{whereId, userId});
        }
    }

    // 更新进度条
    public void updateProgress(OffLineTikuBean downloader) {
        synchronized (this) {
            String whereId = downloader.questionID;
            String saveName = downloader.saveName;
            String progress = downloader.progress;
            String downloadSize = downloader.downloadSize;
            String zipSize = downloader.zipSize;
            String userId = downloader.userId;
            // keys and values pair up by index. A null field is skipped, so only the non-null
            // parts of the progress report replace what is stored.
            String[] keys = {"saveName", "progress", "downloadSize", "zipSize"};
            String[] values = {saveName, progress, downloadSize, zipSize};
            ContentValues cv = new ContentValues();
            for (int i = 0; i < values.length; i++) {
                String key = keys[i];
                String value = values[i];
                if (key == null || value == null)
                    continue;
                cv.put(key, value);
            }
            context.getContentResolver().update(buildUri("offLine_tiku"), cv,
                    "questionID=? and userID=?", new String[]{whereId, userId});
        }
    }

    // 更新所有信息
    public synchronized void updateAll(OffLineTikuBean tb) {
        String whereId = tb.questionID;
        String saveName = tb.saveName;
        String userId = tb.userId;
        String progress = tb.progress;
        String allProgress = tb.allProgress;
        String downloadSize = tb.downloadSize;
        String zipSize = tb.zipSize;
        String downloadState = tb.downloadState;
        String isUpdate = tb.isUpdate;
        String image = tb.questionImage;

        // Unlike updateProgress, every value is put even when null, so a null field in the bean
        // clears that column. questionName, questionCount, isBuy, price, questionSize and userID
        // are left untouched.
        ContentValues cv = new ContentValues();
        cv.put("downloadState", downloadState);
        cv.put("saveName", saveName);
        cv.put("allProgress", allProgress);
        cv.put("progress", progress);
        cv.put("downloadSize", downloadSize);
        cv.put("zipSize", zipSize);
        cv.put("isUpdate", isUpdate);
        cv.put("questionImage", image);
        context.getContentResolver().update(buildUri("offLine_tiku"), cv,
                "questionID=? and userID = ?", new String[]{whereId, userId});
    }

    /**
     * Empty, so a file created at version 1 is reopened at version 2 with its table and rows as
     * they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 单例取得 this class instance *
     */
    public static DownloadDbHelper getInstance(Context context) {
        // Resets the static name before the first construction, so the instance built here opens
        // downloadtiku.db.
        dbName = "downloadtiku.db";
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    // 判断数据库中存不存在这样的题库或课程
    public boolean hasQuestion(OffLineTikuBean downloader, String userId) {
        String[] columns = {"questionName", "questionID", "questionCount",
                "isBuy", "price", "downloadState", "questionSize", "saveName",
                "userID", "allProgress", "progress", "downloadSize",
                "zipSize", "isUpdate", "questionImage"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    buildUri("offLine_tiku"),
                    columns,
                    "questionID=? and userID=?",
                    new String[]{downloader.questionID, userId}, null);
            // Any matching row counts as a hit. An exception, including one from a null cursor, is
            // printed and reported as false.
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    // 得到数据库中的课程信息
    public OffLineTikuBean findQuestion(String questionID, String uid) {
        // 优先查找该用户的记录
        if ((uid != null) && (!uid.equals(""))) {
            // queryQuestion never returns null, so success is judged by whether questionID came
            // back non-empty.
            OffLineTikuBean downloader = queryQuestion(questionID, uid);
            if (downloader.questionID != null
                    && !downloader.questionID.equals("")) {
                return downloader;
            }
        }
        // Falls back to the public row under userID "0". For example, uid "15" with no row of its
        // own but a public row for the same ID returns the public one, and the method returns null
        // only when neither exists. A null or empty uid comes straight here.
        OffLineTikuBean downloader = queryQuestion(questionID, "0");
        if (downloader.questionID != null
                && !downloader.questionID.equals("")) {
            return downloader;
        } else
            return null;
    }

    /**
     * 查询离线题库
     *
     * @param questionID 题库ID
     * @param uid        用户ID
     * @return 查到的记录，没有时各字段为空
     */
    public OffLineTikuBean queryQuestion(String questionID, String uid) {
        OffLineTikuBean downloader = new OffLineTikuBean();
        String[] columns = {"questionName", "questionID", "questionCount",
                "isBuy", "price", "downloadState", "questionSize", "saveName",
                "userID", "allProgress", "progress", "downloadSize",
                "zipSize", "isUpdate", "questionImage"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    buildUri("offLine_tiku"),
                    columns,
                    "questionID=? and userID=?",
                    new String[]{questionID, uid}, null);
            // Only the first matching row is read; the return inside the loop ends it after one
            // pass, so any duplicate rows are ignored.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String s = cursor.getString(cursor
                            .getColumnIndex("questionName"));
                    downloader.questionName = cursor.getString(cursor
                            .getColumnIndex("questionName"));
                    downloader.questionID = cursor.getString(cursor
                            .getColumnIndex("questionID"));
                    downloader.questionCount = cursor.getString(cursor
                            .getColumnIndex("questionCount"));
                    downloader.isBuy = cursor.getString(cursor
                            .getColumnIndex("isBuy"));
                    downloader.price = cursor.getString(cursor
                            .getColumnIndex("price"));
                    downloader.downloadState = cursor.getString(cursor
                            .getColumnIndex("downloadState"));
                    downloader.questionSize = cursor.getString(cursor
                            .getColumnIndex("questionSize"));
                    downloader.saveName = cursor.getString(cursor
                            .getColumnIndex("saveName"));
                    downloader.userId = cursor.getString(cursor
                            .getColumnIndex("userID"));
                    downloader.allProgress = cursor.getString(cursor
                            .getColumnIndex("allProgress"));
                    downloader.progress = cursor.getString(cursor
                            .getColumnIndex("progress"));
                    downloader.downloadSize = cursor.getString(cursor
                            .getColumnIndex("downloadSize"));
                    downloader.zipSize = cursor.getString(cursor
                            .getColumnIndex("zipSize"));
                    downloader.isUpdate = cursor.getString(cursor
                            .getColumnIndex("isUpdate"));
                    downloader.questionImage = cursor.getString(cursor
                            .getColumnIndex("questionImage"));
                    return downloader;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached when nothing matched or an exception was printed. The bean then carries whatever
        // fields a new OffLineTikuBean starts with.
        return downloader;
    }

    /**
     * 插入一个离线记录
     */
    public void insertQuestion(final OffLineTikuBean tb) {
        String questionName = tb.questionName;
        String questionID = tb.questionID;
        String questionCount = tb.questionCount;
        String isBuy = tb.isBuy;
        String price = tb.getPrice();
        String downloadState = tb.downloadState;
        String questionSize = tb.questionSize;
        String saveName = tb.saveName;
        String allProgress = tb.allProgress;
        String progress = tb.progress;
        String downloadSize = tb.downloadSize;
        String zipSize = tb.zipSize;
        String userId = tb.userId;
        String isUpdate = tb.isUpdate;
        String questionImage = tb.questionImage;
        ContentValues values = new ContentValues();
        values.put("questionName", questionName);
        values.put("questionID", questionID);
        values.put("questionCount", questionCount);
        values.put("isBuy", isBuy);
        values.put("price", price);
        values.put("downloadState", downloadState);
        values.put("questionSize", questionSize);
        values.put("saveName", saveName);
        values.put("userID", userId);
        values.put("allProgress", allProgress);
        values.put("progress", progress);
        values.put("downloadSize", downloadSize);
        values.put("zipSize", zipSize);
        values.put("isUpdate", isUpdate);
        values.put("questionImage", questionImage);
        // There is no check for an existing row, and the table has no unique constraint on
        // questionID and userID. Calling this twice stores two rows, and queryQuestion then reads
        // only the first.
        context.getContentResolver().insert(buildUri("offLine_tiku"), values);
    }

    // 更新购买状态
    public synchronized boolean updateBuyState(String questionId, String uid,
                                               String isBuy) {
        ContentValues cv = new ContentValues();
        cv.put("isBuy", isBuy);
        int i = context.getContentResolver().update(buildUri("offLine_tiku"),
                cv, "questionID=? and userID = ?",
                new String[]{questionId, uid});
        // True when at least one row for that questionID and user was changed; 0 means no such row
        // exists.
        return i != 0;
    }

    // 查询公共(userID为0)及该用户的离线题库
    public ArrayList<OffLineTikuBean> queryList(String uid) {
        ArrayList<OffLineTikuBean> furl = null;
        Cursor cursor = null;
        try {
            String where = "";
            String[] args;
            if (!(uid == null)) {
                // With a uid, the query returns both that user's rows and public rows with userID
                // "0". A null uid limits the result to public rows, while an empty uid still takes
                // this branch.
                args = new String[]{"0", uid};
                where = "userID=? or userID=?";
            } else {
                args = new String[]{"0"};
                where = "userID=?";
            }
            cursor = context.getContentResolver().query(buildUri("offLine_tiku"),
                    null, where, args, null);
            // furl stays null if the query throws before this line, so callers can get null as
            // well as an empty list.
            furl = cursorToList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // cursorToList already closes the cursor after reading every row, so the isClosed
            // check avoids closing it twice. After a failure, the cursor is closed here instead.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }
        return furl;
    }

    /**
     * Converts every row from the cursor's current position onward, and a null cursor yields an
     * empty list. The cursor is closed only when all rows are read without error.
     */
    public ArrayList<OffLineTikuBean> cursorToList(Cursor cursor) {
        ArrayList<OffLineTikuBean> listDownLoader = new ArrayList<OffLineTikuBean>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    OffLineTikuBean tb = new OffLineTikuBean();
                    tb.questionName = cursor.getString(cursor
                            .getColumnIndex("questionName"));
                    tb.questionID = cursor.getString(cursor
                            .getColumnIndex("questionID"));
                    tb.questionCount = cursor.getString(cursor
                            .getColumnIndex("questionCount"));
                    tb.isBuy = cursor.getString(cursor.getColumnIndex("isBuy"));
                    tb.price = cursor.getString(cursor.getColumnIndex("price"));
                    tb.downloadState = cursor.getString(cursor
                            .getColumnIndex("downloadState"));
                    tb.questionSize = cursor.getString(cursor
                            .getColumnIndex("questionSize"));
                    // Appending "" turns a NULL saveName into the text "null" rather than a Java
                    // null.
                    tb.saveName = cursor.getString(cursor
                            .getColumnIndex("saveName")) + "";
                    tb.userId = cursor.getString(cursor
                            .getColumnIndex("userID"));
                    tb.allProgress = cursor.getString(cursor
                            .getColumnIndex("allProgress"));
                    tb.progress = cursor.getString(cursor
                            .getColumnIndex("progress"));
                    tb.downloadSize = cursor.getString(cursor
                            .getColumnIndex("downloadSize"));
                    tb.zipSize = cursor.getString(cursor
                            .getColumnIndex("zipSize"));
                    tb.isUpdate = cursor.getString(cursor
                            .getColumnIndex("isUpdate"));
                    tb.questionImage = cursor.getString(cursor
                            .getColumnIndex("questionImage"));
                    listDownLoader.add(tb);
                }
                cursor.close();
            } catch (Exception e) {
                // An exception mid-read keeps the rows built so far and leaves the cursor open for
                // the caller to close.
                e.printStackTrace();
            }
        }
        return listDownLoader;
    }
}
