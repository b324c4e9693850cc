/*
 * Handles the server reply to editing a cloud note. Result 1 stores the returned talk ID and
 * shares the note if uploading. Result -1 with a note-missing errMsg turns the dialog into an add
 * dialog. Every other case, including a JSON parse error, refreshes the note, shows the
 * edit-success message and closes both dialogs.
 */
package app.reader.online;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.shengcai.kqyx.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

/**
 * 编辑笔记，保存成功后调用
 * 
 */
public class NoteEditListener implements Response.Listener<String> {
	public final NoteEditDialog noteDialog;

	public NoteEditListener(NoteEditDialog dialog) {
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
				NoteEditDialog.getNote(noteDialog).talkId = result.getJSONObject("talk").getInt("talkID");
				if (NoteEditDialog.isUploading(noteDialog)) {
					NoteEditDialog.getCallback(noteDialog).shareToTalk(NoteEditDialog.getNote(noteDialog));
				}
			}
			else if(r == -1){
				// 如果云笔记已经被删除，重建笔记
				String msg = result.getString("errMsg");
				// Only this error text triggers the switch; any other -1 message falls through to
				// the success path.
				if (!TextUtils.isEmpty(msg) && msg.contains("笔记已经不存在了")) {
					DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "云记录已被删除，请重新添加笔记！");
					NoteEditDialog.getLoadingDialog(noteDialog).dismiss();
					// 切换为添加笔记
					NoteEditDialog.setMode(noteDialog, 1);
					((TextView)noteDialog.findViewById(R.id.note_title)).setText("添加笔记");
					// Returning here keeps the note dialog open with mode 1 and the add title, so
					// the user can save again as a new note.
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NoteEditDialog.getCallback(noteDialog).refresh(NoteEditDialog.getNote(noteDialog));
		DialogHelper.showMessage(NoteEditDialog.getActivity(noteDialog), "笔记修改成功!");
		NoteEditDialog.getLoadingDialog(noteDialog).dismiss();
		noteDialog.dismiss();
	}
}
