/*
 * Lists the areas passed in the Intent and puts a check mark on the one matching a previously
 * chosen code. The "type" extra sets the matching rule: "province" compares the first two
 * characters of the codes and "city" compares whole codes. Row taps go to AreaItemClickListener.
 * When an activity started from here returns RESULT_OK with a "city" extra, this screen returns
 * the stored province's name joined with the city name, plus the province's code, to its caller
 * and closes.
 */
package com.example.stk;

import app.listener.AreaItemClickListener;
import app.listener.DisAreaBackListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.AreaEntity;

import java.util.ArrayList;

/**
 * 区域选择
 */
public class DisAreaActivity extends BasePermissionActivity {
    public Activity activity;

    public ArrayList<AreaEntity> areaList;
    public String tempCode;
    public String type;
    /**
     * Holds whatever was last stored through setSelectedProvince. If it is still null when a child
     * result arrives, the resulting exception is caught and nothing is returned.
     */
    public AreaEntity selectedProvince;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent or a missing "city" extra throws inside the try, and the screen stays
        // open.
        if (resultCode == RESULT_OK) {
            try {
                AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("city");
                Intent intent = new Intent();
                // The names are joined with one space, so "Hubei" and "Wuhan" become "Hubei
                // Wuhan". areaCode is the province's code, not the city's.
                intent.putExtra("disArea", selectedProvince.name + " " + areaEntity.name);
                intent.putExtra("areaCode", selectedProvince.code);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_province);
        areaList = (ArrayList<AreaEntity>) getIntent().getSerializableExtra("list");
        //区域类别
        type = getIntent().getStringExtra("type");
        tempCode = getIntent().getStringExtra("tempCode");
        // With an empty tempCode, the city rule never matches a non-empty code, and the province
        // rule's substring(0, 2) throws, which the adapter catches and treats as no match.
        if (tempCode == null) {
            tempCode = "";
        }

        View top = findViewById(R.id.top_view);
        TextView title = (TextView) top.findViewById(R.id.top_title);
        String rstrPara = getIntent().getStringExtra("title");
        // Uses the "title" extra when present and non-empty, otherwise the default title.
        title.setText(TextUtils.isEmpty(rstrPara) ? "选择地区" : rstrPara);
        View back = top.findViewById(R.id.iv_top_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new DisAreaBackListener(this));
        top.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);

        //省份区域列表
        ListView provinceList = (ListView) findViewById(R.id.lv_province);
        provinceList.setAdapter(new AreaAdapter(areaList));
        provinceList.setOnItemClickListener(new AreaItemClickListener(this));
    }

    public static Activity getActivity(com.example.stk.DisAreaActivity disAreaActivity) {
        return disAreaActivity.activity;
    }

    public static ArrayList<AreaEntity> getAreaList(com.example.stk.DisAreaActivity disAreaActivity) {
        return disAreaActivity.areaList;
    }

    public static String getTempCode(com.example.stk.DisAreaActivity disAreaActivity) {
        return disAreaActivity.tempCode;
    }

    public static String getType(com.example.stk.DisAreaActivity disAreaActivity) {
        return disAreaActivity.type;
    }

    public static void setSelectedProvince(com.example.stk.DisAreaActivity disAreaActivity, AreaEntity value) {
        disAreaActivity.selectedProvince = value;
    }

    /**
     * Shows area names and re-evaluates the check mark on each bind from the activity's type and
     * tempCode.
     */
    private class AreaAdapter extends BaseAdapter {
        public ArrayList<AreaEntity> areas;
        public LayoutInflater inflater;

        public AreaAdapter(ArrayList<AreaEntity> areaEntities) {
            this.areas = areaEntities;
            // The inflater comes from the enclosing activity.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return areas == null ? 0 : areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: views are looked up once per inflated row and read back from
            // the tag on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_area, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_area);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_chosed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                AreaEntity area = areas.get(position);
                holder.nameView.setText(area.name);
                switch (type) {
                    case "province":
                        // Only the two-character prefix is compared, so tempCode "420100" checks
                        // the province with code "420000", since both start with "42".
                        if (tempCode.substring(0, 2).equals(area.code.substring(0, 2))) {
                            holder.checkView.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkView.setVisibility(View.GONE);
                        }
                        break;
                    case "city":
                        if (tempCode.equals(area.code)) {
                            holder.checkView.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkView.setVisibility(View.GONE);
                        }
                        break;
                }

            } catch (Exception ex) {
                holder.checkView.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView checkView;
        }
    }

}
