/*
 * Fills a grid of floor-plan thumbnails from NewHouseFrameBean items, each cell with a tick icon.
 * Tapping the image reports FROM_SHOW to the listener. Tapping the tick icon flips the bean's
 * selected flag and reports FROM_SELECT, and the listener decides what to do with each. The status
 * field decides whether tick icons are shown at all.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.SquareFrameLayout;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.house.album.OnSelectPicListener;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.adapter.BaseListAdapter;

import java.util.List;

public class NewHouseTypeAdapter extends BaseListAdapter<NewHouseFrameBean> {

    /**
     * Compared with DOWNLOAD_DISPLAY to hide tick icons; any other value, null included, shows
     * them.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Passed as the first argument of onPicSelect to tell a preview tap from a tick tap.
     */
    public static final int FROM_SELECT = 1;
    public static final int FROM_SHOW = 2;

    private OnSelectPicListener selectPicListener;

    public NewHouseTypeAdapter(Context context, OnSelectPicListener selectPicListener) {
        super(context);
        this.selectPicListener = selectPicListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are recycled, and their view holder travels in the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewHouseFrameBean album = getItem(position);
        // Set on every bind, since a recycled cell may carry another item's state.
        holder.mVrLayer.setVisibility(View.GONE);
        CydetecImageLoader.loadCenterCrop(mContext, album.images, holder.mAlbumCover);
        // The click listener is attached again on each bind so the captured position belongs to
        // the row being shown.
        holder.mAlbumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicListener.onPicSelect(FROM_SHOW, position, false);
            }
        });
        // 通过设置status 属性，为图片的选中行为设置模式
        // 展示模式下，不显示选中角标
        holder.mAlbumTitle.setVisibility(View.GONE);
        if (NewHouseTypePicDownloadActivity.DOWNLOAD_DISPLAY.equals(status)) {
            holder.mIvSelect.setVisibility(View.GONE);
        } else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
        }
        // 选择模式下，显示选择按钮，并设置选中和默认状态
        holder.mIvSelect.setSelected(album.selected);
        final ViewHolder finalHolder = holder;
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bean returned by getItem is changed in place before the listener is told, so
                // a recount sees the new value.
                album.selected = !album.selected;
                finalHolder.mIvSelect.setSelected(album.selected);
                // 选中后调回调函数，更新页面选中数量统计
                selectPicListener.onPicSelect(FROM_SELECT, position, false);
            }
        });

        return convertView;
    }

    private int countselectPic(List<NewHouseFrameBean> list) {
        int sum = 0;
        for (NewHouseFrameBean newHouseFrameBean : list) {
            if (newHouseFrameBean.selected) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Holds the cell views bound by ButterKnife from the album_item layout.
     */
    static class ViewHolder {
        @BindView(R.id.album_cover)
        ImageView mAlbumCover;
        @BindView(R.id.tv_number_total)
        TextView  mTvNumberTotal;
        @BindView(R.id.vr_layer)
        View      mVrLayer;
        @BindView(R.id.iv_panorama)
        ImageView mIvPanorama;
        @BindView(R.id.album_title)
        TextView  mAlbumTitle;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        @BindView(R.id.fl_album_cover)
        SquareFrameLayout mFlAlbumCover;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
