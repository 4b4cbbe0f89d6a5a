/*
 * Binds album image beans to a sticky-header grid, where each item's section number groups it
 * under a header that shows the section's type name. Only the status "downloadEdit" turns on
 * per-item and per-header select marks, and never for VR or video items. Selection lives in each
 * bean's selected flag, which getView and getHeaderView both read, so toggling one item makes the
 * adapter recompute its header's state from the whole data list. Taps and selection counts go out
 * through OnSelectPicListener, header taps through OnSelectHeaderListener, and VR items with a
 * video URL get a button that opens a web page and logs an event tagged with projectName.
 */
package com.torneza.business_house_center.house.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.List;

public class StickySelectGridAdapter extends BaseListAdapter<NewHouseAlbumImageBean>
        implements StickyGridHeadersSimpleAdapter {

    /**
     * Kept for loading images into the item views.
     */
    private Context context;
    /**
     * Compared against the exact text "downloadEdit"; any other value, including null, hides all
     * select marks.
     */
    private String status;

    /**
     * First argument of onPicSelect: with FROM_SELECT the second argument is the total selected
     * count, with FROM_SHOW it is the tapped item's position.
     */
    public static final int FROM_SELECT = 1;
    public static final int FROM_SHOW = 2;
    private OnSelectPicListener onSelectPicListener;
    private OnSelectHeaderListener onSelectHeaderListener;
    /**
     * Read only by the VR button's analytics event; stays null when the one-argument constructor
     * is used.
     */
    private String projectName;

    public String getStatus() {
        return status;
    }

    /**
     * Does not refresh the grid, so the new status shows only when views are next bound.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectPicListener(OnSelectPicListener listener) {
        onSelectPicListener = listener;
    }

    public void setOnSelectHeaderListener(OnSelectHeaderListener onSelectHeaderListener) {
        this.onSelectHeaderListener = onSelectHeaderListener;
    }

    public StickySelectGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public StickySelectGridAdapter(Context context, String projectName) {
        super(context);
        this.context = context;
        this.projectName = projectName;
    }

    /**
     * A null item falls back to section 0, so it groups with any real section 0 items.
     */
    @Override
    public long getHeaderId(int i) {
        // headers are grouped by the item's section
        return getItem(i) != null ? getItem(i).section : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hc_album_grid_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // A null item is replaced by a fresh bean so the field checks below do not throw; its
        // unset vrUrl counts as not VR.
        NewHouseAlbumImageBean headItem;
        if (getItem(position) != null) {
            headItem = getItem(position);
        } else {
            headItem = new NewHouseAlbumImageBean();
        }
        boolean vr = !TextUtils.isEmpty(headItem.vrUrl);
        // The mark depends on the item at this position, so a VR or video item there hides the
        // header's mark even in downloadEdit mode.
        if ("downloadEdit".equals(status) && !vr && !(headItem.isVideoSource())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectHeaderListener != null) {
                        onSelectHeaderListener.onHeaderSelect(position);
                    }
                }
            });
        } else {
            holder.mImageView.setVisibility(View.GONE);
            // The listener must be cleared because a recycled header may still carry a click
            // listener from an editable section.
            holder.mClickLayout.setOnClickListener(null);
        }
        // Only a section whose items are all selected shows a selected header; a section with no
        // matching items also counts, since the loop finds nothing to reject.
        if (isSectionSelected(getDatas(), position)) {
            holder.mImageView.setSelected(true);
        } else {
            holder.mImageView.setSelected(false);
        }
        if (getItem(position) != null) {
            String typeName = getItem(position).typeName;
            SensitiveDataMonitor.monitor(typeName);
            holder.mTextView.setText(typeName);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hc_album_item, parent, false);
            holder = new AlbumHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }
        NewHouseAlbumImageBean albumImg;
        if (getItem(position) != null) {
            albumImg = getItem(position);
        } else {
            albumImg = new NewHouseAlbumImageBean();
        }
        // Final copy so the click listeners below can capture this bean.
        final NewHouseAlbumImageBean album = albumImg;
        final boolean isVr = !TextUtils.isEmpty(album.vrUrl);
        holder.ivVideoCenter.setVisibility(album.isVideoSource() ? View.VISIBLE : View.GONE);
        // Video items load their cover picture and show the play icon; other items load imageUrl,
        // both center-cropped.
        CydetecImageLoader.loadCenterCrop(context
                , album.isVideoSource() ? album.video_cover_pic : album.imageUrl, holder.img);
        // Set on every bind, whatever the status, and reports the position and whether the item is
        // VR.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectPicListener.onPicSelect(FROM_SHOW, position, isVr);
            }
        });

        holder.textView.setVisibility(View.GONE);

        // Same rule as the header: only non-VR, non-video items can be picked in downloadEdit
        // mode.
        if (TextUtils.equals(status, "downloadEdit") && !isVr && !(album.isVideoSource())) {
            holder.ivPicSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivPicSelect.setVisibility(View.GONE);
        }

        // The VR overlay shows the bean's description; its button appears only when a video URL
        // exists too.
        if (isVr) {
            holder.vrLayer.setVisibility(View.VISIBLE);
            String description = album.description;
            SensitiveDataMonitor.monitor(description);
            holder.imageDes.setText(description);
            if (!TextUtils.isEmpty(album.video_url)) {
                holder.tv_save_video.setVisibility(View.VISIBLE);
                holder.tv_save_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the VR web page with the video URL and image URL, then logs a
                        // click event with agent id, city code and project name.
                        BusUtil.goToVrWebActivity(getContext(), album.video_url, album.imageUrl);
                        DigStatisticsManager.saveEvent("23756", "AppClick", "newhouse/project/detail/picture",
                                new DigActionParams.Builder()
                                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                        .put("project_name", projectName)
                                        .build());
                    }
                });
            } else {
                holder.tv_save_video.setVisibility(View.GONE);
            }
        } else {
            holder.tv_save_video.setVisibility(View.GONE);
            holder.vrLayer.setVisibility(View.GONE);
        }

        // Applied on every bind, even while the mark is hidden, so a recycled view shows this
        // bean's own state.
        holder.ivPicSelect.setSelected(album.selected);
        holder.ivPicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared bean flips first, so the section checks below already see the new
                // value.
                album.selected = !album.selected;
                holder.ivPicSelect.setSelected(album.selected);

                // Redraws only when the header must change. With 3 items in a section: selecting
                // the third makes all 3 selected and redraws; deselecting one of 3 leaves one
                // unselected, with album.selected false, and redraws so the header clears;
                // selecting a second of 3 also leaves one unselected, but album.selected is true,
                // so nothing redraws.
                if (isSectionSelected(getDatas(), position)) {
                    notifyDataSetChanged();
                } else if (isSectionOneNotSelected(getDatas(), position)) {
                    if (!album.selected) {
                        notifyDataSetChanged();
                    }
                }
                // Counts across every section, not just this one, and passes the total in the
                // position slot.
                int countselectPic = countselectPic(getDatas());
                onSelectPicListener.onPicSelect(FROM_SELECT, countselectPic, false);
            }
        });
        if (album.frame_info != null) {
            holder.ll_house_frame.setVisibility(View.VISIBLE);
            String frameSize = "建面：" + album.frame_info.size;
            SensitiveDataMonitor.monitor(frameSize);
            holder.house_frame_size.setText(frameSize);
            String rooms = album.frame_info.rooms;
            SensitiveDataMonitor.monitor(rooms);
            holder.house_frame_rooms.setText(rooms);
        } else {
            holder.ll_house_frame.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Walks the whole list; an empty list gives 0.
     */
    private int countselectPic(List<NewHouseAlbumImageBean> list) {
        int cnt = 0;
        for (NewHouseAlbumImageBean bean : list) {
            if (bean.selected) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * mImageView is a TextView that serves as the header's select mark through its selected state.
     */
    public static class HeaderViewHolder {
        public TextView mTextView;

        public TextView mImageView;
        public View mClickLayout;

        public HeaderViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.tv_header);
            mImageView = (TextView) view.findViewById(R.id.tv_head_select);
            mClickLayout = view.findViewById(R.id.click_layout);
        }
    }

    /**
     * The header id is cast to int and matched against each bean's section; the first unselected
     * match returns false.
     */
    private boolean isSectionSelected(List<NewHouseAlbumImageBean> list, int position) {
        int sectionId = (int) getHeaderId(position);
        for (NewHouseAlbumImageBean bean : list) {
            if (bean.section == sectionId) {
                if (!bean.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when exactly one item in the section is unselected, e.g. 3 items with 2 selected gives
     * 3 - 2 = 1; an empty or fully selected section gives 0 and returns false.
     */
    private boolean isSectionOneNotSelected(List<NewHouseAlbumImageBean> list, int position) {
        int sectionId = (int) getHeaderId(position);
        int cntAll = 0;
        int cntselectPic = 0;
        for (NewHouseAlbumImageBean bean : list) {
            if (bean.section == sectionId) {
                cntAll++;
                if (bean.selected) {
                    cntselectPic ++;
                }
            }
        }

        return cntAll - cntselectPic == 1;
    }

    /**
     * Caches the item view's child views so recycled views skip findViewById.
     */
    private class AlbumHolder {
        public ImageView img;
        public TextView textView;
        public ImageView mIvPanorama;
        public ImageView ivPicSelect;
        public LinearLayout vrLayer;
        public TextView imageDes;
        public LinearLayout ll_house_frame;
        public TextView house_frame_size;
        public TextView house_frame_rooms;
        public TextView tv_save_video;
        public ImageView ivVideoCenter;

        public AlbumHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.album_cover);
            textView = (TextView) itemView.findViewById(R.id.album_title);
            mIvPanorama = (ImageView) itemView.findViewById(R.id.iv_panorama);
            ivPicSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            vrLayer = (LinearLayout) itemView.findViewById(R.id.vr_layer);
            imageDes = (TextView) itemView.findViewById(R.id.image_des);
            ll_house_frame = itemView.findViewById(R.id.ll_house_frame);
            house_frame_size = itemView.findViewById(R.id.tv_frame_size);
            house_frame_rooms = itemView.findViewById(R.id.tv_frame_rooms);
            tv_save_video = itemView.findViewById(R.id.tv_save_video);
            ivVideoCenter = itemView.findViewById(R.id.iv_video_center);
        }

    }
}
