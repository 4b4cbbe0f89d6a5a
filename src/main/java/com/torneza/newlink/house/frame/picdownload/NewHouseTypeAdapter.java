/*
 * Grid adapter over selectable image items: each cell shows the item's picture and, unless status
 * equals DOWNLOAD_DISPLAY, a select icon. A tap on the picture reports FROM_SHOW and the position
 * to the OnSelectPicListener. A tap on the icon first toggles the item's selected flag, then
 * reports FROM_SELECT. NewHouseTypePicDownloadActivity reacts by opening the viewer or recounting
 * its save label.
 */
package com.torneza.newlink.house.frame.picdownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.album.OnSelectPicListener;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.view.SquareFrameLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.adapter.BaseListAdapter;

import java.util.List;

public class NewHouseTypeAdapter extends BaseListAdapter<HouseDetailBean.SellingFrameBean.ListBean> {

    /**
     * Passed as the from argument of onPicSelect, so the listener can tell a select-icon tap (1)
     * from a picture tap (2).
     */
    public static final int FROM_SELECT = 1;
    public static final int FROM_SHOW = 2;

    private OnSelectPicListener selectPicListener;
    /**
     * Compared with NewHouseTypePicDownloadActivity.DOWNLOAD_DISPLAY; any other value, null
     * included, shows the select icon.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public NewHouseTypeAdapter(Context context, OnSelectPicListener selectPicListener) {
        super(context);
        this.selectPicListener = selectPicListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the view tag, so every step below resets the image,
        // visibility, selection and listeners for this position rather than keeping the old row's
        // state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HouseDetailBean.SellingFrameBean.ListBean album = getItem(position);
        holder.mVrLayer.setVisibility(View.GONE);
        CydetecImageLoader.loadCenterCrop(mContext, album.images, holder.mAlbumCover);
        holder.mAlbumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls in this adapter pass false for selectAll.
                selectPicListener.onPicSelect(FROM_SHOW, position, false);
            }
        });

        holder.mAlbumTitle.setVisibility(View.GONE);

        if (NewHouseTypePicDownloadActivity.DOWNLOAD_DISPLAY.equals(status)) {
            holder.mIvSelect.setVisibility(View.GONE);
        }else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
        }
        holder.mIvSelect.setSelected(album.selected);
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the item object before the listener is told, so a count
                // over the same items done in the listener already sees the new value.
                album.selected = !album.selected;
                holder.mIvSelect.setSelected(album.selected);
                selectPicListener.onPicSelect(FROM_SELECT, position, false);
            }
        });
        return convertView;
    }

    /**
     * Counts the items whose selected flag is set, e.g. 2 when two of five are marked.
     */
    private int countselectPic(List<HouseDetailBean.SellingFrameBean.ListBean> data) {
        int count = 0;
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : data) {
            if (listBean.selected) {
                count++;
            }
        }
        return count;
    }


    static class ViewHolder {
        @BindView(R.id.album_cover)
        ImageView mAlbumCover;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        @BindView(R.id.fl_album_cover)
        SquareFrameLayout mFlAlbumCover;
        @BindView(R.id.tv_number_total)
        TextView mTvNumberTotal;
        @BindView(R.id.iv_panorama)
        ImageView mIvPanorama;
        @BindView(R.id.vr_layer)
        View mVrLayer;
        @BindView(R.id.album_title)
        TextView mAlbumTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
