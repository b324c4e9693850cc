package app.reader.online;

import com.tools.util.ToolsUtil;

public class BookRefreshRunnable implements Runnable {
    public final NoteEditDialog owner;

    public BookRefreshRunnable(NoteEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs the login check against the dialog's activity and input.
        ToolsUtil.showLoginDialogIfNeeded(NoteEditDialog.getActivity(owner), NoteEditDialog.getInput(owner));
    }
}
