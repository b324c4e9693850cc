/*
 * Binds a list of PaperRecord rows into RecyclerView items that show a start time, a tagged paper
 * name and a count, with a marker when the paper's questions are not downloaded for userKey. Taps
 * on the row and on its right icon go through ItemClickListener2 and OptionClickListener to the
 * shared ItemActionListener, as onMessage(paperId) and onItemClick(position, record).
 */
package app.exam.paper;

import app.reader.anim.TextUtils2;
import app.reader.ui.DrawableSpan;
import app.common.DisplayUtil;
import app.exam.model.PaperRecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

public class FunctionMoreAdapter extends RecyclerView.Adapter
{

	/**
	 * Drawn at 32 by 18 dp and shared by every row that needs the not-downloaded marker.
	 */
	public final Drawable le_icon;

	/**
	 * Caches the five child views of item_lv_fuction_more_tk once per inflated row.
	 */
	private static class ItemHolder extends RecyclerView.ViewHolder
	{
		public final TextView topLeftText;
		public final ImageView rightIcon;
		public final TextView middleText;
		public final TextView bottomRightText;
		public final View loseView;

		public ItemHolder(View v)
		{
			super(v);
			topLeftText = (TextView) v.findViewById(R.id.tv_top_left);
			rightIcon = (ImageView) v.findViewById(R.id.iv_top_Right);
			middleText = (TextView) v.findViewById(R.id.tv_middle);
			bottomRightText = (TextView) v.findViewById(R.id.tv_bottom_right);
			loseView = v.findViewById(R.id.tv_tk_lose);
		}

		public static TextView getTopLeftText(ItemHolder item)
		{
			return item.topLeftText;
		}

		public static View getLoseView(ItemHolder item)
		{
			return item.loseView;
		}

		public static TextView getMiddleText(ItemHolder item)
		{
			return item.middleText;
		}

		public static ImageView getRightIcon(ItemHolder item)
		{
			return item.rightIcon;
		}

		public static TextView getBottomRightText(ItemHolder item)
		{
			return item.bottomRightText;
		}
	}

	public ArrayList<PaperRecord> items;
	public final Activity activity;
	/**
	 * A value of 0 shows each record's errorCount in the bottom-right text; any other value shows
	 * collectCount.
	 */
	public final int mode;
	/**
	 * Holds the paperType constructor argument and is passed to the download check.
	 */
	public final String userKey;
	public ItemActionListener listener;// 列表点击回调

	public FunctionMoreAdapter(Activity a, String paperType, int itemKey, ArrayList<PaperRecord> items, ItemActionListener mListener)
	{
		activity = a;
		this.items = items;
		listener = mListener;
		this.userKey = paperType;
		this.mode = itemKey;
		le_icon = activity.getResources().getDrawable(R.drawable.iv_tk_lose);
		le_icon.setBounds(0, 0, DisplayUtil.dip2px(activity, 32), DisplayUtil.dip2px(activity, 18));
	}

	public interface ItemActionListener
	{
		void onItemClick(int pos1, PaperRecord pospos);

		void onMessage(String dataId);
	}

	@Override
	public int getItemCount()
	{
		// A null list shows as empty.
		return items == null ? 0 : items.size();
	}

@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position)
	{
		// onCreateViewHolder creates only ItemHolder instances, so this cast holds.
		ItemHolder holder = (ItemHolder) vh;
		PaperRecord itemData = items.get(position);
	
		String tk = itemData.tag;
		String text = TextUtils.isEmpty(itemData.paperName) ? "" : itemData.paperName;
		// With tag "A" and paperName "Math" the text becomes "[A]Math"; an empty tag leaves just
		// the name, and a null name becomes empty.
		if (!TextUtils.isEmpty(tk))
			text = "[" + tk + "]" + text;
		ItemHolder.getTopLeftText(holder).setText(itemData.startTime);
		if (!ToolsUtil.isQuestionDownloaded((Context) activity, itemData.paperId, userKey))
		{
			ItemHolder.getLoseView(holder).setVisibility(View.VISIBLE);
			// The span covers only the first character of the built string, so the icon takes the
			// place of the first space and the second space separates it from the name.
			SpannableString s = new SpannableString(TextUtils2.concatTwo("  ", text));
			s.setSpan(new DrawableSpan(le_icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ItemHolder.getMiddleText(holder).setText(s);
		}else {
			ItemHolder.getLoseView(holder).setVisibility(View.GONE);
			ItemHolder.getMiddleText(holder).setText(text);
		}
		// Listeners are created on every bind, so each carries the position and record of the
		// latest bind for this holder.
		ItemHolder.getRightIcon(holder).setOnClickListener(new OptionClickListener(this, position, itemData));
		if (mode == 0)
		{
			ItemHolder.getBottomRightText(holder).setText(TextUtils2.newBuilderFrom("").append(itemData.errorCount).append("").toString());
			
		} else
		{
			ItemHolder.getBottomRightText(holder).setText(TextUtils2.newBuilderFrom("").append(itemData.collectCount).append("").toString());
		}
		holder.itemView.setOnClickListener(new ItemClickListener2(this, itemData));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(activity).inflate(R.layout.item_lv_fuction_more_tk, parent, false);
		return new ItemHolder(itemView);
	}

}
