/*
 * Lists map search suggestions, turning each MapSearchSugResultVo into one ViewHolderMap row. A
 * row shows the name, alias, city and district, and price, and the divider is hidden under the
 * last row. Name and alias text goes through fillColorText, which styles it with the key last
 * given to setSugKey, so that key must be set before rows are bound. Tapping a row opens
 * MapHousesActivity at the item's coordinates.
 */
package com.torneza.newlink.house.house_map.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.house.house_map.utils.StringColorFomatUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.io.Serializable;
import java.util.List;

public class MapSearchSugHisListAdapter extends AbsListAdapter<MapSearchSugHisListAdapter.MapSearchSugResultVo> {

    private String mKey;

    public MapSearchSugHisListAdapter(Context context) {
        super(context);
    }

    /**
     * Builds styled text from the text, the current mKey and a color resource. When fillColor()
     * returns null, the plain text is shown instead.
     */
    private void fillColorText(TextView tv, String text) {
        StringColorFomatUtil util = new StringColorFomatUtil(text, mKey, R.color.color_03BF6D).fillColor();
        if (util != null) {
            tv.setText(util.getResult());
        } else {
            tv.setText(text);
        }
    }

    public void setSugKey(String query) {
        mKey = query;
    }


    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<MapSearchSugResultVo>>> holders) {
        // ViewHolderMap is the only row holder type this adapter registers.
        holders.add(ViewHolderMap.class);
    }

    public static class ViewHolderMap extends AbsViewHolder<MapSearchSugResultVo> {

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

        @Override
        protected void bindView(final MapSearchSugResultVo bean, int position, final Context context) {

            // The plain name set here is replaced below by the trimmed, styled version from
            // fillColorText.
            tvSearchName.setText(bean.resblock_name);
            // An empty or null alias clears tvSearchAlias.
            if (!TextUtils.isEmpty(bean.resblockNickname)) {
                ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchAlias, StringUtil.trim("别名: " + bean.resblockNickname));
            } else {
                tvSearchAlias.setText("");
            }
            // For city_name "A" and district_name "B" this gives "A·B". Null parts print as
            // "null".
            tvArea.setText(String.format("%s·%s", bean.city_name, bean.district_name));
            // Concatenates the integer price and the unit string, so 350 and "k" give "350k".
            tvRight.setText(bean.show_price + bean.show_price_unit);
            ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchName, StringUtil.trim(bean.resblock_name));
            // With 5 items, only position 4 hides the divider. Both branches set visibility
            // because rows are reused.
            if (position == mAdapter.getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The bind context must be an Activity, or this cast throws. Latitude is
                    // passed before longitude.
                    MapHousesActivity.toMe((Activity) context, bean.latitude, bean.longitude);
                }
            });
        }

        @Override
        public int requestLayoutId() {
            return R.layout.house_search_history_item;
        }
    }

    static class ItemHolder {
        TextView mTvSearchName;
        TextView mTvSearchAlias;

        ItemHolder(View view) {
            mTvSearchName = (TextView) view.findViewById(R.id.tv_search_name);
            mTvSearchAlias = (TextView) view.findViewById(R.id.tv_search_alias);
        }
    }

    /**
     * A Serializable item carrying the coordinates, names and price fields that
     * ViewHolderMap.bindView reads.
     */
    public static class MapSearchSugResultVo implements Serializable {

        public double longitude;

        public double latitude;
        public String resblock_name;
        public String resblockNickname;//小区别名
        public String city_name;
        public String district_name;
        public String show_price_unit;

        public int show_price;
        public int pid;
    }
}
