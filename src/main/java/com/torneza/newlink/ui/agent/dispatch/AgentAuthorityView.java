/*
 * A compound view that inflates the authority layout and shows one authority status record. update
 * writes the status text and the start and end times, then chooses colours and which reason and
 * detail sections to show from the numeric status. For the two restricted states it fills a
 * container with generated text rows: displayBlockedDetail for a blocked customer, and
 * displayOffDetail for a list of offline events. historyListStyle changes the title and hides the
 * attached-status block for use in a list.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.Date;
import java.util.List;

public class AgentAuthorityView extends LinearLayout{

    @BindView(R2.id.tv_agent_authority_status_title)
    CommonTextView mAgentAuthorityStatusTitle;
    @BindView(R2.id.tv_agent_authority_status)
    CommonTextView mAgentAuthorityStatus;
    @BindView(R2.id.tv_agent_authority_start_time)
    CommonTextView mAgentAuthorityStarttime;
    @BindView(R2.id.layout_agent_authority_endtime)
    RelativeLayout mStatusEndTimeLayout;
    @BindView(R2.id.tv_agent_authority_end_time)
    CommonTextView mAgentAuthorityEndtime;
    @BindView(R2.id.layout_agent_authority_info)
    LinearLayout mAgentAuthorityInfoLayout;
    @BindView(R2.id.agent_authority_detail_layout)
    RelativeLayout mAgentAuthorityDetailLayout;
    @BindView(R2.id.agent_authority_detail_attached_layout)
    LinearLayout mAgentAuthorityDetailAttachedLayout;
    @BindView(R2.id.agent_authority_reason_layout)
    RelativeLayout mAgentAuthorityReasonLayout;
    @BindView(R2.id.tv_status_attached)
    CommonTextView mTvStatusAttached;
    @BindView(R2.id.fl_status_layout)
    RelativeLayout mStatusAttachedLayout;
    @BindView(R2.id.tv_agent_authority_detail_title)
    CommonTextView mTvAgentAuthorityDetailTitle;
    @BindView(R2.id.tv_agent_authority_reason)
    CommonTextView mTvAgentAuthorityReason;
    @BindView(R2.id.tv_agent_authority_reason_title)
    CommonTextView mTvAgentAuthorityReasonTitle;

    public AgentAuthorityView(Context context) {
        this(context, null);
    }

    public AgentAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass null attributes and style 0 to this one, so every
     * construction path inflates and binds the layout.
     */
    public AgentAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as parent attaches the layout's children directly to this
        // LinearLayout before binding looks them up.
        inflate(getContext(), R.layout.agent_authority_layout, this);
        ButterKnife.bind(this);
    }

    public void update(AgentAuthorityStatusBean bean, boolean isUpdateList) {
        // A null bean leaves everything as it was.
        if (bean == null) return;
        mAgentAuthorityStatus.setText(bean.status_text);
        // start_time is in seconds and Date takes milliseconds, so 60 becomes 60000.
        mAgentAuthorityStarttime.setText(DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                .format(new Date(bean.start_time * 1000L)));
        // Server text for the end time wins. Without it, an end_time of 0 means no end time and
        // hides the row, and any other value is formatted like the start time.
        if (!TextUtils.isEmpty(bean.end_time_text)) {
            mStatusEndTimeLayout.setVisibility(VISIBLE);
            String endTime = bean.end_time_text;
            mAgentAuthorityEndtime.setText(endTime);
        } else if (bean.end_time == 0) {
            mStatusEndTimeLayout.setVisibility(GONE);
        } else {
            mStatusEndTimeLayout.setVisibility(VISIBLE);
            String endTime = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                    .format(new Date(bean.end_time * 1000L));
            mAgentAuthorityEndtime.setText(endTime);
        }
        // Statuses 0 to 4 are handled. Any other value leaves colours and section visibility as
        // the previous update set them.
        switch (bean.status) {
            case 0:
                // Status 0 shows only the status text, in the theme's base colour.
                mAgentAuthorityInfoLayout.setVisibility(GONE);
                mAgentAuthorityStatus.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_app_base_color));
                break;
            case 1:
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_f45455));
                mAgentAuthorityInfoLayout.setVisibility(VISIBLE);
                mTvStatusAttached.setVisibility(View.VISIBLE);
                // This is only a default. The detail check below hides the section again when
                // detail is null.
                mAgentAuthorityDetailLayout.setVisibility(VISIBLE);
                mAgentAuthorityReasonLayout.setVisibility(VISIBLE);
                // Statuses 1 and 2 share one layout and differ only in the reason and detail
                // titles and in what fills the detail rows.
                mTvAgentAuthorityReasonTitle.setText(getResources().getString(R.string.newhouse_agent_authority_blocked_reason));
                mTvAgentAuthorityReason.setText(bean.reason);
                mTvAgentAuthorityDetailTitle.setText(getResources().getString(R.string.newhouse_agent_authority_blocked_detail));
                if(bean.detail != null) {
                    mAgentAuthorityDetailLayout.setVisibility(VISIBLE);
                    displayBlockedDetail(bean.detail);
                } else {
                    mAgentAuthorityDetailLayout.setVisibility(GONE);
                }
                break;
            case 2:
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_f45455));
                mAgentAuthorityInfoLayout.setVisibility(VISIBLE);
                mTvStatusAttached.setVisibility(View.VISIBLE);
                mAgentAuthorityDetailLayout.setVisibility(VISIBLE);
                mAgentAuthorityReasonLayout.setVisibility(VISIBLE);
                mTvAgentAuthorityReasonTitle.setText(getResources()
                        .getString(R.string.newhouse_agent_authority_off_reason));
                mTvAgentAuthorityReason.setText(bean.reason);
                mTvAgentAuthorityDetailTitle.setText(getResources()
                        .getString(R.string.newhouse_agent_authority_off_detail));
                // The off-line detail shows only when there is at least one offline event, so an
                // empty list hides it.
                if(bean.detail != null && CollectionUtil.isNotEmpty(bean.detail.offline_events)) {
                    mAgentAuthorityDetailLayout.setVisibility(VISIBLE);
                    displayOffDetail(bean.detail.offline_events);
                } else {
                    mAgentAuthorityDetailLayout.setVisibility(GONE);
                }
                break;
            case 3:
                // Status 3 shows a reason but never a detail section.
                mAgentAuthorityInfoLayout.setVisibility(VISIBLE);
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_999999));
                mTvStatusAttached.setVisibility(View.GONE);
                mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                mAgentAuthorityReasonLayout.setVisibility(VISIBLE);
                mTvAgentAuthorityReasonTitle.setText(getResources()
                        .getString(R.string.newhouse_agent_authority_pause_reason));
                mTvAgentAuthorityReason.setText(bean.reason);
                break;
            case 4:
                // For status 4 the info block is shown only when the caller passes true, and it
                // has no reason, detail or attached status.
                if (isUpdateList) {
                    mAgentAuthorityInfoLayout.setVisibility(VISIBLE);
                } else {
                    mAgentAuthorityInfoLayout.setVisibility(GONE);
                }
                mAgentAuthorityStatus.setTextColor(getResources().getColor(R.color.color_999999));
                mTvStatusAttached.setVisibility(View.GONE);
                mAgentAuthorityReasonLayout.setVisibility(View.GONE);
                mAgentAuthorityDetailLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears the container first, so repeated updates do not stack rows. Then it adds a row for
     * each non-empty field: name with sex, origin, residential block, and a combined room, area
     * and price line. A push-time row is always added. All rows share one LayoutParams object with
     * 12 and 20 dimen margins.
     */
    private void displayBlockedDetail(AgentAuthorityStatusBean.DetailBean detail) {
        mAgentAuthorityDetailAttachedLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        if(!TextUtils.isEmpty(detail.black_name)) {
            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            textView.setTextColor(getResources().getColor(R.color.color_999999));
            // Only the string "2" gives the female label. Any other value, including null, gives
            // the male one.
            String sex = String.valueOf(2).equals(detail.black_sex) ? getResources().getString(R.string.newhouse_female)
                    : getResources().getString(R.string.newhouse_male);
            textView.setText(detail.black_name + "   (" + sex + ")");
            mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
        }

        if (!TextUtils.isEmpty(detail.black_origin)) {
            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            textView.setTextColor(getResources().getColor(R.color.color_999999));
            textView.setText(getResources().getString(R.string.newhouse_authority_custom_origin, detail.black_origin));
            mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
        }

        if (!TextUtils.isEmpty(detail.black_resblock_name)) {
            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            textView.setTextColor(getResources().getColor(R.color.color_999999));
            textView.setText(getResources().getString(R.string.newhouse_authority_resblock, detail.black_resblock_name));
            mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
        }
        // Room, area and price are joined with three spaces after each part, so room "3" and area
        // "90" give "3   90   ". The row is added only when at least one part is present.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(detail.black_room)) {
            buffer.append(detail.black_room).append("   ");
        }
        if (!TextUtils.isEmpty(detail.black_area)) {
            buffer.append(detail.black_area).append("   ");
        }
        if (!TextUtils.isEmpty(detail.black_price)) {
            buffer.append(detail.black_price).append("   ");
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            textView.setTextColor(getResources().getColor(R.color.color_999999));
            textView.setText(buffer.toString());
            mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
        }

        CommonTextView textView = new CommonTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        // new Date needs a long, so black_push_time is an integer seconds value. Being below 1e-06
        // therefore means zero or negative, which shows the failure string in place of a time.
        if(detail.black_push_time < 1e-06) {
            textView.setText(getResources()
                    .getString(R.string.newhouse_agent_authority_pushtime,
                            getResources().getString(R.string.newhouse_agent_authority_failed)));
        } else {
            textView.setText(getResources()
                    .getString(R.string.newhouse_agent_authority_pushtime,
                            DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                                    .format(new Date(detail.black_push_time * 1000L))));
        }
        mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
    }

    /**
     * One row per event, in list order: the event's seconds timestamp formatted like the start
     * time, three spaces, then its message. Existing rows are cleared first.
     */
    private void displayOffDetail(List<AgentAuthorityStatusBean.DetailBean.OfflineEventsBean>
            offlineEvents) {
        mAgentAuthorityDetailAttachedLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        for (AgentAuthorityStatusBean.DetailBean.OfflineEventsBean offEvent: offlineEvents) {
            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_14));
            textView.setTextColor(getResources().getColor(R.color.color_999999));
            textView.setText(DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                    .format(new Date(offEvent.time * 1000L)) + "   " + offEvent.msg);
            mAgentAuthorityDetailAttachedLayout.addView(textView, layoutParams);
        }
    }

    /**
     * update never changes the attached-status layout, so once it is hidden here it stays hidden
     * across later updates.
     */
    public void historyListStyle() {
        mAgentAuthorityStatusTitle.setText(getResources().getString(R.string.newhouse_agent_authority_status_history));
        mStatusAttachedLayout.setVisibility(GONE);
    }
}
