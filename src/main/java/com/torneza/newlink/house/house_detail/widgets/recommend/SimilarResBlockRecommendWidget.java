/*
 * Shows a horizontal list of similar projects under a count heading, opening a project's detail
 * screen when its card is tapped. onCreate sets up the adapter, layout and click handling once,
 * and bindView only feeds each new list to the adapter and updates the count.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.recommend.adapter.DetailSimilarRecommendListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.List;

public class SimilarResBlockRecommendWidget extends KeVoWidget<List<HouseDetailBean.SimilarRecommendBean>> {

    @BindView(R2.id.tv_recommend_count)
    TextView mRecommendCountTv;
    @BindView(R2.id.similar_recommend_list)
    RecyclerView mSimilarRecommendList;

    /**
     * Created once in onCreate and reused across binds, so bindView depends on onCreate having
     * run.
     */
    private DetailSimilarRecommendListAdapter mListAdapter;

    public SimilarResBlockRecommendWidget(Context context) {
        super(context);
        this.bindLifecycle();
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        mListAdapter = new DetailSimilarRecommendListAdapter();
        // Horizontal and not reversed; items are separated by 10 dp converted to pixels for the
        // device density.
        mSimilarRecommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSimilarRecommendList.addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 10))
                .build());

        mSimilarRecommendList.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<HouseDetailBean.SimilarRecommendBean>() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter adapter, View view, HouseDetailBean.SimilarRecommendBean item, int position) {
                // Each tap logs event 25541 with city, agent id and project id before opening
                // HouseDetailActivity for that project, passing newhouse_like as the third
                // argument.
                DigStatisticsManager.saveEvent("25541","AppClick", "newhouse/project/detail",new DigActionParams.Builder().put("city",BaseSharedPreferences.getInstance().getCityCode().code).put("agent_ucid",BaseSharedPreferences.getAgentId()).put("project_id",item.project_id).build());
                HouseDetailActivity.invoke(LibConfig.getContext(),item.project_id,"newhouse_like");
            }
        });
    }

    @Override
    public boolean isValid(List<HouseDetailBean.SimilarRecommendBean> valueBean) {
        // Null or empty lists are rejected, so an empty result does not count as valid data.
        return valueBean != null && valueBean.size() > 0;
    }

    @Override
    protected void bindView(View view, List<HouseDetailBean.SimilarRecommendBean> valueBean) {
        // Data is only replaced when non-empty; notifyDataSetChanged then redraws every item since
        // the whole list is swapped.
        if (!CollectionUtil.isEmpty(valueBean)) {
            mListAdapter.setData(valueBean);
            mListAdapter.notifyDataSetChanged();
        }
        // The count is passed as a string, e.g. three projects pass "3" into
        // newhouse_similar_recommend_title.
        mRecommendCountTv.setText(getContext().getString(R.string.newhouse_similar_recommend_title, "" + valueBean.size()));
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_similar_recommend;
    }
}
