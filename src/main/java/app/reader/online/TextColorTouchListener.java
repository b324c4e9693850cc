/*
 * Touch listener that gives a row's direct children a pressed look. On down it selects image
 * children and colors text children with the highlight color by day or the accent color at night.
 * On up it deselects the images and sets the text to dark gray by day or blue at night. Other
 * actions change nothing.
 */
package app.reader.online;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class TextColorTouchListener implements View.OnTouchListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public TextColorTouchListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int i;
        // v must be a ViewGroup or the cast throws; only its direct children are visited.
        for(i = 0; i < ((ViewGroup)v).getChildCount(); ++i) {
            View child = ((ViewGroup)v).getChildAt(i);
            if((child instanceof ImageView)) {
                // 0 is ACTION_DOWN and 1 is ACTION_UP. Actions such as move or cancel match
                // neither branch.
                if(action == 0) {
                    child.setSelected(true);
                }
                else if(action == 1) {
                    child.setSelected(false);
                }
            }
            else if((child instanceof TextView)) {
                if(action == 0) {
                    // The night flag in the page config picks which color pair applies.
                    if(!EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight) {
                        ((TextView)child).setTextColor(EpubReaderOnlineSubChapter.getHighlightColor(this.chapter));
                    }
                    else {
                        ((TextView)child).setTextColor(EpubReaderOnlineSubChapter.getAccentColor(this.chapter));
                    }
                }
                else if(action == 1) {
                    if(!EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight) {
                        ((TextView)child).setTextColor(EpubReaderOnlineSubChapter.getColorDarkGray(this.chapter));
                    }
                    else {
                        ((TextView)child).setTextColor(EpubReaderOnlineSubChapter.getBlueColor(this.chapter));
                    }
                }
            }
        }

        // Returning false leaves the event to the view's own handling, so its normal click
        // handling still runs.
        return false;
    }
}
