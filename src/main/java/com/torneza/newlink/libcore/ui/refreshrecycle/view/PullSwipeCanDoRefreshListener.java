package com.torneza.newlink.libcore.ui.refreshrecycle.view;

//回调
public interface PullSwipeCanDoRefreshListener {

    /***
     * 是否能够 下拉界面刷新 比如加载更多时  不能移动
     *
     * @return
     */
    boolean checkCanDoRefresh(PullSwipeRefreshLayout frame);


}
