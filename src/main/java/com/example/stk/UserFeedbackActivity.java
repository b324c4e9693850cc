/*
 * Feedback form: the user types the problem and a contact, and may attach up to 10 gallery images,
 * which appear in a grid that always ends with an add tile. onCreate wires the views and listeners
 * and, if write-storage permission is held, runs FeedbackInitTask on the shared executor.
 * onActivityResult adds each picked image to both the adapter and imagePaths. submitFeedback
 * checks the fields, sets submitting and runs FeedbackUploadTask off the UI thread, while
 * buildFormParams assembles the form fields. The static accessors and setters let those listeners
 * and tasks read and change this activity's state, and onDestroy recycles the bitmaps held in
 * feedbackList.
 */
package com.example.stk;

import app.listener.FinishActivityClickListener;
import app.listener.UserFeedbackClick;
import app.listener.FeedbackContactClickListener;
import app.listener.UserFeedbackItemClickListener;
import app.listener.FeedbackOpenListener;
import app.listener.FeedbackInitTask;
import app.listener.FeedbackUploadTask;
import app.listener.FeedbackSubmitFailure;
import app.listener.FeedbackDeleteListener;
import app.common.DisplayUtil;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.DialogHelper;
import app.reader.ui.ActivityCloser;
import app.reader.ui.ScreenshotUtil;
import app.reader.ui.Md5Utils;
import app.reader.anim.TextUtils2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.FeedbackBean;
import com.tools.util.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserFeedbackActivity extends BasePermissionActivity {
	public Activity activity32;
	public LoadingDialog loadingDialog;
	public ImageView backButton;
	public TextView titleView;
	public Button submitButton;

	public EditText contentEdit;
	public EditText contactEdit;
	
	public GridView imageGrid;
	public LinearLayout gridLayout;
	public ImageAdapter imageAdapter;
	public LinearLayout maybeLayout;
	public LinearLayout imageContentLayout;

	/**
	 * Blocks a second submission while one is running. submitFeedback sets it, and clearing it is
	 * left to callers of setSubmitting.
	 */
	public boolean submitting = false;
	/**
	 * Stays null until setFeedbackList assigns it. releaseResources recycles each entry's bitmap
	 * and then drops the list.
	 */
	public List<FeedbackBean> feedbackList;
	/**
	 * Paths of the attached images, used to reject duplicates and to apply the 10-image cap. It
	 * becomes null after releaseResources, so getImagePaths returns null after destruction.
	 */
	public List<String> imagePaths = new ArrayList<>();
	
	/**
	 * Removes scebooklog.txt from ToolsUtil.logDir if present; any error is printed and ignored.
	 */
	public final void deleteLogFile() {
		try{
			File logFile = new File(ToolsUtil.logDir, "scebooklog.txt");
			if(logFile.exists()) {
				logFile.delete();
			}
		} catch (Exception eee) {
			eee.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			super.onActivityResult(requestCode, resultCode, data);
			// Only request code 0x2a with RESULT_OK and a non-null data intent is handled; every
			// other result is ignored.
			if(requestCode == 0x2a && resultCode == RESULT_OK && data!=null){
				Uri selectedImage = data.getData(); //获得图片的uri
				// The "_data" column of the picked content gives its file path, which is used both
				// for decoding and as the duplicate key.
				String[] filePathColumn = {"_data"};
				//通过ContentProvider查询图片路径
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				String photo_path = null;//图片路劲
				if (cursor != null) {
					try {
						// The cursor is closed in finally, so it is released even if reading the
						// path throws.
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						photo_path = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
					
					// A path already attached is refused. With 10 images already present, an 11th
					// is refused even though the add tile is still shown.
					if(imagePaths.contains(photo_path)){
						DialogHelper.showMessage(this, "您已经添加了此图片");
					}else{
						if(imagePaths.size()>=10){
							DialogHelper.showMessage(this, "图片数量已达上限");
						}else{
							// The stored bitmap is a downsampled copy, keeping the grid thumbnails
							// small.
							Bitmap bm = ScreenshotUtil.decodeSampledBitmap(photo_path, 160, 256);
							imageAdapter.addImage(new FeedbackBean(bm, photo_path));
							imageAdapter.notifyDataSetChanged();
							// The column count is the bean count plus one, and the bean count
							// includes the add tile; for example, 2 images plus the tile give 4
							// columns, so every item stays on one row.
							imageGrid.setNumColumns(imageAdapter.getCount() + 1);
							imagePaths.add(photo_path);
						}
					}
				}
			}
		} catch(Exception eee) {
			eee.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		this.activity32 = this;
		// This dialog instance is later replaced by the one returned from create when a submission
		// starts.
		loadingDialog = new LoadingDialog(activity32);

		View top_view = findViewById(R.id.top_view);
		titleView = (TextView)top_view.findViewById(R.id.top_title);
		titleView.setText("问题反馈");
		backButton = (ImageView)top_view.findViewById(R.id.iv_top_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishActivityClickListener(this));

		top_view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new UserFeedbackClick(this));

		findViewById(R.id.tv_customer).setOnClickListener(new FeedbackContactClickListener(this));
		
		contentEdit = (EditText) findViewById(R.id.user_feedback_content);
		contactEdit = (EditText) findViewById(R.id.user_feedback_contact_way);
		imageGrid = (GridView) findViewById(R.id.user_feedback_image);
		gridLayout = (LinearLayout) findViewById(R.id.linearLayout_gridtableLayout);
		imageAdapter = new ImageAdapter();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setNumColumns(imageAdapter.getCount() + 1);
		imageGrid.setOnItemClickListener(new UserFeedbackItemClickListener(this));
		
		maybeLayout = (LinearLayout)findViewById(R.id.user_feedback_maybe);
		maybeLayout.setVisibility(View.GONE);
		imageContentLayout = (LinearLayout)findViewById(R.id.user_feedback_image_content);

		TextView tv_history = (TextView) findViewById(R.id.tv_feedback_history);
		tv_history.setOnClickListener(new FeedbackOpenListener(this));
		
		// Initial loading runs on the shared executor, and only when write-storage permission has
		// already been granted.
		if(ActivityCloser.hasPermission(activity32, "android.permission.WRITE_EXTERNAL_STORAGE")){
			DisplayUtil.getExecutor().execute(new FeedbackInitTask(this));
		}
	}

	@Override
	public void onDestroy() {
		releaseResources();
		super.onDestroy();
	}
	
	/**
	 * Only the bitmaps in feedbackList are recycled here; the adapter's thumbnails are not
	 * touched. Already recycled bitmaps are skipped, and each bean's own recycle is called
	 * afterward.
	 */
	public void releaseResources() {
		if(feedbackList!=null){
			for(int i=0; i<feedbackList.size(); i++) {
				if(!feedbackList.get(i).getBitmap().isRecycled()){
					feedbackList.get(i).getBitmap().recycle();
				}
				feedbackList.get(i).recycle();
			}
			feedbackList.clear();
			feedbackList = null;
		}
		if(imagePaths!=null){
			imagePaths.clear();
			imagePaths = null;
		}
	}

	/**
	 * Its bean list always ends with an add tile whose path is null. addImage keeps that order, so
	 * [add] becomes [img1, add] and then [img1, img2, add].
	 */
	public class ImageAdapter extends BaseAdapter {
		public final UserFeedbackActivity activity = UserFeedbackActivity.this;
		public List<FeedbackBean> beans = new ArrayList<FeedbackBean>();

		public ImageAdapter(){
			Bitmap bitmap = BitmapFactory.decodeResource(getActivity(UserFeedbackActivity.this).getResources(),
					 R.drawable.friend_add_pic);
			FeedbackBean fp = new FeedbackBean(bitmap, null);
			beans.add(fp);
		}

		public void addImage(FeedbackBean fb){
			try {
				// The trailing add tile is removed before the new image is appended, and a fresh
				// tile is added after it, so the tile stays last.
				if(beans.size()>0){
					beans.remove(beans.size()-1);
				}
				beans.add(fb);
				Bitmap bitmap = BitmapFactory.decodeResource(getActivity(UserFeedbackActivity.this).getResources(),
						 R.drawable.friend_add_pic);
				FeedbackBean fp = new FeedbackBean(bitmap, null);
				beans.add(fp);
			} catch(Exception eee) {
				eee.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int i) {
			return beans.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every item reports id 0; positions, not ids, identify items for the delete listener.
			return 0;
		}

		@Override
		public View getView(int i, View v, ViewGroup viewGroup) {
			if (v == null) {
				v = View.inflate(getActivity(UserFeedbackActivity.this), R.layout.photo_info, null);
			}
			ImageView iv = (ImageView) v.findViewById(R.id.iv_photo_view);
			iv.setImageBitmap(this.beans.get(i).getBitmap());
			ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_photo_delete);
			// The last position is always the add tile, so only real images show a delete icon.
			if (i == beans.size() - 1) {
				iv_delete.setVisibility(View.GONE);
			} else {
				iv_delete.setVisibility(View.VISIBLE);
			}
			// The grid container is resized on every getView call to (count + 1) × 102 dp wide and
			// 92 dp high; for example, 3 beans give 408 dp.
			gridLayout.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.dipToPx(getActivity(UserFeedbackActivity.this),
					(float) ((imageAdapter.getCount() + 1) * 102)),
					DisplayUtil.dipToPx(getActivity(UserFeedbackActivity.this), 92.0F)));
			// The delete listener is given the row position i, so positions must match the bean
			// order at click time.
			iv_delete.setOnClickListener(new FeedbackDeleteListener(this, i));
			return v;
		}
	}
	
	/**
	 * Setters return the assigned value so that callers can use the assignment as an expression.
	 */
	public static List setFeedbackList(UserFeedbackActivity p0, List p1) {
		p0.feedbackList = p1;
		return p1;
	}
	
	public static boolean setSubmitting(UserFeedbackActivity p0, boolean p1) {
		p0.submitting = p1;
		return p1;
	}
	
	public static Activity getActivity(UserFeedbackActivity p0) {
		return p0.activity32;
	}

	public static LoadingDialog getLoadingDialog(UserFeedbackActivity p0) {
		return p0.loadingDialog;
	}

	public static void cleanLogFile(UserFeedbackActivity p0) {
		p0.deleteLogFile();
	}

	/**
	 * Despite its name, this runs postLogCleanup, which posts FeedbackSubmitFailure to the UI
	 * thread.
	 */
	public static void scheduleLogCleanup(UserFeedbackActivity p0) {
		p0.postLogCleanup();
	}
	
	public static LinearLayout getGridLayout(UserFeedbackActivity p0) {
		return p0.gridLayout;
	}
	
	public static ImageAdapter getImageAdapter(UserFeedbackActivity p0) {
		return p0.imageAdapter;
	}
	
	public static List<String> getImagePaths(UserFeedbackActivity p0) {
		return p0.imagePaths;
	}
	
	public static List getFeedbackList(UserFeedbackActivity p0) {
		return p0.feedbackList;
	}

	public static GridView getImageGrid(UserFeedbackActivity p0) {
		return p0.imageGrid;
	}

	public static LinearLayout getImageContentLayout(UserFeedbackActivity p0) {
		return p0.imageContentLayout;
	}

	public static LinearLayout getMaybeLayout(UserFeedbackActivity p0) {
		return p0.maybeLayout;
	}

	public static EditText getContentEdit(UserFeedbackActivity p0) {
		return p0.contentEdit;
	}

	public static ArrayList getFormParams(UserFeedbackActivity p0) {
		return p0.buildFormParams();
	}
	
	/**
	 * Builds the fields in a fixed order. When no friend id is stored, "10009" is used both for
	 * allUserId and inside the token, so the two always agree. The token is the uppercase MD5 hex
	 * of "AddUserFeedBack_", the id and a fixed suffix.
	 */
	public final ArrayList<NameValuePair> buildFormParams() {
		ArrayList<NameValuePair> pList = new ArrayList<>();
		pList.add(new BasicNameValuePair("terminalNo", "1"));
		String friendId = PrefsStore.getFriendId(this);
		pList.add(new BasicNameValuePair("allUserId", friendId==null?"10009":friendId));
		pList.add(new BasicNameValuePair("appName", "星辰题库"));
		String appVersion = ToolsUtil.getAppVersionName(this);
		pList.add(new BasicNameValuePair("appVersion", appVersion==null?"":appVersion));
		pList.add(new BasicNameValuePair("feedbackContent", contentEdit.getText().toString().trim()));
		pList.add(new BasicNameValuePair("userContactWay", contactEdit.getText().toString().trim()));
		pList.add(new BasicNameValuePair("phoneType", ToolsUtil.getDeviceModel()));
		pList.add(new BasicNameValuePair("OSType", TextUtils2.newBuilderFrom("android_").append(Build.VERSION.RELEASE).toString()));
		pList.add(new BasicNameValuePair("androidUserid", ""));
		pList.add(new BasicNameValuePair("androidChannelid", ""));
		String md5 = Md5Utils.md5Hex("AddUserFeedBack_"
				+ (friendId==null?"10009":friendId) + "_SALT_PLACEHOLDER").toUpperCase();
		pList.add(new BasicNameValuePair("token", md5));
		
		return pList;
	}

	/**
	 * Posting through contentEdit runs the runnable on the UI thread, so a background task can
	 * call this through scheduleLogCleanup.
	 */
	public final void postLogCleanup() {
		try{
			contentEdit.post(new FeedbackSubmitFailure(this));
		} catch(Exception eee) {
			eee.printStackTrace();
		}
	}

	/**
	 * Checks run in this order: a submission already in progress, empty content, then empty
	 * contact, each after trimming. Only when all pass is the loading dialog shown and submitting
	 * set before the upload task is queued, so a second tap during the upload hits the first
	 * check.
	 */
	public static void submitFeedback(UserFeedbackActivity activity) {
		if (activity.submitting) {
			DialogHelper.showMessage(activity, "正在提交中...");
			return;
		}

		String content = activity.contentEdit.getText().toString().trim();
		if (content.isEmpty()) {
			DialogHelper.showMessage(activity, "请先填写反馈内容");
			return;
		}
		String contact = activity.contactEdit.getText().toString().trim();
		if (contact.isEmpty()) {
			DialogHelper.showMessage(activity, "请填写您的联系方式");
			return;
		}

		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog = activity.loadingDialog.create(activity.activity32, "正在提交中..", true, null);
		}
		activity.submitting = true;
		DisplayUtil.getExecutor().execute(new FeedbackUploadTask(activity));
	}
	
	
	/**
	 * Encodes the bitmap as JPEG at quality 80 into an in-memory byte array; the bitmap itself is
	 * not recycled.
	 */
	public byte[] compressBitmap(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		byte[] bitmapBytes = baos.toByteArray();
		return bitmapBytes;
	}
	
}
