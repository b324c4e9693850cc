package app.reader.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.DirEntity;

import java.util.ArrayList;

import app.common.DisplayUtil;

/**
 * The folder list of the photo/video pickers. Each row shows the folder's cover (path; a video
 * frame when size is 2), its name with the item count (id), how many of its items are picked
 * (depth) and a mark on the open folder (isDir).
 */
public class DirectoryAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<DirEntity> dirs;

    public DirectoryAdapter(Activity activity, ArrayList<DirEntity> dirs) {
        this.activity = activity;
        this.dirs = dirs;
    }

    @Override
    public int getCount() {
        return dirs == null ? 0 : dirs.size();
    }

    @Override
    public Object getItem(int position) {
        return dirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            int size = DisplayUtil.dpToPx(activity, 60);
            int pad = DisplayUtil.dpToPx(activity, 8);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(Color.WHITE);
            holder.cover = new ImageView(activity);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(activity);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setPadding(pad, 0, pad, 0);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.checked = new TextView(activity);
            holder.checked.setTextColor(Color.parseColor("#09ba07"));
            holder.checked.setPadding(0, 0, pad, 0);
            row.addView(holder.checked, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.mark = new ImageView(activity);
            row.addView(holder.mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DirEntity dir = dirs.get(position);
        ImageLoader.getInstance().cancelDisplayTask(holder.cover);
        holder.cover.setImageResource(R.drawable.empty_photo);
        if (dir.path != null && dir.path.length() > 0) {
            if (dir.size == 2) {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(dir.path, MediaStore.Video.Thumbnails.MICRO_KIND);
                if (frame != null) {
                    holder.cover.setImageBitmap(frame);
                }
            } else {
                ImageLoader.getInstance().displayImage("file://" + dir.path, holder.cover);
            }
        }
        holder.name.setText(dir.name + " (" + dir.id + ")");
        if (dir.depth > 0) {
            holder.checked.setText(String.valueOf(dir.depth));
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.GONE);
        }
        if (dir.isDir) {
            holder.mark.setImageResource(R.drawable.item_choose_y);
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.mark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView checked;
        public ImageView mark;
    }
}
