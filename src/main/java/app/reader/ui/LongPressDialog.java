/*
 * Shows a dialog built from the long_press_dialog layout with the DataDialog style. onCreate wires
 * its save button to an ImageSaveClickListener that receives this dialog. The title and owning
 * activity passed to the constructor are exposed through getters.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.shengcai.kqyx.R;

public class LongPressDialog extends Dialog {

    private String title;

    private Activity activity;

    private View saveBt; // 保存按钮

    public LongPressDialog(Activity activity, String title) {
        super(activity, R.style.DataDialog);
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_press_dialog);

        // saveBt stays null until Dialog runs onCreate, which it does when the dialog is first
        // created or shown.
        saveBt = findViewById(R.id.tv_save);
        saveBt.setOnClickListener(new ImageSaveClickListener(this));
    }

    public String getTitle() {
        return title;
    }

    public Activity getActivity() {
        return activity;
    }
}
