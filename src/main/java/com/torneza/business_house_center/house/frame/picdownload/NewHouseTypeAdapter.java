/*
 * Binds frame list items into grid cells and reports taps back to an OnSelectPicListener. Tapping
 * a cover reports FROM_SHOW with the cell position. Tapping the select icon flips the selected
 * flag on the item object itself and then reports FROM_SELECT, so the listener reads the new state
 * from its own list and not from the callback. status decides whether the select icon is shown.
 */
package com.torneza.business_house_center.house.frame.picdownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.album.OnSelectPicListener;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.view.SquareFrameLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.adapter.BaseListAdapter;

import java.util.List;

public class NewHouseTypeAdapter extends BaseListAdapter<HouseDetailBean.SellingFrameBean.ListBean> {

    /**
     * Passed as the from argument of onPicSelect to tell the listener whether a flag changed or a
     * preview was requested.
     */
    public static final int FROM_SELECT = 1;
    public static final int FROM_SHOW = 2;
    private OnSelectPicListener selectPicListener;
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
        ViewHolder viewHolder;
        // Cells are recycled: a new cell is inflated only when convertView is null, and its
        // ViewHolder is kept in the view's tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.hc_album_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HouseDetailBean.SellingFrameBean.ListBean album = getItem(position);
        // Every bind resets the item state (visibility, image, listeners, select icon) because a
        // recycled cell still holds the previous item's state.
        viewHolder.mVrLayer.setVisibility(View.GONE);

        CydetecImageLoader.loadCenterCrop(mContext, album.images, viewHolder.mAlbumCover);
        viewHolder.mAlbumCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This adapter always passes false for deleted.
                selectPicListener.onPicSelect(FROM_SHOW, position, false);

            }
        });
        viewHolder.mAlbumTitle.setVisibility(View.GONE);
        // The select icon is hidden when status is DOWNLOAD_DISPLAY and shown for any other value,
        // including the unset null.
        if (status == NewHouseTypePicDownloadActivity.DOWNLOAD_DISPLAY) {
            viewHolder.mIvSelect.setVisibility(View.GONE);
        } else {
            viewHolder.mIvSelect.setVisibility(View.VISIBLE);
        }
        viewHolder.mIvSelect.setSelected(album.selected);
        final ViewHolder holder = viewHolder;
        viewHolder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener is notified, so the listener's recount
                // already includes it; for example, two selected plus this tap gives three.
                album.selected = !album.selected;
                holder.mIvSelect.setSelected(album.selected);
                selectPicListener.onPicSelect(FROM_SELECT, position, false);

            }
        });
        return convertView;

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

    /**
     * Walks the whole list and counts the items whose selected flag is set.
     */
    private int countselectPic(List<HouseDetailBean.SellingFrameBean.ListBean> listBeans) {
        int count = 0;
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : listBeans) {
            if (listBean.selected) {
                count++;
            }
        }
        return count;
    }
}
