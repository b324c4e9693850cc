/*
 * Keeps a per-user, per-question-bank SQLite store of offline exam progress: offLine_card holds
 * one row per answered question card, offLine_paper one row per paper, and error_card and
 * collect_card hold the wrong-question and favourite lists. Instances come from createForUser,
 * which points the static database name at a user/bank directory, sets dbKey and makes helper
 * refer to the instance itself. Every query then goes through the overridden getWritableDatabase,
 * which hands out one pooled handle per dbKey. Most writes try an update keyed on the row's
 * identifying columns and fall back to an insert. Most methods catch and print their exceptions
 * and return an empty list, zero, null or a default flag.
 */
package app.exam.paper;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.reader.anim.TextUtils2;
import app.reader.ui.AppCodes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Offline question bank database. The questionID columns of offLine_paper and
 * offLine_card hold the question bank (tiku) id.
 */
public class OfflineTikuDb extends SQLiteOpenHelper {
    /**
     * Read by the constructor at the moment an instance is built. createForUser overwrites it with
     * a full file path just before constructing, so each instance keeps the path that was current
     * at its construction, and later assignments do not move existing instances.
     */
    public static String databaseName = "offlinetiku.db";
    /**
     * Key of this instance's handle in databasePool, set by createForUser from userId, "_" and
     * tikuId. Instances that get the same key share one open handle.
     */
    public String dbKey;
    /** one open database per user/question bank key */
    public static Map<String, SQLiteDatabase> databasePool;
    /**
     * Target of nearly all queries in this class. createForUser sets it to the instance itself, so
     * it must be assigned before any method that calls helper.getWritableDatabase() is used.
     */
    public OfflineTikuDb helper;

    static {
        Uri.parse("content://com.shengcai.kqyx.DownloadProvider/offLine_tiku");
        // Wrapped in a synchronized map so that concurrent get and put calls from different
        // threads do not corrupt the pool's HashMap.
        databasePool = Collections.synchronizedMap(new HashMap<String, SQLiteDatabase>());
    }

    /**
     * Version 7 is the schema level: files created at a lower version run onUpgrade on first open,
     * and new files run onCreate.
     */
    public OfflineTikuDb(Context context) {
        super(context, databaseName, null, 7);
    }

