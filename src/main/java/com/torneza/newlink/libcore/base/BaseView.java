package com.torneza.newlink.libcore.base;

/**
 * Base interface that any class that wants to act as a VIEW in the MVP (Model View Presenter) pattern must implement.
 * View is a wide concept that represents an Activity, a Fragment or a ViewGroup (a custom view that holds other Views)
 */
@Deprecated
public interface BaseView<P> {

    void setPresenter(P presenter);

}
