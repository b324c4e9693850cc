/*
 * Hosts a book's gift and chat overlay. open() stores the book id and callback, initLayout builds
 * the chat panel and the gift-picker panel, and open() then asks the server for the received-gift
 * list and the gift categories through the shared SCApplication.requestQueue. Every network call
 * is a FormStringRequest whose success and error handling lives in separate listener classes;
 * those classes get this view and reach its state through the static accessors. Sending a gift
 * uses sendGiftOrder, payGiftOrderWith and onGiftSent, while gift, system, chat and room strings
 * arrive through a JavaScript bridge in a 1x1 WebView and are posted to the UI thread.
 * giftEntities, currentGift and the sending flag are shared by the adapters, the animation queue
 * and the listeners, so initViews and then initLayout must run before any of them are used.
 */
package com.tools.custom_view;

import app.reader.anim.TextUtils2;
import app.common.DisplayUtil;
import app.reader.elveren.AnimationCallbackImpl;
import app.reader.elveren.BalanceErrorListener;
import app.reader.elveren.BalancePayErrorListener;
import app.reader.elveren.BalancePaySuccessListener;
import app.reader.elveren.BalanceSuccessListener;
import app.elveren.ui.ChatMessageAdapter;
import app.elveren.ui.ClickDetectTouchListener;
import app.reader.elveren.CloseListener;
import app.elveren.ui.ErrorToastListener;
import app.elveren.ui.EmptyClickListener;
import app.elveren.ui.FocusViewTask;
import app.reader.elveren.FragmentHook;
import app.reader.elveren.GiftCategoriesSuccessListener;
import app.reader.elveren.GiftCountWatcher;
import app.reader.elveren.GiftIconClickListener;
import app.elveren.ui.GiftItemClickListener;
import app.elveren.ui.GiftListErrorListener;
import app.elveren.ui.GiftListResponseListener;
import app.elveren.ui.GiftLoadErrorListener;
import app.reader.elveren.GiftOrderErrorListener;
import app.reader.elveren.GiftOrderSuccessListener;
import app.reader.elveren.GiftPreloadSuccessListener;
import app.elveren.ui.GiftSendClickListener;
import app.elveren.ui.GiftSendClickListener2;
import app.reader.elveren.GiftSendErrorListener;
import app.reader.elveren.GiftSendSuccessListener;
import app.elveren.ui.GiftTabClickListener;
import app.reader.elveren.GiftWebViewClient;
import app.elveren.ui.HideInputClickListener;
import app.elveren.ui.HideRunnable;
import app.reader.elveren.ImageAnimationRunnable;
import app.elveren.ui.IndicatorPageListener;
import app.elveren.ui.InputTextWatcher;
import app.elveren.ui.KeyboardListener;
import app.elveren.ui.ParseCountRunnable;
import app.elveren.ui.ParseMessageRunnable;
import app.elveren.ui.PostCommentResponseListener;
import app.reader.elveren.QueueRunnable;
import app.reader.elveren.ReceiveClickListener;
import app.reader.elveren.ReceiveGiftRunnable;
import app.reader.elveren.ReceivedGiftClickListener;
import app.reader.elveren.ReceivedGiftsErrorListener;
import app.reader.elveren.ReceivedGiftsSuccessListener;
import app.elveren.ui.RechargeClickListener;
import app.elveren.ui.RefreshListener;
import app.elveren.ui.ReplyErrorListener;
import app.elveren.ui.ReplyResponseListener;
import app.elveren.ui.ScrollRunnable;
import app.elveren.ui.SendCommentClickListener;
import app.elveren.ui.ShowEmojiClickListener;
import app.elveren.ui.SystemMessageRunnable;
import app.elveren.ui.ToggleClickListener;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.PayCallbackAdapter;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.stk.SCApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.GiftClass;
import com.tools.bean.GiftEntity;
import com.tools.pull_to_refresh.PullToRefreshView;
import com.tools.util.AnimationCar;
import com.tools.util.AnimationFireworks;
import com.tools.util.AnimationNormal;
import com.tools.util.AnimationPlane;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses RelativeLayout so the chat panel, the gift-picker panel, the 1x1 WebView and each gift
 * animation are stacked as children of one view. Children added later draw over earlier ones,
 * which is why animations added in showGiftAnimation appear above both panels. Most fields are
 * public because separate listener and runnable classes read and change them, either directly or
 * through the static accessors below.
 */
public class ElveRenParentView extends RelativeLayout {
    public LayoutInflater inflater;
    public LinearLayout tabContainer;
    public LinearLayout dotsContainer;
    public BounceBackViewPager giftPager;
    public ImageLoader imageLoader;
    public int[] screenSize;
    public Activity activity;
    /**
     * Starts at 4, but initViews overwrites it with the number of 80dp columns that fit the screen
     * width. showGiftPages puts twice this value on each page, which makes two grid rows.
     */
    public int columnCount = 4;
    /**
     * Received gifts, with the newest last. initLayout hands this same list object to
     * GiftReceivedAdapter, and onGiftSent appends to it before calling updateGifts, so the adapter
     * and giftCountText read one shared list.
     */
    public ArrayList<GiftEntity> giftEntities;
    public View giftTabView;
    public TextView balanceText;
    public String bookId;
    public String userId;
    public View sendGiftButton;
    public ListView giftListView;
    public View chatRootView;
    public TextView giftCountText;
    public ImageView collectIcon;
    public RecyclerView receivedGiftList;
    public GiftReceivedAdapter receivedAdapter;
    public LinearLayout receivedEmptyLayout;
    public RelativeLayout receivedLayout;
    public FrameLayout receiveButton;
    public CustomRelativeLayout rootLayout;
    /**
     * Starts false; this file reads and writes it only through the static isInputShown and
     * setInputShown accessors.
     */
    public boolean inputShown = false;
    public LinearLayout inputLayout;
    public EditText chatEditText;
    public Button sendButton;
    public View maskView;
    /**
     * Gets a list here, but initViews replaces it with a fresh empty list, so a reference taken
     * before initViews runs no longer points at the live list.
     */
    public List<FriendSpeakBean> chatMessages = new ArrayList<>();
    public RecyclerView chatMessageList;
    public TextView newMessageText;
    public TextView commentText;
    public ImageView spinnerImage;
    /**
     * The selected color goes to category tabs whose GiftClass is enabled and the normal color to
     * the rest. Both are parsed once in initViews and are exposed to other classes through
     * getSelectedTabColor and getNormalTabColor.
     */
    public int selectedTabColor;
    public int normalTabColor;
    public View.OnClickListener talkClickListener;
    public View.OnClickListener replyClickListener;
    public RelativeLayout commentListLayout;
    public TextView commentCloseText;
    public TextView receivedCountText;
    public View shadowView;
    public PullToRefreshView commentRefreshView;
    /**
     * Stored by open before initLayout runs. GiftReceiveCallback declares no methods, so this file
     * never calls it.
     */
    public GiftReceiveCallback receiveCallback;
    /**
     * onGiftSent sets this true and then clears it at once for a fresh send, so after a cached
     * replay it stays true until other code clears it. Other classes read it through isSending.
     */
    public boolean sending;
    public ArrayList<CommentItem> commentItems = new ArrayList<>();
    /**
     * Gift currently picked in the grid. GiftGridAdapter outlines the cell whose id matches it,
     * and sendGiftOrder reads its id. onGiftSent resets it to null after a fresh send so that no
     * cell stays outlined.
     */
    public GiftEntity currentGift;
    /**
     * Counter read and then incremented by nextGiftSeq, so the first call returns 0, the next
     * returns 1, and so on.
     */
    public int giftSeq;
    /**
     * Serial queue of gifts waiting to animate; GiftQueueRunner plays them one at a time.
     */
    public GiftQueueRunner giftQueue = new GiftQueueRunner();
    public WebView webView;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * view, so runnables posted to it run on that thread.
     */
    public android.os.Handler handler = new android.os.Handler();
    /**
     * A single callback object, passed to every animation view built in showGiftAnimation.
     */
    public PayCallbackAdapter animationListener = new AnimationCallbackImpl(this);
    /**
     * Created once together with the view, so posting it again reuses the same instance instead of
     * making a new task.
     */
    public Runnable queueTask = new QueueRunnable(this);
    /**
     * Set by setOnTalkListener and exposed through getTalkListener. It is separate from
     * talkClickListener, which is the listener the send button uses.
     */
    public View.OnClickListener talkListener;
    /**
     * Gets the received-gift count when it is registered and again on each updateGifts call.
     */
    private GiftCountListener giftCountListener;

