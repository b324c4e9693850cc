package app.store;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The downloaded question banks (content://com.shengcai.kqyx.DownloadProvider/offLine_tiku), one
 * row per bank and user, in DownloadDbHelper's own database file (DownloadDbHelper.dbName).
 */
public class DownloadProvider extends ContentProvider {
    public SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DownloadDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
