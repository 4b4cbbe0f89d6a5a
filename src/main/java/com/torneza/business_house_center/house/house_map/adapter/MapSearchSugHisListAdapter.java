/*
 * Lists map search suggestions for residential blocks, one row per MapSearchSugResultVo, with the
 * search key highlighted in the name and alias. The adapter registers ViewHolderMap as its row
 * holder, and bindView fills the name, alias, area, price and divider. A tap either returns the
 * chosen item as JSON to the calling activity or opens the map page at its coordinates.
 * mSearchFrom, set through setSearchFrom, decides which of those happens, and setSugKey supplies
 * the highlight key.
 */
package com.torneza.business_house_center.house.house_map.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.house_map.MapHousesActivity;
import com.torneza.newlink.libcore.view.map.utils.StringColorFomatUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cyrivia.support.listview.AbsListAdapter;
import com.cyrivia.support.listview.AbsViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: MapSearchSugHisListAdapter.java
 * Description: 地图搜索后列表
 */
public class MapSearchSugHisListAdapter extends AbsListAdapter<MapSearchSugHisListAdapter.MapSearchSugResultVo> {

    /**
     * Highlight key passed to StringColorFomatUtil in fillColorText; it stays null until setSugKey
     * is called.
     */
    private String mKey;
    /**
     * Each row's click listener reads this through getAdapter() to choose between returning a
     * result and opening the map.
     */
    public String mSearchFrom;

    public MapSearchSugHisListAdapter(Context context) {
        super(context);
    }

    static class ItemHolder {
        TextView mTvSearchName;
        TextView mTvSearchAlias;

        ItemHolder(View view) {
            mTvSearchName = view.findViewById(R.id.tv_search_name);
            mTvSearchAlias = view.findViewById(R.id.tv_search_alias);
        }
    }

    public void setSugKey(String sugKey) {
        this.mKey = sugKey;
    }

    @Override
    protected void onBindViewHolder(List<Class<? extends AbsViewHolder<MapSearchSugResultVo>>> holders) {
        // ViewHolderMap is the only holder class added, so every row uses its layout.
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
        public int requestLayoutId() {
            return com.torneza.business_house_center.R.layout.hc_house_search_history_item;
        }


        @Override
        protected void bindView(final MapSearchSugResultVo bean, int position, final Context context) {
            SensitiveDataMonitor.monitor(bean.resblock_name);
            // This plain name is replaced further down by the highlighted version from
            // fillColorText.
            tvSearchName.setText(bean.resblock_name);
            // The alias view shows the nickname when one exists and is emptied otherwise.
            if (!TextUtils.isEmpty(bean.resblockNickname))
                ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchAlias, StringUtil.trim("别名: " + bean.resblockNickname));
            else
                tvSearchAlias.setText("");

            // Joins city and district with a middle dot; for example, "A" and "B" give "A·B".
            String area = String.format("%s·%s", bean.city_name, bean.district_name);
            SensitiveDataMonitor.monitor(area);
            tvArea.setText(area);
            // The integer price is joined with its unit; for example, 35000 and "/m²" give
            // "35000/m²".
            String price = bean.show_price + bean.show_price_unit;
            SensitiveDataMonitor.monitor(price);
            tvRight.setText(price);

            ((MapSearchSugHisListAdapter) getAdapter()).fillColorText(tvSearchName, StringUtil.trim(bean.resblock_name));

            // The last row hides its divider, so with 5 items only position 4 has none. Other rows
            // set it visible because views are reused.
            if (position == mAdapter.getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page is opened for picking a search result, the tapped item goes
                    // back to the caller as JSON under SEARCH_FROM_RESULT_KEY and the activity
                    // closes. The return also skips the map jump when the context is not an
                    // Activity.
                    if (getAdapter() != null && getAdapter() instanceof MapSearchSugHisListAdapter
                            && TextUtils.equals(((MapSearchSugHisListAdapter) getAdapter()).mSearchFrom,
                            NewHouseMapConstants.SEARCH_FROM_VALUE)) {
                        if (context instanceof Activity) {
                            Intent intent = new Intent();
                            intent.putExtra(NewHouseMapConstants.SEARCH_FROM_RESULT_KEY, JsonTools.toJson(bean));
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        }
                        return;
                    }
                    // pid becomes a string for the map page; for example, 42 becomes "42".
                    MapHousesActivity.toMe((Activity) context, Double.valueOf(bean.latitude), Double.valueOf(bean.longitude), "" + bean.pid);
                }
            });
        }
    }

    private void fillColorText(TextView contentTxt, String content) {
        // When fillColor returns a formatter, its spannable result with the key colored is shown;
        // when it returns null the plain text is shown.
        StringColorFomatUtil fomatUtil = new StringColorFomatUtil(content, mKey, R.color.color_03BF6D).fillColor();
        if (fomatUtil != null) {
            SpannableStringBuilder result = fomatUtil.getResult();
            SensitiveDataMonitor.monitor(result);
            contentTxt.setText(result);

        } else {
            SensitiveDataMonitor.monitor(content);
            contentTxt.setText(content);
        }
    }

    /**
     * ClassName: MapSearchSugResultVo
     * Description: 地图搜索完成后列表项的实体对象
     */
    public static class MapSearchSugResultVo implements Serializable {

        /**
         * Coordinates handed to MapHousesActivity.toMe when the row is tapped.
         */
        public double latitude;
        public double longitude;
        public String resblock_name;
        public String resblockNickname;
        public int pid;
        public String project_id;
        public String resblock_id;
        public String city_name;
        public String district_name;
        /**
         * Integer price that bindView joins directly with show_price_unit.
         */
        public int show_price;
        public String show_price_unit;
    }

    public void setSearchFrom(String mSearchFrom) {
        this.mSearchFrom = mSearchFrom;
    }
}
