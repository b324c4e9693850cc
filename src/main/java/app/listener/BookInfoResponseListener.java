/*
 * Builds the book's cover carousel from a server response that may hold a "urls" array. Non-empty
 * URLs are collected, and the book's big picture is put first. The pager, adapter and index label
 * are then wired up, and a BookInfoPageChangeListener is attached for later page changes. If the
 * response is empty, has no usable URLs, or fails to parse, nothing on screen changes, so the
 * static cover view stays visible.
 */
package app.listener;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.example.stk.BookInfoActivity;
import com.shengcai.kqyx.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.anim.TextUtils2;
import app.speak.adapter.ImagePagerAdapter;

public class BookInfoResponseListener implements Response.Listener<String> {
    public final BookInfoActivity activity;

    public BookInfoResponseListener(BookInfoActivity bookInfoActivity) {
        this.activity = bookInfoActivity;
    }

    @Override
    public void onResponse(String str) {
        String str2 = JsonParser.removeBom(str);
        ArrayList<String> imageUrls = new ArrayList<>();
        // An empty or null body skips parsing and leaves imageUrls empty, which falls through to
        // the no-change path.
        if (!(str2 == null || "".equals(str2))) {
            try {
                JSONObject jsonObject = new JSONObject(str2);
                String url;
                JSONArray jsonArray;
                if (jsonObject.has("urls")) {
                    jsonArray = jsonObject.getJSONArray("urls");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            url = jsonArray.getString(i);
                            // Blank entries are dropped, so ["a", "", "b"] yields two URLs.
                            if (!TextUtils.isEmpty(url)) {
                                imageUrls.add(url);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Setting the list to null on any parse error discards URLs that were collected
                // before the failure.
                imageUrls = null;
            }
        }
        if (imageUrls != null && imageUrls.size() > 0) {
            this.activity.coverPager.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.v_cover).setVisibility(View.INVISIBLE);
            activity.coverIndex.setVisibility(View.VISIBLE);
            // The big picture is only prepended when at least one extra URL was found, so the
            // carousel always has two or more entries.
            imageUrls.add(0, BookInfoActivity.getBook(activity).getBigPic());
            ArrayList<RelativeLayout> items = activity.createPagerItems(imageUrls);
            activity.imagePagerAdapter = new ImagePagerAdapter(BookInfoActivity.getHostActivity(activity), items, imageUrls);
            activity.coverPager.setAdapter(activity.imagePagerAdapter);
            // Start in the middle of a huge virtual range so the pager can loop in both directions
            this.activity.coverPager.setCurrentItem(imageUrls.size() * (Integer.MAX_VALUE / (imageUrls.size() * 2)), false);
            // A hard-coded "1/" works because the pager starts on a position whose remainder is 0.
            // The 0..1 span then covers exactly that single digit.
            SpannableString spannableString = new SpannableString(TextUtils2.newBuilderFrom("1/").append(this.activity.imagePagerAdapter.getDataSize()).toString());
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(BookInfoActivity.getHostActivity(this.activity), 14.0F)), 0, 1, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(BookInfoActivity.getHostActivity(this.activity), 12.0F)), 1, spannableString.length(), 33);
            this.activity.coverIndex.setText(spannableString);
            this.activity.coverPager.setOnPageChangeListener(new BookInfoPageChangeListener(this));
        }
    }
}
