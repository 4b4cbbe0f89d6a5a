/*
 * Hosts the history list page. init creates and attaches the presenter and adds 10 dp spacing
 * between items. buildRequest asks the presenter for a page using the base list's page size and
 * offset. The presenter then calls back into setHistoryGrabData or showErrorState, which pass
 * results on to the base list's setDatas or error.
 */
package com.torneza.newlink.shangji.yueche.history;

import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class YuecheHistoryGrabFragment extends BaseListFragment implements YuecheGrabContract.HistoryGrabView {

    private YuecheHistoryGrabPresenter mHistoryGrabPresenter;

    public static YuecheHistoryGrabFragment getInstance() {
        return new YuecheHistoryGrabFragment();
    }

    @Override
    protected void init(View view) {
        mHistoryGrabPresenter = new YuecheHistoryGrabPresenter();
        mHistoryGrabPresenter.onAttach(this);
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(mActivity, 10.0F))
                .build());
    }

    @Override
    protected BaseListPageAdapter getAdapter() {
        return new YuecheHistoryGrabAdapter();
    }

    @Override
    public void buildRequest() {
        // Depends on init having run first, because the presenter field is null until then.
        mHistoryGrabPresenter.requestHistoryGrabList(getPageSize(),getOffset());
    }

    @Override
    public void setHistoryGrabData(YuecheListBean bean) {
        List<YuecheBean> datas = bean.list;
        // A null list leaves the shown list unchanged and does not show an error state either;
        // otherwise bean.more is passed along with the list.
        if (datas != null) {
            setDatas(datas, bean.more);
        }
    }

    @Override
    public void showErrorState(boolean hasData) {
        error(hasData);
    }

    public void refreshPage(){
        loadingRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

}
