/*
 * Binds FilterInfo items to list rows in one of two modes that setDatas chooses: single choice, or
 * multiple choice with a checkbox per row. The name text is coloured by the boolean selected flag.
 * The selection methods change the items in place, and the refresh variants call
 * notifyDataSetChanged so getView redraws them. Each row reuses an ItemHolder stored as its tag.
 */
package com.torneza.newlink.libcore.view.filterbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;

import java.util.List;

public class FilterAdapter extends BaseListAdapter<FilterInfo> {

	/**
	 * Values for mAdapterType; only the multiple-choice value changes how rows are drawn.
	 */
	public static final int FILTER_ADAPTER_SINGLECHOOSE_TYPE = 0;
	public static final int FILTER_ADAPTER_MUTILCHOOSE_TYPE =1;

	private int mAdapterType;
	public FilterAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		FilterInfo item = this.getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newhouse_filter_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.tv_filter.setText(item.name);

		// In multiple-choice mode every row except index 0 shows a checkbox that mirrors selected.
		// Row 0, and all rows in single-choice mode, hide it. Both branches set the visibility, so
		// a recycled row never keeps the checkbox state of an earlier item.
		if(mAdapterType == FILTER_ADAPTER_MUTILCHOOSE_TYPE && position!=0){
			itemHolder.cb_labels.setVisibility(View.VISIBLE);
			itemHolder.cb_labels.setChecked(item.selected);
		}else{
			itemHolder.cb_labels.setVisibility(View.GONE);
		}
		if (item.selected )
			itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
		else
			itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.color_333333));
		return convertView;
	}

	public void setDatas(List<FilterInfo> data,int adapterType) {
		// The type is stored before the list reaches the base adapter, so rows drawn for the new
		// data see the new mode.
		this.mAdapterType = adapterType;
		super.setDatas(data);
	}

	/**
	 * 只改变选中状况，不刷新数据
	 *
	 * @param position
	 */
	public void selectItemNoRefresh(int position) {
		List<FilterInfo> datas = getDatas();
		for (FilterInfo myArea : datas) {
			// Compares the item's position field, not its list index. Each item whose field equals
			// the argument becomes true and every other item false.
			if (myArea.position != position) {
				myArea.selected = false;
			} else {
				myArea.selected = true;
			}
		}
	}

	public void selectMultiItemRefresh(int position){
		// Only this index is set to true and nothing is cleared, so successive calls build up a
		// multiple selection.
		FilterInfo myArea = getItem(position);

		myArea.selected = true;
		notifyDataSetChanged();
	}

	/**
	 * 刷新
	 *
	 * @param position
	 */
	public void selectItemRefresh(int position) {
		selectItemNoRefresh(position);
		notifyDataSetChanged();
	}

	public static class ItemHolder {
		public TextView tv_filter;
		public ImageView img_checked;
		public CheckBox cb_labels;

		public ItemHolder(View view) {
			tv_filter = (TextView) view.findViewById(R.id.tv_filter);
			img_checked = (ImageView) view.findViewById(R.id.img_checked);
			cb_labels = (CheckBox) view.findViewById(R.id.cb_labels);
		}
	}
}
