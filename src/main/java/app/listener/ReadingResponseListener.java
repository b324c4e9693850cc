/*
 * Handles the book info response for one reading list row. The parsed book is cached under "1_"
 * plus the book id, for example "1_42". The listener then either opens the tracked product entry
 * or rebinds the row at the stored position. A null parse result shows the server error message
 * instead.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.ReadingActivity;
import com.tools.bean.BookBean;
import com.tools.bean.TrackEntity;

import app.net.FormStringRequest;
import app.net.JsonParser;

public class ReadingResponseListener implements Response.Listener {
    public final ReadingActivity activity;
    public final String bookId;
    public final boolean showTrack;
    public final TrackEntity track;
    public final int position;

    public ReadingResponseListener(ReadingActivity readingActivity, String str, boolean z, TrackEntity trackEntity, int i) {
        this.activity = readingActivity;
        this.bookId = str;
        this.showTrack = z;
        this.track = trackEntity;
        this.position = i;
    }

    @Override
    public void onResponse(Object response) {
        BookBean product;
        // The raw listener assumes a String response; this cast is outside the try block.
        String str = (String) response;
        try {
            str = JsonParser.removeBom(str);
            product = JsonParser.parseBookInfo(str, this.bookId);
            if (product != null) {
                ReadingActivity.getCache(this.activity).put("1_" + this.bookId, product);
                if (this.showTrack) {
                    ReadingActivity.callOpenProductEntry(this.activity, this.track, this.position);
                } else {
                    ReadingActivity.getPaginator(this.activity).notifyItemChanged(this.position);
                }
            } else {
                FormStringRequest.showServerError(ReadingActivity.getActivity(this.activity));
            }
            // The loading dialog is closed whether or not a product was parsed. An exception
            // thrown earlier skips this step, so the dialog stays open.
            if (ReadingActivity.getLoadingDialog(this.activity) != null && ReadingActivity.getLoadingDialog(this.activity).isShowing()) {
                ReadingActivity.getLoadingDialog(this.activity).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
