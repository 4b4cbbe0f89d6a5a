/*
 * Adapter for the map search history and suggestion list. Every item is drawn by one view holder,
 * which shows the resblock name and alias with the current search key highlighted, the city and
 * district, and the price. setSugKey supplies that key before rows bind. Tapping a row opens the
 * map page at that row's coordinates.
 */
package com.torneza.newlink.ui.house.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.support.listview.BaseListAdapterEx;
import com.torneza.newlink.support.listview.BaseViewHolderEx;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.annotation.BindLayout;

import java.io.Serializable;
import java.util.List;

/**
 * description:
 * 地图搜索页（搜索历史、搜索联想）通用adapter
 */

public class MapSearchSugHisListAdapter extends BaseListAdapterEx<MapSearchSugHisListAdapter.MapSearchSugResultVo> {

    /**
     * The search key highlighted by fillColorText; set through setSugKey.
     */
    private String mKey;

    public MapSearchSugHisListAdapter(Context context) {
        super(context);
    }

    /**
     * 标记那些字段的颜色
     */
    private void fillColorText(TextView textView, String text) {
        // Colours the text against mKey; when fillColor returns null the text is shown plain.
        StringColorFomatUtil util = new StringColorFomatUtil(text, mKey,
                R.color.color_03BF6D).fillColor();
        if (util != null) {
            textView.setText(util.getResult());
        } else {
            textView.setText(text);
        }
    }

    public void setSugKey(String key) {
        mKey = key;
    }

    @Override
    protected void onBindViewHolder(List<Class<? extends BaseViewHolderEx<MapSearchSugResultVo>>> types) {
        // Registers the single row type, so every item uses ViewHolderMap.
        types.add(ViewHolderMap.class);
    }

    static class ItemHolder {
        TextView mTvSearchName;
        TextView mTvSearchAlias;

        ItemHolder(View view) {
            mTvSearchName = view.findViewById(R.id.tv_search_name);
            mTvSearchAlias = view.findViewById(R.id.tv_search_alias);
        }
    }

    @BindLayout(R.layout.item_map_search_sug_rv)
    static class ViewHolderMap extends BaseViewHolderEx<MapSearchSugResultVo> {
        @BindView(R.id.tv_search_name)
        TextView tvSearchName;
        @BindView(R.id.tv_search_alias)
        TextView tvSearchAlias;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.divider)
        View divider;

        /**
         * Fills one row: the name and alias are highlighted against the search key, the area reads
         * city·district, and the right side shows the price with its unit.
         */
        @Override
        protected void bindView(MapSearchSugResultVo resultVo, int position, Context context) {
            tvSearchName.setText(resultVo.resblock_name);
            // The alias view is cleared when there is no nickname.
            if (!TextUtils.isEmpty(resultVo.resblockNickname)) {
                // The prefix is added before highlighting, so a key match inside the alias is
                // still coloured.
                String str = "别名: " + resultVo.resblockNickname;
                ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchAlias, StringUtil.trim(str));
            } else {
                tvSearchAlias.setText("");
            }
            tvArea.setText(String.format("%s·%s", resultVo.city_name, resultVo.district_name));
            // The int price and the unit are joined with no space, so 300 with unit u reads 300u.
            tvRight.setText(resultVo.show_price + resultVo.show_price_unit);
            ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchName, StringUtil.trim(resultVo.resblock_name));
            // The last row hides its divider, so the list does not end with a line.
            if (position == mAdapter.getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map at this row's coordinates; the context must be an Activity for
                    // the cast, and toMe may first fetch the city coordinate.
                    MapHousesActivity.toMe((Activity) context, resultVo.latitude,resultVo.longitude);
                }
            });
        }
    }

    /**
     * One suggestion or history entry: place names, location and the display price.
     */
    public static class MapSearchSugResultVo implements Serializable {
        public String city_name;
        public String district_name;
        public String resblock_name;
        public String resblockNickname;
        public int pid;
        public double latitude;
        public double longitude;
        public int show_price;
        public String show_price_unit;
    }
}
