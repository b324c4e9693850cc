package app.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.example.stk.QuestionSearchActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * Pictures inside a search result's html: one already in the image cache is drawn at once, any
 * other is drawn empty and loaded; once it has arrived the row's html is set again.
 */
public class ImageLoadHolder implements Html.ImageGetter {
    public final QuestionSearchActivity.QuestionAdapter adapter;
    /** the row's text view */
    public final TextView key;
    /** the row's html */
    public final String value;
    public final Redraw eventListener;

    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public ImageLoadHolder(QuestionSearchActivity.QuestionAdapter adapter, TextView view, String content) {
        this.adapter = adapter;
        this.key = view;
        this.value = content;
        this.eventListener = new Redraw(adapter);
    }

    @Override
    public Drawable getDrawable(String source) {
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(source, ImageLoader.getInstance().getMemoryCache());
        if (cached != null && cached.size() > 0) {
            Drawable drawable = new BitmapDrawable(key.getResources(), cached.get(0));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
        ImageLoader.getInstance().loadImage(source, options, new ImageLoadCompleteListener(this));
        Drawable empty = new ColorDrawable(0);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }

    /** Sets a row's html again, now that its pictures are in the cache. */
    public static class Redraw {
        public final QuestionSearchActivity.QuestionAdapter adapter;

        public Redraw(QuestionSearchActivity.QuestionAdapter adapter) {
            this.adapter = adapter;
        }

        public void onEvent(TextView view, String content) {
            adapter.setHtmlText(view, content);
        }
    }
}
