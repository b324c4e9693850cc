/*
 * Runs the compose screen for posting text with emoticons and photos, sent either as a product
 * comment or as a talk post depending on the "speaktype" extra. onCreate reads intent extras,
 * builds a five-page emoticon pager, restores a per-product draft (text with emoticon spans, photo
 * URL pairs) and sizes a one-row photo grid whose last entry is the add-photo item. The flags
 * emoticonsShown, photoWindowShown and draftWindowShown decide what back presses and clicks do;
 * posted runnables and the static setters at the bottom change them from the listener classes.
 * Sending builds form parameters and queues a FormStringRequest on SCApplication.requestQueue, and
 * photos are loaded on a background thread by PhotoUploadRunnable.
 */
package com.example.stk;

import app.listener.SpeekHelpRunnable;
import app.listener.HelpShowRunnable;
import app.listener.RemoveItemClickListener;
import app.listener.SpeekHelpHideTask;
import app.listener.HelpHideRunnable2;
import app.ui.listener.CameraPhotoCallback;
import app.listener.HelpHideRunnable;
import app.listener.SpeekHelpShowTask;
import app.listener.SpeekHelpHideRunnable;
import app.listener.PhotoUploadRunnable;
import app.listener.PublishResponseListener;
import app.listener.HelpErrorListener;
import app.ui.listener.CommentResponseListener;
import app.ui.listener.KeyboardSizeChangedListener;
import app.listener.PublishResponseListener2;
import app.listener.SpeekHelpErrorListener;
import app.listener.HideHelpRunnable;
import app.listener.ResetHelpRunnable;
import app.listener.SpeekHelpTask;
import app.listener.SpeekHelpPageListener;
import app.listener.FocusShowRunnable;
import app.listener.ExpressionItemClickListener;
import app.speak.adapter.ExpressionAdapter;
import app.speak.adapter.ViewListPagerAdapter;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.ui.DrawableSpan;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.DialogHelper;
import app.reader.ui.FaceEmojiMap;
import app.reader.ui.ActivityCloser;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.HeadBean;
import com.tools.bean.MediaEntity;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.custom_view.ExpandGridView;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Speek_HelpActivity extends BasePermissionActivity
		implements OnClickListener,OnItemClickListener,TextWatcher  {
	
	/**
	 * True while the photo-source window (album, camera, cancel) is up; changed through
	 * setPhotoWindowShown once the slide animations end.
	 */
	public boolean photoWindowShown = false;
	/**
	 * True while the save-draft window is up; onBackPressed and the background tap check it before
	 * closing that window.
	 */
	public boolean draftWindowShown = false;
	
	/**
	 * Mirrors the selected state of emoticonsChooseButton; every send path clears it and hides
	 * faceContainer before posting.
	 */
	public boolean emoticonsShown = false;
	public CustomRelativeLayout rootLayout;
	public RelativeLayout keyboardTopLayout;
	public ImageView emoticonsChooseButton;
	public ImageView addPicButton;
	public TextView photoText;
	public TextView cameraText;
	public TextView cancerText;
	public TextView saveText;
	public TextView cancerDraftText;
	public EditText contentEdit;
	public HorizontalScrollView picsScroll;
	public LinearLayout faceContainer;
	public ViewPager facePager;
	public LinearLayout pointLayout;
	/**
	 * Emoticon names from ToolsUtil.getExpressionResList(92); createFacePage cuts this list into
	 * pages of 20.
	 */
	public List<String> emoticonNames;
	public DisplayMetrics displayMetrics;
	public GridView tableGrid;
	public LinearLayout gridLayout;
	/**
	 * Built over the same list object as photos, so changes to photos appear after
	 * notifyDataSetChanged.
	 */
	public PhotoAdapter photoAdapter;

	/**
	 * Photo entries including the add-photo item, used to size the grid width and column count.
	 */
	public int photoCount;
	/**
	 * Real photos first, add-photo item (ID -1000) last, so loops over real photos stop at
	 * size()-1.
	 */
	public ArrayList<HeadBean> photos;
	/**
	 * Rotation for the photo being loaded; taken from the intent here and from the camera result
	 * in onActivityResult, and read by other classes through getDegree.
	 */
	public int degree = 0;
	public LoadingDialog progressDialog;
	/**
	 * Sent as platID only when greater than zero.
	 */
	public int platId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_speek_help);
		activity = this;
		progressDialog = new LoadingDialog(activity);
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		userId = PrefsStore.getFriendId(activity);
		// With no stored friend ID (null or empty) a fixed fallback ID is used, so userId is never
		// null when requests are built.
		if(userId==null||userId.equals("")) {
			userId = "10009";
		}
		Intent intent = getIntent();
		speakType = intent.getStringExtra("speaktype");
		productId = intent.getStringExtra("productId");
		plat  =  intent.getStringExtra("plat");
		imgUri = intent.getStringExtra("imgUri");
		degree = intent.getIntExtra("degree",0);
		// A photo passed in by the caller is loaded right away; "imgUri" uses type 1 like camera
		// results and "locUri" type 2 like album picks in onActivityResult.
		if(imgUri!=null&&!"".equals(imgUri.trim())) {
			Uri imageUrl = Uri.parse(imgUri);
			loadPhoto(imageUrl, 1);
		}
		String locUri = intent.getStringExtra("locUri");
		if(locUri!=null&&!"".equals(locUri.trim())) {
			Uri loclUrl = Uri.parse(locUri);
			loadPhoto(loclUrl, 2);
		}
		tempClass = intent.getStringExtra("tempClass");
		platId = intent.getIntExtra("platID", 0);
		// Moves from its own position to one full height down, so despite its name it slides a
		// window out; it is started just before the window is set GONE.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		showAnimation.setDuration(500);
		
		// Slides in from one full height below to its own position, used when a window opens; both
		// animations last 500 ms to match the 500 ms postDelayed calls that change the flags.
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		hideAnimation.setDuration(500);
		//设置标题栏
		View topView= findViewById(R.id.top_view);
		backButton = (ImageView) topView.findViewById(R.id.iv_top_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) topView.findViewById(R.id.top_title);
		titleText.setText("写评论");
		View bottomView = topView.findViewById(R.id.bottomView);
		bottomView.setVisibility(View.VISIBLE);
		
		sendText = (TextView) findViewById(R.id.friend_tv_replay);
		sendLayout = (RelativeLayout) findViewById(R.id.rl_send);
		sendLayout.setOnClickListener(this);
		rootLayout = (CustomRelativeLayout) findViewById(R.id.rl_root);
		// The root layout reports size changes, such as the soft keyboard opening or closing, to
		// KeyboardSizeChangedListener.
		rootLayout.setOnSizeChangedListener(new KeyboardSizeChangedListener(this));

		keyboardTopLayout = (RelativeLayout) findViewById(R.id.rl_top_keyboard);
		keyboardTopLayout.setOnClickListener(this);
		
		emoticonsChooseButton = (ImageView) findViewById(R.id.iv_emoticons_choose);
		emoticonsChooseButton.setOnClickListener(this);
		addPicButton = (ImageView) findViewById(R.id.iv_friend_addpic);
		addPicButton.setOnClickListener(this);
		photoText = (TextView) findViewById(R.id.tv_photo);
		photoText.setOnClickListener(this);
		cameraText = (TextView) findViewById(R.id.tv_camera);
		cameraText.setOnClickListener(this);
		cancerText = (TextView) findViewById(R.id.tv_cancer);
		cancerText.setOnClickListener(this);
		saveText = (TextView) findViewById(R.id.tv_save);
		saveText.setOnClickListener(this);
		noSaveText = (TextView) findViewById(R.id.tv_nosave);
		noSaveText.setOnClickListener(this);
		cancerDraftText = (TextView) findViewById(R.id.tv_cancer_draft);
		cancerDraftText.setOnClickListener(this);
		photoWindowBg = (RelativeLayout) findViewById(R.id.rl_photo_window_bg);
		photoWindowBg.setOnClickListener(this);
		
		photoWindow = (LinearLayout) findViewById(R.id.ll_photo_window);
		draftWindow =(LinearLayout) findViewById(R.id.ll_draft_window);
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.setOnClickListener(this);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_contain);
		faceContainer.setOnClickListener(this);
		facePager = (ViewPager) findViewById(R.id.vPager_face);
		picsScroll = (HorizontalScrollView) findViewById(R.id.hsv_pics);
		
		facePager.setOnPageChangeListener(new SpeekHelpPageListener(this));
		pointLayout = (LinearLayout) findViewById(R.id.ll_point);
		// Five indicator dots, one per emoticon page built below, with only the first enabled.
		for(int i=0; i<5; i++){
			View point = View.inflate(activity, R.layout.point, null);
			ImageView iv = (ImageView) point.findViewById(R.id.iv);
			if(i==0){
				iv.setEnabled(true);
			}else{
				iv.setEnabled(false);
			}
			pointLayout.addView(point);
		}
		// With 92 names, pages 1 to 4 hold indices 0-79 and page 5 holds the remaining 12; each
		// page also gets a delete key.
		emoticonNames = ToolsUtil.getExpressionResList(92);
		View faceView1 = createFacePage(1);
		View faceView2 = createFacePage(2);
		View faceView3 = createFacePage(3);
		View faceView4 = createFacePage(4);
		View faceView5 = createFacePage(5);
		List<View> views = new ArrayList<View>();
		views.add(faceView1);
		views.add(faceView2);
		views.add(faceView3);
		views.add(faceView4);
		views.add(faceView5);
		facePager.setAdapter(new ViewListPagerAdapter(views));
		// Focus and keyboard are requested after 100 ms through FocusShowRunnable.
		contentEdit.postDelayed(new FocusShowRunnable(this), 100);
		contentEdit.addTextChangedListener(this);
		
		tableGrid = (GridView) findViewById(R.id.tablegrid);
		tableGrid.setOnItemClickListener(this);
		
		gridLayout = (LinearLayout) findViewById(R.id.linearLayout_gridtableLayout);
		
		photos = new ArrayList<HeadBean>();
		String content ="";
		// The draft saved by the tv_save handler is keyed by productId, so each product keeps its
		// own draft.
		content= PrefsStore.getDraftContent(activity, productId);
		
		// Turns emoticon codes in the restored text back into pictures: every match of each
		// FaceEmojiMap pattern gets a DrawableSpan. ImageSpans lying fully inside the match are
		// replaced; one that only overlaps it leaves the match as plain text. Example: a span over
		// 2..6 and a match over 3..5 fails the check (2 < 3), so nothing is added there.
		if(content!=null){
			contentEdit.setText(content);
			String temp = contentEdit.getText().toString();
			SpannableString spannableString = new SpannableString(temp);
			for (Map.Entry<Pattern, Integer> entry : FaceEmojiMap.faceMap.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannableString);
				while (matcher.find()) {
					ImageSpan[] spans = spannableString.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
					boolean addFlag = true;
					for (ImageSpan span : spans) {
						if (spannableString.getSpanStart(span) >= matcher.start()
							&& spannableString.getSpanEnd(span) <= matcher.end()) {
							spannableString.removeSpan(span);
						} else {
							addFlag = false;
							break;
						}
					}
					if (addFlag) {
						spannableString.setSpan(new DrawableSpan(activity,
							entry.getValue()), matcher.start(), matcher
							.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			// Setting the text goes through the TextWatcher methods, so beforeTextChanged records
			// previousText for the emoji check.
			contentEdit.setText(spannableString);
		}
		
		// The draft image string is "small,large;small,large", as written by the tv_save handler.
		// An entry with no comma makes images[1] throw; the catch keeps the entries parsed before
		// it, since photos is still set to tempPhotos.
		String pathList = PrefsStore.getDraftImage(activity, productId);
		if(pathList!= null && ! pathList.equals("")) {
			ArrayList<HeadBean> tempPhotos = new ArrayList<HeadBean>();
			try {
				String[] path = pathList.split(";");
				for (int i = 0; i < path.length; i++) {
					HeadBean entiy = new HeadBean();
					String info = path[i];
					String[] images = info.split(",");
					entiy.setSmallUrl(images[0]);
					entiy.setImageUrl(images[1]);
					tempPhotos.add(entiy);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			photos = tempPhotos;
		}
		// Adds the add-photo item to the list, restored or not, so photos.size() is at least 1
		// from here on.
		ArrayList<HeadBean> tempPhotos = photos;
		ToolsUtil.appendAddItem(tempPhotos);
		photos = tempPhotos;
		
		// Each column gets 88 dp of width and the row is 80 dp tall; for example 3 entries give a
		// 264 dp wide grid of 3 columns, scrolled inside picsScroll.
		photoCount = photos.size();
		int temp = DisplayUtil.dpToPx(activity, 88f);
		int leng = DisplayUtil.dpToPx(activity, 80f);
		int length = photoCount * temp;
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(length,leng);
		gridLayout.setLayoutParams(param);
		tableGrid.setNumColumns(photoCount);
		
		photoAdapter = new PhotoAdapter(activity,photos);
		tableGrid.setAdapter(photoAdapter);
	}
	
	/**
	 * Closes one thing per press, in this order: emoticon panel, photo window, draft window, photo
	 * delete mode; then it leaves when there is nothing to keep, and otherwise asks about the
	 * draft.
	 */
	@Override
	public void onBackPressed() {
		if(emoticonsShown){
			  emoticonsShown = false;
			  faceContainer.setVisibility(View.GONE);
		 }else if(photoWindowShown){
			  // The window is hidden at once while the slide-out plays; the runnable posted 500 ms
			  // later matches the animation length.
			  photoWindow.startAnimation(showAnimation);
			  photoWindow.setVisibility(View.GONE);
			  photoWindowBg.postDelayed(new HideHelpRunnable(this), 500);
		}else if(draftWindowShown){
			  draftWindow.startAnimation(showAnimation);
			  draftWindow.setVisibility(View.GONE);
			  photoWindowBg.postDelayed(new ResetHelpRunnable(this), 500);
		}else if(photos.get(0).isShowDelete() && photos.size()>1){
			for(int i=0;i < photos.size()-1;i++){
				photos.get(i).setShowDelete(false);
			}
			photoAdapter.notifyDataSetChanged();
		}else if(contentEdit.getText().toString().replace(" ", "").equals("") && photos.size()<=1){
			finish();
		} else{
			if(!draftWindowShown){
				photoWindowBg.setVisibility(View.VISIBLE);
				draftWindow.setVisibility(View.VISIBLE);
				draftWindow.startAnimation(hideAnimation);
				// The flag is set by SpeekHelpTask after the slide-in, so a second back press
				// during the 500 ms does not count as the window being shown.
				draftWindow.postDelayed(new SpeekHelpTask(this), 500);
			}
			
		
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		Intent intent;
		switch(id){
		case R.id.iv_top_left:
			// Same emptiness rule as onBackPressed (size()<2 means only the add-photo item);
			// otherwise the emoticon panel and keyboard are hidden before the draft window slides
			// in.
			if(contentEdit.getText().toString().replace(" ", "").equals("") && photos.size()<2){
				finish();
			}else{
				
				if(emoticonsShown){
					emoticonsShown = false;
					faceContainer.setVisibility(View.GONE);
				}
				ToolsUtil.hideSoftInput(activity, contentEdit);
				if(!draftWindowShown){
					photoWindowBg.setVisibility(View.VISIBLE);
					draftWindow.setVisibility(View.VISIBLE);
					draftWindow.startAnimation(hideAnimation);
					draftWindow.postDelayed(new HelpShowRunnable(this), 500);
				}
			
			
			}
			break;
		// Tapping the dimmed background closes whichever window is open; both flags are checked on
		// their own.
		case R.id.rl_photo_window_bg:
			if(photoWindowShown){
				photoWindow.startAnimation(showAnimation);
				photoWindow.setVisibility(View.GONE);
				photoWindowBg.postDelayed(new SpeekHelpHideTask(this), 500);
			}
			if(draftWindowShown){
				draftWindow.startAnimation(showAnimation);
				draftWindow.setVisibility(View.GONE);
				photoWindowBg.postDelayed(new HelpHideRunnable2(this), 500);
			}
			break;
		// Tapping the text field goes back to keyboard input: the photo strip and emoticon panel
		// close and both toolbar buttons are deselected.
		case R.id.et_content:
			ToolsUtil.showSoftInput(activity, contentEdit);
			picsScroll.setVisibility(View.GONE);
			addPicButton.setSelected(false);
			emoticonsChooseButton.setSelected(false);
			faceContainer.setVisibility(View.GONE);
			emoticonsShown = false;
			break;
		// The keyboard and the emoticon panel replace each other, with the button's selected state
		// tracking which is up; the photo strip is always closed here.
		case R.id.iv_emoticons_choose:
			if(emoticonsChooseButton.isSelected()){
				emoticonsShown = false;
				ToolsUtil.showSoftInput(activity, contentEdit);
				emoticonsChooseButton.setSelected(false);
				faceContainer.setVisibility(View.GONE);
			}else{
				emoticonsShown = true;
				ToolsUtil.hideSoftInput(activity, contentEdit);
				emoticonsChooseButton.setSelected(true);
				faceContainer.setVisibility(View.VISIBLE);
			}
			if(picsScroll.getVisibility() == View.VISIBLE){
				picsScroll.setVisibility(View.GONE);
				addPicButton.setSelected(false);
			}
			break;
		case R.id.iv_friend_addpic:
			if(addPicButton.isSelected()){
				picsScroll.setVisibility(View.GONE);
				addPicButton.setSelected(false);
			}else{
				// With only the add-photo item present, this simulates a click on position 0,
				// which onItemClick treats as the add item and opens the photo-source window; the
				// passed ID is not read there.
				if(photos.size()==1) {
					tableGrid.performItemClick(null, 0, R.id.iv_top_right);
				}else {
					picsScroll.setVisibility(View.VISIBLE);
					addPicButton.setSelected(true);
				}
				
			}
			ToolsUtil.hideSoftInput(activity, contentEdit);
			break;
		case R.id.tv_photo:
			// Album selection uses request code 14; onActivityResult reads the picked files from
			// the "MediaData" extra.
			intent = new Intent(activity, MultipleCameraActivity.class);
			intent.putExtra("type", 0);
			activity.startActivityForResult(intent, 14);
			break;
		case R.id.tv_camera:
			// Without an SD card a message is shown and the camera is not started.
			if(!ToolsUtil.hasSdCard()){
				DialogHelper.showMessage(activity, "SD卡不存在，不能拍照");
				return;
			}
			
			ActivityCloser closer = new ActivityCloser(activity);
			closer.mode = ActivityCloser.Mode.CAMERA;
			closer.callback = new CameraPhotoCallback(this);
			closer.start();
			break;
		case R.id.tv_cancer:
			if(photoWindowShown){
				photoWindow.startAnimation(showAnimation);
				photoWindow.setVisibility(View.GONE);
				photoWindowBg.postDelayed(new HelpHideRunnable(this), 500);
			}
			break;
		// Saves the text and the real photos as a draft for this product and then closes the
		// screen.
		case R.id.tv_save: {
			String content =contentEdit.getText().toString();
			String pathMap ="";
			ArrayList<HeadBean> list = photos;
			try {
				StringBuffer sb = new StringBuffer();
				// Appends "small,large;" for each real photo, then drops the trailing ';' when any
				// were added; for example two photos give "a,A;b,B", and only the add item gives
				// "".
				for(int i=0;i < list.size() -1;i ++){
					HeadBean pictrue = list.get(i);
					sb.append(pictrue.getSmallUrl());
					sb.append(",");
					sb.append(pictrue.getImageUrl());
					sb.append(";");
				}
				if(list.size() >1) {
					pathMap =sb.substring(0, sb.length()-1);
				}else {
					pathMap = sb.toString();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			PrefsStore.saveDraftContent(activity, content, productId);
			PrefsStore.saveDraftImage(activity, pathMap, productId);
			finish();
			break;
		}
		// Discarding stores empty strings, so the next onCreate skips the image restore and sets
		// empty text.
		case R.id.tv_nosave:
			PrefsStore.saveDraftContent(activity, "", productId);
			PrefsStore.saveDraftImage(activity, "", productId);
			finish();
			break;
		case R.id.tv_cancer_draft:
			if(draftWindowShown){
				draftWindow.startAnimation(showAnimation);
				draftWindow.setVisibility(View.GONE);
				photoWindowBg.postDelayed(new SpeekHelpShowTask(this), 500);
			}
			break;
		case R.id.rl_send:
			// "BookInfoSpeak" gives 1 (product comment), "SeekSpeak" gives 2, anything else 0. A
			// null speakType, which getStringExtra returns when the extra is absent, throws in
			// equals, is caught and leaves 0.
			int type = 0;
			try {
				if(speakType.equals("BookInfoSpeak")){
					type =1;
				}else if(speakType.equals("SeekSpeak")){
					type =2;
				}
			}catch(Exception e) {
				
			}
			if(type ==1 ){
				try {
					if(emoticonsShown){
						emoticonsShown = false;
						faceContainer.setVisibility(View.GONE);
					}
					
					// The trimmed text must not be empty; the send button can be active for
					// whitespace-only text because afterTextChanged does not trim.
					String content = contentEdit.getText().toString().trim();
					if(content.equals("")){
						DialogHelper.showMessage(activity, "内容不能为空");
						return;
					}else{
						// A progress dialog is created only when none is showing, so repeated taps
						// do not stack dialogs.
						if(progressDialog!=null&&!progressDialog.isShowing()) {
							progressDialog = progressDialog.create(activity, "正在发布...", true, null);
							progressDialog.setCanceledOnTouchOutside(true);
						}
					}
					// The upload format puts large before small, unlike the draft format:
					// "A,a;B,b" after the leading ';' is removed.
					String image ="";
					for(int i = 0;i < photos.size() -1;i ++){
						image += ";"+ photos.get(i).getImageUrl()+","+photos.get(i).getSmallUrl();
					}
					if(image.length() > 0) {
						image  = image.substring(1, image.length());
					}
					// The same device info string is sent as both device and strAddress.
					String temp = ToolsUtil.getDeviceInfo();
					String url = ApiConstants.appHost + "/app/TalkHandler/TalkProduct.ashx?method=AddComment";
					Map<String,String> params =new HashMap<String, String>();
					params.put("productPlat", plat);
					params.put("productID", productId);
					params.put("device", temp);
					params.put("content", content);
					params.put("userID", userId);
					params.put("images", image);
					params.put("strAddress", temp);
					// The token is an MD5 of the method name, user, plat and product joined by
					// underscores plus a fixed suffix, so it must be built from the same values
					// sent in the parameters.
					String token = Md5Utils.md5Hex("AddComment_"+userId+"_"+plat+"_"+productId+"_"+"TOKEN_SALT");
					params.put("token", token);
					FormStringRequest pageRequest =new FormStringRequest(params, 1, url, 
							new CommentResponseListener(this), new HelpErrorListener(this));
						SCApplication.requestQueue.add(pageRequest);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else if(type == 0){
				try {
					if(emoticonsShown){
						emoticonsShown = false;
						faceContainer.setVisibility(View.GONE);
					}
					String content = contentEdit.getText().toString().trim();
					if(content.equals("")){
						DialogHelper.showMessage(activity, "内容不能为空");
						return;
					}else{
						if(progressDialog!=null&&!progressDialog.isShowing()) {
							progressDialog = progressDialog.create(activity, "正在发布...", true, null);
							progressDialog.setCanceledOnTouchOutside(true);
						}
					}
					
					String image ="";
					for(int i = 0;i < photos.size() -1;i ++){
						image += ";"+ photos.get(i).getImageUrl()+","+photos.get(i).getSmallUrl();
					}
					if(image.length() > 0) {
						image  = image.substring(1, image.length());
					}
					String temp = ToolsUtil.getDeviceInfo();
					// Talk posts go to AddTalk; categoryId is sent only when tempClass is non-null
					// and platID only when positive.
					String url = ApiConstants.appHost + "/app/TalkHandler/TalkReply.ashx?method=AddTalk";
					Map<String,String> params =new HashMap<String, String>();
					params.put("content", content);
					params.put("userID", userId);
					params.put("device", temp);
					params.put("images", image);
					params.put("strAddress", temp);
					if(tempClass!=null) {
						params.put("categoryId", tempClass);
					}
					if(platId>0) {
						params.put("platID", String.valueOf(platId));
					}
					FormStringRequest.logParams("接口", url, params, "发表说说");
					FormStringRequest pageRequest =new FormStringRequest(params, 1, url, 
							new PublishResponseListener(this), new HelpErrorListener(this));
						SCApplication.requestQueue.add(pageRequest);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else if(type == 2){
				try {
					if(emoticonsShown){
						emoticonsShown = false;
						faceContainer.setVisibility(View.GONE);
					}
					String content = contentEdit.getText().toString().trim();
					if(content.equals("")){
						DialogHelper.showMessage(activity, "内容不能为空");
						return;
					}else{
						if(progressDialog!=null&&!progressDialog.isShowing()) {
							progressDialog = progressDialog.create(activity, "正在发布...", true, null);
							progressDialog.setCanceledOnTouchOutside(true);
						}
					}
					
					String image ="";
					for(int i = 0;i < photos.size() -1;i ++){
						image += ";"+ photos.get(i).getImageUrl()+","+photos.get(i).getSmallUrl();
					}
					if(image.length() > 0) {
						image  = image.substring(1, image.length());
					}
					String temp = ToolsUtil.getDeviceInfo();
					String url = ApiConstants.appHost + "/app/TalkHandler/TalkReply.ashx?method=AddTalk";
					Map<String,String> params =new HashMap<String, String>();
					params.put("content", content);
					params.put("userID", userId);
					params.put("images", image);
					params.put("device", temp);
					params.put("strAddress", temp);
					// Type 2 posts to the same AddTalk endpoint with type "4" and without
					// categoryId or platID, and uses its own response and error listeners.
					params.put("type","4");
					FormStringRequest pageRequest =new FormStringRequest(params, 1, url, 
							new PublishResponseListener2(this), new SpeekHelpErrorListener(this));
						SCApplication.requestQueue.add(pageRequest);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			

			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Reset so an album pick never reuses an earlier camera rotation; only the camera
			// branch sets it again.
			degree = 0;
			ToolsUtil.hideSoftInput(activity, contentEdit);
			if (requestCode == (27) ){
				if(resultCode == RESULT_OK) {
					String pathName = data.getStringExtra("pic");
					picFile = new File(pathName);
					degree = data.getIntExtra("degree",0);
					if (picFile != null && picFile.exists()) {
						picsScroll.setVisibility(View.VISIBLE);
						addPicButton.setSelected(true);
						// The camera path is passed as a bare absolute path with type 1, while
						// album files go through Uri.fromFile with type 2.
						loadPhoto(Uri.parse(picFile.getAbsolutePath()), 1);
					}
				}
			}else if(requestCode == (14)){
				if(resultCode == RESULT_OK) {
					if(data.getSerializableExtra("MediaData")!=null) {
						picsScroll.setVisibility(View.VISIBLE);
						addPicButton.setSelected(true);
						ArrayList<MediaEntity> info = (ArrayList<MediaEntity>) data.getSerializableExtra("MediaData");
						for(MediaEntity entity : info) {
							String filePath = entity.filePath;
							File picFile = new File(filePath);
							loadPhoto(Uri.fromFile(picFile), 2);
						}
					}
				}
			}
			// Whatever the result, the photo-source window is closed if it was open.
			if(photoWindowShown){
				photoWindow.startAnimation(showAnimation);
				photoWindow.setVisibility(View.GONE);
				photoWindowBg.postDelayed(new SpeekHelpHideRunnable(this), 500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * A click on the add item opens the photo-source window; a click on a real photo opens
	 * ImagePreviewActivity on the large URLs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		//隐藏键盘
		ToolsUtil.hideSoftInput(activity, contentEdit);
		int imageID = photos.get(position).getID();
		//-1000为添加图片项
		if(imageID == -1000){
			if(!photoWindowShown){
				photoWindowBg.setVisibility(View.VISIBLE);
				photoWindow.setVisibility(View.VISIBLE);
				photoWindow.startAnimation(hideAnimation);
				
				photoWindow.postDelayed(new SpeekHelpRunnable(this), 500);
			
			}
		}else{
			ArrayList<HeadBean> PhotoList = photos;
			ArrayList<String> tempList = new ArrayList<String>();
			if(PhotoList!=null&&PhotoList.size()>1) {
				// Only real photos are listed; since the add item is last, the clicked position
				// indexes tempList directly.
				for(int i=0;i<PhotoList.size()-1;i++) {
					String socurl = PhotoList.get(i).getImageUrl();
					tempList.add(socurl);
				}
			}
			
			Intent intent = new Intent();
			intent.putExtra("list", tempList);
			intent.putExtra("position", position);
			intent.setClass(activity, ImagePreviewActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}
	
	public File picFile;
	

	
	
	/**
	 * Draws the photo strip from the activity's photos list: real photos with a delete icon, and
	 * the last entry as the add-photo tile.
	 */
	public class PhotoAdapter extends BaseAdapter {
		public final Speek_HelpActivity activity = Speek_HelpActivity.this;
		public ArrayList<HeadBean> photos;
		public LayoutInflater inflater;
		public ImageLoader imageLoader = ImageLoader.getInstance();
		public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
		public PhotoAdapter(Context context, ArrayList<HeadBean> photos){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.photos = photos;
			
			// Photos are cached on disk only, decoded at power-of-two sample sizes and rotated
			// from their EXIF data; empty_photo appears while loading, for an empty URI and on
			// failure.
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.empty_photo)
			.showImageForEmptyUri(R.drawable.empty_photo)
			.showImageOnFail(R.drawable.empty_photo)
			.cacheInMemory(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
		}

		public static ArrayList getPhotoList(PhotoAdapter adapter) {
			return adapter.photos;
		}
		
		@Override
		public int getCount() {
			return photos == null ?0 : photos.size();
		}
		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles views through ViewHolder; sizes and paddings are set only when a cell is first
		 * inflated, and the content is set on every bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder() ;
				convertView = inflater.inflate(R.layout.photo_info, null);
				holder.photoView =(ImageView) convertView.findViewById(R.id.iv_photo_view);
				holder.deleteView =(ImageView) convertView.findViewById(R.id.iv_photo_delete);
				
				// The picture is 74 dp square, 5 dp from the top and right edges of its 80 dp
				// cell.
				RelativeLayout.LayoutParams param =new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(activity, 74f),
						DisplayUtil.dpToPx(activity, 74f));
				param.setMargins(0, DisplayUtil.dpToPx(activity, 5f), DisplayUtil.dpToPx(activity, 5f),0);
				holder.photoView.setLayoutParams(param);
				convertView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dpToPx(activity, 80f),
						DisplayUtil.dpToPx(activity, 80f)));
				convertView.setPadding(DisplayUtil.dpToPx(activity, 1f), DisplayUtil.dpToPx(activity, 1f),
						DisplayUtil.dpToPx(activity, 1f), DisplayUtil.dpToPx(activity, 1f));
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final HeadBean photoInfo = photos.get(position);
			if(photoInfo!=null){
				
				// Real photos show the delete icon and load their small URL center-cropped; the
				// add item gets a grey tile with 16 dp padding and the add icon, decoded on each
				// bind.
				if(photoInfo.getID()!=-1000){
					holder.deleteView.setVisibility(View.VISIBLE);
					holder.photoView.setPadding(DisplayUtil.dpToPx(activity, 1f), DisplayUtil.dpToPx(activity, 1f),
							DisplayUtil.dpToPx(activity, 1f), DisplayUtil.dpToPx(activity, 1f));
					holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.photoView.setBackgroundResource(R.drawable.bg_white_stroke);
				
				
					imageLoader.displayImage(photoInfo.getSmallUrl(), holder.photoView,displayOptions);
				}else{
					holder.deleteView.setVisibility(View.GONE);
					holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.photoView.setBackgroundColor(Color.parseColor("#eeeeee"));
					holder.photoView.setPadding(DisplayUtil.dpToPx(activity, 16f), DisplayUtil.dpToPx(activity, 16f),
							DisplayUtil.dpToPx(activity, 16f), DisplayUtil.dpToPx(activity, 16f));
					Bitmap image = BitmapFactory.decodeResource(getResources(),R.drawable.ic_img_add); 
					holder.photoView.setImageBitmap(image);
				}
			}
			// The delete listener is made again on every bind because a recycled view would
			// otherwise keep the position it was last bound to.
			holder.deleteView.setOnClickListener(new RemoveItemClickListener(this, position));
			return convertView;
		}
		public class ViewHolder{
			public ImageView photoView;
			public ImageView deleteView;
		}
	}
	/**
	 * Checks only inserted characters (count>=1); on an emoji it restores the text saved by
	 * beforeTextChanged and shows a message. ignoreTextChange makes the pass caused by that
	 * setText skip both the snapshot and the check, then clears itself, so the restore does not
	 * loop.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			if(!ignoreTextChange){
				if(count>=1){
					CharSequence ss = s.subSequence(start, start+count);
					for(int i=0; i<ss.length(); i++){
						if(ToolsUtil.isEmojiCharacter(ss.charAt(i))){
							ignoreTextChange = true;
							contentEdit.setText(previousText);
							contentEdit.invalidate();
							DialogHelper.showMessage(activity, "暂不支持其他表情输入，请使用输入法顶部表情栏");
							return;
						}
					}
				}
			}else{
			 ignoreTextChange = false;
			 }
		} catch (Exception e) {
		}
	}
	/**
	 * Saves the text before each user edit so onTextChanged can return to it; skipped during the
	 * restore pass so the emoji-free text is kept.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(!ignoreTextChange){
			selectionEnd = contentEdit.getSelectionEnd();
			previousText = s.toString();
		}
	}
	/**
	 * The send button is clickable and red only while the field holds at least one character; it
	 * goes grey and unclickable when empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if(s.length()>0){
			sendLayout.setClickable(true);
			sendText.setTextColor(Color.parseColor("#fefefe"));
			sendText.setBackgroundResource(R.drawable.bg_red_corner_4);
		} else {
			sendLayout.setClickable(false);
			sendText.setTextColor(Color.parseColor("#a1a1a1"));
			sendText.setBackgroundResource(R.drawable.bg_grey_stroke_conners);
		}
	}
	
	/**
	 * Friend ID from PrefsStore, or the fixed fallback from onCreate; sent as userID and included
	 * in the comment token.
	 */
	public String userId;
	public String speakType = "";
	/**
	 * Set to this in onCreate; the inner adapter and static getActivity read it.
	 */
	public Activity activity;
	
	public String productId = "";
	public String plat = "";
	public String imgUri = "";
	
	public TextView sendText;
	public ImageView backButton;
	public TextView titleText;
	public RelativeLayout sendLayout;
	public RelativeLayout photoWindowBg;
	public LinearLayout photoWindow;
	public LinearLayout draftWindow;
	public int selectionEnd; 
	public String previousText;
	/**
	 * True only between an emoji reversal and the text change it causes.
	 */
	public boolean ignoreTextChange;
	public TranslateAnimation showAnimation;
	public TranslateAnimation hideAnimation;
	public TextView noSaveText;
	/**
	 * When null, talk posts go without categoryId.
	 */
	public String tempClass =null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds one emoticon grid: pages 1-4 take 20 names each and page 5 takes index 80 to the end,
	 * and a delete_expression key is added last on every page. The subList views are copied into a
	 * new list, so the adapter does not share emoticonNames.
	 */
	public final View createFacePage(int page) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		GridView gridView = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if(page == 1) {
			list.addAll(emoticonNames.subList(0, 20));
		}else if(page == 2) {
			list.addAll(emoticonNames.subList(20, 40));
		}else if(page == 3) {
			list.addAll(emoticonNames.subList(40, 60));
		}else if(page == 4) {
			list.addAll(emoticonNames.subList(60, 80));
		}else if(page == 5) {
			List<String> names = emoticonNames;
			list.addAll(names.subList(80, names.size()));
		}else if(page == 6) {
			List<String> names = emoticonNames;
			list.addAll(names.subList(100, names.size()));
		}
		list.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, page, list);
		gridView.setAdapter(expressionAdapter);
		gridView.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		return view;
	}
	
	/**
	 * Shows a loading dialog unless one is already showing, then starts PhotoUploadRunnable on a
	 * new thread with the URI and the type (1 or 2 as used above).
	 */
	public final void loadPhoto(final Uri imageUri, final int type){
		if(progressDialog!=null&&!progressDialog.isShowing()) {
			progressDialog = progressDialog.create(activity, "正在加载照片...", true, null);
			progressDialog.setCanceledOnTouchOutside(true);
		}	    

		new Thread(new PhotoUploadRunnable(this, type, imageUri)).start();
	}

	/**
	 * These static accessors let the listener and runnable classes read and change this activity's
	 * fields.
	 */
	public static boolean isEmoticonsShown(Speek_HelpActivity owner) {
		return owner.emoticonsShown;
	}

	public static RelativeLayout getKeyboardTopLayout(Speek_HelpActivity owner) {
		return owner.keyboardTopLayout;
	}

	public static EditText getContentEdit(Speek_HelpActivity owner) {
		return owner.contentEdit;
	}

	public static Activity getActivity(Speek_HelpActivity owner) {
		return owner.activity;
	}

	public static int getDegree(Speek_HelpActivity owner) {
		return owner.degree;
	}

	public static ArrayList getPhotos(Speek_HelpActivity owner) {
		return owner.photos;
	}

	public static int getPhotoCount(Speek_HelpActivity owner) {
		return owner.photoCount;
	}

	public static LinearLayout getGridLayout(Speek_HelpActivity owner) {
		return owner.gridLayout;
	}

	public static GridView getTableGrid(Speek_HelpActivity owner) {
		return owner.tableGrid;
	}

	public static PhotoAdapter getPhotoAdapter(Speek_HelpActivity owner) {
		return owner.photoAdapter;
	}

	public static LoadingDialog getProgressDialog(Speek_HelpActivity owner) {
		return owner.progressDialog;
	}

	public static ImageView getEmoticonsChooseButton(Speek_HelpActivity owner) {
		return owner.emoticonsChooseButton;
	}

	public static String getProductId(Speek_HelpActivity owner) {
		return owner.productId;
	}

	public static ImageView getAddPicButton(Speek_HelpActivity owner) {
		return owner.addPicButton;
	}

	public static LinearLayout getFaceContainer(Speek_HelpActivity owner) {
		return owner.faceContainer;
	}

	public static HorizontalScrollView getPicsScroll(Speek_HelpActivity owner) {
		return owner.picsScroll;
	}

	public static RelativeLayout getPhotoWindowBg(Speek_HelpActivity owner) {
		return owner.photoWindowBg;
	}

	public static LinearLayout getPointLayout(Speek_HelpActivity owner) {
		return owner.pointLayout;
	}

	/**
	 * Each setter stores the value and returns it.
	 */
	public static boolean setEmoticonsShown(Speek_HelpActivity owner, boolean shown) {
		owner.emoticonsShown = shown;
		return shown;
	}

	public static boolean setPhotoWindowShown(Speek_HelpActivity owner, boolean shown) {
		owner.photoWindowShown = shown;
		return shown;
	}

	public static boolean setDraftWindowShown(Speek_HelpActivity owner, boolean shown) {
		owner.draftWindowShown = shown;
		return shown;
	}

	public static int setPhotoCount(Speek_HelpActivity owner, int count) {
		owner.photoCount = count;
		return count;
	}

}
