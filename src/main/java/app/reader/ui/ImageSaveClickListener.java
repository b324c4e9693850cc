/*
 * Closes the long-press dialog if it is showing and hands a SaveImageAction to DisplayUtil's
 * executor.
 */
package app.reader.ui;

import android.view.View;

import app.common.DisplayUtil;

/**
 * <li><b>图片保存点击监听器</b>：
 *     点击保存图片,执行图片保存任务
 */
public class ImageSaveClickListener implements View.OnClickListener {
    public final LongPressDialog dialog;

    public ImageSaveClickListener(LongPressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The action reads the image address and activity from this listener's dialog, so the
        // dialog object must stay usable after it is dismissed.
        DisplayUtil.getExecutor().execute(new SaveImageAction(this));
    }
}
