/*
 * Hosts the grab list: builds the adapter and presenter, reloads the list on every resume, and
 * passes presenter callbacks on to the adapter. init relies on getAdapter having already created
 * the adapter, because it hands the presenter to it. Each page request clears the adapter's
 * tracked holders before asking the presenter for data. Results arrive through setOwnerGrabData
 * with their countdown map, and later countdown ticks through updateOwnerGrabCountDownTime.
 */
package com.torneza.newlink.shangji.yueche.owner;

import android.view.View;

import com.torneza.newlink.libbase.base.BaseListFragment;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.model.YuecheListBean;
import com.torneza.newlink.shangji.yueche.YuecheGrabContract;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.Map;

public class YuecheOwnerGrabFragment extends BaseListFragment implements YuecheGrabContract
        .OwnerGrabView {

    private YuecheOwnerGrabPresenter mOwnerGrabPresenter;
    private YuecheOwnerGrabAdapter mOwnerGrabAdapter;

    public static YuecheOwnerGrabFragment getInstance(){
        return new YuecheOwnerGrabFragment();
    }

    @Override
    protected void init(View view) {
        // The presenter is attached to this view and given to the adapter so that button clicks
        // can call it.
        mOwnerGrabPresenter = new YuecheOwnerGrabPresenter(mActivity);
        mOwnerGrabPresenter.onAttach(this);
        mOwnerGrabAdapter.setPresenter(mOwnerGrabPresenter);
        // Adds 10 dp of spacing between items, converted to pixels for this device.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder().space(DensityUtil.dip2px(mActivity, 10)).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list is refreshed after a screen opened
        // from a button closes.
        refreshPage();
    }

    @Override
    protected BaseListPageAdapter getAdapter() {
        mOwnerGrabAdapter = new YuecheOwnerGrabAdapter();
        return mOwnerGrabAdapter;
    }

    @Override
    public void buildRequest() {
        // Tracked holders are cleared before each request, so a countdown refresh never walks
        // holders from the previous data.
        mOwnerGrabAdapter.resetHolders();
        // Whether this is a refresh or a further page only changes the last argument passed to the
        // presenter.
        if (getDelegate().isRefresh()) {
            mOwnerGrabPresenter.requestOwnerGrabList(getPageSize(), getOffset(), true);
        } else {
            mOwnerGrabPresenter.requestOwnerGrabList(getPageSize(), getOffset(), false);
        }
    }

    @Override
    public void setOwnerGrabData(YuecheListBean ownerGrabListBean, Map<Integer, YuecheBean> localRecordDatas) {
        // When list is null, the adapter's data and countdown map are left unchanged.
        if (null != ownerGrabListBean.list) {
            // The countdown map is set before setDatas, so it is already in place if setDatas
            // binds items.
            mOwnerGrabAdapter.setLocalRecordData(localRecordDatas);
            setDatas(ownerGrabListBean.list, ownerGrabListBean.more);
        }
    }

    @Override
    public void updateOwnerGrabCountDownTime(Map<Integer, YuecheBean> localRecordDatas) {
        mOwnerGrabAdapter.updateOwnerCountDownTime(localRecordDatas);
    }

    @Override
    public void refreshCurrentList() {
        getDelegate().loadingRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrroState(boolean hasError) {
        error(hasError);
    }

    public void refreshPage() {
        loadingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if init never ran, so it is detached only if it was created.
        if (null != mOwnerGrabPresenter) {
            mOwnerGrabPresenter.onDetach();
        }
    }
}
