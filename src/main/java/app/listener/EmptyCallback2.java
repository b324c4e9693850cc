/*
 * ActionCallback whose confirm and cancel both do nothing; the adapter passed to the constructor
 * is not stored.
 */
package app.listener;

import app.reader.ui.ActionCallback;

import com.example.stk.DownloadActivity_V2;

/**
 * Callback that does nothing.
 */
public class EmptyCallback2 implements ActionCallback {
    public EmptyCallback2(DownloadActivity_V2.BookListAdapter holder) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
