/*
 * Debug screen that lists every registered Router route and opens the one tapped. fetchSchemeList
 * reads a comma-separated module list by reflection and has each module's route table helper fill
 * one shared MapTable. It returns the table's keys, which onFetchList shows as rows or as an error
 * state. Each row's text is a route, and tapping it navigates there.
 */
package com.torneza.newlink.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BaseSimpleListActivity;
import com.cydetec.router2.Router;
import com.cydetec.router2.table.MapTable;
import com.cyrivia.support.internal.ReflectUtils;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.RecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.SimplePagerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchemeListActivity extends BaseSimpleListActivity<String> {

    private static final String ALL_MODULES = "ALL_MODULES";

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        titleBar.setTitle("SchemeList");
        refreshData();

    }

    /**
     * Upper-cases only the first character, so "newhouse" becomes "Newhouse"; an empty input
     * returns an empty string instead of failing on charAt(0).
     */
    private static String capitalize(final CharSequence str) {
        final int strLen = str.length();
        if (strLen == 0) {
            return "";
        }
        final char firstChar = str.charAt(0);
        final char newChar = Character.toUpperCase(firstChar);

        return "" + newChar + str.subSequence(1, strLen);
    }

    @Override
    protected void onFetchList(SimplePagerHandler<String> pager) {
        List<String> fetchList = fetchSchemeList();
        // An empty list, including the case where no module could be read, is shown as a list
        // error rather than an empty page.
        if (fetchList.size() == 0) {
            pager.addListError();
        } else {
            pager.addList(fetchList);
        }
    }

    private List<String> fetchSchemeList() {
        String[] strings = null;
        try {
            // Any failure here, such as the class or field being absent, is swallowed and leaves
            // strings null, so no helper runs and the table stays empty.
            ReflectUtils reflectUtils = ReflectUtils.reflect("com.torneza.plugin.newlink.BuildConfig");
            Object field = reflectUtils.field(ALL_MODULES).get();
            strings = ((String) field).split(",");
        } catch (Exception e) {

        }
        MapTable mapTable = new MapTable();
        if (strings != null) {
            for (String module : strings) {
                try {
                    // For module "newhouse" this loads
                    // com.cydetec.router2.NewhouseRouteTableHelper and calls fillMapping on the
                    // shared table; a module whose helper fails is skipped silently.
                    ReflectUtils.reflect(String.format("com.cydetec.router2.%sRouteTableHelper", capitalize(module)))
                            .newInstance().method("fillMapping", mapTable);
                } catch (Exception e) {
                }
            }
        }
        // The route strings are the keys of MapTable's table field; HashMap key order is
        // unspecified, so row order is not fixed.
        Object value = ReflectUtils.reflect(mapTable).field("table").get();
        HashMap map = (HashMap) value;
        return new ArrayList<>(map.keySet());
    }


    @Override
    protected AbsRecyclerViewAdapter<String> newAdapter() {
        return new RecyclerViewAdapter<>(this).register(ViewHolder.class);
    }

    static class ViewHolder extends AbsRecycleViewHolder<String> {
        @BindView(R.id.tv_route)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(final String bean, int position, Context context) {
            textView.setText(bean);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.create(bean).navigate(getContext());
                }
            });
        }

        @Override
        public int requestLayoutId() {
            return R.layout.debug_layout_item;
        }
    }
}
