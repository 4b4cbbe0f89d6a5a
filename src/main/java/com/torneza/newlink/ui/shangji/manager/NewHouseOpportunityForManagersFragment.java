/*
 * Fragment that tells a manager how many customer sources still wait to be assigned and the
 * deadline for assigning them, loaded through ShangjiApi.getBizcircleOppor. Every reload path
 * funnels into getDatas: first activity creation, swipe-to-refresh, the state layout's retry
 * button, an OpporunityForManagerRefreshEvent on the default EventBus, and becoming visible to the
 * user. getDatas keeps a single in-flight call in httpCall, and its response toggles the content
 * area and state layout and hands the data to updateUI to build the coloured sentence. The
 * EventBus registration made in onCreateView is undone in onDestroyView, which also cancels any
 * pending request.
 */
package com.torneza.newlink.ui.shangji.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.model.event.OpporunityForManagerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.ui.shangji.model.OpportunityBizcircleVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(
        value = "lianjialink://newhouse/fragment/opportunity/manager",
        desc = "圈经商机,提供给二手使用"
)
public class NewHouseOpportunityForManagersFragment extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener {

    private static String TAG = "NewHouseOpportunityForM";

    private MySwipeRefreshLayout refresh_layout;
    private StateLayout state_layout;
    private LinearLayout content;
    private TextView tv_info;
    private RelativeLayout rl_title;
    /**
     * Most recent request, kept so that a new load or the destruction of the view can cancel it
     * before it replies.
     */
    private HttpCall<Result<OpportunityBizcircleVo>> httpCall;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here rather than in onCreate pairs it with the unregister in onDestroyView,
        // so a view that is rebuilt after onDestroyView registers again.
        EventBus.getDefault().register(this);
        View view = getPluginLayoutInflater().inflate(R.layout.bizcircle_opportunity_layout, container, false);

        refresh_layout = (MySwipeRefreshLayout) findViewById(view, R.id.refresh_layout);
        content = (LinearLayout) findViewById(view, R.id.content);
        state_layout = (StateLayout) findViewById(view, R.id.state_layout);
        // Starts in state 1, the same state the success path sets, before any data has arrived.
        state_layout.setState(1);
        state_layout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });

        rl_title = (RelativeLayout) findViewById(view, R.id.rl_title);
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("lianjialink://newhouse/customer/distributionlist")
                        .navigate(getActivity());
            }
        });

        tv_info = (TextView) findViewById(view, R.id.tv_info);

        refresh_layout.setRefreshStyle(0);
        refresh_layout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initial load, run after onCreateView so that the callback can touch refresh_layout and
        // content.
        getDatas();
    }

    /**
     * While the view is registered, any OpporunityForManagerRefreshEvent posted on the default bus
     * reloads the data.
     */
    @Subscribe
    public void refresh(OpporunityForManagerRefreshEvent event) {
        getDatas();
    }

    @Override
    public void onRefresh() {
        getDatas();
    }

    private void getDatas() {
        // Cancelling the earlier call keeps an older, slower response from overwriting a newer one
        // when several triggers fire close together.
        if (httpCall != null) {
            httpCall.cancel();
        }
        httpCall = ApiClient.create(ShangjiApi.class).getBizcircleOppor();
        httpCall.enqueue(new SimpleCallback<Result<OpportunityBizcircleVo>>() {
            @Override
            public void onResponse(HttpCall<Result<OpportunityBizcircleVo>> call, Result<OpportunityBizcircleVo> result) {
                // Stops the swipe spinner whichever branch follows.
                refresh_layout.setRefreshing(false);
                // hasData() is inherited; when it is false the content is hidden and the state
                // layout switches to state 4.
                if (hasData()) {
                    state_layout.setState(1);
                    content.setVisibility(View.VISIBLE);
                    updateUI(result.data);
                } else {
                    content.setVisibility(View.GONE);
                    state_layout.setState(4);
                }
            }
        });
    }

    private void updateUI(OpportunityBizcircleVo data) {
        // With a count of 0 or below the whole notice is hidden; otherwise grey text is joined
        // with the count and deadline in red, so a count of 3 reads as 您有 3 个客源待分配….
        if (data.customerCount > 0) {
            tv_info.setVisibility(View.VISIBLE);
            // fallPoolDeadline is multiplied by 1000L in long arithmetic, so a value such as
            // 1700000000 does not overflow int, and the result is formatted as month, day, hour
            // and minute.
            SpanHelper.newInstance(tv_info)
                    .append(SpanBuilder.span("您有").color(Color.parseColor("#FF4A4E59")))
                    .append(SpanBuilder.span(data.customerCount + "").color(Color.RED))
                    .append(SpanBuilder.span("个客源待分配，请在").color(Color.parseColor("#FF4A4E59")))
                    .append(SpanBuilder.span(DateUtil.getDateString(data.fallPoolDeadline * 1000L, new SimpleDateFormat("MM月dd日 HH:mm"))).color(Color.RED))
                    .append(SpanBuilder.span("前完成分配，未在该时间前分配的客源将进入共享池。").color(Color.parseColor("#FF4A4E59")))
                    .commit();
        } else {
            tv_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, while refresh_layout is still null; such early calls
        // are skipped and onActivityCreated does the first load instead.
        if (isVisibleToUser && refresh_layout != null) {
            getDatas();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling first keeps the callback from touching views that are being torn down; then
        // the EventBus registration from onCreateView is dropped.
        if (httpCall != null) {
            httpCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
