/*
 * Binds each project row to its name, its type and a collapsible list of frame checkboxes. The
 * expanded state lives in the bean's isPackup flag, and the frame rows are rebuilt from frameList
 * on every bind. Checking follows one rule: when the last frame has frameId "0" it is exclusive,
 * so checking it clears the others and checking any other frame clears it.
 */
package com.torneza.newlink.ui.work.visit;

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
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.work.model.FrameBean;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class RecordFrameAdapter extends BaseListAdapter<RecordVisitationProjectBean> {
    public RecordFrameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder reuse: a recycled row keeps its ViewHolder in its tag, so the ButterKnife lookup
        // runs once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecordVisitationProjectBean item = (RecordVisitationProjectBean) getDatas().get(position);
        holder.mProjectName.setText(item.resblockName);
        holder.mProjectType.setText(item.propertyType);

        // isPackup true means expanded: the toggle shows the close text with an up arrow, and the
        // frame block is visible.
        if (item.isPackup) {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_close));

            Drawable upArrow = context.getResources().getDrawable(R.drawable.icon_arrow_up);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, upArrow, null);

            holder.mLlFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_open));

            Drawable downArrow = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, downArrow, null);

            holder.mLlFrame.setVisibility(View.GONE);

        }
        // The listener is set again on every bind, so a recycled row toggles the item it now
        // shows; the whole list is redrawn to apply the new state.
        holder.mTvOpenPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isPackup = !item.isPackup;
                notifyDataSetChanged();
            }
        });

        // Clears frame rows left over from the item this row showed before.
        holder.mLlFrame.removeAllViews();

        if (CollectionUtil.isNotEmpty(item.frameList)) {
            final int count = item.frameList.size();
            for (int i = 0; i < count; i++) {
                // The row is passed as parent only for layout parameters; attaching happens in the
                // addView call.
                View frameDetailItem = mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);
                final TextView tvFrameType = (TextView) frameDetailItem.findViewById(R.id.tv_frame_type);
                final TextView tvFrameDetail = (TextView) frameDetailItem.findViewById(R.id.tv_frame_detail);
                final CheckBox mProjectSelected = (CheckBox) frameDetailItem.findViewById(R.id.project_selected);
                holder.mLlFrame.addView(frameDetailItem);

                final FrameBean bean = item.frameList.get(i);
                // With text present, the name becomes a label ending in ": ", so frameName Area
                // and frameText North show as "Area: " and "North". Without text, only the name is
                // shown.
                if (StringUtil.isNotEmpty(bean.frameText)) {
                    if (StringUtil.isNotEmpty(bean.frameName)) {
                        tvFrameType.setText(bean.frameName+": ");
                    }
                    tvFrameDetail.setText(bean.frameText);
                } else {
                    if (StringUtil.isNotEmpty(bean.frameName)) {
                        tvFrameType.setText(bean.frameName);
                    }
                }

                mProjectSelected.setChecked(bean.isChecked);
                // The tag carries the index, so the listener can tell whether this checkbox is the
                // last frame.
                mProjectSelected.setTag(i);
                mProjectSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isChecked = !bean.isChecked;
                        // Example with three frames whose last one has frameId "0": checking index
                        // 2 unchecks indexes 0 and 1, while unchecking index 2 leaves them as they
                        // are.
                        if ((int) mProjectSelected.getTag() == count - 1 && bean.frameId.equals("0")) {
                            if (bean.isChecked) {
                                for (int i = 0; i < count - 1; i++) {
                                    item.frameList.get(i).isChecked = false;
                                }
                                notifyDataSetChanged();
                            }
                        } else {
                            // Checking any other frame unchecks an exclusive last frame. The list
                            // is redrawn only when another box changed, because the clicked
                            // CheckBox already toggles its own display.
                            if (bean.isChecked && item.frameList.get(count - 1).frameId.equals("0")) {
                                item.frameList.get(count - 1).isChecked = false;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife from the inflated frame_item row.
     */
    static class ViewHolder {
        @BindView(R.id.space)
        View mSpace;
        @BindView(R.id.project_name)
        CommonTextView mProjectName;
        @BindView(R.id.project_type)
        CommonTextView mProjectType;
        @BindView(R.id.v_divider_frame)
        View mDividerFrame;
        @BindView(R.id.tv_frame_title)
        CommonTextView mTvFrameTitle; // 框架主标题
        @BindView(R.id.tv_open_pack)
        CommonTextView mTvOpenPack; // 打开或收起
        @BindView(R.id.ll_frame)
        LinearLayout mLlFrame; // 装填框架题目及选中框的view
        @BindView(R.id.ll_frame_title)
        LinearLayout mLlFrameTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
