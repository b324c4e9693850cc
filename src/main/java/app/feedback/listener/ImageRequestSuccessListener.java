package app.feedback.listener;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;

/**
 * A thread's single picture, fetched at the size its file name gives, goes into its view.
 */
public class ImageRequestSuccessListener implements Response.Listener<Bitmap> {
    public final ProblemFeedBackActivity.SpeakAdapter adapter;
    public final String[] halves;
    public final ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder;

    public ImageRequestSuccessListener(ProblemFeedBackActivity.SpeakAdapter adapter, String[] halves,
            ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder) {
        this.adapter = adapter;
        this.halves = halves;
        this.holder = holder;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        if (bitmap != null) {
            holder.picSingle.setImageBitmap(bitmap);
        }
    }
}
