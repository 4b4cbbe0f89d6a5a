package com.torneza.newlink.fjh.pusher.detail.presenter;

import com.torneza.newlink.fjh.pusher.detail.model.FenXiaoStatusBean;

import java.util.List;

/**
 * Callback through which FenxiaoHomePresenter delivers the loaded status list to a screen.
 */
public interface IFenxiaoHomeView {
    void onDataCome(List<FenXiaoStatusBean> list);
}
