/*
 * Feeds a ViewPager that cycles through image urls, reusing a fixed list of prebuilt layouts.
 * instantiateItem maps the pager position onto both lists, moves the chosen layout into the
 * container and calls loadImage, which shows a loading animation and hands the url to the
 * Universal Image Loader. The load and click listeners it attaches read urls, activity and
 * wrapSize back from this adapter.
 */
package app.speak.adapter;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ArrayList<RelativeLayout> cachedViews;
    public ArrayList<String> urls;
    public final DisplayImageOptions displayOptions;
    public Activity activity;

    /**
     * When false, ImageLoadedListener frames the first url's image at a fixed size with a shadow;
     * when true it keeps the wrap_content size from loadImage.
     */
    public boolean wrapSize;

    public ImagePagerAdapter(Activity activity, ArrayList<RelativeLayout> cachedViews, ArrayList<String> list) {
        this.cachedViews = cachedViews;
        this.activity = activity;
        urls = new ArrayList<String>(list);
        DisplayImageOptions.Builder builder = TextUtils2.applyImageOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false), ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
        displayOptions = TextUtils2.buildImageOptions(builder);
    }

    @Override
    public int getCount() {
        if (urls == null) {
            return 0;
        }

        // Two or more urls give Integer.MAX_VALUE pages, with instantiateItem wrapping positions,
        // so forward paging has no practical end; one url gives one page.
        if (urls.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return urls.size();
        }
    }

    public final void loadImage(View layout, String url, int position) {

        ImageView iv = (ImageView) layout.findViewById(R.id.iv_book_pic);
        // Layouts are reused across urls, so the size, shadow and padding ImageLoadedListener may
        // have set are cleared before each load.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        iv.setLayoutParams(params);

        iv.setBackgroundResource(0);
        iv.setPadding(0,0,0,0);

        iv.setImageResource(R.drawable.anim_view_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
        iv.invalidate();


        imageLoader.displayImage(url, iv, displayOptions, new ImageLoadedListener(this, position));
        iv.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Example: 3 urls and 4 layouts map position 7 to url 1 in layout 3. Empty lists make
            // the modulo throw, and the catch below returns null.
            int c = position % urls.size();
            int c2 = position % cachedViews.size();
            View layout = cachedViews.get(c2);

            ViewParent p = layout.getParent();
            // A view can have only one parent, so a layout still attached from another position is
            // detached before being added here.
            if(p != null) {
                ((ViewGroup)p).removeView(layout);
                String str = "替换第" + c + "张图片,位置" + c2;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code12 = ResultCodes.CODE_12;
                } catch (Exception e) {


                }
            }

            container.addView(layout);
            loadImage(layout, urls.get(c), c);
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Nothing is removed; a layout stays in the container until instantiateItem reuses it and
     * detaches it from there.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;

    }

    public int getDataSize() {
        if (urls == null) {
            return 0;
        } else {
            return urls.size();
        }
    }
}
