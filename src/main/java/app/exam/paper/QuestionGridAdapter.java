/*
 * Adapts a question list to square 45dp grid cells that show the question number and colour-code
 * its answer state. Compound sub-questions show two numbers: the sub-number on top and the parent
 * number small. Other questions show one number. Background and text colour depend on the state
 * string, night mode and whether mode is "exam", and for answered objective questions also on
 * result. Each cell's number view is tagged with its absolute index.
 */
package app.exam.paper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.util.List;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.reader.ui.Constants;

public class QuestionGridAdapter extends BaseAdapter {

	public final Context context;
	/**
	 * Not final, so the list reference can be swapped; getCount reads its current size, so it must
	 * not be null.
	 */
	public List<PaperNode> questions;
	public final boolean nightMode;
	/**
	 * Added to each position for the tag set in getView; offset 20 at position 3 gives tag 23.
	 */
	public final int offset;
	/**
	 * Only "exam" is tested; in exam mode, answered cells never show correctness.
	 */
	public final String mode;

    public QuestionGridAdapter(final Context context, final List<PaperNode> questions,
                               final int offset, final boolean nightMode,
                               final String mode) {
		this.context = context;
		this.questions = questions;
		this.offset = offset;
		this.nightMode = nightMode;
		this.mode = mode;
	}

	@Override
	public int getCount() {

        return this.questions.size();
	}

	@Override
	public Object getItem(int position) {

        return this.questions.get(position);
	}

	@Override
	public long getItemId(int position) {

        return position;
	}

	/**
	 * Kept as the cell's tag, though its fields are looked up again on every bind.
	 */
	public class ViewHolder {
		public RelativeLayout unitLayout;
		public TextView unitText;
		public TextView unitMiniText;
		public TextView unitTopText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A cell is inflated only when no recycled view is offered; otherwise the holder comes
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				// Inflating with a null root drops the layout root's own layout parameters, which
				// is why they are set explicitly below.
				convertView = LayoutInflater.from(context).inflate(R.layout.unit, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.unitLayout = (RelativeLayout) convertView.findViewById(R.id.rl_unit);
			// AbsListView.LayoutParams suit a list or grid parent; 45dp is converted to pixels on
			// each bind.
			holder.unitLayout.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dp2px(context, 45.0F), DisplayUtil.dp2px(context, 45.0F)));

			holder.unitText = (TextView) convertView.findViewById(R.id.unit);
			holder.unitMiniText = (TextView) convertView.findViewById(R.id.unit_mini);
			holder.unitTopText = (TextView) convertView.findViewById(R.id.unit_top);

			PaperNode question = this.questions.get(position);

			String answerState = question.state;
			int composeListOrder = question.composeListOrder;	// 复合题子题序号
			int listOrder = question.listOrder;					// 试题序号

			// -1 marks a question outside any compound. Orders are zero-based and shown plus one,
			// so composeListOrder 0 and listOrder 4 display as 1 on top and 5 below.
			if (composeListOrder != -1) { // 如果是复合题
				holder.unitMiniText.setVisibility(View.VISIBLE);
				holder.unitTopText.setVisibility(View.VISIBLE);
				holder.unitText.setVisibility(View.GONE);

				// 复合题子题序号
				holder.unitTopText.setText(String.valueOf(composeListOrder + 1));
				// 试题序号
				holder.unitMiniText.setText(String.valueOf(listOrder + 1));
			} else {
				// Visibility is set in both branches because a recycled cell may still carry the
				// other layout.
				holder.unitMiniText.setVisibility(View.GONE);
				holder.unitTopText.setVisibility(View.GONE);
				holder.unitText.setVisibility(View.VISIBLE);

				holder.unitText.setText(String.valueOf(listOrder + 1));
			}

			// "0" unanswered, "1" answered, "2" marked, "3" marked and answered. Any other value,
			// null included, matches no branch and leaves the background and colours the inflated
			// or recycled view already had.
			if ("0".equals(answerState)) { // 未答
				holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_un_answered_night : R.drawable.ic_question_un_answered);

