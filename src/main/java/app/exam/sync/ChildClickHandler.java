/*
 * Opens a paper when a child row of the practice chapter list is tapped. The group position picks
 * a chapter from the fragment, and the child position picks one of that chapter's children.
 */
package app.exam.sync;

import android.view.View;
import android.widget.ExpandableListView;

import app.exam.model.CategoryBean;

/**
 * 中文注释：子项点击监听器，打开对应的试卷
 */
public class ChildClickHandler implements ExpandableListView.OnChildClickListener {
    public final PracticeFragment owner;

    public ChildClickHandler(PracticeFragment activity) {
        this.owner = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // Any failure, such as a position outside the lists, is printed and swallowed.
        try {
            CategoryBean parent = PracticeFragment.getChapters(this.owner).get(groupPosition);
            CategoryBean child = parent.children.get(childPosition);
            // Only children whose type is "2" open a paper; other rows do nothing.
            if (child.type.equals("2")) {
                PracticeFragment.runOpenPaper(this.owner, parent, child, "unknow");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

}
