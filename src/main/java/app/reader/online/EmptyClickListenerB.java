/*
 * Click listener whose click does nothing; the holder argument is not stored.
 */
package app.reader.online;

import android.view.View;

public class EmptyClickListenerB implements View.OnClickListener {

    public EmptyClickListenerB(ReaderViewHolder holder) {
    }

    @Override
    public void onClick(View view) {

    }
}
