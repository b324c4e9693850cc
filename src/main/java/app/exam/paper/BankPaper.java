/*
 * Presenter for a paper held in the downloaded local question bank. The constructor reads two
 * labels for the paper type from ExamDatabase, and getCurrentTitle and getSubtitle return them. If
 * opening the database throws, the labels keep whatever the base class set. Loading the whole
 * paper and loading one question's detail are both handed to DisplayUtil's executor, as
 * ExamSessionTask and FetchDetailTask, and those tasks report back through the given callbacks.
 */
package app.exam.paper;

import android.content.Context;
import android.text.TextUtils;

import app.common.DisplayUtil;
import app.download.ExamDatabase;
import app.exam.model.PaperNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankPaper extends BasePaperPresenter {

    public BankPaper(Context context, String paperId, String paperType) {
        super(context, paperId, paperType);
        try {
            ExamDatabase db = new ExamDatabase(context, paperId);
            this.modeLabel = db.getPreviousPaperId(paperType);
            this.subjectName = db.getNextPaperId(paperType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {
        DisplayUtil.getExecutor().execute(new ExamSessionTask(this, callback));
    }

    @Override
    public String getCurrentTitle() {
        return modeLabel;
    }

    @Override
    public String getSubtitle() {
        return subjectName;
    }

    @Override
    public void onQuestionLoaded(PaperNode node, PaperCallback.QuestionCallback marker) {
        DisplayUtil.getExecutor().execute(new FetchDetailTask(this, node, marker));
    }

    public static String fixImagePaths(Context context, String paperId, String html) {
        try {
            if (TextUtils.isEmpty(html)) {
                return "";
            }
            String pxl = DisplayUtil.getImageCacheDir(context, paperId) + "/";
            // Point relative '../../images/' sources at the local image cache
            Pattern pattern = Pattern.compile("src=\"../../images/(.*?)\"");
            Matcher matcher = pattern.matcher(html);
            while (matcher.find()) {
                String match = matcher.group(0);
                html = html.replace(match, match.replace("src=\"../../images/", "src=\"file://" + pxl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

}
