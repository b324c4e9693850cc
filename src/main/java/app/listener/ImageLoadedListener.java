/*
 * Shows a freshly loaded bitmap in an ImagePreviewActivity image view. The view is tagged with the
 * image URI, sized to fill its RelativeLayout parent and centered in it, and then given the
 * bitmap.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.stk.ImagePreviewActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadedListener extends SimpleImageLoadingListener
{
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // A null bitmap leaves the view untouched. Otherwise the view must be an ImageView whose
        // parent is a RelativeLayout, for both the cast and the layout params to fit.
        if (loadedImage != null)
        {
            ImageView imageView = (ImageView) view;
            // The tag records which URI the view now shows.
            imageView.setTag(imageUri);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(rlp);
            imageView.setImageBitmap(loadedImage);
        }
    }

    public ImageLoadedListener(ImagePreviewActivity.PreviewAdapter previewAdapter)
    {
    }
}
