/*
 * Renders the bottom recommend bar. When its "recommend customer" text is tapped, it logs a click
 * event keyed by project name and starts HouseRecommendDialogActivity. The activity receives a
 * Bundle with the clue source CLUE_SOURCE_DETAIL, the project name and the project's city id, all
 * read from extra_info. Data without extra_info hides the widget, and the tap handler checks the
 * data again at tap time.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.recommend.dialog.HouseRecommendDialogActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.cyrivia.support.component.KeVoWidget;

/**
 * Bottom bar of a recommended (is_recommend 1) project: one "recommend a customer" button that
 * opens the clue dialog (newhouse/recommend/dialog) for this project and city.
 */
public class BottomRecommendWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * Clue source of a recommendation started from the project detail.
     */
    public static final int CLUE_SOURCE_DETAIL = 122;

    public BottomRecommendWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bottom_recommend;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        return data != null && data.extra_info != null;
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        // Only the recommend text is clickable, not the whole bar.
        view.findViewById(R.id.tv_recommend_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the data current at tap time rather than the value bound here, so rebinding
                // needs no new listener.
                HouseDetailBean bean = getData();
                if (bean == null || bean.extra_info == null) {
                    return;
                }
                DigStatisticsManager.saveEvent("30608", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("project_name", bean.extra_info.project_name)
                        .build());
                Bundle bundle = new Bundle();
                // Tags the recommendation with CLUE_SOURCE_DETAIL so it is marked as started from
                // the project detail.
                bundle.putInt("clueSource", CLUE_SOURCE_DETAIL);
                bundle.putString("projectName", bean.extra_info.project_name);
                bundle.putString("cityId", bean.extra_info.resblock_city_id);
                // The Bundle's extras are copied into the intent, which is started from the
                // widget's own context.
                Intent intent = new Intent(getContext(), HouseRecommendDialogActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }
}
