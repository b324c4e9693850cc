/*
 * Shows the user's reading records as a paged list fetched by POST through Volley, and lets each
 * row be opened, bought, deleted or inspected. onCreate builds the image options, wraps the inner
 * adapter in a load-more adapter, requests the first page, registers for the "sc_new_download"
 * event and may open one item straight from intent extras. Opening and row binding share one
 * detail cache keyed by trackType and trackName. On a cache miss, requestDetail or
 * requestTrackDetail posts a request whose listener gets the entity, the open flag and the
 * position. The static accessors read or write single fields for helper classes.
 */
package com.example.stk;

import app.listener.ReadingErrorListener;
import app.listener.ReadingScrollTask;
import app.listener.CloseClickListener;
import app.listener.ReadingRefreshListener;
import app.listener.PageLoadListener;
import app.listener.TrackDetailSuccessListener;
import app.listener.ReadingErrorListener2;
import app.listener.ReadingResponseListener;
import app.listener.ReadingErrorListener3;
import app.listener.TrackListResponseListener;
import app.listener.ReadingErrorListener4;
import app.listener.ReadingItemClickListener;
import app.listener.CheckDetailClickListener;
import app.listener.OpenClickListener;
import app.listener.PurchaseClickListener2;
import app.listener.ToggleClickListener;
import app.listener.ReadingTrackResponseListener;
import app.speak.adapter.LoadMoreAdapter2;
import app.download.FileDownloader;
import app.download.DownloadManager;
import app.download.VideoCache;
import app.net.JsonParser;
import app.net.FormStringRequest;
import app.net.EncryptedJsonRequest;
import app.common.DisplayUtil;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.BookHelper;
import app.reader.ui.OnEventListener;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import app.reader.anim.TextUtils2;
import app.exam.model.OffLineTikuBean;
import app.store.DownloadDbHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.TrackEntity;
import com.tools.pull_to_refresh.PullToRefreshView;
import com.tools.util.MyLinearLayoutManager;
import com.tools.util.ToolsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的阅读页面
 */
public class ReadingActivity extends BasePermissionActivity implements OnEventListener {

    /**
     * Set to this in onCreate and used as the Context for dialogs, preferences, image loading and
     * intents.
     */
    public Activity activity;

    /**
     * Created in onCreate. When open is true and the dialog is not showing, the detail requests
     * replace it with the result of create(...). It is also handed to the cache-clearing helpers.
     */
    public LoadingDialog loadingDialog;

    /**
     * Detail objects keyed as trackType + "_" + trackName, for example "1_123" for a book and
     * "3_456" for a question bank. openBookEntry casts values under prefix 1 to BookBean, and
     * openProductEntry casts values under prefix 3 to OffLineTikuBean. Each prefix must therefore
     * hold only that type.
     */
    public HashMap<String, Object> cache;

    public View emptyView;
    public PullToRefreshView refreshView;
    public RecyclerView listView;
    /**
     * Wraps ReadingAdapter. Its page field supplies the page number for loadNextPage. It is also
     * the request tag for detail requests started by an open action.
     */
    public LoadMoreAdapter2 paginator;

    public int pageIndex = 0;
    /**
     * Sent as the string "10" by both page requests.
     */
    public int pageSize = 10;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * All three share RGB_565, in-sample scaling, disk caching and no memory cache. bookOptions
     * shows book_default while loading, for an empty URI and on failure. defaultOptions shows
     * examplepackage in those cases, and plainOptions shows no placeholder.
     */
    public DisplayImageOptions bookOptions;
    public DisplayImageOptions defaultOptions;
    public DisplayImageOptions plainOptions;

