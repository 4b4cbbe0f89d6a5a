package com.torneza.newlink.libcore.ui.interactive.itf;

import android.view.View;

/**
 * Switches between content, empty, error and loading views. Each create method may return null,
 * and a null view is ignored.
 */
public interface IViewPresenter {

    /**
     * create empty view
     *
     * @return A view which can be null!
     */
    View createEmptyView();

    /**
     * create error view
     *
     * @return A view which can be null!
     */
    View createErrorView();

    /**
     * create loading view
     *
     * @return A view which can be null!
     */
    View createLoadingView();

    /**
     * show loading state
     */
    void showLoading();

    /**
     * hide loading state
     */
    void hideLoading();

    /**
     * whether data is ready; if false, the empty view or the error view should be shown
     *
     * @return the result
     */
    boolean isDataReady();

    /**
     * refresh state view when {@link #isDataReady()} return true or false
     *
     * @param isError true if network error or business error
     */
    void refreshStateView(boolean isError);
}
