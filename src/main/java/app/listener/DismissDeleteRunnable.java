/*
 * Runnable that dismisses the avatar loading dialog if it is still showing, and then deletes the
 * picture file.
 */
package app.listener;

import com.example.stk.EditDataActivity;

import java.io.File;

public class DismissDeleteRunnable implements Runnable {
	public final AvatarUploader owner;
	public DismissDeleteRunnable(AvatarUploader owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		// If the dialog is already closed, nothing happens and the file is left in place.
		if (EditDataActivity.getLoadingDialog(owner.activity).isShowing()) {
			EditDataActivity.getLoadingDialog(owner.activity).dismiss();
			File file = new File(EditDataActivity.getPicFile(owner.activity).getPath());
			// Deletion happens only for an existing regular file, never for a missing path or a
			// directory.
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}
}
