/*
 * Looks up the Camera.Parameters size-list getters by reflection once, when the class loads, and
 * keeps them in static fields. invokeSizeList calls a given getter on a Parameters object. It
 * returns null when the getter is null or cannot be accessed, and rethrows whatever the getter
 * itself throws.
 */
package com.tools.util;

import android.hardware.Camera;
import android.support.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SupportedSizesReflect {

    public static Method previewSizesMethod;
    public static Method pictureSizesMethod;

    static {
        initCompatibility();
    }

    /**
     * 利用反射获取camera参数支持的尺寸列表
     */
    public static List<Camera.Size> invokeSizeList(Camera.Parameters object,Method getSupportedSizes){
        try {
            if(getSupportedSizes!=null){
                // The result is cast unchecked to a list of sizes.
                return (List<Camera.Size>) getSupportedSizes.invoke(object);
            }
        } catch (InvocationTargetException e) {
            // The getter's own exception is unwrapped, so callers see the original
            // RuntimeException or Error. Checked causes are wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException e) {
            return null;
        }
        return null;
    }

    @Keep
    public static void initCompatibility() {
        try {
            Class<?>[] classes = new Class[0];
            previewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes", classes);
            Class<?>[] pictureClasses = new Class[0];
            pictureSizesMethod = Camera.Parameters.class.getMethod("getSupportedPictureSizes", pictureClasses);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // If either lookup fails, both fields are cleared. A missing picture getter therefore
            // also disables preview sizes.
            pictureSizesMethod = null;
            previewSizesMethod = null;
        }
    }
}
