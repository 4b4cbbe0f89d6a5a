/*
 * Static helpers wrap the LJImageLoader fluent builder to show an image from a URL, local File or
 * resource id in an ImageView, or to hand a decoded bitmap to a listener. Each call starts with
 * LJImageLoader.with(context) and sets a source with url, file or res. Most also set placeholder
 * and error drawables from resource ids, some add a corner radius or circle shape, and the
 * CenterCrop and CenterInside methods pass scale(1) and scale(3) before into. Missing sources are
 * caught before the builder: most overloads put the default drawable straight into the view, while
 * a few return leaving the view unchanged.
 */
package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torneza.newlink.libcore.R;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.io.File;

public class CydetecImageLoader {

    /**
     * Throws even when reached through reflection, so the class only ever serves as a holder of
     * static methods.
     */
    private CydetecImageLoader() {
        throw new IllegalStateException("no instance");
    }

    /**
     * Throws a NullPointerException carrying msg when object is null, and otherwise returns
     * without effect.
     */
    private static <T> void checkNull(T object, String msg) {
        if (object == null) {
            throw new NullPointerException(msg);
        }
    }

    public static boolean isUrlsEmpty(String... urls) {
        if (urls == null
                || urls.length == 0
                || urls[0] == null
                || urls[0].trim().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static String checkAndHandleUrl(String... urls) {
        if (isUrlsEmpty(urls)) {
            return "empty_url";
        } else {
            return urls[0];
        }
    }


    /**
     * Returns the builder from LJImageLoader.with(context) with nothing configured; callers chain
     * their own options and finish with into themselves.
     */
    public static SingleConfig.ConfigBuilder getInstance(Context context) {
        return LJImageLoader.with(context);
    }

    /**
     * defaultImg is both placeholder and error image, and no scale is set here. Both drawables are
     * resolved before loading starts, so an unknown id throws Resources.NotFoundException on the
     * calling thread.
     */
    public static void load(Context c, String url, int defaultImg, ImageView iv) {
        LJImageLoader.with(c).url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(defaultImg)).into(iv);
    }

    /**
     * Behaves like the overload above, with R.drawable.img_defult used for both the placeholder
     * and the error image.
     */
    public static void load(Context c, String url, ImageView iv) {
        LJImageLoader.with(c).url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(R.drawable.img_defult))
                .error(c.getResources().getDrawable(R.drawable.img_defult)).into(iv);
    }

    /**
     * The URL CenterCrop overloads funnel down: this one supplies img_defult, the next copies
     * defaultImg into errorImg, and the five-argument form builds the request with scale(1).
     */
    public static void loadCenterCrop(Context c, String url, ImageView iv) {
        loadCenterCrop(c, url, R.drawable.img_defult,iv);
    }

    public static void loadCenterCrop(Context c, String url, int defaultImg, ImageView iv) {
        loadCenterCrop(c,url,defaultImg,defaultImg,iv);
    }

