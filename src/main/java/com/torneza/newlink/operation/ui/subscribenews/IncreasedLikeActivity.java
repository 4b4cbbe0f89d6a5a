/*
 * Lists news items whose likes increased, using BaseListActivityL's hooks. setContentView inflates
 * the layout and binds the back button; getAdapter sets the ListView divider and supplies
 * IncreasedLikesAdapter; getDatas fetches the list and passes it to setDatas. A single request is
 * held in mCall, cancelled before each reload and on destroy.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.response.IncreasedLikeResult;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class IncreasedLikeActivity extends BaseListActivityL {

    @BindView(R.id.btn_back)
    View mBtnBack;
    private HttpCall<Result<IncreasedLikeResult>> mCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Relies on mBtnBack being bound already; only the ButterKnife.bind call in
        // setContentView() assigns it.
        mBtnBack.setOnClickListener(this);
        setTitle(R.string.news_my_news_like);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newslike_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        ((ListView) getAdapterView()).setDividerHeight(DensityUtil.dip2px(mContext, 20));
        return new IncreasedLikesAdapter(this);
    }

    @Override
    protected void getDatas() {
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(Api.class).getIncreasedLikesResponse();
        mCall.enqueue(new SimpleCallback<Result<IncreasedLikeResult>>() {
            @Override
            public void onResponse(HttpCall<Result<IncreasedLikeResult>> call, Result<IncreasedLikeResult> result) {
                List datas = null;
                // Only errno 0 with non-null data counts as success. A null result, any other
                // errno or missing data hands null to setDatas, as does a null list inside the
                // data.
                if (result != null && result.errno == 0 && result.data != null) {
                    datas = result.data.list;
                }
                setDatas(datas);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