				holder.unitText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
				holder.unitMiniText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
				holder.unitTopText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
			} else if ("1".equals(answerState)) { // 已答
                // Exam mode always uses the 'y' look for answered cells, so correctness is not
                // revealed.
                if ("exam".equals(mode)) {
                    holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_answered_y_night : R.drawable.ic_question_answered_y);

                    holder.unitText.setTextColor(Color.parseColor("#3b97ff"));
                    holder.unitMiniText.setTextColor(Color.parseColor("#3b97ff"));
                    holder.unitTopText.setTextColor(Color.parseColor("#3b97ff"));
                } else {
                    // Objective questions are judged by result: exactly "1" gets the 'y' drawable
                    // and the correct colour; anything else, null included, gets 'n'. Day and
                    // night differ here only in the drawable.
                    if (Constants.isObjectiveType(question.type)) {
                        if ("1".equals(question.result)) { // 对
                            holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_answered_y_night : R.drawable.ic_question_answered_y);

                            holder.unitText.setTextColor(Color.parseColor("#3b97ff"));
                            holder.unitMiniText.setTextColor(Color.parseColor("#3b97ff"));
                            holder.unitTopText.setTextColor(Color.parseColor("#3b97ff"));
                        } else {
                            holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_answered_n_night : R.drawable.ic_question_answered_n);

                            holder.unitText.setTextColor(Color.parseColor("#ff3e3e"));
                            holder.unitMiniText.setTextColor(Color.parseColor("#ff3e3e"));
                            holder.unitTopText.setTextColor(Color.parseColor("#ff3e3e"));
                        }
                    } else {
                        // Other question types get the neutral answered drawable, with text
                        // colours switched by night mode.
                        holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_answered_night : R.drawable.ic_question_answered);

                        holder.unitText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                        holder.unitMiniText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                        holder.unitTopText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                    }
                }
			} else if ("2".equals(answerState)) { // 待定
                holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_mark_night : R.drawable.ic_question_mark);

                holder.unitText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
                holder.unitMiniText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
                holder.unitTopText.setTextColor(nightMode ? Color.parseColor("#777777") : Color.parseColor("#9d9d9d"));
            } else if ("3".equals(answerState)) { // 待定+已答
                // Same decision tree as state "1", using the mark-variant drawables.
                if ("exam".equals(mode)) {
                    holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_mark_answered_y_night : R.drawable.ic_question_mark_answered_y);

                    holder.unitText.setTextColor(Color.parseColor("#3b97ff"));
                    holder.unitMiniText.setTextColor(Color.parseColor("#3b97ff"));
                    holder.unitTopText.setTextColor(Color.parseColor("#3b97ff"));
                } else {
                    if (Constants.isObjectiveType(question.type)) {
                        if ("1".equals(question.result)) {
                            holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_mark_answered_y_night : R.drawable.ic_question_mark_answered_y);

                            holder.unitText.setTextColor(Color.parseColor("#3b97ff"));
                            holder.unitMiniText.setTextColor(Color.parseColor("#3b97ff"));
                            holder.unitTopText.setTextColor(Color.parseColor("#3b97ff"));
                        } else {
                            holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_mark_answered_n_night : R.drawable.ic_question_mark_answered_n);

                            holder.unitText.setTextColor(Color.parseColor("#ff3e3e"));
                            holder.unitMiniText.setTextColor(Color.parseColor("#ff3e3e"));
                            holder.unitTopText.setTextColor(Color.parseColor("#ff3e3e"));
                        }
                    } else {
                        holder.unitLayout.setBackgroundResource(nightMode ? R.drawable.ic_question_mark_answered_night : R.drawable.ic_question_mark_answered);

                        holder.unitText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                        holder.unitMiniText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                        holder.unitTopText.setTextColor(nightMode ? Color.parseColor("#cccccc") : Color.parseColor("#666666"));
                    }
                }
            }
			
			// The tag records the absolute question index on the cell, for example offset 20 plus
			// position 3 gives 23.
			holder.unitText.setTag(Integer.valueOf(offset + position));
		} catch (Exception e) {
			// Any exception is printed, and the view is returned as far as it was bound.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
}
