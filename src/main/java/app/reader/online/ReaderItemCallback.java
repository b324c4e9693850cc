/*
 * Carries out the note and sharing actions of the selection popup for one chapter view. A note
 * change updates the cached chapter item, merges the Highlight into the shared page-block list
 * through ensurePages, and then saves the whole list with PrefsStore.saveBookNotes, so the list
 * must already hold the change before it is saved. Share actions fill a ModeBean template by
 * replacing placeholders, then launch BottomShareActivity. captureScreen combines the current page
 * bitmap with a snapshot of the info bar.
 */
package app.reader.online;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.model.Highlight;
import app.reader.menu.SelectionPopup;
import app.reader.ui.PrefsStore;
import app.reader.ui.ScreenshotUtil;
import app.reader.ui.ApiConstants;

import com.example.stk.BottomShareActivity;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.ModeBean;
import com.tools.util.ToolsUtil;

import java.net.URLEncoder;

public class ReaderItemCallback implements SelectionPopup.NoteActionListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ReaderItemCallback(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    /**
     * The cached item for highlight.startChapter redraws the underline with the new style, and it
     * is also told whether the note content is empty; only then is colorType updated.
     */
    public void applyStyle(Highlight highlight, int style) {
        EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(highlight.startChapter).setUnderLine(highlight.id, style, TextUtils.isEmpty(highlight.content));
        highlight.colorType = style;
        // When ensurePages returns false, the highlight is appended to the page-block list. Either
        // way the full list is saved next.
        if (!EpubReaderOnlineSubChapter.ensurePages(this.chapter, highlight, EpubReaderOnlineSubChapter.getPageBlocks(this.chapter), true)) {
            EpubReaderOnlineSubChapter.getPageBlocks(this.chapter).add(highlight);
        }

        PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), EpubReaderOnlineSubChapter.getPageBlocks(this.chapter));
    }

    public void removeItem(Highlight highlight) {
        try {
            // The note is deleted using chapterStartPos from the tts config as the chapter index,
            // not the highlight's own chapter; failures are printed and swallowed.
            int chapterIndex = EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).chapterStartPos;
            EpubReaderOnlineSubChapter.deleteNote(this.chapter, chapterIndex, highlight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only saves the current page-block list; the highlight argument is not used.
     */
    public void refresh(Highlight highlight) {
        PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), EpubReaderOnlineSubChapter.getPageBlocks(this.chapter));
    }

    public void shareToTalk(Highlight highlight) {
        try {
            Intent intent = new Intent();
            intent.setClass(EpubReaderOnlineSubChapter.getActivity(this.chapter), BottomShareActivity.class);
            intent.putExtra("sensor", EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isLandScape);
            intent.putExtra("landScape", EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isLandScape);
            intent.putExtra("stausBar", true);
            ModeBean shareNoteModeBean = ToolsUtil.getShareNoteMode(EpubReaderOnlineSubChapter.getActivity(this.chapter));

            // The note template's placeholders are filled in as follows: {#talkID#} in the URL
            // becomes highlight.talkId, {#UIContent#} in the title becomes the highlight text, and
            // {#BookName#} in the description becomes the book name.
            String shareNoteUrl = shareNoteModeBean.getModeUrl().replace("{#talkID#}", highlight.talkId + "");
            // The QR code URL is twoDCodeUrl followed by the share URL encoded as UTF-8 URL text,
            // so, for example, ':' becomes %3A and '/' becomes %2F.
            shareNoteModeBean.setQRCodeUrl(ApiConstants.twoDCodeUrl + URLEncoder.encode(shareNoteUrl, "UTF-8"));

            intent.putExtra("shareQRCode", true);
            String shareNoteTitle = shareNoteModeBean.getModeTitle().replace("{#UIContent#}", highlight.text);
            String shareNoteDesc = shareNoteModeBean.getModeDesc().replace("{#BookName#}", EpubReaderOnlineSubChapter.getBook(this.chapter).getName());
            shareNoteModeBean.setModeTitle(shareNoteTitle);
            shareNoteModeBean.setModeDesc(shareNoteDesc);
            shareNoteModeBean.setModePic(EpubReaderOnlineSubChapter.getBook(this.chapter).getPic());
            // The local picture is set to null, which leaves the book picture set just above as
            // the only picture.
            shareNoteModeBean.setLocalPic(null);

            shareNoteModeBean.setModeUrl(shareNoteUrl);
            intent.putExtra("shareBean", shareNoteModeBean);
            EpubReaderOnlineSubChapter.getActivity(this.chapter).startActivity(intent);
            EpubReaderOnlineSubChapter.getActivity(this.chapter).overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addNote(Highlight highlight) {
        // A colorType of 0 or below is raised to 1, so a new note always has a positive style.
        if (highlight.colorType <= 0) {
            highlight.colorType = 1;
        }

        // Unlike applyStyle, this looks up the cached item by the chapterStartPos of the tts
        // config, not by highlight.startChapter.
        EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).chapterStartPos).resumeBookNote(highlight);
        if (!EpubReaderOnlineSubChapter.ensurePages(this.chapter, highlight, EpubReaderOnlineSubChapter.getPageBlocks(this.chapter), true)) {
            EpubReaderOnlineSubChapter.getPageBlocks(this.chapter).add(highlight);
        }

        PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), EpubReaderOnlineSubChapter.getPageBlocks(this.chapter));
    }

    public void shareToPlatform(String text) {
        try {
            Intent intent = new Intent();
            intent.setClass(EpubReaderOnlineSubChapter.getActivity(this.chapter), BottomShareActivity.class);
            intent.putExtra("sensor", EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isLandScape);
            intent.putExtra("landScape", EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isLandScape);
            intent.putExtra("stausBar", true);
            ModeBean shareProductModeBean = ToolsUtil.getShareProductMode(EpubReaderOnlineSubChapter.getActivity(this.chapter));
            // The QR code URL is built from eHost with the book id and platnum=1. In the share
            // URL, {#productID#} is replaced with the book id and then {#platID#} with "0".
            shareProductModeBean.setQRCodeUrl(ApiConstants.eHost + "/QrCodeHandlerNew.aspx?bookid=" + EpubReaderOnlineSubChapter.getBookId(this.chapter) + "&platnum=1");
            intent.putExtra("shareQRCode", true);
            shareProductModeBean.setModeTitle(shareProductModeBean.getModeTitle().replace("{#name#}", EpubReaderOnlineSubChapter.getBook(this.chapter).getName()));
            shareProductModeBean.setModeDesc(text);
            shareProductModeBean.setModePic(EpubReaderOnlineSubChapter.getBook(this.chapter).getPic());
            shareProductModeBean.setModeUrl(shareProductModeBean.getModeUrl().replace("{#productID#}", EpubReaderOnlineSubChapter.getBookId(this.chapter)).replace("{#platID#}", "0"));
            intent.putExtra("shareBean", shareProductModeBean);
            EpubReaderOnlineSubChapter.getActivity(this.chapter).startActivity(intent);
            EpubReaderOnlineSubChapter.getActivity(this.chapter).overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If capturing the info bar fails, infoBarBitmap stays null and is still passed to
     * overlayBitmap.
     */
    public Bitmap captureScreen() {
        Bitmap infoBarBitmap = null;

        try {
            // The info bar's drawing cache is enabled and built only for this capture, and is then
            // disabled and destroyed again.
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).setDrawingCacheEnabled(true);
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).buildDrawingCache();
            infoBarBitmap = Bitmap.createBitmap(EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).getDrawingCache());
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).setDrawingCacheEnabled(false);
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With pageTransition 0 the page is rendered with page index -1. Any other transition
        // takes the page index from the horizontal scroll: getScrollX divided by getFontScale2,
        // then rounded, so 2160 / 1080 gives page 2.
        if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 0) {
            Bitmap pageBitmap = EpubReaderOnlineSubChapter.renderPage(this.chapter, EpubReaderOnlineSubChapter.getCurrentItem(this.chapter), EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex(), -1);
            return ScreenshotUtil.overlayBitmap(pageBitmap, infoBarBitmap);
        } else {
            int pageIndex = Math.round(EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getScrollX() / EpubReaderOnlineSubChapter.getFontScale2(this.chapter));
            Bitmap pageBitmap = EpubReaderOnlineSubChapter.renderPage(this.chapter, EpubReaderOnlineSubChapter.getCurrentItem(this.chapter), EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex(), pageIndex);
            return ScreenshotUtil.overlayBitmap(pageBitmap, infoBarBitmap);
        }
    }
}
