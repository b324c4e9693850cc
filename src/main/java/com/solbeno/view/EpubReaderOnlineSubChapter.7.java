package com.solbeno.view;

import app.model.BookInfo;
import app.model.ReadSettings;
import app.reader.menu.BgMusicPlayer;
import app.reader.online.ChapterPageListener;
import app.reader.online.ChapterLoadCallback;
import app.net.HttpUtil;
import app.common.DisplayUtil;
import app.base.ui.BookHelper;
import app.reader.ui.ResultCodes;
import app.base.ui.ApiConstants;
import app.reader.anim.TextUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;
import java.util.ArrayList;

public class EpubReaderOnlineSubChapter extends RelativeLayout {
    public int curIndex=1;
    public Activity activity;
    public EpubReaderItem currentItem;
    public String bookId2;
    public BookBean book;
    public String bookTitle;
    public boolean appMakerPlat;
    public View readerInfoView;
    public String bookPath;
    public ReadSettings readerSettings;
    /**
     * jumpToChapter casts this to ChapterPageListener, so it must stay that type.
     */
    public EpubReaderItem.ReadViewListener pageListener=new ChapterPageListener(this);
    /**
     * Keyed by chapter number (BookInfo.progress), not by position in chapters.
     */
    public SparseArray<EpubReaderItem> itemCache;
    public EpubReaderEnd endPage;
    public ArrayList<BookInfo> chapters = new ArrayList<BookInfo>();
    public View colorsLayout ;
    public Rect[] hitRects = {new Rect()};

