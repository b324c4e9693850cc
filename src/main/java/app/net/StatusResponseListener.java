/*
 * Volley listener that strips a BOM from the string response with JsonParser.removeBom, then reads
 * its result status with JsonParser.parseResultStatus. Processing stops unless the first status
 * element is "1". Only after that check are the two constructor flags compared, enabledFlag with
 * "1" and levelFlag with "0" to "5". Any exception, including one from parsing, is caught and
 * ignored.
 */
package app.net;

import app.reader.ui.ResultCodes;

import com.android.volley.Response;

public final class StatusResponseListener implements Response.Listener<String> {
	public final String enabledFlag, levelFlag;

	public StatusResponseListener(final String enabledFlag, final String levelFlag) {
		this.enabledFlag = enabledFlag;
		this.levelFlag = levelFlag;
	}

	@Override
	public void onResponse(String response) {
	    try {
			final String[] status = JsonParser.parseResultStatus(JsonParser.removeBom(response));
			// Parsing runs before this check, so a null or malformed response either throws into
			// the outer catch or yields a null status, and both cases end the callback here.
			if (response == null || status == null || !status[0].equals("1")) {
				return;
			}
			StringBuffer show = new StringBuffer();
			if (enabledFlag.equals("1")) {
				show.append("");
			} else {
				show.append("");
			}
			if (levelFlag.equals("0")) {
				show.append("");
			} else if (levelFlag.equals("1")) {
				show.append("");
			} else if (levelFlag.equals("2")) {
				show.append("");
			} else if (levelFlag.equals("3")) {
				show.append("");
			} else if (levelFlag.equals("4")) {
				show.append("");
			} else if (levelFlag.equals("5")) {
				show.append("");
			}
			String message = show.toString() + "";
			try {
				int code10 = ResultCodes.CODE_10;
				int code12 = ResultCodes.CODE_12;
			} catch (Exception e) {
			}
			int code10 = ResultCodes.CODE_10;
			int code13 = ResultCodes.CODE_13;
		} catch (Exception e) {
		}
	}
}
