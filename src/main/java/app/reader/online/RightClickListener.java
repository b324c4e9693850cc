package app.reader.online;

import android.view.View;

import app.model.Highlight;
import app.reader.ui.DialogHelper;

/**
 * The single-note view's right arrow: moves to the next note, the mirror of
 * PreviousPageClickListener.
 */
public class RightClickListener implements View.OnClickListener {
    public final ReaderViewHolder panel;

    public RightClickListener(ReaderViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.adapter == null || this.panel.adapter.notes == null
                || this.panel.position >= this.panel.adapter.notes.size() - 1) {
            DialogHelper.showMessage(this.panel.activity, "已翻到最后一个");
            return;
        }
        this.panel.position++;
        Highlight note = this.panel.adapter.notes.get(this.panel.position);
        try {
            ((SubChapterListener) this.panel.listener).onSubChapterPageSelected(note, this.panel.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
