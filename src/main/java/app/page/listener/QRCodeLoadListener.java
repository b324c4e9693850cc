package app.page.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.stk.QRCodeACtivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.reader.ui.DialogHelper;

/**
 * The QR code image replaces the loading animation; a failed load says so.
 */
public class QRCodeLoadListener extends SimpleImageLoadingListener {
    public final QRCodeACtivity activity;

    public QRCodeLoadListener(QRCodeACtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            return;
        }
        ImageView qrImageView = QRCodeACtivity.getQrImageView(activity);
        qrImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qrImageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        DialogHelper.showMessage(QRCodeACtivity.getActivity(activity), "二维码加载失败");
    }
}
