/*
 * Shows a profile-editing dialog whose content depends on type. It can be a text field with the
 * cursor at the end and a delayed soft keyboard. It can also be two or five choice rows, where the
 * row whose label equals value shows its icon. onCreate binds the views and keeps most of them in
 * static fields. Every click goes to the listener. onStop clears those statics only while they
 * still point at this dialog's views. onStart rebinds them only if this dialog cleared them and no
 * other dialog has taken them since. ShowKeyboardTask reads the static edit field after its delay,
 * so it acts on whichever dialog is bound then.
 */
package app.reader.ui;

import app.listener.EditDataListener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * Dialog that edits one profile field chosen by type: 0 is a nickname text, 1 is gender, 2 is
 * relationship status. Most views are static, so they point at the most recently created dialog
 * while it is showing.
 */
public class EditDataDialog extends Dialog implements View.OnClickListener {

	public TextView titleView;
	public static TextView cancelView;
	public static TextView sureView;
	public static EditText contentEdit;
	public static RelativeLayout numble1Layout;
	public static RelativeLayout numble2Layout;
	public static RelativeLayout numble3Layout;
	public static RelativeLayout numble4Layout;
	public static RelativeLayout numble5Layout;
	public TextView label1;
	public TextView label2;
	public TextView label3;
	public TextView label4;
	public TextView label5;
	public static ImageView icon1;
	public static ImageView icon2;
	public static ImageView icon3;
	public static ImageView icon4;
	public static ImageView icon5;

	/**
	 * Must also implement EditDataListener, because onClick casts it; otherwise each click throws
	 * ClassCastException.
	 */
	public EditDialogListener listener;
	/**
	 * 0, 1 and 2 select a layout in onCreate; any other value leaves the layout as inflated.
	 */
	public int type;
	/**
	 * For types 1 and 2 value.equals is called, so a null value throws in onCreate; a value
	 * matching no label leaves every icon as the layout set it.
	 */
	public String value;
	public Activity ownerActivity;
	/**
	 * True only between an onStop that nulled the statics and the next onStart.
	 */
	private boolean staticViewsCleared;

	/**
	 * Declares no methods; clicks work only because onClick treats the object as an
	 * EditDataListener.
	 */
	public interface EditDialogListener {

	}

	public EditDataDialog(Activity activity, int theme, int type, String value,
			EditDialogListener listener) {
		super(activity, theme);
		this.listener = listener;
		this.type = type;
		this.value = value;
		this.ownerActivity = activity;
	}