    /**
     * Walks forward from item, creating or loading the next chapter until the rendered sizes cover
     * totalH. For example, totalH 3000 and a ready next item of 1200 recurse with 1800. On the
     * last chapter it shows the end page instead. A new item is placed one page below (scroll) or
     * one page plus 36dp to the right (slide).
     */
    public final void preloadChapter(EpubReaderItem item,int totalH){
        try {
            int index=item.getChapIndex();
            // Chapter numbers are compared with the last entry's progress, which assumes chapters
            // is ordered ascending by progress. An empty list throws here, and the catch below
            // absorbs it, so nothing is preloaded.
            if(index<chapters.get(chapters.size()-1).progress) {
                item = itemCache.get(index + 1);
                BookInfo chapter = getChapterByIndex(index + 1);
                if (item == null) {
                    int scrollX = 0;
                    int scrollY = 0;
                    if (readerSettings.pageTransition == 0) {
                        scrollY = pageSize[1];
                    } else {
                        scrollX = pageSize[0]+ DisplayUtil.dpToPx(activity,36.0F);
                    }
                    bindChapterItem(chapter, null,scrollY,scrollX,0);
                }else if(item.isPageReady()) {
                    if(getItemSize(item)<totalH) {
                        preloadChapter(item,totalH-getItemSize(item));
                    }
                }else if (chapter != null && !chapter.isFavorite && !item.isPageReady()) {
                    loadChapterContent(item,chapter);
                }
            }else if(index==chapters.get(chapters.size()-1).progress){
                int marginTop = 0;
                int margin = 0;
                if(readerSettings.pageTransition==0){
                    marginTop = pageSize[1];
                }else{
                    margin = pageSize[0] + DisplayUtil.dpToPx(activity,36.0F);
                }
                showEndPage(marginTop, margin);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for negative input. An index with no matching entry yields 0.
     */
    public final int indexOfChapter(int chapIndex){
        if(chapIndex<0) {
            return -1;
        }
        int position=0;
        try {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapIndex == chapters.get(i).progress) {
                    return i;
                }
            }
            return position;
        }catch (Exception e){
            e.printStackTrace();
        }
        return position;
    }

    public void initReader(Activity act, String book_path, String bookIdA, BookBean book, String bookTitle, ReadSettings mSettings) {
        activity=act;
        bookPath=book_path;
        this.book=book;
        this.bookId2=bookIdA;
        this.bookTitle=bookTitle;
        this.readerSettings=mSettings;
        // appMakerPlat must be set before this call; it discards the passed settings in favour of
        // defaults.
        if(appMakerPlat){
           readerSettings=new ReadSettings();
        }
    }

    public final void loadChapterContent(final EpubReaderItem readItem, final BookInfo chapter2) {
        try {
            final ArrayList<BookInfo> result=new ArrayList<>();
            // The chapter is flagged before the request starts, so later preload and jump passes
            // see isFavorite and do not fetch the same chapter again while this one is in flight.
            chapter2.isFavorite=true;
            result.add(chapter2);
            String chapterName = chapter2.bookName;
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch (Exception e){
            }
            BookHelper.startListTask(activity, result, bookId2, new ChapterLoadCallback(this,chapter2,readItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the item into a screen-sized RGB_565 bitmap, which has no alpha. If drawing fails,
     * whatever bitmap was created is returned, possibly null.
     */
    public final Bitmap captureBitmap(EpubReaderItem currentItem, int scrollByIndex, int chapRow){
        Bitmap pageBm = null;
        try {
            pageBm = Bitmap.createBitmap((int) screenSize[0],
                    (int) screenSize[1], Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(pageBm);
            if(currentItem.getChapIndex()<scrollByIndex){
                // An earlier chapter is captured at its last column. For example, totalW 3240 with
                // touchStartX 1080 gives ceil(3) - 1 = 2, shifting the canvas by -2160.
                chapRow = (int)Math.ceil(currentItem.getTotalW()/touchStartX)-1;
            }else if(currentItem.getChapIndex()>scrollByIndex){
                chapRow = 0;
            }
            if(chapRow>=0) {
                canvas.translate(-chapRow * touchStartX, 0);
            }else if(chapRow==-1){
                canvas.translate(0,-currentItem.getScrollY());
            }
            currentItem.draw(canvas);
            String prefix="获取第"+currentItem.getChapIndex()+"章第"+(chapRow+1)+"页的截图";
        } catch (Exception e) {
            e.printStackTrace();
            return pageBm;
        }
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch (Exception e){
        }
        return pageBm;
    }

    /**
     * Builds a retry hint for the four known error strings. The extra middle phrase is added only
     * when offline. Unknown errors yield an empty string.
     */
    public final String buildErrorTip(Activity activity, String error) {
        int errorType;
        // Matching is exact, including the full-width punctuation, and any other text falls
        // through to -1.
        switch (error) {
            case "eCode:3:\u672c\u5730\u89e3\u5bc6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5bc6\u94a5\u548c\u6587\u4ef6\u662f\u5426\u5339\u914d":
                errorType = 0;
                break;
            case "eCode:2:\u5728\u7ebf\u89e3\u5bc6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5bc6\u94a5\u548c\u6587\u4ef6\u662f\u5426\u5339\u914d":
                errorType = 1;
                break;
            case "eCode:1:RSA\u63a5\u53e3\u5f02\u5e38\uff0c\u67e5\u8be2\u5bc6\u94a5\u5931\u8d25":
                errorType = 2;
                break;
            case "eCode:0:\u672a\u77e5\u9519\u8bef":
                errorType = 3;
                break;
            default:
                errorType = -1;
                break;
        }
        String empty = "";
        String tip;
        switch (errorType) {
            case 0:
                tip = "\u7ae0\u8282\u5185\u5bb9\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7";
                break;
            case 1:
                tip = "\u7ae0\u8282\u5185\u5bb9\u6709\u66f4\u65b0\uff0c\u8bf7";
                break;
            case 2:
                tip = "\u7ae0\u8282\u5185\u5bb9\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7";
                break;
            case 3:
                tip = "\u7a0b\u5e8f\u53d1\u751f\u672a\u77e5\u9519\u8bef\uff0c\u8bf7";
                break;
            default:
                tip = "";
                break;
        }
        return !TextUtils.isEmpty(tip)
                ? TextUtils2.concat(TextUtils2.newBuilderFrom(tip),
                !HttpUtil.isNetworkAvailable(activity) ? "\u8054\u7f51\u540e" : empty,
                "\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d") : tip;
    }

    public final void showEndPage(int marginTop,int margin) {
        if(endPage==null) {
            endPage=new EpubReaderEnd(activity, HttpUtil.isNetworkAvailable(activity));
            endPage.setReadViewListener(pageListener);
            endPage.setPageOffset(marginTop,margin,pageSize[0],pageSize[1]);
            // Index 1 requires at least one child to be present already. The end page is created
            // once, so later calls keep the first offsets and URL.
            addView(endPage,1);
            if(HttpUtil.isNetworkAvailable(activity)){
                String bgColorType;
                // Night overrides the theme. themeMode 1-3 map to the same digit, and anything
                // else maps to "0".
                if(readerSettings.isNight){
                    bgColorType="4";
                }else{
                    switch (readerSettings.themeMode){
                        case 1:
                            bgColorType="1";
                            break;
                        case 2:
                            bgColorType="2";
                            break;
                        case 3:
                            bgColorType="3";
                            break;
                        default:
                            bgColorType="0";
                            break;
                    }
                }
                String flipType="scroll";
                if (readerSettings.pageTransition!=0) {
                    flipType="slide";
                }
                StringBuilder builder = new StringBuilder();
                builder.append(ApiConstants.readEndUrl);
                builder.append("bookId=");
                // This yields, for example, ...bookId=123&bgColorType=2&flipType=slide.
                TextUtils2.appendFour(builder, bookId2, "&bgColorType=", bgColorType, "&flipType=");

                String url=builder.append(flipType).toString();
                endPage.loadUrl(url);
                endPage.loadCommentList(bookId2);
            }else{
                AssetManager asset = activity.getResources().getAssets();
                String html = ToolsUtil.readAssetText(asset, "read/muban_end.html");
                String ss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.stylesheetUrl);
                if (!TextUtils.isEmpty(ss)) { // use downloaded file
                    html = html.replace(ApiConstants.stylesheetUrl, "file://" + ss);
                }else if((!HttpUtil.isNetworkAvailable(activity))){
                    html = html.replace(ApiConstants.stylesheetUrl, "file://"+"/android_asset/css/stylesheet.css");
                }
                String artCss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
                if (!TextUtils.isEmpty(artCss)) { // use downloaded file
                    html = html.replace(ApiConstants.mArtCssUrl, "file://" + artCss);
                }else if((!HttpUtil.isNetworkAvailable(activity))){
                    html = html.replace(ApiConstants.mArtCssUrl, "file://"+"/android_asset/css/M-Art.css");
                }

                // Placeholders receive the screen size converted to dp.
                html = html.replace("mWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
                html = html.replace("mHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
                String rpl;
                if(readerSettings.isNight){
                    rpl = "night-mode";
                }else{
                    switch (readerSettings.themeMode){
                        case 1:
                            rpl = "day-mode17";
                            break;
                        case 2:
                            rpl = "day-mode18";
                            break;
                        case 3:
                            rpl = "day-mode19";
                            break;
                        default:
                            rpl = "day-mode15";
                            break;
                    }
                }
                // The template ships with the day-mode15 class, which is swapped for the active
                // theme's class.
                html = html.replace("day-mode15",rpl);
                endPage.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Exactly one swatch tag is true after a day-mode switch. Night hides the swatch row and
     * leaves the tags untouched. A themeMode outside 0-3 in day mode only makes the row visible.
     */
    public final void applyTheme(int themeMode,boolean isNight) {
        try {
            if(isNight){
                colorsLayout.setVisibility(GONE);
                readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorDark);
                readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorDark);
                EpubReaderOnlineSubChapter.this.setBackgroundColor(colorDark);
            }else{
                colorsLayout.setVisibility(VISIBLE);
                switch (themeMode){
                    case 1:
                        catalogButton.setTag(false);
                        colorBg1.setTag(true);
                        colorBg2.setTag(false);
                        bookmarkButton.setTag(false);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.iv_setting_select);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner_stroke);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        bookmarkButton.setImageResource(R.drawable.transparent);
                        bookmarkButton.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorCream);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorCream);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorCream);
                        break;

                    case 2:
                        catalogButton.setTag(false);
                        colorBg1.setTag(false);
                        colorBg2.setTag(true);
                        bookmarkButton.setTag(false);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.iv_setting_select);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner_stroke);
                        bookmarkButton.setImageResource(R.drawable.transparent);
                        bookmarkButton.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorGreen);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorGreen);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorGreen);
                        break;

                    case 3:
                        catalogButton.setTag(false);
                        colorBg1.setTag(false);
                        colorBg2.setTag(false);
                        bookmarkButton.setTag(true);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        bookmarkButton.setImageResource(R.drawable.iv_setting_select);
                        bookmarkButton.setBackgroundResource(R.drawable.bg_grey_light_corner_stroke);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorBlue);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorBlue);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorBlue);
                        break;

                    case 0:
                        catalogButton.setTag(true);
                        colorBg1.setTag(false);
                        colorBg2.setTag(false);
                        bookmarkButton.setTag(false);

                        catalogButton.setImageResource(R.drawable.iv_setting_select);
                        catalogButton.setBackgroundResource(R.drawable.bg_red_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        bookmarkButton.setImageResource(R.drawable.transparent);
                        bookmarkButton.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(COLOR_GRAY_BG);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(COLOR_GRAY_BG);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(COLOR_GRAY_BG);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pageSize holds width and height in px, and both are used for every item's margins.
     */
    public int[] pageSize;
    public float[] screenSize;

    /**
     * captureBitmap uses this as the width of one column.
     */
    public float touchStartX;

    // Moves the current item and its neighbour by dragDelta; returns true once the slide has settled.
    public final boolean slidePages(EpubReaderItem currentItem) {
        boolean reachStart=false;

        try {
            if(currentItem.leftMargin>=pageSize[0]/2) {
                EpubReaderItem leftItem = itemCache.get(currentItem.getChapIndex() - 1);
                int margin2=(int)( currentItem.leftMargin +dragDelta);
                if(margin2>pageSize[0]){
                    margin2=pageSize[0];
                    reachStart=true;
                }else{
                    reachStart=false;
                }
                int margin3=margin2-pageSize[0];
                currentItem.setSlideMargins(0,margin2,pageSize[0],pageSize[1]);
                leftItem.setSlideMargins(0,margin3,pageSize[0],pageSize[1]);
            }else if(currentItem.leftMargin>0&&currentItem.leftMargin<pageSize[0]/2){
                EpubReaderItem leftItem = itemCache.get(currentItem.getChapIndex() - 1);
                int margin2=(int)( currentItem.leftMargin -dragDelta);
                if(margin2<0){
                    margin2=0;
                    reachStart=true;
                }else{
                    reachStart=false;
                }
                int margin3=margin2-pageSize[0];
                currentItem.setSlideMargins(0,margin2,pageSize[0],pageSize[1]);
                leftItem.setSlideMargins(0,margin3,pageSize[0],pageSize[1]);
            }else if(currentItem.leftMargin<0&&currentItem.leftMargin> -pageSize[0]/2){
                EpubReaderItem rightItem = itemCache.get(currentItem.getChapIndex()+1);
                if(rightItem!=null) {
                    int margin2 = (int) (currentItem.leftMargin + dragDelta);
                    if (margin2 > 0) {
                        margin2 = 0;
                        reachStart = true;
                    }else{
                        reachStart = false;
                    }
                    int margin3 = margin2 + pageSize[0];
                    currentItem.setSlideMargins(0, margin2, pageSize[0], pageSize[1]);
                    rightItem.setSlideMargins(0, margin3, pageSize[0], pageSize[1]);
                }else if(currentItem.getChapIndex()+1>chapters.get(chapters.size()-1).progress){
                    reachStart = shiftPageOnRelease();
                }
            }else if(currentItem.leftMargin<=-pageSize[0]/2){
                EpubReaderItem rightItem = itemCache.get(currentItem.getChapIndex()+1);
                if(rightItem!=null) {
                    int margin2 = (int) (currentItem.leftMargin - dragDelta);
                    if (margin2 < -pageSize[0]) {
                        margin2 = -pageSize[0];
                        reachStart = true;
                    }else{
                        reachStart = false;
                    }
                    int margin3 = margin2 + pageSize[0];
                    currentItem.setSlideMargins(0, margin2, pageSize[0], pageSize[1]);
                    rightItem.setSlideMargins(0, margin3, pageSize[0], pageSize[1]);
                }else if(currentItem.getChapIndex()+1>chapters.get(chapters.size()-1).progress){
                    reachStart = shiftPageOnRelease();
                }
            }
            return reachStart;
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }

    public void initCurrentItem(Activity activity) {
        currentItem=createItem(null,0,0);
    }

    public ImageView catalogButton;
    public ImageView colorBg1;
    public ImageView colorBg2;
    public ImageView bookmarkButton;

    public SeekBar progressBar;
    public LinearLayout bottomBarLayout;

    public BgMusicPlayer jsBridge;
    public void runScript(String script){
        jsBridge.play(script);
    }

    /**
     * This is the distance applied to margins on each slidePages step.
     */
    public float dragDelta;

    /**
     * A ready item is moved to the origin and jumped. An unloaded one is fetched and reset. -1
     * creates an unbound item. The listener is always notified.
     */
    public final void jumpToChapter(int chapIndex, float progress) {
        prepareItems(chapIndex);
        EpubReaderItem item = itemCache.get(chapIndex);
        BookInfo chapter = getChapterByIndex(chapIndex);
        if (item == null) {
            if (chapIndex == -1) {
                createItem(null, 0, 0);
            } else {
                bindChapterItem(chapter, null, 0, 0, progress);
            }
        } else if (item.isPageReady()) {
            item.setLayoutMargins(0, 0, pageSize[0], pageSize[1]);
            item.jumpToProgress(progress);
        } else if (chapter != null && !chapter.isFavorite && !item.isPageReady()) {
            loadChapterContent(item, chapter);
            item.resetReadState(chapIndex, progress);
            item.setLayoutMargins(0, 0, pageSize[0], pageSize[1]);
        }
        ((ChapterPageListener) pageListener).onChapterChanged(chapIndex);
    }

    public void refreshEndComments() {
        if (endPage != null) {
            endPage.loadCommentList(bookId2);
        }
    }

    /**
     * Returns null for a null chapter. pageView is reused when given; otherwise a new item is
     * created and attached. Template placeholders are filled in order: stylesheets, sizes, title,
     * column layout, theme, font size.
     */
    public EpubReaderItem bindChapterItem(BookInfo chapter,EpubReaderItem pageView,int marginTop,int margin,float progress) {
        if(chapter==null){
            return null;
        }
        EpubReaderItem tempReadView =pageView;
        if(tempReadView==null) {
            tempReadView = new EpubReaderItem(activity, chapter.progress, progress);
            tempReadView.setReadViewListener(pageListener);
            tempReadView.setLayoutMargins(marginTop, margin, pageSize[0], pageSize[1]);
            // The new item goes at index 1, above child 0 and below any later children. With no
            // children, it is appended.
            if(getChildCount()>0) {
                addView(tempReadView,1);
            }else{
                addView(tempReadView);
            }
        }else{
            tempReadView.resetReadState(chapter.progress,progress);
            tempReadView.setLayoutMargins(marginTop, margin, pageSize[0], pageSize[1]);
        }
        // This overwrites any earlier item cached for the same chapter number.
        itemCache.put(chapter.progress,tempReadView);
        AssetManager asset = activity.getResources().getAssets();
        String html = ToolsUtil.readAssetText(asset, "read/muban_chapter.html");
        if(appMakerPlat) {
            String artCss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
            if (!TextUtils.isEmpty(artCss)) { // use downloaded file
                html = html.replace(ApiConstants.mArtCssUrl, "file://" + artCss);
            } else if (!HttpUtil.isNetworkAvailable(activity)) {
                html = html.replace(ApiConstants.mArtCssUrl, "file://" + "/android_asset/css/M-Art.css");
            }
            // Exactly one of the two stylesheet links survives: M-Art for appMakerPlat, the
            // standard stylesheet otherwise. A cached copy wins, and the bundled asset is used
            // only when offline.
            html = html.replace(ApiConstants.stylesheetUrl, "");
        }else{
            String ss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.stylesheetUrl);
            if (!TextUtils.isEmpty(ss)) { // use downloaded file
                html = html.replace(ApiConstants.stylesheetUrl, "file://" + ss);
            } else if ((!HttpUtil.isNetworkAvailable(activity))) {
                html = html.replace(ApiConstants.stylesheetUrl, "file://"+"/android_asset/css/stylesheet.css");
            }
            html = html.replace(ApiConstants.mArtCssUrl, "");
        }


        html = html.replace("pWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
        html = html.replace("pHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
        html = html.replace("mWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
        html = html.replace("mHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
        // The title is HTML-encoded so characters like < or & in chapter names cannot break the
        // template markup.
        html = html.replace("mTitle", TextUtils.htmlEncode(chapter.bookName));

        if (readerSettings.pageTransition != 0) {
            html = html.replace("-webkit-user-select: none;",
                    TextUtils2.newBuilderFrom("-webkit-user-select: none; -webkit-column-gap: 32px; -webkit-column-width: ")
                            .append(DisplayUtil.pxToDp(activity, screenSize[0])).append("px;").toString()
            );

        }
        String rpl;
        if(readerSettings.isNight){
            rpl = "night-mode";
        }else{
            switch (readerSettings.themeMode){
                case 1:
                    rpl = "day-mode17";
                    break;
                case 2:
                    rpl = "day-mode18";
                    break;
                case 3:
                    rpl = "day-mode19";
                    break;
                default:
                    rpl = "day-mode15";
                    break;
            }
        }
        html = html.replace("day-mode15",rpl);
        // The column rule above keeps "-webkit-user-select: none;" at the start of its
        // replacement, so this second replace still finds the anchor and both rules apply. If the
        // earlier replacement drops that text, the font size is silently lost.
        html = html.replace("-webkit-user-select: none;",
                TextUtils2.newBuilderFrom("-webkit-user-select: none;font-size: ")
                        .append(readerSettings.textSize*125.0F/36.0F).append("%;").toString());
        tempReadView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        if(!TextUtils.isEmpty(chapter.coverUrl)) {
            String coverUrl = chapter.coverUrl;
            if(readerSettings.isChineseBig){
                coverUrl = BookHelper.encryptText(coverUrl);
            }
            // The second argument is true for chapters before the first chapter index. curIndex is
            // passed only outside appMakerPlat.
            tempReadView.loadChapter(coverUrl, chapter.progress<getFirstChapIndex() ? true : false, chapter.isFinished, !appMakerPlat?curIndex:0);
        }else if(!chapter.isFavorite){
            loadChapterContent(tempReadView,chapter);
        }
        return tempReadView;
    }

    /**
     * These are static and non-final, so a change affects every instance.
     */
    public static int colorDark = Color.parseColor("#1d1d1f");
    public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
    public static int colorCream = Color.parseColor("#faf5ed");
    public static int colorGreen = Color.parseColor("#ceebce");
    public static int colorBlue = Color.parseColor("#d4daee");
}
