/*
 * Plays an animated image decoded into an android.graphics.Movie, loaded from a raw resource named
 * in XML attributes, a file path, a byte array or a task run on an executor. onMeasure fits the
 * movie into the offered size with one uniform scale, and onLayout centres it. onDraw picks the
 * frame from elapsed uptime modulo the duration, then schedules another draw while visible.
 * Pausing freezes currentTime; unpausing moves startTime back so playback resumes at the same
 * frame.
 */
package com.tools.custom_view;

import app.common.DisplayUtil;
import app.elveren.ui.GifLoadTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.shengcai.kqyx.R;

public class GifMovieView extends View {

    public Movie movie;// ImageView加载Movie(电影)类对象
    /**
     * Position in ms within the movie; onDraw writes it while playing, and setMovieTime writes it
     * directly.
     */
    public int currentTime = 0;// 记录每帧播放的时间点
    /**
     * When true, onDraw redraws the frame at currentTime without advancing it or scheduling
     * another draw.
     */
    public volatile boolean paused = false;// 暂停标志
    /**
     * Gates scheduleRedraw; updated by layout, visibility and screen-state callbacks.
     */
    public boolean visible = true;
    public String moviePath = "";
    /**
     * Uniform factor of at most 1, set by onMeasure.
     */
    public float scale;    // 缩放比例
    public int resourceId;
    public int scaledWidth;
    public int scaledHeight;
    /**
     * Uptime at which position 0 would have been shown; 0 means not started, and the first playing
     * draw sets it.
     */
    public long startTime;
    /**
     * Offsets that centre the scaled movie in view pixels.
     */
    public float offsetX;
    public float offsetY;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public GifMovieView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   配置参数
     */
    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    配置参数
     * @param defStyle 默认样式
     */
    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie drawing is not supported on hardware-accelerated canvases, so a software layer
            // is used on API 11 and above.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 获取属性集合
        TypedArray array = context.obtainStyledAttributes(attrs,
                com.example.stk.R.styleable.GifMoviewView, defStyle, R.style.View_GifMoviewView);

        // 获取自定义属性对应显示资源
        resourceId = array.getResourceId(0, -1);
        // 获取自定义是否暂停的属性
        paused = array.getBoolean(1, false);
        array.recycle();

        if (resourceId != -1) {
            movie = decodeAndClose(getResources().openRawResource(
                    resourceId));
        }
    }

    /**
     * Closes the stream even when decoding throws and only logs a close failure; the result may be
     * null.
     */
    private static Movie decodeAndClose(InputStream is) {
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getMoviePath(GifMovieView view) {
        return view.moviePath;
    }

    /**
     * Stores the path and returns it unchanged.
     */
    public static String updateMoviePath(GifMovieView view, String path) {
        view.moviePath = path;
        return path;
    }

    /**
     * 获取Movie对象
     *
     * @return movie
     */
    public Movie getMovie() {
        return movie;
    }

    public interface GifLoadListener {
        void onGifLoaded(String gifUrl, View view, Movie movie);
    }

    public void loadGif(Activity activity, String localPath, GifLoadListener callback) {
        // localPath must be non-null; paths not ending in ".gif" are ignored (the test is
        // case-sensitive).
        if (localPath.endsWith(".gif")) {
            DisplayUtil.getExecutor().execute(new GifLoadTask(this, localPath, activity, callback));
        }
    }

    /**
     * 设置Movie对象
     *
     * @param movie 电影对象
     */
    public void setMovie(Movie movie) {
        this.movie = movie;
        // requestLayout makes onMeasure recompute scale and size for the new movie.
        requestLayout();
    }

    public void setMovieByteArray(byte[] bytes) {
        try {
            // Decoding errors are logged, and a null result keeps the current movie.
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie != null) {
                setMovie(movie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoviePath(String path) {
        try {
            Uri mUri = Uri.parse("file://" + path);
            Movie movie = decodeAndClose(getContext().getContentResolver().openInputStream(mUri));
            if (movie != null) {
                setMovie(movie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Movie资源
     *
     * @param movieResId 资源id
     */
    public void setMovieResource(int movieResId) {
        this.resourceId = movieResId;
        // Decodes on the calling thread; an invalid id throws from openRawResource.
        movie = decodeAndClose(getResources().openRawResource(
                resourceId));
        requestLayout();
    }

    /**
     * 设置播放时间
     *
     * @param relativeTime 相对时间
     */
    public void setMovieTime(int relativeTime) {
        // This shows as a jump only while paused; while playing, onDraw recomputes currentTime
        // from startTime.
        currentTime = relativeTime;
        invalidate();
    }

    /**
     * 设置是否暂停
     *
     * @param paused
     */
    public void setPaused(boolean paused) {
        this.paused = paused;

        if (!paused) {
            // Example: paused at 1200 ms and resumed at uptime 50000 gives startTime 48800, so the
            // next frame is 1200.
            startTime = SystemClock.uptimeMillis() - currentTime;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {

            if (!paused) {
                long now = SystemClock.uptimeMillis();

                if (startTime == 0) {
                    startTime = now;
                }

                int duration = movie.duration();

                // A zero duration is treated as 1000 ms so the modulo never divides by zero.
                if (duration == 0) {
                    duration = 1000;
                }

                // Example: duration 800 and 2100 ms since start give frame 500.
                currentTime = (int) ((now - startTime) % duration);

                drawFrame(canvas);
                // Each playing draw schedules the next, forming the animation loop; the loop stops
                // when paused or when visible is false.
                scheduleRedraw();
            } else {
                drawFrame(canvas);
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the sizes from the last onMeasure; a width of 600 and scaledWidth of 400 give 100.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth;
        int measureHeight;
        int movieWidth;
        int movieHeight;
        if (movie == null) {
            // Without a movie the view takes its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        } else {
            movieWidth = movie.width();
            movieHeight = movie.height();
            float scaleW = 1, scaleH = 1;
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            // The view only shrinks the movie: an UNSPECIFIED mode or enough room keeps the factor
            // at 1. Example: an 800x600 movie in a 400x600 spec gives scaleW 2, scale 0.5 and size
            // 400x300.
            if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
                measureWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > measureWidth) {
                    scaleW = (float) movieWidth / (float) measureWidth;
                }
            }
            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
                measureHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > measureHeight) {
                    scaleH = (float) movieHeight / (float) measureHeight;
                }
            }
            scale = 1f / Math.max(scaleW, scaleH);
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            setMeasuredDimension(scaledWidth, scaledHeight);
        }
    }

    /**
     * 调用该函数实现刷新UI界面
     */
    @SuppressLint("NewApi")
    public final void scheduleRedraw() {

        if (visible) {// 该View是否可见
            // 设备大于4.1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and above the redraw is tied to the next display frame; older versions
                // invalidate directly.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 绘制每帧动画逻辑
     * @param canvas	界面
     */
    public final void drawFrame(Canvas canvas) {
        // The canvas is scaled, so the view-pixel offsets are divided by scale: offsetX 100 at
        // scale 0.5 draws at 200, which lands at 100. save and restore keep the scale from
        // leaking.
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * 获得屏幕的可视化状态
     */
    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off stops the redraw loop, and screen on restarts it.
        visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // View and window visibility drive the same flag; onLayout also overwrites it.
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();

    }
}
