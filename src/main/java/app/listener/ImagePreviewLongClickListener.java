/*
 * Long-press handler that passes the pressed GifMovieView and its image url to the adapter's
 * showLongPressDialog.
 */
package app.listener;

import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.tools.custom_view.GifMovieView;

/**
 * 图片预览的长按事件
 */
public class ImagePreviewLongClickListener implements View.OnLongClickListener{
	
	public final ImagePreviewActivity.PreviewAdapter owner;
	
	public final GifMovieView view;
	public final String url;
	
	public ImagePreviewLongClickListener(ImagePreviewActivity.PreviewAdapter activity, GifMovieView view, String url){
		this.owner = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.showLongPressDialog(owner, this.view, this.url);
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
	
}
