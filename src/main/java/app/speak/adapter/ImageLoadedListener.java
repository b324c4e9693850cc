/*
 * Puts a loaded bitmap into the pager's ImageView and, for the first url only, gives that image a
 * fixed cover frame unless the adapter's wrapSize flag is set. A null bitmap changes nothing here.
 */
package app.speak.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.DisplayUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.shengcai.kqyx.R;

public class ImageLoadedListener extends SimpleImageLoadingListener {
    public final ImagePagerAdapter adapter;
    public final int position;

    public ImageLoadedListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String url, View paramView, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView cover = (ImageView) paramView;
            cover.setImageBitmap(bitmap);

            // position is the url index passed by loadImage, so this frame applies to the first
            // url wherever the pager shows it: 187 by 259 dp with the shadow45 background and
            // padding of 1 dp left and top, 8 dp right and bottom.
            if (position == 0) {
                if(!adapter.wrapSize){
                    ViewGroup.LayoutParams params = cover.getLayoutParams();
                    params.height = DisplayUtil.dp2px(adapter.activity, 259);
                    params.width = DisplayUtil.dp2px(adapter.activity, 187);
                    cover.setLayoutParams(params);
                    cover.setBackgroundResource(R.drawable.shadow45);
                    cover.setPadding(DisplayUtil.dp2px(adapter.activity, 1), DisplayUtil.dp2px(adapter.activity, 1), DisplayUtil.dp2px(adapter.activity, 8), DisplayUtil.dp2px(adapter.activity, 8));
                }
            }

        }
    }
}
