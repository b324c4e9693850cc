/*
 * Feeds an ExpandableListView with a tree of categories. Each entry of items is a group whose
 * children are rows, and paper rows (type "2") show a per-paper count looked up in list. The mode
 * picks which count is shown: error counts when 0, collected counts otherwise. Each bound child
 * row gets a click and a long-click listener. These call back into this adapter through
 * getCountFor and getListener, and reach the OnItemActionListener only when that count is above
 * zero.
 */
package app.exam.paper;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;

/**
 * 功能：可扩展题目适配器
 */
public class ExpandableQuestionAdapter extends BaseExpandableListAdapter {

    public final Activity mActivity;
    /**
     * Per-paper records searched by countOf. The field is not final, so it can be replaced, and a
     * row's count reflects whatever list holds when the row is bound or clicked.
     */
    public ArrayList<PaperRecord> list;
    /**
     * Groups in display order; a group position indexes this list directly, and each entry's
     * children list holds that group's rows.
     */
    public final List<CategoryBean> items;
    public final int mode;
    public OnItemActionListener listener;

    // 返回第一个匹配章节的错题数（mode为0）或收藏数
    public final int countOf(String key) {
        // Stays 0 when no record matches or when an exception is caught, for example a null list,
        // or a null key, since key.equals then throws.
        int count = 0;
        try {
            Iterator<PaperRecord> iterator = this.list.iterator();
            PaperRecord record;
            // Walks the records until the first whose paperId equals key; running out first
            // returns 0 at once. Example: paperIds p1 (errorCount 3) then p2 (errorCount 5), with
            // key p2 and mode 0, gives 5.
            do {
                if (!iterator.hasNext()) {
                    return count;
                }

                record = iterator.next();
            } while (!key.equals(record.paperId));

            if (this.mode == 0) {
                count = record.errorCount;
            } else {
                count = record.collectCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Caches the group row's indicator and two separator views, stored as the row's tag so a
     * recycled group row skips those lookups.
     */
    class GroupViewHolder {
        public ImageView indicator;
        public View topLine;
        public View topView;

        public GroupViewHolder() {
        }
    }
    /**
     * Receiver for row actions: ItemClickListener passes the paperId of a clicked row and
     * ItemLongClickListener passes the whole item.
     */
    public interface OnItemActionListener {

        void onChapterClick(String chapterKey);

        void onQuestionLongPress(CategoryBean item);
    }

    public ExpandableQuestionAdapter(Activity mActivity, ArrayList<PaperRecord> list, int mode, List<CategoryBean> items, OnItemActionListener listener) {
        this.mActivity = mActivity;
        this.items = items;
        this.list = list;
        this.mode = mode;
        this.listener = listener;
    }

    public static int getCountFor(ExpandableQuestionAdapter adapter, String key) {
        return adapter.countOf(key);
    }

    public static OnItemActionListener getListener(ExpandableQuestionAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; there is no holder, so every bind repeats the four
        // findViewById lookups.
        View itemView = convertView;
        if (convertView == null) {
            itemView = LayoutInflater.from(this.mActivity).inflate(R.layout.adapter_dotiku_exlistview_childitem, (ViewGroup)null);
        }

        final CategoryBean item = this.items.get(groupPosition).children.get(childPosition);
        TextView textTv = itemView.findViewById(R.id.menu_item_text);
        ImageView imgStatus = itemView.findViewById(R.id.img);
        ImageView imgIndicator = itemView.findViewById(R.id.img_indicator);
        TextView textCount = itemView.findViewById(R.id.tv_error_count);
        // type "2" marks a paper row; type must be non-null, since equals is called on it.
        if (item.type.equals("2")) {
            imgIndicator.setImageResource(R.drawable.item_indicator);
            imgIndicator.setVisibility(View.INVISIBLE);
            // Paper rows show paperName and other rows show name. Both are trimmed, so they must be
            // non-null.
            textTv.setText(item.paperName.trim());
            // A paper with a positive count is drawn blue with its count label, for example mode 0
            // and count 3 shows 错3题. A zero count greys the row and hides the label and status
            // image.
            int count = this.countOf(item.paperId);
            if (count > 0) {
                textCount.setVisibility(View.VISIBLE);
                if (this.mode == 0) {
                    textCount.setText("错" + count + "题");
                } else {
                    textCount.setText("收藏" + count + "题");
                }

                textTv.setTextColor(Color.parseColor("#578ec7"));
                imgStatus.setVisibility(View.VISIBLE);
            } else {
                textCount.setVisibility(View.GONE);
                textTv.setTextColor(Color.parseColor("#d5d5d5"));
                imgStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            // Non-paper rows never show a count and are always blue with the status image visible.
            textCount.setVisibility(View.GONE);
            textTv.setTextColor(Color.parseColor("#578ec7"));
            imgStatus.setVisibility(View.VISIBLE);
            imgIndicator.setImageResource(R.drawable.indicator_second);
            imgIndicator.setVisibility(View.INVISIBLE);
            textTv.setText(item.name.trim());
        }

        // Listeners are rebound on every call so a recycled row acts on its current item. Both do
        // nothing unless countOf for the item's paperId is positive.
        itemView.setOnClickListener(new ItemClickListener(this, item));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list or a bad group position is caught and reported as zero children.
        try {
            return items.get(groupPosition).children.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition).name;
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableQuestionAdapter.GroupViewHolder holder;
        if (convertView == null) {
            holder = new ExpandableQuestionAdapter.GroupViewHolder();
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.adapter_dotiku_exlistview_groupitem, (ViewGroup)null);
            holder.indicator = convertView.findViewById(R.id.img_indicator);
            holder.topLine = convertView.findViewById(R.id.topLine);
            holder.topView = convertView.findViewById(R.id.topView);
            convertView.setTag(holder);
        } else {
            holder = (ExpandableQuestionAdapter.GroupViewHolder)convertView.getTag();
        }

        ((TextView)convertView.findViewById(R.id.tv_group)).setText(items.get(groupPosition).name);
        // Depths 0 to 2 each pick one of three indicator images; any other depth hides the
        // indicator and shows the top line.
        int level = items.get(groupPosition).depth;
        switch(level) {
        case 0:
            holder.indicator.setImageResource(R.drawable.indicator_first);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
            break;
        case 1:
            holder.indicator.setImageResource(R.drawable.indicator_second);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.indicator.setImageResource(R.drawable.indicator_third);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            break;
        default:
            holder.indicator.setVisibility(View.INVISIBLE);
            holder.topView.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // Overrides the topView choice made in the switch: the gap shows only above depth-0 groups
        // other than the first. For example, depths 0,1,0 show it at position 2 only.
        if (groupPosition != 0 && items.get(groupPosition).depth == 0) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
