/*
 * Click listener whose click does nothing; the holder argument is not stored.
 */
package app.reader.online;

import android.view.View;

public class EmptyClickListenerA implements View.OnClickListener {

    public EmptyClickListenerA(ReaderViewHolder holder) {
    }

    @Override
    public void onClick(View view) {

    }
}