    /**
     * One square LayoutParams instance that every product row's cover view receives in
     * ItemViewHolder.
     */
    public RelativeLayout.LayoutParams coverParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reads);

        // 创建上下文
        activity = this;
        loadingDialog = new LoadingDialog(activity);

        // 创建数据对象
        cache = new HashMap<>();

        // 创建界面参数
        int cw = Math.min(DisplayUtil.dpToPx(activity, 200.0F), ToolsUtil.getScreenSize((Context) activity)[0] / 3);
        // The side is the smaller of 200dp and a third of the screen width. On a 1080px-wide
        // screen at density 3, 200dp is 600px and 1080 / 3 is 360, so covers are 360px square with
        // a 12dp right margin.
        coverParams = new RelativeLayout.LayoutParams(cw, cw);
        coverParams.rightMargin = DisplayUtil.dpToPx(activity, 12.0F);

        // 创建界面风格
        plainOptions = TextUtils2.buildImageOptions(new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false).cacheOnDisc(true).considerExifParams(true));
        // Used for covers of view types 2, 3 and 14.
        defaultOptions = TextUtils2.buildImageOptions(new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.examplepackage)
                .showImageForEmptyUri(R.drawable.examplepackage)
                .showImageOnFail(R.drawable.examplepackage)
                .cacheInMemory(false).cacheOnDisc(true).considerExifParams(true));
        // Used for covers of view types 0, 1, 5 and 9.
        bookOptions = TextUtils2.buildImageOptions(new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.book_default)
                .showImageForEmptyUri(R.drawable.book_default)
                .showImageOnFail(R.drawable.book_default)
                .cacheInMemory(false).cacheOnDisc(true).considerExifParams(true));

        // 创建标题区域
        View top = findViewById(R.id.top_view);
        View back = top.findViewById(R.id.iv_top_left);
        back.setVisibility(View.VISIBLE);
        // The back arrow in the top bar is made visible and given a CloseClickListener.
        back.setOnClickListener(new CloseClickListener(this));
        TextView title = (TextView) top.findViewById(R.id.top_title);
        title.setText("");
        View bv = top.findViewById(R.id.bottomView);
        bv.setVisibility(View.VISIBLE);

        // 创建显示区域
        emptyView = findViewById(R.id.tv_none_read);
        // A pull on this view goes to ReadingRefreshListener. The view must be assigned before
        // loadFirstPage runs, because that method reads and sets its refreshing state.
        refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_reads);
        refreshView.setOnRefreshListener(new ReadingRefreshListener(this));
        listView = (RecyclerView) findViewById(R.id.rv_read_list);
        // A vertical MyLinearLayoutManager lays out the records.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // 创建分页适配器
        ArrayList<TrackEntity> d = new ArrayList<>();
        // The empty list d becomes the adapter's items, so later additions through addEntities
        // land in this same list.
        ReadingAdapter adp = new ReadingAdapter(d, null);
        paginator = new LoadMoreAdapter2(activity, adp);
        // PageLoadListener is attached as the load-more callback for the list.
        paginator.attach(listView, new PageLoadListener(this));
        // Runs only after refreshView and paginator exist, because loadFirstPage uses refreshView.
        loadFirstPage();  // 加载首页数据

        // 注册广播
        registerObservers(this, "sc_new_download");

        // 处理启动Action
        String locationAction = getIntent().getStringExtra("locationType");
        // "1" opens a book with position -1, "3" opens a question bank with position -3, and "4"
        // opens a book for the video screen with position -4. Negative positions tell the open
        // methods that the call came from the intent, not from a list row. The id extra must be a
        // decimal integer, since Integer.parseInt throws otherwise and nothing here catches it.
        if (!TextUtils.isEmpty(locationAction)) {
            if ("1".equals(locationAction)) {
                String trackName = getIntent().getStringExtra("bookId");
                // A detail saved earlier in PrefsStore is put into the cache, so openBookEntry can
                // open at once without a network request.
                Object bookObj = PrefsStore.loadBookDetail(activity, 1, Integer.parseInt(trackName), null);
                if (bookObj != null) cache.put("1_" + trackName, bookObj);
                TrackEntity entity = new TrackEntity();
                entity.trackName = trackName;
                openBookEntry(entity, -1);
            }
            if ("3".equals(locationAction)) {
                String trackName = getIntent().getStringExtra("");
                // Uses type 3 both for the stored-detail lookup and for the cache key, matching
                // what openProductEntry reads.
                Object bookObj = PrefsStore.loadBookDetail(activity, 3, Integer.parseInt(trackName), null);
                if (bookObj != null) cache.put("3_" + trackName, bookObj);
                TrackEntity entity = new TrackEntity();
                entity.trackName = trackName;
                openProductEntry(entity, -3);
            }
            if ("4".equals(locationAction)) {
                String trackName = getIntent().getStringExtra("bookId");
                // Same lookup as type "1". Position -4 makes openBookEntry start QTBookActivity
                // with the videoId extra instead of the reader.
                Object bookObj = PrefsStore.loadBookDetail(activity, 1, Integer.parseInt(trackName), null);
                if (bookObj != null) cache.put("1_" + trackName, bookObj);
                TrackEntity entity = new TrackEntity();
                entity.trackName = trackName;
                openBookEntry(entity, -4);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 广播处理
     */
    @Override
    public void onEvent(String message) {
        // Objects.equals tolerates a null message. runOnUiThread runs the task at once on the main
        // thread and posts it otherwise, so the task may touch views in either case.
        if (Objects.equals(message, "sc_new_download")) {
            activity.runOnUiThread(new ReadingScrollTask(this));
        }
    }

    /**
     * The static accessors take the activity as an explicit argument and read or write one field
     * of it.
     */
    public static Activity getActivity(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.activity;
    }

    public static HashMap<String, Object> getCache(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.cache;
    }

    public static View getEmptyView(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.emptyView;
    }

    public static RecyclerView getListView(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.listView;
    }

    public static LoadingDialog getLoadingDialog(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.loadingDialog;
    }

    public static void setLoadingDialog(com.example.stk.ReadingActivity readingActivity, LoadingDialog value) {
        readingActivity.loadingDialog = value;
    }

    public static int getPageIndex(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.pageIndex;
    }

    public static LoadMoreAdapter2 getPaginator(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.paginator;
    }

    public static PullToRefreshView getRefreshView(com.example.stk.ReadingActivity readingActivity) {
        return readingActivity.refreshView;
    }

    /**
     * Forwards to openProductEntry with the same entity and position.
     */
    public static void callOpenProductEntry(com.example.stk.ReadingActivity readingActivity, TrackEntity arg0, int arg1) {
        readingActivity.openProductEntry(arg0, arg1);
    }

    /**
     * 加载下一页的数据
     */
    public final void loadNextPage() {
        // Unlike loadFirstPage, this request gets no tag and does not touch the refresh indicator.
        // The cancelAll in loadFirstPage therefore leaves next-page requests running.
        Map<String, String> params = new HashMap<>();
        // Builds the page size text from an empty builder, giving "10".
        params.put("pageSize", TextUtils2.newBuilderFrom("").append(pageSize).toString());
        // The page number comes from the load-more adapter's page counter.
        params.put("pageIndex", String.valueOf(paginator.page));
        params.put("platID", "-1");
        params.put("trackType", "1");
        params.put("distinct", "1");
        params.put("UserId", PrefsStore.getFriendId(activity) + "");
        // Next-page results go to ReadingTrackResponseListener and first-page results to
        // TrackListResponseListener. The two paths are handled by different listeners.
        SCApplication.requestQueue.add(new FormStringRequest(
                params, Request.Method.POST, ApiConstants.userTrackUrl,
                new ReadingTrackResponseListener(this),
                new ReadingErrorListener(this)));
    }

    /**
     * 加载首页数据
     */
    public final void loadFirstPage() {
        // The refresh spinner is started only when the view is not already refreshing.
        if (!refreshView.isRefreshing()) {
            refreshView.setRefreshing(true, true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", TextUtils2.newBuilderFrom("").append(pageSize).toString());
        // The first page is always requested as page "0".
        params.put("pageIndex", "0");
        params.put("platID", "-1");
        params.put("trackType", "1");
        params.put("distinct", "1");
        params.put("UserId", PrefsStore.getFriendId(activity) + "");
        FormStringRequest.logParams("", ApiConstants.userTrackUrl, params, "");
        // Every first-page request is tagged with refreshView, so this drops any earlier one still
        // pending. Volley does not deliver responses of cancelled requests, so only the latest
        // first-page response reaches TrackListResponseListener.
        SCApplication.requestQueue.cancelAll(refreshView);
        Request<String> req = new FormStringRequest(
                params, Request.Method.POST, ApiConstants.userTrackUrl,
                new TrackListResponseListener(this),
                new ReadingErrorListener4(this));
        req.setTag(refreshView);
        SCApplication.requestQueue.add(req);
    }

    /**
     * 查看题库
     */
    public final void openProductEntry(TrackEntity entity, int pos) {
        String trackName = entity.trackName;
        // Cast by prefix "3_", so that key must hold an OffLineTikuBean.
        OffLineTikuBean tiku = (OffLineTikuBean) cache.get("3_" + trackName);
        if (tiku == null) {
            // 获取题库信息
            requestTrackDetail(entity, true, pos);
        } else {
            // Intent-driven path. It reads chapter and question ids from the extras, parses the
            // stored JSON under "qtInfo-3-" + trackName into a BookBean, and treats a stored buy
            // state of "1" as paid. Any exception is printed and nothing opens.
            if (pos < 0) {
                String chapterId = getIntent().getStringExtra("chapterId");
                String questionId = getIntent().getStringExtra("questionId");
                // 打开题库
                String bookString = PrefsStore.getLocalJson((Context) activity, "qtInfo-3-" + trackName);
                try {
                    BookBean book = JsonParser.parseBookJson(bookString);
                    String userId = PrefsStore.getFriendId(activity);
                    String buyState = PrefsStore.getProductBuyState(activity, tiku.questionID, userId);
                    boolean isPaid = "1".equals(buyState);
                    DisplayUtil.openPaperEntry(activity, tiku, isPaid, book, chapterId, questionId);
                } catch (Exception x) {
                    x.printStackTrace();
                }
            } else {
                // A list row opens the question bank unpaid, with no book or chapter data.
                DisplayUtil.openPaperEntry(activity, tiku, false, null, null, null);
            }
        }
    }

    /**
     * 查看书籍
     */
    public final void openBookEntry(TrackEntity entity, int pos) {
        String trackName = entity.trackName;
        // Cast by prefix "1_", so that key must hold a BookBean.
        BookBean book = (BookBean) cache.get("1_" + trackName);
        if (book == null) {
            // 获取书籍信息
            requestDetail(entity, true, pos);
        } else {
            if (pos < 0) {
                // Position -1 opens the book with its table of contents at the "chapter" extra,
                // using the stored JSON under "qtInfo-1-" + trackName. Position -4 starts
                // QTBookActivity. Other negative positions open nothing here.
                if (pos == -1) {
                    String chapter = getIntent().getStringExtra("chapter");
                    // 打开书籍
                    String bookString = PrefsStore.getLocalJson((Context) activity, "qtInfo-" + 1 + "-" + trackName);
                    BookHelper.openBookWithToc(activity, book, book.isBuy(), chapter, bookString);
                }
                if (pos == -4) {
                    String videoId = getIntent().getStringExtra("videoId");
                    Intent intent = new Intent(activity, QTBookActivity.class);
                    intent.putExtra("bookBean", book);
                    intent.putExtra("videoId", videoId);
                    startActivity(intent);
                }
            } else {
                // pos must be a row that is currently laid out, because its holder's coverView is
                // passed to openBookWithCover.
                ItemViewHolder vh = (ItemViewHolder) listView.findViewHolderForAdapterPosition(pos);
                DisplayUtil.openBookWithCover(activity, book, vh.coverView);
            }
        }
    }

    /**
     * 获取书籍详情
     */
    public final void requestDetail(TrackEntity entity, boolean open, int pos) {
        // The whole request build sits in one try, so a failure in the dialog, the JSON or the
        // queue is printed and no request is sent.
        try {
            // The loading dialog is shown only for open actions. Background fetches from row
            // binding stay silent.
            if (open && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog = loadingDialog.create(activity, "正在加载，请稍后...",
                        true, null);
            }
            // Open actions share the paginator tag, so a new open cancels any open still pending.
            // Binding fetches are tagged with their TrackEntity, and Volley matches tags by
            // identity. Two different entity objects with the same trackName therefore do not
            // cancel each other.
            SCApplication.requestQueue.cancelAll(open ? paginator : entity);
            String trackName = entity.trackName;
            JSONObject param = BookHelper.buildBookDetailRequest((Context) activity, trackName);
            // ReadingResponseListener receives the trackName, the open flag, the entity and the
            // position. ReadingErrorListener3 receives the open flag.
            Request<String> req = new EncryptedJsonRequest(Request.Method.POST, ApiConstants.bookDetailUrl,
                    param, new ReadingResponseListener(this, trackName, open, entity, pos),
                    new ReadingErrorListener3(this, open));
            req.setTag(open ? paginator : entity);
            SCApplication.requestQueue.add(req);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * 获取题库详情
     */
    public final void requestTrackDetail(TrackEntity entity, boolean open, int pos) {
        // Only JSONException is caught here. Other runtime exceptions reach the caller, which
        // inside onBindViewHolder is the row's catch block.
        try {
            String trackName = entity.trackName;
            if (open && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog = loadingDialog.create(activity, "正在加载，请稍后...",
                        true, null);
            }
            SCApplication.requestQueue.cancelAll(open ? paginator : entity);
            // Uses the question-bank user id from PrefsStore, not the friend id the list requests
            // send.
            String UserId = PrefsStore.getTkUserId(activity);
            JSONObject params = new JSONObject();
            params.put("", trackName);
            params.put("userId", UserId);
            Request<String> req = new EncryptedJsonRequest(Request.Method.POST, ApiConstants.tikuDetailsUrl,
                    params, new TrackDetailSuccessListener(this, trackName, open, entity, pos),
                    new ReadingErrorListener2(this, open));
            // Uses the same tag rule as requestDetail: paginator for open actions, the entity
            // object for binding fetches.
            req.setTag(open ? paginator : entity);
            SCApplication.requestQueue.add(req);
        } catch (JSONException x) {
            x.printStackTrace();
        }
    }

    /**
     * 列表项
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView titleView;
        public TextView priceView;
        public TextView countView;

        public View deleteButton;
        public View purchaseButton;
        public View openLayout;
        public ImageView openIcon;
        public TextView openText;
        public View checkDetailButton;

        /**
         * Child views are looked up only for the nine product view types. For any other type the
         * fields stay null, which is why onBindViewHolder returns early for negative types.
         */
        public ItemViewHolder(View v, int viewType, CloseClickListener listener) {
            super(v);
            if (viewType == 0 || viewType == 1 || viewType == 2 || viewType == 3 || viewType == 5 || viewType == 12
                    || viewType == 14 || viewType == 9 || viewType == 10) {
                coverView = (ImageView) v.findViewById(R.id.iv_single_pic);
                // Each cover gets the same shared square LayoutParams.
                coverView.setLayoutParams(coverParams);
                titleView = (TextView) v.findViewById(R.id.tv_title);
                priceView = (TextView) v.findViewById(R.id.tv_price);
                countView = (TextView) v.findViewById(R.id.tv_num);
                deleteButton = v.findViewById(R.id.ll_delete);
                purchaseButton = v.findViewById(R.id.ll_purchase);
                checkDetailButton = v.findViewById(R.id.ll_check_detail);
                openLayout = v.findViewById(R.id.ll_open);
                openIcon = (ImageView) v.findViewById(R.id.iv_open);
                openText = (TextView) v.findViewById(R.id.tv_open);
            }
        }
    }

    /**
     * 阅读记录列表适配器
     */
    public class ReadingAdapter extends RecyclerView.Adapter {
        /**
         * Inside the adapter, activity means the outer ReadingActivity, which is the same object
         * as its activity field.
         */
        public final ReadingActivity activity = ReadingActivity.this;

        /**
         * The same list instance created in onCreate.
         */
        public ArrayList<TrackEntity> items;

        /**
         * One listener of each kind is shared by all rows. onBindViewHolder sets each button's tag
         * to the row's TrackEntity.
         */
        public View.OnClickListener deleteListener;
        public View.OnClickListener checkDetailListener;
        public View.OnClickListener purchaseListener;
        public View.OnClickListener openListener;

        public ReadingAdapter(ArrayList<TrackEntity> o, CloseClickListener linsten) {
            deleteListener = new ReadingItemClickListener(this);
            checkDetailListener = new CheckDetailClickListener(this);
            openListener = new OpenClickListener(this);
            purchaseListener = new PurchaseClickListener2(this);
            items = o;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            try {
                // A failing lookup, such as an index out of range, yields -3. classifyEntity
                // already catches its own errors.
                TrackEntity entity = items.get(position);
                viewType = classifyEntity(entity);
            } catch (Exception x) {
                x.printStackTrace();
                viewType = -3;
            }
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            TrackEntity entity = items.get(position);
            // Recomputed here rather than read from the holder. A negative type binds nothing,
            // since its holder has no child views.
            int viewType = classifyEntity(entity);
            if (viewType < 0) return;

            // 设置标题
            String date = "";
            TextView datePrice = vh.countView;
            // pageName holds the date text. It is parsed and reformatted with "yyyy-MM-dd HH:mm".
            // Text that does not match the pattern throws ParseException and leaves the date label
            // empty.
            String str = entity.pageName;
            try {
                // 日期格式化
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                date = format.format(format.parse(str));
            } catch (ParseException x) {
                x.printStackTrace();
            }
            datePrice.setText(date);
            TextView priceView = vh.priceView;
            // The price is cleared first because holders are recycled. It is set again only when a
            // price above zero remains.
            priceView.setText("");
            TextView titleView = vh.titleView;
            // The title is drawn from the trackId and view type.
            BookHelper.setTaggedTitle(activity, titleView, entity.trackId, 0, viewType, "");

            // 设置封面
            if (viewType == 0 || viewType == 1 || viewType == 2 || viewType == 3 || viewType == 5 || viewType == 12
                    || viewType == 14 || viewType == 9 || viewType == 10) {
                // Errors inside the product binding are printed, leaving that row partly bound
                // without stopping the list.
                try {
                    // Starts from the "Price" property, or 0.0 if absent. A loaded book or
                    // question bank overwrites it below.
                    double price = DisplayUtil.getPropertyDouble(entity.properties, "Price", Double.valueOf(0.0)).doubleValue();
                    vh.itemView.setTag(entity);
                    vh.itemView.setOnClickListener(new ToggleClickListener(this, vh));
                    // Purchase and open start hidden on every bind, so a recycled holder never
                    // keeps buttons from its last row. INVISIBLE keeps their space in the layout.
                    vh.purchaseButton.setVisibility(View.INVISIBLE);
                    vh.openLayout.setVisibility(View.INVISIBLE);
                    // Delete is shown for types 0, 1, 2, 3 and 9. It is removed from the layout
                    // for 5, 10, 12 and 14.
                    vh.deleteButton.setVisibility(ToolsUtil.containsInt(viewType, new int[]{
                            0, 1, 2, 3, 9,
                    }) ? View.VISIBLE : View.GONE);
                    // Lookup order is the memory cache, then the PrefsStore copy, which is added
                    // to the cache when found. trackName must parse as an integer.
                    Object bookObj = cache.get(entity.trackType + "_" + entity.trackName);
                    if (bookObj == null) {
                        bookObj = PrefsStore.loadBookDetail(activity, entity.trackType, Integer.parseInt(entity.trackName), null);
                        if (bookObj != null) cache.put(entity.trackType + "_" + entity.trackName, bookObj);
                    }
                    // On a miss for type 1 or 3, a silent fetch is started and binding stops,
                    // leaving only the title and date. Type 2 fetches nothing and continues with
                    // no detail object.
                    if (bookObj == null && entity.trackType == 1) {
                        requestDetail(entity, false, position);  // 获取书籍信息
                        return;
                    }
                    if (bookObj == null && entity.trackType == 3) {
                        requestTrackDetail(entity, false, position);  // 获取题库信息
                        return;
                    }
                    // Defaults to the entity's timestamp field. A book replaces it with its big
                    // picture and a question bank with its questionImage.
                    String coverUrl = entity.timestamp;
                    if (bookObj instanceof BookBean) {
                        BookBean book = (BookBean) bookObj;
                        coverUrl = book.getBigPic();
                    }
                    if (bookObj instanceof OffLineTikuBean) {
                        OffLineTikuBean paper = (OffLineTikuBean) bookObj;
                        coverUrl = paper.questionImage;
                    }
                    // Covers are cleared before the asynchronous load so a recycled image does not
                    // linger. Types 0, 1, 5 and 9 use bookOptions, types 2, 3 and 14 use
                    // defaultOptions, and type 10 uses plainOptions.
                    if (!TextUtils.isEmpty(coverUrl)) {
                        if (viewType == 0 || viewType == 1) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, bookOptions);
                        } else if (viewType == 2 || viewType == 3) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, defaultOptions);
                        } else if (viewType == 5) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, bookOptions);
                        } else if (viewType == 12) {
                            // Type 12 shows the local zhentilink drawable, then loads the fixed
                            // zhentiLinkImageUrl whatever coverUrl holds.
                            vh.coverView.setImageResource(R.drawable.zhentilink);
                            imageLoader.displayImage(ApiConstants.zhentiLinkImageUrl, vh.coverView, plainOptions);
                        } else if (viewType == 14) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, defaultOptions);
                        } else if (viewType == 9) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, bookOptions);
                        } else if (viewType == 10) {
                            vh.coverView.setImageBitmap(null);
                            imageLoader.displayImage(coverUrl, vh.coverView, plainOptions);
                        } else {
                            vh.coverView.setImageResource(R.drawable.book_default);
                        }
                    }

                    // 设置价格
                    boolean needPurchase = false;
                    if (bookObj instanceof BookBean) {
                        BookBean book = (BookBean) bookObj;
                        price = book.getPrice();
                        // A book needs purchase only when all of these hold: its stored "1_" + id
                        // state is not "1", isBuy is false, it is not recorded as paid, the price
                        // is above 0 and the type is not 12. For example, a price of 9.9 with none
                        // of those marks shows the button and the price. Any mark sets the price
                        // to 0, hiding both.
                        String buyState = PrefsStore.getLocalJson((Context) activity, "1_" + book.getId() + "");
                        if (!"1".equals(buyState) && !book.isBuy() && !PrefsStore.isPaidBook(activity, book.getId())
                                && price > 0.0 && viewType != 12) {
                            needPurchase = true;
                        } else {
                            price = 0.0;
                        }
                    }
                    if (bookObj instanceof OffLineTikuBean) {
                        OffLineTikuBean paper = (OffLineTikuBean) bookObj;
                        try {
                            // The question-bank price is parsed from a string. On failure it keeps
                            // the property price.
                            price = Double.parseDouble(paper.getPrice());
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                        // The same rule applies to question banks, with "3_" + questionID as the
                        // stored key and isBuy compared with "1".
                        String buyState = PrefsStore.getLocalJson((Context) activity, "3_" + paper.questionID + "");
                        if (!"1".equals(buyState) && !"1".equals(paper.isBuy)
                                && !PrefsStore.isPaidOther(activity, paper.questionID) && price > 0.0) {
                            needPurchase = true;
                        } else {
                            price = 0.0;
                        }
                    }
                    if (needPurchase) {
                        vh.purchaseButton.setVisibility(View.VISIBLE);
                    }
                    // With a price of 0 the label stays empty from the clear above.
                    if (price > 0.0) {
                        ToolsUtil.setPriceText(activity, price, vh.priceView);
                    }

                    // 设置打开状态
                    boolean showOpen = false;
                    if (bookObj instanceof BookBean) {
                        BookBean book = (BookBean) bookObj;
                        String text = "";
                        int resId = 0;
                        // Only types 0 to 3 choose an icon here: book for 0, gift for 1 and 3,
                        // video for 2. Each sets the text to empty.
                        if (viewType == 0) {
                            text = "";
                            resId = R.drawable.ic_open_book;
                        }
                        if (viewType == 1) {
                            text = "";
                            resId = R.drawable.ic_open_gift;
                        }
                        if (viewType == 2) {
                            text = "";
                            resId = R.drawable.ic_open_video;
                        }
                        if (viewType == 3) {
                            text = "";
                            resId = R.drawable.ic_open_gift;
                        }
                        // 仅以上类型设置打开按钮的文字和图标
                        if (resId != 0) {
                            vh.openText.setText(text);
                            vh.openIcon.setBackgroundResource(resId);
                        }
                        // The open button follows the book's lock state, except that types 12 and
                        // 5 never show it.
                        showOpen = !PrefsStore.isBookLocked(activity, book);
                        if (viewType == 12 || viewType == 5) {
                            showOpen = false;
                        }
                    }
                    if (bookObj instanceof OffLineTikuBean) {
                        OffLineTikuBean paper = (OffLineTikuBean) bookObj;
                        String text = "";
                        // Question banks always get the paper icon. Open is shown only when
                        // PrefsStore reports the bank as not locked.
                        int resId = R.drawable.ic_open_paper;
                        vh.openText.setText(text);
                        vh.openIcon.setBackgroundResource(resId);
                        if (!PrefsStore.isTikuLocked(activity, paper)) {
                            showOpen = true;
                        }
                    }
                    if (showOpen) {
                        vh.openLayout.setVisibility(View.VISIBLE);
                    }

                    // 添加按钮监听
                    vh.deleteButton.setTag(entity);
                    vh.deleteButton.setOnClickListener(deleteListener);
                    vh.purchaseButton.setTag(entity);
                    vh.purchaseButton.setOnClickListener(purchaseListener);
                    vh.openLayout.setTag(entity);
                    vh.openLayout.setOnClickListener(openListener);
                    vh.checkDetailButton.setTag(entity);
                    vh.checkDetailButton.setOnClickListener(checkDetailListener);
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View nullView = LayoutInflater.from(activity).inflate(R.layout.item_null_info, parent, false);
            // item_reading_product is used for the nine product types. Every other type, including
            // -3, gets the item_null_info layout.
            View view = viewType == 0 || viewType == 1 || viewType == 2 || viewType == 3 || viewType == 5 || viewType == 12
                    || viewType == 14 || viewType == 9 || viewType == 10 ? LayoutInflater.from(activity)
                    .inflate(R.layout.item_reading_product, parent, false) : nullView;
            return new ItemViewHolder(view, viewType, null);
        }

        /**
         * 对阅读内容进行分类
         */
        public final int classifyEntity(TrackEntity entity) {
            // Defaults to -3, which covers an unknown trackType, a type 1 record whose pageId is
            // not "EbookPlat", or an unmatched sequence. For example, trackType 1 with "EbookPlat"
            // and sequence 4 gives 2, which selects defaultOptions, the delete button and the
            // video icon.
            int ret = -3;
            try {
                switch (entity.trackType) {
                    case 1:
                        if ("EbookPlat".equals(entity.pageId)) {
                            if (entity.sequence == 2) {
                                // Sequence 2 gives 12 when PrefsStore holds a non-empty value for
                                // the trackName, and 0 otherwise.
                                String vi = PrefsStore.getJsonField((Context) activity, entity.trackName);
                                ret = TextUtils.isEmpty(vi) ? 0 : 12;
                            }
                            if (entity.sequence == 3) {
                                ret = 1;
                            }
                            if (entity.sequence == 4) {
                                ret = 2;
                            }
                            if (entity.sequence == 7) {
                                ret = 3;
                            }
                            if (entity.sequence == 5) {
                                ret = 9;
                            }
                            break;
                        } else break;
                    case 2:
                        // A type 2 record maps to 10 only for sequence 1. Every type 3 record maps
                        // to 9.
                        if (entity.sequence == 1) ret = 10;
                        break;
                    case 3:
                        ret = 9;
                        break;
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
            return ret;
        }

        /**
         * 向容器添加内容
         */
        public void addEntities(ArrayList<TrackEntity> entities) {
            // Items are appended to the list without notifying the adapter, so the caller must
            // refresh the view. A duplicate inside one batch is skipped too, because earlier
            // additions are already in items. An exception stops the loop but keeps what was
            // added.
            try {
                for (TrackEntity entity : entities) {
                    boolean exists = containsEntity(entity);
                    if (!exists) {
                        items.add(entity);
                    }
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * 内容是否已存在(trackType + trackName)
         */
        public final boolean containsEntity(TrackEntity entity) {
            // A match needs an equal trackName and an equal trackType. A null incoming trackName
            // throws, which addEntities catches.
            boolean exists = false;
            for (TrackEntity e : items) {
                if (entity.trackName.equals(e.trackName) && entity.trackType == e.trackType) {
                    String pageId = entity.trackName;
                    String uniqueKey = TextUtils2.newBuilderFrom("").append(entity.trackId).toString();
                    try {
                        int oldStartIndex = ResultCodes.startIndex;
                        int oldStopIndex = ResultCodes.stopIndex;
                    } catch (Exception x) {
                    }
                    exists = true;
                    break;
                }
            }
            return exists;
        }

        /**
         * 清除书籍下载和缓存
         */
        public final void downloadBook(String bookId) {
            // Pauses the book's download, removes it from the queue and clears its cache. Nothing
            // new is started.
            try {
                String dUrl = "";
                Object bookObj = cache.get("1_" + bookId);
                if (bookObj == null) {
                    // The PrefsStore copy is used without adding it to the cache.
                    bookObj = PrefsStore.loadBookDetail(activity, 1, Integer.parseInt(bookId), null);
                }
                if (bookObj != null) {
                    BookBean book = (BookBean) bookObj;
                    // With no detail found, the URL stays empty and the pause and cache clearing
                    // still run with it.
                    dUrl = book.getBook_file();
                }
                FileDownloader fd = FileDownloader.getInstance(activity);
                fd.pause(dUrl);
                BookHelper.removeFromQueue(activity, bookId);
                BookHelper.clearBookCache(activity, bookId, dUrl, loadingDialog);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * 移除书籍
         */
        public final void removeBook(String trackName) {
            try {
                QTDetailEntity qtDetail = PrefsStore.loadQtDetail(activity, trackName);
                // This local cache is the VideoCache singleton and hides the activity's HashMap
                // within this method.
                VideoCache cache = VideoCache.getInstance();
                // The shared video state is reset only when its userKey equals this trackName.
                if (trackName.equals(cache.userKey)) {
                    cache.resetState();
                }
                BookHelper.clearQtCache(activity, qtDetail, loadingDialog);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * 重置下载进度
         */
        public final void resetProgress(String trackName) {
            try {
                DownloadDbHelper dbHelper = DownloadDbHelper.getInstance(activity);
                String uid = PrefsStore.getTkUserId(activity);
                // An empty question-bank user id falls back to "0" for the record lookup.
                uid = TextUtils.isEmpty(uid) ? "0" : uid;
                OffLineTikuBean qs = dbHelper.findQuestion(trackName, uid);
                if (qs != null) {
                    // The stored record is reset to zero: state, progress, sizes and update flag,
                    // all as strings. It is then written back in one updateAll call.
                    qs.downloadState = String.valueOf(0);
                    qs.progress = "0";
                    qs.allProgress = "0";
                    qs.zipSize = "0";
                    qs.downloadSize = "0";
                    qs.isUpdate = "0";
                    dbHelper.updateAll(qs);
                }
                // The download is cleared and the local cache deleted even when no stored record
                // was found.
                DownloadManager fd = DownloadManager.getInstance(activity);
                fd.clearDownload(activity, trackName);
                fd.deleteLocalCache(activity, trackName, loadingDialog);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }
}
