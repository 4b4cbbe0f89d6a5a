/*
 * Row view for one villa record. It inflates its own layout, binds a grid and feeds it the
 * record's house list through an adapter borrowed from DynamicSaleItemView. The grid adapter is
 * created once per view and swapped to new data on each update call, so recycled rows reuse it.
 */
package com.torneza.newlink.house.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.libcore.view.SpreadGridView;

import java.util.ArrayList;

public class VillaSaleItemView extends LinearLayout {

    @BindView(R.id.room_container)
    SpreadGridView mRoomContainer;

    private DynamicSaleItemView.SingleHouseAdapter mSingleHouseAdapter;

    public VillaSaleItemView(Context context) {
        this(context, null);
    }

    public VillaSaleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VillaSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating into this view must come before binding, or the grid id would not be found.
        inflate(getContext(), R.layout.villa_sale_listitem_layout, this);
        ButterKnife.bind(this);

        mSingleHouseAdapter = new DynamicSaleItemView.SingleHouseAdapter(getContext());
        mRoomContainer.setAdapter(mSingleHouseAdapter);
    }

    public void update(DynamicSaleBean bean) {
        // Null, a null house list or an empty house list clears the grid and returns early, so a
        // recycled row never shows another villa's houses.
        if (bean == null || bean.house == null || bean.house.size() <= 0) {
            mSingleHouseAdapter.setData(new ArrayList<DynamicSaleBean.HouseBean>());
            return;
        }
        mSingleHouseAdapter.setData(bean.house);
    }
}
