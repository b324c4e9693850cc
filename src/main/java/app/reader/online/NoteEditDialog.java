/*
 * Full-screen dialog with three jobs chosen by mode: 0 sends a correction report, 1 adds a note
 * and 2 edits a note that already has a server talkId. onCreate sets the texts and buttons for the
 * mode, and submit validates the input, builds the form for the mode and queues a POST whose
 * listener classes handle the reply. When a capture exists but imagePath is still null, submit
 * calls attachCapture instead of sending.
 */
package app.reader.online;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.Map;

import app.common.DisplayUtil;
import app.model.Highlight;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.menu.SelectionPopup.NoteActionListener;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

/**
 * 
 * 编辑笔记
 *
 */
public class NoteEditDialog extends Dialog {

	/** 页面模式（纠错、添加笔记、修改笔记） */
	public int mode;
	public Activity activity;
	/** 页面图片 */
	public ImageView captureView;
	/**
	 * Assigned in onCreate and read by submit, so submit must not run before the dialog has been
	 * created.
	 */
	public EditText input;
	/** 添加纠错的页面章节名称 */
	public String chapterName;
	public String pageUrl;
	/** 截屏图像 */
	public final Bitmap capture;
	/**
	 * bookId selects the on-disk images folder used by attachCapture as well as the stored notes
	 * and book version that submit reads.
	 */
	public String bookId;
	public String page;
	/** 加载弹窗 */
	public LoadingDialog loadingDialog;
	/**
	 * The note being added, edited or reported; in the note modes submit copies the trimmed input
	 * into content and sends its positions and colorType.
	 */
	public Highlight note;
	public NoteActionListener callback;
	public boolean uploading;
	/**
	 * Sent as images when non-empty; while it is null and capture is non-null, submit calls
	 * attachCapture instead of queuing a request.
	 */
	public String imagePath;

