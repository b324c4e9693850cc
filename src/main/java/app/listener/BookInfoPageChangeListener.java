/*
 * Keeps the "current/total" cover label in step with an endlessly looping image pager. Each
 * selected virtual page is reduced to a 1-based index, and the label is styled with a larger index
 * than the rest.
 */
package app.listener;

import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;
import com.example.stk.BookInfoActivity;

public class BookInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BookInfoResponseListener owner;

    public BookInfoPageChangeListener(BookInfoResponseListener bookInfoResponseListener) {
        this.owner = bookInfoResponseListener;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        SpannableString spannableString;
        // The pager loops endlessly, so map the page back to a 1-based cover index
        String index = String.valueOf((arg0 %
                owner.activity.imagePagerAdapter
                        .getDataSize() + 1));
        // getDataSize must be non-zero here, or the modulo above throws ArithmeticException. For
        // example, with 3 images and page 7, index is 7 % 3 + 1 = 2 and the text is "2/3".
        spannableString = new SpannableString(TextUtils2.buildTwo(index, "/")
                .append(owner.activity.imagePagerAdapter
                        .getDataSize()).toString());
        // The index digits get 14sp and everything from the slash onward gets 12sp. The split uses
        // index.length(), so multi-digit indexes such as "12/15" are sized correctly.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(BookInfoActivity.getHostActivity(owner.activity), 14.0F)), 0, index.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPx(BookInfoActivity.getHostActivity(owner.activity), 12.0F)), index.length(), spannableString.length(), 33);
        owner.activity.coverIndex.setText(spannableString);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
