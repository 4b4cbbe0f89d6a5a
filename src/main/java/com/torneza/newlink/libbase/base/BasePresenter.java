/*
 * Contract for MVP presenters that are bound to one view between onAttach and onDetach.
 */
package com.torneza.newlink.libbase.base;

/**
 * MVP Presenter：onAttach 绑定 View，onDetach 解绑并释放资源
 */
public interface BasePresenter<V extends IBaseView> {

    void onAttach(V view);

    void onDetach();
}
