/*
 * Shows the project detail's bottom "more" button. A tap logs a click event with the project id
 * and opens HouseMoreDialog for that project. The widget is shown only for data carrying
 * extra_info. The tap handler rechecks the current data and needs a FragmentActivity context,
 * otherwise it does nothing. MoreUtilsBean carries one action, and MoreViewHolder renders it as an
 * icon and a name whose tap runs the action's Runnable.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;

/**
 * Bottom-bar "more" button: opens HouseMoreDialog, a row of extra actions (MoreUtilsBean) shown
 * by MoreViewHolder.
 */
public class BottomMoreWidget extends KeVoWidget<HouseDetailBean> {

    public BottomMoreWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bottom_more;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Both the dialog and the click event need extra_info.project_id, so data without
        // extra_info hides the widget.
        return data != null && data.extra_info != null;
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        // The listener goes on the widget's root view, so the whole button area is tappable, and
        // the data parameter is not captured.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the data at tap time, so a rebind with newer data is used without
                // registering the listener again.
                HouseDetailBean bean = getData();
                // HouseMoreDialog takes a FragmentActivity; any other context makes the tap a
                // no-op with no event logged.
                if (bean == null || bean.extra_info == null || !(getContext() instanceof FragmentActivity)) {
                    return;
                }
                DigStatisticsManager.saveEvent("31019", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("project_id", bean.extra_info.project_id)
                        .build());
                new HouseMoreDialog((FragmentActivity) getContext(), bean.extra_info.project_id).show();
            }
        });
    }

    /**
     * One action of the "more" dialog: its name, icon and what a tap runs.
     */
    public static class MoreUtilsBean {
        public String name;
        /**
         * Drawable resource id of the icon; 0 means no icon is set on the row.
         */
        public int ImgResId;
        /**
         * Run on the row's tap; null makes the row do nothing when tapped.
         */
        public Runnable runnable;
    }

    public static class MoreViewHolder extends AbsRecycleViewHolder<MoreUtilsBean> {

        ImageView ivIcon;
        TextView tvName;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_more_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_more_name);
        }

        @Override
        protected void bindView(final MoreUtilsBean data, int position, Context context) {
            tvName.setText(data.name);
            // An id of 0 skips setImageResource and leaves whatever the icon view already shows.
            if (data.ImgResId != 0) {
                ivIcon.setImageResource(data.ImgResId);
            }
            // The listener captures this bind's data, so each rebind replaces it with the current
            // item's action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.runnable != null) {
                        data.runnable.run();
                    }
                }
            });
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_newhouse_detail_more;
        }
    }
}
