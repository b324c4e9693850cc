/*
 * Shows a full-screen, swipeable preview of the image paths passed in the "list" extra, opening at
 * the "position" extra. PreviewAdapter reports a near-endless page count once it holds two or more
 * page views, maps each pager position onto at most three reused views and the path list by
 * modulo, and then binds each page as a still image or a GIF. onCreate centres the pager on a
 * multiple of the image count, so swiping works both ways. Leaving goes through finishWithResult,
 * which returns the starting position. A save result from request 9 starts SaveResultListener on
 * the shared executor.
 */
package com.example.stk;

import app.reader.anim.TextUtils2;
import app.common.DisplayUtil;
import app.download.FileDownloader;
import app.reader.ui.LongPressDialog;
import app.listener.GifLoadCallback;
import app.ui.listener.ImageLayoutListener;
import app.listener.ImageLoadedListener;
import app.ui.listener.ImagePageChangeListener;
import app.listener.ImagePreviewClickListener;
import app.listener.ImagePreviewDragListener;
import app.listener.ImagePreviewLongClickListener;
import app.ui.listener.SaveResultListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.custom_view.DragImageView;
import com.tools.custom_view.GifMovieView;
import com.tk.util.BaseViewPager;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImagePreviewActivity extends Activity {

	public Activity activity;
	public DisplayImageOptions options;
	public ArrayList<View> pageViews;
	public BaseViewPager pager;
	public ArrayList<String> imagePaths;
	public TextView positionView;
	public PreviewAdapter adapter;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Index into imagePaths given by the caller, used for the first page and echoed back in the
	 * result.
	 */
	public int startPosition;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 9 with RESULT_OK and a true "save" extra starts the save task; other
		// results just reach the superclass.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			boolean isSave = data.getBooleanExtra("save", false);
			
			if (isSave) {
				DisplayUtil.getExecutor().execute(new SaveResultListener(this));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onBackPressed() {
		// Back always finishes as not saved, so the caller gets RESULT_CANCELED with the start
		// position.
		finishWithResult(false);
	}

	/**
	 * Serves an endless run of pager positions from a small fixed set of views; each position's
	 * view is detached from any old parent and rebound to its path.
	 */
	public class PreviewAdapter extends PagerAdapter {
		public final ImagePreviewActivity outer = ImagePreviewActivity.this;

		public ArrayList<View> views;
		public ArrayList<String> paths;
		/**
		 * Looked up by path before any GIF decoding; a hit reuses the decoded Movie directly.
		 */
		public Map<String, Movie> movieCache = new HashMap<String, Movie>();
		
		public PreviewAdapter(ArrayList<View> views, ArrayList<String> paths) {
			this.views = views;
			this.paths = paths;
		}
		
		/**
		 * Resets a reused page view to a centred, unscaled state with a running loading animation,
		 * then loads its path. GIFs are shown from the Movie cache, from a local file path, or
		 * loaded from the network; other paths go through the image loader.
		 */
		public final void bindPage(View v, final String path) {
			final DragImageView iv = (DragImageView) v.findViewById(R.id.iv_image);
			final GifMovieView gv = (GifMovieView) v.findViewById(R.id.gv_animate);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			iv.setLayoutParams(params);
			// Clears any tag left by the page's previous image.
			iv.setTag(null);
			iv.setImageResource(R.drawable.anim_view_loading_bg);
			// This cast requires anim_view_loading_bg to be an animation drawable; the animation
			// runs until the loaded image replaces it.
			AnimationDrawable loadingAnimation= (AnimationDrawable) iv.getDrawable();
			loadingAnimation.start();
			
			// Only the file name ending decides GIF handling; for a GIF the still-image view stays
			// hidden unless the path is remote.
			if (path.endsWith(".gif")) {
				Movie movie = movieCache.get(path);
				if (movie != null) {
					iv.setVisibility(View.GONE);
					gv.setVisibility(View.VISIBLE);
					gv.setMovie(movie);
				} else {
					// Local GIFs are decoded from the file path taken from the URI, with no
					// network load.
					if (path.startsWith("file://")) {
						gv.setMoviePath(Uri.parse(path).getPath());
						iv.setVisibility(View.GONE);
						gv.setVisibility(View.VISIBLE);
					} else {
						// iv is shown with its loading animation until the callback acts.
						iv.setVisibility(View.VISIBLE);
						gv.setVisibility(View.GONE);
						gv.loadGif(activity, path, new GifLoadCallback(this, iv, gv));
					}
				}
			} else {
				iv.setVisibility(View.VISIBLE);
				gv.setVisibility(View.GONE);
				// Non-GIF images load into the zoomable view; ImageLoadedListener receives the
				// outcome.
				imageLoader.displayImage(path, iv, options, new ImageLoadedListener(this));
			}
			
			gv.setOnClickListener(new ImagePreviewClickListener(this));
			gv.setOnLongClickListener(new ImagePreviewLongClickListener(this, gv, path));
			
			iv.setClickCallback(new ImagePreviewDragListener(this, iv, path));
			// Scales are reset so that a view zoomed on another page starts at normal size.
			iv.setScaleX(1f);
			iv.setScaleY(1f);
			gv.setScaleX(1f);
			gv.setScaleY(1f);
		}
		
		/**
		 * Does nothing, so pages stay in the container; instantiateItem detaches a view from its
		 * parent before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
		}
		
		@Override
		public int getCount() {
			// A single page view gives a count of 1 and no looping; two or more give
			// Integer.MAX_VALUE, so swiping seems endless.
			if (views == null) return 0;
			if (views.size() < 2) return views.size();
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Picks the image and the view separately: with 2 images and 3 views, position 7
				// shows image 1 in view 1.
				int imageIndex = position % paths.size();
				if (imageIndex < 0) {
					imageIndex += paths.size();
				}
				
				int viewIndex = position % views.size();
				if (viewIndex < 0) {
					viewIndex =  viewIndex + views.size();
				}
				View v = views.get(viewIndex);
				// addView fails on a view that already has a parent, so a view still attached for
				// another position is taken off first.
				ViewParent p = v.getParent();
		        if(p!=null){
		            ViewGroup parent = (ViewGroup) p;
		            parent.removeView(v);
		        }
				container.addView(v);
				bindPage(v, paths.get(imageIndex));
				return v;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when binding throws, for example on an empty path list, where the modulo by
			// zero fails.
			return null;
		}

		/**
		 * 弹出长按对话框
		 * @param adapter
		 * @param view
		 * @param path
		 */
		public void showLongPressDialog(PreviewAdapter adapter, View view, final String path) {
			// 有些情况下不需要分享
			if (adapter.outerActivity().getIntent().getBooleanExtra("disableShare", false)) {
				// Sharing is turned off by the caller, so no long-press dialog is shown.
				return;
			}
			
			//防止多次弹出对话框
			if (adapter.outerActivity().dialog == null || !adapter.outerActivity().dialog.isShowing()) {
				// A new dialog is created only when none is showing, so repeated long presses do
				// not stack dialogs.
				adapter.outerActivity().dialog = new LongPressDialog(adapter.outerActivity().activity, path);
				adapter.outerActivity().dialog.show();
			}
		}
		
		/**
		 * Returns the activity that owns this adapter.
		 */
		private ImagePreviewActivity outerActivity() {
			return ImagePreviewActivity.this;
		}
	}
	
	/**
	 * 长按时弹出的对话框
	 */
	public LongPressDialog dialog;
	
	public FileDownloader helper;
	public String currentPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The caller can ask for landscape orientation.
		boolean landscape = intent.getBooleanExtra("landscape", false);
		if(landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		if (getIntent().getBooleanExtra("disableShare", false)) {
			// With sharing off, FLAG_SECURE also blocks screenshots and screen recording of this
			// window.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		setContentView(R.layout.pic_list);
		activity = this;
		
		helper = FileDownloader.getInstance(activity);
		
		options = TextUtils2.buildImageOptions(
				TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
								.cacheInMemory(false),
						ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true));
		
		startPosition = getIntent().getIntExtra("position", 0);
		// Unchecked cast; the caller must pass a serializable ArrayList of path strings under
		// "list".
		imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("list");
		// The default of 0 is fully transparent in ARGB.
		int bgColor = getIntent().getIntExtra("bgColor", 0);
		findViewById(R.id.prebg).setBackgroundColor(bgColor);
		ToolsUtil.setStatusBarColorWithLuminance(getWindow(), bgColor);
		
		positionView = (TextView) findViewById(R.id.tv_position);
		pager = (BaseViewPager) findViewById(R.id.vPager_face);
		pager.setPageMargin(DisplayUtil.dipToPx(activity, 16f));
		
		int maxImageCount = 3;
		// At most three page views are made, however many images there are.
		int imageCount = imagePaths.size() > maxImageCount ? maxImageCount : imagePaths.size();
		
		ArrayList<View> pageViews = new ArrayList<View>();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Two images get three views, so the current page and both neighbours can each hold a
		// distinct view; 1 image gives 1 view, and 5 images give 3.
		for (int i = 0; i < (imageCount == 2 ? maxImageCount : imageCount); i++) {
			View v = inflater.inflate(R.layout.item_image_preview, null);
			DragImageView iv = (DragImageView) v.findViewById(R.id.iv_image);
			iv.setmActivity(activity);
			// Passes the capped count (1 to 3), not the real number of images.
			iv.setImageSize(imageCount);
			iv.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, iv)); 
			pageViews.add(v);
		}
		this.pageViews = pageViews;
		adapter = new PreviewAdapter(pageViews, imagePaths);
		pager.setAdapter(adapter);
		// One view means one page, so the counter is set once here.
		if (adapter.getCount() == 1) {
			positionView.setText("1/1");
		}
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));
		if (imagePaths.size() > 1) {
			// Starts near the middle on a multiple of the image count plus the start index: with 3
			// images and start 1 this is 357913941 × 3 + 1 = 1073741824, which maps back to image
			// 1.
			pager.setCurrentItem(Integer.MAX_VALUE / (imagePaths.size() * 2) * imagePaths.size() + startPosition);
		}
	}
	/**
	 * Finishes with RESULT_OK when isSave is true, else RESULT_CANCELED, and fades out.
	 */
	public final void finishWithResult(boolean isSave) {
        Intent data = new Intent();
        // Sends back the starting index, not the page being viewed.
        data.putExtra("position", startPosition);
        activity.setResult(isSave ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);  
		finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
