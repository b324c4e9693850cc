/*
 * UI-thread step that switches the holder's note panel to picture mode. It shows the touch-outside
 * layer and the picture view, hides the note layout, then fills the picture from the given URL.
 * Exceptions are printed and swallowed.
 */
package app.reader.online;

import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;

public class CoverImageUpdater implements Runnable {
    public final ReaderViewHolder owner;
    public final String url;

    public CoverImageUpdater(ReaderViewHolder holder, String imageUrl) {
        this.owner = holder;
        this.url = imageUrl;
    }

    @Override
    public void run() {
        try {
            this.owner.touchOutside.setVisibility(View.VISIBLE);
            this.owner.bookNoteLayout.setVisibility(View.GONE);
            this.owner.notePic.setVisibility(View.VISIBLE);
            // A null or empty URL shows the bundled default book image instead of starting a load.
            if (TextUtils.isEmpty(this.url)) {
                this.owner.notePic.setImageResource(R.drawable.book_default);
            } else {
                ImageLoader.getInstance().displayImage(this.url, this.owner.notePic, this.owner.imageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
