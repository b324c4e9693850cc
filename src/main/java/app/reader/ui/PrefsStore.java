/*
 * Stores the app's per-user and per-product state in Android SharedPreferences, with each accessor
 * a static method over a named preferences file. Most values are strings whose keys join ids, user
 * ids and fixed suffixes. Several files are shared between methods: getLocalJson/putLocalJson sit
 * on a general key-value file that purchase, limit, VIP, history and exam-record methods also
 * write directly, and getDefaultPref/putDefaultPref back the account fields. Many per-user keys
 * take their user part from getFriendId, so that id has to be saved before those keys point at the
 * right user. Structured data is kept as JSON text or as delimited strings, and most methods catch
 * their own exceptions, log them and return an empty, zero, false or null result instead of
 * throwing.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tools.bean.AppCourse;
import com.tools.bean.BookBean;
import com.tools.bean.HistoryEntity;
import com.tools.bean.ProblemFeedBean;
import com.tools.bean.QTBookBean;
import com.tools.bean.QTDetailEntity;
import com.tools.util.ToolsUtil;

import app.common.DisplayUtil;
import app.exam.model.OffLineTikuBean;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.model.Bookmark;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.model.ReadSettings;
import app.net.JsonParser;
import app.reader.anim.TextUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state. The public static key fields below are not final, so other code can
 * reassign them, and that moves where every later call that uses them reads and writes.
 */
public class PrefsStore {
    public static String paperRemainTimeKey = "paper_remain_time";
    public static String paperAllowNumKey = "paper_allow_num";
    public static String urlPubdateKey = "url_pubdate";
    /**
     * Base name of the files read by getPaperUserIndex and written by savePaperUserIndex; the
     * caller's remark is appended, so each remark value gets its own file.
     */
    public static String paperDoneIndexKey = "paper_done_index";
    /**
     * Key in the default preferences that getUserToken reads.
     */
    public static String userTokenKey = "user_token";
    public static String bookInfoKey = "book_info";
    public static String giftInfoKey = "gift_info";
    /**
     * Joined with a post id to name a separate preferences file per draft, each holding a content
     * entry and an image entry.
     */
    public static String draftPrefix = "draf";
    public static String bookVersionKey = "book_version";
    public static String bookReadSettingKey = "book_read_setting";
    /**
     * Name of the file holding three entries per book (token, key, iv) written by saveAesParams
     * and read one at a time by getAesParam.
     */
    public static String localAesParamsKey = "local_aes_params";
    public static String localHistoryKey = "local_history_json"; //历史缓存
    public static String videoProgressKey = "video_progress";
    /**
     * Name of the file where saveBookNotes writes and loadBookNotes reads one JSON document per
     * book.
     */
    public static String bookNoteKey = "book_note_new";
    public static String bookMarkKey = "book_mark";
    /**
     * Name of the file shared by the per-book read progress, the per-book read entity and the
     * single last-read record from saveReadInfo.
     */
    public static String readProgressKey = "read_progress";
    /**
     * Name of the file holding both sync-time families, the bare keys of saveSyncTime and the keys
     * with a syncTime prefix of saveSyncTimeFor.
     */
    public static String tkSynchroKey = "tk_synchro";
    /**
     * Base name of the files used by saveRecordIndex and getRecordIndex; as with
     * paperDoneIndexKey, the remark is appended to the file name.
     */
    public static String paperRecordIndexKey = "paper_record_index";
    /**
     * getBlankPref opens its file by a literal name rather than through this field, so reassigning
     * the field moves only getBlankPrefFor and saveBlankPref.
     */
    public static String blankPrefsName = "";
    /**
     * First part of the per-question answer key built by getExamAnswer and saveExamAnswer, and of
     * the answer-time key that saveExamRecordItem reads.
     */
    public static String answerPrefix = "";
    /**
     * Prefix, followed by the friend id, "_" and the paper id, of the record list kept by
     * saveExamRecord and removeQuestionRecord.
     */
    public static String paperRememberKey = "paper_remenber_list";
    /**
     * Prefix, followed by the friend id, "_" and the paper id, of the record list kept by
     * saveExamRecordItem and removeExamRecord.
     */
    public static String paperExamKey = "paper_exam_list";
    /**
     * First part of the per-question keys used by saveExamRecordList and clearExamRecordCache.
     */
    public static String examRecordPrefix = "";
    public static String examOnlineJsonKey = "exam_online_json";
    /**
     * Base used in two places: the DisplayUtil name for the per-product plan cache
     * (saveBookVipStatus, getPlanStatus) and, with "_" and the friend id, the local-store key for
     * the book VIP end date.
     */
    public static String vipStatusPrefix = "";


    /**
     * Reads the list savePaperNodes wrote. When nothing is stored the fresh list is returned
     * unfilled; otherwise parseNodes fills it.
     */
    public static List<PaperSection> loadPaperNodes(Context context) {
        List<PaperSection> sections = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("paper_node_list", 0);
        String nodesJson = prefs.getString("nodeList", "");
        if (TextUtils.isEmpty(nodesJson)) {
            return sections;
        }
        return parseNodes(nodesJson, sections);
    }

