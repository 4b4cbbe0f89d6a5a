/*
 * Draws one row per project with its name, its property type, an expand/collapse control and a
 * list of checkable house types that is rebuilt on every getView. All state lives in the data
 * objects: isPackup on each FrameBean decides whether the type list is shown, and isChecked on
 * each type is what ChooseHuxingActivity reads in save. Checkbox clicks enforce two rules before
 * they update the model: at most three ordinary types per project, and a last entry with frame_id
 * "0", the undecided choice, excludes all the others.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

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
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.customer.model.FrameBean;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row and its holder from the view tag when one is given, so views are
        // bound only for new rows.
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

        //收缩起来的时候给予提示箭头方向不同
        if (item.isPackup) {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_close));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);//只放右边
            holder.mLlFrame.setVisibility(View.VISIBLE);

        } else {
            holder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_open));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);//只放右边
            holder.mLlFrame.setVisibility(View.GONE);

        }

        //折叠打开的按钮
        holder.mTvOpenPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the data object and redraws, so the expanded state survives
                // row recycling.
                item.isPackup = !item.isPackup;
                notifyDataSetChanged();
            }
        });
        // A recycled row still holds the type views of the project it showed before, so they are
        // removed before this project's views are added.
        holder.mLlFrame.removeAllViews();
        if (CollectionUtil.isNotEmpty(item.frame_list_text)) {
            final int count = item.frame_list_text.size();
            for (int i = 0; i < count; i++) {
                // Inflating against the row only supplies layout parameters; the view is attached
                // to the container on a later line.
                View frameView = (View) mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);

                TextView mTvFrameType = (TextView) frameView.findViewById(R.id.tv_frame_type);
                TextView mTvFrameDetail = (TextView) frameView.findViewById(R.id.tv_frame_detail);
                final CheckBox mProjectSelected = (CheckBox) frameView.findViewById(R.id.project_selected);
                holder.mLlFrame.addView(frameView);
                final FrameBean.FrameListTextInfo bean = item.frame_list_text.get(i);
                // Each type view is new, so labels not set here keep their layout defaults. With
                // both name and text, the type label shows the name followed by a colon and the
                // detail shows the text. Without text, only the name is shown.
                if (StringUtil.isNotEmpty(bean.frame_text)) {
                    if (StringUtil.isNotEmpty(bean.frame_name)) {
                        mTvFrameType.setText(bean.frame_name + ": ");
                    }
                    mTvFrameDetail.setText(bean.frame_text);
                } else {
                    if (StringUtil.isNotEmpty(bean.frame_name)) {
                        mTvFrameType.setText(bean.frame_name);
                    }
                }

                if (bean.isChecked) {
                    mProjectSelected.setChecked(true);
                } else {
                    mProjectSelected.setChecked(false);
                }

                //记录条目位置
                mProjectSelected.setTag(i);
                // The loop index changes, so the listener cannot capture it and reads it back from
                // the tag.
                mProjectSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果点击的位置不是不确定户型而且已经达到上限就不可点击
                        if (mProjectSelected.isChecked()&&((int)mProjectSelected.getTag() != count - 1 ||!bean.frame_id.equals("0"))&& calSelectedCount(item.frame_list_text) == 3) {
                            mProjectSelected.toggle();
                            ToastUtil.toast(LibConfig.getContext(), "每个楼盘最多选择3个意向户型");
                            return;
                        }
                        bean.isChecked = !bean.isChecked;
                        //最后一个条目
                        if ((int) mProjectSelected.getTag() == count - 1 && bean.frame_id.equals("0")) {
                            if (bean.isChecked) {
                                for (int i = 0; i < count - 1; i++) {
                                    item.frame_list_text.get(i).isChecked = false;
                                }
                                notifyDataSetChanged();
                            }
                            //点了其他按钮,就将不确定去掉
                        } else if (bean.isChecked && item.frame_list_text.get(count - 1).frame_id.equals("0")) {
                            item.frame_list_text.get(count - 1).isChecked = false;
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        }
        return convertView;
    }

    /**
     * 统计已选中的意向户型数(不含不确定户型)
     */
    private int calSelectedCount(List<FrameBean.FrameListTextInfo> frame_list_text) {
        int select= 0;
        for (FrameBean.FrameListTextInfo frameListTextInfo : frame_list_text) {
            if (!frameListTextInfo.frame_id.equals("0")&&frameListTextInfo.isChecked) {
                select++;
            }
        }
        return select;
    }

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


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
