/*
 * Supplies ViewPager pages for a list of image URLs or local paths, each page a new zoomable
 * PhotoView that is added to the container, returned as its own page key and removed again in
 * destroyItem. The optional tap, long-press and scale listeners are copied onto each page only
 * when it is created. With looping on and more than one image, the page count is Integer.MAX_VALUE
 * and positions wrap onto the list by modulo.
 */
package com.torneza.newlink.libbase.common.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.List;

/**
 * 大图浏览的 PagerAdapter：每页一个可缩放的 PhotoView，图片为网络地址或本地路径。
 * 默认循环（多于一张时页数无限，位置取模）
 */
public class GalleryAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Kept by reference rather than copied, so getCount and instantiateItem read the caller's list
     * as it is at that moment.
     */
    private final List<String> mImageUrls;
    private boolean mLoopAble = true;
    private Runnable mScaleAction;

    private PhotoViewAttacher.OnPhotoTapListener mPhotoTapListener;
    private PhotoViewAttacher.OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;

    public GalleryAdapter(Context context, List<String> imageUrls) {
        this(context, imageUrls, null, null, null);
    }

    public GalleryAdapter(Context context, List<String> imageUrls,
                          PhotoViewAttacher.OnPhotoTapListener photoTapListener,
                          PhotoViewAttacher.OnViewTapListener viewTapListener) {
        this(context, imageUrls, photoTapListener, viewTapListener, null);
    }

    public GalleryAdapter(Context context, List<String> imageUrls,
                          PhotoViewAttacher.OnPhotoTapListener photoTapListener,
                          PhotoViewAttacher.OnViewTapListener viewTapListener,
                          View.OnLongClickListener longClickListener) {
        mContext = context;
        mImageUrls = imageUrls;
        mPhotoTapListener = photoTapListener;
        mViewTapListener = viewTapListener;
        mLongClickListener = longClickListener;
    }

    /**
     * 之后新建的页面在用户缩放后执行 action
     */
    public void setScaleAction(Runnable action) {
        mScaleAction = action;
    }

    /**
     * 设给 ViewPager 之前调用
     */
    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    @Override
    public int getCount() {
        if (mImageUrls == null) {
            return 0;
        }
        // One image is never looped, so its count is 1. An empty list gives 0 pages, which means
        // instantiateItem never takes a modulo by a zero size.
        if (mLoopAble && mImageUrls.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(container.getContext());
        if (mPhotoTapListener != null) {
            imageView.setOnPhotoTapListener(mPhotoTapListener);
        }
        if (mViewTapListener != null) {
            imageView.setOnViewTapListener(mViewTapListener);
        }
        if (mLongClickListener != null) {
            imageView.setOnLongClickListener(mLongClickListener);
        }
        if (mScaleAction != null) {
            imageView.setAction(mScaleAction);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Maps the virtual position onto the list: with 3 images, position 7 shows index 7 % 3 =
        // 1. Without looping, the position is already below the size.
        String url = mImageUrls.get(position % mImageUrls.size());
        // A path counts as local only when it is non-empty, does not start with "http" and names
        // an existing file. Anything else, including a missing local file, goes to the network
        // loader with the default upload image passed for both drawable arguments.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && new File(url).exists()) {
            CydetecImageLoader.loadLocalPicCenterInside(mContext, url, imageView);
        } else {
            CydetecImageLoader.loaderCenterInside(mContext, url,
                    R.drawable.lib_upload_image_default,
                    R.drawable.lib_upload_image_default,
                    imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
