package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.PayActivity;
import com.example.stk.ReadingActivity;
import com.tools.bean.BookBean;
import com.tools.bean.TrackEntity;

import app.exam.model.OffLineTikuBean;

/**
 * "购买" on a reading row: opens the pay screen for the cached book, or for the cached question
 * bank given as a package-type-9 book.
 */
public class PurchaseClickListener2 implements View.OnClickListener {
    public final ReadingActivity.ReadingAdapter host;

    public PurchaseClickListener2(ReadingActivity.ReadingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackEntity entity = (TrackEntity) v.getTag();
        if (entity == null) {
            return;
        }
        Activity activity = ReadingActivity.getActivity(host.activity);
        Object obj = ReadingActivity.getCache(host.activity).get(entity.trackType + "_" + entity.trackName);
        BookBean book = null;
        if (obj instanceof BookBean) {
            book = (BookBean) obj;
        } else if (obj instanceof OffLineTikuBean) {
            OffLineTikuBean tiku = (OffLineTikuBean) obj;
            book = new BookBean();
            book.setId(tiku.questionID);
            try {
                book.setPrice(Double.parseDouble(tiku.getPrice()));
                book.setCount(Integer.parseInt(tiku.questionCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            book.setName(tiku.questionName);
            book.setPackageType(9);
            book.setBook_file("");
            book.setPic(tiku.questionImage);
        }
        if (book == null) {
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("bookid", book.getId());
        intent.putExtra("bean", book);
        intent.putExtra("frominfo", false);
        activity.startActivity(intent);
    }
}
