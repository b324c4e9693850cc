/*
 * Fills BookListFragment from a book-list response. It first dismisses the progress dialog, then
 * parses the "book" object's "item" array after stripping a BOM. It drops entries whose type is
 * not supported and shows the empty view when nothing is left. The filtered array then goes to the
 * adapter.
 */
package app.exam.sync;

import android.app.Dialog;
import android.view.View;

import com.android.volley.Response;
import com.tools.util.ToolsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;

public class BookListResponseListener2 implements Response.Listener {

    public final BookListFragment bookListFragment;

    public BookListResponseListener2(BookListFragment myBookFrag) {
        this.bookListFragment = myBookFrag;
    }

    @Override
    public void onResponse(Object object) {
        String jsonString = (String) object;
        // Loading Dismiss
        Dialog progressDialog = this.bookListFragment.progressDialog;
        // The dialog is closed before parsing, so it goes away even when the JSON turns out to be
        // unreadable.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.bookListFragment.progressDialog.dismiss();
        }
        try {
            JSONObject bookObj = DisplayUtil.getJsonObject(JsonParser.removeBom(jsonString), "book");
            JSONArray arrayList = DisplayUtil.getJsonArray(bookObj,
                    "item");
            for (int arrIdx = 0; arrIdx < arrayList.length(); arrIdx++) {
                JSONObject myBookObj = arrayList.getJSONObject(arrIdx);
                // An entry without a "type" gets -1, which is not in the supported list, so it is
                // removed.
                int dataType = DisplayUtil.optInt(myBookObj, "type", -1);
                // 只保留支持的书包类型
                if (!ToolsUtil.containsInt(dataType, new int[]{0, 1, 2, 3, 9, 10, 11, 12})) {
                    // Removal is done in place on the same JSONArray that is later handed to the
                    // adapter.
                    arrayList.remove(arrIdx);
                    // After a removal the next element shifts into this slot, so the index steps
                    // back to check it. For types [5, 1], index 0 is removed, arrIdx becomes -1,
                    // and the loop then checks type 1 at index 0.
                    arrIdx--;
                }
            }
            // Visibility is decided after filtering, so a list holding only unsupported types
            // shows the empty view.
            if (arrayList.length() > 0) {
                BookListFragment.getEmptyView(this.bookListFragment).setVisibility(View.GONE);
            } else {
                BookListFragment.getEmptyView(this.bookListFragment).setVisibility(View.VISIBLE);
            }
            BookListFragment.getAdapter(this.bookListFragment).setData(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
