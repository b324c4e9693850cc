/*
 * Fragment that offers the same exit flow as BaseFragment, with its own dialog and listeners, plus
 * a loading dialog built when the fragment is created. showExitConfirm asks before leaving a
 * MainActivity host and finishes a PayActivity host at once, while other hosts are left alone. It
 * calls getActivity each time rather than caching the activity.
 */
package app.exam.sync;

import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.example.stk.MainActivity;
import com.example.stk.PayActivity;
import com.shengcai.kqyx.R;

public class ExitConfirmFragment extends Fragment implements OrderCallback {
    public Dialog dialog;
    public LoadingDialog progressDialog;

    /**
     * Static accessor for the exit dialog that showExitConfirm sets. It returns null before the
     * first call.
     */
    public static Dialog dialogOf(ExitConfirmFragment fragment) {
        return fragment.dialog;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog needs a host activity, so it is built in onCreate instead of at field
        // initialisation.
        this.progressDialog = new LoadingDialog(getActivity(), R.style.Custom_Progress);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
    }

    public void showExitConfirm() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            try {
                this.dialog = DialogHelper.showAlertWithListeners(getActivity(), "温馨提示", "是否退出口腔医学知源题库?", "退出", "取消", new ExitConfirmClickListener(this), new CancelConfirmClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity instanceof PayActivity) {
            getActivity().finish();
        }
    }
}
