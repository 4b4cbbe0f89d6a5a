/*
 * View contract for whole-page loads that receives the loaded data in onUpdateUI.
 */
package com.torneza.newlink.libbase.base;

/**
 * 整页加载的 View：数据回来后由 onUpdateUI 刷新界面
 */
public interface IBaseLoadView<T> extends BaseView {

    void onUpdateUI(T data);
}
