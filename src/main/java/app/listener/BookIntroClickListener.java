/*
 * Opens a text page showing the tapped child entity's book introduction, titled with a fixed
 * heading.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import app.common.DisplayUtil;

import com.example.stk.QTBookActivity;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;

public class BookIntroClickListener implements View.OnClickListener {
  public final QTBookActivity.DetailAdapter parent;
  public final ChildEntity entity;

  public BookIntroClickListener(QTBookActivity.DetailAdapter parent, ChildEntity entity) {
    this.parent = parent;
    this.entity = entity;
  }

  @Override
  public void onClick(View v) {
    BookBean book = entity.book;
    // A book with empty info makes the click do nothing.
    if (!TextUtils.isEmpty(book.getInfo()))
    {
      DisplayUtil.showTextPage(QTBookActivity.getActivity(parent.activity), book.getInfo(), "简介");
    }
  }
}
