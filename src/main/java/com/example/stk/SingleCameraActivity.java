/*
 * Lets the user pick one image from the device's MediaStore, browsed by folder, and returns it to
 * the calling activity, optionally after a system crop. onCreate reads the crop and aspect options
 * from the launching intent, sizes the square grid cells and requests storage permission; it never
 * queries images itself, leaving that to the permission callback. loadImages (also reachable
 * through reloadImages) groups JPEG, PNG and GIF images by folder, puts an all-images entry first
 * and binds the grid to it. onActivityResult re-encodes the picture delivered by request 9 and
 * either returns it or sends it to a crop activity as request 17, whose output path is then
 * returned. photoUri is kept across instance-state saves so the crop output can still be found.
 */
package com.example.stk;

import app.reader.adapter.DirectoryAdapter;
import app.common.DisplayUtil;
import app.reader.ui.ActivityCloser;
import app.reader.ui.AppConfig;
import app.reader.ui.LogLevel;
import app.reader.anim.TextUtils2;
import app.listener.CloseClickListener2;
import app.listener.FilterToggleClickListener;
import app.listener.SearchItemClickListener;
import app.listener.SingleCameraCallback;
import app.listener.SingleCameraClickListener;
import app.listener.SingleCameraItemClickListener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

/**
 * 相机胶卷选图
 */
public class SingleCameraActivity extends BasePermissionActivity {


    /**
     * Screen width in pixels, taken from index 0 of ToolsUtil.getScreenSize in onCreate; the
     * column count and column width are derived from it.
     */
    public int screenWidth;
    /**
     * Side length in pixels of each square grid cell; computed in onCreate and handed to every
     * ImageAdapter built by loadImages.
     */
    public int columnWidth;
    /**
     * 按文件夹归类的所有图片
     */
    public Map<String, ArrayList<MediaEntity>> bucketMedia = new HashMap<>();
    /**
     * 所有文件夹目录
     */
    public ArrayList<DirEntity> dirEntities = new ArrayList<DirEntity>();
    /**
     * 当前目录下的所有图片集合
     */
    public ArrayList<MediaEntity> currentImages = new ArrayList<>();

    /**
     * Shows dirEntities; its adapter and item listener are attached only inside loadImages.
     */
    public ListView dirListView;
    /**
     * Container for the folder list; onCreate gives it its own click listener.
     */
    public LinearLayout dirListLayout;
    /**
     * Replaced with a new instance on each loadImages call; setImageAdapter lets code outside the
     * class swap it.
     */
    public ImageAdapter imageAdapter;
    public DirectoryAdapter dirAdapter;

    public GridView gridView;
    /**
     * Universal Image Loader singleton used by ImageAdapter to load thumbnails asynchronously and
     * to cancel loads on recycled cells.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set to this in onCreate and used as the Context for resources, adapters, results and finish.
     */
    public Activity activity;

    public TextView titleView;
    /**
     * Both arrow drawables get 16 dp square bounds in onCreate, because setCompoundDrawables draws
     * with the bounds as given; the down arrow is shown by default.
     */
    public Drawable arrowUpDrawable;
    public Drawable arrowDownDrawable;

    /**
     * From the "crop" extra, default true; decides whether the picture from request 9 goes to the
     * crop activity or is returned directly.
     */
    public boolean cropEnabled;
    /**
     * From the "aspect" extra, default true; only then are the four size fields read and passed to
     * the crop intent.
     */
    public boolean aspectEnabled;
    /**
     * Defaults are 16:9 and 640 by 360; all four stay 0 when aspectEnabled is false.
     */
    public int aspectX, aspectY, outputX, outputY;
    /**
     * Intermediate JPEG written for request 9; deleted once the crop result arrives.
     */
    public File photoFile;
    /**
     * Where the crop activity is told to write its output; saved under "filePath" so request 17
     * can read it even after the activity is recreated.
     */
    public Uri photoUri;

    /**
     * Static accessors like this one take the instance and read or write a single field directly,
     * with no checks.
     */
    public static Activity getActivity(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.activity;
    }

    public static Drawable getArrowDownDrawable(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.arrowDownDrawable;
    }

    public static Drawable getArrowUpDrawable(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.arrowUpDrawable;
    }

    public static int getAspectX(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.aspectX;
    }

    public static int getAspectY(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.aspectY;
    }

    public static int getOutputX(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.outputX;
    }

    public static int getOutputY(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.outputY;
    }

    public static int getColumnWidth(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.columnWidth;
    }

    public static DirectoryAdapter getDirAdapter(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.dirAdapter;
    }

    public static LinearLayout getDirListLayout(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.dirListLayout;
    }

    public static GridView getGridView(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.gridView;
    }

    public static ImageAdapter getImageAdapter(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.imageAdapter;
    }

