package app.exam.paper;

import app.exam.model.PaperNode;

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
     * These are empty marker types. They only give types to the payload arguments of
     * onQuestionLoaded and onActionSelected.
     */
    interface PaperCallbackMarkerA {}

    interface PaperCallbackMarkerB {}

    void onQuestionLoaded(PaperNode q0, PaperCallbackMarkerA questionPayload);

    void onActionSelected(PaperCallbackMarkerB index);

    void onPageSelected(int index);

}
