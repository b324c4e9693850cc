/*
 * Shows the current user's feedback history as a pull-to-refresh list of posts and provides an
 * input panel for writing a reply with attached pictures. Each post row has its pictures and a
 * nested list of replies. onCreate builds the image options, binds every view to a listener object
 * and ends by calling loadHistory, which queues the history request. loadFeedList merges feedback
 * kept in preferences into speakList, sorts it and installs a SpeakAdapter. Each post row builds
 * its own ReplyAdapter, and measureReplyList gives the nested reply list a fixed height by laying
 * out every reply row ahead of time with the same binding rules as ReplyAdapter.getView.
 * PicAdapter drives the strip of pictures chosen for the reply, ImageGridAdapter drives
 * multi-picture grids, and a block of static accessors reads and writes the activity's shared
 * fields from outside the class.
 */
package com.example.stk;

import app.listener.FeedbackLongClickListener;
import app.listener.ProblemFeedBackSubmitListener;
import app.feedback.listener.ProblemFeedBackRefreshListener;
import app.feedback.listener.FeedbackScrollListener;
import app.listener.FeedbackImageRemoveListener;
import app.listener.TextMeasureListener;
import app.listener.ProblemFeedBackExpandClickListener;
import app.listener.ProblemFeedBackReplyClickListener;
import app.listener.FeedbackTouchListener;
import app.listener.ImagePreviewItemClickListener;
import app.feedback.listener.ImageViewClickListener;
import app.feedback.listener.ImageRequestSuccessListener;
import app.feedback.listener.ImageRequestErrorListener;
import app.listener.LinkSpan;
import app.listener.ReplyImageClickListener;
import app.listener.ProblemFeedBackImageClickListener;
import app.listener.ReplyClickListener;
import app.listener.ReplyClickListener2;
import app.listener.ProblemFeedBackResponseListener;
import app.listener.ProblemFeedBackImageResponseListener;
import app.listener.ProblemFeedbackResponseListener;
import app.listener.FeedbackErrorListener2;
import app.listener.FeedbackFocusRunnable;
import app.listener.FeedbackFinishListener;
import app.listener.KeyboardLayoutListener;
import app.listener.FeedbackNoopClick;
import app.listener.FeedbackToggleClick;
import app.listener.FeedbackImageClickListener2;
import app.feedback.listener.FeedbackSortComparator;
import app.feedback.listener.FeedbackUploadRunnable;
import app.feedback.listener.FeedbackReplyRunnable;
import app.net.FormStringRequest;
import app.reader.ui.DrawableSpan;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.DialogHelper;
import app.reader.ui.FaceEmojiMap;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;
import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.HeadBean;
import com.tools.bean.ProblemFeedBean;
import com.tools.bean.ReplyBean;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.util.ToolsUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 问题反馈
 */
public class ProblemFeedBackActivity extends BasePermissionActivity
{

    /**
     * Avatar width in dp. Every picture-size formula subtracts it from the screen width: headSize
     * + 60 dp in the grid cell size and headSize + 30 dp in the reply row measuring width.
     * Changing it resizes both grids and the nested reply lists.
     */
    public int headSize = 48;

    public Activity currentActivity;
    /**
     * Loading dialog. LoadingDialog.create returns a new dialog that replaces this field. Callers
     * create one only when the current dialog is not showing, so a second load started while one
     * is visible reuses the visible dialog.
     */
    public LoadingDialog progressDialog;

    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public SpeakAdapter listAdapter;
    /**
     * Rows of the history list. loadFeedList creates the list lazily and only appends to it, so a
     * reload merges new feedback into the existing rows instead of replacing them.
     */
    public ArrayList<FriendSpeakBean> speakList;

    public TextView replyButton;
    public CustomRelativeLayout rootLayout;
    /**
     * Panel holding the reply editor and picture strip. Its visibility decides what onBackPressed
     * does.
     */
    public RelativeLayout keyboardLayout;

    public GridView picGrid;
    public LinearLayout gridLayout;
    public PicAdapter picAdapter;
    /**
     * Column count of the attachment grid: picture count plus one for the trailing add cell that
     * PicAdapter always appends. With no pictures it is 1.
     */
    public int picCount;
    public EditText contentEdit;
    public ImageView addPicButton;
    public HorizontalScrollView picScroll;
    /**
     * Pictures attached to the reply being written. PicAdapter is built with this same list
     * object, so changes made to it appear once the adapter is told to refresh.
     */
    public ArrayList<HeadBean> picList;

    public DisplayImageOptions headOptions;
    /**
     * Options for attached and grid photos. Avatars use headOptions instead.
     */
    public DisplayImageOptions photoOptions;

    public ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Post picked for a reply, and its row position below. Both are written through the static
     * setters further down.
     */
    public FriendSpeakBean selectedSpeak;
    public int selectedPosition;

    /**
     * Screen size from ToolsUtil. Index 0 is read as the width in pixels by every grid and
     * picture-size formula in this class.
     */
    public int[] screenSize;

    public TextView emptyView;

    public TextView titleView;
    public ImageView backButton;


    /**
     * Reply state kept on the activity. The target starts empty and the position at 0, and both
     * are reached through the static accessors.
     */
    public String replyTarget = "";
    public int replyPosition = 0;
    /**
     * Dialog used around uploads, reached through getUploadDialog and setUploadDialog.
     */
    public Dialog uploadDialog;

    /**
     * Views keyed by string, handed out as a whole through getViewCache.
     */
    public Map<String, View> viewCache = new HashMap<String, View>();


    /**
     * Builds the two image option sets and binds each view to its listener. It sizes the
     * attachment grid for zero pictures plus the add cell, then calls loadHistory last. By that
     * point the list view, empty view and refresh layout are already bound when the request is
     * queued.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);

        currentActivity = this;

        progressDialog = new LoadingDialog(currentActivity);
        screenSize = ToolsUtil.getScreenSize(currentActivity);

        // Avatar options: one placeholder drawable is used while loading, for an empty URI and on
        // failure. Decoding uses power-of-two downsampling and the builder starts with no memory
        // cache. TextUtils2 then adjusts the builder before it is built into headOptions.
        DisplayImageOptions.Builder headBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_women)
                .showImageForEmptyUri(R.drawable.head_women).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnFail(R.drawable.head_women).cacheInMemory(false);
        headBuilder = TextUtils2.applyImageOptions(headBuilder, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);

        headOptions = TextUtils2.buildImageOptions(headBuilder);

        // Same pattern for photos, with the empty-photo placeholder. The result is used by both
        // PicAdapter and ImageGridAdapter.
        DisplayImageOptions.Builder photoBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(false);
        photoBuilder = TextUtils2.applyImageOptions(photoBuilder, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);

        photoOptions = TextUtils2.buildImageOptions(photoBuilder);

        // Title bar views come from the included top view, so they are looked up inside it rather
        // than on the whole layout.
        View topView = findViewById(R.id.top_view);
        titleView = (TextView) topView.findViewById(R.id.top_title);
        titleView.setText("问题反馈历史记录");
        backButton = (ImageView) topView.findViewById(R.id.iv_top_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FeedbackFinishListener(this));

        View topButton = topView.findViewById(R.id.bottomView);
        topButton.setVisibility(View.VISIBLE);

        emptyView = (TextView) findViewById(R.id.tv_null_view);

        rootLayout = (CustomRelativeLayout) findViewById(R.id.rl_custom_root);
        // Size changes of the root layout are reported to KeyboardLayoutListener, which receives
        // the activity.
        rootLayout.setOnSizeChangedListener(new KeyboardLayoutListener(this));

        keyboardLayout = (RelativeLayout) findViewById(R.id.rl_top_keyboard);
        // Giving the panel its own click listener makes it clickable. Taps on its background are
        // therefore consumed by the panel instead of reaching views behind it.
        keyboardLayout.setOnClickListener(new FeedbackNoopClick(this));

        addPicButton = (ImageView) findViewById(R.id.iv_friend_addpic);
        // The add-picture icon toggles through FeedbackToggleClick, which receives the whole
        // activity.
        addPicButton.setOnClickListener(new FeedbackToggleClick(this));

        contentEdit = (EditText) findViewById(R.id.friend_edt_content);
        picScroll = (HorizontalScrollView) findViewById(R.id.hsv_pics);

        picGrid = (GridView) findViewById(R.id.tablegrid);
        // Taps and long presses on attachment cells go to separate listener objects. Both receive
        // the activity to reach picList and picAdapter.
        picGrid.setOnItemClickListener(new FeedbackImageClickListener2(this));
        picGrid.setOnItemLongClickListener(new FeedbackLongClickListener(this));

        gridLayout = (LinearLayout) findViewById(R.id.linearLayout_gridtableLayout);

        picList = new ArrayList<HeadBean>();

        // Starts at one column because PicAdapter.getCount is always one more than the picture
        // count.
        picCount = picList.size() + 1;
        int devWidth = screenSize[0];
        int dpWidth = DisplayUtil.pxToDip(currentActivity, devWidth);
        int tableWidth = 95 * picCount * devWidth / dpWidth;

        picGrid.setNumColumns(picCount);
        picAdapter = new PicAdapter(currentActivity, picList);
        picGrid.setAdapter(picAdapter);

        // The send control hands the activity to ProblemFeedBackSubmitListener. The text and
        // pictures to send live in contentEdit and picList.
        replyButton = (TextView) findViewById(R.id.friend_tv_replay);
        replyButton.setOnClickListener(new ProblemFeedBackSubmitListener(this));


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sc_view);
        // Four colours cycle in the pull-to-refresh spinner. The pull itself is handled by
        // ProblemFeedBackRefreshListener.
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new ProblemFeedBackRefreshListener(this));

        // Scroll events of the history list go to FeedbackScrollListener.
        listView = (ListView) findViewById(R.id.lv_problems);
        listView.setOnScrollListener(new FeedbackScrollListener(this));

        // Queued after every view and listener above is set up.
        loadHistory();

    }

    /**
     * The first back press only hides the soft keyboard and the reply panel. Only when the panel
     * is already gone does back close the activity.
     */
    @Override
    public void onBackPressed()
    {
        if (keyboardLayout.getVisibility() == View.VISIBLE)
        {
            ToolsUtil.hideKeyboard(currentActivity, contentEdit);
            keyboardLayout.setVisibility(View.GONE);
        } else
        {
            finish();
        }
    }

