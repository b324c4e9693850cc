package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.MediaPreviewActivity;
import com.example.stk.MultipleCameraActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.MediaEntity;

import java.util.ArrayList;

public class PreviewClickListener implements View.OnClickListener
{
    public PreviewClickListener(MultipleCameraActivity activity)
    {
        this.activity = activity;
    }

    public final MultipleCameraActivity activity;

    @Override
    public void onClick(View v)
    {
        Intent mediaIntent = new Intent();

        if (MultipleCameraActivity.getSelectedMedia(activity).size() > 0)
        {
            // Type 0 takes the image path; every other value takes the media path.
            if (MultipleCameraActivity.getType(activity) == 0)
            {
                mediaIntent.setClass(MultipleCameraActivity.getActivity(activity),
                        ImagePreviewActivity.class);

                ArrayList<String> photoList = new ArrayList<>();
                // The unchecked cast assumes the selection holds MediaEntity objects; any other
                // element type throws a ClassCastException here.
                for (MediaEntity media : (ArrayList<MediaEntity>) MultipleCameraActivity.getSelectedMedia(activity))
                {
                    photoList.add("file://" + media.filePath);
                }
                mediaIntent.putExtra("list", photoList);
                // Position 0 opens the preview at the first selected item.
                mediaIntent.putExtra("position", 0);

                MultipleCameraActivity.getActivity(activity).startActivity(mediaIntent);
                MultipleCameraActivity.getActivity(activity).overridePendingTransition(
                        R.anim.fade_in, R.anim.fade_out);
            }
            else
            {
                mediaIntent.setClass(MultipleCameraActivity.getActivity(activity),
                        MediaPreviewActivity.class);
                mediaIntent.putExtra("mediaList", MultipleCameraActivity.getSelectedMedia(activity));
                activity.startActivity(mediaIntent);
                // overridePendingTransition is called right after startActivity, so the slide
                // animation applies to this transition.
                MultipleCameraActivity.getActivity(activity).overridePendingTransition(
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
    }
}
