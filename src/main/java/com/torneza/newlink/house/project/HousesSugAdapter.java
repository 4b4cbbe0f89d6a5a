/*
 * Inflates item_add_project rows in two ways, with ItemHolder caching the row's views. The list
 * getView binds recycled rows, hides or clears absent fields, and forwards row taps to the
 * OnItemClickListener through a SubItemClickListener. The second getView builds a fresh,
 * unrecycled row for a selected item, with its delete icon shown and wired to an
 * OnDelClickListener that receives the whole row.
 */
package com.torneza.newlink.house.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 下拉提示适配器
 *
 */
public class HousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {

    /**
     * May be null, in which case getView attaches no click listener to its rows.
     */
    private OnItemClickListener<NewHousesSugItem> clickListener;

    public HousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> clickListener) {
        super(context);
        this.clickListener = clickListener;
        // The inflater comes from the context held by LibConfig, not from the context passed in.
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHousesSugItem item = getDatas().get(position);
        ItemHolder holder;
        // A new row gets a holder stored as its tag; a recycled row reuses the holder from its
        // tag, so every field must be set on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_project, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The building type is hidden when it is absent, instead of being cleared like the other
        // fields.
        if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
            holder.tv_prject_house_type.setText(item.buildTypeName);
            holder.tv_prject_house_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prject_house_type.setVisibility(View.GONE);
        }
        // Name and district are cleared when absent, because a reused view can hold an earlier
        // row's text.
        if (item != null && StringUtil.isNotEmpty(item.resblockName)) {
            holder.tv_project_name.setText(item.resblockName);
        } else {
            holder.tv_project_name.setText("");
        }

        if (item != null && StringUtil.isNotEmpty(item.districtName)) {
            // The district is shown after the fixed prefix "城区·".
            holder.tv_project_distanct.setText("城区·" + item.districtName);
        } else {
            holder.tv_project_distanct.setText("");
        }

        if (clickListener != null) {
            // A new listener is set on every bind, because a recycled row now stands for a
            // different position and item.
            convertView.setOnClickListener(new SubItemClickListener(position, item, clickListener));
        }
        return convertView;
    }


    /**
     * The row is inflated with no parent, and fields that are absent keep the layout's default
     * text, since nothing is recycled here. onDelClickListener is called without a null check, so
     * it must not be null.
     */
    public View getView(NewHousesSugItem item, final OnDelClickListener onDelClickListener) {
        final View view = mInflater.inflate(R.layout.item_add_project, null);
        ItemHolder holder = new ItemHolder(view);

        if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
            holder.tv_prject_house_type.setText(item.buildTypeName);
        }

        if (item != null && StringUtil.isNotEmpty(item.resblockName)) {
            holder.tv_project_name.setText(item.resblockName);
        }

        if (item != null && StringUtil.isNotEmpty(item.districtName)) {
            holder.tv_project_distanct.setText("城区·" + item.districtName);
        }

        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the outer row rather than the icon, so the caller can remove the whole
                // row from its container.
                onDelClickListener.onDelClick(view);
            }
        });

        return view;
    }


    /**
     * Caches the row's three text views and delete icon, so they are looked up once per inflated
     * row.
     */
    private class ItemHolder {
        public CommonTextView tv_project_name, tv_prject_house_type, tv_project_distanct;
        public ImageView del;

        public ItemHolder(View view) {
            tv_project_name = (CommonTextView) view.findViewById(R.id.tv_project_name);
            tv_prject_house_type = (CommonTextView) view.findViewById(R.id.tv_prject_house_type);
            tv_project_distanct = (CommonTextView) view.findViewById(R.id.tv_project_distanct);
            del = (ImageView) view.findViewById(R.id.img_del);
        }
    }

    /**
     * Receives the full row view when that row's delete icon is tapped.
     */
    public interface OnDelClickListener {
        void onDelClick(View view);
    }

}