    /**
     * Handles only request code 20 with RESULT_OK. It decodes the picked picture once to confirm
     * it is a readable bitmap, then starts FeedbackUploadRunnable on a new thread. Any exception
     * is caught and shown as a read-failure message, including a null intent, a URI that cannot be
     * opened, or a decoding error. The superclass is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        try
        {
            if (resultCode == RESULT_OK && requestCode == 20)
            {
                if (intent.getData() != null)
                {
                    // The URI is stored on the activity before the upload thread starts. The
                    // runnable is given only the activity, so this field is already set when it
                    // runs.
                    picUri = intent.getData();
                    InputStream picStream = this.getContentResolver().openInputStream(picUri);
                    Bitmap photoBitmap;
                    // The finally block closes the stream whether decoding returns or throws. An
                    // exception from close is caught by the outer handler.
                    try
                    {
                        photoBitmap = BitmapFactory.decodeStream(picStream);
                    } finally
                    {
                        if (picStream != null)
                        {
                            picStream.close();
                        }
                    }

                    // BitmapFactory returns null for data it cannot decode. In that case no dialog
                    // appears, nothing is uploaded and no message is shown.
                    if (photoBitmap != null)
                    {
                        // A new loading dialog is created only if the current one is not already
                        // on screen.
                        if (progressDialog != null && !progressDialog.isShowing())
                        {
                            progressDialog = progressDialog.create(currentActivity, "正在上传图片...", true, null);
                        }

                        // The upload runs off the UI thread. The decoded bitmap above is not
                        // handed to the runnable.
                        new Thread(new FeedbackUploadRunnable(this)).start();
                    }
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            DialogHelper.showMessage(currentActivity, "图片读取失败");
        }

        // Called after the try block, so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public Uri picUri;

    /**
     * Posts FeedbackFocusRunnable through the edit field's message queue to run on the UI thread
     * 100 ms later.
     */
    public void scrollToBottom()
    {
        contentEdit.postDelayed(new FeedbackFocusRunnable(this), 100);
    }

    /**
     * Adapter for the history list, one row per FriendSpeakBean. Rows are recycled through
     * SpeakHolder, so every bind must reset each view property it changes. Otherwise a recycled
     * row keeps the previous post's visibility, size or listener.
     */
    public class SpeakAdapter extends BaseAdapter
    {
        /**
         * Outer activity, used as the Context for dp conversions and for the grid and reply
         * adapters built per row.
         */
        public final ProblemFeedBackActivity activity = ProblemFeedBackActivity.this;
        public LayoutInflater inflater;
        /**
         * The list given by loadFeedList is speakList itself, so rows appended there show after
         * the adapter is refreshed.
         */
        public ArrayList<FriendSpeakBean> speaks;

        public SpeakAdapter(Activity activity, ArrayList<FriendSpeakBean> speaks)
        {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.speaks = speaks;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows. getItem has no such guard and expects a valid
            // index.
            return speaks == null ? 0 : speaks.size();
        }

        @Override
        public Object getItem(int i)
        {
            return speaks.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }


