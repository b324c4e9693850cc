/*
 * Click listener whose onClick does nothing; the reader passed to its constructor is not kept.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(EpubReaderOnlineSubChapter chapter) {
        super();
    }

    @Override
    public void onClick(View v) {
    }
}
