/*
 * Renders a list of projects, each row showing a name, a property type and a collapsible list of
 * layout entries with checkboxes. getView reuses a row through the ButterKnife-bound ViewHolder,
 * shows or hides the entries from the item's isPackup flag, and rebuilds the entry rows from
 * frame_list_text on every call. Checkbox clicks write isChecked back into the FrameBean entries
 * and cap the selection with calSelectedCount. They then call notifyDataSetChanged so getView
 * redraws every row from the updated flags.
 */
package com.torneza.newlink.customer.entering.huxing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.FrameBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class EnterFrameAdapter extends BaseListAdapter<FrameBean> {

    public EnterFrameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FrameBean item = getItem(position);
        holder.mProjectName.setText(item.resblock_name);
        holder.mProjectType.setText(item.property_text);
        // isPackup true means expanded: entries are shown with the close label and an up arrow.
        // False hides them behind the open label and a down arrow.
        if (item.isPackup) {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_close));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
            // setCompoundDrawables draws nothing without bounds, so each drawable is first sized
            // to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            holder.mLlFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_open));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            holder.mLlFrame.setVisibility(View.GONE);
        }
        // The listener is reassigned on every bind, so a recycled row toggles the item it now
        // shows rather than the item it was first built for.
        holder.mTvOpenPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isPackup = !item.isPackup;
                notifyDataSetChanged();
            }
        });
        // A recycled row still holds the previous item's entry views, so clearing first keeps
        // entries from piling up.
        holder.mLlFrame.removeAllViews();
        if (CollectionUtil.isNotEmpty(item.frame_list_text)) {
            final int count = item.frame_list_text.size();
            for (int i = 0; i < count; i++) {
                // convertView is passed only to supply layout params. attachToRoot is false, and
                // the row is added to mLlFrame just below.
                final View frame = mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);
                final TextView tvFrameType = (TextView) frame.findViewById(R.id.tv_frame_type);
                final TextView tvFrameDetail = (TextView) frame.findViewById(R.id.tv_frame_detail);
                final CheckBox mProjectSelected = (CheckBox) frame.findViewById(R.id.project_selected);
                holder.mLlFrame.addView(frame);
                final FrameBean.FrameListTextInfo bean = item.frame_list_text.get(i);
                if (StringUtil.isNotEmpty(bean.frame_text)) {
                    if (StringUtil.isNotEmpty(bean.frame_name)) {
                        tvFrameType.setText(bean.frame_name + ": ");
                    }
                    tvFrameDetail.setText(bean.frame_text);
                } else {
                    if (StringUtil.isNotEmpty(bean.frame_name)) {
                        tvFrameType.setText(bean.frame_name);
                    }
                }
                mProjectSelected.setChecked(bean.isChecked);
                // The tag keeps the entry's index so the click handler can tell whether this is
                // the last entry.
                mProjectSelected.setTag(i);
                mProjectSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so isChecked() gives the new
                        // state while bean.isChecked still holds the old one. The last entry, when
                        // its frame_id is "0", is exempt from the limit. Any other newly checked
                        // entry is refused when three are already counted. Example: with three
                        // regular entries checked, checking a fourth gives a count of 3, so the
                        // box is toggled back, a toast shows and bean stays unchecked.
                        if (mProjectSelected.isChecked() && ((int)mProjectSelected.getTag() != count-1 || (!bean.frame_id.equals("0"))) && calSelectedCount(item.frame_list_text) == 3) {
                                mProjectSelected.toggle();
                                ToastUtil.toast(LibConfig.getContext(), "每个楼盘最多选择3个意向户型");
                        } else {
                            bean.isChecked = !bean.isChecked;
                            // Checking the last "0" entry clears all other entries. Checking any
                            // other entry clears the last entry if its id is "0", so the two kinds
                            // are never checked together.
                            if ((int)mProjectSelected.getTag() == count - 1 && bean.frame_id.equals("0")) {
                                if (bean.isChecked) {
                                    for (int j = 0; j < count - 1; j++) {
                                        item.frame_list_text.get(j).isChecked = false;
                                    }
                                    notifyDataSetChanged();
                                }
                            } else {
                                if (bean.isChecked && item.frame_list_text.get(count - 1).frame_id.equals("0")) {
                                    item.frame_list_text.get(count - 1).isChecked = false;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.project_name) CommonTextView mProjectName;
        @BindView(R.id.space) View mSpace;
        @BindView(R.id.project_type) CommonTextView mProjectType;
        @BindView(R.id.tv_frame_title) CommonTextView mTvFrameTitle;
        @BindView(R.id.tv_open_pack) CommonTextView mTvOpenPack;
        @BindView(R.id.ll_frame_title) LinearLayout mLlFrameTitle;
        @BindView(R.id.divider_frame) View mDividerFrame;
        @BindView(R.id.ll_frame) LinearLayout mLlFrame;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Counts the checked entries whose frame_id is not "0", so that entry never counts toward the
     * limit of three.
     */
    private int calSelectedCount(List<FrameBean.FrameListTextInfo> source) {
        int count = 0;
        for (FrameBean.FrameListTextInfo info : source) {
            if (!info.frame_id.equals("0") && info.isChecked) {
                count++;
            }
        }
        return count;
    }
}