        /**
         * Binds one post. The picture layout depends on the picture count. No pictures hides both
         * picture views, one picture uses a single view sized from its file name, exactly four
         * uses a 2 by 2 grid, and any other count uses three columns. Every listener is created
         * again on each bind, so it holds this row's bean and position rather than those of the
         * row the view was recycled from.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            SpeakHolder holder;

            // A new row is inflated only when there is no view to recycle. Its child views are
            // looked up once and kept in the tag.
            if (convertView == null)
            {
                holder = new SpeakHolder();
                convertView = inflater.inflate(R.layout.item_problem, null);
                holder.userHead = (ImageView) convertView.findViewById(R.id.user_head);
                holder.name = (TextView) convertView.findViewById(R.id.tv_friendname);
                holder.talkTime = (TextView) convertView.findViewById(R.id.tv_talkTime);
                holder.device = (TextView) convertView.findViewById(R.id.tv_device);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                // Post text is cut to 13 lines with an ellipsis at the end. The expand control
                // bound below receives the holder with this text view.
                holder.content.setMaxLines(13);
                holder.content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                holder.rootView = (LinearLayout) convertView.findViewById(R.id.ll_rootView);
                holder.picSingle = (ImageView) convertView.findViewById(R.id.iv_pic_single);
                holder.picsFrame = (FrameLayout) convertView.findViewById(R.id.hs_pics);

                holder.button = (TextView) convertView.findViewById(R.id.iv_button);
                holder.picGrid = (GridView) convertView.findViewById(R.id.tablegrid);
                holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_gridtableLayout);
                holder.upDown = (TextView) convertView.findViewById(R.id.tv_up_down);

                holder.loveReplyLayout = (LinearLayout) convertView.findViewById(R.id.ll_love_replay);
                holder.replyList = (ListView) convertView.findViewById(R.id.lv_replay_list);
                convertView.setTag(holder);
            } else
            {
                holder = (SpeakHolder) convertView.getTag();
            }


            // A null bean leaves the recycled view exactly as it was last bound.
            FriendSpeakBean problem = speaks.get(position);

            if (problem != null)
            {
                holder.content.setVisibility(View.VISIBLE);

                // Resets the single-picture view to 400 by 400 px on every bind. A recycled row
                // would otherwise keep the size computed for the previous post's picture.
                ViewGroup.LayoutParams singleParams = holder.picSingle.getLayoutParams();
                singleParams.height = 400;
                singleParams.width = 400;
                holder.picSingle.setLayoutParams(singleParams);

                // Side of one grid cell: a third of the width left after headSize + 60 dp. At 1080
                // px wide and density 3 this is (1080 - 108 * 3) / 3 = 252 px.
                int itemSize = (screenSize[0] - DisplayUtil.dipToPx(activity, headSize + 60)) / 3;
                int total = problem.getImages() == null ? 0 : problem.getImages().size();
                // A null picture list counts as zero pictures here. The reply binding has no such
                // guard.
                if (total == 0)
                {
                    holder.picSingle.setVisibility(View.GONE);
                    holder.picsFrame.setVisibility(View.GONE);
                } else if (total == 1)
                {
                    holder.picSingle.setVisibility(View.VISIBLE);
                    holder.picsFrame.setVisibility(View.GONE);

                    // Each picture entry is a comma-separated pair. The single-picture path loads
                    // the part before the first comma, while ImageGridAdapter displays the part
                    // after it.
                    String[] halves = problem.getImages().get(0).split(",");
                    int previewWidth = 0;
                    int previewHeight = 0;
                    int width = 0;
                    int height = 0;
                    // the file name ends with "_width_height.ext"
                    try
                    {
                        // For a name such as photo_600_900.jpg, splitting on underscores gives
                        // photo, 600 and 900.jpg. The last two pieces give width 600 and height
                        // 900 once the extension is cut at the first dot. The first underscore
                        // must not be the first character, and at least three pieces are needed.
                        // Any parse failure sets the height to 0, which leads to the fixed-size
                        // request below.
                        int separatorIndex = halves[0].indexOf("_");

                        if (separatorIndex > 0)
                        {
                            String[] previews = halves[0].split("_");

                            if (previews != null && previews.length > 2)
                            {
                                previewWidth = Integer.parseInt(previews[previews.length - 2]);
                                previewHeight = Integer.parseInt(previews[previews.length - 1].split("\\.")[0]);
                            }
                        }
                    } catch (Exception ex)
                    {
                        previewHeight = 0;
                    }

                    // Longest side of the single picture in px.
                    int size = 400;

                    if (previewHeight > 0 && previewWidth > 0)
                    {
                        // Portrait picture: the height is fixed at 400 and the width is scaled to
                        // the aspect ratio. For 600 by 900 the width is 400 * 600 / 900 = 266 with
                        // integer division, so the view is 266 by 400 and the request asks for 266
                        // by 400.
                        if (previewHeight > previewWidth)
                        {
                            ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                            params.height = size;
                            params.width = size * previewWidth / previewHeight;
                            width = params.width;

                            // Below 80 px the view width is raised to 80 and the request size
                            // comes from other numbers. For 100 by 1000 the first width is 40, so
                            // the view becomes 80 by 400 and the request asks for 100 wide by 400
                            // * 100 / 80 = 500 high.
                            if (width < 80)
                            {
                                height = params.height * previewWidth / 80;
                                params.width = 80;
                                width = previewWidth;
                            } else
                            {
                                height = params.height;
                                width = params.width;
                            }

                            // Layout params must be set back on the view for the new size to take
                            // effect.
                            holder.picSingle.setLayoutParams(params);
                        } else
                        {
                            // Landscape or square picture: the width is fixed at 400 and the
                            // height is scaled. For 1200 by 800 the height is 400 * 800 / 1200 =
                            // 266, and a square picture stays 400 by 400.
                            ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                            params.width = size;
                            params.height = size * previewHeight / previewWidth;
                            height = params.height;

                            // The same 80 px floor as the portrait branch, applied to the height.
                            // For 1000 by 100 the view becomes 400 by 80 and the request asks for
                            // 500 by 100.
                            if (height < 80)
                            {
                                width = params.width * previewHeight / 80;
                                params.height = 80;
                                height = previewHeight;
                            } else
                            {
                                width = params.width;
                                height = params.height;
                            }

                            holder.picSingle.setLayoutParams(params);
                        }

                        // Volley decodes the picture to fit within the computed width and height,
                        // keeping its aspect ratio, using RGB_565 at two bytes per pixel. The
                        // success listener receives the split entry and the holder, and no error
                        // listener is passed.
                        ImageRequest imageRequest = new ImageRequest(
                                halves[0],
                                new ImageRequestSuccessListener(this, halves, holder),
                                width,
                                height,
                                ImageView.ScaleType.FIT_CENTER,
                                Bitmap.Config.RGB_565,
                                null);
                        SCApplication.requestQueue.add(imageRequest);


                    } else
                    {
                        // With no usable size in the name, the view keeps its 400 by 400 reset
                        // size and the decode is bounded by 400 on both sides.
                        ImageRequest imageRequest = new ImageRequest(
                                halves[0],
                                new ImageRequestErrorListener(this, halves, holder),
                                size,
                                size,
                                ImageView.ScaleType.FIT_CENTER,
                                Bitmap.Config.RGB_565,
                                null);
                        SCApplication.requestQueue.add(imageRequest);

                    }
                } else if (total == 4)
                {
                    holder.picSingle.setVisibility(View.GONE);
                    holder.picsFrame.setVisibility(View.VISIBLE);
                    // Four pictures form a square of two cells per side plus 30 px of spacing.
                    // With 252 px cells that is 534 by 534 px.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize * 2 + 30, itemSize * 2 + 30);
                    holder.gridLayout.setLayoutParams(params);
                    holder.picGrid.setNumColumns(2);
                    holder.picGrid.setColumnWidth(itemSize);

                    ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, problem.getImages(), itemSize);
                    holder.picGrid.setAdapter(gridAdapter);
                } else
                {
                    holder.picSingle.setVisibility(View.GONE);
                    holder.picsFrame.setVisibility(View.VISIBLE);

                    // Rows for three columns, rounded up: 2 or 3 pictures give 1 row, 5 or 6 give
                    // 2, 7 to 9 give 3.
                    int rowCount = (total - 1) / 3 + 1;
                    // The width is three cells plus 40 px and the height leaves 10 px above,
                    // between and below rows. Five pictures at 252 px give 796 by 2 * 252 + 3 * 10
                    // = 534 px.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize * 3 + 40, rowCount * itemSize + (rowCount + 1) * 10);
                    holder.gridLayout.setLayoutParams(params);
                    holder.picGrid.setNumColumns(3);
                    holder.picGrid.setColumnWidth(itemSize);

                    ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, problem.getImages(), itemSize);
                    holder.picGrid.setAdapter(gridAdapter);
                }

                // The avatar loads through Universal Image Loader with the avatar placeholders,
                // including for an empty URL.
                imageLoader.displayImage(problem.getUserHead(), holder.userHead, headOptions);

                // Every post is shown under the fixed name meaning me, the same nickname
                // loadFeedList sets on each row it builds.
                holder.name.setText("我");
                holder.talkTime.setText(problem.getTalkTime1());

                holder.device.setText(problem.getDevice());
                SpannableString display = ToolsUtil.toSpannable(activity, problem.getContent());
                holder.content.setText(display);

                // The measure flag is cleared before the pre-draw listener is added, so the new
                // listener starts with it cleared. Each bind adds another listener to the row's
                // tree observer.
                ViewTreeObserver observer = convertView.getViewTreeObserver();
                problem.setStartMeasure(false);
                observer.addOnPreDrawListener(new TextMeasureListener(this, problem, holder));

                // The expand control and the reply button get listeners holding this row's holder,
                // bean and position.
                holder.upDown.setOnClickListener(new ProblemFeedBackExpandClickListener(this, holder));

                holder.button.setOnClickListener(new ProblemFeedBackReplyClickListener(this, problem, position));

                // Touches on the row body go to FeedbackTouchListener with the activity.
                holder.rootView.setOnTouchListener(new FeedbackTouchListener(this));

                // A new ReplyAdapter is built on every bind with this post, holder and position.
                // measureReplyList then fixes the nested list's height to the summed height of its
                // rows.
                if (problem.getReplies() != null && problem.getReplies().size() > 0)
                {
                    holder.replyList.setVisibility(View.VISIBLE);
                    ReplyAdapter replyAdapter = new ReplyAdapter(activity, problem.getReplies(), holder, problem, position);
                    holder.replyList.setAdapter(replyAdapter);
                    measureReplyList(holder.replyList, replyAdapter);
                } else
                {
                    holder.replyList.setVisibility(View.GONE);
                }

                // The reply list's visibility decides the surrounding layout. When it is visible
                // its container shows and it gets 5 dp of top padding. When it is gone the
                // container hides and the padding is cleared. deleteReply repeats these same two
                // checks after a removal.
                if (holder.replyList.getVisibility() == View.VISIBLE)
                {
                    holder.loveReplyLayout.setVisibility(View.VISIBLE);
                    holder.replyList.setPadding(0, DisplayUtil.dipToPx(activity, 5), 0, 0);
                }

                if (holder.replyList.getVisibility() == View.GONE)
                {
                    holder.loveReplyLayout.setVisibility(View.GONE);
                    holder.replyList.setPadding(0, 0, 0, 0);
                }

                // The grid and the single picture both get listeners holding this post, so a tap
                // can reach all of its picture entries.
                holder.picGrid.setOnItemClickListener(new ImagePreviewItemClickListener(this, problem));

                holder.picSingle.setOnClickListener(new ImageViewClickListener(this, problem));
            }

            return convertView;
        }

        /**
         * Child views of one history row, looked up once when the row is inflated and stored as
         * its tag.
         */
        public class SpeakHolder
        {
            public ImageView userHead;
            public TextView name;
            public TextView talkTime;
            public TextView device;
            public TextView content;
            public ImageView picSingle;
            public FrameLayout picsFrame;
            public TextView button;
            public GridView picGrid;
            public LinearLayout gridLayout;
            public TextView upDown;
            public LinearLayout rootView;
            public LinearLayout loveReplyLayout;
            public ListView replyList;
        }

    }


    /**
     * From here to measureReplyList, each static accessor takes the activity and reads, writes or
     * calls one of its members. Code holding a reference to the activity reaches its state through
     * these calls.
     */
    public static Activity getActivity(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.currentActivity;
    }

