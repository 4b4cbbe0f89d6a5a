/*
 * Shows a store-detail row with the approval list's title and opens its url as a web page when the
 * row container is tapped. isValid accepts data only when approval_list exists with a non-empty
 * url, and bindView repeats the null checks before touching the bound views.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.component.KeVoWidget;

public class StoreDetailPeoCheckWidget extends KeVoWidget<StoreDetailInfo> {

    @BindView(R.id.store_peo_check_container)
    View storeCheckPeoContainer;

    @BindView(R.id.store_peo_check_title)
    TextView storeCheckTitleTv;

    public StoreDetailPeoCheckWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_stope_peo_check_layout;
    }

    @Override
    protected boolean isValid(StoreDetailInfo data) {
        return data!=null && data.approval_list!=null && !TextUtils.isEmpty(data.approval_list.url);
    }

    @Override
    protected void bindView(View view, StoreDetailInfo data) {
        // Repeated guard, so a direct call with null data or no approval list leaves the views
        // untouched instead of throwing.
        if(data==null || data.approval_list==null){
            return ;
        }
        final StoreDetailInfo.StorePeoCheck approval_list = data.approval_list;
        String title = approval_list.title;
        SensitiveDataMonitor.monitor(title);
        storeCheckTitleTv.setText(title);
        // With no context the title is still set but no click listener is attached, so the row
        // does nothing when tapped.
        if(view.getContext()==null){
            return ;
        }
        storeCheckPeoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusUtil.goToWebViewActivity(v.getContext(),approval_list.url);
            }
        });
    }
}
