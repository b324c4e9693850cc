package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class ImagePreviewClickListener2 implements View.OnClickListener {

    public final BookInfoBaseActivity.PicAdapter adapter;

    public final String imageUrl;

    public ImagePreviewClickListener2(BookInfoBaseActivity.PicAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setClass(BookInfoBaseActivity.getHostActivity(this.adapter.activity), ImagePreviewActivity.class);
            ArrayList<String> list = new ArrayList<>();
            list.add(this.imageUrl);
            intent.putExtra("list", list);
            intent.putExtra("position", 0);
            BookInfoBaseActivity.getHostActivity(this.adapter.activity).startActivityForResult(intent, 10);
            BookInfoBaseActivity.getHostActivity(this.adapter.activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
