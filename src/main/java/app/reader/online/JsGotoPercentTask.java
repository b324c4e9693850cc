/*
 * Runnable that runs an RD.gotoPercent script with the percent and the listener's layout mode as
 * two quoted string arguments. It then reports the item's chapter index to that same listener as
 * loaded.
 */
package app.reader.online;

import app.reader.anim.TextUtils2;

import com.solbeno.view.EpubReaderItem;

/**
 * 通过 JS 跳转到章节内指定进度。
 */
public class JsGotoPercentTask implements Runnable {

    public final EpubReaderItem reader;
    public final float percent;

    public JsGotoPercentTask(EpubReaderItem epubReaderItem, float f) {
        this.reader = epubReaderItem;
        this.percent = f;
    }

    @Override
    public void run() {
        // For example, percent 0.5 and layout mode 1 build javascript:RD.gotoPercent('0.5','1');
        // and the listener must be a ChapterPageListener for the casts to hold.
        reader.runScript(TextUtils2.newBuilderFrom("javascript:RD.gotoPercent('").append(percent).append("','").append(((ChapterPageListener) EpubReaderItem.getReadViewListener(reader)).getLayoutMode()).append("');").toString());
        ((ChapterPageListener) EpubReaderItem.getReadViewListener(reader)).onChapterLoaded(EpubReaderItem.getChapIndexOf(reader));
    }
}
