/*
 * Uploads a new avatar bitmap as a TaskStep, then queues a follow-up request. execute() compresses
 * the bitmap and sends it with the user id through ExamHelper.uploadHead. On a status of "1" it
 * shows a success message and queues a POST to userHeadsUrl, whose reply goes to
 * AvatarLoadListener. Every path, including an exception, clears the activity's uploading flag and
 * posts DismissDeleteRunnable to the UI thread.
 */
package app.listener;

import android.graphics.Bitmap;

import app.common.TaskStep;
import app.exam.util.ExamHelper;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.BitmapUtils;
import app.reader.ui.DialogHelper;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import com.android.volley.Request;
import com.example.stk.EditDataActivity;
import com.example.stk.SCApplication;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class AvatarUploader implements TaskStep {
    public final Bitmap bitmap;

    public AvatarUploader(EditDataActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public final EditDataActivity activity;

    @Override
    public void execute() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The size argument passed to BitmapUtils.compressToSize is 2048 * 1024 = 2,097,152.
            byte[] drr = BitmapUtils.compressToSize(bitmap, 2048 * 1024);
            String res = ExamHelper.uploadHead(EditDataActivity.getActivity(activity), drr, EditDataActivity.getUserId(activity));
            // indexOf > 0 needs "result" somewhere after the first character. A null reply, or one
            // without it, shows no message but still reaches the cleanup below.
            if (res != null && res.indexOf("result") > 0) {
                String[] statusAndMsg = JsonParser.parseResultStatus(res);
                // Index 0 of the parsed pair is the status; only "1" counts as success, and any
                // other value shows the failure message.
                if (statusAndMsg[0].equals("1")) {
                    DialogHelper.showMessage(EditDataActivity.getActivity(activity), "头像上传成功");
                    // request token: MD5 of the user id wrapped in a fixed prefix and salt
                    String token = Md5Utils.md5Hex("UserHeads_" + EditDataActivity.getUserId(activity) + "_YOUR_TOKEN_SALT");
                    FormStringRequest formStringRequest1 = 
                            new FormStringRequest(new HashMap<String, String>() {
                        {
                            put("userID", EditDataActivity.getUserId(activity));
                            put("token", token);
                            put("noCache", "1");
                        }
                    }, Request.Method.POST, 
                                    ApiConstants.userHeadsUrl, 
                                    new AvatarLoadListener(this), 
                                    null);
                    SCApplication.requestQueue.add(formStringRequest1);
                } else {
                    DialogHelper.showMessage(EditDataActivity.getActivity(activity), "上传失败，请稍后重试");
                }
            }
            // Cleared here and in the catch, so neither a finished nor a failed upload leaves the
            // activity marked as uploading.
            EditDataActivity.setUploading(activity, false);
            EditDataActivity.getActivity(activity).runOnUiThread(new DismissDeleteRunnable(this));
        } catch (Exception e) {
            EditDataActivity.setUploading(activity, false);
            DialogHelper.showMessage(EditDataActivity.getActivity(activity), "上传失败，请稍后重试");
            EditDataActivity.getActivity(activity).runOnUiThread(new DismissDeleteRunnable(this));
        }
    }

    /**
     * Does nothing, so this step reports no progress.
     */
    @Override
    public void onProgress(int progress) {
    }
}
