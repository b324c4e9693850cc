package app.feedback.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.HeadBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.exam.util.ExamHelper;
import app.listener.FeedbackGridUpdater;
import app.listener.ProblemFeedBackDismissTask;
import app.net.JsonParser;

/**
 * Runs on its own thread: the picked picture (picUri) is scaled down, sent to the image upload,
 * and the uploaded picture joins the reply's picture row; the progress dialog closes after.
 */
public class FeedbackUploadRunnable implements Runnable {
    public final ProblemFeedBackActivity activity;

    public FeedbackUploadRunnable(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 4;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream input = activity.getContentResolver().openInputStream(activity.picUri);
            Bitmap bmp = BitmapFactory.decodeStream(input, null, opts);
            input.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            bmp.recycle();
            String result = ExamHelper.uploadImage(ProblemFeedBackActivity.getActivity(activity), out.toByteArray());
            out.close();
            if (result != null) {
                HeadBean headBean = JsonParser.parseHeadPic(result);
                if (headBean != null) {
                    activity.runOnUiThread(new FeedbackGridUpdater(this, headBean));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ProblemFeedBackDismissTask(this));
    }
}
