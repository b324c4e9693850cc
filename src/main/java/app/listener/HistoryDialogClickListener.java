package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class HistoryDialogClickListener implements View.OnClickListener {

        public HistoryDialogClickListener(HistoryDialogTarget a) {
            this.holder = a;
        }

        public void onClick(android.view.View v) {
            // Closes the dialog first, then replays a click on the row's action text to reuse its
            // handler.
            NewHistoryActivity.getDialog(holder.adapter.activity).dismiss();

            holder.holder.actionText.performClick();

        }

		public final HistoryDialogTarget holder;
	}
