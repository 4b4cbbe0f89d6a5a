/*
 * Renders one floor row of a sales list: a unit heading, a floor heading and a grid of houses. The
 * view inflates its layout into itself and binds its fields with ButterKnife. It gives the grid a
 * SingleHouseAdapter, and update pushes each bean's house list into that adapter. The adapter
 * builds or reuses one cell per house and colors the cell by its sell status. showUnitTitle
 * switches between the unit heading and a floor spacer, and VillaSaleItemView reuses the same
 * adapter class.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

public class DynamicSaleItemView extends LinearLayout {

	@BindView(R.id.floor_title)
	CommonTextView mFloorTitle;
	@BindView(R.id.room_container)
	SpreadGridView mRoomContainer;
	@BindView(R.id.ll_floor_space)
	LinearLayout mFloorSpace;
	@BindView(R.id.unit_title)
	CommonTextView mUnitTitle;
	@BindView(R.id.ll_unit_title)
	LinearLayout mUnitTitleLayout;

	/**
	 * Created once in initView and kept for the life of the view; update only swaps its data list,
	 * so the grid keeps the same adapter across rebinds.
	 */
	private SingleHouseAdapter mSingleHouseAdapter;

	public DynamicSaleItemView(Context context) {
		this(context, null);
	}

	public DynamicSaleItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors lead here, so initView runs once however the view is built.
	 */
	public DynamicSaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the layout's children directly under this
		// LinearLayout; ButterKnife.bind must come after the inflate so the @BindView lookups can
		// find those children.
		inflate(getContext(), R.layout.dynamic_sale_listitem_layout, this);
		ButterKnife.bind(this);

		mSingleHouseAdapter = new SingleHouseAdapter(getContext());
		mRoomContainer.setAdapter(mSingleHouseAdapter);
	}

	/**
	 * A null bean leaves the view unchanged. An empty or null house list clears the previous grid,
	 * so a recycled row never shows the houses of an earlier floor.
	 */
	public void update(DynamicSaleBean saleBean) {
		if (saleBean != null) {
			// The unit heading is the building name followed directly by the unit, with no
			// separator; for example ban_name "3" and unit "2" give "32".
			mUnitTitle.setText(saleBean.ban_name + saleBean.unit);
			// The floor number is formatted through the resblock_floor_title string resource
			// rather than concatenated.
			mFloorTitle.setText(getResources().getString(R.string.resblock_floor_title, saleBean.floor));

			if (saleBean.house != null && saleBean.house.size() > 0) {
				mSingleHouseAdapter.setData(saleBean.house);
			} else {
				mSingleHouseAdapter.setData(new ArrayList<DynamicSaleBean.HouseBean>());
			}
		}
	}

	/**
	 * true shows the unit heading and hides the floor spacer, and false does the opposite, so
	 * exactly one of the two is visible after each call.
	 */
	public void showUnitTitle(boolean need) {
		if (need) {
			mFloorSpace.setVisibility(View.GONE);
			mUnitTitleLayout.setVisibility(View.VISIBLE);
		} else {
			mFloorSpace.setVisibility(View.VISIBLE);
			mUnitTitleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Static so that VillaSaleItemView can create it without an enclosing DynamicSaleItemView; it
	 * keeps the list it is given by reference rather than copying it.
	 */
	public static class SingleHouseAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * Starts empty so getCount returns 0 before setData is first called.
		 */
		private List<DynamicSaleBean.HouseBean> houses = new ArrayList<>();

		public SingleHouseAdapter(Context context) {
			this.mContext = context;
		}

		/**
		 * Callers in this document always pass a non-null list, using an empty one when there are
		 * no houses, and getCount relies on that.
		 */
		public void setData(List<DynamicSaleBean.HouseBean> houses) {
			this.houses = houses;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return houses.size();
		}

		@Override
		public Object getItem(int position) {
			return houses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HouseHolder houseHolder = null;
			// A null convertView means the grid has no cell to recycle, so a new cell is inflated
			// and its holder is stored as the tag; a recycled cell already carries its holder,
			// which avoids repeated findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.single_house_layout, null);
				houseHolder = new HouseHolder(convertView);
				convertView.setTag(houseHolder);
			} else {
				houseHolder = (DynamicSaleItemView.SingleHouseAdapter.HouseHolder) convertView.getTag();
			}

			// Every text and color is set on each call, so a recycled cell never keeps the look of
			// the house it showed before.
			updateHouse((DynamicSaleBean.HouseBean) getItem(position), houseHolder);

			return convertView;
		}

		private void updateHouse(DynamicSaleBean.HouseBean house, HouseHolder holder) {
			holder.mHouseNum.setText(house.name);
			holder.mHouseRoom.setText(house.frame_style);
			// An empty or null area leaves the text blank instead of formatting it with the unit
			// suffix; the price below follows the same rule.
			holder.mHouseArea
					.setText(TextUtils.isEmpty(house.area) ? "" : mContext.getResources().getString(R.string.dynamic_sale_area_unit, house.area));
			holder.mHousePrice
					.setText(TextUtils.isEmpty(house.price) ? "" : mContext.getResources().getString(R.string.dynamic_sale_price_unit, house.price));
			// Only sell_status "1" gets the color_00beb3 background with white text; any other
			// value, including null, gets a white background with gray text.
			if ("1".equals(house.sell_status)) {
				holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_00beb3));
				holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
				holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));

			} else {
				holder.mHouseRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.mHouseNum.setTextColor(mContext.getResources().getColor(R.color.color_333333));
				holder.mHouseRoom.setTextColor(mContext.getResources().getColor(R.color.color_999999));
				holder.mHouseArea.setTextColor(mContext.getResources().getColor(R.color.color_999999));
				holder.mHousePrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			}
		}

		/**
		 * Caches a cell's child views so that getView looks them up only once for each inflated
		 * cell.
		 */
		private class HouseHolder {
			public LinearLayout mHouseRoot;
			public CommonTextView mHouseNum;
			public View mHouseSpace;
			public CommonTextView mHouseRoom;
			public CommonTextView mHouseArea;
			public CommonTextView mHousePrice;

			public HouseHolder(View itemView) {
				mHouseRoot = (LinearLayout) itemView.findViewById(R.id.house_root);
				mHouseNum = (CommonTextView) itemView.findViewById(R.id.house_num);
				mHouseSpace = itemView.findViewById(R.id.house_space);
				mHouseRoom = (CommonTextView) itemView.findViewById(R.id.house_room);
				mHouseArea = (CommonTextView) itemView.findViewById(R.id.house_area);
				mHousePrice = (CommonTextView) itemView.findViewById(R.id.house_price);
			}
		}
	}
}
