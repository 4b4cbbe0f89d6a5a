/*
 * Adds a row of selectable tabs to the base title bar, inflated into its item container from
 * title_bar_tabs_container_layout. Titles and the first selected index come from XML attributes or
 * from setTabsTitle. addTabs creates one item per title, whose tag is a ViewHolder and whose
 * clicks come back to this bar. mSelectedItem holds the single highlighted holder: onClick moves
 * it and informs the listener, while setSelectPosition moves it without informing. On its first
 * draw, each item is resized to the height of its container's parent.
 */
package com.torneza.newlink.onlinelook.mainlook.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torneza.newlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:选项卡标题搜索栏
 */
public class TabsTitleBar extends LinkTitleBar implements View.OnClickListener {

    /**
     * Holders in tab order; each index matches the holder's mPosition and its child index in
     * mTabsContainer.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    private ViewHolder mSelectedItem;
    private ViewGroup mTabsContainer;
    private OnSelectChangedListener mOnSelectChangedListener;

    public TabsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must follow super, which inflates the base layout that owns item_container;
        // tabs_container is then found inside the added content.
        inflate(context, R.layout.title_bar_tabs_container_layout, (ViewGroup) findViewById(R.id.item_container));
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);

        TypedArray a = null;
        int selectIndex;
        CharSequence[] tabs;
        try {
            a = context.obtainStyledAttributes(attrs,
                    com.torneza.plugin.newlink.R.styleable.TabsTitleBar);
            // Titles and the starting index are read by position in the TabsTitleBar styleable,
            // and the index defaults to 0.
            tabs = a.getTextArray(1);
            selectIndex = a.getInt(0, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // With no tabs attribute, the bar has no items until setTabsTitle is called.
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
        // For tabs {A, B} and selectIndex 0, A is highlighted and B is not; an index past the end
        // highlights nothing and leaves mSelectedItem null.
        for (int i = 0; i < tabs.length; i++) {
            // The container is passed as parent without attaching, so the item keeps layout
            // parameters built from titlebar_tabs_item.
            View root = inflater.inflate(R.layout.titlebar_tabs_item, mTabsContainer, false);
            ViewHolder holder = new ViewHolder(root, i, tabs[i]);
            // The tag is how onClick and setSelectPosition get back from a view to its holder.
            root.setTag(holder);
            root.setOnClickListener(this);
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
        // A click on the current tab returns early, so the listener only hears about real changes.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == mSelectedItem) {
            return;
        }
        // mSelectedItem is null when no starting index matched a tab.
        if (mSelectedItem != null) {
            mSelectedItem.setItemStatus(false);
        }
        mSelectedItem = holder;
        holder.setItemStatus(true);

        if (mOnSelectChangedListener != null) {
            // The listener gets the tab's index and the clicked item view.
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
        // Selecting the current position again is a no-op; this path updates only the highlight
        // and never notifies the listener.
        if (mSelectedItem != null) {
            if (mSelectedItem.mPosition == newSelectedPosition) {
                return;
            }
        }
        // Positions at or beyond the number of tabs are ignored.
        if (newSelectedPosition >= mTabsContainer.getChildCount()) {
            return;
        }

        // Child index equals tab position, because tabs are always added in order after a full
        // clear.
        View selectedView = mTabsContainer.getChildAt(newSelectedPosition);
        if (selectedView != null) {
            mSelectedItem.setItemStatus(false);

            mSelectedItem = (ViewHolder) selectedView.getTag();
            mSelectedItem.setItemStatus(true);
        }
    }

    public void setTabsTitle(String[] titles) {
        // Replaces every tab and highlights the first.
        setTabsTitle(titles, 0);
    }

    public void setTabsTitle(String[] titles, int selectIndex) {
        // Views, holders and the selection are cleared together before addTabs appends, so
        // positions restart at 0.
        mTabsContainer.removeAllViews();
        holders.clear();
        mSelectedItem = null;
        addTabs(titles, selectIndex);
    }

    public static class ViewHolder {
        private Context context;
        private View mRoot;
        // 标题
        private TextView mTitle;

        private ImageView mBottomLine;
        //小红点
        private ImageView mPoint;

        private int mPosition;

        /**
         * Binds the title, underline and red-point views and stores the item's index.
         */
        ViewHolder(final View itemView, int position, CharSequence title) {
            this.context = itemView.getContext();
            mRoot = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTitle.setText(title);
            mBottomLine = (ImageView) itemView.findViewById(R.id.bottom_line);
            mPoint = (ImageView) itemView.findViewById(R.id.title_red_point);
            mPosition = position;

            // If the observer is already dead, no height adjustment happens and the item keeps its
            // inflated height.
            final ViewTreeObserver observerForRoot = itemView.getViewTreeObserver();
            if (!observerForRoot.isAlive()) {
                return;
            }

            // The listener removes itself on the first pre-draw, so the resize runs only once per
            // item.
            observerForRoot.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = itemView.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // 让选项高度与外层容器一致
                    ViewGroup parent = (ViewGroup) itemView.getParent().getParent();
                    // The parent is the tab container; its parent's laid-out height is copied onto
                    // the item.
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    params.height = parent.getHeight();
                    itemView.setLayoutParams(params);
                    // requestLayout applies the new height in a further pass, and returning true
                    // lets this frame draw.
                    parent.requestLayout();
                    return true;
                }
            });
        }

        public void setItemStatus (boolean isSelected) {
            // Selected tabs are white with the underline shown; others use white_40 and an
            // INVISIBLE underline that still keeps its space.
            mTitle.setTextColor(isSelected ? Color.WHITE : ContextCompat.getColor(context, R.color.white_40));
            mBottomLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Invoked only from user clicks, not from setSelectPosition or setTabsTitle.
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
