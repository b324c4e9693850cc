/*
 * Network-error handler for adding a note. It closes the loading dialog first and adds the note
 * locally through the callback. It shows the share-address message when uploading, or the saved
 * message otherwise, then closes the note dialog.
 */
package app.reader.online;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.reader.ui.DialogHelper;

/**
 * 添加笔记请求失败时调用
 */
public class NoteShareErrorListener implements Response.ErrorListener {
	public final NoteEditDialog noteDialog;

	public NoteShareErrorListener(NoteEditDialog dialog) {
		noteDialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NoteEditDialog.getLoadingDialog(noteDialog).dismiss();
		NoteEditDialog.getCallback(noteDialog).addNote(NoteEditDialog.getNote(noteDialog));
		if(NoteEditDialog.isUploading(noteDialog)){
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "分享地址未生成!");
		}else{
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "笔记保存成功!");
		}			
		noteDialog.dismiss();
	}

}
