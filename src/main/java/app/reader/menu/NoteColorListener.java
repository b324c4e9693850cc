/*
 * Click handler for the note colour swatches. It marks the clicked swatch selected and applies the
 * matching style code to the note through the callback. It then hides both selection handles and
 * schedules the popup's hide runnable.
 */
package app.reader.menu;

import app.reader.online.ReaderItemCallback;

import android.view.View;

import com.shengcai.kqyx.R;

/**
 * 笔记颜色监听器。
 * <p>
 * 为当前笔记设置所选颜色，随后延时隐藏弹窗。
 */
public class NoteColorListener implements View.OnClickListener {

    public final SelectionPopup owner;

    public NoteColorListener(SelectionPopup selectionPopup) {
        owner = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        // The action bar's tag is read as an Integer view id; a click on that same id is ignored,
        // while a null tag always lets the click through.
        if (!(owner.actionBar.getTag() != null && view.getId() == ((Integer) owner.actionBar.getTag()).intValue())) {
            owner.selectItem(view);
            switch (view.getId()) {
                case R.id.iv_note_color_00d37c:
                    ((ReaderItemCallback) owner.callback).applyStyle(owner.note, 3);
                    break;
                case R.id.iv_note_color_3ea6ff:
                    ((ReaderItemCallback) owner.callback).applyStyle(owner.note, 4);
                    break;
                case R.id.iv_note_color_a313ff:
                    ((ReaderItemCallback) owner.callback).applyStyle(owner.note, 5);
                    break;
                case R.id.iv_note_color_e25656:
                    ((ReaderItemCallback) owner.callback).applyStyle(owner.note, 1);
                    break;
                // An id not listed applies no style but still hides the handles and reschedules
                // the hide below.
                default:
                    break;
            }

            owner.handleStart.setVisibility(View.GONE);
            owner.handleEnd.setVisibility(View.GONE);
            // Removing any pending hide before posting restarts the 2000 ms countdown, so rapid
            // colour changes keep the popup up until two seconds after the last one.
            owner.actionBar.removeCallbacks(owner.hideRunnable);
            owner.actionBar.postDelayed(owner.hideRunnable, 2000L);
        }
    }
}
