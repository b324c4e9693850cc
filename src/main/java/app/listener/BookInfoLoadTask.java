/*
 * Loads everything the book detail screen needs for one book and hands the results to
 * BookInfoActivity. execute() makes a chain of blocking form POSTs in a fixed order: area lookup,
 * book detail and videos, paper book data, then the print element list. It writes each result into
 * fields on the activity. It then posts runnables to the activity's tab views so the UI is
 * refreshed on the UI thread. Counts, extra text and printBean written early are read later to
 * pick which intro, print, paper and FAQ sections load. Finally it always loads the detail,
 * comments and recommendations.
 */
package app.listener;

import android.content.Context;
import android.text.TextUtils;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import com.example.stk.BookInfoActivity;
import com.tools.bean.PaperBookBean;
import com.tools.bean.PaperPrintBean;
import com.tools.bean.PrintBean;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One step of a task chain; all work happens in execute(), and onProgress is a no-op.
 */
public class BookInfoLoadTask implements TaskStep {
  /**
   * Shared screen whose fields this task both reads (book type, printBean, bookId) and fills in.
   */
  public final BookInfoActivity activity;

  public BookInfoLoadTask(BookInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * Each network block has its own catch, so one failed request still lets the later steps and the
   * final loads run; only an error outside those blocks skips the rest.
   */
  @Override
  public void execute() {
    try {
      // The area lookup runs only when the book offers some print option (printType other than 0).
      if (activity.printBean != null && activity.printBean.printType != 0)
      {
        try {
          // Fetches the province/city XML into the cache dir before the area lookup.
          ToolsUtil.downloadFile(BookInfoActivity.getHostActivity(activity), FileDownloader.getInstance(BookInfoActivity.getHostActivity(activity)), ApiConstants.provinceCityXmlUrl, DisplayUtil.getCacheDir((Context) BookInfoActivity.getHostActivity(activity)));

          ArrayList<NameValuePair> params2 = new ArrayList();
          // The lookup posts with no parameters; the BOM is stripped before the text goes to
          // JSONObject.
          String result2 = JsonParser.removeBom(HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.ipLookupUrl, params2));
          JSONObject areaInfo = new JSONObject(result2);
          String area1 = areaInfo.getString("proCode");
          String area2 = areaInfo.getString("pro");
          String area3 = areaInfo.getString("city");
          // Builds the display name as province plus a space plus city; with an empty province it
          // is just the city, and with both empty it is "".
          area2 = (TextUtils.isEmpty(area2)) ? "" : area2 + " ";
          area3 = (TextUtils.isEmpty(area3)) ? "" : area3;
          activity.areaName = area2 + area3;
          activity.areaCode = area1;
          // isAreaValid follows the province code just returned; if the lookup throws, areaName,
          // areaCode and isAreaValid keep their old values.
          activity.isAreaValid = ToolsUtil.isPostcodeCovered(BookInfoActivity.getHostActivity(activity), activity.areaCode);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        // Refreshes the activity even when the lookup failed.
        activity.bookDetailTab.post(new ActivityRefreshRunnable(this));
      }

      // Book type 0 skips the detail request and goes on with the paper book and print info
      if (BookInfoActivity.getBookType(activity) != 0) {
        // The same parameter list is sent to both the detail request and the video request below.
        ArrayList<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("ebookId", activity.bookId));
        params.add(new BasicNameValuePair("book_id", activity.bookId));
        params.add(new BasicNameValuePair("isShowCourse", "1"));
        params.add(new BasicNameValuePair("isShowPreSell", "1"));
        params.add(new BasicNameValuePair("isShowTuShu", "1"));

        QTDetailEntity qtBook = null;

        try {
          // Types 4, 5 and 6 use the element list endpoint and parser with flag true; every other
          // non-zero type uses the set endpoint with the hashed parser and flag false. The same
          // flag goes into saveQtBook.
          if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{4, 5, 6})) {
            String result = HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.elementListUrl, params);
            HttpUtil.logRequest("", ApiConstants.elementListUrl, params, "全套列表");
            // The raw response is cached only when it parsed to a non-null entity.
            qtBook = JsonParser.parseProductDetail(result, true);
            if (qtBook != null)
              PrefsStore.saveQtBook(BookInfoActivity.getHostActivity(activity), activity.bookId, JsonParser.removeBom(result), true);
          }
          else {
            String result = HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.quanTaoBooksUrl, params);
            qtBook = JsonParser.parseProductDetailHashed(result, false);
            if (qtBook != null) {
              PrefsStore.saveQtBook(BookInfoActivity.getHostActivity(activity), activity.bookId, JsonParser.removeBom(result), false);
            }
          }
          // These counts are read again further down as "> 0" flags for loadEbookDetail and
          // loadElectronicIntro; with no entity they keep their prior values.
          if (qtBook != null) {
            BookInfoActivity.setEbookCount(activity, qtBook.totalCount);
            BookInfoActivity.setQuizCount(activity, qtBook.doneCount);
            BookInfoActivity.setVideoCount(activity, qtBook.rightCount);
            BookInfoActivity.setDurationText(activity, DisplayUtil.formatColorValue(qtBook.score, "#666666"));
            // The presale view is shown only when the entity's finished flag is set.
            if (qtBook.finished)
            {
              activity.bookDetailTab.post(new ShowPresaleRunnable(this));
            }
            // paperName becomes the extra text, and "kaoyan" there later switches the content
            // loading path.
            BookInfoActivity.setExtraText(activity, qtBook.paperName);
            BookInfoActivity.setTagText(activity, qtBook.paperId);
            BookInfoActivity.setSideText(activity, qtBook.paperUrl);
            activity.bookDetailTab.post(new BookInfoRunnable(this));
          }

