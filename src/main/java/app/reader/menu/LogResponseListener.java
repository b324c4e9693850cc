/*
 * Takes a string network response and passes it through JsonParser.removeBom. The constructor
 * accepts a panel but stores nothing.
 */
package app.reader.menu;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

public class LogResponseListener implements Response.Listener<String> {

	public LogResponseListener( SelectionPopup panel ){}
	
	@Override
	public void onResponse(String response) {
		JsonParser.removeBom(response);
		try{
			int firstCode = ResultCodes.CODE_10;
			int secondCode = ResultCodes.CODE_11;
		}catch(Exception e){
		}
	}
}