	@Override
	public void dismiss() {
		try {

			// contentEdit is static and may belong to another dialog or be null; any failure is
			// printed so super.dismiss still runs.
			ToolsUtil.hideSoftInput(ownerActivity, contentEdit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A null cancelView means no other dialog has bound the statics in the meantime.
		if (staticViewsCleared && cancelView == null) {
			setStaticViews(true);
		}
		staticViewsCleared = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Comparing cancelView with this dialog's own view keeps one dialog's stop from clearing
		// views that another dialog bound.
		if (cancelView != null && cancelView == findViewById(R.id.tv_cancer_data)) {
			setStaticViews(false);
			staticViewsCleared = true;
		}
	}

	/**
	 * Only the static fields change; click listeners stay on the views from onCreate and the
	 * instance fields are untouched.
	 */
	private void setStaticViews(boolean bind) {
		cancelView = bind ? (TextView) findViewById(R.id.tv_cancer_data) : null;
		sureView = bind ? (TextView) findViewById(R.id.tv_sure_data) : null;
		contentEdit = bind ? (EditText) findViewById(R.id.ed_content) : null;
		numble1Layout = bind ? (RelativeLayout) findViewById(R.id.rl_numble1) : null;
		numble2Layout = bind ? (RelativeLayout) findViewById(R.id.rl_numble2) : null;
		numble3Layout = bind ? (RelativeLayout) findViewById(R.id.rl_numble3) : null;
		numble4Layout = bind ? (RelativeLayout) findViewById(R.id.rl_numble4) : null;
		numble5Layout = bind ? (RelativeLayout) findViewById(R.id.rl_numble5) : null;
		icon1 = bind ? (ImageView) findViewById(R.id.iv_numble1) : null;
		icon2 = bind ? (ImageView) findViewById(R.id.iv_numble2) : null;
		icon3 = bind ? (ImageView) findViewById(R.id.iv_numble3) : null;
		icon4 = bind ? (ImageView) findViewById(R.id.iv_numble4) : null;
		icon5 = bind ? (ImageView) findViewById(R.id.iv_numble5) : null;
	}

	@Override
	public void onClick(View v) {
		((EditDataListener) listener).onClickView(v);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up below, or setOnClickListener throws on the null
		// result.
		setContentView(R.layout.editdata_dialog);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		cancelView = (TextView) findViewById(R.id.tv_cancer_data);
		cancelView.setOnClickListener(this);
		sureView = (TextView) findViewById(R.id.tv_sure_data);
		sureView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.ed_content);

		LinearLayout editLayout = (LinearLayout) findViewById(R.id.ll_cancer_sure);

		numble1Layout = (RelativeLayout) findViewById(R.id.rl_numble1);
		numble1Layout.setOnClickListener(this);
		numble2Layout = (RelativeLayout) findViewById(R.id.rl_numble2);
		numble2Layout.setOnClickListener(this);
		numble3Layout = (RelativeLayout) findViewById(R.id.rl_numble3);
		numble3Layout.setOnClickListener(this);
		numble4Layout = (RelativeLayout) findViewById(R.id.rl_numble4);
		numble4Layout.setOnClickListener(this);
		numble5Layout = (RelativeLayout) findViewById(R.id.rl_numble5);
		numble5Layout.setOnClickListener(this);
		label1 = (TextView) findViewById(R.id.tv_numble1);
		label2 = (TextView) findViewById(R.id.tv_numble2);
		label3 = (TextView) findViewById(R.id.tv_numble3);
		label4 = (TextView) findViewById(R.id.tv_numble4);
		label5 = (TextView) findViewById(R.id.tv_numble5);
		icon1 = (ImageView) findViewById(R.id.iv_numble1);
		icon2 = (ImageView) findViewById(R.id.iv_numble2);
		icon3 = (ImageView) findViewById(R.id.iv_numble3);
		icon4 = (ImageView) findViewById(R.id.iv_numble4);
		icon5 = (ImageView) findViewById(R.id.iv_numble5);
		if (type == 0) {
			titleView.setText("修改昵称");
			contentEdit.setText(value);
			Editable etext = contentEdit.getText();
			if (etext instanceof Spannable) {
				// Puts the cursor after the last character, e.g. at 3 for value "Tom".
				Selection.setSelection(etext, etext.length());
			}
			Runnable showKeyboardTask = new ShowKeyboardTask(this);
			// The keyboard is shown by ShowKeyboardTask on a new thread after a sleep, not here.
			new Thread(showKeyboardTask).start();
		}
		if (type == 1) {
			titleView.setText("修改性别");
			contentEdit.setVisibility(View.GONE);
			numble1Layout.setVisibility(View.VISIBLE);
			numble2Layout.setVisibility(View.VISIBLE);
			label1.setText("男");
			label2.setText("女");
			if (value.equals("男")) {
				icon1.setVisibility(View.VISIBLE);
				icon2.setVisibility(View.GONE);
			} else if (value.equals("女")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.VISIBLE);
			} else if (value.equals("保密")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.GONE);
			}
		}
		if (type == 2) {
			titleView.setText("情感状态");
			contentEdit.setVisibility(View.GONE);
			numble1Layout.setVisibility(View.VISIBLE);
			numble2Layout.setVisibility(View.VISIBLE);
			numble3Layout.setVisibility(View.VISIBLE);
			numble4Layout.setVisibility(View.VISIBLE);
			numble5Layout.setVisibility(View.VISIBLE);
			label1.setText("保密");
			label2.setText("单身");
			label3.setText("热恋中");
			label4.setText("苦恋中");
			label5.setText("已婚");
			if (value.equals("保密")) {
				icon1.setVisibility(View.VISIBLE);
				icon2.setVisibility(View.GONE);
				icon3.setVisibility(View.GONE);
				icon4.setVisibility(View.GONE);
				icon5.setVisibility(View.GONE);
			} else if (value.equals("单身")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.VISIBLE);
				icon3.setVisibility(View.GONE);
				icon4.setVisibility(View.GONE);
				icon5.setVisibility(View.GONE);
			} else if (value.equals("热恋中")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.GONE);
				icon3.setVisibility(View.VISIBLE);
				icon4.setVisibility(View.GONE);
				icon5.setVisibility(View.GONE);
			} else if (value.equals("苦恋中")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.GONE);
				icon3.setVisibility(View.GONE);
				icon4.setVisibility(View.VISIBLE);
				icon5.setVisibility(View.GONE);
			} else if (value.equals("已婚")) {
				icon1.setVisibility(View.GONE);
				icon2.setVisibility(View.GONE);
				icon3.setVisibility(View.GONE);
				icon4.setVisibility(View.GONE);
				icon5.setVisibility(View.VISIBLE);
			}
		}
	}
}
