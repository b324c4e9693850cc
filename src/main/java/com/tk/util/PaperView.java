/*
 * Displays a paged exam paper: a ViewPager of per-question cards, an optional shared-stem WebView
 * above it, a question-type bar and an audio player overlay. The questions and cardViews lists are
 * index-aligned, and a null card slot means that card has not been built yet. Every navigation
 * path (swipe, goNextPage, goPreviousPage, selectPage) ends in showQuestion. showQuestion builds
 * the cards for the current question and its two neighbours, requests details for questions with
 * null content, and refreshes the type label, the stem and the presenter. A free limit taken from
 * the presenter's getCurrentIndex blocks moving past it unless tkBuy is "1". setPresenter must run
 * before any navigation, because every path casts the presenter to BasePaperPresenter2.
 */
package com.tk.util;

import app.common.DisplayUtil;
import app.exam.model.PaperNode;
import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.CardPagerAdapter;
import app.exam.paper.DrawableToggleListener;
import app.exam.paper.LayoutLineListener;
import app.exam.paper.PaperBridge;
import app.exam.paper.PaperJsHost;
import app.exam.paper.PaperJsInterface;
import app.exam.paper.PaperScrollListener;
import app.exam.paper.PaperTouchListener;
import app.exam.paper.PaperWebViewClient;
import app.exam.paper.PauseVideoTask;
import app.exam.paper.PaperCallbackRegistrar;
import app.exam.paper.ItemActionHandler;
import app.exam.paper.ShowAnswerTask;
import app.exam.paper.ShowAudioCallback;
import app.exam.paper.UpdateVipStateTask;
import app.reader.ui.AudioPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.stk.PaperActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself on its own pager as the page-change listener, so swipes reach showQuestion
 * through onPageSelected.
 */
