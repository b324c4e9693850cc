/*
 * Stores resumable download progress in the SQLite table filedownlog, with rows holding a path, a
 * total length and the bytes downloaded. The constructor opens the writable database at once and
 * enables write-ahead logging. The four methods then match rows by downpath. Insert and update
 * throw IllegalStateException when the database is closed, while query and delete catch and print
 * their errors.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDb {
    public DbHelper dbHelper;
    public SQLiteDatabase db;

    private class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), filelength INTEGER, downlength INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table, so all saved progress is lost when the version number
            // rises.
            db.execSQL("DROP TABLE IF EXISTS filedownlog");
            db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), filelength INTEGER, downlength INTEGER)");
        }
    }

    public DownloadDb(Context context) {
        this.dbHelper = new DbHelper(context);
        this.db = this.dbHelper.getWritableDatabase();
        this.db.enableWriteAheadLogging();
    }

    /**
     * Returns {downlength, filelength} from the first row for the path. With no row, a closed
     * database or any error it returns {0, 0}, so an unknown path looks like a fresh download.
     */
    public int[] queryProgress(String path) {
        int[] data = new int[2];
        try {
            if (!this.db.isOpen()) {
                throw new IllegalStateException("database not open");
            }
            Cursor cursor = this.db.rawQuery("select downlength, filelength from filedownlog where downpath=?", new String[]{path});
            if (cursor.moveToNext()) {
                int downlength = cursor.getInt(0);
                data[0] = downlength;
                data[1] = cursor.getInt(1);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Adds a row without looking for an existing one, so repeated calls for one path leave several
     * rows.
     */
    public void insertRecord(String path, int length, int downlength) {
        if (!this.db.isOpen()) {
            throw new IllegalStateException("database not open");
        }
        this.db.execSQL("insert into filedownlog(downpath, filelength, downlength) values(?,?,?)", new Object[]{path, Integer.valueOf(length), Integer.valueOf(downlength)});
    }

    public void updateProgress(String path, int downlength) {
        if (!this.db.isOpen()) {
            throw new IllegalStateException("database not open");
        }
        this.db.execSQL("update filedownlog set downlength=? where downpath=?", new Object[]{Integer.valueOf(downlength), path});
    }

    public void deleteRecord(String path) {
        try {
            if (!this.db.isOpen()) {
                throw new IllegalStateException("database not open");
            }
            this.db.execSQL("delete from filedownlog where downpath=?", new Object[]{path});
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
