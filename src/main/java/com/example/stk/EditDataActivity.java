/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, builds the avatar image
 * options and the photo popup, then loadDetails posts a form request for the user's details, with
 * EditDataResponseListener2 and LoadErrorListener receiving the outcome. Each edit screen reports
 * back through onActivityResult, keyed by request code; the branch writes the new value into
 * friendBean, refreshes its view and calls updateProfile, which resends the whole profile in one
 * request. An avatar goes from gallery pick (42) or camera capture (9) into a crop activity (17),
 * whose file at cropUri is decoded and handed to AvatarUploader on a background executor, gated by
 * pickingAvatar and uploading.
 */
package com.example.stk;

import app.listener.AvatarUploader;
import app.listener.CameraPermissionCallback;
import app.listener.EditDataCloseClickListener;
import app.listener.EditDataErrorListener;
import app.listener.EditDataHandler;
import app.listener.EditDataResponseListener2;
import app.listener.EditDataShowListener;
import app.listener.LoadErrorListener;
import app.ui.listener.PopupItemClickListener;
import app.listener.ProfileSaveResponseListener;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.ActivityCloser;
import app.reader.ui.AppConfig;
import app.reader.ui.DialogHelper;
import app.reader.ui.EditDataDialog;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.PopupMenu;
import app.reader.ui.ApiConstants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.AreaEntity;
import com.tools.bean.FriendBean;
import com.tools.bean.HeadBean;
import com.tools.bean.XAreaEvent;
import com.tools.custom_view.CircleImageView;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile screen; the fields are public and also reachable through the static accessors at the end
 * of the class.
 */
public class EditDataActivity extends BasePermissionActivity {
    /**
     * Set to true once the gallery picker is launched, and cleared only when a crop result decodes
     * to a bitmap; a crop result uploads only while it is true. Being static, it is shared by
     * every instance.
     */
    public static boolean pickingAvatar;
    public TextView titleView;
    public ImageView backView;
    public Activity activity;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions imageOptions;
    public RelativeLayout headLayout;
    public RelativeLayout remarkLayout;
    public RelativeLayout areaLayout;
    public RelativeLayout nicknameLayout;
    public RelativeLayout sexLayout;
    public RelativeLayout loveStateLayout;
    public CircleImageView headView;
    public TextView remarkView;
    public TextView telView;
    public TextView nicknameView;
    public TextView sexView;
    public TextView areaView;
    public TextView locationView;
    public TextView loveStateView;
    public ArrayList<HeadBean> headList;
    public String userId;
    public FriendBean friendBean;
    /**
     * Stops a second AvatarUploader from starting while one is still pending; setUploading is the
     * only way it goes back to false.
     */
    public boolean uploading = false;
    /**
     * Holds the up to three space-separated parts of the last region returned by the area picker.
     */
    public XAreaEvent areaEvent = new XAreaEvent();
    /**
     * Code of the last chosen region, handed back to the picker as tempCode so it starts from the
     * previous choice.
     */
    public String areaCode;
    public EditDataDialog editDialog;
    /**
     * File the camera result is read from in the request-code-9 branch; it is set to null once the
     * crop has been launched.
     */
    public File tempFile;
    /**
     * Output location given to the crop activity; the request-code-17 branch resolves and decodes
     * it.
     */
    public Uri cropUri;
    public LoadingDialog loadingDialog;
    /**
     * Labels for the popup's two entries, in display order.
     */
    public String[] pickItems = new String[]{"选择照片", "拍照"};
    public PopupMenu popupMenu = null;

