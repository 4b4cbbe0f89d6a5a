/*
 * View contract that adds showing and hiding a loading indicator to IBaseView.
 */
package com.torneza.newlink.libbase.base;

/**
 * 带加载框的 View 层接口；BaseActivity / BaseFragment 已实现这两个方法
 */
public interface BaseView extends IBaseView {

    void showLoading();

    void dismissLoading();
}