        // Shares the try with the detail request, so a detail failure also skips the videos; a
        // null parse leaves the previous videoBean in place.
        String videoJson = HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.videoUrl, params);
        videoJson = JsonParser.removeBom(videoJson);
        VideoBean video = JsonParser.parseVideos(videoJson);
        if (video != null)
          activity.videoBean = video;
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Posted outside the try, so the screen refreshes whether or not the requests succeeded.
        activity.bookDetailTab.post(new RefreshRunnable(this));
      }
      // Paper book data is fetched only for type 0 with a paperBook already set; its paperId is
      // sent as BookId, and the bean is replaced only on a non-null parse.
      if (BookInfoActivity.getBookType(activity) == 0 && activity.paperBook != null) {
        try {
          ArrayList<NameValuePair> xuexiAgentParams = new ArrayList();
          xuexiAgentParams.add(new BasicNameValuePair("BookId", activity.paperBook.paperId));

          String xuexiAgentResult = HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.xuexiAgentUrl, xuexiAgentParams);
          xuexiAgentResult = JsonParser.removeBom(xuexiAgentResult);
          PaperBookBean p = JsonParser.parsePaperBook(xuexiAgentResult);
          if (p != null) {
            activity.paperBook = p;
          }

        }
        catch (Exception e) {
          e.printStackTrace();
        }
        activity.bookDetailTab.post(new DelegateRunnable(this));
      }
      // The print list is requested only for non-zero types whose printBean allows printing.
      if (BookInfoActivity.getBookType(activity) != 0 && activity.printBean != null && activity.printBean.printType != 0) {
        try
        {
          ArrayList<NameValuePair> params1 = new ArrayList();
          params1.add(new BasicNameValuePair("ebookId", activity.bookId));
          String printResult = HttpUtil.postFormEncoded(BookInfoActivity.getHostActivity(activity), ApiConstants.printElementListUrl, params1);
          printResult = JsonParser.removeBom(printResult);
          JSONObject printJson = new JSONObject(printResult);
          // The print lists and isPrintBuying change only when result is 1; any other result
          // leaves printBean as it was.
          if ((printJson.has("result")) && (printJson.getInt("result") == 1)) {
            activity.printBean.copies = printJson.getInt("totalPages");
            PrintBean printBean = activity.printBean;
            int totalPrintElementCount = printJson.getInt("totalPrintElementCount");
            if (printJson.has("list")) {
              JSONArray webElementList = printJson.getJSONArray("list");
              // Both lists are replaced rather than appended to, so running the task again does
              // not duplicate entries.
              activity.printBean.paperPrints = new ArrayList();
              activity.printBean.extraPaperPrints = new ArrayList();
              for (int i = 0; i < webElementList.length(); i++) {
                // platNum 2 always goes to the extra list with no page count. Otherwise isPrint 2
                // goes to extra, and anything else goes to paperPrints with pages. For example,
                // platNum 1, isPrint 1, pages 30 gives a paperPrints entry with "30", "1", "1".
                if (webElementList.getJSONObject(i).getInt("platNum") == 2) {
                  String name = webElementList.getJSONObject(i).getString("bookName");
                  String printBookId = webElementList.getJSONObject(i).getString("bookId");
                  activity.printBean.extraPaperPrints.add(new PaperPrintBean(name, "", printBookId, "2", "2"));
                } else {
                  int platNum = webElementList.getJSONObject(i).getInt("platNum");
                  int isPrint = webElementList.getJSONObject(i).getInt("isPrint");
                  String name = webElementList.getJSONObject(i).getString("bookName");
                  String printBookId = webElementList.getJSONObject(i).getString("bookId");
                  int pages = webElementList.getJSONObject(i).getInt("pages");

                  if (isPrint == 2)
                    activity.printBean.extraPaperPrints.add(new PaperPrintBean(name, "", printBookId, platNum + "", isPrint + ""));
                  else
                    activity.printBean.paperPrints.add(new PaperPrintBean(name, pages + "", printBookId, platNum + "", isPrint + ""));
                }
              }
            }
            // Set only after a successful parse, just before the refresh is posted.
            activity.isPrintBuying = false;
            activity.bookDetailTab.post(new ActivityRefreshRunnable(this));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // hasBooks is set only on the non-{1,4} path; hasChinese only on the {1,4} path.
      boolean hasBooks = false;
      boolean hasChinese = false;
      if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{1, 4})) {
        hasChinese = activity.loadEbookDetail("" + BookInfoActivity.getBook(activity).getClassid(), BookInfoActivity.getEbookCount(activity) > 0, BookInfoActivity.getQuizCount(activity) > 0, BookInfoActivity.getVideoCount(activity) > 0);
      } else {
        hasBooks = activity.loadPrintHtml();
      }
      // Every section below, FAQ included, is skipped when loadEbookDetail reported true.
      if (!hasChinese)
      {
        // With extra text "kaoyan" the argument is mapped from the book type; otherwise it is 2.
        hasChinese = activity.loadQtDetail("kaoyan".equals(BookInfoActivity.getExtraText(activity)) ? BookHelper.mapOrientationCode(BookInfoActivity.getBookType(activity)) : 2);
        if (!hasChinese)
        {
          // Fallback content: types 1, 2, 4 and 5 post the book info runnable; other types load
          // the web page only when the book has a non-empty dir.
          if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{1, 2, 4, 5})) {
            activity.contentTab.post(new BookInfoLoadRunnable(this));
          } else if (!TextUtils.isEmpty(BookInfoActivity.getBook(activity).getDir())) {
            activity.contentTab.post(new WebLoadRunnable(this));
          }
        }
        // The introduction tab is filled from the book info only when loadPrintHtml found nothing,
        // the type is not 1 or 4, and the info text is non-empty.
        if ((!hasBooks) && (!ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{1, 4})) && (!TextUtils.isEmpty(BookInfoActivity.getBook(activity).getInfo()))) {
          activity.introductionTab.post(new BookInfoLoadRunnable2(this));
        }
        // Print, paper, electronic and team sections are all skipped for "kaoyan".
        if (!"kaoyan".equals(BookInfoActivity.getExtraText(activity))) {
          String fileName = "";
          if ((BookInfoActivity.getBookType(activity) == 0) && (activity.printBean != null) && (activity.printBean.printType == 1))
          {
            fileName = "EbookPrintIntro";
          }
          // For non-zero types a non-empty paperPrints list overrides the type 0 choice: types 2
          // and 5 get the video print intro, all others the set print intro.
          if ((BookInfoActivity.getBookType(activity) != 0) && (activity.printBean != null) && (activity.printBean.paperPrints != null) && (activity.printBean.paperPrints.size() > 0))
          {
            if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{2, 5})) {
              fileName = "SCVideoPrintIntro";
            } else
              fileName = "QuantaoPrintIntro";
          }
          if (!TextUtils.isEmpty(fileName)) {
            // fileName is non-empty only when printBean was non-null, so this dereference needs no
            // extra check.
            activity.loadPrintInfo(fileName, activity.printBean.paperPrints);
          }
          fileName = "";
          if ((BookInfoActivity.getBookType(activity) == 0) && (activity.printBean != null) && (activity.printBean.printType == 2))
          {
            fileName = "EbookBookIntro";
          }
          // Non-zero types with extra paper entries use the same paper intro as type 0 with
          // printType 2.
          if ((BookInfoActivity.getBookType(activity) != 0) && (activity.printBean != null) && (activity.printBean.extraPaperPrints != null) && (activity.printBean.extraPaperPrints.size() > 0))
          {
            fileName = "EbookBookIntro";
          }
          if (!TextUtils.isEmpty(fileName)) {
            activity.loadPaperInfo(fileName, activity.printBean.extraPaperPrints);
          }
          String elecIntro = "";
          // Later matches overwrite elecIntro; a type outside 0, 1, 2, 4 and 5 gets none.
          if ((BookInfoActivity.getBookType(activity) == 0) && (!"AppMakerPlat".equals(BookInfoActivity.getBook(activity).getMakeTool())))
          {
            elecIntro = "Ebook_Intro_Electronic";
            // Forces the ebook flag true for the electronic intro call below.
            BookInfoActivity.setEbookCount(activity, 1);
          }
          if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{1, 4}))
          {
            elecIntro = "Quantao_Intro_Electronic";
          }
          if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{2, 5}))
          {
            elecIntro = "SCVideo_Intro_Electronic";
          }
          if (!TextUtils.isEmpty(elecIntro)) {
            activity.loadElectronicIntro(elecIntro, BookInfoActivity.getEbookCount(activity) > 0, BookInfoActivity.getQuizCount(activity) > 0, BookInfoActivity.getVideoCount(activity) > 0);
          }
          // The team section loads for every book not made with "AppMakerPlat".
          if (!"AppMakerPlat".equals(BookInfoActivity.getBook(activity).getMakeTool()))
          {
            activity.loadTeamInfo("ShengcaiTeam");
          }
        }
        // For type 0 the later printType 2 check overrides the earlier choice. For example,
        // printType 2 gives "EbookAndBook_FAQ" and printType 0 gives "Ebook_FAQ".
        String faqName = "";
        if ((BookInfoActivity.getBookType(activity) == 0) && (!"AppMakerPlat".equals(BookInfoActivity.getBook(activity).getMakeTool())))
        {
          if ((activity.printBean != null) && (activity.printBean.printType == 1))
            faqName = "EbookAndPrint_FAQ";
          else {
            faqName = "Ebook_FAQ";
          }
          if ((activity.printBean != null) && (activity.printBean.printType == 2))
          {
            faqName = "EbookAndBook_FAQ";
          }
        }
        // Types 1 and 4, and 2 and 5, pick their own FAQ, with a combined variant when any print
        // option exists; types such as 3 or 6 end with no FAQ.
        if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{1, 4}))
        {
          faqName = "Quantao_FAQ";
          if ((activity.printBean != null) && (activity.printBean.printType != 0))
            faqName = "QuantaoAndPrintAndBook_FAQ";
        }
        if (ToolsUtil.containsInt(BookInfoActivity.getBookType(activity), new int[]{2, 5}))
        {
          faqName = "SCVideo_FAQ";
          if ((activity.printBean != null) && (activity.printBean.printType != 0)) {
            faqName = "SCVideoAndPrintAndBook_FAQ";
          }
        }
        if (!TextUtils.isEmpty(faqName)) {
          activity.loadFaqInfo(faqName);
        }
      }

      // These three loads run in every case unless an uncaught error stopped execute earlier.
      activity.loadBookDetail();

      activity.loadSpeeks();
      activity.loadRecommend();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Progress is not reported by this task.
   */
  @Override
  public void onProgress(int percent)
  {
  }
}
