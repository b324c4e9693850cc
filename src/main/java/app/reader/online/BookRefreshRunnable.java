/*
 * A Runnable fixed to one NoteEditDialog at construction. When run, it passes that dialog's
 * activity and input view to ToolsUtil.showSoftInput2.
 */
package app.reader.online;

import com.tools.util.ToolsUtil;

public class BookRefreshRunnable implements Runnable {
    public final NoteEditDialog owner;

    public BookRefreshRunnable(NoteEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Opens the keyboard on the dialog's input.
        ToolsUtil.showSoftInput2(NoteEditDialog.getActivity(owner), NoteEditDialog.getInput(owner));
    }
}
