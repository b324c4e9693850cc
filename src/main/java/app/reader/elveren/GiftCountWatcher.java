package app.reader.elveren;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tools.custom_view.ElveRenParentView;

/**
 * The received-gift badge shows only while it has a count above zero.
 */
public class GiftCountWatcher implements TextWatcher {
    public final ElveRenParentView view;

    public GiftCountWatcher(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean none = TextUtils.isEmpty(s) || "0".equals(s.toString());
        view.giftCountText.setVisibility(none ? View.GONE : View.VISIBLE);
    }
}
