package app.speak.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import java.util.List;

import app.exam.model.CategoryBean;
import app.reader.ui.PrefsStore;

/**
 * Chapter list of the practice page: groups are the chapters, children their papers, each paper
 * with the number of its questions done out of its total.
 */
public class ChapterAdapter extends BaseExpandableListAdapter {
    public final Activity activity;
    public final List<CategoryBean> chapters;
    public final String questionCount;
    public final String questionPlanId;

    public ChapterAdapter(Activity activity, List<CategoryBean> chapters, String questionCount, String questionPlanId) {
        this.activity = activity;
        this.chapters = chapters;
        this.questionCount = questionCount;
        this.questionPlanId = questionPlanId;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CategoryBean> children = chapters.get(groupPosition).children;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_dotiku_exlistview_groupitem, parent, false);
        }
        CategoryBean chapter = chapters.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_group)).setText(chapter.name);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.img_indicator);
        if (chapter.depth == 0) {
            indicator.setImageResource(R.drawable.indicator_first);
        } else {
            indicator.setImageResource(R.drawable.indicator_second);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_dotiku_exlistview_childitem, parent, false);
        }
        CategoryBean paper = (CategoryBean) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.menu_item_text)).setText(paper.paperName);
        int done = PrefsStore.getPaperUserIndex(activity, questionPlanId, paper.paperId, "");
        ((TextView) convertView.findViewById(R.id.tv_error_count)).setText(Math.max(done, 0) + "/" + paper.questionCount);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
