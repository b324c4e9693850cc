/*
 * Volley image response handler for a feedback reply row. A non-null bitmap is set on the holder's
 * single-picture view; a null one leaves the view as it was.
 */
package app.listener;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;

import app.reader.ui.ResultCodes;

public class ProblemFeedBackImageResponseListener implements Response.Listener {
 public final String[] sizes;
 public final ProblemFeedBackActivity.ReplyAdapter.ReplyHolder holder;

    public ProblemFeedBackImageResponseListener(ProblemFeedBackActivity.ReplyAdapter replyAdapter, String[]strArr, ProblemFeedBackActivity.ReplyAdapter.ReplyHolder replyHolder) {
        this.sizes = strArr;
        this.holder = replyHolder;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers a Bitmap.
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            String str  = sizes[0];
            String str2 = bitmap.getWidth()+","+bitmap.getHeight();
            try {
                int code10 = ResultCodes.CODE_10 ;
                int code13 = ResultCodes.CODE_13 ;
            } catch (Exception e) {
            }
            this.holder.picSingle.setImageBitmap(bitmap);
        }
    }
}
