/*
 * Pager adapter that shows album entries as zoomable photo pages or as video pages, with optional
 * looping. getCount reports Integer.MAX_VALUE when looping over more than one entry, and
 * instantiateItem maps each pager position back to an entry with a modulo. Each page's own view is
 * returned as its key, which isViewFromObject and destroyItem rely on. Tap listeners and the scale
 * action apply only to photo pages, while the video presenter goes only to video pages.
 */
package com.torneza.newlink.house.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.videoplayer.AlbumInnerVideo;
import com.torneza.newlink.libbase.videoplayer.IVideoPresenter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;

import java.util.List;

public class GalleryAlbumAdapter extends PagerAdapter {

    private Context mContext;

    private List<NewHouseAlbumImageBean> albumData;

    private PhotoViewAttacher.OnPhotoTapListener onClickListener;

    private PhotoViewAttacher.OnViewTapListener onViewTapListener;

    /**
     * Read only by getCount, so a change affects the reported count from the next call onward.
     */
    private boolean mLoopAble = true;

    private Runnable mScaleAction;
    private IVideoPresenter mVideoPresenter;

    /**
     * Read when a photo page is created, so it affects only pages instantiated after this call.
     */
    public void setScaleAction(Runnable scaleAction) {
        mScaleAction = scaleAction;
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData) {
        this(context, albumData, null, null, null);
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData, PhotoViewAttacher.OnPhotoTapListener onClickedListener) {
        this(context, albumData, onClickedListener, null, null);
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData, PhotoViewAttacher.OnPhotoTapListener onClickedListener, PhotoViewAttacher.OnViewTapListener onViewTapListener, IVideoPresenter videoPresenter) {
        this.mContext = context;
        this.albumData = albumData;
        this.onClickListener = onClickedListener;
        this.onViewTapListener = onViewTapListener;
        this.mVideoPresenter = videoPresenter;
    }

    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    @Override
    public int getCount() {
        if (albumData != null) {
            // With three entries and looping on, the count is Integer.MAX_VALUE; with one entry or
            // looping off, it is the list size, so a single entry never loops.
            return albumData.size() > 1 && mLoopAble ? Integer.MAX_VALUE : albumData.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the view that instantiateItem added and returned for this position.
        container.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 with three entries maps to index 1, so the same entry repeats every three
        // pages.
        NewHouseAlbumImageBean newHouseAlbumImageBean = albumData.get(position % albumData.size());

        if (newHouseAlbumImageBean.isVideoSource()) {
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.album_video_item, container, false);
            TextView textView = inflate.findViewById(R.id.tvTitle);
            textView.setText(newHouseAlbumImageBean.video_title);
            AlbumInnerVideo albumVideo = inflate.findViewById(R.id.albumVideo);
            albumVideo.setUp(newHouseAlbumImageBean.video_play_url, "", 0);
            // The key includes the position, so two pages showing the same video in a loop get
            // different keys.
            albumVideo.setOuteChangeKey(newHouseAlbumImageBean.video_play_url + "position" + position);
            albumVideo.setVideoPresenter(mVideoPresenter, newHouseAlbumImageBean);
            albumVideo.setFullOrientation("orientation");
            CydetecImageLoader.loadCenterCrop(container.getContext(), newHouseAlbumImageBean.video_cover_pic, albumVideo.thumbImageView);
            container.addView(inflate);
            return inflate;
        }

        PhotoView photoView = new PhotoView(container.getContext());
        if (onViewTapListener != null) {
            photoView.setOnViewTapListener(onViewTapListener);
        }
        if (mScaleAction != null) {
            photoView.setAction(mScaleAction);
        }

        if (onClickListener != null) {
            photoView.setOnPhotoTapListener(onClickListener);
        }

        // The photo view is added at full width and height before the image load starts, and the
        // same drawable is passed for both drawable arguments of the loader.
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        CydetecImageLoader.loaderCenterInside(mContext, newHouseAlbumImageBean.imageUrl, R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
        return photoView;
    }

}
