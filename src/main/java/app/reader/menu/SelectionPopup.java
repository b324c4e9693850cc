/*
 * Builds and drives the reader's text-selection popup: two drag handles, a selection action panel,
 * a note-info panel, a color row, and the show and hide animations, all inflated hidden inside
 * rootView. show() stores the highlight and page data, forces note mode and posts
 * ShowMenuRunnable. hide() plays the fade for the current mode, clears the color choice, posts
 * HideMenuRunnable after 200 ms and runs ChapterPreloadRunnable. saveNote() sends a highlight to
 * the server as an update when it has a talkId and as a new note otherwise.
 */
package app.reader.menu;

import app.model.Highlight;
import app.reader.online.ChapterPreloadRunnable;
import app.reader.online.ReaderItemCallback;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.common.DisplayUtil;
import app.net.FormStringRequest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.stk.SCApplication;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class SelectionPopup {

	public static interface NoteActionListener {
		void addNote(Highlight highlight);

		void refresh(Highlight highlight);

		void shareToTalk(Highlight highlight);
	}

	/**
	 * hide() compares selectionMode against this value to pick the note-panel fade; show() always
	 * sets it.
	 */
	private static final int SELECT_MODE_NOTE = 1;
	public View rootView;
	public View selectionView;
	public AnimationSet hideNoteAnim;
	public View noteInfoView;
	public ImageView handleStart;
	public ImageView handleEnd;
	public AnimationSet showAnim;
	public AnimationSet hideAnim;
	public View colorRedView, colorGreenView, colorBlueView, colorPurpleView;
	public int sideMargin;
	public LinearLayout actionBar;
	public NoteActionListener callback;
	public Activity activity;
	public TextView noteContentView;
	public String eBookId;
	public int selectionMode;
	public Highlight note;
	public String pageUrl;
	public boolean showing;
	public boolean selecting;
	public String pageName;

	/**
	 * Sent as the page parameter when a new note is added.
	 */
	public String pageNumber;
	/**
	 * Copied from note.startChapter in show().
	 */
	public int chapterStartPos;
	public boolean nightMode;

	/**
	 * The end handle is 50 dp wide and 39 dp + 1.2 × fontSize tall. startY0 sets the left margin,
	 * 25 dp back to centre the handle, and startY sets the top. For fontSize 20, fs is 24, so the
	 * handle is 63 dp tall and its top sits 37 dp above startY.
	 */
	@SuppressLint("NewApi")
	public final void positionHandleEnd(int startY0, int startY, int fontSize) {
		float fs = fontSize * 1.2f;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(activity, 50),
				DisplayUtil.dpToPx(activity, 39 + fs));
		lp.topMargin = startY - DisplayUtil.dpToPx(activity, 13 + fs);
		lp.leftMargin = startY0 - DisplayUtil.dpToPx(activity, 25);
		handleEnd.setLayoutParams(lp);
	}

	/**
	 * Dark text applied when applyTheme gets true; dayTextColor is applied when it gets false.
	 */
	public int nightTextColor = Color.parseColor("#1d1d1f");
	public int dayTextColor = Color.parseColor("#ffffff");

	
	/**
	 * vsize[0] is used as the available width for panel sizing.
	 */
	@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
	public SelectionPopup(Activity activity, boolean nightMode, float[] vsize,
			String eBookId, NoteActionListener callback) {

		int bgcolor = Color.parseColor("#eeeeee");
		int startColor = Color.parseColor("#343434");
		this.activity = activity;
		this.nightMode = nightMode;
		this.callback = callback;
		this.eBookId = eBookId;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.epub_selection_view, null);
		// Hidden until ShowMenuRunnable makes it visible.
		rootView.setVisibility(View.GONE);

		// 点击事件全部消耗，不透传
		rootView.setOnClickListener(new PanelDismissClickListener(this));

		handleStart = (ImageView) rootView.findViewById(R.id.imageHandle1);
		handleStart.setOnTouchListener(handleTouchListener);

		handleEnd = (ImageView) rootView.findViewById(R.id.imageHandle2);
		handleEnd.setOnTouchListener(handleTouchListener);

		noteInfoView = rootView.findViewById(R.id.v_animal_noteinfo);
		noteInfoView.setOnClickListener(new NoOpClickListener(this));
		// Both panels are 3/4 of vsize[0] wide and 180 dp tall.
		noteInfoView.setLayoutParams(new RelativeLayout.LayoutParams(
				(int) (vsize[0] * 3f / 4f), DisplayUtil.dpToPx(this.activity, 180)));
		
		noteContentView = (TextView) rootView.findViewById(R.id.tv_note_content);
		noteContentView.setOnClickListener(new ShareClickListener(this,
				callback));
		// The delete icon on the note panel and the tv_delete action share ConfirmClickListener
		// behaviour.
		rootView.findViewById(R.id.iv_delete_item).setOnClickListener(new ConfirmClickListener(this));
		rootView.findViewById(R.id.iv_edit_note).setOnClickListener(new ResetPanelClickListener(this));

		selectionView = rootView.findViewById(R.id.v_animal_selection);
		selectionView.setOnClickListener(new NoOpClickListener2(this));
		selectionView.setLayoutParams(new RelativeLayout.LayoutParams(
				(int) (vsize[0] * 3f / 4f), DisplayUtil.dpToPx(this.activity, 180)));

		// One eighth of the width is the space left on each side of a 3/4-width panel: at 1080 px
		// the panels are 810 px, leaving 135 px per side.
		sideMargin = (int) (vsize[0] / 8f);
		rootView.findViewById(R.id.tv_search).setOnClickListener(
				new SearchWordListener(this));
		rootView.findViewById(R.id.tv_note).setOnClickListener(new ShareImageListener(this, callback));
		rootView.findViewById(R.id.tv_share).setOnClickListener(
				new LookupWordListener(this));
		rootView.findViewById(R.id.tv_baidu).setOnClickListener(
				new BaiduSearchListener(this));
		rootView.findViewById(R.id.tv_error).setOnClickListener(
				new PreviewDialogListener(this, callback));
		rootView.findViewById(R.id.tv_copy).setOnClickListener(
				new CopyTextListener(this));
		rootView.findViewById(R.id.tv_delete).setOnClickListener(
				new ConfirmClickListener(this));

		// One listener instance serves all four color swatches.
		NoteColorListener clickListener = new NoteColorListener(this);
		actionBar = (LinearLayout) rootView.findViewById(R.id.ll_location);
		colorRedView = rootView.findViewById(R.id.iv_note_color_e25656);
		colorRedView.setOnClickListener(clickListener);
		colorGreenView = rootView.findViewById(R.id.iv_note_color_00d37c);
		colorGreenView.setOnClickListener(clickListener);
		colorBlueView = rootView.findViewById(R.id.iv_note_color_3ea6ff);
		colorBlueView.setOnClickListener(clickListener);
		colorPurpleView = rootView.findViewById(R.id.iv_note_color_a313ff);
		colorPurpleView.setOnClickListener(clickListener);

		// showAnim fades in over 200 ms and scales from 1.2× to normal size around the view's
		// centre, with both parts sharing one interpolator.
		showAnim = new AnimationSet(true);
		{
			AlphaAnimation aa = new AlphaAnimation(0f, 1f);
			aa.setDuration(200);
			showAnim.addAnimation(aa);
			ScaleAnimation sa = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			sa.setStartTime(200);
			sa.setDuration(100);
			showAnim.addAnimation(sa);
		}

		// hideAnim's 200 ms fade matches the 200 ms delay hide() waits before hiding the menu.
		hideAnim = new AnimationSet(true);
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(200);
		hideAnim.addAnimation(fadeOut);
		hideAnim.setAnimationListener(new HeadPanelAnimListener(this));

		// hideNoteAnim is a separate set, so each panel reports its end to its own listener.
		hideNoteAnim = new AnimationSet(true);
		// shares the fade-out animation with hideAnim
		hideNoteAnim.addAnimation(fadeOut);
		hideNoteAnim.setAnimationListener(new FooterPanelAnimListener(this));
	}

	/**
	 * Network and build failures are caught and only printed; in that case no request is queued.
	 */
	public final void saveNote(final String images, final Highlight mHighLight) {
		try {
			String userID = PrefsStore.getFriendId(activity);
			// A positive talkId means the note already exists on the server, so it is updated
			// rather than added.
			if (mHighLight.talkId > 0) {
				// 修改笔记
				Map<String, String> params = new HashMap<String, String>();
				params.put("userID", userID);
				params.put("talkID", (mHighLight.talkId + ""));
				params.put("cutOut", (mHighLight.text + ""));
				params.put("content", mHighLight.content);
				params.put("chapterStartPos", "" + mHighLight.startChapter);
				params.put("chapterEndPos", "" + mHighLight.endChapter);
				params.put("paragraphStartPos", "" + mHighLight.startParagraph);
				params.put("paragraphEndPos", "" + mHighLight.endParagraph);
				params.put("wordStartPos", "" + mHighLight.startOffset);
				params.put("wordEndPos", "" + mHighLight.endOffset);
				if (!TextUtils.isEmpty(images))
					params.put("images", images);
				
				// token is the MD5 hex of a string joining a fixed prefix, the user ID and the
				// talkId, so it differs per user and per note.
				String token = Md5Utils.md5Hex("UpdateEbookNote2_" + userID
						+ "_" + mHighLight.talkId + "_TOKEN_SALT");
				
				params.put("token", token);
				// The server color number is colorType minus one: colorType 1 is sent as "0".
				params.put("eBookNoteColorNo",
						(mHighLight.colorType - 1) + "");
				
				
				FormStringRequest.logParams("接口",
						ApiConstants.updateEbookNoteUrl, params, "修改笔记颜色");
				
				// The update response goes to LogResponseListener, and the request is added to the
				// application-wide request queue.
				FormStringRequest updateNoteReq = new FormStringRequest(params,
						1, ApiConstants.updateEbookNoteUrl,
						new LogResponseListener(this), null);
				SCApplication.requestQueue.add(updateNoteReq);
			} else {
				// 添加笔记
				Map<String, String> params = new HashMap<String, String>();
				params.put("userID", userID);
				params.put("eBookID", eBookId);
				params.put("page", pageNumber);
				// Appending "" turns a null text into the string null; content, by contrast, is
				// sent as "" when empty.
				params.put("cutOut", mHighLight.text + "");
				params.put(
						"content",
						TextUtils.isEmpty(mHighLight.content) ? "" : mHighLight.content);
				params.put("device", ToolsUtil.getDeviceModel());
				params.put("pushToken", "");
				params.put("eBookGuid", "");
				params.put("eBookExt", "");
				if (!TextUtils.isEmpty(images))
					params.put("images", images);
				// The book version comes from stored preferences for this eBookId.
				params.put("eBookVersionNo", PrefsStore.getBookVersion(activity, eBookId)
						+ "");
				params.put("eBookPageUrl", pageUrl);
				params.put("eBookNoteColorNo", (mHighLight.colorType - 1) + "");
				params.put("chapterStartPos", "" + mHighLight.startChapter);
				params.put("chapterEndPos", "" + mHighLight.endChapter);
				params.put("paragraphStartPos", "" + mHighLight.startParagraph);
				params.put("paragraphEndPos", "" + mHighLight.endParagraph);
				params.put("wordStartPos", "" + mHighLight.startOffset);
				params.put("wordEndPos", "" + mHighLight.endOffset);
				
				
				FormStringRequest.logParams("接口", ApiConstants.addNotesUrl,
						params, "添加笔记");
				
				// The add response goes to TalkIdResponseListener, which receives this popup and
				// the highlight.
				FormStringRequest addNoteReq = new FormStringRequest(params,
						1, ApiConstants.addNotesUrl,
						new TalkIdResponseListener(this, mHighLight), null);
				SCApplication.requestQueue.add(addNoteReq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Same size as the end handle, but the top is always 26 dp above startY whatever the font
	 * size. startY0 again gives the left margin minus 25 dp.
	 */
	@SuppressLint("NewApi")
	public final void positionHandleStart(int startY0, int startY, int fontSize) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				DisplayUtil.dpToPx(activity, 50),
				DisplayUtil.dpToPx(activity, 39 + fontSize * 1.2f));
		lp.topMargin = startY - DisplayUtil.dpToPx(activity, 26);
		lp.leftMargin = startY0 - DisplayUtil.dpToPx(activity, 25);
		
		handleStart.setLayoutParams(lp);
	}

	/**
	 * showing turns false at once, while the view stays up until the posted runnable runs.
	 */
	public void hide() {
		showing = false;
		if (selectionMode == SELECT_MODE_NOTE) {
			noteInfoView.startAnimation(hideNoteAnim);
		} else {
			selectionView.startAnimation(hideAnim);
		}
		// Clearing the tag and every child's selected state resets the color choice for the next
		// show().
		actionBar.setTag(null);
		for (int i = 0; i < actionBar.getChildCount(); i++) {
			actionBar.getChildAt(i).setSelected(false);
		}
		// The 200 ms delay lets the fade finish before the menu is hidden.
		rootView.postDelayed(new HideMenuRunnable(this), 200L);
		// the chapters on both sides of the current one are loaded
		new ChapterPreloadRunnable(((ReaderItemCallback) callback).chapter).run();
	}


	/**
	 * actionBar's tag holds the chosen child's id, or null when child is null. Afterwards at most
	 * one child, the given one, is selected.
	 */
	public final void selectItem(View child) {
		try {
			if (child == null) {
				actionBar.setTag(null);
			} else {
				actionBar.setTag(child.getId());
			}

			for (int i = 0; i < actionBar.getChildCount(); i++) {
				View colorChild = actionBar.getChildAt(i);
				if (colorChild == child) {
					colorChild.setSelected(true);
				} else {
					colorChild.setSelected(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any pending hideRunnable on actionBar so it cannot fire on the popup being shown.
	 */
	public void show(int docLeft, int top, int fontSize, int toolbarHeight,
			Highlight note, String pageName, String pageNumber, String pageUrl) {
		showing = true;
		actionBar.removeCallbacks(hideRunnable);
		this.note = note;
		this.pageName = pageName;
		this.pageNumber = pageNumber;
		// note is dereferenced here, so it must not be null.
		this.chapterStartPos = this.note.startChapter;

		this.pageUrl = pageUrl;

		// Note mode is set on every call, so the next hide() plays hideNoteAnim.
		selectionMode = SELECT_MODE_NOTE;
		String text = note.content;
		// Posted to the root view so it runs on the UI thread; it shows note.content.
		rootView.post(new ShowMenuRunnable(this, text,  top, toolbarHeight));
	}
	
	/**
	 * The flag is stored in nightMode as given. true applies the dark text color and night
	 * drawables to the action labels, delete icon and four swatches; false applies the light set.
	 */
	public void applyTheme(boolean dayMode) {
		this.nightMode = dayMode;
		if (dayMode) {
			((TextView) rootView.findViewById(R.id.tv_search))
					.setTextColor(nightTextColor);
			rootView.findViewById(R.id.tv_search).setBackgroundResource(
					R.drawable.bg_corner_strock_939399);

			((TextView) rootView.findViewById(R.id.tv_note))
					.setTextColor(nightTextColor);
			rootView.findViewById(R.id.tv_note).setBackgroundResource(
					R.drawable.bg_corner_strock_939399);

			((TextView) rootView.findViewById(R.id.tv_error))
					.setTextColor(nightTextColor);
			rootView.findViewById(R.id.tv_error).setBackgroundResource(
					R.drawable.bg_corner_strock_939399);

			((TextView) rootView.findViewById(R.id.tv_copy))
					.setTextColor(nightTextColor);
			rootView.findViewById(R.id.tv_copy).setBackgroundResource(
					R.drawable.bg_corner_strock_939399);

			((TextView) rootView.findViewById(R.id.tv_delete))
					.setTextColor(nightTextColor);
			((ImageView) rootView.findViewById(R.id.iv_delete))
					.setImageResource(R.drawable.bg_circle_939399);
			
			((ImageView) rootView.findViewById(R.id.iv_note_color_e25656))
					.setImageResource(R.drawable.longpress_color_e25656_night);
			((ImageView) rootView.findViewById(R.id.iv_note_color_00d37c))
					.setImageResource(R.drawable.longpress_color_00d37c_night);
			((ImageView) rootView.findViewById(R.id.iv_note_color_3ea6ff))
					.setImageResource(R.drawable.longpress_color_3ea6ff_night);
			((ImageView) rootView.findViewById(R.id.iv_note_color_a313ff))
					.setImageResource(R.drawable.longpress_color_a313ff_night);
		} else {

			((TextView) rootView.findViewById(R.id.tv_search))
					.setTextColor(dayTextColor);
			rootView.findViewById(R.id.tv_search).setBackgroundResource(
					R.drawable.bg_corner_strock_575757);

			((TextView) rootView.findViewById(R.id.tv_note))
					.setTextColor(dayTextColor);
			rootView.findViewById(R.id.tv_note).setBackgroundResource(
					R.drawable.bg_corner_strock_575757);

			((TextView) rootView.findViewById(R.id.tv_error))
					.setTextColor(dayTextColor);
			rootView.findViewById(R.id.tv_error).setBackgroundResource(
					R.drawable.bg_corner_strock_575757);

			((TextView) rootView.findViewById(R.id.tv_copy))
					.setTextColor(dayTextColor);
			rootView.findViewById(R.id.tv_copy).setBackgroundResource(
					R.drawable.bg_corner_strock_575757);

			((TextView) rootView.findViewById(R.id.tv_delete))
					.setTextColor(dayTextColor);
			((ImageView) rootView.findViewById(R.id.iv_delete))
					.setImageResource(R.drawable.bg_circle_575757);
			
			((ImageView) rootView.findViewById(R.id.iv_note_color_e25656))
					.setImageResource(R.drawable.longpress_color_e25656);
			((ImageView) rootView.findViewById(R.id.iv_note_color_00d37c))
					.setImageResource(R.drawable.longpress_color_00d37c);
			((ImageView) rootView.findViewById(R.id.iv_note_color_3ea6ff))
					.setImageResource(R.drawable.longpress_color_3ea6ff);
			((ImageView) rootView.findViewById(R.id.iv_note_color_a313ff))
					.setImageResource(R.drawable.longpress_color_a313ff);
		}
	}

	/**
	 * show() removes this runnable from actionBar before showing the popup.
	 */
	public Runnable hideRunnable = new CaptureSaveRunnable(this);

	/**
	 * A single instance is shared by both drag handles.
	 */
	public View.OnTouchListener handleTouchListener = new TouchDragListener(this);
}
