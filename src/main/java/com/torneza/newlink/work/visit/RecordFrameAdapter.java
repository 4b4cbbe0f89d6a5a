/*
 * Lists selected projects, each with a header that expands or collapses a list of frame rows with
 * checkboxes. Clicks change the beans directly and redraw through notifyDataSetChanged, so all
 * state lives in the data, not in the views. A last frame whose frameId is "0" is exclusive with
 * the others: checking it clears the rest, and checking any other clears it.
 */
package com.torneza.newlink.work.visit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.work.model.FrameBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class RecordFrameAdapter extends BaseListAdapter<RecordVisitationProjectBean> {
    public RecordFrameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard holder reuse: a recycled row keeps its holder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecordVisitationProjectBean item = getDatas().get(position);
        viewHolder.mProjectName.setText(item.resblockName);
        viewHolder.mProjectType.setText(item.propertyType);
        // When isPackup is true the row shows the close text and up arrow and the frame list is
        // visible; when false it shows the open text and down arrow and the list is hidden.
        if (item.isPackup) {
            viewHolder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_close));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
            // setCompoundDrawables draws using the drawable's bounds, so they must be set or the
            // arrow would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            viewHolder.mLlFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_open));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            viewHolder.mLlFrame.setVisibility(View.GONE);
        }

        // Flips the flag on the bean and redraws the list, which reapplies the branch above.
        viewHolder.mTvOpenPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isPackup = !item.isPackup;
                notifyDataSetChanged();
            }
        });

        // A recycled row still holds the previous item's frame rows.
        viewHolder.mLlFrame.removeAllViews();
        if (CollectionUtil.isNotEmpty(item.frameList)) {
            final int count = item.frameList.size();
            for (int j = 0; j < count; j++) {
                // Inflated against the row only for layout params, then added to mLlFrame by hand.
                View v = mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);
                TextView tvFrameType = (TextView) v.findViewById(R.id.tv_frame_type);
                TextView tvFrameDetail = (TextView) v.findViewById(R.id.tv_frame_detail);
                final CheckBox mProjectSelected = (CheckBox) v.findViewById(R.id.project_selected);
                viewHolder.mLlFrame.addView(v);
                final FrameBean bean = item.frameList.get(j);
                // With both values the name gets a ": " suffix and the text goes into the detail
                // view; with no text only the bare name is shown.
                if (StringUtil.isNotEmpty(bean.frameText)) {
                    if (StringUtil.isNotEmpty(bean.frameName)) {
                        tvFrameType.setText(bean.frameName + ": ");
                    }
                    tvFrameDetail.setText(bean.frameText);
                } else {
                    if (StringUtil.isNotEmpty(bean.frameName)) {
                        tvFrameType.setText(bean.frameName);
                    }
                }

                mProjectSelected.setChecked(bean.isChecked);
                // The index is kept on the checkbox so the click handler can tell whether it is
                // the last entry.
                mProjectSelected.setTag(Integer.valueOf(j));

                // Flips the bean, then enforces exclusivity with a last frameId "0" entry. Example
                // with three frames, last one "0": checking index 2 clears 0 and 1, and checking
                // index 0 clears 2. Unchecking changes nothing else and does not redraw, since the
                // checkbox already shows its own state.
                mProjectSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isChecked = !bean.isChecked;
                        if ((Integer) mProjectSelected.getTag() == (count - 1) && TextUtils.equals(bean.frameId, "0")) {
                            if (bean.isChecked) {
                                for (int i = 0; i < count - 1; i++) {
                                    item.frameList.get(i).isChecked = false;
                                }
                                notifyDataSetChanged();
                            }
                        } else if (bean.isChecked && TextUtils.equals(item.frameList.get(count - 1).frameId,
                                "0")) {
                            item.frameList.get(count - 1).isChecked = false;
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        }

        return convertView;
    }

    /**
     * Several fields are looked up through the generated binding class; getView fills the project
     * name, type, pack toggle and frame container.
     */
    static class ViewHolder {
        @BindView(R.id.project_name)
        CommonTextView mProjectName;
        @BindView(R.id.space)
        View mSpace;
        @BindView(R.id.project_type)
        CommonTextView mProjectType;
        @BindView(R.id.tv_frame_title)
        CommonTextView mTvFrameTitle;
        @BindView(R.id.tv_open_pack)
        CommonTextView mTvOpenPack;
        @BindView(R.id.ll_frame_title)
        LinearLayout mLlFrameTitle;
        @BindView(R.id.divider_frame)
        View mDividerFrame;
        @BindView(R.id.ll_frame)
        LinearLayout mLlFrame;

        /**
         * ButterKnife finds the generated binding class for this holder and runs its constructor
         * to fill the fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
