/*
 * Lists reading bookmarks as rows that swipe sideways to reveal a delete button, in day or night
 * colours. getView binds each row and attaches fresh touch, delete and click listeners that hold
 * this adapter and the row's holder. Those listener classes reach the adapter's fields through the
 * static accessors at the end. The dialog field is shared state: BookmarkDeleteListener stores the
 * confirm dialog there, and the confirm and cancel listeners later dismiss it.
 */
package app.reader.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.model.Bookmark;

import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class BookmarkAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<Bookmark> bookmarks;
    public boolean nightMode;
    /**
     * Day-mode colours; the constructor and setNightMode overwrite all three together.
     */
    public int secondaryTextColor = Color.parseColor("#868686");
    public int primaryTextColor = Color.parseColor("#333333");
    public int accentTextColor = Color.parseColor("#ff3e3e");
    public int itemWidth;
    /**
     * Typed as the empty BookmarkActionListener, but the confirm and click listeners cast it to
     * ChapterListenerStub.
     */
    public BookmarkActionListener listener;
    /**
     * Null until a delete button has been tapped.
     */
    public Dialog dialog;

    public BookmarkAdapter(Activity activity, ArrayList<Bookmark> bookmarks,
                           boolean nightMode, int itemWidth, BookmarkActionListener listener) {
        this.activity = activity;
        this.bookmarks = bookmarks;
        this.nightMode = nightMode;
        // Rows take 7/8 of the given width, with multiplication first to keep integer precision:
        // 720 becomes 630.
        this.itemWidth = itemWidth * 7 / 8;
        this.listener = listener;

        if (this.nightMode) {
            secondaryTextColor = Color.parseColor("#646464");
            primaryTextColor = Color.parseColor("#9b9b9b");
            accentTextColor = Color.parseColor("#3e6e9c");
        }
    }

    /**
     * Colours are applied on every bind, so notifying here recolours the rows already on screen.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;

        if (this.nightMode) {
            secondaryTextColor = Color.parseColor("#646464");
            primaryTextColor = Color.parseColor("#9b9b9b");
            accentTextColor = Color.parseColor("#3e6e9c");
        } else {
            secondaryTextColor = Color.parseColor("#868686");
            primaryTextColor = Color.parseColor("#333333");
            accentTextColor = Color.parseColor("#ff3e3e");
        }

        notifyDataSetChanged();
    }

    /**
     * Row width is only set when a row is inflated, and nothing is notified here, so recycled rows
     * keep their old width.
     */
    public void setItemWidth(int width) {
        itemWidth = width * 7 / 8;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    /**
     * Holds one row's views; itemView is the row root itself, a HorizontalScrollView.
     */
    class BookmarkViewHolder {
        public TextView titleView;
        public TextView bookTitleView;
        public TextView timeView;
        public View deleteView;
        public HorizontalScrollView itemView;
        public RelativeLayout bookmarkLayout;

        public BookmarkViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new BookmarkViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_bookmarks_item_new, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.bookmark_item_text);
            viewHolder.bookTitleView = (TextView) convertView.findViewById(R.id.bookmark_item_booktitle);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.bookmark_item_createtime);
            viewHolder.deleteView = convertView.findViewById(R.id.iv_bookmark_delete);
            viewHolder.itemView = (HorizontalScrollView) convertView;
            viewHolder.bookmarkLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bookmark);
            // Fixing the content width leaves the delete view past it inside the scroll view,
            // hidden until the row is scrolled.
            viewHolder.bookmarkLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookmarkViewHolder) convertView.getTag();
        }
        // Colours are set on every bind, not only at inflation, so recycled rows follow the
        // current mode.
        viewHolder.bookTitleView.setTextColor(secondaryTextColor);
        viewHolder.titleView.setTextColor(primaryTextColor);
        viewHolder.timeView.setTextColor(secondaryTextColor);
        viewHolder.deleteView.setBackgroundColor(accentTextColor);

        Bookmark bookmark = bookmarks.get(position);
        String content = bookmark.content;
        // Empty or missing text shows as "..." so the row keeps its height.
        if (content == null || content.equals("")) {
            content = "...";
        }
        viewHolder.titleView.setText(content);
        viewHolder.bookTitleView.setVisibility(View.VISIBLE);
        String title = bookmark.title;
        if (title == null || TextUtils.isEmpty(title)) {
            title = "...";
        }
        viewHolder.bookTitleView.setText(title);
        viewHolder.timeView.setText(DisplayUtil.formatTime(bookmark.time));
        // Listeners are replaced on every bind so a recycled row acts on the bookmark it now
        // shows.
        convertView.setOnTouchListener(new BookmarkTouchListener(this, viewHolder));
        viewHolder.deleteView.setOnClickListener(new BookmarkDeleteListener(this, viewHolder, bookmark));
        viewHolder.bookmarkLayout.setOnClickListener(new BookmarkItemClickListener(this, bookmark));
        return convertView;
    }

    /**
     * Static accessors give the listener classes in this package access to the adapter's state.
     */
    public static int getItemWidth(BookmarkAdapter ll) {
        return ll.itemWidth;
    }

    public static Dialog getDialog(BookmarkAdapter ll) {
        return ll.dialog;
    }

    public static Dialog setDialog(BookmarkAdapter ll, Dialog d) {
        ll.dialog = d;
        return d;
    }

    public static Activity getActivity(BookmarkAdapter ll) {
        return ll.activity;
    }

    public static ArrayList<Bookmark> getBookmarks(BookmarkAdapter ll) {
        return ll.bookmarks;
    }

    public static BookmarkActionListener getListener(BookmarkAdapter ll) {
        return ll.listener;
    }

    /**
     * Declares no methods; callers must pass an object the listeners can cast to
     * ChapterListenerStub.
     */
    public interface BookmarkActionListener {
    }
}
