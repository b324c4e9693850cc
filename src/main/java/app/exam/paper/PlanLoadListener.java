/*
 * Turns a successful practice-plan response into the loader's paper. The body is parsed by
 * JsonParser, metadata is copied on and answers are saved. Questions are then narrowed by
 * keepSelectedQuestions, and answer states are reset before onPaperLoaded.
 */
package app.exam.paper;

import app.net.JsonParser;

import com.android.volley.Response;

public class PlanLoadListener implements Response.Listener<String> {

    public final OnlinePlanLoader loader;
    public final PaperCallback.ResultCallback callback;

    public PlanLoadListener(OnlinePlanLoader loader, PaperCallback.ResultCallback callback) {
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
            // Selection runs before the reset, matching the filter-then-reset order in
            // ExamLoadListener.
            loader.keepSelectedQuestions(loader.paper);
            loader.resetAnswerStates(loader.paper);

            if (callback == null) {
                return;
            }
            callback.onPaperLoaded(loader.paper);
        } catch (Exception e) {
            // Failures are logged and handed to the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.onLoadFailed(e.getMessage());
            }
        }
    }

}
