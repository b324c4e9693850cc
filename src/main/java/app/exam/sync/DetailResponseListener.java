package app.exam.sync;

import android.view.View;
import app.net.JsonParser;

import com.android.volley.Response;
import com.tools.bean.QTDetailEntity;

/**
 * 中文注释：产品详情响应，用于判断是否显示预售功能
 */
public class DetailResponseListener implements Response.Listener {
    public final BookPayFragment parent;

    public DetailResponseListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            QTDetailEntity product = JsonParser.parseProductDetailHashed(JsonParser.removeBom(response), false);
            // The presale layout is only ever made visible here. An
            // unfinished product or a parse failure leaves it unchanged.
            if (product != null && product.finished == true) {
                BookPayFragment.getPresaleLayout(this.parent).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
