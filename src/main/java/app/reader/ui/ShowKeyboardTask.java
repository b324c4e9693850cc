/*
 * Runs on a background thread and waits 666 ms. It then posts to the UI thread through
 * contentEdit, makes EditDataDialog's static edit field focusable, focuses it and asks the input
 * method to show the keyboard. The constructor argument is not kept, and contentEdit must be
 * non-null when the wait ends.
 */
package app.reader.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardTask implements Runnable {
	
	public ShowKeyboardTask(EditDataDialog context) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(666L);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }

        EditDataDialog.contentEdit.post(new Runnable() {
            @Override
            public void run() {
                EditDataDialog.contentEdit.setFocusable(true);
                EditDataDialog.contentEdit.setFocusableInTouchMode(true);
                EditDataDialog.contentEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) EditDataDialog.contentEdit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(EditDataDialog.contentEdit, 0);
            }
        });
    }
}
