/*
 * Lets the user pick a coupon from a list passed in the Intent. onCreate stores the order number
 * and platNum for the listener classes and sets up the header with back and usage-notes actions
 * plus a confirm button. It then binds CouponAdapter to a non-scrolling list, starting from the
 * Intent's pre-chosen index (default -1). CouponAdapter picks one of three looks from each
 * coupon's title and greys out coupons whose expired flag is false. A tap on a row goes to a
 * CouponSelectListener that holds the adapter, the coupon and its position.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.listener.CouponBindClickListener;
import app.listener.CouponCloseClickListener;
import app.listener.CouponRulesClickListener;
import app.listener.CouponSelectListener;
import app.reader.ui.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.CouponBean;
import com.tools.custom_view.NoScrollListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 选择 优惠券
 */
public class CouponChooseActivity extends BasePermissionActivity {
    public Activity activity;
    public CouponAdapter couponAdapter;
    public NoScrollListView couponListView;
    public String orderNo;
    public String platNum;
    public LoadingDialog util;

    /**
     * Static accessors used by the listener classes; orderNo and platNum are only stored in this
     * file and are read through these.
     */
    public static Activity getActivity(com.example.stk.CouponChooseActivity couponChooseActivity) {
        return couponChooseActivity.activity;
    }

    public static CouponAdapter getCouponAdapter(com.example.stk.CouponChooseActivity couponChooseActivity) {
        return couponChooseActivity.couponAdapter;
    }

    public static String getOrderNo(com.example.stk.CouponChooseActivity couponChooseActivity) {
        return couponChooseActivity.orderNo;
    }

    public static String getPlatNum(com.example.stk.CouponChooseActivity couponChooseActivity) {
        return couponChooseActivity.platNum;
    }

    public static LoadingDialog getUtil(com.example.stk.CouponChooseActivity couponChooseActivity) {
        return couponChooseActivity.util;
    }

