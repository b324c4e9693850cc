/*
 * Notifications a paper screen can receive: load start, the loaded question list, messages and
 * failures, index, title and score changes, reset, switch and retry by index, paired and timed
 * events, and a popup-menu request.
 */
package app.exam.paper;

import java.util.List;

import app.exam.model.PaperNode;

/**
 * 功能：试卷事件接口
 */
public interface PaperEvents {

    void onLoadStart();

    void onQuestionsLoaded(List<PaperNode> questions);

    void onMessage(String message);

    void onPairEvent(String first, String second);

    void onTimedEvent(String event, long time);

    void onIndexChanged(int index);

    void showPopupMenu();

    void onTitleChanged(String title);

    void onScoreChanged(int score);

    void onReset();

    void onFailure(String message);

    void onSwitch(int index);

    void onRetry(int index);
}
