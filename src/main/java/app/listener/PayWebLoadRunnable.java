package app.listener;

import com.example.stk.PayWebActivity;

import app.pay.h5.model.PayLinkData;

/**
 * Loads the pay link into the pay web view, reached through owner.owner.activity.
 */
public class PayWebLoadRunnable implements Runnable {
	public final AlipayH5PayRunnable owner;
	public final PayLinkData url;
	public PayWebLoadRunnable(AlipayH5PayRunnable owner, PayLinkData url){
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		// A failure during loading is only printed.
		try {
							PayWebActivity.getWebView(owner.owner.activity)
									.loadUrl(url.link);
						} catch (Exception e) {
							e.printStackTrace();
						}
	}
}
