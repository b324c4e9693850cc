/*
 * Click handler that previews the dialog's captured bitmap. On the first click it writes the
 * bitmap as a JPEG under the book's images directory and caches the file URI in the view's tag. It
 * then opens the image preview activity with that single URI at position 0. Later clicks find the
 * tag set and reuse the saved file.
 */
package app.reader.online;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.reader.anim.TextUtils2;
import app.common.DisplayUtil;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 截图预览监听器。
 * <p>
 * 首次点击时把截图保存为文件，然后打开图片预览。
 */
public class ImageCaptureListener implements View.OnClickListener {

    public final NoteEditDialog dialog;

    public ImageCaptureListener(NoteEditDialog noteEditDialog) {
        dialog = noteEditDialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            // The images folder sits inside the book directory for the dialog's book id and is
            // created with its parents when missing.
            File file = new File(DisplayUtil.getBookDir((Context) NoteEditDialog.getActivity(dialog), NoteEditDialog.getBookId(dialog)), "images");
            if (!file.exists()) {
                file.mkdirs();
            }
            // File names take the form capture<milliseconds>.jpg, using the time of the first
            // click.
            File file2 = new File(file, TextUtils2.newBuilderFrom("capture").append(System.currentTimeMillis()).append(".jpg").toString());
            ToolsUtil.saveBitmap(NoteEditDialog.getCapture(dialog), file2.getAbsolutePath());
            view.setTag("file://" + file2.getAbsolutePath());
        }
        String str = (String) view.getTag();
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        Intent intent = new Intent(NoteEditDialog.getActivity(dialog), ImagePreviewActivity.class);
        intent.putExtra("list", arrayList);
        intent.putExtra("position", 0);
        NoteEditDialog.getActivity(dialog).startActivity(intent);
        NoteEditDialog.getActivity(dialog).overridePendingTransition(R.anim.half_fade_in, R.anim.half_fade_out);
    }
}