    /**
     * The area branch of onActivityResult sends message 0 here after saving a new region.
     */
    public Handler handler = new EditDataHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editdata);
        activity = this;
        loadingDialog = new LoadingDialog(activity);
        // The same id is sent as both userID and friendID in loadDetails, so the details fetched
        // are the user's own.
        userId = PrefsStore.getFriendId(activity);
        // One placeholder drawable covers the loading, empty-URI and failure cases; memory caching
        // is off and images are subsampled by powers of two.
        imageOptions = TextUtils2.buildImageOptions(TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_women)
                .showImageForEmptyUri(R.drawable.head_women)
                .showImageOnFail(R.drawable.head_women)
                .cacheInMemory(false), ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2));

        // Title bar: fixed title, visible back button wired to EditDataCloseClickListener, and a
        // visible bottom divider.
        View topView = findViewById(R.id.top_view);
        titleView = (TextView) topView.findViewById(R.id.top_title);
        titleView.setText("个人资料");
        backView = (ImageView) topView.findViewById(R.id.iv_top_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new EditDataCloseClickListener(this));
        View bottomLine = topView.findViewById(R.id.bottomView);
        bottomLine.setVisibility(View.VISIBLE);

        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        // Tapping the avatar row hands control to EditDataShowListener.
        headLayout.setOnClickListener(new EditDataShowListener(this));
        headView = (CircleImageView) findViewById(R.id.top_head);
        remarkLayout = (RelativeLayout) findViewById(R.id.rl_remark);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        telView = (TextView) findViewById(R.id.tv_tel);
        final String username = PrefsStore.getUserName(activity);
        // The phone row shows the stored user name appended to an empty builder.
        telView.setText(TextUtils2.newBuilderFrom("").append(username).toString());
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        sexView = (TextView) findViewById(R.id.tv_sex);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        areaView = (TextView) findViewById(R.id.tv_area);
        TextView ageView = (TextView) findViewById(R.id.tv_age);
        TextView mSgsView = (TextView) findViewById(R.id.tv_zodiac);
        loveStateLayout = (RelativeLayout) findViewById(R.id.rl_lovestate);
        loveStateView = (TextView) findViewById(R.id.tv_lovestate);
        RelativeLayout jobLayout = (RelativeLayout) findViewById(R.id.rl_job);
        TextView jobView = (TextView) findViewById(R.id.tv_job);
        RelativeLayout hometownLayout = (RelativeLayout) findViewById(R.id.rl_hometown);
        TextView hometownView = (TextView) findViewById(R.id.tv_hometown);
        RelativeLayout likebookLayout = (RelativeLayout) findViewById(R.id.rl_likebook);
        TextView likebookView = (TextView) findViewById(R.id.tv_likebook);
        RelativeLayout likefilmLayout = (RelativeLayout) findViewById(R.id.rl_likefilm);
        TextView likefilmView = (TextView) findViewById(R.id.tv_likefilm);
        RelativeLayout likemusicLayout = (RelativeLayout) findViewById(R.id.rl_likemusic);
        TextView likemusicView = (TextView) findViewById(R.id.tv_likemusic);
        RelativeLayout topicLayout = (RelativeLayout) findViewById(R.id.rl_topic);
        TextView topicView = (TextView) findViewById(R.id.tv_topic);
        locationView = (TextView) findViewById(R.id.tv_location);
        RelativeLayout aboutMeLayout = (RelativeLayout) findViewById(R.id.rl_aboutme);
        TextView aboutMeView = (TextView) findViewById(R.id.tv_aboutme);
        findViewById(R.id.ll_my6);
        TextView telAuthorView = (TextView) findViewById(R.id.tv_tel_author);
        TextView nameView = (TextView) findViewById(R.id.tv_name);
        TextView cardView = (TextView) findViewById(R.id.tv_card);
        TextView typeView = (TextView) findViewById(R.id.tv_type);
        //设置弹出菜单
        ViewGroup windowDecorView = (ViewGroup) findViewById(android.R.id.content);
        // The popup is attached to the first child of the content frame, so the layout's root must
        // be a RelativeLayout or this cast throws.
        RelativeLayout relativeView = (RelativeLayout) windowDecorView.getChildAt(0);
        popupMenu = new PopupMenu(this, relativeView, pickItems, new PopupItemClickListener(this));

        // Details load at once; a guest account is then sent on with request code 39, which
        // onActivityResult uses to reload or close.
        loadDetails();

        ToolsUtil.navigateToRegisterIfNeeded(this, "您现在是游客，没有个人资料\n请填写手机号，立即成为正式用户", 39);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the system gallery with request code 42. pickingAvatar is set only after
     * startActivityForResult returns, so if no app handles ACTION_PICK the exception is printed
     * and the flag stays false.
     */
    public final void pickImage() {
        try {
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 42);
            EditDataActivity.pickingAvatar = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        try {
            // This check is separate from the else-if chain below; with code 39 none of the
            // chain's branches match, so only this one acts.
            if (requestCode == 39) {//手机号登录
                String friendId = PrefsStore.getFriendId(activity);
                // The screen closes if there is still no friend id or the account is still a
                // guest; otherwise userId is re-read and details reload.
                if (TextUtils.isEmpty(friendId) || PrefsStore.isTourist(activity)) {
                    finish();
                } else {
                    userId = PrefsStore.getFriendId(activity);
                    loadDetails();
                }
            }
            if (requestCode == 9) {//拍照
                if (resultCode == RESULT_OK) {
                    // tempFile must already point at the captured image; a null tempFile throws
                    // and is caught by the outer handler.
                    if (tempFile.exists()) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        Uri uri = Uri.fromFile(tempFile);
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, tempFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setDataAndType(uri, "image/*");
                        // Requests a 1:1 crop scaled to 512 by 512 pixels, written as JPEG to
                        // cropUri.
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 512);
                        intent.putExtra("outputY", 512);
                        // The output name is the current time in milliseconds plus "small.jpg" in
                        // the external storage root, e.g. .../12345small.jpg, so repeated crops do
                        // not overwrite each other.
                        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "small.jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, 17);
                        tempFile = null;
                    }
                }
            } else if (resultCode == RESULT_OK && dataIntent.getData() != null && requestCode == 42) {//图库选取
                Uri uri = dataIntent.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 512);
                intent.putExtra("outputY", 512);
                cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "small.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, 17);
            } else if (requestCode == 17) {//裁剪
                String path = ToolsUtil.getPathFromUri(activity, cropUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Full pixels are decoded, not only the bounds, because the bitmap itself is
                // uploaded.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null && pickingAvatar) {
                    pickingAvatar = false;
                    // A new loading dialog is created only when none is showing, so it is not
                    // stacked twice.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog = loadingDialog.create(activity, "正在上传头像...", true, null);
                    }
                    // uploading stays true until setUploading clears it, so repeat crop results
                    // during an upload are decoded but dropped.
                    if (!uploading) {
                        uploading = true;
                        DisplayUtil.getExecutor().execute(new AvatarUploader(this, bitmap));
                    }
                }
            } else if (requestCode == 31) {//个人介绍
                // Requires friendBean to be loaded; if it is null the setter throws, is caught,
                // and nothing is saved.
                if (resultCode == RESULT_OK) {
                    String remark = dataIntent.getStringExtra("content");
                    friendBean.setSign(remark);
                    remarkView.setText(friendBean.getSign());
                    updateProfile();
                }
            } else if (requestCode == 43) {//昵称
                if (resultCode == RESULT_OK) {
                    String nickname = dataIntent.getStringExtra("content");
                    friendBean.setName(nickname);
                    nicknameView.setText(friendBean.getName());
                    updateProfile();
                }
            } else if (requestCode == 44) {//常住地
                if (resultCode == RESULT_OK) {
                    String areaName = dataIntent.getStringExtra("content");
                    friendBean.setOftenplace(areaName);
                    locationView.setText(friendBean.getOftenplace());
                    updateProfile();
                }
            } else if (requestCode == 45) {//省市区
                if (resultCode == RESULT_OK) {
                    String disArea = dataIntent.getStringExtra("disArea");
                    areaCode = dataIntent.getStringExtra("areaCode");
                    // Splits on single spaces: "A B C" fills eventId A, eventName B, eventValue C;
                    // "A B" leaves eventValue null, so oftenplace becomes "A B " with a trailing
                    // space.
                    String[] areaStrings = disArea.split(" ");
                    areaEvent = new XAreaEvent();
                    if (areaStrings.length > 0) {
                        areaEvent.eventId = areaStrings[0];
                    }
                    if (areaStrings.length > 1) {
                        areaEvent.eventName = areaStrings[1];
                    }
                    if (areaStrings.length > 2) {
                        areaEvent.eventValue = areaStrings[2];
                    }
                    // The region is stored in oftenplace, the same field the request-code-44
                    // branch writes.
                    friendBean.setOftenplace(new StringBuilder()
                            .append((TextUtils.isEmpty(areaEvent.eventId) ? "" : areaEvent.eventId)).append(" ")
                            .append(((TextUtils.isEmpty(areaEvent.eventName)) ? "" : areaEvent.eventName)).append(" ")
                            .append(((TextUtils.isEmpty(areaEvent.eventValue)) ? "" : areaEvent.eventValue)).toString());
                    updateProfile();
                    // Message 0 goes to EditDataHandler after the save request has been queued.
                    handler.sendEmptyMessage(0);
                }
            } else if (requestCode == 46) {//性别
                if (resultCode == RESULT_OK) {
                    // A non-numeric extra makes parseInt throw before setSex, leaving sex
                    // unchanged. 1 shows 男, 2 shows 女, and any other value 未知.
                    friendBean.setSex(Integer.parseInt(dataIntent.getStringExtra("content")));
                    if (friendBean.getSex() == 1) {
                        sexView.setText("男");
                    } else if (friendBean.getSex() == 2) {
                        sexView.setText("女");
                    } else {
                        sexView.setText("未知");
                    }
                    updateProfile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    /**
     * loadingDialog must be non-null, as onCreate ensures. The token is the MD5 hex of
     * "GetDetails_", userId and a fixed suffix, e.g. userId 42 hashes "GetDetails_42" plus that
     * suffix. Fixed coordinates and noCache "1" are sent with it.
     */
    public final void loadDetails() {
        if (!loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "正在读取资料信息...", true, null);
        }
        String md5 = Md5Utils.md5Hex(TextUtils2.newBuilderFrom("GetDetails_").append(userId).append("_TOKEN_SALT_PLACEHOLDER").toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userId);
        params.put("friendID", userId);
        params.put("longitude", "114.407563");
        params.put("latitude", "30.505481");
        params.put("noCache", "1");
        params.put("token", md5);
        FormStringRequest.logParams("接口", ApiConstants.userDetailsUrl, params, "获取用户的详细信息");
        FormStringRequest loginRequest = new FormStringRequest(params, 1, ApiConstants.userDetailsUrl, new EditDataResponseListener2(this), new LoadErrorListener(this));
        // The request runs on the application-wide queue; the listeners passed above receive the
        // reply.
        SCApplication.requestQueue.add(loginRequest);
    }


    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open photo popup; any exception while checking it, such as a
            // null popupView, falls back to finishing.
            boolean ifShow = popupMenu.popupView.getVisibility() == View.VISIBLE;
            if (ifShow) {
                popupMenu.hide();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Without mounted external storage a message is shown and no camera flow starts; otherwise an
     * ActivityCloser in CAMERA mode is started with a CameraPermissionCallback bound to this
     * activity.
     */
    public final void showPhotoDialog() {
        boolean sdCardExist = ToolsUtil.isExternalStorageMounted();
        if (!sdCardExist) {
            DialogHelper.showMessage(activity, "SD卡不存在，不能拍照");
            return;
        }
        ActivityCloser closer = new ActivityCloser(activity);
        closer.mode = ActivityCloser.Mode.CAMERA;
        closer.callback = new CameraPermissionCallback(this);
        closer.start();
    }


    /**
     * 更新个人资料
     */
    public void updateProfile() {
        // Silently does nothing until friendBean has been loaded. Every field is read back from
        // friendBean and sent, not only the one just edited, so each edit resends the whole
        // profile.
        if (friendBean == null) {
            return;
        }
        String infoContent = friendBean.getSign();
        // The int sex is sent as its decimal text, e.g. 2 becomes "2".
        String sex = String.valueOf(friendBean.getSex());
        String affective = friendBean.getAffective();
        String name = friendBean.getName();
        String job = friendBean.getJob();
        String hometown = friendBean.getHome();
        String oftenplace = friendBean.getOftenplace();
        String likebook = friendBean.getInterestbook();
        String likefilm = friendBean.getInterestfilm();
        String likemusic = friendBean.getInterestmusic();
        String likeHobbies = friendBean.getInteresttopic();
        String aboutMe = friendBean.getInstruction();
        String birthday = friendBean.getBirthday();

        // Same token scheme as loadDetails but with the "UpdateInfo_" prefix.
        String md5 = Md5Utils.md5Hex(TextUtils2.newBuilderFrom("UpdateInfo_").append(userId).append("_TOKEN_SALT_PLACEHOLDER").toString());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userId);
        params.put("nickName", name);
        params.put("signConent", infoContent);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("loveState", affective);
        params.put("likeBook", likebook);
        params.put("likeMovie", likefilm);
        params.put("likeMusic", likemusic);
        params.put("likeHobbies", likeHobbies);
        params.put("aboutMe", aboutMe);
        params.put("job", job);
        params.put("hometown", hometown);
        params.put("oftenPlace", oftenplace);
        params.put("token", md5);
        FormStringRequest.logParams("接口", ApiConstants.updateInfoUrl, params, "更新用户的信息");

        FormStringRequest loginRequest = new FormStringRequest(
                params, 1, ApiConstants.updateInfoUrl,
                new ProfileSaveResponseListener(this, name), new EditDataErrorListener(this));
        SCApplication.requestQueue.add(loginRequest);
    }


    /**
     * Null or empty parts become empty strings and the two separating spaces are kept, e.g. only
     * eventId "A" gives "A  ".
     */
    public void setAreaText(XAreaEvent areaEvent) {
        areaView.setText(new StringBuilder().append((TextUtils.isEmpty(areaEvent.eventId) ? "" : areaEvent.eventId)).append(" ")
                .append(((TextUtils.isEmpty(areaEvent.eventName)) ? "" : areaEvent.eventName)).append(" ").append(((TextUtils.isEmpty(areaEvent.eventValue)) ? "" : areaEvent.eventValue)).toString());
    }

    /**
     * Each static accessor below only reads or writes one field of the given instance.
     */
    public static Activity getActivity(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.activity;
    }

    public static String getUserId(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.userId;
    }

    public static void setUploading(com.example.stk.EditDataActivity editDataActivity, boolean value) {
        editDataActivity.uploading = value;
    }

    public static FriendBean getFriend(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.friendBean;
    }

    public static void setFriend(com.example.stk.EditDataActivity editDataActivity, FriendBean value) {
        editDataActivity.friendBean = value;
    }

    public static TextView getNicknameView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.nicknameView;
    }

    public static TextView getSexView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.sexView;
    }

    public static TextView getSignView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.remarkView;
    }

    public static CircleImageView getHeadView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.headView;
    }

    public static DisplayImageOptions getImageOptions(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.imageOptions;
    }

    public static ImageLoader getImageLoader(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.imageLoader;
    }

    public static ArrayList<HeadBean> getHeadList(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.headList;
    }

    public static void setHeadList(com.example.stk.EditDataActivity editDataActivity, ArrayList<HeadBean> value) {
        editDataActivity.headList = value;
    }

    public static LoadingDialog getLoadingDialog(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.loadingDialog;
    }

    public static File getCameraFile(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.tempFile;
    }

    public static void setCameraFile(com.example.stk.EditDataActivity editDataActivity, File value) {
        editDataActivity.tempFile = value;
    }

    public static Uri getPicFile(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.cropUri;
    }

    /**
     * Returns editDialog.
     */
    public static EditDataDialog sexView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.editDialog;
    }

    public static void setSexView(com.example.stk.EditDataActivity editDataActivity, EditDataDialog value) {
        editDataActivity.editDialog = value;
    }

    public static TextView loveStateView(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.loveStateView;
    }

    public static RelativeLayout getRemarkLayout(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.remarkLayout;
    }

    public static RelativeLayout getNicknameLayout(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.nicknameLayout;
    }

    /**
     * Returns loveStateLayout.
     */
    public static RelativeLayout getLocationLayout(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.loveStateLayout;
    }

    public static XAreaEvent getAreaEvent(com.example.stk.EditDataActivity editDataActivity) {
        return editDataActivity.areaEvent;
    }

    public static void openAreaPicker(EditDataActivity thisObj, Activity activity, String type) {
        // The value cached for the province and city address is fed to parseAreaList; if nothing
        // is cached yet the user is asked to wait and no picker opens.
        String cachePath = ToolsUtil.getCachedData((Context) thisObj.activity, ApiConstants.provinceCityXmlUrl);
        if (TextUtils.isEmpty(cachePath)) {
            DialogHelper.showMessage(thisObj.activity, "信息获取中，请稍后");
            return;
        }
        ArrayList<AreaEntity> areas = ToolsUtil.parseAreaList(cachePath);
        // An empty parsed list opens nothing. Otherwise the picker starts at province level with
        // request code 45, whose result the 45 branch of onActivityResult handles.
        if (areas.size() > 0) {
            Intent intent = new Intent(thisObj.activity, DisAreaActivity.class);
            intent.putExtra("list", areas);
            intent.putExtra("type", "province");
            if (!TextUtils.isEmpty(thisObj.areaCode)) {
                intent.putExtra("tempCode", thisObj.areaCode);
            }
            thisObj.activity.startActivityForResult(intent, 45);
        }
    }
}
