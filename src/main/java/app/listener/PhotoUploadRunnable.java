/*
 * Decodes a chosen photo, rotates it by the activity's stored degree, compresses it to JPEG and
 * uploads it. The work, including the blocking upload, runs on the calling thread. UI changes go
 * through runOnUiThread: a head refresh when the reply parses, and a dismissal on both the normal
 * path and the failure path.
 */
package app.listener;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import app.exam.util.ExamHelper;
import app.net.JsonParser;
import com.example.stk.Speek_HelpActivity;
import com.tools.bean.HeadBean;

import java.io.ByteArrayOutputStream;

public class PhotoUploadRunnable implements Runnable
{
	public final Speek_HelpActivity activity;
	public final int fromFile;
	public final Uri uri;

	public PhotoUploadRunnable(Speek_HelpActivity activity, int fromFile, Uri uri)
	{
		this.activity = activity;
		this.fromFile = fromFile;
		this.uri = uri;
	}

	@Override
	public void run()
	{
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// A sample size of 4 decodes at a quarter of each dimension, so a 4000x3000 photo
			// becomes 1000x750; RGB_565 uses two bytes per pixel.
			opts.inSampleSize = 4;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inSampleSize = 4;
			opts.inTempStorage = new byte[100 * 1024];
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			Bitmap bmp = null;
			// A fromFile value of 1 treats the URI as a file path; any other value reads it
			// through the content resolver, and the stream is closed in finally.
			if (fromFile == 1)
			{
				bmp = BitmapFactory.decodeFile(uri.getPath(), opts);
			} else
			{
				ContentResolver resolver = Speek_HelpActivity.getActivity(activity).getContentResolver();
				java.io.InputStream input = resolver.openInputStream(uri);
				try
				{
					bmp = BitmapFactory.decodeStream(input, null, opts);
				} finally
				{
					if (input != null)
					{
						input.close();
					}
				}
			}
			if (Speek_HelpActivity.getDegree(activity) != 0)
			{
				Matrix mat = new Matrix();
				// Rotating by 360 minus the stored degree turns the image the opposite way; for
				// example, a stored 90 gives a 270-degree rotation.
				mat.setRotate(360 - Speek_HelpActivity.getDegree(activity));
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The image is compressed at JPEG quality 60, and the bitmap is recycled straight
			// after, so only the compressed bytes remain.
			bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
			if (!bmp.isRecycled())
			{
				bmp.recycle();
			}
			byte[] imgBuf = out.toByteArray();
			String httpRlt = ExamHelper.uploadImage(Speek_HelpActivity.getActivity(activity), imgBuf);
			if (httpRlt != null)
			{
				HeadBean headBean = JsonParser.parseHeadPic(httpRlt);
				if (headBean != null)
				{
					Speek_HelpActivity.getActivity(activity).runOnUiThread(new HeadRefreshRunnable(this, headBean));
				}
			}
			// The dismiss runs whether or not the upload returned a usable result; when an
			// exception is thrown first, it is posted from the catch block.
			Speek_HelpActivity.getActivity(activity).runOnUiThread(new SpeekHelpDismissRunnable(this));
			out.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			Speek_HelpActivity.getActivity(activity).runOnUiThread(new SpeekHelpDismissRunnable(this));
		}
	}

}
