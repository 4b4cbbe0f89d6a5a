/*
 * Binds NewHouseFilterBean items to list rows, showing each item's name and colouring it by its
 * selected flag, where 1 means selected. The selection methods change the beans in place.
 * selectItemNoRefresh only changes the flags, while selectItemRefresh and selectMultiItemRefresh
 * also call notifyDataSetChanged so that getView redraws with the new colours. Each row keeps its
 * child views in an ItemHolder stored as the view's tag.
 */
package com.torneza.newlink.libcore.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;

import java.util.List;

public class NewHouseFilterAdapter extends BaseListAdapter<NewHouseFilterBean> {

	public NewHouseFilterAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		NewHouseFilterBean item = this.getItem(position);
		// A holder is created only when a fresh row is inflated, which spares recycled rows the
		// findViewById calls. The else branch depends on every recycled row carrying an ItemHolder
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newhouse_filter_item, null);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		itemHolder.tv_filter.setText(item.name);

		// Any value other than 1 is drawn as unselected.
		if (item.selected == 1)
			itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.theme_color_newhouse_list_filter_text));
		else
			itemHolder.tv_filter.setTextColor(context.getResources().getColor(R.color.color_333333));
		return convertView;
	}

	public void setDatas(List<NewHouseFilterBean> data, int selectPos) {
		super.setDatas(data);
	}

	/**
	 * 只改变选中状况，不刷新数据
	 *
	 * @param position
	 */
	public void selectItemNoRefresh(int position) {
		List<NewHouseFilterBean> datas = getDatas();
		for (NewHouseFilterBean myArea : datas) {
			// Matches on the bean's own position field rather than its list index. Every bean
			// whose field equals the argument gets 1 and all others get 0; for example, position 2
			// over beans 0, 1, 2 leaves only the third selected.
			if (myArea.position != position) {
				myArea.selected = 0;
			} else {
				myArea.selected = 1;
			}
		}
	}

	public void selectMultiItemRefresh(int position){
		// Treats position as a list index and never clears other items, so repeated calls add to
		// the selection.
		NewHouseFilterBean myArea = getItem(position);
		myArea.selected = 1;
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

	/**
	 * Holds the three child views of a row, of which getView here uses only tv_filter.
	 */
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
