package app.ui.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.tools.bean.BaseBookBean;
import com.tools.bean.ChildEntity;

/**
 * Entry of BookInfoBaseActivity's product contents (tag holds its ChildEntity): books ("1", "2")
 * open their page, a question bank ("3") opens the bank, a course or chapter opens the course
 * through the read button.
 */
public class ProductClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity.ProductListAdapter adapter;

    public ProductClickListener(BookInfoBaseActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ChildEntity child = (ChildEntity) v.getTag();
        switch (child.tag) {
            case "1":
            case "2":
                adapter.outer.openBook(child.book);
                break;
            case "3": {
                BaseBookBean bank = new BaseBookBean();
                bank.setPackageType(9);
                bank.setId(child.item.questionID);
                bank.setName(child.item.questionName);
                adapter.outer.openBook(bank);
                break;
            }
            case "course":
            case "chap":
                adapter.outer.readButton.performClick();
                break;
            default:
                break;
        }
    }
}