    /**
     * Inserts a brand-new offLine_card row built from the node and returns true, or false for a
     * null node or any failure. It does not check for an existing row, so callers such as
     * saveCardState and updateCardRecord run an update first and call this only when no row
     * matched.
     */
    public boolean insertCard(PaperNode node) {
        try {
            if (node == null) return false;
            String qId = node.questionId;
            String typeName = node.typeName;
            String typeNameSon = node.typeNameSon;

            String paperId = node.paperId;
            String paperName = node.paperName;
            String tikuId = node.tikuId;
            String state = node.state;
            String mAnswer = node.userAnswer;
            String answer = node.rightAnswer;
            // the placeholder answer is stored as empty
            if (TextUtils.isEmpty(mAnswer) || mAnswer.equals("answerActivity")){
                mAnswer = "";
            }
            String isCollect = node.collectFlag;
            String collectUgID = node.collectId;
            String collectTime = node.getPaperDate();
            String isRight = node.result;
            // The hasParent column stores the boolean as the text "1" or "0", the same encoding
            // updateCardRecord writes.
            String hasParent = node.hasParent ? "1" : "0";
            String isSubmitRec = node.isSubmitRec;

            String startTime = node.startTime;
            String endTime = node.endTime;
            String qNO = node.questionNo;
            String typeNameTow = node.paperNodeName;
            String selectAnswer = "";
            String eachOptionScore = node.point;
            String questionContent = "";
            String questionAnalysis = "";
            String point = node.point;
            String typeNum = "";
            String questionNum = node.questionNo;
            String videoUrl = node.videoUrl;
            String imgURL = node.imagePath;
            // The values must stay in the same order as the 29 column names below. paperName fills
            // both paperName and chapterName, the tiku id goes into questionID, node.point fills
            // both eachOptionScore and point, and questionNo fills both qNO and questionNum.
            // selectAnswer, questionContent, questionAnalysis and typeNum are written as empty
            // text.
            Object[] objects = new Object[] { qId, typeName, typeNameSon,
                    paperId, paperName, paperName, tikuId,
                    state, mAnswer, answer, isCollect, collectUgID, collectTime,
                    isRight, hasParent,
                    startTime, endTime, qNO, typeNameTow, selectAnswer,
                    eachOptionScore, questionContent, questionAnalysis,
                    point, typeNum, questionNum,
                    videoUrl, isSubmitRec, imgURL
            };
            // Bound arguments keep quotes or other SQL characters in node text from changing the
            // statement.
            helper.getWritableDatabase().execSQL(
            		"insert into offLine_card(qID,typeName,typeNameSon,"
                    + "paperID,paperName,chapterName,questionID,state,mAnswer,"
                    + "answer,isCollect,collectUgID,collectTime,isRight,hasParent,startTime,endTime,qNO,typeNameTow,"
                    + "selectAnswer,eachOptionScore,questionContent,questionAnalysis,point,"
                    + "typeNum,questionNum,videoUrl,isSubmitRec,imgUrl) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?," + "?,?,?,?,?,?,?,?,?)", objects);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes only the state and isSubmitRec of an existing card, or inserts the whole node when no
     * row matches. The result is true whenever the node is non-null, even if the update or the
     * insert failed inside the catch.
     */
    public boolean saveCardState(PaperNode node) {
        try {
            if (node == null) return false;
            String questionId = node.questionId;
            String paperId = node.paperId;
            String tikuId = node.tikuId;
            String state = node.state;
            String isSubmitRec = node.isSubmitRec;

            String[] fields = new String[] { "state", "isSubmitRec", };
            String[] values = new String[] { state, isSubmitRec, };
            String[] strArgs = new String[] { questionId, paperId, tikuId, };
            ContentValues cv = new ContentValues();
            // Empty values are left out so that a blank state or flag on the node does not
            // overwrite what is stored. If both are empty the ContentValues stay empty, which
            // Android's update rejects with an exception that the catch absorbs, so no insert
            // happens either.
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                String val = values[i];
                if (!TextUtils.isEmpty(val)) {
                    cv.put(field, val);
                }
            }
            // A card is identified by three columns: qID is the question id, paperID the paper and
            // questionID the tiku id, matching how insertCard fills them.
            int result = helper.getWritableDatabase().update("offLine_card", cv, "qID=? and paperID=?  and questionID=?", strArgs);
            String qid = "" + (result > 0 ? "" : "");
            qid = qid + questionId;
            try {
				int currentLevel = AppCodes.currentLevel;
				int traceLevel = AppCodes.traceLevel;
			} catch (Exception e) {}
            // Zero updated rows means the card does not exist yet, so insertCard writes every
            // field of the node rather than just the two above.
            if (result <= 0) {
                insertCard(node);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Updates an existing paper row with the non-empty fields of the record. When none exists, it
     * inserts a new row only if the paper has at least one card that is answered or collected.
     */
    public void savePaper(PaperRecord paper) {
        try {
            if (paper == null) return;
            String paperName = paper.paperName;
            String paperId = paper.paperId;
            String paperType = paper.paperType;
            String chapterNames = paper.chapterName;
            String questionId = paper.tikuId;
            String startTime = paper.startTime;
            String doTime = paper.usedTime;

            String[] fields = new String[] { "paperName", "paperType", "chapterName", "startTime", "doTime", };
            String[] values = new String[] { paperName, paperType, chapterNames, startTime, doTime, };
            String[] strArgs = new String[] { paperId, questionId, };
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                String val = values[i];
                if (!TextUtils.isEmpty(val)) {
                    cv.put(field, val);
                }
            }
            // The row is keyed by paperID plus questionID, which holds the tiku id, so the same
            // paper id under two banks gives two separate rows.
            int result = helper.getWritableDatabase().update("offLine_paper", cv, "paperID=?  and questionID=?", strArgs);
            if (result <= 0) {
                /**只有已作答或收藏过题目的试卷才保存到试卷列表中*/
                int unSubmitNum = countUnsubmitted(paper.tikuId, paper.paperId);
                if (unSubmitNum > 0) {
                    insertPaper(paper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every error_card row for the user and bank whose isError is 1, newest first, as
     * nodes carrying the error fields. markFlag holds isError, ugId holds errorUgId, and the paper
     * date holds errorTime.
     */
    public ArrayList<PaperNode> getErrorQuestions(String userId, String tkId) {
        ArrayList<PaperNode> nodes = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The numeric literal 1 matches the text '1' because SQLite applies the TEXT column's
            // affinity to it. Ordering errorTime as text gives time order for the zero-padded
            // "yyyy/MM/dd HH:mm:ss" strings that saveErrorRecord writes.
            cursor = getWritableDatabase().rawQuery("select * from error_card where isError = 1 and userId=? and tkId=? order by errorTime desc", new String[]{userId,tkId});
            while (cursor != null && cursor.moveToNext()) {
                PaperNode node = new PaperNode();
                node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

                node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
                node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

                node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
                node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
                node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));
                nodes.add(node);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return nodes;
    }

	/**
	 * Counts the cards of one paper in one bank whose state is "3" or "1", the two states
	 * loadCardState produces for an answered card. The first argument is matched against
	 * questionID, so it must be the tiku id.
	 */
	public int countDoneAnswers(String questionId, String paperId) {
        int num = 0;
        Cursor cursor = null;
        try {
            String[] strArgs = new String[]{questionId, paperId, "3", "1"};
            // count(*) always yields exactly one row, so the loop runs once, and num stays 0 only
            // when the query itself fails.
            cursor = helper.getWritableDatabase().rawQuery("select count(*)as doNum from offLine_card where questionID = ? and paperID=? and (state=? or state=?)", strArgs);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    num = cursor.getInt(cursor.getColumnIndex("doNum"));
                }
            }
        } catch (Exception e) {
            try {
				int currentLevel = AppCodes.currentLevel;
				int errorLevel = AppCodes.errorLevel;
			} catch (Exception e2) {}
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return num;
    }

    /**
     * Loads the offLine_paper row for a tiku id and paper id into a new record. When nothing
     * matches or the query fails, the record is returned with its fields unset rather than null.
     */
    public PaperRecord getPaper(String questionId, String paperId) {
        PaperRecord paper = new PaperRecord();
        Cursor cursor = null;
        try {
            String[] strArgs = new String[]{questionId, paperId};
            cursor = helper.getWritableDatabase().rawQuery("select * from offLine_paper where questionID=? and paperID=?", strArgs);
            if (cursor != null) {

                // If several rows share the key, each pass overwrites the fields, so the last row
                // read wins.
                while (cursor.moveToNext()) {
                    paper.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                    paper.paperId = cursor.getString(cursor.getColumnIndex("paperID"));
                    paper.paperType = cursor.getString(cursor.getColumnIndex("paperType"));
                    paper.chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
                    paper.tikuId = cursor.getString(cursor.getColumnIndex("questionID"));
                    paper.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                    paper.usedTime = cursor.getString(cursor.getColumnIndex("doTime"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            try {
				int currentLevel = AppCodes.currentLevel;
				int errorLevel = AppCodes.errorLevel;
			} catch (Exception e2) {}
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paper;
    }

    /**
     * Returns the ugId column of the matching paper row, "" when there is none, or null when the
     * column itself is NULL. The query runs before the try, so a failure to open or query the
     * database propagates to the caller instead of being printed.
     */
    public String getPaperColumn(String questionId, String paperId) {
        String value = "";
        Cursor cursor = null;
        cursor = helper.getWritableDatabase().rawQuery("select * from offLine_paper where questionID=? and paperID=?", new String[]{questionId, paperId});
        try {

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("ugId"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
        return value;
    }

	/**
	 * The first call for a given dbKey lets SQLiteOpenHelper open the file, which runs onCreate or
	 * onUpgrade as needed, and then opens and caches a second handle on the same path. Later calls
	 * for that key return the cached handle, so schema work happens at most once per key in a
	 * process.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database = null;
		if (databasePool != null && databasePool.get(dbKey) != null) {
			database = databasePool.get(dbKey);
		} else {
			// let the helper create or upgrade the schema, then keep an own handle per key
			super.getWritableDatabase();
			// getDatabaseName returns the name given to the constructor, which createForUser makes
			// a full path, so this handle opens the same file the helper just prepared.
			// NO_LOCALIZED_COLLATORS opens it without the locale collator setup.
			database = SQLiteDatabase.openDatabase(getDatabaseName(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Stored under this instance's key; another instance with the same key reuses this
			// handle instead of opening its own.
			databasePool.put(dbKey, database);
		}
		return database;
	}

    /**
     * Returns how many cards of one paper in one bank have a state other than "0" or are
     * collected. savePaper uses the count to decide whether a new paper row is worth inserting.
     */
    public int countUnsubmitted(String questionId, String paperId) {
        int num = 0;
        Cursor cursor = null;
        try {
            String[] strArgs = new String[]{questionId, paperId, "0", "1"};
            // A card with a NULL state fails state!='0' under SQL's NULL rules, so it is counted
            // only if isCollect is '1'. getCount counts the selected _id rows.
            cursor = helper.getWritableDatabase().rawQuery("select _id from offLine_card where questionID=? and paperID=? AND (state!=? OR isCollect=?)", strArgs);
            if (cursor != null) {
                num = cursor.getCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return num;
    }


    /**
     * Returns the cards of one paper in one bank whose isSubmitRec is "1", carrying only the ids,
     * answer, result, state and point. resetSubmitFlag turns the same set back to "0".
     */
    public ArrayList<PaperNode> getSubmittedCards(String questionId, String paperId) {
        ArrayList<PaperNode> list = new ArrayList<PaperNode>();
        String[] args = new String[]{questionId, paperId, "1"};
        Cursor cursor = null;
        try {
            cursor = helper.getWritableDatabase().rawQuery("select * from offLine_card where questionID=? and paperID=? and isSubmitRec=?", args);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PaperNode node = new PaperNode();
                    String tikuId = cursor.getString(cursor.getColumnIndex("questionID"));
                    node.tikuId = tikuId;
                    String pId = cursor.getString(cursor.getColumnIndex("paperID"));
                    node.paperId = pId;
                    String qId = cursor.getString(cursor.getColumnIndex("qID"));
                    node.questionId = qId;
                    String answer = cursor.getString(cursor.getColumnIndex("mAnswer"));
                    node.userAnswer = answer;
                    String isRight = cursor.getString(cursor.getColumnIndex("isRight"));
                    node.result = isRight;
                    String status = cursor.getString(cursor.getColumnIndex("state"));
                    node.state = status;
                    String point = cursor.getString(cursor.getColumnIndex("point"));
                    node.point = point;

                    list.add(node);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * Writes the given value into the ugId column of the matching paper row, which is what
     * getPaperColumn and getLatestPaperId read back. An empty value returns at once without
     * touching the row.
     */
    public void updatePaperField(String questionID, String paperId, String chapterNames) {
        try {
            if (TextUtils.isEmpty(chapterNames)) return;
            String[] fields = new String[] { "ugId", };
            String[] values = new String[] { chapterNames, };
            String[] strArgs = new String[] { questionID, paperId, };
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                String val = values[i];
                if (!TextUtils.isEmpty(val)) {
                    cv.put(field, val);
                }
            }
            // Zero matching rows is not an error here, and no row is inserted in that case.
            helper.getWritableDatabase().update("offLine_paper", cv, "questionID=? and paperID=? ", strArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isSubmitRec to "0" on every card of the paper and bank that currently has "1". Unlike
     * most methods it has no try block, so database errors reach the caller.
     */
    public void resetSubmitFlag(String questionId, String paperId) {
        String[] fields = new String[] { "questionID", "paperID", "isSubmitRec", };
        String[] values = new String[] { questionId, paperId, "0", };
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            String val = values[i];
            cv.put(field, val);
        }
        /**1 提交  0 未提交*/
        String[] strArgs = new String[] { questionId, paperId, "1", };
        // The ContentValues also rewrite questionID and paperID, but with the same values the
        // where clause already matched, so only isSubmitRec changes.
        helper.getWritableDatabase().update("offLine_card", cv, "questionID=? and paperID=? and isSubmitRec=?", strArgs);
    }

    /**
     * Builds the full version-7 schema for a new file. Every statement uses IF NOT EXISTS, so
     * re-running it on a file that already has these tables leaves them unchanged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	try {
			int currentLevel = AppCodes.currentLevel;
			int traceLevel = AppCodes.traceLevel;
		} catch (Exception e) {}
    	db.execSQL("CREATE TABLE IF NOT EXISTS answer_card (_id integer primary key autoincrement,"
                + "tiku_id TEXT,chapterType TEXT, chapterTypeName TEXT,chapterID TEXT, chapterName TEXT,"
                + "hasParent varchar(10), qID TEXT,typeName TEXT, state varchar(10),mAnswer TEXT, answer TEXT, isCollect varchar(10), "
                + "typeNum integer, questionNum,isRight varchar(10), startTime TEXT, endTime TEXT,point TEXT)");
    	
        db.execSQL("create table if not exists offLine_chapter(_id integer primary key autoincrement,chapterName TEXT,questionID TEXT,paperAnswerNum TEXT,"
        		+ "allowVideoNum TEXT,allowAllStardAnser TEXT,allowVideoAll TEXT,orde TEXT,imgURL TEXT,buttonAlterName TEXT)");
        
        // offLine_paper's questionID holds the tiku id, and ugId is the column read by
        // getPaperColumn and getLatestPaperId.
        db.execSQL("create table if not exists offLine_paper(_id integer primary key autoincrement,paperName TEXT,paperID TEXT,paperType TEXT,"
        		+ "chapterName TEXT,questionID TEXT,startTime TEXT,doTime TEXT,totalPoint TEXT,ugId TEXT,collectNum TEXT,errorNum TEXT)");
        
        // This column list must match the one in insertCard and the table built in onUpgrade. A
        // column missing here makes those inserts fail, and the failure is caught and printed.
        db.execSQL("create table if not exists offLine_card(_id integer primary key autoincrement,qID TEXT,typeName TEXT,typeNameSon TEXT,"
                + "paperID TEXT,paperName TEXT,chapterName TEXT,questionID TEXT,state TEXT,mAnswer TEXT,"
                + "answer TEXT,isCollect TEXT,collectUgID TEXT,collectTime TEXT,isRight TEXT,hasParent TEXT,startTime TEXT,endTime TEXT,qNO TEXT,typeNameTow TEXT,"
                + "selectAnswer TEXT,eachOptionScore TEXT,questionContent TEXT,questionAnalysis TEXT,point TEXT,"
                + "typeNum TEXT,questionNum TEXT,videoUrl TEXT,isSubmitRec TEXT,imgUrl TEXT)");

        db.execSQL("create table if not exists answer_state(_id integer primary key autoincrement,qID TEXT,"
                + "paperID TEXT,state TEXT,mAnswer TEXT)");

        db.execSQL("create table if not exists collect_card(_id integer primary key autoincrement,"
                + "questionId TEXT,paperId TEXT,paperName TEXT,collectUgId TEXT,collectTime TEXT,"
                + "isCollect TEXT,tkId TEXT,userId TEXT)");

        db.execSQL("create table if not exists error_card(_id integer primary key autoincrement,"
                + "questionId TEXT,paperId TEXT,paperName TEXT,errorUgId TEXT,errorTime TEXT,"
                + "isError TEXT,tkId TEXT,userId TEXT)");
    }

    /**
     * Upgrade steps are cumulative: a file at version 4 runs all three blocks in order, one at 5
     * runs the last two, and one at 6 runs only the last.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The rebuilt offLine_card deliberately omits collectUgID and collectTime, because the
        // version-6 step below adds them. If they were created here, that ALTER would fail with a
        // duplicate column.
        if (oldVersion < 5) {
            // rebuild offLine_card and offLine_paper, copying the old rows over
            db.execSQL("ALTER TABLE offLine_card RENAME TO offLine_card_Obsolete");
            db.execSQL("create table if not exists offLine_card(_id integer primary key autoincrement,qID TEXT,typeName TEXT,typeNameSon TEXT," +
                    "paperID TEXT,paperName TEXT,chapterName TEXT,questionID TEXT,state TEXT,mAnswer TEXT," +
                    "answer TEXT,isCollect TEXT,isRight TEXT,hasParent TEXT,startTime TEXT,endTime TEXT,qNO TEXT,typeNameTow TEXT," +
                    "selectAnswer TEXT,eachOptionScore TEXT,questionContent TEXT,questionAnalysis TEXT,point TEXT," +
                    "typeNum TEXT,questionNum TEXT,videoUrl TEXT,isSubmitRec TEXT,imgUrl TEXT)");
            // isSubmitRec is not in the copied list, so every migrated card starts with a NULL
            // isSubmitRec and is not returned by getSubmittedCards.
            db.execSQL("INSERT INTO offLine_card (qID,typeName,typeNameSon," +
                    "paperID,paperName,chapterName,questionID,state,mAnswer," +
                    "answer,isCollect,isRight,hasParent,startTime,endTime,qNO,typeNameTow," +
                    "selectAnswer,eachOptionScore,questionContent,questionAnalysis,point," +
                    "typeNum,questionNum,videoUrl,imgUrl) SELECT qID,typeName,typeNameSon,paperID,paperName,chapterName,questionID," +
                    "state,mAnswer,answer,isCollect,isRight,hasParent,startTime," +
                    "endTime,qNO,typeNameTow,selectAnswer,eachOptionScore," +
                    "questionContent,questionAnalysis,point,typeNum,questionNum," +
                    "videoUrl,imgUrl FROM offLine_card_Obsolete");

            db.execSQL("DROP TABLE IF EXISTS offLine_card_Obsolete");

            db.execSQL("ALTER TABLE offLine_paper RENAME TO offLine_paper_Obsolete");

            db.execSQL("create table if not exists offLine_paper(_id integer primary key autoincrement,paperName TEXT,paperID TEXT,paperType TEXT," +
                    "chapterName TEXT,questionID TEXT,startTime TEXT,doTime TEXT,totalPoint TEXT,ugId TEXT,collectNum TEXT,errorNum TEXT)");
            // ugId is left out of the copy, so migrated paper rows have NULL ugId until
            // updatePaperField or insertPaper sets it.
            db.execSQL("INSERT INTO offLine_paper (paperName,paperID,paperType,chapterName,questionID," +
                    "startTime,doTime,totalPoint,collectNum,errorNum" +
                    ") SELECT paperName,paperID,paperType,chapterName,questionID,startTime,doTime,totalPoint,collectNum,errorNum FROM offLine_paper_Obsolete");
            db.execSQL("DROP TABLE IF EXISTS offLine_paper_Obsolete");
        }
        // Runs after the version-5 rebuild when both apply, so the columns are added to the new
        // table.
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE offLine_card ADD COLUMN " + "collectUgID TEXT" );
			db.execSQL("ALTER TABLE offLine_card ADD COLUMN " + "collectTime TEXT" );
        }
        // Uses IF NOT EXISTS so the same definitions as onCreate can be applied safely, whatever
        // older files contain.
        if (oldVersion < 7) {
            db.execSQL("create table if not exists collect_card(_id integer primary key autoincrement,"
                    + "questionId TEXT,paperId TEXT,paperName TEXT,collectUgId TEXT,collectTime TEXT,"
                    + "isCollect TEXT,tkId TEXT,userId TEXT)");

            db.execSQL("create table if not exists error_card(_id integer primary key autoincrement,"
                    + "questionId TEXT,paperId TEXT,paperName TEXT,errorUgId TEXT,errorTime TEXT,"
                    + "isError TEXT,tkId TEXT,userId TEXT)");
        }
    }

	/**
	 * Returns error rows with isError '0' whose errorUgId is neither empty nor '-1', scoped to one
	 * paper when paperId is non-empty and to the whole bank otherwise.
	 */
	public ArrayList<PaperNode> getPendingErrors(String userId, String tKid, String paperId) {
        ArrayList<PaperNode> nodes = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A NULL errorUgId fails both != tests, so rows without an ugId are never returned
            // here.
            String sql = "select * from error_card where isError = '0' and errorUgId!='' and errorUgId!='-1' and userId =? and tkId=?";
            String[] params = new String[]{userId,tKid};
            if (!TextUtils.isEmpty(paperId)){
                params = new String[]{userId,tKid,paperId};
                sql = "select * from error_card where isError = '0' and errorUgId!='' and errorUgId!='-1' and userId =? and tkId=? and paperId =?";
            }
            cursor = helper.getWritableDatabase().rawQuery(sql, params);
            if (cursor != null){
                while (cursor.moveToNext()){
                    PaperNode node = new PaperNode();
                    node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

                    node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
                    node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                    node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

                    node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
                    node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
                    node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));

                    nodes.add(node);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }

        }

        return nodes;
    }

	/**
	 * Returns error rows with isError '-1' for the user and bank, optionally for one paper.
	 * Question ids are returned without the "temp_" marker, so "temp_123" comes back as "123".
	 */
	public ArrayList<PaperNode> getRemovedErrors(String userId, String tKId, String paperId) {
        ArrayList<PaperNode> nodes = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select * from error_card where isError = '-1' and userId =? and tkId=?";
            String[] params = new String[]{userId,tKId};
            if (!TextUtils.isEmpty(paperId)){
                params = new String[]{userId,tKId,paperId};
                sql = "select * from error_card where isError = '-1' and userId =? and tkId=? and paperId =?";
            }
            cursor = helper.getWritableDatabase().rawQuery(sql, params);
            if (cursor != null){
                while (cursor.moveToNext()){
                    PaperNode node = new PaperNode();
                    String qid = cursor.getString(cursor.getColumnIndex("questionId"));
                    // replace removes every occurrence of "temp_", not just the leading one. A
                    // NULL questionId throws here and the catch returns the rows collected so far.
                    if (qid.startsWith("temp_")){
                        qid = qid.replace("temp_", "");
                    }
                    node.questionId = qid;
                    node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
                    node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                    node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

                    node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
                    node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
                    node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));

                    nodes.add(node);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }

        }

        return nodes;
    }

    /**
     * Returns all error rows with isError 1 for one paper, in no particular order;
     * getErrorQuestions gives the same rows across all papers, newest first.
     */
    public ArrayList<PaperNode> getErrorsByPaper(String userId, String tkId, String paperId) {
        ArrayList<PaperNode> nodes = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().rawQuery("select * from error_card where isError = 1 and paperId=? and userId =? and tkId =?", new String[]{paperId, userId, tkId});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    PaperNode node = new PaperNode();
                    node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

                    node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
                    node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                    node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

                    node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
                    node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
                    node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));

                    nodes.add(node);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return nodes;
    }

	/**
	 * Copies wrongly answered cards of a bank into error_card for the user and returns how many
	 * rows it inserted, plus those it revived from isError "0". Refreshes of rows that are already
	 * marked are not counted.
	 */
	public int syncWrongAnswers(String userId, String tikuId) {

        int total = 0;
        Cursor c = null;
        try {
            String[] strArgs = new String[]{tikuId};
            // The join matches papers and cards on paperID only; the bank filter is on the paper
            // side. The -1 literal is concatenated into the SQL and matches the text '-1' through
            // the column's TEXT affinity, and cards with an empty answer are skipped.
            c = helper.getWritableDatabase().rawQuery("select DISTINCT c.*,p.paperID as pId,p.paperName as pName from offLine_paper " +
					"as p inner join offLine_card as c on p.paperID = c.paperID " +
					"where  c.isRight = " + -1 + " and c.mAnswer!='' and p.questionID=? order by c.paperID", strArgs);
            if (c != null) {
                while (c.moveToNext()) {
                    String questionId = c.getString(c.getColumnIndex("qID"));

                    String paperId = c.getString(c.getColumnIndex("pId"));
                    String paperName = c.getString(c.getColumnIndex("pName"));
                    String startTime = c.getString(c.getColumnIndex("startTime"));
					// New rows get isError "1" and errorUgId "-1", which keeps them out of
					// getPendingErrors and getUnreviewedErrors, and the card's startTime becomes
					// errorTime.
					PaperNode node2 = findErrorRecord(userId, tikuId, paperId, questionId);
					if (node2 == null) {
						insertErrorRow(userId, tikuId, paperId, paperName, questionId, "1","-1", startTime);
					}else {
						// A stored markFlag of "0" is overwritten unconditionally and counted. Any
						// other flag goes through the time comparison and the continue below,
						// which skips the count.
						if (!"0".equals(node2.markFlag)) {
							// only refresh when this answer is newer than the stored record; not counted
							try {
								// Both times must parse with "yyyy/MM/dd HH:mm:ss". For example, a
								// card started five minutes after the stored errorTime replaces
								// it, while an equal or earlier time leaves it. A parse failure is
								// printed and the row is skipped.
								long time1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(startTime).getTime();
								long time2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(node2.getPaperDate()).getTime();
								if (time1 > time2) {
									updateErrorCard(userId, tikuId, paperId, paperName, questionId, "1","-1", startTime);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							continue;
						} else {
							updateErrorCard(userId, tikuId, paperId, paperName, questionId, "1","-1", startTime);
						}
					}
                    total = total + 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

	/**
	 * 更新题目答案信息
	 * @param node
	 */
	public boolean updateCardRecord(PaperNode node, boolean isOverOneTime){
		// Updates an existing card from the node, or inserts it when no row matches. Unlike
		// saveCardState, only null values are skipped, so an empty string such as a cleared answer
		// does overwrite the stored value. The result is true in every case, including a null
		// node's early false.
		try {
			if (node == null)
				return false;

			String questionId = node.questionId;
			String paperId = node.paperId;
			String tikuId = node.tikuId;

			String state = node.state;
			String mAnswer = node.userAnswer;
			// the placeholder answer is stored as empty
			if (TextUtils.isEmpty(mAnswer) || mAnswer.equals("answerActivity")){
				mAnswer = "";
			}

			String isCollect = node.collectFlag;
			String collectUgID = node.collectId;
			String collectTime = node.getPaperDate();
			String isRight = node.result;
			String qNO = node.questionNo;
			// questionNum is filled from the same questionNo as qNO.
			String questionNum = String.valueOf(node.questionNo);
			String isSubmitRec = node.isSubmitRec;

			String startTime = node.startTime;
			String endTime = node.endTime;
			String typeNameTow = node.paperNodeName;
			/**默认没有子题*/
			String hasParent = "0";
			if (node.hasParent){
				hasParent = "1";
			}

			/**修改哪一列*/
			String[] fields = new String[] { "state", "mAnswer", "collectUgID", "collectTime",
					"isRight", "hasParent", "startTime",
					"endTime", "qNO", "typeNameTow",
					"questionNum", "qID", "paperID", "questionID", "isSubmitRec" };
			/**修改列内容*/
			String[] values = new String[] { state, mAnswer, collectUgID, collectTime,
					isRight, hasParent, startTime,
					endTime, qNO, typeNameTow,
					questionNum, questionId, paperId, tikuId, isSubmitRec };

			// When isOverOneTime is set, the two lists drop collectUgID and collectTime so the
			// stored favourite id and time are kept. The fields and values arrays must stay
			// aligned index by index.
			if (isOverOneTime) {
				fields = new String[]{"state", "mAnswer",
						"isRight", "hasParent", "startTime",
						"endTime", "qNO", "typeNameTow",
						"questionNum", "qID", "paperID", "questionID", "isSubmitRec"};

				values = new String[]{state, mAnswer,
						isRight, hasParent, startTime,
						endTime, qNO, typeNameTow,
						questionNum, questionId, paperId, tikuId, isSubmitRec};
			}

			// qID, paperID and questionID identify the card; they also appear in the values, so
			// the update rewrites them with the values they already match.
			String[] strArgs = new String[]{questionId, paperId, tikuId};

			ContentValues cv = new ContentValues();
			for (int i = 0; i < fields.length; i++) {
				String field = fields[i];
				String val = values[i];
				if (val == null)
					continue;
				cv.put(field, val);
			}
			int num = helper.getWritableDatabase().update("offLine_card", cv,
					"qID=? and paperID=?  and questionID=?", strArgs);
			// A missing row is created through insertCard, which also stores the columns this
			// update does not list, such as typeName, answer and point.
			if (num <= 0) {
				insertCard(node);
			}
			getClass().getSimpleName();
			String message = "updateQuestionRecord: " + questionId +
					"============" + num;
		}catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		try {
			int currentLevel = AppCodes.currentLevel;
			int infoLevel = AppCodes.infoLevel;
		} catch (Exception e) {}
		return true;
	}

	/**
	 * Returns true if any card matching the tiku id, paper id and question id has a non-empty
	 * mAnswer. The arguments bind in order to questionID, paperID and qID.
	 */
	public boolean hasMeaningfulAnswer(String qid, String paperId, String tId) {
		Cursor cursor = null;
		try {
			// Writers store the "answerActivity" placeholder as "", so such answers read as empty
			// here.
			String[] strArgs = new String[]{qid, paperId, tId};
			cursor = helper.getWritableDatabase().rawQuery("SELECT _id,mAnswer FROM offLine_card "

					+ "WHERE questionID=? AND paperID=? AND qID=?", strArgs);
			while (cursor != null && cursor.moveToNext()) {
				String txt = cursor.getString(cursor.getColumnIndex("_id"));
				txt = cursor.getString(cursor.getColumnIndex("mAnswer"));
				if (!TextUtils.isEmpty(txt)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return false;
	}

	/**
	 * Returns every collect_card row of one paper for the user and bank, including rows whose
	 * isCollect is "0". getCollectQuestions filters to collected ones.
	 */
	public ArrayList<PaperNode> getCollectsByPaper(String userId,String tkID,String paperId) {
		ArrayList<PaperNode> nodes = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = helper.getWritableDatabase().rawQuery("select * from collect_card where paperId=? and userId =? and tkId =?", new String[]{paperId,userId,tkID});
			if (cursor != null){

				while (cursor.moveToNext()){
					PaperNode node = new PaperNode();
					node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

					node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
					node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
					node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

					node.collectFlag = cursor.getString(cursor.getColumnIndex("isCollect"));
					node.collectId = cursor.getString(cursor.getColumnIndex("collectUgId"));
					node.setPaperDate(cursor.getString(cursor.getColumnIndex("collectTime")));

					nodes.add(node);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (cursor != null){
				cursor.close();
			}

		}
		return nodes;
	}

    /**
     * Permanently deletes error rows with isError '-1', for one paper when paperId is non-empty
     * and for the whole bank otherwise; these are the rows getRemovedErrors lists.
     */
    public void deleteRemovedErrors(String userId,String tKId,String paperId) {
        try {
            String sql = "delete FROM error_card  where isError = '-1' and userId =? and tkId=?";
            String[] params = new String[]{userId,tKId};
            if (!TextUtils.isEmpty(paperId)) {
                params = new String[]{userId,tKId,paperId};
                sql = "delete  FROM error_card where isError = '-1' and userId =? and tkId=? and paperId =?";
            }

            // Only SQLException is caught here, so other runtime exceptions from opening the
            // database propagate to the caller.
            helper.getWritableDatabase().execSQL(sql,params);
        }catch (SQLException e){
            e.printStackTrace();
        }

    }

	/**
	 * Returns error rows with isError '1' and an empty errorUgId, optionally for one paper. Rows
	 * written by syncWrongAnswers carry "-1" and are excluded, while saveErrorEntry with keepError
	 * false writes "" and makes rows eligible.
	 */
	public ArrayList<PaperNode> getUnreviewedErrors(String userId, String tKId, String paperId) {
		ArrayList<PaperNode> nodes = new ArrayList<>();
		Cursor cursor = null;
		try {
			String sql = "select * from error_card where isError = '1' and errorUgId='' and userId =? and tkId=?";
			String[] params = new String[]{userId,tKId};
			if (!TextUtils.isEmpty(paperId)) {
				params = new String[]{userId,tKId,paperId};
				sql = "select * from error_card where isError = '1' and errorUgId='' and userId =? and tkId=? and paperId =?";
			}
			cursor = helper.getWritableDatabase().rawQuery(sql, params);
			if (cursor != null){
				while (cursor.moveToNext()){
					PaperNode node = new PaperNode();
					node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

					node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
					node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
					node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

					node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
					node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
					node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));

					nodes.add(node);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (cursor != null){
				cursor.close();
			}

		}
		return nodes;
	}

	/**
	 * Builds an instance whose file lives under the storage directory, then the tiku id (omitted
	 * when empty), then the user id. For example, tiku "88" and user "u1" give a directory ending
	 * in 88/u1, a file offlinetiku.db inside it, and the pool key "u1_88".
	 */
	public static OfflineTikuDb createForUser(Context context, String tikuId, String userId) {
        OfflineTikuDb db = null;
        String baseDir = "";
        try {
        	
        	baseDir = DisplayUtil.getStorageDir(context, "");
			if (TextUtils.isEmpty(tikuId)) {
				baseDir = baseDir + "";
			} else {
				baseDir = baseDir + tikuId;
			}
			// The user id is appended as given, so a null userId becomes the text "null" in the
			// path.
			baseDir = baseDir + "/" + userId;			
            File baseDirFile = new File(baseDir);
            // The directory is created with any missing parents before the database file is opened
            // there, because SQLite does not create missing directories.
            if (!baseDirFile.exists()){
            	baseDir = DisplayUtil.getStorageDir(context, "");
    			if (TextUtils.isEmpty(tikuId)) {
    				baseDir = baseDir + "";
    			} else {
    				baseDir = baseDir + tikuId;
    			}
    			baseDir = baseDir + "/" + userId;
                File noMediaFile = new File(baseDir);
                if( !noMediaFile.exists() ){
                	noMediaFile.mkdirs();
                }
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The static name must be set before the constructor runs, since SQLiteOpenHelper captures
        // it at construction. If the directory steps above failed, baseDir keeps whatever it held
        // when the exception was thrown.
        databaseName = TextUtils2.concatTwo(baseDir,"/offlinetiku.db");
        db = new OfflineTikuDb(context);
        db.helper = db;
        // dbKey is set before the instance is returned, so the first getWritableDatabase call
        // pools the handle under this key.
        db.dbKey = TextUtils2.concatThree(userId, "_", tikuId);
        return db;
    }
	
    /**
     * Writes the node only when the stored card has no real answer yet, or when forceOverwrite is
     * true, so an existing answer is not replaced by default. It returns true even for a skipped
     * write or a caught failure, and false only for a null node.
     */
    public boolean saveCardIfMissing(PaperNode node, boolean forceOverwrite) {
    	try {
			if (node == null)
				return false;
			// The arguments follow hasMeaningfulAnswer's order: tiku id, paper id, question id.
			if (!hasMeaningfulAnswer(node.tikuId, node.paperId,
					node.questionId)
					|| forceOverwrite){
				updateCardRecord(node, false);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return true;
    }
    
	/**
	 * Returns the ugId of the bank's paper row with the greatest ugId, or "" when the bank has
	 * none; the query runs outside the try, so its failures propagate.
	 */
	public String getLatestPaperId(String questionId) {
		String paperId = "";
		Cursor cursor = null;
		// ugId is a TEXT column, so the ordering is by text: "9" sorts above "10", and "9" is
		// returned.
		cursor = helper.getWritableDatabase().rawQuery("select * from offLine_paper where questionID=? order by ugId desc limit 1", new String[]{questionId});
		try {

			if (cursor != null) {

				while (cursor.moveToNext()) {
					paperId = cursor.getString(cursor.getColumnIndex("ugId"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {

				cursor.close();
			}
		}
		return paperId;
	}

	/**
	 * Returns one record per paper that has collected questions, newest collection first. Each
	 * record carries the latest collectTime as startTime, the number of collected rows as
	 * collectCount, and the paper name from the row holding that latest time.
	 */
	public ArrayList<PaperRecord> getCollectPapers(String userId, String tikuId) {
		ArrayList<PaperRecord> papers = new ArrayList<>();
		try {
			// The inner query groups collected rows by paperId, taking the max time and the count.
			// Joining back on paperId and that time fetches the paper name, and DISTINCT merges
			// duplicate joined rows that are identical.
			Cursor cursor = getWritableDatabase().rawQuery("select distinct a.*,b.paperName from(select paperId , " +
					"max(collectTime)as time,count(*)as count from collect_card where isCollect = 1 and userId=? and tkId=? " +
					"group by paperId)as a inner join  collect_card as b on a.paperId = b.paperId and a.time = b.collectTime order by a.time desc",
					new String[]{userId,tikuId});
			if (cursor != null){
				Map<String, PaperRecord> map = new HashMap<>();
				while (cursor.moveToNext()){
					String paperId = cursor.getString(cursor.getColumnIndex("paperId"));
					String date = cursor.getString(cursor.getColumnIndex("time"));
					int num = cursor.getInt(cursor.getColumnIndex("count"));
					String paperName = cursor.getString(cursor.getColumnIndex("paperName"));

					// A paperId can still appear more than once when rows tied on the latest time
					// carry different paper names. The later rows then add their count to the
					// first record, and the first name and time are kept.
					if (map.containsKey(paperId)){
						PaperRecord paper = map.get(paperId);
						paper.collectCount = paper.collectCount + num;
					}else{
						PaperRecord paper = new PaperRecord();
						paper.tikuId = tikuId;
						paper.paperId = paperId;
						paper.paperName = paperName;
						paper.startTime = date;
						paper.collectCount = num;
						map.put(paperId, paper);
						papers.add(paper);
					}
				}
				cursor.close();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return papers;
	}

	/**
	 * Returns the bank's papers with a doTime greater than '0' and at least one card in state "3"
	 * or "1", newest startTime first. Only name, id, chapter and start time are filled in.
	 */
	public ArrayList<PaperRecord> getAnsweredPapers(String qId) {
        ArrayList<PaperRecord> list = new ArrayList<PaperRecord>();
        Cursor cursor = null;
        try {
            String[] strArgs = new String[]{qId, "0", "3", "1"};
            // doTime is compared as text: "120" passes, while "0" and "" do not. The join is on
            // paperID alone, and DISTINCT p.* keeps a paper with several answered cards to one
            // row.
            cursor = helper.getWritableDatabase().rawQuery("select DISTINCT p.* from offLine_paper " +
            		"as p inner join offLine_card as c on p.paperID = c.paperID " +
            		"where p.questionID=? and p.doTime>? and (c.state=? or c.state=?) order by p.startTime DESC", strArgs);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    PaperRecord paper = new PaperRecord();
                    /**题库ID*/
                    String questionID = qId;
                    paper.tikuId = questionID;
                    String paperName = cursor.getString(cursor.getColumnIndex("paperName"));
                    paper.paperName = paperName;
                    String paperID = cursor.getString(cursor.getColumnIndex("paperID"));
                    paper.paperId = paperID;
                    String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
                    paper.chapterName = chapterName;
                    String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                    paper.startTime = startTime;

                    list.add(paper);
                }
            }
        } catch (Exception e) {
        	try {
				int currentLevel = AppCodes.currentLevel;
				int errorLevel = AppCodes.errorLevel;
			} catch (Exception e2) {}
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return list;
    }

	/**
	 * Sets paper.score to the summed points of the paper's cards whose isRight is "1", formatted
	 * to one decimal place. A null paper or a failed query leaves the score unchanged.
	 */
	public void calcPaperScore(PaperRecord paper) {
        try {
            Cursor cursor = getWritableDatabase().rawQuery("select point from offLine_card where questionID=? and paperID=? and isRight=?",
                    new String[]{paper.tikuId,paper.paperId,"1"});
            double score = 0;
            if (cursor != null){
                while (cursor.moveToNext()){
                    // getDouble reads NULL or non-numeric text as 0, so such cards fall into the
                    // one-point rule below. For example, points "2", "" and "0.5" sum to 2 + 1 +
                    // 0.5, giving "3.5".
                    double temp = cursor.getDouble(cursor.getColumnIndex("point"));
                    // questions without a point value count as one
                    if (temp <= 0){
                        temp = 1;
                    }
                    score += temp;
                }
                cursor.close();
            }

            // "%.1f" uses the default locale, so the decimal separator follows the device setting.
            paper.score = String.format("%.1f",score * 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Inserts an error_card row without checking for an existing one. The parameters take isError
	 * before errorUgId, while saveErrorEntry takes errorUgId before isError, so callers must
	 * follow each method's own order.
	 */
	public final void insertErrorRow(String userId, String tKId, String paperId, String paperName, String questionId,
			String isError, String errorUgId, String errorTime) {
		try {
			Object[] args = new Object[] { questionId, paperId, paperName, errorUgId,
					errorTime, isError, tKId, userId };
			helper.getWritableDatabase().execSQL(
					"insert into error_card(questionId , paperId ,paperName ,errorUgId ,errorTime ,isError,tkId ,userId "
					+ ") values(?,?,?,?,?,?,?,?)", args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first error_card row for the user, bank, paper and question, or null when there
	 * is none or the query fails. The callers treat null as "insert a new row".
	 */
	public PaperNode findErrorRecord(String userId, String tKId, String paperId, String questionId) {
		Cursor cursor = null;
		PaperNode node = null;
		try {
			String[] params = new String[]{questionId, paperId, userId, tKId};
			cursor = helper.getWritableDatabase().rawQuery("select * from error_card where questionId =? and paperId=? and userId =? and tkId =?", params);
			if (cursor != null && cursor.moveToNext()) {
				node = new PaperNode();
				node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

				node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
				node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
				node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

				node.markFlag = cursor.getString(cursor.getColumnIndex("isError"));
				node.ugId = cursor.getString(cursor.getColumnIndex("errorUgId"));
				node.setPaperDate(cursor.getString(cursor.getColumnIndex("errorTime")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null){
				cursor.close();
			}

		}

		return node;
	}

	/**
	 * Changes only isError on the matching row and returns the number of rows updated, 0 when none
	 * match, or -1 after a caught failure.
	 */
	public int updateErrorFlag(String userId, String tKId, String paperId, String questionId, String flag) {
		int num = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("isError",flag);
			String[] strArgs = new String[]{userId,questionId,paperId,tKId};
			num = helper.getWritableDatabase().update("error_card", cv, "userId =? and questionId=? and paperId=? and tkId=?", strArgs);
		}catch (Exception e){
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Overwrites isError, errorUgId, errorTime and paperName on the matching row and returns the
	 * row count, 0 when none match, or -1 on failure. saveErrorEntry and syncWrongAnswers rely on
	 * a count of 0 or less to fall back to an insert.
	 */
	public final int updateErrorCard(String userId, String tKId, String paperId, String paperName, String questionId, String isError,
			String errorUgId, String errorTime) {
		int num = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("isError",isError);
			cv.put("errorUgId",errorUgId);
			cv.put("errorTime",errorTime);
			cv.put("paperName",paperName);
			String[] strArgs = new String[]{userId,questionId,paperId,tKId};
			num = helper.getWritableDatabase().update("error_card", cv, "userId =? and questionId=? and paperId=? and tkId=?", strArgs);
		}catch (Exception e){
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Clears answers on every card of a paper id whichever bank it belongs to, since only paperID
	 * is matched. It returns true when at least one card changed. Synchronized on the instance, so
	 * two resets on the same object do not interleave.
	 */
	public synchronized boolean resetPaperCards(String paperId) {
        try {
        	String[] fields = new String[] { "state", "mAnswer", "isRight", "startTime", "endTime", "isSubmitRec"};
            String[] values = new String[] { "0", "", "0", "", "", "0"};
            String[] strArgs = new String[] { paperId };
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                String val = values[i];
                cv.put(field, val);
            }
            int result = helper.getWritableDatabase().update("offLine_card", cv, "paperID=?", strArgs);
			return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

	/**
	 * Stores an error entry from the node, inserting a new row or updating an existing one unless
	 * the stored ugId is at least as high. For example, stored "12" with incoming "9" is kept,
	 * while incoming "15" overwrites it.
	 */
	public void saveErrorRecord(PaperNode node, String userId){
		try {
			String tKid = node.tikuId;
			String paperId = node.paperId;
			String paperName = node.paperName;
			String questionId = node.questionId;

			String errorUgId = node.ugId;
			String isError = node.markFlag;
			String errorTime = node.getPaperDate();
			// The node's paper date is read as epoch milliseconds in text and converted to the
			// "yyyy/MM/dd HH:mm:ss" form that syncWrongAnswers parses. An empty date uses the
			// current time, and a non-numeric date throws, which is caught, so nothing is saved.
			if (TextUtils.isEmpty(errorTime)) {
				errorTime = DisplayUtil.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss");
			}else {
				errorTime = DisplayUtil.formatTime(Long.parseLong(errorTime), "yyyy/MM/dd HH:mm:ss");
			}

			// Both ugIds must parse as integers for the comparison; non-numeric text throws and
			// the catch skips the write. An empty ugId on either side always lets the update go
			// through.
			PaperNode node2 = findErrorRecord(userId, tKid, paperId, questionId);
			if (node2 == null) {
				insertErrorRow(userId, tKid, paperId, paperName, questionId, isError,errorUgId, errorTime);
			}else {
				// keep the stored record when its ugId is not older
				if (!TextUtils.isEmpty(node2.ugId) && !TextUtils.isEmpty(errorUgId)
						&& Integer.parseInt(node2.ugId) >= Integer.parseInt(errorUgId)) return;
				ContentValues cv = new ContentValues();
				cv.put("isError",isError);
				cv.put("errorUgId",errorUgId);
				cv.put("errorTime",errorTime);
				cv.put("paperName",paperName);

				String[] args = new String[] {userId,questionId, paperId, tKid};
				helper.getWritableDatabase().update("error_card",
						cv,"userId =? and questionId=? and paperId=? and tkId=?", args);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Drops the node's favourite: with isKeep the collect_card row is deleted, otherwise it is
	 * kept and marked isCollect "0". Nothing is inserted when no row exists.
	 */
	public void updateCardRecordSafe(String userId, PaperNode node, boolean isKeep) {
		try {
			String questionId = node.questionId;
			String paperId = node.paperId;
			String paperName = node.paperName;
			String tKid = node.tikuId;

			String collectUgId = node.collectId;
			String isCollect = node.collectFlag;
			String collectTime = node.getPaperDate();
			// Nodes whose collect flag is anything but "0" or "1", including null, are ignored.
			if (!"0".equals(isCollect) && !"1".equals(isCollect)) return;
			if (isKeep) {
				String[] strArgs = new String[]{userId,tKid, paperId, questionId};
				helper.getWritableDatabase().execSQL("delete FROM collect_card  where userId =? and tkId=? and paperID=? and questionId =?", strArgs);

			}else {
				updateCollectRow(userId, tKid, paperId, paperName, questionId, "0",collectUgId, collectTime);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Stores the node's favourite state in collect_card, inserting when absent. An existing row is
	 * updated only when either collect id is empty or the incoming id is numerically higher, using
	 * the same rule as saveErrorRecord.
	 */
	public void saveCollect(PaperNode node, String userId){
		try {
			String tKid = node.tikuId;
			String paperId = node.paperId;
			String paperName = node.paperName;
			String questionId = node.questionId;

			String collectUgId = node.collectId;
			String isCollect = node.collectFlag;
			String collectTime = node.getPaperDate();
			if (!"0".equals(isCollect) && !"1".equals(isCollect)) return;

			PaperNode node2 = findCollectRecord(userId, tKid, paperId, questionId);
			if (node2 == null) {
				insertCollectRow(userId, tKid, paperId, paperName, questionId, isCollect,collectUgId, collectTime);
			}else {
				// keep the stored record when its ugId is not older
				if (!TextUtils.isEmpty(node2.collectId) && !TextUtils.isEmpty(collectUgId)
						&& Integer.parseInt(node2.collectId) >= Integer.parseInt(collectUgId)) return;
				ContentValues cv = new ContentValues();
				cv.put("isCollect",isCollect);
				cv.put("collectUgId",collectUgId);
				cv.put("collectTime",collectTime);
				cv.put("paperName",paperName);

				String[] args = new String[] {userId,questionId, paperId, tKid};
				helper.getWritableDatabase().update("collect_card",
						cv,"userId =? and questionId=? and paperId=? and tkId=?", args);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Upserts the node's favourite state into collect_card without any id comparison: it updates
	 * the matching row and inserts when nothing was updated.
	 */
	public void recordError(String userId, PaperNode node, boolean haveErrorServer){
		try {
			String tKid = node.tikuId;
			String paperId = node.paperId;
			String paperName = node.paperName;
			String questionId = node.questionId;
			String collectUgId = "";
			// Without haveErrorServer the collect id is written as "", overwriting any id already
			// stored.
			if (haveErrorServer) {
				collectUgId = node.collectId;
			}
			String isCollect = node.collectFlag;
			String collectTime = node.getPaperDate();
			if (!"0".equals(isCollect) && !"1".equals(isCollect)) return;
			int n = updateCollectRow(userId, tKid, paperId, paperName, questionId, isCollect,collectUgId, collectTime);
			// A result of -1 from a caught update failure also leads to the insert.
			if (n <= 0){
				insertCollectRow(userId, tKid, paperId, paperName, questionId, isCollect,collectUgId, collectTime);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Inserts a paper row with the record's tiku id in questionID; totalPoint, collectNum and
	 * errorNum stay NULL. savePaper calls it only after its update matched no row.
	 */
	public void insertPaper(PaperRecord paper) {
		if (paper == null) return;
		try {
			Object[] args = new Object[] { paper.paperName, paper.paperId,
					paper.paperType, paper.chapterName,
					paper.tikuId, paper.startTime, paper.usedTime, paper.ugId };
			helper.getWritableDatabase().execSQL(
					"insert into offLine_paper(paperName,paperID,"
					+ "paperType,chapterName,questionID,startTime,doTime,ugId) values (?,?,?,?,?,?,?,?)", args);
		}catch (SQLException e){
			e.printStackTrace();
		}
	}

	/**
	 * Inserts a collect_card row without checking for duplicates; the argument array follows the
	 * column list, not the parameter order.
	 */
	public final void insertCollectRow(String userId, String tKid, String paperId, String paperName, String questionId, String isCollect, String collectUgId,
			String collectTime) {
		try {
			Object[] args = new Object[] { questionId, paperId, paperName, collectUgId,
					collectTime, isCollect, tKid, userId };
			helper.getWritableDatabase().execSQL(
					"insert into collect_card(questionId , paperId ,paperName ,collectUgId ,collectTime ,isCollect,tkId ,userId "
					+ ") values(?,?,?,?,?,?,?,?)", args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first collect_card row for the user, bank, paper and question, or null when
	 * there is none or the query fails. loadCardState uses it to overlay the favourite state on a
	 * card.
	 */
	public final PaperNode findCollectRecord(String userId, String tKid, String paperId, String questionId) {
		Cursor cursor = null;
		PaperNode node = null;
		try {
			String[] params = new String[]{questionId, paperId, userId, tKid};
			cursor = helper.getWritableDatabase().rawQuery("select * from collect_card where questionId =? and paperId=? and userId =? and tkId =?", params);
			if (cursor != null && cursor.moveToNext()) {
				node = new PaperNode();
				node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));
				node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
				node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
				node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));
				node.collectFlag = cursor.getString(cursor.getColumnIndex("isCollect"));
				node.collectId = cursor.getString(cursor.getColumnIndex("collectUgId"));
				node.setPaperDate(cursor.getString(cursor.getColumnIndex("collectTime")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null){
				cursor.close();
			}

		}

		return node;
	}

	/**
	 * Overwrites the four favourite columns on the matching row and returns the updated row count,
	 * or -1 after a caught failure.
	 */
	public final int updateCollectRow(String userId, String tKid, String paperId, String paperName, String questionId, String isCollect, String collectUgId,
			String collectTime) {
		int num = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("isCollect",isCollect);
			cv.put("collectUgId",collectUgId);
			cv.put("collectTime",collectTime);
			cv.put("paperName",paperName);
			String[] strArgs = new String[]{userId,questionId,paperId,tKid};
			num = helper.getWritableDatabase().update("collect_card", cv, "userId =? and questionId=? and paperId=? and tkId=?", strArgs);
		}catch (Exception e){
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Returns the user's collected questions in the bank, newest collectTime first, as nodes with
	 * the collect fields filled.
	 */
	public ArrayList<PaperNode> getCollectQuestions(String userId, String tKId) {
		ArrayList<PaperNode> nodes = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getWritableDatabase().rawQuery("select * from collect_card where isCollect = 1 and userId=? and tkId=? order by collectTime desc", new String[]{userId,tKId});
			while (cursor != null && cursor.moveToNext()) {
				PaperNode node = new PaperNode();
				node.questionId = cursor.getString(cursor.getColumnIndex("questionId"));

				node.paperId = cursor.getString(cursor.getColumnIndex("paperId"));
				node.paperName = cursor.getString(cursor.getColumnIndex("paperName"));
				node.tikuId = cursor.getString(cursor.getColumnIndex("tkId"));

				node.collectFlag = cursor.getString(cursor.getColumnIndex("isCollect"));
				node.collectId = cursor.getString(cursor.getColumnIndex("collectUgId"));
				node.setPaperDate(cursor.getString(cursor.getColumnIndex("collectTime")));
				nodes.add(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return nodes;
	}

	/**
	 * Deletes all favourite rows of one paper for the user and bank; SQLite column names ignore
	 * case, so paperID matches the paperId column.
	 */
	public void deleteCollectByPaper(String userId, String tKId, String paperId) {
		try {
			String[] strArgs = new String[]{userId,tKId, paperId};
			helper.getWritableDatabase().execSQL("delete FROM collect_card  where userId =? and tkId=? and paperID=?", strArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts one error_card row. Unless keepError is set the errorUgId is stored as "", which
	 * makes an isError '1' row show up in getUnreviewedErrors, and an empty isError returns
	 * without writing.
	 */
	public void saveErrorEntry(String userId, String tKid, String paperId, String paperName, String questionId,
			String errorUgId, String isError, String errorTime, boolean keepError) {
		try {

			if (!keepError) {
				errorUgId = "";
			}
			if (TextUtils.isEmpty(isError)) return;

			int n = updateErrorCard(userId, tKid, paperId, paperName, questionId, isError,errorUgId, errorTime);
			if (n <= 0){
				insertErrorRow(userId, tKid, paperId, paperName, questionId, isError,errorUgId, errorTime);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the error row of one question in one paper for the user and bank, whatever its
	 * isError value.
	 */
	public void deleteErrorByQuestion(String userId, String tKId, String paperId, String questionId) {
		try {
			String[] strArgs = new String[]{userId,tKId, paperId, questionId};
			helper.getWritableDatabase().execSQL("delete FROM error_card  where userId =? and tkId=? and paperId=? and questionId =?", strArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every error row of one paper for the user and bank; paperID matches the paperId
	 * column because SQLite ignores case in column names.
	 */
	public void deleteErrorsByPaper(String userId, String tKId, String paperId) {
		try {
			String[] strArgs = new String[]{userId,tKId, paperId};
			helper.getWritableDatabase().execSQL("delete FROM error_card  where userId =? and tkId=? and paperID=?", strArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like getCollectPapers on error_card: one record per paper with errors, newest error
	 * first, with errorCount holding the number of isError 1 rows.
	 */
	public ArrayList<PaperRecord> getErrorPapers(String userId, String tikuId) {
		ArrayList<PaperRecord> papers = new ArrayList<>();
		try {
			Cursor cursor = getWritableDatabase().rawQuery("select distinct a.*,b.paperName from(select paperId , " +
					"max(errorTime)as time,count(*)as count from error_card where isError = 1 and userId=? and tkId=? " +
					"group by paperId)as a inner join  error_card as b on a.paperId = b.paperId and a.time = b.errorTime order by a.time desc",
					new String[]{userId,tikuId});
			if (cursor != null){
				Map<String, PaperRecord> map = new HashMap<>();
				while (cursor.moveToNext()){
					String paperId = cursor.getString(cursor.getColumnIndex("paperId"));
					String date = cursor.getString(cursor.getColumnIndex("time"));
					int num = cursor.getInt(cursor.getColumnIndex("count"));
					String paperName = cursor.getString(cursor.getColumnIndex("paperName"));

					if (map.containsKey(paperId)){
						PaperRecord paper = map.get(paperId);
						paper.errorCount = paper.errorCount + num;
					}else{
						PaperRecord paper = new PaperRecord();
						paper.tikuId = tikuId;
						paper.paperId = paperId;
						paper.paperName = paperName;
						paper.startTime = date;
						paper.errorCount = num;
						map.put(paperId, paper);
						papers.add(paper);
					}
				}
				cursor.close();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return papers;
	}

	/**
	 * Fills the node's state, answer, result and submit flag from its stored card, then overlays
	 * the favourite fields from collect_card. Fields are left as they were when no card or
	 * favourite row exists.
	 */
	public void loadCardState(PaperNode node, String userId){
		 String tKid = node.tikuId;
		 String paperId = node.paperId;
		 String questionId = node.questionId;
		Cursor cursor = null;
		try {
			// The bind order puts the tiku id into questionID and the question id into qID,
			// following insertCard's column mapping.
			cursor = helper.getWritableDatabase().rawQuery("select * from offLine_card where questionID=? and paperID=? and qID=?", new String[]{tKid,paperId,questionId});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String error = "" + questionId + "--isRight" + cursor.getString(cursor.getColumnIndex("isRight"));
					try {
						int currentLevel = AppCodes.currentLevel;
						int traceLevel = AppCodes.traceLevel;
					} catch (Exception e) {}
					String stateStr = cursor.getString(cursor.getColumnIndex("state"));
					node.state = stateStr;

					String mAnswer = cursor.getString(cursor.getColumnIndex("mAnswer"));
					node.userAnswer = mAnswer;
					// the placeholder answer is treated as empty
					if (TextUtils.isEmpty(node.userAnswer) || node.userAnswer.equals("answerActivity")){
						node.userAnswer = "";
					}
					// For example, a stored state "2" with answer "A" is returned as "3", and
					// state "0" with an answer becomes "1". A blank answer leaves the state as
					// stored.
					if (!TextUtils.isEmpty(node.userAnswer)) {
						// an answered card moves from state 0 to 1 and from 2 to 3
						if ("0".equals(node.state)) {
							node.state = "1";
						} else if ("2".equals(node.state)) {
							node.state = "3";
						}
					}

					String isRight = cursor.getString(cursor.getColumnIndex("isRight"));
					node.result = isRight;

					String isSubmitRec = cursor.getString(cursor.getColumnIndex("isSubmitRec"));
					node.isSubmitRec = isSubmitRec;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		/**收藏状态单独保存在collect_card表中*/
		PaperNode node2 = findCollectRecord(userId, tKid, paperId, questionId);
		// The favourite fields come from collect_card instead of the card's own isCollect column,
		// and they replace the node's paper date with the collect time.
		if (node2 != null){
			node.collectFlag = node2.collectFlag;
			node.collectId = node2.collectId;
			node.setPaperDate(node2.getPaperDate());
		}

	}
}
