/*
 * Calls the page's showAnswer function in the current card's WebView, passing the answer and the
 * analysis as escaped single-quoted literals.
 */
package app.exam.paper;

import android.view.View;
import android.webkit.WebView;

import app.exam.model.PaperNode;
import app.net.JsonParser;
import com.shengcai.kqyx.R;
import com.tk.util.PaperView;
import com.tools.util.ToolsUtil;

public class ShowAnswerTask implements Runnable {

    public final PaperView paperView;
    public final int index;
    public final String answer;
    public final String analysis;

    public ShowAnswerTask(PaperView paperView, int index, String answer, String analysis) {
        this.paperView = paperView;
        this.index = index;
        this.answer = answer;
        this.analysis = analysis;
    }

    @Override
    public void run() {
        try {
            // The lookup throws for an index out of range, and the catch prints it before any
            // script runs. The WebView itself comes from the card at currentIndex, not from index.
            PaperNode data = paperView.questions.get(index);
            View view = paperView.cardViews.get(paperView.currentIndex);
            WebView wv = (WebView) view.findViewById(R.id.wv_question);
            // answer is escaped for a single-quoted JavaScript literal. analysis goes through
            // JsonParser.escapeHtml and then the same literal escaping.
            ToolsUtil.evaluateJs(wv, "javascript:showAnswer('" + jsString(answer)
                    + "','" + jsString(JsonParser.escapeHtml(analysis)) + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value becomes the text null inside the quotes. Every other character is escaped the
     * same way as in CardStatsTask.
     */
    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                // The condition is always true, so U+2028 becomes the escape u2028 with a leading
                // backslash, the same as U+2029 below.
                case (char) 0x2028: sb.append("\\x20\\x28".length() > 0 ? "\\" + "u2028" : ""); break;
                case (char) 0x2029: sb.append("\\" + "u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
