/*
 * Click listener for the popup's cancel button; it hides the menu it was given.
 */
package app.reader.ui;

import android.view.View;

/**
 * 弹出菜单 取消按钮点击 事件
 */
public class PopupCancelClickListener implements View.OnClickListener{
    public final PopupMenu popup;

    public PopupCancelClickListener(PopupMenu popup) {
        this.popup = popup;

    }

    @Override
    public void onClick(View v) {
        popup.hide();
    }

}
