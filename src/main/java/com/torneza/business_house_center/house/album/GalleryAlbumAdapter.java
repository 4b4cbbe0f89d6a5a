/*
 * Supplies ViewPager pages for a house album, one per NewHouseAlbumImageBean. Video items get an
 * inflated player page with a title, a share icon and a one-time guide; other items get a zoomable
 * PhotoView that loads the image URL. With looping on and more than one item, the page count is
 * Integer.MAX_VALUE, and each position maps back to an item by modulo. Listeners, the scale action
 * and the video presenter are optional and are read when each page is created.
 */
package com.torneza.business_house_center.house.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.videoplayer.AlbumInnerVideo;
import com.torneza.newlink.libbase.videoplayer.IVideoPresenter;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.router2.Router;

import java.util.List;

/**
 * describe：图库界面适配器
 */
public class GalleryAlbumAdapter extends PagerAdapter {
    private Context mContext;
    private List<NewHouseAlbumImageBean> albumData;
    /**
     * Looping is on by default, and it takes effect only with two or more items.
     */
    private boolean mLoopAble = true;
    /**
     * Logged when a video starts and embedded in the video share params; the short constructors
     * leave it empty.
     */
    private String projectId;
    private PhotoViewAttacher.OnPhotoTapListener onClickListener;
    private PhotoViewAttacher.OnViewTapListener onViewTapListener;

    private IVideoPresenter mVideoPresenter;

    private Runnable mScaleAction;

    /**
     * The action is read in instantiateItem, so pages built before this call get no action.
     */
    public void setScaleAction(Runnable scaleAction) {
        mScaleAction = scaleAction;
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData) {
        // Passes an empty projectId and no listeners or video presenter.
        this(context, albumData, "", null, null, null);
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData, PhotoViewAttacher.OnPhotoTapListener onClickListener) {
        this(context, albumData, "", onClickListener, null, null);
    }

    public GalleryAlbumAdapter(Context context, List<NewHouseAlbumImageBean> albumData, String projectId,
                               PhotoViewAttacher.OnPhotoTapListener onClickListener,
                               PhotoViewAttacher.OnViewTapListener onViewTapListener, IVideoPresenter videoPresenter) {
        this.mContext = context;
        this.albumData = albumData;
        this.projectId = projectId;
        this.onClickListener = onClickListener;
        this.onViewTapListener = onViewTapListener;
        this.mVideoPresenter = videoPresenter;
    }

    public void setLoopAble(boolean loopAble) {
        mLoopAble = loopAble;
    }

    /**
     * 方法描述：获取数据数量
     *
     * @return 数量
     */
    @Override
    public int getCount() {
        if (albumData != null) {
            // Three items with looping give Integer.MAX_VALUE; one item gives 1 even with looping
            // on; looping off gives the plain size; a null list gives 0.
            return mLoopAble && albumData.size() > 1 ? Integer.MAX_VALUE : albumData.size();
        }
        return 0;
    }

    /**
     * 方法描述：实现数据绑定，创建view
     *
     * @param container 容器
     * @param position  位置
     * @return 返回新创建的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three items, position 7 maps to index 1. An empty list never reaches here, because
        // the count is then 0.
        final NewHouseAlbumImageBean bean = albumData.get(position % albumData.size());
        if (bean.isVideoSource()) {
            View pagerItem = LayoutInflater.from(container.getContext()).inflate(R.layout.hc_album_video_item, container, false);
            TextView tvTitle = pagerItem.findViewById(R.id.tvTitle);
            String title = bean.video_title;
            SensitiveDataMonitor.monitor(title);
            tvTitle.setText(title);
            AlbumInnerVideo albumInnerVideo = pagerItem.findViewById(R.id.albumVideo);
            albumInnerVideo.setUp(bean.video_play_url, "", 0);
            // Adding the pager position keeps the keys distinct when looping shows the same video
            // at several positions, for example url + "position" + 4 versus url + "position" + 7.
            albumInnerVideo.setOuteChangeKey(bean.video_play_url + "position" + position);
            albumInnerVideo.setVideoPresenter(mVideoPresenter, bean);
            albumInnerVideo.setFullOrientation("orientation");

            // Logs an analytics event with the project, city and agent when the player's start
            // listener fires.
            albumInnerVideo.setOnStartListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DigStatisticsManager.saveEvent("37502", "AppClick", "newhouse/project/detail/video", new DigActionParams.Builder()
                            .put("project_id", projectId)
                            .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_id", AgentConfig.getAgentId()).build());
                }
            });
            CydetecImageLoader.loadCenterCrop(container.getContext(), bean.video_cover_pic, albumInnerVideo.thumbImageView);
            ImageView ivShare = pagerItem.findViewById(R.id.iv_share);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "3");
                    // Builds {"project_id":"…","video_id":"…"} by concatenation, writing a null
                    // projectId as an empty string; the "3" key travels alongside it.
                    bundle.putString("share_params", "{\"project_id\":\"" + (projectId == null ? "" : projectId) + "\",\"video_id\":\"" + bean.id + "\"}");
                    Router.create("lianjiaatom://newhouse/share/wechat").with(bundle).navigate(mContext);
                }
            });

            TextView tvGuild = pagerItem.findViewById(R.id.tvGuild);
            // The guide shows until it is tapped. The tap hides it on this page and records the
            // flag, so pages created later skip it, while pages already built still show theirs.
            if (!BaseSharedPreferences.getInstance().haveVideoGuild()) {
                tvGuild.setVisibility(View.VISIBLE);
                tvGuild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvGuild.setVisibility(View.GONE);
                        BaseSharedPreferences.getInstance().updateVideoGuild();
                    }
                });
            } else {
                tvGuild.setVisibility(View.GONE);
            }
            // The page root itself is the key object, which destroyItem and isViewFromObject rely
            // on.
            container.addView(pagerItem);
            return pagerItem;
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
        // -1 for width and height is MATCH_PARENT, so the photo fills the page.
        container.addView(photoView, -1, -1);
        // The same drawable serves as both placeholder and error image.
        CydetecImageLoader.loaderCenterInside(mContext, bean.imageUrl,
                R.drawable.icon_gridview_picture_normal, R.drawable.icon_gridview_picture_normal, photoView);
        return photoView;
    }

    /**
     * 方法描述：从容器中删除view
     *
     * @param container 容器
     * @param position  位置
     * @param object    view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the added view itself.
        container.removeView((View) object);
    }

    /**
     * 方法描述：判断这个实例是否是由创建
     *
     * @param view   view
     * @param object 这个实例
     * @return 是否相等
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity comparison holds because instantiateItem returns the page view as its key.
        return view == object;
    }
}
