/*
 * Opens ImagePreviewActivity when a pager image is tapped, passing a copy of the adapter's urls as
 * "list" and the image's index in that list as "position".
 */
package app.speak.adapter;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {

    public final ImagePagerAdapter adapter;

    public final int position;

    public ImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, ImagePreviewActivity.class);
        intent.putExtra("list", new ArrayList<String>(adapter.urls));
        intent.putExtra("position", position);

        // Request code 10 identifies the preview's result in the activity's onActivityResult, and
        // the fade pair replaces the default transition for this launch.
        adapter.activity.startActivityForResult(intent, 10);
        adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

}
