/*
 * Shows a list of AuthListBean entries, one row layout per entry, with a title, a description and
 * a button. The button text depends on the entry's status, and tapping it opens the entry's scheme
 * through the router. Only one holder type is registered, and every position resolves to it.
 */
package com.torneza.newlink.onlinelook.mainlook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.AuthListBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.router2.Router;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class AuthListAdapter extends AbsRecyclerViewAdapter<AuthListBean> {
    public AuthListAdapter( Context context) {
        super(context);
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<AuthListBean>>> l) {
        // The holder registered here must also be the one requestViewType returns, since it is the
        // only registered type.
        l.add(LiveViewHolder.class);
    }

    @Override
    protected Class<? extends AbsRecycleViewHolder<AuthListBean>> requestViewType(int position, AuthListBean authListBean) {
        // The position and the item are ignored, so every row uses the same holder.
        return LiveViewHolder.class;
    }

    static class LiveViewHolder extends AbsRecycleViewHolder<AuthListBean> {
        @BindView(R.id.tv_auth_title)
        TextView mTitle;
        @BindView(R.id.tv_auth_desc)
        TextView mDesc;
        @BindView(R.id.tv_auth_btn)
        TextView mTvBtn;

        public LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_online_auth;
        }

        @Override
        protected void bindView(AuthListBean authListBean, int dataPosition, Context context) {
            // Each text is passed to SensitiveDataMonitor.monitor just before it is shown; the
            // fixed button labels go through the same call.
            SensitiveDataMonitor.monitor(authListBean.title);
            mTitle.setText(authListBean.title);
            SensitiveDataMonitor.monitor(authListBean.desc);
            mDesc.setText(authListBean.desc);

            // Status 0, 1 and 2 each pick a button label. No other value has a case, so the button
            // keeps the text it already had; with a recycled row, that is the label from the entry
            // the row showed before.
            switch (authListBean.status){
                case 0 :
                    SensitiveDataMonitor.monitor("去认证");
                    mTvBtn.setText("去认证");
                    break;
                case 1 :
                    SensitiveDataMonitor.monitor("已认证");
                    mTvBtn.setText("已认证");
                    break;
                case 2 :
                    SensitiveDataMonitor.monitor("去训练");
                    mTvBtn.setText("去训练");
                    break;
            }

            // A new listener is set on each bind, replacing the one from any previous entry. It
            // reads the scheme only when tapped, and an empty or null scheme makes the tap do
            // nothing.
            mTvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(authListBean.scheme)){
                        Router.create(authListBean.scheme).navigate(context);
                    }
                }
            });


        }
    }

}
