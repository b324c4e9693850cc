/*
 * Holds the small- and big-picture upload base URLs. Each is built once at class load from
 * ApiConstants.adminTkHost and a fixed upload path via TextUtils2.appendTwo.
 */
package app.exam.paper;

import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;

/**
 * 功能：图片地址常量
 */
public class PicUrls {
    
    public static final String smallPicUrl = TextUtils2.appendTwo(new StringBuilder(), ApiConstants.adminTkHost, "/upload/SmallPic/");
    public static final String bigPicUrl = TextUtils2.appendTwo(new StringBuilder(), ApiConstants.adminTkHost, "/upload/BigPic/");
}
