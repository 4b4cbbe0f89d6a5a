/*
 * Shows the recommended projects from recommend_resblock, with an expand toggle, a feedback link,
 * a tip line and analytics events. bindView builds the adapter and sets visibility from the list
 * size, and onExpanded toggles the adapter and relabels the toggle. Tapping a row goes through the
 * nested presenter, which asks the server about that project id and calls back
 * onCheckPermissionResult to open the detail screen or show a toast.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.recommend.adapter.BenchmarkingAdapter;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;

/**
 * Because the class implements CheckRecHousePermissonContract.View, the inherited member type View
 * hides the imported android.view.View, which is why Android views are written with the full
 * package name throughout.
 */
public class RecommendWidget extends KeVoWidget<HouseDetailBean> implements CheckRecHousePermissonContract.View, BaseRecyclerViewAdapter.OnItemClickListener<HouseDetailBean.RecommendResblockBean.ListBean> {
    @BindView(R2.id.tv_recommned_feedback)
    CommonTextView tvRecommnedFeedback;
    @BindView(R2.id.tv_message)
    CommonTextView tvMessage;
    @BindView(R2.id.tv_recommend_full_text)
    CommonTextView tvRecommendFullText;
    @BindView(R2.id.rv_benchmarking_house)
    RecyclerView rvBenchmarkingHouse;

    /**
     * Rebuilt on every bindView call; onExpanded reads it, so it depends on bindView having run
     * first.
     */
    private BenchmarkingAdapter adapter;

    private CheckRecHousePermissionPresent present;

    public RecommendWidget(Context context) {
        super(context);
        this.bindLifecycle();
    }

    @Override
    public void onCreate(android.view.View view) {
        super.onCreate(view);
        // The presenter is attached to this widget here so checkPermission results can reach
        // onCheckPermissionResult; before onCreate the field is null.
        present = new CheckRecHousePermissionPresent();
        present.onAttach(this);
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Rejects data without a recommend_resblock, which bindView and changeExpandedText
        // dereference without checks.
        return data != null && data.recommend_resblock != null;
    }

    /**
     * Takes the state after toggling: expanded shows the close label, collapsed shows the count
     * label again, e.g. five items format recommend_full_text with 5.
     */
    private void changeExpandedText(boolean expand) {
        if (expand) {
            tvRecommendFullText.setText(R.string.recommend_full_text_close);
        } else {
            tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, getData().recommend_resblock.list.size()));
        }
    }

    // 展开操作
    @OnClick(R2.id.tv_recommend_full_text)
    public void onExpanded() {
        // The adapter holds the expanded flag; the label and the event below both read it after
        // the toggle, so they describe the new state.
        adapter.setExpanded(!adapter.isExpanded());
        changeExpandedText(adapter.isExpanded());
        // Only expanding logs click 10034; collapsing logs nothing, and a missing extra_info sends
        // an empty project name.
        if (adapter.isExpanded()) {
            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                    .put("project_name", getData().extra_info != null ? getData().extra_info.project_name : "")
                    .put("linkxinfangapp_click", "10034")
                    .build());
        }
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, android.view.View view, HouseDetailBean.RecommendResblockBean.ListBean item, int position) {
        present.checkPermission(item.project_id);

        // The row position is appended to the code, so the first row sends 10031_0.
        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                .put("project_name", getData().extra_info != null ? getData().extra_info.project_name : "")
                .put("linkxinfangapp_click", "10031_" + position)
                .build());
    }

    @Override
    public void onCheckPermissionResult(boolean permission, String projectId, String str) {
        // projectId is the one passed to checkPermission, so the screen opened is the tapped
        // project; when refused, str carries the server message or the fallback error text.
        if (permission) {
            HouseDetailActivity.invoke(getContext(), projectId);
        } else {
            ToastUtil.toast(getContext(), str);
        }
    }

    /**
     * Both loading calls cast the context to BaseActivity, so the widget must be built with such
     * an activity as its context or these throw ClassCastException.
     */
    @Override
    public void showLoading() {
        ((BaseActivity)getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity)getContext()).dismissLoading();
    }

    @Override
    protected void bindView(android.view.View view, HouseDetailBean value) {
        adapter = new BenchmarkingAdapter(getData().recommend_resblock);
        rvBenchmarkingHouse.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        rvBenchmarkingHouse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBenchmarkingHouse.setAdapter(adapter);
        adapter.setData(value.recommend_resblock.list);
        final HouseDetailBean.RecommendResblockBean info = value.recommend_resblock;
        // An empty list hides the list and skips the feedback, tip and toggle setup entirely.
        if (CollectionUtil.isEmpty(info.list)) {
            rvBenchmarkingHouse.setVisibility(android.view.View.GONE);
        } else {
            rvBenchmarkingHouse.setVisibility(android.view.View.VISIBLE);
            // The listener captures info from this bind; the feedback page opens only when
            // feedback_url is non-empty, though the click is logged either way.
            tvRecommnedFeedback.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                            .put("project_name", getData().extra_info.project_name)
                            .put("linkxinfangapp_click", "10036")
                            .build());
                    if (!TextUtils.isEmpty(info.feedback_url)) {
                        BusUtil.goToWebViewActivity(getContext(), info.feedback_url, "");
                    }
                }
            });
            if (TextUtils.isEmpty(info.tips)) {
                tvMessage.setVisibility(android.view.View.GONE);
            } else if (!TextUtils.isEmpty(info.tips)) {
                tvMessage.setText(info.tips);
            }

            // The toggle appears only for three or more items: two items hide it, three show it
            // with the count 3 formatted into recommend_full_text.
            if (info.list.size() <= 2) {
                tvRecommendFullText.setVisibility(android.view.View.GONE);
            } else {
                tvRecommendFullText.setVisibility(android.view.View.VISIBLE);
                tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, info.list.size()));
            }
        }

        // The exposure event is sent only when both extra_info and focus_info are present;
        // is_focus is sent as "1" or "0".
        if (value.extra_info != null && value.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(RecommendWidget.this,
                    "22634",
                    "AppModuleExpo",
                    "newhouse/project/detail", new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", value.extra_info.project_name)
                            .put("is_focus", value.focus_info.is_focus ? "1" : "0")
                            .put("location", "303").build());
        }

    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_housedetail_recommend;
    }

    /**
     * Static, so it holds no reference to an enclosing widget and reaches the widget only through
     * mView.
     */
    public static class CheckRecHousePermissionPresent extends HttpPresenter<CheckRecHousePermissonContract.View> implements CheckRecHousePermissonContract.Present {

        @Override
        public void checkPermission(final String projectId) {
            AgentApi netService = ApiClient.create(AgentApi.class);
            enqueue(netService.getNewhouseDetailPermission(projectId), new SimpleCallback<Result<NewhouseDetailPermissionResult>>() {
                @Override
                public void onResponse(HttpCall<Result<NewhouseDetailPermissionResult>> call, Result<NewhouseDetailPermissionResult> result) {
                    // When hasData() is false the view still gets a callback, with permission
                    // false and the text from Result.getErrorMsg falling back to the
                    // newhouse_net_busy string, so an attached view always ends in a toast or
                    // navigation; mView is checked on both paths so a missing view is skipped
                    // rather than dereferenced.
                    if (hasData()) {
                        if (mView != null) {
                            mView.onCheckPermissionResult(result.data.permission, projectId, result.data.message);
                        }
                    } else {
                        if (mView != null) {
                            mView.onCheckPermissionResult(false, projectId, Result.getErrorMsg(result, LibConfig.getResources().getString(R.string.newhouse_net_busy)));
                        }
                    }
                }
            }, true);
        }
    }
}
