package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.EditDataActivity;
import com.example.stk.UpdatePropActivity;

/** The profile's sex row: opens the sex choice, which comes back under request code 46. */
public class EditSexClickListener implements View.OnClickListener {
    public final EditDataResponseListener2 host;

    public EditSexClickListener(EditDataResponseListener2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (EditDataActivity.getFriend(host.activity) == null) {
            return;
        }
        Intent intent = new Intent(EditDataActivity.getActivity(host.activity), UpdatePropActivity.class);
        intent.putExtra("title", "性别");
        intent.putExtra("content", String.valueOf(EditDataActivity.getFriend(host.activity).getSex()));
        intent.putExtra("func", "Sex");
        EditDataActivity.getActivity(host.activity).startActivityForResult(intent, 46);
    }
}
