/*
 * Opens the property editor for the signature and waits for a result under request code 31. It
 * passes a title, the current signature, the sign field's hint and a "Sign" function tag.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.EditDataActivity;
import com.example.stk.UpdatePropActivity;

public class EditSignClickListener implements View.OnClickListener {

    public final EditDataResponseListener2 host;

    public EditSignClickListener(EditDataResponseListener2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens until friend data is loaded, since the current signature is read from it.
        if (EditDataActivity.getFriend(host.activity) == null) {
            return;
        }
        Intent intent1 = new Intent();
        intent1.setClass(EditDataActivity.getActivity(host.activity), UpdatePropActivity.class);
        intent1.putExtra("title", "个性签名");
        intent1.putExtra("content", EditDataActivity.getFriend(host.activity).getSign());
        intent1.putExtra("hint", EditDataActivity.getSignView(host.activity).getHint().toString());
        intent1.putExtra("func", "Sign");
        EditDataActivity.getActivity(host.activity).startActivityForResult(intent1, 31);
    }
}
