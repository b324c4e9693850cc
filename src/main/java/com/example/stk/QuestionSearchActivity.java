/*
 * Searches the questions of one question plan, whose id arrives as the "questionID" extra, and
 * lists matching questions with the keyword highlighted. search() records the keyword in a
 * ten-item history, then either runs a SearchTask on a background executor or sends a first-page
 * Volley request. loadNextPage() requests later pages using the stored keyWord field and the
 * pager's page counter. Every request is tagged with searchText, so one cancelAll call drops all
 * pending search traffic. QuestionAdapter renders each PaperNode as HTML through jsoup
 * highlighting and Html.fromHtml. HistoryAdapter shows past keywords in a two-column grid.
 */
package com.example.stk;

import app.download.ExamDatabase;
import app.exam.model.PaperNode;
import app.listener.FinishActivityListener;
import app.listener.QuestionSearchClearClickListener;
import app.listener.QuestionSearchClearListener;
import app.listener.QuestionSearchClickListener;
import app.listener.QuestionSearchErrorListener;
import app.listener.QuestionSearchFocusRunnable;
import app.listener.QuestionSearchListener;
import app.listener.QuestionSearchResponseListener;
import app.listener.QuestionSearchTextWatcher;
import app.listener.SearchActionListener;
import app.listener.SearchCancelListener;
import app.listener.SearchHistoryClickListener;
import app.ui.listener.SearchKeywordErrorListener;
import app.ui.listener.SearchKeywordResponseListener;
import app.listener.SearchPaperClickListener;
import app.listener.SearchResultVisibility;
import app.listener.SearchTask;
import app.listener.ShareSearchClickListener;
import app.listener.ImageLoadHolder;
import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.speak.adapter.LoadMoreAdapter2;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSearchActivity extends BasePermissionActivity {
    /**
     * Source of the keyword in search(); also the Volley tag on every request built here, so
     * cancelAll(searchText) reaches first-page and next-page requests alike.
     */
    public EditText searchText;
    public Bundle extras;
    /**
     * Reused as the questionPlanID request parameter, inside the history prefs key "tk"+id, for
     * the ExamDatabase and for the download check.
     */
    public String questionId;
    public String questionCacheKey;
    public RecyclerView resultList;
    public View noResultView;

    /**
     * Wraps QuestionAdapter; its page field plus one becomes the pageIndex that loadNextPage
     * sends.
     */
    public LoadMoreAdapter2 pager;

    /**
     * First element of ToolsUtil.getScreenSize; createDrawable compares it against dpToPx results
     * to cap image width.
     */
    public int screenWidth;
    public int resultCount;
    // 搜索关键字
    public String keyWord;

    /**
     * Sent as the pageSize parameter on both first-page and next-page requests.
     */
    public String pageSize = "10";
    /** pages of the last online search */
    public int pageCount;

    /**
     * Reassigned to the dialog returned by create() on each search.
     */
    public LoadingDialog progressDialog;

    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * createDrawable recognises this bitmap by reference and gives it fixed 64x64 bounds instead
     * of scaled ones.
     */
    public Bitmap emptyPhoto;

    /**
     * Always this activity; used as the Context for dialogs, inflation, prefs and pixel
     * conversion.
     */
    public Activity activity22;
    public View deleteView;
    public View historyView;

    public RecyclerView historyList;
    public HistoryAdapter historyAdapter;
    public View resultInfoView;
    public TextView resultCountText;

    public QuestionSearchActivity() {
        Color.parseColor("#ff3e3e");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search);
        activity22 = this;

        // Built before the search box gets its listeners, because search() calls create() on this
        // instance.
        progressDialog = new LoadingDialog(activity22);
        screenWidth = ToolsUtil.getScreenSize((Context) activity22)[0];

        // No placeholder images; fetched images are cached on disc only, not in memory.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(null).showImageOnFail(null).cacheInMemory(false).cacheOnDisc(true);
        imageOptions = TextUtils2.buildImageOptions(builder);

        emptyPhoto = BitmapFactory.decodeResource(activity22.getResources(), R.drawable.empty_photo);

        extras = getIntent().getExtras();
        questionId = extras.getString("questionID");
        questionCacheKey = DisplayUtil.buildCacheKey(activity22, questionId);

        searchText = (EditText) findViewById(R.id.searchText);
        searchText.setOnEditorActionListener(new SearchActionListener(this));
        searchText.addTextChangedListener(new QuestionSearchTextWatcher(this));
        // The focus runnable is posted to run about 200 ms later, after the layout has had a pass.
        searchText.postDelayed(new QuestionSearchFocusRunnable(this), 200);

        findViewById(R.id.search).setOnClickListener(new QuestionSearchClickListener(this));

        ((TextView) findViewById(R.id.cancelSearch)).setOnClickListener(new FinishActivityListener(this));

        resultInfoView = findViewById(R.id.ll_result_info);
        resultCountText = (TextView) findViewById(R.id.tv_result_count);
        findViewById(R.id.ll_result_info).setOnClickListener(new ShareSearchClickListener(this));

        noResultView = findViewById(R.id.ll_result_none);

        resultList = (RecyclerView) findViewById(R.id.tk_search_result);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity22);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);

        // Results start as an empty list; LoadMoreAdapter2 wraps the question adapter, and
        // attach() installs it on resultList with a QuestionSearchListener.
        QuestionAdapter adapter2 = new QuestionAdapter(new ArrayList<PaperNode>());
        pager = new LoadMoreAdapter2(activity22, adapter2);
        pager.attach(resultList, new QuestionSearchListener(this));

        deleteView = findViewById(R.id.img_delete);
        deleteView.setOnClickListener(new QuestionSearchClearClickListener(this));

        historyView = findViewById(R.id.v_search_history);
        findViewById(R.id.iv_history_delete).setOnClickListener(new QuestionSearchClearListener(this));

        historyList = (RecyclerView) findViewById(R.id.gv_history);
        GridLayoutManager historyLayoutManager = new GridLayoutManager(activity22, 2);
        historyList.setLayoutManager(historyLayoutManager);

        // Yields the same "tk"+questionId key that search() builds with plain concatenation; both
        // must match so the history saved there is read back here.
        String prefsKey = TextUtils2.newBuilderFrom("tk").append(questionId).toString();
        List<String> keys = PrefsStore.getSearchKeys((Context) activity22, prefsKey);
        // Only the first ten keys are shown; 13 stored keys give 10, while 7 stay 7 and
        // HistoryAdapter pads them to 8.
        if (keys.size() > 10) {
            keys = keys.subList(0, 10);
        }

        historyAdapter = new HistoryAdapter(keys);
        historyList.setAdapter(historyAdapter);
        // SearchResultVisibility runs about 100 ms later on the history list's queue.
        historyList.postDelayed(new SearchResultVisibility(this), 100);
    }

    /**
     * Each static helper returns one field of the given instance or calls one of its methods;
     * getPageType returns pageCount.
     */
    public static Activity getActivity(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.activity22;
    }

    public static View getDeleteView(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.deleteView;
    }

    public static Bundle getExtras5(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.extras;
    }

    public static HistoryAdapter getHistoryAdapter(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.historyAdapter;
    }

    public static View getHistoryView(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.historyView;
    }

    public static int getPageType(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.pageCount;
    }

    public static String getKeyWord(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.keyWord;
    }

    public static LoadMoreAdapter2 getPager(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.pager;
    }

    public static String getQuestionId(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.questionId;
    }

    public static EditText getSearchText(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        return questionSearchActivity.searchText;
    }

    public static void invokeLoadNextPage(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        questionSearchActivity.loadNextPage();
    }

    public static void invokeSearch(com.example.stk.QuestionSearchActivity questionSearchActivity) {
        questionSearchActivity.search();
    }

    // 加载下一页
    public final void loadNextPage() {
        try {
            final Map<String, String> params = new HashMap();
            params.put("questionPlanID", this.questionId);
            params.put("keyWord", keyWord);
            params.put("pageSize", pageSize);
            int nextPage = this.pager.page + 1;
            params.put("pageIndex", String.valueOf(nextPage));
            // The parameters are carried in the URL query even though the request method is POST;
            // the header map is empty.
            String url = FormStringRequest.buildQueryUrl(ApiConstants.allQuestionsUrl, params);

            Map<String, String> headers = new HashMap();
            Request<String> request = new FormStringRequest(headers, Request.Method.POST, url, new QuestionSearchResponseListener(
                    this), new QuestionSearchErrorListener(this));
            // The tag lets search() cancel this page request when a new keyword is submitted.
            request.setTag(searchText);
            SCApplication.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Busy flag checked and cleared by search(); no line in this class sets it back to true.
     */
    public boolean searchIdle = true;
    public ExamDatabase searchCache = null;

    /**
     * Runs the local or online path with the trimmed box text. An empty result only shows a
     * prompt.
     */
    public final void search() {
        try {
            String key = searchText.getText().toString().trim();
            if (key.isEmpty()) {
                DialogHelper.showMessage(activity22, "请填写关键词!");
            } else {
                // History is saved and refreshed before the busy check, so a search rejected as
                // busy still records its keyword.
                historyView.setVisibility(View.GONE);
                String prefsKey = "tk" + questionId;
                PrefsStore.saveSearchKey(activity22, prefsKey, key);
                List<String> keys = PrefsStore.getSearchKeys((Context) activity22, prefsKey);
                if (keys.size() > 10) {
                    keys = keys.subList(0, 10);
                }
                historyAdapter.setItems(keys);

                try {
                    // A fresh database object is opened on every search; if opening throws,
                    // searchCache stays null and the online path is taken.
                    searchCache = new ExamDatabase(this, questionId);
                } catch (Exception e) {
                    searchCache = null;
                }

                if (!searchIdle) {
                    DialogHelper.showMessage(activity22, "正在搜索，请稍等!");
                    return;
                }

                // Cleared before the dialog is shown, so a second tap during this search hits the
                // busy message above.
                searchIdle = false;
                progressDialog = progressDialog.create(activity22, "正在搜索...", true, new SearchCancelListener(this));
                progressDialog.setCanceledOnTouchOutside(false);
                // The local SearchTask runs only when the database opened and startDownloadIfReady
                // returns true; every other case falls through to the network.
                if (searchCache != null && ToolsUtil.startDownloadIfReady(activity22, questionId)) {
                    DisplayUtil.getExecutor().execute(new SearchTask(this, key));
                } else {
                    // Drops any pending request tagged with searchText, such as an older search or
                    // a next-page load, before page one of the new keyword is sent.
                    SCApplication.requestQueue.cancelAll(searchText);
                    final Map<String, String> params = new HashMap();
                    params.put("questionPlanID", this.questionId);
                    params.put("keyWord", key);
                    params.put("pageSize", pageSize);
                    params.put("pageIndex", "1");
                    String url = FormStringRequest.buildQueryUrl(ApiConstants.allQuestionsUrl, params);

                    FormStringRequest.logParams("", ApiConstants.allQuestionsUrl, params, "搜索试题");
                    Map<String, String> headers = new HashMap();
                    Request<String> request = new FormStringRequest(headers, Request.Method.POST, url,
                            new SearchKeywordResponseListener(this, key), new SearchKeywordErrorListener(this));
                    request.setTag(searchText);
                    SCApplication.requestQueue.add(request);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds search-history keywords to the two-column grid. A tap on an item hands the adapter and
     * that keyword to SearchHistoryClickListener.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public final QuestionSearchActivity activity = QuestionSearchActivity.this;
        public List<String> items;

        /**
         * Pads an odd-length list with an empty string so every grid row is full: ["a","b","c"]
         * becomes ["a","b","c",""]. An empty list stays empty. The caller's list itself is
         * modified.
         */
        public HistoryAdapter(List<String> keys) {
            // 两列网格，数量为奇数时补一个空项
            if (keys.size() % 2 > 0) {
                keys.add("");
            }
            items = keys;
        }

        /**
         * Same padding rule as the constructor, followed by a full refresh of the grid.
         */
        public void setItems(List<String> keys) {
            if (keys.size() % 2 > 0) {
                keys.add("");
            }
            items = keys;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(activity22).inflate(R.layout.item_history_info, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            final String key = items.get(position);
            holder.titleView.setText(key);
            // INVISIBLE rather than GONE, so the hidden delete icon still takes its space in the
            // item.
            holder.deleteView.setVisibility(View.INVISIBLE);

            // The padding entry also gets a listener, with an empty key.
            holder.itemView.setOnClickListener(new SearchHistoryClickListener(this, key));
        }

        private class HistoryViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View deleteView;

            HistoryViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tv_key);
                deleteView = view.findViewById(R.id.iv_delete);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView selectView;
        TextView answerView;
        TextView analysisView;
        TextView parentView;
        View bottomLine;

        QuestionViewHolder(View view, int viewType) {
            super(view);
            parentView = (TextView) view.findViewById(R.id.tv_content_parent);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            selectView = (TextView) view.findViewById(R.id.tv_select);
            answerView = (TextView) view.findViewById(R.id.tv_answer);
            analysisView = (TextView) view.findViewById(R.id.tv_analysis);
            bottomLine = view.findViewById(R.id.v_bottom_line);
        }
    }

    // 试题库 试题列表适配器
    public class QuestionAdapter extends RecyclerView.Adapter {
        public final QuestionSearchActivity activity = QuestionSearchActivity.this;
        public ArrayList<PaperNode> questions;

        // 获取一组试题中最后一道题的顺序号
        public int getLastIndex() {
            int result = 0;
            try {
                if (questions != null) {
                    int len = questions.size();
                    if (len - 1 >= 0) {
                        PaperNode last = questions.get(len - 1);
                        if (last.isCompose) {
                            result = last.composeListOrder;
                        } else {
                            result = last.listOrder;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        public QuestionAdapter(ArrayList<PaperNode> items) {
            this.questions = items;
        }

        @Override
        public int getItemCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(activity22).inflate(R.layout.item_question_info, parent, false);
            QuestionViewHolder holder = new QuestionViewHolder(item, viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            try {
                QuestionViewHolder holder = (QuestionViewHolder) viewHolder;
                PaperNode node = questions.get(i);
                String paperNodeNameText = "<font color=#888888>[" + node.paperNodeName + "]</font>";
                // Display numbers are one-based; listOrder 4 with name "单选" gives "5.<font
                // color=#888888>[单选]</font>" followed by the content.
                String content = node.listOrder + 1 + "." + paperNodeNameText + node.content;

                if (node.isCompose) {
                    // Only the first sub-question of a compose group shows the shared parent stem,
                    // numbered by composeListOrder+1 and tagged with the gray section name.
                    if (node.listOrder == 0) {
                        holder.parentView.setVisibility(View.VISIBLE);
                        String parentContent = node.composeListOrder + 1 + "." + paperNodeNameText + node.parentContent;
                        setHtmlText(holder.parentView, parentContent);
                    } else {
                        holder.parentView.setVisibility(View.GONE);
                    }
                    // Sub-questions are numbered within their group and drop the section-name
                    // prefix, because the parent row already shows it.
                    content = node.listOrder + 1 + "." + node.content;
                    if (node.showBottomLine) {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.bottomLine.setVisibility(View.GONE);
                    }
                } else {
                    holder.parentView.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }

                setHtmlText(holder.contentView, content);

                // Mutates the node itself: the options become "正确|错误" and a Y/N answer is mapped
                // to the letters A/B that buildOptionsText assigns. Rebinding repeats this without
                // further change.
                if (node.type.equals("judge") || node.type.equals("judge_correct")) {
                    node.selectAnswer = "正确|错误";
                    node.answer = node.answer.replace("Y", "A").replace("N", "B");
                }

                if (TextUtils.isEmpty(node.selectAnswer)) {
                    holder.selectView.setVisibility(View.GONE);
                } else {
                    String choices = buildOptionsText(node);
                    holder.selectView.setVisibility(View.VISIBLE);
                    setHtmlText(holder.selectView, choices);
                }

                if (TextUtils.isEmpty(node.answer)) {
                    holder.answerView.setVisibility(View.GONE);
                } else {
                    holder.answerView.setVisibility(View.VISIBLE);
                    String answer = "正确答案：" + node.answer;
                    setHtmlText(holder.answerView, answer);
                }

                // An analysis that is empty or holds the "没有试题解析" placeholder text hides the row.
                if (TextUtils.isEmpty(node.analysis) || node.analysis.contains("没有试题解析")) {
                    holder.analysisView.setVisibility(View.GONE);
                } else {
                    holder.analysisView.setVisibility(View.VISIBLE);
                    String analy = "解析：" + node.analysis;
                    setHtmlText(holder.analysisView, analy);
                }

                holder.itemView.setOnClickListener(new SearchPaperClickListener(this, node));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 高亮关键字后按 HTML 显示
        public final void setHtmlText(TextView view, String content) {
            // With no keyword the content skips jsoup and only gets the entity replacements. With
            // keyword "税", text "增值税" becomes "增值<font color=#ff3e3e>税</font>".
            String html = content;
            if (!TextUtils.isEmpty(keyWord)) {
                Element element = DisplayUtil.parseHtml(content).body();

                String matchString = TextUtils2.newBuilderFrom("<font color=#ff3e3e>").append(keyWord).append("</font>").toString();
                replaceInHtml(element, keyWord, matchString);
                html = element.html();
            }

            // The highlight tag is written into text values, where it can come out escaped as
            // &lt;font…&gt;. These replacements turn it back into markup so Html.fromHtml renders
            // it. They also unescape entities in the rest of the content, even when there is no
            // keyword.
            html = html.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replace("&quot;", "\"").replace(
                    "&apos;", "'");

            // The image getter receives the original content, not the highlighted HTML.
            Spanned spanned = Html.fromHtml(html, new ImageLoadHolder(this, view, content), null);
            view.setText(spanned);
        }

        /**
         * Walks the jsoup tree and replaces matchString with replaceString using case-sensitive
         * literal matching. Attributes and tag names are never touched, only text.
         */
        public final void replaceInHtml(Element element, String matchString, String replaceString) {
            // An element whose text() is empty is skipped along with all its children, so a keyword
            // inside it is not highlighted.
            if (!TextUtils.isEmpty(element.text())) {
                if (element.childNodes().size() > 0) {
                    for (Node node : element.childNodes()) {
                        if (node instanceof Element) {
                            Element e = (Element) node;
                            replaceInHtml(e, matchString, replaceString);
                        } else if (node instanceof TextNode) {
                            TextNode e = (TextNode) node;
                            String value = e.getWholeText();
                            value = value.replace(matchString, replaceString);
                            // For a jsoup TextNode, setting the attribute named by nodeName()
                            // ("#text") rewrites the node's text. The inserted tag is therefore
                            // stored as text and escaped on output.
                            e.attr(e.nodeName(), value);
                        }
                    }
                } else {
                    String ownhtml = element.outerHtml();
                    String txt = element.text();
                    txt = txt.replace(matchString, replaceString);

                    // The replaced text is swapped into the element's own HTML by plain substring
                    // match. If text() does not appear literally in outerHtml(), nothing changes.
                    element.html(ownhtml.replace(element.text(), txt));
                }
            }
        }

        /**
         * Builds the Drawable for an inline image; the empty photo gets a fixed size.
         */
        public final Drawable createDrawable(Bitmap bitmap) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            if (bitmap == emptyPhoto) {
                drawable.setBounds(0, 0, 64, 64);
            } else {
                drawable.setTargetDensity(activity22.getResources().getDisplayMetrics());
                // Intrinsic sizes are treated as dp and converted to pixels before the width
                // check.
                int iw = DisplayUtil.dpToPx((Context) activity22, (float) drawable.getIntrinsicWidth());
                int ih = DisplayUtil.dpToPx((Context) activity22, (float) drawable.getIntrinsicHeight());
                // Images wider than the screen less a 32 dp margin are scaled down with their
                // aspect ratio kept. If that limit is 984 px, a 1200x600 image becomes 984x492. ih
                // is computed before iw is overwritten, because the formula needs the original
                // width.
                if (iw > (screenWidth - DisplayUtil.dpToPx(activity22, 32.0F))) {
                    ih = ih * (screenWidth - DisplayUtil.dpToPx(activity22, 32.0F)) / iw;
                    iw = screenWidth - DisplayUtil.dpToPx(activity22, 32.0F);
                }
                drawable.setBounds(0, 0, iw, ih);
            }
            return drawable;
        }

        /**
         * Collects every listed question whose pid equals the given node's pid, in list order. A
         * node with that pid counts as well. A null pid on the given node throws inside the try,
         * and an empty list is returned.
         */
        public final ArrayList<PaperNode> getSubQuestions(PaperNode compose) {
            ArrayList<PaperNode> result = new ArrayList<>();
            try {
                String pid = compose.pid;
                for (PaperNode question : questions) {
                    if (pid.equals(question.pid)) {
                        result.add(question);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /**
     * Letters options from 'A' upward and joins them with <br/>: "甲|乙|丙" gives "A． 甲<br/>B．
     * 乙<br/>C． 丙". The bar is escaped because split() takes a regular expression.
     */
    public final String buildOptionsText(PaperNode question3) {
        String optionsText = "";
        String options;
        String type = question3.type;
        // Judge types get the fixed two options whatever selectAnswer holds.
        if (type.equals("judge") || type.equals("judge_correct")) {
            options = "正确|错误";
        } else {
            options = question3.selectAnswer;
        }
        String[] opts = options.split("\\|");

        for (int index = 0; index < opts.length; index++) {
            String ch = String.valueOf((char) ('A' + index));
            optionsText = TextUtils2.newBuilderFrom(optionsText).append(optionsText.length() > 0 ? "<br/>" : "").append(ch)
                    .append("． ").append(opts[index]).toString();
        }
        return optionsText;
    }

}