    public static void setUtil(com.example.stk.CouponChooseActivity couponChooseActivity, LoadingDialog value) {
        couponChooseActivity.util = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        activity = this;
        util = new LoadingDialog(activity);
        orderNo = getIntent().getStringExtra("orderNo");
        platNum = getIntent().getStringExtra("platNum");
        View top = findViewById(R.id.top_view);
        View back = top.findViewById(R.id.iv_top_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new CouponCloseClickListener(this));
        top.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        TextView title = (TextView) top.findViewById(R.id.top_title);
        title.setText("选择优惠券");
        findViewById(R.id.tv_sure).setOnClickListener(new CouponBindClickListener(this));
        TextView notice = (TextView) top.findViewById(R.id.tv_top_right);
        // Tints the right-hand header text that opens the usage notes.
        notice.setTextColor(Color.parseColor("#ff5b52"));
        notice.setVisibility(View.VISIBLE);
        notice.setText("使用说明");
        notice.setOnClickListener(new CouponRulesClickListener(this));
        //优惠券列表
        couponListView = (NoScrollListView) findViewById(R.id.coupon_list);
        // choose defaults to -1, meaning nothing is pre-selected. When it is 0 or more, it must be
        // a valid index into the non-null couponList, because the adapter constructor indexes the
        // list directly.
        couponAdapter = new CouponAdapter(activity, getIntent().getIntExtra("choose", -1), (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponList"));
        couponListView.setAdapter(couponAdapter);
    }

    /**
     * Renders each CouponBean as a styled row and keeps the selection state on the beans
     * themselves through their used flag.
     */
    public class CouponAdapter extends BaseAdapter {
        public int blueColor = Color.parseColor("#3a8dd0");
        public int orangeColor = Color.parseColor("#f4a034");
        public int greenColor = Color.parseColor("#99cc86");
        public int grayColor = Color.parseColor("#c6c6c6");
        public LayoutInflater inflater;
        /**
         * Starts as the Intent's choose index.
         */
        public int selectedPosition;
        public ArrayList<CouponBean> coupons;

        public CouponAdapter(Activity activity, int choose, ArrayList<CouponBean> couponList) {
            this.selectedPosition = choose;
            this.coupons = couponList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Marking the pre-chosen coupon as used makes its selection image draw as selected in
            // getView. An out-of-range index throws here, outside any try, and aborts onCreate.
            if (selectedPosition >= 0) {
                coupons.get(selectedPosition).used = true;
            }
        }

        @Override
        public int getCount() {
            // A null coupon list yields zero rows, but getItem still indexes it directly.
            if (coupons != null) {
                return coupons.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every normal path inflates a fresh row, so convertView is not reused. It is returned
            // only when an exception is thrown before any inflate.
            View inflate = convertView;
            try {
                CouponBean coupon = coupons.get(position);
                // A null coupon or an empty title gets the placeholder layout, with no click
                // listener.
                if (coupon != null && !TextUtils.isEmpty(coupon.title)) {
                    inflate = inflater.inflate(R.layout.item_coupon_info, null);
                    TextView typeView = (TextView) inflate.findViewById(R.id.tv_coupon_type);
                    TextView cashView = (TextView) inflate.findViewById(R.id.tv_coupon_money1);
                    TextView valueView = (TextView) inflate.findViewById(R.id.tv_coupon_money2);
                    TextView condView = (TextView) inflate.findViewById(R.id.tv_coupon_money3);
                    View expireView = inflate.findViewById(R.id.v_expire);
                    TextView timeView = (TextView) inflate.findViewById(R.id.tv_coupon_time);
                    TextView idView = (TextView) inflate.findViewById(R.id.tv_coupon_id);
                    ImageView selectImg = (ImageView) inflate.findViewById(R.id.iv_select);
                    TextView reason = (TextView) inflate.findViewById(R.id.tv_coupon_reason);
                    View reasonLine = inflate.findViewById(R.id.tv_coupon_reason_line);
                    // startTime and endTime are treated as epoch milliseconds and formatted as
                    // year.month.day hour:minute in the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    timeView.setText("有效期:  " + format.format(new Date(coupon.startTime)) + " - " + format.format(new Date(coupon.endTime)));
                    idView.setText("券编号:  " + coupon.code);
                    // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. The expiry badge
                    // shows when less than one day is left, and also when endTime has already
                    // passed, since the difference is then negative.
                    if (coupon.endTime - System.currentTimeMillis() < 24 * 3600 * 1000) {
                        expireView.setVisibility(View.VISIBLE);
                    } else {
                        expireView.setVisibility(View.GONE);
                    }
                    // The used flag drives the selected look of the tick image.
                    selectImg.setSelected(coupon.used);
                    // Titles are matched ignoring case against three type names. Any other title
                    // falls through to the placeholder, which still gets the click listener added
                    // after this chain.
                    if (coupon.title.equalsIgnoreCase("XianJin")) {
                        inflate.setBackgroundResource(R.drawable.coupon_bg_1);
                        // The newlines stack the three characters vertically on the coupon's side
                        // strip.
                        typeView.setText("现\n金\n券");
                        cashView.setTextColor(blueColor);
                        cashView.setText("¥");
                        valueView.setTextColor(blueColor);
                        // amount is always shown with two decimals: 5 becomes "5.00" and 12.5
                        // becomes "12.50".
                        valueView.setText(new DecimalFormat("#0.00").format(coupon.amount));
                        condView.setVisibility(View.GONE);
                        // When expired is false, the row is redrawn on coupon_bg_4 in grey, the
                        // tick is hidden, and the description is shown as the reason. The other
                        // two branches repeat this.
                        if (!coupon.expired) {
                            inflate.setBackgroundResource(R.drawable.coupon_bg_4);
                            selectImg.setVisibility(View.GONE);
                            timeView.setTextColor(grayColor);
                            idView.setTextColor(grayColor);
                            cashView.setTextColor(grayColor);
                            valueView.setTextColor(grayColor);
                            reason.setVisibility(View.VISIBLE);
                            reason.setText("不可用:  " + coupon.description);
                            reasonLine.setVisibility(View.VISIBLE);
                        }
                    } else if (coupon.title.equalsIgnoreCase("ManJian")) {
                        inflate.setBackgroundResource(R.drawable.coupon_bg_2);
                        typeView.setText("满\n减\n券");
                        cashView.setTextColor(orangeColor);
                        cashView.setText("¥");
                        valueView.setTextColor(orangeColor);
                        // The large figure here is limitAmount, and the condition is discount cut
                        // to an int. For example, limitAmount 10 and discount 100.0 show "¥10.00"
                        // and "满100可用".
                        valueView.setText(new DecimalFormat("#0.00").format(coupon.limitAmount));
                        condView.setVisibility(View.VISIBLE);
                        condView.setTextColor(orangeColor);
                        condView.setText("满" + ((int) coupon.discount) + "可用");
                        if (!coupon.expired) {
                            inflate.setBackgroundResource(R.drawable.coupon_bg_4);
                            selectImg.setVisibility(View.GONE);
                            timeView.setTextColor(grayColor);
                            idView.setTextColor(grayColor);
                            cashView.setTextColor(grayColor);
                            valueView.setTextColor(grayColor);
                            // Only this branch greys condView, since it is the only type that
                            // shows it.
                            condView.setTextColor(grayColor);
                            reason.setVisibility(View.VISIBLE);
                            reason.setText("不可用:  " + coupon.description);
                            reasonLine.setVisibility(View.VISIBLE);
                        }
                    } else if (coupon.title.equalsIgnoreCase("ZheKou")) {
                        inflate.setBackgroundResource(R.drawable.coupon_bg_3);
                        typeView.setText("折\n扣\n券");
                        // Discount coupons show no currency sign.
                        cashView.setText("");
                        valueView.setTextColor(greenColor);
                        // minAmount is scaled by 10 and truncated: 0.8 gives "8折", and 0.75 gives
                        // 7.5, which becomes "7折".
                        SpannableString spannableString = new SpannableString(((int) (coupon.minAmount * 10.0)) + "折");
                        // The number part, [0, length-1), is drawn at 32dp and the final character
                        // at 18dp; for "8折" that is ranges 0–1 and 1–2. AbsoluteSizeSpan takes
                        // these sizes in pixels.
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(CouponChooseActivity.this.activity, 32f)), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(CouponChooseActivity.this.activity, 18f)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        valueView.setText(spannableString);
                        condView.setVisibility(View.GONE);
                        if (!coupon.expired) {
                            inflate.setBackgroundResource(R.drawable.coupon_bg_4);
                            selectImg.setVisibility(View.GONE);
                            timeView.setTextColor(grayColor);
                            idView.setTextColor(grayColor);
                            cashView.setTextColor(grayColor);
                            valueView.setTextColor(grayColor);
                            reason.setVisibility(View.VISIBLE);
                            reason.setText("不可用:  " + coupon.description);
                            reasonLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        inflate = inflater.inflate(R.layout.item_null_info, null);
                    }
                    // Added for every row that reaches this point, including unknown-title
                    // placeholders. The listener gets this adapter so it can change the used flags
                    // and refresh.
                    inflate.setOnClickListener(new CouponSelectListener(this, coupon, position));
                } else {
                    inflate = inflater.inflate(R.layout.item_null_info, null);
                }
            } catch (Exception ex) {
                // Errors are printed, and whatever view was built so far is returned.
                ex.printStackTrace();
            }
            return inflate;
        }
    }

}
