/*
 * On click, treats the callback as an ActionHandler and passes the value 2 to
 * DialogHelper.updatePayStatus for the shared ToolsUtil dialog. It then starts a pay-check thread
 * with that handler's activity, order, product and pay type. A null callback is ignored.
 */
package app.reader.ui;

import android.view.View;

import com.tools.util.ToolsUtil;

/**
 * 监听
 *
 */
public final class MineFragment implements View.OnClickListener {

	private final DialogHelper.PayQueryCallback listener;

	public MineFragment(DialogHelper.PayQueryCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if(listener!=null) {
			ActionHandler handler = (ActionHandler) listener;
			DialogHelper.updatePayStatus(handler.activity, ToolsUtil.dialog, ToolsUtil.dialogView, 2, handler);
			ToolsUtil.startPayCheckThread(handler.activity, handler.orderId, handler.productId, handler.payType, handler);
		}
	}
}
