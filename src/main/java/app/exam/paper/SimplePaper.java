/*
 * Presenter that passes only the context and event source to BasePaperPresenter2, ignoring paperId
 * and paperType, and stores each registered callback as its session.
 */
package app.exam.paper;

import android.content.Context;

public class SimplePaper extends BasePaperPresenter2 {

    public SimplePaper(Context context, PaperEvents source, String paperId, String paperType) {
        super(context, source);
    }

    @Override
    public void register(PaperCallback callback) {
        this.session = callback;
    }

}
