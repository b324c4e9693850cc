/*
 * Turns a successful exam-paper response into the loader's paper. The body is parsed by
 * JsonParser, the loader's metadata is copied onto the paper and its answers are saved. The
 * questions are then filtered according to the isExam extra of the hosting Activity's intent.
 * Answer states are reset before the paper is passed to onPaperLoaded.
 */
package app.exam.paper;

import android.app.Activity;

import app.net.JsonParser;

import com.android.volley.Response;

public class ExamLoadListener implements Response.Listener<String> {

    public final OnlineExamLoader loader;
    public final PaperCallback.ResultCallback callback;

    public ExamLoadListener(OnlineExamLoader loader, PaperCallback.ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResponse(String content) {
        try {
            content = JsonParser.removeBom(content);
            // 解析试卷试题信息
            loader.paper = JsonParser.parsePaperRecord(loader.paperId,
                    loader.paperType, content);
            loader.copyMetaTo(loader.paper);
            // 保存答案信息
            loader.saveAnswers(loader.paper);

            // 按 isExam 参数过滤试题
            if (((Activity)loader.context).getIntent().getIntExtra("isExam", 0) == 1) {
                loader.resetAnswerStates(loader.paper);
                boolean isLocalSort = ((Activity)loader.context).getIntent().getBooleanExtra("isLocal", true);
                loader.restoreAnswerStates(loader.paper, isLocalSort);
                loader.filterQuestions(loader.paper, 1);
            } else if (((Activity)loader.context).getIntent().getIntExtra("isExam", 0) == 2) {
                loader.filterQuestions(loader.paper, 2);
            } else {
                loader.filterQuestions(loader.paper, 0);
            }

            // This reset runs after filtering in all three branches, just before the callback.
            loader.resetAnswerStates(loader.paper);

            if (callback == null) {
                return;
            }

            callback.onPaperLoaded(loader.paper);
        } catch (Exception e) {
            // Any failure, including a non-Activity context, is logged and handed to the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.onLoadFailed(e.getMessage());
            }
        }
    }

}
