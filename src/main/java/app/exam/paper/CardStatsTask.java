/*
 * Updates a question's error statistics to count the answer just given, then sends them to the
 * card's WebView as a setTj JavaScript call. The counters are only raised from zero, or from being
 * equal. So a first answer shows at least one attempt, and at least one error when wrong, while
 * counts already above those floors stay as they are. All four counters and the percentage go to
 * the page as quoted strings.
 */
package app.exam.paper;

import android.text.TextUtils;

import app.exam.model.ErrorStatistics;
import app.exam.model.PaperNode;
import app.reader.ui.Constants;
import com.tk.util.CardView;
import com.tools.util.ToolsUtil;

public class CardStatsTask implements Runnable {

    public final PaperNode question;
    public final CardView cardView;

    public CardStatsTask(CardView cardView, PaperNode question) {
        this.cardView = cardView;
        this.question = question;
    }

    @Override
    public void run() {

        try {
            ErrorStatistics composeInfo = question.statistics;

            String content = TextUtils.isEmpty(question.userAnswer) ?
                    "" : question.userAnswer.replace("\n", "<br>");
            String category = question.type;
            // Only non-empty answers to objective types count. The literal text answerActivity is
            // left out.
            if (!TextUtils.isEmpty(content) &&
                    !"answerActivity".equals(content) &&
                    Constants.isObjectiveType(category)) {
                if (composeInfo.totalCount == 0) {
                    composeInfo.totalCount++;
                }

                if (composeInfo.totalCountSelf == 0) {
                    composeInfo.totalCountSelf++;
                }

                if ("-1".equals(question.result)) {
                    if (composeInfo.errorCount == 0) {
                        composeInfo.errorCount++;
                    }
                    if (composeInfo.errorCountSelf == 0) {
                        composeInfo.errorCountSelf++;
                    }
                    if (TextUtils.isEmpty(composeInfo.errorMost)) {
                        composeInfo.errorMost = content;
                    }
                } else {
                    // A right answer raises the total only when it equals the errors. For example,
                    // total 1 with errors 1 becomes total 2 with errors 1, which gives 50 percent.
                    if (composeInfo.totalCount == composeInfo.errorCount) {
                        composeInfo.totalCount++;
                    }
                    if (composeInfo.totalCountSelf == composeInfo.errorCountSelf) {
                        composeInfo.totalCountSelf++;
                    }
                }
            }

            // Integer division, so 1 error out of 3 gives 33. A zero total gives 0 and never
            // divides.
            int percent = composeInfo.totalCount > 0 ?
                    composeInfo.errorCount * 100 / composeInfo.totalCount : 0;

            StringBuilder builder = new StringBuilder("javascript:setTj('");
            builder.append(composeInfo.totalCountSelf).append("','")
                    .append(composeInfo.errorCountSelf).append("','")
                    .append(composeInfo.totalCount).append("','")
                    .append(percent).append("','");
            // The most-missed answer is escaped before it goes in. When it is empty, a fixed
            // placeholder word is sent instead.
            builder.append(TextUtils.isEmpty(composeInfo.errorMost) ? "无" : jsString(composeInfo.errorMost)).append("');");
            ToolsUtil.evaluateJs(CardView.getWebView(cardView), builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Escapes text for a single-quoted JS literal. Backslashes, quotes and line breaks, including
     * U+2028 and U+2029, are escaped, and %, < and > become hex escapes. For example, it's becomes
     * it\'s and <b> becomes \x3cb\x3e. The value must not be null, and run only passes non-empty
     * text.
     */
    private static String jsString(String value) {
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
                case (char) 0x2028: sb.append("\\" + "u2028"); break;
                case (char) 0x2029: sb.append("\\" + "u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
