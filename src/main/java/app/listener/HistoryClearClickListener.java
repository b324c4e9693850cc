/*
 * Click handler on a history row that opens a confirmation dialog about deleting the locally
 * cached record and stores the dialog on the activity. The delete and close listeners receive this
 * object so they can reach the paper and its position.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

import app.exam.model.PaperRecord;
import app.reader.ui.DialogHelper;

public class HistoryClearClickListener implements View.OnClickListener {

        public HistoryClearClickListener(NewHistoryActivity.PaperListAdapter adapter, PaperRecord paper, int position) {
            this.adapterHolder = adapter; // PaperListAdapter 实例
            this.item = paper;
            this.adapter = position;
        }

        public void onClick(View v) {
            NewHistoryActivity.setDialog(adapterHolder.activity, DialogHelper.showAlertWithListeners(NewHistoryActivity.getActivity(adapterHolder.activity), "温馨提示", "背题记录为本地缓存，确认要删除吗？", "确认",
                    "取消", new NewHistoryDeleteClickListener(this),
                    new NewHistoryCloseClickListener(this)));
        }

		public final NewHistoryActivity.PaperListAdapter adapterHolder;
		public final PaperRecord item;
		/**
		 * Holds the row position from the constructor, not an adapter.
		 */
		public final int adapter;
    }
