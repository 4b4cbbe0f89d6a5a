/*
 * Fetches a page of history records through the YueCheApi endpoint and routes the outcome to the
 * attached view. A network failure ends in showErrorState(true), a response without data ends in
 * showErrorState(false), and a response with data is passed to setHistoryGrabData.
 */
package com.torneza.newlink.shangji.yueche.history;

import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;

public class YuecheHistoryGrabPresenter extends HttpPresenter<YuecheGrabContract.HistoryGrabView> implements YuecheGrabContract.HistoryGrabPresenter {

    @Override
    public void requestHistoryGrabList(int limit, int offset) {
        enqueue(ApiClient.create(ShangjiApi.YueCheApi.class).getYueCheHistoryGrabList(limit, offset)
                , new SimpleCallback<Result<YuecheListBean>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<YuecheListBean>> call, Throwable throwable) {
                        // mView may be null by the time the reply arrives, so each branch checks
                        // it before calling back.
                        if (mView != null) {
                            mView.showErrorState(true);
                        }
                    }

                    @Override
                    public void onResponse(HttpCall<Result<YuecheListBean>> call, Result<YuecheListBean> response) {
                        // This check chooses between passing response.data on and reporting an
                        // error with false, the flag value that sets this case apart from the
                        // network-error path above.
                        if (hasData()) {
                            if (mView != null) {
                                mView.setHistoryGrabData(response.data);
                            }
                        }else {
                            if (mView != null) {
                                mView.showErrorState(false);
                            }
                        }
                    }
                });
    }

}
