package app.speak.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Images of a question's html: a picture already in the adapter's bitmap cache is drawn at once,
 * any other is drawn blank and loaded; once it arrives the html is set again and the list height
 * follows the row's new height.
 */
public abstract class HtmlImageGetter extends SimpleImageLoadingListener implements Html.ImageGetter {

	public final FriendSpeakAdapter adapter;
	public final View parentView;
	public final String html;

	public HtmlImageGetter(FriendSpeakAdapter adapter, View parentView, String html) {
		this.adapter = adapter;
		this.parentView = parentView;
		this.html = html;
	}

	public abstract TextView getTextView();

	@Override
	public Drawable getDrawable(String source) {
		Bitmap bitmap = adapter.bitmapCache.get(source);
		if (bitmap != null) {
			return FriendSpeakAdapter.toDrawable(adapter, bitmap);
		}
		ImageLoader.getInstance().loadImage(source, adapter.contentImageOptions, this);
		return FriendSpeakAdapter.toDrawable(adapter, adapter.emptyBitmap);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null || adapter.bitmapCache.containsKey(imageUri)) {
			return;
		}
		adapter.bitmapCache.put(imageUri, loadedImage);
		int height = adapter.measureHeight(parentView);
		getTextView().setText(Html.fromHtml(html, this, null));
		adapter.adjustHeight(parentView, height);
	}
}
