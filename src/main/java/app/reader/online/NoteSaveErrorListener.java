/*
 * Network-error handler for saving a note. It refreshes the note through the callback and shows
 * the share-address message when uploading, or the saved message otherwise. It then closes the
 * loading and note dialogs.
 */
package app.reader.online;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.reader.ui.DialogHelper;

public class NoteSaveErrorListener implements Response.ErrorListener {
	public final NoteEditDialog noteDialog;

	public NoteSaveErrorListener(NoteEditDialog dialog) {
		noteDialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NoteEditDialog.getCallback(noteDialog).refresh(NoteEditDialog.getNote(noteDialog));
		if(NoteEditDialog.isUploading(noteDialog)){
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "分享地址未生成!");
		}else{
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "笔记保存成功!");
		}
		NoteEditDialog.getLoadingDialog(noteDialog).dismiss();
		noteDialog.dismiss();
	}
}
