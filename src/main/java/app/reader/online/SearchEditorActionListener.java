package app.reader.online;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final NoteEditDialog owner;

    public SearchEditorActionListener(NoteEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Submits on IME Done, whether or not a key event accompanies it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            NoteEditDialog.submit(owner);
        }
        // Returning false lets the editor's default action handling run as well.
        return false;
    }
}
