/*
 * A content provider that only defines URIs. A static UriMatcher registers eight paths under one
 * authority, and buildUri turns a path into a content URI for that authority. Every data operation
 * returns null or 0, so the provider stores and returns nothing.
 */
package com.tools.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class MyContentProvider extends ContentProvider {

    /**
     * With NO_MATCH as the root code, unknown URIs match as -1.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Every path is registered with code 0, so match() cannot tell one path from another.
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_download", 0);
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_password", 0);
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_wx_pay_unknown", 0);

        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_ebook_down", 0);

        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_tikudown_state", 0);
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_new_tikudown_stateandprogress", 0);
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_tiku_update_state", 0);
        uriMatcher.addURI("com.shengcai.kqyx.MyContentProvider", "sc_tiku_update_progress", 0);
    }


    public static Uri buildUri(String path) {
        Uri uri = new Uri.Builder().authority("com.shengcai.kqyx.MyContentProvider").path(path).scheme("content").build();
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded. No setup is needed, since it holds no
        // data.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }


    @Override
    public int delete(Uri uri, String s, String[] as) {
        return 0;
    }


    @Override
    public int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Queries always return null, so callers get no cursor for any registered path.
        return null;
    }
}