    public static void loadCenterCrop(Context c, String url, int defaultImg,int errorImg, ImageView iv) {
        LJImageLoader.with(c).url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg)).scale(1).into(iv);
    }

    public static void loadCenterCrop(Context c, File file, int defaultImg, int errorImg, ImageView iv) {
        // A null file skips the loader and sets defaultImg directly, which replaces whatever image
        // the view held before.
        if(file == null) {
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file)
                .placeHolder(c.getResources().getDrawable(defaultImg)).scale(1)
                .error(c.getResources().getDrawable(errorImg)).into(iv);
    }

    public static void loadCenterCrop(Context c, File file, ImageView iv) {
        // Unlike the overload above, no placeholder or error drawable is set, and a null file
        // returns at once, leaving the view's current image in place.
        if(file == null) {
            return;
        }
        LJImageLoader.with(c).file(file).scale(1).into(iv);
    }

    public static void loadCenterCrop(Context c, File file, SingleConfig.BitmapListener bitmapListener) {
        // With a null file the listener is never called, so callers that wait on it must handle
        // that case themselves.
        if(file == null) {
            return;
        }
        LJImageLoader.with(c).file(file).asBitmap(bitmapListener);
    }

    /***
     * 加载本地图片(centerInside)
     */
    public static void loadLocalPicCenterInside(Context c, String url, ImageView iv) {
        // url is treated as a local file path. Null or "" returns with the view untouched, and no
        // placeholder or error drawable is set; only the scale differs from
        // loadLocalPicCenterCrop.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        LJImageLoader.with(c)
                .file(file)
                .scale(3)
                .into(iv);
    }

    /***
     * 加载本地图片(centerCrop)
     */
    public static void loadLocalPicCenterCrop(Context c, String url, ImageView iv) {
        // The same as loadLocalPicCenterInside except that it passes scale(1) instead of scale(3).
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        LJImageLoader.with(c)
                .file(file)
                .scale(1)
                .into(iv);
    }

    /**
     * ImageView加载方角图片（centerCrop）
     */
    public static void loaderRoundConnerCenterCrop(Context c, String url, int defaultImg, int errorImg, ImageView iv, int round) {
        // Only null is caught here. "" or "  " go on, checkAndHandleUrl turns them into
        // "empty_url", and the request reaches the loader instead of showing defaultImg at once.
        if(url==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c)
                .url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .scale(1)
                .rectRoundCorner(round)
                .into(iv);
    }

    /**
     * ImageView加载方角图片（centerCrop）
     */
    public static void loaderRoundConnerCenterCrop(Context c, int of, int defaultImg, int errorImg, ImageView iv, int round) {
        // Zero is never a valid Android resource id, so it stands for no image and shows
        // defaultImg directly.
        if(of==0){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).res(of)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .scale(1)
                .rectRoundCorner(round)
                .into(iv);
    }

    /**
     * ImageView加载方角图片（centerCrop）
     */
    public static void loaderRoundConnerCenterCrop(Context c, File file, int defaultImg, int errorImg, ImageView iv, int round) {
        if(file==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .rectRoundCorner(round)
                .scale(1)
                .into(iv);
    }

    /**
     * ImageView加载圆形图片（centerCrop）
     */
    public static void loaderCircleCenterCrop(Context c, String url, int defaultImg, int errorImg, ImageView iv) {
        // Blank text is rejected here, so checkAndHandleUrl below only passes the url through. The
        // shape comes from asPhotoCircle, whereas the CenterInside circle methods use asCircle
        // with scale(3).
        if(url==null||url.trim().isEmpty()){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asPhotoCircle()
                .into(iv);
    }

    /**
     * ImageView加载圆形图片（centerCrop）
     */
    public static void loaderCircleCenterCrop(Context c, int of, int defaultImg, int errorImg, ImageView iv) {
        if(of==0){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).res(of)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asPhotoCircle()
                .into(iv);
    }

    /**
     * ImageView加载圆形图片（centerCrop）
     */
    public static void loaderCircleCenterCrop(Context c, File file, int defaultImg, int errorImg, ImageView iv) {
        if(file==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asPhotoCircle()
                .into(iv);
    }


    /**
     * Uses img_defult for both placeholder and error, then applies the blank check of the overload
     * below.
     */
    public static void loaderCenterInside(Context c, String url, ImageView iv) {
        loaderCenterInside(c, url, R.drawable.img_defult, R.drawable.img_defult, iv);
    }

    public static void loaderCenterInside(Context c, String url, int defaultImg, int errorImg, ImageView iv) {
        // Null and blank URLs are handled here, so the url goes to the builder directly, without
        // checkAndHandleUrl.
        if(url==null||url.trim().isEmpty()){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).url(url).
                placeHolder(c.getResources().getDrawable(defaultImg)).
                error(c.getResources().getDrawable(errorImg)).scale(3).into(iv);
    }

    public static void loaderCenterInside(Context c, int of, int defaultImg, int errorImg, ImageView iv) {
        if(of==0){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).res(of).
                placeHolder(c.getResources().getDrawable(defaultImg)).
                error(c.getResources().getDrawable(errorImg)).scale(3).into(iv);
    }

    public static void loaderCenterInside(Context c, File file, int defaultImg, int errorImg, ImageView iv) {
        if(file==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file).
                placeHolder(c.getResources().getDrawable(defaultImg)).
                error(c.getResources().getDrawable(errorImg)).scale(3).into(iv);
    }

    /**
     * ImageView加载方角图片（centerInside）
     */
    public static void loaderRoundConnerCenterInside(Context c, String url, int defaultImg, int errorImg, ImageView iv, int round) {
        // As in the CenterCrop round-corner version, only null shows defaultImg directly; blank
        // text reaches the loader as "empty_url".
        if(url==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).url(checkAndHandleUrl(url))
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .rectRoundCorner(round)
                .scale(3)
                .into(iv);
    }

    /**
     * ImageView加载方角图片（centerInside）
     */
    public static void loaderRoundConnerCenterInside(Context c, int of, int defaultImg, int errorImg, ImageView iv, int round) {
        if(of==0){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).res(of)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .rectRoundCorner(round)
                .scale(3)
                .into(iv);
    }

    /**
     * ImageView加载方角图片（centerInside）
     */
    public static void loaderRoundConnerCenterInside(Context c, File file, int defaultImg, int errorImg, ImageView iv, int round, int scale) {
        // A null file shows defaultImg directly; otherwise the request uses rectRoundCorner(round)
        // and scale(3) like the other CenterInside helpers.
        if(file==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .rectRoundCorner(round)
                .scale(3)
                .into(iv);
    }


    /**
     * ImageView加载圆形图片（centerInside）
     */
    public static void loaderCircleCenterInside(Context c, String url, int defaultImg, int errorImg, ImageView iv) {
        // Blank URLs stop here, so the url reaches the builder unchanged, with no
        // checkAndHandleUrl call.
        if(url==null||url.trim().isEmpty()){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).url(url)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asCircle()
                .scale(3)
                .into(iv);
    }

    /**
     * ImageView加载圆形图片（centerInside）
     */
    public static void loaderCircleCenterInside(Context c, int of, int defaultImg, int errorImg, ImageView iv) {
        if(of==0){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).res(of)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asCircle()
                .scale(3)
                .into(iv);
    }

    /**
     * ImageView加载圆形图片（centerInside）
     */
    public static void loaderCircleCenterInside(Context c, File file, int defaultImg, int errorImg, ImageView iv) {
        if(file==null){
            iv.setImageDrawable(c.getResources().getDrawable(defaultImg));
            return;
        }
        LJImageLoader.with(c).file(file)
                .placeHolder(c.getResources().getDrawable(defaultImg))
                .error(c.getResources().getDrawable(errorImg))
                .asCircle()
                .scale(3)
                .into(iv);
    }

}
