/*
 * Handles the server reply for a highlight. It strips a BOM, reads talk.talkID when result is 1
 * and stores it on the highlight, then asks the reader callback to refresh that highlight.
 */
package app.reader.menu;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;
import app.model.Highlight;
import app.reader.online.ReaderItemCallback;

import com.android.volley.Response;

import org.json.JSONObject;

public class TalkIdResponseListener implements Response.Listener<String> {

	public final SelectionPopup panel;
	public final Highlight highlight;
	
	public TalkIdResponseListener( SelectionPopup panel, Highlight h ){
		this.panel = panel;
		this.highlight = h;
	}
	
	@Override
	public void onResponse(String response) {
		String json = JsonParser.removeBom(response);
		try{
			int firstCode = ResultCodes.CODE_10;
			int secondCode = ResultCodes.CODE_11;
		}catch(Exception e){
		}
		try{
			int talkId;
			// A parse failure is logged and returns before refresh; a result other than 1 leaves
			// talkId unchanged but still refreshes.
			JSONObject result = new JSONObject(json);
			if(result.getInt("result") == 1){
				JSONObject talk = result.getJSONObject("talk");
				talkId = talk.getInt("talkID");
				this.highlight.talkId = talkId;
			}
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		ReaderItemCallback readerCallback = (ReaderItemCallback)this.panel.callback;
		try{
			// Refresh errors are logged and not rethrown.
			readerCallback.refresh(this.highlight);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
