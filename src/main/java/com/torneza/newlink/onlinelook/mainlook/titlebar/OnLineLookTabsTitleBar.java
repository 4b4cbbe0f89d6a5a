/*
 * Extends the base title bar with a row of selectable tabs placed inside the base layout's item
 * container. Tab titles and the first selected index come from XML attributes, or later from
 * setTabsTitle. addTabs inflates one item per title, stores a ViewHolder as the view's tag and
 * makes this bar its click listener. mSelectedItem tracks the single highlighted holder: clicks
 * move it and notify the listener, while setSelectPosition moves it without notifying. On its
 * first draw, each holder stretches its item to the height of the container's parent.
 */
package com.torneza.newlink.onlinelook.mainlook.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torneza.newlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:线上选房 直播中心的选项卡标题搜索栏
 */
public class OnLineLookTabsTitleBar extends LinkTitleBar implements View.OnClickListener {

    /**
     * Holders in tab order; each index matches the holder's mPosition and its child index in
     * mTabsContainer.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    private ViewHolder mSelectedItem;
    private ViewGroup mTabsContainer;
    private OnSelectChangedListener mOnSelectChangedListener;

    public OnLineLookTabsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must follow super, which inflates the base layout that owns item_container;
        // tabs_container is then looked up inside the newly inflated content.
        inflate(context, R.layout.online_look_tabs_container_layout, (ViewGroup) findViewById(R.id.item_container));
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

        TypedArray a = null;
        int selectIndex;
        CharSequence[] tabs;
        try {
            a = context.obtainStyledAttributes(attrs,
                    com.torneza.plugin.newlink.R.styleable.TabsTitleBar);
            // Titles and the starting index are read by position in the TabsTitleBar styleable;
            // the index defaults to 0.
            tabs = a.getTextArray(1);
            selectIndex = a.getInt(0, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // With no tabs attribute, no items exist until setTabsTitle is called.
        if (tabs != null && tabs.length > 0) {
            addTabs(tabs, selectIndex);
        }
    }

    /**
     * Appends tabs without removing existing ones; setTabsTitle clears the bar before calling
     * this.
     */
    private void addTabs(CharSequence[] tabs, int selectIndex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // For tabs {A, B, C} and selectIndex 1, only B is highlighted and becomes mSelectedItem;
        // with selectIndex 5 nothing is highlighted and mSelectedItem stays null.
        for (int i = 0; i < tabs.length; i++) {
            View root = inflater.inflate(R.layout.online_look_tabs_item, mTabsContainer, false);
            ViewHolder holder = new ViewHolder(root, i, tabs[i]);
            // The tag links the view back to its holder in onClick and setSelectPosition.
            root.setTag(holder);
            root.setOnClickListener(this);
            // Weight 1 splits the container's width equally between tabs.
            root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            holders.add(holder);
            if (i == selectIndex) {
                mSelectedItem = holder;
                holder.setItemStatus(true);
            } else {
                holder.setItemStatus(false);
            }
            mTabsContainer.addView(root);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing, and the listener is not called.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == mSelectedItem) {
            return;
        }
        // mSelectedItem can be null when the starting index matched no tab.
        if (mSelectedItem != null) {
            mSelectedItem.setItemStatus(false);
        }
        mSelectedItem = holder;
        holder.setItemStatus(true);

        if (mOnSelectChangedListener != null) {
            // The listener receives the tab's index and the item view that was clicked.
            mOnSelectChangedListener.onItemSelected(holder.mPosition, v);
        }
    }

    /**
     * 设置tab选择监听
     *
     * @param listener
     */
    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.mOnSelectChangedListener = listener;
    }

    /**
     * 设置选择的位置
     *
     * @param newSelectedPosition 被选择的位置
     */
    public void setSelectPosition(int newSelectedPosition) {
        // Repeating the current position is a no-op; this method changes only the highlight and
        // never calls the listener.
        if (mSelectedItem != null) {
            if (mSelectedItem.mPosition == newSelectedPosition) {
                return;
            }
        }
        // Positions at or beyond the tab count are ignored.
        if (newSelectedPosition >= mTabsContainer.getChildCount()) {
            return;
        }

        // The child at index n is the tab with position n, because addTabs adds items in order and
        // setTabsTitle clears them before adding again.
        View selectedView = mTabsContainer.getChildAt(newSelectedPosition);
        if (selectedView != null) {
            mSelectedItem.setItemStatus(false);

            mSelectedItem = (ViewHolder) selectedView.getTag();
            mSelectedItem.setItemStatus(true);
        }
    }

    public void setTabsTitle(String[] titles) {
        // Replaces all tabs and selects the first one.
        setTabsTitle(titles, 0);
    }

    public void setTabsTitle(String[] titles, int selectIndex) {
        // Holders, child views and the selection are reset together, so the appended tabs start
        // from index 0 and stay in step.
        holders.clear();
        mTabsContainer.removeAllViews();
        mSelectedItem = null;
        addTabs(titles, selectIndex);
    }

    public static class ViewHolder {
        private Context context;
        private View mRoot;
        // 标题
        private TextView mTitle;

        private TextView mBottomLine;

        private int mPosition;

        /**
         * Binds the item's title and underline views and records the item's index for the
         * listener.
         */
        ViewHolder(final View itemView, int position, CharSequence title) {
            this.context = itemView.getContext();
            mRoot = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTitle.setText(title);
            mBottomLine = (TextView) itemView.findViewById(R.id.bottom_line);
            mPosition = position;

            // If the observer is no longer alive, the height adjustment is skipped and the item
            // keeps its inflated height.
            final ViewTreeObserver observerForRoot = itemView.getViewTreeObserver();
            if (!observerForRoot.isAlive()) {
                return;
            }

            // Runs once: the listener removes itself on the first pre-draw, so later layout passes
            // keep the height set here.
            observerForRoot.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = itemView.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // 让选项高度与外层容器一致
                    ViewGroup parent = (ViewGroup) itemView.getParent().getParent();
                    // The item's parent is the tab container, so the grandparent's laid-out height
                    // becomes the item's height.
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    params.height = parent.getHeight();
                    itemView.setLayoutParams(params);
                    // requestLayout starts a new pass that applies the new height; returning true
                    // lets the current frame draw.
                    parent.requestLayout();
                    return true;
                }
            });
        }

        public void setItemStatus (boolean isSelected) {
            // Selected tabs use the theme color and show the underline; others are black with an
            // INVISIBLE underline that still takes space, so the text does not shift.
            mTitle.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.theme_color_app_base_color) : ContextCompat.getColor(context, R.color.black));
            mBottomLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Called only on user clicks, never from setSelectPosition or setTabsTitle.
     */
    public interface OnSelectChangedListener {
        /**
         * 选择状态改变
         *
         * @param selectedPosition 选择的位置
         * @param item             选择的子view
         */
        void onItemSelected(int selectedPosition, View item);
    }
}
