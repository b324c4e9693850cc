/*
 * SurfaceHolder callback that drives the camera through the life of the preview surface, sharing
 * the static camera field on the activity. surfaceCreated opens the camera and attaches the
 * holder. surfaceChanged sets picture and preview sizes, picture format and focus mode, then
 * starts the preview. surfaceDestroyed stops and releases it. surfaceCreated and surfaceChanged
 * release the camera and null the field on failure, and surfaceChanged returns early on null, so a
 * camera that failed to open is never configured.
 */
package app.listener;

import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.example.stk.CameraActivity;
import com.tools.util.SupportedSizesReflect;

import java.util.Iterator;
import java.util.List;

public class CameraSurfaceCallback implements android.view.SurfaceHolder.Callback {
    public final CameraActivity activity;

    public CameraSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and can return
            // null, which makes the next call throw into the catch below.
            CameraActivity.camera = Camera.open();
            CameraActivity.camera.setPreviewDisplay(holder);
        } catch (Exception ex) {
            // A failure after opening, such as attaching the holder, still frees the camera so it
            // is not left held.
            if (CameraActivity.camera != null) {
                CameraActivity.camera.release();
                CameraActivity.camera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (CameraActivity.camera == null) {
                return;
            }
            CameraActivity.setCameraParameters(activity, CameraActivity.camera.getParameters());
            // Both size lists come through a reflection helper; if either is null or empty, the
            // size step is skipped and the camera's current sizes stay in place.
            List pictureSizes = SupportedSizesReflect.invokeSizeList(CameraActivity.getCameraParameters(activity), SupportedSizesReflect.pictureSizesMethod);
            List previewSizes = SupportedSizesReflect.invokeSizeList(CameraActivity.getCameraParameters(activity), SupportedSizesReflect.previewSizesMethod);
            if (pictureSizes != null && previewSizes != null && pictureSizes.size() > 0 && previewSizes.size() > 0) {
                // The first supported size is the fallback when none fits under 1280; e.g.
                // 1920x1080 then 1280x720 ends with 1280x720, while a list of only 1920x1080 keeps
                // that.
                CameraActivity.setPictureSize(activity, (Camera.Size) pictureSizes.get(0));
                // Take the first picture size whose longer side is at most 1280
                Iterator iterator = pictureSizes.iterator();
                while (iterator.hasNext()) {
                    Camera.Size size = (Camera.Size) iterator.next();
                    int maxFront = Math.max(size.width, size.height);
                    if (1280 >= maxFront) {
                        CameraActivity.setPictureSize(activity, size);
                        break;
                    }
                }
                // The preview size is chosen by the activity against the display's width and
                // height in pixels.
                Display display = ((WindowManager) CameraActivity.getContext(activity).getSystemService("window")).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                CameraActivity.setPreviewSize(activity, CameraActivity.findOptimalSize(activity, previewSizes, screenWidth, screenHeight));
                CameraActivity.getCameraParameters(activity).setPictureSize(CameraActivity.getPictureSize(activity).width, CameraActivity.getPictureSize(activity).height);
                CameraActivity.getCameraParameters(activity).setPreviewSize(CameraActivity.getPreviewSize(activity).width, CameraActivity.getPreviewSize(activity).height);
            }
            CameraActivity.getCameraParameters(activity).setPictureFormat(256);
            CameraActivity.camera.setDisplayOrientation(0);
            List focusModes = CameraActivity.getCameraParameters(activity).getSupportedFocusModes();
            // Continuous video focus is used only when the device lists it; otherwise the current
            // focus mode stays.
            if (focusModes != null && focusModes.contains("continuous-video")) {
                CameraActivity.getCameraParameters(activity).setFocusMode("continuous-video");
            }
            // Parameters are applied before startPreview so the chosen sizes and format are in
            // effect when the preview begins.
            CameraActivity.camera.setParameters(CameraActivity.getCameraParameters(activity));
            CameraActivity.camera.setPreviewDisplay(holder);
            CameraActivity.camera.startPreview();
            CameraActivity.setMeteringEnabled(activity, true);
            CameraActivity.camera.cancelAutoFocus();

        } catch (Exception ex) {
            // Any failure releases the camera, so a later surfaceChanged sees null and returns
            // early.
            ex.printStackTrace();
            if (CameraActivity.camera != null) {
                CameraActivity.camera.release();
                CameraActivity.camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // The preview is stopped before release, and the field is cleared so other code sees
            // no camera; errors here are ignored.
            if (CameraActivity.camera != null) {
                CameraActivity.camera.stopPreview();
                CameraActivity.camera.release();
                CameraActivity.camera = null;
            }
        } catch (Exception ex) {
        }
    }
}
