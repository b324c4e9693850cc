package app.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.example.stk.ReChargeActivity;

public class FocusInputRunnable2 implements Runnable {
    public final ReChargeActivity activity;

    public FocusInputRunnable2(ReChargeActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // The field is made focusable in touch mode first; requestFocus fails on a view that
        // cannot take focus.
        ReChargeActivity.getAmountEdit(activity).setFocusable(true);
        ReChargeActivity.getAmountEdit(activity).setFocusableInTouchMode(true);
        ReChargeActivity.getAmountEdit(activity).requestFocus();
        // 拉起键盘
        InputMethodManager m = (InputMethodManager) ReChargeActivity.getAmountEdit(activity).getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        m.showSoftInput(ReChargeActivity.getAmountEdit(activity), 0);
    }
}
