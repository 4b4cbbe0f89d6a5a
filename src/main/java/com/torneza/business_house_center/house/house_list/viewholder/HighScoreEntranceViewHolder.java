/*
 * Shows a single tappable banner image as a list row for a NewhousesItem that carries high-score
 * entrance data. bindView loads the picture URL into the image, using a default drawable if
 * loading fails. It also sets a click handler that records an analytics click with the login city
 * code and the agent id, then opens the entry's jump URL as an app scheme. Items without this data
 * hide the image.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;

public class HighScoreEntranceViewHolder extends AbsRecycleViewHolder<NewhousesItem> {

    @BindView(R2.id.iv_banner)
    ImageView ivBanner;

    public HighScoreEntranceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.hc_item_list_high_score_entrance;
    }

    @Override
    protected void bindView(final NewhousesItem bean, int position, final Context context) {
        if (bean.highScoreEntrance == null) {
            // Hiding the image here keeps a recycled holder from showing a banner left over from
            // an earlier item.
            ivBanner.setVisibility(View.GONE);
            return;
        }
        ivBanner.setVisibility(View.VISIBLE);
        LJImageLoader.with(context).url(bean.highScoreEntrance.pic_url).error(context.getResources().getDrawable(com.torneza.newlink.libcore.R.drawable.img_defult)).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigStatisticsManager.saveEvent("38753", "AppClick", "newhouse/project",
                        new DigActionParams.Builder()
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .build());
                // The handler reads highScoreEntrance from the item that was captured when this
                // row was last bound.
                BusUtil.startActivityByScheme(context,bean.highScoreEntrance.jump_url);
            }
        });
    }
}
