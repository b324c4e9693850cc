/*
 * Volley response listener for a feedback reply adapter. It casts the response to a String and
 * takes no further action.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;

public class ProblemFeedBackResponseListener implements Response.Listener {
    public ProblemFeedBackResponseListener(ProblemFeedBackActivity.ReplyAdapter replyAdapter) {

    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
    }
}
