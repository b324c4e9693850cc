package app.ui.listener;

import android.content.Intent;

import com.example.stk.CameraActivity;
import com.example.stk.Speek_HelpActivity;

import java.util.ArrayList;

import app.reader.anim.TextUtils2;
import app.reader.ui.ActionCallback;
import app.reader.ui.ActivityCloser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCallback;

/**
 * Camera permission asked from Speek_HelpActivity's "拍照": when granted, opens CameraActivity
 * (its picture comes back with request code 27); when refused for good, offers the app's
 * settings.
 */
public class CameraPhotoCallback implements ResultCallback, ActionCallback {
    public final Speek_HelpActivity activity;

    public CameraPhotoCallback(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(Speek_HelpActivity.getActivity(activity), CameraActivity.class);
        Speek_HelpActivity.getActivity(activity).startActivityForResult(intent, 27);
    }

    @Override
    public void onSelected(ArrayList<String> refused, ArrayList<String> denied) {
        if (refused.size() > 0) {
            DialogHelper.showAlertDialog(Speek_HelpActivity.getActivity(activity), "权限获取失败",
                    TextUtils2.concatWithObjectThree("没有", ActivityCloser.Mode.CAMERA.label, "该功能不能使用，是否进入应用设置中进行权限设置?"),
                    "好的", "取消", this);
        } else {
            DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity),
                    TextUtils2.newBuilderFrom("该功能需要申请").append(ActivityCloser.Mode.CAMERA.label).append("！").toString());
        }
    }

    @Override
    public void onConfirm() {
        ActivityCloser.close(Speek_HelpActivity.getActivity(activity));
    }

    @Override
    public void onCancel() {
    }
}
