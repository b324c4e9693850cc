/*
 * Opens the property edit screen for the current friend's name, passing its title, current value,
 * hint and field key.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.EditDataActivity;
import com.example.stk.UpdatePropActivity;

public class NameEditClickListener implements View.OnClickListener {
  public final EditDataResponseListener2 wrapper;

  public NameEditClickListener(EditDataResponseListener2 wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onClick(View v)
  {
    // Without a loaded friend there is no name to edit, so the click is ignored.
    if (EditDataActivity.getFriend(wrapper.activity) == null) {
      return;
    }
    Intent i = new Intent();
    i.setClass(EditDataActivity.getActivity(wrapper.activity), UpdatePropActivity.class);
    i.putExtra("title", "名字");
    i.putExtra("content", EditDataActivity.getFriend(wrapper.activity).getName());
    // The hint is copied from the nickname view.
    i.putExtra("hint", EditDataActivity.getNicknameView(wrapper.activity).getHint().toString());
    i.putExtra("func", "Name");
    // Request code 43 identifies this name edit when the result comes back.
    EditDataActivity.getActivity(wrapper.activity).startActivityForResult(i, 43);
  }
}