    public static EditText getContentEdit(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.contentEdit;
    }

    public static RelativeLayout getKeyboardLayout(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.keyboardLayout;
    }

    public static PicAdapter getPicAdapter(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.picAdapter;
    }

    public static ArrayList<HeadBean> getPicList(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.picList;
    }

    public static HorizontalScrollView getPicScroll(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.picScroll;
    }

    public static GridView getPicGrid(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.picGrid;
    }

    public static int getColumnCount(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.picCount;
    }

    /**
     * Updates only the stored count. The grid's column setting is not changed here.
     */
    public static void setColumnCount(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, int value) {
        problemFeedBackActivity.picCount = value;
    }

    public static int[] getScreenSize(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.screenSize;
    }

    public static LoadingDialog getProgressDialog(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.progressDialog;
    }

    /**
     * Replaces the stored dialog reference without showing or dismissing either dialog.
     */
    public static void setProgressDialog(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, LoadingDialog value) {
        problemFeedBackActivity.progressDialog = value;
    }

    public static SwipeRefreshLayout getRefreshLayout(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.refreshLayout;
    }

    public static int getReplyPosition(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.replyPosition;
    }

    public static void setReplyPosition(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, int value) {
        problemFeedBackActivity.replyPosition = value;
    }

    public static String getReplyTarget(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.replyTarget;
    }

    public static int getSelectedPosition(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.selectedPosition;
    }

    public static void setSelectedPosition(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, int value) {
        problemFeedBackActivity.selectedPosition = value;
    }

    public static FriendSpeakBean getSelectedSpeak(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.selectedSpeak;
    }

    public static void setSelectedSpeak(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, FriendSpeakBean value) {
        problemFeedBackActivity.selectedSpeak = value;
    }

    public static Map<String, View> getViewCache(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.viewCache;
    }

    public static ListView getListView(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.listView;
    }

    public static ArrayList<FriendSpeakBean> getSpeakList(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.speakList;
    }

    public static Dialog getUploadDialog(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        return problemFeedBackActivity.uploadDialog;
    }

    public static void setUploadDialog(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, Dialog value) {
        problemFeedBackActivity.uploadDialog = value;
    }

    /**
     * Forwards to the instance method, which rebuilds the list adapter.
     */
    public static void loadFeedList(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity) {
        problemFeedBackActivity.loadFeedList();
    }

    /**
     * Forwards to the instance method and returns the height it set on the list.
     */
    public static int measureReplyList(com.example.stk.ProblemFeedBackActivity problemFeedBackActivity, ListView arg0, ReplyAdapter arg1) {
        return problemFeedBackActivity.measureReplyList(arg0, arg1);
    }

    /**
     * Shows the loading dialog if one is not already showing. It then queues a form request for
     * the feedback history, carrying the user id from preferences, a page size of 20, order mode 0
     * and the no-cache flag 1. The answer goes to ProblemFeedbackResponseListener and failures go
     * to FeedbackErrorListener2.
     */
    public final void loadHistory()
    {
        // Copied into a local so the null and showing checks read one reference.
        Dialog dialog = progressDialog;
        if (dialog != null && !dialog.isShowing())
        {
            progressDialog = progressDialog.create(currentActivity, "正在获取历史记录...", true, null);
        }

        // The terminal number and the Android user id are sent as empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("terminalNo", "");//终端号码
        params.put("allUserId", PrefsStore.getFriendId(currentActivity));//用户ID
        params.put("PageSize", "20");//每页显示条数
        params.put("androidUserid", "");
        params.put("feedbackOrderByMode", "0");
        params.put("noCache", "1");
        // Logs the endpoint and the parameter map under a label before the request is built.
        FormStringRequest.logParams("接口", ApiConstants.queryUserFeedbackUrl, params, "问题反馈历史记录");
        // The response and error listeners each receive the activity. The request runs through the
        // shared Volley queue in SCApplication.
        FormStringRequest formStringRequest = new FormStringRequest(
                params, 1, ApiConstants.queryUserFeedbackUrl,
                new ProblemFeedbackResponseListener(this), new FeedbackErrorListener2(this));
        SCApplication.requestQueue.add(formStringRequest);
    }


