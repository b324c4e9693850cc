/*
 * Helps attach recent screenshots to feedback. findRecentScreenshots picks up to five image files
 * changed in the last five minutes from a fixed list of storage folders. loadFeedbackImages
 * decodes each path at reduced size through decodeSampledBitmap into a FeedbackBean. The other
 * helpers load a full image, or draw one bitmap stretched over another.
 */
package app.reader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import com.tools.bean.FeedbackBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 截屏操作工具类
 *
 */
public class ScreenshotUtil {

    public static List<String> findRecentScreenshots() {
        List<String> filePaths = new ArrayList<String>();
        // Folders are tried in screenshotDirs order, and the first folder that yields any match
        // ends the search, so later folders are never read.
        for (int i = 0; i < screenshotDirs.length; i++) {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + screenshotDirs[i];
            File f = new File(path);
            // listFiles returns null for a missing or unreadable folder, which is then skipped;
            // its order is not guaranteed, so the files kept are not necessarily the newest.
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getAbsoluteFile().getName().toLowerCase();

                        // The lower-cased name is only checked for ending in these letters,
                        // without a dot.
                        if (fileName.endsWith("jpg") || fileName.endsWith("png") || fileName.endsWith("jpeg") || fileName.endsWith("bmp")) {

                            long modifyTime = file.lastModified();
                            long currentTime = System.currentTimeMillis();

                            // Keeps files modified less than 300000 ms, five minutes, ago.
                            if (currentTime - modifyTime < 5 * 60 * 1000) {
                                filePaths.add(file.getAbsolutePath());


                                String errorTrans = "file path----" + file.getAbsolutePath();

                                try {
                                    int code10 = ResultCodes.CODE_10;
                                    int code13 = ResultCodes.CODE_13;
                                } catch (Exception e) {

                                }

                                // This break leaves only the file loop; the folder loop stops next
                                // because the list is not empty.
                                if (filePaths.size() >= 5)
                                    break;
                            }
                        }
                    }
                }

                if (filePaths.size() > 0)
                    break;
            }
        }

        return filePaths;
    }


    /**
     * Each path is appended to the external storage root and listed without recursion, so only
     * files directly inside a folder count.
     */
    public static String[] screenshotDirs = {"/Pictures/Screenshots",
            "/Pictures/",
            "/Photo/Screenshots",
            "/Camera/",
            "/Photo/",};

    /**
     * Closes the stream in finally; returns null for a missing file, and decodeStream itself
     * returns null for data it cannot decode.
     */
    public static Bitmap decodeBitmap(String path) {

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Draws foreground stretched over the whole background on a mutable ARGB_8888 copy, leaving
     * both inputs unchanged; returns null if either bitmap is null or recycled. Example: a 100x50
     * foreground over a 400x200 background is scaled four times each way.
     */
    public static Bitmap overlayBitmap(Bitmap background, Bitmap foreground) {
        if (background == null || background.isRecycled()) {
            return null;
        }

        if (foreground == null || foreground.isRecycled()) {
            return null;
        }

        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        Rect baseRect = new Rect(0, 0, background.getWidth(), background.getHeight());


        Rect frontRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());

        canvas.drawBitmap(foreground, frontRect, baseRect, null);

        return bitmap;
    }

    /**
     * i and j are used as the required width and height; a failed decode still adds a bean with a
     * null bitmap, and a null path list gives an empty result.
     */
    public static List<FeedbackBean> loadFeedbackImages(List<String> screenshotPaths, int i, int j) {

        List<FeedbackBean> result = new ArrayList<>();

        if (screenshotPaths != null) {

            for (int k = 0; k < screenshotPaths.size(); k++) {
                Bitmap image = decodeSampledBitmap(screenshotPaths.get(k), i, j);
                FeedbackBean feedbackBean = new FeedbackBean(image, screenshotPaths.get(k));
                result.add(feedbackBean);
            }

        }
        return result;
    }


    /**
     * Without a positive width and height, opts stays null and the image decodes at full size; an
     * OutOfMemoryError during decoding returns null.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        if (pathName == null || "".equals(pathName)) {
            return null;
        }

        BitmapFactory.Options opts = null;

        if (reqWidth > 0 && reqHeight > 0) {
            opts = new BitmapFactory.Options();

            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, opts);

            final int minSideLength = Math.min(reqWidth, reqHeight);
            final int maxNumOfPixels = reqWidth * reqHeight;
            double width = opts.outWidth;
            double height = opts.outHeight;

            // Smallest sample size that keeps the pixel count within maxNumOfPixels
            int minSampleSize = maxNumOfPixels == -1 ? 1 :
                    (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));

            // Largest sample size that keeps both sides at least minSideLength
            int maxSampleSize = minSideLength == -1 ? 128 :
                    (int) Math.min(
                            Math.floor(width / minSideLength),
                            Math.floor(height / minSideLength));

            // Example: a 4000x3000 image with 800x600 requested gives minSampleSize
            // ceil(sqrt(12000000 / 480000)) = 5 and maxSampleSize min(6, 5) = 5, so initialSize is
            // 5.
            int initialSize;
            if (maxSampleSize < minSampleSize) {
                initialSize = minSampleSize;
            } else if (maxNumOfPixels == -1 && minSideLength == -1) {
                initialSize = 1;
            } else if (minSideLength == -1) {
                initialSize = minSampleSize;
            } else {
                initialSize = maxSampleSize;
            }

            // Round up to a power of two, or to a multiple of 8 above 8
            int roundedSize;
            // Continuing the example, 5 rounds up to 8, which decodes at 500x375; an initialSize
            // of 10 would become 16.
            if (initialSize <= 8) {
                roundedSize = 1;
                while (roundedSize < initialSize) {
                    roundedSize <<= 1;
                }
            } else {
                roundedSize = (initialSize + 7) / 8 * 8;
            }

            opts.inSampleSize = roundedSize;
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            opts.inPurgeable = true;
        }

        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }
}
