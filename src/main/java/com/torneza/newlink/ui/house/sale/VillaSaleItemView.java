/*
 * Shows the houses of one villa row as a grid, with no unit or floor headings. It reuses
 * DynamicSaleItemView's SingleHouseAdapter, created once in initView, and update replaces the
 * adapter's list.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;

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
		inflate(getContext(), R.layout.villa_sale_listitem_layout, this);
		ButterKnife.bind(this);

		mSingleHouseAdapter = new DynamicSaleItemView.SingleHouseAdapter(getContext());
		mRoomContainer.setAdapter(mSingleHouseAdapter);
	}

	public void update(DynamicSaleBean saleBean) {
		// A null bean or an empty house list clears the grid, whereas in DynamicSaleItemView a
		// null bean leaves the view unchanged.
		if (saleBean != null && saleBean.house != null && saleBean.house.size() > 0) {
			mSingleHouseAdapter.setData(saleBean.house);
		} else {
			mSingleHouseAdapter.setData(new ArrayList<DynamicSaleBean.HouseBean>());
		}
	}
}
