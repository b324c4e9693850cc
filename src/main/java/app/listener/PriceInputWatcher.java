package app.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.example.stk.ReChargeActivity;

//输入框数字过长问题
public class PriceInputWatcher implements TextWatcher {
    public final ReChargeActivity activity;

    public PriceInputWatcher(ReChargeActivity instance) {
        activity = instance;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Caps the amount at 6 integer digits and 2 decimals by trimming the field in place. For
     * example, "1234567.891" becomes "123456.89". Each setText re-enters this watcher, but the
     * trimmed text then passes unchanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        try {
            String value = s.toString();
            boolean isInteger = true;

            // Splits on a literal dot. "12." yields only ["12"], so it takes the else branch.
            String[] keys = value.split("\\.");
            if (keys.length > 1) {
                int t = 6;
                if (keys[0].length() > t) {
                    value = value.replace(keys[0], keys[0].substring(0, t));
                    ReChargeActivity.getAmountEdit(activity).setText(value);
                    isInteger = false;
                }
                int g = keys[1].length() - 2;
                if (g > 0) {
                    // Drops the extra decimals from the end, so "5.678" becomes "5.67".
                    value = value.substring(0, value.length() - g);
                    ReChargeActivity.getAmountEdit(activity).setText(value);
                    isInteger = false;
                }
            } else {

                final int limit;
                // A dot after at least one digit allows 7 characters, so "123456." is kept whole.
                if (value.indexOf(".") > 0)
                    limit = 7;
                else //整数6位数字
                    limit = 6;

                if (value.length() > limit) {
                    value = value.substring(0, limit);
                    ReChargeActivity.getAmountEdit(activity).setText(value);
                    isInteger = false;
                }

            }

            Editable editable = ReChargeActivity.getAmountEdit(activity).getText();
            // isInteger stays true only when nothing was trimmed. In that case the cursor goes
            // after the typed text; otherwise it goes back to start.
            if (editable instanceof Spannable) {
                Spannable spanText = editable;
                if (isInteger) {
                    //setSelection手动移动光标到新输入内容之后
                    Selection.setSelection(spanText, start + count);
                } else {
                    Selection.setSelection(spanText, start);
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
