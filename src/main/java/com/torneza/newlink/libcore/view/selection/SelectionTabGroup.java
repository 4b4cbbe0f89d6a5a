/*
 * A row of filter tab titles, each backed by a TabController that owns its popup window. addTab
 * appends a title view and a TabInfo in the same order, so a clicked view's index in
 * mTitleContainer is also its index in mControllerList. performClick closes the previously open
 * tab, then toggles the clicked one, giving it the screen height left below this view as its
 * maximum. Controllers report back through SelectionTabCallback: a dismiss or title change
 * refreshes that tab's text, its activated state (popup open) and its selected state (highlight).
 * A dismiss of the selected tab also sets mSelectIndex back to -1.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件选择器组
 * <p>
 * Usage:
 * 1.调用addTab方法添加选择窗
 * 2.点击选择窗后，调用TabController的doPopWindowOpen方法将popwindow显示
 * 3.popwindow消失时通过onWindowDismiss对标题刷新
 */
public class SelectionTabGroup extends LinearLayout implements View.OnClickListener,
        SelectionTabCallback {

    private ViewGroup mTitleContainer;
    private final LayoutInflater mInflater;
    /**
     * Text size applied to each title view. It is overridden by the first attribute of the
     * SelectionTabGroup styleable and stays 14 when that attribute is absent.
     */
    private int mTextSize = 14;
    /**
     * Kept in the same order as the children of mTitleContainer.
     */
    private List<TabInfo> mControllerList = new ArrayList<>();

    /**
     * Index of the tab last opened or toggled, or -1 when none.
     */
    private int mSelectIndex = -1;

    public SelectionTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.select_tab_group_layout, this);
        mTitleContainer = (ViewGroup) findViewById(R.id.title_container);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.torneza.plugin.newlink.R.styleable.SelectionTabGroup);
        mTextSize = typedArray.getInteger(0, mTextSize);
        typedArray.recycle();
        mInflater = LayoutInflater.from(context);
    }

    public void addTab(TabController controller) {
        View view = mInflater.inflate(R.layout.tab_view, mTitleContainer, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(controller.getTabTitle());
        textView.setSelected(controller.isTitleHighlight());
        textView.setTextSize(mTextSize);
        view.setOnClickListener(this);
        // The view and its TabInfo are added together; inserting other views into mTitleContainer
        // would shift indexOfChild off the matching controller.
        mTitleContainer.addView(view);
        mControllerList.add(new TabInfo(controller, textView));
    }

    @Override
    public void onClick(View v) {
        int tabId = mTitleContainer.indexOfChild(v);
        performClick(tabId);
    }

    private void performClick(int index) {
        // Only a different, previously selected tab is closed here; clicking the same tab falls
        // through to the toggle below.
        if (index != mSelectIndex && mSelectIndex != -1) {
            TabInfo lastTabInfo = mControllerList.get(mSelectIndex);
            if (lastTabInfo.mController.isShowing()) {
                lastTabInfo.mController.doPopWindowClose();
                refreshTitle(lastTabInfo);
            }
        }

        TabInfo tabController = mControllerList.get(index);
        // Set before the toggle; if the tab is being closed, its dismiss callback resets this to
        // -1.
        mSelectIndex = index;
        if (tabController.mController.isShowing()) {
            tabController.mController.doPopWindowClose();
            refreshTitle(tabController);
        } else {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int height = outMetrics.heightPixels;
            Rect outRect = new Rect();
            // Example: a 1920 px screen with this view's visible bottom at 300 gives a maximum of
            // 1620. If no part of the view is visible, the full screen height is used.
            int h = getGlobalVisibleRect(outRect) ? height - outRect.bottom : height;
            tabController.mController.doPopWindowOpen(this, h);
            refreshTitle(tabController);
        }
    }

    @Override
    public void onTabTitleChanged(TabController controller) {
        for (TabInfo info : mControllerList) {
            // Matches by reference, so only the title of that exact controller is refreshed.
            if (info.mController == controller) {
                refreshTitle(info);
            }
        }
    }

    @Override
    public void onWindowDismiss(TabController controller) {
        for (int i = 0; i < mControllerList.size(); i++) {
            if (mControllerList.get(i).mController == controller) {
                refreshTitle(mControllerList.get(i));
                if (mSelectIndex == i) {//选择窗关闭使后状态重置
                    mSelectIndex = -1;
                }
            }
        }
    }

    private void refreshTitle(TabInfo info) {
        // Activated marks an open popup and selected marks a highlighted title; both are reread
        // from the controller each time.
        info.mTabView.setActivated(info.mController.isShowing());
        info.mTabView.setText(info.mController.getTabTitle());
        info.mTabView.setSelected(info.mController.isTitleHighlight());
    }

    /**
     * Only the tab at mSelectIndex is checked; its dismiss callback then resets mSelectIndex.
     */
    public void closeAllWindow() {
        if (mSelectIndex >= 0) {
            TabController tabController = mControllerList.get(mSelectIndex).mController;
            if (tabController.isShowing()) {
                tabController.doPopWindowClose();
            }
        }
    }

    /**
     * Removes the tab views and controllers and resets mSelectIndex to -1.
     */
    public void clearTabs() {
        mSelectIndex = -1;
        mControllerList.clear();
        mTitleContainer.removeAllViews();
    }

    /**
     * Pairs a controller with its title TextView.
     */
    private class TabInfo {
        public TabController mController;
        public TextView mTabView;

        public TabInfo(TabController controller, TextView tabView) {
            this.mController = controller;
            this.mTabView = tabView;
        }
    }

    public interface TabCreateFactory {
        String getTabText();

        boolean isTextHighLight();

        PopupWindow getPopWindow(int maxHeight);
    }

    /**
     * Base for each tab: subclasses supply the title, the highlight and how to open. Popup
     * dismissal is forwarded to the group so the title state refreshes.
     */
    public static abstract class TabController implements PopupWindow.OnDismissListener {

        private SelectionTabCallback mTabTitleChangedListener;
        protected PopupWindow mPopupWindow;

        public TabController(SelectionTabGroup callBack) {
            this.mTabTitleChangedListener = callBack;
        }

        public abstract void doPopWindowOpen(View anchorView, int maxHeight);

        public abstract String getTabTitle();

        /**
         * Does nothing when no popup exists yet or it is already hidden.
         */
        public void doPopWindowClose() {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

        public abstract boolean isTitleHighlight();

        public boolean isShowing() {
            if (mPopupWindow == null) {
                return false;
            }
            return mPopupWindow.isShowing();
        }

        @Override
        public void onDismiss() {
            mTabTitleChangedListener.onWindowDismiss(this);
        }

        /**
         * For subclasses to call after their title or highlight changes, so the group rereads
         * them.
         */
        public void refreshTitle() {
            mTabTitleChangedListener.onTabTitleChanged(this);
        }
    }

    public static abstract class SyncTabController extends TabController {

        public SyncTabController(SelectionTabGroup callBack) {
            super(callBack);
        }

        /**
         * The popup is built once on first open and reused afterwards. A background combined with
         * focusable and outside-touchable lets a touch outside dismiss it.
         */
        @Override
        public void doPopWindowOpen(View anchorView, int maxHeight) {
            if (mPopupWindow == null) {
                mPopupWindow = getPopupWindow(maxHeight);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.update();
                mPopupWindow.setAnimationStyle(0);
                // Registers this controller so dismissal reaches onWindowDismiss.
                mPopupWindow.setOnDismissListener(this);
            }
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAsDropDown(anchorView);
            }
        }

        protected abstract PopupWindow getPopupWindow(int maxHeight);
    }

    public static abstract class AsyncTabController<T> extends TabController {
        private AsyncRequestCallback<T> mAsyncRequestCallback;

        public AsyncTabController(SelectionTabGroup callBack, AsyncRequestCallback<T> requestCallback) {
            super(callBack);
            mAsyncRequestCallback = requestCallback;
        }

        /**
         * On first open the popup comes from doAsyncRequest. It is created, shown and given the
         * dismiss listener only in onSuccess, and until then mPopupWindow stays null, so another
         * open repeats the request. Later opens reuse the popup.
         */
        @Override
        public void doPopWindowOpen(final View anchorView, final int maxHeight) {
            if (mPopupWindow == null) {
                mAsyncRequestCallback.doAsyncRequest(this, new RequestCallback<T>() {
                    @Override
                    public void onSuccess(final T data) {

                        // Uses the anchorView and maxHeight of the open call that started the
                        // request.
                        mPopupWindow = getPopWindow(data, maxHeight);
                        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                        mPopupWindow.setFocusable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.update();
                        mPopupWindow.showAsDropDown(anchorView);
                        mPopupWindow.setOnDismissListener(AsyncTabController.this);
                    }

                    @Override
                    public void onRequestFailed() {

                    }
                });
            } else if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAsDropDown(anchorView);
            }
        }

        protected abstract PopupWindow getPopWindow(T t, int maxHeight);

        public interface AsyncRequestCallback<T> {
            void doAsyncRequest(AsyncTabController controller, RequestCallback<T> callback);
        }
    }

    public interface RequestCallback<T> {
        void onSuccess(T data);

        void onRequestFailed();
    }

    public static class ClickTabController extends TabController {

        private String mTitle;
        private OnTabClickListener mOnTabClickListener;

        public interface OnTabClickListener {
            void onTabClick();
        }

        public ClickTabController(SelectionTabGroup callBack, String title, OnTabClickListener listener) {
            super(callBack);
            mOnTabClickListener = listener;
            mTitle = title;
        }

        /**
         * No popup is ever created, so isShowing stays false and the tab never appears open; a
         * click only runs the listener.
         */
        @Override
        public void doPopWindowOpen(View anchorView, int maxHeight) {
            mOnTabClickListener.onTabClick();
        }

        @Override
        public String getTabTitle() {
            return mTitle;
        }

        @Override
        public boolean isTitleHighlight() {
            return false;
        }
    }
}
