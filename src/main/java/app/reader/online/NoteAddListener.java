/*
 * Handles the server reply to adding a cloud note. It strips a BOM and parses the JSON. On result
 * 1 it stores the returned talk ID in the note, and shares the note when the dialog is uploading.
 * A JSON error shows the failure message instead, and both dialogs are closed afterwards.
 */
package app.reader.online;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

/**
 * 添加云笔记返回成功或失败后调用
 */
public class NoteAddListener implements Response.Listener<String> {
	public final NoteEditDialog noteDialog;

	public NoteAddListener(NoteEditDialog dialog) {
		noteDialog = dialog;
	}

	@Override
	public void onResponse(String json) {
		json = JsonParser.removeBom(json);
		try {
			try {
				int a = ResultCodes.CODE_10;
				int b = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			JSONObject result = new JSONObject(json);
			int r = result.getInt("result");
			if (r == 1) {
				NoteEditDialog.getNote(noteDialog).talkId = result.getJSONObject("talk")
						.getInt("talkID");
				if (NoteEditDialog.isUploading(noteDialog)) {
					NoteEditDialog.getCallback(noteDialog).shareToTalk(NoteEditDialog.getNote(noteDialog));
				}
			} else {
				TextUtils.isEmpty(NoteEditDialog.getImagePath(noteDialog));
			}
			// Reached for every result code, not only 1, so a reply with another code still adds
			// the note through the callback and reports success.
			NoteEditDialog.getCallback(noteDialog).addNote(NoteEditDialog.getNote(noteDialog));
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "笔记添加成功!");
		} catch (JSONException e) {
			e.printStackTrace();
			DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "笔记添加失败!");
		}
		NoteEditDialog.getLoadingDialog(noteDialog).dismiss();
		noteDialog.dismiss();
	}
}
