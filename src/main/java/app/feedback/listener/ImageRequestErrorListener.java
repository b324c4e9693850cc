package app.feedback.listener;

import com.example.stk.ProblemFeedBackActivity;

/**
 * The same for a picture whose file name gives no size (it is fetched at the default size).
 */
public class ImageRequestErrorListener extends ImageRequestSuccessListener {
    public ImageRequestErrorListener(ProblemFeedBackActivity.SpeakAdapter adapter, String[] halves,
            ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder) {
        super(adapter, halves, holder);
    }
}
