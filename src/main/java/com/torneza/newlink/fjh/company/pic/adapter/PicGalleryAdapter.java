/*
 * Supplies a ViewPager with one zoomable PhotoView per PicBean, optionally as an endless carousel.
 * getCount reports a huge page count when looping is on and there are at least two pictures, and
 * instantiateItem folds each position back onto the list by modulo, so swiping never runs past the
 * last picture. Listeners and the scale action held by the adapter are attached to each page as it
 * is built, and each page view serves as its own pager key.
 */
package com.torneza.newlink.fjh.company.pic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.pic.bean.PicBean;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;

import java.util.List;

public class PicGalleryAdapter extends PagerAdapter {
	/** 轮播图list */
	private List<PicBean> imagePaths;
	private Context mContext;
	/**
	 * Read only by getCount, and only matters when the list holds more than one picture.
	 */
	private boolean mLoopAble = true;
	private Runnable mScaleAction;

	private View.OnLongClickListener mLongClickListener;

	private PhotoViewAttacher.OnPhotoTapListener onClickListener;
	private PhotoViewAttacher.OnViewTapListener onViewTapListener;

	/**
	 * Affects pages built after this call; pages already instantiated keep whatever action they
	 * got.
	 */
	public void setScaleAction(Runnable action) {
		mScaleAction = action;
	}

	public PicGalleryAdapter(Context context, List<PicBean> bannerList) {
		this(context, bannerList, null, null);
	}

	public PicGalleryAdapter(Context context, List<PicBean> bannerList,
							 PhotoViewAttacher.OnPhotoTapListener onClickListener) {
		this(context, bannerList, onClickListener, null);
	}

	/**
	 * Leaves the long-click listener null; only the five-argument constructor sets it.
	 */
	public PicGalleryAdapter(Context context, List<PicBean> bannerList,
							 PhotoViewAttacher.OnPhotoTapListener onElekeClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener) {
		this.mContext = context;
		this.imagePaths = bannerList;
		this.onClickListener = onElekeClickListener;
		this.onViewTapListener = onViewTapListener;
	}

	public PicGalleryAdapter(Context context, List<PicBean> bannerList,
							 PhotoViewAttacher.OnPhotoTapListener onElekeClickListener, PhotoViewAttacher.OnViewTapListener onViewTapListener, View.OnLongClickListener onLongClickListener) {
		this.mContext = context;
		this.imagePaths = bannerList;
		this.onClickListener = onElekeClickListener;
		this.onViewTapListener = onViewTapListener;
		this.mLongClickListener = onLongClickListener;

	}

	public void setLoopAble(boolean loopAble) {
		mLoopAble = loopAble;
	}

	@Override
	public int getCount() {
		if (imagePaths != null) {
			int count;
			// Looping case: with 3 pictures the pager sees Integer.MAX_VALUE pages, and position 7
			// shows picture 7 % 3 = 1.
			if (mLoopAble && imagePaths.size() > 1) {
				count = Integer.MAX_VALUE;
			} else {
				count = imagePaths.size();
			}
			return count;
		} else {
			// A null list gives no pages, as does an empty one through the else branch, so
			// instantiateItem never divides by a zero size.
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so identity matches a page
		// to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView imageView = new PhotoView(container.getContext());

		if (onViewTapListener != null) {
			imageView.setOnViewTapListener(onViewTapListener);
		}
		if (mLongClickListener != null) {
			imageView.setOnLongClickListener(mLongClickListener);
		}
		if (mScaleAction != null) {
			imageView.setAction(mScaleAction);
		}

		if (onClickListener != null) {
			imageView.setOnPhotoTapListener(onClickListener);
		}
		final PicBean bean = imagePaths.get(position % imagePaths.size());
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// isLocal picks the loader: local files use the local loader, anything else goes through
		// the path loader with the grid picture drawable passed as its fallback images.
		if(bean.isLocal){
			CydetecImageLoader.loadLocalPicCenterInside(mContext, bean.pic,imageView);
		}else{
			CydetecImageLoader.loaderCenterInside(mContext,
					bean.pic,
					R.drawable.icon_gridview_picture_normal,
					R.drawable.icon_gridview_picture_normal,
					imageView);
		}

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the PhotoView returned by instantiateItem for this position.
		container.removeView((View) object);
	}

}
