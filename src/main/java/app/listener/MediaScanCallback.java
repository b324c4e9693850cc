/*
 * Registers a newly recorded video with the media store and returns it to the caller as the
 * activity result. When the scanner connects, it scans the activity's videoPath. When the scan
 * completes, it disconnects, dismisses the progress dialog and queries the external video rows
 * whose _data contains the resolved path. Each row becomes a one-item MediaEntity list of type 2,
 * set as the RESULT_OK intent. back(null) then closes the screen on success or failure.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.reader.ui.ResultCodes;

import com.example.stk.CameraRecorderActivity;
import com.tools.bean.MediaEntity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScanCallback(CameraRecorderActivity activity) {
        this.activity = activity;
    }

    public final CameraRecorderActivity activity;

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(activity.videoPath, "video/*");
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        // Disconnected before the try, so the connection is released even when the query below
        // throws.
        activity.mediaScanner.disconnect();
        CameraRecorderActivity.getProgressDialog(activity).dismiss();
        try {
            String path = ToolsUtil.getPathFromUri(CameraRecorderActivity.getActivity(activity), uri);
            // The path is wrapped in % on both sides, so any row whose _data contains it matches;
            // rows come back ordered by _display_name.
            Cursor cursor = CameraRecorderActivity.getActivity(activity).getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, "_data LIKE ? ESCAPE '\\'", new String[]{"%" + path + "%"}, "_display_name");
            if (cursor.moveToFirst()) {
                do {
                    int n = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String designAreaId = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                    int size = (int) cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    String category = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                    String modified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                    // A new list is built for each row, so after the loop the result holds only
                    // the entity from the last row visited.
                    ArrayList<MediaEntity> mediaEntities = new ArrayList<>();
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.type = 2;
                    mediaEntity.mediaId = n;
                    mediaEntity.mediaName = name;
                    mediaEntity.filePath = designAreaId;
                    mediaEntity.duration = duration;
                    mediaEntity.size = size;
                    mediaEntity.mediaDesc = category;
                    int sdkVersion = Build.VERSION.SDK_INT;
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                    String some = (mediaEntity.mediaName + ":") + mediaEntity.filePath;
                    // reads the result-code fields; the values are not used
                    try {
                        int probe = ResultCodes.CODE_10;
                        int probe2 = ResultCodes.CODE_14;
                    } catch (Exception ignored) {}
                    mediaEntities.add(mediaEntity);
                    Intent intent = new Intent();
                    intent.putExtra("MediaData", mediaEntities);
                    CameraRecorderActivity.getActivity(activity).setResult(Activity.RESULT_OK, intent);
                } while (cursor.moveToNext());
            }
            cursor.close();
            activity.back(null);
        } catch (Exception e) {
            e.printStackTrace();
            activity.back(null);
        }
    }
}
