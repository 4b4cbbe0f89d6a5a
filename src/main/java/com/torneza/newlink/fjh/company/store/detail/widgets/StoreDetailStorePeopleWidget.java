/*
 * Passes a StoreDetailInfo's shop_agents to a StorePeopleView, making sure the view receives a
 * non-null object with a non-null list.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.fjh.company.store.detail.widgets.view.people.StorePeopleView;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;

public class StoreDetailStorePeopleWidget extends KeVoWidget<StoreDetailInfo> {

    @BindView(R.id.store_peo_widget_base_view)
    StorePeopleView accontBaseView;

    public StoreDetailStorePeopleWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_store_peo_info;
    }

    @Override
    protected boolean isValid(StoreDetailInfo storeDetailInfo) {
        // Binding needs shop_agents, yet bindView still falls back to an empty StorePeopleInfo if
        // it is null.
        return storeDetailInfo!=null && storeDetailInfo.shop_agents!=null;
    }

    @Override
    protected void bindView(View view, StoreDetailInfo data) {
        StorePeopleInfo shop_agents = data.shop_agents;
        if (shop_agents == null)
            shop_agents = new StorePeopleInfo();
        // A missing list is replaced on the bean itself, so data.shop_agents.list stays an empty
        // list after this call.
        if (shop_agents.list == null)
            shop_agents.list = new ArrayList<>();
        accontBaseView.bindData(shop_agents,view.getContext());
    }
}