    /**
     * Builds one PaperSection per array element, and inside it one PaperNode per questionList
     * entry carrying only listOrder. The catch sits outside the loop, so a malformed element stops
     * parsing there: sections completed earlier stay in receiver, and the failing one is not
     * added. Example:
     * [{"paperNodeName":"A","paperNodeDesc":"d","listOrder":1,"questionList":[{"listOrder":1},{"listOrder":2}]}]
     * yields one section named A with two nodes.
     */
    private static List<PaperSection> parseNodes(String json, List<PaperSection> receiver) {
        int i;
        try {
            JSONArray nodesArray = new JSONArray(json);
            for (i = 0; i < nodesArray.length(); i++) {
                PaperSection section = new PaperSection();
                section.nodes = new ArrayList<>();
                JSONObject nodeObj = nodesArray.getJSONObject(i);
                String paperName = nodeObj.getString("paperNodeName");
                String paperType = nodeObj.getString("paperNodeDesc");
                int sortOrder = nodeObj.getInt("listOrder");
                section.paperName = paperName;
                section.paperType = paperType;
                section.sortOrder = sortOrder;

                JSONArray questions = nodeObj.getJSONArray("questionList");
                for (int j = 0; j < questions.length(); j++) {
                    JSONObject qObj = questions.getJSONObject(j);
                    PaperNode node = new PaperNode();
                    node.listOrder = qObj.getInt("listOrder");
                    section.nodes.add(node);
                }
                // A section is added only after its question list parsed completely, so receiver
                // never holds a half-built section.
                receiver.add(section);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return receiver;
    }

    /**
     * Writes the same key names parseNodes reads and replaces the whole stored list on each call.
     * Null sections are skipped, and each question keeps only its listOrder. A section with a null
     * nodes list throws before putString, so the catch leaves the previously stored list
     * untouched. apply() writes asynchronously.
     */
    public static void savePaperNodes(Context context, List<PaperSection> receiver) {
        try {
            SharedPreferences pref = context.getSharedPreferences("paper_node_list", 0);
            SharedPreferences.Editor editor = pref.edit();
            JSONArray nodesArray = new JSONArray();
            for (int i = 0; i < receiver.size(); i++) {
                PaperSection paperSection = receiver.get(i);
                if (paperSection != null) {
                    JSONObject nodeObj = new JSONObject();
                    nodeObj.put("paperNodeName", paperSection.paperName);
                    nodeObj.put("paperNodeDesc", paperSection.paperType);
                    nodeObj.put("listOrder", paperSection.sortOrder);

                    JSONArray questionList = new JSONArray();
                    List<PaperNode> nodes = paperSection.nodes;
                    for (int j = 0; j < nodes.size(); j++) {
                        PaperNode questionNode = nodes.get(j);
                        JSONObject questionObj = new JSONObject();
                        questionObj.put("listOrder", questionNode.listOrder);
                        questionList.put(questionObj);
                    }

                    nodeObj.put("questionList", questionList);
                    nodesArray.put(nodeObj);
                }
            }
            editor.putString("nodeList", nodesArray.toString());
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Blanks both the read-progress string and the read entity for the book. An empty entity makes
     * loadReadEntity return null.
     */
    public static void clearReadEntity(Context context, String bookId) {
        try {
            saveReadProgress(context, bookId, "");
            SharedPreferences preferences = context.getSharedPreferences(readProgressKey, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString((new StringBuilder()).append(bookId).append("read_entity").toString(), "");
            editor.commit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Stored as "index;percent", the format loadReadEntity splits on ';'; for example index 12 and
     * percent 0.35 become "12;0.35". A null entity throws and is only logged.
     */
    public static void saveReadEntity(Context context, String bookId, ProgressPoint entity) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(readProgressKey, 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(bookId + "read_entity", entity.index + ";" + entity.percent);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends without a duplicate check. The list round-trips through comma-joined text, so a gift
     * id containing a comma would come back as two entries.
     */
    public static void addGift(Activity activity, String giftId) {
        if (TextUtils.isEmpty(giftId)) {
            return;
        }
        try {
            ArrayList<String> gifts = getGiftList(activity);
            gifts.add(giftId);
            saveGiftList(activity, gifts);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes every entry equal to giftId. The i-- after a removal re-examines the element that
     * shifted into slot i, so adjacent duplicates are caught too: removing "a" from [a, a, b]
     * leaves [b].
     */
    public static void removeGift(Activity activity, String giftId) {
        if (TextUtils.isEmpty(giftId)) {
            return;
        }
        int i;
        try {
            ArrayList<String> gifts = getGiftList(activity);
            i = 0;
            for(; i < gifts.size(); i++) {
                if (gifts.get(i) != null && giftId.equals(gifts.get(i))) {
                    gifts.remove(i);
                    i--;
                }
            }
            saveGiftList(activity, gifts);
            return;
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
    }
    /**
     * Splits the stored comma-joined text back into a list. When nothing is stored, splitting the
     * empty default yields one empty element, so the returned list then holds a single empty
     * string rather than being empty.
     */
    public static ArrayList<String> getGiftList(Activity activity) {
        ArrayList<String> receiver = new ArrayList<>();
        int i;
        try {
            SharedPreferences preferences = activity.getSharedPreferences(giftInfoKey, 0);
            String giftInfo = preferences.getString("giftInfo", "");
            String[] gifts = giftInfo.split(",");
            for (i = 0; i < gifts.length; i++) {
                receiver.add(gifts[i]);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return receiver;
    }

    /**
     * Joins with commas and no trailing separator, e.g. [a, b, c] becomes "a,b,c", which
     * getGiftList splits back. commit() writes synchronously.
     */
    public static void saveGiftList(Activity activity, ArrayList<String> receiver) {
        SharedPreferences pref;
        int i;
        SharedPreferences.Editor editor;
        StringBuffer giftInfo;
        try {
            pref = activity.getSharedPreferences(giftInfoKey, 0);
            editor = pref.edit();
            giftInfo = new StringBuffer();
            i = 0;
            for(; i < receiver.size(); i++) {
                giftInfo.append(receiver.get(i));
                if (i < receiver.size() - 1) {
                    giftInfo.append(",");
                }
            }
            editor.putString("giftInfo", giftInfo.toString());
            editor.commit();
            return;
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Each entity serializes itself through getJson, and the array replaces the stored history
     * under localHistoryKey in the local JSON store. The size test always passes for a non-null
     * list, so only null skips the write; an empty list stores "[]".
     */
    public static void saveHistory(Context context, ArrayList<HistoryEntity> history) {
        try {
            if (history != null && history.size() >= 0) {
                JSONArray array = new JSONArray();
                for (HistoryEntity entity : history) {
                    array.put(entity.getJson());
                }
                putLocalJson(context, localHistoryKey, array.toString());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing is left to JsonParser.parseHistory. An empty store, or a parse that throws, returns
     * the empty list created first.
     */
    public static ArrayList<HistoryEntity> loadHistory(Context context) {
        ArrayList<HistoryEntity> history = new ArrayList<>();
        try {
            String localJson = getLocalJson(context, localHistoryKey);
            if(!TextUtils.isEmpty(localJson)) {
                history = JsonParser.parseHistory(localJson);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * Keeps one record, not one per video, so each call overwrites the previous video's fields.
     * hasVideo goes under "buy", videoAuth under "packageType", and the price is stored as text,
     * e.g. 9.9 becomes "9.9".
     */
    public static void saveVideoInfo(Context context, String videoId, String bookId, String bookName, boolean hasVideo, int videoAuth, double price, String videoExtra, String videoName) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(videoProgressKey, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("videoId", videoId);
            editor.putString("bookId", bookId);
            editor.putString("bookName", bookName);
            editor.putString("videoName", videoName);
            editor.putBoolean("buy", hasVideo);
            editor.putInt("packageType", videoAuth);
            editor.putString("price", String.valueOf(price));
            editor.putString("", videoExtra);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is built by the same appendFour call and "_" + questionId suffix as saveExamAnswer,
     * so equal arguments address the same entry. A missing answer reads as "".
     */
    public static String getExamAnswer(Context context, String userId, String paperId, int questionId) {
        StringBuilder key = new StringBuilder();
        TextUtils2.appendFour(key, answerPrefix, userId, "_", paperId);
        key.append("_");
        key.append(questionId);
        return getLocalJson(context, key.toString());
    }

    /**
     * Packs five values into a fixed array: [0] from the key named like the file (default 2), [1]
     * set_color (default 1), [2] set_bg_color (default 1), [3] set_bright (default -1), [4]
     * set_tran_type (default 0). saveSetInfo expects the same positions.
     */
    public static int[] getSetInfo(Context context) {
        int[] ints = new int[5];
        SharedPreferences preferences = context.getSharedPreferences("set_info_data", 0);
        int setSize = preferences.getInt("set_info_data", 2);
        int setColor = preferences.getInt("set_color", 1);
        int setBackground = preferences.getInt("set_bg_color", 1);
        int setBright = preferences.getInt("set_bright", -1);
        int setTranType = preferences.getInt("set_tran_type", 0);

        ints[0] = setSize;
        ints[1] = setColor;
        ints[2] = setBackground;
        ints[3] = setBright;
        ints[4] = setTranType;
        return ints;
    }

    /**
     * The index order must match getSetInfo. There is no catch here: an array shorter than five
     * throws ArrayIndexOutOfBoundsException to the caller before commit(), so none of the five
     * values is saved.
     */
    public static void saveSetInfo(Context context, int[] info) {
        SharedPreferences preferences = context.getSharedPreferences("set_info_data", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("set_info_data", info[0]);
        edit.putInt("set_color", info[1]);
        edit.putInt("set_bg_color", info[2]);
        edit.putInt("set_bright", info[3]);
        edit.putInt("set_tran_type", info[4]);
        edit.commit();
    }

    /**
     * The general key-value file behind most JSON, purchase, limit, VIP and record entries in this
     * class. A missing key, or a failure opening the file, yields "".
     */
    public static String getLocalJson(Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            String value = preferences.getString(key, "");
            return value;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * commit() writes synchronously. Several methods clear an entry by writing "" here, which
     * readers treat the same as a missing key.
     */
    public static void putLocalJson(Context context, String key, String value) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the exact text "1" that saveTourist(true) writes; a missing value or "0" gives
     * false.
     */
    public static boolean isTourist(Context context) {
        return "1".equals(getDefaultPref(context, "tourist"));
    }

    public static String getUserKeyFlag(Context context) {
        return getDefaultPref(context, "userkey_flag");
    }

    public static String getUserId(Context context) {
        return getDefaultPref(context, "userid");
    }

    /**
     * Writes three entries per book, bookId_token, bookId_key and bookId_iv. getAesParam takes the
     * full key, so a caller must append the suffix itself, e.g. "42_key".
     */
    public static void saveAesParams(Context receiver, String bookId, String token, String key, String extraParam) {
        try {
            SharedPreferences prefs = receiver.getSharedPreferences(localAesParamsKey, 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(bookId + "_token", token);
            editor.putString(bookId+ "_key", key);
            editor.putString(bookId + "_iv", extraParam);
            editor.commit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads one entry written by saveAesParams; moduleKey must already carry the book id and
     * suffix. Missing gives "".
     */
    public static String getAesParam(Context pref, String moduleKey) {
        try {
            SharedPreferences sp = pref.getSharedPreferences(localAesParamsKey, 0);
            String param = sp.getString(moduleKey, "");
            return param;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the entry saveQtBook writes when isLocal is false. loadQtDetail calls it with a book
     * id as its fallback source.
     */
    public static String getQtBookNew(Context context, String userId) {
        String str;
        try {
            SharedPreferences sp = context.getSharedPreferences("qt_local", 0);
            str = sp.getString("bookNew_" + userId, "");
        } catch(Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Chooses between two stores: isLocal false writes "bookNew_" + bookId in the qt_local file,
     * which getQtBookNew reads; isLocal true goes through DisplayUtil.saveString under
     * ApiConstants.productElementsUrl with the book id, the source loadQtDetail tries first.
     */
    public static void saveQtBook(Context context, String bookId, String value, boolean isLocal) {
        try {
            if (!isLocal) {
                SharedPreferences preferences = context.getSharedPreferences("qt_local", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("bookNew_" + bookId, value);
                editor.commit();
            } else {
                DisplayUtil.saveString(context, ApiConstants.productElementsUrl, value, new Object[]{bookId});
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the text saveDetailCache wrote under bookId + "forDetail"; missing gives "".
     */
    public static String getDetailCache(Activity activity, String bookId) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(urlPubdateKey, 0);
            String detailCache = sp.getString(bookId + "forDetail", "");
            return detailCache;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds a product from the detail JSON cached under bookDetail_<type>_<id>. It returns null
     * when no detail is cached, when buyFlag is empty and no purchase flag is cached for the
     * friend id, or when prdType is neither 1 nor 3. Type 1 gives a BookBean whose buy state is
     * true only for "1"; type 3 gives an OffLineTikuBean whose isBuy takes the flag text. Example:
     * prdType 3, prdId 7, buyFlag null and a cached flag "0" give a tiku bean with isBuy "0".
     */
    public static Object loadBookDetail(Context context, int prdType, int prdId, String buyFlag) {
        String json = DisplayUtil.loadString(context, "bookDetail_"+prdType+"_"+prdId, new Object[0]);
        if (!TextUtils.isEmpty(json)) {
            if (TextUtils.isEmpty(buyFlag)) {
                // The purchase flag is per user (friend id) while the detail JSON is not;
                // saveBookBuyState writes this same buildKey entry.
                buyFlag = getLocalJson(context, DisplayUtil.buildKey("bookBuy", getFriendId(context), prdType, prdId));
                if (TextUtils.isEmpty(buyFlag)) {
                    return null;
                }
            }
            if (prdType == 1) {
                BookBean bookBean = JsonParser.parseBookInfoDetailed(json, String.valueOf(prdId), false);
                if (bookBean != null) {
                    bookBean.setBuy("1".equals(buyFlag));
                }
                return bookBean;
            } else if (prdType == 3) {
                OffLineTikuBean tikuBean = JsonParser.parseTikuDetailed(context, json, false);
                if (tikuBean != null) {
                    tikuBean.isBuy = buyFlag;
                }
                return tikuBean;
            }
        }
        return null;
    }

    /**
     * Keys are bookId + moneyType + suffix in the local JSON store, e.g. bookId "12" with
     * moneyType "_1" gives "12_1bookExpired". The end time is written only when non-empty, so a
     * call without one keeps the previous value, and isMoneyOpen is stored as true only for 1.
     * getBookExpired and getEndTimeMillis read the same prefixes with moneyType passed as
     * bookOrPaper.
     */
    public static void saveBookMoney(Context context, String bookId, String moneyType, int isMoneyOpen, int bookExpired, String endTime) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = preferences.edit();
            if(!TextUtils.isEmpty(endTime)) {
                editor.putString(bookId + moneyType + "endTime", endTime);
            }
            editor.putBoolean(bookId + moneyType + "isMoneyOpen", isMoneyOpen == 1);
            editor.putInt(bookId + moneyType + "bookExpired", bookExpired);
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pid has its own preferences file (draftPrefix + pid), so drafts for different posts
     * never share keys. Missing content gives "".
     */
    public static String getDraftContent(Activity activity, String pid) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences(draftPrefix + pid, 0);
            String content = preferences.getString("content", "");
            return content;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Overwrites only the content entry of this pid's draft file; the image entry is left as it
     * was.
     */
    public static void saveDraftContent(Activity activity, String content, String pid) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(draftPrefix + pid, 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("content", content);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the image entry from the same per-pid draft file; missing gives "".
     */
    public static String getDraftImage(Activity activity, String pid) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(draftPrefix + pid, 0);
            String image = sp.getString("image", "");
            return image;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overwrites only the image entry of the per-pid draft file; commit() is synchronous.
     */
    public static void saveDraftImage(Activity activity, String image, String pid) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences(draftPrefix + pid, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("image", image);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getOpenType(Context context) {
        return getDefaultPref(context, "opentype");
    }


    /**
     * When a friend id exists, the user-scoped key userId_ + accessId + accessType is read first
     * with default 0. The unscoped key accessId + accessType is consulted only when no friend id
     * is set or the scoped entry holds -3; a missing scoped entry returns 0 directly.
     */
    public static int getPaperUserIndex(Context context, String accessId, String accessType, String remark) {
        int index = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences(paperDoneIndexKey + remark, 0);
            String userId = getFriendId(context);
            if (!TextUtils.isEmpty(userId)) {
                index = preferences.getInt(userId + "_" + accessId + accessType, 0);
                if (index != -3) {
                    return index;
                }
            }
            index = preferences.getInt(accessId + accessType, 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Writes the scoped key when a friend id exists and the unscoped key otherwise, the same
     * shapes getRecordIndex reads. The file is paperRecordIndexKey + remark, so different remarks
     * keep separate values.
     */
    public static void saveRecordIndex(Context context, String accessId, String accessType, int remarkInt, String remark) {
        try {
            SharedPreferences pref = context.getSharedPreferences(paperRecordIndexKey + remark, 0);
            SharedPreferences.Editor editor = pref.edit();
            String userId = getFriendId(context);
            if (TextUtils.isEmpty(userId)) {
                editor.putInt(accessId + accessType, remarkInt);
            } else {
                editor.putInt(userId + "_" + accessId + accessType, remarkInt);
            }
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * -3 as the scoped default tells "not stored" apart from any stored value, and only then does
     * the unscoped key decide, with -1 for missing. Example: friend "u1", accessId "p9",
     * accessType "2" tries "u1_p92" and then "p92". An exception returns whatever was read last, 0
     * if nothing was.
     */
    public static int getRecordIndex(Context context, String accessId, String accessType, String remark) {
        int remarkInt = 0;
        try {
            SharedPreferences pref = context.getSharedPreferences(paperRecordIndexKey + remark, 0);
            String userId = getFriendId(context);
            if(!TextUtils.isEmpty(userId)) {
                remarkInt = pref.getInt(userId + "_" + accessId + accessType, -3);
                if(remarkInt != -3)
                    return remarkInt;
            }
            remarkInt = pref.getInt(accessId + accessType, -1);
            return remarkInt;
        } catch(Exception e) {
            e.printStackTrace();
            return remarkInt;
        }
    }

    /**
     * Counterpart of getPaperUserIndex in the paperDoneIndexKey + remark file, choosing the scoped
     * or unscoped key by whether a friend id is set; apply() is asynchronous.
     */
    public static void savePaperUserIndex(Context context, String accessId, String accessType, int remarkInt, String remark) {
        try {
            SharedPreferences pref = context.getSharedPreferences(paperDoneIndexKey + remark, 0);
            SharedPreferences.Editor editor = pref.edit();
            String userId = getFriendId(context);
            if (TextUtils.isEmpty(userId)) {
                editor.putInt(accessId + accessType, remarkInt);
            } else {
                editor.putInt(userId + "_" + accessId + accessType, remarkInt);
            }
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads bookId + "read_progress"; missing, or blanked by clearReadEntity, gives "".
     */
    public static String getReadProgress(Activity activity, String bookId) {
        try {
            SharedPreferences readProgress = activity.getSharedPreferences(readProgressKey, 0);
            String progress = readProgress.getString(bookId + "read_progress", "");
            return progress;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes synchronously; clearReadEntity passes "" here to blank the progress.
     */
    public static void saveReadProgress(Context context, String bookId, String progress) {
        try {
            SharedPreferences readProgress = context.getSharedPreferences(readProgressKey, 0);
            SharedPreferences.Editor editor = readProgress.edit();
            editor.putString(bookId + "read_progress", progress);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app_vesion file is shared by the download-state, allow-version, update, new-version, md5
     * and download-url entries, each under its own fixed key.
     */
    public static String getDownloadState(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_vesion", 0);
            String updateVersion = sharedPreferences.getString("download_state", "");
            return updateVersion;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The length is stored as decimal text keyed by the URL; getFileLength parses it back.
     */
    public static void saveFileLength(Activity activity, String url, long length) {
        try {
            SharedPreferences fileLength = activity.getSharedPreferences("file_length", 0);
            SharedPreferences.Editor editor = fileLength.edit();
            editor.putString(url, String.valueOf(length));
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing entry parses the default "0"; unparsable text is caught, so both give 0.
     */
    public static long getFileLength(Activity activity, String url) {
       long fileLength;
        try {
            fileLength= Long.parseLong(activity.getSharedPreferences("file_length", 0).getString(url, "0"));
        } catch(Exception e) {
            e.printStackTrace();
            fileLength= 0;
        }
        return fileLength;
    }

    /**
     * A single last-read record under fixed keys, so each call replaces the previous book's values
     * rather than adding one per book.
     */
    public static void saveReadInfo(Context context, String bookId, String chapter, String bookName) {
        try {
            SharedPreferences readProgress = context.getSharedPreferences(readProgressKey, 0);
            SharedPreferences.Editor editor = readProgress.edit();
            editor.putString("bookId", bookId);
            editor.putString("chapter", chapter);
            editor.putString("bookName", bookName);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Normalizes each node before writing: an empty state becomes "0", an empty result, type or
     * answer becomes "", and an empty or non-positive score becomes 1. Examples: score "0" is
     * stored as 1.0 and "2.5" as 2.5. A non-numeric score throws NumberFormatException before
     * putString, so the catch leaves the earlier list untouched. The whole list is replaced on
     * each call.
     */
    public static void savePaperQuestions(Context context, List<PaperNode> notesList) {
        try {
            SharedPreferences pref = context.getSharedPreferences("paper_question_list", 0);
            SharedPreferences.Editor editor = pref.edit();
            JSONArray notesArray = new JSONArray();
            for (int i = 0; i < notesList.size(); i++) {
                PaperNode note = notesList.get(i);
                JSONObject noteJson = new JSONObject();
                noteJson.put("questionID", note.questionId);
                noteJson.put("listOrder", note.listOrder);
                noteJson.put("composeListOrder", note.composeListOrder);
                noteJson.put("state", TextUtils.isEmpty(note.state) ? "0" : note.state);
                noteJson.put("isRight", TextUtils.isEmpty(note.result) ? "" : note.result);
                noteJson.put("type", TextUtils.isEmpty(note.type) ? "": note.type);
                noteJson.put("answer", TextUtils.isEmpty(note.userAnswer) ? "" : note.userAnswer);
                double score = TextUtils.isEmpty(note.score) ? 1 : Double.parseDouble(note.score);
                if(score <= 0) {
                    score = 1;
                }
                noteJson.put("score", score);

                notesArray.put(noteJson);
            }

            editor.putString("questionList", notesArray.toString());
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses savePaperQuestions under the same JSON names. The score comes back as the text of a
     * double, so a saved 2 reads as "2.0". A missing field stops parsing at that entry, keeping
     * the nodes read before it.
     */
    public static List<PaperNode> loadPaperQuestionList(Context context) {
        List<PaperNode> result = new ArrayList<>();

        SharedPreferences pref = context.getSharedPreferences("paper_question_list", 0);
        String questionListJson = pref.getString("questionList", "");
        if(TextUtils.isEmpty(questionListJson)) {
            return result;
        }

        try {
            JSONArray questionArray = new JSONArray(questionListJson);
            for(int i = 0; i < questionArray.length(); i++) {
                JSONObject questionJson = questionArray.getJSONObject(i);
                PaperNode note = new PaperNode();
                note.questionId = questionJson.getString("questionID");
                note.listOrder = questionJson.getInt("listOrder");
                note.composeListOrder = questionJson.getInt("composeListOrder");
                note.state = questionJson.getString("state");
                note.result = questionJson.getString("isRight");
                note.type = questionJson.getString("type");
                note.userAnswer = questionJson.getString("answer");
                note.score = "" + questionJson.getDouble("score");
                result.add(note);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String getUserName(Context context) {
        return getDefaultPref(context, "username");
    }

    public static String getTkUserId(Context context) {
        return getDefaultPref(context, "tk_userid");
    }
    /**
     * Reads the app-wide default preferences that hold the account fields (user id, friend id,
     * names, token, flags). A missing key gives "".
     */
    public static String getDefaultPref(Context context, String key) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String value = preferences.getString(key, "");
            return value;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes synchronously to the default preferences; most save methods for account fields
     * delegate here.
     */
    public static void putDefaultPref(Context context, String key, String value) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Encodes each book as "plat,id" joined by ';', e.g. plat 1 id 10 and plat 2 id 20 give
     * "1,10;2,20". The trailing ';' is cut off; an empty list returns early, leaving any previous
     * value under furl.
     */
    public static void saveOutShow(Activity activity, String furl, List<QTBookBean> booksList) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("out_show", 0);
            SharedPreferences.Editor editor = preferences.edit();
            String result = "";
            for(QTBookBean book : booksList) {
                result = (new StringBuilder()).append(result).append(String.valueOf(book.getPlat())).append(",").append(book.getId()).append(";").toString();
            }
            if(result.length() == 0) {
                return;
            }
            result = result.substring(0, result.length() - 1);
            editor.putString(furl, result);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id that most per-user keys in this class are built from. When none is saved it is "", so
     * such keys then begin with "_".
     */
    public static String getFriendId(Context context) {
        return getDefaultPref(context, "friend_id");
    }

    /**
     * Keys are furl + "_3_" + direction + suffix in the local JSON store; isBuy is true only when
     * examType is "1", and the end time is written only when result is non-empty. getTikuExpired
     * and getTikuEndTime read these same keys.
     */
    public static void saveBookBuy(Context context, String furl, String direction, String examType, int resultType, String result) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = preferences.edit();
            if(!TextUtils.isEmpty(result)) {
                editor.putString(furl + "_3_" + direction + "endTime", result);
            }
            editor.putBoolean(furl + "_3_" + direction + "isBuy", (examType != null && examType.equals("1")));
            editor.putInt(furl + "_3_" + direction + "isExpired", resultType);
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the book's hidden-product list with an empty value, so getProductHide then
     * returns an empty map and the next saveProductHide starts a new list for the book.
     */
    public static void hideProduct(Activity activity, String bookId) {
        SharedPreferences preferences = activity.getSharedPreferences("product_hide", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(bookId, "");
        editor.commit();
    }

    /**
     * The stored list is ';'-separated "type,id,version" entries. The map gets id to version for
     * entries whose type differs from bookType; for "1,a,3;3,b,5" and bookType 1 the result is
     * {b=5}. A short or non-numeric entry throws, and the map keeps what was added before it.
     */
    public static Map<String, Integer> getProductHide(Activity activity, String bookId, int bookType) {
        Map<String, Integer> result = new HashMap<>();
        try {
            String bookValue = activity.getSharedPreferences("product_hide", 0).getString(bookId, "");
            if (bookValue.equals("")) {
                return result;
            }
            String[] hideProductStr = bookValue.split(";");
            for (int i = 0; i < hideProductStr.length; i++) {
                String[] hideProduct = hideProductStr[i].split(",");
                if (!hideProduct[0].equals(String.valueOf(bookType))) {
                    result.put(hideProduct[1], Integer.parseInt(hideProduct[2]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts or updates one "type,id,version" entry. An entry with the same type and id is
     * replaced in place, others keep their order, and a new pair is appended. Examples: stored
     * "1,a,3" plus (3, "b", 5) gives "1,a,3;3,b,5"; then (1, "a", 4) gives "1,a,4;3,b,5". The
     * trailing ';' is trimmed before saving.
     */
    public static void saveProductHide(Activity activity, String bookId, int prdType, String prdId, int prdVersion) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("product_hide", 0);
            String bookValue = preferences.getString(bookId, "");
            SharedPreferences.Editor editor = preferences.edit();
            String valueResult = "";
            boolean isAdd = true;
            if (bookValue.equals("")) {
                valueResult += String.valueOf(prdType) + "," + prdId + "," + String.valueOf(prdVersion) + ";";
            } else {
                String[] hideProductStr = bookValue.split(";");
                for (int i = 0; i < hideProductStr.length; i++) {
                    String[] hideProduct = hideProductStr[i].split(",");
                    if (prdType == Integer.parseInt(hideProduct[0]) && prdId.equals(hideProduct[1])) {
                        valueResult += String.valueOf(prdType) + "," + prdId + "," + String.valueOf(prdVersion) + ";";
                        isAdd = false;
                    } else {
                        valueResult += hideProductStr[i] + ";";
                    }
                }
                if (isAdd) {
                    valueResult += String.valueOf(prdType) + "," + prdId + "," + String.valueOf(prdVersion) + ";";
                }
            }
            editor.putString(bookId, valueResult.substring(0, valueResult.length() - 1));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the isLimit flag, the expired value and the non-empty start and end times, all
     * prefixed with bookId. When either time is the text "null" the method returns before
     * commit(), so that call stores nothing; a null time throws and is only logged.
     */
    public static void saveLimitInfo(Context context, String bookId, int isLimitExpired, String limitStartTime, String limitEndTime) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(bookId + "isLimit", true);
            if (limitStartTime.equals("null") || limitEndTime.equals("null")) {
                return;
            }
            editor.putInt(bookId + "isLimitExpired", isLimitExpired);
            if (!TextUtils.isEmpty(limitStartTime)) {
                editor.putString(bookId + "limitStartTime", limitStartTime);
            }
            if (!TextUtils.isEmpty(limitEndTime)) {
                editor.putString(bookId + "limitEndTime", limitEndTime);
            }
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the isLimit flag that saveLimitInfo sets; missing gives false.
     */
    public static boolean isLimited(Activity activity, String bookId) {
        boolean isLimit = false;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            isLimit = sharedPreferences.getBoolean(bookId + "isLimit", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLimit;
    }


    /**
     * Reads the isLimitExpired value; missing gives 0.
     */
    public static int getLimitExpired(Activity activity, String bookId) {
        int IsLimitExpired = 0;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            IsLimitExpired = sharedPreferences.getInt(bookId + "isLimitExpired", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IsLimitExpired;
    }

    /**
     * textType picks the result: 0 both times reformatted from "yyyy-MM-dd HH:mm:ss" to
     * "yyyy.MM.dd HH:mm" and joined; 1 and 2 the time until start or end as a count; 3 and 4 the
     * reformatted start or end alone. Other textType values, missing times and the text "null"
     * give "". Parsing uses the device's default time zone.
     */
    public static String getLimitTimeText(Activity activity, String bookId, int textType) {
        String result = "";
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            String limitStartTime = sharedPreferences.getString(bookId + "limitStartTime", "");
            String limitEndTime = sharedPreferences.getString(bookId + "limitEndTime", "");
            switch (textType) {
                case 0:
                    if (TextUtils.isEmpty(limitEndTime) || limitEndTime.equals("null") || TextUtils.isEmpty(limitStartTime) || limitStartTime.equals("null")) {
                        break;
                    }
                    Date limitStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitStartTime);
                    Date limitEndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitEndTime);
                    String limitStart = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(limitStartDate);
                    String limitEnd = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(limitEndDate);
                    result = limitStart + "" + limitEnd;
                    break;
                case 1:
                    String limitStart1Time = "";
                    if (!TextUtils.isEmpty(limitStartTime) && !limitStartTime.equals("null")) {
                        long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitStartTime).getTime();
                        long nowTime = System.currentTimeMillis();
                        int diffSec = (int) ((startTime - nowTime) / 1000);
                        // Whole days when more than 86400 seconds remain, else whole hours when
                        // more than 3600 do, else "". Example: 2 days 5 hours ahead is 190800 s,
                        // giving "2"; 5 hours ahead is 18000 s, giving "5". The returned text does
                        // not say which unit was used.
                        if (diffSec > 86400) {
                            limitStart1Time = diffSec / 86400 + "";
                        } else if (diffSec > 3600) {
                            limitStart1Time = diffSec / 3600 + "";
                        }
                    }
                    result = limitStart1Time;
                    break;
                case 2:
                   String limitTimeEnd = "";
                    if (!TextUtils.isEmpty(limitEndTime) && !limitEndTime.equals("null")) {
                        long endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitEndTime).getTime();
                        long nowTime = System.currentTimeMillis();
                        int diffSec = (int) ((endTime - nowTime) / 1000);
                        if (diffSec > 86400) {
                            limitTimeEnd = diffSec / 86400 + "";
                        } else if (diffSec > 3600) {
                            limitTimeEnd = diffSec / 3600 + "";
                        }
                    }
                    result = limitTimeEnd;
                    break;
                case 3:
                    if (!TextUtils.isEmpty(limitStartTime) && !limitStartTime.equals("null")) {
                        Date startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitStartTime);
                        String startText = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(startDate);
                        result = startText;
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(limitEndTime) && !limitEndTime.equals("null")) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitEndTime);
                        result = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return result;
    }

    /**
     * Stores the password in the new_user file exactly as passed, beside the user entry written by
     * saveUser.
     */
    public static void savePassword(Activity activity, String password) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("new_user", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("password", password);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the password entry; missing gives "".
     */
    public static String getPassword(Activity activity) {
        try {
            String password = activity.getSharedPreferences("new_user", 0).getString("password", "");
            return password;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Writes the user entry in the new_user file, read back by getLoginUser.
     */
    public static void saveUser(Activity activity, String user) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("new_user", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user", user);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLoginUser(Activity activity) {
        try {
            String user = activity.getSharedPreferences("new_user", 0).getString("user", "");
            return user;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads a boolean stored under the bare id in the local JSON store; saveTkLimit sets true
     * under the bare book id, and isPaidOther consults this flag. Missing gives false.
     */
    public static boolean isLocalFlagSet(Activity activity, String fileId) {
        boolean isFileSet = false;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            isFileSet = sharedPreferences.getBoolean(fileId + "", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFileSet;
    }

    /**
     * Alumni flags live in the default preferences under "Alumni_" + bookId, written by
     * saveAlumniFlag.
     */
    public static String getAlumniFlag(Activity activity, String bookId) {
        return getDefaultPref((Context) activity, "Alumni_" + bookId);
    }

    public static void saveAlumniFlag(Activity activity, String bookId, String isAlumni) {
        putDefaultPref(activity, "Alumni_" + bookId, isAlumni);
    }

    /**
     * A key without '_' gets the friend id and "_" in front, e.g. "p9" with friend "u1" becomes
     * "u1_p9"; a key already containing '_' is used as given. The value goes under "syncTime" +
     * key, apart from saveSyncTime's bare key, and getSyncTimeFor reads it back.
     */
    public static void saveSyncTimeFor(Activity activity, String syncKey, long syncTime) {
        try {
            if (syncKey.indexOf("_") < 0) {
                String userId = getFriendId(activity);
                syncKey = userId + "_" + syncKey;
            }
            SharedPreferences preferences = activity.getSharedPreferences(tkSynchroKey, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("syncTime" + syncKey, syncTime);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same key scoping as saveSyncTimeFor but stored under the bare key; getSyncTime reads it
     * back.
     */
    public static void saveSyncTime(Activity activity, String syncKey, long syncTime) {
        try {
            if (syncKey.indexOf("_") < 0) {
                String userId = getFriendId(activity);
                syncKey = userId + "_" + syncKey;
            }
            SharedPreferences preferences = activity.getSharedPreferences(tkSynchroKey, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(syncKey, syncTime);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same friend-id prefix rule before reading, so the caller passes the unscoped id;
     * missing gives 0.
     */
    public static long getSyncTime(Activity activity, String accessId) {
        long syncTime = 0;
        try {
            if (accessId.indexOf("_") < 0) {
                String friendId = getFriendId(activity);
                accessId = friendId + "_" + accessId;
            }
            SharedPreferences preferences = activity.getSharedPreferences(tkSynchroKey, 0);
            syncTime = preferences.getLong(accessId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return syncTime;
    }

    /**
     * Reads the "syncTime"-prefixed entry after the same prefix rule; missing gives 0.
     */
    public static long getSyncTimeFor(Activity activity, String accessId) {
        long syncTime = 0;
        try {
            if (accessId.indexOf("_") < 0) {
                String friendId = getFriendId(activity);
                accessId = friendId + "_" + accessId;
            }
            SharedPreferences preferences = activity.getSharedPreferences(tkSynchroKey, 0);
            syncTime = preferences.getLong("syncTime" + accessId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return syncTime;
    }

    /**
     * The tk counterpart of saveLimitInfo: a true flag under the bare bookId (the one
     * isLocalFlagSet reads), then tkLimitExpired and the non-empty tk start and end times. When
     * either time is the text "null" it returns before commit(), so that call stores nothing.
     */
    public static void saveTkLimit(Context context, String bookId, int isLimitExpired, String tkLimitStartTime, String tkLimitEndTime) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(bookId + "", true);
            if (tkLimitStartTime.equals("null") || tkLimitEndTime.equals("null")) {
                return;
            }
            editor.putInt(bookId + "tkLimitExpired", isLimitExpired);
            if (!TextUtils.isEmpty(tkLimitStartTime)) {
                editor.putString(bookId + "tkLimitStartTime", tkLimitStartTime);
            }
            if (!TextUtils.isEmpty(tkLimitEndTime)) {
                editor.putString(bookId + "tkLimitEndTime", tkLimitEndTime);
            }
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as cases 0 to 2 of getLimitTimeText applied to the tk start and end entries: 0
     * both reformatted and joined, 1 and 2 days-or-hours counts; other values give "".
     */
    public static String getTkLimitText(Activity activity, String bookId, int textType) {
        String result = "";
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            String tkLimitStartTime = sharedPreferences.getString(bookId + "tkLimitStartTime", "");
            String tkLimitEndTime = sharedPreferences.getString(bookId + "tkLimitEndTime", "");
            switch (textType) {
                case 0:
                    if (TextUtils.isEmpty(tkLimitEndTime) || tkLimitEndTime.equals("null") || TextUtils.isEmpty(tkLimitStartTime) || tkLimitStartTime.equals("null")) {
                        break;
                    }
                    Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tkLimitStartTime);
                    Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tkLimitEndTime);
                    String tkTimeStart = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(startTime);
                    String tkTimeEnd = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(endTime);
                    result = tkTimeStart + "" + tkTimeEnd;
                    break;
                case 1:
                    String days = "";
                    if (!TextUtils.isEmpty(tkLimitStartTime) && !tkLimitStartTime.equals("null")) {
                        long refundTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tkLimitStartTime).getTime();
                        long currentTime = System.currentTimeMillis();
                        int dis = (int) ((refundTime - currentTime) / 1000);
                        if (dis > 86400) {
                            days = dis / 86400 + "";
                        } else if (dis > 3600) {
                            days = dis / 3600 + "";
                        }
                    }
                    result = days;
                    break;
                case 2:
                    String hours = "";
                    if (!TextUtils.isEmpty(tkLimitEndTime) && !tkLimitEndTime.equals("null")) {
                        long refundTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tkLimitEndTime).getTime();
                        long currentTime = System.currentTimeMillis();
                        int dis = (int) ((refundTime - currentTime) / 1000);
                        if (dis > 86400) {
                            hours = dis / 86400 + "";
                        } else if (dis > 3600) {
                            hours = dis / 3600 + "";
                        }
                    }
                    result = hours;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads tkLimitExpired; missing gives 0.
     */
    public static int getTkLimitExpired(Activity activity, String bookId) {
        int IsLimitExpired = 0;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            IsLimitExpired = sharedPreferences.getInt(bookId + "tkLimitExpired", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IsLimitExpired;
    }

    public static void saveUserName(Context context, String userName) {
        putDefaultPref(context, "username", userName);
    }

    /**
     * Stored under allow_version in the app_vesion file; getAllowVersion returns "0" when missing.
     */
    public static void saveAllowVersion(Context context, String allowVersion) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("allow_version", allowVersion);
            edit.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State and progress share the tiku_update_state_progress file under bookId + "state" and
     * bookId + "progress"; getTikuState defaults to "0".
     */
    public static void saveTikuState(Context context, String bookId, String state) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("tiku_update_state_progress", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(bookId + "state", state);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as an int under bookId + "progress"; getTikuProgress returns 0 when missing.
     */
    public static void saveTikuProgress(Context context, String bookId, int progress) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("tiku_update_state_progress", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(bookId + "progress", progress);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNickname(Context context) {
        return getDefaultPref(context, "nickname");
    }

    public static void saveNickname(Context context, String nickname) {
        putDefaultPref(context, "nickname", nickname);
    }

    /**
     * The value is stored as text and parsed here; missing gives the default "0", and unparsable
     * text is caught, so both return 0.
     */
    public static int getTkComputer(Context context, String bookId) {
        int isTkComputer = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("istkComputer", 0);
            isTkComputer = Integer.parseInt(sharedPreferences.getString(bookId, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTkComputer;
    }

    /**
     * saveVipStatus stores "isVip_endDate_rightType_vipName". The name, the fourth field, is
     * returned only when isVip is "1" and at least four fields exist; a name containing '_' is cut
     * at its first underscore. Example "1_<end>_2_Gold" gives "Gold".
     */
    public static String getVipName(Context context) {
        try {
            String userId = getFriendId(context);
            String vipStatus = getLocalJson(context, "VipStatu_" + userId);
            if(!TextUtils.isEmpty(vipStatus)) {
                String[] vipStatusArr = vipStatus.split("_");
                if(vipStatusArr.length > 3 && "1".equals(vipStatusArr[0])) {
                    return vipStatusArr[3];
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the status's first field is "2" and at least two fields are present; any other
     * status, or none, gives false.
     */
    public static boolean isSpecialVip(Context context) {
        try {
            String userId = getFriendId(context);
            String vipStatus = getLocalJson(context, "VipStatu_" + userId);
            if(!TextUtils.isEmpty(vipStatus)) {
                String[] vipStatusArr = vipStatus.split("_");
                if(vipStatusArr.length > 1 && "2".equals(vipStatusArr[0])) {
                    return true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the third field of the VIP status when isVip is "1"; example "1_<end>_2_Gold" gives
     * "2".
     */
    public static String getVipRightType(Context context) {
        try {
            String userId = getFriendId(context);
            String vipStatus = getLocalJson(context, "VipStatu_" + userId);
            if(!TextUtils.isEmpty(vipStatus)) {
                String[] vipStatusArr = vipStatus.split("_");
                if(vipStatusArr.length > 2 && "1".equals(vipStatusArr[0])) {
                    return vipStatusArr[2];
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The settings serialize themselves through toJson and are stored per book under the book id
     * as text in bookReadSettingKey; a null bookId is stored as "null". getReaderSettings reads
     * the same JSON names.
     */
    public static void saveReaderSettings(Activity activity, String bookId, ReadSettings settings) {
        try {
            String paraString = settings.toJson();
            try {
                int modeValue = LogConfig.mode;
                int flagValue = LogConfig.flags;
            } catch(Exception ee) {
            }
            SharedPreferences pref = activity.getSharedPreferences(bookReadSettingKey, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("" + bookId, paraString);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from a new ReadSettings and overwrites fields in the order below. A missing or
     * mistyped field stops there, so earlier fields keep the stored values and later ones stay at
     * their defaults. Errors are swallowed without logging.
     */
    public static ReadSettings getReaderSettings(Activity activity, String bookId) {
        ReadSettings receiver = new ReadSettings();
        try {
            String readSettings = activity.getSharedPreferences(bookReadSettingKey, 0).getString("" + bookId, "");
            if (!TextUtils.isEmpty(readSettings)) {
                JSONObject readJson = new JSONObject(readSettings);
                receiver.isChineseBig = readJson.getBoolean("isChineseBig");
                receiver.isNight = readJson.getBoolean("isNight");
                receiver.pageTransition = readJson.getInt("pageTransition");
                receiver.textSize = readJson.getInt("textSize");
                receiver.themeMode = readJson.getInt("themeMode");
                receiver.isLandScape = readJson.getBoolean("isLandScape");
            }
        } catch (Exception e){
        }
        return receiver;
    }

    /**
     * Inserts or updates the record for one question in the list stored under paperExamKey +
     * friend id + "_" + paperId. The use time comes from the answer-time entry answerPrefix +
     * paperId + "_" + questionId + "_2", whose key has no user id, and is 0 when empty; addtime is
     * the current time in milliseconds as text. The answer is reset to "" in both paths, and a
     * null questionId throws and is only logged.
     */
    public static void saveExamRecordItem(Context context, PaperRecord item) {
        try {
            String versionName = "" + ToolsUtil.getAppVersionName(context);
            String appVersion = versionName;
            String userId = getFriendId(context);
            String paperId = item.paperId;
            String questionId = item.questionId;
            String chapterId = item.chapterId;
            String answerTime = getLocalJson(context, answerPrefix + paperId + "_" + questionId + "_2");
            long systime = System.currentTimeMillis();
            String saveTime = "" + systime;
            String recordText = getLocalJson(context, paperExamKey+userId+"_" + paperId);
            ArrayList<PaperRecord> pRecrds = new ArrayList<>();

            boolean hasQuesId = false;
            if(!TextUtils.isEmpty(recordText)) {
                // parseLocalRecords replaces the empty list, so the append below extends the
                // stored records rather than starting over.
                pRecrds = JsonParser.parseLocalRecords(context, recordText);
                for(PaperRecord r : pRecrds) {
                    if(questionId.equals(r.questionId)) {
                        hasQuesId = true;
                        r.answer = "";
                        r.appVersion = appVersion;
                        r.paperId = paperId;
                        r.questionId = questionId;
                        r.chapterId = chapterId;
                        r.setUseTime(TextUtils.isEmpty(answerTime) ? 0 : Long.parseLong(answerTime));
                        r.addtime = saveTime;
                        putLocalJson(context, paperExamKey+userId+"_" + paperId, JsonParser.buildRecordJson(pRecrds));
                        // The list is rewritten and the loop left at the first match, so only one
                        // record per question is updated.
                        break;
                    }
                }
            }
            // A matched question has already been saved; returning here keeps the append path from
            // adding a second record for it.
            if(hasQuesId) {
                return;
            }
            PaperRecord record = new PaperRecord();
            record.answer = "";
            record.appVersion = appVersion;
            record.paperId = paperId;
            record.questionId = questionId;
            record.chapterId = chapterId;
            record.setUseTime(TextUtils.isEmpty(answerTime) ? 0 : Long.parseLong(answerTime));
            record.addtime = saveTime;
            pRecrds.add(record);
            putLocalJson(context, paperExamKey+userId+"_" + paperId, JsonParser.buildRecordJson(pRecrds));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same insert-or-update as saveExamRecordItem for the list under paperRememberKey, using
     * parsePapers and buildPaperJson and refreshing only the paper, question and chapter ids and
     * addtime.
     */
    public static void saveExamRecord(Context context, PaperRecord record) {
        try {
            String userId = getFriendId(context);
            String paperId = record.paperId;
            String questionId = record.questionId;
            String chapterId = record.chapterId;
            long systime = System.currentTimeMillis();
            String saveTime = "" + systime;
            String recordText = getLocalJson(context, paperRememberKey + userId + "_" + paperId);
            ArrayList<PaperRecord> pRecrds = new ArrayList<>();
            boolean hasQuesId = false;
            if(!TextUtils.isEmpty(recordText)) {
                pRecrds = JsonParser.parsePapers(recordText);
                for(PaperRecord r : pRecrds) {
                    if(questionId.equals(r.questionId)) {
                        hasQuesId = true;
                        r.paperId = paperId;
                        r.questionId = questionId;
                        r.chapterId = chapterId;
                        r.addtime = saveTime;
                        putLocalJson(context, paperRememberKey+userId+"_" + paperId, JsonParser.buildPaperJson(pRecrds));
                        break;
                    }
                }
            }
            if(hasQuesId) { return;}
            PaperRecord pRecord = new PaperRecord();
            pRecord.paperId = paperId;
            pRecord.questionId = questionId;
            pRecord.chapterId = chapterId;
            pRecord.addtime = saveTime;
            pRecrds.add(pRecord);
            putLocalJson(context, paperRememberKey+userId+"_" + paperId, JsonParser.buildPaperJson(pRecrds));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the first record whose questionId matches and rewrites the list, even when nothing
     * matched. Removing inside the for-each is tolerated only because break ends the loop before
     * the iterator advances past the change.
     */
    public static void removeQuestionRecord(Context context, String paperId, String questionId) {
        try {
            String userId = getFriendId(context);
            String recordText = getLocalJson(context, paperRememberKey+userId+"_" + paperId);
            if(!TextUtils.isEmpty(recordText)) {
                ArrayList<PaperRecord> noteRecords = JsonParser.parsePapers(recordText);
                for(PaperRecord noteRecord : noteRecords) {
                    if(questionId.equals(noteRecord.questionId)) {
                        noteRecords.remove(noteRecord);
                        break;
                    }
                }
                putLocalJson(context, paperRememberKey+userId+"_" + paperId, JsonParser.buildPaperJson(noteRecords));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps two lists in the search_key file: userlist, friend ids joined by ';' with "1" as the
     * empty marker, and searchkeylist with "0" as its empty marker. An unknown friend id is
     * appended to userlist. A pair already present in searchkeylist is moved to the end; otherwise
     * it is appended, so the newest search sits last. A null or empty searchKey writes nothing.
     */
    public static void saveSearchKey(Context context, String friendId, String searchKey) {
        SharedPreferences preferences;
        String userList;
        String keyList;
        SharedPreferences.Editor editor;

        if(searchKey != null && !searchKey.equals("")) {
            preferences = context.getSharedPreferences("search_key", 0);
            userList = preferences.getString("userlist", "1");
            keyList = preferences.getString("searchkeylist", "0");
            editor = preferences.edit();

            int userIndex = -1;
            if(!userList.equals("1")) {
                String[] userListArr = userList.split(";");
                for (int i = 0; i < userListArr.length; i++) {
                    if(userListArr[i].equals(friendId)) {
                        userIndex = i;
                        break;
                    }
                }
            }

            if(userIndex == -1) {
                if(userList.equals("1")) {
                    editor.putString("userlist", friendId);
                } else {
                    editor.putString("userlist", userList + ";" + friendId);
                }
            }
            String userRecordKey = TextUtils2.concatThree(friendId, "", searchKey);
            int keyIndex = -1;
            if(!keyList.equals("0")) {
                String[] keyListArr = keyList.split("");
                for (int i = 0; i < keyListArr.length; i++) {
                    if(keyListArr[i].equals(userRecordKey)) {
                        keyIndex = i;
                        break;
                    }
                }
            }
            if(keyIndex != -1) {
                // Move the found key to the end of the list
                String[] keyListArr = keyList.split("");
                String movedKey = keyListArr[keyIndex];
                int j = keyIndex;
                // Shifts later entries one slot left and puts the found one last; for [a, b, c]
                // with b found, the list becomes [a, c, b].
                while(j < keyListArr.length - 1) {
                    keyListArr[j] = keyListArr[j+1];
                    j++;
                }
                keyListArr[keyListArr.length-1] = movedKey;
                String joinedKeys = keyListArr[0];
                for (int i = 1; i < keyListArr.length; i++) {
                    joinedKeys = TextUtils2.buildTwo(joinedKeys, "").append(keyListArr[i]).toString();
                }

                editor.putString("searchkeylist", joinedKeys);
            } else if(!keyList.equals("0") && !keyList.equals("")) {
                editor.putString("searchkeylist", keyList + "" + friendId + "" + searchKey);
            } else {
                editor.putString("searchkeylist", friendId + "" + searchKey);
            }

            editor.commit();
        }
    }


    /**
     * Walks the stored pairs from last to first, so the most recent searches come first, and keeps
     * the second part of pairs whose first part equals userId. The "0" marker or an empty list
     * gives an empty result.
     */
    public static ArrayList<String> getSearchKeys(Context receiver, String userId) {
        ArrayList<String> resultList = new ArrayList<>();
        SharedPreferences sharedPreferences = receiver.getSharedPreferences("search_key", 0);
        String keyList = sharedPreferences.getString("searchkeylist", "0");
        if(!keyList.equals("0") && !keyList.equals("")) {
            String[] splitedKeys = keyList.split("");
            int i = splitedKeys.length - 1;
            while(i >= 0) {
                String[] pair = splitedKeys[i].split("");
                if(userId.equals(pair[0])) {
                    resultList.add(pair[1]);
                }
                i--;
            }
        }

        return resultList;
    }
    /**
     * The key is the first argument + "password" + the id from getUserId (not getFriendId) in the
     * bookInfoKey file; savePasswordFor writes the same key. Missing gives "".
     */
    public static String getSavedPassword(Context context, String password) {
        String savedPassword = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(bookInfoKey, 0);
            String userId = getUserId(context);
            savedPassword = sharedPreferences.getString(password + "password" + userId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedPassword;
    }
    /**
     * Writes under the same key shape getSavedPassword reads, so the first argument acts as the
     * key prefix and savePassword the value.
     */
    public static void savePasswordFor(Context context, String password, String savePassword) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(bookInfoKey, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String userId = getUserId(context);
            editor.putString(password + "password" + userId, savePassword);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getHeadPic(Context context) {
        return getDefaultPref(context, "headpic");
    }

    public static void saveHeadPic(Context context, String headPic) {
        putDefaultPref(context, "headpic", headPic);
    }

    /**
     * Keeps one record in the paper_record file; each call overwrites the previous one.
     */
    public static void savePaperRecord(Context context, String paperId, String chId, String qsId, String createTime, String upTime) {
        try {
            SharedPreferences pref = context.getSharedPreferences("paper_record", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("", paperId);
            editor.putString("chapterId", chId);
            editor.putString("questionId", qsId);
            editor.putString("", createTime);
            editor.putString("saveTime", upTime);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores "body,createTime,upTime" under accessType + accessId + recordId, e.g. body "x" with
     * 100 and 200 gives "x,100,200". saveSubmitPaper passes (userId, baseUrlKey, paperId,
     * accessType), so the key becomes userId + baseUrlKey + paperId with accessType as the body;
     * getSubmitPaperList reads it back.
     */
    public static void saveSubmitRecord(Context context, String accessType, String accessId, String recordId, String accessBody, long createTime, long upTime) {
        try {
            SharedPreferences pref = context.getSharedPreferences("submit_papers", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(accessType + accessId + recordId, accessBody + "," + createTime + "," + upTime);
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The key joins baseUrlKey, editType and paperId with commas, and the time is stored as text.
     */
    public static void saveLastTime(Activity activity, int editType, String paperId, String baseUrlKey, long editTime) {
        try {
            SharedPreferences pref = activity.getSharedPreferences("last_time", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(baseUrlKey + "," + editType + "," + paperId, String.valueOf(editTime));
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores "1" or "0", matching the exact "1" test in isTourist.
     */
    public static void saveTourist(Context context, boolean tourist) {
        putDefaultPref(context, "tourist", tourist ? "1" : "0");
    }



    public static void saveUserId(Context context, String userId) {
        putDefaultPref(context, "userid", userId);
    }

    public static void saveTkUserId(Context context, String tkUserId) {
        putDefaultPref(context, "tk_userid", tkUserId);
    }

    public static void saveUserKeyFlag(Context context, String userKeyFlag) {
        putDefaultPref(context, "userkey_flag", userKeyFlag);
    }

    public static void saveOpenType(Context context, String openType) {
        putDefaultPref(context, "opentype", openType);
    }
    public static void saveOpenId(Context context, String openId) {
        putDefaultPref(context, "openid", openId);
    }

    /**
     * Adds paperId to the ';'-separated list under userId + baseUrlKey, using the friend id when
     * userId is empty; "null" marks a missing list. Wrapping list and id in ';' makes the
     * duplicate test match whole ids only: list "12;34" and id "3" give ";12;34;", which does not
     * contain ";3;". A duplicate returns early, so its submit record is not rewritten either.
     */
    public static void saveSubmitPaper(Context context, String userId, String baseUrlKey, String paperId, String accessType, long createTime, long createTime2) {
        try {
            if (TextUtils.isEmpty(userId)) {
                userId = getFriendId(context);
            }
            SharedPreferences pref = context.getSharedPreferences("submit_papers", 0);
            SharedPreferences.Editor editor = pref.edit();
            String userPaperStr = pref.getString(userId + baseUrlKey, "null");
            if ((";" + userPaperStr + ";").contains(";" + paperId + ";")) {
                return;
            }
            if (userPaperStr.equals("null") || userPaperStr.equals("")) {
                editor.putString(userId + baseUrlKey, paperId);
            } else {
                editor.putString(userId + baseUrlKey, userPaperStr + ";" + paperId);
            }
            editor.apply();
            // Writes the per-paper detail record after the id list.
            saveSubmitRecord(context, userId, baseUrlKey, paperId, accessType, createTime, createTime2);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the record saveSubmitRecord stores; called as (userId, baseUrlKey, paperId) it hits
     * the key saveSubmitPaper creates. The value is split on ',' into body, create time and update
     * time; a missing record gives an empty list.
     */
    public static ArrayList<String> getSubmitPaperList(Context context, String baseUrlKey, String lastAccessTime, String paperId) {
        ArrayList<String> paperIdList = new ArrayList<>();
        try {
            SharedPreferences pref = context.getSharedPreferences("submit_papers", 0);
            String recordList = pref.getString(baseUrlKey + lastAccessTime + paperId, "null");
            if(!"null".equals(recordList)) {
                String[] recordsArr = recordList.split(",");
                Collections.addAll(paperIdList, recordsArr);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return paperIdList;
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the list is empty, so callers
     * must check for null before iterating.
     */
    public static ArrayList<String> getSubmitPapers(Context receiver, String userId, String baseUrlKey) {
        ArrayList<String> paperIdList = new ArrayList<>();
        try {
            SharedPreferences pref = receiver.getSharedPreferences("submit_papers", 0);
            String recordList = pref.getString(userId + baseUrlKey, "null");
            if(!"null".equals(recordList) && !"".equals(recordList)) {
                String[] paperIds = recordList.split(";");
                Collections.addAll(paperIdList, paperIds);
            } else {
                paperIdList = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return paperIdList;
    }

    /**
     * Same whole-id duplicate test and "null" marker as saveSubmitPaper, for the list under
     * remarkType + remark in the collection_submit_papers file.
     */
    public static void saveCollectionPaper(Context pref, String remarkType, String remark, String paperId) {
        try {
            SharedPreferences sharedPreferences = pref.getSharedPreferences("collection_submit_papers", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String paperIdList = sharedPreferences.getString(remarkType + remark, "null");
            if((";" + paperIdList + ";").contains(";" + paperId + ";")) {
                return;
            }
            if(paperIdList.equals("null") || paperIdList.equals("")) {
                editor.putString(remarkType + remark, paperId);
            } else {
                editor.putString(remarkType + remark, paperIdList + ";" + paperId);
            }
            editor.apply();
            return;
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Removes the id, then collapses doubled separators and trims the edges. Example: "1;2;3"
     * minus "2" becomes ";1;3;" and then "1;3"; removing a sole id "5" leaves "". A missing list
     * comes back out as "null", which readers still treat as missing.
     */
    public static void removeCollectionPaper(Context pref, String remarkType, String remark, String paperId) {
        try {
            SharedPreferences sharedPreferences = pref.getSharedPreferences("collection_submit_papers", 0);
            String paperIdList = sharedPreferences.getString(remarkType + remark, "null");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only a whole id between separators is removed, so an id holding this one stays intact.
            String remaining = (";" + paperIdList + ";").replace(";" + paperId + ";", ";").replace(";;", ";");
            if(remaining.startsWith(";")) {
                remaining = remaining.substring(1, remaining.length());
            }
            if(remaining.endsWith(";")) {
                remaining = remaining.substring(0, remaining.length() - 1);
            }
            editor.putString(remarkType + remark, remaining);
            editor.apply();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getSubmitPapers, returns null when the list is missing or empty, otherwise the ids
     * split on ';'.
     */
    public static ArrayList<String> getCollectionPapers(Context context, String baseUrlKey, String accessType) {
        ArrayList<String> arrCollectionPapers = new ArrayList<>();
        try {
            SharedPreferences paperPref = context.getSharedPreferences("collection_submit_papers", 0);
            String paperIdList = paperPref.getString(baseUrlKey + accessType, "null");
            if("null".equals(paperIdList) || "".equals(paperIdList)) {
                arrCollectionPapers = null;
                return arrCollectionPapers;
            }
            String[] paperIds = paperIdList.split(";");
            Collections.addAll(arrCollectionPapers, paperIds);
            return arrCollectionPapers;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return arrCollectionPapers;
    }

    /**
     * Builds {"BookNotes":[...]} by concatenating each Highlight's toJson with commas and dropping
     * the last comma, so an empty list stores an empty array. loadBookNotes reads fields by fixed
     * names, so toJson's output must carry those names.
     */
    public static void saveBookNotes(Activity activity, String bookId, ArrayList<Highlight> bookNotes) {
        try {
            String bookNoteString = "";
            int i = 0;
            while(i < bookNotes.size()) {
                bookNoteString = bookNoteString + bookNotes.get(i).toJson() + ",";

                i++;
            }
            if(bookNoteString.endsWith(",")) {
                bookNoteString = bookNoteString.substring(0, bookNoteString.length()-1);
            }
            bookNoteString = "{\"BookNotes\":[" + bookNoteString + "]}";
            SharedPreferences sharedPreferences = activity.getSharedPreferences(bookNoteKey, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("" + bookId, bookNoteString);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A note missing any field stops parsing there, keeping the notes read before it; a missing
     * entry gives an empty list.
     */
    public static ArrayList<Highlight> loadBookNotes(Activity activity, String noteId) {
        ArrayList<Highlight> bookNotes = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(bookNoteKey, 0);
            String bookNotes1 = sharedPreferences.getString("" + noteId, "");
            if(!TextUtils.isEmpty(bookNotes1)) {
                JSONObject bookNootObj = new JSONObject(bookNotes1);
                JSONArray bookNoteArr = bookNootObj.getJSONArray("BookNotes");

                int i = 0;
                while(i < bookNoteArr.length()) {
                    JSONObject bookNoteObj = bookNoteArr.getJSONObject(i);

                    Highlight bookNote = new Highlight();
                    bookNote.id = bookNoteObj.getString("id");
                    bookNote.talkId = bookNoteObj.getInt("talkId");
                    bookNote.text = bookNoteObj.getString("text");
                    bookNote.content = bookNoteObj.getString("content");
                    bookNote.colorType = bookNoteObj.getInt("colorType");
                    bookNote.startChapter = bookNoteObj.getInt("startChap");
                    bookNote.startParagraph = bookNoteObj.getInt("startP");
                    bookNote.startOffset = bookNoteObj.getInt("start");
                    bookNote.endChapter = bookNoteObj.getInt("endChap");
                    bookNote.endParagraph = bookNoteObj.getInt("endP");
                    bookNote.endOffset = bookNoteObj.getInt("end");

                    bookNotes.add(bookNote);

                    i++;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return bookNotes;
    }

    /**
     * Same wrapping as saveBookNotes under the "BookMarks" array in the bookMarkKey file.
     */
    public static void saveBookMarks(Activity activity, String bookId, ArrayList<Bookmark> bookMarks) {
        try {
            String bookMarkString = "";
            int i = 0;
            while(i < bookMarks.size()) {
                bookMarkString = bookMarkString + bookMarks.get(i).toJson() + ",";

                i++;
            }
            if(bookMarkString.endsWith(",")) {
                bookMarkString = bookMarkString.substring(0, bookMarkString.length()-1);
            }
            bookMarkString = "{\"BookMarks\":[" + bookMarkString + "]}";
            SharedPreferences sharedPreferences = activity.getSharedPreferences(bookMarkKey, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("" + bookId, bookMarkString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The percentages are read as doubles and narrowed to float. Any parse error ends the loop
     * silently with the bookmarks read so far.
     */
    public static ArrayList<Bookmark> loadBookMarks(Activity activity, String bookId) {
        ArrayList<Bookmark> bookMarks = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(bookMarkKey, 0);
            String bookMarks1 = sharedPreferences.getString("" + bookId, "");
            if(!TextUtils.isEmpty(bookMarks1)) {
                JSONObject bookMarkObj = new JSONObject(bookMarks1);

                JSONArray bookMarkArr = bookMarkObj.getJSONArray("BookMarks");

                int i = 0;
                while(i < bookMarkArr.length()) {
                    JSONObject bookMarkObj1 = bookMarkArr.getJSONObject(i);

                    Bookmark btMark = new Bookmark();
                    btMark.content = bookMarkObj1.getString("content");
                    btMark.indexEnd = bookMarkObj1.getInt("indexEnd");
                    btMark.indexStart = bookMarkObj1.getInt("indexStart");
                    btMark.percentEnd = (float)bookMarkObj1.getDouble("percentEnd");
                    btMark.percentStart = (float)bookMarkObj1.getDouble("percentStart");
                    btMark.time = bookMarkObj1.getLong("time");
                    btMark.title = bookMarkObj1.getString("title");

                    bookMarks.add(btMark);

                    i++;
                }
            }
        } catch(Exception e) {
        }
        return bookMarks;
    }

    /**
     * Each field is prefixed with remarkType in the local JSON store, and empty fields are skipped
     * so older values stay. "Catalog.html" is stripped from dir, e.g. ".../book/Catalog.html"
     * becomes ".../book/". The price is always written as text, e.g. 0.0 becomes "0.0"; netPlat is
     * the entry isPaidBook checks.
     */
    public static void saveNetInfo(Context pref, String remarkType, String dir, String cover, String epub, double price, String plat) {
        try {
            SharedPreferences sharedPreferences = pref.getSharedPreferences("lcoal_json", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(!TextUtils.isEmpty(dir)) {
                editor.putString(remarkType + "netDir", dir.replace("Catalog.html", ""));
            }
            if(!TextUtils.isEmpty(cover)) {
                editor.putString(remarkType + "netCover", cover);
            }
            if(!TextUtils.isEmpty(epub)) {
                editor.putString(remarkType + "netEpub", epub);
            }
            if(!TextUtils.isEmpty(plat)) {
                editor.putString(remarkType + "netPlat", plat);
            }
            editor.putString(remarkType + "netPrice", "" + price);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order: one particular netPlat value, an active limit, or a positive cached
     * vipPrice each return false; a plan status of 1 returns true; with no cached status (-1) the
     * result is true when a book VIP end date is cached; status 0 returns false. A non-numeric
     * vipPrice throws and yields false.
     */
    public static boolean isPaidBook(Activity activity, String bookId) {
        boolean result = false;
        try {
            String plat = getLocalJson((Context) activity, bookId + "netPlat");
            if ("AppMakerPlat".equals(plat)) {
                return result;
            }
            if (isLimited(activity, bookId)) {
                return result;
            }
            String price = getLocalJson((Context) activity, bookId + "vipPrice");
            double vipPrice = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
            if (vipPrice > 0) {
                return result;
            }
            int status = getPlanStatus(activity, 1, bookId);
            if (status == 1) {
                result = true;
                return result;
            } else if (status < 0) {
                String vipEndTime = getBookVipEndDate(activity);
                if (!TextUtils.isEmpty(vipEndTime)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the "isVip_endDate_showBuyVip" text saveBookVipStatus stores through DisplayUtil for
     * (friend id, type, id). It returns 1 when the first field is "1", 0 for any other status with
     * at least two fields, and -1 when nothing is cached, only one field exists, or an error
     * occurs. Example "0_<end>_1" gives 0.
     */
    public static int getPlanStatus(Context context, int prdType, String prdId) {
        try {
            String userId = getFriendId(context);
            String cacheStr = DisplayUtil.loadString(context, vipStatusPrefix, new Object[]{userId, Integer.valueOf(prdType), prdId});
            if (!TextUtils.isEmpty(cacheStr)) {
                String[] cacheStrArr = cacheStr.split("_");
                if (cacheStrArr.length > 1 && "1".equals(cacheStrArr[0])) {
                    return 1;
                } else if (cacheStrArr.length > 1) {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The key is remarkType + "viewRight" + the getUserId value in the bookInfoKey file; missing
     * gives "".
     */
    public static String getViewRight(Context context, String remarkType) {
        String result = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(bookInfoKey, 0);
            String userId = getUserId(context);
            result = sharedPreferences.getString(remarkType + "viewRight" + userId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes under the same key shape getViewRight reads.
     */
    public static void saveViewRight(Context context, String viewRight, String remarkType) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(bookInfoKey, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String userId = getUserId(context);
            editor.putString(remarkType + "viewRight" + userId, viewRight);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "isVip_endDate" text saveBookVipStatus writes for the friend id and returns the
     * date when isVip is "1". Unlike getValidVipEndDate, the date is not compared with the current
     * time.
     */
    public static String getBookVipEndDate(Context context) {
        String result = "";
        try {
            String userId = getFriendId(context);
            String secondCacheStr = getLocalJson(context, vipStatusPrefix + "_" + userId);
            if (!TextUtils.isEmpty(secondCacheStr)) {
                String[] cacheArr = secondCacheStr.split("_");
                if (cacheArr.length > 1 && "1".equals(cacheArr[0])) {
                    result = cacheArr[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the end date from the VIP status only when isVip is "1" and ToolsUtil.isDateAfter
     * judges it later than now; otherwise "".
     */
    public static String getValidVipEndDate(Context context) {
        String result = "";
        try {
            String userId = getFriendId(context);
            String vipStatus = getLocalJson(context, "VipStatu_" + userId);
            if (!TextUtils.isEmpty(vipStatus)) {
                String[] vipStatusArr = vipStatus.split("_");
                if (vipStatusArr.length > 1 && "1".equals(vipStatusArr[0])) {
                    long tempDate = System.currentTimeMillis();
                    if (ToolsUtil.isDateAfter(vipStatusArr[1], tempDate)) {
                        result = vipStatusArr[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks for a {platNum, bookId, time} entry in the JSON array cached for the friend id and
     * reports paid when that entry's time lies within the last 1,800,000 ms (30 minutes). Example:
     * an entry from 10 minutes ago is 600,000 ms old, so the result is true. Unparsable text
     * counts as an empty array.
     */
    public static boolean isBookOrderPaid(Context context, String plat, String bookId) {
        boolean isOrderPaid = false;
        try {
            String payTimeStr = getLocalJson(context, getFriendId(context) + "_bookOrderPayed");
            if (!TextUtils.isEmpty(payTimeStr)) {
                JSONArray arrPlats = new JSONArray();
                try {
                    arrPlats = new JSONArray(payTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject itemObj = new JSONObject();
                itemObj.put("platNum", plat); itemObj.put("bookId", bookId);
                int index = findPlatIndex(itemObj, arrPlats);
                if (index >= 0) {
                    JSONObject payTimeObj = arrPlats.getJSONObject(index);
                    long time = payTimeObj.getLong("time");
                    if (System.currentTimeMillis() - time < 1800000L) {
                        isOrderPaid = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOrderPaid;
    }

    /**
     * Compares platNum and bookId as ints; org.json converts numeric strings in getInt, so the
     * string ids put into item still match. Returns the first matching index, or -1 when none
     * matches or a value is not numeric.
     */
    public static int findPlatIndex(JSONObject item, JSONArray itemlist) {
        int index = -1;
        try {
            for (int i = 0; i < itemlist.length(); i++) {
                JSONObject payTimeObj = itemlist.getJSONObject(i);
                if (payTimeObj.getInt("platNum") == item.getInt("platNum") &&
                        payTimeObj.getInt("bookId") == item.getInt("bookId")) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * A set local flag for the id returns false first. Otherwise the type-3 plan status decides: 1
     * is paid, 0 is not, and -1 falls back to whether a book VIP end date is cached.
     */
    public static boolean isPaidOther(Activity activity, String bookId) {
        boolean paid = false;
        try {
            if (isLocalFlagSet(activity, bookId)) {
                return paid;
            }
            int status = getPlanStatus(activity, 3, bookId);
            if (status == 1) {
                paid = true;
                return paid;
            } else if (status < 0) {
                String bookEndDate = getBookVipEndDate(activity);
                if (!TextUtils.isEmpty(bookEndDate)) {
                    paid = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paid;
    }

    /**
     * Reads bookId + bookOrPaper + "bookExpired", the key saveBookMoney writes with moneyType as
     * bookOrPaper; missing gives -1.
     */
    public static int getBookExpired(Activity activity, String bookId, String bookOrPaper) {
        int bookExpired = -1;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("lcoal_json", 0);
            bookExpired = sharedPreferences.getInt(bookId + bookOrPaper + "bookExpired", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookExpired;
    }

    /**
     * Parses the end time saveBookMoney stored for the same prefix into epoch milliseconds in the
     * default time zone; missing, "null" or unparsable text gives 0.
     */
    public static long getEndTimeMillis(Context context, String prdId, String bookOrPaper) {
        long millis = 0;
        try {
            String endTime = getLocalJson(context, prdId + bookOrPaper + "endTime");
            if (!TextUtils.isEmpty(endTime) && !endTime.equals("null")) {
                Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
                millis = endDate.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Stored in the default preferences under "Sign_" + signIn, with the friend id as the value.
     */
    public static void saveSignIn(Context context, String signIn, String friendId) {
        try {
            String signName = "Sign_" + signIn;
            putDefaultPref(context, signName, friendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the purchase flag "1" or "0" under the buildKey entry loadBookDetail reads, then
     * caches the detail JSON. If caching throws, the flag written first remains.
     */
    public static void saveBookBuyState(Context context, int prdType, int prdId, String detailJson, boolean isBuy) {
        try {
            String userId = getFriendId(context);
            putLocalJson(context, DisplayUtil.buildKey("bookBuy", userId, prdType, prdId), isBuy?"1":"0" );
            DisplayUtil.saveCached(context, "bookDetail_" + prdType + "_" + prdId, detailJson, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens its file by a literal name; getBlankPrefFor and saveBlankPref use blankPrefsName
     * instead.
     */
    public static String getBlankPref(Context context, String key) {
        String value = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences("", 0);
            value = preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The key is key + secondKey, so ("a", "b") and ("ab", "") address the same entry.
     */
    public static String getBlankPrefFor(Context context, String key, String secondKey) {
        String value = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences(blankPrefsName, 0);
            value = preferences.getString(key + secondKey, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Writes under key + secondKey, the same joined key getBlankPrefFor reads; apply() is
     * asynchronous.
     */
    public static void saveBlankPref(Context context, String key, String secondKey, String value) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(blankPrefsName, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key + secondKey, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same file as getBlankPref, with a single key and a synchronous commit().
     */
    public static void saveUnnamedPref(Context pref, String key, String value) {
        try {
            SharedPreferences sharedPreferences = pref.getSharedPreferences("", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under furl + "bg_music" in the bookInfoKey file; getBgMusic reads remarkType +
     * "bg_music", the same entry when the two arguments are equal.
     */
    public static void saveBgMusic(Context pref, String furl, String craftsman) {
        try {
            SharedPreferences picPath = pref.getSharedPreferences(bookInfoKey, 0);
            SharedPreferences.Editor editor = picPath.edit();
            editor.putString(furl + "bg_music", craftsman);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads remarkType + "bg_music" from the bookInfoKey file; missing gives "".
     */
    public static String getBgMusic(Activity activity, String remarkType) {
        try {
            SharedPreferences picPath = activity.getSharedPreferences(bookInfoKey, 0);
            String craftsman = picPath.getString(remarkType + "bg_music", "");
            return craftsman;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The position is stored as text per video id in the vedio_progress file, which is separate
     * from the videoProgressKey file saveVideoInfo uses.
     */
    public static void saveVideoProgress(Activity activity, String videoId, int currentPosition) {
        try {
            SharedPreferences sharedPref = activity.getSharedPreferences("vedio_progress", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(videoId, String.valueOf(currentPosition));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing gives the default "0", and unparsable text is caught, so both return 0.
     */
    public static int getVideoProgress(Activity activity, String lecturerId) {
        int data = 0;
        try {
            SharedPreferences sharedPref = activity.getSharedPreferences("vedio_progress", 0);
            data = Integer.parseInt(sharedPref.getString(lecturerId, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fixed keys in the app_vesion file, so each call overwrites the single stored value.
     */
    public static void saveUpdateVersion(Context receiver, String activesKey) {
        try {
            SharedPreferences pref = receiver.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("update_version", activesKey);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the update_version entry; missing gives "".
     */
    public static String getUpdateVersion(Context context) {
        String result = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_vesion", 0);
            result = sharedPreferences.getString("update_version", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Overwrites the single update_info entry in the app_vesion file.
     */
    public static void saveUpdateInfo(Context context, String activesKey) {
        try {
            SharedPreferences pref = context.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("update_info", activesKey);
            editor.commit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites the single new_version entry that getNewVersion reads.
     */
    public static void saveNewVersion(Context receiver, String activesKey) {
        try {
            SharedPreferences pref = receiver.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("new_version", activesKey);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNewVersion(Context receiver) {
        String newV = "";
        try {
            SharedPreferences pref = receiver.getSharedPreferences("app_vesion", 0);
            newV = pref.getString("new_version", "");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return newV;
    }

    /**
     * Overwrites the single md5_code entry in the app_vesion file.
     */
    public static void saveMd5Code(Context context, String activesKey) {
        try {
            SharedPreferences pref = context.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("md5_code", activesKey);
            editor.commit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the single down_url entry that getDownUrl reads.
     */
    public static void saveDownUrl(Context receiver, String activesKey) {
        try {
            SharedPreferences pref = receiver.getSharedPreferences("app_vesion", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("down_url", activesKey);
            editor.commit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getDownUrl(Context receiver) {
        String result = "";
        try {
            SharedPreferences pref = receiver.getSharedPreferences("app_vesion", 0);
            result = pref.getString("down_url", "");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the JSON object saveJsonField writes for the same key and returns its stored text when
     * non-empty. A missing entry gives "" at once; unparsable JSON or missing fields are caught
     * and give the empty result.
     */
    public static String getJsonField(Context receiver, String tag) {
        String field = "";
        try {
            String vipJson = getLocalJson(receiver, tag+"");
            if(TextUtils.isEmpty(vipJson)) {
                return "";
            }
            JSONObject preObj = new JSONObject(vipJson);
            int foreignUser = preObj.getInt("");
            if(foreignUser == 1) {
                field = "";
            }

            String vipName = preObj.getString("");

            if(!TextUtils.isEmpty(vipName)) {
                return vipName;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return field;
    }

    public static void saveUserPasswordFlag(Context context, String passJson) {
        putDefaultPref(context, "userpassword_flag", passJson);
    }

    /**
     * Tries the DisplayUtil-cached product detail first (written by saveQtBook with isLocal true),
     * then falls back to the qt_local entry parsed by parseProductDetailHashed. Null when neither
     * yields an entity.
     */
    public static QTDetailEntity loadQtDetail(Activity receiver, String bookId) {
        try {
            String newJson = DisplayUtil.loadString(receiver, ApiConstants.productElementsUrl, new Object[]{bookId});
            if(!TextUtils.isEmpty(newJson)) {
                QTDetailEntity en = JsonParser.parseProductDetail(newJson, true);
                if(en != null) {
                    return en;
                }
            }
            QTDetailEntity en1 = JsonParser.parseProductDetailHashed(PrefsStore.getQtBookNew((Context) receiver, bookId), false);
            if(en1 != null) {
                return en1;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the course whose id matches the cur_course entry, else the first course; an empty
     * saved id also picks the first. A null or empty list returns null, as does a non-numeric
     * saved id, which throws during the comparison. Example: ids [3, 5] with "5" saved return the
     * second course.
     */
    public static AppCourse getCurrentCourse(Activity activity, ArrayList<AppCourse> courses) {
        try {
            if (courses != null && courses.size() != 0) {
                String courseId = getLocalJson((Context) activity, "cur_course");
                if (TextUtils.isEmpty(courseId)) {
                    return courses.get(0);
                }
                for (AppCourse course : courses) {
                    if (course.courseId == Integer.parseInt(courseId)) {
                        return course;
                    }
                }
                return courses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records the current time in milliseconds under key + suffix, the value getElapsedSeconds
     * measures from.
     */
    public static void markRequestTime(Context context, String key, String suffix) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("gettime", 0).edit();
            editor.putLong(key + suffix, System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Seconds since markRequestTime was called for this key, 120 if never
    public static int getElapsedSeconds(Context context, String key, String suffix) {
        long savedTime = -1L;
        try {
            savedTime = context.getSharedPreferences("gettime", 0).getLong(key + suffix, -1L);
        } catch (Exception e) {
        }
        // A missing entry reads as -1 and returns 120. Otherwise the difference is truncated to
        // whole seconds, e.g. 45,500 ms gives 45; a clock moved backwards gives a negative count.
        if (savedTime < 0L) {
            return 120;
        }
        try {
            return (int) ((System.currentTimeMillis() - savedTime) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 120;
        }
    }

    /**
     * The key is productType + productId; missing gives "0", and an error gives "".
     */
    public static String getProductBuyState(Context context, String productId, String productType) {
        try {
            return context.getSharedPreferences("qt_product_is_buy", 0).getString(productType + productId, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveProductBuyState(Context context, String productId, String productType, String state) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("qt_product_is_buy", 0).edit();
            editor.putString(productType + productId, state);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored isExpired value only when the isBuy flag from saveBookBuy is true; an
     * unbought item and a missing entry both give -1.
     */
    public static int getTikuExpired(Context context, String furl, String direction) {
        int expired = -1;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("lcoal_json", 0);
            if (sharedPreferences.getBoolean(furl + "_3_" + direction + "isBuy", false)) {
                expired = sharedPreferences.getInt(furl + "_3_" + direction + "isExpired", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expired;
    }

    /**
     * Parses the end time saveBookBuy stored into epoch milliseconds; missing, "null" or
     * unparsable text gives 0.
     */
    public static long getTikuEndTime(Activity activity, String furl, String direction) {
        try {
            String endTime = getLocalJson((Context) activity, furl + "_3_" + direction + "endTime");
            if (!TextUtils.isEmpty(endTime) && !endTime.equals("null")) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Reads bookId + "state"; missing gives "0", an error gives "".
     */
    public static String getTikuState(Context context, String bookId) {
        String state;
        try {
            state = context.getSharedPreferences("tiku_update_state_progress", 0).getString(bookId + "state", "0");
        } catch (Exception e) {
            e.printStackTrace();
            state = "";
        }
        return state;
    }

    /**
     * Reads bookId + "progress"; missing gives 0.
     */
    public static int getTikuProgress(Context context, String bookId) {
        int progress = 0;
        try {
            progress = context.getSharedPreferences("tiku_update_state_progress", 0).getInt(bookId + "progress", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * A missing key yields Long.MAX_VALUE rather than 0, and there is no catch, so errors reach
     * the caller.
     */
    public static long getTikuUpdateTime(Context context, String key) {
        return context.getSharedPreferences("tiku_updateTime", 0).getLong(key, Long.MAX_VALUE);
    }

    /**
     * Stored as a long under the caller's key in the tiku_updateTime file.
     */
    public static void saveTikuUpdateTime(Context context, String key, long updateTime) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("tiku_updateTime", 0).edit();
            editor.putLong(key, updateTime);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the default-preference entry is missing or holds an empty string.
     */
    public static boolean isDefaultPrefEmpty(Context context, String key) {
        return TextUtils.isEmpty(getDefaultPref(context, key));
    }

    /**
     * Parses the "index;percent" text from saveReadEntity. Nothing stored, or the blank from
     * clearReadEntity, returns null. The point is created before parsing, so malformed text such
     * as "5" returns a point with index 5 and percent at its default rather than null.
     */
    public static ProgressPoint loadReadEntity(Activity activity, String bookId) {
        ProgressPoint point = null;
        try {
            String entity = activity.getSharedPreferences(readProgressKey, 0).getString(bookId + "read_entity", "");
            if (!TextUtils.isEmpty(entity)) {
                String[] parts = entity.split(";");
                point = new ProgressPoint();
                point.index = Integer.parseInt(parts[0]);
                point.percent = Float.parseFloat(parts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    public static String getUserToken(Context context) {
        return getDefaultPref(context, userTokenKey);
    }

    public static void saveFriendId(Context context, String friendId) {
        putDefaultPref(context, "friend_id", friendId);
    }

    /**
     * Keys are "mode_" + key + "_" + subKey in the local JSON store, shared with saveModeValue.
     */
    public static String getModeValue(Context context, String key, String subKey) {
        return getLocalJson(context, "mode_" + key + "_" + subKey);
    }

    public static void saveModeValue(Context context, String key, String subKey, String value) {
        putLocalJson(context, "mode_" + key + "_" + subKey, value);
    }

    /**
     * Writes an empty value under the key appendFour builds from examRecordPrefix, the friend id
     * and the paper id, followed by "_" and the question id. There is no catch here.
     */
    public static void clearExamRecordCache(Context context, String paperId, String questionId) {
        String userId = getFriendId(context);
        StringBuilder key = new StringBuilder();
        TextUtils2.appendFour(key, examRecordPrefix, userId, "_", paperId);
        putLocalJson(context, key.append("_").append(questionId).toString(), "");
    }

    /**
     * The list is serialized by JsonParser.buildAnswerJson and stored per friend id, paper and
     * question, taking paper and question from record.
     */
    public static void saveExamRecordList(Context context, PaperRecord record, List records) {
        try {
            String userId = getFriendId(context);
            String paperId = record.paperId;
            String recordsJson = JsonParser.buildAnswerJson(records);
            putLocalJson(context, examRecordPrefix + userId + "_" + paperId + "_" + record.questionId, recordsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first record with this question and rewrites the list, even when nothing
     * matched; break ends the loop before the iterator sees the removal. There is no catch, so
     * parse errors reach the caller.
     */
    public static void removeExamRecord(Context context, String paperId, String questionId) {
        String userId = getFriendId(context);
        String recordText = getLocalJson(context, paperExamKey + userId + "_" + paperId);
        if (!TextUtils.isEmpty(recordText)) {
            ArrayList<PaperRecord> records = JsonParser.parseLocalRecords(context, recordText);
            for (PaperRecord record : records) {
                if (questionId.equals(record.questionId)) {
                    records.remove(record);
                    break;
                }
            }
            putLocalJson(context, paperExamKey + userId + "_" + paperId, JsonParser.buildRecordJson(records));
        }
    }

    /**
     * Reads questionCache, a separate key in the file that also holds savePaperQuestions' list, so
     * the two never overwrite each other. paperNodeDesc is optional through the inner catch; any
     * other missing field stops parsing, keeping the nodes read before it.
     */
    public static List<PaperNode> loadQuestionCache(Context context) {
        List<PaperNode> result = new ArrayList<>();
        String cacheJson = context.getSharedPreferences("paper_question_list", 0).getString("questionCache", "");
        if (TextUtils.isEmpty(cacheJson)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(cacheJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject questionJson = array.getJSONObject(i);
                PaperNode node = new PaperNode();
                node.tikuId = questionJson.getString("tiKuID");
                node.paperId = questionJson.getString("paperID");
                node.paperName = questionJson.getString("PaperName");
                node.paperNodeName = questionJson.getString("paperNodeName");
                node.paperNodeOrder = questionJson.getInt("paperNodeListOrder");
                try {
                    node.paperNodeDesc = questionJson.getString("paperNodeDesc");
                } catch (Exception e) {
                    // the description is optional
                }
                node.questionId = questionJson.getString("questionID");
                node.listOrder = questionJson.getInt("listOrder");
                node.composeListOrder = questionJson.getInt("composeListOrder");
                node.pid = questionJson.getString("PID");
                node.isCompose = questionJson.getBoolean("isCompose");
                result.add(node);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each node serializes itself through toJson; loadQuestionCache reads fixed names, so that
     * output has to carry them. apply() is asynchronous.
     */
    public static void saveQuestionCache(Activity activity, List<PaperNode> nodes) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("paper_question_list", 0).edit();
            JSONArray array = new JSONArray();
            for (int i = 0; i < nodes.size(); i++) {
                array.put(nodes.get(i).toJson());
            }
            editor.putString("questionCache", array.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The version is stored as text; missing or unparsable text gives 0.
     */
    public static int getBookVersion(Activity activity, String bookId) {
        try {
            return Integer.parseInt(activity.getSharedPreferences(bookVersionKey, 0).getString(bookId, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Stores the version as decimal text, the form getBookVersion parses.
     */
    public static void saveBookVersion(Activity activity, String bookId, int version) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences(bookVersionKey, 0).edit();
            editor.putString(bookId, "" + version);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String concatenation turns a null detail into the text "null", which getDetailCache then
     * returns.
     */
    public static void saveDetailCache(Activity activity, String bookId, String detail) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences(urlPubdateKey, 0).edit();
            editor.putString(bookId + "forDetail", "" + detail);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads key "0" of the FEEDBACK file: ';'-separated items of five comma-separated fields (id,
     * time, problem, feed content, read flag). Read is true only when the fifth field is "1";
     * "7,t,q,a,1" gives a read item. An item with fewer than five fields throws, ending the loop
     * with earlier items kept, and a comma inside a text field shifts the fields after it.
     */
    public static ArrayList<ProblemFeedBean> loadFeedbacks(Context context) {
        ArrayList<ProblemFeedBean> feedbacks = new ArrayList<>();
        try {
            String feedbackText = context.getSharedPreferences("FEEDBACK", 0).getString("0", "");
            if (feedbackText != null && feedbackText.length() > 0) {
                String[] items = feedbackText.split(";");
                if (items != null && items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        String[] fields = items[i].split(",");
                        if (fields != null && fields.length > 0) {
                            ProblemFeedBean bean = new ProblemFeedBean();
                            bean.setProblemId(fields[0]);
                            bean.setTime(fields[1]);
                            bean.setProblem(fields[2]);
                            bean.setFeedContent(fields[3]);
                            boolean hasReadFlag = fields[4] != null;
                            if (fields[4].equals("1") & hasReadFlag) {
                                bean.setRead(true);
                            } else {
                                bean.setRead(false);
                            }
                            feedbacks.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedbacks;
    }

    /**
     * The time is stored as text per URL; missing or unparsable text gives 0.
     */
    public static long getFileTime(Activity activity, String url) {
        long fileTime;
        try {
            fileTime = Long.parseLong(activity.getSharedPreferences("file_time", 0).getString(url, "0"));
        } catch (Exception e) {
            e.printStackTrace();
            fileTime = 0L;
        }
        return fileTime;
    }

    /**
     * Stores the time as decimal text keyed by URL, the form getFileTime parses.
     */
    public static void saveFileTime(Activity activity, String url, long time) {
        try {
            SharedPreferences.Editor editor = activity.getSharedPreferences("file_time", 0).edit();
            editor.putString(url, String.valueOf(time));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the download_state entry that getDownloadState reads.
     */
    public static void saveDownloadState(Context context, String state) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("app_vesion", 0).edit();
            editor.putString("download_state", state);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing and failed reads both give "0".
     */
    public static String getAllowVersion(Context context) {
        try {
            return context.getSharedPreferences("app_vesion", 0).getString("allow_version", "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * One value per URL in the url_limit file; getUrlLimit returns "0" when missing.
     */
    public static void saveUrlLimit(Context context, String limit, String url) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("url_limit", 0).edit();
            editor.putString(url, limit);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing gives "0", while an error leaves the empty initial value.
     */
    public static String getUrlLimit(Context context, String url) {
        String limit = "";
        try {
            limit = context.getSharedPreferences("url_limit", 0).getString(url, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return limit;
    }

    /**
     * Uses the same whole-id removal and edge trimming as removeCollectionPaper on the list under
     * userId + baseUrlKey, then overwrites the paper's submit record with an empty body and zero
     * times, ",0,0", which getSubmitPaperList splits into ["", "0", "0"]. Unlike saveSubmitPaper,
     * an empty userId is not replaced by the friend id.
     */
    public static void removeSubmitPaper(Context context, String userId, String baseUrlKey, String paperId) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("submit_papers", 0);
            String paperIdList = sharedPreferences.getString(userId + baseUrlKey, "null");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only a whole id between separators is removed, so an id holding this one stays intact.
            String remaining = (";" + paperIdList + ";").replace(";" + paperId + ";", ";").replace(";;", ";");
            if (remaining.startsWith(";")) {
                remaining = remaining.substring(1, remaining.length());
            }
            String trimmed = remaining.endsWith(";") ? remaining.substring(0, remaining.length() - 1) : remaining;
            editor.putString(userId + baseUrlKey, trimmed);
            editor.apply();
            saveSubmitRecord(context, userId, baseUrlKey, paperId, "", 0L, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses three entries per "owner,item": a flag, a ",now" time and a ",end" time, both in
     * milliseconds. When the flag is not "1" it returns "0" without writing. When the now or end
     * time is missing, the current time is before the stored now, or it is past the end, the flag
     * is reset to "0" and "0" returned. Otherwise the current time is stored as the new now and
     * the initial result returned. An unparsable time returns that same initial value without
     * changes.
     */
    public static String checkBorrowState(Context context, String itemId, String ownerId) {
        String result = "";
        SharedPreferences.Editor editor;
        long currentTime;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("borrow_info", 0);
            if (!sharedPreferences.getString(ownerId + "," + itemId, "0").equals("1")) {
                return "0";
            }
            editor = sharedPreferences.edit();
            String startText = sharedPreferences.getString(ownerId + "," + itemId + ",now", "");
            if (startText == null || startText.equals("")) {
                editor.putString(ownerId + "," + itemId, "0");
                editor.commit();
                return "0";
            }
            currentTime = System.currentTimeMillis();
            if (currentTime < Long.parseLong(startText)) {
                editor.putString(ownerId + "," + itemId, "0");
                editor.commit();
                return "0";
            }
            String endText = sharedPreferences.getString(ownerId + "," + itemId + ",end", "");
            if (endText == null || endText.equals("")) {
                editor.putString(ownerId + "," + itemId, "0");
                editor.commit();
                return "0";
            }
            if (currentTime > Long.parseLong(endText)) {
                editor.putString(ownerId + "," + itemId, "0");
                editor.commit();
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            editor.putString(ownerId + "," + itemId + ",now", String.valueOf(currentTime));
            editor.commit();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores "isVip_endDate_rightType_vipName" under "VipStatu_" + user, with the end date
     * formatted as yyyy-MM-dd in the default time zone; getVipName, getVipRightType, isSpecialVip
     * and getValidVipEndDate read it. The date is returned only when isVip is 1; an unparsable end
     * time writes nothing and returns "".
     */
    public static String saveVipStatus(Context context, String userId, JSONObject vipJson) {
        try {
            String uid = TextUtils.isEmpty(userId) ? getFriendId(context) : userId;
            int isVip = vipJson.getInt("isVip");
            long endMillis = Long.parseLong(Pattern.compile("").matcher(vipJson.getString("vipEndTime"))
                    .replaceAll("").trim());
            String endDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(endMillis));
            String rightType = DisplayUtil.getJsonString(vipJson, "rightType", "");
            String vipName = DisplayUtil.getJsonString(vipJson, "vipName", "");
            putLocalJson(context, "VipStatu_" + uid, isVip + "_" + endDate + "_" + rightType + "_" + vipName);
            if (isVip == 1) {
                return endDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes two caches: "isVip_endDate" under vipStatusPrefix + "_" + user, read by
     * getBookVipEndDate, and "isVip_endDate_showBuyVip" through DisplayUtil keyed by (user, type,
     * id), read by getPlanStatus. A non-empty questionID gives type 3 with that id, otherwise type
     * 1 with another field's id. Example: questionID "88" is stored for (user, 3, "88"), the
     * lookup isPaidOther makes for that id.
     */
    public static String saveBookVipStatus(Context context, String userId, JSONObject vipJson) {
        try {
            if (TextUtils.isEmpty(userId)) {
                userId = getFriendId(context);
            }
            int isVip = vipJson.getInt("isVip");
            long endMillis = Long.parseLong(Pattern.compile("").matcher(vipJson.getString("vipEndTime"))
                    .replaceAll("").trim());
            String endDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(endMillis));
            putLocalJson(context, vipStatusPrefix + "_" + userId, isVip + "_" + endDate);
            int showBuyVip = DisplayUtil.getJsonInteger(vipJson, "isShowBuyVip", Integer.valueOf(0)).intValue();
            String productId = DisplayUtil.getJsonString(vipJson, "questionID", "");
            int productType;
            if (TextUtils.isEmpty(productId)) {
                productId = DisplayUtil.getJsonString(vipJson, "", "");
                productType = 1;
            } else {
                productType = 3;
            }
            DisplayUtil.saveString(context, vipStatusPrefix, isVip + "_" + endDate + "_" + showBuyVip,
                    new Object[]{userId, Integer.valueOf(productType), productId});
            if (isVip == 1) {
                return endDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * With useProfile, an empty account is filled from the nickname, then from the user name. For
     * a value the ToolsUtil number checks accept, characters 3 to 6 are masked, e.g. "12345678901"
     * becomes "123****8901"; String.replace swaps every occurrence of those four characters. Other
     * values return unchanged.
     */
    public static String maskAccount(Context context, String account, boolean useProfile) {
        if (useProfile) {
            if (TextUtils.isEmpty(account)) {
                account = getNickname(context);
            }
            if (TextUtils.isEmpty(account)) {
                account = getUserName(context);
            }
        }
        return !TextUtils.isEmpty(account) && (ToolsUtil.isMobileNumber(account) || ToolsUtil.isPhoneNumber(account))
                ? account.replace(account.substring(3, 7), "****") : account;
    }

    /**
     * Stored as text in the default preferences; false is written as "false".
     */
    public static void saveBooleanPref(Context context, String key, boolean value) {
        try {
            putDefaultPref(context, key, value ? "" : "false");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When enabled, a small JSON object is stored under the key for getJsonField to read; when
     * disabled, the entry is blanked, so getJsonField returns its empty result.
     */
    public static void saveJsonField(Context context, String key, String value, boolean enabled) {
        try {
            if (enabled) {
                JSONObject object = new JSONObject();
                object.put("", 1);
                object.put("", value);
                putLocalJson(context, key + "", object.toString());
            } else {
                putLocalJson(context, key + "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the key the same way getExamAnswer does, so the answer saved here is the one read
     * back for equal arguments.
     */
    public static void saveExamAnswer(Context context, String userId, String paperId, int questionId, String answer) {
        StringBuilder key = new StringBuilder();
        TextUtils2.appendFour(key, answerPrefix, userId, "_", paperId);
        putLocalJson(context, key.append("_").append(questionId).toString(), answer);
    }

    /**
     * Keeps only the pairs whose first part differs from userId and rejoins them; userlist is left
     * untouched. When nothing remains "" is written, which getSearchKeys treats as empty just like
     * the "0" marker.
     */
    public static void removeSearchKey(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("search_key", 0);
        String keyList = sharedPreferences.getString("searchkeylist", "0");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String[] keys = keyList.split("");
        ArrayList<String> keptKeys = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            if (!keys[i].split("")[0].equals(userId)) {
                keptKeys.add(keys[i]);
            }
        }
        String joinedKeys;
        if (keptKeys.size() > 0) {
            joinedKeys = keptKeys.get(0);
            for (int i = 1; i < keptKeys.size(); i++) {
                joinedKeys = TextUtils2.buildTwo(joinedKeys, "").append(keptKeys.get(i)).toString();
            }
        } else {
            joinedKeys = "";
        }
        editor.putString("searchkeylist", joinedKeys);
        editor.commit();
    }

    /**
     * Missing gives 0.
     */
    public static int getAutoDownloadStrategy(Context context) {
        try {
            return context.getSharedPreferences("auto_Download_Strategy", 0).getInt("autoDownloadStrategy", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Stored as an int, read back by getAutoDownloadStrategy.
     */
    public static void saveAutoDownloadStrategy(Context context, int strategy) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("auto_Download_Strategy", 0).edit();
            editor.putInt("autoDownloadStrategy", strategy);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locked when the local entry built from the question id is "1", the bean's isBuy is not "1",
     * and isPaidOther finds no plan. The && chain short-circuits, so isPaidOther's preference
     * reads run only when the first two tests hold.
     */
    public static boolean isTikuLocked(Activity activity, OffLineTikuBean tikuBean) {
        return "1".equals(getLocalJson((Context) activity, TextUtils2.newBuilderFrom("").append(tikuBean.questionID).append("").toString()))
                && !"1".equals(tikuBean.isBuy) && !isPaidOther(activity, tikuBean.questionID);
    }

    /**
     * The book counterpart of isTikuLocked: the cached flag must be "1", the bean not bought, and
     * isPaidBook false, and the checks short-circuit in that order.
     */
    public static boolean isBookLocked(Activity activity, BookBean bean) {
        return "1"
                .equals(getLocalJson((Context) activity, TextUtils2.newBuilderFrom("").append(bean.getId()).append("").toString()))
                && !bean.isBuy() && !isPaidBook(activity, bean.getId());
    }
}
