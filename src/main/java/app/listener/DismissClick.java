/*
 * Click listener that dismisses the dialog QTBookActivity currently shows, reaching the activity
 * through the owning VideoDownloadClickListener2 and its outer reference.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissClick implements View.OnClickListener {
    public final VideoDownloadClickListener2 owner;

    public DismissClick(VideoDownloadClickListener2 videoDownloadClickListener2) {
        this.owner = videoDownloadClickListener2;
    }

    @Override
    public void onClick(View view) {
        QTBookActivity.getShownDialog(this.owner.outer.activity).dismiss();
    }
}
