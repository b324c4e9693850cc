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
		// On network failure the local note is still refreshed, and the user sees a saved message
		// unless a share was pending.
		noteDialog.getCallback().refresh(noteDialog.getNote());
		if(noteDialog.isUploading()){
			DialogHelper.showMessage(noteDialog.getActivity(), "分享地址未生成!");
		}else{
			DialogHelper.showMessage(noteDialog.getActivity(), "笔记保存成功!");
		}
		noteDialog.getLoadingDialog().dismiss();
		noteDialog.dismiss();
	}
}
