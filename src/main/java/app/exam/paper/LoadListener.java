package app.exam.paper;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;

public class LoadListener implements Response.Listener<String> {

    public final OnlinePracticePaper loader;
    public final PaperCallback.ResultCallback callback;

    public LoadListener(OnlinePracticePaper loader, PaperCallback.ResultCallback callback) {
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
            //根据保存的模式（记忆、考试）进行对应的初始化处理
            String mode = PrefsStore.getModeValue(loader.context, loader.paperId, loader.paperType);
            // Only "exam" and "remember" do extra work, and any other mode leaves the parsed paper
            // as it is. A null mode throws in the switch, and the failure goes to the callback.
            switch (mode) {
                case "exam": { // 考试模式
                    // Exam mode resets the states and then restores the saved ones, with local
                    // sort on.
                    loader.resetAnswerStates(loader.paper);
                    loader.restoreAnswerStates(loader.paper, true);
                    break;
                }
                case "remember": { // 记忆模式
                    // Remember mode resets the states and then fills empty sources.
                    loader.resetAnswerStates(loader.paper);
                    loader.fillEmptySource(loader.paper);
                    break;
                }
            }

            if (callback == null) {
                return;
            }
            callback.onPaperLoaded(loader.paper);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onLoadFailed(e.getMessage());
            }
        }
    }

}
