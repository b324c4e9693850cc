/*
 * Runnable that reveals the current question's answer through JavaScript in that card's WebView.
 * If the presenter reports the question as unpurchased, it shows the buy button instead, and a
 * login button for tourists. Otherwise multi-type questions pass both answers to showDA2 and all
 * others call showDA; exceptions are printed and dropped.
 */
package app.exam.paper;

import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tk.util.PaperView;

import app.exam.model.PaperNode;
import app.reader.ui.PrefsStore;

/**
 * 功能：显示答案任务
 */
public class ShowAnswerTask2 implements Runnable {
    private final PaperBridge owner;

    public ShowAnswerTask2(PaperBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            PaperNode question = this.owner.paperView.questions.get(this.owner.paperView.currentIndex);
            WebView view = (WebView) this.owner.paperView.cardViews.get(this.owner.paperView.currentIndex).findViewById(R.id.wv_question);
            BasePaperPresenter2 presenter = (BasePaperPresenter2) PaperView.accessGetPresenter(this.owner.paperView);

            // Only the exact string "false" blocks the answer; any other value, including null,
            // falls through to showing it.
            if ("false".equals(presenter.getPurchaseState(this.owner.paperView.currentIndex))) {
                view.loadUrl("javascript:showBuyBtn()");
                if (PrefsStore.isTourist(this.owner.paperView.context)) {
                    view.loadUrl("javascript:showLoginBtn()");
                } else {
                    view.loadUrl("javascript:hideLoginBtn()");
                }
                return;
            }
            if ("multi".equals(question.answerType)) {
                view.loadUrl("javascript:showDA2('" + jsEscape(question.answerA) + "','" + jsEscape(question.answerB) + "')");
                return;
            }
            view.loadUrl("javascript:showDA()");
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
