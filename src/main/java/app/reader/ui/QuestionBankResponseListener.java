/*
 * Handles a question-bank response for WebBridge. The BOM is stripped and the JSON is parsed into
 * an OffLineTikuBean, which is stored in the database unless it is already there. The question
 * page then opens with the book name and path. Any exception, including a failed parse, shows a
 * not-found message instead of opening the page.
 */
package app.reader.ui;

import com.android.volley.Response;

import app.exam.model.OffLineTikuBean;
import app.net.JsonParser;
import app.store.DownloadDbHelper;

public class QuestionBankResponseListener implements Response.Listener<String> {
    public final DownloadDbHelper bookDb;
    public final String bookName;
    public final String bookPath;
    public final WebBridge owner;

    public QuestionBankResponseListener(final WebBridge owner,
                                 final DownloadDbHelper bookDb, final String bookName, final String bookPath) {
        this.owner = owner;
        this.bookDb = bookDb;
        this.bookName = bookName;
        this.bookPath = bookPath;
    }

    @Override
    public void onResponse(final String response) {
        try {
            final String json = JsonParser.removeBom(response);
            final OffLineTikuBean question = JsonParser.parseTiku(WebBridge.getActivity(this.owner), json);
            // With a user key flag set, the entry takes the tk user id and is inserted only if
            // neither that id nor "0" already holds it. Without a flag, only "0" is checked.
            if (PrefsStore.getUserKeyFlag(WebBridge.getActivity(this.owner)) != null) {
                question.userId = PrefsStore.getTkUserId(WebBridge.getActivity(this.owner));
                if (!this.bookDb.hasQuestion(question, PrefsStore.getTkUserId(WebBridge.getActivity(this.owner))) && !this.bookDb.hasQuestion(question, "0")) {
                    this.bookDb.insertQuestion(question);
                }
            } else if (!this.bookDb.hasQuestion(question, "0")) {
                this.bookDb.insertQuestion(question);
            }
            WebBridge.openQuestionPage(this.owner, question.questionID, this.bookName, this.bookPath);
        } catch (Exception e) {
            DialogHelper.showMessage(WebBridge.getActivity(this.owner), "没找到这个题库，请稍后再试");
        }
    }
}
