/*
 * Shows a banner counting customers who still need distributing, and the deadline for doing so, on
 * a swipe-to-refresh page. The data comes from the getBizcircleOppor request. A load is started by
 * five things: activity creation, a pull to refresh, a retry tap, a posted
 * OpporunityForManagerRefreshEvent, and the page becoming visible. Every path goes through
 * getDatas, which keeps only the latest call in httpCall. The EventBus subscription and any
 * pending call are tied to the view's lifetime: they start in onCreateView and end in
 * onDestroyView.
 */
package com.torneza.newlink.shangji.manager;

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
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.shangji.model.OpportunityBizcircleVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.router2.Router;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewHouseOpportunityForManagersFragment extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener {
    private static String TAG = "NewHouseOpportunityForM";
    private MySwipeRefreshLayout refresh_layout;
    private StateLayout state_layout;
    private LinearLayout content;
    private RelativeLayout rl_title;
    private TextView tv_info;
    /**
     * The latest request, kept so that getDatas and onDestroyView can cancel it; only one call is
     * tracked at a time.
     */
    private HttpCall<Result<OpportunityBizcircleVo>> httpCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so refresh events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        View rootView = getPluginLayoutInflater().inflate(R.layout.bizcircle_opportunity_layout, container, false);
        refresh_layout = (MySwipeRefreshLayout) findViewById(rootView, R.id.refresh_layout);
        content = (LinearLayout) findViewById(rootView, R.id.content);
        state_layout = (StateLayout) findViewById(rootView, R.id.state_layout);
        // Starts in state NORMAL, the same state set after a successful load, before any data
        // arrives.
        state_layout.setState(StateLayout.NORMAL);
        // Retry from the state layout reissues the same request as every other trigger.
        state_layout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        rl_title = (RelativeLayout) findViewById(rootView, R.id.rl_title);
        // Tapping the title row opens the distribution list through the router instead of
        // reloading data.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("lianjiaatom://newhouse/customer/distributionlist")
                        .navigate(getActivity());
            }
        });
        tv_info = (TextView) findViewById(rootView, R.id.tv_info);
        refresh_layout.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
        // The fragment itself is the listener, so a pull gesture ends up in onRefresh and then in
        // getDatas.
        refresh_layout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load once the activity exists; the views used by the callback were
        // already bound in onCreateView.
        getDatas();
    }

    /**
     * Any OpporunityForManagerRefreshEvent posted while the view is registered triggers a full
     * reload.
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
        // Cancels the earlier call before the reference is replaced, so that call can no longer be
        // cancelled later.
        if (httpCall != null) {
            httpCall.cancel();
        }
        httpCall = ApiClient.create(ShangjiApi.class).getBizcircleOppor();
        httpCall.enqueue(new SimpleCallback<Result<OpportunityBizcircleVo>>() {
            @Override
            public void onResponse(HttpCall<Result<OpportunityBizcircleVo>> call, Result<OpportunityBizcircleVo> response) {
                // Stops the refresh spinner before either branch, so it never stays spinning after
                // a response.
                refresh_layout.setRefreshing(false);
                // The choice uses hasData(), not the response content; on the else path the
                // content is hidden and the state layout switches to state NO_DATA.
                if (hasData()) {
                    state_layout.setState(StateLayout.NORMAL);
                    content.setVisibility(View.VISIBLE);
                    // updateUI reads fields of response.data directly, so the data must be
                    // non-null on this path.
                    updateUI(response.data);
                } else {
                    content.setVisibility(View.GONE);
                    state_layout.setState(StateLayout.NO_DATA);
                }
            }
        });

    }

    private void updateUI(OpportunityBizcircleVo data) {
        // A count of zero or below hides the banner completely rather than showing a zero count.
        if (data.customerCount > 0) {
            tv_info.setVisibility(View.VISIBLE);
            // Builds a five-part span: the fixed text in #FF4A4E59, and the count and deadline in
            // opaque red #FFFF0000. fallPoolDeadline is taken as seconds and multiplied by 1000 in
            // long arithmetic, so 1700000000 becomes 1700000000000 ms with no int overflow. The
            // result is then formatted as month, day, hour and minute.
            SpanHelper.newInstance(tv_info).append(SpanBuilder.span("您有").color(Color.parseColor("#FF4A4E59"))).append(SpanBuilder.span(data.customerCount + "").color(Color.parseColor("#FFFF0000"))).append(SpanBuilder.span("个客源待分配，请在").color(Color.parseColor("#FF4A4E59"))).append(SpanBuilder.span(DateUtil.getDateString(data.fallPoolDeadline * 1000, new SimpleDateFormat("MM月dd日 HH:mm"))).color(Color.parseColor("#FFFF0000"))).append(SpanBuilder.span("前完成分配，未在该时间前分配的客源将进入共享池。").color(Color.parseColor("#FF4A4E59"))).commit();
        } else {
            tv_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh_layout null check skips calls made before onCreateView, when the views are
        // not yet bound; later visibility changes reload the data.
        if (isVisibleToUser && refresh_layout != null) {
            getDatas();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending call and unregisters before super, so no response or event arrives
        // after the view is torn down.
        if (httpCall != null) {
            httpCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
