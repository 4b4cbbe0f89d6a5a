/*
 * Builds a single-choice list popup for a selection tab from a string array and keeps the chosen
 * index, which drives the tab title and its highlight. Each getPopupWindow call inflates a fresh
 * RecyclerView list, preselects the stored index and caps the list height after the first layout.
 * An item click stores the index, notifies OnItemClickListener and dismisses the window. The
 * chained setters affect later windows and titles, and updateItems swaps the data and clears the
 * selection.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.R;

/**
 * 单选列表创建工具
 */
public class ListPopWindowFactory extends SelectionTabGroup.SyncTabController {


    /**
     * 当前选中项索引
     */
    protected int mSelectedIndex = INDEX_INVALID;
    /**
     * No item chosen; getTabTitle then returns mDefaultText.
     */
    public static final int INDEX_INVALID = -1;
    public static final int INDEX_SELF_DESIGN = -2;
    protected final Context mContext;

    /**
     * item gravity
     */
    private int mItemGravity;

    /**
     * popWindow的绑定数组
     */
    private String[] mItems;

    /**
     * 点击事件回调
     */
    private final OnItemClickListener mListener;
    /**
     * 默认为第一项文字
     */
    private String mDefaultText;

    public ListPopWindowFactory(SelectionTabGroup tabs, String[] items, OnItemClickListener listener) {
        super(tabs);
        this.mContext = tabs.getContext();

        mItems = items;
        mListener = listener;
    }
    public ListPopWindowFactory setGravity(int gravity){
        this.mItemGravity = gravity;
        return this;
    }

    /**
     *
     * @param index 设置为默认选中项（不触发回调）
     */
    public ListPopWindowFactory setDefaultIndex(int index) {
        this.mSelectedIndex = index;
        return this;
    }

    /**
     * @param text 设置默认第一项
     */
    public ListPopWindowFactory setDefaultAsFirstText(String text) {
        this.mDefaultText = text;
        return this;
    }

    /**
     * 重新设置新数据
     */
    public void updateItems(String[] newItems) {
        mItems = newItems;
        mSelectedIndex = INDEX_INVALID;
        // The inherited popup reference is cleared together with the selection.
        mPopupWindow = null;
    }

    /**
     *
     * @return 标题是否突出显示（默认未选中不显示）
     */
    @Override
    public boolean isTitleHighlight() {
        // Example with default text set: index 0 shows mDefaultText and is not highlighted, while
        // index 2 shows mItems[2] and is. Without default text index 0 is highlighted too, and a
        // negative index never is.
        return !(mSelectedIndex < 0 || (mSelectedIndex == 0 && !TextUtils.isEmpty(mDefaultText)));
    }

    /**
     * 设置tab标题
     *
     * @return title
     */
    @Override
    public String getTabTitle() {
        // Mirrors isTitleHighlight: item text is shown exactly when the title is highlighted,
        // otherwise mDefaultText, which may be null.
        if (mSelectedIndex >= 0 && (mSelectedIndex != 0 || TextUtils.isEmpty(mDefaultText))) {
            return mItems[mSelectedIndex];
        }
        return mDefaultText;
    }
    public int getSelectPosition(){
        return mSelectedIndex;
    }
    /**
     *
     * @param windowHeight PopWindow 高度
     * @return 选择列表
     */
    @Override
    public PopupWindow getPopupWindow(final int windowHeight) {

        // 每次利用最新的数据进行创建
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View listPopWindowView = inflater.inflate(R.layout.listview_popwindow, null);
        final RecyclerView recyclerView = (RecyclerView) listPopWindowView.findViewById(R.id.recyclerview);
        // The window is full width with the caller's height; the list inside it is sized
        // separately below.
        final PopupWindow popupWindow = new PopupWindow(listPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SingleSelectionListAdapter adapter = new SingleSelectionListAdapter(recyclerView,R.layout.popwindow_list_item, mItems, new SingleChoiceItemListAdapter.ListClickListener() {
            @Override
            public void onItemClick(int position) {
                // The index is stored before notifying, so the listener and later getTabTitle
                // calls see the new choice.
                mSelectedIndex = position;
                if (mListener != null) {
                    mListener.onItemClick(mSelectedIndex);
                }
                popupWindow.dismiss();
            }
        }){
            @Override
            public SingleSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                SingleSelectionViewHolder vh = super.onCreateViewHolder(parent, viewType);
                // Gravity 0 keeps the gravity set by the item layout.
                if(mItemGravity != 0){
                    vh.mTextView.setGravity(mItemGravity);
                }
                return vh;
            }
        };
        //初始化选中项
        if(mSelectedIndex >= 0){
            adapter.setInitSelected(mSelectedIndex);
        }
        recyclerView.setAdapter(adapter);
        //初始化recyclerview高度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = recyclerView.getMeasuredHeight();
                // Example: windowHeight 1000 gives a cap of 600, so a measured 800 becomes 600 and
                // a measured 400 becomes WRAP_CONTENT.
                int targetHeight = height > windowHeight * 3 / 5 ? windowHeight * 3 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                if (lp.height != targetHeight) {
                    lp.height = targetHeight;
                    recyclerView.requestLayout();
                }
                // Removed after one run so that the requested layout does not trigger the resize
                // again.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //设置popwindow点击其他区域收起监听
        listPopWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root fills the window, so a tap outside the list closes it.
                popupWindow.dismiss();
            }
        });

        //允许扩展
        addBottomView((ViewStub) listPopWindowView.findViewById(R.id.viewstub), popupWindow);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable lets the popup take key input such as back.
        popupWindow.setFocusable(true);
        return popupWindow;

    }

    /**
     *
     * @param v 将popwindow需要改变的部分插入这个viewStub中
     * @param popupWindow
     */
    protected void addBottomView(ViewStub v, PopupWindow popupWindow) {

    }


    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
