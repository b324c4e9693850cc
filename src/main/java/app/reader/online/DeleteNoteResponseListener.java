/*
 * Volley success listener for a note deletion. It casts the response to a String, passes it
 * through JsonParser.removeBom and joins it to a deletion label. Nothing is stored, and the holder
 * argument is not kept.
 */
package app.reader.online;

import app.net.JsonParser;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import com.android.volley.Response;

public class DeleteNoteResponseListener implements Response.Listener {

    public DeleteNoteResponseListener(ReaderViewHolder holder) {
    }

    @Override
    public void onResponse(Object response) {
        String body = JsonParser.removeBom((String) response);
        TextUtils2.concatDiscard("删除笔记:", body);
        try{
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch (Exception e){}
    }
}
