/*
 * Binds album images to a grid whose items are grouped under sticky headers, one header per value
 * of the bean's section field, and supports a batch-select mode. When status equals
 * "downloadEdit", each non-VR image shows a select toggle and each section header shows one too.
 * Toggling an image flips that bean's selected flag, refreshes the whole grid when the section's
 * all-selected state may have changed, and reports the new total to OnSelectPicListener. Header
 * taps are passed to OnSelectHeaderListener with the position. Selection lives only in the beans'
 * selected flags, and headers recompute their checked look from those flags on every bind.
 */
package com.torneza.newlink.house.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class StickySelectGridAdapter extends BaseListAdapter<NewHouseAlbumImageBean>  implements StickyGridHeadersSimpleAdapter{

    /**
     * 表示点击图片选择
     */
    public static final int FROM_SELECT = 1;

    /**
     * 表示点击图片查看
     */
    public static final int FROM_SHOW = 2;
    /**
     * Receives image taps: FROM_SHOW with the tapped position and VR flag, or FROM_SELECT with the
     * current count of selected beans in the second argument instead of a position.
     */
    private OnSelectPicListener onSelectPicListener;
    private OnSelectHeaderListener onSelectHeaderListener;

    /**
     * Checked against "downloadEdit" on every bind; any other value, null included, hides all
     * select toggles. setStatus does not notify, so callers must refresh the grid themselves for a
     * change to show.
     */
    private String status;
    /**
     * "downloadEdit" 批量选择标签
     */
    public String getStatus() {
        return status;
    }
    /**
     * "downloadEdit" 批量选择标签
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelectPicListener(OnSelectPicListener onSelectPicListener){
        this.onSelectPicListener=onSelectPicListener;
    }

    public void setOnSelectHeaderListener(OnSelectHeaderListener listener) {
        this.onSelectHeaderListener = listener;
    }

    public StickySelectGridAdapter(Context context) {
        super(context);
        // Kept for image loading in getView.
        this.context = context;
    }

    private Context context;

    /**
     * Sent as project_name in the VR click event; the one-argument constructor leaves it null.
     */
    private String projectName;
    public StickySelectGridAdapter(Context context, String projectName) {
        super(context);
        this.context = context;
        this.projectName = projectName;
    }

    @Override
    public long getHeaderId(int position) {
        if(getItem(position)!=null){
            return  getItem(position).section;
        }else
            return 0;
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
        // A null item binds as an empty bean, so its empty vrUrl makes it count as non-VR below.
        NewHouseAlbumImageBean bean;
        NewHouseAlbumImageBean data = getItem(position);
        if (data != null) {
             bean = data;
        } else {
             bean = new NewHouseAlbumImageBean();
        }
        boolean isVr = !TextUtils.isEmpty(bean.vrUrl);
        // The header's item decides the toggle: if that item is VR, its section gets no header
        // toggle even in batch mode.
        if ("downloadEdit".equals(status) && !isVr) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSelectHeaderListener != null) {
                        onSelectHeaderListener.onHeaderSelect(position);
                    }
                }
            });
        }else {
            holder.mImageView.setVisibility(View.GONE);
            // Clearing the listener matters because a recycled header view can still hold the
            // click handler from an earlier batch-mode bind.
            holder.mClickLayout.setOnClickListener(null);
        }

        // The header shows as checked when no bean in this position's section is unselected.
        if(isSectionSelected(getDatas(),position)){
            holder.mImageView.setSelected(true);
        }else {
            holder.mImageView.setSelected(false);
        }
        // Title text is set only for a non-null item; otherwise a recycled view keeps its old
        // text.
        if(getItem(position)!=null)
            holder.mTextView.setText(getItem(position).typeName);
        return convertView;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
        /**
         * Typed as a TextView, but used as the section's select toggle through its selected state.
         */
        public TextView mImageView;
        public View mClickLayout;

        public HeaderViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.tv_header);
            mImageView = (TextView) view.findViewById(R.id.tv_head_select);
            mClickLayout = view.findViewById(R.id.click_layout);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AlbumHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.album_item, parent, false);
            holder=new AlbumHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }

        NewHouseAlbumImageBean data = getItem(position);
        final NewHouseAlbumImageBean bean;
        if (data != null) {
            bean = data;
        } else {
            bean = new NewHouseAlbumImageBean();
        }
        final boolean isVr = !TextUtils.isEmpty(bean.vrUrl);
        holder.ivVideoCenter.setVisibility(bean.isVideoSource() ? View.VISIBLE : View.GONE);
        // Video items show their cover picture with the centred play icon visible; all other items
        // load imageUrl.
        String url = bean.isVideoSource() ? bean.video_cover_pic : bean.imageUrl;
        CydetecImageLoader.loadCenterCrop(context,url,holder.img);
        // Image taps report FROM_SHOW with this position and whether the item is VR.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPicListener.onPicSelect(FROM_SHOW, position, isVr);
            }
        });
        holder.textView.setVisibility(View.GONE);
        if(TextUtils.equals(status,"downloadEdit") && !isVr){
            holder.ivPicSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivPicSelect.setVisibility(View.GONE);
        }
        // VR items show the description layer; the save-video button appears only when video_url
        // is non-empty and opens the VR web page with video_url and imageUrl, then logs a click
        // event tagged with agent id, city code and project name.
        if(isVr){
            holder.vrLayer.setVisibility(View.VISIBLE);
            holder.imageDes.setText(bean.description);
            if (!TextUtils.isEmpty(bean.video_url)) {
                holder.tv_save_video.setVisibility(View.VISIBLE);
                holder.tv_save_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusUtil.goToVrWebActivity(getContext(), bean.video_url, bean.imageUrl);
                        DigStatisticsManager.saveEvent("23756", "AppClick",
                                "newhouse/project/detail/picture", new DigActionParams.Builder()
                                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("project_name", projectName).build());
                    }
                });
            } else {
                holder.tv_save_video.setVisibility(View.GONE);
            }
        }else {
            // Both VR views are hidden explicitly so a recycled cell from a VR item does not keep
            // them.
            holder.tv_save_video.setVisibility(View.GONE);
            holder.vrLayer.setVisibility(View.GONE);
        }
        // The view only mirrors bean.selected, so the selection survives view recycling.
        holder.ivPicSelect.setSelected(bean.selected);
        final AlbumHolder holderFinal=holder;
        holder.ivPicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with a section of 3 beans: with 2 selected, selecting the third makes
                // the section fully selected and refreshes the grid so the header turns checked.
                // With all 3 selected, deselecting one leaves exactly one unselected while this
                // bean is now off, which also refreshes the grid so the header unchecks. Any other
                // toggle updates only this cell.
                bean.selected = !bean.selected;
                holderFinal.ivPicSelect.setSelected(bean.selected);
                if (isSectionSelected(getDatas(), position)) {
                    //如果组内都被选中则更新 checkbox（变成全选）
                    notifyDataSetChanged();
                } else {
                    if (isSectionOneNotSelected(getDatas(), position)) {
                        if (!bean.selected) {
                            //组内原本全选，取消这一张后更新 checkbox
                            notifyDataSetChanged();
                        }
                    }
                }
                // The total is counted across all sections and passed where FROM_SHOW would pass a
                // position.
                int selectpic=countselectPic(getDatas());
                onSelectPicListener.onPicSelect(FROM_SELECT, selectpic, false);
            }
        });
        // Frame info adds a row with the built area prefixed by its label and the room text;
        // without it the row is hidden.
        if (bean.frame_info != null) {
            holder.ll_house_frame.setVisibility(View.VISIBLE);
            holder.house_frame_size.setText("建面：" + bean.frame_info.size);
            holder.house_frame_rooms.setText(bean.frame_info.rooms);
        } else {
            holder.ll_house_frame.setVisibility(View.GONE);
        }
        return convertView;
    }
    private class AlbumHolder{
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

        public AlbumHolder(View convertView) {
            img = (ImageView) convertView.findViewById(R.id.album_cover);
            textView = (TextView) convertView.findViewById(R.id.album_title);
            mIvPanorama = (ImageView) convertView.findViewById(R.id.iv_panorama);
            ivPicSelect=(ImageView) convertView.findViewById(R.id.iv_select);
            vrLayer=(LinearLayout) convertView.findViewById(R.id.vr_layer);
            imageDes=(TextView) convertView.findViewById(R.id.image_des);
            ll_house_frame = convertView.findViewById(R.id.ll_house_frame);
            house_frame_size = convertView.findViewById(R.id.tv_frame_size);
            house_frame_rooms = convertView.findViewById(R.id.tv_frame_rooms);
            tv_save_video = convertView.findViewById(R.id.tv_save_video);
            ivVideoCenter = convertView.findViewById(R.id.iv_video_center);
        }
    }
    /*
     * 统计已选中的图片数量
     */
    private int countselectPic(List<NewHouseAlbumImageBean> list){
        // Linear scan over the whole list; an empty list gives 0.
        int n=0;
        for(NewHouseAlbumImageBean b:list){
            if(b.selected){
                n++;
            }
        }
        return n;
    }

    private boolean isSectionSelected(List<NewHouseAlbumImageBean> data, int position) {
        // The section comes from getHeaderId, so a null item at this position checks section 0.
        int section = (int) getHeaderId(position);
        boolean check=true;
        // Stops at the first unselected bean in the section; if the section has no beans at all
        // the result stays true.
        for(NewHouseAlbumImageBean b:data){
            if(b.section==section && b.selected==false){
                check=false;
                break;
            }
        }
        return check;
    }

    /**
     * 选中的是不是就剩这一张还没选了
     * */
    private boolean isSectionOneNotSelected(List<NewHouseAlbumImageBean> data,int position){
        int section = (int) getHeaderId(position);
        int sum = 0;
        int selectSum = 0;
        for (NewHouseAlbumImageBean b : data) {
            if (b.section == section) {
                sum++;
                if (b.selected) {
                    selectSum++;
                }

            }
        }
        // Example: a section of 4 beans with 3 selected gives 4 - 3 = 1, so this returns true; 2
        // selected gives 2, so false.
        return sum - selectSum == 1;
    }
}
