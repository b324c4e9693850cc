/*
 * Takes a successful Volley response for an online paper, strips a BOM from the String body and
 * parses it into the loader's paper record. It then runs the loader's metadata copy and answer
 * saving before handing the paper to the callback. Any exception, including a non-String response,
 * is printed, and the callback is then never told.
 */
package app.exam.paper;

import android.app.Activity;

import app.net.JsonParser;

import com.android.volley.Response;

public class AnswerResponseListener implements Response.Listener {
    public final OnlineTrialLoader loader;
    public final PaperCallback.ResultCallback callback;

    public AnswerResponseListener(OnlineTrialLoader loader, PaperCallback.ResultCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        try {
            String json = JsonParser.removeBom((String) o);
            // loader.paper must be assigned before the steps below, because each of them reads it.
            loader.paper = JsonParser.parsePaperRecord(loader.paperId, loader.paperType, json);
            loader.copyMetaTo(loader.paper);
            loader.saveAnswers(loader.paper);
            // Only an Intent with isExam equal to 1 resets and then restores answer states, and a
            // missing isLocal extra counts as true.
            if (((Activity) loader.context).getIntent().getIntExtra("isExam", 0) == 1) {
                loader.resetAnswerStates(loader.paper);
                boolean isLocal = ((Activity) loader.context).getIntent().getBooleanExtra("isLocal", true);
                loader.restoreAnswerStates(loader.paper, isLocal);
            }
            loader.fillEmptySource(loader.paper);
            if (callback != null) {
                callback.onPaperLoaded(loader.paper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
