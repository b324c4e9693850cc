/*
 * Shows one of three editors for a profile field, picked by the "func" intent extra: a single-line
 * name box, a man/woman choice, or a multi-line text box with a live character counter. That text
 * box is capped at 32 characters for "Sign" and has no cap for any other value. onCreate reads the
 * title, content and hint extras, shows only the matching layout, and wires the top bar
 * differently for each mode. The click listeners and focus runnables it creates all receive this
 * activity and reach its fields through the static accessors at the end. In sex mode the current
 * choice lives in sex, and applySexView redraws the check marks and can also return that value as
 * the "content" extra of a RESULT_OK result before finishing.
 */
package com.example.stk;

import app.listener.SexManClickListener;
import app.listener.SexWomanClickListener;
import app.listener.PropUpdateClickListener;
import app.listener.HideKeyboardClickListener;
import app.listener.UpdatePropConfirmListener;
import app.listener.UpdatePropCloseClickListener;
import app.listener.UpdatePropCloseListener;
import app.listener.SubmitContentListener;
import app.listener.FocusInputRunnable;
import app.listener.UpdatePropClearClickListener;
import app.listener.UpdatePropFocusRunnable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

public class UpdatePropActivity extends BasePermissionActivity {
	public View topView6;
	public RelativeLayout nameLayout;
	public RelativeLayout sexLayout;
	public RelativeLayout signLayout;
	public TextView topTitleView;
	public TextView topRightView;
	public String funcName;
	public RelativeLayout manLayout;
	public ImageView manCheckIcon;
	public RelativeLayout womanLayout;
	public ImageView womanCheckIcon;
	public RelativeLayout unknownLayout;
	public ImageView unknownCheckIcon;
	/**
	 * Holds the sex code taken from the "content" extra or from setSex; only "1" and "2"
	 * (case-insensitive) show a check mark.
	 */
	public String sex;
	public EditText nameEdit;
	public EditText signEdit;
	public TextView signCountView;
	public String title;
	
	public String signContent;
	public String signHint;
	public View topLeftView;
	
