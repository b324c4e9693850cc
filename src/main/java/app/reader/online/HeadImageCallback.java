/*
 * Connects avatar selection back to a NoteEditDialog. The chosen image's full and small URLs are
 * joined into one comma-separated path, set on the dialog and submitted. onFinish dismisses a
 * visible loading dialog and shows the network error message.
 */
package app.reader.online;

import app.net.FormStringRequest;

import com.tools.bean.HeadBean;
import com.tools.util.ToolsUtil;

/**
 * 头像选择回调
 */
public class HeadImageCallback implements ToolsUtil.HeadListener {

    public final NoteEditDialog owner;

    public HeadImageCallback(NoteEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onHeadSelected(HeadBean bean) {
        NoteEditDialog.setImagePath(owner, bean.getImageUrl() + "," + bean.getSmallUrl());
        NoteEditDialog.submit(owner);
    }

    @Override
    public void onFinish() {
        if (NoteEditDialog.getLoadingDialog(owner) != null && NoteEditDialog.getLoadingDialog(owner).isShowing()) {
            NoteEditDialog.getLoadingDialog(owner).dismiss();
        }
        FormStringRequest.showNetworkError(NoteEditDialog.getActivity(owner));
    }
}
