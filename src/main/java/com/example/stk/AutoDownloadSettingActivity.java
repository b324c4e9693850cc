/*
 * Lets the user pick one of three offline-data auto download strategies, which PrefsStore stores
 * as 0 (Wi-Fi), 1 (Wi-Fi and 4G) and 2 (never). onCreate restores the saved value by performing a
 * click on the matching radio button. That click fires onCheckedChanged, which shows only the
 * chosen option's check icon and writes the value back. onCheckedChanged is the only place in this
 * type that saves the strategy.
 */
package com.example.stk;

import app.listener.FinishClickListener4;
import app.reader.ui.PrefsStore;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.shengcai.kqyx.R;

public class AutoDownloadSettingActivity extends BasePermissionActivity implements RadioGroup.OnCheckedChangeListener {
    private String tag = AutoDownloadSettingActivity.class.getSimpleName();
    public ImageView wifiIcon;
    public ImageView wifi4GIcon;
    public ImageView neverIcon;
    public RadioButton wifiRadio;
    public RadioButton wifi4GRadio;
    public RadioButton neverRadio;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_download_setting); //设置联网自动下载
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("离线数据自动下载");
        ImageView iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setVisibility(View.VISIBLE);
        iv_top_left.setOnClickListener(new FinishClickListener4(this));

        RadioGroup rg_download_setting = (RadioGroup) findViewById(R.id.rg_download_setting);
        // Registered before the restoring clicks below, so restoring the saved value goes through
        // onCheckedChanged too.
        rg_download_setting.setOnCheckedChangeListener(this); //勾选设置

        wifiIcon = (ImageView) findViewById(R.id.icon_0);
        wifi4GIcon = (ImageView) findViewById(R.id.icon_1);
        neverIcon = (ImageView) findViewById(R.id.icon_2);
        wifiRadio = (RadioButton) findViewById(R.id.rb_download_wifi);
        wifi4GRadio = (RadioButton) findViewById(R.id.rb_download_wifi_4G);
        neverRadio = (RadioButton) findViewById(R.id.rb_download_never);

        // All icons and radio buttons are looked up before this point, so the callback fired by
        // performClick finds them non-null. Example: a stored 1 clicks wifi4GRadio, which shows
        // icon_1 and saves 1 again.
        int downloadStrategy = PrefsStore.getAutoDownloadStrategy(this);  //某一个自动下载策略wifi、4g、永不三选一
        // A stored value other than 0, 1 or 2 checks nothing, and no icon changes.
        switch (downloadStrategy) {
            case 0: //wifi
                wifiRadio.performClick();
                break;
            case 1: //4g
                wifi4GRadio.performClick();
                break;
            case 2://永不
                neverRadio.performClick();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // All three icons are hidden first, so at most one stays visible after the switch.
        wifiIcon.setVisibility(View.INVISIBLE);
        wifi4GIcon.setVisibility(View.INVISIBLE);
        neverIcon.setVisibility(View.INVISIBLE);
        // An id outside the three buttons leaves all icons hidden and saves nothing.
        switch (checkedId) {
            case R.id.rb_download_wifi:
                wifiIcon.setVisibility(View.VISIBLE);
                PrefsStore.saveAutoDownloadStrategy(this, 0);
                break;
            case R.id.rb_download_wifi_4G:
                wifi4GIcon.setVisibility(View.VISIBLE);
                PrefsStore.saveAutoDownloadStrategy(this, 1);
                break;
            case R.id.rb_download_never:
                neverIcon.setVisibility(View.VISIBLE);
                PrefsStore.saveAutoDownloadStrategy(this, 2);
                break;
        }
    }
}
