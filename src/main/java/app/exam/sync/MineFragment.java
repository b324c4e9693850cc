/*
 * Builds the personal-center screen. onCreateView inflates the layout, prepares the image options
 * and arrow drawable, labels the recharge, message, settings and more-question-bank rows, and
 * attaches click listeners that are each handed this fragment. It also fades the top bar as the
 * page scrolls. onResume calls loadUserInfo, which queues a POST for the user's account info;
 * updateUserInfo separately fills the avatar, name, reading record and VIP state from stored
 * preferences. The activity field and the view fields are assigned in onCreateView, so the other
 * methods depend on it having run first, and the static accessors expose those fields to code
 * outside the instance.
 */
package app.exam.sync;

import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.ProductBean;
import com.tools.custom_view.CircleImageView;
import com.tools.custom_view.ObservableScrollView;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for the "mine" tab; the exit-confirm behaviour comes from the superclass, and the
 * override below only delegates to it.
 */
public class MineFragment extends ExitConfirmFragment{
    /**
     * Cached from getActivity() at the start of onCreateView and null before that; loadUserInfo,
     * updateUserInfo and updateStatusBarColor all read it.
     */
    public Activity activity;
    public ObservableScrollView scrollView;
    public RelativeLayout topLayout;
    public View userTopView;
    public ImageView messageIcon, settingIcon, serviceIcon;
    public ImageView settingGreyIcon, serviceGreyIcon, messageGreyIcon;
    public TextView readInfoText, countMoneyText;

