/*
 * Grid adapter for the album screen. It draws one image cell per bean and one header per section,
 * and a bean's section field is its header id. The status string set by the activity controls
 * whether selection controls show: in edit status, headers whose item has no VR url get a
 * select-all icon and non-VR cells get a select toggle. VR cells always show an overlay with their
 * description. Taps go to the activity through OnSelectPicListener and OnSelectHeaderListener.
 * Cell toggles flip the bean's selected flag directly and refresh the grid only when a section's
 * all-selected state may have changed.
 */
package com.torneza.newlink.ui.house.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;

import java.util.List;

public class StickySelectGridAdapter extends BaseListAdapter<NewHouseAlbumImageBean> implements StickyGridHeadersSimpleAdapter {

    /**
     * Sent when a select toggle changes; the position argument then carries the selected count.
     */
    public static final int FROM_SELECT = 1;
    /**
     * Sent when a picture is tapped; the position argument is the item index.
     */
    public static final int FROM_SHOW = 2;

    /**
     * Compared with DOWNLOAD_EDIT. Any other value, including null, is treated as display.
     */
    private String status;
    private Context context;
    private OnSelectPicListener onSelectPicListener;
    private OnSelectHeaderListener onSelectHeaderListener;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectPicListener(OnSelectPicListener selectPicListener) {
        this.onSelectPicListener = selectPicListener;
    }

    public void setOnSelectHeaderListener(OnSelectHeaderListener onSelectHeaderListener) {
        this.onSelectHeaderListener = onSelectHeaderListener;
    }

    public StickySelectGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public StickySelectGridAdapter(Context context, String status) {
        super(context);
        this.context = context;
    }


    @Override
    public long getHeaderId(int position) {
        // A position with no item falls into section 0.
        return getItem(position) != null ? getItem(position).section : 0;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_grid_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        NewHouseAlbumImageBean item = getItem(position);
        if (item == null) {
            // An empty bean stands in for a missing item so the VR check below still works.
            item = new NewHouseAlbumImageBean();
        }
        boolean isVr = !TextUtils.isEmpty(item.vrUrl);
        // The click listener is set or cleared on every bind, so a recycled header never keeps a
        // listener for an old position.
        if (NewHouseSelectPicActivity.DOWNLOAD_EDIT.equals(status) && !isVr) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectHeaderListener != null) {
                        onSelectHeaderListener.onHeaderSelect(position);
                    }
                }
            });
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mClickLayout.setOnClickListener(null);
        }
        // The icon's selected state reflects whether the whole section is selected. It is set in
        // display mode too, where the icon is hidden.
        if (isSectionSelected(getDatas(), position)) {
            holder.mImageView.setSelected(true);
        } else {
            holder.mImageView.setSelected(false);
        }

        NewHouseAlbumImageBean albumImageBean = getItem(position);
        holder.mTextView.setText(albumImageBean.typeName);
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlbumHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder = new AlbumHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }

        final NewHouseAlbumImageBean album = getItem(position) != null ? getItem(position) : new NewHouseAlbumImageBean();
        final boolean isVr = !TextUtils.isEmpty(album.vrUrl);
        // 显示图片
        CydetecImageLoader.loadCenterCrop(context, album.imageUrl, holder.img);
        // A picture tap always reports FROM_SHOW, whatever the status; the activity decides
        // whether to preview or open VR.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPicListener.onPicSelect(FROM_SHOW, position, isVr);
            }
        });

        // The cell title is always hidden.
        holder.textView.setVisibility(View.GONE);

        // 显示选择图片按钮
        if (NewHouseSelectPicActivity.DOWNLOAD_EDIT.equals(status) && !isVr) {
            holder.ivPicSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivPicSelect.setVisibility(View.GONE);
        }
        if (isVr) {
            holder.vrLayer.setVisibility(View.VISIBLE);
            holder.imageDes.setText(album.description);
        } else {
            holder.vrLayer.setVisibility(View.GONE);
        }
        // Bound from the bean on every bind, so recycled cells show the right state.
        holder.ivPicSelect.setSelected(album.selected);
        holder.ivPicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes the bean in place. The grid refreshes only so header icons
                // can update, either when the section has just become fully selected or when it
                // has just lost full selection. For example, in a section of 3, unticking one of 3
                // selected leaves exactly one unselected.
                album.selected = !album.selected;
                holder.ivPicSelect.setSelected(album.selected);
                if (isSectionSelected(getDatas(), position)) {
                    // 所有元素均被选中
                    notifyDataSetChanged();
                } else if (isSectionOneNotSelected(getDatas(), position) && !album.selected) {
                    // 仅有一个没有被选中，且点击没有被选中图片，取消全选按钮
                    notifyDataSetChanged();
                }
                // The total across all sections is reported, not just this section's.
                int count = countselectPic(getDatas());
                onSelectPicListener.onPicSelect(FROM_SELECT, count, false);
            }
        });

        return convertView;
    }

    private class AlbumHolder {
        public ImageView img;
        public TextView textView;
        public ImageView mIvPanorama;
        public ImageView ivPicSelect;
        public LinearLayout vrLayer;
        public TextView imageDes;

        public AlbumHolder(View v) {
            img = (ImageView) v.findViewById(R.id.album_cover);
            textView = (TextView) v.findViewById(R.id.album_title);
            mIvPanorama = (ImageView) v.findViewById(R.id.iv_panorama);
            ivPicSelect = (ImageView) v.findViewById(R.id.iv_select);
            vrLayer = (LinearLayout) v.findViewById(R.id.vr_layer);
            imageDes = (TextView) v.findViewById(R.id.image_des);
        }
    }

    /**
     * Counts the beans whose selected flag is set.
     */
    private int countselectPic(List<NewHouseAlbumImageBean> data) {
        int count = 0;
        for (NewHouseAlbumImageBean bean : data) {
            if (bean.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * 判断是否section被全部选择
     */
    private boolean isSectionSelected(List<NewHouseAlbumImageBean> data, int position) {
        int sectionId = (int) getHeaderId(position);
        for (NewHouseAlbumImageBean item : data) {
            if (item.section == sectionId) {
                if (!item.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True when exactly one bean in the position's section is unselected. For example, 3 beans
     * with 2 selected give 3 − 2 = 1.
     */
    private boolean isSectionOneNotSelected(List<NewHouseAlbumImageBean> dataList, int position) {
        int sectionId = (int) getHeaderId(position);
        int selectItems = 0;
        int totalItems = 0;
        for (NewHouseAlbumImageBean item : dataList) {
            if (item.section == sectionId) {
                totalItems++;
                if (item.selected) {
                    selectItems++;
                }
            }
        }
        return (totalItems - selectItems == 1);
    }

    /**
     * Holds the header's title, select-all icon and clickable area, looked up once per inflated
     * header.
     */
    public static class HeaderViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
        public View mClickLayout;


        public HeaderViewHolder(View v) {
            mTextView = (TextView) v.findViewById(R.id.tv_header);
            mImageView = (ImageView) v.findViewById(R.id.iv_head_select);
            mClickLayout = v.findViewById(R.id.click_layout);
        }
    }
}
