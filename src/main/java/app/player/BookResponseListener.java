/*
 * Volley success callback for a book-info request: the body is parsed into a BookBean for the
 * owner's current book id, and the result either refreshes the buy panel or calls
 * DialogHelper.showMessage.
 */
package app.player;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;

import com.android.volley.Response;
import com.tools.bean.BookBean;

public class BookResponseListener implements Response.Listener<String> {

    public BookResponseListener(VideoPlayerController outer, boolean z) {
        this.outer = outer;
        vip = z;
    }

    public final VideoPlayerController outer;

    /**
     * Passed unchanged to callUpdateBuyPanel when the parsed book qualifies.
     */
    public final boolean vip;


    @Override
    public void onResponse(String response) {
        BookBean book = JsonParser.parseBookInfo(JsonParser.removeBom(response), VideoPlayerController.getBook(outer).getId());
        // A null parse result or any run number other than 1 takes the message branch; only run
        // number 1 sets price state 1 before the panel refresh.
        if (book != null && book.getRun_number() == 1) {
            VideoPlayerController.setPriceState(outer, 1);
            VideoPlayerController.callUpdateBuyPanel(outer, vip);
        } else {
            DialogHelper.showMessage(VideoPlayerController.getActivity(outer), "");
        }
    }
}
