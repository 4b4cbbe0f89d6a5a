/*
 * Shows a horizontally scrolling row of share tool cards, with a title and a "more" link, built
 * from an OperationBean. setData decides visibility and logs an exposure event. It rebuilds the
 * cards through configView only when the bean differs from the one last stored, and configView
 * creates one card per list entry through buildItemView. Scrolling the content strip moves a
 * separate indicator strip so the two stay aligned by card index. Each click target opens a schema
 * through BusUtil and does nothing when that schema is empty.
 */
package com.torneza.business_house_center.house.house_list.view.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.business_house_center.house.view.ObservableHorizontalScrollView;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * @description: 分享作战工具
 */
public class ShareToolView extends FrameLayout {

    /**
     * Holds the cards; it is emptied and refilled on each configView call.
     */
    private LinearLayout llScrollContainer;
    /**
     * The last bean passed to setData, including null or empty ones, which the equality check in
     * setData compares against.
     */
    private HouseListBusiness.OperationBean operationData;

    public ShareToolView(Context context) {
        this(context, null);
    }

    public ShareToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hc_layout_house_list_tools_share, this, true);
        llScrollContainer = findViewById(R.id.ll_scroll_container);
        ObservableHorizontalScrollView indicatorScroller = findViewById(R.id.indicator_scroller);
        final ObservableHorizontalScrollView contentScrollView = findViewById(R.id.content_scrollView);
        contentScrollView.setOnScrollViewListener(new ObservableHorizontalScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Integer division gives the index of the card whose left edge has been scrolled
                // past. With a reported child width of 300, l = 650 gives index 2, and an
                // indicator child width of 20 then scrolls the indicator to x = 40.
                int index = l / contentScrollView.getChildWidth();
                // scrollTo is absolute, so the indicator sits index indicator-child widths
                // from its start.
                indicatorScroller.scrollTo(indicatorScroller.getChildWidth() * index, 0);
            }
        });
    }

    public void setData(HouseListBusiness.OperationBean data) {
        // Null or empty input hides the view and is still stored as the current bean before
        // returning.
        if (data == null || CollectionUtil.isEmpty(data.list)) {
            operationData = data;
            setVisibility(View.GONE);
            return;
        }
        // 40289 工具包曝光埋点
        DigStatisticsManager.saveEvent("40289", "AppElementExpo",
                "newhouse/project", new DigActionParams.Builder().put("agent_id", AgentConfig.getAgentId()).build());
        // The exposure event above is logged on every non-empty call, even when this check then
        // skips the rebuild. Equality is decided by the bean's own equals.
        if (data.equals(operationData)) {
            return;
        }
        operationData = data;
        // Visibility is set back here because an earlier null or empty call may have left the view
        // GONE.
        setVisibility(View.VISIBLE);
        configView(data);

    }

    private void configView(final HouseListBusiness.OperationBean data) {
        // Clearing first keeps cards from a previous bean from piling up beside the new ones.
        llScrollContainer.removeAllViews();
        int size = data.list.size();
        for (int i = 0; i < size; i++) {
            HouseListBusiness.OperationListBean bean = data.list.get(i);
            llScrollContainer.addView(buildItemView(llScrollContainer, bean));
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = data.title;
        SensitiveDataMonitor.monitor(title);
        tvTitle.setText(title);
        // setOnClickListener replaces the previous listener, so the "more" link uses the schema of
        // the latest bean. Event 40292 is logged only after a navigation was started.
        findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(data.schema)) {
                    return;
                }
                BusUtil.startActivityByScheme(getContext(), data.schema);
                // 40292 工具包点击“更多”埋点
                DigStatisticsManager.saveEvent("40292", "AppClick", "newhouse/project", new DigActionParams.Builder().put("agent_id", AgentConfig.getAgentId()).build());
            }
        });
    }

    private View buildItemView(ViewGroup parent, final HouseListBusiness.OperationListBean data) {
        // Inflating against parent without attaching gives the card LinearLayout params, and
        // configView does the adding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hc_item_view_tools_share, parent, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        if (!TextUtils.isEmpty(data.main_title)) {
            String mainTitle = data.main_title;
            SensitiveDataMonitor.monitor(mainTitle);
            tvTag.setText(mainTitle);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(data.subtitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            String subtitle = data.subtitle;
            SensitiveDataMonitor.monitor(subtitle);
            tvTitle.setText(subtitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The count row is shown when either figure is present, and the missing one is set to an
        // empty string. For example, forward "12" with no read yields "已转12" and blank read text.
        if (!TextUtils.isEmpty(data.forward) || !TextUtils.isEmpty(data.read)) {
            view.findViewById(R.id.ll_share_num).setVisibility(View.VISIBLE);
            TextView tvShareNum = view.findViewById(R.id.tv_share_num);
            String shareNum = TextUtils.isEmpty(data.forward) ? "" : "已转" + data.forward;
            SensitiveDataMonitor.monitor(shareNum);
            tvShareNum.setText(shareNum);
            TextView tvReadNum = view.findViewById(R.id.tv_read_num);
            String readNum = TextUtils.isEmpty(data.read) ? "" : "阅读" + data.read;
            SensitiveDataMonitor.monitor(readNum);
            tvReadNum.setText(readNum);
        } else {
            view.findViewById(R.id.ll_share_num).setVisibility(View.GONE);
        }
        // Both the share button and the card body open the same schema, but only the button logs
        // event 40290.
        view.findViewById(R.id.tv_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(data.schema)) {
                    return;
                }
                BusUtil.startActivityByScheme(getContext(), data.schema);
                // 40290 工具包点击分享按钮埋点
                DigStatisticsManager.saveEvent("40290", "AppClick", "newhouse/project", new DigActionParams.Builder().put("agent_id", AgentConfig.getAgentId()).build());
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(data.schema)) {
                    return;
                }
                BusUtil.startActivityByScheme(getContext(), data.schema);
            }
        });
        return view;
    }


}
