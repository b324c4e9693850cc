/*
 * Runnable that loads url.a into the pay screen's web view; any exception from the lookup or the
 * load is printed and then swallowed.
 */
package app.listener;

import com.example.stk.PayWebActivity;

import a.a.b.j.a_2;

public class PayWebLoadRunnable implements Runnable {
	public final AlipayH5PayRunnable owner;
	public final a_2 url;
	public PayWebLoadRunnable(AlipayH5PayRunnable owner, a_2 url){
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		try {
							PayWebActivity.getWebView(owner.owner.activity)
									.loadUrl(url.a);
						} catch (Exception e) {
							e.printStackTrace();
						}
	}
}