    /**
     * Only this constructor creates talkClickListener and replyClickListener. The other two
     * constructors delegate here, so the listeners exist before initLayout attaches
     * talkClickListener to the send button.
     */
    public ElveRenParentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        talkClickListener = new SendCommentClickListener(this);
        replyClickListener = new GiftSendClickListener(this);
        initViews(context);
    }

    /**
     * After delegating, initViews runs again. That run replaces giftEntities and chatMessages with
     * fresh empty lists and measures the screen once more.
     */
    public ElveRenParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        initViews(context);
    }

    /**
     * Delegates to the three-argument constructor and then runs initViews twice more. Every run
     * leaves the same result: new empty lists and the same columnCount.
     */
    public ElveRenParentView(Context context) {
        this(context, null, 0);

        initViews(context);
        initViews(context);
    }

    /**
     * These static accessors let the separate listener, runnable and adapter classes that receive
     * this view read and set its fields and call its methods. Each one only forwards to the
     * matching field or instance method.
     */
    public static Activity getActivity(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.activity;
    }

    public static EditText getChatEditText(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.chatEditText;
    }

    public static List<FriendSpeakBean> getChatMessages(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.chatMessages;
    }

    public static TextView getCommentCloseText(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.commentCloseText;
    }

    public static RelativeLayout getCommentListLayout(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.commentListLayout;
    }

    public static GiftEntity getCurrentGift(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.currentGift;
    }

    public static void setCurrentGift(com.tools.custom_view.ElveRenParentView elveRenParentView, GiftEntity value) {
        elveRenParentView.currentGift = value;
    }

    public static LinearLayout getInputLayout(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.inputLayout;
    }

    public static View getMaskViewRef(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.maskView;
    }

    public static int getNormalTabColor(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.normalTabColor;
    }

    public static int getSelectedTabColor(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.selectedTabColor;
    }

    public static Button getSendButton(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.sendButton;
    }

    public static View getSendGiftButton(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.sendGiftButton;
    }

    public static View getShadowView(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.shadowView;
    }

    public static View.OnClickListener getTalkListener(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.talkListener;
    }

    public static boolean isInputShown(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.inputShown;
    }

    public static void setInputShown(com.tools.custom_view.ElveRenParentView elveRenParentView, boolean value) {
        elveRenParentView.inputShown = value;
    }

    public static boolean isSending(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.sending;
    }

    /**
     * Returns the current value and then increments it, so the sequence starts at 0.
     */
    public static int nextGiftSeq(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        return elveRenParentView.giftSeq++;
    }

    public static void addCommentItem(com.tools.custom_view.ElveRenParentView elveRenParentView, CommentItem value) {
        elveRenParentView.showCommentItem(value);
    }

    public static GiftEntity copyGift(com.tools.custom_view.ElveRenParentView elveRenParentView, GiftEntity value) {
        return elveRenParentView.copyGiftEntity(value);
    }

    public static void loadGiftTabs(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        elveRenParentView.loadGiftTabs();
    }

    public static void loadGiftsByClass(com.tools.custom_view.ElveRenParentView elveRenParentView, GiftClass value) {
        elveRenParentView.loadGiftsByCategory(value);
    }

    public static void onCommentsReset(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        elveRenParentView.onCommentsReset();
    }

    public static void onReceivedReset(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        elveRenParentView.onReceivedReset();
    }

    public static void onGiftTabsCleared(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        elveRenParentView.onGiftTabsCleared();
    }

    /**
     * Forwards to onGiftSendStart even though the name differs.
     */
    public static void onGiftSendReset(com.tools.custom_view.ElveRenParentView elveRenParentView) {
        elveRenParentView.onGiftSendStart();
    }

    public static void onGiftSent(com.tools.custom_view.ElveRenParentView elveRenParentView, GiftEntity arg0, boolean arg1) {
        elveRenParentView.onGiftSent(arg0, arg1);
    }

    public static void sendGiftOrder(com.tools.custom_view.ElveRenParentView elveRenParentView, GiftEntity value) {
        elveRenParentView.sendGiftOrder(value);
    }

    public static void showGiftPages(com.tools.custom_view.ElveRenParentView elveRenParentView, ArrayList<GiftEntity> value) {
        elveRenParentView.showGiftPages(value);
    }

    /**
     * The arguments are in addReply's order: adapter position, target id, content, then reply
     * type, where 0 means a talk.
     */
    public static void sendReplyFrom(com.tools.custom_view.ElveRenParentView elveRenParentView, int arg0, String arg1, String arg2, int arg3) {
        elveRenParentView.addReply(arg0, arg1, arg2, arg3);
    }

    /**
     * Any exception is printed and swallowed, for example when commentRefreshView was not found,
     * so callers can stop the spinner without a guard.
     */
    public final void stopCommentRefresh() {
        try {
            commentRefreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void showCommentItem(CommentItem item) {
        try {
            RecyclerView recyclerView = chatMessageList;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Pays an order that already exists by using the account balance. Only the order number is
     * posted, and BalancePaySuccessListener gets the gift so the gift is still known when the
     * response arrives.
     */
    public final void payGiftOrderWith(final String orderNo, final GiftEntity gift) {
        String url = ApiConstants.yuEPayUrl;
        Map<String, String> params = TextUtils2.singletonMap("orderNo", orderNo);
        FormStringRequest.logParams("", url, params, "余额支付");
        // Like every request here, this passes method code 1 and is only queued. The listeners run
        // later, when the shared SCApplication.requestQueue delivers the response, not inside this
        // call.
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new BalancePaySuccessListener(this, gift), new BalancePayErrorListener(this)));
    }

    /**
     * Copies the catalog fields one by one. senderName and senderAvatarUrl are not copied, so a
     * copy carries whatever defaults GiftEntity gives them. Changing the copy does not touch the
     * original's fields.
     */
    public final GiftEntity copyGiftEntity(GiftEntity gift) {
        GiftEntity dup = new GiftEntity();
        dup.id = gift.id;
        dup.name = gift.name;
        dup.unit = gift.unit;
        dup.iconUrl = gift.iconUrl;
        dup.imageUrl = gift.imageUrl;
        dup.categoryId = gift.categoryId;
        dup.type = gift.type;
        dup.animateType = gift.animateType;
        dup.orderId = gift.orderId;
        dup.durationSeconds = gift.durationSeconds;
        dup.price = gift.price;
        return dup;
    }

    /**
     * Picks an animation from gift.type and gift.id and adds it as a child view on top of
     * everything else. Every branch except id 75 builds a separate animation view that receives
     * animationListener.
     */
    public final void showGiftAnimation(GiftEntity gift) {
        String content = gift.name;
        int res;
        try {
            res = ResultCodes.CODE_10;
            res = ResultCodes.CODE_11;
        } catch (Exception ignored) {
        }

        // Only type-0 gifts with ids 1, 2, 3, 74 and 75 get a dedicated animation. Every other
        // gift falls through to AnimationNormal, including type 0 with any other id;
        // AnimationNormal also receives the gift itself.
        if (gift.type == 0 && gift.id == 1) { // 小车跑来
            AnimationCar animationRound = new AnimationCar(activity, screenSize, animationListener);
            addView(animationRound);
        } else if (gift.type == 0 && gift.id == 2) { //小飞机
            AnimationPlane animationRound = new AnimationPlane(activity, screenSize, animationListener);
            addView(animationRound);
        } else if (gift.type == 0 && gift.id == 3) { //焰火
            AnimationFireworks animationRound = new AnimationFireworks(activity, animationListener);
            addView(animationRound);
        } else if (gift.type == 0 && gift.id == 75) {    //国庆
            // This branch builds its effect inline: a centered frame animation that plays once,
            // then a fade-out, and then ImageAnimationRunnable, which is scheduled with the image.
            final ImageView image = new ImageView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(params);
            image.setImageResource(R.drawable.anim_gift_national_day);
            addView(image);

            // The cast only works if anim_gift_national_day is an animation-list drawable.
            // setOneShot(true) makes it stop on the last frame instead of looping.
            final AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();

            // The fade from opaque to transparent starts 2025 ms after startAnimation and lasts
            // 200 ms, so it ends at 2225 ms. setFillAfter keeps the image at zero alpha once the
            // fade is done.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setStartOffset(2025);
            alphaAnimation.setDuration(200);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setFillAfter(true);
            image.startAnimation(alphaAnimation);

            // Queued on this view 2205 ms from now. The runnable gets both this view and the
            // image, so it acts on this particular image view.
            postDelayed(new ImageAnimationRunnable(this, image), 2205);
        } else if (gift.type == 0 && gift.id == 74) {   //中秋
            AnimationAutumnRabbit animationRound = new AnimationAutumnRabbit(activity, screenSize, animationListener);
            addView(animationRound);
        } else {
            int aa = DisplayUtil.dpToPx(activity, 60);
            AnimationNormal animationRound = new AnimationNormal(activity, screenSize, gift, animationListener);
            addView(animationRound);
        }
    }

    /**
     * Splits the gift list into pages of columnCount * 2 gifts and builds one GridView per page.
     * It then installs a new GiftPagerAdapter and rebuilds the page-indicator dots.
     */
    public void showGiftPages(ArrayList<GiftEntity> gifts) {
        this.giftPager.setVisibility(VISIBLE);
        //view列表
        List<View> pageViews = new ArrayList<View>();
        // This is ceiling division without floating point. With columnCount 4 there are 8 gifts
        // per page, so 17 gifts give (16 / 8) + 1 = 3 pages holding 8, 8 and 1. An empty list
        // gives (-1 / 8) + 1 = 1, because Java integer division truncates toward zero, so one
        // empty page is still created.
        int pageCount = (gifts.size() - 1) / (columnCount * 2) + 1;
        int i, y, z;
        for (i = 0; i < pageCount; i++) {
            int page = columnCount * 2;
            ArrayList<GiftEntity> list = new ArrayList<GiftEntity>();
            // The end index of page i is clamped to the list size. For the third page of 17 gifts,
            // y is 24 and is clamped to 17, so z runs from 16 to 16.
            y = (i + 1) * page;
            if (y > gifts.size()) {
                y = gifts.size();
            }

            for (z = i * page; z < y; z++) {
                list.add(gifts.get(z));
            }

            // Inflated with a null parent, so the layout's root layout params are not applied
            // until the pager adds the view.
            View pageView = inflater.inflate(R.layout.item_giftpage_info, null);
            GridView gv_pagegifts = (GridView) pageView.findViewById(R.id.item_gv_pagegifts);
            gv_pagegifts.setNumColumns(columnCount);
            gv_pagegifts.setAdapter(new GiftGridAdapter(activity, list));
            // Each page's click listener gets that page's own sublist, so a grid position maps to
            // the gift on that page rather than an index in the full list.
            gv_pagegifts.setOnItemClickListener(new GiftItemClickListener(this, list));
            pageViews.add(pageView);
        }

        // Each call replaces the old adapter with a fresh one. refreshPages later finds the grids
        // through this adapter's pages list.
        GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(pageViews);
        giftPager.setAdapter(pagerAdapter);

        // The dots are cleared every time but only rebuilt when there is more than one page, so a
        // single page shows no dots.
        dotsContainer.removeAllViews();

        if (pageViews.size() > 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtil.dpToPx(activity, 3);
            for (i = 0; i < pageViews.size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setPadding(margin, 0, margin, 0);
                imageView.setImageResource(R.drawable.gift_dot);

                // Only the first dot starts enabled, which matches the pager opening on page 0.
                if (i == 0) {
                    imageView.setEnabled(true);
                } else {
                    imageView.setEnabled(false);
                }

                dotsContainer.addView(imageView);
            }
        }
    }

    /**
     * Handles a gift send by switching from the gift picker back to the chat panel. For a fresh
     * send (isFromCache false) it first updates local state and the UI. In both cases it then
     * posts the send to sendGiftUrl with a signed token.
     */
    public void onGiftSent(final GiftEntity gift, final boolean isFromCache) {
        // Set before the branch. A fresh send clears it again right away, so only a cached replay
        // leaves it true when the request goes out.
        sending = true;
        chatRootView.setVisibility(VISIBLE);
        giftTabView.setVisibility(GONE);
        // When isFromCache is true, none of the local effects run: no animation, no append to
        // giftEntities and no count change. Only the request below is sent.
        if (!isFromCache) {
            sending = false;
            showGiftAnimation(gift);
            giftEntities.add(gift);
            receivedAdapter.updateGifts(giftEntities);
            giftCountText.setVisibility(VISIBLE);
            // Shows the exact count up to 20 and "20+" above that, so 20 gifts show "20" and 21
            // show "20+". initLayout attached GiftCountWatcher to this TextView, so every text
            // change also reaches that watcher.
            giftCountText.setText(giftEntities.size() <= 20 ? String.valueOf(giftEntities.size()) : "20+");

            // If the gift list is showing, clicking receiveButton in code runs
            // ReceiveClickListener just as a tap would.
            if (giftListView.getVisibility() == VISIBLE) {
                receiveButton.performClick();
            }

            // The selection is cleared before refreshPages, so every grid redraws without an
            // outlined cell. The send button then goes back to its bg_corner_999999 background.
            currentGift = null;
            ((GiftPagerAdapter) giftPager.getAdapter()).refreshPages();
            sendGiftButton.setBackgroundResource(R.drawable.bg_corner_999999);
            // An empty or null senderName is replaced by the fallback label before it is passed to
            // PrefsStore.maskAccount with false.
            String maskAccount = TextUtils.isEmpty(gift.senderName) ? "手机用户" : gift.senderName;
            PrefsStore.maskAccount(activity, maskAccount, false);

            String sendContent = "送了一" + gift.unit + gift.name;
            String sendReply = gift.iconUrl;
            try {
                RecyclerView recyclerView = chatMessageList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The book, sender and gift ids go into the form body and are also joined into the token
        // string. Changing any value, its position or the separators changes the digest.
        final String url = ApiConstants.sendGiftUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("ebookId", bookId);
        params.put("sendUserId", PrefsStore.getFriendId(activity));
        params.put("giftId", "" + gift.id);
        params.put("sendOpenType", "android");
        // 校验串
        String sb = "SendGift_" + bookId
                + "_" + PrefsStore.getFriendId(activity)
                + "_" + gift.id
                + "_SIGN_SALT";
        // The MD5 hex of the joined string is upper-cased before it is sent. loadBalance and
        // addReply send their digests exactly as md5Hex returns them.
        String token = Md5Utils.md5Hex(sb);
        params.put("token", token.toUpperCase());

        FormStringRequest.logParams("", url, params, "赠送礼物");
        // The same fields are appended as a query string starting with "&", so they extend
        // whatever query sendGiftUrl already holds. This full URL goes to both listeners;
        // resendPendingGifts replays stored URLs like this with an empty form map.
        String serverUrl = url
                + "&ebookId=" + bookId
                + "&sendUserId=" + PrefsStore.getFriendId(activity)
                + "&giftId=" + gift.id
                + "&sendOpenType=android"
                + "&token=" + token.toUpperCase();
        // isFromCache and serverUrl go to both listeners, so the success path and the failure path
        // can each tell a replay from a fresh send.
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new GiftSendSuccessListener(this, gift, isFromCache, serverUrl), new GiftSendErrorListener(this, isFromCache, serverUrl)));
    }

    /**
     * Replays each URL stored in PrefsStore.getGiftList as a request with an empty form map, so
     * each URL must carry all of its parameters in its query string. Empty entries are skipped,
     * and no error listener is given.
     */
    public void resendPendingGifts() {
        ArrayList<String> giftList = PrefsStore.getGiftList(activity);
        for (int i = 0; i < giftList.size(); i++) {
            String urlFalse = giftList.get(i);
            if (!TextUtils.isEmpty(urlFalse)) {
                final String url = urlFalse;
                HashMap<String, String> params = new HashMap<String, String>();
                FormStringRequest.logParams("", url, params, "礼物补单");
                // Each request gets its own url, so GiftPreloadSuccessListener can tell which
                // stored entry answered.
                SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new GiftPreloadSuccessListener(this, url), null));
            }
        }
    }

    /**
     * Sets up the state that needs only a Context: fresh lists, the two tab colors, the inflater,
     * the screen size and columnCount. Views that need the Activity are built later in initLayout.
     */
    public void initViews(Context context) {
        giftEntities = new ArrayList<>();
        chatMessages = new ArrayList<>();
        selectedTabColor = Color.parseColor("#ff3e3e");
        normalTabColor = Color.parseColor("#595959");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenSize = ToolsUtil.getScreenSize(context);
        int leftAndRight = DisplayUtil.dpToPx(context, 20);
        int column = DisplayUtil.dpToPx(context, 80);
        // Fits 80dp columns into the screen width minus 20dp of side margin. On a 1080px screen
        // where dpToPx gives 60 and 240, (1080 - 60) / 240 = 4, because integer division drops the
        // 0.25. A screen narrower than 100dp would give 0 columns.
        columnCount = (screenSize[0] - leftAndRight) / column;
    }

    /**
     * Builds the tabs from the category JSON that PrefsStore holds for giftCategoryUrl, not from
     * the network, so it depends on that JSON having been stored first. An empty parse result adds
     * no tabs.
     */
    public void loadGiftTabs() {
        ArrayList<GiftClass> giftClasses = JsonParser.parseGiftClasses(PrefsStore.getLocalJson(activity, ApiConstants.giftCategoryUrl));
        if (giftClasses.size() > 0) {
            for (int i = 0; i < giftClasses.size(); i++) {
                GiftClass giftClass = giftClasses.get(i);
                View tabLayout = inflater.inflate(R.layout.item_tab_info, null);
                TextView tabName = (TextView) tabLayout.findViewById(R.id.tab_name);
                View tabPoint = tabLayout.findViewById(R.id.tab_point);
                tabName.setText(giftClass.className);
                // Each tab's color and dot visibility come from that GiftClass's enabled flag, not
                // from which tab is clicked first.
                if (giftClass.enabled) {
                    tabName.setTextColor(selectedTabColor);
                    tabPoint.setVisibility(VISIBLE);
                } else {
                    tabName.setTextColor(normalTabColor);
                    tabPoint.setVisibility(INVISIBLE);
                }

                tabLayout.setOnClickListener(new GiftTabClickListener(this));
                // The tag carries the GiftClass, so the single GiftTabClickListener type can tell
                // which category a tap belongs to.
                tabLayout.setTag(giftClass);
                tabContainer.addView(tabLayout);
                // The first tab is clicked right after it is added, so its listener runs during
                // this loop, before the remaining tabs exist.
                if (i == 0) {
                    tabLayout.performClick();
                }
            }
        }
    }

    /**
     * Builds everything that needs the Activity: the chat panel, the gift-picker panel, the
     * received-gift adapter and the 1x1 WebView. It then starts the balance query and replays
     * pending gift sends. It relies on initViews having already created giftEntities.
     */
    public void initLayout(Activity activity) {
        // Must be set first, because the PrefsStore reads below take this Activity.
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        userId = PrefsStore.getFriendId(this.activity);
        // Passes an empty string with true before any gift is sent; onGiftSent later passes a
        // sender label with false.
        PrefsStore.maskAccount(this.activity, "", true);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        chatRootView = inflater.inflate(R.layout.layout_gift_chat_list, null);
        TextView tv_comment_count = (TextView) chatRootView.findViewById(R.id.tv_comment_count);
        giftCountText = (TextView) chatRootView.findViewById(R.id.tv_gift_count);
        giftCountText.addTextChangedListener(new GiftCountWatcher(this));
        FrameLayout fl_comment = (FrameLayout) chatRootView.findViewById(R.id.fl_comment);
        receivedLayout = (RelativeLayout) chatRootView.findViewById(R.id.rl_gift_received);
        // setOnClickListener makes the view clickable even when the listener is null. Taps on the
        // received-gift panel are therefore consumed there instead of reaching the views below it.
        receivedLayout.setOnClickListener(null);
        receivedEmptyLayout = (LinearLayout) chatRootView.findViewById(R.id.ll_gift_received_null);
        receivedGiftList = (RecyclerView) chatRootView.findViewById(R.id.rv_gift_received_list);
        receivedCountText = (TextView) chatRootView.findViewById(R.id.tv_gift_received_count);
        receivedGiftList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Gets the same giftEntities list that onGiftSent appends to.
        receivedAdapter = new GiftReceivedAdapter(activity, giftEntities);
        receivedGiftList.setAdapter(receivedAdapter);
        TextView tv_gift_received_close = (TextView) chatRootView.findViewById(R.id.tv_gift_received_close);
        tv_gift_received_close.setOnClickListener(new CloseListener(this));

        receiveButton = (FrameLayout) chatRootView.findViewById(R.id.fl_gift_receive);
        // The listener also gets the close TextView, not only this view.
        receiveButton.setOnClickListener(new ReceiveClickListener(this, tv_gift_received_close));

        collectIcon = (ImageView) chatRootView.findViewById(R.id.iv_collect);
        collectIcon.setClickable(false);
        View iv_gift_send_img = chatRootView.findViewById(R.id.iv_gift_send);
        iv_gift_send_img.setOnClickListener(new GiftIconClickListener(this));

        LinearLayout linearLayout = (LinearLayout) chatRootView.findViewById(R.id.ll_gift_bottom);
        giftListView = (ListView) chatRootView.findViewById(R.id.gift_listview);
        giftListView.setOnTouchListener(new ClickDetectTouchListener(this));

        // Both panels start hidden; onGiftSent shows the chat panel and hides the picker.
        chatRootView.setVisibility(GONE);

        // Added first, so giftTabView, the WebView and any animations added later draw above it.
        addView(chatRootView, params);

        giftTabView = inflater.inflate(R.layout.layout_gift_tab, null);
        // A click listener on the whole panel makes it consume taps that no child handles.
        giftTabView.setOnClickListener(new EmptyClickListener(this));
        View view_tab_bg = giftTabView.findViewById(R.id.v_tab_bg);
        view_tab_bg.setOnClickListener(new ShowEmojiClickListener(this));
        tabContainer = (LinearLayout) giftTabView.findViewById(R.id.ll_gridtableLayout_main);
        dotsContainer = (LinearLayout) giftTabView.findViewById(R.id.theme_ll_dots);
        spinnerImage = (ImageView) giftTabView.findViewById(R.id.spinnerImageView);

        giftPager = (BounceBackViewPager) giftTabView.findViewById(R.id.theme_vp_gifts);
        giftPager.setOnPageChangeListener(new IndicatorPageListener(this));

        //Bottom
        sendGiftButton = giftTabView.findViewById(R.id.tv_gift_send);
        sendGiftButton.setOnClickListener(new GiftSendClickListener2(this));
        balanceText = (TextView) giftTabView.findViewById(R.id.tv_yue_info);
        balanceText.setOnClickListener(new RechargeClickListener(this));

        giftTabView.setVisibility(GONE);

        inputLayout = (LinearLayout) chatRootView.findViewById(R.id.ll_input);
        sendButton = (Button) chatRootView.findViewById(R.id.btn_send);
        // talkClickListener comes from the three-argument constructor, which every constructor
        // reaches before this runs.
        sendButton.setOnClickListener(talkClickListener);
        chatEditText = (EditText) chatRootView.findViewById(R.id.edit_chat);
        chatEditText.addTextChangedListener(new InputTextWatcher(this));
        // These lookups call this view's own findViewById, which searches all of its children,
        // including chatRootView added above. The other lookups search chatRootView alone. A
        // missing id returns null.
        commentCloseText = (TextView) findViewById(R.id.tv_comment_list_close);
        maskView = chatRootView.findViewById(R.id.view_mask_chat);
        maskView.setOnClickListener(new HideInputClickListener(this, tv_gift_received_close));
        shadowView = findViewById(R.id.shadow_comment);
        commentListLayout = (RelativeLayout) findViewById(R.id.rl_comment_list);
        rootLayout = (CustomRelativeLayout) chatRootView.findViewById(R.id.rl_gift_chat_root);
        // The root CustomRelativeLayout reports soft-keyboard changes to KeyboardListener.
        rootLayout.setOnSoftInputChangeListener(new KeyboardListener(this));
        commentText = (TextView) chatRootView.findViewById(R.id.tv_comment);
        commentText.setOnClickListener(new ToggleClickListener(this));
        TextView tv_publish_comment = (TextView) findViewById(R.id.tv_publish_comment);
        commentRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView_comment);
        commentRefreshView.setOnRefreshListener(new RefreshListener(this));
        RecyclerView rv_comment_list = (RecyclerView) findViewById(R.id.rv_comment_list);
        TextView tv_comment_list_count = (TextView) findViewById(R.id.tv_comment_list_count);
        chatMessageList = (RecyclerView) chatRootView.findViewById(R.id.rv_chat_message);
        chatMessageList.setLayoutManager(new LinearLayoutManager(activity));
        chatMessageList.setAdapter(new ChatMessageAdapter(this));
        newMessageText = (TextView) chatRootView.findViewById(R.id.tv_new_message);

        // Added after chatRootView, so the picker panel draws on top when both are visible.
        addView(giftTabView, params);

        // Both calls need activity and run before the WebView exists.
        loadBalance();
        resendPendingGifts();

        // A 1x1 WebView stays in the layout without taking visible space. It runs the bundled HTML
        // page, and the page calls back through WebJsBridge.
        webView = new WebView(this.activity);
        addView(webView, new RelativeLayout.LayoutParams(1, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new GiftWebViewClient(this));
        // Registers WebJsBridge under INTERFACE_NAME through ToolsUtil.addJsBridge. JavaScript is
        // enabled just above so that the page's scripts run.
        ToolsUtil.addJsBridge(webView, new WebJsBridge(webView), WebJsBridge.INTERFACE_NAME);
        String html = ToolsUtil.readAssetText(this.activity.getResources().getAssets(), "read/muban_nodejs.html");
        // The asset text is loaded with a null base URL, so relative URLs in the page have no base
        // to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Entry point: it stores the callback and the book id, builds the layout, and then requests
     * the received-gift list and the gift categories. Both requests are queued without waiting, so
     * their listeners may run in either order.
     */
    public void open(Activity activity, String bookId, GiftReceiveCallback callback) {
        this.receiveCallback = callback;
        this.bookId = bookId;

        initLayout(activity);

        String url = ApiConstants.ebookGiftsUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("ebookId", bookId);
        // A page size of 999 asks for up to 999 received gifts in one response.
        params.put("pageSize", "999");
        FormStringRequest.logParams("", url, params, "获取已收礼物列表");
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new ReceivedGiftsSuccessListener(this), new ReceivedGiftsErrorListener(this)));
        url = ApiConstants.giftCategoryUrl;
        params = new HashMap<String, String>();
        FormStringRequest.logParams("", url, params, "获取礼物分类");
        // The category listener also gets the Activity passed to open.
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new GiftCategoriesSuccessListener(this, activity), new GiftLoadErrorListener(this)));
    }

    /**
     * Creates a balance-paid order. giftId is read from currentGift, not from the gift argument,
     * so currentGift must be non-null here; the argument only goes to GiftOrderSuccessListener.
     */
    public final void sendGiftOrder(final GiftEntity gift) {
        String url = ApiConstants.createOrderUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", PrefsStore.getFriendId(activity));
        params.put("bookId", bookId);
        params.put("giftId", "" + currentGift.id);
        // isBalancePay and plat are sent as fixed strings.
        params.put("isBalancePay", "true");
        params.put("eBookUid", PrefsStore.getUserKeyFlag(activity));
        params.put("plat", "1");
        final String method = "生成礼物订单";
        FormStringRequest.logParams("", url, params, method);
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new GiftOrderSuccessListener(this, gift), new GiftOrderErrorListener(this)));
    }

    /**
     * Requests up to 100 gifts of one category. The GiftClass goes to both listeners, so each
     * response is tied to the tab that asked for it.
     */
    public final void loadGiftsByCategory(GiftClass giftClass) {
        String url = ApiConstants.giftsUrl;
        Map<String, String> params = new HashMap<String, String>();
        // Turns classId into a string by appending it to an empty builder.
        params.put("categoryId", TextUtils2.newBuilderFrom("").append(giftClass.classId).toString());
        params.put("pageSize", "100");
        final GiftClass giftClassf = giftClass;
        FormStringRequest.logParams("", url, params, "通过分类查询礼物列表");
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new GiftListResponseListener(this, giftClassf), new GiftListErrorListener(this, giftClassf)));
    }

    /**
     * Queries the account balance for the current friend id; BalanceSuccessListener and
     * BalanceErrorListener handle the results.
     */
    public void loadBalance() {
        String url = ApiConstants.queryYuEUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", PrefsStore.getFriendId(activity));
        // The token is the MD5 hex of the method name and the user id joined with underscores plus
        // a fixed suffix. It is sent without upper-casing.
        String sb = "QueryYuE_" + PrefsStore.getFriendId(activity) + "_SIGN_SALT";
        String json = Md5Utils.md5Hex(sb);
        params.put("token", json);
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new BalanceSuccessListener(this), new BalanceErrorListener(this)));
    }

    /**
     * Focuses the view now and again through FocusViewTask after 100 ms.
     */
    public void requestInputFocus(View view) {
        view.requestFocus();
        view.postDelayed(new FocusViewTask(this, view), 100L);
    }

    /**
     * Posts a reply under a talk (replyType 0) or under another reply (any other value). position
     * goes to ReplyResponseListener so the success path knows which list entry the reply belongs
     * to. Empty or null content returns before the progress message appears.
     */
    public final void addReply(int position, String targetId, String content, int replyType) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        DialogHelper.showMessage(activity, "发送中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        String uid = this.userId;
        // An empty userId is replaced by a fixed fallback id before it is signed and sent.
        if (uid.equals("")) {
            uid = "10009";
        }
        params.put("userID", uid);
        params.put("images", "");
        String token;
        String url;
        // 0 replies to a talk, otherwise to a reply
        if (replyType == 0) {
            // The method name in the digest follows the branch: AddTalkReply here and
            // AddReplyReply otherwise. The target id is sent as talkID or replyID to match.
            token = Md5Utils.md5Hex("AddTalkReply_" + uid + "_SIGN_SALT");
            url = ApiConstants.addTalkReplyUrl;
            params.put("talkID", targetId);
        } else {
            token = Md5Utils.md5Hex("AddReplyReply_" + uid + "_SIGN_SALT");
            url = ApiConstants.addReplyReplyUrl;
            params.put("replyID", targetId);
        }
        params.put("token", token);
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url, new ReplyResponseListener(this, position), new ReplyErrorListener(this)));
    }

    public void onReceivedReset() {

    }

    public void onCommentsReset() {

    }

    public void onGiftTabsCleared() {

    }

    public void onViewReady() {

    }

    public void onGiftSendStart() {

    }

    public void setOperationListener(OperationListener listener) {

    }

    public void setViewerCountListener(ViewerCountListener listener) {

    }

    /**
     * Calls the new listener at once with the current count, so it starts in sync; updateGifts
     * calls it again after each change.
     */
    public void setGiftCountListener(final GiftCountListener listener) {
        giftCountListener = listener;
        // giftEntities is null only before initViews has run. In that case the first report comes
        // from updateGifts.
        if (giftEntities != null) {
            listener.onGiftCountChanged(giftEntities.size());
        }
    }

    public void setOnTalkListener(View.OnClickListener listener) {
        talkListener = listener;
    }

    /**
     * Posts a comment on the book. Empty or null content returns before the progress message
     * appears.
     */
    public void publishComment(final String commentContent) {
        if (TextUtils.isEmpty(commentContent)) {
            return;
        }

        // 发送
        DialogHelper.showMessage(activity, "发送中...");

        // The device model is sent both as device and as strAddress.
        String addressMsg = ToolsUtil.getDeviceModel();
        final String url = TextUtils2.appendTwo(new StringBuilder(), ApiConstants.appHost, "/app/TalkHandler/TalkProduct.ashx?method=AddComment");
        Map<String, String> params = new HashMap<String, String>();
        params.put("productPlat", "1");
        params.put("productID", bookId);
        params.put("device", addressMsg);
        params.put("content", commentContent);
        params.put("userID", userId);
        params.put("images", "");
        params.put("strAddress", addressMsg);
        // The "1" in the digest string equals the productPlat value sent above.
        String md5Str = "AddComment_" + userId + "_1_" + bookId + "_SIGN_SALT";
        String md5Hex = Md5Utils.md5Hex(md5Str);
        params.put("token", md5Hex);
        FormStringRequest.logParams("接口", url, params, "发表评论");
        // PostCommentResponseListener gets the posted text, and ErrorToastListener gets failures.
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, url,
                new PostCommentResponseListener(this, commentContent),
                new ErrorToastListener(this)));
    }

    /**
     * Called from setGiftCountListener and GiftReceivedAdapter.updateGifts with the size of the
     * received-gift list.
     */
    public interface GiftCountListener {
        void onGiftCountChanged(int count);
    }

    /**
     * Declares no methods; setOperationListener accepts an instance but does not keep it.
     */
    public interface OperationListener {
    }

    public interface ViewerCountListener {

    }

    /**
     * Declares no methods; open only stores the instance in receiveCallback.
     */
    public interface GiftReceiveCallback {
    }

    /**
     * A non-static inner class, so each instance needs an enclosing view. Both strings start empty
     * rather than null.
     */
    public class CommentItem {
        public CommentItem() {
        }

        public String commentContent = "";
        public String commentAuthor = "";
    }

    /**
     * Holds prebuilt page views. Each page's key object is the view itself, which is why
     * isViewFromObject compares identity.
     */
    public class GiftPagerAdapter extends PagerAdapter {
        public List<View> pages;

        public GiftPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Uses the View-container overload and inserts the page at index 0. The returned page view
         * becomes the object later passed to destroyItem.
         */
        @Override
        //初始化position位置的界面
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        //销毁position位置的界面
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page by position from the same list, so the pages list must not change
            // while the adapter is attached.
            container.removeView(pages.get(position));
        }

        /**
         * Redraws every page so the outlined cell follows currentGift. It expects each page's grid
         * to still have its GiftGridAdapter.
         */
        public void refreshPages() {
            for (int i = 0; i < pages.size(); i++) {
                GridView gv_pagegifts = (GridView) pages.get(i).findViewById(R.id.item_gv_pagegifts);
                GiftGridAdapter adapter = (GiftGridAdapter) gv_pagegifts.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Grid adapter for one page of gifts. It reads the outer inflater and currentGift, so it
     * shares that state with the view.
     */
    private class GiftGridAdapter extends BaseAdapter {
        public final ArrayList<GiftEntity> gifts;
        public ImageLoader imageLoader = ImageLoader.getInstance();
        public DisplayImageOptions imageOptions;

        public GiftGridAdapter(Activity activity, ArrayList<GiftEntity> gifts) {
            this.gifts = gifts;
            //配置二级缓存的格式集属性
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Images decode with power-of-two downsampling, skip the memory cache, use the disk
            // cache and follow EXIF orientation.
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            builder.cacheInMemory(false);
            builder.cacheOnDisc(true);
            builder.considerExifParams(true);
            imageOptions = TextUtils2.buildImageOptions(builder);
        }

        @Override
        public int getCount() {
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView, with a tag holding the holder, so findViewById only runs when a new
         * cell is inflated. A null entry leaves whatever the recycled cell showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftGridViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new GiftGridViewHolder();
                convertView = inflater.inflate(R.layout.gift_info, null);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_gift_name);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_gift_price);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GiftGridViewHolder) convertView.getTag();
            }

            GiftEntity giftEntity = gifts.get(position);
            if (giftEntity != null) {
                // Gifts are matched by id, so a copy made by copyGiftEntity still outlines the
                // matching cell.
                if (currentGift != null && currentGift.id == giftEntity.id) {
                    convertView.setBackgroundResource(R.drawable.bg_corner_strock_fc4f4f);
                } else {
                    convertView.setBackgroundResource(R.color.transparent);
                }

                imageLoader.displayImage(giftEntity.iconUrl, viewHolder.iconView, imageOptions);
                viewHolder.nameText.setText(giftEntity.name);
                // Zero or negative prices show the free label. Other prices use two decimals, so
                // 1.5 becomes ¥1.50 and 12 becomes ¥12.00.
                viewHolder.priceText.setText(giftEntity.price <= 0 ? "免费" : TextUtils2.newBuilderFrom("¥").append(new DecimalFormat("#0.00").format(giftEntity.price)).toString());
            }

            return convertView;
        }

        public class GiftGridViewHolder {
            public ImageView iconView;
            public TextView nameText;
            public TextView priceText;
        }
    }

    /**
     * Lists received gifts newest first by reading the shared list backwards. updateGifts swaps in
     * a list and refreshes the count views.
     */
    public class GiftReceivedAdapter extends RecyclerView.Adapter {
        public ArrayList<GiftEntity> gifts = new ArrayList<GiftEntity>();
        public DisplayImageOptions imageOptions;

        public GiftReceivedAdapter(Activity activity, ArrayList<GiftEntity> gifts) {
            this.gifts = gifts;

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(false);
            // applyImageOptions sets EXACTLY scaling along with two more true flags before the
            // options are built.
            builder = TextUtils2.applyImageOptions(builder, ImageScaleType.EXACTLY, true, true);
            imageOptions = TextUtils2.buildImageOptions(builder);
        }

        @Override
        public int getItemCount() {
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                GiftReceivedViewHolder viewHolder = (GiftReceivedViewHolder) holder;
                // Reverse index: with 5 gifts, position 0 shows index 4 and position 4 shows index
                // 0.
                final GiftEntity gift = gifts.get(gifts.size() - 1 - position);
                if (gift != null) {
                    String contentStr;
                    // Names longer than 11 characters are cut to 10 characters plus "...", so a
                    // 12-character name shows 10 characters and the dots while an 11-character
                    // name stays whole. A null senderName throws here, and the catch below leaves
                    // the row as it was.
                    String name = gift.senderName.length() > 11 ? gift.senderName.substring(0, 10) + "..." : gift.senderName;

                    imageLoader.displayImage(gift.senderAvatarUrl, viewHolder.senderAvatar, imageOptions);
                    // Clearing the icon first keeps a recycled row from showing the previous
                    // gift's image while the new one loads.
                    viewHolder.senderAvatar.setOnClickListener(new ReceivedGiftClickListener(this, gift));
                    viewHolder.giftIcon.setImageResource(R.drawable.transparent);
                    imageLoader.displayImage(gift.imageUrl, viewHolder.giftIcon, imageOptions);
                    contentStr = "<font color=#333333>" + name + "</font><font color=#ff5646>送了一" + gift.unit + gift.name + "</font>";
                    viewHolder.infoText.setText(Html.fromHtml(contentStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, so the row gets RecyclerView layout
            // params.
            View v = LayoutInflater.from(activity).inflate(R.layout.item_received_gift, parent, false);
            return new GiftReceivedViewHolder(v);
        }

        /**
         * Any exception inside is printed and swallowed, so a failure in the count text does not
         * undo the adapter refresh that already ran.
         */
        public void updateGifts(ArrayList<GiftEntity> gifts) {
            try {
                this.gifts = gifts;
                this.notifyDataSetChanged();
                // Reports the new size before any views change.
                if (giftCountListener != null && this.gifts != null) {
                    giftCountListener.onGiftCountChanged(this.gifts.size());
                }

                // Switches from the empty placeholder to the list only when the received panel is
                // visible, the list is hidden and there is at least one gift. It does not switch
                // back when the list becomes empty.
                if (receivedLayout.getVisibility() == View.VISIBLE) {
                    if (receivedGiftList.getVisibility() == GONE) {
                        if (this.gifts.size() > 0) {
                            receivedEmptyLayout.setVisibility(View.GONE);
                            receivedGiftList.setVisibility(VISIBLE);
                        }
                    }
                }

                // The count text changes only for a non-empty list, so dropping to zero leaves the
                // previous text.
                if (this.gifts.size() > 0) {
                    int giftCount = this.gifts.size();
                    String countStr = String.valueOf(giftCount);
                    String text = "<font color=#555555>共收到</font><strong><font color=#ff5046>" + countStr + "</font></strong><font color=#555555>份礼物</font>";
                    Spannable content = new SpannableString(Html.fromHtml(text));
                    // After Html.fromHtml the plain text is 3 characters, then the count, then 3
                    // more. For 25 gifts, characters 0-3 get 14dp, 3-5 get 17dp and 5-8 get 14dp,
                    // so the number is the largest part.
                    content.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 17)), 3, countStr.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14)), countStr.length() + 3, countStr.length() + 3 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    receivedCountText.setText(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class GiftReceivedViewHolder extends RecyclerView.ViewHolder {
            public TextView infoText;
            public ImageView giftIcon;
            public CircleImageView senderAvatar;

            private GiftReceivedViewHolder(View view) {
                super(view);
                try {
                    infoText = (TextView) view.findViewById(R.id.tv_send_info);
                    // The text width is capped at the screen width minus 126dp; on a 1080px screen
                    // where 126dp is 378px, the cap is 702px.
                    infoText.setMaxWidth(screenSize[0] - DisplayUtil.dpToPx(activity, 126));
                    giftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
                    senderAvatar = (CircleImageView) view.findViewById(R.id.iv_gift_sender_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A Runnable wrapper, so a gift animation can be posted to run later on the view's thread.
     */
    public class GiftAnimationTask implements Runnable {
        public GiftEntity gift;

        public GiftAnimationTask(GiftEntity gift) {
            this.gift = gift;
        }

        @Override
        public void run() {
            showGiftAnimation(gift);
        }
    }

    /**
     * Plays queued gifts one at a time by rescheduling itself on this view.
     */
    public class GiftQueueRunner implements Runnable {
        public final ArrayList<GiftEntity> queue = new ArrayList<>();
        /**
         * Set when an animation starts, and the next gift waits until it is false again. Nothing
         * in this file clears it; HideRunnable, which gets this runner, is scheduled for the end
         * of the animation.
         */
        public boolean busy;

        @Override
        public void run() {
            // An empty queue ends the loop without rescheduling, so a gift added later needs a new
            // post of this runner to start again.
            if (queue.size() > 0) {
                if (!busy) {
                    busy = true;
                    final GiftEntity gift = queue.get(0);
                    showGiftAnimation(gift);
                    // The hide step is scheduled after the gift's duration; a gift with
                    // durationSeconds 3 schedules HideRunnable at 3000 ms.
                    postDelayed(new HideRunnable(this), gift.durationSeconds * 1000);
                    // The gift is removed only after its animation has started and its hide step
                    // is scheduled.
                    queue.remove(0);
                }

                // Polls once a second while the queue was non-empty at the start of this run, so
                // the next gift starts within about a second after busy clears. It posts the
                // giftQueue field, which is this same instance.
                postDelayed(giftQueue, 1000);
            }
        }
    }

    public class WebJsBridge {
        /**
         * An explicit reference to the enclosing view.
         */
        public final ElveRenParentView outer = ElveRenParentView.this;
        /**
         * The name under which the page sees this object.
         */
        public static final String INTERFACE_NAME = "do_question";
        public WebView webView;

        public WebJsBridge(WebView webView) {
            this.webView = webView;
        }

        /**
         * 收礼
         */
        @JavascriptInterface
        public void receiveGiftFromNode(String giftJson) {
            int res;
            try {
                res = ResultCodes.CODE_10;
                res = ResultCodes.CODE_11;
            } catch (Exception ignored) {
            }

            try {
                // JsonParser.removeBom cleans the payload before it is handed on.
                String giftRaw = JsonParser.removeBom(giftJson);
                // ReceiveGiftRunnable gets the cleaned string and runs on the view's UI thread.
                post(new ReceiveGiftRunnable(this, giftRaw));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void log(String content) {
            // Unlike the other bridge methods, this calls DialogHelper.showMessage directly
            // instead of posting to the view.
            DialogHelper.showMessage(activity, content);
        }

        /**
         * 系统消息
         */
        @JavascriptInterface
        public void onSystemMessage(String systemMsg) {
            try {
                String str;
                str = "onSystemMessage: " + systemMsg;
                int res;
                try {
                    res = ResultCodes.CODE_10;
                    res = ResultCodes.CODE_14;
                } catch (Exception ignored) {
                }
                // SystemMessageRunnable gets the raw string and parses it on the UI thread.
                post(new SystemMessageRunnable(this, systemMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 讲话
         */
        @JavascriptInterface
        public void onMessageArrive(String data) {
            try {
                String str;
                str = "onMessageArrive: " + data;
                int res;
                try {
                    res = ResultCodes.CODE_10;
                    res = ResultCodes.CODE_14;
                } catch (Exception ignored) {
                }
                // ParseMessageRunnable gets the raw chat payload on the UI thread.
                post(new ParseMessageRunnable(this, data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 房间信息变更
         */
        @JavascriptInterface
        public void onRoomInfoChange(String json) {
            try {
                String str;
                str = "onSystemMessage: " + json;
                int res;
                try {
                    res = ResultCodes.CODE_10;
                    res = ResultCodes.CODE_14;
                } catch (Exception ignored) {
                }
                // Room-info JSON goes to ParseCountRunnable on the UI thread.
                post(new ParseCountRunnable(this, json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 加载完毕的回调
         */
        @JavascriptInterface
        public void loadSuccess() {
            int res;
            try {
                res = ResultCodes.CODE_10;
                res = ResultCodes.CODE_11;
            } catch (Exception ignored) {
            }
            try {
                // Once the page reports it has loaded, ScrollRunnable runs on the UI thread.
                ElveRenParentView.this.post(new ScrollRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void loadFalse() {
            int res;
            try {
                res = ResultCodes.CODE_10;
                res = ResultCodes.CODE_11;
            } catch (Exception ignored) {
            }
            try {
                // After a load failure, FragmentHook is queued on the WebView to run after 3000
                // ms.
                webView.postDelayed(new FragmentHook(this), 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
