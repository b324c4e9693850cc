/*
 * Lets the user pick photos and videos from the device media store and returns a "MediaData" list,
 * or a freshly rotated and cropped photo, as the result. onCreate reads the mode ("type") and any
 * earlier selection from the intent. It then builds the directory list, the media grid and the
 * bottom buttons, and asks for storage permission with a MultipleCameraCallback. loadMedia queries
 * images and then videos and groups the existing files by bucket. It builds dirList with the two
 * aggregate folders at indices 0 and 1, ahead of the buckets. Static accessors expose the shared
 * fields to the separate listener classes. onActivityResult turns result 9 (a photo path and
 * rotation) into crop request 17.
 */
package com.example.stk;

import app.reader.anim.TextUtils2;
import app.listener.ConfirmSelectionClickListener;
import app.listener.DirectoryItemClickListener;
import app.listener.MultipleCameraCallback;
import app.listener.MultipleCameraClickListener;
import app.listener.MultipleCameraCloseClickListener;
import app.listener.ui.MultipleCameraItemClickListener;
import app.listener.MultipleCameraToggleClickListener;
import app.listener.PreviewClickListener;
import app.listener.VideoThumbnailTask;
import app.reader.adapter.DirectoryAdapter;
import app.common.DisplayUtil;
import app.reader.ui.ActivityCloser;
import app.reader.ui.AppConfig;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.DirEntity;
import com.tools.bean.MediaEntity;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultipleCameraActivity extends BasePermissionActivity {

    public Activity activity;
    public LinearLayout ll_dir_list;
    public Drawable drawable_arrow_up;
    public Drawable drawable_arrow_down;
    /**
     * Besides choosing the title, loadMedia uses this as an index into dirList, so only 0 and 1
     * select one of the two aggregate folders.
     */
    public int type;// 0相机胶卷,1视频
    /**
     * Square cell size in pixels, computed in onCreate; it sets both the grid's column width and
     * each thumbnail's layout params.
     */
    public int columnWidth;

    // 目录列表
    public ListView lv_dir_list;
    public DirectoryAdapter dirAdapter;//目录
    /**
     * Filled by loadMedia: index 0 is the image folder, index 1 the video folder, then one entry
     * per bucket in HashMap iteration order.
     */
    public ArrayList<DirEntity> dirList = new ArrayList<DirEntity>();

    //内容列表
    public GridView gv_content_list;
    public int width;
    /**
     * Index into dirList of the folder being shown; loadMedia sets it to type, and the grid's
     * camera tile picks its icon from it.
     */
    public int currentDirectoryIndex;//当前集合标识
    /**
     * Maps a bucket display name to the media found in it; loadMedia adds the two aggregate lists
     * under the folder titles only after the bucket entries of dirList are built.
     */
    public Map<String, ArrayList<MediaEntity>> directoryMediaData = new HashMap<String, ArrayList<MediaEntity>>();// 文件夹对应的文件列表
    /**
     * The grid adapter copies this list's elements when it is constructed, so reassigning this
     * field later does not change an adapter that already exists.
     */
    public ArrayList<MediaEntity> currentDirectoryItemList = new ArrayList<MediaEntity>();
    public MediaGridAdapter contentAdapter;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    public TextView tv_top_title;
    public TextView tv_look;
    public TextView tv_sure;
    public TextView tv_num;


    /**
     * Selection cap handed out through getMaxCount; nothing in this class checks it.
     */
    public int maxCount = 9;
    /**
     * 50 MiB, that is 52,428,800 bytes; loadMedia drops videos larger than this.
     */
    public int maxVideoSize = 50 * 1024 * 1024;

    /**
     * Current selection, replaced by the intent's "MediaData" list when present; loadMedia marks
     * entities with matching ids as chosen, and refreshButtons shows its size.
     */
    public ArrayList<MediaEntity> listData = new ArrayList<MediaEntity>();

    /**
     * Crop output location, set when request 17 is launched and read back when its result arrives.
     */
    public Uri cropUri;

    /**
     * Grid adapter whose first cell is a camera tile; the real media sit at positions 1..n, each
     * one more than its index in the source list.
     */
    public class MediaGridAdapter extends BaseAdapter {
        public final MultipleCameraActivity activity = MultipleCameraActivity.this;

        public final Context context;
        public ArrayList<MediaEntity> itemList = new ArrayList<MediaEntity>();
        public int columnWidth = 0;


        public MediaGridAdapter(Activity activity, int columnWidth, ArrayList<MediaEntity> itemList) {
            this.context = activity;
            this.columnWidth = columnWidth;
            // The empty placeholder at index 0 keeps positions aligned with the camera tile, and
            // getView returns before reading it. Example: 3 source items give getCount 4, and
            // position 2 shows source item 1.
            this.itemList.add(0, new MediaEntity());
            this.itemList.addAll(itemList);
        }

        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // Cells are recycled: a new view is inflated, and its holder stored as the tag,
                // only when none is passed in.
                if (null == convertView) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_vedio_choose, parent, false);
                    holder.iv_cache = (ImageView) convertView.findViewById(R.id.iv_cache);
                    // Thumbnails are forced square, columnWidth on each side.
                    holder.iv_cache.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
                    holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                    holder.ll_vedio_control = (LinearLayout) convertView.findViewById(R.id.ll_vedio_control);
                    holder.ll_vedio_control.setVisibility(View.GONE);
                    holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // 打开摄像头
                if (position == 0) {
                    holder.iv_cache.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    // Folder index 0 always shows the photo button and index 1 the video button;
                    // for bucket folders (index 2 and up) type decides, with 0 giving photo and 1
                    // giving video.
                    if (type == 0) {
                        if (getCurrentDirIndex(MultipleCameraActivity.this) == 1) {
                            holder.iv_cache.setImageResource(R.drawable.btn_take_vedio);
                        } else {
                            holder.iv_cache.setImageResource(R.drawable.btn_take_image);
                        }
                    } else {
                        if (getCurrentDirIndex(MultipleCameraActivity.this) == 0) {
                            holder.iv_cache.setImageResource(R.drawable.btn_take_image);
                        } else {
                            holder.iv_cache.setImageResource(R.drawable.btn_take_vedio);
                        }
                    }

                    holder.iv_choose.setVisibility(View.GONE);
                    // The camera tile returns here, so the placeholder entity is never bound.
                    holder.iv_cache.setBackgroundColor(Color.parseColor("#576b95"));
                    return convertView;
                } else {
                    // A recycled cell may have been the camera tile, so background, scale type,
                    // image and check mark are reset before binding; empty_photo shows until the
                    // real image arrives.
                    holder.iv_cache.setBackgroundColor(Color.TRANSPARENT);
                    holder.iv_cache.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.iv_cache.setImageResource(R.drawable.empty_photo);
                    holder.iv_choose.setVisibility(View.VISIBLE);
                }

                // 媒体文件
                MediaEntity entity = itemList.get(position);

                if (entity.type == 1) {

                    imageLoader.displayImage("file://" + entity.filePath, holder.iv_cache);

                    holder.ll_vedio_control.setVisibility(View.GONE);
                } else if (entity.type == 2) {
                    // Videos show their formatted duration, and a VideoThumbnailTask run on
                    // DisplayUtil's executor receives this adapter, the entity and the holder.
                    holder.ll_vedio_control.setVisibility(View.VISIBLE);
                    holder.tv_duration.setText(DisplayUtil.formatDuration(entity.duration));
                    DisplayUtil.getExecutor().execute(new VideoThumbnailTask(this, entity, holder));
                }

                // 是否选择
                if (entity.autoPlay) {
                    // autoPlay serves as the selection flag here; loadMedia sets it for ids
                    // already in listData.
                    holder.iv_choose.setImageResource(R.drawable.item_choose_y);
                } else {
                    holder.iv_choose.setImageResource(R.drawable.item_choose_n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView iv_cache;
            public ImageView iv_choose;
            public LinearLayout ll_vedio_control;
            public TextView tv_duration;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choose);
        activity = MultipleCameraActivity.this;
        tv_top_title = (TextView) findViewById(R.id.top_view).findViewById(R.id.top_title);
        // When the extra is missing, type defaults to 0, the image mode.
        type = getIntent().getIntExtra("type", 0);
        // An incoming selection replaces the empty default, so those items start checked once
        // media is loaded.
        if (getIntent().getSerializableExtra("MediaData") != null) {
            ArrayList<MediaEntity> temp = (ArrayList<MediaEntity>) getIntent().getSerializableExtra("MediaData");
            if (temp != null) {
                listData = temp;
            }
        }

        // Any type other than 0 or 1 leaves the title unset.
        if (type == 0) {
            tv_top_title.setText("相机胶卷 ");
        } else if (type == 1) {
            tv_top_title.setText("视频 ");
        }

        //顶部标题栏左侧
        View iv_top_left = findViewById(R.id.iv_top_left);
        iv_top_left.setVisibility(View.VISIBLE);
        iv_top_left.setOnClickListener(new MultipleCameraCloseClickListener(this));
        View lly_title_end = findViewById(R.id.bottomView);
        lly_title_end.setVisibility(View.VISIBLE);

        drawable_arrow_down = activity.getResources().getDrawable(R.drawable.video_down);
        // setCompoundDrawables draws with the drawable's own bounds, so both arrows get 16 dp
        // square bounds first.
        drawable_arrow_down.setBounds(0, 0, DisplayUtil.dpToPx(activity, 16), DisplayUtil.dpToPx(activity, 16));
        drawable_arrow_up = activity.getResources().getDrawable(R.drawable.video_up);
        drawable_arrow_up.setBounds(0, 0, DisplayUtil.dpToPx(activity, 16), DisplayUtil.dpToPx(activity, 16));

        // The title starts with the down arrow; getArrowUpDrawable and getArrowDownDrawable expose
        // both arrows to other classes.
        tv_top_title.setCompoundDrawables(null, null, drawable_arrow_down, null);
        tv_top_title.setOnClickListener(new MultipleCameraToggleClickListener(this));

        // 目录列表
        lv_dir_list = (ListView) findViewById(R.id.lv_dir_list);
        ll_dir_list = (LinearLayout) findViewById(R.id.ll_dir_list);
        ll_dir_list.setOnClickListener(new MultipleCameraClickListener(this));

        // 1.获取显示区域宽度计算列数
        gv_content_list = (GridView) findViewById(R.id.tablegrid);
        width = ToolsUtil.getScreenSize(activity)[0];
        int minColumnWidth = 240;
        // The column count is the number of 240 px slots that fit, and 6 dp and 3 dp are taken off
        // as spacing. Example: width 1080 at density 3 gives 1080 / 240 = 4 columns and (1080 -
        // 18) / 4 - 9 = 256 px per column.
        int mColumnCount = width / minColumnWidth;
        columnWidth = (width - DisplayUtil.dpToPx(activity, 6)) / mColumnCount - DisplayUtil.dpToPx(activity, 3);
        gv_content_list.setColumnWidth(columnWidth);
        // 设置文件夹
        dirAdapter = new DirectoryAdapter(activity, dirList);
        // dirList is still empty at this point; loadMedia appends to it later.
        lv_dir_list.setAdapter(dirAdapter);
        lv_dir_list.setOnItemClickListener(new DirectoryItemClickListener(this));
        // 设置内容适配器
        contentAdapter = new MediaGridAdapter(activity, columnWidth, currentDirectoryItemList);
        // currentDirectoryItemList is empty here, so this first adapter holds only the camera
        // tile.
        gv_content_list.setAdapter(contentAdapter);
        gv_content_list.setOnItemClickListener(new MultipleCameraItemClickListener(this));

        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_look.setOnClickListener(new PreviewClickListener(this));
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new ConfirmSelectionClickListener(this));
        tv_num = (TextView) findViewById(R.id.tv_num);
        // Runs after the click listeners are set, because setOnClickListener makes a view
        // clickable again; this call enables or disables the buttons to match the initial
        // selection.
        refreshButtons();

        // The prompt is HTML with the permission label in red; MultipleCameraCallback receives the
        // outcome.
        ActivityCloser.requestPermission(this, ActivityCloser.storage, Html.fromHtml(TextUtils2.newBuilderFrom("需要授权<font color=#ff3e3e>").append(ActivityCloser.storage.label).append("</font>，以正常使用图片、视频查看和选择功能，拒绝授权本功能将无法正常使用。").toString()), true, new MultipleCameraCallback(this));

    }

    /**
     * These static accessors give the listener classes read and write access to the activity's
     * state; each setter returns the value it stored.
     */
    public static Activity getActivity(MultipleCameraActivity cameraActivity) {
        return cameraActivity.activity;
    }

    public static LinearLayout getDirListLayout(MultipleCameraActivity cameraActivity) {
        return cameraActivity.ll_dir_list;
    }

    public static MediaGridAdapter getContentAdapter(MultipleCameraActivity cameraActivity) {
        return cameraActivity.contentAdapter;
    }

    public static MediaGridAdapter setContentAdapter(MultipleCameraActivity cameraActivity, MediaGridAdapter contentAdapter) {
        cameraActivity.contentAdapter = contentAdapter;
        return contentAdapter;
    }

    public static int getColumnWidth(MultipleCameraActivity cameraActivity) {
        return cameraActivity.columnWidth;
    }

    public static GridView getContentGrid(MultipleCameraActivity cameraActivity) {
        return cameraActivity.gv_content_list;
    }

    public static int getType(MultipleCameraActivity cameraActivity) {
        return cameraActivity.type;
    }

    public static ArrayList getSelectedMedia(MultipleCameraActivity cameraActivity) {
        return cameraActivity.listData;
    }

    public static int getMaxCount(MultipleCameraActivity cameraActivity) {
        return cameraActivity.maxCount;
    }

    public static void refreshButtonsOf(MultipleCameraActivity cameraActivity) {
        cameraActivity.refreshButtons();
    }

    public static void loadMediaOf(MultipleCameraActivity cameraActivity) {
        cameraActivity.loadMedia();
    }

    public static ImageLoader getImageLoader(MultipleCameraActivity cameraActivity) {
        return cameraActivity.imageLoader;
    }

    public static Drawable getArrowDownDrawable(MultipleCameraActivity cameraActivity) {
        return cameraActivity.drawable_arrow_down;
    }

    public static TextView getTitleView(MultipleCameraActivity cameraActivity) {
        return cameraActivity.tv_top_title;
    }

    public static Drawable getArrowUpDrawable(MultipleCameraActivity cameraActivity) {
        return cameraActivity.drawable_arrow_up;
    }

    public static ArrayList getDirList(MultipleCameraActivity cameraActivity) {
        return cameraActivity.dirList;
    }

    public static DirectoryAdapter getDirAdapter(MultipleCameraActivity cameraActivity) {
        return cameraActivity.dirAdapter;
    }

    public static Map getDirectoryMediaData(MultipleCameraActivity cameraActivity) {
        return cameraActivity.directoryMediaData;
    }


    /**
     * Runs both queries on the calling thread and needs activity, which onCreate sets. It appends
     * to dirList and directoryMediaData without clearing them, and at the end it makes the folder
     * at index type current.
     */
    public final void loadMedia() {
        ArrayList<MediaEntity> images = new ArrayList<MediaEntity>();
        // 1.加载图片
        ContentResolver mContentResolver = activity.getContentResolver();

        // Only JPEG, PNG and GIF images match, newest modification first.
        String[] whereClausestra = {"image/jpeg", "image/png", "image/gif"};

        Cursor imageCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                whereClausestra, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (imageCursor.moveToFirst()) {
            do {
                int id = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String mediaName = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String directoryName = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String modified = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));

                // Reuses the bucket's list if the bucket is already known; the list is put back
                // only after an item is added, so each stored bucket has at least one entry.
                ArrayList<MediaEntity> directoryMedia = directoryMediaData.containsKey(directoryName) ? directoryMediaData.get(directoryName) : new ArrayList<MediaEntity>();
                MediaEntity entity = new MediaEntity();
                // Selection carries over by mediaId: an id already in listData makes the new
                // entity start checked.
                boolean selectedIn = indexOfMedia(id, listData) >= 0;
                if (selectedIn) {
                    entity.autoPlay = true;
                }
                entity.type = 1;
                entity.mediaId = id;
                entity.mediaName = mediaName;
                entity.filePath = path;
                entity.mediaDesc = directoryName;
                String tem = entity.mediaName + ":" + entity.filePath;

                try {
                    int width = ResultCodes.CODE_10;
                    int height = ResultCodes.CODE_14;
                } catch (Exception e) {
                }

                // Rows whose file no longer exists on disk are skipped.
                if (new File(entity.filePath).exists()) {
                    directoryMedia.add(entity);
                    images.add(entity);
                    directoryMediaData.put(directoryName, directoryMedia);
                }
            } while (imageCursor.moveToNext());
        }
        imageCursor.close();

        // 2.加载视频
        ArrayList<MediaEntity> videos = new ArrayList<MediaEntity>();
        // Videos are not filtered by MIME type; the newest modification comes first.
        Cursor videoCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

        if (videoCursor.moveToFirst()) {
            do {
                int id = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String mediaName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                int duration = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long sizeBytes = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                // Clamps the size to int range; a 3 GB file becomes 2,147,483,647, which is still
                // above maxVideoSize.
                int size = (int) Math.min(sizeBytes, Integer.MAX_VALUE);
                String directoryName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String modified = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

                ArrayList<MediaEntity> directoryMedia = directoryMediaData.containsKey(directoryName) ? directoryMediaData.get(directoryName) : new ArrayList<MediaEntity>();
                MediaEntity entity = new MediaEntity();
                boolean selectedIn = indexOfMedia(id, listData) >= 0;
                if (selectedIn) {
                    entity.autoPlay = true;
                }
                entity.type = 2;
                entity.mediaId = id;
                entity.mediaName = mediaName;
                entity.filePath = path;
                entity.duration = duration;
                entity.size = size;
                entity.mediaDesc = directoryName;


                videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                String tem = entity.mediaName + ":" + entity.filePath;
                try {
                    int width = ResultCodes.CODE_10;
                    int height = ResultCodes.CODE_14;
                } catch (Exception e) {
                }
                // Keeps a video only if its file exists and its size is at most 52,428,800 bytes.
                if (new File(entity.filePath).exists() && entity.size <= maxVideoSize) {
                    directoryMedia.add(entity);
                    videos.add(entity);
                    directoryMediaData.put(directoryName, directoryMedia);
                }
            } while (videoCursor.moveToNext());
        }
        videoCursor.close();

        // 3.设置目录
        DirEntity folder = new DirEntity();
        // Aggregate image folder: path holds the newest image's path, or "" when there are none;
        // size 1 matches the image entity type; id holds the item count and depth the number
        // already selected.
        folder.name = "相机胶卷";

        if (images.size() > 0) {
            folder.path = images.get(0).filePath;
        } else {
            folder.path = "";
        }
        folder.size = 1;
        folder.id = images.size();
        folder.depth = countChecked(images);
        dirList.add(folder);
        DirEntity video = new DirEntity();
        // The video folder uses the same fields, with size 2 matching the video entity type.
        video.name = "视频";

        if (videos.size() > 0) {
            video.path = videos.get(0).filePath;
        } else {
            video.path = "";
        }
        video.size = 2;
        video.id = videos.size();
        video.depth = countChecked(videos);
        dirList.add(video);
        // get(0) always finds an element, because buckets are stored only after an item is added.
        // The first item's type goes into size, and since images are added before videos, a mixed
        // bucket gets 1.
        for (Map.Entry<String, ArrayList<MediaEntity>> entry : directoryMediaData.entrySet()) {
            ArrayList<MediaEntity> value = entry.getValue();
            DirEntity temp = new DirEntity();
            temp.name = entry.getKey();
            temp.path = value.get(0).filePath;
            temp.size = value.get(0).type;
            temp.id = value.size();
            temp.depth = countChecked(value);
            dirList.add(temp);
        }
        // Added after the loop so the two aggregate lists do not also appear as bucket entries.
        directoryMediaData.put("相机胶卷", images);
        directoryMediaData.put("视频", videos);
        // 选中默认项
        DirEntity pop = dirList.get(type);
        // Marks the folder at index type as the chosen one; with type 0 or 1 this is one of the
        // two aggregate folders.
        pop.isDir = true;
        // The existing grid adapter keeps its own copy, so this reassignment alone does not change
        // what the grid shows.
        currentDirectoryItemList = directoryMediaData.get(dirList.get(type).name);
        currentDirectoryIndex = type;
    }

    /**
     * 刷新选择按钮效果
     */
    public final void refreshButtons() {
        // With at least one selection, preview and confirm are enabled with dark and green text
        // and the count is shown; otherwise both are disabled and greyed, and the count is hidden.
        if (listData.size() > 0) {
            tv_look.setClickable(true);
            tv_look.setTextColor(Color.parseColor("#333333"));
            tv_sure.setClickable(true);
            tv_sure.setTextColor(Color.parseColor("#09ba07"));
            tv_num.setText(TextUtils2.newBuilderFrom("").append(listData.size()).toString());
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_look.setClickable(false);
            tv_look.setTextColor(Color.parseColor("#888888"));
            tv_sure.setClickable(false);
            tv_sure.setTextColor(Color.parseColor("#84dc83"));
            tv_num.setVisibility(View.GONE);
        }
    }

    /**
     * 查找媒体在列表中的位置
     *
     * @param cameraActivity
     * @param mediaId
     * @param mediaList
     * @return 位置，找不到返回-1
     */
    @SuppressWarnings("unchecked")
    public static int findMediaIndex(MultipleCameraActivity cameraActivity, int mediaId, @SuppressWarnings("rawtypes") ArrayList mediaList) {
        // Raw-list wrapper so that outside listeners can call indexOfMedia.
        return cameraActivity.indexOfMedia(mediaId, mediaList);
    }


    /**
     * Linear scan by mediaId that returns the first match; an empty list or no match gives -1.
     */
    public final int indexOfMedia(int mediaId, ArrayList<MediaEntity> mediaList) {
        int index = -1;
        for (int i = 0; i < mediaList.size(); i++) {
            MediaEntity temp = mediaList.get(i);
            if (temp.mediaId == mediaId) {
                return i;
            }
        }
        return index;
    }

    /**
     * Counts the entries flagged autoPlay, the selection mark; an empty list gives 0.
     */
    public final int countChecked(ArrayList<MediaEntity> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MediaEntity temp = list.get(i);
            if (temp.autoPlay) {
                count++;
            }
        }
        return count;
    }

    public static ArrayList getCurrentDirectoryItemList(MultipleCameraActivity cameraActivity) {
        return cameraActivity.currentDirectoryItemList;
    }

    public static ArrayList setCurrentDirectoryItemList(MultipleCameraActivity cameraActivity, ArrayList currentDirectoryItemList) {
        cameraActivity.currentDirectoryItemList = currentDirectoryItemList;
        return currentDirectoryItemList;
    }

    public static int getCurrentDirIndex(MultipleCameraActivity cameraActivity) {
        return cameraActivity.currentDirectoryIndex;
    }

    public static int setCurrentDirectoryIndex(MultipleCameraActivity cameraActivity, int mCurrentDirectoryIndex) {
        cameraActivity.currentDirectoryIndex = mCurrentDirectoryIndex;
        return mCurrentDirectoryIndex;
    }

    /**
     * JPEG written from result 9 and handed to the crop activity.
     */
    public File cameraFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 16 result is forwarded as this activity's own result before it finishes.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            try {
                File imageFile = new File(data.getStringExtra("pic"));
                int degree = data.getIntExtra("degree", 0);
                if (imageFile.exists()) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), opts);
                    if (degree != 0) {
                        Matrix matrix = new Matrix();
                        // Rotation is 360 minus degree; for example, degree 90 gives
                        // setRotate(270).
                        matrix.setRotate(360 - degree);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // Saved as JPEG quality 60 under a timestamp name in DisplayUtil's storage
                    // directory, whose folders are created first.
                    cameraFile = new File(DisplayUtil.getStorageDir() + File.separator + System.currentTimeMillis() + ".jpg");
                    cameraFile.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(cameraFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    Intent intent = new Intent("com.android.camera.action.CROP");
                    //兼容7.0以及更高版本
                    Uri temp = Uri.fromFile(cameraFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        temp = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, cameraFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setDataAndType(temp, "image/*");

                    intent.putExtra("crop", "true");
                    // The crop writes to a timestamped file ending in crop.jpg, and its result
                    // comes back as request 17.
                    cropUri = Uri.parse("file://" + File.separator + DisplayUtil.getStorageDir() + File.separator + System.currentTimeMillis() + "crop.jpg");
                    intent.putExtra("output", cropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    this.startActivityForResult(intent, 17);
                }
            } catch (FileNotFoundException e) {
                // Failures are only printed, and the activity stays open.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // Request 17 returns the cropped file as a one-item "MediaData" list of type 1, the
            // same extra this activity reads on entry.
            try {
                String tempPath = ToolsUtil.getPathFromUri(activity, cropUri);
                Intent tempInten = new Intent();
                ArrayList<MediaEntity> temp = new ArrayList<MediaEntity>();
                MediaEntity entity = new MediaEntity();
                entity.type = 1;
                entity.filePath = tempPath;
                temp.add(entity);
                tempInten.putExtra("MediaData", temp);
                activity.setResult(Activity.RESULT_OK, tempInten);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The superclass sees every result, including those that arrive after finish has been
        // called.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
