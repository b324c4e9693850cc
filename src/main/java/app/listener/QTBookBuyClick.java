/*
 * Click handler on the QT book detail adapter that opens PayActivity for a book not yet bought. It
 * passes the book id, the bean and frominfo=false, and starts PayActivity with request code 23 for
 * the result callback. Nothing happens if the bean is null or already bought.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.PayActivity;
import com.example.stk.QTBookActivity;

public class QTBookBuyClick implements View.OnClickListener {

    public QTBookBuyClick(QTBookActivity.DetailAdapter holder) {
        this.holder = holder;
    }

    public final QTBookActivity.DetailAdapter holder;

    @Override
    public void onClick(View v) {
        if (QTBookActivity.getBookBean(holder.activity) != null && !QTBookActivity.getBookBean(holder.activity).isBuy()) {
            Intent intent = new Intent(QTBookActivity.getActivity(holder.activity), PayActivity.class);
            intent.putExtra("bookid", QTBookActivity.getBookBean(holder.activity).getId());
            intent.putExtra("bean", QTBookActivity.getBookBean(holder.activity));
            intent.putExtra("frominfo", false);
            QTBookActivity.getActivity(holder.activity).startActivityForResult(intent, 23);
        }
    }
}