    public static void setImageAdapter(com.example.stk.SingleCameraActivity singleCameraActivity, ImageAdapter value) {
        singleCameraActivity.imageAdapter = value;
    }

    public static Uri getPhotoUri(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.photoUri;
    }

    public static void setPhotoUri(com.example.stk.SingleCameraActivity singleCameraActivity, Uri value) {
        singleCameraActivity.photoUri = value;
    }

    public static TextView getTitleView(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.titleView;
    }

    public static boolean isAspectEnabled(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.aspectEnabled;
    }

    public static boolean isCropEnabled(com.example.stk.SingleCameraActivity singleCameraActivity) {
        return singleCameraActivity.cropEnabled;
    }

    /**
     * Rebuilds all folder data and both adapters from scratch, see loadImages.
     */
    public static void reloadImages(com.example.stk.SingleCameraActivity singleCameraActivity) {
        singleCameraActivity.loadImages();
    }

    /**
     * Stores photoUri as a string; an exception from the super call or from writing the bundle is
     * printed and the method returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            if (photoUri != null) {
                outState.putString("filePath", photoUri.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int current = LogLevel.current;
            int debug = LogLevel.debug;
        } catch (Exception ignored) {}
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // Keeps a photoUri that is already set; a missing "filePath" key makes getString
            // return null, and any exception while parsing is printed and swallowed.
            if (photoUri == null) {
                photoUri = Uri.parse(savedInstanceState.getString("filePath"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int current = LogLevel.current;
            int debug = LogLevel.debug;
        } catch (Exception ignored) {}
    }


    /**
     * Two request codes share this method: 9 supplies a picture to process, 17 is the crop started
     * from the 9 branch; both end by finishing with RESULT_OK when they succeed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 9) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The "pic" extra is a file path and "degree" a rotation in degrees,
                        // default 0; a null data intent or path throws and is caught below, so
                        // nothing is returned.
                        File file = new File(data.getStringExtra("pic"));
                        int degree = data.getIntExtra("degree", 0);
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A full-size decode with no subsampling, so the whole image is held
                            // in memory.
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                            if (degree != 0) {
                                Matrix m = new Matrix();
                                // Rotates by 360 minus degree; for example degree 90 gives
                                // setRotate(270), which is the same as turning 90 degrees the
                                // other way.
                                m.setRotate(360 - degree); // 旋转angle度
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);// 从新生成图片
                            }
                            // The name is the current time in milliseconds plus ".jpg", and mkdirs
                            // creates the cache directory if it is missing.
                            photoFile = new File(DisplayUtil.getCacheDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
                            photoFile.getParentFile().mkdirs();
                            FileOutputStream fos = new FileOutputStream(photoFile);
                            // Every picture is re-encoded as JPEG at quality 60, rotated or not,
                            // before it is returned or cropped.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                            fos.flush();
                            fos.close();

                            // This path puts the File object itself under "coverPage", while the
                            // crop path below puts a String path under the same key.
                            if (!cropEnabled) {//不裁剪,直接回传结果
                                Intent intent = new Intent();
                                intent.putExtra("coverPage", photoFile);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                                return;
                            } else {//要裁剪,启动系统裁剪图片

                                // Implicit intent for the crop action; if no activity handles it,
                                // the exception from startActivityForResult is caught by the outer
                                // handler and no result is set.
                                Intent intent = new Intent("com.android.camera.action.CROP");

                                Uri imageUri = Uri.fromFile(photoFile);
                                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
                                    //Android N版本
                                    //需要content://形式的Uri
                                    imageUri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority, photoFile);
                                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                intent.setDataAndType(imageUri, "image/*");
                                intent.putExtra("crop", "true");
                                // aspectX aspectY 是宽高的比例
                                if (aspectEnabled) {
                                    intent.putExtra("aspectX", aspectX);
                                    intent.putExtra("aspectY", aspectY);
                                    intent.putExtra("outputX", outputX);
                                    intent.putExtra("outputY", outputY);
                                }
                                //去黑边
                                intent.putExtra("scale", true);
                                intent.putExtra("scaleUpIfNeeded", true);

                                //Uri对象传递路径参数
                                photoUri = Uri.parse("file://" + File.separator + DisplayUtil.getCacheDirectory() + File.separator + System.currentTimeMillis() + "crop.jpg");

                                intent.putExtra("output", photoUri);

                                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                // Request code 17 routes the crop result to the branch below.
                                startActivityForResult(intent, 17);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 17) {//裁剪成功
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        int current = LogLevel.current;
                        int info = LogLevel.info;
                    } catch (Exception ignored) {}
                    try {
                        //输出到Uri指定位置的图片数据,直接从输出到的路径取
                        String coverPage = ToolsUtil.getPathFromUri(activity, photoUri);
                        String message = "裁剪完成" + coverPage;
                        try {
                            int current = LogLevel.current;
                            int info = LogLevel.info;
                        } catch (Exception ignored) {}
                        // The uncropped intermediate file is no longer needed once the crop has
                        // produced its own file.
                        if (photoFile != null && photoFile.exists()) {
                            photoFile.delete();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("coverPage", coverPage);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for every request code, including after finish has been called above.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_choose);

        activity = this;

        // Both flags default to true, so a caller that passes no extras gets a 16:9, 640 by 360
        // crop.
        aspectEnabled = getIntent().getBooleanExtra("aspect", true);
        cropEnabled = getIntent().getBooleanExtra("crop", true);
        if (aspectEnabled) {
            aspectX = getIntent().getIntExtra("aspectX", 16);
            aspectY = getIntent().getIntExtra("aspectY", 9);
            outputX = getIntent().getIntExtra("outputX", 640);
            outputY = getIntent().getIntExtra("outputY", 360);
        }

        View topView = findViewById(R.id.top_view);
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText("相机胶卷 ");
        //左上角布局单独显示
        View topLeftIcon = findViewById(R.id.iv_top_left);
        topLeftIcon.setVisibility(View.VISIBLE);
        topLeftIcon.setOnClickListener(new CloseClickListener2(this));

        findViewById(R.id.bottomView).setVisibility(View.VISIBLE);

        // Bounds must be set by hand here, because setCompoundDrawables does not use the intrinsic
        // size and a drawable without bounds would not show.
        arrowDownDrawable = activity.getResources().getDrawable(R.drawable.video_down);
        arrowDownDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity, 16.0F), DisplayUtil.dpToPx(activity, 16.0F));
        arrowUpDrawable = activity.getResources().getDrawable(R.drawable.video_up);
        arrowUpDrawable.setBounds(0, 0, DisplayUtil.dpToPx(activity, 16.0F), DisplayUtil.dpToPx(activity, 16.0F));

        titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);//默认向下的箭头
        titleView.setOnClickListener(new FilterToggleClickListener(this));

        dirListView = (ListView) findViewById(R.id.lv_dir_list);
        dirListLayout = (LinearLayout) findViewById(R.id.ll_dir_list);
        dirListLayout.setOnClickListener(new SingleCameraClickListener(this));

        gridView = (GridView) findViewById(R.id.tablegrid);

        // 获取设备宽度 并计算列数（因为图片为正方形 所以 列数= card宽度  平分 屏幕宽度）
        screenWidth = ToolsUtil.getScreenSize((Context) activity)[0];
        // Integer division gives the column count; for example a 1080 px screen at density 3 gives
        // 4 columns, and (1080 - 18) / 4 - 9 = 256 px per column.
        int grid_columnCount = screenWidth / 240;
        columnWidth = (screenWidth - DisplayUtil.dpToPx(activity, 6.0F)) / grid_columnCount
                - DisplayUtil.dpToPx(activity, 3.0F);
        gridView.setColumnWidth(columnWidth);


        // The rationale text is HTML with the permission label in red; image loading is left to
        // SingleCameraCallback.
        ActivityCloser.requestPermission(this, ActivityCloser.storage, Html.fromHtml(TextUtils2.newBuilderFrom(
                "需要授权<font color=#ff3e3e>")
                .append(ActivityCloser.storage.label).append("</font>，以正常使用图片查看和选择功能，拒绝授权本功能将无法正常使用。").toString()), true,
                new SingleCameraCallback(this));
    }

    public final void loadImages() {

        // Clearing first keeps a repeated call from duplicating folders or entries.
        bucketMedia.clear();
        dirEntities.clear();
        ArrayList<MediaEntity> allImages = new ArrayList<>();
        ContentResolver mContentResolver = activity.getContentResolver();
        //只查询jpeg、png和gif的图片
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (mCursor.moveToFirst()) {
            do {
                try {
                    int id = mCursor.getInt(mCursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String name = mCursor.getString(mCursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String path = mCursor.getString(mCursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String parentName = mCursor.getString(mCursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    ArrayList<MediaEntity> chileList;
                    // A folder list is put into the map only after an image whose file exists is
                    // added, so every list in bucketMedia is non-empty and get(0) below cannot
                    // fail.
                    if (bucketMedia.containsKey(parentName)) {
                        chileList = bucketMedia.get(parentName);
                    } else {
                        chileList = new ArrayList<MediaEntity>();
                    }
                    MediaEntity mediaBean = new MediaEntity();
                    mediaBean.type = 1;
                    mediaBean.mediaId = id;
                    mediaBean.mediaName = name;
                    mediaBean.filePath = path;

                    String s = mediaBean.mediaName + ":" + mediaBean.filePath;
                    try {
                        int current = LogLevel.current;
                        int debug = LogLevel.debug;
                    } catch (Exception ignored) {}

                    // Rows whose file no longer exists on disk are skipped and never reach any
                    // list.
                    File file = new File(mediaBean.filePath);
                    if (file.exists()) {
                        chileList.add(mediaBean);
                        allImages.add(mediaBean);
                        //归类Map
                        bucketMedia.put(parentName, chileList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (mCursor.moveToNext());
        }
        //关闭游标
        mCursor.close();

        // The first entry covers all images: id holds the image count (for example 42 images gives
        // id 42), and path holds the newest image, or "" when there are none.
        DirEntity entity = new DirEntity();
        entity.size = 1;
        entity.name = "相机胶卷";

        if (allImages.size() > 0) {
            //取第一张图片
            entity.path = allImages.get(0).filePath;
        } else {
            entity.path = "";
        }
        entity.id = allImages.size();
        dirEntities.add(entity);

        // HashMap iteration order is unspecified, so the order of the folder entries after the
        // first is not fixed.
        for (Map.Entry<String, ArrayList<MediaEntity>> entry : bucketMedia.entrySet()) {
            //loop dir list
            ArrayList<MediaEntity> childList = entry.getValue();
            DirEntity childDir = new DirEntity();
            childDir.size = 1;
            childDir.name = entry.getKey();
            childDir.path = childList.get(0).filePath;
            childDir.id = childList.size();
            dirEntities.add(childDir);
        }

        // Added after the loop so the all-images list does not appear again as a folder entry, and
        // under the same name as the first entry so the lookup below finds it.
        bucketMedia.put("相机胶卷", allImages);
        // Always true here, since the all-images entry was just added.
        if (dirEntities.size() > 0) {
            //默认选中
            dirEntities.get(0).isDir = true;
            currentImages = bucketMedia.get(dirEntities.get(0).name);
            dirAdapter = new DirectoryAdapter(activity, dirEntities);
            dirListView.setAdapter(dirAdapter);
            dirListView.setOnItemClickListener(new SearchItemClickListener(this));
        }

        // The grid starts on the all-images list.
        imageAdapter = new ImageAdapter(activity, columnWidth,
                currentImages);

        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new SingleCameraItemClickListener(this));


    }

    /**
     * Grid adapter in which position 0 is the take-photo cell and each later position p shows list
     * item p - 1.
     */
    public class ImageAdapter extends BaseAdapter {

