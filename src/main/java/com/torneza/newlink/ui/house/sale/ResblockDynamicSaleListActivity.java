/*
 * Shows the sales of one resblock as a paged list with a filter bar on top. The request info comes
 * from the intent extras and is shared with an OnePriceFilterController, which writes the chosen
 * filters into it and calls onFilterRefresh to reload the list. getDatas sends that same object
 * with a 20-item page window. The villa flag decides both the list adapter and whether the ban tab
 * is built.
 */
package com.torneza.newlink.ui.house.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;
import com.torneza.newlink.ui.house.model.OnePriceFilterRequestInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class ResblockDynamicSaleListActivity extends BaseListActivityL implements OnFilterRefreshListener {

	@BindView(R.id.btn_back)
	LinearLayout mBtnBack;
	@BindView(R.id.filterbar_layout)
	FilterBarLayout mFilterbarLayout;
	@BindView(R.id.fl_panel)
	FrameLayout mFlPanel;
	@BindView(R.id.lv_filter)
	ListView mLvFilter;

	/** 是否为别墅 */
	private boolean mPropertyVilla = false;

	/**
	 * Intent extra keys; their strings are given to the sell status and frames tab entities.
	 */
	public static final String SELL_STATUS = "sell_status";
	public static final String FRAMES = "frames";
	private OnePriceFilterController mFilterController;
	private OnePriceFilterRequestInfo mRequestInfo;
	private List<FilterTabEntity> mTabEntityList = new ArrayList<>();
	private HttpCall<Result<ListVo<DynamicSaleBean>>> mListCall;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_dynamic_sale_layout);
		ButterKnife.bind(this);
		setTitle(R.string.dynamic_sale_list_title);
	}

	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		mRequestInfo = (OnePriceFilterRequestInfo) mIntentData.getSerializable("info");
		if (mRequestInfo == null) {
			finish();
		}
		mPropertyVilla = savedInstanceState.getBoolean("type", false);
		// buildTabEntity depends on mPropertyVilla, so it must run after the flag is read.
		buildTabEntity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBtnBack.setOnClickListener(this);
		mFilterbarLayout.setData(mTabEntityList);
		// Passing the same mRequestInfo lets the filter choices reach the next list request
		// without copying.
		mFilterController = OnePriceFilterController.newInstance(this, mFilterbarLayout, mFlPanel, mLvFilter, mRequestInfo);
		mFilterController.setOnFilterRefreshListener(this);
	}

	/**
	 * Tabs are added in the order sell status, ban, frames, style, using the matching names from
	 * the string array; for a villa the ban tab is skipped, which leaves three tabs.
	 */
	private void buildTabEntity() {
		String[] resblockTabName = getResources().getStringArray(R.array.filter_oneprice_tab_name);

		mTabEntityList.add(new FilterTabEntity(resblockTabName[0], mIntentData.getString(SELL_STATUS))
				.tag(OnePriceFilterController.TAB_SELL_STATUS));

		//别墅无梯栋
		if (!mPropertyVilla) {
			mTabEntityList.add(new FilterTabEntity(resblockTabName[1]).tag(OnePriceFilterController.TAB_BAN));
		}

		mTabEntityList.add(new FilterTabEntity(resblockTabName[2], mIntentData.getString(FRAMES))
				.tag(OnePriceFilterController.TAB_FRAMES));

		mTabEntityList.add(new FilterTabEntity(resblockTabName[3]).tag(OnePriceFilterController.TAB_STYLE));
	}

	@Override
	protected BaseListAdapter getAdapter() {
		if (mPropertyVilla) {
			return new VillaDynamicSaleAdapter(this);
		}
		return new ResblockDynamicSaleAdapter(this);
	}

	@Override
	protected void getDatas() {
		// Example: page index 2 gives offset 40, so the request covers items 40 to 59.
		mRequestInfo.limit = 20;
		mRequestInfo.offset = mRequestInfo.limit * getPageIndex();
		// Cancelling the previous call keeps an older page from arriving after a newer request,
		// such as one made after a filter change.
		if (mListCall != null) {
			mListCall.cancel();
		}
		mListCall = ApiClient.create(HouseApi.class)
				.getDynamicSaleList(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
		handleCall(mListCall);
	}

	/**
	 * Counts pages in blocks of 20, as getDatas uses. For example, 61 items give 4 pages here.
	 */
	protected int calTotalPages(int totalCount) {
		return totalCount % 20 == 0 ? totalCount / 20 :totalCount / 20 + 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	public void onFilterRefresh() {
		onLoadingRefresh();
	}

	@Override
	protected void onDestroy() {
		// Both the list request and the controller's fetch are cancelled before the base teardown.
		if (mListCall != null) {
			mListCall.cancel();
		}
		if (mFilterController != null) {
			mFilterController.onDestroy();
		}
		super.onDestroy();
	}
}