    /**
     * Shared Universal Image Loader singleton, used for the row icons and the avatar.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * iconOptions show the default "me" icon for the rows while loading, on an empty URI and on
     * failure; headOptions do the same for the avatar with the not-logged-in image.
     */
    public DisplayImageOptions iconOptions, headOptions;
    /**
     * Arrow shown to the right of the login prompt for tourists; its bounds are set once in
     * onCreateView.
     */
    public Drawable arrowDrawable;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        iconOptions = TextUtils2.buildImageOptions(new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_fragment_me) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_default_fragment_me)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_default_fragment_me)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(false)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
        );
        // 初始化关于个人中心的的动态属性
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_unlogin) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.iv_unlogin)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.iv_unlogin)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(false);  //设置下载的图片是否缓存在内存中
        // The avatar is decoded with power-of-two downsampling, which keeps memory low for a small
        // circular image.
        builder = TextUtils2.applyImageOptions(builder, ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true);
        headOptions = TextUtils2.buildImageOptions(builder);
        arrowDrawable = activity.getResources().getDrawable(R.drawable.right_white);
        // setCompoundDrawables draws a drawable using its own bounds, so without this 10dp by 16dp
        // box the arrow set in updateUserInfo would have no size.
        arrowDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity, 10f), DisplayUtil.dpToPx(activity, 16f));

        View view = inflater.inflate(R.layout.fragment_download, container, false);
        ToolsUtil.setStatusBarView(activity, view.findViewById(R.id.ll_top_white), true);
        // On API 23 and later, a spacer pinned to the top is given the status bar's height, so the
        // content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int height = ToolsUtil.getStatusBarHeight(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            View paddingView = view.findViewById(R.id.v_top_padding);
            paddingView.setLayoutParams(layoutParams);
        }
        topLayout = (RelativeLayout) view.findViewById(R.id.ll_top_white);

        // The empty listener makes the bar clickable, so taps on it are consumed rather than
        // reaching views underneath.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Grey and coloured copies of the setting, service and message icons get the same listener
        // types, so either copy leads to the same action.
        settingGreyIcon = (ImageView) view.findViewById(R.id.iv_top_setting_grey);
        settingGreyIcon.setOnClickListener(new SettingClickListener(this));
        serviceGreyIcon = (ImageView) view.findViewById(R.id.iv_top_service_grey);
        serviceGreyIcon.setOnClickListener(new ContactServiceClickListener(this));
        messageGreyIcon = (ImageView) view.findViewById(R.id.iv_top_message_grey);
        messageGreyIcon.setOnClickListener(new MessageCenterClickListener(this));
        //右上角的小红点
        View setRedPoint = view.findViewById(R.id.set_redpoint);
        View setRedPoint2 = view.findViewById(R.id.set_redpoint2);
        TextView msgRedPoint = (TextView) view.findViewById(R.id.msg_redpoint);
        TextView msgRedPoint2 = (TextView) view.findViewById(R.id.msg_redpoint2);


        userTopView = view.findViewById(R.id.rl_user_top);
        userTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both buy labels open the yearly VIP page; updateUserInfo keeps only one of them visible,
        // depending on the VIP state.
        TextView tv_vip_buy1 = (TextView) userTopView.findViewById(R.id.tv_vip_buy1);
        tv_vip_buy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtil.openVipPage(getActivity(), "year", 0);
            }
        });
        TextView tv_vip_buy2 = (TextView) userTopView.findViewById(R.id.tv_vip_buy2);
        tv_vip_buy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtil.openVipPage(getActivity(), "year", 0);
            }
        });
        settingIcon = (ImageView) view.findViewById(R.id.iv_top_setting);
        settingIcon.setOnClickListener(new SettingClickListener(this));
        messageIcon = (ImageView) view.findViewById(R.id.iv_top_message);
        messageIcon.setOnClickListener(new MessageCenterClickListener(this));

        serviceIcon = (ImageView) view.findViewById(R.id.iv_top_service);
        // The coloured service icon is made visible in code, whatever its visibility in the
        // layout.
        serviceIcon.setVisibility(View.VISIBLE);
        serviceIcon.setOnClickListener(new ContactServiceClickListener(this));

        readInfoText = (TextView) view.findViewById(R.id.tab_info_read);

        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.view_container);

        LinearLayout llCountMoney = (LinearLayout) view.findViewById(R.id.ll_count_money);
        llCountMoney.setOnClickListener(new RechargeClickListener(this));
        countMoneyText = (TextView) llCountMoney.findViewById(R.id.count_money);

        // 初始化"我要充值"
        try {
            // Each row is set up inside its own try block, so a missing child view only leaves
            // that row unlabelled and the rest of onCreateView still runs.
            ImageView tabIcon = (ImageView) llCountMoney.findViewById(R.id.tab_icon);
            imageLoader.displayImage(ApiConstants.wxImage1Url, tabIcon, iconOptions);
            TextView viewName = (TextView) llCountMoney.findViewById(R.id.tab_name);
            viewName.setText("我要充值");
            View countInfo = llCountMoney.findViewById(R.id.count_info);
            countInfo.setVisibility(TextView.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        // Maps the vertical offset to an opacity for the top bar. For example, with
        // getMaxScrollAmount() at 400, y = 100 gives 0.25, y = 500 gives 1.0, and a negative
        // overscroll y keeps 0.
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                float alpha = 0;
                int scrollHeight = scrollView.getMaxScrollAmount();
                if (y >= 0 && y <= scrollHeight) {
                    alpha = (float) y / scrollHeight;
                } else if (y > scrollHeight) {
                    alpha = 1.0f;
                }
                // 为了兼容6.0 状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    topLayout.setAlpha(alpha);
                    updateStatusBarColor();
                }
            }
        });
        // 点击去体验
        view.findViewById(R.id.rl_tab_buy).setOnClickListener(new DownloadClickListener(this));
        // 当前阅读
        view.findViewById(R.id.rl_tab_reading).setOnClickListener(new ReadingClickListener(this));
        // 初始化"我的消息"
        LinearLayout llMyMessage = (LinearLayout) view.findViewById(R.id.ll_my_message);
        try {
            ImageView tabIcon = (ImageView) llMyMessage.findViewById(R.id.tab_icon);
            imageLoader.displayImage(ApiConstants.wxImage3Url, tabIcon, iconOptions);
            TextView viewName = (TextView) llMyMessage.findViewById(R.id.tab_name);
            viewName.setText("我的消息");
            TextView tabExtra = (TextView) llMyMessage.findViewById(R.id.tab_extra);
            tabExtra.setVisibility(TextView.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llMyMessage.setOnClickListener(new MessageCenterClickListener(this));
        // 初始化"设置"
        LinearLayout llSetting = (LinearLayout) view.findViewById(R.id.ll_setting);
        try {
            ImageView tabIcon = (ImageView) llSetting.findViewById(R.id.tab_icon);
            imageLoader.displayImage(ApiConstants.wxImage4Url, tabIcon, iconOptions);
            TextView viewName = (TextView) llSetting.findViewById(R.id.tab_name);
            viewName.setText("设置");
            TextView tabExtra = (TextView) llSetting.findViewById(R.id.tab_extra);
            tabExtra.setVisibility(TextView.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llSetting.setOnClickListener(new SettingClickListener(this));
        // 更多题库
        LinearLayout llMoreApp = (LinearLayout) view.findViewById(R.id.ll_more_app);
        // Reads the cached JSON stored under the course-list URL key; the "_Appraise" field of its
        // "app" object defaults to 0 when absent.
        String localData = PrefsStore.getLocalJson(activity, ApiConstants.appCourseListUrl);
        int appraise = DisplayUtil.getIntField(DisplayUtil.getJsonObject(localData, "app"), "_Appraise", 0);
        // 评价开关打开时直接显示，否则首次打开超过一天后显示
        boolean showMoreApp = appraise == 1;
        if (!showMoreApp) {
            String firstOpenTime = PrefsStore.getLocalJson(activity, "firstOpenTime");
            if (!TextUtils.isEmpty(firstOpenTime)) {
                // firstOpenTime holds epoch milliseconds as text. A day is 86,400,000 ms, so a
                // value stored 25 hours earlier shows the row, and one stored 23 hours earlier
                // does not.
                showMoreApp = System.currentTimeMillis() - Long.parseLong(firstOpenTime) > 24 * 60 * 60 * 1000L;
            }
        }
        // The row is only ever made visible here; otherwise it keeps the visibility given in the
        // layout.
        if (showMoreApp) {
            llMoreApp.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the row stays hidden, so it only matters once the row
        // is visible.
        llMoreApp.setOnClickListener(new MoreBanksClickListener(this));
        try {
            ImageView tabIcon = (ImageView) llMoreApp.findViewById(R.id.tab_icon);
            imageLoader.displayImage(ApiConstants.wxImage2Url, tabIcon, iconOptions);
            TextView viewName = (TextView) llMoreApp.findViewById(R.id.tab_name);
            viewName.setText("更多题库");
            TextView tabExtra = (TextView) llMoreApp.findViewById(R.id.tab_extra);
            tabExtra.setVisibility(TextView.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance request on every resume; any exception from loadUserInfo is
        // dropped silently.
        try {
            loadUserInfo();
        } catch (Exception e) {
        }
    }

    /**
     * Static accessors give code outside this instance access to the view fields and the activity,
     * and a way to trigger updateUserInfo.
     */
    public static TextView getCountMoneyText(app.exam.sync.MineFragment mineFragment) {
        return mineFragment.countMoneyText;
    }

    public static Activity getHostActivity(app.exam.sync.MineFragment mineFragment) {
        return mineFragment.activity;
    }

    public static RelativeLayout getTopLayout(app.exam.sync.MineFragment mineFragment) {
        return mineFragment.topLayout;
    }

    public static View getUserTopView(app.exam.sync.MineFragment mineFragment) {
        return mineFragment.userTopView;
    }

    public static void triggerUserInfoUpdate(app.exam.sync.MineFragment mineFragment) {
        mineFragment.updateUserInfo();
    }

    public void onAttachActivity() {
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void showExitConfirm() {
        super.showExitConfirm();
    }
    /**
     * 获取余额
     */
    public final void loadUserInfo() {
        // No stored friend id means no request is sent, and the balance text keeps whatever it
        // showed before.
        String userId = PrefsStore.getFriendId(activity);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Requests are tagged with userTopView, so cancelling by that tag drops a still-pending
        // earlier request before a new one is queued on each resume.
        SCApplication.requestQueue.cancelAll(userTopView);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", userId);
        params.put("method", "GetUserInfo");

        // Sends userID and method=GetUserInfo as form fields. The success listener also receives
        // the userId the request was built for, and both listeners hold this fragment.
        FormStringRequest request = new FormStringRequest(params, Request.Method.POST, ApiConstants.userAccountUrl,
                new BalanceResponseListener2(this, userId),
                new BalanceErrorListener2(this));
        // This tag is what the cancelAll call above matches.
        request.setTag(userTopView);
        SCApplication.requestQueue.add(request);
    }

    public final void updateUserInfo() {
        try {
            String friendId = PrefsStore.getFriendId(activity);
            // userTopView is null until onCreateView has run, so an early call does nothing.
            if (TextUtils.isEmpty(friendId) || userTopView == null) {
                return;
            }
            CircleImageView userHead = (CircleImageView) userTopView.findViewById(R.id.user_top_head);
            ImageView userCertify = (ImageView) userTopView.findViewById(R.id.iv_certify);
            TextView userName = (TextView) userTopView.findViewById(R.id.user_top_name);
            TextView tvGoLogin = (TextView) userTopView.findViewById(R.id.tv_goLogin);
            TextView userInfo = (TextView) userTopView.findViewById(R.id.tv_user_info);
            TextView tvVipLogo = (TextView) userTopView.findViewById(R.id.tv_vip_logo);
            String headPic = PrefsStore.getHeadPic(activity);
            // The view's tag remembers the last avatar URL, so repeated refreshes only reload the
            // image when the stored URL changes.
            if (userHead.getTag() == null || !headPic.equals(userHead.getTag())) {
                imageLoader.displayImage(headPic, userHead, headOptions);
                userHead.setTag(headPic);
            }
            // Tourists see a login/register prompt with the arrow and an empty name; the info line
            // shows "游客" plus the nickname until the VIP block below may overwrite it.
            if (PrefsStore.isTourist(activity)) {
                tvGoLogin.setText("登录/注册");
                tvGoLogin.setCompoundDrawables(null, null, arrowDrawable, null);
                userName.setText("");
                userInfo.setText("游客 " + PrefsStore.getNickname(activity));
                userInfo.setCompoundDrawables(null, null, null, null);
            } else {
                tvGoLogin.setText("");
                tvGoLogin.setCompoundDrawables(null, null, null, null);
                String mUserName = PrefsStore.getUserName(activity);
                String nickname2 = PrefsStore.getNickname(activity);
                // A nickname that is neither null nor empty is preferred over the account user
                // name.
                if (!(nickname2 == null || nickname2.equals(""))) {// 昵称不为空的时候,显示昵称
                    userName.setText(nickname2);
                } else {// 昵称为空的时候,显示用户名
                    userName.setText(mUserName);
                }
            }

            // With no reading product, or one with an empty name, the row shows the no-record
            // text.
            ProductBean reading = ToolsUtil.getReadingProduct(activity);
            if (reading == null || TextUtils.isEmpty(reading.getName())) {
                readInfoText.setText("暂无记录");
            } else {
                String name = reading.getName();
                readInfoText.setText(name);
            }

            ImageView ivVipLogo = (ImageView) userTopView.findViewById(R.id.iv_vip_logo);
            TextView tvVipBuy1 = (TextView) userTopView.findViewById(R.id.tv_vip_buy1);
            TextView tvVipBuy2 = (TextView) userTopView.findViewById(R.id.tv_vip_buy2);


            // Three VIP states are shown. A non-empty valid end date gives the gold logo and
            // "<date>到期". Otherwise the special-VIP flag gives the grey expired logo and "已过期".
            // Otherwise the logo is hidden and the first buy label is shown instead of the second.
            // This block runs after the tourist branch, so its text replaces the tourist info line
            // in the first two states.
            String vipDate = PrefsStore.getValidVipEndDate(activity);
            if (!TextUtils.isEmpty(vipDate)) {// vip 有效
                ivVipLogo.setVisibility(View.VISIBLE);
                ivVipLogo.setImageResource(R.drawable.iv_vip_logo);
                tvVipBuy1.setVisibility(View.GONE);
                tvVipBuy2.setVisibility(View.VISIBLE);
                userInfo.setText(vipDate + "到期");
                tvVipLogo.setVisibility(View.VISIBLE);
                tvVipLogo.setTextColor(0xFF99651C);
                tvVipLogo.setBackgroundResource(R.drawable.vip_bg_info_2);
            } else if (PrefsStore.isSpecialVip(activity)) {// vip 到期
                ivVipLogo.setVisibility(View.VISIBLE);
                ivVipLogo.setImageResource(R.drawable.iv_vip_logo_out);
                tvVipBuy1.setVisibility(View.GONE);
                tvVipBuy2.setVisibility(View.VISIBLE);
                userInfo.setText("已过期");
                tvVipLogo.setVisibility(View.VISIBLE);
                tvVipLogo.setTextColor(0xFF888888);
                tvVipLogo.setBackgroundResource(R.drawable.vip_bg_info_3);
            } else {
                ivVipLogo.setVisibility(View.GONE);
                // Tourists with no VIP keep the "游客" line set earlier; other users are told they
                // have not yet opened the VIP title.
                if (!PrefsStore.isTourist(activity)) { // 不是游客
                    userInfo.setText("尚未开通" + ToolsUtil.getVipTitle((Context) activity));
                }
                tvVipLogo.setVisibility(View.GONE);
                tvVipBuy1.setVisibility(View.VISIBLE);
                tvVipBuy2.setVisibility(View.GONE);
            }
            // Runs only after the views are filled from the stored values. The logo label is
            // changed only when a non-empty VIP name is stored; otherwise it keeps its previous
            // text.
            ToolsUtil.checkVipStatus(activity);
            String vipName = PrefsStore.getVipName(activity);
            if (!TextUtils.isEmpty(vipName)) {
                tvVipLogo.setText(vipName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateStatusBarColor() {
        try {
            // Only an exactly transparent bar gives the red status bar colour, and any other
            // opacity gives white. With the scroll mapping above, y = 0 yields red, and even a 1px
            // scroll yields white.
            if (topLayout.getAlpha() == 0) {
                ToolsUtil.setStatusBarColor(activity, 0xFFEA3A2A);
            } else {
                ToolsUtil.setStatusBarColor(activity, Color.WHITE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
