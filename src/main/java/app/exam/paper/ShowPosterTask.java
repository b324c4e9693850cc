/*
 * Runnable that passes a question's video poster to the showPoster JavaScript function in the
 * WebView of the card at a fixed index, using ToolsUtil.evaluateJs. Questions with an empty or
 * null poster are skipped, and exceptions such as a bad index are printed and dropped.
 */
package app.exam.paper;

import android.text.TextUtils;
import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import app.exam.model.PaperNode;

/**
 * 功能：显示海报任务
 */
public class ShowPosterTask implements Runnable {
    private final PaperBridge owner;
    private final int index;

    public ShowPosterTask(PaperBridge owner, int index) {
        this.owner = owner;
        // The index is fixed when the task is created, so it targets that card even if the current
        // index changes before it runs.
        this.index = index;
    }

    @Override
    public void run() {
        try {
            PaperNode question = this.owner.paperView.questions.get(this.index);
            WebView view = (WebView) this.owner.paperView.cardViews.get(this.index).findViewById(R.id.wv_question);
            if (!TextUtils.isEmpty(question.videoPoster)) {
                ToolsUtil.evaluateJs(view, "javascript:showPoster('" + jsEscape(question.videoPoster) + "')");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String jsEscape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || " .,:/-_".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
