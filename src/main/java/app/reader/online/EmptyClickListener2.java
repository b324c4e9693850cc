/*
 * Click listener that does nothing; the holder passed to its constructor is not kept.
 */
package app.reader.online;

import android.view.View;

public class EmptyClickListener2 implements View.OnClickListener {

    public EmptyClickListener2(ReaderViewHolder patronVar) {
    }

    @Override
    public void onClick(View view) {
    }
}
