/*
 * Shows one authority status record: the status text and colour, a start time, an optional end
 * time and, depending on the status code, a reason and a detail panel. The constructors inflate a
 * fixed layout into this LinearLayout and bind its child views to the fields. update then maps a
 * bean onto those views and hands detail rows to displayBlockedDetail or displayOffDetail, each of
 * which rebuilds a child container with one text row per entry. Because the view is reused in
 * lists, update sets most visibilities explicitly on every call. historyListStyle can be called
 * before update to switch the header into history mode.
 */
package com.torneza.newlink.agent.receive_order.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.receive_order.model.AgentAuthorityStatusBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class AgentAuthorityView extends LinearLayout {
   
    /**
     * Each annotated field is filled by the binding class when init runs, and is null before that
     * and after unbinding.
     */
    @BindView(R.id.agent_authority_info_layout)
    LinearLayout mAgentAuthorityInfoLayout;// 状态信息整体内容

    @BindView(R.id.status_attached_layout)// 状态附加信息小布局
    RelativeLayout mStatusAttachedLayout;
    @BindView(R.id.agent_authority_endtime_layout)// 结束时间背景
    RelativeLayout mStatusEndTimeLayout;
    @BindView(R.id.agent_authority_detail_layout) // 展示详情背景
    RelativeLayout mAgentAuthorityDetailLayout;
    @BindView(R.id.authority_reason_layout) // 展示原因背景
    RelativeLayout mAgentAuthorityReasonLayout;
    @BindView(R.id.agent_authority_detail_attached_layout) // 详情附加信息小布局
    LinearLayout mAgentAuthorityDetailAttachedLayout;
    @BindView(R.id.agent_authority_status_title) // 状态的标题
    CommonTextView mAgentAuthorityStatusTitle;
    @BindView(R.id.agent_authority_status) // 状态的描述
    CommonTextView mAgentAuthorityStatus;
    @BindView(R.id.tv_status_attached) // 状态的附加信息
    CommonTextView mTvStatusAttached;
    @BindView(R.id.agent_authority_starttime) // 开始时间
    CommonTextView mAgentAuthorityStarttime;
    @BindView(R.id.agent_authority_endtime)  // 结束时间
    CommonTextView mAgentAuthorityEndtime;
    @BindView(R.id.tv_agent_authority_reason_title)  // 原因描述
    CommonTextView mTvAgentAuthorityReasonTitle;
    @BindView(R.id.tv_agent_authority_reason)  // 原因具体描述
    CommonTextView mTvAgentAuthorityReason;
    @BindView(R.id.tv_agent_authority_detail_title)  // 详情标题
    CommonTextView mTvAgentAuthorityDetailTitle;

    public AgentAuthorityView(Context context) {
        this(context, null);
    }

    public AgentAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors lead here, so every creation path inflates and binds before any field is
     * used.
     */
    public AgentAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation has to come before binding, because the bound ids exist only once the layout has
     * been added under this view; ButterKnife then fills the annotated fields through the matching
     * binding class.
     */
    private void init() {
        inflate(getContext(), R.layout.agent_authority_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns without touching any view when data is null, so a reused view keeps the previous
     * record's content. isDisplayInfo only matters for status 4, where it decides whether the info
     * block shows.
     */
    public void update(AgentAuthorityStatusBean data, boolean isDisplayInfo) {
        if (data == null) {
            return;
        }
        mAgentAuthorityStatus.setText(data.status_text);
        // Seconds are multiplied by a long constant before formatting, so the product is computed
        // in long arithmetic; a start_time of 1, for example, becomes 1000 ms.
        String startTime = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                .format(Long.valueOf(data.start_time * 1000L));// 开始时间，秒转毫秒
        mAgentAuthorityStarttime.setText(startTime);
        // A non-empty end_time_text wins over end_time. Only when the text is empty or null does
        // the numeric end time decide, and a value of 0 hides the whole end-time row.
        if (!TextUtils.isEmpty(data.end_time_text)) {
            // 后台返回了结束时间文案时直接展示
            mStatusEndTimeLayout.setVisibility(View.VISIBLE);
            mAgentAuthorityEndtime.setText(data.end_time_text);
        } else {
            if (data.end_time == 0) {
                mStatusEndTimeLayout.setVisibility(View.GONE);
            } else {
                mStatusEndTimeLayout.setVisibility(View.VISIBLE);
                String endTime = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                        .format(Long.valueOf(data.end_time * 1000L));// 结束时间，秒转毫秒
                mAgentAuthorityEndtime.setText(endTime);
            }
        }

        // Status codes other than 0 to 4 match no case, so the info block, the colours and the
        // reason and detail visibility stay as a previous bind left them.
        switch (data.status) {
            // Status 0 only hides the whole info block and sets the base colour. The inner layouts
            // keep their previous visibility, but they cannot be seen while the block is hidden.
            case 0:
                mAgentAuthorityInfoLayout.setVisibility(GONE);
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
                break;
            case 1:
            // Statuses 1 and 2 share the red colour and first show every part, then hide the
            // detail panel if there is no data to put in it.
            case 2:
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_f45455));
                mAgentAuthorityInfoLayout.setVisibility(View.VISIBLE);
                mTvStatusAttached.setVisibility(View.VISIBLE);
                mAgentAuthorityDetailLayout.setVisibility(View.VISIBLE);
                mAgentAuthorityReasonLayout.setVisibility(View.VISIBLE);
                if (data.status == 1) {
                    // 被拦截原因
                    mTvAgentAuthorityReasonTitle.setText(getResources().getString(R.string.newhouse_agent_authority_blocked_reason));
                    mTvAgentAuthorityReason.setText(data.reason);
                    // 被拦截的详情信息
                    mTvAgentAuthorityDetailTitle.setText(getResources().getString(R.string.newhouse_agent_authority_blocked_detail));
                    // For status 1 any non-null detail is enough, because displayBlockedDetail
                    // always adds at least the push-time row.
                    if (data.detail != null) {
                        mAgentAuthorityDetailLayout.setVisibility(View.VISIBLE);
                        displayBlockedDetail(data.detail);
                    } else {
                        mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 被系统下线原因
                    mTvAgentAuthorityReasonTitle.setText(getResources().getString(R.string.newhouse_agent_authority_off_reason));
                    mTvAgentAuthorityReason.setText(data.reason);
                    // 下线信息
                    mTvAgentAuthorityDetailTitle.setText(getResources().getString(R.string.newhouse_agent_authority_off_detail));
                    // For status 2 the panel shows only if there is at least one offline event; an
                    // empty or null list hides it rather than leaving a bare title.
                    if (data.detail != null && CollectionUtil.isNotEmpty(data.detail.offline_events)) {
                        mAgentAuthorityDetailLayout.setVisibility(View.VISIBLE);
                        displayOffDetail(data.detail.offline_events);
                    } else {
                        mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // Status 3 shows only the reason part, titled with the pause-reason string.
            case 3:
                mAgentAuthorityInfoLayout.setVisibility(View.VISIBLE);
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_999999));
                mTvStatusAttached.setVisibility(View.GONE);
                mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                // 暂停原因
                mAgentAuthorityReasonLayout.setVisibility(View.VISIBLE);
                mTvAgentAuthorityReasonTitle.setText(getResources().getString(R.string.newhouse_agent_authority_pause_reason));
                mTvAgentAuthorityReason.setText(data.reason);
                break;
            case 4:
                // Status 4 hides both reason and detail, so the info block, when it is shown,
                // carries neither.
                if (isDisplayInfo) {
                    mAgentAuthorityInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    mAgentAuthorityInfoLayout.setVisibility(View.GONE);
                }
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_999999));
                mTvStatusAttached.setVisibility(View.GONE);
                mAgentAuthorityReasonLayout.setVisibility(View.GONE);
                mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 经纪人报备被拦截，详情处文本设置
     */
    private void displayBlockedDetail(AgentAuthorityStatusBean.DetailBean detailBean) {
        // Clearing first stops rows from a previous bind of this reused view from piling up.
        mAgentAuthorityDetailAttachedLayout.removeAllViews();
        // One LayoutParams instance is shared by every row added below, giving each row the same
        // top and left margins (dimen_12 and dimen_20), so a change here affects all rows.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        if (!TextUtils.isEmpty(detailBean.black_name)) {
            CommonTextView commonTextView = new CommonTextView(getContext());
            commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
            String blackSex;
            // Only the exact string "2" picks the female label; any other value, including null or
            // empty, falls through to the male label.
            if (String.valueOf(2).equals(detailBean.black_sex)) {
                blackSex = getResources().getString(R.string.newhouse_female);
            } else {
                blackSex = getResources().getString(R.string.newhouse_male);
            }
            // The row reads as the name, three spaces, then the sex label in parentheses.
            commonTextView.setText(detailBean.black_name + "   (" + blackSex + ")");
            mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
        }
        if (!TextUtils.isEmpty(detailBean.black_origin)) {
            CommonTextView commonTextView = new CommonTextView(getContext());
            commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
            commonTextView.setText(getResources().getString(R.string.newhouse_authority_custom_origin, detailBean.black_origin));
            mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
        }
        if (!TextUtils.isEmpty(detailBean.black_resblock_name)) {
            CommonTextView commonTextView = new CommonTextView(getContext());
            commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
            commonTextView.setText(getResources().getString(R.string.newhouse_authority_resblock, detailBean.black_resblock_name));
            mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
        }
        // Room, area and price go on one line, each non-empty value followed by three spaces. With
        // room "R" and price "P", for example, the line is "R   P   " including the trailing
        // spaces. The row is added only if at least one part is present.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(detailBean.black_room)) {
            stringBuffer.append(detailBean.black_room);
            stringBuffer.append("   ");
        }

        if (!TextUtils.isEmpty(detailBean.black_area)) {
            stringBuffer.append(detailBean.black_area);
            stringBuffer.append("   ");
        }

        if (!TextUtils.isEmpty(detailBean.black_price)) {
            stringBuffer.append(detailBean.black_price);
            stringBuffer.append("   ");
        }

        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            CommonTextView commonTextView = new CommonTextView(getContext());
            commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
            commonTextView.setText(stringBuffer.toString());
            mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
        }
        // The push-time row is added unconditionally, so the panel is never empty for a blocked
        // record.
        CommonTextView commonTextView = new CommonTextView(getContext());
        commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
        commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
        // Values below 0.000001, which covers zero and any negative value, put the failed text
        // into the push-time template instead of a date; anything else is treated as seconds and
        // formatted like the other times.
        if (detailBean.black_push_time < 0.000001) {
            commonTextView.setText(getResources().getString(R.string.newhouse_agent_authority_pushtime,
                    getResources().getString(R.string.newhouse_agent_authority_failed)));
        } else {
            commonTextView.setText(getResources().getString(R.string.newhouse_agent_authority_pushtime,
                    DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                            .format(Long.valueOf(detailBean.black_push_time * 1000L))));
        }
        mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
    }

    /**
     * 系统下线原因，详情处文本设置
     */
    private void displayOffDetail(List<AgentAuthorityStatusBean.DetailBean.OfflineEventsBean> offlineEvents) {
        // Rebuilds the container from scratch with one row per event, in list order. Each row is
        // the event time (seconds times 1000) formatted as a date, then three spaces and the event
        // message. update only calls this with a non-empty list.
        mAgentAuthorityDetailAttachedLayout.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        for (AgentAuthorityStatusBean.DetailBean.OfflineEventsBean offlineEventsBean : offlineEvents) {
            CommonTextView commonTextView = new CommonTextView(getContext());
            commonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            commonTextView.setTextColor(getResources().getColor(R.color.color_999999));
            commonTextView.setText(DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                    .format(Long.valueOf(offlineEventsBean.time * 1000L))
                    + "   " + offlineEventsBean.msg);
            mAgentAuthorityDetailAttachedLayout.addView(commonTextView, params);
        }
    }

    /**
     * 客户报备记录的样式
     */
    public void historyListStyle() {
        // update never changes mStatusAttachedLayout or the status title, so what this sets
        // persists through later binds; the adapter still calls it on every bind.
        mAgentAuthorityStatusTitle.setText(getResources().getString(R.string.newhouse_agent_authority_status_history));
        mStatusAttachedLayout.setVisibility(View.GONE);
    }
}
