package app.listener;

import android.view.View;

import com.example.stk.EditDataActivity;

/** The profile's area row: opens the province list (DisAreaActivity, request 45). */
public class EditAreaClickListener implements View.OnClickListener {
    public final EditDataResponseListener2 host;

    public EditAreaClickListener(EditDataResponseListener2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        EditDataActivity.openAreaPicker(host.activity, EditDataActivity.getActivity(host.activity), "province");
    }
}
