/*
 * Opens an image from the reader in ImagePreviewActivity. It picks a background color that matches
 * the reader's night mode or theme. It prefers the full-size file over a small_ thumbnail when
 * that file exists and is not empty. It then starts the preview for a result with request code 26
 * and a fade transition.
 */
package app.reader.online;

import android.content.Intent;

import com.example.stk.ImagePreviewActivity;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class ImageOpenRunnable implements Runnable {

    public final ChapterPageListener holder;
    public final String imagePath;

    public ImageOpenRunnable(ChapterPageListener holder, String imagePath) {
        this.holder = holder;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // Gray is kept in day mode for any themeMode other than 1, 2 or 3; night mode takes
        // priority over the theme.
        int bgColor = EpubReaderOnlineSubChapter.COLOR_GRAY_BG;
        if (EpubReaderOnlineSubChapter.getPageConfig(this.holder.chapter).isNight) {
            bgColor = EpubReaderOnlineSubChapter.colorDark;
        } else {
            switch(EpubReaderOnlineSubChapter.getPageConfig(this.holder.chapter).themeMode) {
                case 1:
                    bgColor = EpubReaderOnlineSubChapter.colorCream;
                    break;
                case 2:
                    bgColor = EpubReaderOnlineSubChapter.colorGreen;
                    break;
                case 3:
                    bgColor = EpubReaderOnlineSubChapter.colorBlue;
                default:
                    break;
            }
        }

        Intent intent = new Intent(EpubReaderOnlineSubChapter.getActivity(this.holder.chapter), ImagePreviewActivity.class);
        ArrayList arrayList = new ArrayList();
        File imageFile = new File(URI.create(this.imagePath.replace("small_", "")));
        if (imageFile.exists() && imageFile.length() > 0L) {
            arrayList.add(this.imagePath.replace("small_", ""));
        } else {
            arrayList.add(this.imagePath);
        }

        intent.putExtra("bgColor", bgColor);
        intent.putExtra("list", arrayList);
        // The list always holds exactly one path, so position 0 selects it.
        intent.putExtra("position", 0);
        intent.putExtra("landscape", EpubReaderOnlineSubChapter.getPageConfig(this.holder.chapter).isLandScape);
        // Sharing is disabled except for an AppMakerPlat book.
        intent.putExtra("disableShare", !EpubReaderOnlineSubChapter.isAppMakerPlat(this.holder.chapter));
        EpubReaderOnlineSubChapter.getActivity(this.holder.chapter).startActivityForResult(intent, 26);
        EpubReaderOnlineSubChapter.getActivity(this.holder.chapter).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