    /**
     * Escapes HTML special characters in a nickname before it is placed between font tags.
     * String.valueOf turns a null name into the text null instead of throwing.
     */
    private static String htmlText(String value)
    {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Sets the reply ListView's height so every row fits in it at once. For each reply it inflates
     * a fresh row, binds it with the same rules as ReplyAdapter.getView, measures it at an exact
     * width and unbounded height, and adds the heights. When the adapter is not null, 5 dp is
     * added even if it holds no replies. A null adapter gives height 0. Returns the height it set.
     */
    public final int measureReplyList(ListView replyList, ReplyAdapter listAdapter)
    {
        int lastHeight = 0;

        if (listAdapter != null)
        {
            // A null reply list is treated as zero rows.
            for (int i = 0; i < (listAdapter.replies == null ? 0 : listAdapter.replies.size()); i++)
            {
                // These detached rows are discarded after measuring. They exist only so each row's
                // text wrapping and picture size count toward its measured height.
                ReplyAdapter.ReplyHolder holder = listAdapter.new ReplyHolder();
                View convertView = listAdapter.inflater.inflate(R.layout.reply_info_test, null);
                ImageView userHead = (ImageView) convertView.findViewById(R.id.user_head);
                TextView name = (TextView) convertView.findViewById(R.id.tv_friendname);
                holder.talkTime = (TextView) convertView.findViewById(R.id.tv_talkTime);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                TextView replyView = (TextView) convertView.findViewById(R.id.tv_replay);
                holder.scMsg1 = (TextView) convertView.findViewById(R.id.tv_sc_msg1);
                holder.scMsg2 = (TextView) convertView.findViewById(R.id.tv_sc_msg2);
                holder.picFrame = (FrameLayout) convertView.findViewById(R.id.fl_pic_list);
                holder.picSingle = (ImageView) convertView.findViewById(R.id.iv_pic_single);
                holder.picGrid = (GridView) convertView.findViewById(R.id.tablegrid);
                holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_gridtableLayout);
                holder.rootView = (LinearLayout) convertView.findViewById(R.id.ll_rootView);
                // The tag is set as in getView, although this row is never reused.
                convertView.setTag(holder);


                // A null reply adds only the blank layout's measured height.
                ReplyBean reply = listAdapter.replies.get(i);
                if (reply != null)
                {
                    if (!reply.equals(""))
                    {
                        String nickName = "";
                        StringBuilder display = new StringBuilder();

                        // Replies with user type 0 are relabelled with the name meaning me. This
                        // writes into the shared ReplyBean, so ReplyAdapter.getView later sees the
                        // changed name.
                        if (reply.getReplyUserType().equals("0"))
                        {
                            reply.setNickName("我");
                        }

                        // Reply type 0 reads as name and colon. Type 1 reads as name, the word for
                        // replied to, the target name and a colon. nickName holds that prefix as
                        // plain text and display holds it as HTML. Positions found in nickName
                        // therefore match characters of the rendered text.
                        if (reply.getReplyType().equals("0"))
                        {
                            nickName = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("：").toString();
                            display.append("<font color=#676b95>")
                                    .append(htmlText(reply.getNickName()))
                                    .append("</font><font color=#000000>：</font>");

                        } else if (reply.getReplyType().equals("1"))
                        {
                            // A fixed editor name as the reply target is shown as the official
                            // label instead. The bean is changed in place.
                            if (reply.getToNickName() != null && reply.getToNickName().equals("青木编辑"))
                            {
                                reply.setToNickName("青木书苑");
                            }

                            // Plain-text prefix for type 1, kept in step with the HTML built next.
                            nickName = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("回复").append(reply.getToNickName()).append("：").toString();

                            display.append("<font color=#676b95>")
                                    .append(htmlText(reply.getNickName()))
                                    .append("</font><font color=#000000>回复</font>")
                                    .append("<font color=#676b95>")
                                    .append(htmlText(reply.getToNickName()))
                                    .append("</font><font color=#000000>：</font>");
                        }

                        // User type 0 gets the selector background and hides both message views.
                        // User type 1 is an official reply: the row gets the adapter's highlight
                        // colour, and the sender's name is replaced by the official label in both
                        // nickName and the HTML.
                        if (reply.getReplyUserType().equals("0"))
                        {
                            holder.rootView.setBackgroundDrawable(currentActivity.getResources().getDrawable(R.drawable.list_replay_selector));

                            holder.scMsg1.setVisibility(View.GONE);
                            holder.scMsg2.setVisibility(View.GONE);

                        } else if (reply.getReplyUserType().equals("1"))
                        {
                            // The highlight colour is read once in the ReplyAdapter constructor.
                            holder.rootView.setBackgroundColor(listAdapter.color);
                            // The label text keeps the prefix and the rendered text the same
                            // length, so the background span below lands on the label.
                            nickName = nickName.replace(reply.getNickName(), "青木书苑 官方 ");
                            display = new StringBuilder(display.toString().replace(TextUtils2.newBuilderFrom("<font color=#676b95>").append(htmlText(reply.getNickName())).append("</font>").toString(), "<font color=#db3434>青木书苑</font><font color=#ffffff> 官方 </font>"
                            ));

                            holder.scMsg1.setVisibility(View.GONE);
                            holder.scMsg2.setVisibility(View.GONE);

                        }

                        // The prefix and the reply content in black are joined into one HTML
                        // string. It is then parsed into styled text.
                        String html = TextUtils2.concatTwo(display.toString(), TextUtils2.newBuilderFrom("<font color=#000000>").append(reply.getReplyContent()).append("</font>").toString());

                        // Copied into a SpannableString so emoticon and link spans can be added to
                        // the parsed text.
                        SpannableString spannable = new SpannableString(Html.fromHtml(html));

                        // Replaces emoticon codes with drawables by matching every pattern in
                        // FaceEmojiMap.faceMap against the text. Drawable spans lying wholly
                        // inside a new match are removed first. If an existing span sticks out
                        // past the match, the match is skipped, so a code already drawn as part of
                        // a longer overlapping match stays as it is.
                        for (Map.Entry<Pattern, Integer> entry : FaceEmojiMap.faceMap.entrySet())
                        {
                            Pattern patten = entry.getKey();
                            Matcher matcher = patten.matcher(spannable);

                            while (matcher.find())
                            {
                                // Spans removed before a blocking span is found stay removed, even
                                // if the match is then skipped.
                                boolean set = true;
                                for (DrawableSpan span : spannable.getSpans(matcher.start(), matcher.end(), DrawableSpan.class))
                                {
                                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                                    {
                                        spannable.removeSpan(span);
                                    } else
                                    {
                                        set = false;
                                        break;
                                    }
                                }

                                if (set)
                                {
                                    spannable.setSpan(new DrawableSpan(currentActivity, entry.getValue()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        // Paints a background over four characters: space, the word official,
                        // space. The start index comes from nickName, which lines up with the
                        // rendered prefix.
                        if (reply.getReplyUserType().equals("1"))
                        {
                            if (nickName.contains("青木书苑 官方 "))
                            {
                                BackgroundColorSpan what = new BackgroundColorSpan(currentActivity.getResources().getColor(R.color.red_bg_login));
                                int start = nickName.indexOf(" 官方 ");
                                // The span length of 4 matches that label part exactly.
                                spannable.setSpan(what, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }


                        // Non-official replies get a clickable span over the sender's name,
                        // handled by LinkSpan with the adapter. For type 1 the name appears first,
                        // so indexOf finds the sender rather than the target.
                        if (nickName.contains(reply.getNickName()) && !reply.getReplyUserType().equals("1"))
                        {
                            LinkSpan clickableSpan = new LinkSpan(listAdapter);
                            int start = nickName.indexOf(reply.getNickName());
                            int end = start + reply.getNickName().length();
                            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }


                        // LinkMovementMethod on the next line is what routes taps on the text to
                        // the clickable span.
                        holder.content.setText(spannable);
                        holder.content.setMovementMethod(LinkMovementMethod.getInstance());


                        holder.talkTime.setText(reply.getReplyTimeString());

                        // Same cell size formula as the post rows.
                        int itemSize = (screenSize[0] - DisplayUtil.dipToPx(currentActivity, headSize + 60)) / 3;

                        // Same picture layouts as the post rows, with the single picture capped at
                        // 300 px. The picture list must not be null here, because size() is called
                        // on it directly.
                        switch (reply.getImages().size())
                        {
                            case 0:
                                holder.picSingle.setVisibility(View.GONE);
                                holder.picFrame.setVisibility(View.GONE);
                                break;
                            case 1:
                                holder.picSingle.setVisibility(View.VISIBLE);
                                holder.picFrame.setVisibility(View.GONE);
                                // The part before the first comma is the entry loaded into the
                                // single view, as for posts.
                                String[] replyHalves = reply.getImages().get(0).split(",");

                                int previewWidthReply = 0;
                                int previewHeightReply = 0;
                                int widthReply = 0;
                                int heightReply = 0;
                                try
                                {
                                    int separatorIndex = replyHalves[0].indexOf("_");

                                    if (separatorIndex > 0)
                                    {
                                        String[] previews = replyHalves[0].split("_");

                                        if (previews != null && previews.length > 2)
                                        {
                                            previewWidthReply = Integer.parseInt(previews[previews.length - 2]);
                                            previewHeightReply = Integer.parseInt(previews[previews.length - 1].split("\\.")[0]);
                                        }
                                    }
                                } catch (Exception ex)
                                {
                                    previewHeightReply = 0;
                                }

                                // Bound for a single reply picture. For 600 by 900 the view
                                // becomes 300 * 600 / 900 = 200 by 300.
                                int size = 300;

                                if (previewHeightReply > 0 && previewWidthReply > 0)
                                {
                                    // Portrait and landscape branches mirror the post version,
                                    // including the 80 px floor.
                                    if (previewHeightReply > previewWidthReply)
                                    {
                                        ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                                        params.height = size;
                                        params.width = size * previewWidthReply / previewHeightReply;
                                        widthReply = params.width;

                                        // For 100 by 1000 the first width is 30, so the view
                                        // becomes 80 by 300 and the request asks for 100 by 375.
                                        if (widthReply < 80)
                                        {
                                            heightReply = params.height * previewWidthReply / 80;
                                            params.width = 80;
                                            widthReply = previewWidthReply;
                                        } else
                                        {
                                            heightReply = params.height;
                                            widthReply = params.width;
                                        }

                                        holder.picSingle.setLayoutParams(params);
                                    } else
                                    {
                                        ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                                        params.width = size;
                                        params.height = size * previewHeightReply / previewWidthReply;
                                        heightReply = params.height;

                                        if (heightReply < 80)
                                        {
                                            widthReply = params.width * previewHeightReply / 80;
                                            params.height = 80;
                                            heightReply = previewHeightReply;
                                        } else
                                        {
                                            widthReply = params.width;
                                            heightReply = params.height;
                                        }

                                        holder.picSingle.setLayoutParams(params);
                                    }

                                    // Both request branches pass the same listener, the split
                                    // entry and this row's holder. Only the decode bound differs.
                                    ImageRequest imageRequest = new ImageRequest(
                                            replyHalves[0],
                                            new ProblemFeedBackImageResponseListener(listAdapter, replyHalves, holder),
                                            widthReply,
                                            heightReply,
                                            ImageView.ScaleType.FIT_CENTER,
                                            Bitmap.Config.RGB_565,
                                            null);
                                    SCApplication.requestQueue.add(imageRequest);
                                } else
                                {
                                    // With no size in the name, the decode is bounded by 300 on
                                    // each side and the view keeps its current params.
                                    ImageRequest imageRequest = new ImageRequest(
                                            replyHalves[0],
                                            new ProblemFeedBackImageResponseListener(listAdapter, replyHalves, holder),
                                            size,
                                            size,
                                            ImageView.ScaleType.FIT_CENTER,
                                            Bitmap.Config.RGB_565,
                                            null);
                                    SCApplication.requestQueue.add(imageRequest);
                                }


                                break;
                            // Four reply pictures use the same 2 by 2 square as posts.
                            case 4:
                                holder.picSingle.setVisibility(View.GONE);
                                holder.picFrame.setVisibility(View.VISIBLE);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize * 2 + 30, itemSize * 2 + 30);
                                holder.gridLayout.setLayoutParams(params);
                                holder.picGrid.setNumColumns(2);
                                holder.picGrid.setColumnWidth(itemSize);

                                ImageGridAdapter gridAdapter = new ImageGridAdapter(currentActivity, reply.getImages(), itemSize);
                                holder.picGrid.setAdapter(gridAdapter);
                                break;
                            default:
                                holder.picSingle.setVisibility(View.GONE);
                                holder.picFrame.setVisibility(View.VISIBLE);

                                int rowCount = (reply.getImages().size() - 1) / 3 + 1;
                                FrameLayout.LayoutParams replyPicParams = new FrameLayout.LayoutParams(itemSize * 3 + 40, rowCount * itemSize + (rowCount + 1) * 10);
                                holder.gridLayout.setLayoutParams(replyPicParams);
                                holder.picGrid.setNumColumns(3);
                                holder.picGrid.setColumnWidth(itemSize);

                                ImageGridAdapter replyPicAdapter = new ImageGridAdapter(currentActivity, reply.getImages(), itemSize);
                                holder.picGrid.setAdapter(replyPicAdapter);
                                break;
                        }

                        // The grid and single-picture listeners capture this reply. The content
                        // and root listeners capture the reply and its index.
                        holder.picGrid.setOnItemClickListener(new ReplyImageClickListener(listAdapter, reply));

                        holder.picSingle.setOnClickListener(new ProblemFeedBackImageClickListener(listAdapter, reply));

                        // The text and the row background get separate listener types, and both
                        // receive the adapter.
                        holder.content.setOnClickListener(new ReplyClickListener(listAdapter, reply, i));

                        holder.rootView.setOnClickListener(new ReplyClickListener2(listAdapter, reply, i));

                    }

                }
                // Rows are measured at the screen width minus headSize + 30 dp. At 1080 px and
                // density 3 this is 1080 - 78 * 3 = 846 px.
                int widthSize = currentActivity.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dipToPx(currentActivity, headSize + 30);
                //构造个MeasureSpec
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
                // An UNSPECIFIED height lets each row report its full wrapped height.
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                //测量view
                convertView.measure(widthMeasureSpec, heightMeasureSpec);

                // Heights are summed in px. A change to row padding or margins in the layout
                // changes this total.
                lastHeight += convertView.getMeasuredHeight();
            }


            // The extra 5 dp equals the top padding a visible reply list is given by its callers.
            lastHeight += DisplayUtil.dipToPx(currentActivity, 5);
        }

        // Applied in every case, so a null adapter collapses the list to zero height.
        ViewGroup.LayoutParams params = replyList.getLayoutParams();
        params.height = lastHeight;
        replyList.setLayoutParams(params);

        return lastHeight;
    }

    /**
     * Adapter for the replies under one post. It keeps the post, its row position and the
     * highlight colour, so deleteReply can rebuild the nested list after a removal.
     */
    public class ReplyAdapter extends BaseAdapter
    {
        public final ProblemFeedBackActivity activity = ProblemFeedBackActivity.this;
        public ArrayList<ReplyBean> replies;
        public LayoutInflater inflater;
        /**
         * Highlight background for official replies, read once from resources.
         */
        public int color;
        /**
         * Post these replies belong to, used again when deleteReply rebuilds the list.
         */
        public FriendSpeakBean speak;
        public int position;

        /**
         * The replies list given here is the post's own list, as passed by SpeakAdapter and
         * deleteReply.
         */
        public ReplyAdapter(Context context, ArrayList<ReplyBean> replies, SpeakAdapter.SpeakHolder holder, FriendSpeakBean speak, int position)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.replies = replies;
            color = context.getResources().getColor(R.color.yellow_reply);
            this.speak = speak;
            this.position = position;
        }

        @Override
        public int getCount()
        {
            return replies == null ? 0 : replies.size();
        }

        @Override
        public Object getItem(int i)
        {
            return replies.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        /**
         * Binds one reply with the same rules as measureReplyList. The two must be changed
         * together: a change here that alters a row's height leaves the measured height there
         * wrong unless the same change is made there.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent)
        {
            ReplyHolder holder;

            // Only views kept in the holder are bound below. The avatar, name and reply views are
            // looked up but not stored.
            if (convertView == null)
            {
                holder = new ReplyHolder();
                convertView = inflater.inflate(R.layout.reply_info_test, null);
                ImageView userHead = (ImageView) convertView.findViewById(R.id.user_head);
                TextView name = (TextView) convertView.findViewById(R.id.tv_friendname);
                holder.talkTime = (TextView) convertView.findViewById(R.id.tv_talkTime);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                TextView replyView = (TextView) convertView.findViewById(R.id.tv_replay);
                holder.scMsg1 = (TextView) convertView.findViewById(R.id.tv_sc_msg1);
                holder.scMsg2 = (TextView) convertView.findViewById(R.id.tv_sc_msg2);
                holder.picFrame = (FrameLayout) convertView.findViewById(R.id.fl_pic_list);
                holder.picSingle = (ImageView) convertView.findViewById(R.id.iv_pic_single);
                holder.picGrid = (GridView) convertView.findViewById(R.id.tablegrid);
                holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_gridtableLayout);
                holder.rootView = (LinearLayout) convertView.findViewById(R.id.ll_rootView);
                convertView.setTag(holder);
            } else
            {
                holder = (ReplyHolder) convertView.getTag();
            }


            // A null reply leaves a recycled view showing its previous content.
            ReplyBean reply = replies.get(position);

            if (reply != null)
            {
                if (!reply.equals(""))
                {
                    String nickName = "";
                    StringBuilder display = new StringBuilder();

                    // Relabelling and target renaming write into the bean. The values written are
                    // fixed, so repeated binds give the same text.
                    if (reply.getReplyUserType().equals("0"))
                    {
                        reply.setNickName("我");
                    }

                    if (reply.getReplyType().equals("0"))
                    {
                        nickName = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("：").toString();
                        display.append("<font color=#676b95>")
                                .append(htmlText(reply.getNickName()))
                                .append("</font><font color=#000000>：</font>");

                    } else if (reply.getReplyType().equals("1"))
                    {
                        // Same renaming of the fixed editor target as in measureReplyList.
                        if (reply.getToNickName() != null && reply.getToNickName().equals("青木编辑"))
                        {
                            reply.setToNickName("青木书苑");
                        }
                        nickName = TextUtils2.newBuilderFrom("").append(reply.getNickName()).append("回复").append(reply.getToNickName()).append("：").toString();

                        display.append("<font color=#676b95>")
                                .append(htmlText(reply.getNickName()))
                                .append("</font><font color=#000000>回复</font>")
                                .append("<font color=#676b95>")
                                .append(htmlText(reply.getToNickName()))
                                .append("</font><font color=#000000>：</font>");
                    }

                    // User type 0 gets the selector drawable. User type 1 gets the highlight
                    // colour and the official label.
                    if (reply.getReplyUserType().equals("0"))
                    {
                        holder.rootView.setBackgroundDrawable(currentActivity.getResources().getDrawable(R.drawable.list_replay_selector));

                        holder.scMsg1.setVisibility(View.GONE);
                        holder.scMsg2.setVisibility(View.GONE);

                    } else if (reply.getReplyUserType().equals("1"))
                    {
                        holder.rootView.setBackgroundColor(color);
                        nickName = nickName.replace(reply.getNickName(), "青木书苑 官方 ");
                        display = new StringBuilder(display.toString().replace(TextUtils2.newBuilderFrom("<font color=#676b95>").append(htmlText(reply.getNickName())).append("</font>").toString(), "<font color=#db3434>青木书苑</font><font color=#ffffff> 官方 </font>"
                        ));

                        holder.scMsg1.setVisibility(View.GONE);
                        holder.scMsg2.setVisibility(View.GONE);

                    }

                    // Joined and parsed into styled text exactly as in measureReplyList.
                    String html = TextUtils2.concatTwo(display.toString(), TextUtils2.newBuilderFrom("<font color=#000000>").append(reply.getReplyContent()).append("</font>").toString());

                    SpannableString spannable = new SpannableString(Html.fromHtml(html));

                    // Same emoticon pass as in measureReplyList.
                    for (Map.Entry<Pattern, Integer> entry : FaceEmojiMap.faceMap.entrySet())
                    {
                        Pattern patten = entry.getKey();
                        Matcher matcher = patten.matcher(spannable);

                        while (matcher.find())
                        {
                            boolean set = true;
                            for (DrawableSpan span : spannable.getSpans(matcher.start(), matcher.end(), DrawableSpan.class))
                            {
                                if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                                {
                                    spannable.removeSpan(span);
                                } else
                                {
                                    set = false;
                                    break;
                                }
                            }

                            if (set)
                            {
                                spannable.setSpan(new DrawableSpan(currentActivity, entry.getValue()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                    // Background span over the label characters, located through nickName.
                    if (reply.getReplyUserType().equals("1"))
                    {
                        if (nickName.contains("青木书苑 官方 "))
                        {
                            BackgroundColorSpan what = new BackgroundColorSpan(currentActivity.getResources().getColor(R.color.red_bg_login));
                            int start = nickName.indexOf(" 官方 ");
                            spannable.setSpan(what, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }


                    // Clickable sender name for non-official replies, wired to this adapter.
                    if (nickName.contains(reply.getNickName()) && !reply.getReplyUserType().equals("1"))
                    {
                        LinkSpan clickableSpan = new LinkSpan(this);
                        int start = nickName.indexOf(reply.getNickName());
                        int end = start + reply.getNickName().length();
                        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    holder.content.setText(spannable);
                    holder.content.setMovementMethod(LinkMovementMethod.getInstance());


                    holder.talkTime.setText(reply.getReplyTimeString());

                    // Cell side for reply grids, a third of the width left after headSize + 60 dp.
                    int itemSize = (screenSize[0] - DisplayUtil.dipToPx(currentActivity, headSize + 60)) / 3;

                    // Same switch on picture count as in measureReplyList.
                    switch (reply.getImages().size())
                    {
                        case 0:
                            holder.picSingle.setVisibility(View.GONE);
                            holder.picFrame.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.picSingle.setVisibility(View.VISIBLE);
                            holder.picFrame.setVisibility(View.GONE);
                            // The part before the first comma is loaded into the single view.
                            String[] replyHalves = reply.getImages().get(0).split(",");

                            int previewWidthReply = 0;
                            int previewHeightReply = 0;
                            int widthReply = 0;
                            int heightReply = 0;
                            try
                            {
                                int separatorIndex = replyHalves[0].indexOf("_");

                                if (separatorIndex > 0)
                                {
                                    String[] previews = replyHalves[0].split("_");

                                    if (previews != null && previews.length > 2)
                                    {
                                        previewWidthReply = Integer.parseInt(previews[previews.length - 2]);
                                        previewHeightReply = Integer.parseInt(previews[previews.length - 1].split("\\.")[0]);
                                    }
                                }
                            } catch (Exception ex)
                            {
                                previewHeightReply = 0;
                            }

                            // Single reply pictures are bounded by 300 px, against 400 px for
                            // posts.
                            int size = 300;

                            if (previewHeightReply > 0 && previewWidthReply > 0)
                            {
                                if (previewHeightReply > previewWidthReply)
                                {
                                    ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                                    params.height = size;
                                    params.width = size * previewWidthReply / previewHeightReply;
                                    widthReply = params.width;

                                    // The 80 px floor follows the same steps as the post version.
                                    if (widthReply < 80)
                                    {
                                        heightReply = params.height * previewWidthReply / 80;
                                        params.width = 80;
                                        widthReply = previewWidthReply;
                                    } else
                                    {
                                        heightReply = params.height;
                                        widthReply = params.width;
                                    }

                                    holder.picSingle.setLayoutParams(params);
                                } else
                                {
                                    ViewGroup.LayoutParams params = holder.picSingle.getLayoutParams();
                                    params.width = size;
                                    params.height = size * previewHeightReply / previewWidthReply;
                                    heightReply = params.height;

                                    if (heightReply < 80)
                                    {
                                        widthReply = params.width * previewHeightReply / 80;
                                        params.height = 80;
                                        heightReply = previewHeightReply;
                                    } else
                                    {
                                        widthReply = params.width;
                                        heightReply = params.height;
                                    }

                                    holder.picSingle.setLayoutParams(params);
                                }

                                // Uses the outer adapter reference because this code sits inside a
                                // switch in getView.
                                ImageRequest imageRequest = new ImageRequest(
                                        replyHalves[0],
                                        new ProblemFeedBackImageResponseListener(ReplyAdapter.this, replyHalves, holder),
                                        widthReply,
                                        heightReply,
                                        ImageView.ScaleType.FIT_CENTER,
                                        Bitmap.Config.RGB_565,
                                        null);
                                SCApplication.requestQueue.add(imageRequest);
                            } else
                            {
                                ImageRequest imageRequest = new ImageRequest(
                                        replyHalves[0],
                                        new ProblemFeedBackImageResponseListener(ReplyAdapter.this, replyHalves, holder),
                                        size,
                                        size,
                                        ImageView.ScaleType.FIT_CENTER,
                                        Bitmap.Config.RGB_565,
                                        null);
                                SCApplication.requestQueue.add(imageRequest);
                            }


                            break;
                        case 4:
                            holder.picSingle.setVisibility(View.GONE);
                            holder.picFrame.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize * 2 + 30, itemSize * 2 + 30);
                            holder.gridLayout.setLayoutParams(params);
                            holder.picGrid.setNumColumns(2);
                            holder.picGrid.setColumnWidth(itemSize);

                            ImageGridAdapter gridAdapter = new ImageGridAdapter(currentActivity, reply.getImages(), itemSize);
                            holder.picGrid.setAdapter(gridAdapter);
                            break;
                        // Counts other than 0, 1 and 4 use three columns.
                        default:
                            holder.picSingle.setVisibility(View.GONE);
                            holder.picFrame.setVisibility(View.VISIBLE);

                            int rowCount = (reply.getImages().size() - 1) / 3 + 1;
                            FrameLayout.LayoutParams replyPicParams = new FrameLayout.LayoutParams(itemSize * 3 + 40, rowCount * itemSize + (rowCount + 1) * 10);
                            holder.gridLayout.setLayoutParams(replyPicParams);
                            holder.picGrid.setNumColumns(3);
                            holder.picGrid.setColumnWidth(itemSize);

                            ImageGridAdapter replyPicAdapter = new ImageGridAdapter(currentActivity, reply.getImages(), itemSize);
                            holder.picGrid.setAdapter(replyPicAdapter);
                            break;
                    }

                    // Listeners capture the reply, and the click listeners also capture its
                    // position.
                    holder.picGrid.setOnItemClickListener(new ReplyImageClickListener(this, reply));

                    holder.picSingle.setOnClickListener(new ProblemFeedBackImageClickListener(this, reply));

                    // The position passed on is the adapter position of this reply within the
                    // post's list.
                    holder.content.setOnClickListener(new ReplyClickListener(this, reply, position));

                    holder.rootView.setOnClickListener(new ReplyClickListener2(this, reply, position));

                }

            }

            return convertView;
        }

        /**
         * Views of one reply row, kept as the row's tag.
         */
        public class ReplyHolder
        {
            public TextView talkTime;
            public TextView content;
            public TextView scMsg1;
            public TextView scMsg2;
            public FrameLayout picFrame;
            public GridView picGrid;
            public LinearLayout gridLayout;
            public ImageView picSingle;
            public LinearLayout rootView;
        }

        /**
         * Deletes the reply at index. It queues the delete request and, without waiting for its
         * answer, removes the reply from the post's list, rebuilds the nested adapter and height,
         * resets the reply area layout and shows a deleted message. The request reads index from
         * this adapter's list and the removal uses speak's list, so both must hold the same
         * replies in the same order.
         */
        public final void deleteReply(SpeakAdapter.SpeakHolder holder, FriendSpeakBean speak, int index)
        {
            // The request body carries the reply id, its user id and the token below.
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("replyID", replies.get(index).getID());//回复ID
            mapParams.put("userID", replies.get(index).getUserID());//用户ID
            // The token is the uppercase hex MD5 of a string made of a fixed prefix, the reply's
            // user id and a fixed suffix.
            mapParams.put("token", Md5Utils.md5Hex("DeleteReply_" + replies.get(index).getUserID() + "_YOUR_SALT_HERE").toUpperCase());
            FormStringRequest.logParams("接口", ApiConstants.deleteReplyUrl, mapParams, "删除回复");
            FormStringRequest deleteRequest = new FormStringRequest(
                    mapParams, 1, ApiConstants.deleteReplyUrl,
                    new ProblemFeedBackResponseListener(this), null);
            // No error listener is passed, so the local removal below happens whatever the server
            // answers.
            SCApplication.requestQueue.add(deleteRequest);

            // This local variable is the post's own list and hides the field of the same name.
            ArrayList<ReplyBean> replies = speak.getReplies();
            replies.remove(index);
            // When replies remain, a new adapter gives each row listeners carrying its shifted
            // index, and the list is measured again.
            if (replies.size() > 0)
            {
                speak.setReplies(replies);
                holder.replyList.setVisibility(View.VISIBLE);
                // Built with this adapter's post position, so the new adapter refers to the same
                // row.
                ReplyAdapter replyAdapter = new ReplyAdapter(currentActivity, replies, holder, speak, position);
                holder.replyList.setAdapter(replyAdapter);
                measureReplyList(holder.replyList, replyAdapter);
            } else
            {
                holder.replyList.setVisibility(View.GONE);
            }

            // Same visibility-driven layout as in SpeakAdapter.getView.
            if (holder.replyList.getVisibility() == View.VISIBLE)
            {
                holder.loveReplyLayout.setVisibility(View.VISIBLE);
                holder.replyList.setPadding(0, DisplayUtil.dipToPx(currentActivity, 5), 0, 0);
            }

            if (holder.replyList.getVisibility() == View.GONE)
            {
                holder.loveReplyLayout.setVisibility(View.GONE);
                holder.replyList.setPadding(0, 0, 0, 0);
            }

            // Shown right after the request is queued, not after the server answers.
            DialogHelper.showMessage(currentActivity, "已删除");
        }

    }

    /**
     * Adapter for the attachment strip of the reply being written: one cell per picture plus a
     * trailing add cell. Each bind also resizes the shared strip container to fit every cell.
     */
    public class PicAdapter extends BaseAdapter
    {
        public final ProblemFeedBackActivity activity = ProblemFeedBackActivity.this;
        public LayoutInflater inflater;
        /**
         * Same list object as picList in the activity.
         */
        public ArrayList<HeadBean> pics;

        public PicAdapter(final Context context, ArrayList<HeadBean> pics)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.pics = pics;
        }

        @Override
        public int getCount()
        {
            // Always at least one cell, the add cell, even for a null list.
            return pics != null ? pics.size() + 1 : 1;
        }

        @Override
        public Object getItem(int i)
        {
            // The add cell has no item and returns null.
            return i == pics.size() ? null : pics.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        /**
         * The cell at position equal to the picture count is the add cell. Every lower position
         * shows a picture.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PicHolder holder;
            // Cells are inflated once and reused through the tag.
            if (convertView == null)
            {
                holder = new PicHolder();
                convertView = inflater.inflate(R.layout.photo_info, null);
                holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo_view);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_photo_delete);
                convertView.setTag(holder);
            } else
            {
                holder = (PicHolder) convertView.getTag();
            }

            // the last cell is the "add picture" button
            if (position == pics.size())
            {
                // The delete mark is hidden here because a recycled cell may have shown it for a
                // picture.
                holder.photoView.setImageResource(R.drawable.friend_add_pic);
                holder.deleteView.setVisibility(View.GONE);
            } else
            {
                // Picture cells show the small image, with the delete mark only when the bean's
                // flag is set.
                HeadBean head = pics.get(position);
                imageLoader.displayImage(head.getSmallUrl(), holder.photoView, photoOptions);

                if (head.isShowDelete())
                    holder.deleteView.setVisibility(View.VISIBLE);
                else
                    holder.deleteView.setVisibility(View.GONE);
            }

            // Each bind sizes the strip container at 102 dp per cell and 92 dp high. Two pictures
            // plus the add cell give 3 * 102 = 306 dp.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dipToPx(currentActivity, (pics.size() + 1) * 102), DisplayUtil.dipToPx(currentActivity,
                    92));
            gridLayout.setLayoutParams(params);

            // The delete listener gets the cell position. The add cell gets one as well, but its
            // delete mark is hidden.
            holder.deleteView.setOnClickListener(new FeedbackImageRemoveListener(this, position));

            return convertView;
        }

        /**
         * Views of one attachment cell, kept as its tag.
         */
        public class PicHolder
        {
            public ImageView photoView;
            public ImageView deleteView;
        }


    }

    /**
     * Adapter for a grid of square picture cells of imageSize px, built per bind from one post's
     * or reply's picture entries.
     */
    public class ImageGridAdapter extends BaseAdapter
    {
        public LayoutInflater inflater;
        public ArrayList<String> images;
        /**
         * Cell side in px, computed by the caller from the screen width.
         */
        public int imageSize;

        /**
         * The entry list is kept as given and a null list shows no cells.
         */
        public ImageGridAdapter(Context context, ArrayList<String> images, int imageSize)
        {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
            this.imageSize = imageSize;
        }

        @Override
        public int getCount()
        {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int i)
        {
            return images.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        /**
         * Shows the part after the comma of each entry in a square cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageHolder holder;
            if (convertView == null)
            {
                holder = new ImageHolder();
                convertView = inflater.inflate(R.layout.pic_info, null);
                holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo_view);
                // The cell size is set only when a cell is inflated. Reused cells keep the size
                // they were given.
                holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
                convertView.setTag(holder);
            } else
            {
                holder = (ImageHolder) convertView.getTag();
            }


            // Entries come straight from the post's or reply's list.
            String image = images.get(position);
            // A null or empty entry leaves the cell as it was.
            if (image != null && !image.equals(""))
            {
                String[] data = image.split(",");
                // Other entries must contain a comma, because the second part is the one
                // displayed.
                imageLoader.displayImage(data[1], holder.photoView, photoOptions);
            }


            return convertView;
        }

        public class ImageHolder
        {
            public ImageView photoView;
        }
    }

    /**
     * Merges feedback kept in preferences into speakList and shows it. Each stored item whose id
     * matches no row's talk id becomes a new row. The row is dated from the item's millisecond
     * time, has device android and the stored head picture, and gets one official reply when the
     * item has feedback content. The list is then sorted by FeedbackSortComparator and a new
     * SpeakAdapter is installed. With no rows at all, a no-history message and the empty view are
     * shown.
     */
    public void loadFeedList()
    {
        // Items come from local preferences, not from the history request.
        ArrayList<ProblemFeedBean> problems = PrefsStore.loadFeedbacks(currentActivity);
        if (problems.size() > 0)
        {
            // Created on first use and kept afterwards, so later calls append to the same list.
            if (speakList == null)
            {
                speakList = new ArrayList<FriendSpeakBean>();
            }

            for (int i = 0; i < problems.size(); i++)
            {
                ProblemFeedBean problem = problems.get(i);

                String problemId = problem.getProblemId();
                boolean exist = false;

                // Linear scan over existing rows, so a full merge costs stored items times rows
                // comparisons.
                if (speakList != null)
                {
                    if (speakList.size() > 0)
                    {
                        for (int j = 0; j < speakList.size(); j++)
                        {
                            // A null stored id makes every comparison throw. The exception is
                            // printed, the item is not seen as a duplicate, and it is added again
                            // on each call.
                            try
                            {
                                if (problemId.equals(speakList.get(j).getTalkID()))
                                {
                                    exist = true;
                                    break;
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                // Only items with no matching talk id become new rows. Existing rows are not
                // updated from the stored data.
                if (!exist)
                {

                    FriendSpeakBean speakNew = new FriendSpeakBean();
                    speakNew.setTalkID(problem.getProblemId());
                    // getTime must be a decimal count of milliseconds. A non-numeric value throws
                    // NumberFormatException out of this method. The text is formatted in the
                    // device time zone.
                    speakNew.setTalkTime1(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(problem.getTime()))));
                    speakNew.setDevice("android");
                    speakNew.setContent(problem.getProblem());

                    // The stored answer text, if any, becomes the row's only reply.
                    final String feedContent = problem.getFeedContent();
                    ArrayList<ReplyBean> reports = new ArrayList<ReplyBean>();

                    if (feedContent != null && feedContent.length() > 0)
                    {
                        // Becomes a reply of type 0 and user type 1, so it is bound as an official
                        // reply with the highlight. Its nickname and time are empty. Its picture
                        // list is empty but not null, because the reply binding calls size() on
                        // it.
                        ReplyBean reply = new ReplyBean();
                        reply.setReplyType("0");
                        reply.setReplyUserType("1");
                        reply.setReplyContent(feedContent);
                        reply.setNickName("");
                        reply.setReplyTimeString("");
                        reply.setImages(new ArrayList<>());
                        reports.add(reply);
                    }


                    // Rows without feedback content get an empty list, so they show no reply area.
                    speakNew.setReplies(reports);


                    speakNew.setNickName("我");
                    // The head picture comes from preferences at merge time. Rows already in the
                    // list keep the one they had.
                    speakNew.setUserHead(PrefsStore.getHeadPic(currentActivity));
                    speakList.add(speakNew);
                }
            }
        }

        // Rows can exist from an earlier call even when preferences now hold nothing.
        if (speakList != null && speakList.size() > 0)
        {
            // Sorting happens after merging, so new rows take their place in comparator order
            // rather than at the end. A new adapter replaces the old one on every call.
            Collections.sort(speakList, new FeedbackSortComparator(this));
            listAdapter = new SpeakAdapter(currentActivity, speakList);
            listView.setAdapter(listAdapter);
            emptyView.setVisibility(View.GONE);
        } else
        {
            // Shown when both preferences and the list are empty.
            DialogHelper.showMessage(currentActivity, "暂无历史记录");
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Queues FeedbackReplyRunnable on the reply panel's message queue with the topic and id. It
     * runs on the UI thread after the work already queued there.
     */
    public void postReplyHint(final String topic, String listId, final String id)
    {
        keyboardLayout.post(new FeedbackReplyRunnable(this, topic, id));
    }
}
