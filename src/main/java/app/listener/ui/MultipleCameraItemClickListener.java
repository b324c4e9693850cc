package app.listener.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.CameraActivity;
import com.example.stk.CameraRecorderActivity;
import com.example.stk.MultipleCameraActivity;
import com.tools.bean.DirEntity;
import com.tools.bean.MediaEntity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Map;

import app.reader.ui.ActivityCloser;
import app.reader.ui.DialogHelper;

/**
 * A tap on the picker grid. Position 0 is the camera tile: in the video folder it records a video
 * (request 16), elsewhere it takes a photo (request 9, then the crop). Any other position picks or
 * unpicks that item, up to the activity's maximum.
 */
public class MultipleCameraItemClickListener implements AdapterView.OnItemClickListener {
    public static final ActivityCloser.Target RECORD = new ActivityCloser.Target("相机和录音权限",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO");

    public final MultipleCameraActivity activity;

    public MultipleCameraItemClickListener(MultipleCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity host = MultipleCameraActivity.getActivity(activity);
        if (position == 0) {
            if (!ToolsUtil.isExternalStorageMounted()) {
                DialogHelper.showMessage(host, "SD卡不存在，不能拍照");
                return;
            }
            // the same choice as the tile's icon in MediaGridAdapter
            int dir = MultipleCameraActivity.getCurrentDirIndex(activity);
            boolean video = MultipleCameraActivity.getType(activity) == 0 ? dir == 1 : dir != 0;
            if (video) {
                ActivityCloser.requestPermission(host, RECORD, "需要授权" + RECORD.label + "，才能录制视频。", false,
                        new MultipleCameraPermissionCallback(host, CameraRecorderActivity.class, 16));
            } else {
                ActivityCloser.requestPermission(host, ActivityCloser.Mode.CAMERA,
                        "需要授权" + ActivityCloser.Mode.CAMERA.label + "，才能拍照。", false,
                        new MultipleCameraPermissionCallback(host, CameraActivity.class, 9));
            }
            return;
        }

        MediaEntity entity = (MediaEntity) MultipleCameraActivity.getCurrentDirectoryItemList(activity).get(position - 1);
        ArrayList<MediaEntity> selected = MultipleCameraActivity.getSelectedMedia(activity);
        int index = MultipleCameraActivity.findMediaIndex(activity, entity.mediaId, selected);
        if (index >= 0) {
            selected.remove(index);
            entity.autoPlay = false;
        } else {
            if (selected.size() >= MultipleCameraActivity.getMaxCount(activity)) {
                DialogHelper.showMessage(host, "最多只能选择" + MultipleCameraActivity.getMaxCount(activity) + "个");
                return;
            }
            entity.autoPlay = true;
            selected.add(entity);
        }

        // each folder shows how many of its items are picked
        Map<String, ArrayList<MediaEntity>> media = MultipleCameraActivity.getDirectoryMediaData(activity);
        for (Object o : MultipleCameraActivity.getDirList(activity)) {
            DirEntity dirEntity = (DirEntity) o;
            if (media.containsKey(dirEntity.name)) {
                dirEntity.depth = activity.countChecked(media.get(dirEntity.name));
            }
        }
        MultipleCameraActivity.getDirAdapter(activity).notifyDataSetChanged();
        MultipleCameraActivity.getContentAdapter(activity).notifyDataSetChanged();
        MultipleCameraActivity.refreshButtonsOf(activity);
    }
}
