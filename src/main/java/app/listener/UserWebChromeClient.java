/*
 * Chrome client whose only override forwards progress changes to the default WebChromeClient
 * behaviour.
 */
package app.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.stk.UserWebActivity;

public class UserWebChromeClient extends WebChromeClient {

	public UserWebChromeClient(UserWebActivity activity) {
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
