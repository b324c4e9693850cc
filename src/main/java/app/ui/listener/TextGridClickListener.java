package app.ui.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

/**
 * Cell of a link grid in BookInfoBaseActivity's extra information: opens the link kept in the
 * cell's tag.
 */
public class TextGridClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity.TextGridAdapter adapter;

    public TextGridClickListener(BookInfoBaseActivity.TextGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BookInfoBaseActivity.handleUrlClick(adapter.outer, (String) v.getTag());
    }
}
