package com.torneza.newlink.fjh.pusher.detail.fragment.presenter;

/**
 * 当报备页面，的列表数据加载好时，要传递给tab数量
 */

public interface OnNotifyChangeCountListener {

    /**
     * 修改头部的分类数量
     * @param type 0待审核 1有效 2无效 3到访 4认购 5签约
     * @param count 统计的数量
     */
    void onCountChange(String type,String count);
}
