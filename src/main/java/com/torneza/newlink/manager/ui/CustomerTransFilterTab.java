/*
 * A two-sided filter bar whose two text headers share one drop-down list and one adapter, which
 * shows whichever side mCurrentCondition names. setData supplies both option lists and restores
 * each side's last chosen name by matching it against the new list. Clicking a header opens its
 * list, and clicking it again closes it. Picking an item marks it selected, updates the header
 * text and remembered name, reports the side and the bean's position to the filter listener, then
 * hides the list. Touches on the list are forwarded to the touch listener, and a tap on the bar
 * outside the list hides it.
 */
package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.manager.adapter.NewHouseTransformCustomerFilterAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

public class CustomerTransFilterTab extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_left_condition)
    CommonTextView mTvLeftCondition;
    @BindView(R.id.tv_right_condition)
    CommonTextView mTvRightCondition;
    @BindView(R.id.list_container)
    View mContainer;
    @BindView(R.id.list)
    ListView mListView;
    // 选中的条件
    private int mCurrentCondition = LEFT_CONDITION;
    // 左侧的选中条件
    private String mLeftStr;
    // 右侧的选中条件
    private String mRightStr;
    /**
     * These values are what the filter listener receives as its condition argument, and they are
     * compared against mCurrentCondition to pick which list the adapter shows.
     */
    public static final int LEFT_CONDITION = 1; //左右两个筛选条件的位置
    public static final int RIGHT_CONDITION = 2;

    private OnFilterClickListener mOnFilterClickListener;
    private OnListViewTouchListener mOnListViewTouchListener;
    private NewHouseTransformCustomerFilterAdapter mAdapter;
    /**
     * Both lists are kept by reference, so the selected flags set here are written into the
     * caller's own beans.
     */
    private List<NewHouseFilterBean> mLeftCondition, mRightCondition;

    public CustomerTransFilterTab(Context context) {
        this(context, null);
    }

    public CustomerTransFilterTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerTransFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Binding has to follow inflate, because the bound views are looked up among the children just
     * inflated into this layout.
     */
    private void initView() {
        inflate(getContext(), R.layout.tab_customertrans_layout, this);
        ButterKnife.bind(this);
        mTvLeftCondition.setOnClickListener(this);
        mTvRightCondition.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Returning false lets the ListView still handle scrolling and item clicks after the touch
        // phases are forwarded.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mOnListViewTouchListener.onDownMove();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mOnListViewTouchListener.onUpCancel();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mAdapter = new NewHouseTransformCustomerFilterAdapter(getContext());
        mListView.setAdapter(mAdapter);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白地方将pop消失
                mContainer.setVisibility(GONE);
            }
        });
    }


    /**
     * An empty remembered name shows the first item's name in the header; a non-empty name that is
     * not found leaves the header text as it was. For example, with a remembered "B" and a list
     * [A, B, C], the index is 1, so B is flagged and shown. Other beans' flags are not cleared
     * here.
     */
    public void setData(List<NewHouseFilterBean> leftData, List<NewHouseFilterBean> rightData) {
        mLeftCondition = leftData;
        mRightCondition = rightData;
        if (mLeftCondition != null && mLeftCondition.size() > 0) {
            int index = isFilterBeanContainsStr(mLeftStr, leftData);
            if (!StringUtil.isEmpty(mLeftStr)) {
                if (index >=0) {
                    mLeftCondition.get(index).selected = 1;
                    mTvLeftCondition.setText(mLeftCondition.get(index).name);
                }
            } else {
                mTvLeftCondition.setText(mLeftCondition.get(0).name);
            }

        }
        if (mRightCondition != null && mRightCondition.size() > 0) {

            int index = isFilterBeanContainsStr(mRightStr, rightData);
            if (!StringUtil.isEmpty(mRightStr)) {
                if (index >=0) {
                    mRightCondition.get(index).selected = 1;
                    mTvRightCondition.setText(mRightCondition.get(index).name);
                }
            } else {
                mTvRightCondition.setText(mRightCondition.get(0).name);
            }

        }
        // The adapter is refreshed with the side that is currently active, so an open list shows
        // the new data.
        if (mCurrentCondition == LEFT_CONDITION) {
            mAdapter.setDatas(mLeftCondition);
        } else if (mCurrentCondition == RIGHT_CONDITION) {
            mAdapter.setDatas(mRightCondition);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewHouseFilterBean callbackBean = null;
        if (mCurrentCondition == LEFT_CONDITION) {
            // Clearing the tag means the next click on this header reopens the list instead of
            // being treated as a close.
            mTvLeftCondition.setTag(false);
            if (mLeftCondition != null && position <= mLeftCondition.size() - 1) {
                callbackBean = mLeftCondition.get(position);
                resetSelectedState(mLeftCondition);
                mLeftStr = callbackBean.name;
                callbackBean.selected = 1;
                mTvLeftCondition.setText(callbackBean.name);
                // The header is highlighted only when an item other than the first is chosen, so
                // position 0 leaves it unhighlighted.
                mTvLeftCondition.setSelected(position != 0);
            }
        } else if (mCurrentCondition == RIGHT_CONDITION) {
            mTvRightCondition.setTag(false);
            if (mRightCondition != null && position <= mRightCondition.size() - 1) {
                callbackBean = mRightCondition.get(position);
                resetSelectedState(mRightCondition);
                mRightStr = callbackBean.name;
                callbackBean.selected = 1;
                mTvRightCondition.setText(callbackBean.name);
                mTvRightCondition.setSelected(position != 0);
            }
        }
        // The bean's own position field is reported, not the row index, and the list is hidden
        // even when no bean matched.
        if (callbackBean != null) {
            mOnFilterClickListener.onFilterClicked(mCurrentCondition, callbackBean.position);
        }
        mContainer.setVisibility(GONE);
    }


    /**
     * 重置选中状态
     */
    private void resetSelectedState(List<NewHouseFilterBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).selected = 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && (boolean) v.getTag()) {
            v.setTag(false);
            mContainer.setVisibility(GONE);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_left_condition:
                if (mLeftCondition != null && mLeftCondition.size() > 0) {
                    mTvLeftCondition.setTag(true);
                    mTvRightCondition.setTag(false);
                    mCurrentCondition = LEFT_CONDITION;
                    showFilterView();
                }
                break;

            case R.id.tv_right_condition:
                if (mRightCondition != null && mRightCondition.size() > 0) {
                    mTvRightCondition.setTag(true);
                    mTvLeftCondition.setTag(false);
                    mCurrentCondition = RIGHT_CONDITION;
                    showFilterView();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The number display is turned on only while the opposite header is not highlighted, that is,
     * while the other side still has its first item or nothing chosen.
     */
    private void showFilterView() {
        mContainer.setVisibility(VISIBLE);
        if (mCurrentCondition == LEFT_CONDITION) {
            mAdapter.setShowNumber(!mTvRightCondition.isSelected());
            mAdapter.setDatas(mLeftCondition);
        } else if (mCurrentCondition == RIGHT_CONDITION) {
            mAdapter.setShowNumber(!mTvLeftCondition.isSelected());
            mAdapter.setDatas(mRightCondition);
        }
    }


    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mOnFilterClickListener = listener;
    }

    public void setOnListViewTouchListener(OnListViewTouchListener listener) {
        mOnListViewTouchListener = listener;
    }

    /**
     * condition is LEFT_CONDITION or RIGHT_CONDITION, and pos is the chosen bean's position field.
     */
    public interface OnFilterClickListener {

        void onFilterClicked(int condition, int pos);
    }

    public interface OnListViewTouchListener {
        void onDownMove();

        void onUpCancel();
    }

    /**
     * 判断XX之内筛选视图list是否包含当前XX之内的字符串
     *
     * @param typeStr  当前XX之内的string
     * @param listData 筛选视图的list
     */
    public int isFilterBeanContainsStr(String typeStr, List<NewHouseFilterBean> listData) {
        int index = -1;
        for (NewHouseFilterBean lData : listData) {
            if (lData.name.equals(typeStr)) {
                index = listData.indexOf(lData);
                return index;
            }
        }
        return index;
    }
}
