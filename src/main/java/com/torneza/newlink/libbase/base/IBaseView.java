package com.torneza.newlink.libbase.base;

/**
 * MVP 中 View 层的根接口，Presenter 只通过它持有界面
 */
public interface IBaseView {
}
