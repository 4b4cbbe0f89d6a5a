/*
 * Adapter for search-suggestion rows. Each row shows a build-type tag, the estate name, an
 * optional alias and a district, with the current search key highlighted in the name and alias.
 * The key comes from setSugKey, which the caller sets before new data. A click listener given at
 * construction is attached to each row together with that row's position and item.
 */
package com.torneza.newlink.house.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.utils.StringColorFomatUtil;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {

    private OnItemClickListener<NewHousesSugItem> clickListener;

    public NewHousesSugAdapter(Context context) {
        this(context, null);
    }

    public NewHousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> clickListener) {
        super(context);
        this.clickListener = clickListener;
        // Replaces the inflater from the base class with one from the library-wide context, so
        // rows inflate with that context's resources.
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View view;
        NewHousesSugItem item = null;
        // A position past the end of the data leaves item null. The type tag is then hidden, the
        // alias and district are cleared, and the name keeps the recycled text.
        if (getDatas().size() > position) {
            item = getDatas().get(position);
        }
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_newhouse_add_project, parent, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
            holder.tv_prject_house_type.setText(item.buildTypeName);
            holder.tv_prject_house_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prject_house_type.setVisibility(View.GONE);
        }

        if (item != null && StringUtil.isNotEmpty(item.text)) {
            holder.tv_project_name.setText(item.text);
        }

        if (item != null && StringUtil.isNotEmpty(item.resblockNickname)) {
            // The alias is shown with a fixed "别名: " label prefix, and the key is highlighted
            // within the whole string.
            fillColorText(holder.tv_project_alias, StringUtil.trim("别名: " + item.resblockNickname));
        } else {
            holder.tv_project_alias.setText("");
        }

        if (item != null && StringUtil.isNotEmpty(item.districtName)) {
            holder.tv_project_distanct.setText(item.districtName);
        } else {
            holder.tv_project_distanct.setText("");
        }
        if (clickListener != null) {
            // A new listener is set on every bind, so a recycled row reports its current position
            // and item. The item can be null here.
            view.setOnClickListener(new SubItemClickListener(position, item, clickListener));
        }

        if (item != null) {
            // Overwrites the plain name set above with a trimmed, highlighted copy.
            fillColorText(holder.tv_project_name, StringUtil.trim(item.text));
        }
        return view;
    }

    /**
     * Colors each match of mKey in the text. If the formatter returns null, the plain text is
     * shown instead.
     */
    private void fillColorText(TextView textView, String text) {
        StringColorFomatUtil colorFomatUtil = new StringColorFomatUtil(text, mKey, R.color.color_03BF6D).fillColor();
        if (colorFomatUtil != null)
            textView.setText(colorFomatUtil.getResult());
        else
            textView.setText(text);
    }

    /**
     * Caches the four child views on the row's tag, so recycled rows skip the id lookups.
     */
    private class ItemHolder {
        public CommonTextView tv_project_name;

        public CommonTextView tv_project_alias;

        public CommonTextView tv_prject_house_type;

        public CommonTextView tv_project_distanct;

        public ItemHolder(View root) {
            tv_project_name = (CommonTextView) root.findViewById(R.id.tv_project_name);
            tv_project_alias = (CommonTextView) root.findViewById(R.id.tv_project_alias);
            tv_prject_house_type = (CommonTextView) root.findViewById(R.id.tv_prject_house_type);
            tv_project_distanct = (CommonTextView) root.findViewById(R.id.tv_project_distanct);
        }
    }

    private String mKey;

    public void setSugKey(String key) {
        mKey = key;
    }
}
