package app.reader.elveren;

import android.app.Activity;

import com.android.volley.Response;
import com.tools.custom_view.ElveRenParentView;

import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

/**
 * Reply of GetGiftCategory: kept under the category URL, from where loadGiftTabs builds the tabs
 * (the error path builds them from the last kept reply).
 */
public class GiftCategoriesSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;
    public final Activity activity;

    public GiftCategoriesSuccessListener(ElveRenParentView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        String json = JsonParser.removeBom(response);
        if (JsonParser.parseGiftClasses(json).size() > 0) {
            PrefsStore.putLocalJson(activity, ApiConstants.giftCategoryUrl, json);
        }
        ElveRenParentView.loadGiftTabs(view);
    }
}
