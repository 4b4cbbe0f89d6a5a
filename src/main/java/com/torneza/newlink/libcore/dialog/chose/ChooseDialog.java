package com.torneza.newlink.libcore.dialog.chose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.pikachu.common.utils.ActivityUtils;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored list dialog for picking one or several ChooseDialogInfo items, keeping the
 * choice in the items' isSelect and isHighlight flags. In single mode a tap records the index,
 * updates an optionally bound TextView, notifies OnSingleItemClickListener and dismisses. In multi
 * mode taps toggle items until the title bar's confirm or cancel button reports through
 * OnMultiClickListener. Callers configure the dialog with chainable setters, and each show
 * recomputes list height, title bar and initial selection before handing the list to the adapter.
 * Views and the adapter are created in onCreate, so methods that use them need the dialog to have
 * been created.
 */
public class ChooseDialog extends SafeDialog implements OnItemClickListener, OnClickListener {

    public interface OnSingleItemClickListener {
        void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo data, boolean isSelectAgain);
    }

    public interface OnMultiClickListener {
        void clickChoseBtn(ChooseDialog dialog, View source, List<ChooseDialogInfo> results, boolean isCofirm);
    }

    protected Context mContext;

    private View mTitleBar;
    private TextView mtvDialogTitle;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    private ListView mListView;

    private String mDialogTitle;
    private List<ChooseDialogInfo> mInfos = new ArrayList<>();

    private ChooseDialogAdapter mAdapter;

    /**
     * -1 means no cap; otherwise the list is shrunk to this many rows when it holds more items.
     */
    private int mMaxItemCount = -1;

    /**
     * Turned on by the three-argument constructor when it gets a listener, or by setMulti.
     */
    private boolean mIsMultiSelect;

    private OnSingleItemClickListener mOnSingleItemClickListener;

    private OnMultiClickListener mOnMultiClickListener;

    private TextView mTvBindTextView;

    /**
     * In multi mode, the index of an item that takes the highlight alone when tapped; -1 or an
     * out-of-range value turns this off.
     */
    private int noLimitIndex = -1;

    /**
     * Selected index in single mode, -1 for none; each show resets it from the first item flagged
     * isSelect.
     */
    private int mSingleIndex = -1;

    private Object mTag;

    /**
     * Read only when the adapter is built in initView, so setting it after the dialog is created
     * does not reach the adapter.
     */
    private int mColorId = -1;

    /**
     * Single-select and untitled, with the dialog_bottom style.
     */
    public ChooseDialog(Context context) {
        this(context, null, null);
    }

    /**
     * Single-select mode with no title, shown with the given dialog theme.
     */
    public ChooseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * A non-null listener switches to multi-select; a null one leaves single-select.
     */
    public ChooseDialog(Context context, String title, OnMultiClickListener listener) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mOnMultiClickListener = listener;
        if (mOnMultiClickListener != null) {
            mIsMultiSelect = true;
        }

        mDialogTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_chose);
        setCancelable(true);
        if(getWindow() != null){
            getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.dialog_chose_titlebar);
        mtvDialogTitle = (TextView) mTitleBar.findViewById(R.id.dialog_chose_title);
        mBtnConfirm = (TextView) mTitleBar.findViewById(R.id.dialog_chose_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel = (TextView) mTitleBar.findViewById(R.id.dialog_chose_cancel);
        mBtnCancel.setOnClickListener(this);

        mtvDialogTitle.setText(mDialogTitle);
        // Title bar layout is decided from the current mode and title here, and again on each
        // show.
        resetTitleBar();

        mListView = (ListView) findViewById(R.id.dialog_chose_list);
        mAdapter = new ChooseDialogAdapter(mContext, mColorId);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // When the context is null or its activity is gone, the data refresh below is skipped
        // after super.show.
        if (mContext == null) {
            return;
        }

        if (!ActivityUtils.isActivityAlive(mContext)) {
            return;
        }

        mtvDialogTitle.setText(mDialogTitle);
        if (mIsMultiSelect) {

            // Every item gets updateSelect(false) before calFirstSelectIndex reads isSelect;
            // confirm later passes true.
            updateSelectInfo(false);
        }

        checkHeight();
        resetTitleBar();
        refresh();

        // When no item is selected, -1 is clamped to 0 so the list scrolls to the top. The scroll
        // is posted so it runs after the list takes the new data, and it is skipped once the
        // list's context is no longer alive.
        final int selection = Math.max(calFirstSelectIndex(), 0);

        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (UiCache.checkLifeAlive(mListView.getContext())) {
                    mListView.setSelection(selection);
                }
            }
        });
    }

    public void setOnSingleItemClickListener(OnSingleItemClickListener onSingleItemClickListener) {
        mOnSingleItemClickListener = onSingleItemClickListener;
    }

    public void setOnMultiClickListener(OnMultiClickListener onMultiClickListener) {
        mOnMultiClickListener = onMultiClickListener;
    }

    public Object getTag() {
        return mTag;
    }

    public ChooseDialog setTag(Object tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Returns the live list that selection changes mutate.
     */
    public List<ChooseDialogInfo> getDatas() {
        return mInfos;
    }

    /**
     * @param colorId 颜色id
     */
    public void setItemTextColorId(int colorId){
        this.mColorId = colorId;
    }

    public ChooseDialog bindTextView(TextView view) {
        mTvBindTextView = view;
        return this;
    }

    public ChooseDialog setNoLimitIndex(int noLimitIndex) {
        this.noLimitIndex = noLimitIndex;
        return this;
    }

    public ChooseDialog setTitle(String title) {
        this.mDialogTitle = title;
        return this;
    }

    /**
     * The title bar follows the new mode only on the next show.
     */
    public ChooseDialog setMulti(boolean isMulti) {
        this.mIsMultiSelect = isMulti;

        // 只有单选才能点击外部取消
        setCanceledOnTouchOutside(!mIsMultiSelect);

        return this;
    }

    public ChooseDialog setItemCountUnLimit() {
        return setMaxItemCount(-1);
    }

    public ChooseDialog setMaxItemCount(int maxItemCount) {
        this.mMaxItemCount = maxItemCount;
        return this;
    }

    /**
     * The list is kept by reference, and clicks change its items in place.
     */
    public ChooseDialog setData(List<ChooseDialogInfo> datas) {
        this.mInfos = datas;
        return this;
    }

    /**
     * Multi mode shows the bar with both buttons, single mode with a title shows it without
     * buttons, and single mode without a title hides it.
     */
    private ChooseDialog resetTitleBar() {

        if (mIsMultiSelect) {
            mTitleBar.setVisibility(View.VISIBLE);

            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnConfirm.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(mDialogTitle)) {
            mTitleBar.setVisibility(View.VISIBLE);

            mBtnCancel.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        return this;
    }

    public int getSelectIndex() {
        return mSingleIndex;
    }

    /**
     * Indices of every item flagged isSelect, in either mode.
     */
    public List<Integer> getMultiChoseIndex() {
        List<Integer> result = new ArrayList<>();

        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).isSelect) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * 单选用这个
     */
    public ChooseDialogInfo getSelectInfo() {
        // An index outside 0..size-1, including -1 for none, gives null.
        if (mSingleIndex < 0 || mSingleIndex >= mInfos.size()) {
            return null;
        }

        return mAdapter.getItem(mSingleIndex);
    }

    /**
     * Always empty in single mode, even when an item is selected.
     */
    public List<ChooseDialogInfo> getSelectInfos() {
        List<ChooseDialogInfo> result = new ArrayList<>();
        if (mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    result.add(mInfos.get(i));
                }
            }
        }
        return result;
    }

    public String getSelectContent() {
        if (mSingleIndex < 0 || mSingleIndex >= mInfos.size()) {
            return null;
        }

        return mInfos.get(mSingleIndex).text;
    }

    public List<String> getSelectContents() {
        List<String> result = new ArrayList<>();

        if (mInfos == null) {
            return result;
        }

        if (mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    result.add(mInfos.get(i).text);
                }
            }
        }

        return result;
    }

    public String getMultiSelectContent() {
        return StringUtil.stringListToString(getSelectContents());
    }

    /**
     * For example, 12 items with a cap of 5 and an item height of 48px give a 240px list; with no
     * cap, or with at most 5 items, the height wraps its content.
     */
    private void checkHeight() {
        if (mInfos == null) {
            return;
        }

        if (mListView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            if (mMaxItemCount != -1 && mInfos.size() > mMaxItemCount) {
                lp.height = mMaxItemCount * mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_chose_item_height);
            } else {
                lp.height = LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Returns the first isSelect index or -1, and in single mode also stores it in mSingleIndex.
     */
    private int calFirstSelectIndex() {
        int index = -1;

        if (mInfos != null) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    index = i;
                    break;
                }
            }
        }

        if (!mIsMultiSelect) {
            mSingleIndex = index;
        }

        return index;
    }

    private void refresh() {
        mAdapter.setDatas(mInfos);
    }

    /**
     * The highlight always moves to the index alone; isSelect is made exclusive only in single
     * mode, so in multi mode the other items' flags stay as they were.
     */
    private void selectOne(int index) {

        for (int i = 0; i < mInfos.size(); i++) {
            if (!mIsMultiSelect) {
                mInfos.get(i).isSelect = (index == i);
            }

            mInfos.get(i).isHighlight = (index == i);
        }

    }

    /**
     * Does nothing unless bindTextView was called; multi mode writes the joined selected texts,
     * and single mode writes the chosen text or null.
     */
    public void resetContentText() {
        if (mTvBindTextView == null) {
            return;
        }

        if (mIsMultiSelect) {
            mTvBindTextView.setText(getMultiSelectContent());
        } else {
            mTvBindTextView.setText(getSelectContent());
        }

    }

    private void updateSelectInfo(boolean isSelect) {
        for (int i = 0; i < mInfos.size(); i++) {
            mInfos.get(i).updateSelect(isSelect);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_chose_confirm) {
            // Selections are committed before dismissing, so the bound view and the listener see
            // the committed state.
            updateSelectInfo(true);
            dismiss();
            resetContentText();

            if (mOnMultiClickListener != null) {
                mOnMultiClickListener.clickChoseBtn(this, v, getSelectInfos(), true);
            }
        } else if (v.getId() == R.id.dialog_chose_cancel) {
            // Cancel reports the currently selected items with false as the confirm flag.
            dismiss();

            if (mOnMultiClickListener != null) {
                mOnMultiClickListener.clickChoseBtn(this, v, getSelectInfos(), false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        boolean isSelectAgain = false;

        if (!mIsMultiSelect) {
            // Tapping the row that is already selected changes nothing, but it still notifies with
            // isSelectAgain true and dismisses.
            isSelectAgain = (mSingleIndex == position);

            if (!isSelectAgain) {
                mSingleIndex = position;
                selectOne(mSingleIndex);
                resetContentText();
            }

            if (mOnSingleItemClickListener != null) {
                mOnSingleItemClickListener.onSingleItemClick(this, position, mAdapter.getItem(position), isSelectAgain);
            }

            dismiss();
        } else {
            // Tapping the no-limit item highlights only that item; tapping any other item clears
            // the no-limit highlight and toggles the tapped item.
            if (noLimitIndex > -1 && noLimitIndex < mInfos.size()) {
                if (position == noLimitIndex) {
                    selectOne(noLimitIndex);
                } else {
                    mAdapter.getItem(noLimitIndex).isHighlight = false;
                    mAdapter.getItem(position).toggle();
                }
            } else {
                mAdapter.getItem(position).toggle();
            }

        }

        // The list is handed to the adapter again after the flags change.
        refresh();
    }
}
