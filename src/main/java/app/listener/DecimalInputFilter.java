/*
 * Input filter that stops the user typing past the second decimal place by looking at the text
 * already in the field. The activity passed to the constructor is not stored.
 */
package app.listener;

import android.text.InputFilter;
import android.text.Spanned;

import com.example.stk.ReChargeActivity;

public class DecimalInputFilter implements InputFilter{


    public DecimalInputFilter(ReChargeActivity activity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //判断非空
        if("".equals(source.toString())){
            // A null return accepts the change unchanged; deletions arrive with an empty source
            // and always pass.
            return null;
        }
        String oldtxt = dest.toString();

        //验证小数位精度是否正确
        String[] pointer = oldtxt.split("\\.");
        if(pointer.length>1){
            // This is the digit count after the point minus one. For "12.34", the part "34" gives
            // 1, so typing "5" (start 0, end 1) returns subSequence(0, 0), which is empty, and the
            // key is dropped. For "12.3" it gives 0, so the input is accepted. "12." splits into
            // one part, so the check is skipped.
            int pointerlen = pointer[1].length() + 1 - 2;
            if(pointerlen>0){
                //超出两位小数时截去多余的输入
                return source.subSequence(start, Math.max(start, end - pointerlen));
            }
        }
        return null;

    }


}
