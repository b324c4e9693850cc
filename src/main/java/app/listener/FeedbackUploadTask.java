/*
 * Background step that sends user feedback. It collects image attachments and the local log file
 * into a name-to-bytes map. It posts a form-encoded request when the map is empty and a multipart
 * request otherwise. It then parses the result and posts a success or failure runnable onto the
 * content edit view, or schedules log cleanup when the response is missing or unreadable.
 */
package app.listener;

import android.graphics.Bitmap;

import com.example.stk.UserFeedbackActivity;
import com.tools.util.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.common.TaskStep;
import app.exam.util.ExamHelper;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import app.reader.ui.ScreenshotUtil;
import app.reader.ui.ApiConstants;

public class FeedbackUploadTask implements TaskStep {
	public final UserFeedbackActivity activity;

	public FeedbackUploadTask(UserFeedbackActivity activity) { this.activity = activity; }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void execute() {
        // A LinkedHashMap keeps the parts in insertion order, so the images come first, in list
        // order, and the log comes last.
        LinkedHashMap<String,byte[]>    map     = new LinkedHashMap<String, byte[]>();

        try {
            // A single try wraps the whole loop, so an exception on one image stops the remaining
            // images. Images already added stay in the map.
            for (int i = 0; i<UserFeedbackActivity.getImagePaths(activity).size(); i++){
                // Each image is decoded sampled for 480 x 800, and activity.compressBitmap then
                // produces the bytes that are sent.
                Bitmap bit = ScreenshotUtil.decodeSampledBitmap(UserFeedbackActivity.getImagePaths(activity).get(i),480, 800);

                //压缩bitmap
                bit.compress(Bitmap.CompressFormat.JPEG, 40, new ByteArrayOutputStream());
                byte[] bytes = activity.compressBitmap(bit);
                bit = null;
                String log = ""+i+""+bytes.length;
                try {
                    if (ResultCodes.CODE_10 == ResultCodes.CODE_13) {
                    }

                }catch (Exception e){
                }
                // The part name comes from the loop index, e.g. the third image is "img2.jpeg".
                map.put("img"+i+".jpeg", bytes);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        File file = new File(ToolsUtil.logDir, "scebooklog.txt");
        if(file.exists()){
            try{
                FileInputStream in = new FileInputStream(file);
                // The buffer is sized from available() and filled with one read call.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String id = PrefsStore.getFriendId(UserFeedbackActivity.getActivity(activity));
                // The log is uploaded and attached only when a friend id is stored. Without one,
                // it is read but not sent.
                if(id != null){
                    ExamHelper.uploadLog(UserFeedbackActivity.getActivity(activity), id, buffer);
                    try {
                        if (ResultCodes.CODE_10 == ResultCodes.CODE_13) {
                        }

                    }catch (Exception e){
                    }
                    map.put("errorLog"+id+".txt", buffer);
                }
                in.close();
            }catch(FileNotFoundException e){
                e.printStackTrace();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        String response;
        // An empty map means there were no images and no attached log, so there is nothing to send
        // as a file part.
        if (map.isEmpty()) {
            response = HttpUtil.postFormEncoded(UserFeedbackActivity.getActivity(activity), ApiConstants.addUserFeedbackUrl, UserFeedbackActivity.getFormParams(activity));
        } else {
			ArrayList params = UserFeedbackActivity.getFormParams(activity);
            response = HttpUtil.postMultipart(UserFeedbackActivity.getActivity(activity), ApiConstants.addUserFeedbackUrl, params, map);
            String log = params.toString() + "screen----" + map.size();
            try {
                if (ResultCodes.CODE_10 == ResultCodes.CODE_11) {
                }

            }catch (Exception e){
            }
        }

        if (response != null) {
            String[] parsedResult = JsonParser.parseResultStatus(response);
            // parseResultStatus returns [status, message]. Status "1" means success; any other
            // non-null status shows its message, or "" when that is null.
            if (parsedResult != null && parsedResult[0] != null) {
                if (parsedResult[0].equals("1")) {
                    // Posting to the content edit moves the UI update onto the main thread, since
                    // this step runs off it.
                    UserFeedbackActivity.getContentEdit(activity).post(new FeedbackSuccessRunnable(this));
                } else {
                    String errorMessage = parsedResult[1] == null ? "" : parsedResult[1];
                    UserFeedbackActivity.getContentEdit(activity).post(new FeedbackFailRunnable(this, errorMessage));
                }

            } else {
                // A null result array or null status is handled the same way as no response at
                // all.
                UserFeedbackActivity.scheduleLogCleanup(activity);
            }
        } else {
            UserFeedbackActivity.scheduleLogCleanup(activity);
        }
    }
}