        class ViewHolder {
            public ImageView thumbView;
            /**
             * Hidden as soon as the cell is inflated.
             */
            public ImageView chooseView;// 选择后显示

        }

        public int columnWidth;
        public final Context context;

        public ArrayList<MediaEntity> items = new ArrayList<MediaEntity>();

        public ImageAdapter(Activity context, int columnWidth,
                            ArrayList<MediaEntity> list) {
            super();
            this.context = context;
            this.columnWidth = columnWidth;
            // An empty MediaEntity at index 0 keeps positions aligned with the take-photo cell, so
            // 10 images give 11 cells.
            items.add(0, new MediaEntity());
            items.addAll(list);
        }

        public int getCount() {
            // The constructor always sets items, so this is items.size().
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: the holder is created once per inflated cell and fetched
            // from the tag afterwards.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_image_choose, parent, false);
                holder.thumbView = (ImageView) convertView
                        .findViewById(R.id.iv_cache);
                // Makes every thumbnail a columnWidth square; the RelativeLayout params assume
                // that parent type in the item layout.
                holder.thumbView.setLayoutParams(new RelativeLayout.LayoutParams(
                        columnWidth, columnWidth));

                holder.chooseView = (ImageView) convertView
                        .findViewById(R.id.iv_choose);
                holder.chooseView.setVisibility(View.GONE);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A cell recycled from an image position may still have a load pending, which is
            // cancelled so it cannot overwrite the camera icon.
            if (position == 0) {
                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageLoader.cancelDisplayTask(holder.thumbView);
                holder.thumbView.setImageResource(R.drawable.take_photo_selector);
            } else {

                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A placeholder is shown first so a recycled cell does not keep displaying its
                // previous image while the new one loads.
                holder.thumbView.setImageResource(R.drawable.empty_photo);
                MediaEntity mediaBean = items.get(position);

                imageLoader.displayImage(TextUtils2.newBuilderFrom("file://").append(mediaBean.filePath).toString(), holder.thumbView);

                // The autoPlay flag picks the checked or unchecked icon for the selection marker.
                if (mediaBean.autoPlay) {
                    holder.chooseView.setImageResource(R.drawable.item_choose_y);
                } else {
                    holder.chooseView.setImageResource(R.drawable.item_choose_n);
                }
            }

            return convertView;
        }

    }

}
