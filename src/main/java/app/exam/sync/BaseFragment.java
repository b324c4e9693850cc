/*
 * Base fragment for screens hosted by MainActivity or PayActivity. It inflates its root view once,
 * offers an exit confirmation, and unregisters content observers when destroyed. The root layout
 * and the totals refresh come from PayActivity2, so a subclass must be a PayActivity2 for
 * onCreateView to produce a view. The dialog field is shared with ExitClickListener and
 * CancelClickListener, which dismiss it, so showExitDialog must run before either listener fires.
 */
package app.exam.sync;

import app.reader.ui.DialogHelper;
import app.reader.ui.SettingObserver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.stk.MainActivity;
import com.example.stk.PayActivity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragment extends Fragment implements OrderCallback {
    /**
     * Cached in onCreate. showExitDialog, onDestroy and ExitClickListener read this instead of
     * calling getActivity again.
     */
    public FragmentActivity activity;

    public Dialog dialog;

    /**
     * Content observers registered elsewhere. onDestroy unregisters each one and then drops the
     * list.
     */
    public ArrayList<SettingObserver> observers;

    /**
     * Kept across onCreateView calls, so the inflated views survive when the fragment's view is
     * requested again.
     */
    public View rootView;

    public abstract void setupViews();

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A MainActivity host gets a confirmation dialog, a PayActivity host is finished at once, and
     * any other host is left untouched.
     */
    public void showExitDialog() {
        if (this.activity instanceof MainActivity) {
            try {
                this.dialog = DialogHelper.showAlertWithListeners(this.activity, "温馨提示", "是否退出知源?", "退出", "取消", new ExitClickListener(this), new CancelClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.activity instanceof PayActivity) {
            this.activity.finish();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.activity = getActivity();
            int[] sizes = ToolsUtil.getScreenSize(this.activity);
            int i = sizes[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Inflation and setupViews happen only on the first call, and later calls return the
            // same view.
            if (this.rootView == null) {
                this.rootView = inflater.inflate(((PayActivity2) this).getPayMode(), container, false);
                // Giving the root a click listener makes it clickable, so taps on empty areas stop
                // at the root instead of reaching views below.
                this.rootView.setOnClickListener(new EmptyClickListener(this));
                setupViews();
            }
            ((PayActivity2) this).updateTotals();
        } catch (Exception e) {
            // If the cast or the inflation throws, the exception is printed and the method returns
            // whatever rootView holds, which may be null.
            e.printStackTrace();
        }
        return this.rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        if (this.observers != null) {
            Iterator<SettingObserver> it = this.observers.iterator();
            while (it.hasNext()) {
                SettingObserver o = it.next();
                // Each unregister has its own try, so one failing observer does not stop the rest.
                try {
                    if (this.activity != null && o != null) {
                        this.activity.getContentResolver().unregisterContentObserver(o);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Setting the list to null turns a second onDestroy call into a no-op.
            this.observers = null;
        }
    }
}
