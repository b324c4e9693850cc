/*
 * Opens PayActivity for the current question plan when clicked and starts it for result with
 * request code 18. Which bean is passed depends on whether the plan matches the book held in
 * AppConfig. In both cases the current friend id is saved under "temp_user" first.
 */
package app.exam.sync;

import android.content.Intent;
import android.view.View;

import com.example.stk.PayActivity;
import com.tools.bean.BookBean;

import app.reader.ui.AppConfig;
import app.reader.ui.PrefsStore;

public class PayClickListener implements View.OnClickListener {
	public final PracticeFragment activity;

	public PayClickListener(PracticeFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent buy = new Intent(PracticeFragment.getHostActivity(activity),
					PayActivity.class);
			// 购买书籍
			BookBean booBean = new BookBean();
			// For the matching plan, passes AppConfig.qtBookBean with isBuyQt instead of building
			// a bean.
			if(AppConfig.qtBookBean!=null &&  PracticeFragment.getQuestionPlan(activity).questionID.equals(AppConfig.qtBookId)){
				buy.putExtra("bean", AppConfig.qtBookBean);
				buy.putExtra("isBuyQt", true);
			}else{
				// Otherwise it builds a bean from the plan with package type 9, the type
				// BookPayFragment treats as a question bank. A non-numeric price or count throws
				// here, and the catch skips starting the activity.
				booBean.setId(PracticeFragment.getQuestionPlan(activity).questionID);
				booBean.setPrice(Double.parseDouble(PracticeFragment.getQuestionPlan(activity).getPrice()));
				booBean.setName(PracticeFragment.getQuestionPlan(activity).questionName);
				booBean.setCount(Integer.parseInt(PracticeFragment.getQuestionPlan(activity).questionCount));
				booBean.setPackageType(9);
				booBean.setBook_file("");
				booBean.setPic(PracticeFragment.getQuestionPlan(activity).questionImage);
				
				buy.putExtra("bookid", PracticeFragment.getQuestionPlan(activity).questionID);
				buy.putExtra("bean", booBean);
				buy.putExtra("frominfo", false);
			}
			
			PrefsStore.putLocalJson(PracticeFragment.getHostActivity(activity),
					"temp_user", PrefsStore.getFriendId(PracticeFragment
							.getHostActivity(activity)));
			PracticeFragment.getHostActivity(activity).startActivityForResult(
					buy, 18);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