	public NoteEditDialog(final Activity activity, Bitmap bitmap, Highlight note, int mode,
						  String bookId, String chapterName, String page, String pageUrl,
						  NoteActionListener noteActionListener) {
		super(activity, R.style.alertdialog);
		this.note = note;
		// colorType values of zero or below become 1, so the color switch in onCreate and the
		// eBookNoteColorNo sent as colorType - 1 never go negative; the passed note object itself
		// is changed.
		if (note.colorType <= 0) {
			note.colorType = 1;
		}
		this.activity = activity;
		this.mode = mode;
		this.chapterName = chapterName;
		this.bookId = bookId;
		this.page = page;
		this.pageUrl = pageUrl;
		this.callback = noteActionListener;
		this.capture = bitmap;
		// One loading dialog is made per edit dialog and cannot be dismissed by touching outside
		// it; the feedback listeners dismiss it.
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	public static Activity getActivity(NoteEditDialog dialog) {
		return dialog.activity;
	}

	public static EditText getInput(NoteEditDialog dialog) {
		return dialog.input;
	}

	public static String getBookId(NoteEditDialog dialog) {
		return dialog.bookId;
	}

	public static Bitmap getCapture(NoteEditDialog dialog) {
		return dialog.capture;
	}

	public static boolean isUploading(NoteEditDialog dialog) {
		return dialog.uploading;
	}

	public static LoadingDialog getLoadingDialog(NoteEditDialog dialog) {
		return dialog.loadingDialog;
	}

	public static Highlight getNote(NoteEditDialog dialog) {
		return dialog.note;
	}

	public static NoteActionListener getCallback(NoteEditDialog dialog) {
		return dialog.callback;
	}

	public static String getImagePath(NoteEditDialog dialog) {
		return dialog.imagePath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requesting no title must come before setContentView, because Android throws when a
		// window feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.errordialog_xhtml);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView error_btn_cancle = findViewById(R.id.error_btn_cancle);
		error_btn_cancle.setOnClickListener(new CloseDialogListener(this));
		this.captureView = findViewById(R.id.iv_capture);
		// Without a capture, the image view and its background keep their layout visibility; the
		// click listener below is attached either way.
		if (this.capture != null) {
			findViewById(R.id.iv_big).setVisibility(View.VISIBLE); // 显示插入图像背景
			this.captureView.setVisibility(View.VISIBLE);
			this.captureView.setImageBitmap(capture);
		}
		this.captureView.setOnClickListener(new ImageCaptureListener(this));
		TextView note_title = findViewById(R.id.note_title);
		View note_btn_sure = findViewById(R.id.note_btn_sure);
		View note_btn_share = findViewById(R.id.note_btn_share);
		this.input = findViewById(R.id.error_edt);
		Button button = findViewById(R.id.error_btn_sure);
		button.setOnClickListener(new RefreshListener(this));
		note_btn_sure.setOnClickListener(new ResetDialogListener(this));
		note_btn_share.setOnClickListener(new DialogClickListener(this));
		// Mode 0 hides the note buttons and keeps the submit button; modes 1 and 2 hide the submit
		// button and rely on the note buttons; any other mode leaves the layout texts unchanged.
		int i = this.mode;
		if (i == 0) {
			findViewById(R.id.ll_note_btn).setVisibility(View.GONE);
			this.input.setHint("请输入纠错内容......");
			note_title.setText("添加纠错");
			button.setText("提交");
		} else if (i != 1) {
			if (i == 2) {
				button.setVisibility(View.GONE);
				note_title.setText("修改笔记");
				if (!TextUtils.isEmpty(note.content)) {
					this.input.setText(note.content);
				} else {
					this.input.setHint("请输入笔记内容......");
				}
				button.setText("保存");
			}
		} else {
			button.setVisibility(View.GONE);
			this.input.setHint("请输入笔记内容......");
			this.input.setText("");
			note_title.setText("添加笔记");
			button.setText("保存");
		}
		TextView tv_orig_chapname = findViewById(R.id.tv_orig_chapname);
		if (!TextUtils.isEmpty(chapterName)) {
			tv_orig_chapname.setText(chapterName);
		}
		TextView tv_orig_content = findViewById(R.id.tv_orig_content);
		if (!TextUtils.isEmpty(note.text)) {
			tv_orig_content.setText(note.text);
		}
		View v_orig_color = findViewById(R.id.v_orig_color);
		// colorType selects the swatch: 1 to 5 map to the five colors below, and a value above 5
		// leaves the background defined by the layout.
		switch (note.colorType) {
		case 1:
			v_orig_color.setBackgroundColor(Color.parseColor("#E25656"));
			break;
		case 2:
			v_orig_color.setBackgroundColor(Color.parseColor("#FFCF3E"));
			break;
		case 3:
			v_orig_color.setBackgroundColor(Color.parseColor("#00D37C"));
			break;
		case 4:
			v_orig_color.setBackgroundColor(Color.parseColor("#3EA6FF"));
			break;
		case 5:
			v_orig_color.setBackgroundColor(Color.parseColor("#A313FF"));
			break;
		default:
			break;
		}
		// Placing the cursor after the last character lets the user continue a pre-filled note;
		// for an empty field the selection is 0.
		this.input.setSelection(this.input.getText().toString().length());
		this.input.postDelayed(new BookRefreshRunnable(this), 200L);
		this.input.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	public static int setMode(NoteEditDialog dialog, int mode) {
		dialog.mode = mode;
		return mode;
	}

	public static boolean setUploading(NoteEditDialog dialog, boolean uploading) {
		dialog.uploading = uploading;
		return uploading;
	}

	public static String setImagePath(NoteEditDialog dialog, String imagePath) {
		dialog.imagePath = imagePath;
		return imagePath;
	}

	public final void attachCapture() {
		if (captureView.getTag() == null) {
			File file = new File(DisplayUtil.getBookDir(activity, bookId), "images");
			if (!file.exists()) {
				file.mkdirs();
			}
			File file2 = new File(file, TextUtils2.newBuilderFrom("capture").append(System.currentTimeMillis()).append(".jpg").toString());
			ToolsUtil.saveBitmap(capture, file2.getAbsolutePath());
			captureView.setTag(TextUtils2.newBuilderFrom("file://").append(file2.getAbsolutePath()).toString());
		}
		String string = (String) captureView.getTag();
		ToolsUtil.loadWithCallback(
				activity,
				null,
				null,
				string.replace("file://", ""),
				new HeadImageCallback(this));
	}

	/**
	 * 提交笔记、反馈信息，执行网络请求
	 */
	public static void submit(NoteEditDialog dialog) {
		// Empty or whitespace-only input stops here with a mode-specific message, before the
		// loading dialog is shown or any request is built.
		String trim = dialog.input.getText().toString().trim();
		if (TextUtils.isEmpty(trim)) {
			int i = dialog.mode;
			if (i == 0) {
				DialogHelper.showMessage(dialog.activity, "错误反馈内容不能为空");
				return;
			} else {
				DialogHelper.showMessage(dialog.activity, "笔记内容不能为空");
				return;
			}
		} 
		// A missing stored friend id falls back to the fixed id 10009, which is then sent as
		// userID or memberId.
		String friendId = TextUtils.isEmpty(PrefsStore.getFriendId(dialog.activity)) ? "10009" : PrefsStore.getFriendId(dialog.activity);
		LoadingDialog loadingDialog = dialog.loadingDialog;
		// A new loading dialog is created only when the current one exists and is not showing;
		// create's result replaces the field that the listeners later dismiss.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			dialog.loadingDialog = dialog.loadingDialog.create(dialog.activity, "正在提交，请稍后...", true, null);
		}
		// A note being added switches to edit mode when this book's saved notes already hold the
		// same id with a talkId above 0; the talkId is copied over, and the mode stays 2 for later
		// submits.
		if (dialog.mode == 1) {
			for (Highlight highlight : PrefsStore.loadBookNotes(dialog.activity, dialog.bookId)) {
				if (highlight.id.equals(dialog.note.id) && highlight.talkId > 0) {
					dialog.mode = 2;
					dialog.note.talkId = highlight.talkId;
					break;
				}
			}
		}
		int currentMode = dialog.mode;
		if (currentMode != 0) {
			if (currentMode != 1) {
				if (currentMode == 2) {
					// The request is sent now only if there is no capture or imagePath is already
					// set; otherwise attachCapture runs and this call sends nothing.
					if (dialog.capture == null || dialog.imagePath != null) {
						// 修改笔记
						dialog.note.content = trim;
						Map<String, String> singletonMap = TextUtils2.singletonMap("userID", friendId);
						StringBuilder newBuilderFrom = TextUtils2.newBuilderFrom("");
						singletonMap.put("cutOut", TextUtils2.putAndBuild(newBuilderFrom, dialog.note.talkId, singletonMap, "talkID", "").append(dialog.note.text).toString());
						singletonMap.put("content", trim);
						// Each nested putAndBuild call receives one note position with its key,
						// chapterStartPos through wordStartPos, together with the same map; the
						// outermost builder ends with endOffset, and its text is stored as
						// wordEndPos.
						singletonMap.put("wordEndPos", TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(new StringBuilder(""), dialog.note.startChapter, singletonMap, "chapterStartPos", ""), dialog.note.endChapter, singletonMap, "chapterEndPos", ""), dialog.note.startParagraph, singletonMap, "paragraphStartPos", ""), dialog.note.endParagraph, singletonMap, "paragraphEndPos", ""), dialog.note.startOffset, singletonMap, "wordStartPos", "").append(dialog.note.endOffset).toString());
						if (!TextUtils.isEmpty(dialog.imagePath)) {
							singletonMap.put("images", dialog.imagePath);
						}
						StringBuilder sb = new StringBuilder();
						sb.append("UpdateEbookNote2_");
						sb.append(friendId);
						sb.append("_");
						sb.append(dialog.note.talkId);
						sb.append("_TOKEN_SALT");
						// The token is the MD5 hex of a string built from the update prefix, the
						// user id and the note's talkId, so it changes whenever either id changes.
						singletonMap.put("token", Md5Utils.md5Hex(sb.toString()));
						// Server color numbers start at 0: colorType 1 is sent as 0 and colorType
						// 5 as 4.
						singletonMap.put("eBookNoteColorNo", "" + (dialog.note.colorType - 1));
						FormStringRequest.logParams("接口", ApiConstants.updateEbookNoteUrl, singletonMap, "修改笔记");
						SCApplication.requestQueue.add(new FormStringRequest(singletonMap, Request.Method.POST, ApiConstants.updateEbookNoteUrl, new NoteEditListener(dialog), new NoteSaveErrorListener(dialog)));
						return;
					}
					dialog.attachCapture();
				}
			} else if (dialog.capture == null || dialog.imagePath != null) {
				// 添加笔记
				dialog.note.content = trim;
				Map<String, String> singletonMap2 = TextUtils2.singletonMap("userID", friendId);
				singletonMap2.put("eBookID", dialog.bookId);
				singletonMap2.put("page", dialog.page);
				// String concatenation sends a null note text as the four letters null instead of
				// leaving the key out.
				singletonMap2.put("cutOut", "" + dialog.note.text);
				singletonMap2.put("content", trim);
				singletonMap2.put("device", ToolsUtil.getDeviceModel());
				singletonMap2.put("pushToken", "");
				singletonMap2.put("eBookGuid", "");
				singletonMap2.put("eBookExt", "");
				if (!TextUtils.isEmpty(dialog.imagePath)) {
					singletonMap2.put("images", dialog.imagePath);
				}
				singletonMap2.put("eBookVersionNo", TextUtils2.newBuilderFrom("").append(PrefsStore.getBookVersion(dialog.activity, dialog.bookId)).toString());
				singletonMap2.put("eBookPageUrl", dialog.pageUrl);
				singletonMap2.put("eBookNoteColorNo", "" + (dialog.note.colorType - 1));
				singletonMap2.put("wordEndPos", TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(TextUtils2.putAndBuild(new StringBuilder(""), dialog.note.startChapter, singletonMap2, "chapterStartPos", ""), dialog.note.endChapter, singletonMap2, "chapterEndPos", ""), dialog.note.startParagraph, singletonMap2, "paragraphStartPos", ""), dialog.note.endParagraph, singletonMap2, "paragraphEndPos", ""), dialog.note.startOffset, singletonMap2, "wordStartPos", "").append(dialog.note.endOffset).toString());
				FormStringRequest.logParams("接口", ApiConstants.addNotesUrl, singletonMap2, "提交笔记");
				SCApplication.requestQueue.add(new FormStringRequest(singletonMap2, Request.Method.POST, ApiConstants.addNotesUrl, new NoteAddListener(dialog), new NoteShareErrorListener(dialog)));
			} else {
				dialog.attachCapture();
			}
		} else if (dialog.capture == null || dialog.imagePath != null) {
			// 添加纠错
			Map<String, String> pairMap = TextUtils2.pairMap("memberId", friendId, "feedContent", trim);
			pairMap.put("eBookId", dialog.bookId);
			pairMap.put("eBookPage", dialog.page);
			pairMap.put("appName", "APP_NAME_PLACEHOLDER");
			pairMap.put("cutOut", "" + dialog.note.text);
			pairMap.put("eBookVersionNo", "" + PrefsStore.getBookVersion(dialog.activity, dialog.bookId));
			pairMap.put("eBookPageUrl", dialog.pageUrl);
			pairMap.put("device", "安卓APP");
			if (!TextUtils.isEmpty(dialog.imagePath)) {
				pairMap.put("images", dialog.imagePath);
			}
			FormStringRequest.logParams("接口", ApiConstants.ebookFeedbackUrl, pairMap, "提交纠错");
			// The reply goes to FeedbackSubmitListener and a network failure goes to
			// FeedbackErrorListener; both dismiss the loading dialog.
			SCApplication.requestQueue.add(
					new FormStringRequest(
							pairMap,
							Request.Method.POST,
							ApiConstants.ebookFeedbackUrl,
							new FeedbackSubmitListener(dialog),
							new FeedbackErrorListener(dialog)));
		} else {
			// A correction with a capture but no imagePath yet has its capture saved and loaded,
			// and nothing is sent in this call.
			dialog.attachCapture();
		}
	}
}