	/**
	 * Set to this at the start of onCreate, so getActivity returns a usable reference to listeners
	 * created later in the same method.
	 */
	public Activity activity31;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.activity31 = this;
		setContentView(R.layout.activity_updateprop);
		// Every mode check below calls equalsIgnoreCase on this value, so the "func" extra must be
		// present; because case is ignored, "name" also selects the name editor.
		funcName = getIntent().getStringExtra("func");
		nameLayout = (RelativeLayout) findViewById(R.id.rl_name_updateprop);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex_updateprop);
		signLayout = (RelativeLayout) findViewById(R.id.rl_sign_updateprop);

		if (funcName.equalsIgnoreCase("Name")) {
			getIntent().getStringExtra("hint");
			content = getIntent().getStringExtra("content");
			title = getIntent().getStringExtra("title");
			nameEdit = (EditText) findViewById(R.id.et_name_updateprop);
			nameClearIcon = (ImageView) findViewById(R.id.iv_name_updateprop);
			nameLayout.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
			nameEdit.setText(content);
			// Places the cursor after the existing text; the "content" extra must therefore be
			// non-null in this mode.
			nameEdit.setSelection(content.length());
			// Focus is requested 200 ms later rather than immediately, giving the freshly inflated
			// layout time to be shown first.
			nameEdit.postDelayed(new FocusInputRunnable(this), 200L);

			nameClearIcon.setOnClickListener(new UpdatePropClearClickListener(this));
			
		} else if (funcName.equalsIgnoreCase("Sex")) {
			title = getIntent().getStringExtra("title");
			sex = getIntent().getStringExtra("content");
			manLayout = (RelativeLayout) findViewById(R.id.rl_sex_man_updateprop);
			manCheckIcon = (ImageView) findViewById(R.id.iv_sex_man_updateprop);
			womanLayout = (RelativeLayout) findViewById(R.id.rl_sex_woman_updateprop);
			womanCheckIcon = (ImageView) findViewById(R.id.iv_sex_woman_updateprop);
			unknownLayout = (RelativeLayout) findViewById(R.id.rl_sex_unknown_updateprop);
			// The unknown row and its check icon are hidden, so only man and woman can be chosen
			// here, even though a listener is still attached below.
			unknownLayout.setVisibility(View.GONE);
			unknownCheckIcon = (ImageView) findViewById(R.id.iv_sex_unknown_updateprop);
			unknownCheckIcon.setVisibility(View.GONE);
			nameLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.VISIBLE);
			signLayout.setVisibility(View.GONE);
			// Passing false only redraws the check marks for the incoming value; true would also
			// set the result and close the screen.
			applySexView(false);

			manLayout.setOnClickListener(new SexManClickListener(this));
			womanLayout.setOnClickListener(new SexWomanClickListener(this));
			unknownLayout.setOnClickListener(new PropUpdateClickListener(this));
		} else if (funcName.equalsIgnoreCase("Sign")) {
			title = getIntent().getStringExtra("title");
			signContent = getIntent().getStringExtra("content");
			signHint = getIntent().getStringExtra("hint");
			signEdit = (EditText) findViewById(R.id.et_sign_content);
			signCountView = (TextView) findViewById(R.id.tv_sign_content);
			signEdit.setHint(signHint);
			signContent = getIntent().getStringExtra("content");
			// The watcher is attached only after setText, so it never sees this initial text;
			// trimming here keeps the starting text within the 32-character cap. For example, 40
			// incoming characters are cut to the first 32 and the counter starts at 32.
			if (signContent.length() > 32) {
				signContent = signContent.substring(0, 32);
			}
			signEdit.setText(signContent);
			signEdit.setSelection(signContent.length());
			signEdit.postDelayed(new UpdatePropFocusRunnable(this), 200L);
			
			// The counter is filled once from the current text because the watcher updates it only
			// on later edits.
			String text = signEdit.getText().toString();
			signCountView.setText(String.valueOf(text.length()));
			signEdit.addTextChangedListener(new LengthLimitWatcher(32));
			
			nameLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
		} else {
			title = getIntent().getStringExtra("title");
			signContent = getIntent().getStringExtra("content");
			signHint = getIntent().getStringExtra("hint");
			signEdit = (EditText) findViewById(R.id.et_sign_content);
			signCountView = (TextView) findViewById(R.id.tv_sign_content);
			signEdit.setHint(signHint);
			signContent = getIntent().getStringExtra("content");
			signEdit.setText(signContent);
			signEdit.addTextChangedListener(new LengthLimitWatcher(Integer.MAX_VALUE));
			signEdit.setSelection(signContent.length());
			signEdit.postDelayed(new UpdatePropFocusRunnable(this), 200L);
			
			String text = signEdit.getText().toString();
			signCountView.setText(String.valueOf(text.length()));
			
			nameLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
		}

		// The top bar is set up after the mode branches because each branch reads the title it
		// displays.
		topView6 = findViewById(R.id.top_view);
		topTitleView = (TextView) topView6.findViewById(R.id.top_title);
		topTitleView.setText(title);
		topLeftView = topView6.findViewById(R.id.iv_top_left);
		topLeftView.setVisibility(View.VISIBLE);
		topRightView = (TextView) topView6.findViewById(R.id.tv_top_right);
		View v5 = topView6.findViewById(R.id.bottomView);
		v5.setVisibility(View.VISIBLE);
		// Name and Sign show a red right-hand save action. Sex shows none, so that screen closes
		// through the back arrow or through a row click.
		if (funcName.equalsIgnoreCase("Name")) {
			topRightView.setVisibility(View.VISIBLE);
			topRightView.setText("保存");
			topRightView.setTextColor(Color.parseColor("#ff3e3e"));
			topLeftView.setOnClickListener(new HideKeyboardClickListener(this));
			topRightView.setOnClickListener(new UpdatePropConfirmListener(this));
		} else if (funcName.equalsIgnoreCase("Sex")) {
			topTitleView.setVisibility(View.VISIBLE);
			topLeftView.setOnClickListener(new UpdatePropCloseClickListener(this));
		} else if (funcName.equalsIgnoreCase("Sign")) {
			topRightView.setVisibility(View.VISIBLE);
			topRightView.setText("保存");
			topRightView.setTextColor(Color.parseColor("#ff3e3e"));
			topLeftView.setOnClickListener(new UpdatePropCloseListener(this));
			topRightView.setOnClickListener(new SubmitContentListener(this));
		}
	}

	

	/**
	 * Initial text of the name editor, read from the "content" extra in name mode.
	 */
	public String content;
	public ImageView nameClearIcon;

	
	
	/**
	 * Enforces maxLength by deleting characters just before changeEnd, which is the end of the
	 * latest insertion, until the text fits. For example, with a cap of 32 and 30 characters
	 * present, pasting 5 at index 10 sets changeEnd to 15; the characters at 14, 13 and 12 are
	 * then removed, so only the first two pasted characters remain.
	 */
	public class LengthLimitWatcher implements TextWatcher{

		/**
		 * Updated on every change to start + count, the index just past the newly inserted text.
		 */
		public int changeEnd = 0;//改变后到达的末尾位置
		public int maxLength = 0;

	    public LengthLimitWatcher(int length){
	        // A negative limit is clamped to 0, so any text would then be deleted completely.
	        if(length >= 0){
	            maxLength = length;
	        }else{
	            maxLength = 0;
	        }
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			changeEnd = start + count;
		}

		@Override
		public void afterTextChanged(Editable s) {
			while(s.length() > maxLength){//限制长度检测
				s.delete(changeEnd - 1,changeEnd);
				changeEnd--;
			}
			
			// The counter reads signEdit rather than s, so it shows the length after trimming.
			String text = signEdit.getText().toString();
			signCountView.setText(String.valueOf(text.length()));
		}
	}

	/**
	 * Returns the assigned value so a caller can use the assignment as an expression.
	 */
	public static String setSex(UpdatePropActivity p0, String p1) {
		p0.sex = p1;
		return p1;
	}

	public static void applySexFromOutside(UpdatePropActivity p0, boolean p1) {
		p0.applySexView(p1);
	}
	
	
	/**
	 * If cl_back is true, after redrawing it returns sex as the "content" extra with RESULT_OK and
	 * finishes. Any exception is printed and swallowed, so if drawing throws, no result is set and
	 * the screen stays open.
	 */
	public final void applySexView(boolean cl_back) {//恢复之前性别选择
		try {
			if ("1".equalsIgnoreCase(sex)) {
				manCheckIcon.setVisibility(View.VISIBLE);
				womanCheckIcon.setVisibility(View.GONE);
				unknownCheckIcon.setVisibility(View.GONE);
			} else if ("2".equalsIgnoreCase(sex)) {
				manCheckIcon.setVisibility(View.GONE);
				womanCheckIcon.setVisibility(View.VISIBLE);
				unknownCheckIcon.setVisibility(View.GONE);
			} else {
				manCheckIcon.setVisibility(View.GONE);
				womanCheckIcon.setVisibility(View.GONE);
			}
			if (cl_back) {
				Intent it4 = new Intent();
				it4.putExtra("content", sex);
				setResult(Activity.RESULT_OK, it4);
				finish();
			}
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}
	
	/**
	 * Static accessors that let the externally defined listeners and runnables read this
	 * activity's views.
	 */
	public static EditText getSignEdit(UpdatePropActivity p0) {
		return p0.signEdit;
	}
	
	public static TextView getSignCountView(UpdatePropActivity p0) {
		return p0.signCountView;
	}

	public static Activity getActivity(UpdatePropActivity p0) {
		return p0.activity31;
	}

	public static EditText getNameEdit(UpdatePropActivity p0) {
		return p0.nameEdit;
	}
}
