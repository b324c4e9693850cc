package app.listener;

import com.android.volley.Response;
import com.tools.bean.HistoryEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

/**
 * When the server returns result 1, the uploaded entry is removed from the locally saved history.
 */
public class HistoryDeleteListener2 implements Response.Listener {
    public final HistoryUploadTask holder;
    public final HistoryEntity entity;

    public HistoryDeleteListener2(HistoryUploadTask outer, HistoryEntity entity) {
        holder = outer;
        this.entity = entity;
    }

    @Override
    public void onResponse(Object result) {
        String response = JsonParser.removeBom((String) result);
        try {

            JSONObject json = new JSONObject(response);
            if (json.has("result")) {
                int code = 0;

                code = json.getInt("result");
                if (code == 1) {
                    ArrayList<HistoryEntity> list = PrefsStore.loadHistory(holder.service.context);
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            HistoryEntity entity = list.get(i);
                            // Entries are matched by their JSON string, so every exact duplicate
                            // of the uploaded entry is removed as well.
                            if (this.entity.getJson().toString().equals(entity.getJson().toString())) {
                                list.remove(entity);
                                // Steps back after a removal so the element that shifted into this
                                // index is checked too.
                                i--;
                            }
                        }
                        // History is saved only when the list was non-empty. A missing result or
                        // any code other than 1 leaves storage untouched.
                        PrefsStore.saveHistory(holder.service.context, list);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
