/*
 * Contract between the paper screen and its data side. It supplies titles and a subtitle, takes
 * index and page changes, and pairs question and action requests with the nested QuestionCallback
 * and ResultCallback that receive their outcome.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;

/**
 * 功能：试卷回调接口
 */
public interface PaperCallback {
    void onReady();

    String getCurrentTitle();

    String getSubtitle();

    String getTitleAt(int position);

    void setCurrentIndex(int index);

    /**
     * 试卷加载结果回调
     */
    interface ResultCallback {
        void onPaperLoaded(PaperRecord paper);

        void onLoadFailed(String message);
    }

    /**
     * 单个试题加载结果回调
     */
    interface QuestionCallback {
        void onItemSelected(PaperNode question);

        void onMessage(String message);
    }

    void onQuestionLoaded(PaperNode q0, QuestionCallback callback);

    void onActionSelected(ResultCallback callback);

    void onPageSelected(int index);

}
