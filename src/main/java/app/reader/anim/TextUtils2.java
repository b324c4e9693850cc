/*
 * Static helpers with no fields: string and StringBuilder concatenators, small map builders, a
 * verbose logger, image-loader option builders and a scale-and-offset formula. Most return a new
 * String, builder or map. Those that take a StringBuilder append to the caller's builder in place,
 * so the caller sees the added text.
 */
package app.reader.anim;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class TextUtils2 {

    /**
     * Computes (value - from) * to + offset, so to scales the distance from from. Example: lerp(5,
     * 2, 3, 1) = (5 - 2) * 3 + 1 = 10.
     */
    public static float lerp(float value, float from, float to, float offset) {
        return (value - from) * to + offset;
    }

    /**
     * Sets the scale type, disk caching and EXIF handling on the given builder and returns that
     * same builder for chaining.
     */
    public static DisplayImageOptions.Builder applyImageOptions(
            DisplayImageOptions.Builder builder,
            ImageScaleType scaleType,
            boolean cacheOnDisk,
            boolean considerExif) {
        return builder
                .imageScaleType(scaleType)
                .cacheOnDisc(cacheOnDisk)
                .considerExifParams(considerExif);
    }

    /**
     * Sets SimpleBitmapDisplayer, which shows the bitmap without an animation, then builds the
     * options.
     */
    public static DisplayImageOptions buildImageOptions(DisplayImageOptions.Builder builder) {
        return
                builder.displayer(new SimpleBitmapDisplayer())
                        .build();
    }

    /**
     * Appends the RecyclerView's toString, adapter, layout manager and context, each after its
     * label, to the caller's builder. It returns the whole builder text, including anything the
     * builder already held.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // RecyclerView.exceptionLabel() is not public; this is the same label from public getters.
        stringBuilder.append(" ").append(recyclerView.toString()).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());

        return stringBuilder.toString();
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithObject(String prefix, Object object) {
        return prefix + object;
    }

    public static String concatThree(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    public static String appendTwo(StringBuilder stringBuilder, String part1, String part2) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        return stringBuilder.toString();
    }

    /**
     * The given text starts the new builder, and callers append after it.
     */
    public static StringBuilder newBuilderFrom(String suffix) {
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithObject(String prefix, Object object, String suffix) {
        return new StringBuilder().append(prefix).append(object).append(suffix);
    }

    public static StringBuilder buildTwo(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    /**
     * Finishes one entry and starts the next. It appends value to the builder, stores the
     * builder's text in map under key, replacing any earlier value for that key, and returns a
     * fresh builder seeded with newSuffix. Example: a builder holding "id=" with value 7 stores
     * "id=7".
     */
    public static StringBuilder putAndBuild(StringBuilder stringBuilder, int value, Map map, Object key, String newSuffix) {
        stringBuilder.append(value);
        map.put(key, stringBuilder.toString());

        return new StringBuilder().append(newSuffix);
    }

    /**
     * Returns a new HashMap holding one entry; the map can still be changed afterwards.
     */
    public static HashMap singletonMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * If key1 equals key2, the second put overwrites the first, leaving one entry mapped to
     * value2.
     */
    public static HashMap pairMap(Object key1, Object value1, Object key2, Object value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Appends the object's hashCode, then the separator; a null object throws
     * NullPointerException.
     */
    public static void appendHash(Object object, StringBuilder stringBuilder, String separator) {
        stringBuilder.append(object.hashCode());
        stringBuilder.append(separator);
        stringBuilder.toString();
    }

    public static void appendFour(StringBuilder stringBuilder, String part1, String part2, String part3, String part4) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        stringBuilder.append(part4);
    }

    /**
     * Logs tag + value at verbose level, with message used as the Log tag.
     */
    public static void logVerbose(String tag, Object value, String message) {
        Log.v(message, tag + value);
    }

    public static void concatDiscard(String part1, String part2) {
        String ignored = part1 + part2;
    }

    public static String concatWithObjectThree(String prefix, Object object, String suffix) {
        return prefix + object + suffix;
    }

    public static String concatTwo(String part1, String part2) {
        return part1 + part2;
    }
}
