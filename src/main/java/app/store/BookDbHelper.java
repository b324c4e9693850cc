/*
 * Creates and migrates the SQLite file for book downloads at schema version 13. The file holds a
 * down table of downloaded items, a Booknotes table of notes anchored by paragraph, word and
 * character positions, and a selected_class table. A fresh install gets all three tables in their
 * final shape in onCreate. Older files go through onUpgrade, where each version step rewrites or
 * extends the schema and then bumps oldVersion so that the following step runs next. One call can
 * therefore walk a database from any version the steps cover up to the current layout.
 */
package app.store;

import app.reader.ui.ResultCodes;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookDbHelper extends SQLiteOpenHelper {

    public BookDbHelper(Context context) {
        // Version 13 must match the shape onCreate builds and the result of the last onUpgrade
        // step. If it were raised without a new step there, onUpgrade would get oldVersion 13,
        // match no step, and leave existing files unchanged.
        super(context, "shengcaibook.db", null, 13);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters here because the upgrade steps copy rows with select * plus
        // trailing literals, which line up by position. Any column added later has to go at the
        // end, after free_pages.
        db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer,is_package integer,packCount varchar,down_file_back varchar, total_pages integer,free_pages integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Booknotes(booknote_id INTEGER PRIMARY KEY AUTOINCREMENT,book_id INTEGER NOT NULL REFERENCES Books(book_id),"
                +""+"model_id varchar NOT NULL,"
                +""+"note varchar NOT NULL,"
                +""+"paragraphStar INTEGER NOT NULL," + ""+"wordStar INTEGER NOT NULL,"+""+"charStar INTEGER NOT NULL,"+""
                +""+"paragraphEnd INTEGER NOT NULL,"+""+"wordEnd INTEGER NOT NULL," + ""+"charEnd INTEGER NOT NULL,"+""
                +""+"paragraphPage INTEGER NOT NULL,"+""+"wordPage INTEGER NOT NULL,"+""+"charPage INTEGER NOT NULL,"
                +""+"srcText varchar,"
                +""+"resvTwo varchar,"
                +""+"resvThree varchar)");
        db.execSQL("create table selected_class(id varchar,name varchar)");
	}

	// 按旧版本号逐级升级表结构
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		String content = "old:"+oldVersion+"up:"+oldVersion;
		try {
			int msg = ResultCodes.CODE_10;
			msg = ResultCodes.CODE_11;
		} catch (Exception e) {
		}
	
		// The steps are chained ifs, not else-ifs. Each one sets oldVersion to the next version,
		// so a file at version 3 runs the 3, 4 and 5 steps and every later one in turn up to 12.
		if(2 == oldVersion){
            // The table is renamed, rebuilt with one extra column at the end, refilled and the old
            // copy dropped. Select * followed by '' lines up the old columns by position and gives
            // the new down_pic column an empty string.
            db.execSQL("alter table down rename to _temp_down");
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar)");
            db.execSQL("insert into down select *,'' from _temp_down");
            db.execSQL("drop table _temp_down");
			oldVersion = 3;
		}
		if(3 == oldVersion){
            db.execSQL("alter table down rename to _temp_down");
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer)");
            // The two trailing literals fill the new columns by position, so every copied row gets
            // version 1 and need_update 0.
            db.execSQL("insert into down select *,1,0 from _temp_down");
            db.execSQL("drop table _temp_down");
			oldVersion = 4;
		}
		if(4 == oldVersion){
            db.execSQL("alter table down rename to _temp_down");
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer,is_package integer)");
            // Copied rows get is_package 0.
            db.execSQL("insert into down select *,0 from _temp_down");
            db.execSQL("drop table _temp_down");
			oldVersion = 5;
		}
		if(5 == oldVersion){
            // Assumes a version 5 file has no selected_class table yet, because this plain create
            // statement has no if not exists.
            db.execSQL("create table selected_class(id varchar,name varchar)");
            oldVersion = 6;
        }
        if(6 == oldVersion || 7 == oldVersion){
            // The 8 step keeps an existing down table, so packCount is added here unless the
            // table has it already.
            try {
                db.execSQL("alter table down add column packCount varchar");
            } catch (SQLException e) {
            }
            // Versions 6 and 7 both land on 8, so a version 7 file needs no step of its own.
            oldVersion = 8;
        }
        if(8 == oldVersion){
            try {
                int msg = ResultCodes.CODE_10;
                msg = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
            // If not exists makes this do nothing when down is already present, as it is after the
            // earlier steps; it only builds the table when it is missing.
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer,is_package integer,packCount varchar)");
            oldVersion = 9;
        }
        if(9 == oldVersion) {
            try {
                int msg = ResultCodes.CODE_10;
                msg = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
            // Booknotes arrives at version 10 with the same definition onCreate uses, so a fresh
            // install and an upgraded file end with identical note columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS Booknotes(booknote_id INTEGER PRIMARY KEY AUTOINCREMENT,book_id INTEGER NOT NULL REFERENCES Books(book_id),"
                    + "" + "model_id varchar NOT NULL,"
                    + "" + "note varchar NOT NULL,"
                    + "" + "paragraphStar INTEGER NOT NULL," + "" + "wordStar INTEGER NOT NULL," + "" + "charStar INTEGER NOT NULL," + ""
                    + "" + "paragraphEnd INTEGER NOT NULL," + "" + "wordEnd INTEGER NOT NULL," + "" + "charEnd INTEGER NOT NULL," + ""
                    + "" + "paragraphPage INTEGER NOT NULL," + "" + "wordPage INTEGER NOT NULL," + "" + "charPage INTEGER NOT NULL,"
                    + "" + "srcText varchar,"
                    + "" + "resvTwo varchar,"
                    + "" + "resvThree varchar)");
            oldVersion = 10;
        }
        // Version 10 to 11 changes no schema; this step only moves oldVersion on so that the down
        // rebuild below runs.
        if(10 == oldVersion){
            oldVersion = 11;
        }
        if(11 == oldVersion) {
            db.execSQL("alter table down rename to _temp_down");
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer,is_package integer,packCount varchar,down_file_back varchar)");
            // The trailing '' gives every copied row an empty down_file_back.
            db.execSQL("insert into down select *,'' from _temp_down");
            db.execSQL("drop table _temp_down");
            oldVersion = 12;
        }
        if(12==oldVersion){
            db.execSQL("alter table down rename to _temp_down");
            db.execSQL("create table if not exists down (_id INTEGER PRIMARY KEY AUTOINCREMENT, down_id varchar not null, down_name varchar, down_file varchar, down_key varchar, down_p integer, down_r integer, down_b integer, down_d integer,down_pic varchar,version integer ,need_update integer,is_package integer,packCount varchar,down_file_back varchar, total_pages integer,free_pages integer)");
            // Copied rows start with total_pages and free_pages at 0. This is the last step, so
            // oldVersion is not advanced further.
            db.execSQL("insert into down select *,0,0 from _temp_down");
            db.execSQL("drop table _temp_down");

        }
	}
	
}
