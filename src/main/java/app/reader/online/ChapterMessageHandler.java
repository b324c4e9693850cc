/*
 * Handles the catalog-load result on the thread whose looper it was created on. Message 1 carries
 * the catalog text and message 3 carries an error text. For a non-empty catalog it recycles every
 * cached page item, resets the current item, stores the token read from the text and installs the
 * parsed chapters. An empty catalog, message 3 or any exception shows a message and exits the
 * reader.
 */
package app.reader.online;

import android.os.Handler;
import android.os.Message;

import app.model.BookInfo;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import java.util.ArrayList;

public class ChapterMessageHandler extends Handler {
    public final ChapterPageListener owner;

    public ChapterMessageHandler(ChapterPageListener _owner) {
        super();
        this.owner = _owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        try {
            // For what 1, obj is the raw catalog text, read both for the token and for the nav
            // points.
            if (message.what == 1) {
                String content = (String) message.obj;
                String encryptTag = BookHelper.readEncryptText(content);
                ArrayList<BookInfo> navPoints = BookHelper.parseNavPoints(content, EpubReaderOnlineSubChapter.getBookUrl(owner.chapter));
                if (navPoints.size() > 0) {
                    // The cache is walked by position with keyAt, so sparse keys are all visited;
                    // null entries are skipped.
                    for (int i = 0; i < EpubReaderOnlineSubChapter.getItemCache(owner.chapter).size(); i++) {
                        int key = EpubReaderOnlineSubChapter.getItemCache(owner.chapter).keyAt(i);
                        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(owner.chapter).get(key);
                        if (item != null) {
                            EpubReaderOnlineSubChapter.recycleItem(owner.chapter, item);
                        }
                    }

                    // The current item is reset and the token stored before the chapter list is
                    // installed with the night-mode flag and -1.
                    owner.chapter.initCurrentItem(EpubReaderOnlineSubChapter.getActivity(owner.chapter));
                    owner.chapter.setAESToken(encryptTag);
                    owner.chapter.setChapters(navPoints, EpubReaderOnlineSubChapter.isNightMode(owner.chapter), -1);
                } else {
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(owner.chapter), "目录内容为空");
                     owner.chapter.exitReader();
                }
            } else {
                // For what 3, obj is an error text shown as is; any other what value is ignored.
                if (message.what == 3) {
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(owner.chapter), (String) message.obj);
                    owner.chapter.exitReader();
                }
            }
        } catch (Exception e) {
            // Any failure, including a non-String obj, is logged, a message is shown and the
            // reader exits.
            e.printStackTrace();
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(owner.chapter), "目录加载失败");
            owner.chapter.exitReader();
        }

    }
}
