package app.reader.ui;

import android.os.Environment;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;

import java.io.File;

/**
 * App-wide settings and state shared between screens.
 */
public class AppConfig {
    /** Authority of the FileProvider declared in the manifest. */
    public static final String fileProviderAuthority = "com.shengcai.kqyx.fileprovider";

    /** Root of the app's files on external storage (gift images go under it). */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".shengcai";
    /** Where pictures saved from books go. */
    public static String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** Page size of the question search. */
    public static String pageSize = "20";

    /** The full-set product a book or question bank was opened from, and its id; null and "" when none. */
    public static String qtBookId = "";
    public static BookBean qtBookBean;

    /** Answer-card page templates, read from the assets on first use. */
    public static String chooseHtml;
    public static String multiChooseHtml;
    public static String fillHtml;
    public static String answerHtml;
    public static String judgeCorrectHtml;

    /** Scripts run in the web pages; their text is not in the source. */
    public static String injectJs = "";
    public static String jsInitScript = "";
    public static String jsExtraScript = "";

    /** Question types answered in free text, which the app does not mark right or wrong. */
    public static boolean isSubjectiveAnswer(String type) {
        return "answer".equals(type) || "operate".equals(type) || "trping".equals(type) || "voice".equals(type);
    }

    /** Icon of a practice tool button, by the words in its label. */
    public static int getTopIconRes(String label) {
        if (label == null) {
            label = "";
        }
        if (label.contains("收藏")) {
            return R.drawable.ic_tk_collect;
        } else if (label.contains("错题")) {
            return R.drawable.ic_tk_error;
        } else if (label.contains("随机")) {
            return R.drawable.ic_tk_random;
        } else if (label.contains("搜索")) {
            return R.drawable.ic_tk_search;
        } else if (label.contains("历史") || label.contains("做题记录")) {
            return R.drawable.ic_tk_history;
        } else if (label.contains("强化") || label.contains("精练") || label.contains("攻克")) {
            return R.drawable.ic_tk_intensive;
        } else if (label.contains("直播")) {
            return R.drawable.ic_tk_living;
        } else if (label.contains("同步")) {
            return R.drawable.ic_tk_synchro;
        }
        return R.drawable.ic_tk_more_his;
    }
}
