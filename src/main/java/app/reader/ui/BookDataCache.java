/*
 * Keeps book chapter data in memory in two static maps keyed by book id. One map holds each book's
 * ordered chapter names and category info per chapter; the other holds per-chapter records that
 * carry a numeric value. The store methods refill a book's existing containers in place, and the
 * lookups walk the name list to find neighbouring chapters or read a record's value. Each method
 * catches and prints its own exceptions and returns null, -1 or an empty map instead of throwing.
 */
package app.reader.ui;

import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDataCache {

    public static BookDataCache instance = null;
    public static Map<String, BookData> bookDataMap = new HashMap<String, BookData>();//key:bookId
    public static HashMap<String, HashMap<String, PaperRecord>> chapterInfoCache = new HashMap<String, HashMap<String, PaperRecord>>();//key:bookId, inner key:chapterName

    /**
     * Reassigns the shared static maps, so every construction, including the first getInstance
     * call, discards the cached data for all books.
     */
    public BookDataCache() {
        bookDataMap = new HashMap<String, BookData>();
        chapterInfoCache = new HashMap<String, HashMap<String, PaperRecord>>();
    }


    /**
     * Lazily creates the instance under the class lock, so concurrent first calls build only one.
     */
    public static BookDataCache getInstance() {
        synchronized (BookDataCache.class) {
            if (instance == null) {
                instance = new BookDataCache();
            }
        }
        return instance;
    }


    /**
     * Reuses a book's existing BookData, clearing and then refilling it, so maps already returned
     * by getChapterInfos see the new contents.
     */
    public void storeBookData(String bookId, List<String> chapterNames, HashMap<String, CategoryBean> chapterInfos) {
        try {
            BookData data = new BookData();
            if (bookDataMap != null && bookDataMap.get(bookId) != null) {
                data = bookDataMap.get(bookId);

            }

            data.chapterNames.clear();
            // If chapterNames is null, addAll throws after the clear, which leaves an existing
            // entry with no names.
            data.chapterNames.addAll(chapterNames);

            data.chapterInfos.clear();
            data.chapterInfos.putAll(chapterInfos);

            bookDataMap.put(bookId, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records are keyed by chapter name, so a duplicate name keeps the last record; an existing
     * map for the book is cleared and refilled in place.
     */
    public void storeChapterInfos(String bookId, ArrayList<PaperRecord> chapterInfos) {
        try {
            HashMap<String, PaperRecord> map = new HashMap<String, PaperRecord>();
            if (chapterInfoCache.containsKey(bookId)) {
                map = chapterInfoCache.get(bookId);
                map.clear();
            }
            for (PaperRecord chapter : chapterInfos) {
                map.put(chapter.name, chapter);
            }
            chapterInfoCache.put(bookId, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live cached map, not a copy, so a caller's changes alter the cache; an unknown
     * book gets a fresh empty map that is not stored.
     */
    public HashMap<String, CategoryBean> getChapterInfos(String bookId) {

        if (bookDataMap != null && bookDataMap.get(bookId) != null) {
            return bookDataMap.get(bookId).chapterInfos;
        }

        return new HashMap<String, CategoryBean>();
    }


    public String getPreviousChapter(String bookId, String chapterName) {

        try {
            if (bookDataMap != null && bookDataMap.get(bookId) != null) {

                List<String> chapterList = bookDataMap.get(bookId).chapterNames;

                // A name that is not found leaves index at 0, just like the first chapter, so both
                // return null. Example: with names [A, B, C], B gives A.
                int index = 0;
                int i = 0;
                for (i = 0; i < chapterList.size(); i++) {
                    if (chapterName.equals(chapterList.get(i))) {
                        index = i;
                        break;
                    }
                }

                if (index > 0) {
                    return chapterList.get(index - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getNextChapter(String bookId, String chapterName) {
        try {
            if (bookDataMap != null && bookDataMap.get(bookId) != null) {

                List<String> chapterList = bookDataMap.get(bookId).chapterNames;

                // A name that is not found also leaves index at 0, so it returns the second name.
                // Example: with [A, B, C], B gives C, C gives null and X gives B.
                int index = 0;
                int i = 0;
                for (i = 0; i < chapterList.size(); i++) {
                    if (chapterName.equals(chapterList.get(i))) {
                        index = i;
                        break;
                    }
                }

                if (index < chapterList.size() - 1) {
                    return chapterList.get(index + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the value of the existing record in place, or creates a record named after the
     * chapter, and creates the book's map if needed.
     */
    public void setChapterValue(String bookId, String chapterName, double value) {
        try {
            HashMap<String, PaperRecord> map = new HashMap<String, PaperRecord>();
            PaperRecord record = new PaperRecord();
            record.name = chapterName;
            if (chapterInfoCache.containsKey(bookId)) {
                map = chapterInfoCache.get(bookId);
                if (map.containsKey(chapterName)) {
                    record = map.get(chapterName);
                }
            }
            record.v = value;
            map.put(chapterName, record);
            chapterInfoCache.put(bookId, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the book or chapter has no record, so this cannot be told apart from a
     * stored value of -1.
     */
    public double getChapterValue(String bookId, String chapterName) {
        double value = -1;
        try {
            if (chapterInfoCache.containsKey(bookId) && chapterInfoCache.get(bookId).containsKey(chapterName)) {
                value = chapterInfoCache.get(bookId).get(chapterName).v;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * One book's chapter names, in the order given to storeBookData, plus category info keyed by
     * chapter name.
     */
    private class BookData {

        public List<String> chapterNames;
        public HashMap<String, CategoryBean> chapterInfos;

        public BookData() {
            chapterNames = new ArrayList<String>();
            chapterInfos = new HashMap<String, CategoryBean>();
        }
    }
}