public class PaperView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	public GradientDrawable typeLabelBackground;
	public AudioPlayer player;
	public RelativeLayout dragTab;
	/**
	 * Only the exact value "1" lifts the free-question limit; null or any other value keeps it.
	 */
	public String tkBuy;
	/**
	 * Holds the last ViewPager scroll state; onPageScrolled acts only while it equals 1, which is
	 * SCROLL_STATE_DRAGGING.
	 */
	public int scrollState;
	public GestureDetector gestureDetector;
	public PaperCallbackRegistrar presenter;
	public float[] screenSize;
	public RelativeLayout paperMain;
	public CardView cardView;
	public LinearLayout questionLayout;
	public RelativeLayout composeLayout;
	public LinearLayout pagerLayout;
	public WebView composeWebView;
	public BaseViewPager viewPager;
	public CardPagerAdapter adapter;
	public TextView typeTextView;
	public Drawable arrowUp;
	public Drawable arrowDown;
	public LinearLayout typeLayout;
	public boolean isVip = false;
	/**
	 * Stays -1 until the first successful showQuestion; setVideoProgress checks this before
	 * indexing cardViews.
	 */
	public int currentIndex = -1;
	/**
	 * Holds "name,description" of the last shown type label, so a repeat of the same section can
	 * hide the bar.
	 */
	public String typeLabelKey = "";
	/**
	 * Kept the same size as questions; a slot is null until a CardView is created for that index.
	 */
	public List<CardView> cardViews = new ArrayList<>();
	public List<PaperNode> questions = new ArrayList<>();
	/**
	 * Holds the stem content loaded in composeWebView; when consecutive questions share a stem, it
	 * is not reloaded. Clearing it forces a reload.
	 */
	public String loadedComposeContent = "";
	/**
	 * Caches the template text after the first non-empty asset load in buildComposeHtml.
	 */
	public String composeTemplate = "";
	public String fontSize = "16";
	public String textColor = "#000000";
	public String backgroundColor = "#f5f5f5";
	/**
	 * When empty, applyTextSettings rebuilds cards through setCardView; otherwise it pushes the
	 * style into each card by JavaScript.
	 */
	public String scriptMode = "";
	/**
	 * One host is shared by every CardView and by the JavaScript interface that setupWebView
	 * installs.
	 */
	public PaperJsHost jsHost = new PaperBridge(this);
	public View.OnTouchListener dragTouchListener = new PaperTouchListener(this);
	public GestureDetector.SimpleOnGestureListener gestureListener = new PaperScrollListener(this);
	public Context context;

	public PaperView(PaperActivity context) {
		super(context);
		this.context = context;
		init(context);
	}

	/**
	 * Static accessors give helper classes access to this view's fields and to the private
	 * adjustQuestionHeight; accessSetVip returns the value it stored.
	 */
	public static boolean accessSetVip(PaperView view, boolean vip) {
		view.isVip = vip;
		return vip;
	}

	public static PaperCallbackRegistrar accessGetPresenter(PaperView view) {
		return view.presenter;
	}

	public static String accessGetTkBuy(PaperView view) {
		return view.tkBuy;
	}

	public static void accessAdjustQuestionHeight(PaperView view) {
		view.adjustQuestionHeight();
	}

	public static float[] accessGetScreenSize(PaperView view) {
		return view.screenSize;
	}

	public static AudioPlayer accessGetPlayer(PaperView view) {
		return view.player;
	}

	/**
	 * Any exception is printed and swallowed, including the NullPointerException when initPlayer
	 * never set player.
	 */
	public void pausePlayer() {
		try {
			this.player.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs context to be an Activity; it posts PauseVideoTask to the UI thread, so callers need
	 * not be on that thread.
	 */
	public void pauseVideoOnUiThread() {
		try {
			((Activity) this.context).runOnUiThread(new PauseVideoTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: paperMain measures 1600, the visible stem 400 and the visible type bar 80, so the
	 * pager gets 1600 - 400 - 80 = 1120 pixels.
	 */
	private void adjustQuestionHeight() {
		try {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.pagerLayout.getLayoutParams();
			// The pager gets what is left of paperMain after the stem
			// and, below, the type bar. Measured heights are 0 before layout.
			if (this.composeLayout.getVisibility() == View.VISIBLE)
				layoutParams.height = (this.paperMain.getMeasuredHeight() - this.composeLayout.getMeasuredHeight());
			else
				layoutParams.height = this.paperMain.getMeasuredHeight();
			if (this.typeLayout.getVisibility() == View.VISIBLE)
				layoutParams.height -= this.typeLayout.getMeasuredHeight();
			this.pagerLayout.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The stem gets the new style through its textset script with the stem-area background. Cards
	 * are then updated from currentIndex to the end and afterwards backwards to 0, so the visible
	 * card is updated first. Example: currentIndex 3 of 6 gives the order 3, 4, 5, 2, 1, 0. It
	 * needs currentIndex >= 0, or the get throws and the exception is printed.
	 */
	public void applyTextSettings() {
		try {
			this.composeWebView.loadUrl("javascript:textset('" + this.fontSize + "','" + this.textColor + "','"
					+ getComposeBackground(this.backgroundColor) + "','" + this.scriptMode + "')");
			// Clearing the loaded marker makes setComposeQuestionParent re-render the stem even
			// when its content is unchanged.
			if (TextUtils.isEmpty(this.scriptMode)) {
				this.loadedComposeContent = "";
				setComposeQuestionParent(this.questions.get(this.currentIndex));
			}
			for (int index = this.currentIndex; index < this.cardViews.size(); index++) {
				CardView card = this.cardViews.get(index);
				if (card != null) {
					if (TextUtils.isEmpty(this.scriptMode)) {
						setCardView(index);
					} else {
						// With a script mode set, cards are restyled in place by JavaScript
						// instead of being rebuilt.
						card.runJs(this.fontSize, this.textColor, this.backgroundColor, this.scriptMode);
					}
				}
			}
			for (int index = this.currentIndex - 1; index >= 0; index--) {
				CardView card = this.cardViews.get(index);
				if (card != null) {
					if (TextUtils.isEmpty(this.scriptMode)) {
						setCardView(index);
					} else {
						card.runJs(this.fontSize, this.textColor, this.backgroundColor, this.scriptMode);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Example: with a limit of 5 and no purchase, dragging forward from position 4 gives 4 + 1
		// >= 5, so a drag with offset above 0.01 triggers the snap-back.
		boolean atLimit = position + 1 >= ((BasePaperPresenter2) this.presenter).getCurrentIndex() && !"1".equals(tkBuy);
		// Dragging past the last free question snaps back and shows the purchase prompt
		if (scrollState == 1 && atLimit && positionOffset > 0.01) {
			// Scrolling back by the offset pixels cancels the partial swipe before the pager is
			// pinned to the last free question.
			viewPager.scrollBy(-positionOffsetPixels, 0);
			((BasePaperPresenter2) this.presenter).view.onReset();
			showQuestion(((BasePaperPresenter2) this.presenter).getCurrentIndex() - 1, false);
			viewPager.setCurrentItem(((BasePaperPresenter2) this.presenter).getCurrentIndex() - 1, false);
			// After the snap-back the pager can no longer slide; the only setSlideEnable(true)
			// call is in init.
			viewPager.setSlideEnable(false);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Video is paused on every selection. When goNextPage or selectPage have already run
		// showQuestion before moving the pager, currentIndex equals position here and the work is
		// not repeated.
		pauseVideoOnUiThread();
		if (position != currentIndex)
			showQuestion(position, false);

	}

	/**
	 * Applies the current style to card i and binds question i to it, passing the VIP flag. A null
	 * slot is skipped. For the current question it also refreshes the stem, the pager height and
	 * the presenter's note and answer.
	 */
	public void setCardView(int i) {
		try {
			this.cardView = this.cardViews.get(i);
			if (this.cardView == null) {
				return;
			}
			PaperNode mPaperNode = this.questions.get(i);
			String mFontsiez = this.fontSize;
			String mTextColor = this.textColor;
			String mBackgroundColor = this.backgroundColor;
			String mCss = this.scriptMode;
			// Passes the pager's measured height converted from px to dip; it is 0 before the
			// first layout pass.
			int mWidth = DisplayUtil.px2dip(this.context, this.pagerLayout.getMeasuredHeight());
			this.cardView.applyStyle(mFontsiez, mTextColor, mBackgroundColor, mCss, mWidth);
			this.cardView.bindQuestion(mPaperNode, i, this.isVip);
			// Tells the pager adapter that a card's content changed, so the pager redraws it.
			this.adapter.notifyDataSetChanged();
			if (i == this.currentIndex) {
				setComposeQuestionParent(mPaperNode);
				adjustQuestionHeight();
				((BasePaperPresenter2) this.presenter).showNote(this.currentIndex);
				((BasePaperPresenter2) this.presenter).showAnswer(this.currentIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A compose question shows the stem, and the type bar takes the stem-area colour. Other
	 * questions hide the stem and restore the page colour to the bar. Hiding does not clear
	 * loadedComposeContent, so coming back to the same stem skips the reload.
	 */
	public void setComposeQuestionParent(PaperNode mPaperNode) {
		try {
			if (mPaperNode.isCompose) {
				this.composeLayout.setVisibility(View.VISIBLE);
				this.typeLayout.setBackgroundColor(Color.parseColor(getComposeBackground(this.backgroundColor)));
				// Example: questions 3 and 4 share one stem, so the call for question 4 finds
				// equal content and leaves the WebView as it is.
				if (!TextUtils.isEmpty(mPaperNode.composeContent) && (!this.loadedComposeContent.equals(mPaperNode.composeContent))) {
					String html = buildComposeHtml(mPaperNode.composeContent, "tk/tigan.html", mPaperNode.composeListOrder);
					// With the assets base URL, relative resource paths in the template resolve
					// inside the app's tk asset folder.
					this.composeWebView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
					this.loadedComposeContent = mPaperNode.composeContent;
				}
			} else {
				this.composeLayout.setVisibility(View.GONE);
				this.typeLayout.setBackgroundColor(Color.parseColor(this.backgroundColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setPresenter(PaperCallbackRegistrar presenter) {
		this.presenter = presenter;
	}

	/**
	 * Adopts the given list itself as questions, then fills cardViews with one null slot per
	 * question. Only the first two cards are created, and each is bound only when its content is
	 * non-empty. A null or empty list leaves cardViews empty and keeps the previous adapter.
	 */
	public void setQuestionList(List<PaperNode> list) {
		try {
			this.questions.clear();
			this.questions = list;
			this.cardViews.clear();

			this.cardViews = new ArrayList<>();
			if ((list != null) && (list.size() != 0)) {
				for (int index = 0; index < list.size(); index++) {
					this.cardViews.add(null);
				}
				// Replacing the placeholder, instead of appending, keeps cardViews the same size
				// as questions.
				this.cardViews.remove(0);
				this.cardViews.add(0, new CardView(this.context, this.jsHost));
				if (!TextUtils.isEmpty(list.get(0).content)) {
					setCardView(0);
				}
				if (list.size() > 1) {
					this.cardViews.remove(1);
					this.cardViews.add(1, new CardView(this.context, this.jsHost));
					if (!TextUtils.isEmpty(list.get(1).content))
						setCardView(1);

				}
				// The adapter is created after the first cards exist, so the pager's first pages
				// are ready when it is attached.
				this.adapter = new CardPagerAdapter(this.cardViews);
				this.viewPager.setAdapter(this.adapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTkBuy(String tkBuy) {
		this.tkBuy = tkBuy;
	}

	/**
	 * Calls a script in the current card's question WebView; the double is inserted as Java prints
	 * it, e.g. 12.5 gives setVideoProgress(12.5).
	 */
	public void setVideoProgress(double progress) {
		try {
			if (this.currentIndex >= 0) {
				WebView webView = (WebView) this.cardViews.get(this.currentIndex).findViewById(R.id.wv_question);
				webView.loadUrl("javascript:setVideoProgress(" + progress + ")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An out-of-range index returns without changing anything. Otherwise it sets currentIndex
	 * first, because setCardView compares against it. It then creates missing cards for index-1,
	 * index and index+1, and binds those whose content is non-empty. Example: index 0 of 3
	 * prepares slots 0 and 1 only.
	 */
	public void showQuestion(int index, boolean question) {
		try {
			if (index < 0 || index > this.questions.size() - 1) {
				return;
			}
			this.currentIndex = index;
			PaperNode mPaperNode = this.questions.get(index);
			if (this.cardViews.get(index) == null) {
				this.cardViews.remove(index);
				this.cardViews.add(index, new CardView(this.context, this.jsHost));
				if (!TextUtils.isEmpty(this.questions.get(index).content)) {
					setCardView(index);
				}
			}
			if (index > 0 && this.cardViews.get(index - 1) == null) {
				this.cardViews.remove(index - 1);
				this.cardViews.add(index - 1, new CardView(this.context, this.jsHost));
				if (!TextUtils.isEmpty(this.questions.get(index - 1).content)) {
					setCardView(index - 1);
				}
			}
			if (index < this.questions.size() - 1 && this.cardViews.get(index + 1) == null) {
				this.cardViews.remove(index + 1);
				this.cardViews.add(index + 1, new CardView(this.context, this.jsHost));
				if (!TextUtils.isEmpty(this.questions.get(index + 1).content)) {
					setCardView(index + 1);
				}
			}

			// Only null content means not yet fetched; empty content skips binding but does not
			// request a load.
			if (this.questions.get(index).content == null) {
				loadQuestionDetail(this.questions.get(index), index);
			}
			if (index > 0 && this.questions.get(index - 1).content == null) {
				loadQuestionDetail(this.questions.get(index - 1), index - 1);
			}
			if (index < this.questions.size() - 1 && this.questions.get(index + 1).content == null) {
				loadQuestionDetail(this.questions.get(index + 1), index + 1);
			}
			// Passing question as true forces the type bar to show even when the section is the
			// same.
			showTypeLabel(mPaperNode.paperNodeName, mPaperNode.paperNodeDesc, mPaperNode.paperNodeOrder, mPaperNode.typeCount, question);
			setComposeQuestionParent(mPaperNode);
			((BasePaperPresenter2) this.presenter).showNote(index);
			((BasePaperPresenter2) this.presenter).showAnswer(index);
			((BasePaperPresenter2) this.presenter).showQuestion(index);
			((BasePaperPresenter2) this.presenter).openQuestion(index);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopVideo() {
		try {
			if (this.player != null) {
				this.player.stopPlayer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Destroys the WebView of every built card and then the stem WebView, which is set to null.
	 * Call it only at teardown, because later stem calls would throw.
	 */
	public void destroyWebViews() {
		int index = 0;
		try {
			for (; index < this.cardViews.size(); index++) {
				RelativeLayout layout = this.cardViews.get(index);
				if (layout != null) {
					WebView webView = (WebView) layout.findViewById(R.id.wv_question);
					layout.removeAllViews();
					webView.removeAllViews();
					webView.destroy();
				}
			}
			this.composeWebView.removeAllViews();
			this.composeWebView.destroy();
			this.composeWebView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after screenSize is set. The player's root view is added over this layout at the
	 * full screen size in pixels.
	 */
	public void initPlayer() {
		try {
			this.player = new AudioPlayer((Activity) this.context, this.screenSize, new ShowAudioCallback(this));
			addView(this.player.rootView, new RelativeLayout.LayoutParams((int) this.screenSize[0], (int) this.screenSize[1]));
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * The VIP-state thread starts first and runs alongside the rest of setup. Screen size is read
	 * before inflation because initPlayer needs it, and the player is created last. An exception
	 * part way through is printed and leaves the later fields unset.
	 */
	public void init(Context context) {
		try {
			new Thread(new UpdateVipStateTask(this)).start();
			this.screenSize = ToolsUtil.getScreenDensitySize(context);
			LayoutInflater.from(context).inflate(R.layout.view_paper, this, true);
			this.paperMain = ((RelativeLayout) findViewById(R.id.paper_main));
			this.questionLayout = ((LinearLayout) findViewById(R.id.ll_question));
			this.pagerLayout = ((LinearLayout) findViewById(R.id.ll_vp_question));
			this.composeLayout = ((RelativeLayout) findViewById(R.id.rl_compose));
			this.dragTab = ((RelativeLayout) findViewById(R.id.rl_drag_tab));
			this.dragTab.setOnTouchListener(this.dragTouchListener);
			// Touches on the drag tab use dragTouchListener, while the gesture detector built here
			// feeds scroll gestures to PaperScrollListener.
			this.gestureDetector = new GestureDetector(context, this.gestureListener);
			this.composeWebView = ((WebView) findViewById(R.id.wv_compose));
			// A transparent background with alpha 0 lets the layout colour show behind the stem.
			this.composeWebView.setBackgroundColor(Color.TRANSPARENT);
			// Setting alpha 0 on the background drawable as well as a transparent colour keeps the
			// layout colour visible behind the stem.
			this.composeWebView.getBackground().setAlpha(0);
			this.composeWebView.setVerticalScrollBarEnabled(false);
			this.composeWebView.setHorizontalScrollBarEnabled(false);
			this.composeWebView.scrollTo(0, 0);
			this.composeWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			setupWebView(this.composeWebView);
			this.viewPager = ((BaseViewPager) findViewById(R.id.vp_question));
			this.viewPager.addOnPageChangeListener(this);
			this.viewPager.setSlideEnable(true);
			this.typeTextView = ((TextView) findViewById(R.id.tv_question_type));
			this.arrowUp = getResources().getDrawable(R.drawable.ic_comment_up);
			// Both arrows get 14dp square bounds, e.g. 28 pixels at density 2, because a drawable
			// draws nothing until it has bounds.
			this.arrowUp.setBounds(0, 0, DisplayUtil.dip2px(context, 14.0F), DisplayUtil.dip2px(context, 14.0F));
			this.arrowDown = getResources().getDrawable(R.drawable.ic_comment_down);
			this.arrowDown.setBounds(0, 0, DisplayUtil.dip2px(context, 14.0F), DisplayUtil.dip2px(context, 14.0F));
			this.typeTextView.addOnLayoutChangeListener(new LayoutLineListener(this));
			this.typeTextView.setOnClickListener(new DrawableToggleListener(this));
			// Rounded 2dp background for the type label; setTextStyle later switches its colour
			// for the dark page background.
			this.typeLabelBackground = new GradientDrawable();
			this.typeLabelBackground.setColor(-1);
			this.typeLabelBackground.setCornerRadius(DisplayUtil.dip2px(context, 2.0F));
			this.typeTextView.setBackgroundDrawable(this.typeLabelBackground);
			this.typeLayout = ((LinearLayout) findViewById(R.id.question_type));
			initPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * All three constructors store the context before calling init, because init and the methods
	 * it calls read this.context.
	 */
	public PaperView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		init(context);
	}

	public PaperView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;
		init(context);
	}

	/**
	 * The free limit is checked first. Otherwise a different index is shown and the pager jumps to
	 * it without animation; the resulting onPageSelected then sees the index as current and skips
	 * it.
	 */
	public void selectPage(int index, boolean question) {
		try {
			if (isBeyondFreeLimit(index)) {
				return;
			}
			if (index != this.currentIndex) {
				showQuestion(index, question);
				this.viewPager.setCurrentItem(index, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Enables JavaScript and registers a PaperJsInterface built on the shared jsHost through
	 * ToolsUtil.addJsBridge under the name "do_question". Page events go to PaperWebViewClient.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void setupWebView(WebView webView) {
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			PaperJsInterface cardListener = new PaperJsInterface(this.context, this.jsHost);
			String str = "do_question";
			ToolsUtil.addJsBridge(webView, cardListener, str);
			webView.setWebViewClient(new PaperWebViewClient(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * At the last question, showQuestion returns early and leaves currentIndex unchanged, so the
	 * pager is set back to the same page.
	 */
	public void goNextPage() {
		try {
			if (isBeyondFreeLimit(this.currentIndex + 1)) {
				return;
			}
			pauseVideoOnUiThread();
			showQuestion(this.currentIndex + 1, false);
			this.viewPager.setCurrentItem(this.currentIndex, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Past the free range without a purchase: show the prompt and go back to the last free question
	private boolean isBeyondFreeLimit(int index) {
		boolean beyond;
		// Example: with a limit of 5 and tkBuy null, index 5 is beyond and question 4 is shown
		// instead, while index 4 passes. With tkBuy "1" nothing is blocked.
		if (index >= ((BasePaperPresenter2) this.presenter).getCurrentIndex() && !"1".equals(this.tkBuy)) {
			beyond = true;
		} else {
			beyond = false;
		}
		if (beyond) {
			((BasePaperPresenter2) this.presenter).view.onReset();
			showQuestion(((BasePaperPresenter2) this.presenter).getCurrentIndex() - 1, false);
			this.viewPager.setCurrentItem(((BasePaperPresenter2) this.presenter).getCurrentIndex() - 1, false);
		}
		return beyond;
	}

	/**
	 * At index 0, showQuestion(-1) returns early, so currentIndex and the pager stay at 0.
	 */
	public void goPreviousPage() {
		try {
			if (isBeyondFreeLimit(this.currentIndex - 1)) {
				return;
			}
			pauseVideoOnUiThread();
			showQuestion(this.currentIndex - 1, false);
			this.viewPager.setCurrentItem(this.currentIndex, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If both the name and the description are empty, the bar is left as it is. Repeating the last
	 * section while question is false and the tag is set hides the bar, so it normally appears
	 * only on a section's first question. The text is the number from ToolsUtil.toChineseNumber, a
	 * separator and the name, plus the description in brackets when present, rendered through
	 * Html.fromHtml.
	 */
	public void showTypeLabel(String typeName, String typeDescription, int typeIndex, int typeCount, boolean question) {
		if (TextUtils.isEmpty(typeName) && TextUtils.isEmpty(typeDescription)) {
			return;
		}
		if (!question && this.typeLabelKey.equals(typeName + "," + typeDescription) && this.typeTextView.getTag() != null) {
			this.typeLayout.setVisibility(View.GONE);
		} else {
			this.typeLayout.setVisibility(View.VISIBLE);
			this.typeTextView.setTag(Integer.valueOf(1));
			this.typeLabelKey = typeName + "," + typeDescription;
			if (!TextUtils.isEmpty(typeDescription)) {
				this.typeTextView.setText(Html.fromHtml(ToolsUtil.toChineseNumber(typeIndex) + "\u3001" + typeName + "\uff08" + typeDescription + "\uff09"));
			} else {
				this.typeTextView.setText(Html.fromHtml(ToolsUtil.toChineseNumber(typeIndex) + "\u3001" + typeName));
			}
		}
	}

	/**
	 * Hands the node to the presenter's session, with an ItemActionHandler that carries the slot
	 * index the result belongs to.
	 */
	private void loadQuestionDetail(PaperNode node, int index) {
		BasePaperPresenter2 paperPresenter = (BasePaperPresenter2) this.presenter;
		paperPresenter.session.onQuestionLoaded(node, new ItemActionHandler(paperPresenter, index));
	}

	/**
	 * The template loads from assets only while the cached copy is empty, so an empty load is
	 * retried on the next call. Styling uses the screen width and the stem layout height in dip.
	 * Content replaces the "questionContent!!!!!!" placeholder, and is numbered when order >= 0.
	 * On an exception, the HTML built so far is returned.
	 */
	public String buildComposeHtml(String content, String templatePath, int order) {
		String html = "";
		try {
			if (TextUtils.isEmpty(this.composeTemplate)) {
				this.composeTemplate = ToolsUtil.loadAssetCss(this.context, templatePath);
				html = this.composeTemplate;
			} else {
				html = this.composeTemplate;
			}
			if (!TextUtils.isEmpty(html)) {
				html = ToolsUtil.applyFontSizeToHtml(html, this.fontSize, this.textColor, getComposeBackground(this.backgroundColor),
						DisplayUtil.px2dip(this.context, this.screenSize[0]),
						DisplayUtil.px2dip(this.context, this.composeLayout.getHeight()), -1);
			}
			if (!TextUtils.isEmpty(content)) {
				String formatted = ToolsUtil.formatHtml(content);
				html = html.replace("questionContent!!!!!!", order >= 0 ? addQuestionNumber(formatted, order) : formatted);
			}
			html = ToolsUtil.convertChineseScript(html, this.scriptMode);
			html = ToolsUtil.replaceCssPath(this.context, html, this.isVip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;

	}

	// Prefixes the question number when missing and wraps the number in a "No" span
	public static String addQuestionNumber(String data, int order) {
		try {
			if (TextUtils.isEmpty(data)) {
				return data;
			}
			// Example: "3.Text" already starts with digits and a dot and keeps its number; "Text"
			// with order 2 becomes "3.Text". "a.b" has a dot but no leading number, so with order
			// 0 it becomes "1.a.b".
			int dotIndex = data.indexOf(".");
			Pattern numberPattern = Pattern.compile("^(\\d+\\.)");
			Matcher matcher = numberPattern.matcher(data);
			if ((dotIndex == -1) || (!matcher.find())) {
				data = order + 1 + "." + data;
			}
			// Example: "3.Text" becomes <span class="No">3</span>Text, with the dot dropped and
			// the digits wrapped in the span.
			Matcher numberMatcher = numberPattern.matcher(data);
			if (numberMatcher.find()) {
				String number = numberMatcher.group(0);
				data = data.substring(number.length(), data.length());
				data = "<span class=\"No\">" + number.substring(0, number.length() - 1) + "</span>" + data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	/**
	 * Stores the style fields and recolours the layouts, but does not re-render content;
	 * applyTextSettings does that. An invalid colour makes parseColor throw after the fields are
	 * already stored, so the later backgrounds stay unchanged.
	 */
	public void setTextStyle(String fontSize, String textColor, String backgroundColor, String scriptMode) {
		try {
			this.fontSize = fontSize;
			this.textColor = textColor;
			this.backgroundColor = backgroundColor;
			this.scriptMode = scriptMode;
			this.paperMain.setBackgroundColor(Color.parseColor(backgroundColor));
			this.pagerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
			this.questionLayout.setBackgroundColor(Color.parseColor(backgroundColor));
			this.composeLayout.setBackgroundColor(Color.parseColor(getComposeBackground(backgroundColor)));
			this.viewPager.setBackgroundColor(Color.parseColor(backgroundColor));
			// The type bar matches the stem area while the stem is shown, and the page colour
			// otherwise.
			if (this.composeLayout.getVisibility() == View.VISIBLE) {
				this.typeLayout.setBackgroundColor(Color.parseColor(getComposeBackground(backgroundColor)));
			} else {
				this.typeLayout.setBackgroundColor(Color.parseColor(backgroundColor));
			}
			// The label background has one colour for the "#13191d" page background and another
			// for every other background.
			if ("#13191d".equals(backgroundColor)) {
				this.typeLabelBackground.setColor(-15723496);
			} else {
				this.typeLabelBackground.setColor(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Background of the compose stem area for the given page background
	private String getComposeBackground(String color) {
		// Example: "#faf5ed" becomes "#fffdfa"; "#13191d" and "#f5f5f5" map to themselves, and
		// unlisted colours are returned unchanged.
		switch (color) {
		case "#13191d":
			color = "#13191d";
			break;
		case "#f5f5f5":
			color = "#f5f5f5";
			break;
		case "#faf5ed":
			color = "#fffdfa";
			break;
		case "#ceebce":
			color = "#e6f7e6";
			break;
		case "#d4daee":
			color = "#eef2ff";
			break;
		default:
			break;
		}
		return color;

	}

	public void addQuestions(ArrayList<PaperNode> list) {
		try {
			// Must be computed before appending. It is true when the user is on the last loaded
			// question, whose next card does not exist yet.
			boolean atEnd = this.currentIndex >= this.questions.size() - 1;
			this.questions.addAll(list);
			for (int index = 0; index < list.size(); index++) {
				this.cardViews.add(null);
			}
			if (atEnd) {
				// Example: 10 questions with currentIndex 9 plus 5 new ones: slot 10 gets a card
				// and, if its content is null, a detail load.
				this.cardViews.remove(this.currentIndex + 1);
				this.cardViews.add(this.currentIndex + 1, new CardView(this.context, this.jsHost));
				if (!TextUtils.isEmpty(this.questions.get(this.currentIndex + 1).content)) {
					setCardView(this.currentIndex + 1);
				}
				if (this.currentIndex < this.questions.size() - 1 && this.questions.get(this.currentIndex + 1).content == null) {
					loadQuestionDetail(this.questions.get(this.currentIndex + 1), this.currentIndex + 1);
				}
			}
			// The adapter shares the cardViews list, so notifying it exposes the new null slots as
			// pages.
			this.adapter.notifyDataSetChanged();
			((BasePaperPresenter2) this.presenter).showQuestion(this.currentIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts ShowAnswerTask with the index and both strings to the UI thread; context must be an
	 * Activity.
	 */
	public void showAnswerResult(int index, String first, String second) {
		((Activity) this.context).runOnUiThread(new ShowAnswerTask(this, index, first, second));
	}

}
