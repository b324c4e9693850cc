/*
 * Keeps each book's download, read, purchase and package state in the SQLite table down, with one
 * row per book id (down_id) and key (down_key). The literal key "default" serves as a fallback: a
 * null or empty key maps to it, and several lookups retry with it when the keyed row is missing.
 * getInstance returns one shared instance and re-fetches its writable database on every call.
 * Every query uses that database field, so an instance built through the constructor alone has no
 * database until one is assigned. queryBook and queryBooksByKey turn rows into BookBean objects,
 * and the other reads and writes build on them and on hasRecord.
 */
package app.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.bean.BookBean;

import java.util.ArrayList;

public class DownloadDao {
	public Context context;
	public BookDbHelper helper;
	/**
	 * Null until getInstance assigns it; all queries below dereference it.
	 */
	public SQLiteDatabase database;

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	public static DownloadDao instance;

	/**
	 * Creates only the helper; database stays null here.
	 */
	public DownloadDao(Context context) {
		this.context = context;
		helper = new BookDbHelper(this.context);
	}

	/**
	 * Only the context from the first call builds the helper, and later contexts are ignored. Each
	 * call asks the helper for the writable database again and stores it on the shared instance.
	 */
	public synchronized static DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context);
			instance.database = instance.helper.getWritableDatabase();
		} else {
			instance.database = instance.helper.getWritableDatabase();
		}
		return instance;
	}

	/**
	 * With a non-empty key, both the keyed row and the "default" row for this id get the same
	 * down_d. For example, key "u1" and down 1 updates (id, "u1") and (id, "default"). A null or
	 * empty key updates only the default row. Updates that match no row change nothing.
	 */
	public void updateDownloadState(String id, String key, int down) {
		if (key != null && !"".equals(key)) {
			database.execSQL(
					"update down set down_d=? where down_id=? and down_key=?",
					new Object[] { down, id, key });
			database.execSQL(
					"update down set down_d=? where down_id=? and down_key=?",
					new Object[] { down, id, "default" });
		} else {
			database.execSQL(
					"update down set down_d=? where down_id=? and down_key=?",
					new Object[] { down, id, "default" });
		}
	}

	/**
	 * Same two-row rule as updateDownloadState, but it writes the read flag down_r.
	 */
	public void updateReadState(String id, String key, int read) {
		if (key != null && !"".equals(key)) {
			database.execSQL(
					"update down set down_r=? where down_id=? and down_key=?",
					new Object[] { read, id, key });
			database.execSQL(
					"update down set down_r=? where down_id=? and down_key=?",
					new Object[] { read, id, "default" });
		} else {
			database.execSQL(
					"update down set down_r=? where down_id=? and down_key=?",
					new Object[] { read, id, "default" });
		}
	}

	/**
	 * Returns the keyed row if one exists, else the "default" row, else null.
	 */
	public BookBean getBook(String id, String key) {
		BookBean bean = queryBook(id, key);
		if (bean == null) {
			bean = queryBook(id, "default");
		}
		return bean;
	}

	/**
	 * True if a row exists for the key, or failing that for "default". hasRecord itself already
	 * maps a null or empty key to "default".
	 */
	public boolean hasRecordOrDefault(String id, String key) {
		boolean hasRecord = hasRecord(id, key);
		if (!hasRecord) {
			hasRecord = hasRecord(id, "default");
		}
		return hasRecord;
	}

	/**
	 * Checks only the keyed row, with no "default" fallback. A null or empty key, or a missing
	 * row, gives false. Only a stored down_b of exactly 1 counts as bought.
	 */
	public boolean isBought(String id, String key) {
		boolean reVal = false;
		if (key != null && !"".equals(key)) {
			Cursor cursor = database
					.rawQuery(
							"select down_b from down where down_id=? and down_key=?",
							new String[] { id, key });
			if (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("down_b")) == 1) {
					reVal = true;
				}
			}
			cursor.close();
		}
		return reVal;
	}

	/**
	 * Keyed rows come first, then all "default" rows. A book with both kinds of row therefore
	 * appears twice. A null or empty key returns only the default rows.
	 */
	public ArrayList<BookBean> listBooksWithDefault(String key) {
		ArrayList<BookBean> bookList = new ArrayList<BookBean>();

		if (key != null && !"".equals(key)) {
			ArrayList<BookBean> beans = queryBooksByKey(key);
			for (int i = 0; i < beans.size(); i++) {
				bookList.add(beans.get(i));
			}
		}

		ArrayList<BookBean> defaultBeans = queryBooksByKey("default");
		for (int i = 0; i < defaultBeans.size(); i++) {
			bookList.add(defaultBeans.get(i));
		}

		return bookList;
	}

	public void insertBook(String id, String name, String file, String key,
                           int downP, int isBuy, int isDown, String pic, int version,
                           boolean needUpdate, int is_package, String packCount,
                           String book_file_back, int total_pages, int free_pages) {
		// A null or empty key is stored as "default", so unkeyed inserts share the fallback row.
		String keyCopy = key;
		if (key == null || "".equals(key))
			keyCopy = "default";
		// packCount is forced to "0" for non-package books, whatever the caller passed.
		if (is_package == 0)
			packCount = "0";

		// An existing "default" row also counts as a match. So a keyed insert for a book that has
		// only a default row updates that default row and does not add a keyed row.
		boolean hasRecord = hasRecord(id, keyCopy);
		if (!hasRecord) {
			hasRecord = hasRecord(id, "default");
		}
		if (!hasRecord) {
			// A new row always starts unread (down_r 0), and needUpdate is stored as 1 or 0.
			database.execSQL(
					"insert into down(down_id, down_name, down_file, down_key, down_p, down_r, down_b, down_d, down_pic, version,need_update,is_package,packCount,down_file_back,total_pages,free_pages) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { id, name, file, keyCopy, downP, 0, isBuy,
							isDown, pic, version, needUpdate ? 1 : 0,
							is_package, packCount, book_file_back, total_pages,
							free_pages });
		} else {
			// updateProgress changes the row for this id and keyCopy, or else its "default" row.
			updateProgress(id, keyCopy, downP, isBuy, isDown);
		}
	}

	/**
	 * Touches only the exact keyed row, with no "default" fallback. A null or empty key does
	 * nothing.
	 */
	public void updateBuyState(String id, String key, int buy) {
		if (key == null || "".equals(key))
			return;
		database.execSQL(
				"update down set down_b=? where down_id=? and down_key=?",
				new Object[] { buy, id, key });
	}

	/**
	 * Same rule as updateBuyState, but also sets is_package in the same statement.
	 */
	public void updateBuyAndPackage(String id, String key, int buy, int isPack) {
		if (key == null || "".equals(key))
			return;
		database.execSQL(
				"update down set down_b=?, is_package=? where down_id=? and down_key=?",
				new Object[] { buy, isPack, id, key });
	}

	/**
	 * Updates the row with this id and key, or the "default" row when that key has none, leaving
	 * down_key as it is. A null or empty key does nothing.
	 */
	public void updateProgress(String id, String key, int downP, int isBuy,
                               int isDown) {
		if (key != null && !"".equals(key)) {
			if (!hasRecord(id, key))
				key = "default";
			database.execSQL(
					"update down set down_p=?, down_b=?, down_d=? where down_id=? and down_key=?",
					new Object[] { downP, isBuy, isDown, id, key });
		}
	}

	/**
	 * Maps only the first matching row, or returns null when there is none. The arguments are
	 * bound key first, then id, to match the order in the where clause. A null down_file_back
	 * becomes "". down_b and down_d become true only when they equal 1. A failure while mapping is
	 * printed, and whatever book was built so far is returned. The cursor is closed after the
	 * catch either way.
	 */
	public final BookBean queryBook(String id, String key) {
		BookBean book = null;
		Cursor cursor = database
				.rawQuery(
						"select down_id, down_key,"
								+ "down_name, down_file, down_p, down_r, down_b, down_d,"
								+ "down_pic ,version,need_update,is_package,packCount,down_file_back "
								+ ",total_pages,free_pages from down where down_key=? and down_id=?",
						new String[] { key, id });

		try {
			if (cursor.moveToNext()) {
				book = new BookBean();
				book.setId(cursor.getString(cursor.getColumnIndex("down_id")));
				book.setDownUser(cursor.getString(cursor
						.getColumnIndex("down_key")));
				book.setName(cursor.getString(cursor
						.getColumnIndex("down_name")));
				book.setBook_file(cursor.getString(cursor
						.getColumnIndex("down_file")));
				book.setProgress(cursor.getInt(cursor.getColumnIndex("down_p")));
				book.setRead(cursor.getInt(cursor.getColumnIndex("down_r")));
				book.setPic(cursor.getString(cursor.getColumnIndex("down_pic")));
				book.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
				book.setNewVersion(cursor.getInt(cursor
						.getColumnIndex("need_update")) == 1);
				book.setPackageType(cursor.getInt(cursor
						.getColumnIndex("is_package")));
				book.setPackageCount(cursor.getString(cursor
						.getColumnIndex("packCount")));
				String book_file_back = cursor.getString(cursor
						.getColumnIndex("down_file_back"));
				book.setBook_file_back(book_file_back == null ? ""
						: book_file_back);
				book.setTotal_pages(cursor.getInt(cursor
						.getColumnIndex("total_pages")));
				book.setFree_pages(cursor.getInt(cursor
						.getColumnIndex("free_pages")));

				if (cursor.getInt(cursor.getColumnIndex("down_b")) == 1) {
					book.setBuy(true);
				} else {
					book.setBuy(false);
				}
				if (cursor.getInt(cursor.getColumnIndex("down_d")) == 1) {
					book.setDownload(true);
				} else {
					book.setDownload(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();

		return book;
	}

	/**
	 * Maps every row for the key with the same column rules as queryBook, but without a try block.
	 * Returns an empty list when nothing matches.
	 */
	public final ArrayList<BookBean> queryBooksByKey(String key) {
		ArrayList<BookBean> bookList = new ArrayList<BookBean>();
		Cursor cursor = database
				.rawQuery(
						"select distinct down_id, down_key,"
								+ "down_name, down_file, down_p, down_r, down_b, down_d,"
								+ "down_pic ,version,need_update,"
								+ "is_package,packCount,down_file_back ,total_pages,"
								+ "free_pages from down where down_key=?",
						new String[] { key });
		while (cursor.moveToNext()) {
			BookBean book = new BookBean();
			book.setId(cursor.getString(cursor.getColumnIndex("down_id")));
			book.setDownUser(cursor.getString(cursor
					.getColumnIndex("down_key")));
			book.setName(cursor.getString(cursor.getColumnIndex("down_name")));
			book.setBook_file(cursor.getString(cursor
					.getColumnIndex("down_file")));
			book.setProgress(cursor.getInt(cursor.getColumnIndex("down_p")));
			book.setRead(cursor.getInt(cursor.getColumnIndex("down_r")));
			book.setPic(cursor.getString(cursor.getColumnIndex("down_pic")));
			book.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			book.setNewVersion(cursor.getInt(cursor
					.getColumnIndex("need_update")) == 1);
			book.setPackageType(cursor.getInt(cursor
					.getColumnIndex("is_package")));
			book.setPackageCount(cursor.getString(cursor
					.getColumnIndex("packCount")));
			String book_file_back = cursor.getString(cursor
					.getColumnIndex("down_file_back"));
			book.setBook_file_back(book_file_back == null ? "" : book_file_back);
			book.setTotal_pages(cursor.getInt(cursor
					.getColumnIndex("total_pages")));
			book.setFree_pages(cursor.getInt(cursor
					.getColumnIndex("free_pages")));
			if (cursor.getInt(cursor.getColumnIndex("down_b")) == 1) {
				book.setBuy(true);
			} else {
				book.setBuy(false);
			}
			if (cursor.getInt(cursor.getColumnIndex("down_d")) == 1) {
				book.setDownload(true);
			} else {
				book.setDownload(false);
			}
			bookList.add(book);
		}
		cursor.close();

		return bookList;
	}

	/**
	 * A null or empty key is checked against the "default" row. Only existence matters, not any
	 * column value.
	 */
	public final boolean hasRecord(String id, String key) {
		if (key == null || "".equals(key))
			key = "default";

		boolean reVal = false;

		Cursor cursor = database.rawQuery(
				"select down_id from down where down_id=? and down_key=?",
				new String[] { id, key });
		// The loop stops after the first row, so it works as a single if.
		while (cursor.moveToNext()) {
			reVal = true;
			break;
		}
		cursor.close();
		return reVal;
	}
}
